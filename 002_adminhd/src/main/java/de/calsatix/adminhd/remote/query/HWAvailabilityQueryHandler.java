package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Global behavior and information of the {@link QueryHandlerBase} thread
 * hardware availability. Creates teles for query of hardware availability
 * states. Manage the query process of hardware availability states.
 * 
 */
public class HWAvailabilityQueryHandler extends QueryHandlerBase {

	/**
	 * Fixed text for {@link Log} start.
	 */
	private static final String TEXT_QUERY_HW_AVAIL_START = "Querying hardware availability states from remote host.";

	/**
	 * Fixed text for {@link ProgressBar}.
	 */
	private static final String TEXT_PROGRESS_QUERY_HW_AVAIL = "Querying hardware availability states...";

	/**
	 * Fixed text for {@link Log} completion.
	 */
	private static final String TEXT_QUERY_HW_AVAIL_COMPLETE = "Querying hardware availability states from remote host complete.";

	/**
	 * Fixed text for {@link Log} error.
	 */
	private static final String TEXT_QUERY_HW_AVAIL_ERROR = "Error querying hardware availability states from remote host.";

	/**
	 * Fixed text for {@link Log} download of availability states.
	 */
	private static final String TEXT_DOWNLOAD_AVAIL_STATE_START = "Downloading hardware availability states.";

	/**
	 * Fixed text for {@link Log} download of availability states completed.
	 */
	public static final String TEXT_DOWNLOAD_AVAIL_STATE_COMPLETE = "Downloading hardware availability states complete.";

	/**
	 * Fixed text for {@link ProgressMonitor}.
	 */
	private static final String TEXT_DOWNLOAD_AVAIL_STATE_STORE = "Storing downloaded hardware availability states...";

	/**
	 * Fixed text for {@link StatusBarHandler}.
	 */
	public static final String TEXT_STATUSBAR_ATTENTION_NO_CORE = "Download of hardware availability states impossible with no core present!";

	/**
	 * Number of queries sent.
	 */
	private int _queryCount;

	/**
	 * An amount of byte arrays that are send to the remote host. Each one byte
	 * array will be queried for hardware availability state.
	 */
	private ArrayList<byte[]> _teles;

	/**
	 * Create query for hardware availability download process.
	 * 
	 * @param remoteHandler
	 *            the remote handler
	 */
	public HWAvailabilityQueryHandler(final RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	/**
	 * @return _query_count
	 */
	public int getQueryCount() {
		return _queryCount;
	}

	/**
	 * Set _query_count to zero.
	 */
	public void clearQueryCount() {
		_queryCount = 0;
	}

	/**
	 * Builds and sends the availability queries for cores, modules, ports and
	 * devices.
	 * 
	 */
	public void start() {
		// Incoming data is blocked until all teles have been sent and the response handler and the
		// progress monitor have been reset.
		_remoteHandler.setIncomingDataAllowed(false);
		_teles = new ArrayList<byte[]>();
		clearQueryCount();
		_remoteHandler
				.getRoot()
				.getMainPanel()
				.getRemoteLog()
				.showMessageWithSpecIcon(
						HWAvailabilityQueryHandler.TEXT_QUERY_HW_AVAIL_START,
						"img/messages", "data_upload");
		final ID[] coreIDs = _remoteHandler.getRoot().getConfigFileHandler()
				.getConfigHandler().getLevelIDs(1);
		final ID[] moduleIDs = _remoteHandler.getRoot().getConfigFileHandler()
				.getConfigHandler().getLevelIDs(2);
		final ID[] portIDs = _remoteHandler.getRoot().getConfigFileHandler()
				.getConfigHandler().getLevelIDs(3);
		final ID[] deviceIDs = _remoteHandler.getRoot().getConfigFileHandler()
				.getConfigHandler().getLevelIDs(5);
		// The progress total counts every configured ID. Skipped IDs do not advance it, so the
		// building bar may stop short of full.
		final int allIDsCount = coreIDs.length + moduleIDs.length
				+ portIDs.length + deviceIDs.length;
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel()
				.getStatusBarHandler().getProgressMonitor();
		pm.init(HWAvailabilityQueryHandler.TEXT_PROGRESS_QUERY_HW_AVAIL,
				allIDsCount, false);
		queryCores(coreIDs);
		queryModules(moduleIDs);
		queryPorts(portIDs);
		queryDevices(deviceIDs);
		// The response handler is initialised before sending, so replies to the teles can be
		// matched.
		_remoteHandler.getHwAvailabilityQueryResponseHandler().init();
		// can send availability query teles to remote host now
		try {
			_remoteHandler.setQuery(true);
			_remoteHandler.writeData2RemoteControlSystem(_teles, true);
			_remoteHandler.getResponseHandler().initWatcher(
					HWAvailabilityQueryHandler.TEXT_DOWNLOAD_AVAIL_STATE_START);
		} catch (final IOException e) {
			_remoteHandler
					.getRoot()
					.getMainPanel()
					.getRemoteLog()
					.showMessageError(
							HWAvailabilityQueryHandler.TEXT_QUERY_HW_AVAIL_ERROR);
			_remoteHandler.processIOException();
			// A failed write resets the count; _teles is left in place in this path.
			clearQueryCount();
			return;
		}
		// The teles are only needed for the write, so they are released once it succeeds.
		_teles = null;
		_remoteHandler
				.getRoot()
				.getMainPanel()
				.getRemoteLog()
				.showMessageInfo(
						HWAvailabilityQueryHandler.TEXT_QUERY_HW_AVAIL_COMPLETE);
		_remoteHandler
				.getRoot()
				.getMainPanel()
				.getRemoteLog()
				.showMessageWithSpecIcon(
						HWAvailabilityQueryHandler.TEXT_DOWNLOAD_AVAIL_STATE_START,
						"img/messages", "data_download");
		// The monitor is reset to the number of teles actually queued. For example, 1 core, 2
		// modules, 3 ports and 4 devices with none skipped gives a total of 10.
		pm.init(HWAvailabilityQueryHandler.TEXT_DOWNLOAD_AVAIL_STATE_STORE,
				_queryCount, false);
		_remoteHandler.setIncomingDataAllowed(true);
	}

	/**
	 * Needed to generate all hardware components for query of availability
	 * states.
	 * 
	 * @param id
	 *            to build a query from
	 */
	private void addHWQuery2Teles(final ID id) {
		// Marks the tree node as having a new hardware status before its query is queued. This
		// requires findNode to return a node for every queried ID.
		_remoteHandler.getRoot().getMainPanel().getTreeHandler().findNode(id)
				.setColor(Colors.HARDWARE_STATUS_NEW);
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(id);
		final byte[] tele = TeleHandler
				.makeTele(
						1611661328,
						gda, (byte) 3);
		// Every tele goes through addtele2Teles, so the progress value and _queryCount stay in
		// step with the list size.
		addtele2Teles(tele);
	}

	/**
	 * Add a single tele to the array of teles.
	 * 
	 * @param tele
	 *            data in a byte array
	 */
	private void addtele2Teles(final byte[] tele) {
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler()
				.getProgressMonitor().increaseValue();
		_teles.add(tele);
		_queryCount++;
	}

	/**
	 * Build query of every device.
	 * 
	 * @param deviceIDs
	 *            to be generate to a query clause
	 */
	private void queryDevices(final ID[] deviceIDs) {
		for (final ID deviceID : deviceIDs) {
			// Device number 20 of a DALLIS group is queried on a port that is not redundant, and
			// on a redundant port only when its superdevice is primary.
			if (IDHandler.getIDDeviceNr(deviceID) == 20) {
				final ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);
				if (_remoteHandler.getRoot().getHWHandler()
						.getDallisSuperdeviceHandler()
						.isDALLISGroup(superdeviceID)) {
					final ID portID = IDHandler.toPortID(deviceID);
					if (!_remoteHandler.getRoot().getHWHandler()
							.getPortHandler().isRedundant(portID)
							|| _remoteHandler.getRoot().getHWHandler()
									.getDallisSuperdeviceHandler()
									.isRedundancyPrimary(superdeviceID)) {
						// not redundant, or redundant port, primary part
						addHWQuery2Teles(deviceID);
					}
				}
			} else if (IDHandler.getIDDeviceNr(deviceID) == 21) {
				final ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);
				if (_remoteHandler.getRoot().getHWHandler()
						.getDallisSuperdeviceHandler()
						.isDALLISGroup(superdeviceID)) {
					final ID portID = IDHandler.toPortID(deviceID);
					if (_remoteHandler.getRoot().getHWHandler()
							.getPortHandler().isRedundant(portID)
							&& !_remoteHandler.getRoot().getHWHandler()
									.getDallisSuperdeviceHandler()
									.isRedundancyPrimary(superdeviceID)) {
						// redundant port, secondary part
						addHWQuery2Teles(deviceID);
					}
				}
			} else if (IDHandler.getIDDeviceNr(deviceID) == 22) {
				final ID portID = IDHandler.toPortID(deviceID);
				final int gda = _remoteHandler.getGDAHandler().convert2GDA(
						portID);
				final byte[] tele = TeleHandler
						.makeTele(
								1615331330,
								gda, (byte) 3);
				addtele2Teles(tele);
			} else if (IDHandler.getIDDeviceNr(deviceID) == 23) {
				final ID portID = IDHandler.toPortID(deviceID);
				final int gda = _remoteHandler.getGDAHandler().convert2GDA(
						portID);
				final byte[] tele = TeleHandler
						.makeTele(
								1615331331,
								gda, (byte) 3);
				addtele2Teles(tele);
			} else if (_remoteHandler.getRoot().getHWHandler()
					.getDallisDeviceHandler().readType(deviceID) != null) {
				addHWQuery2Teles(deviceID);
			}
		}
	}

	/**
	 * Build query of every port.
	 * 
	 * @param portIDs
	 *            to be generate to a query clause
	 */
	private void queryPorts(final ID[] portIDs) {
		for (final ID portID : portIDs) {
			// Only ports with superdevice audio whose log number is not 9 are queried.
			if (_remoteHandler.getRoot().getHWHandler().getPortHandler()
					.hasSuperdeviceAudio(portID)
					&& IDHandler.getLogNumber(portID) != 9) {
				addHWQuery2Teles(portID);
			}
		}
	}

	/**
	 * Build query of every module.
	 * 
	 * @param moduleIDs
	 *            to be generate to a query clause
	 */
	private void queryModules(final ID[] moduleIDs) {
		for (final ID moduleID : moduleIDs) {
			// Module numbers 19 and 20 are queried through the GDA of their core, each with its
			// own tele code; all other modules are queried by their own ID.
			if (IDHandler.getIDModuleNr(moduleID) == 19) {
				final ID coreID = IDHandler.toCoreID(moduleID);
				final int gda = _remoteHandler.getGDAHandler().convert2GDA(
						coreID);
				final byte[] tele = TeleHandler
						.makeTele(
								1611726861,
								gda, (byte) 3);
				addtele2Teles(tele);
			} else if (IDHandler.getIDModuleNr(moduleID) == 20) {
				final ID coreID = IDHandler.toCoreID(moduleID);
				final int gda = _remoteHandler.getGDAHandler().convert2GDA(
						coreID);
				final byte[] tele = TeleHandler
						.makeTele(
								1611726862,
								gda, (byte) 3);
				addtele2Teles(tele);
			} else {
				addHWQuery2Teles(moduleID);
			}
		}
	}

	/**
	 * Build query of every core.
	 * 
	 * @param coreIDs
	 *            to be generate to a query clause
	 */
	private void queryCores(final ID[] coreIDs) {
		for (final ID coreID : coreIDs) {
			addHWQuery2Teles(coreID);
		}
	}

}
