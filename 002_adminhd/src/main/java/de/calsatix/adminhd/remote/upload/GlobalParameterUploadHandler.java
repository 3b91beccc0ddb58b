/*
 * Compares local hardware parameters with what the remote host reported and queues the parameter
 * telegrams needed into the upload handler's shared telegram list. For three groups (new
 * resources, changed HLSD mappings and changed parameters) it collects HTML summary lines and a
 * change flag. start blocks incoming data, resets the state, builds the telegrams for new
 * resources, then for changed HLSDs, then for changed parameters, and finally starts the
 * mapping-table upload. The comparisons depend on results gathered earlier by the hardware upload
 * handler, the global parameter query handlers and the HLSD->GDA mapping response handler.
 */
package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class GlobalParameterUploadHandler extends UploadHandlerBase {

	private static final String TEXT_PROGRESS_PARAMETERS_NEW = "Creating new parameters...";
	private static final String TEXT_PROGRESS_PARAMETERS_HLSD = "Comparing HLSDs...";
	private static final String TEXT_PROGRESS_PARAMETERS_REST = "Comparing parameters...";

	/**
	 * Each summary list holds one HTML fragment per line. The lists are null before the first
	 * start and again after clear.
	 */
	private ArrayList<String> _summaryTextParameterHLSDs;
	private ArrayList<String> _summaryTextParameterChanged;
	private ArrayList<String> _summaryTextParameterNew;

	/**
	 * Each flag becomes true once a telegram is queued for its group, and init resets it.
	 */
	private boolean _changeParametersNew;
	private boolean _changeParametersChanged;
	private boolean _changeParametersHLSDs;

	public GlobalParameterUploadHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	/**
	 * Must run before any create method, because those methods add to the lists that are created
	 * here.
	 */
	private void init() {
		_changeParametersNew = false;
		_changeParametersChanged = false;
		_changeParametersHLSDs = false;
		_summaryTextParameterHLSDs = new ArrayList<String>();
		_summaryTextParameterChanged = new ArrayList<String>();
		_summaryTextParameterNew = new ArrayList<String>();
	}

	/**
	 * After this call the summary getters return null until start runs again.
	 */
	public void clear() {
		_summaryTextParameterChanged = null;
		_summaryTextParameterNew = null;
		_summaryTextParameterHLSDs = null;
	}

	public void start() {
		_remoteHandler.setIncomingDataAllowed(false);

		init();

		// New-resource telegrams go into the shared list first, and the HLSD and changed-parameter
		// telegrams follow them.
		_remoteHandler.getGlobalParameterUploadHandler().createParametersNew();
		_remoteHandler.getGlobalParameterUploadHandler().createParametersChanged();
		// The mapping-table upload starts only after all parameter telegrams are queued.
		_remoteHandler.getMappingTableUploadHandler().start();
	}

	/**
	 * Queues all parameters for each resource the remote host does not have. Raw superdevice
	 * groups also queue every raw signal, and devices in a Dallis or DSP superdevice group also
	 * queue every device signal. _changeParametersNew turns true only when makeTeleParameterSend
	 * returns true for at least one ID.
	 */
	public void createParametersNew() {
		_summaryTextParameterNew.add("<br><br><b>New parameters:</b>");

		ArrayList<ID> remoteNewResources = _remoteHandler.getHwUploadHandler().getRemoteNewResources();
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		// With an empty list the progress is set up with a total of zero, and only the header line
		// is added.
		int size = remoteNewResources.size();
		pm.init(TEXT_PROGRESS_PARAMETERS_NEW, size, false);
		for (ID hwID : remoteNewResources) {
			// Progress is increased before each resource is handled, so it reaches size with the
			// last one.
			pm.increaseValue();

			_summaryTextParameterNew.add("<small><b>"
					+ _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(hwID, true) + "</b>"
					+ ": all parameters will be uploaded."
					+ "</small>");
			boolean change = _remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
					.getUploadHandler().getTeles(), hwID);
			if (change)
				_changeParametersNew = true;

			// The raw-group check applies only to superdevice IDs.
			if (IDHandler.isSuperdeviceID(hwID) && _remoteHandler.getRoot().getHWHandler().getRawSuperdeviceHandler().isRAWGroup(hwID)) {
				ID[] signalIDs = _remoteHandler.getRoot().getHWHandler().getRawSuperdeviceHandler().getSignalIDs(hwID);
				_summaryTextParameterNew.add("<small>Raw-Signals 1 - " + signalIDs.length + ": hlsd->gda mapping & all parameters will be uploaded."
						+ "</small>");
				for (ID signalID : signalIDs) {
					change = _remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
							.getUploadHandler().getTeles(), signalID);
					if (change)
						_changeParametersNew = true;
				}
			}

			// A device ID is mapped to its superdevice to pick the group type. Dallis is checked
			// first, and DSP only when the group is not Dallis. Both branches queue the same
			// device signal list; only the summary text differs.
			if (IDHandler.isDeviceID(hwID)) {
				ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
				if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
					ID[] signalIDs = _remoteHandler.getRoot().getHWHandler().getDeviceHandler().getSignalIDs(hwID);
					// When there is no signal list, both the summary line and the signal telegrams
					// are skipped.
					if (signalIDs != null) {
						_summaryTextParameterNew.add("<small>Dallis-Signals 1 - " + signalIDs.length + ": hlsd->gda mapping & all parameters will be uploaded."
								+ "</small>");
						for (ID signalID : signalIDs) {
							change = _remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
									.getUploadHandler().getTeles(), signalID);
							if (change)
								_changeParametersNew = true;
						}
					}
				}
				else if (_remoteHandler.getRoot().getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
					ID[] signalIDs = _remoteHandler.getRoot().getHWHandler().getDeviceHandler().getSignalIDs(hwID);
					if (signalIDs != null) {
						_summaryTextParameterNew.add("<small>DSP Signals 1 - " + signalIDs.length + ": hlsd->gda mapping & all parameters will be uploaded."
								+ "</small>");
						for (ID signalID : signalIDs) {
							change = _remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
									.getUploadHandler().getTeles(), signalID);
							if (change)
								_changeParametersNew = true;
						}
					}
				}
			}

			// An empty entry separates resources in the summary.
			_summaryTextParameterNew.add("");
		}
	}

	/**
	 * Walks three query lists that are aligned by index: queried IDs, field names and remote data.
	 * The other two lists must be at least as long as the ID list. An entry is compared only if
	 * the hardware upload handler found its ID among the equal resources that already exist on the
	 * remote host.
	 */
	private void createChangedParameters() {
		_summaryTextParameterChanged.add("<b>Changed parameters:</b>");

		ArrayList<ID> queriedParametersID = _remoteHandler.getGlobalParameterQueryHandler().getQueriedIDs();
		ArrayList<String> queriedParametersFieldname = _remoteHandler.getGlobalParameterQueryHandler().getQueriedFieldnames();
		ArrayList<byte[]> remoteExistingParametersData = _remoteHandler.getGlobalParameterQueryResponseHandler().getRemoteExistingParametersData();
		int size = queriedParametersID.size();
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init(TEXT_PROGRESS_PARAMETERS_REST, size, false);
		for (int i = 0; i < size; i++) {
			// setValue(i) leaves the bar at size - 1 after the last entry.
			pm.setValue(i);
			ID localID = queriedParametersID.get(i);
			if (_remoteHandler.getHwUploadHandler().findInRemoteExistingEqualResources(localID)) {
				String fieldname = queriedParametersFieldname.get(i);
				byte[] remoteData = remoteExistingParametersData.get(i);
				checkChangedParameter(localID, fieldname, remoteData);
			}
		}
	}

	/**
	 * Checks the HLSD mapping of each level-6 ID from the config handler, but only for IDs that
	 * already exist equally on the remote host.
	 */
	private void createChangedHLSDs() {
		_summaryTextParameterHLSDs.add("<b>Changed HLSDs:</b>");
		String[] remoteExistingMappingsHLSD = _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().getRemoteMappingsHLSD();
		ID[] remoteExistingMappingsID = _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().getRemoteMappingsID();
		ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		ID[] signalIDs = cfh.getLevelIDs(6);
		int size = signalIDs.length;
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init(TEXT_PROGRESS_PARAMETERS_HLSD, size, false);
		for (int i = 0; i < size; i++) {
			pm.setValue(i);
			ID localID = signalIDs[i];
			if (_remoteHandler.getHwUploadHandler().findInRemoteExistingEqualResources(localID)) {
				checkChangedParameterHLSD(remoteExistingMappingsID, remoteExistingMappingsHLSD, localID);
			}
		}
	}

	/**
	 * There are three cases. If the ID is in the remote mapping list with a different HLSD, the
	 * old HLSD is deleted and the local one is sent; an equal HLSD queues nothing. If the ID is
	 * missing there, its GDA is looked up in the remote not-found lists. When found, that remote
	 * HLSD is deleted before sending; otherwise the local HLSD is just sent. The flag is set in
	 * every case except the equal one.
	 */
	private void checkChangedParameterHLSD(ID[] remoteExistingMappingsID, String[] remoteExistingMappingsHLSD, ID localID) {
		// For example, with remote mapping IDs [A, B] and a local ID of B, idIndex is 1, and the
		// remote HLSD is read from index 1 of the parallel HLSD array.
		int idIndex = IDHandler.getIndexOfID(remoteExistingMappingsID, localID);
		String localHLSD = _remoteHandler.getRoot().getHWHandler().readFieldData(localID, "hlsd");
		if (idIndex != -1) {
			String remoteHLSD = remoteExistingMappingsHLSD[idIndex];
			if (!(localHLSD).equals(remoteHLSD)) {
				_summaryTextParameterHLSDs.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(localID, true) + "</b>"
						+ "HLSD->GDA mapping has changed from "
						+ remoteHLSD
						+ " to "
						+ localHLSD
						+ " and will be updated"
						+ "</small>");
				// The delete telegram is queued before the new hlsd value, so the old mapping is
				// removed first in send order.
				int hlsd_byte = HLSDHandler.convertHLSDStr2Int(remoteHLSD);
				byte[] tele = _remoteHandler.getTeleGenerator().makeTeleHLSDDelete(hlsd_byte);
				_remoteHandler.getUploadHandler().getTeles().add(tele);
				_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
						.getUploadHandler().getTeles(), localID, "hlsd", localHLSD);
				_changeParametersHLSDs = true;
			}
		}
		else {
			ArrayList<Integer> remoteExistingNotFoundMappingsGDA = _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().getRemoteMappingsNotFoundGDA();
			int gda = _remoteHandler.getGDAHandler().convert2GDA(localID);
			// The not-found GDA and HLSD lists are parallel, so a GDA found at index k takes its
			// HLSD from index k.
			int gdaFoundIndex = LittleHelpers.getIndexOfInteger(remoteExistingNotFoundMappingsGDA, gda);
			if (gdaFoundIndex != -1) {
				ArrayList<String> remoteExistingNotFoundMappingsHLSD = _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().getRemoteMappingsNotFoundHLSD();
				String remoteHLSD = remoteExistingNotFoundMappingsHLSD.get(gdaFoundIndex);
				_summaryTextParameterHLSDs.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(localID, true) + "</b>"
						+ "HLSD->GDA mapping has changed from "
						+ remoteHLSD
						+ " to "
						+ localHLSD
						+ " and will be updated"
						+ "</small>");
				int hlsd_byte = HLSDHandler.convertHLSDStr2Int(remoteHLSD);
				byte[] tele = _remoteHandler.getTeleGenerator().makeTeleHLSDDelete(hlsd_byte);
				_remoteHandler.getUploadHandler().getTeles().add(tele);
				_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
						.getUploadHandler().getTeles(), localID, "hlsd", localHLSD);
			}
			else {
				_summaryTextParameterHLSDs.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(localID, true) + "</b>"
						+ "HLSD->GDA mapping: "
						+ localHLSD
						+ " value was not found and will be updated."
						+ "</small>");
				_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
						.getUploadHandler().getTeles(), localID, "hlsd", localHLSD);
			}
			// This covers both not-found branches, whether or not a remote HLSD was deleted.
			_changeParametersHLSDs = true;
		}
	}

	/**
	 * HLSD changes are queued before the other parameter changes.
	 */
	public void createParametersChanged() {
		createChangedHLSDs();
		createChangedParameters();
	}

	/**
	 * Uses database lookups keyed by ID level and field name to get the label, the M-Level and the
	 * Send flag. A non-empty remote value is compared only when Send is true. An empty remote
	 * value is treated as not found and always sent. The ID that receives the value depends on the
	 * M-Level.
	 */
	private void checkChangedParameter(ID localID, String fieldname, byte[] remoteData) {
		boolean parameterFound = false;
		int idLevel = IDHandler.getLevel(localID);
		String label = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
		String m_level = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");
		ID realID;
		// Left-level fields belong to the even signal of a pair. For example, signal 5 is odd and
		// maps to signal 6 at level 6, while signal 6 stays as it is.
		if (m_level.equals("Left")) {
			int signalLogNumber = IDHandler.getIDSignalNr(localID);
			if ((signalLogNumber % 2) != 0)
				realID = IDHandler.createNewID(localID, 6, signalLogNumber + 1);
			else
				realID = localID;
		}
		else if (m_level.equals("System")) {
			// System-level fields are always written to the first core ID, whatever the local ID
			// is.
			realID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().getFirstCoreID();
		}
		else
			realID = localID;

		// A non-empty remote value counts as found, even when nothing differs. Only an empty value
		// reaches the not-found branch below.
		if (remoteData.length != 0) {
			boolean send = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Send"));
			// Returning here also skips the not-found branch, so a field that is not sent queues
			// nothing.
			if (!send)
				return;
			// A non-null result is treated as a difference and shown as the previous value; null
			// means the value is unchanged and nothing is queued.
			String changedParameter = _remoteHandler.getRoot().getHWHandler().getChangedParameter(realID, fieldname, idLevel, remoteData);
			if (changedParameter != null) {
				String localValue = _remoteHandler.getRoot().getHWHandler().readFieldData(realID, fieldname);
				_summaryTextParameterChanged.add("");
				_summaryTextParameterChanged.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(localID, true) + "</b>"
						+ "</small>");
				_summaryTextParameterChanged.add("<small>Field: \"<i>" + label + "</i>"
						+ "\", value \""
						+ "<b>" + changedParameter + "</b>"
						+ "\" has changed to: \""
						+ "<b>" + localValue + "</b>"
						+ "\" and will be updated."
						+ "</small>");
				_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
						.getUploadHandler().getTeles(), realID, fieldname, localValue);
				_changeParametersChanged = true;
			}
			parameterFound = true;
		}

		// This runs only for an empty remote value, and it ignores the Send flag.
		if (!parameterFound) {
			String localValue = _remoteHandler.getRoot().getHWHandler().readFieldData(realID, fieldname);
			_summaryTextParameterChanged.add("");
			_summaryTextParameterChanged.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(localID, true) + "</b>"
					+ "</b>");
			_summaryTextParameterChanged.add("<small>Field: \"<i>"
					+ label
					+ "</i>"
					+ "\" value was not found and will be updated to: "
					+ "<b>"
					+ localValue
					+ "</b>"
					+ "</small>");
			// The not-found branch also sends to the derived realID.
			_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler
					.getUploadHandler().getTeles(), realID, fieldname, localValue);
			_changeParametersChanged = true;
		}
	}

	/**
	 * The flags and summaries reflect the most recent start.
	 */
	public boolean isChangeInNew() {
		return _changeParametersNew;
	}

	public boolean isChangeInHLSDs() {
		return _changeParametersHLSDs;
	}

	public boolean isChangeInChanged() {
		return _changeParametersChanged;
	}

	public ArrayList<String> getSummaryTextNew() {
		return _summaryTextParameterNew;
	}

	public ArrayList<String> getSummaryTextChanged() {
		return _summaryTextParameterChanged;
	}

	public ArrayList<String> getSummaryTextHLSDs() {
		return _summaryTextParameterHLSDs;
	}

}
