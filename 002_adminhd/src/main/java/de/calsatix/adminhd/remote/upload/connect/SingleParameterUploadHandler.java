/*
 * Uploads one parameter change for a source signal. The tele generator fills a list, and only the
 * first telegram in it is written, with incoming data blocked; any further telegrams in the list
 * are not sent.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class SingleParameterUploadHandler extends UploadHandlerBase
{
	private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading parameter data to remote host.";

	public SingleParameterUploadHandler(RemoteHandler remoteHandler)
	{
		super(remoteHandler);
	}

	public void start(ID sourceID, String parameterID, String value)
	{
		// Create TELEs for parameter changes
        ArrayList<byte[]> teles = new ArrayList<byte[]>();
        this._remoteHandler.getTeleGenerator().makeTeleParameterSend(teles, sourceID, parameterID, value, false);

		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
			// Prepare TELE and upload signal
			byte[] tele = teles.get(0);
			this._remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
			return;
		}
		finally
		{
			this._remoteHandler.setIncomingDataAllowed(true);
		}

		this.complete();
	}
	
	private void complete()
	{
	}
}
