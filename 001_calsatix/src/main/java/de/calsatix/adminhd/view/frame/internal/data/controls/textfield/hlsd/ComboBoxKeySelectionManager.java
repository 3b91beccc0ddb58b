/*
 * Picks the combo box entry to jump to when a character is typed. Matching is case-insensitive on
 * the start of the entry text, and the search continues after the current selection.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

class ComboBoxKeySelectionManager implements JComboBox.KeySelectionManager {

	/**
	 * list selection of JComboBox, if pressed ASCII key matches list, selection pos is returned else -1
	 * @return -1 if no match found
	 */
	public int selectionForKey(char aKey, ComboBoxModel aModel) {

		String key = String.valueOf(aKey).toLowerCase();

		final ComboBoxLabel selectedItem = (ComboBoxLabel)aModel.getSelectedItem();

		if (selectedItem != null) {

			final String selectedItemStr = selectedItem.getText().toLowerCase();
			int selectedItemPos = 0;
			boolean selectionFound = false;

			for (int aPos = 0; aPos < aModel.getSize(); aPos++) {

				final ComboBoxLabel cur = (ComboBoxLabel)aModel.getElementAt(aPos);
				final String curStr = cur.getText().toLowerCase();

				// Finds the selected entry only if its own text starts with the key; otherwise the
				// position stays -1 and the later search starts at index 0.
				if (curStr.startsWith(key) && selectedItemStr.equals(curStr)) {
					selectionFound = true;
					selectedItemPos = aPos;
					break;
				}
			}

			if (!selectionFound)
				selectedItemPos = -1;

			// A matching selection that is the last entry stays selected. Example: with entries
			// a1, a2, b1 and a1 selected, key a gives 1; with a2 selected it gives -1, because
			// there is no wrap-around.
			if (selectedItemPos + 1 == aModel.getSize()) {

				return selectedItemPos;
			}
			else {
				for (int aPos = selectedItemPos + 1; aPos < aModel.getSize(); aPos++) {

					final ComboBoxLabel cur = (ComboBoxLabel)aModel.getElementAt(aPos);
					final String curStr = cur.getText().toLowerCase();

					if (curStr.startsWith(key))
						return aPos;
				}
			}
		}
		else {
			for (int aPos = 0; aPos < aModel.getSize(); aPos++) {

				final ComboBoxLabel cur = (ComboBoxLabel)aModel.getElementAt(aPos);
				final String curStr = cur.getText().toLowerCase();

				if (curStr.startsWith(key))
					return aPos;
			}
		}

		return -1;
	}
}
