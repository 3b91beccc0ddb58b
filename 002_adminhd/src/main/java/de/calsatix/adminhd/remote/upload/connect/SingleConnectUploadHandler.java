/*
 * Uploads one connection change between a source and a target HLSD. send stores both values in
 * fields and then dispatches: a source of -1 goes to sendDisconnect, and any other value goes to
 * sendConnect. Both build the telegram from the stored fields with the same connect generator, log
 * a start message with the HLSDs in text form and write it. Write errors are logged, not rethrown.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;

public class SingleConnectUploadHandler extends UploadHandlerBase
{
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_START_CONNECT = "Uploading connect to remote host: ";
    public static final String TEXT_REMOTE_LOG_INFO_UPLOAD_END_CONNECT = "Uploading connect to remote host complete.";	
    public static final String TEXT_REMOTE_LOG_ERROR_CONNECT = "Error uploading connect to remote host!";	

    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_START_DISCONNECT = "Uploading disconnect to remote host: ";
    public static final String TEXT_REMOTE_LOG_INFO_UPLOAD_END_DISCONNECT = "Uploading disconnect to remote host complete.";	
    public static final String TEXT_REMOTE_LOG_ERROR_DISCONNECT = "Error uploading disconnect to remote host!";	

	
    /**
     * The last pair passed to send. sendConnect and sendDisconnect read it, and the getters expose
     * it even when the write failed.
     */
    private int _sentTargetHLSD, _sentSourceHLSD;

	
    public SingleConnectUploadHandler(RemoteHandler remoteHandler)
    {
        super(remoteHandler);
    }

    public void send(int sourceHLSD, int targetHLSD)
    {
        this._sentSourceHLSD = sourceHLSD;
        this._sentTargetHLSD = targetHLSD;

        // A source HLSD of -1 deletes the connection
        if(sourceHLSD == -1)
        {
            this.sendDisconnect();
        }
        else
        {
            this.sendConnect();
        }

    }

    /**
     * Reads the stored fields, so calling it directly sends the pair from the last send call, or 0
     * and 0 if send never ran.
     */
    public void sendConnect()
    {
    	String text = TEXT_REMOTE_LOG_INFO_UPLOAD_START_CONNECT + HLSDHandler.convertInt2HLSDStr(this._sentSourceHLSD) + " - " + HLSDHandler.convertInt2HLSDStr(this._sentTargetHLSD);  
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(text, "img/messages", "data_upload");	

		// Create TELE for connection
        byte[] tele = this._remoteHandler.getTeleGenerator().makeTeleConnect(_sentSourceHLSD, _sentTargetHLSD);
        
		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
		    this._remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_CONNECT);
			return;
		}
		finally
		{
			// Also runs on the early return, so incoming data is re-enabled after a failed
			// connect.
			this._remoteHandler.setIncomingDataAllowed(true);
		}
    }
    
    public void sendDisconnect()
    {
    	// Only the target is logged, because the source is -1 on this path.
    	String text = TEXT_REMOTE_LOG_INFO_UPLOAD_START_DISCONNECT + " " + HLSDHandler.convertInt2HLSDStr(this._sentTargetHLSD);  
		this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(text, "img/messages", "data_upload");	

		// Create TELE for disconnect
        byte[] tele = this._remoteHandler.getTeleGenerator().makeTeleConnect(_sentSourceHLSD, _sentTargetHLSD);

		try
		{
		    this._remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e)
		{
			this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_DISCONNECT);
		}
    }

    public int getSentTargetHLSD()
    {
        return _sentTargetHLSD;
    }

    public int getSentSourceHLSD()
    {
        return _sentSourceHLSD;
    }
}
