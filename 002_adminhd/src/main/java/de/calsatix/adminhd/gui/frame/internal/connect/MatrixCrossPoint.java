package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseInputAdapter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Die Klasse bildet einen Kreuzpunkt einer Matrix ab.
 */
public class MatrixCrossPoint extends JPanel implements SlotMouseAccess
{
	/* Attribute
	 ****************************************************************************************************************/
	/** Rückverweis auf SourceSignalElement. */
	private final SourceSignalElement _sourceSignalElement;
	/** Rückverweis auf TargetSignalElement. */
	private final TargetSignalElement _targetSignalElement;
	/** Zeichnet Rand des Kreuzpunktes. */
	private boolean _paintBorderHorizontal;
	/** Zeichnet Rand des Kreuzpunktes. */
	private boolean _paintBorderVertical;
	/** Ist Kreuzpunkt selektiert. */
	private boolean _isSelected;
	/** Nachbarkreuzpunkt rechts. */
	private MatrixCrossPoint _nextCrossPointX;
	/** Nachbarkreuzpunkt links. */
	private MatrixCrossPoint _previousCrossPointX;
	/** Nachbarkreuzpunkt unten. */
	private MatrixCrossPoint _nextCrossPointY;
	/** Nachbarkreuzpunkt oben. */
	private MatrixCrossPoint _previousCrossPointY;
	/** Referenz auf die Matrix, damit wir Ressourcen (Icon) nutzen koennen. */
	private final Matrix _matrix;
	/** Matrix Koordinate des Target. */
	private final int _targetMatrixCoordinate;
	/** Matrix Koordinate der Source. */
	private final int _sourceMatrixCoordinate;
	/* Methoden
	 ****************************************************************************************************************/

	/**
	 * standard ctor
	 * 
	 * @param sourceSignalElement Verweis auf die SourceSignalElement Instanz.
	 * @param targetSignalElement Verweis auf die TargetSignalElement Instanz.
	 * @param matrix Referenz auf die Matrix, damit wir Ressourcen (Icon) nutzen koennen.
	 * @param sourceMatrixCoordinate Matrix Koordinate der Source.
	 * @param targetMatrixCoordinate Matrix Koordinate des Targets.
	 */
	public MatrixCrossPoint(Matrix matrix, SourceSignalElement sourceSignalElement, TargetSignalElement targetSignalElement, int sourceMatrixCoordinate, int targetMatrixCoordinate)
	{
		_matrix = matrix;
		_sourceSignalElement = sourceSignalElement;
		_targetSignalElement = targetSignalElement;
		_sourceMatrixCoordinate = sourceMatrixCoordinate;
		_targetMatrixCoordinate = targetMatrixCoordinate;
		setBackground(Colors.MATRIX_CROSSPOINT_BACKGROUND_NORMAL);
		setFocusable(false);
		createMouseListener();
	}

	/**
	 * @return Returns the _sourceSignalElement.
	 */
	public SourceSignalElement getSourceSignalElement()
	{
		return _sourceSignalElement;
	}

	/**
	 * @return Returns the _targetSignalElement.
	 */
	public TargetSignalElement getTargetSignalElement()
	{
		return _targetSignalElement;
	}

	/**
	 * Setzen das Connected flag in Abhaengigkeit von connected.
	 * 
	 * @param connected true => Set connected, sonst disconnect.
	 */
	public void setConnected(boolean connected)
	{
		// Connecting writes the source's structure index into the target, so the target remembers
		// which source feeds it; isConnected depends on that index matching.
		if (connected) {
			_sourceSignalElement.setConnected(true);
			_targetSignalElement.setConnected(true);
			// Both flags are set before the index, but only the index ties this particular pair
			// together; two cross points sharing a target differ only by it.
			_targetSignalElement.setConnectedSourceStructureIndex(_sourceSignalElement.getStructureIndex());
		} else {
			_sourceSignalElement.setConnected(false);
			_targetSignalElement.setConnected(false);
			// -1 marks a target with no connected source; it can never equal a real structure
			// index in isConnected.
			_targetSignalElement.setConnectedSourceStructureIndex(-1);
		}
	}

	/**
	 * Zeichne die horizontale Border auf dieser und allen folgenden Zellen links.
	 * 
	 * @param paintBorderHorizontal ist true wird der Rand gezeichnet.
	 */
	public void setPaintBorderHorizontalPrevious(boolean paintBorderHorizontal)
	{
		_paintBorderHorizontal = paintBorderHorizontal;
		// Repaints this cell before recursing, so the highlight spreads visibly cell by cell along
		// the row toward the left edge.
		paintImmediately();
		// Recursion stops at the first cell with no left neighbour; a cyclic neighbour chain would
		// recurse without end.
		if (_previousCrossPointX != null) _previousCrossPointX.setPaintBorderHorizontalPrevious(paintBorderHorizontal);
	}

	/**
	 * Zeichne die vertikale Border auf dieser und allen folgenden Zellen oben.
	 * 
	 * @param paintBorderVertical ist true wird der Rand gezeichnet.
	 */
	public void setPaintBorderVerticalPrevious(boolean paintBorderVertical)
	{
		_paintBorderVertical = paintBorderVertical;
		paintImmediately();
		if (_previousCrossPointY != null) _previousCrossPointY.setPaintBorderVerticalPrevious(paintBorderVertical);
		paintImmediately();
	}

	/**
	 * Zeichne die horizontale Border auf dieser und allen folgenden Zellen rechts.
	 * 
	 * @param paintBorderHorizontal ist true wird der Rand gezeichnet.
	 */
	public void setPaintBorderHorizontalNext(boolean paintBorderHorizontal)
	{
		_paintBorderHorizontal = paintBorderHorizontal;
		paintImmediately();
		if (_nextCrossPointX != null) _nextCrossPointX.setPaintBorderHorizontalNext(paintBorderHorizontal);
		paintImmediately();
	}

	/**
	 * Zeichne die vertikale Border auf dieser und allen folgenden Zellen unten.
	 * 
	 * @param paintBorderVertical ist true wird der Rand gezeichnet.
	 */
	public void setPaintBorderVerticalNext(boolean paintBorderVertical)
	{
		_paintBorderVertical = paintBorderVertical;
		paintImmediately();
		if (_nextCrossPointY != null) _nextCrossPointY.setPaintBorderVerticalNext(paintBorderVertical);
	}

	/**
	 * Setze den selektierten Zustand des Kreuzpunktes und zeichne neu.
	 * 
	 * @param isSelected Ist true wenn dieser Kreuzpunkt die selektierten Border erhalten soll.
	 */
	public void setSelected(boolean isSelected)
	{
		_isSelected = isSelected;
		if (_isSelected) {
			setBackground(Colors.MATRIX_CROSSPOINT_BACKGROUND_SELECTED);
		} else {
			setBackground(Colors.MATRIX_CROSSPOINT_BACKGROUND_NORMAL);
		}
		paintImmediately();
		// Each neighbour call walks recursively to the matrix edge in one direction, so selecting
		// one cell highlights its whole row and column, excluding the cell itself.
		if (_previousCrossPointX != null) _previousCrossPointX.setPaintBorderHorizontalPrevious(isSelected);
		if (_nextCrossPointX != null) _nextCrossPointX.setPaintBorderHorizontalNext(isSelected);
		if (_previousCrossPointY != null) _previousCrossPointY.setPaintBorderVerticalPrevious(isSelected);
		if (_nextCrossPointY != null) _nextCrossPointY.setPaintBorderVerticalNext(isSelected);
	}

	/**
	 * Ist this connected.
	 * 
	 * @return Ist connected true wenn gilt target und source sind connected und in targetSignalElement steht der
	 *            strukturIndex von sourceSignalElement.
	 */
	public boolean isConnected()
	{
		// Both elements being connected is not enough: the target must also name this source's
		// structure index, otherwise another cross point in the same column owns the connection.
		if (_targetSignalElement.isConnected() && _sourceSignalElement.isConnected()) if (_targetSignalElement.getConnectedSourceStructureIndex() == _sourceSignalElement
				.getStructureIndex()) return true;
		return false;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		final Graphics2D g2 = (Graphics2D) g;
		// Selected-border colour is set first so a selected cell draws its full frame in it after
		// the image.
		g2.setColor(Colors.MATRIX_CROSSPOINT_BORDER_SELECTED);
		if (isConnected()) g2.drawImage(_matrix.getConnectedImage(), 0, 0, this);
		// Unselected cells draw the normal frame first, then overdraw only the highlighted edges
		// in the selected colour.
		if (!_isSelected) {
			g2.setColor(Colors.MATRIX_CROSSPOINT_BORDER_NOPMAL);
			// Edges use width-1 and height-1 because pixel coordinates run from 0 to size-1.
			g2.drawLine(0, 0, 0, getHeight() - 1);
			g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
			g2.drawLine(0, 0, getWidth() - 1, 0);
			g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			g2.setColor(Colors.MATRIX_CROSSPOINT_BORDER_SELECTED);
			// A vertical highlight wins over a horizontal one; a cell in both the highlighted row
			// and column shows only the vertical edges.
			if (_paintBorderVertical) {
				g2.drawLine(0, 0, 0, getHeight() - 1);
				g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
				// The top cell of a column has no upper neighbour and closes the column highlight
				// with a top edge.
				if (_previousCrossPointY == null) g2.drawLine(0, 0, getWidth() - 1, 0);
			} else {
				if (_paintBorderHorizontal) {
					g2.drawLine(0, 0, getWidth() - 1, 0);
					g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
					// The last cell of a row has no right neighbour and closes the row highlight
					// with a right edge.
					if (_nextCrossPointX == null) g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
				}
			}
		} else {
			g2.drawLine(0, 0, 0, getHeight() - 1);
			g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
			g2.drawLine(0, 0, getWidth() - 1, 0);
			g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		}
	}

	/**
	 * Den gesamten Kreuzpunkt sofort neu zeichnen.
	 */
	public final void paintImmediately()
	{
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Setzen des MouseListener.
	 */
	private void createMouseListener()
	{
		// The adapter is added as a motion listener and then looked up again to be registered as a
		// mouse listener too, so enter and press events reach the slot methods.
		addMouseMotionListener(new SlotMouseInputAdapter(this));
		final MouseMotionListener[] mouseMotionListeners = getMouseMotionListeners();
		// Index 1 is read only if index 0 is not a MouseListener; with one listener registered
		// that access would throw.
		if (mouseMotionListeners[0] instanceof MouseListener)
			addMouseListener((MouseListener) mouseMotionListeners[0]);
		else
			if (mouseMotionListeners[1] instanceof MouseListener) addMouseListener((MouseListener) mouseMotionListeners[1]);
	}

	@Override
	public void event_slot_MouseEntered(MouseEvent evt)
	{
		// Hovering selects this cross point in the matrix, which drives the row and column
		// highlight.
		_matrix.setSelectedCrossPoint(this);
	}

	@Override
	public void event_slot_MousePressed(MouseEvent evt)
	{
		// A press toggles: a connected cross point disconnects its target, otherwise this source
		// is connected to the target.
		if (isConnected())
			_matrix.triggerDisconnect(_targetSignalElement);
		else
			_matrix.triggerConnect(_sourceSignalElement, _targetSignalElement);
	}

	@Override
	public void event_slot_MouseReleased(MouseEvent evt)
	{
	}

	/**
	 * @param nextCrossPoint The _nextCrossPointX to set.
	 */
	public void setNextCrossPointX(MatrixCrossPoint nextCrossPoint)
	{
		_nextCrossPointX = nextCrossPoint;
	}

	/**
	 * @param previousCrossPoint The _previousCrossPointX to set.
	 */
	public void setPreviousCrossPointX(MatrixCrossPoint previousCrossPoint)
	{
		_previousCrossPointX = previousCrossPoint;
	}

	/**
	 * @param nextCrossPointY The _nextCrossPointY to set.
	 */
	public void setNextCrossPointY(MatrixCrossPoint nextCrossPointY)
	{
		_nextCrossPointY = nextCrossPointY;
	}

	/**
	 * @param previousCrossPointY The _previousCrossPointY to set.
	 */
	public void setPreviousCrossPointY(MatrixCrossPoint previousCrossPointY)
	{
		_previousCrossPointY = previousCrossPointY;
	}

	/**
	 * @return Returns the _sourceMatrixCoordinate.
	 */
	public int getSourceMatrixCoordinate()
	{
		return _sourceMatrixCoordinate;
	}

	/**
	 * @return Returns the _targetMatrixCoordinate.
	 */
	public int getTargetMatrixCoordinate()
	{
		return _targetMatrixCoordinate;
	}
}
