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

/**
 * Dieses Element stellt eine Target-Spalte der Matrix dar; der Text steht senkrecht, das
 * Snapshot-Icon unten.
 */
public class MatrixElementTarget extends MatrixElementBase
{

	/* Attributes
	 ****************************************************************************************************************/

	/** Senkrechtes Label das im Element angezeigt wird. */
	private VerticalLabel _label;
	/* Methoden
	 ****************************************************************************************************************/

	/**
	 * Standard Konstruktor
	 * 
	 * @param matrix Referenz auf die Matrix.
	 * @param matrixCoordinate Matrixkoordinate des Elements.
	 * @param labelT Text des Labels.
	 */
	public MatrixElementTarget(Matrix matrix, final int matrixCoordinate, final String labelT)
	{
		super(matrix, matrixCoordinate);

		// One crosspoint wide and one label area high. Minimum equals preferred, so the layout
		// cannot shrink the column.
		setPreferredSize(new Dimension(Matrix.SIZE_DEFAULT_CROSSPOINT, Matrix.SIZE_DEFAULT_LABEL));
		setMinimumSize(new Dimension(Matrix.SIZE_DEFAULT_CROSSPOINT, Matrix.SIZE_DEFAULT_LABEL));

		// _label is set only in initComponents, so that must have run before this line.
		_label.setText(labelT);
	}

	@Override
	protected void initComponents()
	{
		_label = new VerticalLabel();

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 100;
		c.weighty = 100;
		// With both weights and fill BOTH the label takes all space inside the insets.
		c.fill = GridBagConstraints.BOTH;
		// 10 Pixel oben und unten, wie links und rechts bei der Source-Zeile
		c.insets = new Insets(10, 0, 10, 0);
		add(_label, c);
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		final Graphics2D g2 = (Graphics2D) g;
		// setRenderingHints replaces all earlier hints with text antialiasing alone.
		g2.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
		g2.setColor(Colors.MATRIX_CROSSPOINT_BORDER_SELECTED);
		// Keine obere Kante, damit die Spalte der Kreuzpunkte nahtlos anschliesst.
		if (_paintBorder) {
			// Left, right and bottom edge. The last pixel of a side lies at width or height minus
			// 1.
			g2.drawLine(0, 0, 0, getHeight() - 1);
			g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
			g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		}
	}

	@Override
	protected void setLabelIcon(Icon icon)
	{
		_label.setIcon(icon);
	}

	@Override
	public void event_slot_MouseEntered(MouseEvent evt)
	{
		_matrix.highlightTargetRow(_matrixCoordinate);
	}

	@Override
	public void event_slot_MousePressed(MouseEvent e)
	{
		final Point mousePoint = e.getPoint();
		int relativeX = (int) mousePoint.getX();
		int relativeY = (int) mousePoint.getY();
		// Klick auf das Snapshot-Icon unten im Label (gedreht: Breite senkrecht, Hoehe waagerecht)
		int iconBottom = getHeight() - 10;
		// The icon is rotated, so its width spans y and its height spans x. With height 120 and a
		// 16x16 icon, the hit zone is y 94 to 109 and x 0 to 16. Needs an icon set through
		// setLabelIcon.
		if ((relativeY < iconBottom) && relativeY >= iconBottom - _label.getIcon().getIconWidth() && relativeX <= _label.getIcon().getIconHeight()) {
			_matrix.toggleTargetSnapshotFlag(_matrixCoordinate);
		}
	}

	@Override
	public void event_slot_MouseReleased(MouseEvent evt)
	{
	}
}
