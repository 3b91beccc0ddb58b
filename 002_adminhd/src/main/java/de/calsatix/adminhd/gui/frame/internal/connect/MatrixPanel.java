package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseInputAdapter;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Panel der Matrix, das beim Betreten mit der Maus die Kreuzpunkt-Raender zuruecksetzt.
 */
public class MatrixPanel extends JPanel implements SlotMouseAccess
{
	/* Attribute
	 ****************************************************************************************************************/
	/** Referenz auf die Matrix, um Interaktion möglich zu machen. */
	private final Matrix _matrix;

	/* Methoden
	 ****************************************************************************************************************/
	/**
	 * Ctor
	 * 
	 * @param matrix Referenz auf die Matrix.
	 */
	public MatrixPanel(Matrix matrix)
	{
		super();
		_matrix = matrix;
		createMouseListener();
	}

	/**
	 * Setzen des MouseListener.
	 */
	private void createMouseListener()
	{
		// Registered both as motion and as mouse listener so enter events reach
		// event_slot_MouseEntered.
		addMouseMotionListener(new SlotMouseInputAdapter(this));
		final MouseMotionListener[] mouseMotionListeners = getMouseMotionListeners();
		if (mouseMotionListeners[0] instanceof MouseListener)
			addMouseListener((MouseListener) mouseMotionListeners[0]);
		else
			if (mouseMotionListeners[1] instanceof MouseListener) addMouseListener((MouseListener) mouseMotionListeners[1]);

	}

	@Override
	public void event_slot_MouseEntered(MouseEvent evt)
	{
		// Entering the panel background means the mouse left every cross point, so all row and
		// column highlights are removed.
		_matrix.clearCrossPointBorders();
	}

	@Override
	public void event_slot_MousePressed(MouseEvent evt)
	{
	}

	@Override
	public void event_slot_MouseReleased(MouseEvent evt)
	{
	}
}
