package de.calsatix.adminhd.gui.frame.internal.graphic;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * MouseInputAdapter especially for whole-hardware static-like-components.
 */
public final class PartMouseInputAdapter extends MouseInputAdapter {
    /**
     * class where all event-caller should react
     */
    private final PartMouseAccess _access;

    /**
     * default constructor to set out context where to react on events
     *
     * @param access
     */
    public PartMouseInputAdapter(PartMouseAccess access) {
        // Every enter, exit, press and release is passed to this target. Motion events are left to
        // the adapter's empty defaults.
        _access = access;
    }

    public void mouseExited(MouseEvent evt) {
        _access.event_part_MouseExited(evt);
    }

    public void mouseEntered(MouseEvent evt) {
        _access.event_part_MouseEntered(evt);
    }

    public void mousePressed(MouseEvent evt) {
        _access.event_part_MousePressed(evt);
    }

    /**
     * Release is forwarded like press, because on some platforms the popup trigger arrives on
     * release.
     */
    public void mouseReleased(MouseEvent evt) {
        _access.event_part_MouseReleased(evt);
    }
}
