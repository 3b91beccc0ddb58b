/*
 * Gathers the replies to the global parameter query. In download mode each reply's data is written
 * into the local hardware model under an ID chosen by parameter type. In upload mode the raw data
 * is kept in a list in reply order, exposed through getRemoteExistingParametersData. When replies
 * plus errors reach the query count, the count is cleared and the mapping-table query starts.
 * init() must run first because it creates the list.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.M;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class GlobalParameterQueryResponseHandler extends ResponseHandlerBase {
    public static final String TEXT_DOWNLOAD_PARAMETERS_START = "Downloading parameters.";
    private static final String TEXT_DOWNLOAD_PARAMETERS_COMPLETE = "Downloading parameters complete.";
    public static final String TEXT_DOWNLOAD_PARAMETERS_STORE = "Storing downloaded parameters...";

    private int _incomingCount;

    private ArrayList<byte[]> _remoteParameterData;

    public GlobalParameterQueryResponseHandler(final RemoteHandler remoteHandler) {
	super(remoteHandler);
    }

    private void store(final byte[] data) {
	_remoteParameterData.add(data);
    }

    /**
     * Progress advances for every message except the last, which goes to complete() instead.
     */
    private void check4Last() {
	_incomingCount++;

	if (_remoteHandler.getGlobalParameterQueryHandler().getQueryCount() == _incomingCount)
	    complete();
	else
	    _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
    }

    private void complete() {
	_remoteHandler.getGlobalParameterQueryHandler().clearQueryCount();
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_DOWNLOAD_PARAMETERS_COMPLETE);
	_remoteHandler.getMappingTableQueryHandler().start();
    }

    public void clear() {
	_remoteParameterData = null;
    }

    public void processReply(final int parameter, final int instance, final byte[] data) {
	store(parameter, instance, data);
	check4Last();
    }

    /**
     * The mode is read for each reply from RemoteHandler.isUpload().
     */
    private void store(final int parameter, final int instance, final byte[] data) {
	if (_remoteHandler.isUpload()) {
	    store4Upload(parameter, data);
	} else {
	    store4Download(parameter, instance, data);
	}
    }

    /**
     * Parameter types matched by no branch are dropped without storing.
     */
    private void store4Download(final int parameter, final int instance, final byte[] data) {
	// HLSD-type parameters carry the HLSD as the instance number; its string form locates the
	// signal ID.
	if (M.isMaHLSDType(parameter)) {
	    String hlsd = HLSDHandler.convertInt2HLSDStr(instance);
	    final ID hwID = _remoteHandler.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);
	    _remoteHandler.getRoot().getHWHandler().storeParameter(hwID, parameter, data);
	} else if (M.isMaGDAType(parameter) || M.isMaMXDType(parameter)) {
	    ID hwID = _remoteHandler.getGDAHandler().convert2ID(instance);
	    // A GDA that resolves to a port ID is stored under the audio ID the superdevice handler
	    // creates from it.
	    if (IDHandler.isPortID(hwID))
		hwID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(hwID);

	    _remoteHandler.getRoot().getHWHandler().storeParameter(hwID, parameter, data);
	} else if (M.isMaGlobalType(parameter) || M.isMaPluginServerType(parameter)) {
	    final ID coreID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
	    _remoteHandler.getRoot().getHWHandler().storeParameter(coreID, parameter, data);
	} else if (M.isMaSystemType(parameter)) {
	    // A null result from storing under the common system ID counts as not stored, and the
	    // value goes to the first core instead.
	    String systemStore = _remoteHandler.getRoot().getHWHandler().storeParameter(CommonSystemHandler.ID, parameter, data);
	    if (systemStore == null) {
		// fall back to the first core
		final ID coreID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
		_remoteHandler.getRoot().getHWHandler().storeParameter(coreID, parameter, data);
	    }
	}
    }

    /**
     * Known types store their data and unknown types store null, so the list keeps one entry per
     * reply and index i matches the i-th reply.
     */
    private void store4Upload(final int parameter, final byte[] data) {
	if (M.isMaHLSDType(parameter)) {
	    store(data);
	} else if (M.isMaGDAType(parameter)) {
	    store(data);
	} else if (M.isMaGlobalType(parameter)) {
	    store(data);
	} else if (M.isMaSystemType(parameter)) {
	    store(data);
	} else if (M.isMaMXDType(parameter)) {
	    store(data);
	} else if (M.isMaPluginServerType(parameter)) {
	    store(data);
	}
	else
	    store(null);
    }

    public void init() {
	_incomingCount = 0;
	_remoteParameterData = new ArrayList<byte[]>();
    }

    public ArrayList<byte[]> getRemoteExistingParametersData() {
	return _remoteParameterData;
    }

    /**
     * Errors store a zero-length array in either mode, which tells them apart from unknown types
     * (null), and they still count toward completion.
     */
    public void processError(final int parameter, final int instance, final byte[] data) {
	final byte[] nullData = new byte[0];
	store(nullData);
	check4Last();
    }
}
