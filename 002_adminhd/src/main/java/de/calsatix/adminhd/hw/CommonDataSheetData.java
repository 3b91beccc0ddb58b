package de.calsatix.adminhd.hw;

import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;

/**
 * This data class defines all necessary data to fill/create/evaluate internal
 * data sheet.
 */
public class CommonDataSheetData {
	
	private String _name;

	private String _label;

	/**
	 * The array reference is stored as passed and handed out again by getRepertoireData(), so
	 * changes to the array's contents by the caller or a reader are visible here.
	 */
	private CommonRepertoireData[] _repertoireData;

	private CommonHWHandler.HWLevel _repertoireLevel1;

	private String _repertoireKey1;

	private CommonHWHandler.HWLevel _repertoireLevel2;

	private String _repertoireKey2;

	private CommonHWHandler.HWLevel _repertoireLevel3;

	private String _repertoireKey3;

	private CommonHWHandler.HWLevel _repertoireLevel4;

	private String _repertoireKey4;

	/**
	 * The six differentiator slots are filled from slot 1 upward by every shorter constructor.
	 * Unused higher slots stay null, so readers must treat a null level as the end of the
	 * differentiators.
	 */
	private CommonHWHandler.HWLevel _diffParaLevel1;

	private String _diffParaField1;

	private String _diffParaValue1;

	private CommonHWHandler.HWLevel _diffParaLevel2;

	private String _diffParaField2;

	private String _diffParaValue2;

	private CommonHWHandler.HWLevel _diffParaLevel3;

	private String _diffParaField3;

	private String _diffParaValue3;

	private CommonHWHandler.HWLevel _diffParaLevel4;

	private String _diffParaField4;

	private String _diffParaValue4;

	private CommonHWHandler.HWLevel _diffParaLevel5;

	private String _diffParaField5;

	private String _diffParaValue5;

	private CommonHWHandler.HWLevel _diffParaLevel6;

	private String _diffParaField6;

	private String _diffParaValue6;

	private String _tab;

	private String _inheritLevel;

	private String _inheritField;

	private String _specialData;

	private String _defaultValue;

	private boolean _specialField;

	private DataSheet.ControlType _controlType;

	private String _description;

	private boolean _refreshData;

	private boolean _fireEvent;

	/**
	 * Every constructor except the four that take these two flags explicitly fixes them to false
	 * and true. That means the entry does not exist in the connect manager and is invisible there.
	 */
	private boolean _existsInConnectManager;
	/**
	 * The field name keeps its own spelling; the constructor parameter feeding it is spelled
	 * invisibleInConnectManager.
	 */
	private boolean _invisbleInConnectManager;
	private boolean _invisibleInDataSheet;
	
	/**
	 * Set to -1 by every constructor that takes no system parameter data, together with a null TCL
	 * string, a null format and a length of 0. Treat -1 as the marker for an entry without a
	 * system parameter.
	 */
	private int _systemParameterMNr;
	private String _systemParameterTclString;
	private DataSheet.ControlFormat _systemParameterFormat;
	private int _systemParameterLength;
	private CommonHWHandler.HWLevel _parameterLevel;
	private boolean _parameterSpecialTreatment;
	private boolean _query;
	private boolean _send;
	private boolean _coldstart;
	private boolean _last;
	private boolean _triggerDownloadAction;

	/**
	 * Never called by the public constructors.
	 */
	private CommonDataSheetData() {

	}

	/**
	 * Ctor with all properties
	 * 
	 * @param name
	 * @param label
	 * @param repertoireData
	 * @param repertoireLevel1
	 * @param repertoireKey1
	 * @param repertoireLevel2
	 * @param repertoireKey2
	 * @param repertoireLevel3
	 * @param repertoireKey3
	 * @param repertoireLevel4
	 * @param repertoireKey4
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param diffParaLevel3
	 * @param diffParaField3
	 * @param diffParaValue3
	 * @param diffParaLevel4
	 * @param diffParaField4
	 * @param diffParaValue4
	 * @param diffParaLevel5
	 * @param diffParaField5
	 * @param diffParaValue5
	 * @param diffParaLevel6
	 * @param diffParaField6
	 * @param diffParaValue6
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param existsInConnectManager
	 * @param invisibleInConnectManager
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterLevel
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonRepertoireData[] repertoireData,
			CommonHWHandler.HWLevel repertoireLevel1, String repertoireKey1,
			CommonHWHandler.HWLevel repertoireLevel2, String repertoireKey2,
			CommonHWHandler.HWLevel repertoireLevel3, String repertoireKey3,
			CommonHWHandler.HWLevel repertoireLevel4, String repertoireKey4,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			CommonHWHandler.HWLevel diffParaLevel5, String diffParaField5,
			String diffParaValue5, CommonHWHandler.HWLevel diffParaLevel6,
			String diffParaField6, String diffParaValue6, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,	boolean existsInConnectManager, boolean invisibleInConnectManager,
			int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		// Full constructor and the single place where fields are assigned. Its parameter order is
		// the contract for every this(...) call in the class, so inserting or reordering a
		// parameter means recounting the positional null runs in all of them. Note that here
		// invisibleInDataSheet comes before existsInConnectManager, while the fields are declared
		// in the other order.
		_name = name;
		_label = label;
		// Stored by reference; a null array is allowed and is what all non-repertoire constructors
		// pass.
		_repertoireData = repertoireData;

		_repertoireLevel1 = repertoireLevel1;
		_repertoireKey1 = repertoireKey1;

		_repertoireLevel2 = repertoireLevel2;
		_repertoireKey2 = repertoireKey2;

		_repertoireLevel3 = repertoireLevel3;
		_repertoireKey3 = repertoireKey3;

		_repertoireLevel4 = repertoireLevel4;
		_repertoireKey4 = repertoireKey4;
		
		_diffParaLevel1 = diffParaLevel1;
		_diffParaField1 = diffParaField1;
		_diffParaValue1 = diffParaValue1;

		_diffParaLevel2 = diffParaLevel2;
		_diffParaField2 = diffParaField2;
		_diffParaValue2 = diffParaValue2;

		_diffParaLevel3 = diffParaLevel3;
		_diffParaField3 = diffParaField3;
		_diffParaValue3 = diffParaValue3;

		_diffParaLevel4 = diffParaLevel4;
		_diffParaField4 = diffParaField4;
		_diffParaValue4 = diffParaValue4;

		_diffParaLevel5 = diffParaLevel5;
		_diffParaField5 = diffParaField5;
		_diffParaValue5 = diffParaValue5;

		_diffParaLevel6 = diffParaLevel6;
		_diffParaField6 = diffParaField6;
		_diffParaValue6 = diffParaValue6;

		_tab = tab;

		_inheritLevel = inheritLevel;
		_inheritField = inheritField;

		_specialData = specialData;
		_defaultValue = defaultValue;
		_specialField = specialField;
		_controlType = controlType;
		_description = description;
		_refreshData = refreshData;
		_fireEvent = fireEvent;
		// The two connect manager flags sit next to each other in the argument list and are both
		// boolean. Swapping them at a call site compiles silently.
		_existsInConnectManager = existsInConnectManager;
		_invisbleInConnectManager = invisibleInConnectManager;
		_invisibleInDataSheet = invisibleInDataSheet;

		_systemParameterMNr = systemParameterMNr;
		_systemParameterTclString = systemParameterTclString;
		_systemParameterFormat = systemParameterFormat;
		_systemParameterLength = systemParameterLength;
		_parameterLevel = parameterLevel;
		_parameterSpecialTreatment = parameterSpecialTreatment;
		_query = query;
		_send = send;
		_coldstart = coldstart;
		_last = last;
		_triggerDownloadAction = triggerDownloadAction;
	}

	/**
	 * ctor without parameters for hardware/module versions
	 * 
	 * @param name
	 * @param label
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		// Delegation with no repertoire data and no differentiators. Counting after label, the
		// nine nulls are repertoireData plus the four level/key pairs, and the eighteen nulls are
		// the six differentiator triples. The connect manager flags are fixed to false/true.
		this(name, label, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, tab,
				inheritLevel, inheritField, specialData, defaultValue,
				specialField, controlType, description, refreshData, fireEvent,
				invisibleInDataSheet,	false, true, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,	query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * Ctor without parameter level definition for repertoire versions
	 * @param name
	 * @param label
	 * @param repertoireData
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonRepertoireData[] repertoireData, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		// Same as the hardware variant but keeps repertoireData. Only the eight repertoire
		// level/key slots and the eighteen differentiator slots become null.
		this(name, label, repertoireData, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, tab,
				inheritLevel, inheritField, specialData, defaultValue,
				specialField, controlType, description, refreshData, fireEvent,
				invisibleInDataSheet, false, true, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength, parameterLevel,
				parameterSpecialTreatment, query, send, coldstart, last, 
				triggerDownloadAction);
	}
	
	/**
	 * Ctor without parameter for system pages
	 * @param name
	 * @param label
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 */
	public CommonDataSheetData(String name, String label, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet) {
		// System page entry: besides the null hierarchy data, the system parameter block takes the
		// empty defaults. These are MNr -1, no TCL string, no format, length 0, no parameter
		// level, and all six trailing flags false.
		this(name, label, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, tab,
				inheritLevel, inheritField, specialData, defaultValue,
				specialField, controlType, description, refreshData, fireEvent,
				invisibleInDataSheet,	false, true, 
				-1, null, null, 0,  null, false, false, false, false, false, false);
	}

	/**
	 * Ctor for hardware/module versions with hierarchy definitions up to level 3 
	 *  
	 * @param name
	 * @param label
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param diffParaLevel3
	 * @param diffParaField3
	 * @param diffParaValue3
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, String tab, String inheritLevel,
			String inheritField, String specialData, String defaultValue,
			boolean specialField, DataSheet.ControlType controlType,
			String description, boolean refreshData, boolean fireEvent,
			boolean invisibleInDataSheet, 
			int systemParameterMNr, 
			String systemParameterTclString, 
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, 
			boolean coldstart, boolean last, 
			boolean triggerDownloadAction) {
		// The first three differentiator triples are passed through. Slots 4 to 6 (nine values)
		// are null.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, null, null, null, null, null, null, null, null,
				null, tab, inheritLevel, inheritField, specialData,
				defaultValue, specialField, controlType, description,
				refreshData, fireEvent, invisibleInDataSheet,	false, true,
				systemParameterMNr,
				systemParameterTclString,
				systemParameterFormat,
				systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * Ctor for hardware/module versions with hierarchy definitions up to level 2 
	 * 
	 * @param name
	 * @param label
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat   systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment, 
			boolean query, boolean send, boolean coldstart, boolean last, 
			boolean triggerDownloadAction) {
		// Only differentiators 1 and 2 are passed through. The twelve nulls that follow clear
		// slots 3 to 6.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, null, null, null, null, null,
				null, null, null, null, null, null, null, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet,	false, true,
				systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * Ctor for repertoire versions with hierarchy definitions up to level 2
	 * 
	 * @param name
	 * @param label
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param repertoireData
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonRepertoireData[] repertoireData, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		
		// The repertoire data is kept but its level/key pairs are null. Differentiators 1 and 2
		// are passed, and slots 3 to 6 are null.
		this(name, label, repertoireData, null, null, null, null, null, null,
				null, null, diffParaLevel1, diffParaField1, diffParaValue1, 
				diffParaLevel2,	diffParaField2, diffParaValue2, 
				null, null, null, null, null, null, null, null, null, null, 
				null,	null, tab, inheritLevel, inheritField, specialData,	
				defaultValue, specialField, controlType, description, refreshData, 
				fireEvent, invisibleInDataSheet,	false, true,
				systemParameterMNr,	systemParameterTclString, systemParameterFormat, 
				systemParameterLength, parameterLevel, parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * Ctor for hardware/module versions without any repertoire data
	 * @param name
	 * @param label
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param diffParaLevel3
	 * @param diffParaField3
	 * @param diffParaValue3
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, String tab, String inheritLevel,
			String inheritField, String specialData, String defaultValue,
			boolean specialField, DataSheet.ControlType controlType,
			String description, boolean refreshData, boolean fireEvent,
			boolean invisibleInDataSheet) {

		// Three differentiators with the empty system parameter defaults (MNr -1, length 0, all
		// flags false).
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, null, null, null, null, null, null, null, null,
				null, tab, inheritLevel, inheritField, specialData,
				defaultValue, specialField, controlType, description,
				refreshData, fireEvent, invisibleInDataSheet, false, true, 
				-1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor for hardware/module versions without any repertoire data and with
	 * hierarchy definitions up to level 2
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet) {
		// Two differentiators with the empty system parameter defaults.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, null, null, null, null, null,
				null, null, null, null, null, null, null, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet, false, true,
				-1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor for hardware/module versions without any repertoire data and with
	 * hierarchy definitions up to level 4
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet) {
		// Four differentiators. Slots 5 and 6 (six values) are null, and the system parameter
		// block uses the empty defaults.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4,
				null, null, null, null, null, null, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet, false, true,
				-1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor only with data sheet properties
	 * 
	 * @param name
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param systemControlType
	 *            new object property
	 */
	public CommonDataSheetData(String name, String tab,
			DataSheet.ControlType systemControlType) {
		// The minimal visible entry: only name, tab and control type are set. label, inherit data,
		// special data, default value and description stay null. refreshData, fireEvent and
		// invisibleInDataSheet are all false.
		this(name, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, tab, null,
				null, null, null, false, systemControlType, null, 
				false, false, false, false, true, -1, null, null, 0, null, 
				false, false, false, false, false, false);
	}

	/**
	 * Ctor for hardware/module versions without any repertoire data and with
	 * definition of paramter hierarchies until level 3
	 * 
	 * @param name
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param diffParaLevel2
	 *            new object property
	 * @param diffParaField2
	 *            new object property
	 * @param diffParaValue2
	 *            new object property
	 * @param diffParaLevel3
	 *            new object property
	 * @param diffParaField3
	 *            new object property
	 * @param diffParaValue3
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param systemControlType
	 *            new object property
	 */
	public CommonDataSheetData(String name,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, String tab,
			DataSheet.ControlType systemControlType) {
		// Like the name/tab/control type variant, but with three differentiators. label is null
		// here, since this overload takes none.
		this(name, null, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, null, null, null, null, null, null, null, null,
				null, tab, null, null, null, null, false, systemControlType,
				null, false, false, false, false, true, -1, null, null, 0, null, 
				false, false, false, false, false, false);
	}

	/**
	 * Ctor for hardware/module versions without any repertoire data and with
	 * definition of paramter hierarchies up to level 1
	 * 
	 * @param name
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param systemControlType
	 *            new object property
	 * @param description
	 *            new object property
	 */
	public CommonDataSheetData(String name,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, String tab,
			DataSheet.ControlType systemControlType, String description) {
		// One differentiator plus a tooltip description. label stays null and every other flag is
		// false.
		this(name, null, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, tab, null, null, null, null, false,
				systemControlType, description, false, false, false, false, true, -1,
				null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor only with a name; the entry is invisible in the data sheet
	 * 
	 * @param name
	 */
	public CommonDataSheetData(String name) {
		// The only name-only entry. Unlike the other minimal overloads it passes true for
		// invisibleInDataSheet, so the entry carries data but is not shown. tab and control type
		// are null as well.
		this(name, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, 
				null, null, null, null, null, null, null, null, null, null, 
				null, null, null, false, null, null, false, false, true, false, true, -1,
				null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor for hardware/module versions without repertoire data but with
	 * definition of level for parameter data
	 * 
	 * @param name
	 * @param label
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param diffParaLevel3
	 * @param diffParaField3
	 * @param diffParaValue3
	 * @param diffParaLevel4
	 * @param diffParaField4
	 * @param diffParaValue4
	 * @param diffParaLevel5
	 * @param diffParaField5
	 * @param diffParaValue5
	 * @param diffParaLevel6
	 * @param diffParaField6
	 * @param diffParaValue6
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterLevel
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			CommonHWHandler.HWLevel diffParaLevel5, String diffParaField5,
			String diffParaValue5, CommonHWHandler.HWLevel diffParaLevel6,
			String diffParaField6, String diffParaValue6, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, boolean coldstart, boolean last, boolean triggerDownloadAction) {
		// All six differentiators without repertoire data. The connect manager flags are still
		// forced to false/true.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4,
				diffParaLevel5, diffParaField5, diffParaValue5, diffParaLevel6,
				diffParaField6, diffParaValue6, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet,false, true, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}
	
	/**
	 * ctor for hardware versions
	 * 
	 * @param name
	 *            new object property
	 * @param label
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param diffParaLevel2
	 *            new object property
	 * @param diffParaField2
	 *            new object property
	 * @param diffParaValue2
	 *            new object property
	 * @param diffParaLevel3
	 *            new object property
	 * @param diffParaField3
	 *            new object property
	 * @param diffParaValue3
	 *            new object property
	 * @param diffParaLevel4
	 *            new object property
	 * @param diffParaField4
	 *            new object property
	 * @param diffParaValue4
	 *            new object property
	 * @param diffParaLevel5
	 *            new object property
	 * @param diffParaField5
	 *            new object property
	 * @param diffParaValue5
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param inheritLevel
	 *            new object property
	 * @param inheritField
	 *            new object property
	 * @param specialData
	 *            new object property
	 * @param defaultValue
	 *            new object property
	 * @param specialField
	 *            new object property
	 * @param controlType
	 *            new object property
	 * @param description
	 *            new object property
	 * @param refreshData
	 *            new object property
	 * @param fireEvent
	 *            new object property
	 * @param invisibleInDataSheet
	 *            new object property
	 * @param systemParameterMNr
	 *            new object property
	 * @param systemParameterTclString
	 *            new object property
	 * @param systemParameterFormat
	 *            new object property
	 * @param systemParameterLength
	 *            new object property
	 * @param parameterLevel
	 *            new object property
	 * @param parameterSpecialTreatment
	 *            new object property
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3,
			String diffParaField3, String diffParaValue3, 
			CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			CommonHWHandler.HWLevel diffParaLevel5, 
			String diffParaField5, String diffParaValue5,
			String tab, String inheritLevel,
			String inheritField, String specialData, 
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, 
			String description,
			boolean refreshData, 
			boolean fireEvent, 
			boolean invisibleInDataSheet,
			boolean existsInConnectManager,
			boolean invisibleInConnectManager,
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		// Five differentiators, with the connect manager flags passed through unchanged. Slot 6 is
		// null.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4,
				diffParaLevel5, diffParaField5, diffParaValue5, null, null,
				null, tab, inheritLevel, inheritField, specialData,
				defaultValue, specialField, controlType, description,
				refreshData, fireEvent, invisibleInDataSheet, existsInConnectManager, 
				invisibleInConnectManager, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * Ctor for normal hardware/module versions
	 * 
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3,
			String diffParaField3, String diffParaValue3, 
			CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			String tab, String inheritLevel,
			String inheritField, String specialData, 
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, 
			String description,
			boolean refreshData, 
			boolean fireEvent, 
			boolean invisibleInDataSheet,
			boolean existsInConnectManager,
			boolean invisbleInConnectManager,
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, 
			boolean send, 
			boolean coldstart, 
			boolean last, 
			boolean triggerDownloadAction) {
		
		// Four differentiators, with the connect manager flags passed through. The parameter is
		// spelled invisbleInConnectManager and is forwarded into the invisibleInConnectManager
		// position.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4,
				null, null, null, null, null, null, tab, inheritLevel, 
				inheritField, specialData, defaultValue, specialField, 
				controlType, description, refreshData, fireEvent, 
				invisibleInDataSheet, existsInConnectManager, invisbleInConnectManager,
				systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment, 
				query, send, coldstart, last, 
				triggerDownloadAction);
	}

	/**
	 * Single differentiator with full system parameter data. Slots 2 to 6 (fifteen values) are
	 * null, and the connect manager flags are false/true.
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, String tab,
			String inheritLevel, String inheritField, 
			String specialData, 
			String defaultValue, 
			boolean specialField, 
			DataSheet.ControlType controlType,
			String description,
			boolean refreshData,
			boolean fireEvent, 
			boolean invisibleInDataSheet,
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel, 
			boolean parameterSpecialTreatment,
			boolean query, 
			boolean send, 
			boolean coldstart, 
			boolean last, 
			boolean triggerDownloadAction) {
		// Positional order after the diff triple: fifteen nulls clear slots 2 to 6, then tab
		// starts the data sheet block.
		this(name, label,null, null, null, null, null, null, null, null, null, 
				diffParaLevel1, diffParaField1, diffParaValue1, null, null,
				null, null, null, null, null, null, null, null, null, null, null, 
				null, null, tab, inheritLevel, inheritField, specialData, defaultValue, 
				specialField, controlType,description, 
				refreshData, fireEvent, 	invisibleInDataSheet, false, true,
				systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}
	
	/**
	 * Single differentiator without system parameter data. The trailing block uses the empty
	 * defaults (MNr -1, length 0, flags false).
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, String tab,
			String inheritLevel, String inheritField, 
			String specialData, 
			String defaultValue, 
			boolean specialField, 
			DataSheet.ControlType controlType,
			String description,
			boolean refreshData,
			boolean fireEvent, 
			boolean invisibleInDataSheet) {		
		this(name, label,null, null, null, null, null, null, null, null, null, 
				diffParaLevel1, diffParaField1, diffParaValue1, null, null,
				null, null, null, null, null, null, null, null, null, null, null, 
				null, null, tab, inheritLevel, inheritField, specialData, defaultValue, 
				specialField, controlType,description, 
				refreshData, fireEvent, 	invisibleInDataSheet, false, true, 
				-1, null, null, 0, null, false, false, false, false, false, false);
	}
	
	/**
	 * Ctor for repertoire versions
	 */
	public CommonDataSheetData(String name, String label,
			CommonRepertoireData[] repertoireData, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet) { 

		// Repertoire entry with no level/key pairs, no differentiators and the empty system
		// parameter defaults.
		this(name, label, repertoireData, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, tab,
				inheritLevel, inheritField, specialData, defaultValue,
				specialField, controlType, description, refreshData, fireEvent,
				invisibleInDataSheet, false, true, -1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Three differentiators plus repertoire data, but no repertoire level/key pairs and no system
	 * parameter data.
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3, 
			String diffParaField3, String diffParaValue3, 
			CommonRepertoireData[] repertoireData, 
			String tab, 
			String inheritLevel, 
			String inheritField, 
			String specialData, 
			String defaultValue, 
			boolean specialField, 
			DataSheet.ControlType controlType,
			String description, 
			boolean refreshData, 
			boolean fireEvent, 
			boolean invisibleInDataSheet
			) {		
		// repertoireData moves from its position in this signature to the third position of the
		// full constructor. The eight nulls after it are the repertoire level/key pairs.
		this(name, label, repertoireData, null, null, null, null, null, null,
				null, null, diffParaLevel1, diffParaField1, diffParaValue1, 
				diffParaLevel2, diffParaField2, diffParaValue2, diffParaLevel3, 
				diffParaField3, diffParaValue3, null, null, null, null, null, 
				null, null, null, null, tab, inheritLevel, inheritField, 
				specialData, defaultValue, specialField, controlType, description, 
				refreshData, fireEvent, invisibleInDataSheet, false, true, 
				-1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Like the previous overload but with the system parameter block passed through.
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3, 
			String diffParaField3, String diffParaValue3, 
			CommonRepertoireData[] repertoireData, 
			String tab, 
			String inheritLevel, String inheritField, 
			String specialData, String defaultValue, boolean specialField, 
			DataSheet.ControlType controlType,
			String description, boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet, 
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment, 
			boolean query, 
			boolean send, 
			boolean coldstart, 
			boolean last, 
			boolean triggerDownloadAction) {		
		this(name, label, repertoireData, null, null, null, null, null, null,
				null, null, diffParaLevel1, diffParaField1, diffParaValue1, 
				diffParaLevel2, diffParaField2, diffParaValue2, diffParaLevel3, 
				diffParaField3, diffParaValue3, null, null, null, null, null, 
				null, null, null, null, tab, inheritLevel, inheritField, 
				specialData, defaultValue, specialField, controlType, description, 
				refreshData, fireEvent, invisibleInDataSheet,false, true,
				systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}
	
	/**
	 * ctor for normal repertoire versions
	 * 
	 * @param name
	 *            new object property
	 * @param label
	 *            new object property
	 * @param repertoireData
	 *            new object property
	 * @param repertoireLevel1
	 *            new object property
	 * @param repertoireKey1
	 *            new object property
	 * @param repertoireLevel2
	 *            new object property
	 * @param repertoireKey2
	 *            new object property
	 * @param repertoireLevel3
	 *            new object property
	 * @param repertoireKey3
	 *            new object property
	 * @param repertoireLevel4
	 *            new object property
	 * @param repertoireKey4
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param diffParaLevel2
	 *            new object property
	 * @param diffParaField2
	 *            new object property
	 * @param diffParaValue2
	 *            new object property
	 * @param diffParaLevel3
	 *            new object property
	 * @param diffParaField3
	 *            new object property
	 * @param diffParaValue3
	 *            new object property
	 * @param diffParaLevel4
	 *            new object property
	 * @param diffParaField4
	 *            new object property
	 * @param diffParaValue4
	 *            new object property
	 * @param diffParaLevel5
	 *            new object property
	 * @param diffParaField5
	 *            new object property
	 * @param diffParaValue5
	 *            new object property
	 * @param diffParaLevel6
	 *            new object property
	 * @param diffParaField6
	 *            new object property
	 * @param diffParaValue6
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param inheritLevel
	 *            new object property
	 * @param inheritField
	 *            new object property
	 * @param specialData
	 *            new object property
	 * @param defaultValue
	 *            new object property
	 * @param specialField
	 *            new object property
	 * @param controlType
	 *            new object property
	 * @param description
	 *            new object property
	 * @param refreshData
	 *            new object property
	 * @param fireEvent
	 *            new object property
	 * @param invisibleInDataSheet
	 *            new object property
	 * @param systemParameterMNr
	 *            new object property
	 * @param systemParameterTclString
	 *            new object property
	 * @param systemParameterFormat
	 *            new object property
	 * @param systemParameterLength
	 *            new object property
	 * @param parameterLevel
	 *            new object property
	 * @param parameterSpecialTreatment
	 *            new object property
	 */
	public CommonDataSheetData(String name, String label,
			CommonRepertoireData[] repertoireData,
			CommonHWHandler.HWLevel repertoireLevel1, String repertoireKey1,
			CommonHWHandler.HWLevel repertoireLevel2, String repertoireKey2,
			CommonHWHandler.HWLevel repertoireLevel3, String repertoireKey3,
			CommonHWHandler.HWLevel repertoireLevel4, String repertoireKey4,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonHWHandler.HWLevel diffParaLevel3, String diffParaField3,
			String diffParaValue3, CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			CommonHWHandler.HWLevel diffParaLevel5, String diffParaField5,
			String diffParaValue5, CommonHWHandler.HWLevel diffParaLevel6,
			String diffParaField6, String diffParaValue6, String tab,
			String inheritLevel, String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, boolean coldstart, boolean last, boolean triggerDownloadAction) {
		// All repertoire and differentiator data is passed through unchanged. Only the connect
		// manager flags are forced to false/true.
		this(name, label, repertoireData, repertoireLevel1, repertoireKey1,
				repertoireLevel2, repertoireKey2, repertoireLevel3,
				repertoireKey3, repertoireLevel4, repertoireKey4,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4,
				diffParaLevel5, diffParaField5, diffParaValue5, diffParaLevel6,
				diffParaField6, diffParaValue6, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet, false, true, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	
	/**
	 * Ctor withouth all hierarchie data
	 * 
	 * @param name
	 * @param label
	 * @param defaultValue
	 * @param specialField
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterLevel
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			String defaultValue, boolean specialField,
			boolean invisibleInDataSheet, 
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, 
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		
		// Entry with no tab, control type or description. The thirty-one nulls after label cover
		// repertoire data, all level/key pairs, all differentiators, tab, inheritLevel,
		// inheritField and specialData, so defaultValue lands in its own slot. refreshData and
		// fireEvent are false.
		this(name, label, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, 
				null, null, null, null, null, null, null, null, null, null, 
				null, null, defaultValue, specialField, null, null, false, false, 
				invisibleInDataSheet,	false, true, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * Ctor for repetoire versions without all hierarchy data 
	 * 
	 * @param name
	 * @param label
	 * @param repertoireData
	 * @param repertoireLevel1
	 * @param repertoireKey1
	 * @param tab
	 * @param inheritLevel
	 * @param inheritField
	 * @param specialData
	 * @param defaultValue
	 * @param specialField
	 * @param controlType
	 * @param description
	 * @param refreshData
	 * @param fireEvent
	 * @param invisibleInDataSheet
	 * @param systemParameterMNr
	 * @param systemParameterTclString
	 * @param systemParameterFormat
	 * @param systemParameterLength
	 * @param parameterLevel
	 * @param parameterSpecialTreatment
	 * @param query
	 * @param send
	 * @param coldstart
	 * @param last
	 * @param triggerDownloadAction
	 */
	public CommonDataSheetData(String name, String label,
			CommonRepertoireData[] repertoireData,
			CommonHWHandler.HWLevel repertoireLevel1, String repertoireKey1,
			String tab, String inheritLevel, String inheritField,
			String specialData, String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query,
			boolean send,
			boolean coldstart,
			boolean last,
			boolean triggerDownloadAction) {
		
		// Only the first repertoire level/key pair is kept. The twenty-four nulls clear pairs 2 to
		// 4 and all six differentiator triples.
		this(name, label, repertoireData, repertoireLevel1, repertoireKey1, 
				null, null, null, null, null, null, null, null, null, null, null, 
				null, null, null, null, null, null, null, null, null, null, null, 
				null, null, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet,false, true, systemParameterMNr,
				systemParameterTclString,
				systemParameterFormat,
				systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query,
				send,
				coldstart,
				last,
				triggerDownloadAction);
	}
	
	/**
	 * Ctor only with data sheet properties and one hierarchy definition
	 * 
	 * @param name
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param systemControlType
	 *            new object property
	 */
	public CommonDataSheetData(String name,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, String tab,
			DataSheet.ControlType systemControlType) {
		// One differentiator with tab and control type only. label, description and the inherit
		// data stay null, and invisibleInDataSheet is false.
		this(name, null, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, tab, null, null, null, null, false,
				systemControlType, null, false, false, false, false, true, -1, null, null, 0, 
				null, false, false, false, false, false, false);
	}

	/**
	 * Ctor only with data sheet properties and two hierarchy definitions
	 * 
	 * @param name
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param diffParaLevel2
	 *            new object property
	 * @param diffParaField2
	 *            new object property
	 * @param diffParaValue2
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param systemControlType
	 *            new object property
	 */
	public CommonDataSheetData(String name,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, String tab,
			DataSheet.ControlType systemControlType) {
		// Two differentiators with tab and control type only, and otherwise the same defaults as
		// the one-differentiator variant.
		this(name, null, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, null, null, null, null, null,
				null, null, null, null, null, null, null, tab, null, null,
				null, null, false, systemControlType, null, false, false, 
				false, false, true, -1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor only with data sheet properties and one hierarchy definitions
	 * 
	 * @param name
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 */
	public CommonDataSheetData(String name,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1) {
		// One differentiator without tab or control type. As in the name-only constructor,
		// invisibleInDataSheet is passed as true, so the entry is hidden from the data sheet.
		this(name, null, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null,
				false, null, null, false, false, true, false, true, -1, 
				null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor only with data sheet properties and level 1 hierarchie definition
	 * 
	 * @param name
	 * @param label
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param tab
	 * @param controlType
	 * @param description
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, String tab,
			DataSheet.ControlType controlType, String description) {

		// One differentiator with label, tab, control type and description. All flags are false,
		// so the entry is visible.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, tab, null, null, null, null, false,
				controlType, description, false, false, false, false, 
				true, -1, null, null, 0, null, false, false, false, false, false, false);
	}

	/**
	 * Ctor for semi static pages
	 * @param name
	 * @param label
	 * @param tab
	 * @param controlType
	 * @param description
	 */
	public CommonDataSheetData(String name, String label, String tab,
			DataSheet.ControlType controlType, String description) {
		// No hierarchy data at all: only label, tab, control type and description are set, and the
		// entry is visible.
		this(name, label, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, tab, null, null,
				null, null, false, controlType, description, false, false,
				false, false, true, -1, null, null, 0, null, 
				false, false, false, false, false, false);
	}

	/**
	 * ctor for repertoire versions
	 * 
	 * @param name
	 *            new object property
	 * @param label
	 *            new object property
	 * @param diffParaLevel1
	 * @param diffParaField1
	 * @param diffParaValue1
	 * @param diffParaLevel2
	 * @param diffParaField2
	 * @param diffParaValue2
	 * @param diffParaLevel3
	 * @param diffParaField3
	 * @param diffParaValue3
	 * @param diffParaLevel4
	 * @param diffParaField4
	 * @param diffParaValue4
	 * @param repertoireData
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param inheritLevel
	 *            new object property
	 * @param inheritField
	 *            new object property
	 * @param specialData
	 *            new object property
	 * @param defaultValue
	 *            new object property
	 * @param specialField
	 *            new object property
	 * @param controlType
	 *            new object property
	 * @param description
	 *            new object property
	 * @param refreshData
	 *            new object property
	 * @param fireEvent
	 *            new object property
	 * @param invisibleInDataSheet
	 *            new object property
	 * @param existsInConnectManager
	 *            new object property
	 * @param invisibleInConnectManager
	 *            new object property
	 * @param systemParameterMNr
	 *            new object property
	 * @param systemParameterTclString
	 *            new object property
	 * @param systemParameterFormat
	 *            new object property
	 * @param systemParameterLength
	 *            new object property
	 * @param parameterLevel
	 *            new object property
	 * @param parameterSpecialTreatment
	 *            new object property
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3,
			String diffParaField3, String diffParaValue3, 
			CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			CommonRepertoireData[] repertoireData,
			String tab, 
			String inheritLevel,
			String inheritField, 
			String specialData, 
			String defaultValue, 
			boolean specialField,
			DataSheet.ControlType controlType, 
			String description,
			boolean refreshData, 
			boolean fireEvent, 
			boolean invisibleInDataSheet,
			boolean existsInConnectManager,
			boolean invisibleInConnectManager,
			int systemParameterMNr, 
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength,
			CommonHWHandler.HWLevel parameterLevel, 
			boolean parameterSpecialTreatment,
			boolean query, 
			boolean send, 
			boolean coldstart, 
			boolean last, 
			boolean triggerDownloadAction) {
		// Four differentiators plus repertoire data, with the connect manager flags passed
		// through. The eight nulls directly after repertoireData clear the repertoire level/key
		// pairs.
		this(name, label, repertoireData, null, null, null, null, null, null, null, null, 
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2, 
				diffParaField2,	diffParaValue2, diffParaLevel3, diffParaField3, 
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4, 
				null, null, null, null, null, null, tab, inheritLevel, inheritField, 
				specialData, defaultValue, specialField, controlType, description, 
				refreshData, fireEvent, invisibleInDataSheet, existsInConnectManager,
				invisibleInConnectManager, systemParameterMNr, 
				systemParameterTclString, systemParameterFormat,
				systemParameterLength, parameterLevel, parameterSpecialTreatment,
				query, send, coldstart, last, triggerDownloadAction);
	}

	/**
	 * ctor for hardware versions
	 * 
	 * @param name
	 *            new object property
	 * @param label
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param diffParaLevel2
	 *            new object property
	 * @param diffParaField2
	 *            new object property
	 * @param diffParaValue2
	 *            new object property
	 * @param diffParaLevel3
	 *            new object property
	 * @param diffParaField3
	 *            new object property
	 * @param diffParaValue3
	 *            new object property
	 * @param diffParaLevel4
	 *            new object property
	 * @param diffParaField4
	 *            new object property
	 * @param diffParaValue4
	 *            new object property
	 * @param diffParaLevel5
	 *            new object property
	 * @param diffParaField5
	 *            new object property
	 * @param diffParaValue5
	 *            new object property
	 * @param tab
	 *            new object property
	 * @param inheritLevel
	 *            new object property
	 * @param inheritField
	 *            new object property
	 * @param specialData
	 *            new object property
	 * @param defaultValue
	 *            new object property
	 * @param specialField
	 *            new object property
	 * @param controlType
	 *            new object property
	 * @param description
	 *            new object property
	 * @param refreshData
	 *            new object property
	 * @param fireEvent
	 *            new object property
	 * @param invisibleInDataSheet
	 *            new object property
	 * @param systemParameterMNr
	 *            new object property
	 * @param systemParameterTclString
	 *            new object property
	 * @param systemParameterFormat
	 *            new object property
	 * @param systemParameterLength
	 *            new object property
	 * @param parameterLevel
	 *            new object property
	 * @param parameterSpecialTreatment
	 *            new object property
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3,
			String diffParaField3, String diffParaValue3, 
			CommonHWHandler.HWLevel diffParaLevel4,
			String diffParaField4, String diffParaValue4,
			CommonHWHandler.HWLevel diffParaLevel5, 
			String diffParaField5, String diffParaValue5, 
			String tab, 
			String inheritLevel,
			String inheritField, String specialData, 
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			int systemParameterMNr, String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, boolean coldstart, boolean last,
			boolean triggerDownloadAction) {
		// Five differentiators without the connect manager parameters, so they are fixed to
		// false/true. Slot 6 is null.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, diffParaLevel4, diffParaField4, diffParaValue4,
				diffParaLevel5, diffParaField5, diffParaValue5, null, null,
				null, tab, inheritLevel, inheritField, specialData,
				defaultValue, specialField, controlType, description,
				refreshData, fireEvent, invisibleInDataSheet, false, 
				true, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query,send,coldstart,last,triggerDownloadAction);
	}

	/**
	 * ctor for repertoire versions with hierarchy definitions up to level 2
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			CommonRepertoireData[] repertoireData,
			String tab,
			String inheritLevel,
			String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			boolean existsInConnectManager,
			boolean invisibleInConnectManager,
			int systemParameterMNr, String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, boolean coldstart, boolean last,
			boolean triggerDownloadAction) {
		// Two differentiators plus repertoire data, with the connect manager flags passed through.
		// Slots 3 to 6 are null.
		this(name, label, repertoireData, null, null, null, null, null, null,
				null, null, diffParaLevel1, diffParaField1, diffParaValue1,
				diffParaLevel2, diffParaField2, diffParaValue2,
				null, null, null, null, null, null, null, null, null, null,
				null, null, tab, inheritLevel, inheritField, specialData,
				defaultValue, specialField, controlType, description,
				refreshData, fireEvent, invisibleInDataSheet, existsInConnectManager,
				invisibleInConnectManager, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query,send,coldstart,last,triggerDownloadAction);
	}

	/**
	 * ctor for hardware versions with hierarchy definitions up to level 2
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2,
			String tab,
			String inheritLevel,
			String inheritField, String specialData,
			String defaultValue, boolean specialField,
			DataSheet.ControlType controlType, String description,
			boolean refreshData, boolean fireEvent, boolean invisibleInDataSheet,
			boolean existsInConnectManager,
			boolean invisibleInConnectManager,
			int systemParameterMNr, String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, boolean coldstart, boolean last,
			boolean triggerDownloadAction) {
		// Two differentiators without repertoire data, with the connect manager flags passed
		// through.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, null, null, null, null, null,
				null, null, null, null, null, null, null, tab, inheritLevel,
				inheritField, specialData, defaultValue, specialField,
				controlType, description, refreshData, fireEvent,
				invisibleInDataSheet, existsInConnectManager,
				invisibleInConnectManager, systemParameterMNr, systemParameterTclString,
				systemParameterFormat, systemParameterLength,
				parameterLevel,
				parameterSpecialTreatment,
				query,send,coldstart,last,triggerDownloadAction);
	}

	/**
	 * ctor for hardware versions for storage only data
	 * 
	 * @param name
	 *            new object property
	 * @param label
	 *            new object property
	 * @param diffParaLevel1
	 *            new object property
	 * @param diffParaField1
	 *            new object property
	 * @param diffParaValue1
	 *            new object property
	 * @param diffParaLevel2
	 *            new object property
	 * @param diffParaField2
	 *            new object property
	 * @param diffParaValue2
	 *            new object property
	 * @param diffParaLevel3
	 *            new object property
	 * @param diffParaField3
	 *            new object property
	 * @param diffParaValue3
	 *            new object property
	 * @param defaultValue
	 *            new object property
	 * @param systemParameterMNr
	 *            new object property
	 * @param systemParameterTclString
	 *            new object property
	 * @param systemParameterFormat
	 *            new object property
	 * @param systemParameterLength
	 *            new object property
	 * @param parameterLevel
	 *            new object property
	 * @param parameterSpecialTreatment
	 *            new object property
	 * @param query
	 *            new object property
	 */
	public CommonDataSheetData(String name, String label,
			CommonHWHandler.HWLevel diffParaLevel1, String diffParaField1,
			String diffParaValue1, CommonHWHandler.HWLevel diffParaLevel2,
			String diffParaField2, String diffParaValue2, 
			CommonHWHandler.HWLevel diffParaLevel3,
			String diffParaField3, String diffParaValue3, 
			String defaultValue, int systemParameterMNr,
			String systemParameterTclString,
			DataSheet.ControlFormat systemParameterFormat,
			int systemParameterLength, CommonHWHandler.HWLevel parameterLevel,
			boolean parameterSpecialTreatment,
			boolean query, boolean send, boolean coldstart, boolean last,
			boolean triggerDownloadAction) {
		// Storage-only entry. tab, inherit data, special data, control type and description are
		// all null, and invisibleInDataSheet is false. Only the default value and the system
		// parameter block carry data.
		this(name, label, null, null, null, null, null, null, null, null, null,
				diffParaLevel1, diffParaField1, diffParaValue1, diffParaLevel2,
				diffParaField2, diffParaValue2, diffParaLevel3, diffParaField3,
				diffParaValue3, null, null, null, null, null, null, null, null, 
				null, null, null, 
				null, null, defaultValue, false, null, null, false, false, false, false, true, systemParameterMNr, 
				systemParameterTclString, systemParameterFormat,
				systemParameterLength, parameterLevel, parameterSpecialTreatment,
				query,send,coldstart,last,triggerDownloadAction);
	}

	/**
	 * Returns name (semantic identifier) of the property/column.
	 * 
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * Returns label of the property/column.
	 * 
	 */
	public String getLabel() {
		return this._label;
	}

	/**
	 * Returns the repertoire data of the property/column.
	 * 
	 */
	public CommonRepertoireData[] getRepertoireData() {
		// Returns the stored array itself, not a copy, and may be null for entries built without
		// repertoire data.
		return this._repertoireData;
	}

	/**
	 * @return the repertoireLevel1
	 */
	public CommonHWHandler.HWLevel getRepertoireLevel1() {
		return _repertoireLevel1;
	}

	/**
	 * @return the repertoireKey1
	 */
	public String getRepertoireKey1() {
		return _repertoireKey1;
	}

	/**
	 * @return the repertoireLevel2
	 */
	public CommonHWHandler.HWLevel getRepertoireLevel2() {
		return _repertoireLevel2;
	}

	/**
	 * @return the repertoireKey2
	 */
	public String getRepertoireKey2() {
		return _repertoireKey2;
	}

	/**
	 * @return the repertoireLevel3
	 */
	public CommonHWHandler.HWLevel getRepertoireLevel3() {
		return _repertoireLevel3;
	}

	/**
	 * @return the repertoireKey3
	 */
	public String getRepertoireKey3() {
		return _repertoireKey3;
	}

	/**
	 * @return the repertoireLevel4
	 */
	public CommonHWHandler.HWLevel getRepertoireLevel4() {
		return _repertoireLevel4;
	}

	/**
	 * @return the repertoireKey4
	 */
	public String getRepertoireKey4() {
		return _repertoireKey4;
	}

	/**
	 * Returns current HWLevel of first differentiator.
	 * 
	 */
	public CommonHWHandler.HWLevel getDiffParaLevel1() {
		// Null when the entry was built with fewer than one differentiator.
		return this._diffParaLevel1;
	}

	/**
	 * Returns the field of the first differentiator.
	 */
	public String getDiffParaField1() {
		return this._diffParaField1;
	}

	/**
	 * Returns value of the first differentiator.
	 * 
	 */
	public String getDiffParaValue1() {
		return this._diffParaValue1;
	}

	/**
	 * Returns current HWLevel of second differentiator.
	 * 
	 */
	public CommonHWHandler.HWLevel getDiffParaLevel2() {
		return this._diffParaLevel2;
	}

	/**
	 * Returns the field of the second differentiator.
	 */
	public String getDiffParaField2() {
		return this._diffParaField2;
	}
	
	/**
	 * Returns value of second differentiator.
	 * 
	 */
	public String getDiffParaValue2() {
		return this._diffParaValue2;
	}

	/**
	 * Returns current HWLevel of third differentiator.
	 * 
	 */
	public CommonHWHandler.HWLevel getDiffParaLevel3() {
		// Null for every overload that defines fewer than three differentiators.
		return this._diffParaLevel3;
	}

	/**
	 * Returns the field of the third differentiator.
	 */
	public String getDiffParaField3() {
		return this._diffParaField3;
	}

	/**
	 * Returns value of third differentiator.
	 * 
	 */
	public String getDiffParaValue3() {
		return this._diffParaValue3;
	}

	/**
	 * Returns current HWLevel of fourth differentiator.
	 * 
	 */
	public CommonHWHandler.HWLevel getDiffParaLevel4() {
		return this._diffParaLevel4;
	}

	/**
	 * Returns the field of the fourth differentiator.
	 */
	public String getDiffParaField4() {
		return this._diffParaField4;
	}

	/**
	 * Returns value of fourth differentiator.
	 * 
	 */
	public String getDiffParaValue4() {
		return this._diffParaValue4;
	}

	
	/**
	 * Returns current HWLevel of fifth differentiator.
	 * 
	 */
	public CommonHWHandler.HWLevel getDiffParaLevel5() {
		return this._diffParaLevel5;
	}

	/**
	 * Returns the field of the fifth differentiator.
	 */
	public String getDiffParaField5() {
		return this._diffParaField5;
	}

	/**
	 * Returns value of fifth differentiator.
	 * 
	 */
	public String getDiffParaValue5() {
		return this._diffParaValue5;
	}

	/**
	 * Returns current HWLevel of sixth differentiator.
	 * 
	 */
	public CommonHWHandler.HWLevel getDiffParaLevel6() {
		// Only the full constructors and the six-differentiator overloads set this; all others
		// leave it null.
		return this._diffParaLevel6;
	}

	/**
	 * Returns the field of the sixth differentiator.
	 */
	public String getDiffParaField6() {
		return this._diffParaField6;
	}

	/**
	 * Returns value of sixth differentiator.
	 * 
	 */
	public String getDiffParaValue6() {
		return this._diffParaValue6;
	}

	/**
	 * Returns name of the containing tab.
	 * 
	 */
	public String getTab() {
		return this._tab;
	}

	/**
	 * @return the _inheritLevel
	 */
	public String getInheritLevel() {
		return this._inheritLevel;
	}

	/**
	 * @return the _inheritField
	 * 
	 */
	public String getInheritField() {
		return _inheritField;
	}

	/**
	 * Returns string value accompanied with current data/property defined for
	 * some special purpose.
	 * 
	 */
	public String getSpecialData() {
		return this._specialData;
	}

	/**
	 * Returns default value of the property/column.
	 * 
	 */
	public String getDefaultValue() {
		return this._defaultValue;
	}

	/**
	 * Returns simple attribute indicating whether current property/column is
	 * special field or not.
	 * 
	 */
	public boolean isSpecialField() {
		return this._specialField;
	}

	/**
	 * Returns control type used to represent current property/column contents on the GUI.
	 * 
	 */
	public DataSheet.ControlType getControlType() {
		return this._controlType;
	}

	/**
	 * Returns a tool-tip description to be used when displaying a
	 * tool-tip for current property/column.
	 * 
	 */
	public String getDescription() {
		return this._description;
	}

	public boolean isRefreshData() {
		return this._refreshData;
	}

	public boolean isFireEvent() {
		return this._fireEvent;
	}

	public boolean isInvisibleInDataSheet() {
		return this._invisibleInDataSheet;
	}

	/**
	 * -1 for every entry built without system parameter data.
	 */
	public int getSystemParameterMNr() {
		return this._systemParameterMNr;
	}

	public String getSystemParameterTclString() {
		return this._systemParameterTclString;
	}

	public DataSheet.ControlFormat getSystemParameterFormat() {
		return this._systemParameterFormat;
	}

	/**
	 * 0 for every entry built without system parameter data.
	 */
	public int getSystemParameterLength() {
		return this._systemParameterLength;
	}

	public CommonHWHandler.HWLevel getParameterLevel() {
		return this._parameterLevel;
	}

	public boolean isParameterSpecialTreatment() {
		return this._parameterSpecialTreatment;
	}

	/**
	 * @return the query
	 */
	public boolean isQuery() {
		return _query;
	}

	/**
	 * @return the send
	 */
	public boolean isSend() {
		return _send;
	}

	/**
	 * @return the coldstart
	 */
	public boolean isColdstart() {
		return _coldstart;
	}

	/**
	 * @return the last
	 */
	public boolean isLast() {
		return _last;
	}

	/**
	 * @return the triggerDownloadAction
	 */
	public boolean is_triggerDownloadAction() {
		// The method name keeps its leading underscore form.
		return _triggerDownloadAction;
	}

}
