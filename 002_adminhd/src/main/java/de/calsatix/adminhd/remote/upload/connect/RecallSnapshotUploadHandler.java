/*
 * Uploads snapshot data to the remote host as one telegram. start logs a start message, picks the
 * part type from direction, wraps the data, writes it with incoming data blocked and then marks
 * the upload as sent. On a write failure it logs an error, hands the exception to the
 * RemoteHandler and returns before either the sent flag or the completion message.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class RecallSnapshotUploadHandler extends UploadHandlerBase
{
    /**
     * Part types for start: SNAP_DIRECT is used when direction is true, SNAP_LOAD_SELECTED_BLOCKS
     * when it is false.
     */
    public static final int SNAP_DIRECT = 0x0006;
    public static final int SNAP_LOAD_SELECTED_BLOCKS = 0x0010;
	
    private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading snapshot to remote host.";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_START = "Starting upload of snapshot to remote host.";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_END = "Uploading snapshot to remote host complete.";

    /**
     * Set true after a successful write; only setSent changes it back.
     */
    private boolean _sent;

	
	public RecallSnapshotUploadHandler(RemoteHandler remoteHandler)
	{
		super(remoteHandler);
	}
	
	public void start(byte[] data, boolean direction)
	{
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_UPLOAD_START, "img/messages", "data_upload");	

		// Create TELE from snapshot data
        ArrayList<byte[]> teles = new ArrayList<byte[]>();  
        int partType;
        if(direction)
        {
        	partType = SNAP_DIRECT;
        }
        else
        {
        	partType = SNAP_LOAD_SELECTED_BLOCKS;
        }
        teles.add(TeleHandler.makeTele(0x2005B, partType, (byte) 1, data));

		// Disable incoming data
		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
			this._remoteHandler.setQuery(true);
			this._remoteHandler.writeData2RemoteControlSystem(teles.get(0));
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
			this._remoteHandler.processIOException();
			return;
		}
		finally
		{
			// Also runs on the early return from the catch, so incoming data is re-enabled even
			// after a failed write.
			this._remoteHandler.setIncomingDataAllowed(true);
		}

        this.setSent(true);

		// The completion message is logged through the instance the RemoteHandler returns, not
		// necessarily through this one.
		this._remoteHandler.getRecallSnapshotUploadHandler().complete();
	}

	private void complete()
	{
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_UPLOAD_END);
	}

    public boolean isSent()
    {
        return _sent;
    }

    public void setSent(boolean sent)
    {
        this._sent = sent;
    }

}
