/*
 * Requests mapping tables 1 to 16 from the remote host as one batch, with each telegram built by
 * the remote handler's telegram generator. The mapping-table response handler is initialised
 * before the batch is written, and _queryCount holds the number of requests sent. On a write
 * failure the error is logged, the remote handler's IOException handling runs and the count
 * returns to 0.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;
import java.util.ArrayList;

public class MappingTableQueryHandler extends QueryHandlerBase {
	//texts
	private static final String TEXT_QUERY_MAPPING_TABLES			= "Querying mapping tables from remote host.";
	public static final String TEXT_QUERY_MAPPING_TABLES_COMPLETE	= "Querying mapping tables from remote host complete.";
	private static final String TEXT_QUERY_MAPPING_TABLES_ERROR		= "Error querying mapping tables from remote host.";
	
	//vars
	private int _queryCount;
	
	//construct
	public MappingTableQueryHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}
	
	//get
	public int getQueryCount() {
		return _queryCount;
	}
	
	//action
	public void clearQueryCount() {
		_queryCount	= 0;
	}
	
	//query
	public void start() {
		//precheck
		clearQueryCount();
				
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		ArrayList<byte[]> parameterTeles	= new ArrayList<byte[]>();
		
		// Table numbers are 1-based: loop index 0 requests table 1 and index 15 requests table 16,
		// so the count ends at 16.
		for (int i=0; i<16; i++) {
			_queryCount++;
			int realTableNr	= i+1;
			byte[] tele		= _remoteHandler.getTeleGenerator().makeTeleQueryMappingTable(realTableNr);
			parameterTeles.add(tele);
		}
		
		// Initialisation happens after the telegrams are built but before any of them is written.
		_remoteHandler.getMappingTableQueryResponseHandler().init();
		
		//tele magic
		if(_queryCount>0) {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(parameterTeles, true);
				// Incoming data is re-enabled only after a successful write, inside the try, so a
				// failed write leaves it disabled.
				_remoteHandler.setIncomingDataAllowed(true);
			}
			catch(IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_MAPPING_TABLES_ERROR);
				_remoteHandler.processIOException();
				clearQueryCount();
				return;
			}
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_MAPPING_TABLES, "img/messages", "data_upload");
		}
		else {
			_remoteHandler.getGlobalParameterUploadHandler().start();
		}
	}
}
