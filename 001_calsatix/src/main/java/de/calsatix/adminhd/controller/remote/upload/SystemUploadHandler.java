package de.calsatix.adminhd.controller.remote.upload;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;

public class SystemUploadHandler
{
    private static final String TEXT_REMOTE_LOG_SYSTEM_SHUTDOWN = "Sending system shutdown command to remote host.";

    private final Messenger             _messenger;
    private final QueryHandlerAccess _queryHandlerAccess;

	public SystemUploadHandler(QueryHandlerAccess queryHandlerAccess, Messenger messenger)

    {
        _queryHandlerAccess = queryHandlerAccess;
		_messenger          = messenger;
    }

    /********************************************************
     * EVENT
     */
    /** Sending a remote shutdown command to the connected remote system. **/
    public void sendSystemShutdown(boolean cold)
    {
        _messenger.showLogMessageInfo(TEXT_REMOTE_LOG_SYSTEM_SHUTDOWN);

        int coldstart = cold ? 1: 0;
        // The cold flag is sent as the second makeTele argument: 1 for cold, 0 otherwise.
        byte[] tele = TeleHandler.makeTele(131077, coldstart, (byte) 1);

        // An IOException is reported through the messenger, because the log line above is written
        // before the command reaches the remote system.
        try
        { _queryHandlerAccess.writeData2RemoteControlSystem(tele); }
        catch(IOException e)
        { _messenger.showLogMessageError("Sending system shutdown command failed: " + e.getMessage()); }
    }
}
