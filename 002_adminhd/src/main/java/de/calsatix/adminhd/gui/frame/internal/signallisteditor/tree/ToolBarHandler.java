/*
 * Builds the toolbar on top of ToolBarBase. The constructor hands the ActionListener and the
 * img/signallisteditor path part to the base class, hides the control, adds seventeen buttons in a
 * fixed order and shows it again. Each button is made from one image name constant and one text
 * constant, all public static final strings.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.gui.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

/**
 * Class to provide the toolbar for this module.
 * 
 */
public class ToolBarHandler extends ToolBarBase {
    
    /**
     * File-level texts, paired in addButtons with the FILENAME_IMG_FILE_ constants in the same
     * order; changing a string changes what addButton receives for that button.
     */
    public final static String TEXT_EXPORT_SIGNAL_CONFIG_NEW = "New signal list config";
    public final static String TEXT_EXPORT_SIGNAL_CONFIG_OPEN = "Open signal list config";
    public final static String TEXT_EXPORT_SIGNAL_CONFIG_SAVE = "Save signal list config";
    public final static String TEXT_EXPORT_SIGNAL_CONFIG_SAVEAS = "Save signal list config as...";
    public final static String TEXT_EXPORT_SIGNAL_CONFIG_SAVE_GUI_TCL = "Export to coldstart config (gui_config.tcl)";
    public final static String TEXT_DOWNLOAD_GUI_SIGNAL_LIST = "Download GUI signal list config from control system";

    /**
     * Node editing texts, one per node button from copy to delete.
     */
    public final static String TEXT_NODE_COPY = "Copy node(s)";
    public final static String TEXT_NODE_CUT = "Cut node(s)";
    public final static String TEXT_NODE_PASTE = "Paste node(s)";
    public final static String TEXT_NODE_MOVE_UP = "Move node(s) up";
    public final static String TEXT_NODE_MOVE_DOWN = "Move node(s) down";
    public final static String TEXT_NODE_NEW = "Add new directory / subdirectory";
    public final static String TEXT_NODE_DELETE = "Delete directory / subdirectory";
    //
    public final static String TEXT_LOCATE_SIGNAL_NODE = "Locate signal in signal list view";
    /**
     * TEXT_AUTO_STRUCT_GENERATE pairs with FILENAME_IMG_AUTO_STRUCT_GENERATE, and
     * TEXT_HARDWARE_UPDATE with FILENAME_IMG_DEVICE_RELOAD; the text and image names differ for
     * the latter pair.
     */
    public final static String TEXT_AUTO_STRUCT_GENERATE = "Generate automatic tree view from config"; 
    public final static String TEXT_HARDWARE_UPDATE = "Update hardware signal config"; 
    //
    public final static String TEXT_DIRECTORY_STRUCTURE_DUPLICATE = "Duplicate directory structure to source/target";

    // ---
    
    public final static String FILENAME_IMG_FILE_NEW = "file_new";
    /**
     * Image names passed as the first addButton argument, next to the img/signallisteditor path
     * part given to the base constructor; they hold no file extension.
     */
    public final static String FILENAME_IMG_FILE_OPEN = "file_open";
    public final static String FILENAME_IMG_FILE_SAVE = "file_save";
    public final static String FILENAME_IMG_FILE_SAVEAS = "file_saveas";
    public final static String FILENAME_IMG_FILE_EXPORT = "file_export";
    public final static String FILENAME_IMG_FILE_DOWNLOAD = "file_download";
    //
    public final static String FILENAME_IMG_NODE_COPY = "node_copy";
    public final static String FILENAME_IMG_NODE_CUT = "node_cut";
    public final static String FILENAME_IMG_NODE_PASTE = "node_paste";
    public final static String FILENAME_IMG_NODE_MOVE_UP = "node_move_up";
    public final static String FILENAME_IMG_NODE_MOVE_DOWN = "node_move_down";
    public final static String FILENAME_IMG_NODE_NEW = "node_new";
    public final static String FILENAME_IMG_NODE_DELETE = "node_delete";
    //
    public final static String FILENAME_IMG_DIR_LOCATE_SIGNAL_NODE = "locate_signal";
    //
    public final static String FILENAME_IMG_AUTO_STRUCT_GENERATE = "auto_struct_generate";     
    /**
     * FILENAME_IMG_DEVICE_RELOAD is the image for the hardware update button.
     */
    public final static String FILENAME_IMG_DEVICE_RELOAD = "device_reload"; 
    /**
     * FILENAME_DIRECTORY_STRUCTURE_DUPLICATE lacks the IMG_ infix of its neighbours but is used
     * the same way, for the last button.
     */
    public final static String FILENAME_DIRECTORY_STRUCTURE_DUPLICATE = "dir_structure_duplicate";
 
    /**
     * Constructor - create toolbar
     * @param actionListener - listener for the toolbar buttons
     */
    public ToolBarHandler(ActionListener actionListener) {
      
        // Java requires this call first; getControl is used only after it, on the control the base
        // class set up.
        super( // Constructor of super-class
                actionListener, //  Action listener
                "img/signallisteditor");  // path part
                
        // Both visibility calls act on getControl and bracket addButtons; without the second call
        // the toolbar would stay hidden.
        super.getControl().setVisible( false); //  hidden while buttons are added
        
        // create buttons
        addButtons();   
        
        super.getControl().setVisible( true); //  show again

    }
    
    // ---
    
    private void addButtons() {                
        // add buttons to toolbar
        super.addButton( FILENAME_IMG_FILE_NEW, TEXT_EXPORT_SIGNAL_CONFIG_NEW);
        // Buttons are added in the order of these calls: six file buttons, seven node buttons,
        // then locate, auto generate, hardware update and duplicate.
        super.addButton( FILENAME_IMG_FILE_OPEN, TEXT_EXPORT_SIGNAL_CONFIG_OPEN);
        super.addButton( FILENAME_IMG_FILE_SAVE, TEXT_EXPORT_SIGNAL_CONFIG_SAVE);
        super.addButton( FILENAME_IMG_FILE_SAVEAS, TEXT_EXPORT_SIGNAL_CONFIG_SAVEAS);
        super.addButton( FILENAME_IMG_FILE_EXPORT, TEXT_EXPORT_SIGNAL_CONFIG_SAVE_GUI_TCL);
        super.addButton( FILENAME_IMG_FILE_DOWNLOAD, TEXT_DOWNLOAD_GUI_SIGNAL_LIST);
        super.addButton( FILENAME_IMG_NODE_COPY, TEXT_NODE_COPY);
        super.addButton( FILENAME_IMG_NODE_CUT, TEXT_NODE_CUT);
        super.addButton( FILENAME_IMG_NODE_PASTE, TEXT_NODE_PASTE);
        super.addButton( FILENAME_IMG_NODE_MOVE_UP, TEXT_NODE_MOVE_UP);
        super.addButton( FILENAME_IMG_NODE_MOVE_DOWN, TEXT_NODE_MOVE_DOWN);
        super.addButton( FILENAME_IMG_NODE_NEW, TEXT_NODE_NEW);
        super.addButton( FILENAME_IMG_NODE_DELETE, TEXT_NODE_DELETE);
        //
        super.addButton( FILENAME_IMG_DIR_LOCATE_SIGNAL_NODE, TEXT_LOCATE_SIGNAL_NODE);      
        //
        super.addButton( FILENAME_IMG_AUTO_STRUCT_GENERATE, TEXT_AUTO_STRUCT_GENERATE); 
        super.addButton( FILENAME_IMG_DEVICE_RELOAD, TEXT_HARDWARE_UPDATE); 
        //
        super.addButton( FILENAME_DIRECTORY_STRUCTURE_DUPLICATE, TEXT_DIRECTORY_STRUCTURE_DUPLICATE); 
    }

}
