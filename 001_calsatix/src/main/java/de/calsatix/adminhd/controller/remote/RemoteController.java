/*
 * Connects the admin tool to a remote control system host over TCP and drives the work done on
 * that link: online mode, configuration upload and download, signal-list and hardware-availability
 * download, and a remote cold start. Each job is a Scheduler run over a list of schedulables built
 * once in init(); the same objects sit in _handlers and receive the telegrams that
 * processMultiTele() splits out. A connection advances in steps: connect2Host() starts the
 * system-active sequence, setRemoteConnectionActive() starts the version sequence, checkVersion()
 * starts the variant sequence, and setRemoteSystemVariant() calls enableRemoteCommunication(),
 * which starts the job named by _postConnectionAction. Failures end in processIOException(), which
 * either tears down or reconnects.
 */
package de.calsatix.adminhd.controller.remote;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.common.scheduler.Scheduler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.LocalDataUpdater;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.checker.ConfigCheckerDisplayController;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.controller.remote.schedulables.UploadBase;
import de.calsatix.adminhd.controller.remote.schedulables.config.ConfigBlockEndQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.ConfigUpload;
import de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings.HLSD2GDAMappingQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.HWQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.HWUpload;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.LocalDataUpdaterQuerySchedulable;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.ShowInvalidHardwareQuerySchedulable;
import de.calsatix.adminhd.controller.remote.schedulables.config.mappingtables.MappingTableQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.mappingtables.MappingTableUpload;
import de.calsatix.adminhd.controller.remote.schedulables.config.parameters.GlobalParamQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.parameters.GlobalParamUpload;
import de.calsatix.adminhd.controller.remote.schedulables.connects.GlobalConnectQuery;
import de.calsatix.adminhd.controller.remote.schedulables.connects.GlobalConnectUpload;
import de.calsatix.adminhd.controller.remote.schedulables.hwavailability.HWAvailabilityQuery;
import de.calsatix.adminhd.controller.remote.schedulables.signallist.SignalListAreaQueryHandler;
import de.calsatix.adminhd.controller.remote.schedulables.system.SystemActiveQuery;
import de.calsatix.adminhd.controller.remote.schedulables.system.SystemVariantQuery;
import de.calsatix.adminhd.controller.remote.schedulables.system.SystemVersionQuery;
import de.calsatix.adminhd.controller.remote.upload.SystemUploadHandler;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.dialog.DisableDialog;
import de.calsatix.adminhd.view.frame.dialog.connect.ConnectPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;
import de.calsatix.mcxjavalib.M;
import de.calsatix.mcxjavalib.ResponseHandler;
import de.calsatix.mcxjavalib.TeleHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Listens to menu and toolbar actions through ActionListener and to property changes from the
 * status bar connect field, the core handler and the progress bar. The QueryHandlerAccess methods
 * are the callbacks through which the schedulables report back: upload success, remote variant,
 * version, remote activity and I/O errors.
 */
public final class RemoteController extends ControllerBase implements QueryHandlerAccess, ActionListener {

    /**
     * Names the job to start once the handshake (active, version and variant checks) has finished.
     * INVALID means no job is pending; enableRemoteCommunication() starts nothing for it, and the
     * completion and clear methods reset to it after each job.
     */
    public static enum POST_CONNECTION_ACTION {
        UPLOAD_CONFIG, DOWNLOAD_CONFIG, DOWNLOAD_SIGNAL_LIST, ONLINE_MODE, INVALID
    }
    
    private static final String CHANGING_LOCAL_SYSTEM_VARIANT_TO = "Changing local system variant to ";
    private static final String REMOTE_SYSTEM_VARIANT_IS = "Remote host variant is ";
    private static final String TEXT_REMOTE_LOG_INFO_CONFIG_IS_MC2_36 = "Remote host variant is mc\u00b236.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_MC2_36 = "Remote host variant is mc\u00b236, which is different to the local system variant.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_MC2_36 = "Changing local system variant to mc\u00b236.";
    private static final String TEXT_REMOTE_LOG_INFO_CONFIG_IS_MC2 = "Remote host variant is mc\u00b2.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_MC2 = "Remote host variant is mc\u00b2, which is different to the local system variant.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_MC2 = "Changing local system variant to mc\u00b2.";
    private static final String TEXT_REMOTE_LOG_INFO_CONFIG_IS_NOVA73 = "Remote host variant is Nova73 HD.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_NOVA73 = "Remote host variant is Nova73 HD, which is different to the local system variant.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_NOVA73 = "Changing local system variant to Nova73 HD.";
    private static final String TEXT_REMOTE_LOG_INFO_CONFIG_IS_NOVA37 = "Remote host variant is Nova37.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_NOVA37 = "Remote host variant is Nova37, which is different to the local system variant.";
    private static final String TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_NOVA37 = "Changing local system variant to Nova37.";
    private static final String TEXT_REMOTE_LOG_ERROR_ONLINE_WITH_WRONG_TYPE = "Local system variant does not fit to remote host variant!";
    private static final String TEXT_REMOTE_LOG_ERROR_ONLINE_WITH_UNKNOWN_TYPE = "Remote system variant is unknown";
    
    /**
     * Only these three parts are compared in checkVersion(); the revision is ignored. For example
     * a remote reply of 6, 2, 2 with revision 7 counts as a match, while 6, 2, 3 does not.
     */
    private final int PRODUCT_VERSION = 6;
    private final int PRODUCT_MAJOR_VERSION = 2;
    private final int PRODUCT_MINOR_VERSION = 2;
    public final int PRODUCT_REVISION = 0;
    public static final int CORE_SLOT_STATUS_AVAILABLE = 0;
    public static final int CORE_SLOT_STATUS_UNAVAILABLE = 1;
    public static final int CORE_SLOT_STATUS_ACTIVE = 2;
    public static final int CORE_SLOT_STATUS_STANDBY = 3;
    /**
     * Both the primary and the redundant address are contacted on this fixed port.
     */
    private static final int HOST_PORT = 3000;
    /**
     * Used as the connect timeout of Socket.connect, in milliseconds, so an unreachable host fails
     * after 15 seconds.
     */
    public static final int TIMEOUT_NETWORK = 15000;
    public static final int TIMEOUT_READ = 8000;
    public static final String TEXT_REMOTE_LOG_ERROR_WRONG_HW_PREFIX = "Unknown hardware: ";
    public static final String REMOTE_TOGGLE_TOOLTIP_TEXT = "double-click to online/offline mode";
    private static final String TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_IP_ADRESS = "Remote connection: No IP-address specified!";
    private static final String TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS = "Remote connection redundant: No IP-address specified!";
    private static final String TEXT_STATUSBAR_ATTENTION_DOWNLOAD_FILE_CORRUPT = "The config file was possibly corrupt and has been closed!";
    private static final String TEXT_ERROR_MESSAGE_UPLOAD_NO_CORE_DEFINED = "Error uploading config: No core defined!";
    private static final String TEXT_REMOTE_MODE_ONLINE = "Online";
    public static final String TEXT_REMOTE_MODE_OFFLINE = "Offline";

    public static final String TEXT_REMOTE_LOG_ERROR_CONNECTION_FAILURE = "Connection failure!";
    private static final String TEXT_REMOTE_LOG_INFO_CONNECTION_ESTABLISHED = "Connection established!";
    private static final String TEXT_REMOTE_LOG_INFO_DOWNLOAD_BEGIN = "Downloading from remote host.";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_BEGIN = "Upload to remote host.";
    private static final String TEXT_REMOTE_LOG_INFO_DOWNLOAD_END = "Downloading from remote host complete.";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_END = "Uploading to remote host complete.";
    private static final String TEXT_REMOTE_LOG_INFO_ERROR_REPLY = "Error received: ";
    private static final String TEXT_PROGRESS_SEND_DATA = "Uploading data to remote host...";
    private static final String TEXT_REMOTE_LOG_ERROR_UNKNOWN_HOST = "Unknown host: ";
    public static final String TEXT_PROGRESS_OPEN_REMOTE_CONNECTION = "Opening connection to remote.";
    public static final String TEXT_PROGRESS_OPEN_REMOTE_CONNECTION_REDUNDANT = "Opening connection to remote redundant.";
    private static final String TEXT_REMOTE_REMOTE_CONNECTION_ACTIVE = "Remote host is active.";
    private static final String TEXT_REMOTE_REMOTE_CONNECTION_INACTIVE = "Remote host is not active!";
    private static final String TEXT_REMOTE_VERSION_REPLY_GOOD = "Remote host has ident version : ";
    private static final String TEXT_REMOTE_VERSION_REPLY_BAD = "Remote host has wrong version : ";
    private static final String TEXT_REMOTE_VERSION_CHECK_DISABLED = "Remote host has version : ";
    private static final String TEXT_REMOTE_LOG_CONNECTION_CLOSED = "Connection closed";
    private static final String TEXT_REMOTE_LOG_INFO_CONNECTION_OPENING = "Opening connection on host: ";
    private static final String TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL = "Opening connection cancelled.";
    private static final String TEXT_VERSION_CHECK_DISABLED = "(version check disabled!).";
    /**
     * Section and keys under which the connect dialog stores its last values. They are written
     * when the dialog is confirmed and read back as defaults when no core exists, and again after
     * a dialog-driven download.
     */
    private static final String INI_FILE_SECTION = "Remote";
    private static final String INI_ENTRY_REMOTE_CONNECTION_IP_ADRESS = "IP1";
    private static final String INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS = "IP2";
    private static final String INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE = "RouterRedundantAvailable";
    private static final String INI_ENTRY_REMOTE_CONNECTION_AVAILABLE = "RouterAvailable";
    private static final String TEXT_REMOTE_LOG_MAX_RECONNECT_COUNT_REACHED = "Maximum reconnect count reached!";
    private static final String TEXT_CONFIRM_SYSTEM_SHUTDOWN = "Do You really want to trigger a coldstart on the remote host?";
    private static final String TEXT_STATUSBAR_ERROR_ONLINE_NO_CORE_DEFINED
            = "Can't switch to online mode. You should have at least one core defined!";
    private static final String TEXT_STATUSBAR_ERROR_FIELD_HARDWARE_AVAIBALILITY
            = "Hardware availability errors detected: ";
    public static final String TEXT_REMOTE_LOG_ERROR_SYSTEM_NOT_RESPONDING
            = "Remote host is not responding!";
    private static final String TEXT_DOWNLOAD_AVAIL_STATE_COMPLETE
            = "Downloading hardware availability states complete.";
    private static final int TCP_SOCKET_SIZE = 0x1FFFE;
    /**
     * Format rules used by checkIPAdress(): exactly three dots, giving four fields of one to three
     * characters each.
     */
    private static final int IP_ADRESS_DIVIDER_COUNT = 3;
    public static final int IP_ADRESS_FIELD_COUNT = 4; // 4 number blocks
    private static final int IP_ADRESS_MAX_FIELD_LENGTH = 3; // 1 - 3 digits
    /**
     * Remote variant strings. The three mc2_36 variants are matched exactly with equals(); all the
     * others are matched as prefixes with startsWith(), so a longer string with the same beginning
     * selects the same family.
     */
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_66 = "mc2_66";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_36_16 = "mc2_36_16";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_36_24 = "mc2_36_24";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_36_40 = "mc2_36_40";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_56 = "mc2_56";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_90 = "mc2_90";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MC2_96 = "mc2_96";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_NOVA73 = "nova73";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_NOVA37 = "nova37";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_MICRO_CORE = "mcore";
    private static final String TEXT_REMOTE_SYSTEM_VARIANT_TEST_AUTOMATION = "test_automation";
    
    /**
     * reconnect() stops trying and goes offline once _reconnectCounter reaches this value.
     */
    private static final int MAX_RECONNECT_COUNT = 5;
    /**
     * Set by connect2Remote(POST_CONNECTION_ACTION) and
     * connect2RemoteRedundant(POST_CONNECTION_ACTION) before connecting. It is read by
     * setRemoteSystemVariant() to decide how to handle a variant mismatch, and by
     * enableRemoteCommunication() to pick the job.
     */
    private POST_CONNECTION_ACTION _postConnectionAction;
    private HardwareActionController _hardwareActionController;
    private ConfigCheckerDisplayController _configCheckerDisplayController;
    private LocalDataUpdater _localDataUpdater;
    private final Messenger _messenger;
    /**
     * Field initializers run after the super constructor returns, so the inherited _mainFrame and
     * _mainPanel are already set when these handlers are fetched.
     */
    private final MenuBarHandler _menuBarHandler = _mainFrame.getMenuBarHandler();
    private final ToolBarHandler _toolBarHandler = _mainPanel.getToolBarHandler();
    /**
     * Connect threads that run the blocking socket connect. The progress bar cancel event stops
     * them while they are not done.
     */
    private TriggerConnectRemoteThread _triggerConnectRemoteThread;
    private TriggerConnectRemoteRedundantThread _triggerConnectRemoteRedundantThread;
    private SocketControlThread _remoteSocketControlThread;
    private RemoteControlSystemReadThread _remoteReadThread;
    private RemoteControlSystemWriter _remoteControlSystemWriter;
    private Socket _socket2RemoteControlSystem;
    /**
     * Dotted IPv4 string of the host last connected. It is written into the core's remote IP
     * settings after a config download and shown in the online status.
     */
    private String _hostNameOfRemoteControlSystem; // IP-Adresse
    private boolean _uploadSucceeded;
    private String remoteSystemVariant;
    private int _reconnectCounter;
    /**
     * Set by setOnline() and cleared only when the reconnect limit is hit. It keeps
     * processIOException() on the reconnect path after reconnect() has called setOffline() and
     * cleared _online.
     */
    private boolean _shouldReconnect;
    private boolean _reconnecting;
    private boolean _connected;
    /**
     * True from the start of a connect attempt until enableRemoteCommunication() begins the
     * post-connection job.
     */
    private boolean _isConnecting;
    /**
     * True while the current attempt uses the primary address. It decides whether an inactive
     * remote falls back to the redundant address, and whether a Nova73 download stores the host as
     * the primary or the redundant IP.
     */
    private boolean _hasPrimaryConnection;
    private boolean _isDownloadConfig;
    private boolean _isQuery;
    private boolean _upload;
    private boolean _incomingDataAllowed;
    /**
     * Set only when the connect dialog is confirmed, and reset at the start of each
     * connect2Remote(POST_CONNECTION_ACTION). After a config download it makes
     * completeDownloadConfig() copy the IP settings from the INI file instead of using the
     * connected host.
     */
    private boolean _remoteConnectionInfoByDialog;
    private boolean _connectDialogCancel;
    /**
     * Static so that the static isOnline() can report it without a controller reference; it is
     * shared by every instance of this class.
     */
    private static boolean _online;
    /**
     * True when a download had to open its own connection, so the connection is closed again when
     * the download completes; false when the download reused an online connection.
     */
    private boolean _shouldSwitch2Offline;
    private final SystemUploadHandler _systemUploadHandler;
    private final TeleGenerator _teleGenerator;
    /**
     * Schedulable lists for each job, filled once by prepareSequences(). Each Scheduler is created
     * over one of these lists.
     */
    private final HashMap<SequenceId, ArrayList<? extends Schedulable>> _sequences;
    /**
     * _handlers receives every split telegram in insertion order until one handler claims it.
     * _onlineHandlers is the subset that setOnline() activates and setOffline() deactivates.
     */
    private final ArrayList<ResponseHandler> _handlers, _onlineHandlers;
    /**
     * The scheduler of the job currently running. Each new job replaces it, and
     * processIOException() aborts it.
     */
    private Scheduler _scheduler;
    /**
     * Holds the IDs with hardware-availability errors. Every change of its count fires
     * PROPERTY_NAME_REMOTE_ERROR_LIST_CHANGED.
     */
    private final ErrorList _errorList;
    public static final String TEXT_DOWNLOAD_CANCELLED = "Download cancelled!";
    public static final int MAX_COUNT_ERROR = 10;
    public static final String TEXT_REMOTE_LOG_ERROR_MAX_COUNT_REACHED = "More than the last errors occurred!";
    public static final String PROPERTY_NAME_REMOTE_ERROR_LIST_CHANGED = "ErrorListChanged";
    public static final String PROPERTY_NAME_REMOTE_OFFLINE = "PROPERTY_NAME_REMOTE_OFFLINE";
    public static final String PROPERTY_NAME_REMOTE_MODE_OFFLINE_NOVA73 = "PROPERTY_NAME_REMOTE_MODE_OFFLINE_NOVA73";
    public static final String PROPERTY_NAME_REMOTE_MODE_OFFLINE_MC = "PROPERTY_NAME_REMOTE_MODE_OFFLINE_MC";
    public static final String PROPERTY_NAME_REMOTE_ONLINE = "PROPERTY_NAME_REMOTE_ONLINE";
    public static final String PROPERTY_NAME_REMOTE_MODE_ONLINE_MATRIX = "PROPERTY_NAME_REMOTE_MODE_ONLINE_MATRIX";
    public static final String PROPERTY_NAME_REMOTE_MODE_ONLINE_MC = "PROPERTY_NAME_REMOTE_MODE_ONLINE_MC";
    public static final String PROPERTY_NAME_DOWNLOAD_NEW_NOVA_37 = "PROPERTY_NAME_DOWNLOAD_NEW_NOVA_37";
    public static final String PROPERTY_NAME_DOWNLOAD_NEW_NOVA_73 = "PROPERTY_NAME_DOWNLOAD_NEW_NOVA_73";
    public static final String PROPERTY_NAME_DOWNLOAD_NEW_MC = "PROPERTY_NAME_DOWNLOAD_NEW_MC";
    public static final String PROPERTY_NAME_DOWNLOAD_NEW_MC_36 = "PROPERTY_NAME_DOWNLOAD_NEW_MC_36";
    public static final String PROPERTY_NAME_CONFIG_FILE_POSSIBLY_CORRUPT = "PROPERTY_NAME_CONFIG_FILE_POSSIBLY_CORRUPT";
    public static final String PROPERTY_NAME_CONNECT_DIALOG_CANCELLED = "PROPERTY_NAME_CONNECT_DIALOG_CANCELLED";
    
    /**
     * Builds only the parts that need no other controller. Sequences are prepared later in init(),
     * once the hardware action controller and the local data updater can be fetched.
     */
    public RemoteController(HashMap<SuperController.ID, ControllerBase> controllerList,
                            SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);
        _messenger = _mainPanel.getMessenger();
        _systemUploadHandler = new SystemUploadHandler(this, _messenger);
        _teleGenerator = new TeleGenerator(_superModel);
        _handlers = new ArrayList<ResponseHandler>();
        _onlineHandlers = new ArrayList<ResponseHandler>();
        _errorList = new ErrorList();
        _sequences = new HashMap<SequenceId, ArrayList<? extends Schedulable>>();
    }
    
    @Override
    public void init() {
        // These controllers must be fetched before prepareSequences(), because the
        // hardware-availability and config sequences are built with _hardwareActionController and
        // _localDataUpdater.
        _hardwareActionController = (HardwareActionController) _controllerList.get(SuperController.ID.HARDWARE_ACTION);
        _configCheckerDisplayController
                = (ConfigCheckerDisplayController) _controllerList.get(SuperController.ID.CONFIG_CHECKER_DISPLAY);
        _localDataUpdater = (LocalDataUpdater) _controllerList.get(SuperController.ID.LOCAL_DATA_UPDATER);
        prepareSequences();
        setIncomingDataAllowed(true);
    }
    
    @Override
    public void makeBindings() {
        // The toolbar online item has a trailing space in its text. That space is the only way
        // actionPerformed() and the button helpers tell the toolbar toggle apart from the menu
        // toggle.
        _menuBarHandler.findItem("Online to remote host").addActionListener(this);
        _menuBarHandler.findItem("Upload all data to remote HD").addActionListener(this);
        _menuBarHandler.findItem("Download all data from remote HD").addActionListener(this);
        _menuBarHandler.findItem("Reset system (cold send)").addActionListener(this);
        _toolBarHandler.findItem("Online to remote host ").addActionListener(this);
        _toolBarHandler.findItem("Upload all data to remote HD").addActionListener(this);
        _toolBarHandler.findItem("Download all data from remote HD").addActionListener(this);
        _controllerList.get(SuperController.ID.STATUSBAR_CONNECT_FIELD).addPropertyChangeListener(this);
        _superModel.getCoreHandler().addPropertyChangeListener(this);
        _messenger.addProgressBarMouseListener(this);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Handles three events: a trigger to go online, deletion of hardware, and a cancel from
        // the progress bar.
        if (evt.getPropertyName().equals("PROPERTY_NAME_TRIGGER_ONLINE")) {
            triggerOnline();
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_HARDWARE_DELETED")) {
            ID id = ((HardwareChange) evt.getNewValue()).id;
            // Losing a core while online drops the connection, except while a config download is
            // running, in which case the deletion is ignored.
            if (IDHandler.isCoreID(id)) {
                if (!_isDownloadConfig) {
                    switchOffline();
                }
            }
        } else if (evt.getPropertyName().equals("PROPERTY_PROGRESSBAR_CANCEL")) {
            // A cancel stops whichever connect thread is still running; both threads are checked
            // because either may be active.
            if (_triggerConnectRemoteThread != null && !_triggerConnectRemoteThread.isDone()) {
                stopConnectRemoteConnectionThread();
            }
            if (_triggerConnectRemoteRedundantThread != null && !_triggerConnectRemoteRedundantThread.isDone()) {
                stopConnectRemoteConnectionRedundantThread();
            }
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        // Commands are matched by their label text, so a label change in the menu or toolbar must
        // be mirrored here.
        if (ac.equals("Online to remote host")) {
            event_menu_remoteOnline2RemoteHost();
        } else if (ac.equals("Online to remote host ")) {
            event_tool_remoteOnline2RemoteHost();
        } else if (ac.equals("Upload all data to remote HD")
                || ac.equals("Upload all data to remote HD")) {
            event_remoteUpload();
        } else if (ac.equals("Download all data from remote HD")
                || ac.equals("Download all data from remote HD")) {
            event_remoteDownload();
        } else if (ac.equals("Reset system (cold send)")) {
            event_systemShutdown();
        }
    }
    
    private void event_systemShutdown() {
        startSystemShutdown();
    }
    
    /**
     * By the time this runs the toggle has already changed its state. Selected means the user asks
     * to go online, deselected means go offline.
     */
    private void event_tool_remoteOnline2RemoteHost() {
        if (_toolBarHandler.isButtonSelected("Online to remote host ")) {
            triggerOnline();
        } else {
            setOffline();
        }
    }
    
    private void event_menu_remoteOnline2RemoteHost() {
        if (_menuBarHandler.isButtonSelected("Online to remote host")) {
            triggerOnline();
        } else {
            setOffline();
        }
    }
    
    private void event_remoteUpload() {
        // The upload runs in a SwingWorker so the event thread stays free during the upload
        // sequence. Nothing is done in done().
        SwingWorker w = new SwingWorker<Void, Void>() {
            @Override
            public Void doInBackground() {
                triggerUploadConfig();
                return null;
            } // nothing to do in done();
        };
        w.execute();
    }
    
    private void event_remoteDownload() {
        SwingWorker w = new SwingWorker<Void, Void>() {
            @Override
            public Void doInBackground() {
                triggerDownloadConfig();
                return null;
            } // nothing to do in done();
        };
        w.execute();
    }
    
    /**
     * Fires the event only when the count really changed. For example, an old count of 3 and a new
     * count of 3 fire nothing, while 3 and 4 fire with old value 3 and new value 4.
     */
    private void setErrorListChanged(int oldValue) {
        int newValue = _errorList.getCount();
        if (oldValue != newValue) {
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_ERROR_LIST_CHANGED, oldValue, newValue);
        }
    }
    
    @Override
    public boolean hasUploadSucceeded() {
        return _uploadSucceeded;
    }
    
    @Override
    public void setUploadSucceeded(boolean _uploadSucceeded) {
        this._uploadSucceeded = _uploadSucceeded;
    }
    
    /**
     * The variant string picks one of four families. An empty local config fires a download-new
     * event for that family and then continues. A matching local variant is logged. A mismatch is
     * handled by the pending job: online mode goes offline, a signal-list download continues
     * unchanged, and any other job converts the local system. A string outside every family starts
     * nothing, so the handshake stops here. A null argument throws NullPointerException at the
     * first equals() call.
     */
    @Override
    public void setRemoteSystemVariant(String remoteSystemType) {
        this.remoteSystemVariant = remoteSystemType;
        
        // Exact matches only; for example mc2_36_32 would not be caught here and would fall
        // through every branch below.
        if (remoteSystemVariant.equals(TEXT_REMOTE_SYSTEM_VARIANT_MC2_36_16)
                || remoteSystemVariant.equals(TEXT_REMOTE_SYSTEM_VARIANT_MC2_36_24)
                || remoteSystemVariant.equals(TEXT_REMOTE_SYSTEM_VARIANT_MC2_36_40)) {
            // With no local config, the new-download event fires and the code still reaches
            // enableRemoteCommunication(), so the pending job starts.
            if (_superModel.getConfigData().isEmpty()) {
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DOWNLOAD_NEW_MC_36, null, null);
                
            } else {
                if (!_superModel.getSystemHandler().isMC36()) {
                    // Online mode needs the local config to match the remote, so a mismatch ends
                    // the connection and skips enableRemoteCommunication().
                    if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE) {
                        _messenger.showLogMessageError("Local system variant does not fit to remote host variant!");
                        setOffline(); // do offline because of wrong hardware!
                        return; // escape
                        
                    } else if (_postConnectionAction == POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST) {
                        // A signal-list download does not depend on the local variant, so it
                        // proceeds without converting the config.
                        enableRemoteCommunication();
                        return;
                        
                    } else {
                        // For an upload or config download the local system is switched to the
                        // remote variant before the job starts.
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_MC2_36);
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_MC2_36);
                        _hardwareActionController.getHardwareUpdater().getSystemUpdater().newMC36();
                    }
                } else {
                    _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_CONFIG_IS_MC2_36);
                }
            }
            // call event here because hardware is already valid and office is not!
            enableRemoteCommunication();
            
        } else if (remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_MC2_56)
                || remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_MC2_66)
                || remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_MC2_90)
                || remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_MC2_96)
                || remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_TEST_AUTOMATION)
                || remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_MICRO_CORE)) {
            // Prefix matches; test_automation and mcore hosts are treated as the mc2 family here.
            if (_superModel.getConfigData().isEmpty()) {
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DOWNLOAD_NEW_MC, null, null);
                
            } else {
                if (!_superModel.getSystemHandler().isMC()) {
                    if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE) {
                        _messenger.showLogMessageError("Local system variant does not fit to remote host variant!");
                        setOffline(); // do offline because of wrong hardware!
                        return;
                        
                    } else if (_postConnectionAction == POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST) {
                        enableRemoteCommunication();
                        return;
                        
                    } else {
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_MC2);
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_MC2);
                        _hardwareActionController.getHardwareUpdater().getSystemUpdater().newMC();
                    }
                } else {
                    _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_CONFIG_IS_MC2);
                }
            }
            // call event here because hardware is already valid and office is not!
            enableRemoteCommunication();
        } else if (remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_NOVA73)) {
            // Same handling as the families above, with the Nova73 check and converter.
            if (_superModel.getConfigData().isEmpty()) {
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DOWNLOAD_NEW_NOVA_73, null, null);
                
            } else {
                if (!_superModel.getSystemHandler().isNova73()) {
                    if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE) {
                        _messenger.showLogMessageError("Local system variant does not fit to remote host variant!");
                        setOffline(); // do offline because of wrong hardware!
                        return;
                        
                    } else if (_postConnectionAction == POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST) {
                        enableRemoteCommunication();
                        return;
                        
                    } else {
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_NOVA73);
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_NOVA73);
                        _hardwareActionController.getHardwareUpdater().getSystemUpdater().newNova73();
                    }
                } else {
                    _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_CONFIG_IS_NOVA73);
                }
            }
            // call event here because hardware is already valid and office is not!
            enableRemoteCommunication();
        } else if (remoteSystemVariant.startsWith(TEXT_REMOTE_SYSTEM_VARIANT_NOVA37)) {
            // Same handling as the families above, with the Nova37 check and converter.
            if (_superModel.getConfigData().isEmpty()) {
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DOWNLOAD_NEW_NOVA_37, null, null);
                
            } else {
                if (!_superModel.getSystemHandler().isNova37()) {
                    if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE) {
                        _messenger.showLogMessageError("Local system variant does not fit to remote host variant!");
                        setOffline(); // do offline because of wrong hardware!
                        return;
                        
                    } else if (_postConnectionAction == POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST) {
                        enableRemoteCommunication();
                        return;
                        
                    } else {
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_SHOULD_BE_NOVA37);
                        _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_CONFIG_CHANGING_CONFIG_TO_NOVA37);
                        _hardwareActionController.getHardwareUpdater().getSystemUpdater().newNova37();
                    }
                } else {
                    _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_CONFIG_IS_NOVA37);
                }
            }
            // call event here because hardware is already valid and office is not!
            enableRemoteCommunication();
        }
    }
    
    /**
     * Builds a dotted version string and compares the first three parts. A match starts the
     * variant query. A mismatch is logged with the expected version and then either still queries
     * the variant when Root.isInGodMode() is true, or closes the socket and resets the connection
     * state.
     */
    @Override
    public void checkVersion(byte productVersion, byte majorVersion, byte minorVersion, byte revision) {
        String version = productVersion + "." + majorVersion + "." + minorVersion;
        if (productVersion == PRODUCT_VERSION
                && majorVersion == PRODUCT_MAJOR_VERSION
                && minorVersion == PRODUCT_MINOR_VERSION) { // ignore revision!
            _messenger.showLogMessageInfo(TEXT_REMOTE_VERSION_REPLY_GOOD + version);
            startQuerySystemVariant();
            
        } else {
            String versionNormal = getVersionText();
            _messenger.showLogMessageError(TEXT_REMOTE_VERSION_REPLY_BAD + version + " (should be " + versionNormal + ")");
            
            if (Root.isInGodMode()) {
                startQuerySystemVariant();
            } else {
                disconnectOnly();
                clearRemoteStuff();
            }
        }
    }
    
    /**
     * True after an online-mode connection has been made but before setOnline() runs, which is
     * while the hardware availability states are being downloaded.
     */
    public boolean isDownloadingHWAvailabiliy() {
        return (!_online) && _postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE;
    }
    
    public void completeConnectParameterUpload() {
    }
    
    @Override
    public boolean isUpload() {
        return _upload;
    }
    
    public boolean isRemoteConnectionDialogCancelled() {
        return _connectDialogCancel;
    }
    
    public boolean isDownloadConfig() {
        return _isDownloadConfig;
    }
    
    public RemoteControlSystemReadThread getReader() {
        return _remoteReadThread;
    }
    
    public boolean isConnecting() {
        return _isConnecting;
    }
    
    /**
     * Going online needs a core; without one both online toggles are unselected again. When a
     * primary connection is still recorded, the retry goes straight to the redundant address
     * without the dialog; otherwise the primary path with its dialog runs.
     */
    public void triggerOnline() {
        // do not allow having no core during online mode!
        if (!_superModel.getSystemHandler().hasCore()) {
            _messenger.showLogMessageError(TEXT_STATUSBAR_ERROR_ONLINE_NO_CORE_DEFINED);
            setOnlineButtonsSelected(false);
            return; // escape
        }
        if (!_hasPrimaryConnection) {
            connect2Remote(POST_CONNECTION_ACTION.ONLINE_MODE);
        } else {
            connect2RemoteRedundant(POST_CONNECTION_ACTION.ONLINE_MODE);
        }
    }
    
    /**
     * Clears the pending job and closes the connection only when the download opened it itself.
     */
    private void completeDownloadSignalList() {
        _postConnectionAction = POST_CONNECTION_ACTION.INVALID;
        if (_shouldSwitch2Offline) {
            disconnectOnly();
        }
        _messenger.clearProgressBar();
        _mainFrame.stopWaitCursor();
    }
    
    private void setUpload(boolean upload) {
        this._upload = upload;
    }
    
    /**
     * Starts the primary path, which shows the connect dialog first.
     */
    private void connect2Remote(POST_CONNECTION_ACTION automode) {
        _isConnecting = true;
        _postConnectionAction = automode;
        _remoteConnectionInfoByDialog = false;
        connect2RemoteConnection();
    }
    
    /**
     * Starts the redundant path, which takes its address from the core or the INI file without
     * showing a dialog.
     */
    private void connect2RemoteRedundant(POST_CONNECTION_ACTION automode) {
        _isConnecting = true;
        _postConnectionAction = automode;
        _remoteConnectionInfoByDialog = false;
        connect2RemoteRedundant();
    }
    
    @Override
    public void setQuery(boolean query) {
        this._isQuery = query;
    }
    
    @Override
    public boolean isQuery() {
        return this._isQuery;
    }
    
    public static boolean checkIPAdress(String ipadress) {
        int counter = 0;
        char[] charArray = ipadress.toCharArray();
        for (char aChar : charArray) {
            if (aChar == ".".charAt(0)) {
                counter++;
            }
        }
        if (counter == IP_ADRESS_DIVIDER_COUNT) {
            // The limit of four keeps any trailing text in the last field; the dot count above
            // already guarantees exactly four fields.
            String[] vals = ipadress.split("[.]", IP_ADRESS_FIELD_COUNT);
            if (vals.length < IP_ADRESS_FIELD_COUNT) {
                return false; // avoids arrayborders error
            }
            if (vals[0].equals("") || vals[1].equals("") || vals[2].equals("") || vals[3].equals("")) {
                return false;
            }
            if (vals[0].length() <= IP_ADRESS_MAX_FIELD_LENGTH
                    && vals[1].length() <= IP_ADRESS_MAX_FIELD_LENGTH
                    && vals[2].length() <= IP_ADRESS_MAX_FIELD_LENGTH
                    && vals[3].length() <= IP_ADRESS_MAX_FIELD_LENGTH) {
                try {
                    Integer.parseInt(vals[0]);
                    Integer.parseInt(vals[1]);
                    Integer.parseInt(vals[2]);
                    Integer.parseInt(vals[3]);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }
    
    /**
     * Expects a string that has passed checkIPAdress(). The cast keeps the low eight bits, so a
     * field of 192 becomes the byte -64, which InetAddress.getByAddress reads back as octet 192.
     */
    private static byte[] convertHostname2ByteAdr(String hostname) {
        byte[] adr = new byte[4];
        int pos1 = hostname.indexOf(".");
        adr[0] = (byte) Integer.parseInt(hostname.substring(0, pos1));
        int pos2 = hostname.indexOf(".", pos1 + 1);
        adr[1] = (byte) Integer.parseInt(hostname.substring(pos1 + 1, pos2));
        int pos3 = hostname.indexOf(".", pos2 + 1);
        adr[2] = (byte) Integer.parseInt(hostname.substring(pos2 + 1, pos3));
        adr[3] = (byte) Integer.parseInt(hostname.substring(pos3 + 1, hostname.length()));
        return adr;
    }
    
    /**
     * Creates a direct socket, validates and converts the dotted address, connects with the
     * network timeout, and only then builds the writer and reader. _connected is set last, so any
     * exception leaves it false.
     */
    private void openSocket() throws IOException {
        _messenger.showLogMessageConnecting(TEXT_REMOTE_LOG_INFO_CONNECTION_OPENING + _hostNameOfRemoteControlSystem + ", port: " + HOST_PORT);
        // Proxy.NO_PROXY makes the socket connect directly even when a JVM-wide proxy is
        // configured.
        _socket2RemoteControlSystem = new Socket(Proxy.NO_PROXY);
        // A cancel drops the field from the event thread, so the socket is kept here to close it.
        final Socket socket = _socket2RemoteControlSystem;
        if (!checkIPAdress(_hostNameOfRemoteControlSystem)) {
            // A malformed address is reported as UnknownHostException, which the connect methods
            // catch separately from other I/O errors.
            throw new UnknownHostException();
        }
        byte[] addr = convertHostname2ByteAdr(_hostNameOfRemoteControlSystem);
        InetAddress adr = InetAddress.getByAddress(addr);
        SocketAddress adress = new InetSocketAddress(adr, HOST_PORT);
        // The receive buffer size is set before connect() because a size above 64 KB has to be
        // requested before the connection is made to take effect.
        _socket2RemoteControlSystem.setReceiveBufferSize(TCP_SOCKET_SIZE);
        _socket2RemoteControlSystem.connect(adress, TIMEOUT_NETWORK);
        
        // Thread.interrupted() also clears the flag, so it is set again below. A connect cancelled
        // from the progress bar closes the socket, resets the connection state here and throws
        // without marking it connected, so no writer or reader is created.
        if (Thread.interrupted()) {
            socket.close();
            clearRemoteStuff();
            Thread.currentThread().interrupt();
            throw new IOException();
        }
        // If the field was cleared from another thread during connect() without an interrupt, the
        // method stops here instead of building a reader and writer around a null socket.
        if (_socket2RemoteControlSystem == null) {
            throw new IOException();
        }
        _remoteControlSystemWriter = new RemoteControlSystemWriter(this, _socket2RemoteControlSystem);
        _remoteReadThread = new RemoteControlSystemReadThread(_messenger, this, _socket2RemoteControlSystem);
        _connected = true;
    }
    
    /**
     * Only valid while a socket is open; after closeSocket() the field is null and this call
     * throws NullPointerException.
     */
    public String getOpenSocketIPAdress() {
        return _socket2RemoteControlSystem.getInetAddress().getHostAddress();
    }
    
    /**
     * Each part is stopped, cancelled or closed and then nulled, with its own null check, so a
     * half-built connection can be closed and a second call does nothing.
     */
    private void closeSocket() throws IOException {
        if (_remoteReadThread != null) {
            _remoteReadThread.stop();
            _remoteReadThread = null;
        }
        if (_remoteSocketControlThread != null) {
            _remoteSocketControlThread.cancel(true);
            _remoteSocketControlThread = null;
        }
        if (_remoteControlSystemWriter != null) {
            _remoteControlSystemWriter.close();
            _remoteControlSystemWriter = null;
        }
        if (_socket2RemoteControlSystem != null) {
            _socket2RemoteControlSystem.close();
            _socket2RemoteControlSystem = null;
        }
    }
    
    public static boolean isOnline() {
        return _online;
    }
    
    public boolean isConnected() {
        return _connected;
    }
    
    /**
     * Calls setOffline() only when online, so hardware events while offline do not trigger a
     * teardown.
     */
    public void switchOffline() {
        if (isOnline()) {
            setOffline();
        }
    }
    
    /**
     * Deactivates the online handlers and stops incoming data before disconnecting, then clears
     * the error list (firing the count change), updates status, menus and buttons, and refreshes
     * the graphic panel later on the event thread. This closes the socket even when it was opened
     * for a download.
     */
    private void setOffline() {
        for (ResponseHandler handler : _onlineHandlers) {
            handler.setActive(false);
        }
        clearReconnectCounter();
        setIncomingDataAllowed(false);
        _online = false;
        _mainPanel.getTreeHandler().repaint();
        disconnectOnly();
        int oldValue = _errorList.getCount();
        _errorList.clear();
        setErrorListChanged(oldValue);
        _messenger.showRemoteOfflineStatus();
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_OFFLINE, null, null);
        enableToolMenuItemsOffline4Type();
        // update main graphics panel only if it is existing
        SwingUtilities.invokeLater(() -> {
            updateGraphicPanel();
        });
        setOnlineButtonsSelected(false);
    }
    
    /**
     * Both toggles are kept in the same state; their labels differ only by the trailing space.
     */
    private void setOnlineButtonsSelected(boolean selected) {
        _mainPanel.getToolBarHandler().setButtonSelected("Online to remote host ", selected);
        _mainFrame.getMenuBarHandler().setButtonSelected("Online to remote host", selected);
    }
    
    /**
     * Nova73 and Nova37 share one event, and mc2 and mc2_36 share the other. A system of neither
     * kind fires nothing.
     */
    private void enableToolMenuItemsOffline4Type() {
        if (_superModel.getSystemHandler().isNova73() || _superModel.getSystemHandler().isNova37()) {
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_MODE_OFFLINE_NOVA73, null, null);
        } else if (_superModel.getSystemHandler().isMC() || _superModel.getSystemHandler().isMC36()) {
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_MODE_OFFLINE_MC, null, null);
        }
    }
    
    private void clearReconnectCounter() {
        _reconnectCounter = 0;
    }
    
    /**
     * The host is stored before openSocket() so that the connecting log line and the later IP
     * writes use it. If the writer is not ready, no stream-open telegram is sent and no sequence
     * starts, so the handshake does not begin.
     */
    private void connect2Host(String host) throws IOException {
        _hostNameOfRemoteControlSystem = host;
        openSocket();
        if (_remoteControlSystemWriter.isWriterReady()) {
            sendStreamOpenTele2RemoteControlSystem();
            _messenger.showLogMessageConnected(TEXT_REMOTE_LOG_INFO_CONNECTION_ESTABLISHED);
            // The scheduler gets no completion notification; the next step is started from
            // setRemoteConnectionActive().
            _scheduler = new Scheduler(null, _sequences.get(SequenceId.SEQUENCE_ID_SYSTEM_ACTIVE_DOWNLOAD));
            _scheduler.run();
        }
    }
    
    /**
     * Clears _isConnecting and starts the job chosen before connecting. INVALID starts nothing.
     */
    private void enableRemoteCommunication() {
        _isConnecting = false;
        if (isPostConnectionActionDownloadConfig()) {
            startDownloadConfig();
        } else if (_postConnectionAction == POST_CONNECTION_ACTION.UPLOAD_CONFIG) {
            startUploadConfig();
        } else if (_postConnectionAction == POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST) {
            startDownloadSignalList();
        } else if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE) {
            startDownloadHWAvailability();
        }
    }
    
    private boolean isPostConnectionActionDownloadConfig() {
        return _postConnectionAction == POST_CONNECTION_ACTION.DOWNLOAD_CONFIG;
    }
    
    /**
     * The signal list editor trees are emptied, hidden and reset before the download. The abort()
     * notification does nothing, so on failure the progress bar and wait cursor are cleared by
     * processIOException().
     */
    private void startDownloadSignalList() {
        _mainFrame.startWaitCursor(null);
        _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().clearTrees();
        _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().setTreesVisible(false);
        _mainPanel.getInternalFrameHandler()
                .getFrameSignalListEditor().getTreeHandlerSource().initUnknownStructure();
        _mainPanel.getInternalFrameHandler()
                .getFrameSignalListEditor().getTreeHandlerTarget().initUnknownStructure();
        class DownloadComplete implements Notification {
            @Override
            public void done() {
                completeDownloadSignalList();
            }
            
            @Override
            public void abort() {
            }
        }
        _scheduler = new Scheduler(new DownloadComplete(), _sequences.get(SequenceId.SEQUENCE_ID_SIGNAL_LIST_DOWNLOAD));
        _scheduler.run();
    }
    
    /**
     * Sends the shutdown only after confirmation, then goes offline at once without waiting for
     * any reply.
     */
    private void startSystemShutdown() {
        if (_messenger.showConfirmDialog(TEXT_CONFIRM_SYSTEM_SHUTDOWN)) {
            _systemUploadHandler.sendSystemShutdown(true);
            completeSystemShutdown();
        }
    }
    
    private void completeSystemShutdown() {
        setOffline();
    }
    
    /**
     * Only redraws when the graphic frame is visible.
     */
    private void updateGraphicPanel() {
        if (_mainPanel.getInternalFrameHandler().isFrameVisibleGraphic()) {
            GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
            panel.updateAllSlotGraphics();
        }
    }
    
    /**
     * Clears the availability state of every port first, so the states shown afterwards come only
     * from this download.
     */
    private void startDownloadHWAvailability() {
        _hardwareActionController.clearAllHWAvailabilityStatus4Ports();
        class HWAvailabilityComplete implements Notification {
            @Override
            public void done() {
                completeDownloadHWAvailability();
            }
            
            @Override
            public void abort() {
            }
        }
        _scheduler = new Scheduler(new HWAvailabilityComplete(),
                _sequences.get(SequenceId.SEQUENCE_ID_HW_AVAILABILITY));
        _scheduler.run();
    }
    
    /**
     * Switches to online mode only when the pending job is ONLINE_MODE and the controller is not
     * yet online. After a config download while online the job is already INVALID, so this only
     * refreshes the tree and the graphics.
     */
    private void completeDownloadHWAvailability() {
        _messenger.clearProgressBar();
        _mainFrame.stopWaitCursor();
        _messenger.showLogMessageInfo(TEXT_DOWNLOAD_AVAIL_STATE_COMPLETE);
        _mainPanel.getTreeHandler().repaint();
        // update main graphics panel only if it is existing
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateGraphicPanel();
            }
        });
        if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE && !_online) {
            setOnline();
        }
    }
    
    /**
     * Resets the reconnect counter and enables _shouldReconnect so later I/O errors can reconnect.
     * It creates the socket control thread with the current writer; closeSocket() cancels that
     * thread again.
     */
    private void setOnline() {
        for (ResponseHandler handler : _onlineHandlers) {
            handler.setActive(true);
        }
        clearReconnectCounter();
        _shouldReconnect = true;
        _reconnecting = false;
        _online = true;
        _remoteSocketControlThread = new SocketControlThread(this, _remoteControlSystemWriter, _messenger);
        setIncomingDataAllowed(true);
        _mainPanel.getTreeHandler().repaint();
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_ONLINE, null, null);
        enableToolMenuItemsOnline4Type();
        _messenger.showRemoteOnlineStatus(_hostNameOfRemoteControlSystem);
        _mainFrame.getMenuBarHandler().setButtonSelected("Online to remote host", true);
        _mainPanel.getToolBarHandler().setButtonSelected("Online to remote host ", true);
        _messenger.clearProgressBar();
        _mainFrame.stopWaitCursor();
    }
    
    private void enableToolMenuItemsOnline4Type() {
        if (_superModel.getSystemHandler().isNova73() || _superModel.getSystemHandler().isNova37()) {
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_MODE_ONLINE_MATRIX, null, null);
        } else if (_superModel.getSystemHandler().isMC() || _superModel.getSystemHandler().isMC36()) {
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_REMOTE_MODE_ONLINE_MC, null, null);
        }
    }
    
    /**
     * Only drops references and resets flags; it closes nothing, so a live socket must be closed
     * before this is called. The menu toggle is unselected only for online attempts, which is why
     * the check must run before the job is reset to INVALID.
     */
    private void clearRemoteStuff() {
        _mainPanel.getToolBarHandler().setButtonSelected("Online to remote host ", false);
        if (_postConnectionAction == POST_CONNECTION_ACTION.ONLINE_MODE) {
            _mainFrame.getMenuBarHandler().setButtonSelected("Online to remote host", false);
        }
        _hasPrimaryConnection = false;
        _remoteReadThread = null;
        _remoteControlSystemWriter = null;
        _socket2RemoteControlSystem = null;
        _postConnectionAction = POST_CONNECTION_ACTION.INVALID;
    }
    
    /**
     * The stream-open telegram is the first data written after connecting, before any sequence
     * runs.
     */
    private void sendStreamOpenTele2RemoteControlSystem() throws IOException {
        byte[] streamOpenTele = _teleGenerator.makeStreamOpenTele();
        _remoteControlSystemWriter.writeData(streamOpenTele);
    }
    
    /**
     * Uses the current connection; nothing is opened here. _uploadSucceeded is reset first so that
     * only a successful run through setUploadSucceeded(true) lets completeUploadConfig() apply the
     * result.
     */
    private void triggerUploadConfig() {
        _uploadSucceeded = false;
        startUploadConfig();
        _shouldSwitch2Offline = false;
    }
    
    /**
     * Three checks must pass before anything is sent: the first core exists, the HLSD check and
     * the mapping table check. Each failure stops the wait cursor. abort() calls done(), so the
     * completion cleanup also runs after a failed upload.
     */
    private void startUploadConfig() {
        _mainFrame.startWaitCursor(null);
        if (!_superModel.isExisting(CommonSystemHandler.FIRST_CORE_ID)) {
            _messenger.showLogMessageError(TEXT_ERROR_MESSAGE_UPLOAD_NO_CORE_DEFINED);
            _mainFrame.stopWaitCursor();
            return; // escape!
        }
        final String TEXT_STATUSBAR_ERROR_UPLOAD = "Error uploading data to remote host: ";
        if (!_configCheckerDisplayController.isHLSDCheckOK(TEXT_STATUSBAR_ERROR_UPLOAD)) {
            _mainFrame.stopWaitCursor();
            return; // escape!
        }
        if (!_configCheckerDisplayController.isMappingTableOK(TEXT_STATUSBAR_ERROR_UPLOAD)) {
            _mainFrame.stopWaitCursor();
            return; // escape!
        }
        this.setUpload(true);
        _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_UPLOAD_BEGIN);
        final class UploadComplete implements Notification {
            @Override
            public void done() {
                completeUploadConfig();
            }
            
            @Override
            public void abort() {
                done();
            }
        }
        _scheduler = new Scheduler(new UploadComplete(), _sequences.get(SequenceId.SEQUENCE_ID_CONFIG_UPLOAD));
        _scheduler.run();
    }
    
    /**
     * When online the download reuses the connection and keeps it; otherwise it connects first
     * with the DOWNLOAD_CONFIG job and closes the connection when done.
     */
    private void triggerDownloadConfig() {
        if (_online) {
            startDownloadConfig();
            _shouldSwitch2Offline = false;
        } else {
            connect2Remote(POST_CONNECTION_ACTION.DOWNLOAD_CONFIG);
            _shouldSwitch2Offline = true;
        }
    }
    
    public void triggerDownloadSignalList() {
        if (_online) {
            startDownloadSignalList();
            _shouldSwitch2Offline = false;
        } else {
            connect2Remote(POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST);
            _shouldSwitch2Offline = true;
        }
    }
    
    /**
     * Hides the tree, closes all internal frames and clears the selection before the download
     * rebuilds the config. _isDownloadConfig suppresses the core-deleted offline switch and makes
     * an I/O failure close the possibly corrupt file.
     */
    private void startDownloadConfig() {
        remoteSystemVariant = "";
        _isDownloadConfig = true;
        _mainFrame.startWaitCursor(null);
        _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_DOWNLOAD_BEGIN);
        _mainPanel.getTreeHandler().setVisible(false);
        _mainPanel.getInternalFrameHandler().removeFrameAll();
        _mainPanel.getTreeHandler().clearSelectedNode();
        final class DownloadComplete implements Notification {
            @Override
            public void done() {
                completeDownloadConfig();
            }
            
            @Override
            public void abort() {
            }
        }
        _scheduler = new Scheduler(new DownloadComplete(), _sequences.get(SequenceId.SEQUENCE_ID_CONFIG_DOWNLOAD));
        _scheduler.run();
    }
    
    /**
     * The progress bar is sized to the number of telegrams and advanced before each write. Unlike
     * the single-telegram overload, a write failure propagates without calling
     * processIOException().
     */
    @Override
    public void writeData2RemoteControlSystem(ArrayList<byte[]> teles, boolean showProgressMonitor) throws IOException {
        if (showProgressMonitor) {
            _messenger.initProgressBar(TEXT_PROGRESS_SEND_DATA, teles.size());
        }
        int i = 0;
        for (byte[] tele : teles) {
            if (showProgressMonitor) {
                _messenger.increaseProgressBarValue();
            }
            getRemoteControlSystemWriter().writeData(tele);
        }
    }

    /**
     * Synchronized because both reader and writer paths report here. Java evaluates the condition
     * as ((!_online && !_shouldReconnect) || !reconnect). With "Reconnect mode" selected and the
     * controller online, it reconnects; with reconnect mode off, or offline without
     * _shouldReconnect, it tears down. A non-null message is also shown in a copiable dialog.
     */
    @Override
    public synchronized void processIOException(String message) {
        setQuery(false);
        _messenger.clearProgressBar();
        _mainFrame.stopWaitCursor();
        
        if (_scheduler != null) {
            _scheduler.abort();
        }
        boolean reconnect = false;
        if (_mainFrame.getMenuBarHandler().isButtonSelected("Reconnect mode")) {
            reconnect = true;
        }
        if ((!_online) && (!_shouldReconnect) || (!reconnect)) {
            // Teardown: an online connection goes fully offline, while a bare connection is closed
            // and, during a config download, the partly loaded file is closed.
            if (_online) {
                setOffline();
            } else if (_connected) {
                disconnectOnly();
                if (_isDownloadConfig) {
                    _isDownloadConfig = false;
                    closeCorruptFile();
                }
            }
        } else {
            reconnect();
        }
        if (message != null) {
            String header = "There was an error when trying to download this config."
                    + "\n" + "Please contact service, copying this error message:";
            _messenger.showCopiableErrorDialog(header, message);
        }
    }
    
    /**
     * The first failure, with the counter at 0, goes offline before retrying. Each retry raises
     * the counter, so retries run with counts 1 to 5, and the failure seen at 5 gives up. Since
     * setOnline() resets the counter, a successful reconnect starts the count again from zero.
     */
    private void reconnect() {
        _reconnecting = true;
        if (_reconnectCounter == 0) {
            setOffline();
        } else if (_reconnectCounter == MAX_RECONNECT_COUNT) {
            _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_MAX_RECONNECT_COUNT_REACHED);
            _shouldReconnect = false;
            _reconnecting = false;
            setOffline();
            return;
        }
        _reconnectCounter++;
        Thread.interrupted(); // closing the socket interrupted this reader thread, the connect dialog must not see it
        triggerOnline();
    }
    
    /**
     * Runs on the event thread because it touches the tree and fires a UI-facing property change.
     */
    private void closeCorruptFile() {
        SwingUtilities.invokeLater(() -> {
            _messenger.showLogMessageAttention(TEXT_STATUSBAR_ATTENTION_DOWNLOAD_FILE_CORRUPT);
            _mainPanel.getTreeHandler().setEnabled(true);
            _mainPanel.getTreeHandler().setVisible(true);
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_FILE_POSSIBLY_CORRUPT, null, null);
        });
    }
    
    /**
     * Logs only if a connection was marked open. It clears the flags and closes the socket with
     * its reader and writer. An IOException while closing is logged and not rethrown.
     */
    public void disconnectOnly() {
        if (_connected) {
            _messenger.showLogMessageDisconnected(TEXT_REMOTE_LOG_CONNECTION_CLOSED);
        }
        _connected = false;
        _hasPrimaryConnection = false;
        try {
            if (_socket2RemoteControlSystem != null) {
                closeSocket(); // clears reader & writer threads
            }
        } catch (IOException e) {
            _messenger.showLogMessageError(e.getMessage());
        }
    }
    
    /**
     * A failed write is logged, handled through processIOException(null), and rethrown as a new
     * IOException without the original message so the caller also stops.
     */
    @Override
    public void writeData2RemoteControlSystem(byte[] tele) throws IOException {
        try {
            getRemoteControlSystemWriter().writeData(tele);
        } catch (IOException e) {
            _messenger.showLogMessageError(e.getMessage());
            processIOException(null);
            throw new IOException();
        }
    }
    
    private RemoteControlSystemWriter getRemoteControlSystemWriter() {
        return _remoteControlSystemWriter;
    }
    
    /**
     * Restores the tree, expands the system node and refreshes node texts, then writes remote IP
     * settings into the first core. The IPs come from the INI file after a dialog connect; for
     * Nova73 the host goes to primary or redundant depending on the connection used; otherwise it
     * becomes the primary IP. Finally it closes the connection or continues with the availability
     * download.
     */
    private void completeDownloadConfig() {
        _messenger.clearProgressBar();
        _mainFrame.stopWaitCursor();
        _mainPanel.getTreeHandler().setVisible(true);
        _mainPanel.getTreeHandler().setEnabled(true);
        _mainPanel.getTreeHandler().requestFocus();
        _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_INFO_DOWNLOAD_END);
        
        // extend all levels
        CustomTreeNode system = _superModel.getConfigData().findNode(CommonSystemHandler.ID);
        _mainPanel.getTreeHandler().setNodeExpanded(system, true);
       
        // update text of all port and superdevice nodes because ports have now a name! which is also shown in treenode!
        updateSuperdeviceNodesTreeNodeText();
        updatePortNodesTreeNodeText();
        
        // The config data has just been loaded, so update the node and set the IP values accordingly.
        ID coreID = CommonSystemHandler.FIRST_CORE_ID;
        if (_superModel.isExisting(coreID)) {
            CustomTreeNode core = _superModel.getConfigData().findNode(CommonSystemHandler.FIRST_CORE_ID);
            if (core != null) {
                _mainPanel.getTreeHandler().setNodeExpanded(core, true); // expand card node of core
            }
            // check where Ip should be updated (dialog or remote host IP) and pick up values
            // from ini-file. if coming by dialog.
            if (_remoteConnectionInfoByDialog) {
                // Each address is written only when its available flag from the INI file is true;
                // the flag itself is always written.
                boolean readRemoteConnectionAvailable = readRemoteConnectionAvailableFromINIFile();
                _superModel.getCoreHandler().writeRemoteConnectionIPAvailable(readRemoteConnectionAvailable);
                if (readRemoteConnectionAvailable) {
                    _superModel.getCoreHandler().writeRemoteConnectionIPAdress(readRemoteConnectionIPAdressFromINIFile());
                }
                boolean readRemoteConnectionRedundantAvailable = readRemoteConnectionRedundantAvailableFromINIFile();
                _superModel.getCoreHandler().writeRemoteConnectionIPRedundantAvailable(readRemoteConnectionRedundantAvailable);
                if (readRemoteConnectionRedundantAvailable) {
                    _superModel.getCoreHandler().writeRemoteConnectionIPAdressRedundant(readRemoteConnectionRedundantIPAdressFromINIFile());
                }
            } else if (_superModel.getSystemHandler().isNova73()) {
                // if connected over the primary connection then store this IP as primary IP,
                // otherwise store it as redundant IP
                if (_hasPrimaryConnection) {
                    _superModel.getCoreHandler().writeRemoteConnectionIPAdress(_hostNameOfRemoteControlSystem);
                } else {
                    _superModel.getCoreHandler().writeRemoteConnectionIPAdressRedundant(_hostNameOfRemoteControlSystem);
                }
            } else {
                _superModel.getCoreHandler().writeRemoteConnectionIPAdress(_hostNameOfRemoteControlSystem);
            }
        }
        // Cleared before the follow-up step, so startDownloadHWAvailability() does not switch to
        // online mode when its completion runs.
        _isDownloadConfig = false;
        _postConnectionAction = POST_CONNECTION_ACTION.INVALID;
        if (_shouldSwitch2Offline) {
            triggerDisconnectOnlyThread();
        } else {
            startDownloadHWAvailability();
        }
    }

    /**
     * Refreshes the text of every node at level 3 of the config tree from the model.
     */
    private void updatePortNodesTreeNodeText() {
        final ID[] portIDs = _superModel.getConfigData().getLevelIDs(3);
        for (ID portID : portIDs) {
            _superModel.getConfigData().setNodeText(portID, _superModel.createTreeNodeText(portID));
        }
    }
    
    private void updateSuperdeviceNodesTreeNodeText() {
        // Level 4 holds the superdevice nodes.
        final ID[] superdeviceIDs = _superModel.getConfigData().getLevelIDs(4);
        for (ID superdeviceID : superdeviceIDs) {
            _superModel.getConfigData().setNodeText(superdeviceID, _superModel.createTreeNodeText(superdeviceID));
        }
    }
    
    /**
     * Constructs a ConnectionCloseThread for this controller; the instance is not kept.
     */
    private void triggerDisconnectOnlyThread() {
        new ConnectionCloseThread(this);
    }
    
    /**
     * The model applies the upload result only when the upload succeeded; an online connection
     * then goes offline. The pending job is cleared in every case.
     */
    private void completeUploadConfig() {
        _messenger.clearProgressBar();
        _mainFrame.stopWaitCursor();
        setUpload(false);
        _mainPanel.getTreeHandler().requestFocus();
        if (hasUploadSucceeded()) {
            _superModel.processCompleteUploadConfig();
            if (isOnline()) {
                setOffline();
            }
        }
        _postConnectionAction = POST_CONNECTION_ACTION.INVALID;
    }
    
    /**
     * Builds one of three texts: a hex parameter with the hardware text when no text is known for
     * it, the text with the HLSD hardware text when M.isMaHLSDType(parameter) is true, or the text
     * with the ID hardware text otherwise. Any data is appended as hex bytes with the full
     * telegram length, so two data bytes give l=18.
     */
    @Override
    public String createRemoteErrorMessage(int id, int parameter, byte[] data) {
        String text;
        String mText = _superModel.createMText(parameter, id);
        if (mText == null) {
            text = TEXT_REMOTE_LOG_INFO_ERROR_REPLY
                    + "for <0x" + LittleHelpers.convert2HexString(parameter) + ">"
                    + " of " + _superModel.getQualifiedHWText4ID(id);
        } else if (M.isMaHLSDType(parameter)) {
            text = TEXT_REMOTE_LOG_INFO_ERROR_REPLY
                    + "parameter " + "<" + mText + ">"
                    + " of " + _superModel.getQualifiedHWText4HLSD(id);
        } else {
            text = TEXT_REMOTE_LOG_INFO_ERROR_REPLY
                    + "parameter " + "<" + mText + ">"
                    + " of " + _superModel.getQualifiedHWText4ID(id);
        }
        String dataHex = "";
        if (data != null) {
            for (byte aData : data) {
                dataHex += "0x" + LittleHelpers.convert2HexString(aData) + " ";
            }
            // data length plus the 16 byte telegram header
            int dataLength = data.length + 16;
            text += " l=" + dataLength + " " + dataHex;
        }
        return text;
    }
    
    /**
     * An active remote leads to the version query. An inactive primary host is dropped and the
     * redundant address is tried.
     */
    private void triggerActionRemoteConnectionActive(boolean active) {
        if (active) {
            _messenger.showLogMessageInfo(TEXT_REMOTE_REMOTE_CONNECTION_ACTIVE);
            _scheduler = new Scheduler(null, _sequences.get(SequenceId.SEQUENCE_ID_SYSTEM_VERSION_DOWNLOAD));
            _scheduler.run();
        } else {
            _messenger.showLogMessageAttention(TEXT_REMOTE_REMOTE_CONNECTION_INACTIVE);
            disconnectOnly();
            connect2RemoteRedundant();
        }
    }
    
    /**
     * The redundant and primary hosts differ only in what an inactive reply does next.
     */
    @Override
    public void setRemoteConnectionActive(boolean active) {
        if (_hasPrimaryConnection) {
            triggerActionRemoteConnectionActive(active);
        } else {
            triggerActionRemoteConnectionActiveRedundant(active);
        }
    }
    
    /**
     * On the redundant host there is no further fallback, so an inactive reply ends the attempt
     * through processIOException() and a state reset.
     */
    private void triggerActionRemoteConnectionActiveRedundant(boolean active) {
        if (active) {
            _messenger.showLogMessageInfo(TEXT_REMOTE_REMOTE_CONNECTION_ACTIVE);
            _scheduler = new Scheduler(null, _sequences.get(SequenceId.SEQUENCE_ID_SYSTEM_VERSION_DOWNLOAD));
            _scheduler.run();
        } else {
            _messenger.showLogMessageAttention(TEXT_REMOTE_REMOTE_CONNECTION_INACTIVE);
            processIOException(null);
            clearRemoteStuff();
        }
    }
    
    /**
     * Same comparison and outcome as the byte overload, taking int values; for example 6, 2, 2
     * matches and starts the variant query.
     */
    public void checkVersion(int productVersion, int majorVersion, int minorVersion, int revision) {
        String version = productVersion + "." + majorVersion + "." + minorVersion;
        if (productVersion == PRODUCT_VERSION
                && majorVersion == PRODUCT_MAJOR_VERSION
                && minorVersion == PRODUCT_MINOR_VERSION) { // ignore revision!
            _messenger.showLogMessageInfo(TEXT_REMOTE_VERSION_REPLY_GOOD + version);
            startQuerySystemVariant();
            
        } else {
            String versionNormal = getVersionText();
            _messenger.showLogMessageError(TEXT_REMOTE_VERSION_REPLY_BAD + version + " (should be " + versionNormal + ")");
            
            if(Root.isInGodMode()) {
                startQuerySystemVariant();
            } else {
                disconnectOnly();
                clearRemoteStuff();
            }
        }
    }
    
    private void startQuerySystemVariant() {
        _scheduler = new Scheduler(null, _sequences.get(SequenceId.SEQUENCE_ID_SYSTEM_VARIANT_DOWNLOAD));
        _scheduler.run();
    }
    
    /**
     * Gives the expected version as text, 6.2.2 with the current constants.
     */
    private String getVersionText() {
        return "" + PRODUCT_VERSION + "." + PRODUCT_MAJOR_VERSION + "." + PRODUCT_MINOR_VERSION;
    }
    
    public boolean isRemoteIncomingDataAllowed() {
        return _incomingDataAllowed;
    }
    
    @Override
    public void setIncomingDataAllowed(boolean state) {
        _incomingDataAllowed = state;
    }
    
    public boolean isConnectDialogCancel() {
        return _connectDialogCancel;
    }
    
    /**
     * Expects _triggerConnectRemoteThread to be set, as propertyChange() checks. It stops the
     * thread, resets the connection state and counter, and logs the cancel.
     */
    public void stopConnectRemoteConnectionThread() {
        _triggerConnectRemoteThread.stop();
        clearRemoteStuff();
        clearReconnectCounter();
        _messenger.clearProgressBar();
        _messenger.showLogMessageAttention(TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL);
    }
    
    public void stopConnectRemoteConnectionRedundantThread() {
        _triggerConnectRemoteRedundantThread.stop();
        clearRemoteStuff();
        clearReconnectCounter();
        _messenger.clearProgressBar();
        _messenger.showLogMessageAttention(TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL);
    }
    
    /**
     * Takes defaults from the first core when a config is loaded, otherwise the dialog reads them
     * from the INI file. A system without a redundant IP is treated as having its primary address
     * available. After OK the values are read back from the INI file the dialog just wrote: the
     * primary IP if it is available, else the redundant one. On cancel the cancel flag is set and
     * callers must check it before using the result.
     */
    public String showConnectDialog() {
        boolean remoteConnectionIPAdressAvailable = false;
        String ipAddress2Connect = "";
        boolean remoteConnectionIPAdressRedundantAvailable = false;
        String remoteConnectionRedundantIPAdress = "";
        boolean coreExists = false;
        _connectDialogCancel = false;
        ID coreID = CommonSystemHandler.FIRST_CORE_ID;
        boolean hasRedundantIP = true;
        if (!_superModel.getConfigData().isEmpty() && _superModel.isExisting(coreID)) {
            coreExists = true;
            remoteConnectionIPAdressAvailable = _superModel.getCoreHandler().hasRemoteConnection2IP();
            ipAddress2Connect = _superModel.getCoreHandler().readRemoteConnectionIPAdress();
            hasRedundantIP = _superModel.getCoreHandler().hasRedundantIP();
            if (hasRedundantIP) {
                remoteConnectionIPAdressRedundantAvailable = _superModel.getCoreHandler().hasRemoteConnection2IPRedundant();
                remoteConnectionRedundantIPAdress = _superModel.getCoreHandler().readRemoteConnectionRedundantIPAdress();
            } else {
                // With no redundant address the primary address is the only choice, so it is
                // marked available.
                remoteConnectionIPAdressAvailable = true; // always open with ipAddress2Connect on non redundant systems
            }
        }
        boolean dialogConfirmed = showConnectDialog(
                coreExists,
                remoteConnectionIPAdressAvailable,
                ipAddress2Connect,
                remoteConnectionIPAdressRedundantAvailable,
                remoteConnectionRedundantIPAdress,
                hasRedundantIP
        );
        if (dialogConfirmed) {
            _remoteConnectionInfoByDialog = true;
            // take the ip address values from the ini file
            boolean ipAvailable = readRemoteConnectionAvailableFromINIFile();
            if(ipAvailable) {
                ipAddress2Connect = readRemoteConnectionIPAdressFromINIFile();
            } else {
                ipAddress2Connect = readRemoteConnectionRedundantIPAdressFromINIFile();
            }
        } else {
            _messenger.showLogMessageAttention(TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL);
            _connectDialogCancel = true;
        }
        return ipAddress2Connect;
    }
    
    /**
     * Fills the connect panel from the given values or from the INI file and shows it modally.
     * Only an "OK" status writes the four settings to the INI file and, when a core exists, into
     * the core; the redundant settings go into the core only when it has a redundant IP.
     */
    private boolean showConnectDialog(
            boolean coreExists,
            boolean remoteConnectionIPAdressAvailable,
            String remoteConnectionIPAdress,
            boolean remoteConnectionIPAdressRedundantAvailable,
            String remoteConnectionRedundantIPAdress,
            boolean hasRedundantIP) {
        DisableDialog dialog = new DisableDialog(_mainFrame, "Remote connection", 450, 250);
        ConnectPanel connectPanel = new ConnectPanel(dialog);
        if (coreExists) {
            connectPanel.setRemoteConnectionAvailable(remoteConnectionIPAdressAvailable);
            // Each setter is followed by its event call so the panel updates its dependent fields
            // the same way a user click would.
            connectPanel.event_CheckBoxActionRemoteConnection();
            connectPanel.setRemoteConnectionIPAdress(remoteConnectionIPAdress);
            // if no redundant ip then uncheck and disable the redundant checkbox
            if (!hasRedundantIP) {
                connectPanel.setRemoteConnectionRedundantAvailable(false);
                connectPanel.setRemoteConnectionRedundantEnabled(false);
                connectPanel.event_CheckBoxActionRemoteConnectionRedundant();
            } else {
                // else normal procedure
                connectPanel.setRemoteConnectionRedundantAvailable(remoteConnectionIPAdressRedundantAvailable);
                connectPanel.event_CheckBoxActionRemoteConnectionRedundant();
                connectPanel.setRemoteConnectionRedundantIPAdress(remoteConnectionRedundantIPAdress);
            }
        } else {
            boolean remoteConnectionAvailableINI = readRemoteConnectionAvailableFromINIFile();
            connectPanel.setRemoteConnectionAvailable(remoteConnectionAvailableINI);
            connectPanel.event_CheckBoxActionRemoteConnection();
            String iniIP = readRemoteConnectionIPAdressFromINIFile();
            connectPanel.setRemoteConnectionIPAdress(iniIP);
            // if no redundant ip then uncheck and disable the redundant checkbox
            if (!hasRedundantIP) {
                connectPanel.setRemoteConnectionRedundantAvailable(false);
                connectPanel.setRemoteConnectionRedundantEnabled(false);
                connectPanel.event_CheckBoxActionRemoteConnectionRedundant();
            } else {
                boolean remoteConnectionRedundantAvailableINI = readRemoteConnectionRedundantAvailableFromINIFile();
                connectPanel.setRemoteConnectionRedundantAvailable(remoteConnectionRedundantAvailableINI);
                connectPanel.event_CheckBoxActionRemoteConnectionRedundant();
                String iniIPRedundant = readRemoteConnectionRedundantIPAdressFromINIFile();
                connectPanel.setRemoteConnectionRedundantIPAdress(iniIPRedundant);
            }
        }
        
        dialog.setContentPanel(connectPanel);
        dialog.setOkButtonText("Connect");
        dialog.makeOKButtonDefault();
        Icon icon = LittleHelpers.getIconFromJar(dialog, "img/dialog", "connect");
        dialog.setOKButtonIcon(icon);
        dialog.setVisible(true); // ***** modal of dialog *****
        dialog.pack();
        String value = dialog.getDialogStatus();
        // Disposed right after the status is read; the panel values stay readable below because
        // connectPanel is still referenced.
        dialog.dispose(); // IMPORTANT !!!
        if (value != null && value.equals("OK")) {
            boolean remoteConnectionAvailable = connectPanel.isRemoteConnectionAvailable();
            IniFileHandler.writeSetting(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_AVAILABLE, remoteConnectionAvailable);
            remoteConnectionIPAdress = connectPanel.getRemoteConnectionIPAdress();
            IniFileHandler.writeSetting(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_IP_ADRESS, remoteConnectionIPAdress);
            boolean remoteConnectionRedundantAvailable = connectPanel.isRemoteConnectionRedundantAvailable();
            IniFileHandler.writeSetting(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE, remoteConnectionRedundantAvailable);
            remoteConnectionRedundantIPAdress = connectPanel.getRemoteConnectionRedundantIP();
            IniFileHandler.writeSetting(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS, remoteConnectionRedundantIPAdress);
            
            if (_superModel.getSystemHandler().hasCore()) {
                _superModel.getCoreHandler().writeRemoteConnectionIPAvailable(remoteConnectionAvailable);
                _superModel.getCoreHandler().writeRemoteConnectionIPAdress(remoteConnectionIPAdress);
                if (_superModel.getCoreHandler().hasRedundantIP()) {
                    _superModel.getCoreHandler().writeRemoteConnectionIPRedundantAvailable(remoteConnectionRedundantAvailable);
                    _superModel.getCoreHandler().writeRemoteConnectionIPAdressRedundant(remoteConnectionRedundantIPAdress);
                }
            }
            return true;
        }
        return false;
    }
    
    private String readRemoteConnectionIPAdressFromINIFile() {
        return IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_IP_ADRESS);
    }
    
    private String readRemoteConnectionRedundantIPAdressFromINIFile() {
        return IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
    }
    
    /**
     * The available flags are stored as strings and converted with
     * LittleHelpers.convertStringToBoolean.
     */
    private boolean readRemoteConnectionAvailableFromINIFile() {
        return LittleHelpers.convertStringToBoolean(IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_AVAILABLE));
    }
    
    private boolean readRemoteConnectionRedundantAvailableFromINIFile() {
        return LittleHelpers.convertStringToBoolean(IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE));
    }
    
    /**
     * When the config holds the first core, only the core decides the result, and the INI file is
     * not read even if the core has no redundant address. Without that core the INI file is used.
     * The result is null whenever the redundant address is not marked available.
     */
    public String getRemoteConnectionRedundantIP() {
        String remoteConnectionRedundantIPAdress = null;
        boolean readIPFromINIFile = true;
        
        if (!_superModel.getConfigData().isEmpty()) {
            final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
            if (_superModel.isExisting(coreID)) {
                readIPFromINIFile = false;
                if (_superModel.getCoreHandler().hasRemoteConnection2IPRedundant()) {
                    remoteConnectionRedundantIPAdress = _superModel.getCoreHandler().readRemoteConnectionRedundantIPAdress();
                }
            }
        }
        if (readIPFromINIFile) {
            boolean remoteConnectionRedundantAvailable = IniFileHandler.readSettingAsBoolean(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE);
            if (remoteConnectionRedundantAvailable) {
                remoteConnectionRedundantIPAdress = IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
            }
        }
        return remoteConnectionRedundantIPAdress;
    }
    
    /**
     * The dialog runs on the calling thread. The progress bar and the connect thread are then
     * created on the event thread. A null address skips to the redundant path, and a cancelled
     * dialog fires the cancel event and unselects both toggles.
     */
    private void connect2RemoteConnection() {
        String remoteConnectionIPAdress = showConnectDialog();
        if (!isConnectDialogCancel()) {
            if (remoteConnectionIPAdress != null) {
                _hasPrimaryConnection = true;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _messenger.initProgressBarIndeterminate(TEXT_PROGRESS_OPEN_REMOTE_CONNECTION, 100);
                        _triggerConnectRemoteThread = new TriggerConnectRemoteThread(RemoteController.this, remoteConnectionIPAdress);
                    }
                });
            } else {
                connect2RemoteRedundant();
            }
        } else {
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONNECT_DIALOG_CANCELLED, null, null);
            setOnlineButtonsSelected(false);
        }
    }
    
    /**
     * An empty address ends the attempt at once. Any connect failure falls back to the redundant
     * address, unless the thread was interrupted by a cancel; Thread.interrupted() also clears
     * that flag.
     */
    public void connect2Remote(String remoteConnectionIPAdress) {
        if (remoteConnectionIPAdress.equals("")) {
            _messenger.showLogMessageAttention(TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_IP_ADRESS);
            clearRemoteStuff();
            processIOException(null);
            return; // exit from method
        }
        try {
            connect2Host(remoteConnectionIPAdress);
        } catch (UnknownHostException e) {
            if (!Thread.interrupted()) {
                _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ERROR_UNKNOWN_HOST + ": " + remoteConnectionIPAdress);
                connect2RemoteRedundant();
            }
        } catch (IOException e) {
            if (!Thread.interrupted()) {
                _messenger.showLogMessageAttention(e.getMessage());
                connect2RemoteRedundant();
            }
        }
    }
    
    /**
     * Without a redundant address there is nowhere left to try, so the state is reset and the
     * failure goes through processIOException().
     */
    private void connect2RemoteRedundant() {
        _isConnecting = true;
        String remoteConnectionRedundantIP = getRemoteConnectionRedundantIP();
        if (remoteConnectionRedundantIP != null) {
            _hasPrimaryConnection = false;
            SwingUtilities.invokeLater(() -> {
                _messenger.initProgressBarIndeterminate(TEXT_PROGRESS_OPEN_REMOTE_CONNECTION_REDUNDANT, 100);
                _triggerConnectRemoteRedundantThread
                        = new TriggerConnectRemoteRedundantThread(RemoteController.this, remoteConnectionRedundantIP);
            });
        } else {
            clearRemoteStuff();
            processIOException(null);
        }
    }
    
    /**
     * A failure here is final. The cleanup runs in both catch branches, and only the log line is
     * skipped when the attempt was cancelled by an interrupt.
     */
    public void connect2RemoteRedundant(String remoteConnectionRedundantIPAdress) {
        if (remoteConnectionRedundantIPAdress.equals("")) {
            _messenger.showLogMessageAttention(TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
            clearRemoteStuff();
            processIOException(null);
            return; // exit from method
        }
        try {
            connect2Host(remoteConnectionRedundantIPAdress);
        } catch (UnknownHostException e) {
            if (!Thread.interrupted()) {
                _messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ERROR_UNKNOWN_HOST + ": " + remoteConnectionRedundantIPAdress);
            }
            clearRemoteStuff();
            processIOException(null);
        } catch (IOException e) {
            if (!Thread.interrupted()) {
                _messenger.showLogMessageAttention(e.getMessage());
            }
            clearRemoteStuff();
            processIOException(null);
        }
    }
    
    /**
     * The count is taken before the change so setErrorListChanged() can fire only on a real
     * difference.
     */
    public void addHWAvailabilityErrorState(ID id) {
        int oldValue = _errorList.getCount();
        _errorList.addErrorState(id);
        setErrorListChanged(oldValue);
    }
    
    public void removeHWAvailabilityErrorState(ID id) {
        int oldValue = _errorList.getCount();
        _errorList.removeErrorState(id);
        setErrorListChanged(oldValue);
    }
    
    public RemoteControlSystemReadThread getRemoteReadThread() {
        return _remoteReadThread;
    }
    
    public SystemUploadHandler getSystemUploadHandler() {
        return _systemUploadHandler;
    }

    public TeleGenerator getTeleGenerator() {
        return _teleGenerator;
    }

    /**
     * The buffer may hold several telegrams back to back, each starting with a 16-byte header that
     * carries its length. For example, a 40-byte buffer with lengths 16 and 24 is split in two
     * passes. An empty buffer still enters the loop once and throws. A telegram that no handler
     * claims is dropped without notice.
     */
    public void processMultiTele(byte[] teles) throws IOException {
        final int completeLength = teles.length;
        int telePointer = 0;
        do {
            final int remaining = completeLength - telePointer;
            // a telegram needs at least its 16 byte header
            if (remaining < 16) {
                throw new IOException("Telegram incomplete!");
            }
            final int teleLength = TeleHandler.getTeleLength(teles, telePointer);
            // A length below the header size or beyond the remaining bytes means the buffer is cut
            // or corrupt, so the whole buffer is rejected.
            if (teleLength < 16 || teleLength > remaining) {
                throw new IOException("Telegram incomplete!");
            }
            byte[] tele = extractSingleTele(teles, telePointer);
            for (ResponseHandler handler : _handlers) {
                boolean teleProcessed = handler.teleComplete(tele);
                if (teleProcessed) {
                    break;
                }
            }
            telePointer += tele.length;
        } while (telePointer < completeLength);
    }
    
    /**
     * Reads the length again at the same offset; processMultiTele() has already checked that it
     * fits.
     */
    private byte[] extractSingleTele(byte[] allTeles, int telePointer) {
        final int teleLength = TeleHandler.getTeleLength(allTeles, telePointer);
        final byte[] tele = new byte[teleLength];
        System.arraycopy(allTeles, telePointer, tele, 0, tele.length);
        return tele;
    }
    
    /**
     * Appended after the sequence handlers, so it sees a telegram only when every handler before
     * it declines.
     */
    public void addHandler(ResponseHandler handler) {
        _handlers.add(handler);
    }
    
    /**
     * These queries are also online handlers, so they are active or inactive together with online
     * mode.
     */
    private void prepareSequenceSystemActiveQuery() {
        SystemActiveQuery systemActiveQuery = new SystemActiveQuery(_superModel, this, _teleGenerator, _messenger);
        ArrayList<SchedulableQuery> list = systemActiveQuery.getItems();
        _sequences.put(SequenceId.SEQUENCE_ID_SYSTEM_ACTIVE_DOWNLOAD, list);
        _onlineHandlers.addAll(list);
        _handlers.addAll(list);
    }
    
    /**
     * Registered only as response handlers; they stay out of _onlineHandlers.
     */
    private void prepareSequenceSystemVersionQuery() {
        SystemVersionQuery systemVersionQuery = new SystemVersionQuery(_superModel, this, _teleGenerator, _messenger);
        ArrayList<SchedulableQuery> list = systemVersionQuery.getItems();
        _sequences.put(SequenceId.SEQUENCE_ID_SYSTEM_VERSION_DOWNLOAD, list);
        _handlers.addAll(list);
    }
    
    private void prepareSequenceSystemVariantQuery() {
        SystemVariantQuery systemVariantQuery = new SystemVariantQuery(_superModel, this, _teleGenerator, _messenger);
        ArrayList<SchedulableQuery> list = systemVariantQuery.getItems();
        _sequences.put(SequenceId.SEQUENCE_ID_SYSTEM_VARIANT_DOWNLOAD, list);
        _handlers.addAll(list);
    }
    
    private void prepareSequenceSignalListDownload() {
        SignalListAreaQueryHandler signalListAreaQueryHandler = new SignalListAreaQueryHandler(
                _superModel, this, _teleGenerator, _messenger, _mainPanel.getInternalFrameHandler());
        ArrayList<SchedulableQuery> list = signalListAreaQueryHandler.getItems();
        _sequences.put(SequenceId.SEQUENCE_ID_SIGNAL_LIST_DOWNLOAD, list);
        _handlers.addAll(list);
    }
    
    /**
     * Also online handlers, like the system-active queries.
     */
    private void prepareSequenceHWAvailabilityQuery() {
        HWAvailabilityQuery hwAvailabilityQuery = new HWAvailabilityQuery(_superModel, _hardwareActionController, this, _messenger);
        ArrayList<SchedulableQuery> list = hwAvailabilityQuery.getItems();
        _sequences.put(SequenceId.SEQUENCE_ID_HW_AVAILABILITY, list);
        _onlineHandlers.addAll(list);
        _handlers.addAll(list);
    }
    
    /**
     * Builds both config lists in one pass, because the upload objects are built over databases
     * owned by the queries (hardware, parameters, mappings, connects). Query items go into both
     * lists, upload items only into the upload list. LocalDataUpdater and invalid-hardware items
     * are download-only, and the connect and block-end queries are upload-only. Each list is
     * stored in the order its items were added, as a new copy.
     */
    private void prepareSequenceConfigUpDownload() {
        ArrayList<Schedulable> downloadList = new ArrayList<>();
        ArrayList<Schedulable> uploadList = new ArrayList<>();
        ArrayList<UploadBase> uploads = new ArrayList<>();
        
        HWQuery hwQuery = new HWQuery(_superModel, _hardwareActionController, this, _messenger);
        ArrayList<SchedulableQuery> items = hwQuery.getItems();
        _handlers.addAll(items);
        uploadList.addAll(items);
        downloadList.addAll(items);
        
        LocalDataUpdaterQuerySchedulable localDataUpdaterSchedulable
                = new LocalDataUpdaterQuerySchedulable(_superModel, this, _messenger, hwQuery.getQueryHwDB(), _localDataUpdater);
        _handlers.add(localDataUpdaterSchedulable);
        downloadList.add(localDataUpdaterSchedulable);
        
        HWUpload hwUpload = new HWUpload(_superModel, _teleGenerator, _messenger, hwQuery.getQueryHwDB());
        uploadList.addAll(hwUpload.getItems());
        uploads.add(hwUpload);
        
        HLSD2GDAMappingQuery hlsd2gdaQuery = new HLSD2GDAMappingQuery(_superModel, this, _teleGenerator, _messenger);
        items = hlsd2gdaQuery.getItems();
        _handlers.addAll(items);
        uploadList.addAll(items);
        downloadList.addAll(items);
                   
        GlobalParamQuery paramQuery = new GlobalParamQuery(_superModel, this, _teleGenerator, _messenger, hwUpload.getDb());
        items = paramQuery.getItems();
        _handlers.addAll(items);
        uploadList.addAll(items);
        downloadList.addAll(items);
        
        GlobalParamUpload paramUpload = new GlobalParamUpload(_superModel, this, _messenger, _teleGenerator,
                paramQuery.getDb(), hwUpload.getDb(), hlsd2gdaQuery.getDb());
        uploadList.addAll(paramUpload.getItems());
        uploads.add(paramUpload);
        
        MappingTableQuery mappingTableQuery = new MappingTableQuery(_superModel, this, _teleGenerator, _messenger);
        items = mappingTableQuery.getItems();
        _handlers.addAll(items);
        uploadList.addAll(items);
        downloadList.addAll(items);
        
        ShowInvalidHardwareQuerySchedulable showInvalidHardwareQuerySchedulable
                = new ShowInvalidHardwareQuerySchedulable(_superModel, this, _messenger, hwQuery.getInvalidHwDB());
        _handlers.add(showInvalidHardwareQuerySchedulable);
        downloadList.add(showInvalidHardwareQuerySchedulable);
        
        MappingTableUpload mappingTableUpload = new MappingTableUpload(_superModel, this, _messenger, _teleGenerator, mappingTableQuery.getDb());
        uploadList.addAll(mappingTableUpload.getItems());
        uploads.add(mappingTableUpload);
        
        GlobalConnectQuery connectQuery = new GlobalConnectQuery(_superModel, this, _teleGenerator, _messenger, hwUpload.getDb());
        items = connectQuery.getItems();
        _handlers.addAll(items);
        uploadList.addAll(items);
        
        // ConfigUpload gets only the hardware, parameter and mapping table uploads collected in
        // uploads; the connect upload is created afterwards and added to the list on its own.
        ConfigUpload configUpload = new ConfigUpload(this, _mainFrame, _messenger, uploads);
        uploadList.addAll(configUpload.getItems());
        
        GlobalConnectUpload connectUpload
                = new GlobalConnectUpload(_superModel, this, _messenger, _teleGenerator, connectQuery.getDb());
        uploadList.addAll(connectUpload.getItems());
        
        ConfigBlockEndQuery configBlockEndQuery = new ConfigBlockEndQuery(_superModel, this, _teleGenerator, _messenger);
        items = configBlockEndQuery.getItems();
        _handlers.addAll(items);
        uploadList.addAll(items);
        
        _sequences.put(SequenceId.SEQUENCE_ID_CONFIG_UPLOAD, new ArrayList<>(uploadList));
        _sequences.put(SequenceId.SEQUENCE_ID_CONFIG_DOWNLOAD, new ArrayList<>(downloadList));
    }
    
    /**
     * Called once from init(). A second call would append every handler to _handlers again and
     * replace the stored sequences.
     */
    private void prepareSequences() {
        prepareSequenceSystemActiveQuery();
        prepareSequenceSystemVersionQuery();
        prepareSequenceSystemVariantQuery();
        prepareSequenceSignalListDownload();
        prepareSequenceHWAvailabilityQuery();
        prepareSequenceConfigUpDownload();
    }
    
}
