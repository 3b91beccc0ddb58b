/*
 * Requests the default names of DSP signals, sending one telegram per DSP HLSD that the
 * signal-list response handler collected earlier. The source and target trees are handed to the
 * DSP-name response handler before anything is sent. The status-bar progress monitor is used
 * twice: first while the telegrams are built, then reset for the store phase with the telegram
 * count as its maximum. isQuery() reports whether _queryCount is nonzero.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SignalListDSPNameQueryHandler extends QueryHandlerBase {
	// texts
	private static final String		TEXT_PROGRESS_QUERY							= "Quering dsp signal default names...";
	private static final String		TEXT_REMOTE_LOG_QUERY_START					= "Querying dsp signal default names from remote host.";
	private static final String		TEXT_REMOTE_LOG_QUERY_COMPLETE				= "Querying dsp signal default names from remote host complete.";
	private static final String		TEXT_REMOTE_LOG_QUERY_ERROR					= "Error querying dsp signal default names from remote host.";
	private static final String		TEXT_REMOTE_LOG_DOWNLOAD_START				= "Downloading dsp signal default names from remote host.";
	public static final String		TEXT_REMOTE_LOG_DOWNLOAD_COMPLETE			= "Downloading dsp signal default names from remote host complete.";
	private static final String		TEXT_PROGRESS_DOWNLOAD_STORE				= "Storing downloaded dsp signal default names...";

	// vars
	private int						_queryCount;

	// construct
	public SignalListDSPNameQueryHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	// get
	public int getQueryCount() {
		return _queryCount;
	}
	
	// action
	public void clearQueryCount() {
		_queryCount = 0;
	}
	// query
	public void start(TreeAccess sourceTree, TreeAccess targetTree) {
		// With no DSP HLSDs the signal list frame is told at once that the name download is
		// complete, and the method returns without touching any response-handler state.
		ArrayList<Integer> hlsds	= _remoteHandler.getSignalListQueryResponseHandler().getDSPHLSDs();
		if(hlsds.size()==0) {
			// no dsp hlsds -> nothing to query
			_remoteHandler.getRoot().getMainPanel().getInternalFrameHandler().getSignalListFrame().downloadDSPNamesComplete();
			return;
		}
		// init(sourceTree, targetTree) runs before the lock and before sending, so the trees are
		// in place before any reply arrives.
		_remoteHandler.getSignalListDSPNameQueryResponseHandler().init(sourceTree, targetTree);
		
		// lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_START, "img/messages", "data_upload");
		
		// precheck	
		ArrayList<byte[]> teles = new ArrayList<byte[]>();
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init(TEXT_PROGRESS_QUERY, hlsds.size(), false);
		for(Integer hlsd : hlsds) {
			pm.increaseValue();
			// start() never resets _queryCount; it only grows, so a second run without
			// clearQueryCount() counts the telegrams of both runs.
			_queryCount++;
			// The HLSD value itself is used as the address of each telegram, with no GDA
			// conversion.
			teles.add(TeleHandler.makeTele(1610678274, hlsd, (byte)0x03));
		}

		// tele magic
		try {
			_remoteHandler.setQuery(true);
			_remoteHandler.writeData2RemoteControlSystem(teles, true);
			// The response watcher starts only if the write succeeded, because an exception jumps
			// past this call.
			_remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_DOWNLOAD_START);
		} catch(IOException e) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_QUERY_ERROR);
			_remoteHandler.processIOException();
			// A failed write clears the count, so isQuery() returns false afterwards.
			clearQueryCount();
			return;
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_QUERY_COMPLETE);
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_START, "img/messages", "data_download");
		
		// Progress is reset for storing the replies; for example, 5 HLSDs give a maximum of 5 when
		// the count started at 0.
		pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
		
		//unlock		
		_remoteHandler.setIncomingDataAllowed(true);
	}
	public boolean isQuery() {
		return _queryCount!=0;
	}
}
