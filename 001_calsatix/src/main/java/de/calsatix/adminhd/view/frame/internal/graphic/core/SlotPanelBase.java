/*
 * Draws a bitmap panel in up to three layers: the image, then a full-size colored overlay chosen
 * by the status code, then an optional double-line border. paintBorder and paintImage switch the
 * border on or off and repaint at once. setStatus only stores the code, so the new overlay appears
 * on the next paint.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.core;

import de.calsatix.adminhd.view.BitmapPanel;
import de.calsatix.adminhd.view.Colors;

import java.awt.Graphics;
import java.awt.Graphics2D;

///////////////////////////////////////////////////////////////////////////
//                                                                       //
// SlotPanelBase                                                         //
//                                                                       //
///////////////////////////////////////////////////////////////////////////

public class SlotPanelBase extends BitmapPanel
{
	/**
	 * Set by paintBorder and cleared by paintImage; read on every paint.
	 */
	private boolean _paintBorder;
	/**
	 * 1, 2 and 3 select an overlay color; 0 and any other value draw no overlay.
	 */
	private int status = 0;


	///////////////////////////////////////////////////////////////////////////
	//                                                                       //
	// Funktionen                                                            //
	//                                                                       //
	///////////////////////////////////////////////////////////////////////////

	public SlotPanelBase(String path, String filename)
	{
		super(path, filename);
	}


    @Override
    public void paint(Graphics g)
    {
        // The image is painted first so the overlay and border cover it.
        super.paint(g);

		switch(status)
		{
		case 1:
			g.setColor(Colors.HARDWARE_STATUS_GRAPHIC_UNAVAILABLE);
			g.fillRect(0, 0, getWidth(), getHeight());
			break;
		case 2:
			g.setColor(Colors.HARDWARE_STATUS_GRAPHIC_HOSTING_DEVICE_UNAVAILABLE);
			g.fillRect(0, 0, getWidth(), getHeight());
			break;
		case 3:
			g.setColor(Colors.HARDWARE_STATUS_GRAPHIC_WARNING);
			g.fillRect(0, 0, getWidth(), getHeight());
			break;
		default: /* Kein Overlay */
			break;
		}

		if (_paintBorder)
		{
			Graphics2D g2 = (Graphics2D)g;

			g2.setColor(Colors.SLOT_PANEL_BORDER_NORMAL);
			// pseudo fett dargestellter Rahmen
			g2.drawRect(0, 0, getWidth()-1, getHeight()-1);
			// Two rectangles, the second inset by one pixel, form a 2-pixel border; with a width
			// of 100, the outer one spans x 0 to 99 and the inner one x 1 to 98.
			g2.drawRect(1, 1, getWidth()-3, getHeight()-3);
		}
    }


    public final void paintBorder()
    {
    	_paintBorder = true;
        // paintImmediately repaints the whole panel synchronously instead of queuing a repaint.
        paintImmediately(0, 0, getWidth(), getHeight());
    }


    public final void paintImage()
    {
		_paintBorder = false;
        paintImmediately(0, 0, getWidth(), getHeight());
    }

	public void setStatus(int status)
	{
		// Does not trigger a repaint.
		this.status = status;
	}
}
