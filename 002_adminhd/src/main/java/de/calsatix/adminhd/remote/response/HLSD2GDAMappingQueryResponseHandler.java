/*
 * Decodes the HLSD-to-GDA mapping reply, a byte block of hlsdCount entries, into parallel ID and
 * HLSD arrays. GDAs that resolve to no ID are collected in separate not-found lists. In download
 * mode the decoded pairs are then written into the signal handler with a progress display; in
 * upload mode they are only kept for the getters. Either way complete() clears the query and
 * starts the global parameter query.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class HLSD2GDAMappingQueryResponseHandler extends ResponseHandlerBase {
    protected static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_HLSD_GDA = "Error received for HLSD->GDA mapping.";
    private static final String TEXT_PROGRESS_PROCESS_HLSD_GDA = "Processing hlsd->gda mappings...";
    protected static final String TEXT_PROGRESS_STORE_HLSD_GDA = "Storing hlsd->gda mappings...";

    private static final String TEXT_ATTENTION_REMOTE_LOG_INVALID_HLSD = "Invalid HLSD received from remote system: ";

    private ArrayList<Integer> _remoteHLSDMappingNotFoundGDA;
    private ArrayList<String> _remoteHLSDMappingNotFoundHLSD;

    protected ID[] _remoteHLSDMappingID;
    protected String[] _remoteHLSDMappingHLSD;

    public HLSD2GDAMappingQueryResponseHandler(final RemoteHandler remoteHandler) {
	super(remoteHandler);
    }

    /**
     * Upload keeps the decoded arrays for the getters and writes nothing into the hardware model.
     */
    private void store4Upload(final int hlsdCount, final byte[] data) {
	buildHLSDGDAMappings(hlsdCount, data);
	complete();
    }

    private void store4Download(final int hlsdCount, final byte[] data) {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying hlsd->gda mappings from remote host complete.");
	buildHLSDGDAMappings(hlsdCount, data);

	final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
	pm.init(TEXT_PROGRESS_STORE_HLSD_GDA, hlsdCount, false);

	for (int i = 0; i < hlsdCount; i++) {
	    pm.setValue(i);
	    final ID hwID = _remoteHLSDMappingID[i];
	    final String hlsd = _remoteHLSDMappingHLSD[i];

	    // Stored pairs are packed at the front of the arrays, so slots after the last stored
	    // mapping are null and skipped here.
	    if ((hwID != null) & (hlsd != null))
		_remoteHandler.getRoot().getHWHandler().getSignalHandler().storeHLSDMapping(hwID, hlsd);
	}

	complete();
    }

    public void processReply(final int hlsdCount, final byte[] data) {
	if (_remoteHandler.isUpload())
	    store4Upload(hlsdCount, data);
	else
	    store4Download(hlsdCount, data);
    }

    /**
     * The mapping query is cleared and the query flag reset before the global parameter query, the
     * next step of the chain, is started.
     */
    public void complete() {
	_remoteHandler.getHlsd2GDAMappingQueryHandler().clear();
	_remoteHandler.setQuery(false);
	_remoteHandler.getGlobalParameterQueryHandler().start();
    }

    public void processError() {
	_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_HLSD_GDA);
    }

    public String[] getRemoteMappingsHLSD() {
	return _remoteHLSDMappingHLSD;
    }

    /**
     * Allocates hlsdCount slots; skipped or not-found entries leave trailing slots null.
     */
    protected void init(final int hlsdCount) {
	_remoteHLSDMappingID = new ID[hlsdCount];
	_remoteHLSDMappingHLSD = new String[hlsdCount];

	_remoteHLSDMappingNotFoundGDA = new ArrayList<Integer>();
	_remoteHLSDMappingNotFoundHLSD = new ArrayList<String>();
    }

    public ID[] getRemoteMappingsID() {
	return _remoteHLSDMappingID;
    }

    public void clear() {
	_remoteHLSDMappingID = null;
	_remoteHLSDMappingHLSD = null;
	_remoteHLSDMappingNotFoundGDA = null;
	_remoteHLSDMappingNotFoundHLSD = null;
    }

    /**
     * Each entry occupies data.length / hlsdCount bytes, of which only the first eight are read:
     * four bytes of HLSD, then four bytes of GDA, each converted by NetByteCon.toInt. Example: 48
     * bytes for 4 entries gives 12-byte blocks, and bytes 8 to 11 of each block are ignored. A
     * count of 0 or less, null data, or blocks shorter than 8 bytes leave the freshly initialised
     * arrays empty.
     */
    protected void buildHLSDGDAMappings(final int hlsdCount, final byte[] data) {
	// Math.max keeps the array size non-negative when the count is negative.
	_remoteHandler.getHlsd2GDAMappingQueryResponseHandler().init(Math.max(hlsdCount, 0));

	if ((hlsdCount <= 0) || (data == null))
	    return;

	final int block_length = data.length / hlsdCount;
	if (block_length < 8)
	    return;

	int counter = 0;
	final byte hlsd_byte[] = new byte[4];
	final byte gda_byte[] = new byte[4];
	final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
	pm.init(TEXT_PROGRESS_PROCESS_HLSD_GDA, hlsdCount, false);
	int mappingCounter = 0;
	int entryCounter = 0;

	// The byte check stops the loop before it reads past the end of data.
	while ((entryCounter < hlsdCount) && (counter + 8 <= data.length)) {
	    entryCounter++;
	    pm.increaseValue();

	    hlsd_byte[0] = data[counter];
	    hlsd_byte[1] = data[counter + 1];
	    hlsd_byte[2] = data[counter + 2];
	    hlsd_byte[3] = data[counter + 3];

	    gda_byte[0] = data[counter + 4];
	    gda_byte[1] = data[counter + 5];
	    gda_byte[2] = data[counter + 6];
	    gda_byte[3] = data[counter + 7];

	    final int hlsdValue = NetByteCon.toInt(hlsd_byte);
	    final int gdaValue = NetByteCon.toInt(gda_byte);

	    // Zero and the DSP, DSP-special, plugin-server and matrix-DSP HLSD values are skipped
	    // without logging.
	    if ((hlsdValue != 0) && (!HLSDHandler.isDSP(hlsdValue) && !HLSDHandler.isDSPSpecial(hlsdValue) && !HLSDHandler.isPluginServer(hlsdValue))
		    && (!HLSDHandler.isMatrixDSP(hlsdValue))) {
		final String hlsd = HLSDHandler.convertInt2HLSDStr(hlsdValue);

		if (hlsd != null) {
		    boolean store = false;

		    ID hwID = _remoteHandler.getGDAHandler().convert2ID(gdaValue);
		    if (hwID != null) {
			store = true;
		    }

		    // mappingCounter advances only here, so stored pairs stay contiguous while not-found
		    // entries go to the two lists in matching order.
		    if (store) {
			_remoteHLSDMappingID[mappingCounter] = hwID;
			_remoteHLSDMappingHLSD[mappingCounter] = hlsd;
			mappingCounter++;
		    } else {
			_remoteHLSDMappingNotFoundGDA.add(gdaValue);
			_remoteHLSDMappingNotFoundHLSD.add(hlsd);
		    }
		} else {
		    // An HLSD that cannot be converted to a string is logged as attention with its hex
		    // value, naming the GDA's ID when the GDA resolves.
		    ID hwID = _remoteHandler.getGDAHandler().convert2ID(gdaValue);

		    if (hwID != null) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog()
				.showMessageAttention(TEXT_ATTENTION_REMOTE_LOG_INVALID_HLSD + "0x" + LittleHelpers.convert2HexString(hlsdValue) + " for ID "
					+ IDHandler.convertID2Text(hwID));
		    } else
			_remoteHandler.getRoot().getMainPanel().getRemoteLog()
				.showMessageAttention(TEXT_ATTENTION_REMOTE_LOG_INVALID_HLSD + "0x" + LittleHelpers.convert2HexString(hlsdValue) + " for unknown GDA.");
		}
	    }

	    // Stepping by block_length instead of 8 skips any trailing bytes of each entry.
	    counter = counter + block_length;
	}

    }

    public ArrayList<String> getRemoteMappingsNotFoundHLSD() {
	return _remoteHLSDMappingNotFoundHLSD;
    }

    public ArrayList<Integer> getRemoteMappingsNotFoundGDA() {
	return _remoteHLSDMappingNotFoundGDA;
    }
}
