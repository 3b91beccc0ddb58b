package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.gui.frame.internal.graphic.core.SlotPanelBase;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * panel of a power supply, reacting on the mouse by a popup menu.
 * refer as well to PSUPopupMenu and PSUMouseInputAdapter
 */
public class PSUPanel extends SlotPanelBase {
    /**
     * default constructor to init an standard-PSU
     *
     * @param graphicPanel panel reacting on the mouse events
     * @param path
     * @param filename
     */
    public PSUPanel(GraphicPanel graphicPanel, String path, String filename) {
        // The panel is built with its image first, then the mouse listener is added.
        super(path, filename);
        createMouseListener(graphicPanel);
    }

    /**
     * creates mouse listener to let us call popup menu for redundant powersupplies
     *
     * @param graphicPanel
     */
    private void createMouseListener(final GraphicPanel graphicPanel) {
        // interface based on mouse events
        this.addMouseMotionListener(new PSUMouseInputAdapter(graphicPanel));

        // determine which 'Adapter' has been chosen in upper path
        MouseMotionListener[] mouseMotionListeners = this.getMouseMotionListeners();
        if (mouseMotionListeners[0] instanceof MouseListener) {
            this.addMouseListener((MouseListener) mouseMotionListeners[0]);
        } else if (mouseMotionListeners[1] instanceof MouseListener) {
            this.addMouseListener((MouseListener) mouseMotionListeners[1]);
        }
    }
}
