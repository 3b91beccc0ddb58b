/*
 * Sends single status telegrams to the remote host, one asking for its active state and one for
 * its system version. Each method logs the request, allows incoming data, writes through the
 * remote control system writer directly and then arms the response watcher. An IOException goes to
 * the caller. Only queryVersion sets the query flag.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;

public class SystemQueryHandler extends QueryHandlerBase
{
    private final static String TEXT_QUERY_VERSION = "Querying system version from remote host.";
    public final static String TEXT_QUERY_VERSION_ERROR = "Error querying system version from remote host.";
    private final static String TEXT_QUERY_ACTIVE_STATE = "Querying system active state from remote host.";
    public final static String TEXT_QUERY_ACTIVE_ERROR = "Error querying system active state from remote host.";

    public SystemQueryHandler(RemoteHandler remoteHandler)
    {
        super(remoteHandler);
    }

    public void queryActive() throws IOException
    {
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageWithSpecIcon(TEXT_QUERY_ACTIVE_STATE, "img/messages", "data_upload");
        byte[] checkActiveTele = TeleHandler.makeTele(65588, 0, (byte) 3);
        // Incoming data is allowed before the write, unlike the signal list handlers, which keep
        // it blocked until the watcher is armed.
        _remoteHandler.setIncomingDataAllowed(true);
        _remoteHandler.getRemoteControlSystemWriter().writeData(checkActiveTele);
        _remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_ACTIVE_STATE);
    }

    public void queryVersion() throws IOException
    {
        _remoteHandler.setQuery(true);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(
                TEXT_QUERY_VERSION, "img/messages", "data_upload");
        byte[] queryVersionTele = TeleHandler.makeTele(131075, 0, (byte) 3);
        _remoteHandler.setIncomingDataAllowed(true);
        _remoteHandler.getRemoteControlSystemWriter().writeData(queryVersionTele);
        _remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_VERSION);
    }
}
