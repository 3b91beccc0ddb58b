/*
 * Manages port nodes in the hardware tree. It defines the port field names and data-sheet rows,
 * creates ports under a module, builds their tree labels and popup menus, and reacts to
 * data-sheet, tree-selection and menu events. Port state is kept as field data read and written
 * through the HW handler: the interface type, the redundancy flag and the partner port. Redundancy
 * is symmetric. addRedundancy writes the flag and partner on both ports, and deleteRedundancy
 * clears both. Each write refreshes the tree text and any open data sheet. Superdevice handlers
 * decide whether a port's audio group may be made redundant and which tag its node gets.
 */
package de.calsatix.adminhd.hw.port;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.CommonDataSheetData;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

public final class CommonPortHandler extends HWHandlerBase
{
	public final static int PORTTYPE_REDUNDANT				= 782;
	public final static String PORTTYPE_REDUNDANT_TEXT		= "PORTTYPE_REDUNDANT";

	public final static String NAME							= "Port";
	public final static String LABEL						= "Port";

	public final static int LEVEL							= 3;

	/**
	 * Ports per module slot. createFieldData uses it to turn slot and port numbers into a
	 * core-wide number, and createTreeNodeText uses it to wrap larger port numbers.
	 */
	public final static int MAX_COUNT						= 8;

	public final static String TYPE_AES3					= "AES3";
	public final static String TYPE_MADI					= "MADI";
	public final static String TYPE_ATM						= "ATM";
	public final static String TYPE_DSP_256					= "DSP_256";
	public final static String TYPE_ATM_DSP					= "DSP_ATM";
	public final static String TYPE_NONE					= "";

	public final static String TEXT_TREE_DSP_256			= "DSP";
	public final static String TEXT_TREE_DSP_48				= "DSP";
	public final static String TEXT_TREE_DSP_ATM			= "DSP Resources";

	public final static int CHANNELS_MAX_AES3				= 64;
	public final static int CHANNELS_MAX_MADI				= 64;
	public final static int CHANNELS_MAX_ATM				= 80;

	/**
	 * The *_96 limits replace the normal ones in getChannelsMax4Type when the port's core has 96
	 * kHz enabled; the ATM value is half of 80, which is 40.
	 */
	private final static int CHANNELS_MAX_AES3_96			= 32;
	public final static int CHANNELS_MAX_MADI_96			= 32;
	public final static int CHANNELS_MAX_ATM_96				= CHANNELS_MAX_ATM / 2;

	/**
	 * Action codes handed to the popup menu items and matched again in catchActionEventPopupMenu;
	 * delete is 31.
	 */
	private final static int ACTION_ADD_REDUNDANCY			= 30;
	private final static int ACTION_DELETE_REDUNDANCY		= ACTION_ADD_REDUNDANCY + 1;

	private final static String TEXT_ADD_REDUNDANCY			= "add redundancy";
	private final static String TEXT_DELETE_REDUNDANCY		= "delete redundancy";

	private final static String CONFIRM_DELETE_RED_PORT		= "Do You want to delete the port redundancy?";

	/**
	 * Field names used as keys for readFieldData/writeFieldData and as the field names of the
	 * data-sheet rows below.
	 */
	public final static String FN_REAL_NR					= "real_nr";
	public final static String FN_INTERFACE_TYPE			= "if_type";
	public final static String FN_RED_ENABLE				= "red_enable";
	public final static String FN_RED_PORT					= "red_port";
	public final static String FN_TIE_LINE_TRACING_ON		= "tie_line_tracing_on";


	public final static String TEXT_STATUSBAR_ATTENTION_RED_PORT_DELETED = "Redundant port has been disabled!";

	public final static int ATM_DSP_LOG_NR					= 9;

	/**
	 * Suffixes appended to a redundant port's tree text by createTreeNodeText.
	 */
	private final static String TEXT_ADD_TREENODE_REDUNDANT	= "[REDUNDANT]";
	private final static String TEXT_ADD_TREENODE_LINK		= "[LINK]";

	/**
	 * Holds the five data-sheet row definitions, filled in index order by the constructor.
	 */
	private CommonDataSheetData []_datasheetData 			= new CommonDataSheetData[5];

	private final static String TAB_NAME_DATA = "Data";

   
	public CommonPortHandler(Root root)
	{
		super(root);
		
		_datasheetData[0] = new CommonDataSheetData(FN_REAL_NR, "Port Number",
						TAB_NAME_DATA, null, null, null, "", false, DataSheet.ControlType.LABEL, "Core-related port number", false, false, false);

		_datasheetData[1] = new CommonDataSheetData(FN_INTERFACE_TYPE, "Interface type",
				TAB_NAME_DATA, null, null, null, "", false, DataSheet.ControlType.LABEL, "Interface type of the port", false, false, false);

		// Row 2 is a separator carrying the same system, port-type (MADI or ATM) and module-type
		// condition lists as the redundancy rows 3 and 4.
		_datasheetData[2] = new CommonDataSheetData("S1", CommonHWHandler.HWLevel.SYSTEM, 
		"type", "Nova73;MC",
			CommonHWHandler.HWLevel.PORT, FN_INTERFACE_TYPE, TYPE_MADI + ";" + TYPE_ATM,
				CommonHWHandler.HWLevel.MODULE, "type", "981/02;981/31;981/38;981/53;981/56;981/41",
						TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);

		// The redundancy checkbox defaults to "false"; its field name is the one
		// catchActionEventDataSheetControl reacts to.
		_datasheetData[3] = new CommonDataSheetData(FN_RED_ENABLE, "Is redundant",
				CommonHWHandler.HWLevel.SYSTEM, "type",
				"Nova73;MC",
				CommonHWHandler.HWLevel.PORT, FN_INTERFACE_TYPE, TYPE_MADI + ";" + TYPE_ATM,
				CommonHWHandler.HWLevel.MODULE, "type", "981/02;981/31;981/38;981/53;981/56;981/41", TAB_NAME_DATA, null, null, null, "false",
				false, DataSheet.ControlType.CHECKBOX, "Use port for redundancy purposes", true, true, false);

		_datasheetData[4] = new CommonDataSheetData(FN_RED_PORT, "Corresponding port",
				CommonHWHandler.HWLevel.SYSTEM, "type",
				"Nova73;MC",
				CommonHWHandler.HWLevel.PORT, FN_INTERFACE_TYPE, TYPE_MADI + ";" + TYPE_ATM,
				CommonHWHandler.HWLevel.MODULE, "type", "981/02;981/31;981/38;981/53;981/56;981/41", TAB_NAME_DATA, null, null, null, "", false,
				DataSheet.ControlType.LABEL, "Number of the associated port", false, false, false);
	}

	public boolean isAES3(ID portID)
	{
		return isAES3Type(readInterfaceType(portID));
	}

	public boolean isATM(ID portID)
	{
		return isATMType(readInterfaceType(portID));
	}

	/**
	 * type must be non-null, since equals is called on it; the same holds for the other *Type
	 * checks.
	 */
	public boolean isDSP256Type(String type)
	{
		return(type.equals(TYPE_DSP_256));
	}

	public boolean isDSPATMType(String type)
	{
		return(type.equals(TYPE_ATM_DSP));
	}

	public boolean isDSP256(ID portID)
	{
		return(isDSP256Type(readInterfaceType(portID)));
	}

	public boolean isDSPATM(ID portID)
	{
		return(isDSPATMType(readInterfaceType(portID)));
	}

	public boolean isMADI(ID portID)
	{
		return isMADIType(readInterfaceType(portID));
	}

	/**
	 * Events are ignored while no data sheet is open or while its frame reports auto-fire. Only
	 * the redundancy checkbox triggers work here, turning redundancy on or off.
	 */
	public void catchActionEventDataSheetControl(ID portID, String fieldname, String fieldValue)
	{
		if(!_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen())
			return;

		if(_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().isAutoFire())
			return;

		if(fieldname.equals(FN_RED_ENABLE))
			triggerRedundancy(portID, LittleHelpers.convertStringToBoolean(fieldValue));
	}

	/**
	 * Copy and delete are always disabled for a port; only paste depends on the copied ID, through
	 * checkPasteSuperdeviceOK.
	 */
	public void catchSelectionEventMainTree(ID portID)
	{
		MainPanel mainPanel = _root.getHWHandler().getRoot().getMainPanel();
		mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
		
		boolean pasteOK = checkPasteSuperdeviceOK(portID);
		if(pasteOK)
			mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_AVAILABLE);
		else
			mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
		
		mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);

		_root.getHWHandler().getRoot().getMainPanel().showAvailableDataViews(portID);
	}

	/**
	 * Paste is allowed only when all of these hold: a superdevice ID was copied, this port has no
	 * audio superdevice yet, the IDs differ, and both ports are MADI or both are ATM. For example,
	 * a copied superdevice from an ATM port pasted onto an empty ATM port is allowed, but pasting
	 * onto a MADI port is not.
	 */
	private boolean checkPasteSuperdeviceOK(ID portID)
	{
		boolean pasteOK = false;
				
		ID copiedID = _root.getHWHandler().getCopiedID();
		if(copiedID == null)
			return(pasteOK);
		
		boolean isSuperdevice = IDHandler.isSuperdeviceID(copiedID);
		boolean pasteSuperdeviceOK = isSuperdevice & !hasSuperdeviceAudio(portID);
		if(pasteSuperdeviceOK)
		{
			ID copiedPortID = IDHandler.toPortID(copiedID);
			boolean equalIDs = IDHandler.compareIDs(portID, copiedID);
			if(!equalIDs)
			{
				// The non-short-circuit & evaluates both isMADI calls, so both interface types are
				// read every time.
				boolean madiMatch = isMADI(portID) & isMADI(copiedPortID);
				boolean atmMatch = isATM(portID) & isATM(copiedPortID);
	
				if(atmMatch || madiMatch)
					pasteOK = true;
			}
		}
		
		return(pasteOK);
	}

	/**
	 * Codes 1 and 5 come from the superdevice and paste items; 30 and 31 come from the redundancy
	 * items added in createTreePopupMenu.
	 */
	public void catchActionEventPopupMenu(ID portID, int type, String subType)
	{
	
		if(type == 1)
		{
			_root.getHWHandler().getSuperdeviceHandler().createStart(portID, subType, true, true);
		}
		else if(type == 5)
		{
			_root.getHWHandler().pasteHWRes(portID);
		}
		else if(type == ACTION_ADD_REDUNDANCY)
		{
			createRedundancy(portID);
		}
		else if(type == ACTION_DELETE_REDUNDANCY)
		{
			deleteRedundancy(portID, true);
		}
	}
	
	/**
	 * Calls changeHLSD2NetworkLink for each signal of the port's audio superdevice.
	 */
	private void changeHLSD2NetworkLinks(ID portID)
	{
		ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
		ID []signalIDs = _root.getHWHandler().getRawSuperdeviceHandler().getSignalIDs(superdeviceID);
		int signals = signalIDs.length;
		for(int s=0;s<signals;s++)
		{
			ID signalID = signalIDs[s];
	  		_root.getHWHandler().getRawSignalHandler().changeHLSD2NetworkLink(signalID);
		}
	}
 
	/**
	 * Only FN_REAL_NR is derived; any other field name yields null.
	 */
	public String createFieldData(ID portID, String fieldname)
	{
		if(fieldname.equals(FN_REAL_NR))
		{
			// core-related number: MAX_COUNT ports per module slot
			ID moduleID = IDHandler.toModuleID(portID);
			int slotNr = IDHandler.getIDModuleNr(moduleID);
			int portNr = IDHandler.getIDPortNr(portID);
			// Example: slot 2, port 3 gives (2 - 1) * 8 + 3 - 1 = 10, and the stored real number
			// is 11.
			int logicalNr = (slotNr - 1) * MAX_COUNT + portNr - 1;
			int realNr = logicalNr + 1;
			String value = String.valueOf(realNr);
			return(value);
		}
		return(null);
	}
	
	/**
	 * The base create must run first, because the new port's ID is taken from getLastIDCreated
	 * right after it. The interface type and real number are written into newFields before the
	 * tree text is built from them. The fields are then cut down to those valid for the new ID.
	 */
	public void create(ID moduleID, int portNr, String portType, boolean autocreate)
	{	
		String [][]newFields = _root.getHWHandler().create(moduleID, portNr);
		
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		ID newID = _root.getHWHandler().getLastIDCreated();
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		treeHandler.addNewNode(moduleID, newID, "", newFields, false, false);
		
		cfh.writeSingleFieldValue(newFields, FN_INTERFACE_TYPE, portType);
		cfh.writeSingleFieldValue(newFields, FN_REAL_NR, createFieldData(newID, FN_REAL_NR));
		
		String treeNodeText = createTreeNodeText(newID);
		treeHandler.setNodeText(newID, treeNodeText);
		
		String [][]rightFields = _root.getHWHandler().getRightFields(newID);
		String [][]reducedFields = cfh.deleteWrongFields(newFields, rightFields);
		treeHandler.setNodeFields(newID, reducedFields);
		
		// Only AES3, DSP_256 and DSP_ATM ports start a superdevice automatically; MADI and ATM
		// ports get none here.
		if(isAES3Type(portType))
			_root.getHWHandler().getSuperdeviceHandler().createStart(newID, "RAW_AES3", false, autocreate);
		else if(isDSP256Type(portType))
			_root.getHWHandler().getSuperdeviceHandler().createStart(newID, "RAW_DSP_256", false, autocreate);
		else if(isDSPATMType(portType))
			_root.getHWHandler().getDspSuperdeviceHandler().createStart(newID, false);
	}

	/**
	 * Returns 0 for any type other than MADI, AES3 or ATM, including the DSP types. Example: an
	 * ATM port on a 96 kHz core gets 40, otherwise 80.
	 */
	public int getChannelsMax4Type(ID portID, String portType)
	{
		ID coreID = IDHandler.toCoreID(portID);
		if(_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID))
		{
			if(portType.equals(TYPE_MADI))
				return(CHANNELS_MAX_MADI_96);
			else if(portType.equals(TYPE_AES3))
				return(CHANNELS_MAX_AES3_96);
			else if(portType.equals(TYPE_ATM))
				return(CHANNELS_MAX_ATM_96);
		}
		else
		{
			if(portType.equals(TYPE_MADI))
				return(CHANNELS_MAX_MADI);
			else if(portType.equals(TYPE_AES3))
				return(CHANNELS_MAX_AES3);
			else if(portType.equals(TYPE_ATM))
				return(CHANNELS_MAX_ATM);
		}
	
		return(0);
	}
   
	/**
	 * Each refusal writes the flag back to false, so a checked data-sheet control is reset when no
	 * redundancy is made.
	 */
	public boolean createRedundancy(ID portID)
	{
		if(!hasSuperdeviceAudio(portID))
		{
			writeRedundancyEnable(portID, false);
			return(false);
		}
		
		ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
		if(_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
		{
			// masterboard 947/05 on a DSHS module: no redundancy
			ID moduleID = IDHandler.toModuleID(portID);
			String mbType = _root.getHWHandler().getDallisSuperdeviceHandler().readMasterboardType(superdeviceID);
			if(mbType.equals("947/05"))
			{
				if(_root.getHWHandler().getModuleHandler().isDSHS(moduleID))
				{
					writeRedundancyEnable(portID, false);
					return(false);
				}
			}
		}
	
		// A null result means no partner port was chosen in the dialog.
		ID redPortID = _root.getMainFrame().getDialogBuilder().showPortRedundancyDialog();
		if(redPortID == null)
		{
			writeRedundancyEnable(portID, false);
			return(false);
		}
	
		addRedundancy(portID, redPortID);
		return(true);
	}
   
	/**
	 * The flag and partner are written in both directions, so each port names the other. The tree
	 * texts are rebuilt afterwards because createTreeNodeText reads these fields.
	 */
	public void addRedundancy(ID portID, ID redPortID)
	{
		writeRedundancyEnable(portID, true);
		writeRedundancyPort(portID, redPortID);
		writeRedundancyEnable(redPortID, true);
		writeRedundancyPort(redPortID, portID);

		ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
		if(_root.getHWHandler().isExisting(superdeviceID))
		{
			// DALLIS groups get their own redundancy setup with the partner port; other groups
			// only get the field changes.
			if(_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				_root.getHWHandler().getDallisSuperdeviceHandler().createRedundancy4Dallis(superdeviceID, redPortID);
		}

		// set primary
		String newPortNodeText = createTreeNodeText(portID);
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(portID, newPortNodeText);
		
		// set secondary
		String newRedPortNodeText = createTreeNodeText(redPortID);
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(redPortID, newRedPortNodeText);
	}

   /**
    * Port numbers above MAX_COUNT wrap: port 11 shows as 3. Port 16 shows as 0, because 16 % 8 is
    * 0, while port 8 stays 8.
    */
   public String createTreeNodeText(ID portID)
   {
	   int logNr = IDHandler.getIDPortNr(portID);
	   if(logNr > MAX_COUNT)
		   logNr %= MAX_COUNT;
	   
	   String type = _root.getHWHandler().readFieldData(portID, FN_INTERFACE_TYPE);
	   String text;
	   // DSP_ATM ports get a fixed label with no number. Other ports get "Port <n> <type>", for
	   // example "Port 3 MADI".
	   if(isDSPATMType(type))
		   text = TEXT_TREE_DSP_ATM;
	   else if(isDSP256Type(type))
		   text = LABEL + " " + logNr + ' ' + TEXT_TREE_DSP_256;
	   else
		   text = LABEL + " " + logNr + ' ' + type;
	
	   // A redundant port without audio is tagged [LINK]. With an existing DALLIS group, the
	   // primary is tagged [REDUNDANT] and the other [LINK]. A RAW group is tagged [REDUNDANT],
	   // and any other group adds no tag.
	   if(isRedundant(portID))
	   {
		   if(!hasSuperdeviceAudio(portID))
			   text += " " + TEXT_ADD_TREENODE_LINK;
		   else
		   {
			   ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
			   if(_root.getHWHandler().isExisting(superdeviceID))
			   {
				   if(_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				   {
					   if(_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))
						   text += " " + TEXT_ADD_TREENODE_REDUNDANT;
					   else
						   text += " " + TEXT_ADD_TREENODE_LINK;
				   }
				   else if(_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
					   text += " " + TEXT_ADD_TREENODE_REDUNDANT;
			   }
		   }
	   }
	   
	   return(text);
   }

	/**
	 * DSP_ATM ports get an empty menu. Superdevice items are added only for non-redundant ports.
	 */
	public void createTreePopupMenu(TreePopupMenu menu, ID portID)
	{
		if(isDSPATM(portID))
		{
			menu.removeAll();
			return;
		}

		if(!isRedundant(portID))
			_root.getHWHandler().getSuperdeviceHandler().createTreePopupMenuPort(menu, portID);
	
		ID moduleID = IDHandler.createNewParentID(portID, 2);
		// Redundancy items are left out when both the module and the system are DSHS, or when the
		// module is MADI multimode fibre.
		if(_root.getHWHandler().getModuleHandler().isDSHS(moduleID) && _root.getHWHandler().getSystemHandler().isDSHS())
			return;

		if(_root.getHWHandler().getModuleHandler().isMADIMultiModeFibre(moduleID))
			return;
	
		// "add redundancy" is offered only for a non-redundant port with audio that is a DALLIS
		// group or any group other than raw AES3 or raw DSP. A redundant port is offered "delete
		// redundancy".
		if(!isRedundant(portID))
		{
			if(hasSuperdeviceAudio(portID))
			{
				boolean addRedundancy = false;
				ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
				if(_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				{
					addRedundancy = true;
				}
				else if(_root.getHWHandler().getRawSuperdeviceHandler().isRawAES3(superdeviceID) || _root.getHWHandler().getRawSuperdeviceHandler().isRawDSP(superdeviceID))
					; // raw AES3 and raw DSP groups get no redundancy
				else
					addRedundancy = true;
			 
				if(addRedundancy)
				{
					menu.addSeparator();
					menu.addMenuItem(TEXT_ADD_REDUNDANCY, ACTION_ADD_REDUNDANCY);
				}
			}
		}
		else
			menu.addMenuItem(TEXT_DELETE_REDUNDANCY, ACTION_DELETE_REDUNDANCY);
	}
   
	/**
	 * With confirm false, no dialog is shown and the redundancy is removed at once.
	 */
	public boolean deleteRedundancy(ID portID, boolean confirm)
	{
		if(confirm)
			confirm = LittleHelpers.showConfirmDialog(_root.getMainFrame(), CONFIRM_DELETE_RED_PORT);
		else
			confirm = true;
		if(confirm)
		{
			// The partner is read before clearing, because clearRedundancy erases FN_RED_PORT on
			// this port.
			ID redPortID = readRedundantPort(portID);
			clearRedundancy(portID);
			clearRedundancy(redPortID);
			return(true);
		}
		// On cancel, the flag is written back to true so the data-sheet checkbox returns to
		// checked.
		writeRedundancyEnable(portID, true);
		return(false);
	}
	
	/**
	 * Clears one side only: DALLIS teardown if the group exists, then the flag, the partner field
	 * (written from a null ID) and the tree text.
	 */
	public void clearRedundancy(ID portID)
	{
		ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
		if(_root.getHWHandler().isExisting(superdeviceID))
		{
			if(_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				_root.getHWHandler().getDallisSuperdeviceHandler().clearRedundancy4Dallis(superdeviceID);
		}
	
		writeRedundancyEnable(portID, false);
		writeRedundancyPort(portID, null);
		
		String newNodeText = createTreeNodeText(portID);
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(portID, newNodeText);
	}
   
	public boolean isRedundant(ID portID)
	{
		String text = _root.getHWHandler().readFieldData(portID, FN_RED_ENABLE);
		return LittleHelpers.convertStringToBoolean(text);
	}
	
	public String readInterfaceType(ID portID)
	{
		return(_root.getHWHandler().readFieldData(portID, FN_INTERFACE_TYPE));
	}
	
	/**
	 * Reverses the stored one-based real number; for example "11" gives 10. parseInt throws
	 * NumberFormatException if the field is not numeric.
	 */
	public int getLogicalNumber(ID portID)
	{
		return(Integer.parseInt(_root.getHWHandler().readFieldData(portID, FN_REAL_NR)) - 1);
	}
	
	/**
	 * Routes the checkbox state to createRedundancy or to deleteRedundancy with confirmation.
	 */
	public void triggerRedundancy(ID portID, boolean enable)
	{
		if(enable)
			createRedundancy(portID);
		else
			deleteRedundancy(portID, true);
	}
	
	public boolean isAES3Type(String type)
	{
		return(type.equals(TYPE_AES3));
	}
	
	public boolean isATMType(String type)
	{
		return(type.equals(TYPE_ATM));
	}
	
	public boolean isMADIType(String type)
	{
		return(type.equals(TYPE_MADI));
	}

	public ID readRedundantPort(ID portID)
	{
		String textID = _root.getHWHandler().readFieldData(portID, FN_RED_PORT);
		return IDHandler.convertText2ID(textID);
	}

	/**
	 * Writes the flag and refreshes the matching control only when the data sheet shown is for
	 * this port.
	 */
	private void writeRedundancyEnable(ID portID, boolean flag)
	{
		_root.getHWHandler().writeFieldData(portID, FN_RED_ENABLE, flag);
		if(_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(portID))
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_RED_ENABLE);
		
	}
	
	private void writeRedundancyPort(ID portID, ID redundantPortID)
	{
		String redundentPortText = IDHandler.convertID2Text(redundantPortID);
		_root.getHWHandler().writeFieldData(portID, FN_RED_PORT, redundentPortText);
		if(_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(portID))
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_RED_PORT);
	}

	public String createDataSheetTitleText(ID portID)
	{
		String title = "Port " + IDHandler.getIDPortNr(portID) + ' ' + _root.getHWHandler().readFieldData(portID, FN_INTERFACE_TYPE);
		return title;
	}

	/**
	 * True when the port's audio superdevice ID exists in the configuration.
	 */
	public boolean hasSuperdeviceAudio(ID portID)
	{
		ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
		return(_root.getHWHandler().isExisting(superdeviceID));
	}
   
	/**
	 * Sums the input maxima of every child superdevice; a port with no children gives 0.
	 * calcChannelsUsedOUT does the same for outputs.
	 */
	public int calcChannelsUsedIN(ID portID)
	{
		ID []superDeviceIDs = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler().getChildIDs(portID);
		int usedChannels = 0;
		for(ID superDeviceID : superDeviceIDs)
			usedChannels += _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superDeviceID);

		return usedChannels;
	}
  
	public int calcChannelsUsedOUT(ID portID)
	{
		ID []superDeviceIDs = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler().getChildIDs(portID);
		int usedChannels = 0;
		for(ID superDeviceID : superDeviceIDs)
			usedChannels += _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsOUT(superDeviceID);

		return(usedChannels);
	}
	
	public ID []getSuperdevices(ID portID)
	{
		ConfigHandler configHandler = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		return(configHandler.getChildIDs(portID));
	}

	/**
	 * Builds "Core c, Module m, Port p", adding ": type <type>" or ": redundant type" for existing
	 * ports. A non-redundant port always shows its type. A redundant port without audio shows
	 * "redundant type". With audio, a DALLIS primary or RAW group shows the type, another DALLIS
	 * member shows "redundant type", and any other group leaves the text empty.
	 */
	public String getQualifiedHWText(ID hwID, boolean existing)
	{
		String text = "";
		if(existing)
		{
			if(!isRedundant(hwID))
			{
				String portType = readInterfaceType(hwID);
				text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ": type " + portType;
			}
			else if(!hasSuperdeviceAudio(hwID))
			{
				if(isRedundant(hwID))
					text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ": redundant type";
			}
			else
			{
				ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(hwID);
				if(_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				{
					if(_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(hwID))
					{
						String portType = readInterfaceType(hwID);
						text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ": type " + portType;
					}
					else
						text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ": redundant type";
				}
				else if(_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
				{
					String portType = readInterfaceType(hwID);
					text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ": type " + portType;
				}
			}
		}
		else
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID);
		return(text);
	}
}
