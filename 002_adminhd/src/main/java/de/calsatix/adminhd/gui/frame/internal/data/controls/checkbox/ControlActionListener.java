/*
 * Forwards each action event to event_change on its source, so it works only on components that
 * implement ControlAccess, as CheckBox does.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.checkbox;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlActionListener implements ActionListener {

	@Override
	public void actionPerformed(final ActionEvent evt) {
		((ControlAccess)evt.getSource()).event_change();
	}
}
