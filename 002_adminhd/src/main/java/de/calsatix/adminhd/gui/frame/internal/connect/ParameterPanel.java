/*
 * Shows the parameter controls of one hardware ID inside a scroll pane and links them to the rest
 * of the program. create must run before most methods: it stores the ID and its (field name,
 * value) rows, builds a hidden ParameterControlLayout and a ParameterBase bound to it, then calls
 * createSheetData. That method reads each field's control settings from DatabaseHandler and adds
 * the controls. Control changes come back through the ControlSheetAccess callbacks, where
 * writeSingleControlData starts an upload unless _externalChange or the avoid-control-action flag
 * is set.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseConst;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.ParameterBase;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.TriggerConnectParameterUploadThread;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ParameterPanel extends JPanel implements ControlSheetAccess, DatabaseConst {

	private ParameterControlLayout _parameterControlLayout;
	private ID _hwID;
	private String[][] _hwFields;
	private ParameterBase _parameterBase;
	private InsetPanel _insetPanel;
	/**
	 * When true, control changes are not uploaded.
	 */
	private boolean _externalChange;

	private final MainPanel _mainPanel;

	public ParameterPanel(final MainPanel mainPanel) {
		this._mainPanel = mainPanel;
		initComponents();
	}

	public void setExternalChange(final boolean enable) {
		this._externalChange = enable;
	}

	public void setPanelVisible(final boolean visible) {
		this._parameterControlLayout.setVisible(visible);
	}

	public ID getID() {
		return this._hwID;
	}

	/**
	 * Each call builds a fresh layout and ParameterBase for the given ID; the layout stays hidden
	 * until setPanelVisible(true) is called.
	 */
	public void create(final ID hwID, final String[][] hwFields) {
		this._hwID = hwID;
		this._hwFields = hwFields;

		this._parameterControlLayout = new ParameterControlLayout(this);
		this._parameterControlLayout.setVisible(false);
		this._parameterBase = new ParameterBase(this._mainPanel.getRoot().getHWHandler(), this._hwID,
				this._parameterControlLayout);
		this._insetPanel.add(this._parameterControlLayout, BorderLayout.NORTH);

		createSheetData();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		this._insetPanel = new InsetPanel(5);
		final JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		scrollPane.setViewportView(this._insetPanel);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * <p>
	 * Checks if any control data is available
	 * </p>
	 * 
	 * @return true, if no control is available; otherwise false
	 */
	public boolean isEmpty() {
		// Also true before create has run, because getFieldnames then returns an empty array.
		return getFieldnames().length == 0;
	}

	/**
	 * <p>
	 * Returns all fieldnames of the controls.
	 * </p>
	 * 
	 * @return A list of all fieldnames of the controls.
	 */
	public String[] getFieldnames() {
		if (this._parameterControlLayout == null) {
			return new String[0];
		}
		return this._parameterControlLayout.getAllControlFieldnames();
	}

	public void createSheetData() {
		// With no rows, only the no-data message is added, and it uses row 0 of the empty layout.
		if (this._hwFields.length == 0) {
			this._parameterControlLayout.setNoDataAvailable();
			return;
		}

		// The flag stays set while controls are built and filled, so setting their initial values
		// does not start uploads in writeSingleControlData.
		this._parameterBase.setAvoidControlAction(true); // avoid firing control
															// action events

		// create panel
		int idLevel = IDHandler.getLevel(this._hwID);
		for (String[] strings : this._hwFields) {
			// Each row holds the field name at index 0 and its current value at index 1.
			String fieldname = strings[0];
			String value = strings[1];
			// Control settings are looked up by the ID's level and by the field name in the Name
			// column.
			String controlType = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"ControlType");
			String label = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
			String update = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"RefreshData");
			String description = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"Description");
			String fireEvent = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"FireEvent");
			boolean exists = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel,
					"Name", fieldname, "ExistsInConnectManager"));
			boolean invisible = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel,
					"Name", fieldname, "InvisibleInConnectManager"));

			// Fields not marked as existing get no control and no row; the invisible flag is
			// inverted into addNewControl's visible argument.
			if (exists) {
				ControlAccess control = this._parameterControlLayout.addNewControl(controlType, fieldname, label,
						description, update, fireEvent, !invisible);
				// Choices, ranges or fixed data are loaded before the value is set, so the value
				// is applied to a control that is already configured.
				if (controlType.equals("ComboBox")) {
					this._parameterBase.updateControlDataComboBox(control);
				} else if (controlType.equals("Spinner")) {
					this._parameterBase.updateControlDataSpinner(control);
				} else if (controlType.equals("TextFieldFixed")) {
					this._parameterBase.updateControlDataTextFieldFixed(control);
				}
				// Separators have no control to take a value, since addNewSeparator returns null.
				if (!controlType.equals("Seperator")) {
					this._parameterBase.updateControlValue(control, value);
				}
			}
		}
		this._parameterBase.setAvoidControlAction(false);
	}

	@Override
	public void writeSingleControlData(final ControlAccess control) {
		// Uploads only when the change is neither marked external nor made while controls are
		// being built; e.g. nothing is sent during createSheetData.
		if (!this._externalChange) {
			if (!this._parameterBase.isAvoidControlAction()) {
				new TriggerConnectParameterUploadThread(this._mainPanel, this._hwID, control.getFieldName(),
						control.getVal());
			}
		}
	}

	/**
	 * <p>
	 * Calls catchActionEventConnectParameterPanel() of the SignalHandler.
	 */
	@Override
	public void catchActionEventControl(final ControlAccess control) {
		this._mainPanel.getRoot().getHWHandler().getSignalHandler()
				.catchActionEventConnectParameterPanel(this, this._hwID, control.getFieldName(), control.getVal());
	}

	public void updateControlValue(final String fieldname, final String value) {
		this._parameterBase.updateControlValue(fieldname, value);
	}

	@Override
	public void updatePendingControlData(final ControlAccess control) {
		this._parameterBase.updatePendingControlData(control);
	}

	/**
	 * Empty: key navigation between nodes has no effect in this panel, both here and in the
	 * two-argument overloads below.
	 */
	public void selectNextNode(final KeyEvent evt) {
	}

	public void selectPreviousNode(final KeyEvent evt) {
	}

	/**
	 * Empty, so status messages are dropped.
	 */
	@Override
	public void clearStatusMessage() {
	}

	@Override
	public void showStatusMessageError(final String errorText) {
	}

	public void updateControlDataSpinner(final String fieldname, final int min, final int max, final int step,
			final String format) {
		this._parameterBase.updateControlDataSpinner(fieldname, min, max, step, format);
	}

	@Override
	public void setFocus() {
		requestFocusInWindow();
	}

	@Override
	public void selectPreviousNode(final KeyEvent evt, final ControlAccess cntrl) {
	}

	@Override
	public void selectNextNode(final KeyEvent evt, final ControlAccess cntrl) {
	}

	@Override
	public boolean isAvoidControlAction() {
		return this._parameterBase.isAvoidControlAction();
	}

	public boolean isExternalChange() {
		return this._externalChange;
	}

	public void clear() {
		// Only clears when controls exist, so a panel showing the no-data message keeps it; the
		// ID, field rows and ParameterBase stay as they were.
		if (this._parameterControlLayout != null) {
			if (this._parameterControlLayout.getAllControlFieldnames().length > 0) {
				this._parameterControlLayout.clear();
				this._parameterControlLayout.setVisible(false);
			}
		}
	}

}
