package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.remote.RemoteHandler;

/**
 * Base class for all further classes belonging to the UPLOAD process.
 */
public class UploadHandlerBase {

    /**
     * Shared by all upload handlers to reach the connection, the GUI root and the other handlers.
     */
    protected final RemoteHandler _remoteHandler;

    public UploadHandlerBase(final RemoteHandler remoteHandler) {
        _remoteHandler = remoteHandler;
    }
}
