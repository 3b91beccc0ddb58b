package de.calsatix.adminhd.view.frame.internal.data.controls.combobox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 
 *           -- Summary --
 * This class defines how each cell of the components list shall be rendered.
 * 
 *           -- Description --
 * This renderer shows the text of each ComboBoxItem, left aligned and
 * vertically centered.
 */
@SuppressWarnings("serial")
final class ComboBoxListCellRenderer extends JLabel
        implements ListCellRenderer<Object> {

    /**
     * Constructor of a ComboBoxListCellRenderer.
     */
    public ComboBoxListCellRenderer() {
        super();
        // correct alignment
        setHorizontalAlignment(JLabel.LEFT);
        setVerticalAlignment(JLabel.CENTER);
    }

    /**
     * This method is called to return the rendering components.
     * 
     * @param list
     *            The component list.
     * @param value
     *            The object instance.
     * @param index
     *            The object index.
     * @param isSelected
     *            This flag indicates if the component is selected.
     * @param cellHasFocus
     *            This flag indicates if the component has focus.
     */
    @Override
    public Component getListCellRendererComponent(final JList list,
            final Object value, final int index, final boolean isSelected,
            final boolean cellHasFocus) {
    	
        // Every value must be a ComboBoxItem; any other type fails this cast.
        final ComboBoxItem item = (ComboBoxItem)value;

        // For a null value the text is cleared, so the cell does not keep the text of the
        // previously rendered item.
        if (item != null) {
            setText(item.getText());
        } else {
            setText("");
        } //if (item != null) {

        // The same label instance is returned for every cell, so each call must set everything the
        // cell shows.
        return this;
    } //public Component getListCellRendererComponent(final JList list,
}
