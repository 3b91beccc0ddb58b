/*
 * Collects the 16 signal mapping tables sent by the remote host into three parallel arrays indexed
 * by table (table 1 at index 0) and entry. init allocates the outer arrays, and each processReply
 * decodes one table into them. When the reply count reaches the query count, complete either
 * writes everything into the hardware model (download) or starts the global parameter upload.
 * clear drops the arrays, so init must run again before reuse.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

public class MappingTableQueryResponseHandler extends ResponseHandlerBase {
           
    private static final String TEXT_PROGRESS_PROCESS_SIGNAL_MAPPING_TABLE = "Processing signal mapping table";
    
    private static final String TEXT_PROGRESS_STORE_SIGNAL_MAPPING_TABLES = "Storing signal mappings tables...";
    private static final String TEXT_PROGRESS_CLEAR_SIGNAL_MAPPING_TABLES = "Clearing signal mappings tables...";    
    
    // first index holds mapping table nr 
    // 0 = table 1
    private ID _remoteSignalMappingTableID[][];
    /**
     * Parallel to the ID array: the same [table][entry] index holds that entry's HLSD value and
     * address. The ID slot can stay null while these hold values.
     */
    private Integer _remoteSignalMappingTableHLSD[][];
    private Integer _remoteSignalMappingTableADR[][];    
    
    private int _incomingCount;
    
    public MappingTableQueryResponseHandler(RemoteHandler remoteHandler) {
        super(remoteHandler);
    }
    
    /**
     * The index is zero-based (table 1 is 0), and the internal array itself is returned.
     */
    public ID[] getMappingTableID(int tableNr) {
        return _remoteSignalMappingTableID[tableNr];
    }
    
    public Integer[] getMappingTableADR(int tableNr) {
        return _remoteSignalMappingTableADR[tableNr];
    }    
    
    public Integer[] getMappingTableHLSD(int tableNr) {
        return _remoteSignalMappingTableHLSD[tableNr];
    }      
    
    public void processReply(int code, int count, byte[] data) {
        // The reply code selects a 1-based table number. The reply is counted even when
        // buildSignalMappingTable rejects that number.
        int tableNr = _remoteHandler.getRoot().getHWHandler().getSignalHandler().getMappingTableNrFromM(code);
        buildSignalMappingTable(tableNr, count, data);
        _incomingCount++;
        if (_remoteHandler.getMappingTableQueryHandler().getQueryCount() == _incomingCount) {
            complete();
        }
    }
    
    /**
     * Must run before the first reply of a round, since buildSignalMappingTable writes into these
     * outer arrays.
     */
    public void init() {
        _incomingCount = 0;
        // tables 1-16
        // do reset; using just simple data type array for reading from remote
        _remoteSignalMappingTableID = new ID[16][];
        _remoteSignalMappingTableHLSD = new Integer[16][];
        _remoteSignalMappingTableADR = new Integer[16][];
    }
    
    public void clear() {
        _remoteSignalMappingTableID = null;
        _remoteSignalMappingTableHLSD = null;
        _remoteSignalMappingTableADR = null;
    } 
    
    /**
     * Ends query mode and resets the query count in every case; only the download path consumes
     * the collected tables.
     */
    private void complete() {
        _remoteHandler.setQuery(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying mapping tables from remote host complete.");                
        _remoteHandler.getMappingTableQueryHandler().clearQueryCount();
        // finish signals only in case of download
        // no need in case of upload
        if (!_remoteHandler.isUpload()) {
            // The tables are written into the model before the shared response state is cleared
            // and the download is marked complete.
            finishSignalMappingTables4Download();
            // important: clear for new usage
            _remoteHandler.getResponseHandler().clearAll(); 
            _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
            _remoteHandler.completeDownloadConfig();
        } else {
            // start upload of global parameters now
            _remoteHandler.getGlobalParameterUploadHandler().start();
        }        
    }
    
    /**
     * Old model entries are cleared first, so entries absent from the new download do not remain.
     * Loop index z maps to table z+1.
     */
    private void finishSignalMappingTables4Download() {
        // we received arrays with data; now store them in the model
        clearAllLocalMappingTables();
        // now set all new downloaded ones
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        int mappingTableCount = 16;
        pm.init(TEXT_PROGRESS_STORE_SIGNAL_MAPPING_TABLES, mappingTableCount, false);
        for (int z = 0; z < 16; z++) {
            int realTableNr = z+1;
            // each table
            pm.setValue(z);
            for (int i = 0; i < _remoteSignalMappingTableID[z].length; i++) {
                // each entry in one table
                ID hwID = _remoteSignalMappingTableID[z][i];
                // Null IDs are skipped, which drops entries whose HLSD named no existing signal.
                // Core IDs store HLSD and address, while other signals store only the address.
                if (hwID != null) {
                    int hlsd = _remoteSignalMappingTableHLSD[z][i];
                    int adr = _remoteSignalMappingTableADR[z][i];                
                    if (IDHandler.isCoreID(hwID)) {
                        _remoteHandler.getRoot().getHWHandler().getCoreHandler().storeMappingTableEntry(hwID, realTableNr, hlsd, adr);
                    } else {
                        _remoteHandler.getRoot().getHWHandler().getSignalHandler().storeMappingTableEntry(hwID, realTableNr, adr);                        
                    }
                }
            }
        }
    }
    
    /**
     * Core mapping tables are cleared through the first core ID, and only if that core exists.
     * Signal tables are cleared for every ID the config handler returns for getLevelIDs(6).
     */
    private void clearAllLocalMappingTables() {
        // clear core mapping table for all tables
        // use first core ID to clear all signal mapping tables of the cores
        ID coreID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
        if (_remoteHandler.getRoot().getHWHandler().isExisting(coreID)) {
            _remoteHandler.getRoot().getHWHandler().getCoreHandler().clearAllMappingEntries(coreID);
        }
        // clear signal mapping tables of all signals stored in config
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
        ID signalIDs[] = cfh.getLevelIDs(6);
        int size = signalIDs.length;
        pm.init(TEXT_PROGRESS_CLEAR_SIGNAL_MAPPING_TABLES, size, false);
        for (int z = 0; z < size; z++) {
            pm.setValue(z);
            ID signalID = signalIDs[z];
            _remoteHandler.getRoot().getHWHandler().getSignalHandler().clearAllMappingEntries(signalID);            
        }        
    }

    /**
     * Example: table 2 with count 3 and 24 bytes gives index 1, three entries of 8 bytes, and
     * reads at offsets 0, 8 and 16.
     */
    private void buildSignalMappingTable(int tableNr, int hlsdCount, byte[] data) {
        int arrayTableNr = tableNr - 1; // starting with index 0 for table 1
        // Table numbers outside 1..16 are ignored, leaving that slot as it was.
        if ((arrayTableNr < 0) || (arrayTableNr >= _remoteSignalMappingTableID.length)) {
            return;
        }
        // each entry needs 8 bytes of data
        int maxEntries = (data == null) ? 0 : data.length / 8;
        hlsdCount = Math.max(0, Math.min(hlsdCount, maxEntries));
        _remoteSignalMappingTableID[arrayTableNr] = new ID[hlsdCount];
        _remoteSignalMappingTableHLSD[arrayTableNr] = new Integer[hlsdCount];
        _remoteSignalMappingTableADR[arrayTableNr] = new Integer[hlsdCount];        
        if (hlsdCount == 0) {
            // ready in this case, all arrays already set with empty values 
            return;
        }
        // each entry starts with 4 bytes HLSD followed by 4 bytes address
        int block_length = data.length / hlsdCount;
        int counter = 0;
        byte hlsd_byte[] = new byte[4];
        byte adr_byte[] = new byte[4];        
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_PROCESS_SIGNAL_MAPPING_TABLE + " " + LittleHelpers.createLeadingZeros(tableNr, 2) + "...", hlsdCount, false);
        int mappingCounter = 0;
        do {
            // entries without a known signal stay without ID 
            pm.increaseValue();            
            hlsd_byte[0] = data[counter];
            hlsd_byte[1] = data[counter+1];
            hlsd_byte[2] = data[counter+2];
            hlsd_byte[3] = data[counter+3];
            adr_byte[0] = data[counter+4];
            adr_byte[1] = data[counter+5];
            adr_byte[2] = data[counter+6];                       
            adr_byte[3] = data[counter+7];            
            int hlsdValue = NetByteCon.toInt(hlsd_byte);
            int adrValue = NetByteCon.toInt(adr_byte);
            // An HLSD of zero is skipped without advancing mappingCounter, so trailing slots may
            // stay null.
            if (hlsdValue != 0x00000000) {
                int unknownSignalADR = LittleHelpers.convertFromHexString("fffeffff");
                int noSignalADR = LittleHelpers.convertFromHexString("ffffffff");
                // check for "no signal" or "unknown signal"
                if ((hlsdValue == unknownSignalADR) || (hlsdValue == noSignalADR)) {                
                    // important: save data anyway in model, even no referenced signal
                    _remoteSignalMappingTableHLSD[arrayTableNr][mappingCounter] = hlsdValue;
                    _remoteSignalMappingTableADR[arrayTableNr][mappingCounter] = adrValue;
                    // Both sentinel values keep their HLSD and address and get a placeholder ID,
                    // child 1 of CommonSystemHandler.ID, so the entry survives into the model.
                    _remoteSignalMappingTableID[arrayTableNr][mappingCounter] = IDHandler.createNewChildID(CommonSystemHandler.ID, 1);
                    mappingCounter++;                                 
                } else {
                    // hlsd value is neither "fffeffff" (=unknown signal) 
                    // nor "ffffffff" (=no signal)                 
                    String hlsdStr = HLSDHandler.convertInt2HLSDStr(hlsdValue);
                    // A value the HLSD converter cannot turn into text is skipped without using a
                    // slot.
                    if (hlsdStr != null) {
                        boolean existingID = false;
                        // store signal ID only when signal ID was found in model
                        ID hwID = _remoteHandler.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsdStr);
                        if (hwID != null) {
                            if (_remoteHandler.getRoot().getHWHandler().isExisting(hwID)) {
                                existingID = true;
                            }
                        }
                        _remoteSignalMappingTableHLSD[arrayTableNr][mappingCounter] = hlsdValue;
                        _remoteSignalMappingTableADR[arrayTableNr][mappingCounter] = adrValue;
                        // HLSD and address are kept even for a signal not found in the model, but
                        // the ID slot stays null there, so finishSignalMappingTables4Download will
                        // not store that entry.
                        if (existingID) {
                            _remoteSignalMappingTableID[arrayTableNr][mappingCounter] = hwID;
                        }                    
                        mappingCounter++;   
                    }      
                }
            }
            // The loop stops once the next 8-byte entry would pass the end of the data or all
            // slots are filled.
            counter = counter + block_length;
        } while ((counter + 8 <= data.length) && (mappingCounter < hlsdCount));
    }    

}
