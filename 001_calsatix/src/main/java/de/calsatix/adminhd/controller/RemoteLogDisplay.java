/*
 * Toggles the remote log view from either the menu bar item or the tool bar button, and keeps both
 * controls showing the same selected state.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.AbstractButton;

public class RemoteLogDisplay extends ControllerBase implements ActionListener
{
    private final MenuBarHandler _menuBarHandler;
    private final ToolBarHandler _toolBarHandler;

    public RemoteLogDisplay(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
    {
        super(controllerList, superModel, mainFrame, mainPanel);

        _menuBarHandler = _mainFrame.getMenuBarHandler();
        _toolBarHandler = _mainPanel.getToolBarHandler();
    }

    @Override
    public void init()
    {
    }

    @Override
    public void makeBindings()
    {
        // Both controls share this one listener, so whichever control is clicked also drives the
        // other.
        _menuBarHandler.findItem("Remote log").addActionListener(this);
        _toolBarHandler.findItem("Show Remote log").addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The clicked control has already changed its selected state when the event arrives, so
        // this is the new value; the source must be an AbstractButton. For example, selecting the
        // tool bar button gives true, which shows the log and also marks the menu item selected.
        final boolean selected = ((AbstractButton) e.getSource()).isSelected();

        _mainPanel.showRemoteLog(selected);
        _toolBarHandler.setButtonSelected("Show Remote log", selected);
        _menuBarHandler.setButtonSelected("Remote log", selected);
    }
}
