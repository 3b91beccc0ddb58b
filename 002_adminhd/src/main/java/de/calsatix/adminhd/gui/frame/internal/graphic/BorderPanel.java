package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel der Hardware-Grafik, das auf Wunsch einen Rahmen um sich und seinen Inhalt zeichnet
 * und seinen Inhalt als Bild liefert (Screenshot).
 */
public class BorderPanel extends JPanel
{
	private boolean _paintBorder;

	@Override
	public void paint(final Graphics g)
	{
		super.paint(g);

		// Der Rahmen liegt über den Kindkomponenten
		if (_paintBorder)
		{
			final Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Colors.SLOT_PANEL_BORDER_NORMAL);
			// pseudo fett dargestellter Rahmen
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
	}

	/**
	 * Zeichnet das Panel mit Rahmen sofort neu.
	 */
	public void paintBorder()
	{
		_paintBorder = true;
		// paintImmediately draws synchronously, so the border state is on screen when the method
		// returns, not after the next queued repaint.
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Zeichnet das Panel ohne Rahmen sofort neu.
	 */
	public void paintPanel()
	{
		_paintBorder = false;
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Liefert das Panel mit allen Kindkomponenten so, wie es gerade gezeichnet wird, als Bild.
	 */
	public BufferedImage getComponentImage()
	{
		// TYPE_INT_RGB has no alpha. The image shows the border whenever _paintBorder is set. A
		// width or height of 0 makes this constructor throw.
		final BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g2 = image.createGraphics();
		paint(g2);
		g2.dispose();
		return image;
	}
}
