package de.calsatix.adminhd.view.frame.internal.data.controls.spinner;

import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
public final class SpinnerChangeListener implements ChangeListener {
	//ControlAccess with which the listener is associated
	private ControlAccess _cntrl;

    /**
     * Creates an empty SpinnerChangeListener.
     */
	@SuppressWarnings("unused")
	private SpinnerChangeListener() {
		
	}
	
	/**
	 * Creates a new SpinnerChangeListener with an associated control.
	 * 
	 * @param cntrl
	 *            the object on which the event occurred.
	 */
	public SpinnerChangeListener(final ControlAccess cntrl) {
		this._cntrl = cntrl;
	}

	
	@Override
	public void stateChanged(final ChangeEvent evt) {
		// There is no null check, which is safe here only because the public constructor is the
		// only way to create a listener; the private no-argument constructor would leave the
		// control null.
		_cntrl.event_change();
	}
}
