/*
 * Requests every HLSD-to-GDA mapping from the remote host with a single telegram, and keeps its
 * own query flag alongside the remote handler's. The local flag is raised before sending and
 * lowered only when the write throws; isQuery() reports it.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;

public class SignalListHLSD2GDAMappingQueryHandler extends QueryHandlerBase {
	// text
	private static final String		TEXT_QUERY_MAP_START				= "Querying hlsd->gda mappings from remote host.";
	public static final String		TEXT_QUERY_MAP_COMPLETE				= "Querying hlsd->gda mappings from remote host complete.";
	private static final String		TEXT_QUERY_MAP_ERROR				= "Error querying hlsd->gda mappings from remote host.";

	// var
	private boolean					_query;

	// construct
	public SignalListHLSD2GDAMappingQueryHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	// query
	public void start() {
		// The local flag stays true after a successful write; nothing in this class clears it on
		// success.
		setQuery(true);
		
		//request all hlsd<->gda mappings
		_remoteHandler.setQuery(true);
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_MAP_START, "img/messages", "data_upload");
		try {
			byte[] tele = _remoteHandler.getTeleGenerator().makeTeleQueryAllHLSDs();
			_remoteHandler.writeData2RemoteControlSystem(tele);
			// Incoming data is only enabled here; this handler never disables it first, unlike the
			// other query handlers.
			_remoteHandler.setIncomingDataAllowed(true);
		} catch (IOException e) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_MAP_ERROR);
			_remoteHandler.processIOException();
			setQuery(false);
		}
	}
	public void setQuery(boolean query) {
		_query = query;
	}
	public boolean isQuery() {
		return _query;
	}
}
