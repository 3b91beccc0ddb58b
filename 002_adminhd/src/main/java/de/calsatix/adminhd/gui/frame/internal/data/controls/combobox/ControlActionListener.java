/*
 * Sends each action event to event_change, either on a control fixed at construction or, with the
 * no-argument form that ComboBox uses, on the event source, which must then implement
 * ControlAccess.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.combobox;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ControlActionListener implements ActionListener {

	private final ControlAccess _cntrl;

	public ControlActionListener() {
		_cntrl = null;
	}

	public ControlActionListener(final ControlAccess cntrl) {
		_cntrl = cntrl;
	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		// without a fixed control the event source is notified
		if (_cntrl != null) {
			_cntrl.event_change();
		}
		else {
			((ControlAccess)evt.getSource()).event_change();
		}
	}
}
