/*
 * Routes a parameter telegram from the remote system into the connect panel's matrix list. The
 * parameter type decides how the activation value becomes a hardware ID. For HLSD types it is
 * turned into an HLSD string and looked up through the signal handler; for GDA types it is
 * converted by the GDA handler. processChange wraps store between setting and clearing the matrix
 * list's external-change flag, and drops the telegram while the matrix list is querying.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.M;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class SingleParameterResponseHandler extends ResponseHandlerBase {

	public SingleParameterResponseHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	/**
	 * A parameter type that is neither an HLSD nor a GDA type falls through both branches, so
	 * nothing is stored.
	 */
	public void store(int parameterTHLSDorGDA, int activationTHLSDorGDA, byte[] parameterData) {
		if (M.isMaHLSDType(parameterTHLSDorGDA)) {
			String hlsd = HLSDHandler.convertInt2HLSDStr(activationTHLSDorGDA);
			ID hwID = _remoteHandler.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);
			_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().storeParameter(hwID, parameterTHLSDorGDA, parameterData);
		}
		else if (M.isMaGDAType(parameterTHLSDorGDA)) {
			ID hwID = _remoteHandler.getRoot().getRemoteHandler().getGDAHandler().convert2ID(activationTHLSDorGDA);
			_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().storeParameter(hwID, parameterTHLSDorGDA, parameterData);
		}
	}

	public void processChange(final int parameterTHLSDorGDA, final int activationTHLSDorGDA, final byte[] parameterData) {
		// Telegrams that arrive while the matrix list runs a query are dropped, and the
		// external-change flag is not touched.
		if (_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().isQuery()) {
			return;
		}
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setExternalChange(true);

		store(parameterTHLSDorGDA, activationTHLSDorGDA, parameterData);
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setExternalChange(false);
	}

}
