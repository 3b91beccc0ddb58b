package de.calsatix.adminhd.view.frame.internal.data.controls.combobox;

import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 *           -- Summary --
 * This class calls the corresponding event change on an ControlAccess object.
 * 
 *           -- Description --
 * A class to call the corresponding event change on an ControlAccess object.
 *           <br>
 *           <br>
 */
public final class ControlActionListener implements ActionListener {
	//ControlAccess with which the listener is associated
	private final ControlAccess _cntrl;

    /**
     * Creates a ControlActionListener without an associated control;
     * the event source is used as control instead.
     */
	public ControlActionListener() {
		// Without a fixed control, the event source must itself implement ControlAccess, or the
		// cast in actionPerformed fails.
		_cntrl = null;
	}
	
	
	/**
	 * Creates a new ControlActionListener with an associated control.
	 * 
	 * @param cntrl
	 *            the object on which the event occurred.
	 */
	public ControlActionListener(final ControlAccess cntrl) {
		this._cntrl = cntrl;
	}

	
	/**
	 * Method which calls the event_change method of the corresponding control.
	 * 
	 * @param evt
	 *            the action event.
	 */
	@Override
	public void actionPerformed(final ActionEvent evt) {	
		if(_cntrl != null) {
			_cntrl.event_change();
		} else {
			// This cast works because ComboBox registers a no-argument listener on itself, so the
			// source is the control.
			ControlAccess control = (ControlAccess) evt.getSource();
			control.event_change();
		}
	}
}
