/*
 * Shared interface of color constants, grouped by the UI area that uses them. Interface fields are
 * implicitly public static final, so each value is created once and shared. Some entries reuse
 * others, such as GRAY_MEDIUM and GRAY_DARK, so changing a base color changes every entry built
 * from it. The alpha values decide whether a color covers what lies beneath it or only tints it.
 */
package de.calsatix.adminhd.view;

import java.awt.Color;

public interface Colors {

    Color GRAY_DARK = new Color(90, 90, 90);
    Color GRAY_MEDIUM = new Color(128, 128, 128);
    Color GRAY_LIGHTEST = new Color(240, 240, 240);

    /**
     * This pair differs only in alpha, from 0 (fully transparent) to 32. A gradient between them
     * darkens by at most 32/255.
     */
    Color DARK_START_3D = new Color(0, 0, 0, 0);
    Color DARK_STOP_3D = new Color(0, 0, 0, 32);

    /**
     * The bright pair reaches alpha 64, twice the dark pair's maximum, so its highlight is
     * stronger than the shading.
     */
    Color BRIGHT_START_3D = new Color(255, 255, 255, 0);
    Color BRIGHT_STOP_3D = new Color(255, 255, 255, 64);

    /**
     * Alpha 255 makes the tree status colors fully opaque.
     */
    Color HARDWARE_STATUS_TREE_NEW = new Color(0, 0, 150, 255);
    Color HARDWARE_STATUS_TREE_AVAILABLE = new Color(0, 150, 0, 255);
    Color HARDWARE_STATUS_TREE_UNAVAILABLE = new Color(150, 0, 0, 255);
    Color HARDWARE_STATUS_TREE_HOSTING_DEVICE_UNAVAILABLE = Color.GRAY;
    Color HARDWARE_STATUS_TREE_WARNING = new Color(255, 255, 0, 255);

    /**
     * The partial alpha (150, 90, 150) lets these tint a graphic instead of hiding it, and red at
     * 90 is the faintest of them.
     */
    Color HARDWARE_STATUS_GRAPHIC_WARNING = new Color(255, 255, 0, 150);
    Color HARDWARE_STATUS_GRAPHIC_UNAVAILABLE = new Color(255, 0, 0, 90);
    Color HARDWARE_STATUS_GRAPHIC_HOSTING_DEVICE_UNAVAILABLE = new Color(255, 255, 255, 150);

    Color SLOT_PANEL_BORDER_NORMAL = new Color(255, 170, 0);

    Color TREENODE_FOREGROUND_SELECTED = Color.WHITE;
    Color TREENODE_FOREGROUND_DESELECTED = Color.BLACK;
    Color TREENODE_DISABLED = Color.GRAY;
    Color TREENODE_ENABLED = Color.BLACK;
    // color for all other nodes
    Color TREENODE_DEFAULT_COLOR = Color.BLACK;

    Color TEXTFIELD_BACKGROUND = Color.WHITE;

    Color DIALOG_LINEBORDER = Color.GRAY;

    Color LOGO_OUTLINE = Color.BLACK;
    Color LOGO_VERSION_TEXT = Color.WHITE;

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
     * This reuses GRAY_MEDIUM rather than holding its own value.
     */
    Color BROWSERBAR_LINE_2 = Colors.GRAY_MEDIUM;
    Color BROWSERBAR_TITLE_TEXT = Color.BLACK;

    Color HLSD_SYNTAX_CHECKER_RAME_ERROR = Color.RED;

    Color GRAPHIC_PANEL_BACKGROUND = Colors.GRAY_DARK;

    Color NODE_FOREGROUND_SIGNALLIST_REFERENCED = Color.RED;
    Color NODE_FOREGROUND_SIGNALLIST_DEREFERENCED = Color.BLACK;
}
