/*
 * Sends a one-telegram trigger asking the remote host to take a snapshot, either of the selected
 * blocks or of all signals. Both methods follow the same order: log a start message, build the
 * telegram, block incoming data, mark a query and write, re-enable incoming data, then log
 * completion. A write failure logs an error, passes the exception to the RemoteHandler and skips
 * the completion message.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;

public class SaveSnapshotUploadHandler extends UploadHandlerBase
{
	private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error triggering snapshot on remote host.";
	private static final String TEXT_REMOTE_LOG_INFO_START_ALL = "Triggering snapshot of all signals on remote host.";
	private static final String TEXT_REMOTE_LOG_INFO_START_BLOCK = "Triggering snapshot of selected signals on remote host.";

	private static final String TEXT_REMOTE_LOG_INFO_END_ALL = "Triggering snapshot of all signals on remote host complete.";
	private static final String TEXT_REMOTE_LOG_INFO_END_BLOCK = "Triggering snapshot of selected signals on remote host complete.";

	public SaveSnapshotUploadHandler(RemoteHandler remoteHandler)
	{
		super(remoteHandler);
	}
	
    public void sendBlockOnly()
    {
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_START_BLOCK, "img/messages", "data_upload");	

		// Create TELE to trigger snapshot of selected blocks
        byte[] tele = TeleHandler.makeTele(0x2005A, 16, (byte) 1);
        
		// Disable incoming data
		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
		    this._remoteHandler.setQuery(true);
		    this._remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
			this._remoteHandler.processIOException();
			return;
		}
		finally
		{
			// Also runs on the early return from the catch, so incoming data never stays disabled
			// after a failed write.
			this._remoteHandler.setIncomingDataAllowed(true);
		}

		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_END_BLOCK);
    }
	
    public void sendSnapDirect()
    {
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_START_ALL, "img/messages", "data_upload");	

		// Create TELE to trigger snapshot of all signals
        byte[] tele = TeleHandler.makeTele(0x2005A, 6, (byte) 1);
        
		// Disable incoming data
		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
	        this._remoteHandler.setQuery(true);
		    this._remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
			this._remoteHandler.processIOException();
			return;
		}
		finally
		{
			this._remoteHandler.setIncomingDataAllowed(true);
		}

		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_END_ALL);
    }
}
