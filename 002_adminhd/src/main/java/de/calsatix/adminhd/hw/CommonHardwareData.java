/*
 * Holds the description of one hardware entry: key, type and type name, display texts, picture
 * file name, menu entry, system device number and Tcl string, plus four flags. All fields are set
 * once in the constructor and only read through getters, so an instance keeps its values after
 * construction.
 */
package de.calsatix.adminhd.hw;

public class CommonHardwareData {
    private String _key;
    private String _type;
    private String _typeName;
    private String _inMenu;
    private boolean _allowedInNova73;
    private boolean _allowedInMC;
    private boolean _allowedInDSHS;
    private int _systemDeviceNr;
    private String _systemDeviceTclString;
    private boolean _invisible;
    private String _treeExtensionText;
    private String _description;
    private String _pictureFilename;

    /**
     * Argument order differs from field order: the tree extension text, description and picture
     * file name come before the menu entry, and the flags follow in the order Nova73, MC, DSHS,
     * invisible. Swapped strings or flags still compile, so callers must keep this order.
     */
    public CommonHardwareData(String key, String type, String typename, String treeExtensionText, String description, String pictureFilename,
                              String inMenu, int systemDeviceNr, String systemDeviceTclString,
                              boolean allowedInNova73, boolean allowedInMC, boolean allowedInDSHS, boolean invisible) {
        _key = key;
        _type = type;
        _typeName = typename;
        _treeExtensionText = treeExtensionText;
        _description = description;
        _pictureFilename = pictureFilename;
        _inMenu = inMenu;
        _systemDeviceNr = systemDeviceNr;
        _systemDeviceTclString = systemDeviceTclString;
        _allowedInNova73 = allowedInNova73;
        _allowedInMC = allowedInMC;
        _allowedInDSHS = allowedInDSHS;
        _invisible = invisible;
    }

    public String getKey() {
        return _key;
    }
    public String getType() {
        return _type;
    }
    public String getTypeName() {
        return _typeName;
    }
    /**
     * Returns the value passed as inMenu.
     */
    public String getMenuEntry() {
        return _inMenu;
    }
    public boolean allowedInNova73() {
        return _allowedInNova73;
    }
    public boolean allowedInMC() {
        return _allowedInMC;
    }
    public boolean allowedInDSHS() {
        return _allowedInDSHS;
    }
    public int getSystemDeviceNr() {
        return _systemDeviceNr;
    }
    public String getSystemDeviceTclString() { return _systemDeviceTclString; }
    public boolean isInvisible() { return _invisible; }
    public String getDescription() {
        return _description;
    }
    public String getPictureFilename() {
        return _pictureFilename;
    }
    public String getTreeExtensionText() {
        return _treeExtensionText;
    }
}
