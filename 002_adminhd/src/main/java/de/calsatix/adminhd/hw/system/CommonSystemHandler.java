package de.calsatix.adminhd.hw.system;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.CommonDataSheetData;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;

/**
 * This class contains some functionality handling the HW component "system".
 * The system type (Nova73, MC or DSHS) is stored in the field "type" of the system object.
 */

public final class CommonSystemHandler extends HWHandlerBase
{
    /**
     * Name and tree/datasheet label of the system object; createTreeNodeText,
     * createDataSheetTitleText and getQualifiedHWText all return LABEL.
     */
    public static final String NAME  = "System";
    public static final String LABEL = "System";
    public static final int LEVEL = 0;

    /**
     * Static and reassigned by every init() call, so all handler instances share the ID last set
     * here.
     */
    public static ID ID;
    
    public static final String FN_TYPE = "type";
    public static final String FN_ID = "id";
    public static final String FN_ALIAS = "alias";
    /**
     * Values stored in the "type" field; isNova73, isMC and isDSHS compare against these exactly,
     * case included.
     */
    public final static String CN_SYSTEM_VERSION_NOVA_73 = "Nova73";
    public final static String CN_SYSTEM_VERSION_DSHS = "DSHS";
    public final static String CN_SYSTEM_VERSION_MC = "MC";
    /**
     * No type check in this class compares against this value, so a system stored as "MC66"
     * matches none of isNova73, isMC or isDSHS.
     */
    public final static String CN_SYSTEM_VERSION_MC_OLD = "MC66";
    private int _hlsdNetworkID;
    private CommonDataSheetData[] _datasheetData;
    private final static String TAB_NAME_DATA = "Data";
    
    public CommonSystemHandler    (Root root)
    {
        super(root);
        
        // create IDs
        init();

        // The array length must match the number of entries filled in below.
        _datasheetData = new CommonDataSheetData[3];
        _datasheetData[0] = new CommonDataSheetData (FN_ID, "ID", TAB_NAME_DATA, null, null, null, "", false, DataSheet.ControlType.TEXTFIELD, "Lawo Project ID (integer required)", false, false, false);
        _datasheetData[1] = new CommonDataSheetData (FN_ALIAS, "System alias", TAB_NAME_DATA, null, null, null, "", false, DataSheet.ControlType.TEXTFIELD, "Fictious name (freely selectable)", false, false, false);
        _datasheetData[2] = new CommonDataSheetData (FN_TYPE, "System type", TAB_NAME_DATA, null, null, null, "", false, DataSheet.ControlType.TEXTFIELD, "System type", false, false, false);
    }

    /**
     * initializes a new system handler.
     * the method is called to get a defined startup state for the system handler.
     */
    public void init ()
    {
        // The system object always sits at the root ID with only the first number set to 1.
        ID = new ID (1, 0, 0, 0, 0, 0, 0);
        // Resets the HLSD network ID so a reused handler does not keep the value from the previous
        // file.
        _hlsdNetworkID = 0;
    }

    /**
     * showSystemTypeInStatusbar
     * This method shows the type of the application in the statusbar.
     * @param type
     */
    public void showSystemTypeInStatusbar    (String type)
    {
        // Throws NullPointerException if type is null; unknown types are shown unchanged.
        if (type.equals(CommonSystemHandler.CN_SYSTEM_VERSION_DSHS))
        {
            type = "Nova73 DSHS";
        }
        else if (type.equals(CommonSystemHandler.CN_SYSTEM_VERSION_NOVA_73))
        {
            type = "Nova73 HD";
        }
        else if (type.equals(CommonSystemHandler.CN_SYSTEM_VERSION_MC))
        {
            type = "mc\u00b2 console";
        }
        // Reaches the status bar through the HW handler's root, so the main panel must exist
        // before this is called.
        _root.getHWHandler().getRoot().getMainPanel().getStatusBarHandler().setSystemType(type);
    }

    /**
     * catchActionEventPopupMenu
     * This method gets called from the tree popup menu to execute the
     * respective action.
     *
     * @param actionID
     * @param actionCommand
     */
    public void catchActionEventPopupMenu (int    actionID,
                                           String actionCommand)
    {
        // action 1 creates a core
        if (actionID == 1)
        {
            // The action command is passed through unchanged as the core to create; any other
            // action ID is ignored.
            _root.getHWHandler().getCoreHandler().createStart(actionCommand, true, true);
        }
    }

    /**
     * createTreeNodeText
     * This method creates the node text of the tree for the system object.
     * @return node text
     */
    public String createTreeNodeText ()
    {
        return LABEL;
    }

    /**
     * createTreePopupMenu
     * The method gets called when the user clicks the right mouse button on the system
     * object in the tree. The popup menu entries are added by the core handler.
     * @param menu the generic popupmenu created for all HW objects.
     */
    public void createTreePopupMenu (TreePopupMenu menu)
    {
        _root.getHWHandler().getCoreHandler().createTreePopupMenuSystem(menu);
    }


    /**
     * catchSelectionEventMainTree
     * This method gets called from the handler of the main tree to execute the
     * respective action.
     */
    public void catchSelectionEventMainTree ()
    {
        // select tool menu buttons
        MainPanel mainPanel = _root.getHWHandler().getRoot().getMainPanel();
        
        // Copy, paste and delete are disabled because the system node is the fixed root of the
        // tree.
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.GRAPHIC_FRAME_NO);
        // remove wire editor, if open
        if (mainPanel.isGraphicFrameOpen())
        {
            mainPanel.removeGraphicFrame();
        }

        // The data sheet is only closed when running as the full application and the "Parameter
        // box" menu button is selected.
        if (_root.getHWHandler().getRoot().isApplication() && _root.getMainFrame().getMenuBarHandler().isButtonSelected("Parameter box"))
        {
            mainPanel.getInternalFrameHandler().showFrameDataSheet(false);
        }
    }


    /**
     * isAllowedInSystem
     * This method reads the given device table and determines, if the selected device is allowed
     * for the active system version.
     *
     * @param deviceType name of the table to read
     * @param systemType key of the device in the table
     *
     * @return flag, if device is allowed
     */
    public boolean isAllowedInSystem (final String deviceType, final String systemType)
    {
        boolean isNova73;
        boolean isMC;
        boolean isDSHS;
        if (isNova73())
        {
            // Reads the column named after the active system type from the row whose "Key" equals
            // systemType in the table named deviceType.
            isNova73 = LittleHelpers.convertStringToBoolean(DatabaseHandler.getTableFieldValueByKey(deviceType, "Key", systemType, "Nova73"));
            if (isNova73)
            {
                return true;
            }
        }
        else if (isMC())
        {
            isMC = LittleHelpers.convertStringToBoolean(DatabaseHandler.getTableFieldValueByKey(deviceType, "Key", systemType, "MC"));
            if (isMC)
            {
                return true;
            }
        }
        else if (isDSHS())
        {
            isDSHS = LittleHelpers.convertStringToBoolean(DatabaseHandler.getTableFieldValueByKey(deviceType, "Key", systemType, "DSHS"));
            if (isDSHS)
            {
                return true;
            }
        }
        // Also reached when the stored type matches none of the three, e.g. "MC66", so such
        // systems allow no device.
        return false;
    }

    /**
     * Same rule as the table-based variant, with the per-type flags given directly.
     */
    public boolean isAllowedInSystem (boolean deviceAllowedInNova73, boolean deviceAllowedInMC, boolean deviceAllowedInDSHS)
    {
        if (isNova73())
        {
            if (deviceAllowedInNova73)
            {
                return true;
            }
        }
        else if (isMC())
        {
            if (deviceAllowedInMC)
            {
                return true;
            }
        }
        else if (isDSHS())
        {
            if (deviceAllowedInDSHS)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * create
     * This method adds values to a new datafile.
     */
    public void create ()
    {
        // Order matters: the fields must exist before the tree is built from them and before the
        // type is written.
        String[][] newFields = _root.getHWHandler().create(null, 0);

        // initialize tree with initial data
        _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().initTree(ID, LABEL, newFields);
        
        // set type "Nova73"
        _root.getHWHandler().writeFieldData(ID, FN_TYPE, createFieldData(ID, FN_TYPE));
    }

    /**
     * createFieldData
     * This method delivers the default values of the system fields.
     *
     * @param systemID
     * @param fieldname
     *
     * @return field data
     */
    public String createFieldData (ID systemID, String fieldname)
    {

        // Throws NullPointerException on a null fieldname; every field other than the type gets no
        // default.
        if (fieldname.equals(FN_TYPE))
        {
            return "Nova73";
        }
        
        return null;
    }

    /**
     * createDataSheetTitleText
     * This method creates the title text of the datasheet for the system object.
     * @return title text
     */
    public String createDataSheetTitleText    ()
    {
        return LABEL;
    }

    /**
     * getQualifiedHWText
     * This method creates the qualified HW text for display in the window title,
     * for the system version.
     * @return qualified HW text
     */
    public String getQualifiedHWText    ()
    {
        return LABEL;
    }

    /**
     * catchActionEventDataSheetControl
     * This method gets executed when any datasheet control is modified.
     * @param fieldname
     * @param fieldValue
     */
    public void catchActionEventDataSheetControl    (String fieldname,
                                                     String fieldValue)
    {
        // Kept as a no-op hook: returns without action when no data sheet is open or the change
        // was fired programmatically.
        if (!_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen())
        {
            return;
        }
        if (_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().isAutoFire())
        {
            return;
        }

    }
    /**
     * changeHLSDNetworkID
     * This method is called when a user triggers an action to change the HLSD networkID.
     * @param fieldValue
     */
    public void changeHLSDNetworkID    (String fieldValue)
    {
        // Throws NumberFormatException on non-numeric or empty input and keeps the previous ID in
        // that case.
        _hlsdNetworkID = Integer.parseInt(fieldValue);
    }

    /**
     * readType
     * Reads the type of the "system" object.
     *
     * @return system type
     */
    public String readType    ()
    {
        return _root.getHWHandler().readFieldData(ID, FN_TYPE);
    }

    /**
     * writeType
     * Writes the specified type to the "system" object.
     *
     * @param type
     */
    public void writeType (String type)
    {
        _root.getHWHandler().writeFieldData(ID, FN_TYPE, type);
    }
    /**
     * isNova73
     * This method returns if the application is running on system type Nova73.
     * @return true, if field value = "Nova73"
     */
    public boolean isNova73    ()
    {
        // Throws NullPointerException if the type field has never been written, e.g. before
        // create().
        return (_root.getHWHandler().readFieldData(ID, FN_TYPE).equals(CommonSystemHandler.CN_SYSTEM_VERSION_NOVA_73));
    }

    /**
     * isDSHS
     * This method returns if the application is running on system type DSHS.
     * @return true, if field value = "DSHS"
     */
    public boolean isDSHS    ()
    {
        return (_root.getHWHandler().readFieldData(ID, FN_TYPE).equals(CommonSystemHandler.CN_SYSTEM_VERSION_DSHS));
    }

    /**
     * isMC
     * This method returns if the application is running on system type MC.
     * @return true, if field value = "MC"
     */
    public boolean isMC    ()
    {
        return (_root.getHWHandler().readFieldData(ID, FN_TYPE).equals(CommonSystemHandler.CN_SYSTEM_VERSION_MC));
    }

    /**
     * calcParameterSpecial
     * This method calculates local dependences and executes value adjustages.
     * @param fieldname
     * @param data
     * @return always null, the system object has no special parameters
     */
    public String calcParameterSpecial (String  fieldname,
                                        byte [] data)
    {
        return null;
    }

    /**
     * changeType2Nova73
     * This method changes the type of the application to Nova73.
     */
    public void changeType2Nova73    ()
    {
        writeType(CommonSystemHandler.CN_SYSTEM_VERSION_NOVA_73);
    }

    /**
     * changeType2MC
     * This method changes the type of the application to MC.
     */
    public void changeType2MC    ()
    {
        writeType(CommonSystemHandler.CN_SYSTEM_VERSION_MC);
    }

    /**
     * changeType2DSHS
     * This method changes the type of the application to DSHS.
     */
    public void changeType2DSHS    ()
    {
        writeType(CommonSystemHandler.CN_SYSTEM_VERSION_DSHS);
    }

    /**
     * enableToolMenuItemsOpenConfig4Type
     * This method enables the tool menu items for opening configuration data, version specific.
     */
    public void enableToolMenuItemsOpenConfig4Type    ()
    {
        // At most one type's tool buttons are enabled; an unknown type enables none.
        if (isNova73())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_NOVA73_ENABLE);
        }
        else if (isMC())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_MC_ENABLE);
        }
        else if (isDSHS())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_DSHS_ENABLE);
        }
    }

    /**
     * enableToolMenuItemsOnline4Type
     * This method enables the tool menu items for online, version specific.
     */
    public void enableToolMenuItemsOnline4Type    ()
    {
        if (isNova73())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_ONLINE_NOVA73);
        }
        else if (isMC())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_ONLINE_MC);
        }
        else if (isDSHS())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_ONLINE_DSHS);
        }
    }

    /**
     * enableToolMenuItemsOffline4Type
     * This method enables the tool menu items for offline, version specific.
     */
    public void enableToolMenuItemsOffline4Type    ()
    {
        if (isNova73())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_OFFLINE_NOVA73);
        }
        else if (isMC())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_OFFLINE_MC);
        }
        else if (isDSHS())
        {
            _root.getHWHandler().getRoot().getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_OFFLINE_DSHS);
        }
    }
    /**
     * calcParameterSpecial
     * This method executes calculations and adjustments of local dependencies (system specific).
     * @param hwID
     * @param fieldname
     * @param value
     * @return always null, the system object has no special parameters
     */
    public String calcParameterSpecial (ID hwID, String fieldname, String value)
    {
        return null;
    }
    /**
     * readHLSDNetworkID
     * This method reads and returns the HLSD NetworkID.
     * @return networkID
     */
    public int readHLSDNetworkID    ()
    {
        // Only held in memory and reset by init(); it is never written to the type field.
        return (_hlsdNetworkID);
    }

    /**
     * triggerDownloadAction
     * Download hook; the system object has no download action.
     *
     * @param fieldname
     * @param value
     */
    public void triggerDownloadAction (String fieldname,
                                       String value)
    {
    }

    /**
     * hasCore
     * This method checks a system to have a core.
     * @return true, if the first core exists
     */
    public boolean hasCore ()
    {
        // A system has a core only if the first core ID exists; later cores are not checked.
        ID coreID = _root.getHWHandler().getCoreHandler().createFirstCoreID();
        return _root.getHWHandler().isExisting(coreID);
    }

}
