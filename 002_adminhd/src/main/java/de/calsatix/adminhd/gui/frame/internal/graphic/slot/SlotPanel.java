/*
 * Graphic slot panel that, when asked, sends its mouse events to a SlotMouseAccess through one
 * SlotMouseInputAdapter.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

import de.calsatix.adminhd.gui.frame.internal.graphic.core.SlotPanelBase;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SlotPanel extends SlotPanelBase {
	
	public SlotPanel(final SlotMouseAccess sma, String path, String filename, boolean addMouseListener) {
		super(path, filename);
		if (addMouseListener) {
			createMouseListener(sma);
		}
	}
	
	private void createMouseListener(final SlotMouseAccess sma) {
		addMouseMotionListener(new SlotMouseInputAdapter(sma));
		// The adapter is also registered as a mouse listener, taken back from the motion listener
		// array as the first of its first two entries that is a MouseListener.
		MouseMotionListener[] MouseMotionListeners = getMouseMotionListeners();
		if (MouseMotionListeners[0] instanceof MouseListener) {
			addMouseListener((MouseListener) MouseMotionListeners[0]);
		} else if (MouseMotionListeners[1] instanceof MouseListener) {
			addMouseListener((MouseListener) MouseMotionListeners[1]);
		}
	}
}
