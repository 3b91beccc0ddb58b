/*
 * Keeps the core browser panel and its two toggles in step: the Core browser menu item and the
 * Show Core browser toolbar button. init selects both toggles, and clicking either one shows or
 * hides the browser and copies its selection state to the other.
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

public class CoreBrowserDisplay extends ControllerBase implements ActionListener {
  private final MenuBarHandler _menuBarHandler;
  private final ToolBarHandler _toolBarHandler;

  public CoreBrowserDisplay(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
    super(controllerList, superModel, mainFrame, mainPanel);

    _menuBarHandler = _mainFrame.getMenuBarHandler();
    _toolBarHandler = _mainPanel.getToolBarHandler();
  }

  @Override
  public void init() {
    _menuBarHandler.setButtonSelected("Core browser", true);
    _toolBarHandler.setButtonSelected("Show Core browser", true);
  }

  @Override
  public void makeBindings() {
    _menuBarHandler.findItem("Core browser").addActionListener(this);
    _toolBarHandler.findItem("Show Core browser").addActionListener(this);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    // The event source must be an AbstractButton. The clicked toggle's new selection drives both
    // the panel and the other toggle, so the two cannot drift apart.
    boolean selected = ((AbstractButton)e.getSource()).isSelected();
    _mainPanel.showCoreBrowser(selected);
    _toolBarHandler.setButtonSelected("Show Core browser", selected);
    _menuBarHandler.setButtonSelected("Core browser", selected);
  }
}
