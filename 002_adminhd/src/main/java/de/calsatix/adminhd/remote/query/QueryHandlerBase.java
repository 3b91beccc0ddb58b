/*
 * Holds the remote handler that each query handler subclass uses to build, send and log its
 * requests.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.remote.RemoteHandler;

public class QueryHandlerBase {
	//vars
	protected final RemoteHandler _remoteHandler;
	
	//construct
	public QueryHandlerBase(RemoteHandler remoteHandler) {
		_remoteHandler = remoteHandler;
	}
}
