/*
 * Names database tables and columns as string constants: seven tables from F_SYSTEM to F_SIGNAL,
 * and the columns those tables share. These are name, control type and label, a Rep flag with four
 * RepType and RepKey pairs, six DifPara triples of type, field and value, tab, inheritance and
 * visibility columns, and the M- mapping columns. The file also lists the allowed M-Format values
 * and control type values, and the column names kept under CN_REP_. Every value is a compile-time
 * string, so matching against table content depends on these exact spellings.
 */
package de.calsatix.adminhd.file.database;

/**
 * Numbered names form fixed-size groups: four RepType and RepKey pairs and six DifPara triples, so
 * a further group needs new constants here. Some values coincide: CN_F_LABEL and CNTRL_LABEL are
 * both "Label", one naming a column and the other a control type value. CNTRL_TEXTFIELD_FIXED is
 * built from CNTRL_TEXTFIELD and evaluates to "TextFieldFixed". "Seperator" must be used with
 * exactly this spelling wherever control types are compared.
 */
public interface DatabaseConst
{
	//******************************************************************************
	// String constants.
	//******************************************************************************

	//------------------------------------------------------------------------------
	// Tabellenbezeichnungen.
	//------------------------------------------------------------------------------

	public final static String
		TN_SYSTEM		=	"F_SYSTEM",
		TN_CORE			=	"F_CORE",
		TN_MODULE		=	"F_MODULE",
		TN_PORT			=	"F_PORT",
		TN_SUPERDEVICE	=	"F_SUPERDEVICE",
		TN_DEVICE		=	"F_DEVICE",
		TN_SIGNAL		=	"F_SIGNAL";

	/**
	 * Lists the seven table names in declared order, from TN_SYSTEM to TN_SIGNAL. A new table
	 * constant is not included unless it is also added here.
	 */
	public final static String[] TN_ALL =
	{
		TN_SYSTEM,

		TN_CORE,
		TN_MODULE,
		TN_PORT,
		TN_SUPERDEVICE,
		TN_DEVICE,
		TN_SIGNAL
	};

	/**
	 * A name prefix kept outside TN_ALL, so it is not one of the seven listed table names; the
	 * CN_REP_ constants below share its REP spelling.
	 */
	public final static String TABLE_REP_BEGIN = "REP_";

	//------------------------------------------------------------------------------
	// Feldbezeichnungen.
	//------------------------------------------------------------------------------

	// Allgemeine Felder von F_SYSTEM, ..., F_SIGNAL
	public final static String
		CN_F_NAME						=	"Name",
		CN_F_CONTROL_TYPE				=	"ControlType",
		CN_F_LABEL						=	"Label",
		CN_F_SPECIAL_DATA				=	"SpecialData",
		CN_F_UPDATE_PARENT				=	"RefreshData",
		CN_F_DEFAULT					=	"Default",

		// Repflags
		CN_F_REP						=	"Rep",
		CN_F_REP_KEY1_TYPE				=	"RepType1",
		CN_F_REP_KEY1					=	"RepKey1",
		CN_F_REP_KEY2_TYPE				=	"RepType2",
		CN_F_REP_KEY2					=	"RepKey2",
		CN_F_REP_KEY3_TYPE				=	"RepType3",
		CN_F_REP_KEY3					=	"RepKey3",
		CN_F_REP_KEY4_TYPE				=	"RepType4",
		CN_F_REP_KEY4					=	"RepKey4",

		// Bedingungen (zusätzliche Parameter)
		CN_F_DIF_PARA_TYPE1				=	"DifParaType1",
		CN_F_DIF_PARA_FIELD1			=	"DifParaField1",
		CN_F_DIF_PARA_VALUE1			=	"DifParaValue1",
		CN_F_DIF_PARA_TYPE2				=	"DifParaType2",
		CN_F_DIF_PARA_FIELD2			=	"DifParaField2",
		CN_F_DIF_PARA_VALUE2			=	"DifParaValue2",
		CN_F_DIF_PARA_TYPE3				=	"DifParaType3",
		CN_F_DIF_PARA_FIELD3			=	"DifParaField3",
		CN_F_DIF_PARA_VALUE3			=	"DifParaValue3",
		CN_F_DIF_PARA_TYPE4				=	"DifParaType4",
		CN_F_DIF_PARA_FIELD4			=	"DifParaField4",
		CN_F_DIF_PARA_VALUE4			=	"DifParaValue4",
		CN_F_DIF_PARA_TYPE5				=	"DifParaType5",
		CN_F_DIF_PARA_FIELD5			=	"DifParaField5",
		CN_F_DIF_PARA_VALUE5			=	"DifParaValue5",
		CN_F_DIF_PARA_TYPE6				=	"DifParaType6",
		CN_F_DIF_PARA_FIELD6			=	"DifParaField6",
		CN_F_DIF_PARA_VALUE6			=	"DifParaValue6",

		CN_F_TAB						=	"Tab",
		CN_F_DESCRIPTION				=	"Description",
		CN_F_INHERIT_TAB				=	"InheritTab",
		CN_F_INHERIT_FIELD				=	"InheritField",
		CN_F_FIRE_EVENT					=	"FireEvent",
		CN_F_SPECIAL_FIELD				=	"SpecialField",
		CN_F_INVISIBLE_IN_DATASHEET		=	"InvisibleInDataSheet",		//Flag um unsichtbare Datenpunkte im Tree Tab zeigen zu können bzw. nicht
		CN_F_EXISTS_IN_CONNECT_MANAGER	=	"ExistsInConnectManager",
		CN_F_INVISIBLE_IN_CONNECT_MANAGER =	"InvisibleInConnectManager",

		// Mapping
		CN_F_M							=	"M-Nr",
		CN_F_M_STRING					=	"M-String",
		CN_F_M_FORMAT					=	"M-Format",
		CN_F_M_LENGTH					=	"M-Length",
		CN_F_M_LEVEL					=	"M-Level",
		CN_F_M_SPECIAL					=	"M-Special",

		CN_F_QUERY						=	"Query",
		CN_F_SEND						=	"Send",
		CN_F_COLDSTART					=	"Coldstart",
		CN_F_LAST						=	"Last",

		CN_F_DOWNLOAD_ACTION			=	"DownloadAction"
		;

	// Mögliche Werte für das Mapping
	public static final String 
		M_FORMAT_STRING					=	"String",
		M_FORMAT_INT					=	"Int",
		M_FORMAT_GDA					=	"Gda"
		;
	
	// Mögliche Werte von ControlTypes
	public final static String

		CNTRL_SEPERATOR					=	"Seperator",
		CNTRL_LABEL						=	"Label",

		CNTRL_TEXTFIELD					=	"TextField",
		CNTRL_TEXTFIELD_FIXED			=	CNTRL_TEXTFIELD + "Fixed",
		CNTRL_HLSDFIELD					=	"HLSDField",
		CNTRL_TEXTFIELD_DECIMAL_HEX		=	"DecimalHexTextField",

		CNTRL_COMBOBOX					=	"ComboBox",
		CNTRL_CHECKBOX					=	"CheckBox",
		CNTRL_SPINNER					=	"Spinner"
		;

	//------------------------------------------------------------------------------
	// Spaltenbezeichnungen einiger Tabellen.
	//------------------------------------------------------------------------------

	public final static String

		//------------------------------------------------------------------------------
		// Allgemeine Spalten.
		//------------------------------------------------------------------------------

		CN_REP_DATA				=	"Data",
		CN_REP_ENTRY			=	"Entry",

		//------------------------------------------------------------------------------
		// Spaltenbezeichnungen in der F_SIGNAL Tabelle.
		//------------------------------------------------------------------------------

		// CNTRL_TEXTFILED, CNTRL_HLSDFIELD, ...
		CN_REP_KEY1				=	"Key1",
		CN_REP_KEY2				=	"Key2",
		CN_REP_KEY3				=	"Key3",
		CN_REP_KEY4				=	"Key4",
		CN_REP_INVISIBLE		=	"Invisible"
		;
}
