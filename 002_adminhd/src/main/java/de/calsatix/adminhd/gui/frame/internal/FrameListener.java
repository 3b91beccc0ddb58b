/*
 * Forwards each Swing internal-frame event to the matching hook of the InternalFrameBase it was
 * built for. Deactivation is the only event not forwarded.
 */
package de.calsatix.adminhd.gui.frame.internal;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class FrameListener implements InternalFrameListener {

	private final InternalFrameBase _internalFrame;

    public FrameListener(final InternalFrameBase internalFrame) {
        _internalFrame = internalFrame;
    }

    public void internalFrameActivated(final InternalFrameEvent evt) {
		_internalFrame.event_InternalFrameActivated();
    }

    public void internalFrameClosed(final InternalFrameEvent evt) {
		_internalFrame.event_InternalFrameClosed();
    }

    public void internalFrameClosing(final InternalFrameEvent evt) {
        _internalFrame.event_InternalFrameClosing();
    }

    public void internalFrameDeactivated(final InternalFrameEvent evt) {
		// not used
    }

    public void internalFrameDeiconified(final InternalFrameEvent evt) {
		_internalFrame.event_InternalFrameDeiconified();
    }

    public void internalFrameIconified(final InternalFrameEvent evt) {
        _internalFrame.event_InternalFrameIconified();
    }

    public void internalFrameOpened(final InternalFrameEvent evt) {
        _internalFrame.event_InternalFrameOpened();
    }

}
