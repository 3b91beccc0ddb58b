/*
 * Tracks the remote doublestar state (active flag, connection flag, primary-or-secondary role) and
 * mirrors it in the status bar, menu bar and remote log. A full status query runs as a chain. The
 * active reply triggers the connection query, and the connection reply triggers the primary-system
 * query. That last reply calls complete(), which clears the query flags, refreshes the display and
 * reports completion to the RemoteHandler. Change notifications instead update one field and
 * redraw at once from all three stored values.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.gui.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.gui.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

public class DSHSResponseHandler extends ResponseHandlerBase {

    private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_DOUBLESTAR_PRIMARY_SYSTEM = "Error received for doublestar primary system state.";

    private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_DOUBLESTAR_CONNECTION = "Error received for doublestar connection state.";

    private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_DOUBLESTAR_ACTIVE = "Error received for doublestar active state.";
    private static final String TEXT_CHANGE_DOUBLESTAR_ACTIVE = "Doublestar active change received.";
    private static final String TEXT_REMOTE_LOG_CHANGE_DOUBLESTAR_ACTIVE = "Switched doublestar to active state.";
    private static final String TEXT_REMOTE_LOG_CHANGE_DOUBLESTAR_PASSIVE = "Switched doublestar to passive state.";

    /**
     * Only the value 1 counts as active; updateLocalStarStatus treats every other value, not just
     * 0, as passive.
     */
    private static final int DSHS_FLAG_ACTIVE = 1;

    private static final int DSHS_FLAG_PASSIVE = 0;

    /**
     * Compared against _connection: 0 shows disconnected, any other value connected.
     */
    private static final int DSHS_FLAG_NO_CONNECTION = 0;

    /**
     * Raw integer from the remote host; it starts at 0, so before any reply the display reads
     * passive and disconnected.
     */
    private int _active;

    private int _connection;

    private boolean _primarySystem;

    /**
     * Returns the raw flag rather than a boolean, so callers compare with 1 to test for active.
     */
    public int isActive() {
	return _active;
    }

    public DSHSResponseHandler(final RemoteHandler remoteHandler) {
	super(remoteHandler);
    }

    public void setActive(final int value) {
	_active = value;
    }

    public boolean isPrimarySystem() {
	return _primarySystem;
    }

    public void setPrimarySystem(final boolean flag) {
	_primarySystem = flag;
    }

    /**
     * Last step of the three-step query chain, reached from processReplyDoublestarPrimarySystem
     * once all three values are stored.
     */
    public void complete() {
	_remoteHandler.setQuery(false);
	_remoteHandler.getDshsQueryHandler().setQuery(false);

	updateLocalStarStatus();

	_remoteHandler.completeDSHSStarStatusQuery();
    }

    /**
     * Rebuilds the whole star display from the three fields. Example: _active 0 and _primarySystem
     * true shows passive and primary with only "Switch to primary star" enabled; with _active 1
     * both switch entries are disabled whatever the role.
     */
    private void updateLocalStarStatus() {

	final StatusBarHandler sth = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler();
	final MenuBarHandler mbh = _remoteHandler.getRoot().getMainPanel().getRoot().getMainFrame().getMenuBarHandler();

	if (_active == DSHS_FLAG_ACTIVE) { // so we are ACTIVE
	    if (_primarySystem)
		sth.setStarStatusText2Primary();
	    else
		sth.setStarStatusText2Secondary();

	    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_CHANGE_DOUBLESTAR_ACTIVE);
	    sth.setStarStatusActive(true);

	    // Menu entries are addressed by these label strings.
	    mbh.setButtonEnabled("Switch to primary star", false);
	    mbh.setButtonEnabled("Switch to secondary star", false);
	} else { // so we are PASSIVE
	    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_CHANGE_DOUBLESTAR_PASSIVE);
	    sth.setStarStatusActive(false);

	    // While passive, only the switch entry matching this system's own role is enabled.
	    if (_primarySystem) {
		sth.setStarStatusText2Primary();
		mbh.setButtonEnabled("Switch to primary star", true);
		mbh.setButtonEnabled("Switch to secondary star", false);
	    } else {
		sth.setStarStatusText2Secondary();
		mbh.setButtonEnabled("Switch to primary star", false);
		mbh.setButtonEnabled("Switch to secondary star", true);
	    }

	}

	// update connection state
	if (_connection == DSHS_FLAG_NO_CONNECTION)
	    sth.setConnectionStatus(false);
	else
	    sth.setConnectionStatus(true);

    }

    public void processErrorActive() {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_DOUBLESTAR_ACTIVE);
    }

    public void processErrorPrimarySystem() {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_DOUBLESTAR_PRIMARY_SYSTEM);
    }

    public void processErrorConnection() {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_DOUBLESTAR_CONNECTION);
    }

    public void setConnection(final int value) {
	_connection = value;

    }

    /**
     * Second step of the query chain: stores the connection flag, then asks for the primary-system
     * value.
     */
    public void processReplyConnection(final byte[] data) {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying doublestar connection from remote host complete.");

	final int value = NetByteCon.toInt(data);
	updateConnection(value);

	_remoteHandler.getDshsQueryHandler().queryDoublestarPrimarySystem();
    }

    private void updateConnection(final int value) {
	setConnection(value);

    }

    /**
     * First reply of the query chain: stores the active flag, then queries the connection state;
     * the log line comes from updateActive.
     */
    public void processReplyDoublestarActive(final byte[] data) {
	final int value = NetByteCon.toInt(data);
	updateActive(value);
	_remoteHandler.getDshsQueryHandler().queryDoublestarConnectionState();
    }

    public void processReplyDoublestarPrimarySystem(final byte[] data) {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying doublestar primary state from remote host complete.");

	final int value = NetByteCon.toInt(data);
	updatePrimarySystem(value);
	complete();
    }

    /**
     * Pushed connection change: updates the flag and redraws without starting a query.
     */
    public void processChangeConnection(final byte[] data) {
	final int value = NetByteCon.toInt(data);
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_CHANGE_DOUBLESTAR_ACTIVE);
	updateConnection(value);
	updateLocalStarStatus();
    }

    /**
     * Pushed active-state change; the redraw also logs the active or passive message again.
     */
    public void processChangeActive(final byte[] data) {
	final int value = NetByteCon.toInt(data);
	updateActive(value);
	updateLocalStarStatus();
    }

    private void updateActive(final int value) {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying doublestar active state from remote host complete.");
	setActive(value);
    }

    public void processChangePrimarySystem(final byte[] data) {
	final int value = NetByteCon.toInt(data);
	updatePrimarySystem(value);
	updateLocalStarStatus();
    }

    /**
     * 1 means primary; any other value selects secondary.
     */
    private void updatePrimarySystem(final int value) {
	if (value == 1)
	    setPrimarySystem(true);
	else
	    setPrimarySystem(false);
    }

}
