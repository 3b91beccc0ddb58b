package de.calsatix.adminhd.view.frame.internal.data;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlTabLayout;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The DataFrame is used to show Data to a selected Object.
 * 
 */
public final class DataSheet extends InternalFrameBase 
{
    
    /**
     * Titleconstante of the Frame.
     */
    public static final String TEXT_TITLE = "Parameter Box";
    
    // The Tabmodule to show Tabs with the many different Controls
    private ControlTabLayout _controlTabLayout; 
    
    // The Filename of the Frameicon
    private final static String FILENAME_IMG_FRAME = "frame_data";
    
    /**
     * Not read or written anywhere in this class; the tab to select is kept on ControlTabLayout
     * instead.
     */
    private int _selectTabIndex;
    
    private InsetPanel _insetPanel;


    public ControlTabLayout getControlTabLayout()
    {
        return _controlTabLayout;
    }
    
    /**
     * All types of controls, which can be added to a tab.
     */
    public static enum ControlType
    {
        SEPERATOR,
        LABEL,
        TEXTFIELD,
        TEXTFIELD_FIXED,
        HLSDFIELD,
        TEXTFIELD_DECIMAL_HEX,
        COMBOBOX, 
        CHECKBOX,
        SPINNER;
    }
    
    /**
     * A "textfield" control just contains a text value, whereas a spinner might
     * also contain a numeric value. The format says something about the
     * formatting, eventually used in the component's value.
     */
    public static enum ControlFormat
    {
        STRING,
        INT,
        GDA;
    }
    
    /** Normal-Dimension */
    public static final int NORMAL_X = 0;
    /** Normal-Dimension */
    public static final int NORMAL_Y = 0;
    /** Normal-Dimension */
    public static final int NORMAL_HEIGHT = 500;
    /** Normal-Dimension */
    public static final int NORMAL_WIDTH = 400;
    /** Minimum-Dimension */
    public static final int MIN_HEIGHT = 100;
    /** Minimum-Dimension */
    public static final int MIN_WIDTH = 200;
    
    private static final String INI_FILE_SECTION_FRAME = "data_";
    
    /**
     * Initialises the DataFrame with its Icon and Framesettings.
     */
    public DataSheet()
    {
        // The icon is loaded from the "img/frames" folder inside the jar, using the base name held
        // in FILENAME_IMG_FRAME.
        setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", DataSheet.FILENAME_IMG_FRAME));
        setIniSection(INI_FILE_SECTION_FRAME);
        
        // Framesettings
        setResizable(true);
        setClosable(true);
        // Maximizing is turned off, while resizing stays allowed; the MIN_ and NORMAL_ constants
        // give the size bounds.
        setMaximizable(false);
        setIconifiable(true);
        
        // Must run after the frame settings so that the content pane is built on a fully
        // configured frame.
        initComponents();
    }
    
    /**
     * Initialises the GUI-Components
     */
    private void initComponents() 
    {
        setLayout (new java.awt.BorderLayout());
              
        _insetPanel = new InsetPanel(5);
        // The InsetPanel keeps a 5 pixel margin between the frame border and the tabs.
        getContentPane().add(_insetPanel, "Center");
        
        // ControlTabLayout;
        _controlTabLayout = new ControlTabLayout ();
        
        final JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(_controlTabLayout, BorderLayout.CENTER);
        // The tab layout is wrapped in its own BorderLayout panel so that it fills the whole inset
        // area.
        _insetPanel.add(contentPanel);
        
        // The ControlTabLayout constructor hides its tabbed pane, so it has to be made visible
        // here or the frame would stay empty.
        _controlTabLayout.setTabVisible (true);
    }

    /**
     * Requests the Focus for this Frame.
     */
    public void setFocus() 
    {
        // Only asks for focus; if the window is not active the request can fail without any error.
        requestFocusInWindow();
    }
}
