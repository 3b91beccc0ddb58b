package de.calsatix.adminhd.gui.frame.internal.data.controls.combobox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows only the item text; with a null value the text is cleared, and selection and focus are
 * not highlighted.
 */
public final class ComboBoxListCellRenderer extends JLabel implements ListCellRenderer {

	public ComboBoxListCellRenderer() {
		super();
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		// Values must be ComboBoxItem or null, otherwise this cast throws.
		final ComboBoxItem item = (ComboBoxItem)value;
		if (item != null) {
			setText(item.getText());
		} else {
			setText("");
		}
		return this;
	}
}
