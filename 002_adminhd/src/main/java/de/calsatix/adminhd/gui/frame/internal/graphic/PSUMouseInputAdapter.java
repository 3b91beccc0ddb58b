/*
 * Forwards mouse enter, exit, press and release events from a PSU panel to the owning
 * GraphicPanel, which paints borders and opens the PSU popup menu.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * adapter class for the PSU panels
 */
final class PSUMouseInputAdapter extends MouseInputAdapter {
    private final GraphicPanel _graphicPanel;

    PSUMouseInputAdapter(final GraphicPanel graphicPanel) {
        _graphicPanel = graphicPanel;
    }

    public void mouseEntered(MouseEvent evt) {
        _graphicPanel.event_psuPanel_MouseEntered(evt);
    }

    public void mouseExited(MouseEvent evt) {
        _graphicPanel.event_psuPanel_MouseExited(evt);
    }

    public void mousePressed(MouseEvent evt) {
        _graphicPanel.event_psuPanel_MousePressed(evt);
    }

    /**
     * Release goes to the same handler as press, so the popup opens on whichever of the two events
     * the platform marks as popup trigger.
     */
    public void mouseReleased(MouseEvent evt) {
        _graphicPanel.event_psuPanel_MouseReleased(evt);
    }
}
