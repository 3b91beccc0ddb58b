package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseInputAdapter;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Abstraktes Element fuer ein matrixelement.
 */
public abstract class MatrixElementBase extends JPanel implements SlotMouseAccess
{

	/* Attribute
	 ****************************************************************************************************************/
	/** Border wird nur dann gezeichnet wenn hier <code>true</code> steht. */
	protected boolean _paintBorder;
	/** Referenz auf die Connectmatrix. */
	protected Matrix _matrix;
	/** Matrixkoordinate des Elements. */
	protected int _matrixCoordinate;
	/** In Snapshot true/false. */
	protected boolean _inSnapshot;
	/** Icon im Snapshot-Modus. */
	private ImageIcon _snapshotImageOn;
	/** Normales Icon. */
	private ImageIcon _snapshotImageOff;
	/* Methoden
	 ****************************************************************************************************************/

	/**
	 * Verhindern des Defaultkonstruktors damit eine matrixCoordinate gesetzt wird.
	 */
	@SuppressWarnings("unused")
	private MatrixElementBase()
	{
	}

	/**
	 * Setzen der Matrix und der Matrixkoordinate.
	 */
	public MatrixElementBase(Matrix matrix, int matrixCoordinate)
	{
		_matrix = matrix;
		_matrixCoordinate = matrixCoordinate;
		// Both snapshot icons are loaded once per element so setInSnapshot only swaps references.
		_snapshotImageOff = LittleHelpers.getIconFromJar(this, "img/connect", //$NON-NLS-1$
				"snapshot_off"); //$NON-NLS-1$
		_snapshotImageOn = LittleHelpers.getIconFromJar(this, "img/connect", //$NON-NLS-1$
				"snapshot_on"); //$NON-NLS-1$
		// initComponents runs inside the base constructor, before subclass field initialisers and
		// constructor bodies; subclasses must create their components there, not in field
		// declarations.
		initComponents();
		setFocusable(false);
		createMouseListener();
	}

	/**
	 * In Abhaengigkeit des uebergebenen Parameters true/false wird ein Symbol gesetzt und die Variable _inSnapshot wird
	 * passend gesetzt.
	 */
	public void setInSnapshot(boolean flag)
	{
		ImageIcon icon;
		if (flag) {
			icon = _snapshotImageOn;
		} else {
			icon = _snapshotImageOff;
		}
		// The flag is stored before the icon is set, so setLabelIcon implementations already see
		// the new state.
		_inSnapshot = flag;
		setLabelIcon(icon);
	}

	/**
	 * Initialisieren der Componenten.
	 */
	abstract protected void initComponents();

	/**
	 * Setzen des Icons abhaengig von der Matrixart.
	 */
	abstract protected void setLabelIcon(Icon icon);

	/**
	 * Das Element sofort neu zeichnen.
	 */
	public final void paintImmediately()
	{
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Setzen entsprechenden Border.
	 * 
	 * @param paintBorder <code>true</code> um den border zu setzen oder false um den border zu entfernen.
	 */
	public final void paintBorder(boolean paintBorder)
	{
		// The flag only takes effect in the subclass paint method, hence the immediate repaint.
		_paintBorder = paintBorder;
		paintImmediately();
	}

	/**
	 * Setzen des MouseListener.
	 */
	protected void createMouseListener()
	{
		addMouseMotionListener(new SlotMouseInputAdapter(this));
		final MouseMotionListener[] mouseMotionListeners = getMouseMotionListeners();
		// Same listener lookup as in the other matrix panels: the adapter serves both as motion
		// and as mouse listener.
		if (mouseMotionListeners[0] instanceof MouseListener)
			addMouseListener((MouseListener) mouseMotionListeners[0]);
		else
			if (mouseMotionListeners[1] instanceof MouseListener) addMouseListener((MouseListener) mouseMotionListeners[1]);
	}

	/**
	 * Das gesamte Element sofort neu zeichnen.
	 */
	public final void paintImmediatly()
	{
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	@Override
	abstract public void event_slot_MouseEntered(MouseEvent evt);

	@Override
	abstract public void event_slot_MousePressed(MouseEvent evt);

	@Override
	abstract public void event_slot_MouseReleased(MouseEvent evt);

	/**
	 * @return Returns the _matrixCoordinate.
	 */
	public int getMatrixCoordinate()
	{
		return _matrixCoordinate;
	}
}
