package de.calsatix.adminhd.view.frame.internal.data.controls;

/**
 * Access of all Controls to technical Services in the System.<br>
 * A Control provides the access to the system by implementing this Interface.
 */
public interface ControlAccess
{
    /**
     * Gets the Label associated with the element (chunk of data - "cluster" in PEP terminology).
     * @return the label of the element.
     */
    public String getControlLabel();
    
    /**
     * Get the Fieldname of the associated (chunk of) data.
     * @return the fieldname of the associated (chunk of) data.
     */
    public String getFieldName();
    
    /**
     * Returnvalue: Identifier to provide a distinction from Controls.
     * @return simple String with the class name of the Control
     */
    public String getType();
    
    /**
     * Store the given Value with ensure Type in the Control.
     * @param _value Value to set.
     */
    public void setVal(String _value);
    
    /**
     * Returns the Value of the Control. The Value of an numeric spinner is stored as String in the control (for symmetry).
     * @return the Value of the Control.
     */
    public String getVal();
    
    /**
     * Disables the Control.
     */
    public void disableControl();
    
    /**
     * Enables the Control.
     */
    public void enableControl();
    
    /**
     * Carry out the actions needed when the value of the control has changed.
     */
    public void event_change();
    
    /**
     * Send the event to the parent i.e. LOOK AT PEP.
     */
    public void fireEvent();
    
    /**
     * Sends the called Control to the parent for updating the status.
     */
    public void updateParentPendingControls();
    
    /**
     * Restore the value of the control after a change has been done.
     * The value before the change will be set.
     */
    public void restoreControlValue();
    
    /**
     * Receives the index of the tab the control was added to; ControlTabLayout.addControl sets it.
     */
    public void setTabIndex(int tabIndex);
    
    public int  getTabIndex();
    
    /**
     * Same signature as java.awt.Component, so a Swing subclass meets these two methods through
     * inheritance.
     */
    public boolean isFocusable();
    
    public void setFocusable(final boolean flag);
    
}
