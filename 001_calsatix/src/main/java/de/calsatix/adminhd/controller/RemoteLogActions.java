/*
 * Serves the remote log panel's popup menu. Both items send their events to this one listener, and
 * the action command decides whether the panel's messages are cleared or its selection is copied
 * to the clipboard.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.remotelog.RemoteLogPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

public class RemoteLogActions extends ControllerBase implements ActionListener
{
    private final RemoteLogPanel _remoteLogPanel;

    public RemoteLogActions(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
    {
        super(controllerList, superModel, mainFrame, mainPanel);

        _remoteLogPanel = _mainPanel.getRemoteLogPanel();
    }

    @Override
    public void init()
    {
    }

    @Override
    public void makeBindings()
    {
        // The items are found by label, so these strings must match both the popup menu entries
        // and the commands tested below.
        _remoteLogPanel.getPopupMenu().findItem("Clear content").addActionListener(this);
        _remoteLogPanel.getPopupMenu().findItem("Copy selection to clipboard...").addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A button with no explicit action command reports its text as the command, so the labels
        // also work as commands. The match ignores case, and any other command does nothing.
        if (e.getActionCommand().equalsIgnoreCase("Clear content"))
        {
            _remoteLogPanel.clearMessages();
        }
        else if (e.getActionCommand().equalsIgnoreCase("Copy selection to clipboard..."))
        {
            _remoteLogPanel.copyToClipboard();
        }
    }
}
