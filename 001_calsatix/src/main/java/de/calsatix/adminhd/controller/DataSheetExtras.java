/*
 * Routes two Extras menu items to bulk operations on the model's signal handler. The messenger is
 * passed along for output, and a wait cursor is shown while each operation runs on the calling
 * thread.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

public class DataSheetExtras extends ControllerBase implements ActionListener {
  private final MenuBarHandler _menuBarHandler;
  private final Messenger _messenger;

  public DataSheetExtras(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
    super(controllerList, superModel, mainFrame, mainPanel);

    _menuBarHandler = _mainFrame.getMenuBarHandler();
    _messenger = _mainPanel.getMessenger();
  }

  @Override
  public void init() {
  }

  @Override
  public void makeBindings() {
    _menuBarHandler.findItem("Replace all signal labels with default name").addActionListener(this);
    _menuBarHandler.findItem("Replace all default HLSD classes with new Network Index").addActionListener(this);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    // Dispatch compares the action command with the same texts used in makeBindings; a Swing
    // button's action command defaults to its label. A command matching neither text does nothing.
    String ac = e.getActionCommand();
    
    if (ac.equals("Replace all signal labels with default name")) {
      event_menu_extras_label_copy_signal_name();
    } else if (ac.equals("Replace all default HLSD classes with new Network Index")) {
      event_menu_extras_replace_hlsd_class_index();
    }
  }

  private void event_menu_extras_label_copy_signal_name() {
    // stopWaitCursor runs only if the signal handler call returns normally. If that call throws,
    // the wait cursor stays on.
    _mainFrame.startWaitCursor(null);
    _superModel.getSignalHandler().copyAllSignalNames2Label(_messenger);
    _mainFrame.stopWaitCursor();
  }
  
  private void event_menu_extras_replace_hlsd_class_index() {
    _mainFrame.startWaitCursor(null);
    _superModel.getSignalHandler().replaceAllSignalHLSDwithNewIndex(_messenger);
    _mainFrame.stopWaitCursor();
  }
}
