package de.calsatix.adminhd.gui.frame.internal.graphic;

import java.awt.event.MouseEvent;

/**
 * access method set in implementing for partial whole-hardware context-menu
 */
public interface PartMouseAccess {
    /**
     * react on MouseEntered
     *
     * @param evt
     */
    void event_part_MouseEntered(MouseEvent evt);

    /**
     * react on MousePressed
     *
     * @param event
     */
    void event_part_MousePressed(MouseEvent event);

    /**
     * react on MouseReleased
     *
     * @param evt
     */
    void event_part_MouseReleased(MouseEvent evt);

    /**
     * react on MouseExited
     *
     * @param evt
     */
    void event_part_MouseExited(MouseEvent evt);
}
