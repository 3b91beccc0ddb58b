/*
 * Collects the core sampling-frequency replies of one query round. When the number received equals
 * the query handler's count, it logs completion and starts the module query. init() must run
 * before the first reply because it creates the lists, and clear() drops them afterwards.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class FSBaseQueryResponseHandler extends ResponseHandlerBase {
    private static final String TEXT_REMOTE_LOG_DOWNLOAD_CORE_FS_BASE_COMPLETE = "Downloading core sampling frequencies complete.";
    private ArrayList<ID> _remoteCoreFSBaseIDs;
    private ArrayList<Integer> _remoteCoreFSBase;
    private int _incomingCounter;

    public void init() {
	_remoteCoreFSBaseIDs = new ArrayList<ID>();
	_remoteCoreFSBase = new ArrayList<Integer>();
	_incomingCounter = 0;
    }

    public FSBaseQueryResponseHandler(final RemoteHandler remoteHandler) {
	super(remoteHandler);
    }

    /**
     * Every reply is stored against the first core's ID, so the two lists grow in step. Only
     * data[0] is read, as a signed byte, so a byte 0xFF yields -1.
     */
    public void processReply(final int m, final byte[] data) {
	_incomingCounter++;
	final ID coreID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
	_remoteCoreFSBaseIDs.add(coreID);
	final String value = Byte.toString(data[0]);
	final int val = Integer.parseInt(value);
	_remoteCoreFSBase.add(val);
	if (_remoteHandler.getFsBaseQueryHandler().getQueryCount() == _incomingCounter)
	    complete();
    }

    private void complete() {
	_remoteHandler.setQuery(false);
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_CORE_FS_BASE_COMPLETE);
	_remoteHandler.getHwQueryHandler().queryModules();
    }

    public void clear() {
	_remoteCoreFSBase = null;
	_remoteCoreFSBaseIDs = null;
    }

    public ArrayList<Integer> getRemoteCoreFSBase() {
	return _remoteCoreFSBase;
    }

    public ArrayList<ID> getRemoteCoreFSBaseIDs() {
	return _remoteCoreFSBaseIDs;
    }
}
