package de.calsatix.adminhd.view.frame.internal.data;

import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyEvent;

/**
 * Provides Access from the Controls to the data-Frame. The data-Frame acts as a Superframe for the Controls.
 * 
 */
public interface ControlSheetAccess
{    
    /**
     * Writes the given ContolAccess-Object to the given Object on the system.
     * @param cntrl ControlAccess Class as a reference.
     */
    public void writeSingleControlData(ControlAccess cntrl);
    
    /**
     * Proccess the given ActionEvent Object from a given ControlAccess Control.
     * @param cntrl ControlAccess Class as a reference. 
     */
    public void catchActionEventControl(ControlAccess cntrl);
    
    /**
     * Update pending data of the given ControlAccess.
     */
    public void updatePendingControlData(ControlAccess cntrl);
    
    /**
     * Sets the Focus on the Frame
     */
    public void setFocus ();
    
    /**
     * Select the previous node in the Navigationtree
     * @param evt The {@link KeyEvent}, which raised the eventslot.
     * @param controlAccess The Control, which is in focus.
     */
    public void selectPreviousNode(KeyEvent evt, ControlAccess controlAccess);
    
    /**
     * Select the next node in the Navigationtree
     * @param evt The {@link KeyEvent}, which raised the eventslot.
     * @param aControlAccess The {@link ControlAccess}, which is in focus.
     */
    public void selectNextNode(KeyEvent evt, ControlAccess aControlAccess);
    
    /**
     * Trigger an Action from the Popupmenu of one of the Controls.
     */
    public void triggerControlPopupMenuAction (final String actionCommand, final int nodeType, final String tabName, final String fieldName);
}
