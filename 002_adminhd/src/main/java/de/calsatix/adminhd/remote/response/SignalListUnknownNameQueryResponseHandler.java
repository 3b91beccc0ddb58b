/*
 * Collects replies to a batch of unknown-signal default-name queries and writes each reply's data
 * into the source tree or the target tree. init must run first to hand over both trees and zero
 * the counter. Every reply or error advances the status-bar progress monitor and the counter. When
 * the counter equals the query handler's query count, completion is logged, the count is cleared,
 * the query flag is dropped and the signal list frame is notified.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;

public class SignalListUnknownNameQueryResponseHandler extends ResponseHandlerBase {

	public SignalListUnknownNameQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	public static final String TEXT_DOWNLOAD_START = "Downloading unknown signal default names.";
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVED = "Error received for unknown signal default name: ";
	
	private TreeAccess _sourceTree;
	private TreeAccess _targetTree;
	
	private int _incomingCount;
		
	private void check4Last() {
		
		_incomingCount++;
		
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		
		// The check is for exact equality, so completion fires on the reply whose count matches.
		// With 3 queries, the third reply or error triggers it.
		if (_remoteHandler.getSignalListUnknownNameQueryHandler().getQueryCount() == _incomingCount) {
			complete();
		}
		
	}
	
	private void complete() {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Downloading unknown signal default names from remote host complete.");
		_remoteHandler.getSignalListUnknownNameQueryHandler().clearQueryCount();
		_remoteHandler.setQuery(false);
		_remoteHandler.getRoot().getMainPanel().getInternalFrameHandler().getSignalListFrame().downloadUnknownNamesComplete();
	}
	
	public void processReply(int id, int type, byte[] data) {
		
		store(id, type, data);
		
		check4Last();
		
	}

	private void store(int id, int type, byte[] data) {
		
		// The class byte of the type decides the routing: a source class goes to the source tree
		// and every other class goes to the target tree.
		if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(type))) {
			_sourceTree.changeUnknownSignalDefaultName(type, data);
		} else {
			_targetTree.changeUnknownSignalDefaultName(type, data);
		}
		
	}

	public void init(TreeAccess sourceTree, TreeAccess targetTree) {

		_sourceTree = sourceTree;
		_targetTree = targetTree;
		
		_incomingCount = 0;
		
	}

	public void processError(int type) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVED + HLSDHandler.convertInt2HLSDStr(type));
		// Errors count toward completion just as replies do, so a failed query still lets the
		// batch finish.
		check4Last();
	}


}
