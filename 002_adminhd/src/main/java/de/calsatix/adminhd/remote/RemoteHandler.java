/*
 * Keeps one TCP connection to a remote control system on port 3000 and drives the work run over
 * it. A connect request stores a post-connection action and picks the primary address. That
 * address comes from the open config's first core, a connect dialog plus the INI file, or the
 * server hostname outside the application; without a primary address it falls back to the
 * redundant address. connect2Remote(String) and connect2RemoteRedundant(String) open the socket,
 * send a stream-open telegram and query whether the remote is active; after the version check,
 * enableRemoteCommunication starts the stored action. A failed single write or a missing reply
 * ends in processIOException, which reconnects, goes offline or just disconnects depending on the
 * state flags. The constructor also builds one instance of each query, response and upload handler
 * and hands each of them this object.
 */
package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.ftp.FTPDownloadHandler;
import de.calsatix.adminhd.remote.ftp.FTPUploadHandler;
import de.calsatix.adminhd.remote.query.DSHSQueryHandler;
import de.calsatix.adminhd.remote.query.FSBaseQueryHandler;
import de.calsatix.adminhd.remote.query.GlobalConnectQueryHandler;
import de.calsatix.adminhd.remote.query.GlobalParameterQueryHandler;
import de.calsatix.adminhd.remote.query.HLSD2GDAMappingQueryHandler;
import de.calsatix.adminhd.remote.query.HWAvailabilityQueryHandler;
import de.calsatix.adminhd.remote.query.HWQueryHandler;
import de.calsatix.adminhd.remote.query.MappingTableQueryHandler;
import de.calsatix.adminhd.remote.query.SignalListDSPNameQueryHandler;
import de.calsatix.adminhd.remote.query.SignalListHLSD2GDAMappingQueryHandler;
import de.calsatix.adminhd.remote.query.SignalListQueryHandler;
import de.calsatix.adminhd.remote.query.SignalListUnknownNameQueryHandler;
import de.calsatix.adminhd.remote.query.SystemQueryHandler;
import de.calsatix.adminhd.remote.query.connect.AllAreaSnapshotFlagQueryHandler;
import de.calsatix.adminhd.remote.query.connect.AllConnectQueryHandler;
import de.calsatix.adminhd.remote.query.connect.AllSourceConnectedQueryHandler;
import de.calsatix.adminhd.remote.query.connect.AllUserLabelQueryHandler;
import de.calsatix.adminhd.remote.query.connect.MultiParameterQueryHandler;
import de.calsatix.adminhd.remote.response.DSHSResponseHandler;
import de.calsatix.adminhd.remote.response.FSBaseQueryResponseHandler;
import de.calsatix.adminhd.remote.response.GlobalConnectQueryResponseHandler;
import de.calsatix.adminhd.remote.response.GlobalParameterQueryResponseHandler;
import de.calsatix.adminhd.remote.response.HLSD2GDAMappingQueryResponseHandler;
import de.calsatix.adminhd.remote.response.HWAvailabilityQueryResponseHandler;
import de.calsatix.adminhd.remote.response.HWQueryResponseHandler;
import de.calsatix.adminhd.remote.response.HWResponseHandler;
import de.calsatix.adminhd.remote.response.MappingTableQueryResponseHandler;
import de.calsatix.adminhd.remote.response.ResponseHandler;
import de.calsatix.adminhd.remote.response.SignalListDSPNameQueryResponseHandler;
import de.calsatix.adminhd.remote.response.SignalListHLSD2GDAMappingQueryResponseHandler;
import de.calsatix.adminhd.remote.response.SignalListQueryResponseHandler;
import de.calsatix.adminhd.remote.response.SignalListUnknownNameQueryResponseHandler;
import de.calsatix.adminhd.remote.response.SystemQueryResponseHandler;
import de.calsatix.adminhd.remote.response.SystemResponseHandler;
import de.calsatix.adminhd.remote.response.connect.AllAreaSnapshotFlagQueryResponseHandler;
import de.calsatix.adminhd.remote.response.connect.AllConnectQueryResponseHandler;
import de.calsatix.adminhd.remote.response.connect.AllSourceConnectedQueryResponseHandler;
import de.calsatix.adminhd.remote.response.connect.AllUserLabelQueryResponseHandler;
import de.calsatix.adminhd.remote.response.connect.MultiParameterQueryResponseHandler;
import de.calsatix.adminhd.remote.response.connect.RecallSnapshotResponseHandler;
import de.calsatix.adminhd.remote.response.connect.SaveSnapshotResponseHandler;
import de.calsatix.adminhd.remote.response.connect.SingleAreaSnapshotFlagResponseHandler;
import de.calsatix.adminhd.remote.response.connect.SingleConnectResponseHandler;
import de.calsatix.adminhd.remote.response.connect.SingleParameterResponseHandler;
import de.calsatix.adminhd.remote.response.connect.SingleSourceConnectedResponseHandler;
import de.calsatix.adminhd.remote.response.connect.SingleUserLabelResponseHandler;
import de.calsatix.adminhd.remote.upload.DSHSUploadHandler;
import de.calsatix.adminhd.remote.upload.GlobalConnectUploadHandler;
import de.calsatix.adminhd.remote.upload.GlobalParameterUploadHandler;
import de.calsatix.adminhd.remote.upload.HWUploadHandler;
import de.calsatix.adminhd.remote.upload.MappingTableUploadHandler;
import de.calsatix.adminhd.remote.upload.SystemUploadHandler;
import de.calsatix.adminhd.remote.upload.UploadHandler;
import de.calsatix.adminhd.remote.upload.connect.MultiAreaSnapshotFlagUploadHandler;
import de.calsatix.adminhd.remote.upload.connect.RecallSnapshotUploadHandler;
import de.calsatix.adminhd.remote.upload.connect.SaveSnapshotUploadHandler;
import de.calsatix.adminhd.remote.upload.connect.SingleAreaSnapshotFlagUploadHandler;
import de.calsatix.adminhd.remote.upload.connect.SingleConnectUploadHandler;
import de.calsatix.adminhd.remote.upload.connect.SingleParameterUploadHandler;
import de.calsatix.adminhd.remote.upload.connect.SingleUserLabelUploadHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public final class RemoteHandler {

	/**
	 * Compared with the remote's reply in checkVersion and joined by getVersionText; 0x10 is 16,
	 * so the expected text is "4.16.0". PRODUCT_REVISION is neither compared nor printed in this
	 * class.
	 */
	public final int PRODUCT_VERSION = 0x4;
	public final int PRODUCT_MAJOR_VERSION = 0x10;
	public final int PRODUCT_MINOR_VERSION = 0x0;
	public final int PRODUCT_REVISION = 0x0;

    /**
     * Image names passed with the "img/messages" folder to the remote log; openSocket,
     * connect2Host and disconnectOnly use the creating, established and no-connection icons.
     */
    public static final String FILENAME_IMG_CONNECT_CREATING 		= "connect_creating";
    public static final String FILENAME_IMG_CONNECT_ESTABLISHED 	= "connect_established";
    public static final String FILENAME_IMG_CONNECT_NO	 			= "connect_no";
    public static final String FILENAME_IMG_DATA_UPLOAD 			= "data_upload";
    public static final String FILENAME_IMG_DATA_DOWNLOAD 			= "data_download";
    
    public static final int CORE_SLOT_STATUS_AVAILABLE 				= 0;
    public static final int CORE_SLOT_STATUS_UNAVAILABLE 			= 1;
    public static final int CORE_SLOT_STATUS_ACTIVE 				= 2;
    public static final int CORE_SLOT_STATUS_STANDBY 				= 3;

    /**
     * Created on the Swing event thread by connect2RemoteConnection and connect2RemoteRedundant(),
     * each with the chosen address. connect2Host checks which one is set to decide which watcher
     * to cancel, with the primary checked first.
     */
    private TriggerConnectRemoteThread 							_triggerConnectRemoteThread;
    private TriggerConnectRemoteRedundantThread 				_triggerConnectRemoteRedundantThread;
    /**
     * Created by setOnline and cancelled and dropped by closeSocket.
     */
    private SocketControlThread 								_remoteSocketControlThread;
    /**
     * The reader and writer are both built on the same socket in openSocket, only after connect
     * returned. closeSocket or clearRemoteStuff sets them to null again.
     */
    private RemoteControlSystemReadThread 						_remoteReadThread;
    private RemoteControlSystemWriter 							_remoteControlSystemWriter;
	/**
	 * Null whenever no connection is open; openSocket creates it, and closeSocket and
	 * clearRemoteStuff drop it.
	 */
	private Socket 												_socket2RemoteControlSystem;
	/**
	 * Dotted IPv4 text of the host last passed to connect2Host; setOnline shows it in the status
	 * bar.
	 */
	private String 												_hostNameOfRemoteControlSystem;

    public static final int 										HOST_PORT 						= 3000;
    /**
     * Connect timeout in milliseconds (15 s) used by openSocket; a host that does not answer in
     * time makes connect throw, which the connect2Remote overloads catch.
     */
    public static final int 									TIMEOUT_NETWORK 				= 15000;
    public static final int 									TIMEOUT_READ 					= 8000;
	/**
	 * Created next to the matching trigger object and cancelled through
	 * stopConnectWatcherRemoteConnection or its redundant twin once a connect attempt ends.
	 */
	private ConnectWatcherRemoteConnection 						_connectWatcherRemoteConnection;
	private ConnectWatcherRemoteConnectionRedundant 			_connectWatcherRemoteConnectionRedundant;

	public static final String 									REMOTE_TOGGLE_TOOLTIP_TEXT 	= "double-click to online/offline mode";
	static final String 										TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_IP_ADRESS = "Remote connection: No IP-address specified!";
	static final String 										TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS = "Remote connection redundant: No IP-address specified!";
	/**
	 * Shown by closeCorruptFile when a config download fails part way and the half-filled file is
	 * closed.
	 */
	private static final String									TEXT_STATUSBAR_ATTENTION_DOWNLOAD_FILE_CORRUPT = "The config file was possibly corrupt and has been closed!";
	private static final String									TEXT_REMOTE_MODE_ONLINE = "Online";
	public static final String									TEXT_REMOTE_MODE_OFFLINE = "Offline";
	public static final String 									TEXT_REMOTE_LOG_ERROR_CONNECTION_FAILURE = "Connection failure!";
	private static final String 								TEXT_REMOTE_LOG_INFO_CONNECTION_ESTABLISHED = "Connection established!";
	private static final String 								TEXT_REMOTE_LOG_INFO_DOWNLOAD_BEGIN = "Downloading from remote host.";
	private static final String 								TEXT_REMOTE_LOG_INFO_UPLOAD_BEGIN = "Upload to remote host.";
	private static final String 								TEXT_REMOTE_LOG_INFO_DOWNLOAD_END = "Downloading from remote host complete.";
	private static final String 								TEXT_REMOTE_LOG_INFO_UPLOAD_END = "Uploading to remote host complete.";
	private static final String 								TEXT_REMOTE_LOG_INFO_ERROR_REPLY="Error received: ";
	public static final String 									TEXT_PROGRESS_SEND_DATA="Uploading data to remote host...";
	public static final String 									TEXT_REMOTE_LOG_ERROR_UNKNOWN_HOST = "Unknown host: ";
	public static final String 									TEXT_PROGRESS_OPEN_REMOTE_CONNECTION = "Opening connection to remote.";
	public static final String 									TEXT_PROGRESS_OPEN_REMOTE_CONNECTION_REDUNDANT = "Opening connection to remote redundant.";
	private static final String 								TEXT_REMOTE_REMOTE_CONNECTION_ACTIVE = "Remote system is active.";
	private static final String 								TEXT_REMOTE_REMOTE_CONNECTION_INACTIVE = "Remote system is not active!";
	private static final String 								TEXT_REMOTE_VERSION_REPLY_GOOD = "Remote system has ident version : ";
	private static final String 								TEXT_REMOTE_VERSION_REPLY_BAD = "Remote system has wrong version : ";
	private static final String 								TEXT_REMOTE_VERSION_CHECK_DISABLED = "Remote system has version : ";
	private static final String 								TEXT_REMOTE_LOG_CONNECTION_CLOSED = "Connection closed";
	private static final String 								TEXT_REMOTE_LOG_INFO_CONNECTION_OPENING = "Opening connection on host: ";
	private static final String 								TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL = "Opening connection cancelled.";
	public static final String 									TEXT_REMOTE_LOG_ATTENTION_NO_REPLY = "No remote response!";
	private static final String 								TEXT_VERSION_CHECK_DISABLED = "(version check disabled!).";

    /**
     * INI section and keys read when no open config supplies the addresses: IP1 is the primary
     * address, IP2 the redundant one, and each Available key is a flag text turned into a boolean.
     */
    public static final String 									INI_FILE_SECTION = "Remote";
	public static final String 									INI_ENTRY_REMOTE_CONNECTION_IP_ADRESS = "IP1";
	public static final String 									INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS = "IP2";
	public static final String 									INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE = "RouterRedundantAvailable";
	public static final String 									INI_ENTRY_REMOTE_CONNECTION_AVAILABLE = "RouterAvailable";

    /**
     * Stored by the connect requests and read by enableRemoteCommunication to choose the follow-up
     * step; ONLINE_MODE_REMOTE also decides whether menu buttons and the status bar's active
     * markers are touched.
     */
    public static enum POST_CONNECTION_ACTION{UPLOAD_CONFIG,DOWNLOAD_CONFIG,DOWNLOAD_SIGNAL_LIST,ONLINE_MODE_REMOTE};
    private POST_CONNECTION_ACTION 								_postConnectionAction;


	private static final String 								TEXT_REMOTE_LOG_MAX_RECONNECT_COUNT_REACHED = "Maximum reconnect count reached!";
    private static final String 								TEXT_CONFIRM_SYSTEM_SHUTDOWN = "Do You really want to trigger a coldstart on the remote system?";
    private static final String 								TEXT_STATUSBAR_ERROR_ONLINE_NO_CORE_DEFINED = "Can't switch to online mode. You should have at least one core defined!";
	/**
	 * 0x1FFFE is 131070 bytes, requested as the receive buffer before connecting.
	 */
	private static final int 									TCP_SOCKET_SIZE = 0x1FFFE;
	private static final int 									IP_ADRESS_DIVIDER_COUNT = 3;
	private static final int 									IP_ADRESS_FIELD_COUNT = 4;
	private static final int 									IP_ADRESS_MAX_FIELD_LENGTH = 3;
	public static final String 			TEXT_REMOTE_LOG_ERROR_SYSTEM_NOT_RESPONDING  = "Remote system is not responding!";

    /**
     * reconnect gives up once _reconnectCounter has reached this value, which allows five connect
     * attempts after the first failure.
     */
    private static final int MAX_RECONNECT_COUNT =  5;

    /**
     * Cleared by setOnline, setOffline and a cancelled connect; reconnect counts each attempt with
     * it.
     */
    private int _reconnectCounter;
    /**
     * Set by setOnline and cleared only when the reconnect limit is hit. setOffline leaves it set,
     * so processIOException keeps reconnecting after the first reconnect has already gone offline.
     */
    private boolean _shouldReconnect;
    /**
     * True while reconnect runs; setOffline then keeps the connect panel frame open, and setOnline
     * or the reconnect limit clears it.
     */
    private boolean _reconnecting;
    /**
     * Set at the end of openSocket and cleared by disconnectOnly; processIOException uses it to
     * decide whether there is a connection left to close.
     */
    private boolean _connected;
    /**
     * True from a connect request until enableRemoteCommunication runs the stored action.
     */
    private boolean _isConnecting;
    /**
     * True when the current attempt uses the primary address. It selects the primary or redundant
     * path in triggerOnline and setRemoteConnectionActive, and clearRemoteStuff and disconnectOnly
     * clear it.
     */
    private boolean _hasPrimaryConnection;
    /**
     * Set by startDownloadConfig and cleared by completeDownloadConfig; if a failure ends the
     * connection first, processIOException clears it and closes the config file.
     */
    private boolean _isDownloadConfig;
    private boolean _isQuery;
    private boolean _upload;
    /**
     * True after construction and setOnline, false after setOffline; other code reads it through
     * isRemoteIncomingDataAllowed.
     */
    private boolean _incomingDataAllowed;
    /**
     * Set when the connect dialog was confirmed; completeDownloadConfig then copies the INI
     * availability flags and addresses into the downloaded core.
     */
    private boolean _remoteConnectionInfoByDialog;
    /**
     * Reset on each address lookup in the application and set only when the connect dialog is
     * dismissed; connect2RemoteConnection then does nothing more.
     */
    private boolean _connectDialogCancel;
    private boolean _online;
    /**
     * Set when a trigger had to open the connection itself; completeDownloadSignalList and
     * completeDownloadConfig then close the connection again instead of staying online.
     */
    private boolean _shouldSwitch2Offline;

	private final Root 											_root;

	/**
	 * The FTP handlers get the main panel instead of this object; here they are only built and
	 * handed out.
	 */
	private final FTPUploadHandler 								_ftpUploadHandler;
	private final FTPDownloadHandler 							_ftpDownloadHandler;

	private final AllAreaSnapshotFlagQueryHandler 				_allAreaSnapshotFlagQueryHandler;
	private final AllConnectQueryHandler 						_allConnectQueryHandler;
	private final AllSourceConnectedQueryHandler 				_allSourceConnectedQueryHandler;
	private final AllUserLabelQueryHandler 						_allUserLabelQueryHandler;
	private final MultiParameterQueryHandler 					_multiParameterQueryHandler;
	private final DSHSQueryHandler 								_dshsQueryHandler;
	private final FSBaseQueryHandler 							_fsBaseQueryHandler;
	private final GlobalConnectQueryHandler 					_globalConnectQueryHandler;
	private final GlobalParameterQueryHandler 					_globalParameterQueryHandler;
	private final HLSD2GDAMappingQueryHandler 					_hlsd2GDAMappingQueryHandler;
	private final HWAvailabilityQueryHandler 					_hwAvailabilityQueryHandler;
	private final HWQueryHandler 								_hwQueryHandler;
	private final MappingTableQueryHandler 						_mappingTableQueryHandler;
	private final SignalListDSPNameQueryHandler 				_signalListDSPNameQueryHandler;
	private final SignalListHLSD2GDAMappingQueryHandler 		_signalListHLSD2GDAMappingQueryHandler;
	private final SignalListQueryHandler 						_signalListQueryHandler;
	private final SignalListUnknownNameQueryHandler 			_signalListUnknownNameQueryHandler;
	private final SystemQueryHandler 							_systemQueryHandler;

	/**
	 * Its watcher is stopped by every failure and disconnect path in this class.
	 */
	private final ResponseHandler 								_responseHandler;

	private final AllAreaSnapshotFlagQueryResponseHandler 		_allAreaSnapshotFlagQueryResponseHandler;
	private final AllConnectQueryResponseHandler 				_allConnectQueryResponseHandler;
	private final AllSourceConnectedQueryResponseHandler 		_allSourceConnectedQueryResponseHandler;
	private final AllUserLabelQueryResponseHandler 				_allUserLabelQueryResponseHandler;
	private final MultiParameterQueryResponseHandler 			_multiParameterQueryResponseHandler;
	private final RecallSnapshotResponseHandler 				_recallSnapshotResponseHandler;
	private final SaveSnapshotResponseHandler 					_saveSnapshotResponseHandler;
	private final SingleAreaSnapshotFlagResponseHandler 		_singleAreaSnapshotFlagResponseHandler;
	private final SingleConnectResponseHandler 					_singleConnectResponseHandler;
	private final SingleParameterResponseHandler 				_singleParameterResponseHandler;
	private final SingleSourceConnectedResponseHandler 			_singleSourceConnectedResponseHandler;
	private final SingleUserLabelResponseHandler 				_singleUserLabelResponseHandler;
	private final DSHSResponseHandler 							_dshsResponseHandler;
	private final FSBaseQueryResponseHandler 					_fsBaseQueryResponseHandler;
	private final GlobalConnectQueryResponseHandler 			_globalConnectQueryResponseHandler;
	private final GlobalParameterQueryResponseHandler 			_globalParameterQueryResponseHandler;
	private final HLSD2GDAMappingQueryResponseHandler 			_hlsd2GDAMappingQueryResponseHandler;
	private final HWAvailabilityQueryResponseHandler 			_hwAvailabilityQueryResponseHandler;
	private final HWQueryResponseHandler 						_hwQueryResponseHandler;
	private final HWResponseHandler 							_hwResponseHandler;
	private final MappingTableQueryResponseHandler 				_mappingTableQueryResponseHandler;
	private final SignalListDSPNameQueryResponseHandler 		_signalListDSPNameQueryResponseHandler;
	private final SignalListHLSD2GDAMappingQueryResponseHandler _signalListHLSD2GDAMappingQueryResponseHandler;
	private final SignalListQueryResponseHandler 				_signalListQueryResponseHandler;
	private final SignalListUnknownNameQueryResponseHandler 	_signalListUnknownNameQueryResponseHandler;
	private final SystemQueryResponseHandler 					_systemQueryResponseHandler;
	private final SystemResponseHandler 						_systemResponseHandler;

	private final MultiAreaSnapshotFlagUploadHandler 			_multiAreaSnapshotFlagUploadHandler;
	private final RecallSnapshotUploadHandler 					_recallSnapshotUploadHandler;
    private final SaveSnapshotUploadHandler						_saveSnapshotUploadHandler;
	private final SingleAreaSnapshotFlagUploadHandler 			_singleAreaSnapshotFlagUploadHandler;
	private final SingleConnectUploadHandler 					_singleConnectUploadHandler;
	private final SingleParameterUploadHandler 					_singleParameterUploadHandler;
	private final SingleUserLabelUploadHandler 					_singleUserLabelUploadHandler;
	private final DSHSUploadHandler 							_dshsUploadHandler;
	private final GlobalConnectUploadHandler 					_globalConnectUploadHandler;
	private final GlobalParameterUploadHandler 					_globalParameterUploadHandler;
	private final HWUploadHandler 								_hwUploadHandler;
	private final MappingTableUploadHandler 					_mappingTableUploadHandler;
	private final SystemUploadHandler 							_systemUploadHandler;
	private final UploadHandler 								_uploadHandler;

	/**
	 * Builds telegram bytes; sendStreamOpenTele2RemoteControlSystem takes the stream-open telegram
	 * from it.
	 */
	private final TeleGenerator 								_teleGenerator;
	private final GDAHandler									_gdaHandler;

	/**
	 * Builds each handler once; they live as long as this object and are reached through the
	 * getters below. Incoming data is allowed from the start, before any connection exists.
	 */
	public RemoteHandler(final Root r) {
		_root = r;

		_ftpUploadHandler = new FTPUploadHandler(_root.getMainPanel());
		_ftpDownloadHandler = new FTPDownloadHandler(_root.getMainPanel());

		_allAreaSnapshotFlagQueryHandler = new AllAreaSnapshotFlagQueryHandler(this);
		_allConnectQueryHandler = new AllConnectQueryHandler(this);
		_allSourceConnectedQueryHandler = new AllSourceConnectedQueryHandler(this);
		_allUserLabelQueryHandler = new AllUserLabelQueryHandler(this);
		_multiParameterQueryHandler = new MultiParameterQueryHandler(this);
		_dshsQueryHandler = new DSHSQueryHandler(this);
		_fsBaseQueryHandler = new FSBaseQueryHandler(this);
		_globalConnectQueryHandler = new GlobalConnectQueryHandler(this);
		_globalParameterQueryHandler = new GlobalParameterQueryHandler(this);
		_hlsd2GDAMappingQueryHandler = new HLSD2GDAMappingQueryHandler(this);
		_hwAvailabilityQueryHandler = new HWAvailabilityQueryHandler(this);
		_hwQueryHandler = new HWQueryHandler(this);
		_mappingTableQueryHandler = new MappingTableQueryHandler(this);
		_signalListDSPNameQueryHandler = new SignalListDSPNameQueryHandler(this);
		_signalListHLSD2GDAMappingQueryHandler = new SignalListHLSD2GDAMappingQueryHandler(this);
		_signalListQueryHandler = new SignalListQueryHandler(this);
		_signalListUnknownNameQueryHandler = new SignalListUnknownNameQueryHandler(this);
		_systemQueryHandler = new SystemQueryHandler(this);

		_responseHandler = new ResponseHandler(this);

		_allAreaSnapshotFlagQueryResponseHandler = new AllAreaSnapshotFlagQueryResponseHandler(this);
		_allConnectQueryResponseHandler = new AllConnectQueryResponseHandler(this);
		_allSourceConnectedQueryResponseHandler = new AllSourceConnectedQueryResponseHandler(this);
		_allUserLabelQueryResponseHandler = new AllUserLabelQueryResponseHandler(this);
		_multiParameterQueryResponseHandler = new MultiParameterQueryResponseHandler(this);
		_recallSnapshotResponseHandler = new RecallSnapshotResponseHandler(this);
		_saveSnapshotResponseHandler = new SaveSnapshotResponseHandler(this);
		_singleAreaSnapshotFlagResponseHandler = new SingleAreaSnapshotFlagResponseHandler(this);
		_singleConnectResponseHandler = new SingleConnectResponseHandler(this);
		_singleParameterResponseHandler = new SingleParameterResponseHandler(this);
		_singleSourceConnectedResponseHandler = new SingleSourceConnectedResponseHandler(this);
		_singleUserLabelResponseHandler = new SingleUserLabelResponseHandler(this);
		_dshsResponseHandler = new DSHSResponseHandler(this);
		_fsBaseQueryResponseHandler = new FSBaseQueryResponseHandler(this);
		_globalConnectQueryResponseHandler = new GlobalConnectQueryResponseHandler(this);
		_globalParameterQueryResponseHandler = new GlobalParameterQueryResponseHandler(this);
		_hlsd2GDAMappingQueryResponseHandler = new HLSD2GDAMappingQueryResponseHandler(this);
		_hwAvailabilityQueryResponseHandler = new HWAvailabilityQueryResponseHandler(this);
		_hwQueryResponseHandler = new HWQueryResponseHandler(this);
		_hwResponseHandler = new HWResponseHandler(this);
		_mappingTableQueryResponseHandler = new MappingTableQueryResponseHandler(this);
		_signalListDSPNameQueryResponseHandler = new SignalListDSPNameQueryResponseHandler(this);
		_signalListHLSD2GDAMappingQueryResponseHandler = new SignalListHLSD2GDAMappingQueryResponseHandler(this);
		_signalListQueryResponseHandler = new SignalListQueryResponseHandler(this);
		_signalListUnknownNameQueryResponseHandler = new SignalListUnknownNameQueryResponseHandler(this);
		_systemQueryResponseHandler = new SystemQueryResponseHandler(this);
		_systemResponseHandler = new SystemResponseHandler(this);

		_multiAreaSnapshotFlagUploadHandler = new MultiAreaSnapshotFlagUploadHandler(this);
		_recallSnapshotUploadHandler = new RecallSnapshotUploadHandler(this);
		_saveSnapshotUploadHandler = new SaveSnapshotUploadHandler(this);
		_singleAreaSnapshotFlagUploadHandler = new SingleAreaSnapshotFlagUploadHandler(this);
		_singleConnectUploadHandler = new SingleConnectUploadHandler(this);
		_singleParameterUploadHandler = new SingleParameterUploadHandler(this);
		_singleUserLabelUploadHandler = new SingleUserLabelUploadHandler(this);
		_dshsUploadHandler = new DSHSUploadHandler(this);
		_globalConnectUploadHandler = new GlobalConnectUploadHandler(this);
		_globalParameterUploadHandler = new GlobalParameterUploadHandler(this);
		_hwUploadHandler = new HWUploadHandler(this);
		_mappingTableUploadHandler = new MappingTableUploadHandler(this);
		_systemUploadHandler = new SystemUploadHandler(this);
		_uploadHandler = new UploadHandler(this);

		_teleGenerator = new TeleGenerator(this);
		_gdaHandler = new GDAHandler(this);

        setIncomingDataAllowed(true);
	}

	public Root getRoot() {
		return _root;
	}

	public void completeConnectParameterUpload() {
	}

	/**
	 * Selects the graphic view, enables the tree again, logs the end of the download and goes
	 * online through the Root's remote handler.
	 */
	public void completeDownloadHW4Applet() {
        _root.getMainPanel().getToolBarHandler().setButtonSelected("Show graphic view", true);
        _root.getMainPanel().event_tool_window_graphic();
        _root.getMainPanel().getTreeHandler().setEnabled(true);
        _root.getMainPanel().getTreeHandler().requestFocus();

        _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_DOWNLOAD_END);
        _root.getRemoteHandler().setOnline();
	}

	public boolean isUpload() {
		return _upload;
	}

	public boolean isRemoteConnectionDialogCancelled() {
		return _connectDialogCancel;
	}

	/**
	 * Starts one query for the given fields of the hardware item hwID.
	 */
	public void startConnectParameterDownload(ID hwID, String[] hwFieldnames) {
		_multiParameterQueryHandler.start(hwID,hwFieldnames);
	}

	public void startConnectParameterUpload(ID hwID, String fieldname, String value) {
		_singleParameterUploadHandler.start(hwID,fieldname,value);
	}

	public void startConnectSingleUserLabelUpload(int hlsd, String value) {
		_singleUserLabelUploadHandler.send(hlsd, value);
	}

	/**
	 * Last step of the online chain: HW availability, then an optional DSHS status query, then
	 * this. It goes online only for the ONLINE_MODE_REMOTE action and only when not already
	 * online, so a second call changes nothing.
	 */
	public void completeDSHSStarStatusQuery() {
        if(_postConnectionAction==POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE) {
            if(!_online)
                setOnline();
        }
	}

	/**
	 * The query flag is cleared before the signal list frame is told, so the frame sees no running
	 * query.
	 */
	public void completeDownloadSignalListHLSD2GDAMappings() {
        _root.getRemoteHandler().setQuery(false);
        _root.getMainPanel().getInternalFrameHandler().getSignalListFrame().downloadHLSD2GDAMappingsComplete();
	}

	public void completeConnectSingleUserLabelUpload() {
	}

	public boolean isDownloadConfig() {
		return _isDownloadConfig;
	}

	public RemoteControlSystemReadThread getReader() {
		return _remoteReadThread;
	}

	public void completeQueryConnectParameters() {
        _root.getMainPanel().getConnectPanel().getMatrixList().queryParametersComplete();
	}

	public boolean isConnecting() {
		return _isConnecting;
	}

	/**
	 * At least one core must exist. Otherwise an error is shown and the online toggles are
	 * unselected again, because the button press had already selected them. With
	 * _hasPrimaryConnection still set, the attempt goes straight to the redundant address.
	 */
	public void triggerOnline() {
        if(_root.getHWHandler().getCoreHandler().getFirstCoreID()==null) {
            _root.getMainPanel().getStatusBarHandler().showMessageError(TEXT_STATUSBAR_ERROR_ONLINE_NO_CORE_DEFINED);
            _root.getMainPanel().getToolBarHandler().setButtonSelected("Online to remote system ",false);
            if(_root.isApplication())
                _root.getMainFrame().getMenuBarHandler().setButtonSelected("Online to remote system",false);
            return;
        }
        if(!_hasPrimaryConnection)
            connect2Remote(POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE);
        else
            connect2RemoteRedundant(POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE);
	}

	/**
	 * Drops the signal list collected by the response handler. In the application, a connection
	 * opened only for this download is closed right away.
	 */
	public void completeDownloadSignalList() {
        getSignalListQueryResponseHandler().clear();
        if(_root.isApplication())
            if(_shouldSwitch2Offline) {
                getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
                disconnectOnly();
            }
	}

	/**
	 * A missing reply counts as a broken connection and takes the same route as a failed write.
	 */
	public void triggerNoReply(String action) {
        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_LOG_ATTENTION_NO_REPLY+" : "+action);
        processIOException();
	}

	public void setUpload(boolean b) {
		_upload = b;
	}

	/**
	 * The dialog flag is reset before the address lookup, which sets it again only if the connect
	 * dialog is confirmed.
	 */
	public void connect2Remote(POST_CONNECTION_ACTION automode) {
        _isConnecting=true;
        _postConnectionAction = automode;
		_remoteConnectionInfoByDialog = false;
        connect2RemoteConnection();
	}

    public void connect2RemoteRedundant(POST_CONNECTION_ACTION automode) {
        _isConnecting=true;
        _postConnectionAction = automode;
		_remoteConnectionInfoByDialog = false;
        connect2RemoteRedundant();
    }

	/**
	 * Cleared by processIOException and completeDownloadSignalListHLSD2GDAMappings, so a failure
	 * never leaves a query marked as running.
	 */
	public void setQuery(boolean b) {
		_isQuery = b;
	}

	public boolean isQuery() {
		return _isQuery;
	}

	public static boolean checkIPAdress(String ipadress) {
		int dividerCounter = 0;
		int counter;
		// position of the previous divider, -1 before the first field
		int formerPos = -1;
		// Counts dots one character at a time; the loop only counts, and the field checks follow
		// after it.
		for (counter=0; counter < ipadress.length(); counter++) {
			String substr = ipadress.substring(counter,counter+1);
			if (substr.equals(".")) {
				// A dot at index 0 or right after the previous dot stops the count early. For
				// ".1.2.3" the scan breaks at index 0 with a count of 0, so the address is
				// rejected.
				if (counter <= formerPos+1) break;
				formerPos = counter;
				dividerCounter++;
			}
		}
		if (dividerCounter == IP_ADRESS_DIVIDER_COUNT) {
			// The limit of four leaves any remaining dots inside the last field. For "1.2.3..x"
			// the scan stops at the fourth dot with a count of three, the split gives "1", "2",
			// "3" and ".x", and parsing ".x" then rejects it.
			String[] vals = ipadress.split("[.]",IP_ADRESS_FIELD_COUNT);
			if (vals.length < IP_ADRESS_FIELD_COUNT) return false;
			if (vals[0].equals("")) return false;
			if (vals[1].equals("")) return false;
			if (vals[2].equals("")) return false;
			if (vals[3].equals("")) return false;

			if (vals[0].length() > IP_ADRESS_MAX_FIELD_LENGTH) return false;
			if (vals[1].length() > IP_ADRESS_MAX_FIELD_LENGTH) return false;
			if (vals[2].length() > IP_ADRESS_MAX_FIELD_LENGTH) return false;
			if (vals[3].length() > IP_ADRESS_MAX_FIELD_LENGTH) return false;
			// Parsing only checks that each field is numeric; the values are not kept here.
			try {
				Integer.parseInt(vals[0]);
				Integer.parseInt(vals[1]);
				Integer.parseInt(vals[2]);
				Integer.parseInt(vals[3]);
			} catch (NumberFormatException e) {
				return false;
			}

		} else {
			return false;
		}
		return true;
	}

    public static byte[] convertHostname2ByteAdr(String hostname) {
        byte[] adr = new byte[4];
        int pos1 = hostname.indexOf(".");
        adr[0] = (byte) Integer.parseInt(hostname.substring(0, pos1));
        int pos2 = hostname.indexOf(".",pos1+1);
        adr[1] = (byte) Integer.parseInt(hostname.substring(pos1+1, pos2));
        int pos3 = hostname.indexOf(".",pos2+1);
        adr[2] = (byte) Integer.parseInt(hostname.substring(pos2+1, pos3));
        adr[3] = (byte) Integer.parseInt(hostname.substring(pos3+1, hostname.length()));
        return adr;
    }

	/**
	 * Runs on the connect trigger's thread and blocks in connect for up to TIMEOUT_NETWORK. It
	 * throws UnknownHostException for text that is not a dotted IPv4 address, and IOException for
	 * a failed connect or a cancel.
	 */
	private void openSocket() throws UnknownHostException, IOException {

        _root.getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_CONNECTION_OPENING+_hostNameOfRemoteControlSystem+", port: "+HOST_PORT, "img/messages", FILENAME_IMG_CONNECT_CREATING);
        // Proxy.NO_PROXY makes the socket connect directly, ignoring any proxy settings of the
        // JVM.
        _socket2RemoteControlSystem = new Socket(Proxy.NO_PROXY);
        // A cancel drops the field from the event thread, so the socket is kept here to close it.
        final Socket socket = _socket2RemoteControlSystem;

		// The address is checked before any network access. The address object is built from raw
		// bytes, so no name lookup takes place.
		if (!checkIPAdress(_hostNameOfRemoteControlSystem)) throw new UnknownHostException();

        byte[] addr = convertHostname2ByteAdr(_hostNameOfRemoteControlSystem);
        InetAddress adr = InetAddress.getByAddress(addr);
        SocketAddress adress = new InetSocketAddress(adr, HOST_PORT);

		// Set before connect, because a receive buffer above 64 KB only takes effect when it is
		// set before the connection is made.
		_socket2RemoteControlSystem.setReceiveBufferSize(TCP_SOCKET_SIZE);
        _socket2RemoteControlSystem.connect(adress, TIMEOUT_NETWORK);
		// Thread.interrupted() also clears the interrupt flag, so it is set again below. When the
		// connect thread has been cancelled, the socket is closed, the references are dropped and
		// the method throws without creating a writer or a reader.
		if (Thread.interrupted()) {
			socket.close();
			clearRemoteStuff();
			Thread.currentThread().interrupt();
			throw new IOException();
		}
        // Catches the case where the field was dropped while connect blocked but the thread was
        // not interrupted; without this the writer and reader would be built on null.
        if (_socket2RemoteControlSystem == null) throw new IOException();

        _remoteControlSystemWriter = new RemoteControlSystemWriter(this, _socket2RemoteControlSystem);
		_remoteReadThread = new RemoteControlSystemReadThread(this, _socket2RemoteControlSystem);

        // Marked connected only after the writer and reader exist, so isConnected never reports a
        // link without them.
        _connected = true;
	}

	/**
	 * Only valid while a socket is open; the field is null otherwise.
	 */
	public String getOpenSocketIPAdress() {
		return _socket2RemoteControlSystem.getInetAddress().getHostAddress();
	}

	/**
	 * Stops the reader first, then cancels the socket control thread, then closes the writer and
	 * the socket, nulling each field, so a second call does nothing. If closing the writer throws,
	 * the socket is not closed and the exception reaches the caller, which is disconnectOnly here.
	 */
	public void closeSocket() throws IOException {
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

	public boolean isOnline() {
		return _online;
	}

	public boolean isConnected() {
		return _connected;
	}

	/**
	 * Does nothing while offline, so it can be called without checking the state first.
	 */
	public void switchOffline() {
		if (isOnline())
			setOffline();
	}

	/**
	 * Clears the reconnect count, blocks incoming data and clears _online before the socket is
	 * closed, then resets the tree, status bar, menus and toggles to offline. _shouldReconnect is
	 * left as it is.
	 */
	public void setOffline() {
		clearReconnectCounter();
		setIncomingDataAllowed(false);
		_online=false;
		_root.getMainPanel().getTreeHandler().repaint();
		disconnectOnly();
		_root.getMainPanel().getStatusBarHandler().showStarOfflineStatus();
		_root.getMainPanel().getStatusBarHandler().showRemoteOfflineStatus(TEXT_REMOTE_MODE_OFFLINE);
		_root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_OFFLINE);
		_root.getHWHandler().getSystemHandler().enableToolMenuItemsOffline4Type();
		// During a reconnect the connect panel's frame stays open so that it is still there when
		// the connection is back.
		if((_root.getMainPanel().isConnectPanelOpen())&&(!_reconnecting))
		    _root.getMainPanel().getInternalFrameHandler().removeConnectFrame();
		// Run later on the event thread so the graphic panel is repainted after the offline state
		// is complete.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_hwAvailabilityQueryResponseHandler.updateGraphicPanel();
			}
		});
		_root.getMainPanel().getStatusBarHandler().clearRemoteConnectionActiveStates();
        _root.getMainPanel().getToolBarHandler().setButtonSelected("Online to remote system ",false);
		if(_root.isApplication())
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Online to remote system",false);
	}



	private void clearReconnectCounter() {
        _reconnectCounter=0;
	}

	/**
	 * openSocket throws before anything else is changed, so on failure the watcher is still
	 * running and the caller cancels it. When the writer is not ready, no telegram is sent, yet
	 * _connected stays true.
	 */
	public void connect2Host(String host) throws IOException,UnknownHostException {
		_hostNameOfRemoteControlSystem = host;
		openSocket();
		if (_triggerConnectRemoteThread != null)
			stopConnectWatcherRemoteConnection();
		else if (_triggerConnectRemoteRedundantThread != null)
			stopConnectWatcherRemoteConnectionRedundant();
		if (_remoteControlSystemWriter.isWriterReady()) {
			// The stream-open telegram goes first; the active query is sent only after it has been
			// written.
			sendStreamOpenTele2RemoteControlSystem();
			_root.getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_CONNECTION_ESTABLISHED, "img/messages", FILENAME_IMG_CONNECT_ESTABLISHED);
			_systemQueryHandler.queryActive();
		}
	}

	/**
	 * Ends the connecting phase and starts the stored action. ONLINE_MODE_REMOTE goes through the
	 * HW availability query, which completeDownloadHWAvailability continues. With no action
	 * stored, nothing starts.
	 */
	public void enableRemoteCommunication() {
		_isConnecting=false;
        if(_postConnectionAction==POST_CONNECTION_ACTION.DOWNLOAD_CONFIG)
            startDownloadConfig();
        else if(_postConnectionAction==POST_CONNECTION_ACTION.UPLOAD_CONFIG)
            startUploadConfig();
        else if(_postConnectionAction==POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST)
            startDownloadSignalList();
        else if(_postConnectionAction==POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE)
            startDownloadHWAvailability();
	}

	/**
	 * The signal list response handler is initialised before the mapping query starts.
	 */
	public void startDownloadSignalListHLSD2GDAMappings() {
        _signalListQueryResponseHandler.init();
        _signalListHLSD2GDAMappingQueryHandler.start();
	}

    /**
     * Only runs after the user confirms. The coldstart command is sent and the client goes offline
     * at once, without waiting for a reply.
     */
    public void startSystemShutdown() {
        if(LittleHelpers.showConfirmDialog(_root.getMainFrame(), TEXT_CONFIRM_SYSTEM_SHUTDOWN)==true) {
            _systemUploadHandler.sendSystemShutdown(true);
            completeSystemShutdown();
        }
    }

	private void completeSystemShutdown() {
		setOffline();
	}

	public void startDownloadSignalList() {
		_signalListQueryHandler.start();
	}

	/**
	 * Old port availability states are cleared first so that ports missing from the reply do not
	 * keep a stale state.
	 */
	public void startDownloadHWAvailability() {
        _root.getHWHandler().clearAllHWAvailabilityStatus4Ports();
		_hwAvailabilityQueryHandler.start();
	}

	/**
	 * The DSHS status query runs only with an open config whose system is DSHS; otherwise the
	 * chain skips straight to completeDSHSStarStatusQuery.
	 */
	public void completeDownloadHWAvailability() {
        if((_root.getConfigFileHandler().isOpen())&&(_root.getHWHandler().getSystemHandler().isDSHS()))
            startDSHSStatusQuery();
        else
        	completeDSHSStarStatusQuery();
	}

	private void startDSHSStatusQuery() {
		_dshsQueryHandler.start();
	}

	/**
	 * Resets the reconnect count, allows reconnects and starts a new SocketControlThread, which
	 * closeSocket later cancels. In the application an open connect panel restarts its full query.
	 */
	public void setOnline() {
		clearReconnectCounter();
		_shouldReconnect=true;
		_reconnecting=false;
		_online = true;
    	_remoteSocketControlThread = new SocketControlThread(this);
        setIncomingDataAllowed(true);
        _root.getMainPanel().getTreeHandler().repaint();
		_root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.REMOTE_ONLINE);
		_root.getHWHandler().getSystemHandler().enableToolMenuItemsOnline4Type();
		_root.getMainPanel().getStatusBarHandler().showRemoteOnlineStatus(TEXT_REMOTE_MODE_ONLINE+" ("+_hostNameOfRemoteControlSystem+")");
		if(_root.isApplication()) {
			if(_root.getMainPanel().isConnectPanelOpen())
		 		_root.getMainPanel().getConnectPanel().startQueryAllData();
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Online to remote system",true);
		}
        _root.getMainPanel().getToolBarHandler().setButtonSelected("Online to remote system ",true);
	}

	/**
	 * Drops the reader, writer and socket references without closing them, so callers close first,
	 * or the connection was never completed. _connected and _online are left unchanged.
	 */
	public void clearRemoteStuff() {
        _root.getMainPanel().getToolBarHandler().setButtonSelected("Online to remote system ",false);
		if((_postConnectionAction==POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE)&&(_root.isApplication()))
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Online to remote system",false);
		_hasPrimaryConnection=false;
        _remoteReadThread = null;
        _remoteControlSystemWriter = null;
        _socket2RemoteControlSystem = null;
	}

	/**
	 * Sent once per new connection, before any query.
	 */
	private void sendStreamOpenTele2RemoteControlSystem() throws IOException {
		byte[] streamOpenTele = _teleGenerator.makeStreamOpenTele();
		_remoteControlSystemWriter.writeData(streamOpenTele);
	}

	/**
	 * Online means the upload starts at once and the connection stays. Otherwise a connect runs
	 * first with UPLOAD_CONFIG as its follow-up and the flag marks the connection as opened for
	 * this request.
	 */
	public void triggerUploadConfig() {
        if(_online) {
            startUploadConfig();
            _shouldSwitch2Offline=false;
        }
        else {
            connect2Remote(POST_CONNECTION_ACTION.UPLOAD_CONFIG);
            _shouldSwitch2Offline=true;
        }
	}

	/**
	 * The HLSD and mapping table checks run before anything is sent; if either fails, the method
	 * returns without setting the upload flag. The upload sequence begins with the HW query.
	 */
	private void startUploadConfig() {
		if(!_root.getHWHandler().getSignalHandler().isHLSDCheckOK("Error uploading data to remote host: ",false)) return;
		if(!_root.getHWHandler().getSignalHandler().isMappingTableOK("Error uploading data to remote host: ",false)) return;

		setUpload(true);
        _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_UPLOAD_BEGIN);
    	_hwQueryHandler.start();
	}

	/**
	 * Same pattern as triggerUploadConfig: download now while online, or connect with
	 * DOWNLOAD_CONFIG and mark the connection for closing afterwards.
	 */
	public void triggerDownloadConfig() {
        if(_online){
            startDownloadConfig();
            _shouldSwitch2Offline=false;
        }
        else {
            connect2Remote(POST_CONNECTION_ACTION.DOWNLOAD_CONFIG);
            _shouldSwitch2Offline=true;
        }

	}

    public void triggerDownloadSignalList() {
        if(_online){
            startDownloadSignalList();
            _shouldSwitch2Offline=false;
        }
        else {
            connect2Remote(POST_CONNECTION_ACTION.DOWNLOAD_SIGNAL_LIST);
            _shouldSwitch2Offline=true;
        }

    }


	/**
	 * Creates a new config file when none is open, so the downloaded data has a target. The tree
	 * is hidden, its selection cleared and, in the application, all internal frames removed before
	 * the HW query starts. completeDownloadConfig enables the tree again; on failure
	 * closeCorruptFile shows it again.
	 */
	private void startDownloadConfig() {
		_isDownloadConfig=true;
		if (!_root.getConfigFileHandler().isOpen())
			_root.getConfigFileHandler().newFile(false,"Nova73");
        _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_DOWNLOAD_BEGIN);
        _root.getMainPanel().getTreeHandler().setVisible(false);
		if(_root.isApplication())
			_root.getMainPanel().getInternalFrameHandler().removeAllInternalFrames();
        _root.getMainPanel().getTreeHandler().clearSelectedNode();
        _hwQueryHandler.start();
	}

	/**
	 * The progress monitor is sized to the number of telegrams. An IOException from the writer is
	 * not caught here, unlike the single-telegram overload, so the caller must handle it.
	 */
	public void writeData2RemoteControlSystem(ArrayList<byte[]> teles, boolean showProgressMonitor) throws IOException {
        if(showProgressMonitor) {
            final ProgressMonitor pm=_root.getMainPanel().getStatusBarHandler().getProgressMonitor();
	        pm.init(TEXT_PROGRESS_SEND_DATA, teles.size(), false);
        }
    	getRemoteControlSystemWriter().writeData(teles);
	}

	/**
	 * Synchronized so that failures reported by different threads are handled one at a time. It
	 * clears the query flag, stops the response watcher and clears the progress bar before
	 * deciding what to do.
	 */
	public synchronized void processIOException() {
		_root.getRemoteHandler().setQuery(false);

        _responseHandler.stopWatcher();

        _root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();

        boolean reconnect=false;
        if(_root.isApplication())
            if(_root.getMainFrame().getMenuBarHandler().isButtonSelected("Reconnect mode"))
                reconnect=true;
        // Reconnect needs the application with "Reconnect mode" selected, and either online state
        // or a running reconnect series. Otherwise an online client goes offline, and a plain
        // connection is closed. A config download cut off this way has its file closed.
        if(((_online)||(_shouldReconnect))&&(reconnect))
            reconnect();
        else if (_online)
            setOffline();
        else if (_connected) {
        	disconnectOnly();
            if(_isDownloadConfig) {
            	_isDownloadConfig = false;
                closeCorruptFile();
            }
        }
	}

	/**
	 * Trace from online: counter 0 means go offline first, then it becomes 1 and a connect is
	 * tried. Each failure that comes back here adds 1, so attempts run with counts 1 to 5. At 5
	 * the limit message is logged, reconnecting stops and the client goes offline.
	 */
	private void reconnect() {
        _reconnecting=true;
        if(_reconnectCounter==0)
        	setOffline();
        else if(_reconnectCounter==MAX_RECONNECT_COUNT) {
            _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_MAX_RECONNECT_COUNT_REACHED);
            _shouldReconnect=false;
            _reconnecting=false;
            setOffline();
            return;
        }
        _reconnectCounter++;
        triggerOnline();
	}

	/**
	 * Runs later on the event thread: warns in the status bar, enables and shows the tree, and
	 * closes the config file.
	 */
	private void closeCorruptFile() {
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
            	_root.getMainPanel().getStatusBarHandler().showMessageAttention(TEXT_STATUSBAR_ATTENTION_DOWNLOAD_FILE_CORRUPT);
            	_root.getMainPanel().getTreeHandler().setEnabled(true);
            	_root.getMainPanel().getTreeHandler().setVisible(true);
            	_root.getConfigFileHandler().closeFileContinue();
    		}
    	});
	}

	/**
	 * Logs the close only when a connection was open, so repeated calls log once. It clears both
	 * flags and stops the response watcher. A close error is logged and not thrown.
	 */
	public void disconnectOnly() {
        if(_connected)
            _root.getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_CONNECTION_CLOSED, "img/messages", FILENAME_IMG_CONNECT_NO);
        _connected=false;
    	_hasPrimaryConnection=false;
        _responseHandler.stopWatcher();
        try {
        	if (_socket2RemoteControlSystem != null)
        		closeSocket();
        } catch (IOException e) {_root.getMainPanel().getRemoteLog().showMessageError(e.getMessage());}
	}

	/**
	 * On failure the error is logged and processIOException runs, which may reconnect or close the
	 * socket. A new IOException without a message is then thrown so the caller stops its sequence.
	 */
	public void writeData2RemoteControlSystem(byte[] tele) throws IOException {
		try {
			getRemoteControlSystemWriter().writeData(tele);
		} catch (IOException e) {
			_root.getMainPanel().getRemoteLog().showMessageError(e.getMessage());
			processIOException();
			throw new IOException();
		}
	}

	public RemoteControlSystemWriter getRemoteControlSystemWriter() {
		return _remoteControlSystemWriter;
	}

	/**
	 * Enables the tree, then completes the downloaded first core. Entries 16 and 17 of its module
	 * list decide whether the router and the redundant router are created.
	 */
	public void completeDownloadConfig() {
        _root.getMainPanel().getTreeHandler().setEnabled(true);
        _root.getMainPanel().getTreeHandler().requestFocus();

        _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_DOWNLOAD_END);

        final ID coreID = _root.getHWHandler().getCoreHandler().createFirstCoreID();
        if(_root.getHWHandler().isExisting(coreID)) {
            final String[] modules = _root.getHWHandler().getModuleHandler().readCoreModules(coreID);
            if(modules[16]!=null)
            	_root.getHWHandler().getCoreHandler().createRouter(coreID);
            if(modules[17]!=null)
            	_root.getHWHandler().getCoreHandler().createRouterRedundant(coreID);
            
            // Only when the address came from the connect dialog: the INI flags are written into
            // the core, and each address only when its flag is set.
            if (_remoteConnectionInfoByDialog) {
            	boolean SystemIP1Available = readRemoteConnectionAvailableFromINIFile();
            	_root.getHWHandler().getCoreHandler().writeRemoteConnectionIPAvailable(coreID, SystemIP1Available);
            	if (SystemIP1Available) {
                    final String SystemIP=readRemoteConnectionIPAdressFromINIFile();
                    _root.getHWHandler().getCoreHandler().writeRouterIP(coreID, SystemIP);
            	}
            	boolean SystemIP2Available = readRemoteConnectionRedundantAvailableFromINIFile();
            	_root.getHWHandler().getCoreHandler().writeRemoteConnectionIPRedundantAvailable(coreID, SystemIP2Available);
            	if (SystemIP2Available) {
            		final String SystemIP2=readRemoteConnectionRedundantIPAdressFromINIFile();
                    _root.getHWHandler().getCoreHandler().writeRouterRedundantIP(coreID, SystemIP2);
            	}
            }
        }
        
        // The download flag is cleared before the next step. In the application a connection
        // opened only for this download is closed on a separate ConnectionCloseThread; otherwise
        // the chain goes on to the HW availability query.
        _isDownloadConfig=false;
        if(_root.isApplication())
            if(_shouldSwitch2Offline)
                triggerDisconnectOnlyThread();
            else
                startDownloadHWAvailability();
	}

	/**
	 * Only constructs the thread object; the reference is not kept.
	 */
	public void triggerDisconnectOnlyThread() {
        new ConnectionCloseThread(this);
	}

	/**
	 * The upload flag is cleared in both cases. Only success logs the end, lets the HW handler
	 * finish the upload and queries HW availability again.
	 */
	public void completeUploadConfig(boolean uploadSucceeded) {
    	if(uploadSucceeded)
    		_root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_UPLOAD_END);
        setUpload(false);
        _root.getMainPanel().getTreeHandler().requestFocus();
        if(uploadSucceeded){
            _root.getHWHandler().processCompleteUploadConfig();
        	startDownloadHWAvailability();
        }
	}

	/**
	 * Logs an error reply from the remote in the printed form built below.
	 */
	public void showError(int command, int subCommand, byte[] data) {
        _root.getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_INFO_ERROR_REPLY+" "+createRemoteDataPrintOut(command,subCommand,data));
	}

	/**
	 * Prints the command in upper-case hex, the subcommand in decimal, the data length plus 16,
	 * and each data byte in hex followed by a space. For two data bytes the length field reads 18;
	 * for no data it reads 16 and the byte part is empty.
	 */
	public static String createRemoteDataPrintOut(int command, int subCommand, byte[] data) {
        String dataHex= "";
		for (byte aData : data) {
			dataHex += LittleHelpers.convert2HexString(aData) + ' ';
		}
        int dataLength=data.length+16;
    	return LittleHelpers.convert2HexString(command).toUpperCase()+' '+subCommand+' '+dataLength+' '+dataHex;
	}

	/**
	 * An active remote is asked for its version next. An inactive one is disconnected and the
	 * redundant address is tried.
	 */
	public void triggerActionRemoteConnectionActive(boolean active) {
        if(active) {
            _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_REMOTE_CONNECTION_ACTIVE);
            try {
                _systemQueryHandler.queryVersion();
            } catch (IOException e) {
                _root.getMainPanel().getRemoteLog().showMessageError("Error querying system version from remote host.");
                processIOException();
            }
        }
        else {
            _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_REMOTE_CONNECTION_INACTIVE);
        	disconnectOnly();
        	connect2RemoteRedundant();
        }
	}

	/**
	 * Dispatches by the address in use. For the online action the status bar marks that link,
	 * whatever the value of active.
	 */
	public void setRemoteConnectionActive(boolean active) {
		if (_hasPrimaryConnection) {
			triggerActionRemoteConnectionActive(active);
			if(_postConnectionAction==POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE) {
				_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActive(true);
				_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActiveRedundant(false);
			}
		} else {
			triggerActionRemoteConnectionActiveRedundant(active);
			if(_postConnectionAction==POST_CONNECTION_ACTION.ONLINE_MODE_REMOTE) {
				_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActive(false);
				_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActiveRedundant(true);
			}
		}
	}

	/**
	 * Marks the primary or redundant link by _hasPrimaryConnection alone; the argument is not
	 * read.
	 */
	public void changeRemoteConnectionActive(boolean active) {
		if (_hasPrimaryConnection) {
			_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActive(true);
			_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActiveRedundant(false);		
		} else {
			_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActive(false);
			_root.getMainPanel().getStatusBarHandler().setRemoteConnectionActiveRedundant(true);		
		}
	}
	
	/**
	 * Like the primary case, except an inactive remote ends the attempt through processIOException
	 * and clearRemoteStuff, with no further fallback.
	 */
	public void triggerActionRemoteConnectionActiveRedundant(boolean active) {
        if(active) {
            _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_REMOTE_CONNECTION_ACTIVE);
            try {
                _systemQueryHandler.queryVersion();
            } catch (IOException e) {
	            _root.getMainPanel().getRemoteLog().showMessageError("Error querying system version from remote host.");
                processIOException();
            }
        }
        else {
            _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_REMOTE_CONNECTION_INACTIVE);
        	processIOException();
        	clearRemoteStuff();
        }
	}

	/**
	 * Product, major and minor version must all match; the revision is only received. Example: a
	 * reply of 4, 16, 0 logs "4.16.0" as good and starts the stored action. Any mismatch is logged
	 * with the expected text.
	 */
	public void checkVersion(int productVersion, int majorVersion, int minorVersion, int revision) {
        String version=productVersion+"."+majorVersion+"."+minorVersion;
        if((productVersion==PRODUCT_VERSION)&&(majorVersion==PRODUCT_MAJOR_VERSION)&&(minorVersion==PRODUCT_MINOR_VERSION)) {
            _root.getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_VERSION_REPLY_GOOD+version);
            enableRemoteCommunication();
        }
        else {
            final String versionNormal = getVersionText();
            _root.getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_VERSION_REPLY_BAD+version+" (should be "+ versionNormal +")");
            // A mismatch still enables communication in god mode. Otherwise the connection is
            // closed and its references are dropped.
            if(_root.isInGodMode())
                enableRemoteCommunication();
            else {
                disconnectOnly();
                clearRemoteStuff();
            }
        }
	}

    /**
     * Gives "4.16.0" for the constants above.
     */
    public String getVersionText() {
        return PRODUCT_VERSION+"."+PRODUCT_MAJOR_VERSION+"."+PRODUCT_MINOR_VERSION;
    }

	public boolean isRemoteIncomingDataAllowed() {
		return _incomingDataAllowed;
	}

    public void setIncomingDataAllowed(boolean b) {
        _incomingDataAllowed=b;
    }

    public boolean isConnectDialogCancel(){
        return _connectDialogCancel;
    }

	/**
	 * Expects the primary trigger to exist. It stops the trigger, drops the connection references
	 * and resets the reconnect count, so a later reconnect starts again from zero.
	 */
	public void stopConnectRemoteConnectionThread() {
		_triggerConnectRemoteThread.stop();
		clearRemoteStuff();
		clearReconnectCounter();
        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL);
	}

	/**
	 * The redundant twin of the method above, with the same steps.
	 */
	public void stopConnectRemoteConnectionRedundantThread() {
		_triggerConnectRemoteRedundantThread.stop();
		clearRemoteStuff();
		clearReconnectCounter();
        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL);
	}

	/**
	 * Returns null when there is no primary address. In the application an open config with a
	 * first core is used alone, without the dialog; that core's address is read only if it has
	 * one. Without such a core the dialog is shown, and the INI address is used if confirmed and
	 * flagged available. Outside the application the server hostname is used.
	 */
	public String getRemoteConnectionIPAdress() {
		String remoteConnectionIPAdress=null;
		if(_root.isApplication()) {
			_connectDialogCancel=false;
            boolean showConnectDialog=true;
            if(_root.getConfigFileHandler().isOpen()) {
                final ID coreID = _root.getHWHandler().getCoreHandler().createFirstCoreID();
                if(_root.getHWHandler().isExisting(coreID)) {
                    showConnectDialog=false;
                    if(_root.getHWHandler().getCoreHandler().hasRemoteConnection2IP(coreID))
                        remoteConnectionIPAdress=_root.getHWHandler().getCoreHandler().readRemoteConnectionIPAdress(coreID);
                }
            }
            if(showConnectDialog) {
                final boolean dialogConfirmed = _root.getMainFrame().getDialogBuilder().showConnectDialog();
                if(dialogConfirmed == true) {
					_remoteConnectionInfoByDialog = true;
                	boolean SystemIPAvailable = readRemoteConnectionAvailableFromINIFile();
                	if (SystemIPAvailable) {
                        remoteConnectionIPAdress=readRemoteConnectionIPAdressFromINIFile();
                	}
                }
                else{
                    _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_TRIGGER_CONNECTION_CANCEL);
                    _connectDialogCancel=true;
                }
            }
        }
		else {
			remoteConnectionIPAdress = _root.getServerHostname();
		}
        return remoteConnectionIPAdress;
	}

	/**
	 * The returned text goes to the connect trigger unchecked; connect2Remote(String) handles an
	 * empty value.
	 */
	public String readRemoteConnectionIPAdressFromINIFile() {
        return IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_IP_ADRESS);
	}

	public String readRemoteConnectionRedundantIPAdressFromINIFile() {
        return IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
	}

	/**
	 * The flag is stored as text in the INI file and turned into a boolean by LittleHelpers.
	 */
	public boolean readRemoteConnectionAvailableFromINIFile() {
		return (LittleHelpers.convertStringToBoolean(IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_AVAILABLE)));
	}

	public boolean readRemoteConnectionRedundantAvailableFromINIFile() {
		return (LittleHelpers.convertStringToBoolean(IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE)));
	}

	/**
	 * Same order as the primary lookup but without a dialog: an existing first core decides alone,
	 * and the INI file is read only without one, its address only when the availability flag is
	 * set.
	 */
	public String getRemoteConnectionRedundantIP() {
		String remoteConnectionRedundantIPAdress=null;
        boolean readIPFromINIFile=true;
        if(_root.getConfigFileHandler().isOpen()) {
            final ID coreID = _root.getHWHandler().getCoreHandler().createFirstCoreID();
            if(_root.getHWHandler().isExisting(coreID)) {
                readIPFromINIFile=false;
                if(_root.getHWHandler().getCoreHandler().hasRemoteConnection2IPRedundant(coreID))
                    remoteConnectionRedundantIPAdress=_root.getHWHandler().getCoreHandler().readRemoteConnectionRedundantIPAdress(coreID);
            }
        }
        if(readIPFromINIFile) {
        	boolean remoteConnectionRedundantAvailable=IniFileHandler.readSettingAsBoolean(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_AVAILABLE);
        	if (remoteConnectionRedundantAvailable) {
                remoteConnectionRedundantIPAdress=IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
        	}
        }
        return remoteConnectionRedundantIPAdress;
	}

	/**
	 * A cancelled dialog ends the request. With an address, the watcher and trigger are created
	 * later on the event thread; without one, the redundant address is tried.
	 */
	private void connect2RemoteConnection() {
		final String remoteConnectionIPAdress = getRemoteConnectionIPAdress();

		if (!isConnectDialogCancel()) {
			if (remoteConnectionIPAdress != null) {
				_hasPrimaryConnection = true;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						_connectWatcherRemoteConnection = new ConnectWatcherRemoteConnection(_root);
						_triggerConnectRemoteThread = new TriggerConnectRemoteThread(RemoteHandler.this, remoteConnectionIPAdress);
					}
				});
			} else
				connect2RemoteRedundant();
		}
	}

	/**
	 * Empty text ends the attempt the same way as a failure, but without trying the redundant
	 * address. If the connect fails and the thread was interrupted by a cancel, nothing more is
	 * done. Otherwise the error is logged, the watcher cancelled, the references dropped and the
	 * redundant address tried.
	 */
	public void connect2Remote(String remoteConnectionIPAdress) {
		if (remoteConnectionIPAdress.equals("")) {
			stopConnectWatcherRemoteConnection();
	        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_IP_ADRESS);
	        clearRemoteStuff();
			processIOException();
			return;
		}
		try {
			connect2Host(remoteConnectionIPAdress);
		} catch (UnknownHostException e) {
			// Thread.interrupted() reads and clears the flag that openSocket set again after a
			// cancel.
			if (Thread.interrupted()) {
			} else {
		        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_LOG_ERROR_UNKNOWN_HOST+": "+remoteConnectionIPAdress);
				stopConnectWatcherRemoteConnection();
		        _responseHandler.stopWatcher();
		        clearRemoteStuff();
				connect2RemoteRedundant();
			}
		} catch(IOException e) {
			if (Thread.interrupted()) {
			} else {
		        _root.getMainPanel().getRemoteLog().showMessageAttention(e.getMessage());
				stopConnectWatcherRemoteConnection();
		        clearRemoteStuff();
				connect2RemoteRedundant();
			}
		}
	}
	
	/**
	 * Expects the primary watcher to exist, which connect2RemoteConnection creates before the
	 * trigger.
	 */
	private void stopConnectWatcherRemoteConnection() {
        _connectWatcherRemoteConnection.cancel(true);
	}

	/**
	 * Outside the application there is no redundant lookup; the references are dropped and the
	 * primary path runs again with the server hostname. In the application a missing redundant
	 * address ends the attempt through processIOException.
	 */
	public void connect2RemoteRedundant() {
		if (!_root.isApplication()) {
			clearRemoteStuff();
			connect2RemoteConnection();
		} else {
	        _isConnecting=true;
			final String remoteConnectionRedundantIP = getRemoteConnectionRedundantIP();
			if (remoteConnectionRedundantIP != null) {
				_hasPrimaryConnection = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						_connectWatcherRemoteConnectionRedundant = new ConnectWatcherRemoteConnectionRedundant(_root);
						_triggerConnectRemoteRedundantThread = new TriggerConnectRemoteRedundantThread(RemoteHandler.this, remoteConnectionRedundantIP);
					}
				});
			} else {
		        clearRemoteStuff();
				processIOException();
			}
		}
	}
	

	/**
	 * No fallback follows this address. Every failure cancels the redundant watcher, drops the
	 * references and runs processIOException; only the log line is skipped after a cancel. On
	 * success the redundant watcher is cancelled as well.
	 */
	public void connect2RemoteRedundant(String remoteConnectionRedundantIPAdress) {
		if (remoteConnectionRedundantIPAdress.equals("")) {
	        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_ERROR_MESSAGE_NO_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
	        clearRemoteStuff();
			processIOException();
			return;
		}
		try {
			connect2Host(remoteConnectionRedundantIPAdress);
		} catch (UnknownHostException e) {
			if (Thread.interrupted()) {
			} else {
		        _root.getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_LOG_ERROR_UNKNOWN_HOST+": "+remoteConnectionRedundantIPAdress);
			}
			stopConnectWatcherRemoteConnectionRedundant();
	        _responseHandler.stopWatcher();
			clearRemoteStuff();
			processIOException();
			return;
		} catch (IOException e) {
			if (Thread.interrupted()) {
			} else {
		        _root.getMainPanel().getRemoteLog().showMessageAttention(e.getMessage());
			}
			stopConnectWatcherRemoteConnectionRedundant();
			clearRemoteStuff();
			processIOException();
			return;
		}
		stopConnectWatcherRemoteConnectionRedundant();
	}
	
	/**
	 * Expects the redundant watcher to exist, which connect2RemoteRedundant() creates before its
	 * trigger.
	 */
	private void stopConnectWatcherRemoteConnectionRedundant() {
        _connectWatcherRemoteConnectionRedundant.cancel(true);
	}

	/**
	 * Returns the same reader as getReader; null while no connection is open.
	 */
	public RemoteControlSystemReadThread getRemoteReadThread() {
		return _remoteReadThread;
	}


	/**
	 * The handler getters below return the single instances built in the constructor; none of them
	 * is ever replaced.
	 */
	public AllAreaSnapshotFlagQueryHandler getAllAreaSnapshotFlagQueryHandler() {
		return _allAreaSnapshotFlagQueryHandler;
	}

	public AllConnectQueryHandler getAllConnectQueryHandler() {
		return _allConnectQueryHandler;
	}

	public AllSourceConnectedQueryHandler getAllSourceConnectedQueryHandler() {
		return _allSourceConnectedQueryHandler;
	}

	public AllUserLabelQueryHandler getAllUserLabelQueryHandler() {
		return _allUserLabelQueryHandler;
	}

	public MultiParameterQueryHandler getMultiParameterQueryHandler() {
		return _multiParameterQueryHandler;
	}

	public DSHSQueryHandler getDshsQueryHandler() {
		return _dshsQueryHandler;
	}

	public FSBaseQueryHandler getFsBaseQueryHandler() {
		return _fsBaseQueryHandler;
	}

	public GlobalConnectQueryHandler getGlobalConnectQueryHandler() {
		return _globalConnectQueryHandler;
	}

	public GlobalParameterQueryHandler getGlobalParameterQueryHandler() {
		return _globalParameterQueryHandler;
	}

	public HLSD2GDAMappingQueryHandler getHlsd2GDAMappingQueryHandler() {
		return _hlsd2GDAMappingQueryHandler;
	}

	public HWAvailabilityQueryHandler getHwAvailabilityQueryHandler() {
		return _hwAvailabilityQueryHandler;
	}

	public HWQueryHandler getHwQueryHandler() {
		return _hwQueryHandler;
	}

	public MappingTableQueryHandler getMappingTableQueryHandler() {
		return _mappingTableQueryHandler;
	}

	public SignalListDSPNameQueryHandler getSignalListDSPNameQueryHandler() {
		return _signalListDSPNameQueryHandler;
	}

	public SignalListHLSD2GDAMappingQueryHandler getSignalListHLSD2GDAMappingQueryHandler() {
		return _signalListHLSD2GDAMappingQueryHandler;
	}

	public SignalListQueryHandler getSignalListQueryHandler() {
		return _signalListQueryHandler;
	}

	public SignalListUnknownNameQueryHandler getSignalListUnknownNameQueryHandler() {
		return _signalListUnknownNameQueryHandler;
	}

	public SystemQueryHandler getSystemQueryHandler() {
		return _systemQueryHandler;
	}

	public ResponseHandler getResponseHandler() {
		return _responseHandler;
	}

	public AllAreaSnapshotFlagQueryResponseHandler getAllAreaSnapshotFlagQueryResponseHandler() {
		return _allAreaSnapshotFlagQueryResponseHandler;
	}

	public AllConnectQueryResponseHandler getAllConnectQueryResponseHandler() {
		return _allConnectQueryResponseHandler;
	}

	public AllSourceConnectedQueryResponseHandler getAllSourceConnectedQueryResponseHandler() {
		return _allSourceConnectedQueryResponseHandler;
	}

	public AllUserLabelQueryResponseHandler getAllUserLabelQueryResponseHandler() {
		return _allUserLabelQueryResponseHandler;
	}

	public RecallSnapshotResponseHandler getRecallSnapshotResponseHandler() {
		return _recallSnapshotResponseHandler;
	}

	public SaveSnapshotResponseHandler getSaveSnapshotResponseHandler() {
		return _saveSnapshotResponseHandler;
	}

	public SingleAreaSnapshotFlagResponseHandler getSingleAreaSnapshotFlagResponseHandler() {
		return _singleAreaSnapshotFlagResponseHandler;
	}

	public SingleConnectResponseHandler getSingleConnectResponseHandler() {
		return _singleConnectResponseHandler;
	}

	public SingleParameterResponseHandler getSingleParameterResponseHandler() {
		return _singleParameterResponseHandler;
	}

	public SingleSourceConnectedResponseHandler getSingleSourceConnectedResponseHandler() {
		return _singleSourceConnectedResponseHandler;
	}

	public SingleUserLabelResponseHandler getSingleUserLabelResponseHandler() {
		return _singleUserLabelResponseHandler;
	}

	public DSHSResponseHandler getDshsResponseHandler() {
		return _dshsResponseHandler;
	}

	public FSBaseQueryResponseHandler getFsBaseQueryResponseHandler() {
		return _fsBaseQueryResponseHandler;
	}

	public GlobalConnectQueryResponseHandler getGlobalConnectQueryResponseHandler() {
		return _globalConnectQueryResponseHandler;
	}

	public GlobalParameterQueryResponseHandler getGlobalParameterQueryResponseHandler() {
		return _globalParameterQueryResponseHandler;
	}

	public HLSD2GDAMappingQueryResponseHandler getHlsd2GDAMappingQueryResponseHandler() {
		return _hlsd2GDAMappingQueryResponseHandler;
	}

	public HWAvailabilityQueryResponseHandler getHwAvailabilityQueryResponseHandler() {
		return _hwAvailabilityQueryResponseHandler;
	}

	public HWQueryResponseHandler getHwQueryResponseHandler() {
		return _hwQueryResponseHandler;
	}

	public HWResponseHandler getHwResponseHandler() {
		return _hwResponseHandler;
	}

	public SignalListDSPNameQueryResponseHandler getSignalListDSPNameQueryResponseHandler() {
		return _signalListDSPNameQueryResponseHandler;
	}

	public SignalListHLSD2GDAMappingQueryResponseHandler getSignalListHLSD2GDAMappingQueryResponseHandler() {
		return _signalListHLSD2GDAMappingQueryResponseHandler;
	}

	public SignalListQueryResponseHandler getSignalListQueryResponseHandler() {
		return _signalListQueryResponseHandler;
	}

	public SignalListUnknownNameQueryResponseHandler getSignalListUnknownNameQueryResponseHandler() {
		return _signalListUnknownNameQueryResponseHandler;
	}

	/**
	 * Returns the SystemQueryResponseHandler; the getter name differs from the field name.
	 */
	public SystemQueryResponseHandler getSystemRemoteConnectionQueryResponseHandler() {
		return _systemQueryResponseHandler;
	}

	public SystemResponseHandler getSystemResponseHandler() {
		return _systemResponseHandler;
	}

	public MultiAreaSnapshotFlagUploadHandler getMultiAreaSnapshotFlagUploadHandler() {
		return _multiAreaSnapshotFlagUploadHandler;
	}

	public RecallSnapshotUploadHandler getRecallSnapshotUploadHandler() {
		return _recallSnapshotUploadHandler;
	}

    public SaveSnapshotUploadHandler getSaveSnapshotUploadHandler() {
        return _saveSnapshotUploadHandler;
    }

	public SingleAreaSnapshotFlagUploadHandler getSingleAreaSnapshotFlagUploadHandler() {
		return _singleAreaSnapshotFlagUploadHandler;
	}

	public SingleConnectUploadHandler getSingleConnectUploadHandler() {
		return _singleConnectUploadHandler;
	}

	public SingleParameterUploadHandler getSingleParameterUploadHandler() {
		return _singleParameterUploadHandler;
	}

	public SingleUserLabelUploadHandler getSingleUserLabelUploadHandler() {
		return _singleUserLabelUploadHandler;
	}

	public DSHSUploadHandler getDshsUploadHandler() {
		return _dshsUploadHandler;
	}

	public GlobalConnectUploadHandler getGlobalConnectUploadHandler() {
		return _globalConnectUploadHandler;
	}

	public GlobalParameterUploadHandler getGlobalParameterUploadHandler() {
		return _globalParameterUploadHandler;
	}

	public HWUploadHandler getHwUploadHandler() {
		return _hwUploadHandler;
	}

	public MappingTableUploadHandler getMappingTableUploadHandler() {
		return _mappingTableUploadHandler;
	}

	public SystemUploadHandler getSystemUploadHandler() {
		return _systemUploadHandler;
	}

	public UploadHandler getUploadHandler() {
		return _uploadHandler;
	}

	public MultiParameterQueryResponseHandler getMultiParameterQueryResponseHandler() {
		return _multiParameterQueryResponseHandler;
	}

	public MappingTableQueryResponseHandler getMappingTableQueryResponseHandler() {
		return _mappingTableQueryResponseHandler;
	}

	/**
	 * The GDAHandler and TeleGenerator are built last in the constructor, both with this object.
	 */
	public GDAHandler getGDAHandler() {
		return _gdaHandler;
	}

	public TeleGenerator getTeleGenerator() {
		return _teleGenerator;
	}
	
	/**
	 * The FTP handlers were built with the main panel and not with this object.
	 */
	public FTPUploadHandler getFTPUploadHandler() {
		return _ftpUploadHandler;
	}
	
	public FTPDownloadHandler getFTPDownloadHandler() {
		return _ftpDownloadHandler;
	}
}
