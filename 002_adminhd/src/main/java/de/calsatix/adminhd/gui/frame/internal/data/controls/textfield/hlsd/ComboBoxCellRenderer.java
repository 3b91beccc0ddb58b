package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * ComboBoxCellRenderer - renderer for cells in JComboBox
 * 
 *
 */
public final class ComboBoxCellRenderer extends JLabel implements ListCellRenderer
{
	/**
	 * Constructor - setup JLabel, which is the render component
	 */
	public ComboBoxCellRenderer()
	{
		this.setHorizontalAlignment(JLabel.LEFT);
		this.setVerticalAlignment(JLabel.CENTER);
	}
	
    /* Sets text and tooltip text of the given ComboBoxLabel
     * and returns the label. */
    public Component getListCellRendererComponent(
                                       JList list,
                                       Object value,
                                       int index,
                                       boolean isSelected,
                                       boolean cellHasFocus) {

        // A null value, for example when nothing is selected, keeps the text and tooltip from the
        // previously rendered item.
        final ComboBoxLabel item = (ComboBoxLabel)value;
        if(item != null)
        {
        	this.setText(item.getText());
        	this.setToolTipText(item.getTooltipText());
        }

        // The same label instance is reused for every cell; selection and focus state are not
        // shown.
        return this;
    }

}
