/*
 * Downloads the signal list area from a remote console as a chain of schedulable queries and
 * rebuilds the source and target trees of the signal list editor from the replies. For each of the
 * two FolderStruct instances, six steps are listed in dependency order: a directory key, the
 * top-level directory keys, the directory records, each directory's sub-directory keys, the
 * sub-directory records and each sub-directory's signal list. Each step's prepare builds its
 * queries from what the previous step's replies stored. A tree-building step then turns both
 * structs into nodes, a mapping step collects HLSDs whose GDA has no existing hardware ID, and a
 * last step asks for default names of those HLSDs and reports the download complete. The
 * dirCounter and subDirCounter fields are shared by the steps of both structs as cursors that
 * place replies by arrival order.
 */
package de.calsatix.adminhd.controller.remote.schedulables.signallist;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameHandler;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Hands out its steps through getItems, while the handler itself holds the data those steps share,
 * so one instance carries a whole download from the first query to the finished trees.
 */
public class SignalListAreaQueryHandler implements QueryBase {

    //---- signal list editor tree building texts
    private static final String TEXT_PROGRESS_BAR_BUILD_TREE_SOURCE                     = "Building source tree...";
    private static final String TEXT_PROGRESS_BAR_BUILD_TREE_TARGET                     = "Building target tree...";
    /**
     * Used as the FolderStruct type and as the prefix of each step's name, giving names such as
     * "source key" or "target directories".
     */
    public  static final String TYPE_SOURCE                                             = "source";
    public  static final String TYPE_TARGET                                             = "target";
    /**
     * Sent as the value of the first query of each struct, 0 for the source struct and 1 for the
     * target struct.
     */
    private static final int TOP_LEVEL_INDEX_SOURCE                                     = 0;
    private static final int TOP_LEVEL_INDEX_TARGET                                     = 1;
    /**
     * Set by FolderStruct.clear and checked by TopLevelKeysSchedulable.prepare, which refuses to
     * query when no key reply replaced it.
     */
    private static final int INVALID_KEY                                                = -1;


    //---- error messages
    public static final String MESSAGE_ERROR_NO_DIR_KEY                                 = "No dir key received from remote console - possible old signal list configuration!";


    //---- instance variables
    private final FolderStruct sourceData;
    private final FolderStruct targetData;
    /**
     * Shared cursors: SubdirKeysSchedulable uses dirCounter alone, HLSDSchedulable uses both, and
     * each resets them in prepare because the same fields also serve the other struct's steps.
     */
    private int dirCounter;
    private int subDirCounter;
    /**
     * Null until the mapping step handles its reply, which creates both lists anew;
     * UnknownSignalNamesSchedulable and the mapping step's complete read the unknown list
     * afterwards.
     */
    private ArrayList<Integer> remoteHLSDMappingsUnknown;
    private ArrayList<Integer> remoteHLSDMappingsPluginServer;

    private final InternalFrameHandler  internalFrameHandler;
    private final SuperModel            superModel;
    private final QueryHandlerAccess    queryHandlerAccess;
    private final Messenger             messenger;
    private final TeleGenerator  teleGenerator;


    //---- constructor
    public SignalListAreaQueryHandler(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger, InternalFrameHandler internalFrameHandler) {
        this.superModel         = superModel;
        this.queryHandlerAccess = queryHandlerAccess;
        this.teleGenerator = teleGenerator;
        this.messenger          = messenger;
        this.internalFrameHandler = internalFrameHandler;

        // Created once and reused by every list getItems returns; KeySchedulable.prepare clears
        // each struct so a new download starts without the previous run's data.
        this.sourceData = new FolderStruct(TOP_LEVEL_INDEX_SOURCE, TYPE_SOURCE);
        this.targetData = new FolderStruct(TOP_LEVEL_INDEX_TARGET, TYPE_TARGET);
    }

    //---- interface method
    @Override
    public ArrayList<SchedulableQuery> getItems() {
        // Returns new step objects on each call, but all of them write into the same two
        // FolderStruct instances and shared counters, so steps from two lists would overwrite each
        // other's arrays.
        final var list = new ArrayList<SchedulableQuery>();

        //---- source
        list.add(new KeySchedulable          (                sourceData));
        list.add(new TopLevelKeysSchedulable (                sourceData));
        list.add(new DirsSchedulable         (                sourceData));
        list.add(new SubdirKeysSchedulable   (                sourceData));
        list.add(new SubDirsSchedulable      (                sourceData));
        list.add(new HLSDSchedulable         (                sourceData));

        //---- target
        list.add(new KeySchedulable          (                targetData));
        list.add(new TopLevelKeysSchedulable (                targetData));
        list.add(new DirsSchedulable         (                targetData));
        list.add(new SubdirKeysSchedulable   (                targetData));
        list.add(new SubDirsSchedulable      (                targetData));
        list.add(new HLSDSchedulable         (                targetData));


        // Placed after both structs' steps because it reads both; the mapping step follows it
        // since its complete adds nodes to the trees that were just cleared and rebuilt, and the
        // names step comes last because its prepare iterates the unknown list the mapping step
        // fills.
        list.add(new BuildTreeSchedulable());
        list.add(new HLSD2GDAMappingsSchedulable());
        list.add(new UnknownSignalNamesSchedulable());

        return list;
    }

    //---- data structure
    private class FolderStruct {
        public final int                          topLevelIndex;
        public final String                       type;
        /**
         * Key used by TopLevelKeysSchedulable to ask for the top-level directory keys; it is 0
         * until the first clear and INVALID_KEY until a key reply arrives.
         */
        public       int                          dirKey;
        public       int[]                        directoryKeys;
        /**
         * One row per kept folder, in the insertion order of folders; row i holds the
         * sub-directory keys of the i-th folder.
         */
        public       int[][]                      subDirKeys;
        /**
         * Parallel to subDirKeys: hlsdLists[i][j] holds the signal keys of the j-th sub-directory
         * of the i-th kept folder.
         */
        public       int[][][]                    hlsdLists;
        /**
         * Keyed by the reply value; the LinkedHashMap keeps insertion order, which buildTree
         * relies on to line folders up with the rows of subDirKeys and hlsdLists.
         */
        public final LinkedHashMap<Integer,Folder> folders;
        /**
         * Flat across all directories; buildTree looks entries up by the keys stored in
         * subDirKeys.
         */
        public final LinkedHashMap<Integer,Folder> subFolders;

        FolderStruct(int topLevelIndex, String type) {
            this.topLevelIndex = topLevelIndex;
            this.type          = type;
            this.folders       = new LinkedHashMap<>();
            this.subFolders    = new LinkedHashMap<>();
        }

        /**
         * Resets dirKey to INVALID_KEY so a download whose key reply never arrives fails in the
         * next step instead of using an old key.
         */
        private void clear() {
            this.dirKey = INVALID_KEY;
            this.folders.clear();
            this.subFolders.clear();
            this.directoryKeys = null;
            this.subDirKeys    = null;
            this.hlsdLists     = null;
        }

    }

    /**
     * First step of a struct: a single query carrying topLevelIndex, whose reply yields the key
     * for the directory list.
     */
    private class KeySchedulable extends SchedulableQuery {
        private static final String TYPE = "key";

        private FolderStruct data;

        KeySchedulable(FolderStruct data) {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, data.type + " " + TYPE, true);
            this.data = data;
        }

        /**
         * Clearing here, before the query is queued, is what removes the previous download's
         * folders and arrays for this struct.
         */
        @Override public void prepare() {
            this.data.clear();
            addQueryTele(TeleHandler.makeTele(-1610219518, data.topLevelIndex, (byte) 3));
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == -1610219518;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            // The whole reply is converted to one int; a reply that never arrives leaves dirKey at
            // INVALID_KEY.
            this.data.dirKey = NetByteCon.toInt(data);
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {}

    }

    /**
     * Asks for the list of top-level directory keys stored under dirKey.
     */
    private class TopLevelKeysSchedulable extends SchedulableQuery {
        private static final String TYPE = "top level keys";

        private FolderStruct data;

        TopLevelKeysSchedulable(FolderStruct data) {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, data.type + " " + TYPE, false);
            this.data = data;
        }

        @Override public void prepare() throws IOException {
            // INVALID_KEY means no key reply came in, which the message treats as an old signal
            // list configuration.
            if(this.data.dirKey == INVALID_KEY){
                throw new IOException(MESSAGE_ERROR_NO_DIR_KEY);
            }
            addQueryTele(TeleHandler.makeTele(-1610350592, this.data.dirKey, (byte) 3));
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == -1610350592;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            // extractKeys stops at the first all-0xFF word, so directoryKeys holds only the keys
            // before that marker.
            this.data.directoryKeys = SignalListAreaQueryHandler.this.extractKeys(data);
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {}

    }

    /**
     * Queries one directory record per top-level key and keeps those without tags.
     */
    private class DirsSchedulable extends SchedulableQuery {
        private static final String TYPE = "directories";

        private FolderStruct data;

        DirsSchedulable(FolderStruct data) {
            super(SignalListAreaQueryHandler.this.superModel
                  , SignalListAreaQueryHandler.this.queryHandlerAccess
                  , SignalListAreaQueryHandler.this.messenger
                  , data.type + " " + TYPE
                  , true);
            this.data = data;
        }

        @Override public void prepare() {
            final var directoryKeys = data.directoryKeys;
            for(final var key : directoryKeys) {
                addQueryTele(TeleHandler.makeTele(-1610219520, key, (byte) 3));
            }
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == -1610219520;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            final var folder = SignalListAreaQueryHandler.this.extractFolder(data);
            // Folders with a non-zero tags word never enter folders, so every later index counts
            // kept folders only.
            if(folder.tags != 0){
                //tagged folders are skipped
                return;
            }
            // A second reply with the same value replaces the earlier folder while keeping its
            // original position in the map.
            this.data.folders.put(value, folder);
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        /**
         * Both arrays are sized by the kept folders rather than by directoryKeys.length; for 5
         * keys with 2 tagged folders, each gets 3 rows.
         */
        @Override public void complete() {
            data.subDirKeys = new int[data.folders.size()][];
            data.hlsdLists  = new int[data.folders.size()][][];
        }

    }

    /**
     * Asks, for each kept folder, for the list of its sub-directory keys and stores the lists row
     * by row.
     */
    private class SubdirKeysSchedulable extends SchedulableQuery {
        private static final String TYPE = "subdir keys";

        private FolderStruct data;

        SubdirKeysSchedulable(FolderStruct data) {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, data.type + " " + TYPE, true);
            this.data = data;
        }

        @Override public void prepare() {
            // Reset because the same counter was left at the end of the other struct's rows or by
            // HLSDSchedulable.
            SignalListAreaQueryHandler.this.dirCounter = 0;
            for (final var folder : data.folders.entrySet()) {
                // Queued in folder insertion order, and handleReply places replies at dirCounter,
                // so row i only matches folder i when replies arrive in this order.
                addQueryTele(TeleHandler.makeTele(-1610350592, folder.getValue().subDirsKey, (byte) 3));
            }
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == -1610350592;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            final var keys = SignalListAreaQueryHandler.this.extractKeys(data);
            // The matching hlsdLists row is allocated here with one slot per sub-directory, ready
            // for HLSDSchedulable to fill.
            this.data.subDirKeys[SignalListAreaQueryHandler.this.dirCounter]  = keys;
            this.data.hlsdLists[SignalListAreaQueryHandler.this.dirCounter] = new int[keys.length][];
            SignalListAreaQueryHandler.this.dirCounter++;
        }
        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {}

    }

    /**
     * Asks for the record of every sub-directory key from all rows of subDirKeys, flattened into
     * one series of queries.
     */
    private class SubDirsSchedulable extends SchedulableQuery {
        private static final String TYPE = "sub-directories";

        private FolderStruct data;

        SubDirsSchedulable(FolderStruct data) {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, data.type + " " + TYPE, true);
            this.data = data;
        }

        @Override public void prepare() {
            final var subDirs = data.subDirKeys;
            // Rows are walked in folder order and keys in row order, so subFolders gets its
            // entries in the order of subDirKeys.
            for(final var subdir : subDirs){
                for(final var key : subdir){
                    final var tele = TeleHandler.makeTele(-1610219520, key, (byte) 3);
                    addQueryTele(tele);
                }
            }
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == -1610219520;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            final var folder = SignalListAreaQueryHandler.this.extractFolder(data);
            // A sub-directory key that appears under two directories is stored only once, so it
            // also yields only one signal-list query in the next step.
            this.data.subFolders.put(value, folder);
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {}

    }

    /**
     * Asks for the signal list of each sub-directory and places every reply into hlsdLists using
     * the two shared cursors.
     */
    private class HLSDSchedulable extends SchedulableQuery {
        private static final String TYPE = "signal HLSDs";

        private FolderStruct data;

        HLSDSchedulable(FolderStruct data) {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, data.type + " " + TYPE, false);
            this.data = data;
        }

        @Override public void prepare() {
            // Both cursors restart at the first slot of the first row for this struct.
            SignalListAreaQueryHandler.this.dirCounter = 0;
            SignalListAreaQueryHandler.this.subDirCounter = 0;
            // One query per subFolders entry, using that record's signalListKey.
            for (final var folder : data.subFolders.entrySet()) {
                final var listKey = folder.getValue().signalListKey;
                final var tele = TeleHandler.makeTele(-1610285056, listKey, (byte) 3);
                addQueryTele(tele);
            }
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == -1610285056;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            // A reply can arrive after the last subdirectory of the current directory has been
            // filled. When that happens, the cursor first moves on to the next directory. This
            // relies on replies arriving in the same order as the queries were queued from
            // subFolders. If a directory has no subdirectories, its length is 0, which equals the
            // reset counter, so the cursor steps past it. It steps past every such directory in a
            // row before the reply is stored.
            while(this.data.subDirKeys[SignalListAreaQueryHandler.this.dirCounter].length == SignalListAreaQueryHandler.this.subDirCounter){
                SignalListAreaQueryHandler.this.dirCounter++;
                SignalListAreaQueryHandler.this.subDirCounter = 0;
            }
            final var hlsdList = SignalListAreaQueryHandler.this.extractKeys(data);
            // For rows of lengths 2, 0 and 1 the replies go to [0][0] and [0][1]; the third reply
            // finds row 0 full, skips the empty row 1 and lands in [2][0].
            this.data.hlsdLists[SignalListAreaQueryHandler.this.dirCounter][SignalListAreaQueryHandler.this.subDirCounter] = hlsdList;
            SignalListAreaQueryHandler.this.subDirCounter++;
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {}

    }


    /**
     * Sends no queries and accepts no replies; its whole work is done in complete, after the
     * structs have been filled.
     */
    private class BuildTreeSchedulable extends SchedulableQuery {
        private static final String TYPE = "";

        BuildTreeSchedulable() {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, TYPE, false);
        }

        @Override public void prepare() {}

        @Override public boolean hasProgressbar() {
            return false;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return false;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {}

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        /**
         * Each tree is cleared before it is rebuilt, so repeated downloads do not stack nodes; the
         * source tree is done before the target tree.
         */
        @Override public void complete() {
            SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerSource().clearTree();
            // The progress bar is sized by directoryKeys.length, and buildTree advances it once
            // per kept folder.
            messenger.initProgressBar(SignalListAreaQueryHandler.TEXT_PROGRESS_BAR_BUILD_TREE_SOURCE, SignalListAreaQueryHandler.this.sourceData.directoryKeys.length);
            SignalListAreaQueryHandler.this.buildTree(SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerSource(), SignalListAreaQueryHandler.this.sourceData.folders, SignalListAreaQueryHandler.this.sourceData.subFolders, SignalListAreaQueryHandler.this.sourceData.directoryKeys, SignalListAreaQueryHandler.this.sourceData.subDirKeys, SignalListAreaQueryHandler.this.sourceData.hlsdLists);

            SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerTarget().clearTree();
            messenger.initProgressBar(SignalListAreaQueryHandler.TEXT_PROGRESS_BAR_BUILD_TREE_TARGET, SignalListAreaQueryHandler.this.targetData.directoryKeys.length);
            SignalListAreaQueryHandler.this.buildTree(SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerTarget(), SignalListAreaQueryHandler.this.targetData.folders, SignalListAreaQueryHandler.this.targetData.subFolders, SignalListAreaQueryHandler.this.targetData.directoryKeys, SignalListAreaQueryHandler.this.targetData.subDirKeys, SignalListAreaQueryHandler.this.targetData.hlsdLists);
        }

    }

    /**
     * Fetches all HLSDs in one reply and sorts out those whose GDA does not resolve to an existing
     * hardware ID, then adds them to the trees.
     */
    private class HLSD2GDAMappingsSchedulable extends SchedulableQuery {

        private static final String TEXT_PROGRESS_BAR_HLSD_GDA_PRE            = "Processing ";
        private static final String TEXT_PROGRESS_BAR_HLSD_GDA_POST           = "...";

        private static final String TYPE = "HLSD->GDA mappings";

        HLSD2GDAMappingsSchedulable() {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, TYPE, false);
        }

        @Override public void prepare() {
            addQueryTele(SignalListAreaQueryHandler.this.teleGenerator.makeTeleQueryAllHLSDs());
        }

        @Override public boolean hasProgressbar() {
            return false;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == 1610678273;
        }

        /**
         * The reply value is passed as the number of HLSD entries packed in data.
         */
        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            buildHLSDGDAMappings(value, data);
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {
            // Whether unknown HLSDs are shown is read from the ini file each time the step
            // completes.
            boolean sleShowForeignSignals = IniFileHandler.readSettingAsBoolean("Preferences", "show_foreign_signals");
            // Virtual GPI nodes are added to the source tree only, while the unknown HLSDs go to
            // both trees.
            SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerSource().addVirtualGPINodes(SignalListAreaQueryHandler.this.remoteHLSDMappingsUnknown);
            SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerSource().addUnknownHLSDs(SignalListAreaQueryHandler.this.remoteHLSDMappingsUnknown, sleShowForeignSignals);
            SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerTarget().addUnknownHLSDs(SignalListAreaQueryHandler.this.remoteHLSDMappingsUnknown, sleShowForeignSignals);
        }


        /**
         * Each entry occupies block_length bytes: the first four hold the HLSD, the next four the
         * GDA, and any bytes after those eight are skipped.
         */
        private void buildHLSDGDAMappings(int hlsdCount, byte[] data) {
            // The lists are replaced before the early returns, so later steps always see fresh
            // lists, empty when the reply has no usable entries.
            SignalListAreaQueryHandler.this.remoteHLSDMappingsUnknown = new ArrayList<>();
            SignalListAreaQueryHandler.this.remoteHLSDMappingsPluginServer = new ArrayList<>();

            // A count of zero or less also protects the division below.
            if(hlsdCount <= 0){
                return;
            }

            // For 3 entries in 30 bytes the block is 10, so entries are read at offsets 0, 10 and
            // 20; for 20 bytes and 3 entries the block would be 6, too short for one entry, and
            // nothing is recorded.
            final var block_length = data.length / hlsdCount;
            if(block_length < 8){
                return;
            }
            int counter = 0;
            final byte[] hlsd_byte = new byte[4];
            final byte[] gda_byte = new byte[4];

            messenger.initProgressBar(TEXT_PROGRESS_BAR_HLSD_GDA_PRE + "HLSD->GDA mappings" + TEXT_PROGRESS_BAR_HLSD_GDA_POST, hlsdCount);
            // Stops when fewer than eight bytes remain; with 30 bytes and block 10, counter takes
            // 0, 10 and 20, then 38 exceeds 30.
            while(counter + 8 <= data.length){
                messenger.increaseProgressBarValue();
                hlsd_byte[0] = data[counter];
                hlsd_byte[1] = data[counter + 1];
                hlsd_byte[2] = data[counter + 2];
                hlsd_byte[3] = data[counter + 3];

                gda_byte[0] = data[counter + 4];
                gda_byte[1] = data[counter + 5];
                gda_byte[2] = data[counter + 6];
                gda_byte[3] = data[counter + 7];

                final var hlsdValue = NetByteCon.toInt(hlsd_byte);
                // A zero HLSD is skipped, and so is one that HLSDHandler cannot format.
                if(hlsdValue != 0){
                    final var hlsd = HLSDHandler.convertInt2FormattedHLSDStr(hlsdValue);
                    if(hlsd != null){
                        final int plugin_server_APS_hlsd_class_byte = 0xB1;
                        final int plugin_server_APR_hlsd_class_byte = 0x41;
                        final var isHLSDFromSourcePluginServerClass = plugin_server_APS_hlsd_class_byte == HLSDHandler.getClassByte(hlsdValue);
                        final var isHLSDFromTargetPluginServerClass = plugin_server_APR_hlsd_class_byte == HLSDHandler.getClassByte(hlsdValue);
                        // The two plugin server class bytes are kept apart from the unknown list;
                        // they are recorded only when the system handler reports an MC system.
                        if(isHLSDFromSourcePluginServerClass || isHLSDFromTargetPluginServerClass){
                            if(superModel.getSystemHandler().isMC()){
                                SignalListAreaQueryHandler.this.remoteHLSDMappingsPluginServer.add(hlsdValue);
                            }

                        } else {
                            // DSP and MxDSP classes are left out of both lists.
                            if(HLSDHandler.isClassDSP(HLSDHandler.getClassByte(hlsdValue)) || HLSDHandler.isClassMxDSP(HLSDHandler.getClassByte(hlsdValue))){
                                //DSP or MxDSP, do not check for GDA mapping
                            }  else {
                                boolean found = false;
                                final var gdaValue = NetByteCon.toInt(gda_byte);
                                // A GDA that converts to no ID, or to an ID the model does not
                                // hold, makes the HLSD unknown.
                                final var hwID  = superModel.getIDHandler().convert2ID(gdaValue);
                                //check for existence
                                if(hwID != null && superModel.isExisting(hwID)){
                                    found = true;
                                }
                                if(!found) {
                                    SignalListAreaQueryHandler.this.remoteHLSDMappingsUnknown.add(hlsdValue);
                                }
                            }
                        }
                    }
                }
                // Steps by the computed block length, not by eight, so padding between entries is
                // skipped.
                counter = counter + block_length;
            }
            // Reached only when the loop ran; the early returns leave the progress bar untouched.
            messenger.clearProgressBar();
        }

    }

    /**
     * Asks for a default name for each unknown HLSD and, when done, tells the signal list editor
     * the download is complete.
     */
    private class UnknownSignalNamesSchedulable extends SchedulableQuery {
        private static final String TYPE = "unknown signal default names";

        UnknownSignalNamesSchedulable() {
            super(SignalListAreaQueryHandler.this.superModel, SignalListAreaQueryHandler.this.queryHandlerAccess, SignalListAreaQueryHandler.this.messenger, TYPE, false);
        }

        /**
         * No queries are queued when the unknown list is empty.
         */
        @Override public void prepare() {
            for(final var hlsd : remoteHLSDMappingsUnknown) {
                addQueryTele(TeleHandler.makeTele(1610678274, hlsd, (byte) 3));
            }
        }

        @Override public boolean hasProgressbar() {
            return true;
        }

        @Override public boolean isOfInterest(int value, int teleID, byte teleMetaGroup, short senderID) {
            return teleID == 1610678274;
        }

        @Override public void handleReply(int teleID, int value, byte[] data) throws IOException {
            // The reply value is taken as the HLSD; its class byte decides which tree receives the
            // name, the target tree for every class that is not a source class.
            if(HLSDHandler.isClassSource(HLSDHandler.getClassByte(value))){
                SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerSource().changeUnknownSignalDefaultName(value, data);
            } else {
                SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().getTreeHandlerTarget().changeUnknownSignalDefaultName(value, data);
            }
        }

        @Override protected void handleChange(int teleID, int value, byte[] data) {}

        @Override public void complete() {
            // Signals the end of the whole chain.
            SignalListAreaQueryHandler.this.internalFrameHandler.getFrameSignalListEditor().newBuildComplete(ControllingContext.ACTION.DOWNLOAD_COMPLETE);
        }

    }


    //---- auxiliary methods
    private void buildTree(TreeAccess tree, HashMap<Integer, Folder> folders, HashMap<Integer, Folder> subFolders, int[] directoryKeys, int[][] subDirKeys, int[][][] hlsdLists) {
        // Index i walks the kept folders in insertion order, which is the same order used to
        // fill subDirKeys and hlsdLists, so directories dropped for carrying tags are skipped.
        final var folderList = new ArrayList<>(folders.values());
        // Loops over folders.size(), which equals the row count of subDirKeys set in
        // DirsSchedulable.complete.
        for(int i = 0; i < folders.size(); i++){
            messenger.increaseProgressBarValue();
            final var dirName = folderList.get(i).name;
            tree.addNewDirectoryNode(dirName, CustomSignalTreeNode.DIR_TYPE.UNDEFINED);
            // Sub-directory and signal nodes are added after their directory node, so each is
            // attached through the tree's last directory and last sub-directory.
            final var subDir = subDirKeys[i];
            for(int j = 0; j < subDir.length; j++){
                // Looks the record up by key in the flat subFolders map, which holds the records
                // of both levels of keys requested for this struct.
                final var subDirName = subFolders.get(subDir[j]).name;
                tree.addNewSubDirectoryNode(subDirName, CustomSignalTreeNode.DIR_TYPE.UNDEFINED);
                final var hlsdList = hlsdLists[i][j];
                for(final var hlsd : hlsdList){
                    // A -1 entry ends the signal list; entries after it are not added.
                    if(hlsd == -1){
                        break;
                    }
                    // A plugin server HLSD adds no node; instead it marks the current directory
                    // and sub-directory as PLUGIN_SERVER.
                    if(HLSDHandler.isPluginServer(hlsd)){
                        tree.setLastDirectoryNodeSignalAttributes(CustomSignalTreeNode.DIR_TYPE.PLUGIN_SERVER);
                        tree.setLastSubDirectoryNodeSignalAttributes(CustomSignalTreeNode.DIR_TYPE.PLUGIN_SERVER);
                    } else {
                        // Signal nodes start with an empty name and UNDEFINED type.
                        tree.addNewSignalNode(hlsd, "", CustomSignalTreeNode.DIR_TYPE.UNDEFINED);
                    }
                }
            }
        }
    }

    /**
     * Reads a record laid out as a 64-byte name, then four 4-byte ints: sub-directory key,
     * signal-list key, flags and tags.
     */
    private Folder extractFolder(byte[] data) {
        // Arrays.copyOfRange pads with zeros past the end of data and throws when a start offset
        // exceeds its length, so a record needs at least 76 bytes; a record of 76 to 79 bytes gets
        // zero padding in tags.
        final byte[] name = Arrays.copyOfRange(data, 0, 64);
        final String nameStr = NetByteCon.toString(name);

        final byte[] subDirsKey = Arrays.copyOfRange(data, 64, 68);
        final int subDirsKeyInt = NetByteCon.toInt(subDirsKey);

        final byte[] signalListKey = Arrays.copyOfRange(data, 68, 72);
        final int signalListKeyInt = NetByteCon.toInt(signalListKey);

        final byte[] flags = Arrays.copyOfRange(data, 72, 76);
        final int flagsInt = NetByteCon.toInt(flags);

        final byte[] tags = Arrays.copyOfRange(data, 76, 80);
        final int tagsInt = NetByteCon.toInt(tags);

        // The constructor takes the fields in a different order than the bytes are laid out: name,
        // flags, tags, then the two keys.
        return new Folder(nameStr, flagsInt, tagsInt, subDirsKeyInt, signalListKeyInt);
    }

    /**
     * Holds one directory or sub-directory record as read by extractFolder; subDirsKey feeds
     * SubdirKeysSchedulable and signalListKey feeds HLSDSchedulable.
     */
    private class Folder {
        final String name;
        final int flags;
        final int tags;
        final int subDirsKey;
        final int signalListKey;

        Folder(String name, int flags, int tags, int subDirsKey, int signalListKey) {
            this.name = name;
            this.flags = flags;
            this.tags = tags;
            this.subDirsKey = subDirsKey;
            this.signalListKey = signalListKey;
        }
    }

    /**
     * Splits data into 4-byte ints until the data runs out or an all-0xFF word appears.
     */
    private int[] extractKeys(byte[] data) {
        final var keys = new ArrayList<Integer>();
        final byte[] key = new byte[4];
        int counter = 0;
        // Trailing bytes that do not fill a whole word are ignored; 10 bytes without a marker give
        // two keys.
        while(counter + 4 <= data.length) {
            key[0] = data[counter];
            key[1] = data[counter + 1];
            key[2] = data[counter + 2];
            key[3] = data[counter + 3];
            if(key[0] == (byte) 0xFF && key[1] == (byte) 0xFF && key[2] == (byte) 0xFF && key[3] == (byte) 0xFF) {   //0xFFFFFFFF marks the end of the array
                break;
            }
            keys.add(NetByteCon.toInt(key));
            counter = counter + 4;
        }
        // An ArrayList stream is ordered and toArray keeps encounter order, so the keys come back
        // in the order they appeared in data.
        return keys.parallelStream().mapToInt(Integer::intValue).toArray();
    }

}
