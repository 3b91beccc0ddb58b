package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * The class ComboBoxListCellRenderer handles the layout of the elements of a
 * combox. The values are based on the ComboBoxIntItem class, which stores the
 * displayed text and the associated value. Therefore the data values are not
 * displayed, just the text which is intended to be shown.
 *
 */
@SuppressWarnings("serial")
public final class ComboBoxListCellRenderer extends JLabel implements
		ListCellRenderer {

	public ComboBoxListCellRenderer() {
		this.setHorizontalAlignment(SwingConstants.LEFT);
		this.setVerticalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Gets the component to render the combo box. Here a label is returned to
	 * display the text of the ComboBoxIntItem.
	 * 
	 * @param list
	 *            The list holding the elements
	 * @param value
	 *            The value to get and display
	 * @param index
	 *            The index of the value
	 * @param isSelected
	 *            the value passed in is the selected one
	 * @param cellHasFocus
	 *            cell has the keyboard focus
	 * @return The list cell component
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// Every list entry must be a ComboBoxIntItem; any other type throws ClassCastException.
		ComboBoxIntItem item = (ComboBoxIntItem) value;
		// A null value, such as an empty selection, leaves the label showing whatever text the
		// previous call set.
		if (item != null) {
			setText(item.getText());
		}
		// One label instance is reused for every cell, so each call must set all the state it
		// depends on.
		return this;
	}
}
