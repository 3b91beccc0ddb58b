package de.calsatix.adminhd.gui.frame.internal.data;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseConst;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlTabLayout;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd.HLSDField;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Window that shows the data of a hardware entry
 * Shows a additional window with the data of a device or signal.
 *
 */
public final class DataSheet extends InternalFrameBase implements DatabaseConst, ControlSheetAccess
{
	private ControlTabLayout _controlTabLayout;				// Panel showing the data
	private DatasheetStatusBarHandler _statusbarHandler;
	private ParameterBase _parameterBase;

	/**
	 * Types of the controls
	 */
	public static enum ControlType
	{
		SEPERATOR,
		LABEL,
		TEXTFIELD,
		TEXTFIELD_FIXED,
		HLSDFIELD,
		TEXTFIELD_DECIMAL_HEX,
		COMBOBOX,
		CHECKBOX,
		SPINNER
	}

	/**
	 * Type of the data format of the control values
	 */
	public static enum ControlFormat
	{
		STRING,
		INT,
		GDA
	}

	/**
	 * The device level name is added to this prefix, so each level keeps its own window settings
	 * section.
	 */
	public static final String INI_FILE_SECTION_FRAME = "data_";

	private static final int NORMAL_X = 0;
	private static final int NORMAL_Y = 0;
	private static final int NORMAL_HEIGHT = 500;
	private static final int NORMAL_WIDTH = 400;
	private static final int MIN_HEIGHT = 100;
	private static final int MIN_WIDTH = 200;
	private static final String FILENAME_IMG_FRAME = "frame_data";

	private ID _hwID;										// ID of the control
	private String[][] _hwFields;							// Hardware fields of the  ID
	private int _selectTabIndex;							// Id of the tab that should be initially selected

	private InsetPanel _insetPanel;

	/**
	 * Constructor
	 *
	 * @param mainPanel A reference to the panel of all LB GUI items
	 * @param hwID ID of the control
	 */
	public DataSheet(MainPanel mainPanel, ID hwID)
	{
		super(mainPanel);

		// initialize controls window
		setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
		setResizable(true);
		setClosable(true);
		setMaximizable(false);
		setIconifiable(true);
		setIniSection(INI_FILE_SECTION_FRAME + IDHandler.getLevelName(IDHandler.getLevel(hwID)));

		initComponents();
	}

	/**
	 * Sets the tab that should be initially selected
	 *
	 * @param index Index of the tab
	 */
	public void setShouldSelectTabIndex(int index)
	{
		_selectTabIndex = index;
	}

	/**
	 * Creates a new data sheet using the parameters.
	 *
	 * @param hwID ID of the device or signal
	 * @param hwFields Data fields of the device or signal
	 * @param newWindow If this is created as a new instance or not
	 */
	public void create(ID hwID, String[][] hwFields, boolean newWindow)
	{
		// Saves the settings of the old level before the ini section switches to the new id.
		if (!newWindow)	// write page setting only on an existing window data sheet
		{
			super.writeWindowSettings();
		}

		_hwID = hwID;
		_hwFields = hwFields;

		setIniSection(INI_FILE_SECTION_FRAME + IDHandler.getLevelName(IDHandler.getLevel(_hwID)));

		// A new window gets its size from readWindowSettings when it opens, so only a reused
		// window is resized here.
		if (!newWindow)	// read page setting only on an existing window data sheet
		{
			super.setSize(
			NORMAL_WIDTH,
			NORMAL_HEIGHT,
			MIN_WIDTH,
			MIN_HEIGHT);
		}

		updateTitleText();

		// Drops the previous tab layout before building a new one, so controls from the last id
		// are not left behind.
		if (_controlTabLayout != null)
		{

			_controlTabLayout.removeAll();
			_controlTabLayout = null;
		}

		_controlTabLayout = new ControlTabLayout(this);
		_parameterBase = new ParameterBase(_mainPanel.getRoot().getHWHandler(), _hwID, _controlTabLayout);

		// Adds the new layout to the inset panel; the old layout is only emptied, not removed from
		// it.
		_insetPanel.add(_controlTabLayout);

		createSheetData();

		// Runs after the controls exist, so the stored tab index can refer to a tab that was just
		// built.
		_controlTabLayout.setSelectedTabIndex(_selectTabIndex);
		_controlTabLayout.setTabVisible(true);
	}

	/**
	 * Updates the title text
	 */
	public void updateTitleText()
	{
		String titleText = _mainPanel.getRoot().getHWHandler().createDataSheetTitleText(_hwID);
		setTitle(titleText);
	}

	@Override
	protected void event_InternalFrameActivated()
	{
	}

	/**
	 * Get the ID this datasheet opened with
	 *
	 * @return ID of the control
	 */
	public ID getID()
	{
		return _hwID;
	}

	@Override
	protected void event_InternalFrameClosing()
	{
	}

	@Override
	protected void event_InternalFrameClosed()
	{
		// Clears the handler's record of this sheet so a later request opens a new one.
		_mainPanel.getInternalFrameHandler().clearDatasheetExistence();
		_mainPanel.getToolBarHandler().setButtonSelected("Show parameter box", false);

		if (_mainPanel.getRoot().isApplication())
		{
			super.writeWindowSettings();
			_mainPanel.getRoot().getMainFrame().getMenuBarHandler().setButtonSelected("Parameter box", false);
		}
	}

	@Override
	protected void event_InternalFrameDeiconified()
	{
	}

	@Override
	protected void event_InternalFrameIconified()
	{
	}

	@Override
	protected void event_InternalFrameOpened()
	{
		_mainPanel.getToolBarHandler().setButtonSelected("Show parameter box", true);

		if (_mainPanel.getRoot().isApplication())
		{
			super.readWindowSettings(NORMAL_WIDTH, NORMAL_HEIGHT, MIN_WIDTH, MIN_HEIGHT, NORMAL_X, NORMAL_Y);
			_mainPanel.getRoot().getMainFrame().getMenuBarHandler().setButtonSelected("Parameter box", true);
		}
	}

	private void initComponents()
	{
		// get access to current container.
		setLayout(new BorderLayout());

		_statusbarHandler = new DatasheetStatusBarHandler();

		_insetPanel = new InsetPanel(5);

		getContentPane().add(_insetPanel, BorderLayout.CENTER);
		getContentPane().add(_statusbarHandler.getControl(), BorderLayout.SOUTH);
	}

	/**
	 * Access to DataSheet status bar handler
	 *
	 * @return The applied instance of the data sheet status bar
	 */
	public DatasheetStatusBarHandler getStatusBarHandler()
	{
		return _statusbarHandler;
	}

	/**
	 * Creates the data sheet using all data from _hwFields.
	 */
	public void createSheetData()
	{
		// An empty field list shows the no-data message and skips blocking control actions.
		if (_hwFields.length == 0){
			setNoData();
			return;
		}

		// Stops filling values from firing control actions that would write back to the device; it
		// is turned off again at the end.
		_parameterBase.setAvoidControlAction(true);

		String fieldname;

		int idLevel = IDHandler.getLevel(_hwID);

		ControlAccess control;

		for (String[] hwField : _hwFields)
		{
			// Each entry is a name and value pair, so every inner array needs at least two
			// elements.
			fieldname = hwField[0];
			String value = hwField[1];


			String controlType = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "ControlType");

			String label = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
			String update = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "RefreshData");
			String tab = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Tab");
			String description = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Description");
			String fireEvent = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "FireEvent");
			boolean invisible = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "InvisibleInDataSheet"));

			// Hidden fields get no control at all, so later lookups by that field name find
			// nothing.
			if (invisible) continue;

			control = _controlTabLayout.addNewControl(tab, controlType, fieldname, label, description, update, fireEvent);

			// in case of combobox, set the combobox data (content)
			if (controlType.equals("ComboBox"))
			{
				_parameterBase.updateControlDataComboBox(control);
			}
			else if (controlType.equals("Spinner"))
			{
				_parameterBase.updateControlDataSpinner(control);
			}
			else if (controlType.equals("TextFieldFixed"))
			{
				_parameterBase.updateControlDataTextFieldFixed(control);
			}
			else if (controlType.equals("HLSDField"))
			{
				_parameterBase.updateControlDataHLSDField(control);
			}

			// a Separator is just an empty label, so fill it only with data if necessary
			if (!controlType.equals("Seperator"))
			{
				_parameterBase.updateControlValue(control, value);

				// disable some labels
				boolean disableControls = false;

				// handle snapshot, connect mode for signal labels
				if (IDHandler.isSuperdeviceID(_hwID) ||	IDHandler.isDeviceID(_hwID) || IDHandler.isSignalID(_hwID))
				{
					// Detect if this device belongs to a primary / secondary redundant device
					ID portID = IDHandler.toPortID(_hwID);	// get port ID

					if (_mainPanel.getRoot().getHWHandler().getPortHandler().isRedundant(portID))	// if this device has redundant ports
					{
						ID superdeviceID = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(portID);	// get superdevice id

						if (_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))			// get DALLIS type of redundant devices
						{
							// On a DALLIS redundant pair, controls are disabled only on the
							// secondary side.
							if (!_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))  	// if the port is not primary: disable all device labels
							{
								disableControls = true;
							}
						}
					}
				}

				// In ControlHD mode every control is disabled, whether or not it is redundant.
				if (_mainPanel.getRoot().isInControlHDMode() || disableControls)
				{
					_parameterBase.disableControl(control);
				}
			}
		}

		_parameterBase.setAvoidControlAction(false);
	}

	/**
	 * Shows a message in the tab for no data
	 */
	public void setNoData()
	{
		_controlTabLayout.setNoDataAvailable();
	}

	@Override
	public void clearStatusMessage()
	{
		getStatusBarHandler().clearStatusMessage();
	}

	@Override
	public void showStatusMessageError(String errorText)
	{
		getStatusBarHandler().showStatusMessageError(errorText);
	}

	@Override
	public void setFocus()
	{
		requestFocusInWindow();	// set focus to define passing the Arrow keys to register as false from the JList (of the treehandler)
	}

	@Override
	public void selectPreviousNode(KeyEvent evt, ControlAccess cntrl)
	{

		// Writes the current value before the sheet is rebuilt for another node; afterwards the
		// control is gone.
		writeSingleControlData(cntrl); //write values

		MainTreeHandler treeHandler = _mainPanel.getTreeHandler();
		CustomTreeNode previousNode = treeHandler.getPreviousLevelNode();

		// The first selection is made with node events turned off so it does not set off the usual
		// handling; the second selection, with events on, lets the tree switch to data sheet size.
		treeHandler.setAvoidNodeEvents(true);
		treeHandler.setNodeSelected(previousNode);
		treeHandler.setAvoidNodeEvents(false);
		treeHandler.setNodeExpanded(previousNode, true);
		treeHandler.setNodeSelected(previousNode);	// select the node; it switches over to the data sheet size
		create(previousNode.getID(), previousNode.getFields(), false); // updates the data sheet with the previous node, that was selected in the tree

		final ControlAccess control = (ControlAccess) evt.getSource();
		// Focus is set later, after the rebuilt controls are laid out; the event source is the old
		// control, used here only for its field name.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				_parameterBase.setControlFocus(control.getFieldName());
			}
		});
	}

	@Override
	public void selectNextNode(KeyEvent evt, ControlAccess control)
	{
		writeSingleControlData(control); //write values
		// Read before create, which replaces the controls, so the previous node's value stays
		// available for comfort edits.
		final String oldValue = _controlTabLayout.getControlValue(control.getFieldName());

		int caretPosition = 0;
		if (control.getFieldName().equals("hlsd"))
		{
			caretPosition = ((HLSDField) control).getFocusPosition();
		}

		MainTreeHandler treeHandler = _mainPanel.getTreeHandler();
		// Saved so the later task can tell a change of sub level (same id) from a move to another
		// node.
		final ID oldDatasheetID = _hwID;

		CustomTreeNode nextNode = treeHandler.getNextLevelNode();

		treeHandler.setAvoidNodeEvents(true);
		treeHandler.setNodeSelected(nextNode);
		treeHandler.setAvoidNodeEvents(false);
		treeHandler.setNodeExpanded(nextNode, true);
		treeHandler.setNodeSelected(nextNode);	// select the node; it switches over to the data sheet size
		create(nextNode.getID(), nextNode.getFields(), false); // updates the data sheet with the next node, that was selected in the tree

		final int caretPosition1 = caretPosition;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (IDHandler.compareIDs(oldDatasheetID, _hwID))
				{
					// oldDatasheetID and _hwID are equal, so it was a sub level change: set focus on identical control
					_parameterBase.setControlFocus(control.getFieldName());
				}
				else
				{
					boolean comfortEditMode;

					if(_mainPanel.getRoot().isApplication())
					{
						comfortEditMode = _mainPanel.getRoot().getMainFrame().getMenuBarHandler().isButtonSelected("Comfort text edit mode");
					}
					else
					{
						comfortEditMode = true;	// outside the application, comfort text edit mode is active by default
					}

					// a different node was selected: set focus on the same control
					// and do the comfort edit if shift is held or comfort edit mode is active
					if (!evt.isShiftDown() && !comfortEditMode)
					{
						_parameterBase.setControlFocus(control.getFieldName());
					}
					else if (control.getFieldName().equals("hlsd"))
					{
						// The caret position is passed so the HLSD comfort change can act on the
						// part of the value that was being edited.
						String newValue = _mainPanel.getRoot().getHWHandler().getSignalHandler().doSomeComfortHLSDChanges(oldValue, caretPosition1);

						_parameterBase.setControlValue(control.getFieldName(), newValue);

						ControlAccess newControl = _parameterBase.getControl(control.getFieldName());
						((HLSDField) newControl).setFocusPosition(caretPosition1);
						// Fires the change by hand so the generated value is written for the new
						// node.
						newControl.event_change();
					}
					else if (control.getFieldName().equals("name") || control.getFieldName().equals("label"))
					{
						String newValue = _mainPanel.getRoot().getHWHandler().getSignalHandler().doSomeComfortLabelChanges(oldValue);

						if (newValue != null)
						{
							_parameterBase.setControlValue(control.getFieldName(), newValue);
						}

						_parameterBase.setControlFocus(control.getFieldName());
					}
					else if (control.getFieldName().startsWith("map_table"))
					{
						String newValue = _mainPanel.getRoot().getHWHandler().getSignalHandler().doSomeComfortDecimalHexChanges(oldValue);

						if (newValue != null)
						{
							_parameterBase.setControlValue(control.getFieldName(), newValue);
						}

						_parameterBase.setControlFocus(control.getFieldName());
						ControlAccess newControl = _parameterBase.getControl(control.getFieldName());
						newControl.event_change();
					}
					else if (control.getFieldName().equals("group"))
					{
						// Copies the group value unchanged to the next node.
						_parameterBase.setControlValue(control.getFieldName(), oldValue);
						_parameterBase.setControlFocus(control.getFieldName());
					}
				}
			}
		});
	}

	/**
	 * Returns true, if all firing actions of the controls should be ignored.
	 *
	 * @return True, if all firing actions of the controls should be ignored
	 */
	@Override
	public boolean isAvoidControlAction()
	{
		return _parameterBase.isAvoidControlAction();
	}

	/**
	 * Returns true, if en event should be fired if the value of a control changes. This
	 * method is used to make changes and not fire the event to write the value to the device.
	 *
	 * @return True, if en event should be fired if the value of a control changes
	 */
	public boolean isAutoFire()
	{
		return _parameterBase.isAutoFire();
	}

	/**
	 * Sets the value of a control on the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 */
	public void updateControlValue(String fieldname)
	{
		_parameterBase.updateControlValue(fieldname);
	}

	/**
	 * Sets the value of a control on the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 * @param value Value to set
	 */
	public void updateControlValue(String fieldname, boolean value)
	{
		_parameterBase.updateControlValue(fieldname, value);
	}

	/**
	 * Sets the value of a control on the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 * @param value Value to set
	 */
	public void updateControlValue(String fieldname, String value)
	{
		_parameterBase.updateControlValue(fieldname, value);
	}

	/**
	 * Gets the value of a control on the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 *
	 * @return Value or value text of the controls
	 */
	public String getControlValue(String fieldname)
	{
		return _parameterBase.getControlValue(fieldname);
	}

	/**
	 * Fires all events of all controls in all tabs
	 */
	public void autoFireAllControlEvents()
	{
		_parameterBase.autoFireAllControlEvents();
	}

	/**
	 * Enables a control of the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 */
	public void enableControl(String fieldname)
	{
		_parameterBase.enableControl(fieldname);
	}

	/**
	 * Disables a control of the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 */
	public void disableControl(String fieldname)
	{
		_parameterBase.disableControl(fieldname);
	}

	/**
	 * Sets the focus in field of the control
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 */
	public void setControlFocus(String fieldname)
	{
		_parameterBase.setControlFocus(fieldname);
	}

	/**
	 * Sets the data for a spinner of the specified field. The content of the spinner
	 * depends on the entries in the device/signal DB (like min/max) and
	 * its content must be created.
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 * @param min Minimum value
	 * @param max Maximum value
	 * @param step Step value between min and max
	 * @param format Format of the text
	 *
	 */
	public void updateControlDataSpinner(
		String fieldname,
		int min,
		int max,
		int step,
		String format)
	{
		_parameterBase.updateControlDataSpinner(fieldname, min, max, step, format);
	}

	@Override
	public void writeSingleControlData(ControlAccess control)
	{
		// While values are being filled in, writes are skipped so loading a sheet never writes
		// back to the device.
		if (_parameterBase.isAvoidControlAction()) return;

		String value = control.getVal();
		String fieldname = control.getFieldName();

		if (fieldname.equals("hlsd"))
		{
			_mainPanel.getRoot().getHWHandler().getSignalHandler().checkDataSheetHLSD(_hwID, value);
		}
		else if (fieldname.equals("label"))
		{
			_mainPanel.getRoot().getHWHandler().getSignalHandler().writeUserLabel(_hwID, value);

			if (_mainPanel.isConnectPanelOpen())
			{
				_mainPanel.getConnectPanel().updateUserLabel(_hwID, value);
			}
		}
		else if (fieldname.startsWith("map_table") && !value.equals(""))
		{
			_mainPanel.getRoot().getHWHandler().checkDataSheetMappingTable(_hwID, fieldname, value);
		}
		else
		{
			_parameterBase.writeSingleControlData(control);
		}
	}

	@Override
	public void catchActionEventControl(ControlAccess control)
	{
		_parameterBase.catchActionEventDataSheetControl(control);
	}

	@Override
	public void updatePendingControlData(ControlAccess control)
	{
		_parameterBase.updatePendingControlData(control);
	}

	/**
	 * Sets the value of a control on the actual tab
	 *
	 * @param flag True, if all actions form the controls should be avoided
	 *
	 */
	public void setAvoidControlAction(boolean flag)
	{
		_parameterBase.setAvoidControlAction(flag);
	}

}
