/*
 * Uploads the snapshot flag of one source signal immediately. The flag goes out as a single
 * telegram written with incoming data blocked, and a field records whether the write got through.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.gui.frame.internal.connect.SourceSignalElement;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;

public class SingleAreaSnapshotFlagUploadHandler extends UploadHandlerBase
{
	private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading snapshot block flag to remote host!";

	/**
	 * Set only after a successful write; a failed send leaves the previous value in place.
	 */
	private boolean _isSent;
	
	public SingleAreaSnapshotFlagUploadHandler(RemoteHandler remoteHandler)
	{
		super(remoteHandler);
	}
    
	public void send(SourceSignalElement sourceSignal, boolean status)
	{
		byte[] tele;
		int i;
		
		// For example, status true gives 1 and false gives 0.
		i = (status) ? 1 : 0;
		
	    // Generate TELE
	    tele = this.makeAreaBlockTele(sourceSignal.getHLSD(), i);
		
		this._remoteHandler.setIncomingDataAllowed(false);

		try
		{
			// Upload snapshot block flag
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

		this.setSent(true);
	}

    public void setSent(boolean flag)
    {
	this._isSent = flag;
    }

    public byte[] makeAreaBlockTele(int sourceHLSD, int isInSnapshot)
    {
        // Same telegram layout as the multi-area handler, so one signal's flag is encoded the same
        // way on both paths.
        byte[] tele = TeleHandler.makeTele(0x60010000, sourceHLSD, (byte) 1, (byte) 3, (short) 6, isInSnapshot);
        
        return tele;
    }

    public boolean isSent()
    {
	return _isSent;
    }
}
