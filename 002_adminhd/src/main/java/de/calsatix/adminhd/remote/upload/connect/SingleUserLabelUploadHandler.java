/*
 * Uploads a new user label for one source signal. It logs the HLSD and the quoted label, builds a
 * single telegram around the prepared label text and writes it with incoming data blocked. A write
 * error is logged and the method returns; nothing records success.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;

public class SingleUserLabelUploadHandler extends UploadHandlerBase
{
	private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading signal user label data to remote host.";
	private static final String TEXT_REMOTE_LOG_INFO_UPLOAD = "Uploading userlabel change to renote host: ";
	
	public SingleUserLabelUploadHandler(RemoteHandler remoteHandler)
	{
		super(remoteHandler);
	}

	public void send(int sourceHLSD, String userLabel)
	{
		String text = TEXT_REMOTE_LOG_INFO_UPLOAD + HLSDHandler.convertInt2HLSDStr(sourceHLSD) + " \"" + userLabel + "\"";
		
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(text, "img/messages", "data_upload");	
				    	
		// Create TELE to set signal user label
        byte[] tele = TeleHandler.makeTele(0x60010004, sourceHLSD, (byte) 1, this._remoteHandler.getTeleGenerator().prepareText2Send(userLabel, 8, 32));
		
		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
			// Upload user label
			this._remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
			return;
		}
		finally
		{
			// Also runs on the early return from the catch, so a failed upload does not leave
			// incoming data disabled.
			this._remoteHandler.setIncomingDataAllowed(true);
		}

	}	
}
