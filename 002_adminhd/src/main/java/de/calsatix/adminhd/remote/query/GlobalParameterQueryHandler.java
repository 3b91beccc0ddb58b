package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Global behavior and information of the {@link QueryHandlerBase} thread Global
 * Parameter. Creates tele for query of Global Parameter. Manage the query
 * pocess of Global Parameters.
 * 
 */
public class GlobalParameterQueryHandler extends QueryHandlerBase {

	/**
	 * Fixed text for {@link Log}.
	 */
	private static final String TEXT_QUERY_PARAMETER_START = "Querying parameters from remote host.";

	/**
	 * Fixed text for {@link Log}.
	 */
	private static final String TEXT_QUERY_PARAMETER_COMPLETE = "Querying parameters from remote host complete.";

	/**
	 * Fixed text for {@link ProgressBar}.
	 */
	private static final String TEXT_QUERY_PARAMETER_BUILD = "Building parameter queries...";

	/**
	 * Fixed text for {@link Log}.
	 */
	private static final String TEXT_QUERY_PARAMETER_ERROR = "Error querying parameters from remote host.";

	/**
	 * Used IDs in order of query.
	 */
	private ArrayList<ID> _queryID;

	/**
	 * Used M-numbers of IDs in order of query.
	 */
	private ArrayList<Integer> _queryM;

	/**
	 * The fieldnames of query.
	 */
	private ArrayList<String> _queryFieldname;

	/**
	 * Need to generate a tele for each parameter.
	 */
	private int _queryCount;

	/**
	 * Create query for parameter download process.
	 * 
	 * @param remoteHandler
	 *            the remote handler
	 */
	public GlobalParameterQueryHandler(final RemoteHandler remoteHandler) {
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
	 * Builds and sends the parameter queries for upload or download. Starts
	 * the mapping table query directly if there is nothing to query.
	 * 
	 */
	public void start() {
		// Incoming data stays blocked while the teles are built, and is only allowed again after
		// the response handler and progress monitor are ready.
		_remoteHandler.setIncomingDataAllowed(false);
		_remoteHandler
				.getRoot()
				.getMainPanel()
				.getRemoteLog()
				.showMessageWithSpecIcon(TEXT_QUERY_PARAMETER_START,
						"img/messages", "data_upload");
		final ArrayList<byte[]> parameterTeles = new ArrayList<byte[]>();
		// The count restarts at zero on every run, because processHWQueries adds to it; isQuery
		// reports an active query while it is non-zero.
		clearQueryCount();
		if (_remoteHandler.isUpload()) {
			query4Upload(parameterTeles);
		} else {
			query4Download(parameterTeles);
		}
		// If there is nothing to query, no tele is sent and the query flag is never set; the chain
		// goes straight on to the mapping table query.
		if (parameterTeles.size() == 0) {
			_remoteHandler.getMappingTableQueryHandler().start();
		} else {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(parameterTeles,
						true);
				_remoteHandler.getResponseHandler().initWatcher(
						"Downloading parameters.");
			} catch (final IOException e) {
				_remoteHandler
						.getRoot()
						.getMainPanel()
						.getRemoteLog()
						.showMessageError(
								GlobalParameterQueryHandler.TEXT_QUERY_PARAMETER_ERROR);
				_remoteHandler.processIOException();
				// Resetting the count makes isQuery return false after a failed write.
				clearQueryCount();
				return;
			}
			_remoteHandler
					.getRoot()
					.getMainPanel()
					.getRemoteLog()
					.showMessageInfo(
							GlobalParameterQueryHandler.TEXT_QUERY_PARAMETER_COMPLETE);
			_remoteHandler
					.getRoot()
					.getMainPanel()
					.getRemoteLog()
					.showMessageWithSpecIcon(
							"Downloading parameters.",
							"img/messages", "data_download");
			// The response handler and the progress monitor are set up before incoming data is
			// allowed, so that no reply arrives ahead of them.
			_remoteHandler.getGlobalParameterQueryResponseHandler().init();
			final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel()
					.getStatusBarHandler().getProgressMonitor();
			// The monitor total is the number of parameter queries, not the number of IDs; for
			// example, a level ID with 4 parameters plus 2 signals with 3 each gives a total of
			// 10.
			pm.init("Storing downloaded parameters...", _queryCount,
					false);
			_remoteHandler.setIncomingDataAllowed(true);
		}
	}

	/**
	 * Upload preparation for global params.
	 * 
	 * @param parameterTeles
	 *            arraylist to hold the teles to query for the existing global
	 *            params.
	 */
	private void query4Upload(final ArrayList<byte[]> parameterTeles) {
		// These lists are created fresh only on upload; after a download run, or after
		// clearQueriedArrays, the getters return null.
		_queryID = new ArrayList<ID>();
		_queryM = new ArrayList<Integer>();
		_queryFieldname = new ArrayList<String>();
		final ArrayList<ID> remoteExistingEqualResourceIDs = _remoteHandler
				.getHwUploadHandler().getRemoteExistingEqualResources();
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel()
				.getStatusBarHandler().getProgressMonitor();
		pm.init(TEXT_QUERY_PARAMETER_BUILD,
				remoteExistingEqualResourceIDs.size(), false);
		// The progress bar counts every ID, including the skipped devices, so it always reaches
		// its full size.
		for (final ID remoteExistingEqualResourceID : remoteExistingEqualResourceIDs) {
			pm.increaseValue();
			if (IDHandler.isDeviceID(remoteExistingEqualResourceID)) {
				// devices are skipped here
			} else {
				processHWQueries(parameterTeles, remoteExistingEqualResourceID);
			}
		}
	}

	/**
	 * Download preparation for global params; devices and signals are skipped.
	 * 
	 * @param parameterTeles
	 *            arraylist to hold the teles to query for the existing global
	 *            params.
	 */
	private void query4Download(final ArrayList<byte[]> parameterTeles) {
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel()
				.getStatusBarHandler().getProgressMonitor();
		final ID[] allIDs = _remoteHandler.getRoot().getConfigFileHandler()
				.getConfigHandler().getAllIDs();
		pm.init(TEXT_QUERY_PARAMETER_BUILD, allIDs.length, false);
		for (final ID hwID : allIDs) {
			pm.increaseValue();
			// On download, signals are skipped here because processHWQueries reaches them through
			// their superdevice.
			if (IDHandler.isDeviceID(hwID) || IDHandler.isSignalID(hwID)) {
				// not needed if download
			} else {
				processHWQueries(parameterTeles, hwID);
			}
		}
	}

	/**
	 * Adds the parameter queries for one hardware ID, and for superdevices also those of their
	 * devices and signals, to parameterTeles. _queryCount grows by whatever makeTeleParameterQuery
	 * returns for each ID.
	 */
	private void processHWQueries(final ArrayList<byte[]> parameterTeles,
			final ID hwID) {
		// level ID
		_queryCount += _remoteHandler.getTeleGenerator()
				.makeTeleParameterQuery(parameterTeles, hwID);

		// superdevice signals
		if (IDHandler.isSuperdeviceID(hwID)) {
			if (_remoteHandler.getRoot().getHWHandler()
					.getRawSuperdeviceHandler().isRAWGroup(hwID)) {
				final ID[] signalIDs = _remoteHandler.getRoot().getHWHandler()
						.getRawSuperdeviceHandler().getSignalIDs(hwID);
				for (final ID signalID : signalIDs) {
					_queryCount += _remoteHandler.getTeleGenerator()
							.makeTeleParameterQuery(parameterTeles, signalID);
				}
			} else if (_remoteHandler.getRoot().getHWHandler()
					.getDallisSuperdeviceHandler().isDALLISGroup(hwID)) {
				final ID portID = IDHandler.toPortID(hwID);
				// A secondary superdevice on a redundant port adds no device or signal queries;
				// its own level queries above are still counted.
				if (_remoteHandler.getRoot().getHWHandler().getPortHandler()
						.isRedundant(portID)
						&& !_remoteHandler.getRoot().getHWHandler()
								.getDallisSuperdeviceHandler()
								.isRedundancyPrimary(hwID)) {
					// redundant&&secondary -> nothing to do
					return;
				}
				final ID[] deviceIDs = _remoteHandler.getRoot().getHWHandler()
						.getDallisSuperdeviceHandler().readDallisDeviceIDs(hwID);
				for (final ID deviceID : deviceIDs) {
					_queryCount += _remoteHandler.getTeleGenerator()
							.makeTeleParameterQuery(parameterTeles, deviceID);
					final ID[] signalIDs = _remoteHandler.getRoot()
							.getHWHandler().getDeviceHandler()
							.getSignalIDs(deviceID);
					// A device may have no signal list, in which case only its own parameters are
					// queried.
					if (signalIDs != null) {
						for (final ID signalID : signalIDs) {
							_queryCount += _remoteHandler.getTeleGenerator()
									.makeTeleParameterQuery(parameterTeles,
											signalID);
						}
					}
				}

			} else if (_remoteHandler.getRoot().getHWHandler()
					.getDspSuperdeviceHandler().isDSPGroup(hwID)) {
				final ID[] dspDeviceIDs = _remoteHandler.getRoot()
						.getHWHandler().getDspSuperdeviceHandler()
						.readDSPDeviceIDs(hwID);
				for (final ID deviceID : dspDeviceIDs) {
					_queryCount += _remoteHandler.getTeleGenerator()
							.makeTeleParameterQuery(parameterTeles, deviceID);
					final ID[] signalIDs = _remoteHandler.getRoot()
							.getHWHandler().getDeviceHandler()
							.getSignalIDs(deviceID);
					if (signalIDs != null) {
						for (final ID signalID : signalIDs) {
							_queryCount += _remoteHandler.getTeleGenerator()
									.makeTeleParameterQuery(parameterTeles,
											signalID);
						}
					}
				}
			}
		}
	}

	/**
	 * Get all queried {@link ID}s that will be queried over a tele from the
	 * parameters CONFIG'ed to the CS file.
	 * 
	 * @return {@link ID}s that will be queried over a tele
	 */
	public ArrayList<ID> getQueriedIDs() {
		return _queryID;
	}

	/**
	 * Get all queried m-numbers that will be queried over a tele from the
	 * parameters CONFIG'ed to the CS file.
	 * 
	 * @return m-numbers that will be queried over a tele
	 */
	public ArrayList<Integer> getQueriedMs() {
		return _queryM;
	}

	/**
	 * Get all queried fieldnames that will be queried over a tele from the
	 * parameters CONFIG'ed to the CS file.
	 * 
	 * @return field names that will be queried over a tele
	 */
	public ArrayList<String> getQueriedFieldnames() {
		return _queryFieldname;
	}

	/**
	 * Clears the arraylist of the last temporary query.
	 */
	public void clearQueriedArrays() {
		_queryID = null;
		_queryM = null;
		_queryFieldname = null;
	}

	/**
	 * Signalize if query for parameters is still active.
	 * 
	 * @return true if query is active
	 */
	public boolean isQuery() {
		// Returns true while any parameter query counted in the last run is still outstanding.
		return _queryCount != 0;
	}

}
