/*
 * Shows one source row label of the connect matrix, with a snapshot icon on its left. The base
 * constructor runs initComponents before this class's constructor body, so the label already
 * exists when its text is set; the field has no initializer that would reset it afterwards.
 * Hovering asks the matrix to highlight the row, and a press on the icon area toggles the row's
 * snapshot flag through the matrix.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Dieses Element stellt eine Source-Zeile der Matrix dar.
 */
public class MatrixElementSource extends MatrixElementBase
{

	/* Attributes
	 ****************************************************************************************************************/

	/** Label das im Element angezeigt wird. */
	private JLabel _label;
	/* Methoden
	 ****************************************************************************************************************/

	/**
	 * Standard Konstruktor
	 * 
	 * @param matrix Referenz auf die Matrix.
	 * @param matrixCoordinate Matrixkoordinate des Elements.
	 * @param labelT Text des Labels.
	 */
	public MatrixElementSource(Matrix matrix, final int matrixCoordinate, final String labelT)
	{
		super(matrix, matrixCoordinate);

		// Fixed row size of 190 by 16 pixels.
		setPreferredSize(new Dimension(190, 16));
		setMinimumSize(new Dimension(190, 16));

		_label.setText(labelT);
	}

	@Override
	protected void initComponents()
	{
		_label = new JLabel();

		_label.setHorizontalAlignment(SwingConstants.LEFT);
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 100;
		c.weighty = 100;
		c.fill = GridBagConstraints.BOTH;
		// The 10-pixel left inset places the icon at x = 10, which the press hit test relies on.
		c.insets = new Insets(0, 10, 0, 10);
		add(_label, c);
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
		g2.setColor(Colors.MATRIX_CROSSPOINT_BORDER_SELECTED);
		// Draws only the top, left and bottom edges; the right edge is never drawn here.
		if (_paintBorder) {
			g2.drawLine(0, 0, getWidth() - 1, 0);
			g2.drawLine(0, 0, 0, getHeight() - 1);
			g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		}
	}

	@Override
	protected void setLabelIcon(Icon icon)
	{
		// Called by setInSnapshot in the base class with the on or off snapshot icon.
		_label.setIcon(icon);
	}

	@Override
	public void event_slot_MouseEntered(MouseEvent evt)
	{
		_matrix.highlightSourceRow(_matrixCoordinate);
	}

	@Override
	public void event_slot_MousePressed(MouseEvent e)
	{
		// Assumes an icon was already set. A hit needs 10 < x <= iconWidth + 10 and y <=
		// iconWidth; for example, with width 12, x from 11 to 22 counts.
		final Point mousePoint = e.getPoint();
		int relativeX = (int) mousePoint.getX();
		int relativeY = (int) mousePoint.getY();
		// Klick auf das Snapshot-Icon links im Label
		if ((relativeX > 10) && relativeX <= _label.getIcon().getIconWidth() + 10 && relativeY <= _label.getIcon().getIconWidth()) {
			_matrix.toggleSourceSnapshotFlag(_matrixCoordinate);
		}
	}

	@Override
	public void event_slot_MouseReleased(MouseEvent evt)
	{
	}
}
