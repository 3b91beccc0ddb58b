/*
 * Application entry point. main creates a Root, and startApplication reads the manifest versions,
 * detects the OS and sets UserHome. It then opens or creates the settings ini file, applies the
 * look and feel, and builds the model, frame, panel and controller before loading the database
 * tables. Only after that is the frame shown, the controller started and the splash screen run on
 * a background worker. Static fields set during startup, such as runningOs, UserHome, godMode and
 * KEY_ACCELERATOR_MASK, are read by other classes through static members. Property listeners
 * receive the two init events fired around the database load.
 */
package de.calsatix.adminhd.common;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.DesertBlue;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.logo.SplashScreenFrame;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public final class Root
	{
	// Parameter
	private static final String GOD_MODE_TEXT = "iamgod";
	
	public static final String IMAGE_EXT = ".png";
	
	public static final String GLOBAL_FLAG_TRUE			= "true";
	public static final String GLOBAL_FLAG_FALSE		= "false";
	public static final String GLOBAL_FLAG_PARTLY		= "partly";
	public static final String GLOBAL_VALUE_1			= "1";
	public static final String GLOBAL_VALUE_0			= "0";			
	
	private static final String TEXT_ERROR_LOOK_AND_FEEL	= "Error setting graphic look & feel!";
	private static final String TEXT_ERROR_DIALOG_DATABASE	= "Error reading database files: ";
	
	public static final String TEXT_PAGE_ISO_8859_15 = "ISO-8859-15";
	
	private static final String TEXT_OS_NAME_WINDOWS = "windows";
	private static final String TEXT_OS_NAME_LINUX	 = "linux";
	private static final String TEXT_OS_NAME_MAC	 = "mac";
	
	// Properties die gesetzt werden
	public static final String PROPERTY_NAME_STATUS_INIT_START	= "PROPERTY_NAME_STATUS_INIT_START";	
	public static final String PROPERTY_NAME_STATUS_INIT_OK		= "PROPERTY_NAME_STATUS_INIT_OK";	
	
	/**
	 * Stays zero until makeGUISettings fills it with the toolkit's extended menu shortcut modifier
	 * mask.
	 */
	public static int KEY_ACCELERATOR_MASK;
	
	public static enum OS
		{
		WINDOWS, 
		LINUX, 
		OSX;
		};
		
	/**
	 * Taken from the package's manifest attributes at startup; empty rather than null when the
	 * manifest has no value.
	 */
	private static String _projectVersion;
	private static String _buildNumber;	
	
	/**
	 * Set only when the first command-line argument equals GOD_MODE_TEXT; read through
	 * isInGodMode.
	 */
	private static boolean godMode;
	
	private MainPanel mainPanel;	
	private MainFrame mainFrame;
	private SuperModel superModel;
	
	public static String UserHome; // Homedirectory des Users (ACHTUNG, wird in IniFileHandler ausgewertet)
	
	private static final String TEXT_APPLICATION_NAME_ADMINHD = "AdminHD";
	
	/**
	 * Class-path resource paths always use "/", whatever the operating system.
	 */
	public static final String FILE_SEP = "/";
	/**
	 * Used as a literal join character and wrapped in "[ ]" wherever it is passed to split.
	 */
	public static final String IP_ADDRESS_DIVIDER = ".";
	
	// Datenverzeichnis
	private static final String DIR_BASE = ".";
	public static final String DIR_FILES_CONFIG 	  	 = "Config";
	public static final String DIR_FILES_LOG_MESSAGE  	 = "LogMessage";
	public static final String DIR_FILES_TCL		  	 = "ColdstartTcl";
	public static final String DIR_FILES_REMOTE_LOG	  	 = "RemoteLog";
	/**
	 * Unlike the other directory names, this one already ends with a separator.
	 */
	public static final String DIR_DB				  	 = "db/";
	private static final String DIR_IMG						  = "img";
	public static final String DIR_IMG_FRAMES			  = DIR_IMG + "/frames";
	public static final String DIR_IMG_LOGOS			  = DIR_IMG + "/logos";
	public static final String DIR_IMG_FRAMES_MAIN_TREE_POPUPMENU   = DIR_IMG + "/treepopupmenu";
	public static final String DIR_IMG_FRAMES_MAIN_BROWSERBAR 		= DIR_IMG + "/browserbar";
	public static final String DIR_IMG_FRAMES_MAIN_REMOTE_LOG 		= DIR_IMG + "/remotelog";
	public static final String DIR_IMG_FRAMES_MAIN_MENUBAR 			= DIR_IMG + "/menubar";
	public static final String DIR_IMG_FRAMES_MAIN_TOOLBAR 			= DIR_IMG + "/toolbar";
	public static final String DIR_IMG_FRAMES_MAIN_STATUSBAR 		= DIR_IMG + "/statusbar";
	public static final String DIR_IMG_FRAMES_MAIN_DIALOG			= DIR_IMG + "/dialog";		
	public static final String DIR_IMG_DALLIS			  	  			= DIR_IMG + "/dallis";
	public static final String DIR_IMG_LOCAL_IO			  	  			= DIR_IMG + "/local_io";
	public static final String DIR_IMG_COMPACT_IO					= DIR_IMG + "/compact_io";
	public static final String DIR_IMG_POWERCORE				  	= DIR_IMG + "/powercore";
	public static final String DIR_IMG_RAVENNA_VIRTUAL_DEVICES		= DIR_IMG + "/ravenna_virtual_devices";
	public static final String DIR_IMG_CORE							= DIR_IMG + "/core";
	public static final String DIR_IMG_UHD_CORE				  		= DIR_IMG + "/uhd_core";
	public static final String DIR_IMG_MICRO_CORE					= DIR_IMG + "/micro_core";
	public static final String DIR_IMG_MESSAGES				  		= DIR_IMG + "/messages";		
	public static final String DIR_IMG_MC_SIGNAL_LIST_EDITOR 		= DIR_IMG + "/signallisteditor";	
			
	/**
	 * Null until startApplication runs detectOS, so isOSaOSX returns false before then.
	 */
	private static OS runningOs;
	
	public static final String EXTENSION_IMAGE_BMP	= ".bmp";
	public static final String EXTENSION_IMAGE_PNG	= ".png";
	
	/**
	 * Static but created by each Root constructor, so the most recently constructed Root is the
	 * event source. addPropertyChangeListener needs a Root to exist first.
	 */
	private static PropertyChangeSupport _propertyChangeSupport;
	
	public Root()
		{				
		_propertyChangeSupport = new PropertyChangeSupport(this);
		}
	
	/**
	 * The arguments are ignored; startApplication reads them instead.
	 */
	public Root(String[] args)
		{
		this();
		}
		
	public static boolean isOSaOSX()
		{
		return runningOs == OS.OSX;
		}
	
	/**
	 * Matches substrings of the lowercased os.name, testing "windows" before "mac"; every other
	 * system counts as LINUX. "Mac OS X" becomes "mac os x", which contains "mac", so the result
	 * is OSX.
	 */
	private static OS detectOS()
		{
		String version = System.getProperty("os.name").toLowerCase();
		if (version.contains(Root.TEXT_OS_NAME_WINDOWS) == true)
			{
			return OS.WINDOWS;
			}
		else if (version.contains(Root.TEXT_OS_NAME_MAC) == true)
			{
			return OS.OSX;
			}
		else
			{
			return OS.LINUX;
			}
		}	
	
	public static String getVersion()
		{
		return _projectVersion;
		}
	
	public static String getBuildNr()
		{
		return _buildNumber;
		}	
	
	private void makeGUISettings() throws IOException
		{
		// Delays are in milliseconds: tooltips appear after one second and disappear after eight.
		ToolTipManager.sharedInstance().setDismissDelay(8000);
		ToolTipManager.sharedInstance().setInitialDelay(1000);
		KEY_ACCELERATOR_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
			
		// On macOS the system properties are set before any frame exists and the native look and
		// feel is used; elsewhere the JGoodies Plastic 3D look gets the DesertBlue theme. Any
		// failure becomes an IOException, which main reports before exiting.
		if (isOSaOSX() == true)
			{
			System.setProperty("apple.laf.useScreenMenuBar", "true");
			System.setProperty("sun.java2d.opengl", "true");			
			System.setProperty("apple.awt.graphics.UseQuartz", "true");
			System.setProperty("apple.awt.graphics.EnableQ2DX", "true");
			
			try
				{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}
			catch (Exception e)
				{
				throw new IOException(TEXT_ERROR_LOOK_AND_FEEL);
				}
			}
		else
			{
			Plastic3DLookAndFeel.setPlasticTheme(new DesertBlue());		
			Options.setUseNarrowButtons(true);	
			Options.setTabIconsEnabled(true);
			try
				{
				UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
				}
			catch (Exception e)
				{
				throw new IOException(TEXT_ERROR_LOOK_AND_FEEL);
				}				
			}		
		}
	
	public SuperModel getSuperModel()
		{
		return superModel;
		}
	
	public static boolean isInGodMode()
		{
		return godMode;
		}
		
	public MainPanel getMainPanel()
		{
		return mainPanel;
		}
	
	public static String getApplicationName()
		{
		return TEXT_APPLICATION_NAME_ADMINHD;
		}
	
	public MainFrame getMainFrame()
		{
		return mainFrame;
		}
			
	/**
	 * The ini file is closed before exit; a close failure is only printed, and finally still ends
	 * the process.
	 */
	public static void exitApplication()
		{
		try
			{
			IniFileHandler.closeIniFile();		
			}
		catch (IOException e)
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
		System.exit(0);		
		}
	
	/**
	 * A startup IOException is printed and the process exits with status 0.
	 */
	public static void main(String[] args)
		{	
		try
			{
			Root root = new Root();			
			root.startApplication(args);
			}
		catch (IOException e)
			{
			System.out.println(e.getMessage());
			e.printStackTrace();
			exit();
			}		
		}
	
	private void startApplication(String[] args) throws IOException
		{
		Package objPackage = this.getClass().getPackage();
		_projectVersion = objPackage.getSpecificationVersion();
		if (_projectVersion == null)
			{
			_projectVersion = "";
			}
		_buildNumber = objPackage.getImplementationVersion();
		if (_buildNumber == null)
			{
			_buildNumber = "";
			}		
		
		// Set the OS
		runningOs = detectOS();
		
		// An ADMINHD_HOME environment variable takes precedence over the user.home system
		// property.
		String home = System.getenv("ADMINHD_HOME");
		UserHome = home != null ? home : System.getProperty("user.home");
				
		if ( (args.length > 0) && (args[0].equals(GOD_MODE_TEXT) == true) )
			{
			godMode = true;
			}
		// A missing or unreadable settings file is replaced by a new one in the same directory.
		try
			{			
			IniFileHandler.openIniFile(UserHome, "adminhd_settings");		
			}
		catch (IOException e)
			{						
			IniFileHandler.newIniFile(UserHome, "adminhd_settings");
			}	
		
		// Runs before any Swing component is built, so every frame and panel picks up the chosen
		// look and feel.
		makeGUISettings();    	
    	try
    		{
    		// An ExceptionInInitializerError while the model is built ends the application after
    		// printing its message.
    		this.superModel = new SuperModel();
    		}
    	catch (ExceptionInInitializerError exceptionInInitializerError)
    		{    		
    		System.out.println(exceptionInInitializerError.getMessage());
    		Root.exit();    		
    		}
    	    	
    	mainFrame = new MainFrame();    			
		this.mainPanel = new MainPanel(this.superModel,mainFrame);	
		mainFrame.getContentPane().setLayout(new BorderLayout());
		mainFrame.getContentPane().add(mainPanel,BorderLayout.CENTER);
		SuperController superController = new SuperController(this.superModel,mainFrame,mainPanel);	
		
		// With both values null, PropertyChangeSupport still fires, because it skips only equal
		// non-null pairs.
		_propertyChangeSupport.firePropertyChange(Root.PROPERTY_NAME_STATUS_INIT_START, null, null);
		
		// A database read failure shows an error dialog and ends the application, so INIT_OK is
		// fired only after a successful read.
		try
    		{
    		// Daten einlesen
			ConfigDescription.readDataFromBGTables();			
    		}
    	catch (IOException e)
    		{
    		mainPanel.getMessenger().showErrorDialog(TEXT_ERROR_DIALOG_DATABASE + e.getMessage());
    		exitApplication();
    		}
    	
    	_propertyChangeSupport.firePropertyChange(Root.PROPERTY_NAME_STATUS_INIT_OK, null, null);  	
		
		//Anzeigen des Frames
		mainFrame.setVisible(true);   
		// The controller starts only once the frame is visible.
		superController.start();
		
		//	Splash-Logo im Hintergrund anzeigen
		
		@SuppressWarnings("rawtypes")
		SwingWorker waitTread = new SwingWorker<Void,Void>()
			{
			@Override
			public Void doInBackground()
				{	
				SplashScreenFrame logo = new SplashScreenFrame(mainFrame);				
				logo.close();
				return null;
				}			
			}; 
		
		waitTread.execute();		
		}
	
	/**
	 * Listeners get PROPERTY_NAME_STATUS_INIT_START and PROPERTY_NAME_STATUS_INIT_OK from
	 * startApplication.
	 */
	public static void addPropertyChangeListener(PropertyChangeListener listener)
		{
		_propertyChangeSupport.addPropertyChangeListener(listener); 			
		}
	}
