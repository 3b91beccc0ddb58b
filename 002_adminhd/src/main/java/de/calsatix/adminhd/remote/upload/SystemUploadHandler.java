package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;

public class SystemUploadHandler extends UploadHandlerBase {

    private static final String TEXT_REMOTE_LOG_SYSTEM_SHUTDOWN = "Sending system shutdown command to remote host.";

    public SystemUploadHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Sends a 'system shutdown' command to the remote host.
     *
     * @param cold
     */
    public void sendSystemShutdown(final boolean cold) {
        // tell something ...
        _remoteHandler.getRoot().getMainPanel().getRemoteLog()
                .showMessageWithSpecIcon(TEXT_REMOTE_LOG_SYSTEM_SHUTDOWN, "img/messages",
                        "data_upload");
        // create command
        final int coldstart = cold == true ? 1 : 0;
        // The coldstart flag is 1 for a cold shutdown and 0 otherwise; the telegram is written at
        // once and not queued with upload telegrams.
        final byte[] tele = TeleHandler.makeTele(131077, coldstart, (byte) 1);
        // write command to remote host
        try {
            _remoteHandler.writeData2RemoteControlSystem(tele);
        } catch (final IOException exx) {
            // write failures are reported, the log line above is written before the command is sent
            _remoteHandler.getRoot().getMainPanel().getRemoteLog()
                    .showMessageError("Sending system shutdown command failed: " + exx.getMessage());
        }
    }
}
