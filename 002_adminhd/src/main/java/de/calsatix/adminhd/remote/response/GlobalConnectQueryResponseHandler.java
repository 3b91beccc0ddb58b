/*
 * Counts replies and errors to the connect query, recording each reply's target and source and
 * advancing the progress monitor once per message. When replies plus errors reach the query count,
 * it clears the query and starts uploadAll. init() sizes both arrays from the query count, so it
 * must run after that count is set and before any reply.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

public class GlobalConnectQueryResponseHandler extends ResponseHandlerBase {
    private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_CONNECT = "Error received for connect.";

    private int _incomingCount;
    private int _incomingErrorCount;
    private int[] _sources;
    private int[] _targets;

    public GlobalConnectQueryResponseHandler(final RemoteHandler remoteHandler) {
	super(remoteHandler);
    }

    public void init() {
	_incomingCount = 0;
	_incomingErrorCount = 0;
	_sources = new int[_remoteHandler.getGlobalConnectQueryHandler().getQueryCount()];
	_targets = new int[_remoteHandler.getGlobalConnectQueryHandler().getQueryCount()];
    }

    /**
     * Only errors one to nine are shown individually; at the eleventh a single summary line is
     * logged. Every error still advances the count, so completion is reached.
     */
    public void processError(final int error) {
	_incomingErrorCount++;

	if (_incomingErrorCount < 10)
	    _remoteHandler.getAllConnectQueryResponseHandler().showError(error);

	if (_incomingErrorCount == 11)
	    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("More than the last errors occurred!");

	check4Last();
    }

    private void check4Last() {
	_incomingCount++;
	_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();

	if (_remoteHandler.getGlobalConnectQueryHandler().getQueryCount() == _incomingCount)
	    complete();
    }

    public void processReply(final int source, final int target, final byte[] data) {
	storeConnect(target, data);
	check4Last();
    }

    /**
     * The slot index is the number of messages so far, errors included, so a slot reached only by
     * an error keeps 0 in both arrays. A null payload stores source -1.
     */
    private void storeConnect(final int target, final byte[] data) {

	_targets[_incomingCount] = target;

	int source;
	if (data == null)
	    source = -1;
	else
	    source = NetByteCon.toInt(data);

	_sources[_incomingCount] = source;
    }

    public void complete() {
	_remoteHandler.setQuery(false);
	_remoteHandler.getGlobalConnectQueryHandler().clearQueryCount();
	_remoteHandler.getRoot().getMainPanel().getRemoteLog()
		.showMessageWithSpecIcon("Downloading connects from remote host complete.", "img/messages", "data_download");
	_remoteHandler.getUploadHandler().uploadAll();
    }

    public int[] getSources() {
	return _sources;
    }

    public int[] getTargets() {
	return _targets;
    }
}
