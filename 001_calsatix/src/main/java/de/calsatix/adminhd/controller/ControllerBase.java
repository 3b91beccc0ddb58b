/*
 * Base for the application's controllers. Each one receives the shared controller map, model, main
 * frame and main panel, plus its own PropertyChangeSupport. Through that support it fires events
 * to listeners that other controllers register during makeBindings. Subclasses supply init and
 * makeBindings, and the default propertyChange ignores every event.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

public abstract class ControllerBase implements PropertyChangeListener {
  protected final HashMap<SuperController.ID, ControllerBase> _controllerList;
  protected final SuperModel _superModel;
  protected final MainFrame _mainFrame;
  protected final MainPanel _mainPanel;
  
  /**
   * Events fired through this support carry the concrete controller as their source.
   */
  protected final PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);
  
  protected ControllerBase(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
    this._controllerList = controllerList;
    this._superModel = superModel;
    this._mainFrame = mainFrame;
    this._mainPanel = mainPanel;
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // no action taken per default
  }
  
  public abstract void init();
  
  public abstract void makeBindings();
  
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    _propertyChangeSupport.addPropertyChangeListener(listener);
  }
}
