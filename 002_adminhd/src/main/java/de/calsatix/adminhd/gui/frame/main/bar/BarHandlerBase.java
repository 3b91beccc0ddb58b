/*
 * Keeps a list of bar buttons and looks them up by action command, so callers can enable, show,
 * select and query them by that string. saveAllButtonStates snapshots every button's enabled and
 * selected flags, enableAllButtons switches them all at once, and restoreAllButtonStates puts the
 * snapshot back and discards it.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import java.util.ArrayList;

import javax.swing.AbstractButton;

public abstract class BarHandlerBase
{
  /**
   * restoreAllButtonStates matches snapshot entries to buttons by their index in this list, so
   * buttons must not be added between a save and a restore.
   */
  private final ArrayList<AbstractButton> _items = new ArrayList<AbstractButton>();
  private ArrayList<Boolean> _itemStateEnabled;
  private ArrayList<Boolean> _itemStateSelected;
  private ArrayList<AbstractButton> _itemStateItem;
  
  
  
  protected BarHandlerBase()
  {
  }
  
  
  
  protected final void addBarItem(AbstractButton button)
  {
    _items.add(button);
  }
  
  public final void setButtonEnabled(String id,boolean state,boolean deselect)
  {
    AbstractButton actualButton = findItem(id);
    
    actualButton.setEnabled(state);
    
    if(!state)
      if(deselect)
        actualButton.setSelected(false);
  }
  
  /**
   * Passes state as deselect, so this form never clears the selection. For example,
   * setButtonEnabled(id,false) becomes setButtonEnabled(id,false,false), which disables the button
   * but leaves it selected.
   */
  public final void setButtonEnabled(String id,boolean state)
  {
    setButtonEnabled(id,state,state);
  }
  
  public final void setButtonVisible(String id, boolean state)
  {
    AbstractButton actualButton = findItem(id);
    actualButton.setVisible(state);
  }
  
  public final boolean isButtonEnabled(String id)
  {
    AbstractButton actualButton = findItem(id);
    
    boolean retVal = actualButton.isEnabled();
    
    return retVal;
  }
  
  public final void setButtonSelected(String id,boolean state)
  {
    AbstractButton actualButton = findItem(id);
    
    actualButton.setSelected(state);
  }
  
  public final boolean isButtonSelected(String id)
  {
    AbstractButton actualButton = findItem(id);
    
    boolean retVal = actualButton.isSelected();
    
    return retVal;
  }
  
  /**
   * Linear scan without a break, so with duplicate commands the last added button wins. An unknown
   * id yields null, and the public accessors then throw a NullPointerException.
   */
  protected final AbstractButton findItem(String id)
  {
    AbstractButton retButton = null;
    
    for(AbstractButton item:_items)
    {
      String actionCommand = item.getActionCommand();
      if(actionCommand.equals(id))
        retButton = item;
    }
    return retButton;
  }
  
  public final void saveAllButtonStates()
  {
    
    _itemStateItem = new ArrayList<AbstractButton>();
    _itemStateEnabled = new ArrayList<Boolean>();
    _itemStateSelected = new ArrayList<Boolean>();
    
    for(AbstractButton item:_items)
    {
      AbstractButton actualButton = item;
      _itemStateItem.add(actualButton);
      _itemStateSelected.add(Boolean.valueOf(actualButton.isSelected()));
      _itemStateEnabled.add(Boolean.valueOf(actualButton.isEnabled()));
    }
  }
  
  public final void enableAllButtons(boolean enabled)
  {
    for(AbstractButton item:_items)
      item.setEnabled(enabled);
  }
  
  /**
   * Throws a NullPointerException unless saveAllButtonStates ran since the last restore, because
   * the snapshot lists are null otherwise.
   */
  public final void restoreAllButtonStates()
  {
    boolean b;
    for(int i=0; i<_itemStateItem.size(); i++)
    {
      AbstractButton actualButton = _items.get(i);
      b = _itemStateEnabled.get(i).booleanValue();
      actualButton.setEnabled(b);
      
      b = _itemStateSelected.get(i).booleanValue();
      actualButton.setSelected(b);
    }
    
    _itemStateItem = null;
    _itemStateEnabled = null;
    _itemStateSelected = null;
  }
  
  
  
}
