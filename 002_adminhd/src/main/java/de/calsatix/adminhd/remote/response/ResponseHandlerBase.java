/*
 * Stores the RemoteHandler through which subclasses reach query handlers, sibling handlers and the
 * GUI.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.remote.RemoteHandler;

public class ResponseHandlerBase {
    protected final RemoteHandler _remoteHandler;

    public ResponseHandlerBase(final RemoteHandler remoteHandler) {
        _remoteHandler = remoteHandler;
    }
}
