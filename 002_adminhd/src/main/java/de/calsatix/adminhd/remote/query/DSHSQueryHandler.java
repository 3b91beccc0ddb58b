package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;

/**
 * Handles the DSHS specific hardware queries.
 *
 */
public class DSHSQueryHandler extends QueryHandlerBase {

    //querying
    private static final String TEXT_QUERY_DOUBLESTAR_ACTIVE = "Querying doublestar active state from remote host.";

    /**
     * Text: remote log message after successful querying the DoubleStar active state.
     */
    public static final String TEXT_QUERY_DOUBLESTAR_ACTIVE_COMPLETE = "Querying doublestar active state from remote host complete.";

    /**
     * Text: remote log message after querying the DoubleStar active state fails.
     */
    static final String TEXT_QUERY_DOUBLESTAR_ACTIVE_ERROR = "Error querying doublestar active state from remote host.";
    private static final String TEXT_QUERY_DOUBLESTAR_CONNECTION = "Querying doublestar connection from remote host.";

    /**
     * Text: remote log message after successful querying the DoubleStar connection state.
     */
    public static final String TEXT_QUERY_DOUBLESTAR_CONNECTION_COMPLETE = "Querying doublestar connection from remote host complete.";

    /**
     * Text: remote log message after querying the DoubleStar connection state fails.
     */
    static final String TEXT_QUERY_DOUBLESTAR_CONNECTION_ERROR = "Error querying doublestar connection from remote host.";
    private static final String TEXT_QUERY_DOUBLESTAR_PRIMARY_SYSTEM = "Querying doublestar primary state from remote host.";

    /**
     * Text: remote log message after successful querying the DoubleStar primary state.
     */
    public static final String TEXT_QUERY_DOUBLESTAR_PRIMARY_SYSTEM_COMPLETE = "Querying doublestar primary state from remote host complete.";

    /**
     * Text: remote log message after querying the DoubleStar primary state fails.
     */
    static final String TEXT_QUERY_DOUBLESTAR_PRIMARY_SYSTEM_ERROR = "Error querying doublestar primary state from remote host.";
    private boolean _query;

    /**
     * Constructor.
     *
     * @param remoteHandler the remote main handler
     */
    public DSHSQueryHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Queries the DoubleStar active state.
     */
    public void queryDoublestarActiveState() {
        // Incoming data is blocked while the query goes out and is allowed again only after the
        // watcher starts.
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_DOUBLESTAR_ACTIVE, "img/messages", "data_upload");
        byte[] queryTele = TeleHandler.makeTele(65633, 0, (byte) 3);
        try {
            // The telegram goes out before the response watcher is set up under the same log text.
            _remoteHandler.writeData2RemoteControlSystem(queryTele);
            _remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_DOUBLESTAR_ACTIVE);
        } catch (IOException e) {
            // On a write failure incoming data stays blocked, since the method returns before
            // turning it back on.
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_DOUBLESTAR_ACTIVE_ERROR);
            return;
        }
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Queries the DoubleStar connection state.
     */
    public void queryDoublestarConnectionState() {
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_DOUBLESTAR_CONNECTION, "img/messages", "data_upload");
        byte[] queryTele = TeleHandler.makeTele(65649, 0, (byte) 3);
        try {
            _remoteHandler.writeData2RemoteControlSystem(queryTele);
            _remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_DOUBLESTAR_CONNECTION);
        } catch (IOException e) {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_DOUBLESTAR_CONNECTION_ERROR);
            return;
        }
        _remoteHandler.setIncomingDataAllowed(true);

    }

    /**
     * Queries the DoubleStar primary state.
     */
    public void queryDoublestarPrimarySystem() {
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_DOUBLESTAR_PRIMARY_SYSTEM, "img/messages", "data_upload");
        byte[] queryTele = TeleHandler.makeTele(65636, 0, (byte) 3);
        try {
            _remoteHandler.writeData2RemoteControlSystem(queryTele);
            _remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_DOUBLESTAR_PRIMARY_SYSTEM);
        } catch (IOException e) {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_DOUBLESTAR_PRIMARY_SYSTEM_ERROR);
            return;
        }
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Starts the DoubleStar queries with the active state.
     */
    public void start() {
        // Both the handler's and the remote handler's query flags are set before the first query
        // in the chain is sent.
        _remoteHandler.setQuery(true);
        setQuery(true);
        // The chain starts with the active-state query.
        _remoteHandler.getDshsQueryHandler().queryDoublestarActiveState();
    }

    /**
     * Sets the query flag.
     *
     * @param query true if during query request
     */
    public void setQuery(final boolean query) {
        _query = query;
    }

}
