package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * JComboBoxKeySelectionManager
 * Jump in JComboBox to entries starting with a character
 *
 */
public class ComboBoxKeySelectionManager implements JComboBox.KeySelectionManager
{
    /**
     * jump to first entry starting with a character
     * @param `aKey` : typed key => select first entry starting with that character
     * @param `aModel`: ComboBoxModel
     * @return returns the index of the first entry which matches the given key, or -1
     */
    public int selectionForKey(char aKey, ComboBoxModel aModel)
    {
        // The match ignores case, and the first matching entry is always returned instead of
        // cycling through entries with the same letter.
        String str = String.valueOf(aKey).toLowerCase();
        Object currentSelection = aModel.getSelectedItem();

        // Nothing is matched while the combo box has no selection.
        if (currentSelection != null)
        {
            for (int i = 0; i < aModel.getSize(); i++)
            {
                // Every model element is assumed to be a ComboBoxLabel; any other type throws
                // ClassCastException.
                final ComboBoxLabel label = (ComboBoxLabel)aModel.getElementAt(i);
                String text = label.getText().toLowerCase();
                if (text.startsWith(str))
                {
                    return i;
                }
            }
        }
        return -1;
    }
}
