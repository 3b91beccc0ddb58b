package de.calsatix.adminhd.view.frame.internal.data.controls;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Connect a {@link JPopupMenu} on a Control with a {@link MouseInputAdapter}.
 * This class should Provide the posibility to add the {@link JPopupMenu} to
 * any Control, without the need of extending every Control from the Controlset.
 * 
 * 
 */
public final class PopupOnlyMouseInputAdapter extends MouseInputAdapter
{
    /**
     * Every pressed and released event is passed on without filtering, so the target has to check
     * isPopupTrigger itself.
     */
    private final PopupOnlyMouseAccess access;
    
    public PopupOnlyMouseInputAdapter (final PopupOnlyMouseAccess access)
    {
        this.access = access;
    }

    /** {@inheritDoc} */
    @Override
    public void mousePressed (final MouseEvent evt)
    {
        // The popup trigger fires on press on some platforms and on release on others, so both are
        // forwarded.
        this.access.event_slot_MousePressed (evt);
    }
    
    /** {@inheritDoc} */
    @Override
    public void mouseReleased (final MouseEvent evt)
    {
        this.access.event_slot_MouseReleased (evt);
    }
}
