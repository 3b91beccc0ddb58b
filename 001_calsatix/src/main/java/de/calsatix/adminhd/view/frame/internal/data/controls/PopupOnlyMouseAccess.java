package de.calsatix.adminhd.view.frame.internal.data.controls;

import java.awt.event.MouseEvent;

/**
 * Access to call actionevent from the Mousepopuplistener of the control.
 */
public interface PopupOnlyMouseAccess {
    /**
     * Catch the given {@link MouseEvent}, if the {@link MouseEvent} is a Rightclick (Window$)
     * @param evt Object of {@link MouseEvent}
     */
    public void event_slot_MousePressed(MouseEvent evt);
    
    /**
     * Catch the given {@link MouseEvent}, if the {@link MouseEvent} is a Rightclick (Linux/UNIX)
     * @param evt Object of {@link MouseEvent}
     */
    public void event_slot_MouseReleased(MouseEvent evt);
}
