/*
 * Builds the signal list editor's toolbar, with one button each for config file handling, export,
 * download, node editing, signal lookup, automatic tree generation and directory duplication. Each
 * button is given an image name and a text. The ToolBarBase constructor receives the action
 * listener and the image folder img/signallisteditor.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.view.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

public class ToolBarHandler extends ToolBarBase {
    /**
     * Button texts, each passed to addButton together with the matching image name below.
     */
    public static final String TEXT_CONFIG_NEW = "New config";
    public static final String TEXT_CONFIG_OPEN = "Open config";
    public static final String TEXT_CONFIG_ATTACH = "Attach existing config";
    public static final String TEXT_CONFIG_SAVE = "Save config";
    public static final String TEXT_CONFIG_SAVE_AS = "Save config as...";
    public static final String TEXT_EXPORT_SIGNAL_CONFIG_SAVE_GUI_TCL = "Export to coldstart config (gui_config.tcl)";
    public static final String TEXT_DOWNLOAD_GUI_SIGNAL_LIST = "Download GUI signal list from control system";
    public static final String TEXT_NODE_COPY = "Copy node(s)";
    public static final String TEXT_NODE_CUT = "Cut node(s)";
    public static final String TEXT_NODE_PASTE = "Paste node(s)";
    public static final String TEXT_NODE_MOVE_UP = "Move node(s) up";
    public static final String TEXT_NODE_MOVE_DOWN = "Move node(s) down";
    public static final String TEXT_NODE_NEW = "Add new directory / subdirectory";
    public static final String TEXT_NODE_DELETE = "Delete directory / subdirectory";
    public static final String TEXT_LOCATE_SIGNAL_NODE = "Locate signal in signal list view";
    public static final String TEXT_AUTO_GENERATE = "Generate automatic tree view from config";
    public static final String TEXT_DIRECTORY_STRUCTURE_DUPLICATE = "Duplicate directory structure to source/target";
    /**
     * Image names for the file buttons, used only inside this class.
     */
    private static final String FILENAME_IMG_FILE_NEW = "file_new";
    private static final String FILENAME_IMG_FILE_OPEN = "file_open";
    private static final String FILENAME_IMG_FILE_ATTACH = "file_attach";
    private static final String FILENAME_IMG_FILE_SAVE = "file_save";
    private static final String FILENAME_IMG_FILE_SAVE_AS = "file_saveas";
    private static final String FILENAME_IMG_FILE_EXPORT = "file_export";
    private static final String FILENAME_IMG_FILE_DOWNLOAD = "file_download";
    /**
     * Image names for the node buttons are public, unlike the file ones, so they are visible
     * outside this class.
     */
    public static final String FILENAME_IMG_NODE_COPY = "node_copy";
    public static final String FILENAME_IMG_NODE_CUT = "node_cut";
    public static final String FILENAME_IMG_NODE_PASTE = "node_paste";
    public static final String FILENAME_IMG_NODE_MOVE_UP = "node_move_up";
    public static final String FILENAME_IMG_NODE_MOVE_DOWN = "node_move_down";
    public static final String FILENAME_IMG_NODE_NEW = "node_new";
    public static final String FILENAME_IMG_NODE_DELETE = "node_delete";
    private static final String FILENAME_IMG_DIR_LOCATE_SIGNAL_NODE = "locate_signal";
    private static final String FILENAME_IMG_AUTO_GENERATE = "auto_struct_generate";
    private static final String FILENAME_DIRECTORY_STRUCTURE_DUPLICATE = "dir_structure_duplicate";

    /**
     * The control is hidden while the buttons are added and shown again once all are in place.
     */
    public ToolBarHandler(ActionListener actionListener) {
        super(actionListener, "img/signallisteditor");
        super.getControl().setVisible(false);
        addButtons();
        super.getControl().setVisible(true);
    }

    /**
     * Buttons are handed to addButton in call order: config file actions, export and download,
     * then node copy, cut, paste, move up, move down, new and delete, then locate, auto-generate
     * and duplicate. Reordering these calls changes the order in which addButton receives them.
     */
    private void addButtons() {
        super.addButton(FILENAME_IMG_FILE_NEW, TEXT_CONFIG_NEW);
        super.addButton(FILENAME_IMG_FILE_OPEN, TEXT_CONFIG_OPEN);
        super.addButton(FILENAME_IMG_FILE_ATTACH, TEXT_CONFIG_ATTACH);
        super.addButton(FILENAME_IMG_FILE_SAVE, TEXT_CONFIG_SAVE);
        super.addButton(FILENAME_IMG_FILE_SAVE_AS, TEXT_CONFIG_SAVE_AS);
        super.addButton(FILENAME_IMG_FILE_EXPORT, TEXT_EXPORT_SIGNAL_CONFIG_SAVE_GUI_TCL);
        super.addButton(FILENAME_IMG_FILE_DOWNLOAD, TEXT_DOWNLOAD_GUI_SIGNAL_LIST);
        super.addButton(FILENAME_IMG_NODE_COPY, TEXT_NODE_COPY);
        super.addButton(FILENAME_IMG_NODE_CUT, TEXT_NODE_CUT);
        super.addButton(FILENAME_IMG_NODE_PASTE, TEXT_NODE_PASTE);
        super.addButton(FILENAME_IMG_NODE_MOVE_UP, TEXT_NODE_MOVE_UP);
        super.addButton(FILENAME_IMG_NODE_MOVE_DOWN, TEXT_NODE_MOVE_DOWN);
        super.addButton(FILENAME_IMG_NODE_NEW, TEXT_NODE_NEW);
        super.addButton(FILENAME_IMG_NODE_DELETE, TEXT_NODE_DELETE);
        super.addButton(FILENAME_IMG_DIR_LOCATE_SIGNAL_NODE, TEXT_LOCATE_SIGNAL_NODE);
        super.addButton(FILENAME_IMG_AUTO_GENERATE, TEXT_AUTO_GENERATE);
        super.addButton(FILENAME_DIRECTORY_STRUCTURE_DUPLICATE, TEXT_DIRECTORY_STRUCTURE_DUPLICATE);
    }
}
