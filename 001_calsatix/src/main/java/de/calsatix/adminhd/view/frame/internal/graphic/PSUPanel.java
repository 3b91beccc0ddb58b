/*
 * An image panel for a power supply, optionally wired to a GraphicPanel's PSU handlers. A
 * PSUMouseInputAdapter is registered as a motion listener and then found again among the motion
 * listeners and added as a mouse listener, so the same object gets hover, press and release
 * events.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class PSUPanel extends SlotPanelBase {

	public PSUPanel(GraphicPanel graphicPanel, String path, String filename, boolean addMouseListeners) {
		super(path, filename);
		// Without listeners the panel only shows its image.
		if (addMouseListeners) {
			createMouseListener(graphicPanel);
		}
	}

	private void createMouseListener(GraphicPanel graphicPanel) {
		addMouseMotionListener(new PSUMouseInputAdapter(graphicPanel));

		final MouseMotionListener[] MouseMotionListeners = getMouseMotionListeners();
		if (MouseMotionListeners[0] instanceof MouseListener) {
			addMouseListener((MouseListener) MouseMotionListeners[0]);
		} else if (MouseMotionListeners[1] instanceof MouseListener) {
			addMouseListener((MouseListener) MouseMotionListeners[1]);
		}
	}
}
