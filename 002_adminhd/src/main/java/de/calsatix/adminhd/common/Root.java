/*
 * Starts the tool either as a browser applet (init, then start) or as a desktop application (main,
 * then startApplication). It holds the mode flags, the hardware, remote and config file handlers,
 * and the main panel and frame, all of which other components reach through the getters after
 * being built with this instance. Both start paths pick the mode, apply the look and feel, read
 * the database tables, initialise HLSDHandler and create the handlers. startWaitCursor and
 * stopWaitCursor must be called in pairs, because stopping puts back the glass pane saved at
 * start-up.
 */
package de.calsatix.adminhd.common;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.DesertBlue;

import de.calsatix.adminhd.file.config.ConfigFileHandler;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.blocker.CustomGlassPane;
import de.calsatix.adminhd.gui.frame.logo.SplashScreenFrame;
import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TriggerConfigDownloadThread;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public final class Root extends JApplet
{
    public Root()
    {
    }
    
    public Root( String []args ) throws IOException
    {
    }

    /**
     * Also records the detected OS in the static field, so isOSaOSX gives a meaningful answer only
     * after this has run once. On Mac the Plastic look and feel is skipped and only the screen
     * menu bar property is set.
     */
    private static void makeGUISettings() throws IOException
    {
        _running_on_os = detectOS();
        
        // Tooltips appear after 1000 milliseconds of hovering.
        ToolTipManager.sharedInstance().setInitialDelay( 1000 );
        if ( !isOSaOSX() )
        {
            // set the theme for the JGoodies L&F
            Plastic3DLookAndFeel.setPlasticTheme( new DesertBlue() );
            // use narrow buttons
            Options.setUseNarrowButtons( true );
            Options.setTabIconsEnabled( true );

            try
            {
                UIManager.setLookAndFeel( new Plastic3DLookAndFeel() );
            }
            catch ( Exception e )
            {
                // The cause is dropped and only the fixed text is passed on; the applet just
                // prints it, while the application lets it reach main, which exits.
                throw new IOException( TEXT_ERROR_LOOK_AND_FEEL );
            }
        }
        else
            System.setProperty( "apple.laf.useScreenMenuBar", "true" );
    }
    
    public static boolean isOSaOSX()
    {
        return _running_on_os == OS.OSX;
    }
    
    private static OS detectOS()
    {
        // The OS name is lower-cased before matching. Windows is checked before Mac, and any name
        // containing neither, such as "SunOS", falls back to LINUX.
        final String version = System.getProperty("os.name").toLowerCase();
        if (version.indexOf(TEXT_OS_NAME_WINDOWS) != -1) 
            return OS.WINDOWS;
        else
            if (version.indexOf(TEXT_OS_NAME_MAC) != -1) 
                return OS.OSX; 
            else 
                return OS.LINUX;
    }
    
    /**
     * Status values passed to MainPanel.enableToolMenuButtons, which enables or disables the tool
     * and menu buttons to match.
     */
    public enum APP_STATUS
    {
        INIT_START, INIT_OK, INIT_ERROR,
    
        CONFIG_FILE_OPEN, CONFIG_FILE_CLOSED, CONFIG_FILE_CHANGED, CONFIG_FILE_NEW,
    
        EDIT_NODE_COPIED, 
    
        EDIT_NODE_PASTE_AVAILABLE, EDIT_NODE_PASTE_FORBIDDEN,
    
        EDIT_NODE_COPY_AVAILABLE, EDIT_NODE_COPY_FORBIDDEN,
    
        EDIT_NODE_DELETE_AVAILABLE, EDIT_NODE_DELETE_FORBIDDEN,
    
        TREE_SELECTED, TREE_DESELECTED, TREE_SELECTED_MASTERSLOT,
        TREE_NODE_HAS_CHILDS, TREE_NODE_HAS_NO_CHILDS,
        
        GRAPHIC_FRAME_YES, GRAPHIC_FRAME_NO,
        DATASHEET_YES, DATASHEET_NO,
        CONNECT_MANAGER_YES, CONNECT_MANAGER_NO,

        TREE_NODE_EXPANDED, TREE_NODE_COLLAPSED,

        REMOTE_LOG_ENTRY, REMOTE_LOG_NO_ENTRY,
        REMOTE_CONFIG_FILE_CLOSED, REMOTE_CONFIG_FILE_OPEN,
        REMOTE_FTP_NO, REMOTE_FTP_YES, REMOTE_UPLOAD_YES, REMOTE_UPLOAD_NO, REMOTE_DOWNLOAD_YES, REMOTE_DOWNLOAD_NO, 
        REMOTE_ONLINE, REMOTE_OFFLINE,
        REMOTE_MODE_ONLINE_NOVA73, REMOTE_MODE_ONLINE_MC,    
        REMOTE_MODE_ONLINE_DSHS, REMOTE_MODE_OFFLINE_NOVA73, REMOTE_MODE_OFFLINE_MC, REMOTE_MODE_OFFLINE_DSHS,
        SYSTEM_TYPE_NOVA73_ENABLE, SYSTEM_TYPE_NOVA73_DISABLE, SYSTEM_TYPE_MC_ENABLE,     
        SYSTEM_TYPE_MC_DISABLE, SYSTEM_TYPE_DSHS_ENABLE, SYSTEM_TYPE_DSHS_DISABLE
    }
    
    // os types
    public enum OS
    {
        WINDOWS, LINUX, OSX
    }
    
    /**
     * Values for _systemMode; the applet always uses CONTROL_HD, while the application defaults to
     * ADMIN_HD.
     */
    public static final int SYSTEM_MODE_ADMIN_HD = 0;
    public static final int SYSTEM_MODE_CONTROL_HD = 1;
    // sub versions for cts
    public static final int SUB_VERSION_MC = 0;
    public static final int SUB_VERSION_NOVA73_DSHS = 1;
    
    public static final String SYSTEM_MODE_CONTROL_HD_TEXT = "controlhd";
    public static final String SYSTEM_MODE_ADMIN_HD_TEXT = "adminhd";
    public static final String GOD_MODE_TEXT = "iamgod";
    
    public static final String TOOL_VERSION = "4.16";
    public static final String TOOL_DATE = "27.01.2012";
    
    public static final String IMAGE_EXT = ".png";
    
    public static final String GLOBAL_FLAG_TRUE = "true";
    public static final String GLOBAL_FLAG_FALSE = "false";
    public static final String GLOBAL_FLAG_PARTLY = "partly";
    
    public static final String GLOBAL_VALUE_1 = "1";
    public static final String GLOBAL_VALUE_0 = "0";

    private static final String TEXT_ERROR_LOOK_AND_FEEL = "Error setting graphic look & feel!";

    public static final String TEXT_MC = "mc\u00b2 console";
    public static final String TEXT_DSHS = "Nova73 DSHS";
    public static final String TEXT_NOVA73 = "Nova73 HD";
    public static final String TEXT_PAGE_ISO_8859_15 = "ISO-8859-15";

    private static final String TEXT_ERROR_DIALOG_DATABASE = "Error reading database files: ";
    
    private static final String APPLET_PARAMETER_FIELD_SUBVERSION = "subversion";
    private static final String APPLET_PARAMETER_FIELD_HOSTNAME = "hostname";
    
    /**
     * True only when started through main, false in the applet; it picks whether the wait cursor
     * works on the frame or on the applet's root pane.
     */
    private boolean _application;
    
    private int _systemMode;
    private int _subVersion;
    
    private boolean _godMode;
    
    private String _ip_hostname;
    
    private URL _documentBase;
    
    private MainPanel _mainPanel;
    private ConfigFileHandler _configFileHandler;
    private MainFrame _mainFrame;
    
    /**
     * Set only in init, so it is used only on the applet path.
     */
    private JRootPane _rootPane;
    
    /**
     * The glass pane in place before any wait cursor, put back by stopWaitCursor.
     */
    private Component _oldGlassPane;
    
    private CommonHWHandler _hwHandler;
    
    private static final String TEXT_OS_NAME_WINDOWS = "windows";
    private static final String TEXT_OS_NAME_LINUX = "linux";
    private static final String TEXT_OS_NAME_MAC = "mac";
    
    // the detected running os 
    private static OS _running_on_os;
    
    private String _userHomeDir;
    
    public static final String TEXT_APPLICATION_NAME_ADMINHD = "AdminHD";
    public static final String TEXT_APPLICATION_NAME_CONTROLHD = "ControlHD";

    public static final String TEXT_APPLICATION_VERSION = "4.16";
    
    public static final String FILE_SEP = "/";
    public static final String IP_ADDRESS_DIVIDER = ".";
    private static final String DIR_BASE = ".";

    public static final String DIR_FILES_CONFIG = "Config";
    public static final String DIR_FILES_LOG_MESSAGE = "LogMessage";
    public static final String DIR_FILES_TCL = "ColdstartTcl";
    public static final String DIR_FILES_REMOTE_LOG = "RemoteLog";
    
    public static final String DIR_DB = "db/";
    public static final String DIR_IMG = "img";
    public static final String DIR_IMG_FRAMES = DIR_IMG + "/frames";
    public static final String DIR_IMG_LOGOS = DIR_IMG + "/logos";
    public static final String DIR_IMG_FRAMES_MAIN_TREE_POPUPMENU = DIR_IMG + "/treepopupmenu";
    public static final String DIR_IMG_FRAMES_MAIN_BROWSERBAR = DIR_IMG + "/browserbar";
    public static final String DIR_IMG_FRAMES_MAIN_REMOTE_LOG = DIR_IMG + "/remotelog";
    public static final String DIR_IMG_FRAMES_MAIN_MENUBAR = DIR_IMG + "/menubar";
    public static final String DIR_IMG_FRAMES_MAIN_TOOLBAR = DIR_IMG + "/toolbar";
    public static final String DIR_IMG_FRAMES_MAIN_STATUSBAR = DIR_IMG + "/statusbar";
    public static final String DIR_IMG_FRAMES_MAIN_DIALOG = DIR_IMG + "/dialog";
    public static final String DIR_IMG_DALLIS = DIR_IMG + "/dallis";
    public static final String DIR_IMG_CORE = DIR_IMG + "/core";
    public static final String DIR_IMG_MESSAGES = DIR_IMG + "/messages";
    public static final String DIR_IMG_DSHS = DIR_IMG + "/dshs";
    
    public static final String DIR_IMG_MC_SIGNAL_LIST_EDITOR = DIR_IMG + "/signallisteditor";
    public static final String DIR_IMG_CONNECT = DIR_IMG + "/connect";
    public static final String DIR_IMG_MC_BDF = DIR_IMG + "/bdf";
    
    public static final String FILENAME_IMG_ATTENTION = "attention";
    public static final String FILENAME_IMG_INFO = "info";
    public static final String FILENAME_IMG_OK = "ok";
    public static final String FILENAME_IMG_ERROR = "error";
    
    public static final String EXTENSION_IMAGE_BMP = ".bmp";
    public static final String EXTENSION_IMAGE_PNG = ".png";
    
    public CommonHWHandler getHWHandler()
    {
        return _hwHandler;
    }
    
    public boolean isInGodMode()
    {
        return _godMode;
    }
    
    @Override
    public void init()
    {
        // applet work
        _application = false;

        _rootPane = getRootPane();
        _documentBase = getDocumentBase();
        _ip_hostname = getParameter( APPLET_PARAMETER_FIELD_HOSTNAME );
        
        // The applet always runs in ControlHD mode; only the sub version comes from the page. A
        // missing parameter, or any value other than "MC", keeps Nova73/DSHS.
        _systemMode = Root.SYSTEM_MODE_CONTROL_HD;
        _subVersion = SUB_VERSION_NOVA73_DSHS;
        final String subversion = getParameter( APPLET_PARAMETER_FIELD_SUBVERSION );
        if ( subversion != null && subversion.equals( "MC" ) )
            _subVersion = Root.SUB_VERSION_MC;

        try
        {
            // A failure in the L&F setup is only printed, and the applet goes on initialising.
            makeGUISettings();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
        
        try
        {
            // nothing works without the database files, so the applet stops initialising
            DatabaseHandler.readDataFromBGTables();
        }
        catch ( IOException e )
        {
            showErrorMessage( TEXT_ERROR_DIALOG_DATABASE + e.getMessage() );
            // Returning here leaves _mainPanel null, so start() then skips startApplet and the
            // applet shows nothing further.
            return;
        }
        
        HLSDHandler.init();
        
        _hwHandler = new CommonHWHandler( this );

        _remoteHandler = new RemoteHandler( this );
        
        _configFileHandler = new ConfigFileHandler( this );
        
        // The glass pane has to be saved before any wait cursor replaces it.
        _oldGlassPane = getRootPane().getGlassPane();
        _mainPanel = new MainPanel( this );
        // INIT_START puts the buttons into their initial state and INIT_OK then marks
        // initialisation as done; the database was already read above.
        _mainPanel.enableToolMenuButtons( APP_STATUS.INIT_START );
        _mainPanel.enableToolMenuButtons( APP_STATUS.INIT_OK );
    }
    
    private void startApplet()
    {
        // Clears whatever an earlier start left in the content pane before adding the panel again.
        getContentPane().removeAll();
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( "Center", _mainPanel );
        _mainPanel.revalidate();
        
        // Opens a new empty config of the type matching the sub version, "Nova73" or "MC", passing
        // false as its first argument.
        if ( isInNova73DSHSSubVersionMode() )
            _mainPanel.getRoot().getConfigFileHandler().newFile( false, "Nova73" );
        else
            _mainPanel.getRoot().getConfigFileHandler().newFile( false, "MC" );

        new TriggerConfigDownloadThread( _mainPanel );
    }
    
    public MainPanel getMainPanel()
    {
        return _mainPanel;
    }
    
    @Override
    public void start()
    {
        // _mainPanel is null only when init stopped on a database error.
        if ( _mainPanel != null )
            startApplet();
    }

    public String getApplicationName()
    {
        if ( isInControlHDMode() )
            return TEXT_APPLICATION_NAME_CONTROLHD;
        else
            return TEXT_APPLICATION_NAME_ADMINHD;
    }
    
    public boolean isInControlHDMode()
    {
        return ( _systemMode == SYSTEM_MODE_CONTROL_HD );
    }
    
    public boolean isApplication()
    {
        return _application;
    }

    public boolean isInNova73DSHSSubVersionMode()
    {
        return ( _subVersion == SUB_VERSION_NOVA73_DSHS );
    }

    public MainFrame getMainFrame()
    {
        return _mainFrame;
    }
    
    /**
     * The finally block makes the process exit even when closing the ini file fails.
     */
    public static void exitApplication()
    {
        try
        {
            IniFileHandler.closeIniFile();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
        finally
        {
            exit();
        }
    }
    
    private static void exit()
    {
        System.exit( 0 );
    }

    public static void main( String[] args )
    {
        try
        {
            // Built with the no-argument constructor, so all set-up happens in startApplication.
            final Root root = new Root();
            root.startApplication( args );
        }
        catch ( IOException exc )
        {
            System.out.println( exc.getMessage() );
            exc.printStackTrace();
            
            // Any IOException from start-up, such as a look and feel failure, ends the process
            // with status 0.
            exit();
        }
    }

    private void startApplication( final String[] args ) throws IOException
    {
        // configure the command line arguments
        _application = true;
        
        _userHomeDir = System.getProperty( "user.home" );

        // Each argument position accepts only certain words: the first sets ControlHD, MC or god
        // mode, the second MC or god mode, the third only god mode. For example, {"controlhd",
        // "MC", GOD_MODE_TEXT} gives ControlHD, MC and god mode, while {"MC", "controlhd"} gives
        // AdminHD with MC, because "controlhd" is ignored in the second position. Unknown words
        // are ignored.
        _systemMode = SYSTEM_MODE_ADMIN_HD; // default value !
        _subVersion = SUB_VERSION_NOVA73_DSHS; // default value !
        if ( args.length > 0 )
        {
            if ( args[0].equals( SYSTEM_MODE_CONTROL_HD_TEXT ) )
                _systemMode = SYSTEM_MODE_CONTROL_HD;
            else if ( args[0].equals( "MC" ) )
                _subVersion = SUB_VERSION_MC;
            else if ( args[0].equals( GOD_MODE_TEXT ) )
                _godMode = true;
        }
        if ( args.length > 1 )
        {
            if ( args[1].equals( "MC" ) )
                _subVersion = SUB_VERSION_MC;
            else if ( args[1].equals( GOD_MODE_TEXT ) )
                _godMode = true;
        }
        if ( args.length > 2 )
        {
            if ( args[2].equals( GOD_MODE_TEXT ) )
                _godMode = true;
        }

        try
        {
            // open ini file if it exists
            IniFileHandler.openIniFile( _userHomeDir, "adminhd_settings" );
        }
        catch ( IOException exc )
        {
            // A missing or unreadable settings file in the user's home directory is replaced by a
            // new one with the same name.
            IniFileHandler.newIniFile( _userHomeDir, "adminhd_settings" );
        }

        makeGUISettings();
        
        // create the panel with all components
        _mainPanel = new MainPanel( this );
        
        // create the application frame
        _mainFrame = new MainFrame( this );
        // Saves the frame's glass pane so that stopWaitCursor can restore it.
        _oldGlassPane = _mainFrame.getGlassPane();

        HLSDHandler.init();
        
        _hwHandler = new CommonHWHandler( this );

        _remoteHandler = new RemoteHandler( this );
        
        _configFileHandler = new ConfigFileHandler( this );

        // set all components to the must be initial status
        _mainPanel.enableToolMenuButtons( APP_STATUS.INIT_START );
        
        _mainFrame.makeSpecialStartupSettings();
        
        // and at last we show up the main frame
        _mainFrame.setVisible( true );
        
        // first the database of cards will be load and read to memory
        final SplashScreenFrame logo = new SplashScreenFrame( _mainFrame );
        
        try
        {
            // read the cards data from db
            DatabaseHandler.readDataFromBGTables();
        }
        catch ( IOException exc )
        {
            // The splash screen is removed before the error dialog so that it does not cover it.
            logo.dispose();
            
            LittleHelpers.showErrorDialog(  _mainFrame, "Error reading database files: " + exc.getMessage() );

            // nothing works without the database files, so close the application withnot asking the user
            Root.exitApplication();
        }
        finally
        {
            logo.close();
        }

        _mainPanel.enableToolMenuButtons( APP_STATUS.INIT_OK );

        // looks in the ini file for the most recent file and open it right now
        final String []recentfiles = _configFileHandler.readRecentFilesSettings();
        // Only the first, most recent entry is opened, and only if the list is non-empty and that
        // entry is not null.
        if ( recentfiles.length > 0 )
        {
           final String file = recentfiles[0];
           if ( file != null )
               _configFileHandler.openFile( file );
        }
    }

    public ConfigFileHandler getConfigFileHandler()
    {
        return _configFileHandler;
    }

    /**
     * Uses a fresh frame as the dialog owner because the applet may have no frame of its own.
     * Since an options array is given, the dialog shows just the single "Ok" button, whatever the
     * option type says.
     */
    private static void showErrorMessage( String text )
    {
        final JFrame invisibleFrame = new JFrame();
        final Object [] options = { "Ok" };
        final Object defaultSelection = options[0];

        JOptionPane.showOptionDialog( invisibleFrame, text, "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, defaultSelection );
    }
    
    private RemoteHandler _remoteHandler;
    
    public RemoteHandler getRemoteHandler()
    {
        return _remoteHandler;
    }

    /**
     * Puts a CustomGlassPane showing a wait cursor over the frame (application) or the applet's
     * root pane, built from selectableComponent and the content pane; each call replaces the
     * previous glass pane.
     */
    public void startWaitCursor( final JComponent selectableComponent )
    {
        if ( isApplication() )
        {
            _mainFrame.setGlassPane( new CustomGlassPane( selectableComponent, _mainFrame.getContentPane() ) );
            _mainFrame.getGlassPane().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
            _mainFrame.getGlassPane().setVisible( true );
        }   
        else
        {
            _rootPane.setGlassPane( new CustomGlassPane( selectableComponent, _rootPane.getContentPane() ) );
            _rootPane.getGlassPane().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
            _rootPane.getGlassPane().setVisible( true );
        }
    }
    
    /**
     * Resets the cursor, hides the glass pane and restores the one saved at start-up; on a root
     * pane or frame still without a wait cursor this just re-installs the saved pane.
     */
    public void stopWaitCursor()
    {
        if ( isApplication() )
        {
            _mainFrame.getGlassPane().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
            _mainFrame.getGlassPane().setVisible( false );
            _mainFrame.setGlassPane( _oldGlassPane );
        }
        else
        {
            _rootPane.getGlassPane().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
            _rootPane.getGlassPane().setVisible( false );
            _rootPane.setGlassPane( _oldGlassPane );
        }
    }

    /**
     * The applet's "hostname" page parameter; it stays null in the application, where it is never
     * set.
     */
    public String getServerHostname()
    {
        return _ip_hostname;
    }
}
