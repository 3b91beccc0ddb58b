/*
 * Declares what a query handler needs from its controller: the query and upload flags, writing one
 * tele or a list of teles to the remote control system, gating incoming data, reporting IO
 * failures, and recording the remote variant, version check and upload result.
 */
package de.calsatix.adminhd.controller.remote;

import java.io.IOException;
import java.util.ArrayList;

public interface QueryHandlerAccess {

	boolean isQuery ();

	void setQuery (boolean isQuery);

	void processIOException (String errorMessage);

	void writeData2RemoteControlSystem (ArrayList <byte[]> _teles, boolean isQuery) throws IOException;

	void writeData2RemoteControlSystem (byte[] tele) throws IOException;

	void setIncomingDataAllowed (boolean isDataAllowed);

	boolean isUpload ();

	void setRemoteConnectionActive (boolean value);

	void setRemoteSystemVariant (String remoteCsVariant);

	void checkVersion (byte major, byte minor, byte subminor, byte revision);

	void setUploadSucceeded (boolean value);

	boolean hasUploadSucceeded ();

	String createRemoteErrorMessage (int errorId, int extension, byte[] _messages);
}
