/*
 * Shared color constants for the GUI, grouped by the widget or state they paint, available as
 * implicit public static final interface fields. The gray scale runs from 64 at its darkest to 240
 * at its lightest. The 3D start/stop pairs are the translucent overlays that Utils3D blends over
 * rectangles.
 */
package de.calsatix.adminhd.gui;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

/**
 *         Documentation of all colors used in the gui
 */

public interface Colors
{
    /**
     * The grays are ColorUIResource so that, if installed as look-and-feel defaults, a later
     * look-and-feel change may replace them rather than treating them as values set by the
     * application.
     */
    ColorUIResource GRAY_DARKEST = new ColorUIResource(64, 64, 64);
    ColorUIResource GRAY_DARKER = new ColorUIResource(82, 82, 82);
    ColorUIResource GRAY_DARK = new ColorUIResource(90, 90, 90);
    ColorUIResource GRAY_MEDIUMDARK = new ColorUIResource(110, 110, 110);
    ColorUIResource GRAY_MEDIUM = new ColorUIResource(128, 128, 128);
    ColorUIResource GRAY_MEDIUMLIGHT = new ColorUIResource(150, 150, 150);
    ColorUIResource GRAY_LIGHT = new ColorUIResource(170, 170, 170);
    ColorUIResource GRAY_LIGHTER = new ColorUIResource(220, 220, 220);
    ColorUIResource GRAY_LIGHTER2 = new ColorUIResource(230, 230, 230);
    ColorUIResource GRAY_LIGHTEST = new ColorUIResource(240, 240, 240);

    /**
     * Each start/stop pair keeps one hue and changes only alpha: from fully transparent 0 to 32
     * for black and to 64 for white. Drawing them over a component shades or lightens it without
     * hiding it.
     */
    Color DARK_START_3D = new Color(0, 0, 0, 0);
    Color DARK_STOP_3D = new Color(0, 0, 0, 32);
    Color BRIGHT_START_3D = new Color(255, 255, 255, 0);
    Color BRIGHT_STOP_3D = new Color(255, 255, 255, 64);

    /**
     * The three hardware status colors are fully opaque and differ only in which channel is set to
     * 150: blue, green or red.
     */
    Color HARDWARE_STATUS_NEW = new Color(0, 0, 150, 255);
    Color HARDWARE_STATUS_AVAILABLE = new Color(0, 150, 0, 255);
    Color HARDWARE_STATUS_UNAVAILABLE = new Color(150, 0, 0, 255);
    Color HARDWARE_STATUS_HOSTING_DEVICE_UNAVAILABLE = Color.GRAY;

    Color SLOT_PANEL_BORDER_NORMAL = new Color(255, 170, 0);
    
    Color TREENODE_FOREGROUND_SELECTED = Color.WHITE;
    Color TREENODE_FOREGROUND_DESELECTED = Color.BLACK;
    
	Color TREENODE_DISABLED = Color.GRAY;
	Color TREENODE_ENABLED = Color.BLACK;
	
	Color TREENODE_DEFAULT_COLOR = Color.BLACK;

    Color TEXTFIELD_BACKGROUND = Color.WHITE;
    
    Color DIALOG_LINEBORDER = Color.GRAY;

    Color LOGO_OUTLINE = Color.BLACK;
    Color LOGO_VERSION_TEXT = Color.WHITE;
    Color CONNECT_FRAME_DESCRIPTION = Color.BLACK;

    Color PROGRESSBAR_FOREGROUND = Color.BLACK;

    Color REMOTE_LOG_TITLE_TEXT = Color.BLACK;
    Color REMOTE_LOG_BACKGROUND = Color.BLACK;
    Color REMOTE_LOG_FOREGROUND = Color.LIGHT_GRAY;
    Color REMOTE_LOG_OUTLINE_ROW_SELECTED = Color.GRAY;
    Color REMOTE_LOG_OUTLINE_ROW_DESELECTED = Color.BLACK;

    Color CHOSEN_SIGNAL_LIST_ROW_SELECTED = Color.GRAY;
    Color CHOSEN_SIGNAL_LIST_ROW_DESELECTED = Color.WHITE;

    Color BROWSERBAR_LINE_1 = Color.WHITE;
    /**
     * Interface fields initialise in textual order, so this reference to a gray only sees a value
     * because the grays are declared above it.
     */
    Color BROWSERBAR_LINE_2 = Colors.GRAY_MEDIUM;
    Color BROWSERBAR_TITLE_TEXT = Color.BLACK;
    
    Color CHECKBOX_CHECK_PARTLY = Color.RED;
    
    Color HLSD_SYNTAX_CHECKER_RAME_ERROR = Color.RED; 
    
    Color GRAPHIC_PANEL_BACKGROUND = Colors.GRAY_DARK;
    
    Color NODE_FOREGROUND_SIGNALLIST_REFERENCED = Color.RED;
    Color NODE_FOREGROUND_SIGNALLIST_DEREFERENCED = Color.BLACK;
    Color MATRIX_CROSSPOINT_BACKGROUND_NORMAL = Color.WHITE;
    /**
     * Alpha 100 out of 255 leaves the crosspoint content visible through the red tint, while the
     * selected border uses the same red fully opaque.
     */
    Color MATRIX_CROSSPOINT_BACKGROUND_SELECTED = new Color(150,0,0, 100);
    Color MATRIX_CROSSPOINT_BORDER_NOPMAL = Color.LIGHT_GRAY;
    Color MATRIX_CROSSPOINT_BORDER_SELECTED = new Color(150,0,0, 255);
    Color CONTROL_DISABLED = Color.LIGHT_GRAY;
    Color CONTROL_ENABLED = Color.WHITE;
    Color MATRIX_CROSSPOINT_BACKGROUND_ACTIVATED = Color.BLUE;
    Color CONNECTION_LIST_SELECTED_BACKGROUND = Color.LIGHT_GRAY;
    Color CONNECTION_LIST_DESELECTED_BACKGROUND = Color.WHITE;
}
