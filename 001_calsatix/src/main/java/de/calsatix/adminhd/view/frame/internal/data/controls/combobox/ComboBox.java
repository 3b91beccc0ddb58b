package de.calsatix.adminhd.view.frame.internal.data.controls.combobox;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** 
 *           -- Summary --
 * This class provides a view of a ComboBox.
 * 
 *           -- Description --
 * A class to implement a ComboBox, which can be filled with its entries.
 */
@SuppressWarnings("serial")
public final class ComboBox extends JComboBox<ComboBoxItem> implements ControlAccess {
	//Link to the ControlSheet
	private final ControlSheetAccess _controlSheet;
	
	//Text for the JLabel to be added above the TypeComboBox
	private final String _label;
	//ComboBox name according to the internal translation table
	private final String _fieldname;
	/**
	 * When true, event_change and fireEvent pass this control to the sheet's
	 * catchActionEventControl.
	 */
	private final boolean _fireEvent;
	/**
	 * When true, event_change also asks the sheet to update its pending control data.
	 */
	private final boolean _updateParent;
	private final ControlActionListener _actionListener;
	
	//Tabindex number
	private int _tabIndex;
	
	
	
	/**
	 * Creates a new ComboBox depending on task of line and information array.
	 * 
	 * @param controlSheet link to controlsheet
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param updateParent should parent automatically be notified about pending operations
	 */
	public ComboBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent) {
		super();
		this._controlSheet = controlSheet;
        this._label = label;
        this._fieldname = fieldname;
        this._updateParent = updateParent;
        this._fireEvent = fireEvent;
        this._actionListener = new ControlActionListener();
        
        // The model starts empty; items are added only through setAllData.
        this.setModel(new DefaultComboBoxModel<ComboBoxItem>());        
        this.addActionListener(_actionListener);
        this.setRenderer(new ComboBoxListCellRenderer());
	}
	
	
	/**
	 * Creates a new ComboBox depending on task of line and information array.
	 * 
	 * @param controlSheet link to controlsheet
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param updateParent should parent automatically be notified about pending operations
	 * @param focusable is the field focusable
	 */	
	private ComboBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable) {
		this(controlSheet, label, fieldname, updateParent, fireEvent);
        this.setFocusable(focusable);
	}
	
	
	/**
	 * Creates a new ComboBox depending on task of line and information array.
	 * 
	 * @param controlSheet link to controlsheet
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param updateParent should parent automatically be notified about pending operations
	 * @param fireEvent should an event be fired by this control
	 * @param focusable is the control focusable
	 * @param visible is the field visible
	 */	
	public ComboBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible) {
		this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
		this.setVisible(visible);
	}
	
	
    /**
     *sets data for all entries in the ComboBox
     * 
     * @param entries name array
     * @param data content array
     */
    public void setAllData(final String[] entries, final String[] data) {        
        // The listener is removed while items are added so that filling the list does not trigger
        // event_change, and the sheet is not written, for every added entry; it is added again
        // afterwards.
        this.removeActionListener(_actionListener);

        // A null data array adds nothing. Entries are read at the same index as data, so entries
        // must be at least as long as data.
        if(data != null) {
            for(int i=0; i<data.length; i++) {
            	this.addItem(new ComboBoxItem(entries[i], data[i]));
    	    }
        }

    	this.addActionListener(_actionListener);
    }
	
    
	@Override
	public String getControlLabel() {
		return this._label;
	}

	
	@Override
	public void setTabIndex(final int tabIndex) {
		this._tabIndex = tabIndex;
	}
	

	@Override
	public int getTabIndex() {
		return this._tabIndex;
	}

	@Override
	public String getFieldName() {
		return this._fieldname;
	}

		
	@Override
	public String getType() {
		return "ComboBox";
	}
	
	
	@Override
	public void setVal(final String value) {
		int num = this.getItemCount();
		
		ComboBoxItem foundItem = null;
		
		for(int i=0; i < num; i++) {
			ComboBoxItem item = getItemAt(i);
			
			if(item !=  null) {
				// The first item whose data equals the value wins, so duplicate data values always
				// select the earliest entry.
				if(item.getData().equals(value)) {
					foundItem = item;
					break;
				} //if(item.getData().equals(value)) {
			} //if(item !=  null) {
		} //for(int i=0; i < num; i++) {
		
		// If no item's data matches the value, null is selected, which clears the selection and
		// leaves getVal returning an empty string.
		this.setSelectedItem(foundItem);
	}
	
	
	@Override
	public String getVal() {
		String retText = "";
		ComboBoxItem actualItem = (ComboBoxItem) this.getSelectedItem();
		
		if(actualItem != null) {
			retText = actualItem.getData();
			
			// A single space is treated as "no value", so an item whose data is " " reads back as
			// an empty string.
			if(retText.equals(" ")) {
				retText = "";
			} //if(retText.equals(" ")) {
		} //if(actualItem != null) {
		
		return retText;
	}
	
	
	public void deleteAllData() {
		this.removeActionListener(_actionListener);
		this.removeAllItems();
		this.addActionListener(_actionListener);
	}
	
	
	@Override
	public void disableControl() {
		this.setEnabled(false);
	}


	@Override
	public void enableControl() {
		this.setEnabled(true);
	}
	

	/**
	 * Order matters here: the value is written to the sheet first, then the parent and the event
	 * listeners are notified, so both already see the new value.
	 */
	@Override
	public void event_change() {
		_controlSheet.writeSingleControlData(this);
		updateParentPendingControls();
		fireEvent();
		// Focus is requested again after the notifications, which keeps the combo box focused
		// after a selection.
		this.requestFocus();
	}


	
	@Override
	public void fireEvent() {
	    if(_fireEvent) {
	    	_controlSheet.catchActionEventControl(this);
	    }
	}
		
	
	@Override
	public void restoreControlValue() {		
	}

	
	@Override
	public void updateParentPendingControls() {
	    if(_updateParent) {
	    	_controlSheet.updatePendingControlData(this);
	    }
	}
}
