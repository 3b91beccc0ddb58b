/*
 * Restores the checker frame's stored bounds when the frame opens. Once the frame has closed, it
 * saves those bounds and detaches the frame from its container, and the remaining callbacks do
 * nothing.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.controller.internal_frames.InternalFrameIniHandler;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;

import javax.swing.JDesktopPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class CheckerInternalFrameListener extends InternalFrameIniHandler
		implements InternalFrameListener {

	public CheckerInternalFrameListener(JDesktopPane desktopPane,
			InternalFrameBase dataSheetFrame) {
		super(desktopPane, dataSheetFrame);
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent e) {
		// The normal size is 275x300. A stored width under 250 or a stored height under 175 falls
		// back to that size, and a stored location outside the desktop falls back to 0,0.
		readWindowSettings(275, 300, 250, 175, 0, 0);
	}

	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) {
		super.writeWindowSettings();
		// The bounds are written before removal, while the frame still reports its last location
		// and size.
		if (_internalFrame.getParent() != null) {
			_internalFrame.getParent().remove(_internalFrame);
		}
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) {
	}
}
