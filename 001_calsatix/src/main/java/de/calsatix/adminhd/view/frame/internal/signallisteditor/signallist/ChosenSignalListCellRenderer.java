/*
 * Draws each chosen-list row with one reused label that contains an inner label holding the
 * element's text, colored by reference state and framed by selection state.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.view.Colors;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ChosenSignalListCellRenderer extends JLabel implements ListCellRenderer<Object> {
	private final JLabel _label;

	public ChosenSignalListCellRenderer() {
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		this._label = new JLabel();
		this._label.setOpaque(false);
		this.add(this._label);
	}

	@Override
	public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") final JList list, final Object listElement,
			final int index, boolean isSelected, final boolean cellHasFocus) {
		// Every value is cast to SignalListElement, so the list must hold only those.
		final SignalListElement actualSignalListElement = (SignalListElement) listElement;
		final String text = actualSignalListElement.getText();
		this._label.setText(text);
		this.setText(" ");

		boolean isDevice = actualSignalListElement.isDevice();
		// Only signal rows get a color, referenced or dereferenced; for device rows the foreground
		// is left unchanged.
		if (!isDevice) {
			final boolean signalReferenced = actualSignalListElement.isReferenced();
			if (signalReferenced) {
				this._label.setForeground(Colors.NODE_FOREGROUND_SIGNALLIST_REFERENCED);
			} else {
				this._label.setForeground(Colors.NODE_FOREGROUND_SIGNALLIST_DEREFERENCED);
			}
		}

		// Selection is shown by a one-pixel border in the selected or deselected color, not by a
		// background fill.
		if (isSelected) {
			this.setBorder(BorderFactory.createLineBorder(Colors.CHOSEN_SIGNAL_LIST_ROW_SELECTED, 1));
		} else {
			this.setBorder(BorderFactory.createLineBorder(Colors.CHOSEN_SIGNAL_LIST_ROW_DESELECTED, 1));
		}

		// The same component is returned for every row and only its text, color and border change
		// between calls.
		return this;
	}
}
