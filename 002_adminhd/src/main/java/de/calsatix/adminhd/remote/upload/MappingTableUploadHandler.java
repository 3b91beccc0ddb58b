package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

/**
 * Checks for changes in/since last upload of the signal mapping tables.
 */
public class MappingTableUploadHandler extends UploadHandlerBase {

    private static final String TEXT_PROGRESS_MAPPING_TABLES_SIGNAL = "Comparing signal mapping tables...";
    private static final String TEXT_PROGRESS_MAPPING_TABLES_CORE = "Comparing core mapping tables...";

    private ArrayList<String> _summaryTextMappingTableChanges;

    private boolean _changeMappingTables;

    public MappingTableUploadHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    private void init() {
        _changeMappingTables = false;
        _summaryTextMappingTableChanges = new ArrayList<String>();
    }

    public void clear() {
        _summaryTextMappingTableChanges = null;
    }

    /**
     * Check for changes done since last upload of mapping tables
     * and create corresponding UPLOAD telegrams.
     */
    public void start() {
        // Remote messages are blocked from here until uploadAll or complete turns them back on, so
        // the remote mapping tables read below cannot change mid-check.
        _remoteHandler.setIncomingDataAllowed(false);
        // Resets the flag and summary list, which clear() leaves null; getSummaryTextChanges
        // relies on this having run.
        init();
        // check signal mapping tables
        boolean change = false;
        // Tables are numbered 1 to 16 toward the hardware and telegrams; arrays use index 0 to 15,
        // so table number = index + 1.
        final int mappingTableCount = 16;
        // One summary per table, each starting with a bold heading; a heading is copied into the
        // result only if its table has a change.
        final ArrayList<String>[] tableSummaries = new ArrayList[mappingTableCount];
        for (int z = 0; z < tableSummaries.length; z++) {
            final int realTableNr = z + 1;
            tableSummaries[z] = new ArrayList<String>();
            tableSummaries[z].add("<b>Signal mapping table " + LittleHelpers.createLeadingZeros(realTableNr, 2) + ":"
                    + "</b>");
        }
        final boolean[] mappingChange = new boolean[mappingTableCount];
        // The two special entries, unknown and no signal, are keyed to the first core's ID, not to
        // any signal ID.
        final ID localCoreID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
        for (int z = 0; z < mappingTableCount; z++) {
            final int realTableNr = z + 1;
            // check unknown signal
            final String unknownSignalHLSD = "fffeffff";
            // The special HLSD values are compared as ints against the remote table, so the hex
            // text is turned into the same int form.
            final int unknownSignalHLSDInt = LittleHelpers.convertFromHexString(unknownSignalHLSD);
            final String unkownSignalADR = _remoteHandler.getRoot().getHWHandler().getCoreHandler()
                    .readMappingTableSignalUnknown(localCoreID, realTableNr);
            checkMappingEntry(localCoreID, realTableNr, unknownSignalHLSD, unknownSignalHLSDInt, unkownSignalADR,
                    tableSummaries, mappingChange);
            // check 'no signal'
            final String noSignalHLSD = "ffffffff";
            final int noSignalHLSDInt = LittleHelpers.convertFromHexString(noSignalHLSD);
            final String noSignalADR = _remoteHandler.getRoot().getHWHandler().getCoreHandler()
                    .readMappingTableSignalNo(localCoreID, realTableNr);
            checkMappingEntry(localCoreID, realTableNr, noSignalHLSD, noSignalHLSDInt, noSignalADR, tableSummaries,
                    mappingChange);
        } // for mappingTable
        // signal specific mapping entries
        final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler()
                .getConfigHandler();
        // Signal IDs are taken from config level 6; each one is checked against all 16 tables.
        final ID[] signalIDs = cfh.getLevelIDs(6);
        final int signalSize = signalIDs.length;
        pm.init(TEXT_PROGRESS_MAPPING_TABLES_SIGNAL, signalSize, false);
        for (int s = 0; s < signalSize; s++) {
            pm.setValue(s);
            final ID localID = signalIDs[s];
            final String localHLSD = _remoteHandler.getRoot().getHWHandler().getSignalHandler().readHLSD(localID);
            // The int form is the key matched against the remote HLSDs; the string form only
            // appears in summary text.
            final int localHLSDInt = HLSDHandler.convertHLSDStr2Int(localHLSD);
            for (int z = 0; z < mappingTableCount; z++) {
                final int realTableNr = z + 1;
                final String localADR = _remoteHandler.getRoot().getHWHandler().getSignalHandler()
                        .readSignalMapping(realTableNr, localID);
                checkMappingEntry(localID, realTableNr, localHLSD, localHLSDInt, localADR, tableSummaries, mappingChange);
            } // for mappingTableCount
        }
        // write results from check
        for (int i = 0; i < tableSummaries.length; i++) {
            final boolean singleMappingChange = mappingChange[i];
            if (singleMappingChange == true) {
                change = true;
                final ArrayList<String> tableSummary = tableSummaries[i];
                for (final String text : tableSummary) {
                    _summaryTextMappingTableChanges.add(text);
                } // for tableSummary
            } // if singleMappingChange
        } // for tableSummaries
        if (change == true) {
            _changeMappingTables = true;
        }
        // Hands control to UploadHandler, which reads isChange and the summary filled in above.
        _remoteHandler.getUploadHandler().checkUpload();
    }

    /**
     * Checks one mapping entry in remote controller's mapping table.
     *
     * @param localID
     * @param realTableNr
     * @param localHLSD
     * @param localHLSDInt
     * @param localADR
     * @param tableSummaries
     * @param mappingChange
     */
    private void checkMappingEntry(final ID localID, final int realTableNr, final String localHLSD,
            final int localHLSDInt, final String localADR, final ArrayList<String>[] tableSummaries,
            final boolean[] mappingChange) {
        // found is set when any remote entry has the same HLSD, even one with the same address, so
        // no create follows for it.
        boolean found = false;
        final int tableNr = realTableNr - 1;
        final ID[] mappingTableIDs = _remoteHandler.getMappingTableQueryResponseHandler().getMappingTableID(tableNr);
        final Integer[] mappingTableADRs = _remoteHandler.getMappingTableQueryResponseHandler().getMappingTableADR(
                tableNr);
        final Integer[] mappingTableHLSDs = _remoteHandler.getMappingTableQueryResponseHandler().getMappingTableHLSD(
                tableNr);
        // check local mapping entry with remote mapping entries
        for (int i = 0; i < mappingTableHLSDs.length; i++) {
            final ID remoteID = mappingTableIDs[i];
            if (remoteID == null) {
                continue;
            } else {
                final int remoteHLSDint = mappingTableHLSDs[i];
                if (remoteHLSDint == localHLSDInt) {
                    found = true;
                    final int remoteADRint = mappingTableADRs[i];
                    if (localADR != null) {
                        // check local mapping address with remote mapping address incl. delete
                        if (localADR.equals("") == false) {
                            // Addresses of non-input signals get the target bit set before
                            // comparing, because the remote side stores them that way; without it
                            // every output would always differ.
                            int localADRint = DecimalHexTextField.convertFieldvalue2Int(localADR);
                            // for signals that are not inputs,
                            // the target-bit must be set to '1'
                            if (IDHandler.isSignalID(localID)) {
                                if (_remoteHandler.getRoot().getHWHandler().getSignalHandler().isIn(localID) == false) {
                                    localADRint = setTargetBit(localADRint);
                                }
                            }
                            // Only a differing address triggers delete then create; equal
                            // addresses produce no telegram.
                            if (localADRint != remoteADRint) {
                                final String remoteADRHex = "0x" + LittleHelpers.convert2HexString(remoteADRint);
                                recreateMappingEntry(tableSummaries[tableNr], realTableNr, localHLSD, localHLSDInt,
                                        localADRint, localADR, remoteHLSDint, remoteADRint, remoteADRHex);
                                mappingChange[tableNr] = true;
                            } // if mapping addresses not equal
                        } else {
                            // local mapping address is empty, remote address are not empty -> delete remote
                            // mapping entry
                            final String remoteADRHex = "0x" + LittleHelpers.convert2HexString(remoteADRint);
                            deleteMappingEntry(tableSummaries[tableNr], realTableNr, localHLSD, localHLSDInt,
                                    remoteADRint, remoteADRHex);
                            mappingChange[tableNr] = true;
                        } // if localADR not empty
                    } else {
                        // local mapping address is missing, remote address are not empty -> delete remote mapping
                        // entry
                        final String remoteADRHex = "0x" + LittleHelpers.convert2HexString(remoteADRint);
                        deleteMappingEntry(tableSummaries[tableNr], realTableNr, localHLSD, localHLSDInt, remoteADRint,
                                remoteADRHex);
                        mappingChange[tableNr] = true;
                    } // if localADR != null
                } // if remoteHLSDint == localHLSDInt
            } // if not remoteID
        } // for i
        // check if mapping entry existed:
        // if no remote mapping entry, local entry must be create remotely
        if (found == false) {
            if ((localADR != null) && (localADR.equals("") == false)) {
                int localADRint = DecimalHexTextField.convertFieldvalue2Int(localADR);
                // for signals that are not inputs,
                // the target-bit must be set to '1'
                if (IDHandler.isSignalID(localID)) {
                    if (_remoteHandler.getRoot().getHWHandler().getSignalHandler().isIn(localID) == false) {
                        localADRint = setTargetBit(localADRint);
                    }
                }
                createMappingEntry(tableSummaries[tableNr], realTableNr, localHLSD, localHLSDInt, localADRint, localADR);
                mappingChange[tableNr] = true;
            }
        }
    }

    /**
     * Sets the target bit of an address to 1.
     *
     * @param value : int
     * @return int
     */
    private int setTargetBit(final int value) {
        // Sets only the top bit, so the int becomes negative; for example 0x00000012 gives
        // 0x80000012.
        return value | 0x80000000;
    }

    /**
     * Deletes a mapping entry in a signal mapping table.
     *
     * @param tableSummary
     * @param tableNr
     * @param localHLSD
     * @param localHLSDInt
     * @param remoteADRInt
     * @param remoteADR
     */
    private void deleteMappingEntry(final ArrayList<String> tableSummary, final int tableNr, final String localHLSD,
            final int localHLSDInt, final int remoteADRInt, final String remoteADR) {
        tableSummary.add("<small>Mapping-address for signal " + localHLSD +
                " : address " + remoteADR + " will be deleted." + "</small>");
        // The delete is keyed by table number and HLSD only; the address shows up only in the
        // summary.
        final byte[] tele = _remoteHandler.getTeleGenerator().makeTeleMappingTableDelete(tableNr, localHLSDInt);
        _remoteHandler.getUploadHandler().getTeles().add(tele);
    }

    /**
     * Recreates a mapping entry in a signal mapping table.
     *
     * @param tableSummary
     * @param tableNr
     * @param localHLSD
     * @param localHLSDInt
     * @param localADRInt
     * @param localADR
     * @param remoteHLSDInt
     * @param remoteADRInt
     * @param remoteADR
     */
    private void recreateMappingEntry(final ArrayList<String> tableSummary, final int tableNr, final String localHLSD,
            final int localHLSDInt, final int localADRInt, final String localADR, final int remoteHLSDInt,
            final int remoteADRInt, final String remoteADR) {
        tableSummary.add("<small>Mapping entry for signal " + localHLSD + ":" + "</small>");
        tableSummary.add("<small>local mapping-address: " + localADR + " is different from remote mapping-address: "
                + remoteADR + '.' + "</small>");
        tableSummary.add("<small>It will be deleted and recreated.</small>");
        // The delete uses the remote HLSD, which always equals the local HLSD here; the delete is
        // queued before the create so the create is not refused as a duplicate.
        final byte[] teleDelete = _remoteHandler.getTeleGenerator().makeTeleMappingTableDelete(tableNr, remoteHLSDInt);
        _remoteHandler.getUploadHandler().getTeles().add(teleDelete);
        final byte[] teleCreate = _remoteHandler.getTeleGenerator().makeTeleMappingTableCreate(tableNr, localHLSDInt,
                localADRInt);
        _remoteHandler.getUploadHandler().getTeles().add(teleCreate);
    }

    /**
     * Creates a mapping entry in a signal mapping table.
     *
     * @param tableSummary
     * @param tableNr
     * @param localHLSD
     * @param localHLSDInt
     * @param localADRInt
     * @param localADR
     */
    private void createMappingEntry(final ArrayList<String> tableSummary, final int tableNr, final String localHLSD,
            final int localHLSDInt, final int localADRInt, final String localADR) {
        tableSummary.add("<small>Mapping-address for signal " + localHLSD +
                ": address " + localADR + " is not existing and will be created." + "</small>");
        final byte[] tele = _remoteHandler.getTeleGenerator().makeTeleMappingTableCreate(tableNr, localHLSDInt,
                localADRInt);
        _remoteHandler.getUploadHandler().getTeles().add(tele);
    }

    // getter

    public boolean isChange() {
        return _changeMappingTables;
    }

    public ArrayList<String> getSummaryTextChanges() {
        // Returns null after clear() and before start().
        return _summaryTextMappingTableChanges;
    }
}
