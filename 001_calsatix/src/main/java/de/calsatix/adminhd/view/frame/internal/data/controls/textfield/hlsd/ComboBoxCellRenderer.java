/*
 * Renders each combo box entry by copying its ComboBoxLabel text and tooltip onto one shared
 * left-aligned JLabel, which is returned for every cell.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class ComboBoxCellRenderer extends JLabel implements ListCellRenderer< Object > {

	public ComboBoxCellRenderer() {

		setHorizontalAlignment(JLabel.LEFT);
		setVerticalAlignment(JLabel.CENTER);
	}

	/**
	 * 
	 * gets ComboBoxLabel and sets the text and tooltip text
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// Entries must be ComboBoxLabel instances; a null value sets nothing.
		final ComboBoxLabel item = (ComboBoxLabel)value;

		if (item != null) {
			setText(item.getText());
			setToolTipText(item.getTooltipText());
		}

		return this;
	}
}
