package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.components.edittable.ClickCellEditor;
import de.calsatix.adminhd.gui.components.edittable.EditTable;
import de.calsatix.adminhd.gui.components.edittable.ListAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Panel contains one edittable label list
 * 
 *
 */
public class SignalList implements ListAccess {

	private InsetPanel _insetPanel;
	private EditTable _table;
	
	private final MatrixList _matrixList;
	
	private final String _title;
	/** Is this signal the source of the audio path? */
	private final boolean _source;
	
	/** Did the user want to edit the next entry? */
	private boolean _editContinue;

	private final MainPanel _mainPanel;

	/**
	 * Constructor. Creates and initializes the panel.
	 * @param matrixList
	 * @param title
	 * @param source
	 */
	public SignalList(MainPanel mainPanel, MatrixList matrixList, String title, boolean source) {
		_mainPanel = mainPanel;
		_title = title;
		_matrixList = matrixList;
		_source = source;
		initComponents();
	}
	
	/**
	 * Creates the component
	 *
	 */
	private void initComponents() {

		_insetPanel = new InsetPanel(5);

		DescriptionLabel signalListLabel = new DescriptionLabel(_title);
		LittleHelpers.makeFontBold(signalListLabel);
		signalListLabel.setOpaque(true);

		_table = new SignalListEditTable(_mainPanel, this);
		JScrollPane signalScrollPane = new JScrollPane(_table);
		signalScrollPane.setAutoscrolls(true);
		signalScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		signalScrollPane.getViewport().setBackground(Color.WHITE);

		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 100;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.ipady = 5;
		innerPanel.add(signalListLabel, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.BOTH;
		innerPanel.add(signalScrollPane, gbc);
		
		_insetPanel.add(innerPanel);
	}
	
	/**
	 * Returns the panel for embedding in outer panel
	 * @return JPanel
	 */
	public JPanel getControl() {
		return _insetPanel;
	}

	/**
	 * Returns the selected signal structure indices of the changed signal list
	 * @return Array of selected signal structure indices (structureindex)
	 */
	public int[] getSelectedItemStructureIndices() {
		// get index of column containing the structure index (here fix in column "blank" hidden)
		int columnStructureIndex = _table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_STRUCTURE_INDEX);
		// Selected rows are view indices passed directly to the model, so this holds only while
		// the table is neither sorted nor filtered.
		int[] rows = _table.getSelectedRows();
		int[] structureIndices = new int[rows.length];
		for(int i = 0; i < rows.length; i++) {
			int rowNr = rows[i];
			// The column index comes from the column model but is used on the model, which works
			// only while no column has been moved by the user.
			Object valueAt = _table.getModel().getValueAt(rowNr, columnStructureIndex);
			// The hidden column always holds an Integer written by addRow, so the unboxing cast
			// cannot see null for rows added here.
			structureIndices[i] = (Integer) valueAt;
		}
		return(structureIndices);
	}

	// --------------------------- contents management ---------------------------

	/**
	 * Adds a signal to the signal list
	 * @param structureIndex Index of Signal (unique)
	 * @param snapshot Snapshotflag
	 * @param connected Connectflag
	 * @param sigName Name of signal
	 * @param sigLabel Label of signal
	 */
	public void addSignal(int structureIndex, boolean snapshot, boolean connected, String sigName, String sigLabel) {
		addRow(structureIndex, snapshot, connected, sigName, sigLabel);
	}
	
	/**
	 * Updates the Connectlabels of the signallist
	 * @param structureIndex Index of Signal (unique)
	 * @param connected New connect value
	 */
	public void updateSignalConnected(int structureIndex, boolean connected) {
		updateRow(structureIndex, connected, SignalListEditTable.TEXT_COLUMN_CONNECTED);
	}
	
	/**
	 * Updates the snapshotlabels of the signallist
	 * @param structureIndex Index of Signal (unique, structure index)
	 * @param snapshot Snapshotflag
	 */
	public void updateSignalSnapshot(int structureIndex, boolean snapshot) {
		updateRow(structureIndex, snapshot, SignalListEditTable.TEXT_COLUMN_SNAPSHOT);
	}
	
	/**
	 * Updates the given column of all rows with the given structure index
	 * @param structureIndex Index of Signal (unique, structure index)
	 * @param value Value to store
	 * @param col_ID Column ID
	 */
	public void updateRow(int structureIndex, Object value, String col_ID) {
		// The hidden structure index column identifies a row, while the visible row position can
		// change as rows are added or cleared.
		int structureColumnIndex = _table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_STRUCTURE_INDEX);
		int columnIndex = _table.getColumnModel().getColumnIndex(col_ID);
		int rowCount = _table.getRowCount();
		// Every row is scanned instead of stopping at the first match, so a structure index that
		// appears in several rows is updated in each of them.
		for(int i = 0; i < rowCount; i++) {
			Object valueAt = _table.getModel().getValueAt(i, structureColumnIndex);
			int rowStructureIndex = (Integer) valueAt;
			if(rowStructureIndex == structureIndex) {
				_table.setValueAt(value, i, columnIndex);
			}
		}
		// The selection is refreshed after the writes so that selected rows show the new flag or
		// label values.
		_table.updateSelectedRows();
	}

	/**
	 * Updates the userlabel of the signallist
	 * @param structureIndex Index of Signal (unique)
	 * @param userlabel New value
	 */
	public void updateSignalUserLabel(int structureIndex, String userlabel) {
		updateRow(structureIndex, userlabel, _table.getEditColumnText());
	}

	/**
	 * Adds a row to the table.
	 * @param structureIndex Index of Signal (unique)
	 * @param snapshot Snapshotflag
	 * @param connected Connectflag
	 * @param name Name of signal
	 * @param label Label of signal
	 */
	private void addRow(int structureIndex, boolean snapshot, boolean connected, String name, String label) {
		// The array length must equal the five column names in SignalListEditTable, or a column
		// index falls outside the array.
		Object[] newRow = new Object[5];	// table includes a hidden column for the structure index
		newRow[_table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_SNAPSHOT)] = snapshot;
		newRow[_table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_CONNECTED)] = connected;
		newRow[_table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_SIGNAL_NAME)] = name;
		newRow[_table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_SIGNAL_USERLABEL)] = label;
		newRow[_table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_STRUCTURE_INDEX)] = structureIndex;
		_table.addRow(newRow);
	}

	// --------------------------- events ---------------------------

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.gui.components.edittable.ListAccess#event_listSelection(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void event_listSelection(ListSelectionEvent e) {
		// Selection changes made by the table itself are ignored so the matrix list is not told
		// about them.
		if(_table.isAvoidSelectionEvent()) {
			return;
		}
		// Any new selection cancels a pending continue-edit, so Enter followed by a click does not
		// move on to the next entry.
		setEditContinue(false);
		// source or drain?
		_matrixList.event_listSelection(e, _source);
	}

	/**
	 * Returns if there is a selected entry in the signal list
	 * @return True if selection index >= 0
	 */
	public boolean isListItemSelected() {
		// The table reports -1 when nothing is selected, so any row index counts as a selection.
		return(_table.getSelectedRow() != -1);
	}

	/**
	 * Sets the first entry of the signal list to selected
	 *
	 */
	public void setFirstEntrySelected() {
		ListSelectionModel lsm = _table.getSelectionModel();
		// On an empty table this asks for row 0, which does not exist.
		lsm.setSelectionInterval(0, 0);
	}

	/**
	 * Selects the entry with the given number
	 * @param nr Number of entry to select, starting at 1
	 */
	public void setEntrySelected(int nr) {
		// Callers count from 1 and the selection model counts from 0; for example, nr 3 selects
		// row index 2.
		nr--;
		ListSelectionModel lsm = _table.getSelectionModel();
		lsm.setSelectionInterval(nr, nr);
	}

	/**
	 * Sets the next entry of the selected entry selected
	 * @return New index of selection
	 */
	public int moveSelectionForward() {
		int[] selection = _table.getSelectedRows();
		if(selection.length > 0) {
			// The step starts from the last selected row, so with rows 2 and 5 selected the next
			// selection is row 6.
			int newIndex = selection[selection.length - 1] + 1;
			int max = _table.getRowCount() - 1;
			// Past the last row the selection wraps to row 0; in a 4-row table, a selection on row
			// 3 moves to row 0.
			if(newIndex > max) {
				newIndex = 0;
			}
			_table.moveSelectionForward(newIndex);
			return newIndex;
		}
		// -1 means nothing was selected and nothing was moved.
		return -1;
	}
	
	/**
	 * Opens editcell component for editing the selected list entry.
	 *
	 */
	private void startEditingSelectedCell() {
		// open editor component
		int col = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());
		// prevent firing of editstopped
		setEditContinue(false);
		// getSelectedRow returns the first selected row, and -1 when there is no selection.
		int row = _table.getSelectedRow();
		_table.editCellAt(row, col);
		// set focus to textfield in cell
		JTextField editor = ((ClickCellEditor)_table.getColumnModel().getColumn(col).getCellEditor()).getEditorComponent();
		// editCellAt only creates the editor, so focus is moved to its text field to let typing
		// start at once.
		editor.requestFocus();
	}
	
	/**
	 * Event, if the editing of a signal source or drain is finished.
	 * Overwritten to implement special handling for special pattern
	 * in userlabel.
	 * @param e Changeevent (not used)
	 */
	@Override
	public void event_cellEditStopped(ChangeEvent e) {
		// The matrix list gets the changed label only when the edit stop was not caused by the
		// table's own selection handling.
		if(!_table.isAvoidSelectionEvent()) {
			_matrixList.updateSelectedChangedUserLabel(_source);
		}
		// edit next field
		if(_editContinue && _matrixList.getConnectFrame().getToolBarHandler().isButtonSelected("Enable special userlabel edit mode")) {
			// The old label is read before the move, so it is the label of the entry that was just
			// edited.
			String oldLabel = getSelectedUserLabel();
			// The label change is computed from the previous entry's label and then written into
			// the newly selected entry.
			moveSelectionForward();
			String newLabel = _mainPanel.getRoot().getHWHandler().getSignalHandler().doSomeComfortLabelChanges(oldLabel);
			// A null result from the label helper leaves the copied previous label in the new
			// entry.
			if(newLabel != null) {
				// set in selected cell without stopping edit mode
				setSelectedUserLabel(newLabel);
			} else {
				// restore user label
				setSelectedUserLabel(oldLabel);
			}
			// Editing is reopened on the new entry, so Enter keeps moving down the list while the
			// toolbar mode is on.
			startEditingSelectedCell();
		}
	}
	
	/**
	 * Returns the userlabel of the selected signal list entry.
	 * @return The userlabel
	 */
	public String getSelectedUserLabel() {
		int labelColumnIndex = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());
		// With no selected row, this passes -1 to the model.
		return (String) _table.getModel().getValueAt(_table.getSelectedRow(), labelColumnIndex);
	}
	
	/**
	 * Sets the userlabel of the selected signal list entry.
	 * @param label The new userlabel
	 */
	public void setSelectedUserLabel(String label) {
		int labelColumnIndex = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());
		_table.getModel().setValueAt(label, _table.getSelectedRow(), labelColumnIndex);
	}
	
	/**
	 * Sets continue editing of next entry.
	 * @param editContinue True after press enter
	 */
	@Override
	public void setEditContinue(boolean editContinue) {
		_editContinue = editContinue;
	}
	
	/**
	 * Returns the continue editing flag
	 * @return True if the next entry should be edited
	 */
	public boolean getEditContinue() {
		return _editContinue;
	}

	@Override
	public void event_mouse_clicked(MouseEvent e) {
		int row = _table.rowAtPoint(e.getPoint());
		int column = _table.columnAtPoint(e.getPoint());
		// Only clicks on the snapshot column toggle a flag; clicks outside any row or column give
		// -1 and are ignored.
		if(row != -1 && column != -1 && column == _table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_SNAPSHOT)) {
			// get index of column containing the structure index (here fix in column "blank" hidden)
			int structureColumnIndex = _table.getColumnModel().getColumnIndex(SignalListEditTable.TEXT_COLUMN_STRUCTURE_INDEX);
			Object valueAt = _table.getModel().getValueAt(row, structureColumnIndex);
			int rowStructureIndex = (Integer) valueAt;
			_matrixList.toggleSnapshotFlag4Signal(rowStructureIndex, _source);
		}
	}

	private void event_mouse_clicked(int row, int column) {
	}

	/**
	 * Removes all items from the signal list.
	 */
	public void clear() {
		_table.clear();
	}
}
