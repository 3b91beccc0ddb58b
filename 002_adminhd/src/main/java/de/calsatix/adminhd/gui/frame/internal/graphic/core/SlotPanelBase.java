package de.calsatix.adminhd.gui.frame.internal.graphic.core;

import de.calsatix.adminhd.gui.BitmapPanel;
import de.calsatix.adminhd.gui.Colors;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * {@code SlotPanelBase} is the base class for a slot panel within console panel.
 */
public class SlotPanelBase extends BitmapPanel
{
	/** The flag if a border shall be painted or not */
	private boolean _paintBorder;

	/**
	 * Creates a new instance of {@code SlotPanelBase} with the specified parameters.
	 * <p>
	 * @param iconDir  The directory of the icon
	 * @param iconName The name of the icon
	 */
	public SlotPanelBase(String iconDir, String iconName)
	{
		super(iconDir, iconName);
	}
	
	/**
	 * Repaints the slot panel.<br>
	 * In case of _paintBorder is true this method paints a border around this panel, otherwise
	 * this method paints a image only.
	 * Note that this border paint function handles non-white border color and is not supported
	 * by a simple repaint method call.
	 * <p>
	 * @param g The instance of {@link Graphics}
	 */
	public final void paint(Graphics g)
	{
		// The border is drawn after the image so it ends up on top.
		if (_paintBorder)
		{
			super.paint(g);
			
			Graphics2D g2 = (Graphics2D) g;
			
			g2.setColor(Colors.SLOT_PANEL_BORDER_NORMAL);
			// Draws two nested 1-pixel rectangles, giving a 2-pixel frame inside the panel bounds;
			// the -1 keeps the outer line within the width.
			g2.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
			g2.drawRect(1, 1, this.getWidth() - 3, this.getHeight() - 3);
		}
		else
		{
			super.paint(g);
		}
	}
	
	public final void paintBorder()
	{
		_paintBorder = true;
		// paintImmediately repaints at once in the calling thread instead of queueing a repaint,
		// so the border change shows without waiting.
		this.paintImmediately(0, 0, this.getWidth(), this.getHeight());
	}
	
	public final void paintImage()
	{
		_paintBorder = false;
		this.paintImmediately(0, 0, this.getWidth(), this.getHeight());
	}
}
