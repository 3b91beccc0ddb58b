package de.calsatix.adminhd.view.frame.internal.data.controls.spinner;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSpinner;

/**
 * 
 *           -- Summary --
 * This class handles the Spinner mouse wheel event.
 * 
 *           -- Description --
 * This class manages the mouse wheel events and sets spinner values respectively.
 *           <br>
 *           <br>
 */
public class SpinnerMouseWheelListener implements MouseWheelListener {
	//JSpinner with which the listener is associated
	private final JSpinner _spinner;

	/**
	 * Creates a new SpinnerMouseWheelListener with an associated control.
	 * 
	 * @param spinner The Spinner with which the event occurred.
	 */
	public SpinnerMouseWheelListener(final JSpinner spinner) {
		this._spinner = spinner;
	}
	
	
	@Override
	public void mouseWheelMoved(final MouseWheelEvent e) {
		int changedValue = e.getWheelRotation();
		
		Object value;
		
        // Rolling the wheel up (negative rotation) moves to the previous value, and rolling it
        // down moves to the next one. Only the sign is used, so one step is taken for each event,
        // however far the wheel turned.
        if (changedValue < 0) {
          value = _spinner.getModel().getPreviousValue();
        } else {
          value = _spinner.getModel().getNextValue();
        }

        // The model returns null past its bounds, and the value then stays as it is.
        if (value != null) {
          _spinner.getModel().setValue(value);
        }
	}
}
