/*
 * Ini section and entry names for a frame's stored position and size, read and written by
 * FrameIniHelper.
 */
package de.calsatix.adminhd.gui.frame;

public interface FrameConst
{
    public static final String INI_FILE_SECTION_FRAMES         = "frames";
    public static final String INI_FILE_ENTRY_X                = "x";
    public static final String INI_FILE_ENTRY_Y                = "y";
    public static final String INI_FILE_ENTRY_WIDTH            = "width";
    public static final String INI_FILE_ENTRY_HEIGHT           = "height";
}
