/*
 * Ties one internal frame to a desktop pane and restores or saves the frame's bounds through
 * FrameIniHelper, keyed by the frame's own section name. Subclasses implement all seven listener
 * callbacks and call readWindowSettings when the frame opens and writeWindowSettings or
 * writePosition when it closes. center offers a placement that ignores stored values.
 */
package de.calsatix.adminhd.controller.internal_frames;

import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDesktopPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public abstract class InternalFrameIniHandler implements InternalFrameListener {
	// name of section in the ini file for positions
	public final static String INI_FILE_SECTION_FRAMES = "frames";
	// names of keys in INI_FILE_SECTION_FRAMES
	public static final String INI_FILE_ENTRY_X = "x";
	public static final String INI_FILE_ENTRY_Y = "y";
	public static final String INI_FILE_ENTRY_WIDTH = "width";
	public static final String INI_FILE_ENTRY_HEIGHT = "height";

	/**
	 * The desktop pane bounds restored positions and sizes, and its parent is the reference area
	 * for center.
	 */
	private final JDesktopPane _desktopPane;
	protected final InternalFrameBase _internalFrame;

	public InternalFrameIniHandler(JDesktopPane desktopPane,
			InternalFrameBase internalFrame) {
		_desktopPane = desktopPane;
		_internalFrame = internalFrame;
	}

	/**
	 * Position is applied before size because the helper's fit-to-desktop sizing (negative normal
	 * values) subtracts the frame's current x and y from the desktop size; reversing the order
	 * would size the frame against its old location.
	 */
	protected final void readWindowSettings(int normalWidth, int normalHeight,
			int maxWidth, int maxHeight, int normalX, int normalY) {
		setPosition(normalX, normalY);
		setSize(normalWidth, normalHeight, maxWidth, maxHeight);
	}

	private void setSize(int normalWidth, int normalHeight,
			int maxWidth, int maxHeight) {
		// maxWidth and maxHeight land in the helper's minimum slots: a stored width or height
		// below them is replaced by the normal value. The desktop pane's current size bounds the
		// fit-to-desktop case.
		FrameIniHelper.setSize(_desktopPane, _internalFrame,
				_internalFrame.getFrameSection(), normalWidth, normalHeight,
				maxWidth, maxHeight);
	}

	protected final void setPosition(int normalX, int normalY) {
		FrameIniHelper.setLocation(_desktopPane, _internalFrame,
				_internalFrame.getFrameSection(), normalX, normalY);
	}

	/**
	 * Stores x and y, then width and height, all under the frame's section, so the next
	 * readWindowSettings restores the same bounds.
	 */
	protected void writeWindowSettings() {
		FrameIniHelper.writeLocation(_internalFrame,
				_internalFrame.getFrameSection());
		FrameIniHelper.writeSize(_internalFrame, _internalFrame.getFrameSection());
	}

	protected void writePosition() {
		FrameIniHelper.writeLocation(_internalFrame,
				_internalFrame.getFrameSection());
	}

	/**
	 * Centers the frame within the parent of the desktop pane
	 */
	protected void center() {
		Dimension myDim = _internalFrame.getSize();

		Dimension desktopPaneDim = _desktopPane.getParent().getSize();

		Point loc = _desktopPane.getParent().getLocation();

		// Example: an 800x600 parent and a 200x100 frame give offsets 300 and 250, which are then
		// shifted by the parent's own location. A frame larger than the parent gets negative
		// offsets.
		int xPos = ((int) desktopPaneDim.getWidth() - (int) myDim.getWidth()) / 2;
		int yPos = ((int) desktopPaneDim.getHeight() - (int) myDim.getHeight()) / 2;

		_internalFrame.setLocation((int) loc.getX() + xPos, (int) loc.getY()
				+ yPos);
	}

	@Override
	public abstract void internalFrameOpened(InternalFrameEvent e);

	@Override
	public abstract void internalFrameClosing(InternalFrameEvent e);

	@Override
	public abstract void internalFrameClosed(InternalFrameEvent e);

	@Override
	public abstract void internalFrameIconified(InternalFrameEvent e);

	@Override
	public abstract void internalFrameDeiconified(InternalFrameEvent e);

	@Override
	public abstract void internalFrameActivated(InternalFrameEvent e);

	@Override
	public abstract void internalFrameDeactivated(InternalFrameEvent e);
}
