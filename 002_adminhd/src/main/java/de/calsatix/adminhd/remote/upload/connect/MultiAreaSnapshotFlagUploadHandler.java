/*
 * Collects snapshot-flag telegrams for many source signals and uploads them together in one write.
 * init creates the telegram list and zeroes the counter. Each prepareSingleSignal call then
 * appends one telegram and counts it, and sendPreparedSignals writes the whole list with incoming
 * data blocked before calling complete. Because complete and clear set the list to null, init must
 * run again before the next prepareSingleSignal call.
 */
package de.calsatix.adminhd.remote.upload.connect;

import de.calsatix.adminhd.gui.frame.internal.connect.SourceSignalElement;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.upload.UploadHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class MultiAreaSnapshotFlagUploadHandler extends UploadHandlerBase
{
    private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading snapshot block flags to remote host!";

    /**
     * Pending telegrams, one per prepared signal, kept in preparation order; null after clear.
     */
    private ArrayList<byte[]> _teles;
    /**
     * Number of signals prepared since the last reset; zeroed by init, by clear and by a failed
     * write.
     */
    private int _queryCount;


    public MultiAreaSnapshotFlagUploadHandler(RemoteHandler remoteHandler)
    {
	super(remoteHandler);
	
    }

    public void init()
    {
	// Create new ArrayList for snapshot flag TELEs
	this._teles = new ArrayList<byte[]>();
	
	this.clearQueryCount();
    }

    /**
     * Runs after every sendPreparedSignals call, whether the write succeeded or not, so the matrix
     * list's snapshot-changed flag is cleared and the progress monitor emptied in both cases.
     */
    public void complete()
    {
	this.clear();
	
	// Clear snapshot modified flag of matrix list
	this._remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setSuperdeviceSnapshotChanges(false);
	
	// Clear progress meter
	this._remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
    }

    public void clear()
    {
	this.clearQueryCount();
	this._teles = null;
    }
    
    public void sendPreparedSignals()
    {
	// Disable incoming data
	this._remoteHandler.setIncomingDataAllowed(false);
	
	try
	{
	    // Upload signal teles
    	this._remoteHandler.writeData2RemoteControlSystem(this._teles, true);
	    
	}
	catch (IOException e)
	{
	    this._remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
	    this.clearQueryCount();
	}
	finally
	{
	    this._remoteHandler.setIncomingDataAllowed(true);

	    this._remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
	}
	
	// Reached after the catch block as well, so complete always ends the batch.
	this.complete();
    }

    public void prepareSingleSignal(SourceSignalElement element, boolean isInSnapshot)
    {
	// Generate tele for signal
	int i;
	// Maps the flag to the telegram value: true gives 1, false gives 0.
	if(isInSnapshot)
	{
	    i = 1;
	}
	else
	{
	    i = 0;
	}
        byte[] tele = this.makeAreaBlockTele(element.getHLSD(), i);
        
        // Add tele to tele array
        this._teles.add(tele);
        
        // Count prepared signals
        this._queryCount++;
    }
    

    public byte[] makeAreaBlockTele(int sourceHLSD, int isInSnapshot)
    {
        // Same telegram layout as the single-area handler, so a signal's flag is encoded
        // identically in both upload paths.
        byte[] tele = TeleHandler.makeTele(0x60010000, sourceHLSD, (byte) 1, (byte) 3, (short) 6, isInSnapshot);
        
        return tele;
    }

    public void clearQueryCount()
    {
	this._queryCount = 0;
    }

    public int getQueryCount()
    {
        return this._queryCount;
    }
}
