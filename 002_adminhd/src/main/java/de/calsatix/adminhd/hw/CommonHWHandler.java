/*
 * Acts as the central hub for the hardware tree, building one handler per resource level and
 * family and sending each request to the right one. Texts, popup menus, selection and data-sheet
 * events, special parameter calculations and download actions all go to a handler chosen by the
 * level of the given ID. It also holds the copy/cut clipboard and the ID produced by the last
 * create call. It reads field metadata from the HW tables in DatabaseHandler and reads and writes
 * field values through the ConfigHandler. Raw remote parameter bytes go through getFieldname4M and
 * getMFormattedValue before storeParameter writes them. The two createID overloads turn remote
 * box/slot/port addressing into configuration IDs, or null when an element is missing.
 */
package de.calsatix.adminhd.hw;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.file.database.DatabaseConst;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.checker.DoubleFieldValuesCheckerFrame;
import de.calsatix.adminhd.gui.frame.internal.data.ParameterBase;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.MenuItem;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.core.CommonCoreHandler;
import de.calsatix.adminhd.hw.core.CoreData;
import de.calsatix.adminhd.hw.device.CommonDeviceHandler;
import de.calsatix.adminhd.hw.device.DSPDeviceData;
import de.calsatix.adminhd.hw.device.DSPDeviceHandler;
import de.calsatix.adminhd.hw.device.DallisDeviceData;
import de.calsatix.adminhd.hw.device.DallisDeviceHandler;
import de.calsatix.adminhd.hw.device.RawDeviceHandler;
import de.calsatix.adminhd.hw.module.CommonModuleHandler;
import de.calsatix.adminhd.hw.module.ModuleData;
import de.calsatix.adminhd.hw.port.CommonPortHandler;
import de.calsatix.adminhd.hw.signal.CommonSignalHandler;
import de.calsatix.adminhd.hw.signal.DSPSignalHandler;
import de.calsatix.adminhd.hw.signal.DallisSignalHandler;
import de.calsatix.adminhd.hw.signal.RawSignalHandler;
import de.calsatix.adminhd.hw.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.hw.superdevice.DSPSuperdeviceHandler;
import de.calsatix.adminhd.hw.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.hw.superdevice.RawSuperdeviceHandler;
import de.calsatix.adminhd.hw.superdevice.SuperdeviceData;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.NetByteCon;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;

/**
 * One instance of each level and variant handler lives here, all built with the same Root. The
 * getters at the end hand them out, so other code reaches any handler through this class.
 */
public final class CommonHWHandler implements DatabaseConst
{
	// ID Levels
	public static enum HWLevel
	{
		/* 0 */ SYSTEM, /* 1 */ CORE, /* 2 */ MODULE, /* 3 */ PORT, /* 4 */ SUPERDEVICE, /* 5 */ DEVICE, /* 6 */ SIGNAL, /* Special IDs */ LEFT, RIGHT
	}

	// StatusBar
	public static final String CONFIRM_DELETE	= "Do You want to delete";

	// Status
	public static final int STATUS_AVAILABLE 				= 0;
	/**
	 * The three STATUS values are the states storeHWAvailabilityState compares against. Any other
	 * state keeps the default tree colour and writes no remote log message.
	 */
	public static final int STATUS_UNAVAILABLE 				= 1;
	public static final int STATUS_HOSTING_DEVICE_UNAVAILABLE 	= 2;

	// Progress messages
	private final static String TEXT_PROGRESS_CHECK_DOUBLE_FIELD_EXISTANCE 		= "Checking resources for double existance ...";
	/**
	 * Both texts label the progress monitor in findFieldDoubleExistance: first the pass that reads
	 * every signal value, then the pass that groups equal values.
	 */
	private final static String TEXT_PROGRESS_CHECK_READ_VALUES 				= "Reading values ...";

	// Result messages
	private final static String TEXT_INFO_CHECK_NO_DOUBLE_ENTRIES		= "No double entries in field values!";
	/**
	 * Shown in the status bar when the duplicate search stopped at its display limit of groups.
	 */
	private final static String TEXT_INFO_CHECK_TOO_MUCH_DOUBLE_ENTRIES	= "Too much double entries in field values!";

	// Check messages
	private final static String TEXT_MAPPING_TABLE_DOUBLE				= "Mapping table entry is already defined!";

	// Popup Menu
	public static final String DIR_IMG_POPUPMENU		= "img/treepopupmenu";
	/**
	 * Icon file names, loaded from DIR_IMG_POPUPMENU through LittleHelpers.getIconFromJar by the
	 * popup menu helpers near the end of the class.
	 */
	public static final String FILENAME_IMG_EDIT_COPY	= "edit_copy";
	public static final String FILENAME_IMG_EDIT_CUT	= "edit_cut";
	public static final String FILENAME_IMG_EDIT_PASTE	= "edit_paste";
	public static final String FILENAME_IMG_EDIT_DELETE	= "edit_delete";

	/**
	 * Menu item captions; each helper appends a space and the node or item text, e.g. "Copy "
	 * followed by the selected node text.
	 */
	public static final String TEXT_COPY	= "Copy";
	public static final String TEXT_CUT		= "Cut";
	public static final String TEXT_PASTE	= "Paste";
	public static final String TEXT_DELETE	= "Delete";
	private static final String TEXT_CREATE	= "Define";

	/**
	 * Action codes attached to popup menu items. The helpers in this class use ACTION_CREATE,
	 * ACTION_DELETE, ACTION_COPY, ACTION_CUT and ACTION_PASTE.
	 */
	public static final int ACTION_CREATE					= 1;
	public static final int ACTION_DELETE					= 2;
	public static final int ACTION_COPY						= 3;
	public static final int ACTION_CUT						= 4;
	public static final int ACTION_PASTE					= 5;
	public static final int ACTION_PASTE_DEVICE_2_SLOT		= 6;

	// Variables
	private ID _lastIDCreated;
	/**
	 * Clipboard ID, changed only through setCopyCutID, where null empties it. delete also empties
	 * it when the deleted ID equals it or the two are related by IDHandler.isChildOf.
	 */
	private ID _copiedID;		// copied resource
	/**
	 * True when the clipboard ID came from a cut rather than a copy; it only has meaning while
	 * _copiedID is set.
	 */
	private boolean _isCut;
	/**
	 * Set true only for the duration of pasteHWRes, so code reached from the paste can ask
	 * isPasting.
	 */
	private boolean _isPasting;

	// Reference to class handler
	private final Root _root;
	/**
	 * Generic level handlers, one for each level from system to signal; the dispatch methods pick
	 * one by the ID's level.
	 */
	private final CommonSystemHandler			_systemHandler;
	private final CommonCoreHandler				_coreHandler;
	private final CommonModuleHandler			_moduleHandler;
	private final CommonPortHandler				_portHandler;
	private final CommonSuperdeviceHandler		_superdeviceHandler;
	/**
	 * Variant handlers by hardware family. createID, getHWTypeText and storeHWAvailabilityState
	 * use them to test group kinds and read device data, and all of them are handed out through
	 * the getters.
	 */
	private final DallisSuperdeviceHandler		_dallisSuperdeviceHandler;
	private final RawSuperdeviceHandler			_rawSuperdeviceHandler;
	private final DSPSuperdeviceHandler			_dspSuperdeviceHandler;
	private final CommonDeviceHandler			_deviceHandler;
	private final DallisDeviceHandler			_dallisDeviceHandler;
	private final RawDeviceHandler				_rawDeviceHandler;
	private final DSPDeviceHandler				_dspDeviceHandler;
	private final CommonSignalHandler			_signalHandler;
	private final DallisSignalHandler			_dallisSignalHandler;
	private final RawSignalHandler				_rawSignalHandler;
	private final DSPSignalHandler				_dspSignalHandler;

	/**
	 * Builds every handler eagerly with the shared Root, so each dispatch method can rely on its
	 * handler fields being non-null.
	 */
	public CommonHWHandler(final Root root)
	{
		_root = root;
		_systemHandler				= new CommonSystemHandler(_root);
		_coreHandler				= new CommonCoreHandler(_root);
		_moduleHandler				= new CommonModuleHandler(_root);
		_portHandler				= new CommonPortHandler(_root);
		_superdeviceHandler			= new CommonSuperdeviceHandler(_root);
		_dallisSuperdeviceHandler	= new DallisSuperdeviceHandler(_root);
		_rawSuperdeviceHandler		= new RawSuperdeviceHandler(_root);
		_dspSuperdeviceHandler		= new DSPSuperdeviceHandler(_root);
		_deviceHandler				= new CommonDeviceHandler(_root);
		_dallisDeviceHandler		= new DallisDeviceHandler(_root);
		_rawDeviceHandler			= new RawDeviceHandler(_root);
		_dspDeviceHandler			= new DSPDeviceHandler(_root);
		_signalHandler				= new CommonSignalHandler(_root);
		_dallisSignalHandler		= new DallisSignalHandler(_root);
		_rawSignalHandler			= new RawSignalHandler(_root);
		_dspSignalHandler			= new DSPSignalHandler(_root);
	}

	/**
	 * Records the clipboard ID and mirrors it in the status bar. A non-null ID is shown as level
	 * name, a space and the ID text in the cut or copy field, and null clears the field. With
	 * null, _isCut keeps whatever value it had before.
	 */
	public void setCopyCutID(final ID hwID, final boolean cut)
	{
		if (hwID != null)
			if (cut)
			{
				_root.getMainPanel().getStatusBarHandler().showCutID(IDHandler.getLevelName(IDHandler.getLevel(hwID)) + ' ' + IDHandler.convertID2Text(hwID));
				_isCut = true;
			}
			else
			{
				_root.getMainPanel().getStatusBarHandler().showCopyID(IDHandler.getLevelName(IDHandler.getLevel(hwID)) + ' ' + IDHandler.convertID2Text(hwID));
				_isCut = false;
			}
		else
			_root.getMainPanel().getStatusBarHandler().clearCopyCutField();
		// Assigned after both branches, so passing null really empties the clipboard.
		_copiedID = hwID;
	}

	public ID getCopiedID()
	{
		return _copiedID;
	}

	public boolean isCut()
	{
		return _isCut;
	}

	public boolean isPasting()
	{
		return _isPasting;
	}

	/**
	 * Tests the ID against each level from system down to signal and lets the first matching
	 * handler build the text. An ID of none of these levels yields null, and only the system
	 * handler ignores both the ID and the existing flag.
	 */
	public String getQualifiedHWText(final ID hwID, final boolean existing)
	{
		String text = null;
		if (IDHandler.isSystemID(hwID))
		{
			text = _systemHandler.getQualifiedHWText();
		}
		else if (IDHandler.isCoreID(hwID))
		{
			text = _coreHandler.getQualifiedHWText(hwID, existing);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			text = _moduleHandler.getQualifiedHWText(hwID, existing);
		}
		else if (IDHandler.isPortID(hwID))
		{
			text = _portHandler.getQualifiedHWText(hwID, existing);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			text = _superdeviceHandler.getQualifiedHWText(hwID, existing);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			text = _deviceHandler.getQualifiedHWText(hwID, existing);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			text = _signalHandler.getQualifiedHWText(hwID, existing);
		}
		return text;
	}

	/**
	 * Looks up the key in the core, module, superdevice, Dallis device and DSP device tables in
	 * that order and returns the type name from the first hit. A key present in two tables
	 * therefore resolves to the earlier table, and an unknown key gives null.
	 */
	public String getHWTypeText(final String type)
	{
		final CoreData coreData = getCoreHandler().getCoreDataByKey(type);
		if (coreData != null)
			return coreData.getTypeName();

		final ModuleData moduleData = getModuleHandler().getModuleDataByKey(type);
		if (moduleData != null)
			return moduleData.getTypeName();

		final SuperdeviceData superdeviceData = getSuperdeviceHandler().getSuperdeviceDataByKey(type);
		if (superdeviceData != null)
			return superdeviceData.getTypeName();

		final DallisDeviceData dallisDeviceData = getDallisDeviceHandler().getDeviceDataByKey(type);
		if (dallisDeviceData != null)
			return dallisDeviceData.getTypeName();

		final DSPDeviceData dspDeviceData = getDspDeviceHandler().getDSPDeviceDataByKey(type);
		if (dspDeviceData != null)
			return dspDeviceData.getTypeName();

		return null;
	}

	/**
	 * Converts the number with LittleHelpers.convert2HexString into the key form used by the
	 * tables, so both overloads share one search.
	 */
	public String getHWTypeText(final int type)
	{
		final String hexkey = LittleHelpers.convert2HexString(type);
		return getHWTypeText(hexkey);
	}

	/**
	 * Builds name/default pairs from the HW table rows of the ID's level that apply to this ID. A
	 * row applies when none of its six DifParaField columns is filled, or when
	 * ParameterBase.checkDifParaValues accepts the ID against its six type/field/value triples.
	 */
	public String[][] getRightFields(final ID id)
	{
		final ArrayList<String[]> fieldRows = new ArrayList<String[]>();
		final int idLevel = IDHandler.getLevel(id);
		final int rowCount = DatabaseHandler.getHWRowCount(idLevel);
		for (int i = 0; i < rowCount; i++)
		{
			final String[] fieldRow = new String[2];
			final String fieldname = DatabaseHandler.getHWFieldValue(idLevel, i, "Name");
			final String defaultValue = DatabaseHandler.getHWFieldValue(idLevel, i, "Default");
			final String diffParaType1 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaType1");
			final String diffParaField1 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaField1");
			final String diffParaValue1 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaValue1");
			final String diffParaType2 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaType2");
			final String diffParaField2 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaField2");
			final String diffParaValue2 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaValue2");
			final String diffParaType3 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaType3");
			final String diffParaField3 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaField3");
			final String diffParaValue3 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaValue3");
			final String diffParaType4 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaType4");
			final String diffParaField4 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaField4");
			final String diffParaValue4 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaValue4");
			final String diffParaType5 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaType5");
			final String diffParaField5 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaField5");
			final String diffParaValue5 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaValue5");
			final String diffParaType6 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaType6");
			final String diffParaField6 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaField6");
			final String diffParaValue6 = DatabaseHandler.getHWFieldValue(idLevel, i, "DifParaValue6");

			boolean addControl = false;
			// The all-empty test is evaluated first and short-circuits, so checkDifParaValues only
			// runs for rows with at least one condition field. Each DifParaField value must be
			// non-null because equals is called on it.
			if ((diffParaField1.equals("") && diffParaField2.equals("") && diffParaField3.equals("") && diffParaField4.equals("") && diffParaField5.equals("") && diffParaField6.equals("")) || ParameterBase.checkDifParaValues(_root.getHWHandler(), id, diffParaType1, diffParaField1, diffParaValue1, diffParaType2, diffParaField2, diffParaValue2, diffParaType3, diffParaField3, diffParaValue3, diffParaType4, diffParaField4, diffParaValue4, diffParaType5, diffParaField5, diffParaValue5, diffParaType6, diffParaField6, diffParaValue6))
				addControl = true;
			if (addControl)
			{
				fieldRow[0] = fieldname;
				fieldRow[1] = defaultValue;
				fieldRows.add(fieldRow);
			}
		}
		// Copies the list into an exactly sized array; if no row applies, the result is an empty
		// array rather than null.
		final String[][] fields = new String[fieldRows.size()][2];
		for (int i = 0; i < fieldRows.size(); i++)
			fields[i] = fieldRows.get(i);
		return fields;
	}

	/**
	 * String-based special calculation, routed to the system, core, superdevice, device or signal
	 * handler. Module and port IDs match no branch and return null.
	 */
	public String calcParameterSpecial(final ID hwID, final String fieldname, final String value)
	{
		String newValue = null;
		if (IDHandler.isSystemID(hwID))
		{
			newValue = _systemHandler.calcParameterSpecial(hwID, fieldname, value);
		}
		else if (IDHandler.isCoreID(hwID))
		{
			newValue = _coreHandler.calcParameterSpecial(hwID, fieldname, value);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			newValue = _superdeviceHandler.calcParameterSpecial(hwID, fieldname, value);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			newValue = _deviceHandler.calcParameterSpecial(hwID, fieldname, value);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			newValue = _signalHandler.calcParameterSpecial(hwID, fieldname, value);
		}
		return newValue;
	}

	/**
	 * Answers from the ConfigHandler, that is from the loaded configuration rather than from the
	 * tree nodes.
	 */
	public boolean isExisting(final ID hwID)
	{
		final ConfigHandler configHandler = _root.getConfigFileHandler().getConfigHandler();
		return configHandler.isExisting(hwID);
	}

	/**
	 * Fixed English label per level; an ID of none of the seven levels gives null.
	 */
	public String getLabel(final ID hwID)
	{
		String type = null;
		if (IDHandler.isSystemID(hwID))
		{
			type = "System";
		}
		else if (IDHandler.isCoreID(hwID))
		{
			type = "Core";
		}
		else if (IDHandler.isModuleID(hwID))
		{
			type = "Module";
		}
		else if (IDHandler.isPortID(hwID))
		{
			type = "Port";
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			type = "Superdevice";
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			type = "Device";
		}
		else if (IDHandler.isSignalID(hwID))
		{
			type = "Signal";
		}
		return type;
	}

	/**
	 * Passes a data-sheet control's new value to the handler of the ID's level; the system handler
	 * receives no ID because there is a single system.
	 */
	public void catchActionEventDataSheetControl(final ID hwID, final String fieldname, final String fieldValue)
	{
		if (IDHandler.isSystemID(hwID))
		{
			_systemHandler.catchActionEventDataSheetControl(fieldname, fieldValue);
		}
		else if (IDHandler.isCoreID(hwID))
		{
			_coreHandler.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			_moduleHandler.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
		}
		else if (IDHandler.isPortID(hwID))
		{
			_portHandler.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			_superdeviceHandler.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			_deviceHandler.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			_signalHandler.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
		}
	}

	/**
	 * Unlike the other dispatchers this compares the numeric level, 0 for system through 5 for
	 * device, following the HWLevel order. Signal level 6 and any other value are ignored.
	 */
	public void catchActionEventPopupMenu(final ID hwID, final int type, final String subType)
	{
		final int level = IDHandler.getLevel(hwID);
		if (level == 0)
		{
			_systemHandler.catchActionEventPopupMenu(type, subType);
		}
		else if (level == 1)
		{
			_coreHandler.catchActionEventPopupMenu(hwID, type, subType);
		}
		else if (level == 2)
		{
			_moduleHandler.catchActionEventPopupMenu(hwID, type, subType);
		}
		else if (level == 3)
		{
			_portHandler.catchActionEventPopupMenu(hwID, type, subType);
		}
		else if (level == 4)
		{
			_superdeviceHandler.catchActionEventPopupMenu(hwID, type, subType);
		}
		else if (level == 5)
		{
			_deviceHandler.catchActionEventPopupMenu(hwID, type, subType);
		}
	}

	/**
	 * Works out the ID for a new child of parentID, or the system ID when parentID is null, and
	 * returns default field rows for that level built by the ConfigHandler. The new ID is not
	 * returned; it is kept in _lastIDCreated, so callers read it with getLastIDCreated right
	 * afterwards. The configuration file is marked changed on every call.
	 */
	public String[][] create(final ID parentID, final int specificNr)
	{
		final ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();

		ID newID;
		int idLevel;
		if (parentID != null)
		{
			// convert parent ID to actual ID
			newID = IDHandler.createNewChildID(parentID, 1);

			int deviceCounter = 0;
			// Children are compared by their logical number at the level just below the parent,
			// which is the level the new ID gets.
			final ID[] childs = cfh.getChildIDs(parentID);
			// Without a specific number the new child gets the highest existing number plus one,
			// e.g. children 1, 2 and 4 give number 5.
			for (final ID child : childs)
				deviceCounter = Math.max(deviceCounter, child.getSpecLogNr(IDHandler.getLevel(parentID) + 1));
			// specificNr 0 means taking the next number after the highest existing child. With no
			// children the maximum stays 0 and the child gets number 1. A nonzero specificNr is
			// used as given, without looking at the existing children.
			if (specificNr == 0)
			{
				if (deviceCounter == 0)
					newID = IDHandler.createNewChildID(parentID, 1);
				else
					newID = IDHandler.createNewChildID(parentID, deviceCounter + 1);
			}
			else
				newID = IDHandler.createNewChildID(parentID, specificNr);
			// A child is one level below its parent, e.g. a port parent (3) gives a superdevice
			// (4).
			idLevel = IDHandler.getLevel(parentID) + 1;
		}
		else
		{
			newID = CommonSystemHandler.ID;
			idLevel = 0;
		}
		// Names and defaults come from the same HW table rows in the same order, so index i of
		// both arrays describes one field.
		final String[] fieldnames = getDefaultFieldnames(idLevel);
		final String[] defaultValues = getDefaultValues(idLevel);
		final String[][] newFields = _root.getConfigFileHandler().getConfigHandler().createFieldArray(fieldnames, defaultValues);
		_root.getConfigFileHandler().setChanged(true);
		_lastIDCreated = newID;
		return newFields;
	}

	public ID getLastIDCreated()
	{
		return _lastIDCreated;
	}

	/**
	 * Returns the Default column of every HW table row of the level, in table order. The array
	 * length equals the row count, so a level without rows gives an empty array.
	 */
	public String[] getDefaultValues(final int idLevel)
	{
		final int rowCount = DatabaseHandler.getHWRowCount(idLevel);
		final String[] defaultValues = new String[rowCount];
		for (int i = 0; i < rowCount; i++)
			defaultValues[i] = DatabaseHandler.getHWFieldValue(idLevel, i, "Default");
		return defaultValues;
	}

	/**
	 * Returns the Name column of every HW table row of the level, in the same order as
	 * getDefaultValues.
	 */
	public String[] getDefaultFieldnames(final int idLevel)
	{
		final int rowCount = DatabaseHandler.getHWRowCount(idLevel);
		final String[] fieldnames = new String[rowCount];
		for (int i = 0; i < rowCount; i++)
			fieldnames[i] = DatabaseHandler.getHWFieldValue(idLevel, i, "Name");
		return fieldnames;
	}

	/**
	 * On entry, confirmed means "ask first": true shows a dialog and then holds the user's answer,
	 * while false skips the dialog and proceeds. When proceeding, the tree node is removed only if
	 * updateTree is set, but the configuration entry is always removed. The clipboard is emptied
	 * if it refers to the deleted resource or a related one. Returns whether the deletion took
	 * place.
	 */
	public boolean delete(final ID hwID, boolean confirmed, final boolean selectParentTreeNode, final boolean updateTree)
	{
		// confirm delete action
		if (confirmed)
		{
			// The question uses the tree node text, built while the resource still exists, e.g.
			// "Do You want to delete " followed by the node text and "?".
			final String text = CONFIRM_DELETE + ' ' + createTreeNodeText(hwID) + '?';
			confirmed = LittleHelpers.showConfirmDialog(_root.getMainFrame(), text);
		}
		else
			confirmed = true;

		if (confirmed)
		{
			// The tree is updated before the configuration; selectParentTreeNode is passed on to
			// the tree handler unchanged.
			if (updateTree)
				// delete tree node in model
				_root.getMainPanel().getTreeHandler().deleteNode(hwID, selectParentTreeNode);

			// delete node in file system
			final ConfigHandler configHandler = _root.getConfigFileHandler().getConfigHandler();
			configHandler.delete(hwID);

			if ((_copiedID != null) && (IDHandler.compareIDs(_copiedID, hwID) || IDHandler.isChildOf(hwID, _copiedID)))
				setCopyCutID(null, false);

			return true;
		}
		return false;
	}

	/**
	 * Checks if a HW resource row is a inherit of another HW resource.
	 *
	 * @param actualLevelname	Table name of the actual HW resource.
	 * @param actualFieldName	Fieldname of the actual HW resource.
	 * @param inheritLevelname	Table name to inspect if the given params above are inherited by them.
	 * @param inheritFieldname	Field name to inspect if the given params above are inherited by them.
	 *
	 * @return True if field is a inherit of the HW resource to inspect.
	 */
	public boolean hasFieldRightInheritStatus(final String actualLevelname, final String actualFieldName, final String inheritLevelname, final String inheritFieldname)
	{
		boolean retVal = false;
		// The level name is turned into its numeric level to choose the HW table, and the row is
		// found by its Name column. Both inherit columns must be present and match exactly, so a
		// null from either lookup gives false.
		final int level = IDHandler.getNameLevel(actualLevelname);
		final String inheritT = DatabaseHandler.getHWFieldValueByKey(level, "Name", actualFieldName, "InheritTab");
		final String inheritF = DatabaseHandler.getHWFieldValueByKey(level, "Name", actualFieldName, "InheritField");
		if ((inheritT != null) && (inheritF != null) && inheritT.equals(inheritLevelname) && inheritF.equals(inheritFieldname))
			retVal = true;
		return retVal;
	}

	public String readFieldData(final ID hwID, final String fieldname)
	{
		final ConfigHandler configHandler = _root.getConfigFileHandler().getConfigHandler();
		final String text = configHandler.readSingleFieldValue(hwID, fieldname);
		return text;
	}

	/**
	 * Reads the InheritField column of the HW table row named fieldname at the ID's level. This is
	 * table metadata, not a stored configuration value.
	 */
	public String readFieldInheritField(final ID hwID, final String fieldname)
	{
		final int idLevel = IDHandler.getLevel(hwID);
		final String retVal = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "InheritField");
		return retVal;
	}

	/**
	 * Same lookup as readFieldInheritField, but returns the InheritTab column.
	 */
	public String readFieldInheritTable(final ID hwID, final String fieldname)
	{
		final int idLevel = IDHandler.getLevel(hwID);
		final String retVal = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "InheritTab");
		return retVal;
	}

	/**
	 * Reads up to four values. Each comes from the ancestor of hwID at the level named by typeN,
	 * derived by IDHandler.createNewParentID, under field keyN. A pair with an empty type or key
	 * leaves its slot null, so the array always has four entries that callers must check one by
	 * one. No type or key may be null, since equals is called on each.
	 */
	public String[] readRealRepertoireKeyValues(final ID hwID, final String type1, final String key1, final String type2, final String key2, final String type3, final String key3, final String type4, final String key4)
	{
		final ConfigHandler configHandler = _root.getConfigFileHandler().getConfigHandler();
		ID parentID;
		final String[] values = new String[4];

		// check first key
		if ((!type1.equals("")) && (!key1.equals("")))
		{
			parentID = IDHandler.createNewParentID(hwID, type1);
			values[0] = configHandler.readSingleFieldValue(parentID, key1);
		}

		// check second key
		if ((!type2.equals("")) && (!key2.equals("")))
		{
			parentID = IDHandler.createNewParentID(hwID, type2);
			values[1] = configHandler.readSingleFieldValue(parentID, key2);
		}

		// check third key
		if ((!type3.equals("")) && (!key3.equals("")))
		{
			parentID = IDHandler.createNewParentID(hwID, type3);
			values[2] = configHandler.readSingleFieldValue(parentID, key3);
		}

		// check fourth key
		if ((!type4.equals("")) && (!key4.equals("")))
		{
			parentID = IDHandler.createNewParentID(hwID, type4);
			values[3] = configHandler.readSingleFieldValue(parentID, key4);
		}
		return values;
	}

	/**
	 * Passes a tree selection to the handler of the selected ID's level; the system handler is
	 * called without an ID.
	 */
	public void catchSelectionEventMainTree(final ID hwID)
	{
		if (IDHandler.isSystemID(hwID))
		{
			_systemHandler.catchSelectionEventMainTree();
		}
		else if (IDHandler.isCoreID(hwID))
		{
			_coreHandler.catchSelectionEventMainTree(hwID);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			_moduleHandler.catchSelectionEventMainTree(hwID);
		}
		else if (IDHandler.isPortID(hwID))
		{
			_portHandler.catchSelectionEventMainTree(hwID);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			_superdeviceHandler.catchSelectionEventMainTree(hwID);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			_deviceHandler.catchSelectionEventMainTree(hwID);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			_signalHandler.catchSelectionEventMainTree(hwID);
		}
	}

	/**
	 * Asks the level handler for the node caption; an ID of no known level gives null. delete also
	 * uses this caption in its confirmation text.
	 */
	public String createTreeNodeText(final ID hwID)
	{
		String text = null;
		if (IDHandler.isSystemID(hwID))
		{
			text = _systemHandler.createTreeNodeText();
		}
		else if (IDHandler.isCoreID(hwID))
		{
			text = _coreHandler.createTreeNodeText(hwID);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			text = _moduleHandler.createTreeNodeText(hwID);
		}
		else if (IDHandler.isPortID(hwID))
		{
			text = _portHandler.createTreeNodeText(hwID);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			text = _superdeviceHandler.createTreeNodeText(hwID);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			text = _deviceHandler.createTreeNodeText(hwID);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			text = _signalHandler.createTreeNodeText(hwID);
		}
		return text;
	}

	/**
	 * Deletes through the level handler for core, module, superdevice and device IDs only. The
	 * core handler gets no selection flag, while the others are called with true and
	 * selectParentID. System, port and signal IDs return false without any change.
	 */
	public boolean deleteResource(final ID hwID, final boolean selectParentID)
	{
		boolean removed = false;
		if (IDHandler.isCoreID(hwID))
		{
			removed = _coreHandler.delete(hwID);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			removed = _moduleHandler.delete(hwID, true, selectParentID);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			removed = _superdeviceHandler.delete(hwID, true, selectParentID);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			removed = _deviceHandler.delete(hwID, true, selectParentID);
		}
		return removed;
	}

	/**
	 * Asks the level handler for the data-sheet title; an ID of no known level gives null.
	 */
	public String createDataSheetTitleText(final ID hwID)
	{
		String text = null;
		if (IDHandler.isSystemID(hwID))
		{
			text = _systemHandler.createDataSheetTitleText();
		}
		else if (IDHandler.isCoreID(hwID))
		{
			text = _coreHandler.createDataSheetTitleText(hwID);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			text = _moduleHandler.createDataSheetTitleText(hwID);
		}
		else if (IDHandler.isPortID(hwID))
		{
			text = _portHandler.createDataSheetTitleText(hwID);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			text = _superdeviceHandler.createDataSheetTitleText(hwID);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			text = _deviceHandler.createDataSheetTitleText(hwID);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			text = _signalHandler.createDataSheetTitleText(hwID);
		}
		return text;
	}

	/**
	 * The menu is filled entirely by the level handler for the ID; nothing is added here.
	 */
	public void createPopupMenu(final TreePopupMenu menu, final ID hwID)
	{
		if (IDHandler.isSystemID(hwID))
		{
			_systemHandler.createTreePopupMenu(menu);
		}
		else if (IDHandler.isCoreID(hwID))
		{
			_coreHandler.createTreePopupMenu(menu, hwID);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			_moduleHandler.createTreePopupMenu(menu, hwID);
		}
		else if (IDHandler.isPortID(hwID))
		{
			_portHandler.createTreePopupMenu(menu, hwID);
		}
		else if (IDHandler.isSuperdeviceID(hwID))
		{
			_superdeviceHandler.createTreePopupMenu(menu, hwID);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			_deviceHandler.createTreePopupMenu(menu, hwID);
		}
		else if (IDHandler.isSignalID(hwID))
		{
			_signalHandler.createTreePopupMenu(menu, hwID);
		}
	}

	/**
	 * Core, module and superdevice tooltips are an alias read through a handler's readAlias.
	 * Signals get an HTML table of label/value rows built from fields, and other levels give null.
	 */
	public String createToolTipText(final ID hwID, final String[][] fields)
	{
		String toolTipText;
		final int idLevel = IDHandler.getLevel(hwID);
		if (IDHandler.isCoreID(hwID))
			return _coreHandler.readAlias(hwID);
		else if (IDHandler.isModuleID(hwID))
			return _moduleHandler.readAlias(hwID);
		else if (IDHandler.isSuperdeviceID(hwID))
			return _moduleHandler.readAlias(hwID);
		else if (IDHandler.isSignalID(hwID))
		{
			// A tooltip text starting with <html> is rendered as HTML by Swing, so each visible
			// field becomes one table row.
			toolTipText = "<html><TABLE border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"1\">";
			for (final String[] field : fields)
			{
				String value = field[1];
				final String fieldname = field[0];
				// Empty values are shown as "..." so the row is not left blank.
				if (value.equals(""))
					value = "...";
				final String label = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
				final boolean invisible = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "InvisibleInDataSheet"));
				final String controlType = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "ControlType");
				// Rows flagged InvisibleInDataSheet and rows whose ControlType is Seperator are
				// left out. The ControlType lookup must return non-null for every field passed in.
				if ((!invisible) && (!controlType.equals("Seperator")))
				{
					toolTipText = toolTipText + "<TR valign=\"center\" align=\"left\">";
					toolTipText = toolTipText + "<td><b>" + label + "</b>" + "</td>";
					toolTipText = toolTipText + "<TD>" + value + "</TD>";
					toolTipText = toolTipText + "</TR>";
				}
			}
			toolTipText += "</TABLE>" + "</html>";
			return toolTipText;
		}
		else
			return null;
	}

	 /**
	  * The int and boolean overloads turn the value into text with String.valueOf, e.g. 12 becomes
	  * "12" and true becomes "true". All three write through the ConfigHandler.
	  */
	 public void writeFieldData(final ID hwID, final String fieldname, final int fieldData)
	 {
		 writeFieldData(hwID, fieldname, String.valueOf(fieldData));
	 }

	 public void writeFieldData(final ID hwID, final String fieldname, final boolean fieldData)
	 {
		 writeFieldData(hwID, fieldname, String.valueOf(fieldData));
	 }

	 public void writeFieldData(final ID hwID, final String fieldname, final String fieldData)
	 {
		 _root.getConfigFileHandler().getConfigHandler().writeSingleFieldValue(hwID, fieldname, fieldData);
	 }

	 /**
	  * Turns a remote address into a configuration ID for a Dallis device or signal element. The
	  * ID starts with the given box, slot, port, device and signal numbers and superdevice 0. For
	  * signals, the port and superdevice must exist, a redundant port may replace box, slot and
	  * port, and the signal number is converted by the superdevice's group kind. Returns null
	  * wherever a required element is missing. With signalNr 0 the ID is returned without any
	  * existence check.
	  */
	 public ID createID(int boxNr, final int slotNr, final int portNr, final int dallisDeviceNr, final boolean target, final int signalNr)
	 {
		 ID newID = new ID(1, boxNr, slotNr, portNr, 0, dallisDeviceNr, signalNr);

		 // a virtual element ?
		 if ((signalNr > 0) || (dallisDeviceNr > 0))
		 {
			 // search for virtual superdevice
			 newID.setSpecLogNr(4, 1);
		 }

		 // a signal ?
		 if (signalNr > 0)
		 {
			 // search for no port ?
			 if (IDHandler.getIDPortNr(newID) == 0)
				 newID.setSpecLogNr(3, 1);

			 // If the port number was 0, it has already been set to 1 above. The port must exist
			 // in the configuration, or the element is reported as not found.
			 ID portID = IDHandler.toPortID(newID);
			 if (isExisting(portID) == false)
				 return null;

			 // If the superdevice is missing under this port, the lookup continues only for a
			 // redundant port. Box, slot and port (levels 1 to 3) are then taken from the
			 // redundant port, and the superdevice must exist there.
			 ID superdeviceID = IDHandler.toSuperdeviceID(newID);
			 if (isExisting(superdeviceID) == false)
			 {
				 if (_portHandler.isRedundant(portID) == false)
					 return null;	// element not found!

				 // search for redundancy port
				 final ID redundantPortID = _portHandler.readRedundantPort(portID);

				 // yes -> replace with old values
				 newID.setSpecLogNr(1, redundantPortID.getSpecLogNr(1));
				 newID.setSpecLogNr(2, redundantPortID.getSpecLogNr(2));
				 newID.setSpecLogNr(3, redundantPortID.getSpecLogNr(3));
				 superdeviceID = IDHandler.toSuperdeviceID(newID);
				 if (isExisting(superdeviceID) == false)
					 return null;	// element not found!
			 }
			 else if ((_portHandler.isRedundant(portID)) && (_dallisSuperdeviceHandler.isDALLISGroup(superdeviceID)) && (_dallisSuperdeviceHandler.isRedundancyPrimary(superdeviceID) == false))
			 {
				 // search for redundancy port
				 final ID redundantPortID = _portHandler.readRedundantPort(portID);

				 // yes -> replace with old values
				 newID.setSpecLogNr(1, redundantPortID.getSpecLogNr(1));
				 newID.setSpecLogNr(2, redundantPortID.getSpecLogNr(2));
				 newID.setSpecLogNr(3, redundantPortID.getSpecLogNr(3));
				 // The superdevice ID is derived again after switching ports. This branch switches
				 // when the port is redundant and its existing superdevice is a Dallis group that
				 // is not the redundancy primary.
				 superdeviceID = IDHandler.toSuperdeviceID(newID);
				 if (isExisting(superdeviceID) == false)
					 return null;	// element not found!
			 }

			 // search for RAW group ?
			 if (_rawSuperdeviceHandler.isRAWGroup(superdeviceID))
			 {
				 // search for RAW plugin server ?
				 if (_rawSuperdeviceHandler.isRawPluginServer(superdeviceID))
					 return null;	// element not found!

				 // device nr = signal nr div device count
				 int newSignalNr = signalNr;
				 newID.setSpecLogNr(6, newSignalNr);	// show device signal nr if superdevice row is selected
				 // The per-device signal count is read from the superdevice and used as a divisor
				 // below, so it must be nonzero for a RAW group.
				 final int superdeviceDeviceSignalCount = _superdeviceHandler.readDeviceSignalCount(superdeviceID);
				 final int deviceMaxChannelsIN = _superdeviceHandler.readMaxChannelsIN(superdeviceID);
				 // rest measures how far the input channel count is from a multiple of the
				 // per-device signal count, e.g. 10 inputs with 8 signals per device give rest 2.
				 final int rest = deviceMaxChannelsIN % superdeviceDeviceSignalCount;

				 int realSignalNr;
				 // target signal ?
				 if (target)
					 realSignalNr = signalNr + deviceMaxChannelsIN + (rest == 0 ? 0 : superdeviceDeviceSignalCount - rest);
				 else
					 realSignalNr = signalNr;

				 // A target signal is pushed past the inputs, rounded up to a whole device: with
				 // 10 inputs and 8 per device, target 3 becomes 3 + 10 + (8 - 2) = 19. Up to the
				 // per-device count, the element stays in device 1 with the signal number as
				 // given.
				 if (realSignalNr > superdeviceDeviceSignalCount)
				 {
					 // Continuing the example, device 19 / 8 + 1 = 3 and signal 3 % 8 = 3. The
					 // signal part comes from the original number, not from realSignalNr. A source
					 // signal 17 gives device 3, signal 1.
					 int newDeviceNr = (realSignalNr / superdeviceDeviceSignalCount) + 1;
					 newID.setSpecLogNr(5, newDeviceNr);
					 newSignalNr = newSignalNr % superdeviceDeviceSignalCount;
					 newID.setSpecLogNr(6, newSignalNr);

					 // search for signal 0 ?
					 if (newSignalNr == 0)
					 {
						 // yes -> shift
						 newSignalNr = superdeviceDeviceSignalCount;
						 // A remainder of 0 means the last signal of the previous device: source
						 // signal 16 with 8 per device first gives device 3, signal 0, which
						 // becomes device 2, signal 8.
						 newDeviceNr--;
						 newID.setSpecLogNr(5, newDeviceNr);
						 newID.setSpecLogNr(6, newSignalNr);
					 }
				 }
				 else
					 newID.setSpecLogNr(5, 1);	// device 1
			 }
			 else // search for DALLIS device
				 if (_dallisSuperdeviceHandler.isDALLISGroup(superdeviceID))
				 {
					 // In a Dallis group the device number passed in is kept. A target signal
					 // needs an existing device of a known type and is shifted by that type's
					 // input channel count. Either way, the resulting signal must exist.
					 ID deviceID = IDHandler.toDeviceID(newID);
					 int deviceChannelsIn;

					 // target signal ?
					 if (target)
					 {
						 if (isExisting(deviceID) == false)
							 return null;	 // element not found!
						 final String deviceType = _dallisDeviceHandler.readType(deviceID);
						 final DallisDeviceData dallisDeviceData = _dallisDeviceHandler.getDeviceDataByKey(deviceType);
						 if (dallisDeviceData == null)
							 return null;	 // element not found!
						 deviceChannelsIn = _dallisDeviceHandler.getChannelsIN(deviceType);
						 // e.g. target signal 2 on a device type with 4 input channels becomes
						 // signal 6.
						 int newSignalNr = signalNr + deviceChannelsIn;
						 newID.setSpecLogNr(6, newSignalNr);
					 }

					 // found signal row
					 if (isExisting(newID) == false)
						 return null;
				 }
		 }
		 // Superdevices that are neither RAW nor Dallis groups get the ID back with the signal
		 // number unchanged, without checking the signal itself.
		 return newID;
	 }

	 /**
	  * DSP-style addressing: subIndex selects the superdevice and subSubIndex the signal, and the
	  * device is fixed at 1. Port 0 is mapped to port 9 with subIndex used directly as the
	  * superdevice number. Any other port takes subIndex + 1 as the superdevice.
	  */
	 public ID createID(int boxNr, final int slotNr, final int portNr, final int subIndex, final boolean target, final int subSubIndex, final boolean subID)
	 {
		 ID newID = new ID(1, boxNr, slotNr, portNr, 0, subIndex, subSubIndex);

		 // virtual signal ?
		 newID.setSpecLogNr(5, 1);	// device
		 // e.g. port 2 with subIndex 0 gives superdevice 1, while port 0 with subIndex 3 gives
		 // port 9, superdevice 3.
		 if (portNr == 0)
		 {
		 	newID.setSpecLogNr(3, 9);	// virtual port
		 	newID.setSpecLogNr(4, subIndex);	// superdevice. subIndex behaves like an subID directly (no counting is necessary)
		 }
		 else
			 newID.setSpecLogNr(4, subIndex + 1);	// superdevice. subIndex counts from 0 (exception virtual port) to N and this value must be increased with 1!

		 // search for a signal ?
		 if (subSubIndex > 0)
		 {
			 // Port and superdevice checks, including the switch to a redundant port, work as in
			 // the other overload; there is no Dallis primary case here.
			 ID portID = IDHandler.toPortID(newID);
			 if (isExisting(portID) == false)
				 return null;

			 ID superdeviceID = IDHandler.toSuperdeviceID(newID);
			 if (isExisting(superdeviceID) == false)
			 {
				 if (_portHandler.isRedundant(portID) == false)
					 return null;	// element not found!

				 // search for redundancy port
				 final ID redundantPortID = _portHandler.readRedundantPort(portID);

				 // yes -> replace with old values
				 newID.setSpecLogNr(1, redundantPortID.getSpecLogNr(1));
				 newID.setSpecLogNr(2, redundantPortID.getSpecLogNr(2));
				 newID.setSpecLogNr(3, redundantPortID.getSpecLogNr(3));
				 superdeviceID = IDHandler.toSuperdeviceID(newID);
				 if (isExisting(superdeviceID) == false)
					 return null;	// element not found!
			 }

			 // search for DSP group ?
			 if (_dspSuperdeviceHandler.isDSPGroup(superdeviceID))
			 {
				 // Only DSP groups convert and check the signal; for other groups the ID is
				 // returned once port and superdevice are found.
				 int newSignalNr;
				 // target signal ?
				 if (target)
				 {
					 // A target signal subtracts 32 from subSubIndex and adds the device's input
					 // channel count: subSubIndex 35 with 16 inputs gives signal 19. The device
					 // must exist to read that count. A source signal keeps subSubIndex.
					 ID deviceID = IDHandler.toDeviceID(newID);
					 if (isExisting(deviceID) == false)
						 return null;	 // element not found!

					 final int outOffset = _dspDeviceHandler.readMaxChannelsIN(deviceID);
					 newSignalNr = subSubIndex - 32 + outOffset;
					 newID.setSpecLogNr(6, newSignalNr);
				 }
				 else
				 {
					 newSignalNr = subSubIndex;
					 newID.setSpecLogNr(6, newSignalNr);
				 }

				 // found signal row
				 if (isExisting(newID) == false)
					 return null;
			 }
		 }
		 // With subSubIndex 0 or below, the ID is returned without any existence check.
		 return newID;
	 }

	 /**
	  * Takes the field names stored on the tree node and keeps those whose HW table row has
	  * non-empty M-Nr, M-String and M-Format. The order follows the node's fields, and a null from
	  * any lookup also excludes the field.
	  */
	 public String[] getFieldnamesWithM(final ID hwID)
	 {
		 String m_nr, m_string, m_format;
		 final ArrayList<String> fieldnames = new ArrayList<String>();
		 final int idLevel = IDHandler.getLevel(hwID);
		 final String[][] fields = _root.getMainPanel().getTreeHandler().getNodeFields(hwID);		// get fields from tree node store
		 for (final String[] field : fields)
		 {
			 // Get field info from HW table (names and default paras)
			 final String fieldname = field[0];

			 m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
			 m_string = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-String");
			 m_format = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
			 if ((m_nr != null) && (m_string != null) && (m_format != null) && (!m_nr.equals("")) && (!m_string.equals("")) && (!m_format.equals("")))
				 fieldnames.add(fieldname);
		 }
		 final String[] str_fieldnames = new String[fieldnames.size()];
		 fieldnames.toArray(str_fieldnames);
		 return str_fieldnames;
	 }

	 /**
	  * Same three-column test as getFieldnamesWithM but without null checks, so all three lookups
	  * must return non-null.
	  */
	 public boolean hasFieldnameM(final ID hwID, final String fieldname)
	 {
		 final int idLevel = IDHandler.getLevel(hwID);
		 final String m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
		 final String m_string = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-String");
		 final String m_format = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
		 return (!m_nr.equals("") && (!m_string.equals("")) && (!m_format.equals("")));
	 }

	 /**
	  * Handles one remote parameter. It finds the field mapped to parameter number m, decodes data
	  * by the field's M-Format, and writes the value if the target ID exists. The target may
	  * differ from hwID through the M-Level column. Returns the decoded value even when nothing
	  * was written, or null when no field maps to m or its M-Nr or M-Format is empty.
	  */
	 public String storeParameter(final ID hwID, final int m, final byte[] data)
	 {
		 final int idLevel = IDHandler.getLevel(hwID);
		 final String fieldname = getFieldname4M(hwID, m);
		 int local_m;
		 String m_level, value;

		 if (fieldname != null)
		 {
			 // get fields from HW table
			 final String m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
			 final String m_format = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
			 final String m_length = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Length");
			 final String m_special = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Special");
			 final String downloadAction = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "DownloadAction");

			 if ((!m_nr.equals("")) && (!m_format.equals("")))
			 {
				 local_m = LittleHelpers.convertFromHexString(m_nr);
				 if (local_m == m)
				 {
					 m_level = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");
					 ID newID = hwID;
					 if (m_level.equals("Left"))
					 {
						 final int signalLogNumber = IDHandler.getIDSignalNr(hwID);
						 // With M-Level "Left" an odd signal number is redirected to the next even
						 // one, e.g. signal 3 goes to signal 4 while signal 4 stays. "System" uses
						 // the first core ID instead.
						 if ((signalLogNumber % 2) != 0)
							 newID = IDHandler.createNewID(hwID, 6, signalLogNumber + 1);
					 }
					 else if (m_level.equals("System"))
					 {
						 newID = _coreHandler.getFirstCoreID();
					 }

					 // Decoding uses the redirected ID, so special calculations are routed by its
					 // level. Nothing is written or downloaded for a missing ID or a null value.
					 value = getMFormattedValue(newID, fieldname, m_special, m_format, m_length, data);
					 if( isExisting(newID) && (value != null) )
					 {
						 writeFieldData(newID, fieldname, value);

						 // A true DownloadAction column lets the level handler act on the new
						 // value through triggerDownloadAction.
						 if( LittleHelpers.convertStringToBoolean(downloadAction) )
							 triggerDownloadAction(newID, fieldname, value);
					 }
					 return value;
				 }
			 }
		 }
		 return null;
	 }

	/**
	 * Only system, core, device and signal IDs are routed; other levels are ignored.
	 */
	private void triggerDownloadAction(final ID id, final String fieldname, final String value)
	{
		if (IDHandler.isSystemID(id))
		{
			_systemHandler.triggerDownloadAction(fieldname, value);
		}
		else if (IDHandler.isCoreID(id))
		{
			_coreHandler.triggerDownloadAction(id, fieldname, value);
		}
		else if (IDHandler.isDeviceID(id))
		{
			_deviceHandler.triggerDownloadAction(id, fieldname, value);
		}
		else if( IDHandler.isSignalID(id) )
		{
			_signalHandler.triggerDownloadAction(id, fieldname, value);
		}
	}

	/**
	 * Scans the HW table rows of the ID's level in order. It returns the first field whose M-Nr,
	 * read with LittleHelpers.convertFromHexString, equals m. Rows with an empty M-Nr are skipped,
	 * and null means no row maps to m.
	 */
	public String getFieldname4M(final ID hwID, final int m)
	{
		final int idName = IDHandler.getLevel(hwID);
		final int rowCount = DatabaseHandler.getHWRowCount(idName);
		for (int i = 0; i < rowCount; i++)
		{
			final String fieldname = DatabaseHandler.getHWFieldValue(idName, i, "Name");
			final String m_nr = DatabaseHandler.getHWFieldValueByKey(idName, "Name", fieldname, "M-Nr");
			if (!m_nr.equals(""))
			{
				final int local_m = LittleHelpers.convertFromHexString(m_nr);
				if (local_m == m)
					return fieldname;
			}
		}
		return null;
	}

	/**
	 * Decodes data as storeParameter does but only compares: it returns the remote value when it
	 * differs from the stored one, and null otherwise. The caller supplies fieldname and level,
	 * and no M-Level redirection is applied. The stored value must be non-null because equals is
	 * called on it.
	 */
	public String getChangedParameter(final ID hwID, final String fieldname, final int idLevel, final byte[] data)
	{
		if (fieldname != null)
		{
			final String value = readFieldData(hwID, fieldname);

			// get fields from HW table
			final String m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
			final String m_format = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
			final String m_length = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Length");
			final String m_special = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Special");

			if ((!m_nr.equals("")) && (!m_format.equals("")))
			{
				String remoteValue;

				// A null decode, possible only through the special calculation, counts as "no
				// change".
				remoteValue = getMFormattedValue(hwID, fieldname, m_special, m_format, m_length, data);
				if( remoteValue == null )
					return null;

				// search for changed value at local database ?
				if (value.equals(remoteValue))
					return null;

				return remoteValue;
			}
		}

		// fieldname for m_nr can not be assiocated
		return null;
	}

	/**
	 * A true M-Special flag hands the raw bytes to the level handler's byte-based calculation.
	 * Format "Gda" reads an int and converts it through the remote GDA handler to ID text, with -1
	 * meaning empty. Otherwise "Int" decodes 8, 16 or 32 bits and "String" decodes text of
	 * M-Length bytes. Unknown formats or lengths give the empty string.
	 */
	public String getMFormattedValue(final ID hwID, final String fieldname, final String m_special, final String m_format, final String m_length, final byte[] data)
	{
		String remoteValue = "";
		if (LittleHelpers.convertStringToBoolean(m_special))
			remoteValue = calcParameterSpecial(hwID, fieldname, data);
		else if (m_format.equals("Gda"))
		{
			final int gda = NetByteCon.toInt(data);
			if (gda == -1)
				remoteValue = "";
			else
				remoteValue = IDHandler.convertID2Text(_root.getRemoteHandler().getGDAHandler().convert2ID(gda));
		}
		else
		{
			// Parsed before the format is tested, so M-Length must be an integer for every field
			// that is neither special nor Gda.
			final int length = Integer.parseInt(m_length);
			if (m_format.equals("Int"))
			{
				if (length == 8)
				{
					// An 8-bit value uses only the first byte, masked to 0..255, e.g. byte 0xFF
					// gives "255".
					final int val = (int) (data[0] & 0xff);
					remoteValue = Integer.toString(val);
				}
				else if (length == 16)
					remoteValue = String.valueOf(NetByteCon.toShort(data));
				if (length == 32)
					remoteValue = String.valueOf(NetByteCon.toInt(data));
			}
			else if (m_format.equals("String"))
				remoteValue = convertStringfromData(data, length);
		}
		// A null from the special calculation stays null for the caller.
		return remoteValue != null ? remoteValue.trim() : null;
	}

	/**
	 * A length of -1 means the whole array, and a larger length is cut to the array size. Copying
	 * stops at the first zero byte, but the buffer keeps the full length. The zero bytes left at
	 * the end become NUL characters, which the trim in getMFormattedValue removes.
	 */
	public String convertStringfromData(final byte[] data, int length)
	{
		if (length == -1)
			length = data.length;

		// string length at max. with size of data array
		if (length > data.length)
			length = data.length;

		// copy data bytes up to the first zero byte
		final byte[] bytes = new byte[length];
		int i;
		for (i = 0; i < length; i++)
		{
			if (data[i] == 0)
				break;
			else
				bytes[i] = data[i];
		}
		String value = "";
		try
		{
			// ISO-8859-15 maps each byte to one character; if the charset is not supported, the
			// exception is swallowed and the empty string is returned.
			value = new String(bytes, "ISO-8859-15");
		}
		catch (final UnsupportedEncodingException ex)
		{}
		return value;
	}

	/**
	 * Byte-based special calculation used by getMFormattedValue. Module and port IDs give null,
	 * which getMFormattedValue passes on as null.
	 */
	private String calcParameterSpecial(final ID hwID, final String fieldname, final byte[] data)
	{
		if (IDHandler.isSystemID(hwID))
			return _systemHandler.calcParameterSpecial(fieldname, data);
		else if (IDHandler.isCoreID(hwID))
			return _coreHandler.calcParameterSpecial(hwID, fieldname, data);
		else if (IDHandler.isSuperdeviceID(hwID))
			return _superdeviceHandler.calcParameterSpecial(hwID, fieldname, data);
		else if (IDHandler.isDeviceID(hwID))
			return _deviceHandler.calcParameterSpecial(hwID, fieldname, data);
		else if (IDHandler.isSignalID(hwID))
			return _signalHandler.calcParameterSpecial(hwID, fieldname, data);
		else
			return null;
	}

	/**
	 * Device IDs give null on purpose, as does an ID of no known level; the other levels delegate
	 * to their handler.
	 */
	public String createFieldData(final ID hwID, final String fieldname)
	{
		if (IDHandler.isSystemID(hwID))
			return _systemHandler.createFieldData(hwID, fieldname);
		else if (IDHandler.isCoreID(hwID))
			return _coreHandler.createFieldData(hwID, fieldname);
		else if (IDHandler.isModuleID(hwID))
			return _moduleHandler.createFieldData(hwID, fieldname);
		else if (IDHandler.isPortID(hwID))
			return _portHandler.createFieldData(hwID, fieldname);
		else if (IDHandler.isSuperdeviceID(hwID))
			return _superdeviceHandler.createFieldData(hwID, fieldname);
		else if (IDHandler.isDeviceID(hwID))
			return null;
		else if (IDHandler.isSignalID(hwID))
			return _signalHandler.createFieldData(hwID, fieldname);
		return null;
	}

	/**
	 * Applies a remote availability state to the tree. It colours the node, expands it for
	 * STATUS_UNAVAILABLE, repaints and logs a message with the qualified text. Modules, and
	 * devices in a Dallis group, are then refreshed in the graphic view under their core or
	 * superdevice.
	 */
	public void storeHWAvailabilityState(final ID hwID, final int state)
	{
		// get correct color and set it at the tree node
		Color color = Colors.TREENODE_DEFAULT_COLOR;

		// get correct color
		if (state == CommonHWHandler.STATUS_AVAILABLE)
			color = Colors.HARDWARE_STATUS_AVAILABLE;
		else if (state == CommonHWHandler.STATUS_UNAVAILABLE)
		{
			color = Colors.HARDWARE_STATUS_UNAVAILABLE;

			// Unavailable Resource must be visible to show which resource is not available!
			_root.getMainPanel().getTreeHandler().setNodeExpanded(hwID, true);
		}
		else if (state == CommonHWHandler.STATUS_HOSTING_DEVICE_UNAVAILABLE)
		{
			color = Colors.HARDWARE_STATUS_HOSTING_DEVICE_UNAVAILABLE;
		}

		// set tree node
		_root.getMainPanel().getTreeHandler().setNodeColor(hwID, color);

		// refresh tree view
		_root.getMainPanel().getTreeHandler().repaint();

		// log state to remote log
		// state 0=available, state 1=not available, state 2=device not available
		if (state == 0)
		{
			_root.getMainPanel().getRemoteLog().showMessageOk("Received hardware available from remote host! " + getQualifiedHWText(hwID, true));
		}
		else if (state == 1)
		{
			_root.getMainPanel().getRemoteLog().showMessageAttention("Received hardware unavailable from remote host! " + getQualifiedHWText(hwID, true));
		}
		else if (state == 2)
		{
			_root.getMainPanel().getRemoteLog().showMessageAttention("Received hosting device unavailable from remote host! " + getQualifiedHWText(hwID, true));
		}

		// update UI
		if (IDHandler.isModuleID(hwID))
		{
			final ID parentID = IDHandler.toCoreID(hwID);
			_root.getMainPanel().updateSlotinGraphicView(parentID, hwID);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
			if (_dallisSuperdeviceHandler.isDALLISGroup(superdeviceID))
			{
				final ID parentID = IDHandler.toSuperdeviceID(hwID);
				_root.getMainPanel().updateSlotinGraphicView(parentID, hwID);
			}
		}
	}

	 /**
	  * Pastes into the currently selected tree node.
	  */
	 public void pasteHWRes()
	 {
		 final MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		 final ID selectedNodeID = treeHandler.getSelectedNodeID();
		 pasteHWRes(selectedNodeID);
	 }

	 public void pasteHWRes(final ID newParentID)
	 {
		 // The flag brackets the paste; only a port parent leads to any action, a superdevice
		 // paste through the superdevice handler.
		 _isPasting = true;
		 if (IDHandler.isPortID(newParentID))
			 _superdeviceHandler.pasteSuperdevice(newParentID);
		 _isPasting = false;
	 }

	 public void copyHWRes()
	 {
		 final MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		 final ID selectedNodeID = treeHandler.getSelectedNodeID();
		 copyHWRes(selectedNodeID);
	 }

	 /**
	  * Copying only records the ID in the clipboard; nothing is duplicated until a paste.
	  */
	 public void copyHWRes(final ID id)
	 {
		 setCopyCutID(id, false);
	 }

	 public void cutHWRes()
	 {
		 final MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		 final ID selectedNodeID = treeHandler.getSelectedNodeID();
		 cutHWRes(selectedNodeID);
	 }

	 public void cutHWRes(final ID id)
	 {
		 setCopyCutID(id, true);
	 }

	 /**
	  * Reports signals that share one value in the given field. The first pass reads that field
	  * for every level-6 (signal) ID, and the second groups equal values with getDoubleFieldIDs.
	  * Groups of two or more IDs are shown in a DoubleFieldValuesCheckerFrame and true is
	  * returned. With no group, an optional status message appears and false is returned.
	  * Collection stops at 256 groups.
	  */
	 public boolean findFieldDoubleExistance(final String fieldname, final boolean showMessage, final boolean closeProgressMonitor)
	 {
		 final ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();

		 // check all signal resource fields for double fieldvalues
		 final ID[] signalIDs = cfh.getLevelIDs(6);

		 // field values of all signals
		 final String[] values = new String[signalIDs.length];
		 int size = signalIDs.length;

		 // read values
		 final ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
		 pm.init(TEXT_PROGRESS_CHECK_READ_VALUES, size, false);
		 for (int i = 0; i < signalIDs.length; i++)
		 {
			 pm.increaseValue();
			 values[i] = cfh.readSingleFieldValue(signalIDs[i], fieldname);
		 }

		 // search for double values
		 final ArrayList<ArrayList> doubleEntries = new ArrayList<ArrayList>();
		 pm.init(TEXT_PROGRESS_CHECK_DOUBLE_FIELD_EXISTANCE, size, false);
		 final int maxDisplaySize = 0x100;
		 boolean oversized = false;
		 int counter = 0;
		 // i and counter move together, so each group search starts at the current index. Slots
		 // already grouped are nulled in place and skipped here. With values A, B, A, A, index 0
		 // yields the group 0, 2, 3, while index 1 finds B alone and yields nothing.
		 for (int i = 0; i < signalIDs.length; i++)
		 {
			 pm.increaseValue();
			 if (signalIDs[i] != null)
			 {
				 final String originValue = values[i];
				 final ArrayList<ID> doubleIDs = getDoubleFieldIDs(signalIDs, values, originValue, counter);
				 if (doubleIDs != null)
				 {
					 final ArrayList entry = new ArrayList();
					 entry.add(originValue);
					 entry.add(doubleIDs);
					 doubleEntries.add(entry);

					 // over entry count limit
					 if (doubleEntries.size() >= maxDisplaySize)
					 {
						 oversized = true;
						 break;
					 }
				 }
			 }
			 counter++;
		 }

		 // With closeProgressMonitor false, the progress bar is left for the caller to clear.
		 if (closeProgressMonitor)
			 pm.clear();

		 // no entry found ?
		 if (doubleEntries.size() == 0)
		 {
			 if (showMessage)
				 _root.getMainPanel().getStatusBarHandler().showMessageInfo(TEXT_INFO_CHECK_NO_DOUBLE_ENTRIES);
			 return false;
		 }
		 else
		 {
			 final DoubleFieldValuesCheckerFrame cf = new DoubleFieldValuesCheckerFrame(_root.getMainPanel());
			 int max = doubleEntries.size();
			 // When the limit is hit, the warning is shown whatever showMessage says, and the
			 // frame title gets the displayed range.
			 if (oversized)
			 {
				 _root.getMainPanel().getStatusBarHandler().showMessageAttention(TEXT_INFO_CHECK_TOO_MUCH_DOUBLE_ENTRIES);
				 cf.setTitle(cf.getTitle() + " (0 - " + maxDisplaySize + ")");
				 max = maxDisplaySize;
			 }

			 for (int i = 0; i < max; i++)
			 {
				 final ArrayList entry = doubleEntries.get(i);
				 final String originValue = (String) entry.get(0);
				 final ArrayList<ID> doubleIDs = (ArrayList<ID>) entry.get(1);

				 // addEntry takes a name list parallel to the IDs, so the same field name is
				 // repeated once per duplicate ID.
				 final ArrayList<String> fieldnames = new ArrayList<String>();
				 for (final ID doubleID : doubleIDs)
					 fieldnames.add(fieldname);
				 // A group with more than 256 IDs is passed with the limit through the
				 // four-argument addEntry.
				 if (doubleIDs.size() > maxDisplaySize)
					 cf.addEntry(originValue, doubleIDs, fieldnames, maxDisplaySize);
				 else
					 cf.addEntry(originValue, doubleIDs, fieldnames);
			 }
			 // The count shown is the number of groups collected, at most 256.
			 cf.setEntryCountStatusBar(doubleEntries.size());
			 cf.display();
			 return true;
		 }
	 }

	 /**
	  * Collects every ID from index counter onward whose value equals fieldValue. Both the ID slot
	  * and the value slot of each match are nulled, including the starting one, so the caller's
	  * arrays change. Returns the list only when it holds more than one ID; otherwise it returns
	  * null. A null fieldValue matches nothing.
	  */
	 private static ArrayList<ID> getDoubleFieldIDs(final ID[] IDs, final String[] values, final String fieldValue, final int counter)
	 {
		 final ArrayList<ID> doubleIDs = new ArrayList<ID>();
		 for (int i = counter; i < IDs.length; i++)
		 {
			 final String actualFieldvalue = values[i];
			 if ((actualFieldvalue != null) && (actualFieldvalue.equals(fieldValue)))
			 {
				 doubleIDs.add(IDs[i]);
				 IDs[i] = null;
				 values[i] = null;
			 }
		 }
		 if (doubleIDs.size() > 1)
			 return doubleIDs;
		 else
			 return null;
	 }

	 /**
	  * Integer variant: scans the whole array and adds every match to badIDs, even a lone one. It
	  * returns the matches only when there are two or more. Each values element is unboxed, so
	  * none may be null. Nothing is nulled, so the same group is found again for each of its
	  * members.
	  */
	 public ArrayList<ID>  getDoubleFieldIDs(final ID[] IDs, final Integer[] values, final ArrayList<ID> badIDs, final int fieldValue)
	 {
		 final ArrayList<ID> doubleIDs = new ArrayList<ID>();
		 for (int i = 0; i < IDs.length; i++)
		 {
			 final int actualFieldvalue = values[i];
			 if (actualFieldvalue == fieldValue)
			 {
				 badIDs.add(IDs[i]);
				 doubleIDs.add(IDs[i]);
			 }
		 }
		 if (doubleIDs.size() > 1)
			 return doubleIDs;
		 else
			 return null;
	 }

	 // Popup menu
	 public void createPopupMenuPartCopyCut(final TreePopupMenu menu)
	 {
		 // Copy and cut items both take their enabled state from the browser bar's copy button.
		 // Their captions use the selected node's text, so a node must be selected.
		 final CustomTreeNode selectedNode = _root.getMainPanel().getTreeHandler().getSelectedNode();
		 final String text = selectedNode.getText();

		 final boolean copyOK = _root.getMainPanel().getBrowserBarHandler().isButtonEnabled("Copy hardware resource");
		 Icon iconCopy = LittleHelpers.getIconFromJar(menu, CommonHWHandler.DIR_IMG_POPUPMENU, CommonHWHandler.FILENAME_IMG_EDIT_COPY);
		 final MenuItem menuItemCopy = menu.addMenuItem(TEXT_COPY + ' ' + text, CommonHWHandler.ACTION_COPY, "", iconCopy);
		 menuItemCopy.setEnabled(copyOK);

		 iconCopy = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_CUT);
		 final MenuItem menuItemCut = menu.addMenuItem(TEXT_CUT + ' ' + text, CommonHWHandler.ACTION_CUT, "", iconCopy);
		 menuItemCut.setEnabled(copyOK);
	 }

	 public MenuItem createPopupMenuPartPaste(final TreePopupMenu menu, final boolean enabled)
	 {
		 // The caption names the clipboard resource by its tree node text, e.g. "Paste " plus that
		 // text.
		 final Icon iconPaste = LittleHelpers.getIconFromJar(menu, CommonHWHandler.DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_PASTE);
		 final ID copiedID = getCopiedID();
		 final String nodeText = _root.getMainPanel().getTreeHandler().getNodeText(copiedID);
		 final MenuItem menuItem = menu.addMenuItem(TEXT_PASTE + ' ' + nodeText, CommonHWHandler.ACTION_PASTE, "", iconPaste);
		 menuItem.setEnabled(enabled);
		 return menuItem;
	 }

	 public MenuItem createPopupMenuPartPaste(final TreePopupMenu menu)
	 {
		 // Enabled state follows the browser bar's paste button.
		 final boolean pasteOK = _root.getMainPanel().getBrowserBarHandler().isButtonEnabled("Paste hardware resource");
		 return createPopupMenuPartPaste(menu, pasteOK);
	 }

	 public MenuItem createPopupMenuPartHWDelete(final TreePopupMenu menu)
	 {
		 // Enabled state follows the browser bar's delete button; the caption uses the selected
		 // node's text.
		 final boolean deleteOK = _root.getMainPanel().getBrowserBarHandler().isButtonEnabled("Delete hardware resource");
		 return createPopupMenuPartHWDelete(menu, deleteOK);
	 }

	 private MenuItem createPopupMenuPartHWDelete(final TreePopupMenu menu, final boolean deleteOK)
	 {
		 final Icon iconDelete = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_DELETE);
		 final CustomTreeNode selectedNode = _root.getMainPanel().getTreeHandler().getSelectedNode();
		 final String text = selectedNode.getText();
		 final MenuItem menuItem = menu.addMenuItem(TEXT_DELETE + ' ' + text, CommonHWHandler.ACTION_DELETE, "", iconDelete);
		 menuItem.setEnabled(deleteOK);
		 return menuItem;
	 }

	 public MenuItem createPopupMenuPartHWCreate(final TreePopupMenu menu, final String itemText, final String key)
	 {
		 // key is attached as the item's third argument, where the copy, cut, paste and delete
		 // items pass an empty string.
		 return menu.addMenuItem(TEXT_CREATE + ' ' + itemText, CommonHWHandler.ACTION_CREATE, key);
	 }

	/**
	 * Writes the value only when no duplicate is found in the mapping table. Otherwise the data
	 * sheet shows an error and the stored value stays unchanged.
	 */
	public void checkDataSheetMappingTable(final ID hwID, final String fieldname, final String value)
	{
		// check mapping table entry
		final boolean mapDoubles = checkMappingTableEntryforDoubles(hwID, fieldname, value);
		if (mapDoubles)
		{
			_root.getMainPanel().getInternalFrameHandler().getDataSheetFrame().showStatusMessageError(TEXT_MAPPING_TABLE_DOUBLE);
		}
		else
		{
			writeFieldData(hwID, fieldname, value);
		}
	}

	/**
	 * Collects the two values the core handler reads for the mapping table named by fieldname,
	 * then that table's field from every signal. For an input signal only input signals count, and
	 * for an output signal only output signals. Any non-empty collected value equal to the new one
	 * counts as a duplicate.
	 */
	private boolean checkMappingTableEntryforDoubles(final ID hwID, String fieldname, final String value)
	{
		boolean isInSignal = false;
		boolean isOutSignal = false;
		if (IDHandler.isSignalID(hwID))
		{
			isInSignal = _signalHandler.isIn(hwID);
			isOutSignal = _signalHandler.isOut(hwID);
		}
		final ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();

		// Required field exists only in signals therefore count only signals!
		final ID[] signalIDs = cfh.getLevelIDs(6);

		// values of all signals plus the two reserved mapping table values of the core
		String[] values = new String[signalIDs.length + 2];

		// calculate mapping table no
		final ID coreID = IDHandler.toCoreID(hwID);
		// The table number is derived from the given field name, and the field read from each
		// signal is rebuilt from that number, so fieldname is reassigned below.
		final int mappingTableNr = _signalHandler.getMappingTableNrFromFieldname(fieldname);
		values[0] = _coreHandler.readMappingTableSignalNo(coreID, mappingTableNr);
		values[1] = _coreHandler.readMappingTableSignalUnknown(coreID, mappingTableNr);

		// calc field name to read
		fieldname = _signalHandler.createMappingTableFieldname(mappingTableNr);

		for (int i = 0; i < signalIDs.length; i++)
		{
			if(isInSignal && !_signalHandler.isIn(signalIDs[i]) )
				values[i+2] = "";
			else if( isOutSignal && !_signalHandler.isOut(signalIDs[i]) )
				values[i+2] = "";
			else
				values[i+2] = cfh.readSingleFieldValue(signalIDs[i], fieldname);
		}

		int counter = 0;
		// Values are compared as integers from DecimalHexTextField.convertFieldvalue2Int, so
		// different texts giving the same number count as equal. Every collected value must be
		// non-null, since equals is called on it.
		for( final String val : values )
			if( !val.equals("") )
				if (DecimalHexTextField.convertFieldvalue2Int(val) == DecimalHexTextField.convertFieldvalue2Int(value) )
					counter++;

		if (counter > 0)
			return true;
		else
			return false;
	}

	public void clearAllHWAvailabilityStatus4Ports()
	{
		// Resets every port node to the default tree colour. Each level-3 ID in the configuration
		// must have a tree node, because findNode's result is used directly.
		final ID[] allIDs = _root.getConfigFileHandler().getConfigHandler().getLevelIDs(3);

		for (final ID id : allIDs)
			_root.getMainPanel().getTreeHandler().findNode(id).setColor(Colors.TREENODE_DEFAULT_COLOR);
	}

	public void processCompleteUploadConfig()
	{
		// Passes the end of a complete configuration upload on to the superdevice handler.
		_superdeviceHandler.processCompleteUploadConfig();
	}

	public CommonSystemHandler			getSystemHandler()				{	return(_systemHandler);				}
	public CommonCoreHandler			getCoreHandler()				{	return(_coreHandler);				}
	public CommonModuleHandler			getModuleHandler()				{	return(_moduleHandler);				}
	public CommonPortHandler			getPortHandler()				{	return(_portHandler);				}

	public CommonSuperdeviceHandler		getSuperdeviceHandler()			{	return(_superdeviceHandler);		}
	public DallisSuperdeviceHandler 	getDallisSuperdeviceHandler()	{	return(_dallisSuperdeviceHandler);	}
	public RawSuperdeviceHandler 		getRawSuperdeviceHandler()		{	return(_rawSuperdeviceHandler);		}
	public DSPSuperdeviceHandler		getDspSuperdeviceHandler()		{   return(_dspSuperdeviceHandler);		}

	public CommonDeviceHandler			getDeviceHandler()				{	return(_deviceHandler);				}
	public DallisDeviceHandler			getDallisDeviceHandler()		{   return(_dallisDeviceHandler);		}
	public RawDeviceHandler				getRawDeviceHandler()			{   return(_rawDeviceHandler);			}
	public DSPDeviceHandler				getDspDeviceHandler()			{   return(_dspDeviceHandler);			}

	public CommonSignalHandler			getSignalHandler()				{   return(_signalHandler);				}
	public DallisSignalHandler			getDallisSignalHandler()		{   return(_dallisSignalHandler);		}
	public RawSignalHandler				getRawSignalHandler()			{   return(_rawSignalHandler);			}
	public DSPSignalHandler				getDspSignalHandler()			{   return(_dspSignalHandler);			}

	public Root							getRoot()						{	return(_root);						}

	public static HashMap<String, CommonHardwareData> createKeyBasedHashMapOfHardwareDataTable(final CommonHardwareData[] commonHardwareData)
	{
		// Indexes hardware data by getKey. With duplicate keys the later array element wins,
		// because HashMap.put replaces the earlier mapping.
		HashMap<String, CommonHardwareData> hashMap = new HashMap<String, CommonHardwareData>();
		for (CommonHardwareData hardwareData : commonHardwareData)
			hashMap.put(hardwareData.getKey(), hardwareData);
		return hashMap;
	}
}
