package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;

/**
 * Global behavior and information of the {@link QueryHandlerBase} thread
 * hlsd-gda-mapping. Creates tele for query of hlsd-gda-mapping. Manage the
 * query process of hlsd-gda-mappings.
 * 
 */
public class HLSD2GDAMappingQueryHandler extends QueryHandlerBase {

	/**
	 * Fixed text for {@link Log}.
	 */
	private static final String TEXT_QUERY_MAP_START = "Querying hlsd->gda mappings from remote host.";

	/**
	 * Fixed text for {@link Log}.
	 */
	public static final String TEXT_QUERY_MAP_COMPLETE = "Querying hlsd->gda mappings from remote host complete.";

	/**
	 * Fixed text for {@link Log}.
	 */
	private static final String TEXT_QUERY_MAP_ERROR = "Error querying hlsd->gda mappings from remote host.";

	/**
	 * Active while querying the hlsd-gda mapping.
	 */
	private boolean _query;

	/**
	 * Create query for hlsd-gda-mapping download process.
	 * 
	 * @param remoteHandler
	 *            the remote handler
	 */
	public HLSD2GDAMappingQueryHandler(final RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	/**
	 * Send tele to query all hlsd-gda mappings and allow incoming data.
	 */
	public void start() {
		// The flag is set before the write, so that clear() in the error path leaves it false
		// again.
		_query = true;
		try {
			_remoteHandler.setQuery(true);
			final byte[] tele = _remoteHandler.getTeleGenerator()
					.makeTeleQueryAllHLSDs();
			_remoteHandler.writeData2RemoteControlSystem(tele);
			// Incoming data is allowed only after the tele has been written; a failed write leaves
			// it as it was.
			_remoteHandler.setIncomingDataAllowed(true);
		} catch (final IOException e) {
			_remoteHandler
					.getRoot()
					.getMainPanel()
					.getRemoteLog()
					.showMessageError(
							HLSD2GDAMappingQueryHandler.TEXT_QUERY_MAP_ERROR);
			_remoteHandler.processIOException();
			clear();
			return;
		}
		_remoteHandler
				.getRoot()
				.getMainPanel()
				.getRemoteLog()
				.showMessageWithSpecIcon(
						HLSD2GDAMappingQueryHandler.TEXT_QUERY_MAP_START,
						"img/messages", "data_upload");
	}

	/**
	 * Marks the hlsd-gda mapping query as inactive.
	 */
	public void clear() {
		// Resets only the local flag; the query flag of the remote handler is not touched.
		_query = false;
	}

	/**
	 * Signalize if query for mapping table is still active.
	 * 
	 * @return true if query is active
	 */
	public boolean isQuery() {
		// Stays true from start() until clear() is called.
		return _query;
	}
}
