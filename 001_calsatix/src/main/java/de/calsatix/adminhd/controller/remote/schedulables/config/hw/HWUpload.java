/*
 * Compares the local hardware configuration held in the SuperModel with a remote hardware snapshot
 * held in a QueryHwDB, and turns every difference into remove or create telegrams plus an HTML
 * summary for the user. getItems hands the scheduler one inner schedulable. Its execute clears all
 * shared state and then walks the hierarchy from the top down: core, core matrix subdevices,
 * modules, ports, port redundancies, and then DALLIS, local IO, compact IO, Powercore and RAVENNA
 * virtual devices. Each step records the IDs it will create in uploadDb's new list and the IDs
 * that matched the remote side in its existing list. Later steps look their parents up in those
 * lists to decide whether a child can be compared with its remote copy or must be created because
 * its parent is being created in this run. Callers read the results through getTeles,
 * getSummaryTextChanged, hasChanges and getDb once the schedulable reports done.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.UploadBase;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.CompactIOSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.PowercoreSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RawSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.util.ArrayList;

/**
 * All result state lives in the outer instance, so the output of one execute run stays readable
 * after the scheduler finishes. The next run clears that output and builds it again.
 */
public class HWUpload implements QueryBase, UploadBase
{
    /**
     * HTML summary lines for the user. Each step adds its header and its lines only when it found
     * a change, so a section with no changes leaves no header behind.
     */
    private final ArrayList<String> text;
    /**
     * Telegrams in the order they are decided. For every recreated resource the remove telegram is
     * added before the create telegram, and the core's fs_base parameter follows the core's
     * creation.
     */
    private final ArrayList<byte[]> teles;
    /**
     * Tracks which IDs this run will create (new) and which matched the remote side (existing).
     * Later steps look their parents up here, which is why execute clears it at the start of every
     * run.
     */
    private final HWUploadDb uploadDb;
    /**
     * DALLIS device IDs queued for creation. Their telegrams are built by
     * processDallisDeviceCreation only after every DALLIS removal has been turned into a telegram.
     */
    private final ArrayList<ID> dallisIDs2Create;
    /**
     * DALLIS device IDs queued for removal. processDallisDeviceDeletion turns them into remove
     * telegrams before any DALLIS creation telegram is built.
     */
    private final ArrayList<ID> dallisIDs2Delete;
    /**
     * Remote hardware snapshot to compare against. Entries are read by the index that
     * QueryHwDB.getRemoteHWIndex returns, where -1 means not found. createCoreSubdevices also
     * removes entries from its core subdevice list.
     */
    private final QueryHwDB db;
    private final SuperModel _superModel;
    private final TeleGenerator _teleGenerator;
    private final Messenger _messenger;
    /**
     * Thrown by createCores when the local and remote sampling frequencies differ. execute shows
     * it in the status and log areas and aborts the whole upload.
     */
    private static final String TEXT_WRONG_SAMPLING_FREQUENCY = "The local sampling frequency is different to remote system's - it can only be changed by coldstart config.tcl file!";

    /**
     * Only stores the collaborators and creates empty result lists. Nothing is compared until the
     * schedulable returned by getItems is executed.
     */
    public HWUpload(SuperModel superModel, TeleGenerator teleGenerator, Messenger messenger, QueryHwDB data)
    {
        _superModel = superModel;
        _teleGenerator = teleGenerator;
        _messenger = messenger;
        db = data;
        text = new ArrayList<>();
        teles = new ArrayList<>();
        uploadDb = new HWUploadDb();
        dallisIDs2Create = new ArrayList<>();
        dallisIDs2Delete = new ArrayList<>();
    }

    @Override
    public ArrayList<? extends Schedulable> getItems()
    {
        ArrayList<Schedulable> list = new ArrayList<>(1);
        list.add(new HWUploadSchedulable());
        return list;
    }

    @Override
    public boolean hasChanges()
    {
        // True as soon as any telegram was produced. When every step matched the remote snapshot,
        // or the core check aborted, teles stays empty.
        return !teles.isEmpty();
    }

    @Override
    public ArrayList<String> getSummaryTextChanged()
    {
        // Returns the live list itself. The next execute clears it and fills it again.
        return text;
    }

    @Override
    public ArrayList<byte[]> getTeles()
    {
        // Returns the live list in send order. It is cleared at the start of each execute.
        return teles;
    }

    public HWUploadDb getDb()
    {
        // After a run this holds the new and existing ID lists that the steps built while
        // comparing.
        return uploadDb;
    }

    /**
     * Runs the whole comparison on the scheduler. As a non-static inner class it writes directly
     * into the outer object's lists.
     */
    private class HWUploadSchedulable implements Schedulable
    {
        @Override
        public void execute(Notification endNotification)
        {
            // Level 3 of the config data yields the port IDs and level 4 the superdevice IDs. The
            // same levels are queried again inside the individual steps.
            int portLevel = 3;
            ID[] localPortIDs = _superModel.getConfigData().getLevelIDs(portLevel);
            int superdeviceLevel = 4;
            ID[] localSDevIDs = _superModel.getConfigData().getLevelIDs(superdeviceLevel);
            // Every result list is cleared first. New or existing IDs left over from an earlier
            // run would corrupt the parent lookups that the later steps rely on.
            text.clear();
            teles.clear();
            uploadDb.getNewIds().clear();
            uploadDb.getExistingIds().clear();
            dallisIDs2Create.clear();
            dallisIDs2Delete.clear();

            // The progress bar is sized from a fixed part, the local port and superdevice counts
            // and the number of remote DALLIS devices. Each step below advances it while it loops.
            int count = 18 + 1 + localPortIDs.length + localSDevIDs.length + db.DallisDevices().size();
            _messenger.initProgressBar(TEXT_PROGRESS_HW_NEW, count);
            // Only the core step can throw. A sampling-frequency mismatch stops the run before
            // modules or devices are looked at, and abort is signalled instead of done. teles
            // stays empty because the throw comes before any telegram is added.
            try
            {
                createCores();
            }
            catch (Exception e)
            {
                _messenger.showStatusMessageError(e.getMessage());
                _messenger.showLogMessageError(e.getMessage());
                endNotification.abort();
                return;
            }

            // The order of these calls is required. Each step checks uploadDb for its parent, so
            // the core and its subdevices come first, then modules, then ports, then redundancies,
            // which need the port results, and finally the devices.
            createCoreSubdevices();
            createModules();
            createPorts();
            createPortRedundancies();
            // DALLIS telegrams are emitted only when the comparison reported a change. Deletions
            // are processed first, so every DALLIS remove comes before every DALLIS create in
            // teles.
            if (createDallisDevices())
            {
                processDallisDeviceDeletion();
                processDallisDeviceCreation();
            }
            createLocalIODevices();
            createCompactIODevices();
            createPowercoreDevices();
            createRavennaVirtualDevices();

            // done is signalled even when nothing differed. Callers use hasChanges to tell the two
            // cases apart.
            endNotification.done();
        }

        /**
         * Handles only the first core. If both sides have it, a different sampling frequency
         * throws, a compact-core key on only one side recreates the core, and otherwise the core
         * is marked existing. A core present only locally is created with the local fs base, and
         * one present only remotely is deleted.
         */
        private boolean createCores() throws Exception
        {
            boolean change = false;
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Core changes:</h1>");
            // One progress tick for the whole core step.
            _messenger.increaseProgressBarValue();

            ID actualCoreID = CommonSystemHandler.FIRST_CORE_ID;
            int remoteCoreIndex = QueryHwDB.getRemoteHWIndex(db.Cores(), actualCoreID);
            if (_superModel.isExisting(actualCoreID))
            {
                // The fs base is read up front because both the create and the recreate path send
                // it as a parameter right after the core telegram.
                int localFSBase = _superModel.getCoreHandler().readFSBase();
                if (remoteCoreIndex == -1)
                {
                    change = true;
                    createCore(actualCoreID, localFSBase, txt);
                }
                else
                {
                    String remoteCoreKey = db.Cores().get(remoteCoreIndex).key();
                    // Only the compact-core classification of the two keys is compared, not the
                    // keys themselves. Two different keys in the same class count as equal here.
                    boolean isRemoteCompactCoreMK2Key = CommonCoreHandler.isKeyCompactCore(remoteCoreKey);
                    boolean isLocalCompactCoreMK2Key = CommonCoreHandler.isKeyCompactCore(_superModel.getCoreHandler().readKey());
                    int localCoreFS =  _superModel.getCoreHandler().readActualSamplingFrequency();
                    int remoteCoreFS = db.Cores().get(remoteCoreIndex).fs();
                    // The frequency check runs before the type check, so a mismatch aborts the run
                    // even when the core would otherwise just be recreated.
                    if (localCoreFS != remoteCoreFS)
                    {
                        throw new Exception(TEXT_WRONG_SAMPLING_FREQUENCY);
                    }
                    else
                    {
                        if (isRemoteCompactCoreMK2Key != isLocalCompactCoreMK2Key)
                        {
                            change = true;
                            recreateCore(actualCoreID, _superModel.getCoreHandler().readTypeName(), localFSBase, txt);
                        }
                        else
                        {
                            // Marking the core existing lets createCoreSubdevices and
                            // createModules compare their children instead of creating them.
                            uploadDb.getExistingIds().add(actualCoreID);
                        }
                    }
                }
            }
            else
            {
                if (remoteCoreIndex != -1)
                {
                    change = true;
                    String remoteCoreKey = db.Cores().get(remoteCoreIndex).key();
                    deleteHWResource(txt, actualCoreID, remoteCoreKey);
                }
            }

            // The section header reaches the summary only if something changed. Every step ends
            // with this same pattern.
            if (change)
            {
                text.addAll(txt);
            }
            return change;
        }

        /**
         * Tries module numbers 1 to 26 below the first core and skips 19 and 20 entirely, so those
         * two are never created, compared or deleted here. One change flag is threaded through
         * createModule and comes back true once any module needed a telegram.
         */
        private boolean createModules()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Module changes:</h1>");
            boolean change = false;

            ID coreID = CommonSystemHandler.FIRST_CORE_ID;
            for (int i = 0; i < 26; i++)
            {
                // The tick comes before the number check, so the skipped numbers also advance the
                // bar: 26 ticks in all.
                _messenger.increaseProgressBarValue();
                int moduleNr = i + 1;
                ID actualModuleID = IDHandler.createNewChildID(coreID, moduleNr);
                if ((IDHandler.getIDModuleNr(actualModuleID) != 19) && (IDHandler.getIDModuleNr(actualModuleID) != 20))
                {
                    change = createModule(db.Modules(), actualModuleID, change, txt);
                }
            }
            if (change)
            {
                text.addAll(txt);
            }

            return change;
        }

        /**
         * Compares each local port's audio superdevice with the remote one. AES3 and DSP256 ports
         * are not compared; their superdevice is only recorded as new or existing according to its
         * module. For the secondary of a redundant DALLIS or RAW group, a remote superdevice is
         * only deleted. Other ports are created, recreated on a key mismatch, or marked existing,
         * and ports without an audio superdevice lose any remote one. MADI ports also get their
         * DSP subdevices checked.
         */
        private boolean createPorts()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Port changes:</h1>");
            int level = 3;
            ID[] localPortIDs = _superModel.getConfigData().getLevelIDs(level);
            boolean change = false;
            // With no local ports there is nothing to compare. The method returns without a
            // progress tick, and no remote port is deleted by this step.
            if (localPortIDs.length == 0)
            {
                return false;
            }
            // Both lists are filled from the same remote items in the same order, so index i in
            // each belongs to the same remote redundant pair. Only the secondary list is consulted
            // in this method.
            ArrayList<ID> primaryPorts = new ArrayList<>();
            ArrayList<ID> secondaryPorts = new ArrayList<>();
            for (RedundantPortItem item : db.RedundantPorts())
            {
                primaryPorts.add(item.getPrimaryPortID());
                secondaryPorts.add(item.getSecondaryPortID());
            }

            for (ID localPortID : localPortIDs)
            {
                _messenger.increaseProgressBarValue();
                ID localModuleID = IDHandler.toModuleID(localPortID);
                // -1 means the module is not being created in this run, so the remote children
                // below it may be compared rather than created outright.
                int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), localModuleID);
                ID localSuperdeviceID = CommonSuperdeviceHandler.createAudioID(localPortID);
                if ((!(_superModel.getPortHandler().isAES3(localPortID))) && (!(_superModel.getPortHandler().isDSP256(localPortID))))
                {
                    boolean portCreated = false;
                    if (_superModel.getPortHandler().hasSuperdeviceAudio(localPortID))
                    {
                        // This case is a redundant port of a DALLIS or RAW group that is not the
                        // redundancy primary, that is, the secondary of a pair.
                        // createPortRedundancies creates such ports through their primary, so here
                        // only a remote superdevice is deleted.
                        if (((_superModel.getDallisSuperdeviceHandler().isGroup(localSuperdeviceID)) || (_superModel.getRawSuperdeviceHandler().isGroup(localSuperdeviceID)))
                            && (_superModel.getPortHandler().isRedundant(localPortID))
                            && (!(_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(localSuperdeviceID))))
                        {
                            // The superdevice is marked existing even when a delete is queued, so
                            // it is never treated as new by the later device steps.
                            uploadDb.getExistingIds().add(localSuperdeviceID);
                            int remoteSuperdeviceIndex =QueryHwDB.getRemoteHWIndex(db.SuperDevices(), localSuperdeviceID);
                            if (remoteSuperdeviceIndex != -1)
                            {
                                change = true;
                                String remoteSuperdeviceKey = db.SuperDevices().get(remoteSuperdeviceIndex).key();
                                deleteHWResource(txt, localSuperdeviceID, remoteSuperdeviceKey);
                            }
                            // continue also skips the MADI DSP subdevice check for this secondary
                            // port.
                            continue;
                        }
                        else
                        {
                            int remoteSuperdeviceIndex = QueryHwDB.getRemoteHWIndex(db.SuperDevices(), localSuperdeviceID);
                            // If the remote side lists this port as the secondary of some pair,
                            // that remote port is removed and the port is created again as an
                            // ordinary port. This happens whatever the remote superdevice key is.
                            int redundantSecondaryIndex = QueryHwDB.getRemoteHWIndexID(secondaryPorts, localPortID);
                            if (redundantSecondaryIndex != -1)
                            {
                                portCreated = true;
                                change = true;
                                deleteSecondaryRedundantPort(localPortID, txt);
                                createPort(localSuperdeviceID, localPortID, txt);
                            }
                            else
                            {
                                if (remoteSuperdeviceIndex != -1)
                                {
                                    if (moduleIndexInRemoteNewResources == -1)
                                    {
                                        //special DALLIS96KHZ key case starts
                                        String remoteSuperdeviceKey = db.SuperDevices().get(remoteSuperdeviceIndex).key();
                                        // checkChangeSpecialDALLIS96KHZKey may replace the remote
                                        // key before the comparison. recreatePort then names the
                                        // type of the replaced key in its summary line.
                                        remoteSuperdeviceKey = QueryHwDB.checkChangeSpecialDALLIS96KHZKey(_superModel, db, localPortID, remoteSuperdeviceKey);
                                        //special DALLIS96KHZ key case ends
                                        String localSuperdeviceKey = _superModel.getSuperdeviceHandler().readKey(localSuperdeviceID);
                                        // If the keys are equal, both the port and its superdevice
                                        // count as existing. Different keys recreate the port,
                                        // which records both of them as new, so the devices under
                                        // this superdevice are created later.
                                        if (!(localSuperdeviceKey.equals(remoteSuperdeviceKey)))
                                        {
                                            portCreated = true;
                                            change = true;
                                            recreatePort(localPortID, localSuperdeviceID, remoteSuperdeviceKey, txt);
                                        }
                                        else
                                        {
                                            uploadDb.getExistingIds().add(localPortID);
                                            uploadDb.getExistingIds().add(localSuperdeviceID);
                                        }
                                    }
                                    else
                                    {
                                        // The module is new in this run, so the port is created
                                        // even though the remote snapshot still lists its
                                        // superdevice.
                                        portCreated = true;
                                        change = true;
                                        createPort(localSuperdeviceID, localPortID, txt);
                                    }
                                }
                                else
                                {
                                    portCreated = true;
                                    change = true;
                                    createPort(localSuperdeviceID, localPortID, txt);
                                }
                            }
                        }
                    }
                    else
                    {
                        // A port with no local audio superdevice has its remote superdevice
                        // deleted, unless the module is new, in which case nothing is queued. The
                        // remove telegram targets the port ID; the remote key is used only for the
                        // summary text.
                        if (moduleIndexInRemoteNewResources == -1)
                        {
                            int remoteSuperdeviceIndex = QueryHwDB.getRemoteHWIndex(db.SuperDevices(), localSuperdeviceID);
                            if (remoteSuperdeviceIndex != -1)
                            {
                                change = true;
                                String remoteSuperdeviceKey = db.SuperDevices().get(remoteSuperdeviceIndex).key();
                                deleteHWResource(txt, localPortID, remoteSuperdeviceKey);
                                // When a RAVENNA master port loses a superdevice whose key is a
                                // RAVENNA virtual key for any of the four handlers, the
                                // superdevice on its first virtual port is deleted too, provided
                                // the remote side has it.
                                if (RavennaSuperdeviceHandler.isMasterPort(localPortID))
                                {
                                    if ((DallisSuperdeviceHandler.isRavennaVirtualKey(remoteSuperdeviceKey)) ||
                                        (PowercoreSuperdeviceHandler.isRavennaVirtualKey(remoteSuperdeviceKey)) ||
                                        (CompactIOSuperdeviceHandler.isRavennaVirtualKey(remoteSuperdeviceKey)) ||
                                        (RawSuperdeviceHandler.isRavennaVirtualKey(remoteSuperdeviceKey)))
                                    {
                                        //master port is deleted -> delete now also its virtual port
                                        int logNumberPort = IDHandler.getIDPortNr(localPortID);
                                        int logNumberVirtualPortID1 = RavennaSuperdeviceHandler.calculateVirtualPortNr(logNumberPort, 1);
                                        ID virtualPortID1 = IDHandler.createNewChildID(localModuleID, logNumberVirtualPortID1);
                                        ID virtualSuperdeviceID1 = CommonSuperdeviceHandler.createAudioID(virtualPortID1);
                                        int remoteVirtualSuperdeviceIndex = QueryHwDB.getRemoteHWIndex(db.SuperDevices(), virtualSuperdeviceID1);
                                        if (remoteVirtualSuperdeviceIndex != -1)
                                        {
                                            String remoteVirtualSuperdeviceKey = db.SuperDevices().get(remoteVirtualSuperdeviceIndex).key();
                                            deleteHWResource(txt, virtualPortID1, remoteVirtualSuperdeviceKey);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //check DSPDevice remove or add
                    int startPosition = 0;
                    int endPosition = 0;
                    boolean createSubdevices = false;
                    // Only MADI ports carry DSP subdevices, at superdevice numbers 2 and 3. For
                    // other ports the flag stays false and the loop is skipped.
                    if (_superModel.getPortHandler().isMADI(localPortID))
                    {
                        startPosition = 2;
                        endPosition = 3;
                        createSubdevices = true;
                    }
                    if (createSubdevices)
                    {
                        for (int superdeviceNr = startPosition; superdeviceNr <= endPosition; superdeviceNr++)
                        {
                            ID dspSuperdeviceID = IDHandler.createNewChildID(localPortID, superdeviceNr);
                            // A DSP superdevice that does not exist locally is skipped entirely,
                            // so no remote DSP device below it is deleted.
                            if (_superModel.isExisting(dspSuperdeviceID))
                            {
                                ID dspDeviceID = IDHandler.createNewChildID(dspSuperdeviceID, 1);
                                if (_superModel.isExisting(dspDeviceID))
                                {
                                    int remoteDSPDeviceIndex = QueryHwDB.getRemoteHWIndex(db.DspDevices(), dspDeviceID);
                                    if (remoteDSPDeviceIndex != -1)
                                    {
                                        // If this port was just created or recreated, its DSP
                                        // device is created as well, without comparing keys.
                                        if (!portCreated)
                                        {
                                            if (moduleIndexInRemoteNewResources == -1)
                                            {
                                                String remoteDSPDeviceKey = db.DspDevices().get(remoteDSPDeviceIndex).key();
                                                String localDSPDeviceKey = _superModel.getDspDeviceHandler().readKey(dspDeviceID);
                                                if (!(localDSPDeviceKey.equals(remoteDSPDeviceKey)))
                                                {
                                                    recreatePortDSPSubdevice(remoteDSPDeviceKey, dspDeviceID, txt);
                                                    change = true;
                                                }
                                                else
                                                {
                                                    // A matching DSP device marks the port, its DSP
                                                    // superdevice and the device itself as existing.
                                                    uploadDb.getExistingIds().add(localPortID);
                                                    uploadDb.getExistingIds().add(dspSuperdeviceID);
                                                    uploadDb.getExistingIds().add(dspDeviceID);
                                                }
                                            }
                                            else
                                            {
                                                createPortDSPSubdevice(dspDeviceID, txt);
                                                change = true;
                                            }
                                        }
                                        else
                                        {
                                            createPortDSPSubdevice(dspDeviceID, txt);
                                            change = true;
                                        }
                                    }
                                    else
                                    {
                                        createPortDSPSubdevice(dspDeviceID, txt);
                                        change = true;
                                    }
                                }
                                else
                                {
                                    // If the DSP device is missing locally, a remote one is
                                    // deleted only when both the port and its module are kept.
                                    // Under a created port or module no delete is queued.
                                    if (!portCreated)
                                    {
                                        if (moduleIndexInRemoteNewResources == -1)
                                        {
                                            int remoteDSPDeviceIndex = QueryHwDB.getRemoteHWIndex(db.DspDevices(), dspDeviceID);
                                            if (remoteDSPDeviceIndex != -1)
                                            {
                                                String remoteDSPDeviceKey = db.DspDevices().get(remoteDSPDeviceIndex).key();
                                                deleteHWResource(txt, dspDeviceID, remoteDSPDeviceKey);
                                                change = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // AES3 and DSP256 ports produce no telegrams here. Their superdevice is still
                    // recorded, so later device steps can tell whether its parent is new.
                    if (moduleIndexInRemoteNewResources == -1)
                    {
                        uploadDb.getExistingIds().add(localSuperdeviceID);
                    }
                    else
                    {
                        uploadDb.getNewIds().add(localSuperdeviceID);
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }

            return change;
        }

        /**
         * Sets up redundancy pairs once createPorts has filled uploadDb. For each primary port of
         * a redundant DALLIS or RAW group, it creates the secondary port and the partner link in
         * two cases: when the primary's superdevice is new, or when the superdevice is unchanged
         * but the remote lists do not pair it with this secondary. Ports without an audio
         * superdevice that the remote side still lists as a secondary are deleted if their module
         * is kept.
         */
        private boolean createPortRedundancies()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Port redundancy changes:</h1>");
            int level = 3;
            ID[] localPortIDs = _superModel.getConfigData().getLevelIDs(level);

            ArrayList<ID> primaryPorts = new ArrayList<>();
            ArrayList<ID> secondaryPorts = new ArrayList<>();
            for (RedundantPortItem item : db.RedundantPorts())
            {
                primaryPorts.add(item.getPrimaryPortID());
                secondaryPorts.add(item.getSecondaryPortID());
            }

            boolean change = false;
            for (ID localPortID : localPortIDs)
            {
                _messenger.increaseProgressBarValue();
                ID moduleID = IDHandler.createNewParentID(localPortID, 2);
                // The existing list holds the modules that createModules matched unchanged. A
                // remote secondary port is deleted only under such a module.
                int moduleIndexInRemoteExistingResources = IDHandler.getIndexOfID(uploadDb.getExistingIds(), moduleID);
                ID superdeviceID = CommonSuperdeviceHandler.createAudioID(localPortID);
                int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), superdeviceID);
                int superdeviceIndexInRemoteExistingEqualResources = IDHandler.getIndexOfID(uploadDb.getExistingIds(),
                                                                                            superdeviceID);
                if ((!(_superModel.getPortHandler().isAES3(localPortID))) && (!(_superModel.getPortHandler()
                                                                                           .isDSP256(localPortID))))
                {
                    if (_superModel.getPortHandler().hasSuperdeviceAudio(localPortID))
                    {
                        // Only redundancy primaries pass this test. The secondary port is reached
                        // through readRedundantPort rather than through its own iteration.
                        if ((_superModel.getPortHandler().isRedundant(localPortID)) && ((_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) || (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))) && (_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)))
                        {
                            ID primaryLocalPortID = localPortID;
                            ID secondaryLocalPortID = _superModel.getPortHandler().readRedundantPort(primaryLocalPortID);
                            int redundantPrimaryIndex = QueryHwDB.getRemoteHWIndexID(primaryPorts, primaryLocalPortID);
                            int redundantSecondaryIndex = QueryHwDB.getRemoteHWIndexID(secondaryPorts, secondaryLocalPortID);

                            ID secondaryModuleID = IDHandler.createNewParentID(secondaryLocalPortID, 2);
                            int secondaryModuleIndexInRemoteExistingResources = IDHandler.getIndexOfID(uploadDb.getExistingIds(), secondaryModuleID);
                            // When the primary's superdevice is new and the remote side already
                            // has the secondary under a kept module, the old secondary is removed
                            // before addPortRedundancy creates it again.
                            if ((redundantSecondaryIndex != -1) && (secondaryModuleIndexInRemoteExistingResources != -1) && (superdeviceIndexInRemoteNewResources != -1))
                            {
                                deleteSecondaryRedundantPort(secondaryLocalPortID, txt);
                                change = true;
                            }
                            if ((superdeviceIndexInRemoteNewResources != -1))
                            {
                                addPortRedundancy(primaryLocalPortID, txt);
                                change = true;
                            }
                            else
                            {
                                if (superdeviceIndexInRemoteExistingEqualResources != -1)
                                {
                                    // Both lists come from the same remote items, so equal
                                    // non-negative indexes mean the remote side already pairs
                                    // exactly these two ports. Example: primary at 2 and secondary
                                    // at 2 leaves the pair alone. Primary at 2 with secondary at
                                    // -1, or both at -1, creates the pairing.
                                    if ((redundantPrimaryIndex != redundantSecondaryIndex) || ((redundantPrimaryIndex == -1) && (redundantSecondaryIndex == -1)))
                                    {
                                        addPortRedundancy(primaryLocalPortID, txt);
                                        change = true;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // A port with no audio superdevice that is still a remote secondary is
                        // deleted as long as its module is kept. Under a new module nothing is
                        // queued.
                        int redundantSecondaryIndex = QueryHwDB.getRemoteHWIndexID(secondaryPorts, localPortID);
                        if (redundantSecondaryIndex != -1)
                        {
                            if (moduleIndexInRemoteExistingResources != -1)
                            {
                                deleteSecondaryRedundantPort(localPortID, txt);
                                change = true;
                            }
                        }
                    }
                }

            }
            if (change)
            {
                text.addAll(txt);
            }
            return change;

        }

        /**
         * Compares devices 1 to 21 under every local DALLIS group superdevice whose port is either
         * not redundant or is the redundancy primary. Creations and removals are not turned into
         * telegrams here; they are queued in dallisIDs2Create and dallisIDs2Delete, and execute
         * emits them only if this method returns true.
         */
        private boolean createDallisDevices()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Dallisdevice changes:</h1>");
            boolean change = false;
            int level = 4;
            ID[] localSDevIDs = _superModel.getConfigData().getLevelIDs(level);

            for (ID localSDevID : localSDevIDs)
            {
                _messenger.increaseProgressBarValue();
                if (_superModel.getDallisSuperdeviceHandler().isGroup(localSDevID))
                {
                    ID portID = IDHandler.toPortID(localSDevID);
                    // This reads as (redundant and primary) or not redundant, because && binds
                    // tighter than ||. Secondary ports of a pair are skipped.
                    if ((_superModel.getPortHandler().isRedundant(portID)) && (_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(localSDevID)) || (!(_superModel.getPortHandler().isRedundant(portID))))
                    {
                        for (int z = 0; z < 21; z++)
                        {
                            int realDeviceNr = z + 1;
                            ID localDeviceID = IDHandler.createNewChildID(localSDevID, realDeviceNr);
                            ID moduleID = IDHandler.toModuleID(localSDevID);
                            int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), moduleID);
                            ID superdeviceID = IDHandler.toSuperdeviceID(localSDevID);
                            int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(),
                                                                                              superdeviceID);
                            if (_superModel.isExisting(localDeviceID))
                            {
                                // Device 21 is stored under a masterboard-redundant ID built from
                                // the partner port's superdevice, and that ID is used for the type
                                // read and the remote lookup. Existence is still checked on the
                                // plain child 21.
                                if (realDeviceNr == 21)
                                {
                                    ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
                                    ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
                                    localDeviceID = DallisSuperdeviceHandler.createMasterboardRedundantID(redundantSuperdeviceID);
                                }
                                String localDallisDeviceType = _superModel.getDallisDeviceHandler().readType(localDeviceID);
                                // Generic masterboard types are left alone: they are not created,
                                // not recreated and not marked existing.
                                if (!(DallisDeviceHandler.isGenericMasterboard(localDallisDeviceType)))
                                {
                                    int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.DallisDevices(), localDeviceID);
                                    if (remoteDeviceIndex != -1)
                                    {
                                        // Types are compared only when neither the module nor the
                                        // superdevice is new. Otherwise the device is created
                                        // outright, even if the remote side lists it.
                                        if ((moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                                        {
                                            String remoteDallisDeviceType = db.DallisDevices().get(remoteDeviceIndex).key();
                                            if (!(localDallisDeviceType.equals(remoteDallisDeviceType)))
                                            {
                                                change = true;
                                                recreateDallisDevice(localSDevID, localDeviceID, remoteDallisDeviceType, txt);
                                            }
                                            else
                                            {
                                                uploadDb.getExistingIds().add(localDeviceID);
                                            }
                                        }
                                        else
                                        {
                                            change = true;
                                            createDallisDevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                                        }
                                    }
                                    else
                                    {
                                        change = true;
                                        createDallisDevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                                    }
                                }
                            }
                            else
                            {
                                // A device missing locally is deleted only if its module and
                                // superdevice are kept and the remote side has it. For device 21
                                // this lookup uses the plain child ID, not the
                                // masterboard-redundant one.
                                if ((moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                                {
                                    int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.DallisDevices(), localDeviceID);
                                    if (remoteDeviceIndex != -1)
                                    {
                                        change = true;
                                        deleteDallisDevice(localSDevID, localDeviceID, txt);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }
            return change;
        }

        /**
         * For each local IO group superdevice, the devices 1 to 21 that exist locally are marked
         * existing if the remote side has them and neither the module nor the superdevice is new.
         * Otherwise they are created. Types are not compared, and devices missing locally are not
         * deleted here.
         */
        private boolean createLocalIODevices()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Local IO changes:</h1>");
            boolean change = false;
            int level = 4;
            ID[] localSDevIDs = _superModel.getConfigData().getLevelIDs(level);

            for (ID localSDevID : localSDevIDs)
            {
                _messenger.increaseProgressBarValue();
                if (_superModel.getLocalIOSuperdeviceHandler().isGroup(localSDevID))
                {
                    // z runs from 0 to 20, giving device numbers 1 to 21.
                    for (int z = 0; z <= 20; z++)
                    {
                        int realDeviceNr = z + 1;
                        ID localDeviceID = IDHandler.createNewChildID(localSDevID, realDeviceNr);
                        ID moduleID = IDHandler.toModuleID(localSDevID);
                        int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), moduleID);
                        ID superdeviceID = IDHandler.toSuperdeviceID(localSDevID);
                        int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), superdeviceID);
                        int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.LocalIODevices(), localDeviceID);
                        if (_superModel.isExisting(localDeviceID))
                        {
                            if ((remoteDeviceIndex != -1) && (moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                            {
                                uploadDb.getExistingIds().add(localDeviceID);
                            }
                            else
                            {
                                change = true;
                                createLocalIODevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                            }
                        }
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }
            return change;
        }

        /**
         * Applies the same rules as createLocalIODevices to compact IO groups against the remote
         * compact IO list: devices 1 to 21, create or mark existing, no type comparison and no
         * deletion.
         */
        private boolean createCompactIODevices()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Compact IO changes:</h1>");
            boolean change = false;
            int level = 4;
            ID[] localSDevIDs = _superModel.getConfigData().getLevelIDs(level);

            for (ID localSDevID : localSDevIDs)
            {
                _messenger.increaseProgressBarValue();
                if (_superModel.getCompactIOSuperdeviceHandler().isGroup(localSDevID))
                {
                    for (int z = 0; z <= 20; z++)
                    {
                        int realDeviceNr = z + 1;
                        ID localDeviceID = IDHandler.createNewChildID(localSDevID, realDeviceNr);
                        ID moduleID = IDHandler.toModuleID(localSDevID);
                        int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), moduleID);
                        ID superdeviceID = IDHandler.toSuperdeviceID(localSDevID);
                        int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), superdeviceID);
                        int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.CompactIODevices(), localDeviceID);
                        if (_superModel.isExisting(localDeviceID))
                        {
                            if ((remoteDeviceIndex != -1) && (moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                            {
                                uploadDb.getExistingIds().add(localDeviceID);
                            }
                            else
                            {
                                change = true;
                                createCompactIODevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                            }
                        }
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }
            return change;
        }

        /**
         * Checks devices 1 to 10 in each Powercore group. Like DALLIS devices they are compared by
         * type, recreated on a mismatch and deleted when missing locally. Unlike DALLIS devices,
         * their telegrams go straight into teles.
         */
        private boolean createPowercoreDevices()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Powercore changes:</h1>");
            boolean change = false;
            int level = 4;
            ID[] localSDevIDs = _superModel.getConfigData().getLevelIDs(level);

            for (ID localSDevID : localSDevIDs)
            {
                _messenger.increaseProgressBarValue();
                if (_superModel.getPowercoreSuperdeviceHandler().isGroup(localSDevID))
                {
                    for (int z = 0; z <= 9; z++)
                    {
                        int realDeviceNr = z + 1;
                        ID localDeviceID = IDHandler.createNewChildID(localSDevID, realDeviceNr);
                        ID moduleID = IDHandler.toModuleID(localSDevID);
                        int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), moduleID);
                        ID superdeviceID = IDHandler.toSuperdeviceID(localSDevID);
                        int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), superdeviceID);
                        if (_superModel.isExisting(localDeviceID))
                        {
                            // The local type is read through the DALLIS device handler and
                            // compared with the key of the remote Powercore entry.
                            String localPowercoreDeviceType = _superModel.getDallisDeviceHandler().readType(localDeviceID);
                            int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.PowercoreDevices(), localDeviceID);
                            if (remoteDeviceIndex != -1)
                            {
                                if ((moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                                {
                                    String remotePowercoreDeviceType = db.PowercoreDevices().get(remoteDeviceIndex).key();
                                    if (!(localPowercoreDeviceType.equals(remotePowercoreDeviceType)))
                                    {
                                        change = true;
                                        recreatePowercoreDevice(localSDevID, localDeviceID, remotePowercoreDeviceType, txt);
                                    }
                                    else
                                    {
                                        uploadDb.getExistingIds().add(localDeviceID);
                                    }
                                }
                                else
                                {
                                    change = true;
                                    createPowercoreDevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                                }
                            }
                            else
                            {
                                change = true;
                                createPowercoreDevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                            }
                        }
                        else
                        {
                            if ((moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                            {
                                int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.PowercoreDevices(), localDeviceID);
                                if (remoteDeviceIndex != -1)
                                {
                                    change = true;
                                    deletePowercoreDevice(localSDevID, localDeviceID, txt);
                                }
                            }
                        }
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }
            return change;
        }

        /**
         * Checks devices 1 to 17 in each RAVENNA virtual group. Each device is created unless the
         * remote side has it and its parents are kept. These devices are never compared by type or
         * deleted here.
         */
        private boolean createRavennaVirtualDevices()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>RAVENNA virtual device changes:</h1>");
            boolean change = false;
            int level = 4;
            ID[] localSDevIDs = _superModel.getConfigData().getLevelIDs(level);

            for (ID localSDevID : localSDevIDs)
            {
                _messenger.increaseProgressBarValue();
                if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(localSDevID))
                {
                    // z runs from 0 to 16, giving device numbers 1 to 17.
                    for (int z = 0; z <= 16; z++)
                    {
                        int realDeviceNr = z + 1;
                        ID localDeviceID = IDHandler.createNewChildID(localSDevID, realDeviceNr);
                        ID moduleID = IDHandler.toModuleID(localSDevID);
                        int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), moduleID);
                        ID superdeviceID = IDHandler.toSuperdeviceID(localSDevID);
                        int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), superdeviceID);
                        int remoteDeviceIndex = QueryHwDB.getRemoteHWIndex(db.RavennaVirtualDevices(), localDeviceID);
                        if (_superModel.isExisting(localDeviceID))
                        {
                            if ((remoteDeviceIndex != -1) && (moduleIndexInRemoteNewResources == -1) && (superdeviceIndexInRemoteNewResources == -1))
                            {
                                uploadDb.getExistingIds().add(localDeviceID);
                            }
                            else
                            {
                                change = true;
                                createRavennaVirtualDevice(localSDevID, localDeviceID, moduleIndexInRemoteNewResources, txt);
                            }
                        }
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }
            return change;
        }

        /**
         * Compares the 16 matrix subdevices built for core 1 with the remote core subdevice list.
         * If the core is new in this run, each local subdevice is created without comparing.
         * Otherwise differing keys recreate the subdevice, and remote-only subdevices are deleted.
         * Unlike the other steps it returns nothing.
         */
        private void createCoreSubdevices()
        {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("<h1>Core subdevice changes:</h1>");
            boolean change = false;
            for (int logNr = 1; logNr <= 16; logNr++)
            {
                ID coreMatrixSubdeviceID = DSPDeviceHandler.createCoreResourceMatrixSubdeviceID(1, logNr);
                ID coreID = IDHandler.toCoreID(coreMatrixSubdeviceID);
                int coreIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), coreID);
                if (_superModel.isExisting(coreMatrixSubdeviceID))
                {
                    int remoteDSPDeviceIndex = QueryHwDB.getRemoteHWIndex(db.CoreSubdevices(), coreMatrixSubdeviceID);
                    if (remoteDSPDeviceIndex != -1)
                    {
                        if (coreIndexInRemoteNewResources == -1)
                        {
                            String remoteDSPDeviceKey = db.CoreSubdevices().get(remoteDSPDeviceIndex).key();
                            String localDSPDeviceKey = _superModel.getDspDeviceHandler().readKey(coreMatrixSubdeviceID);
                            if (!(localDSPDeviceKey.equals(remoteDSPDeviceKey)))
                            {
                                // When subdevice number 1 has a DSP8 key locally, its sibling with
                                // device number 2 is deleted on the remote side if it is present,
                                // before number 1 is recreated.
                                if ((IDHandler.getIDDeviceNr(coreMatrixSubdeviceID) == 1) && (DSPDeviceHandler.isDSP8Key(localDSPDeviceKey)))
                                {//local DSP8 subdevice: delete a remote subdevice with device number 2, if present
                                    ID possibleNextDSPDeviceID = IDHandler.cloneID(coreMatrixSubdeviceID);
                                    possibleNextDSPDeviceID.setSpecLogNr(5, 2);
                                    int nextDSPDeviceIndex = QueryHwDB.getRemoteHWIndex(db.CoreSubdevices(), possibleNextDSPDeviceID);
                                    if (nextDSPDeviceIndex != -1)
                                    {
                                        String nextDSPDeviceKey = db.CoreSubdevices().get(nextDSPDeviceIndex).key();
                                        deleteHWResource(txt, possibleNextDSPDeviceID, nextDSPDeviceKey);
                                        // Removing the entry from db.CoreSubdevices() means a
                                        // later lookup of that ID against this list no longer
                                        // finds it. A later iteration for the same ID therefore
                                        // queues no second delete.
                                        db.CoreSubdevices().remove(nextDSPDeviceIndex);
                                    }
                                }
                                recreateCoreMatrixDSPSubdevice(remoteDSPDeviceKey, coreMatrixSubdeviceID, txt);
                                change = true;
                            }
                            else
                            {
                                uploadDb.getExistingIds().add(coreMatrixSubdeviceID);
                            }
                        }
                        else
                        {
                            createCoreMatrixDSPSubdevice(coreMatrixSubdeviceID, txt);
                            change = true;
                        }
                    }
                    else
                    {
                        createCoreMatrixDSPSubdevice(coreMatrixSubdeviceID, txt);
                        change = true;
                    }
                }
                else
                {
                    int remoteDSPDeviceIndex = QueryHwDB.getRemoteHWIndex(db.CoreSubdevices(), coreMatrixSubdeviceID);
                    if (remoteDSPDeviceIndex != -1)
                    {
                        if (coreIndexInRemoteNewResources == -1)
                        {
                            String remoteDSPDeviceKey = db.CoreSubdevices().get(remoteDSPDeviceIndex).key();
                            deleteHWResource(txt, coreMatrixSubdeviceID, remoteDSPDeviceKey);
                            change = true;
                        }
                    }
                }
            }
            if (change)
            {
                text.addAll(txt);
            }
        }

        private void createLocalIODevice(ID localSDevID, ID actualLocalIODeviceID, int moduleIndexInRemoteNewResources,
                                         ArrayList<String> txt)
        {
            // Adds the summary line, records the device as new so later lookups see it, and passes
            // teles to the generator for the creation telegram. The local superdevice and module
            // index parameters are not used.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualLocalIODeviceID, true) + "</strong> is not existing and will be created.");
            uploadDb.getNewIds().add(actualLocalIODeviceID);
            _teleGenerator.makeTeleHWDeviceLocalIO(teles, actualLocalIODeviceID);
        }

        private void createCompactIODevice(ID localSDevID, ID actualCompactIODeviceID, int moduleIndexInRemoteNewResources,
                                         ArrayList<String> txt)
        {
            // Compact IO counterpart of createLocalIODevice, with the same three actions in the
            // same order.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualCompactIODeviceID, true) + "</strong> is not existing and will be created.");
            uploadDb.getNewIds().add(actualCompactIODeviceID);
            _teleGenerator.makeTeleHWDeviceCompactIO(teles, actualCompactIODeviceID);
        }

        private void createPowercoreDevice(ID localSDevID, ID actualPowercoreDeviceID, int moduleIndexInRemoteNewResources,
                                           ArrayList<String> txt)
        {
            // Used when the Powercore device has no usable remote counterpart. The creation
            // telegram is added immediately, not queued.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualPowercoreDeviceID, true) +  "</strong> is not existing and will be created.");
            uploadDb.getNewIds().add(actualPowercoreDeviceID);
            _teleGenerator.makeTeleHWDevicePowercore(teles, actualPowercoreDeviceID);
        }

        private void createRavennaVirtualDevice(ID localSDevID, ID actualRavennaVirtualDeviceID,
                                                int moduleIndexInRemoteNewResources,
                                                ArrayList<String> txt)
        {
            // RAVENNA virtual counterpart of createLocalIODevice: summary line, new-ID record,
            // then the creation telegram.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualRavennaVirtualDeviceID, true) + "</strong> is not existing and will be created.");
            uploadDb.getNewIds().add(actualRavennaVirtualDeviceID);
            _teleGenerator.makeTeleHWDeviceRavennaVirtual(teles, actualRavennaVirtualDeviceID);
        }

        /**
         * Runs only after createDallisDevices has queued everything, so the removals of all DALLIS
         * devices land in teles before any DALLIS creation.
         */
        private void processDallisDeviceDeletion()
        {
            for (ID dallisDeviceID : dallisIDs2Delete)
            {
                removeHardwareResource(dallisDeviceID);
            }
        }

        /**
         * Builds the creation telegrams for the queued DALLIS IDs. Those IDs were already recorded
         * as new when they were queued.
         */
        private void processDallisDeviceCreation()
        {
            for (ID dallisDeviceID : dallisIDs2Create)
            {
                _teleGenerator.makeTeleHWDeviceDallis(teles, dallisDeviceID);
            }
        }

        private void deleteDallisDevice(ID localSDevID, ID actualDallisDeviceID, ArrayList<String> txt)
        {
            // Only queues the ID. The remove telegram is built later by
            // processDallisDeviceDeletion.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualDallisDeviceID, false) + "</strong> will be deleted.");
            removeDallisDevice(actualDallisDeviceID);
        }

        private void deletePowercoreDevice(ID localSDevID, ID actualPowercoreDeviceID, ArrayList<String> txt)
        {
            // Unlike deleteDallisDevice, the remove telegram is added immediately.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualPowercoreDeviceID, false) + "</strong> will be deleted.");
            removeHardwareResource(actualPowercoreDeviceID);
        }

        private void recreateDallisDevice(ID localSDevID, ID actualDallisDeviceID,
                                          String remoteDallisDeviceType,
                                          ArrayList<String> txt)
        {
            // Queues both the removal and the creation. Because deletions are processed first, the
            // remove telegram comes before the create telegram in teles.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualDallisDeviceID, true) + "</strong> is different from remote type " + remoteDallisDeviceType + ". It will be deleted and recreated.");
            removeDallisDevice(actualDallisDeviceID);
            addNewDallisDevice(actualDallisDeviceID);
        }

        private void recreatePowercoreDevice(ID localSDevID, ID actualPowercoreDeviceID,
                                             String remotePowercoreDeviceType,
                                             ArrayList<String> txt)
        {
            // Adds the remove telegram and then the create telegram right away, with the remote
            // type named in the summary.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualPowercoreDeviceID, true) + "</strong> is different from remote type " + remotePowercoreDeviceType + ". It will be deleted and recreated.");
            removeHardwareResource(actualPowercoreDeviceID);
            addNewPowercoreDevice(actualPowercoreDeviceID);
        }

        private void addNewDallisDevice(ID actualDallisDeviceID)
        {
            // The ID is recorded as new right away, so later steps and getDb see it even though
            // its telegram is built only in processDallisDeviceCreation.
            dallisIDs2Create.add(actualDallisDeviceID);
            uploadDb.getNewIds().add(actualDallisDeviceID);
        }

        private void removeDallisDevice(ID hwID)
        {
            dallisIDs2Delete.add(hwID);
        }

        private void createDallisDevice(ID localSDevID, ID actualDallisDeviceID, int moduleIndexInRemoteNewResources,
                                        ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualDallisDeviceID, true) + "</strong> is not existing and will be created.");
            addNewDallisDevice(actualDallisDeviceID);
        }

        private void deleteSecondaryRedundantPort(ID portID, ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(portID, true) + " (secondary) </strong>: will be deleted!");
            // Builds a plain remove telegram for the port. It is used for stale remote secondaries
            // and before a port is created again as an ordinary port.
            removeHardwareResource(portID);
        }

        private void deletePrimaryRedundantPort(ID portID, ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(portID, true) + " (primary) </strong>: will be deleted!");
            removeHardwareResource(portID);
        }

        private void addPortRedundancy(ID primaryPortID, ArrayList<String> txt)
        {
            // Adds two telegrams in order: one creating the secondary port, then one linking
            // primary and secondary. Only the secondary port is recorded as new, and the summary
            // gets one line per telegram.
            ID secondaryPortID = _superModel.getPortHandler().readRedundantPort(primaryPortID);
            String primaryPortText = _superModel.getQualifiedHWText(primaryPortID, true);
            String secondaryPortText = _superModel.getQualifiedHWText(secondaryPortID, true);
            txt.add("<strong>" + secondaryPortText + "</strong> is not existing and will be created.");
            byte[] tele1 = _teleGenerator.makeTeleHWRedundantPort(secondaryPortID);
            teles.add(tele1);
            uploadDb.getNewIds().add(secondaryPortID);
            txt.add("<strong>" + primaryPortText + "</strong> (primary) will be redundant to: <strong>" + secondaryPortText + "</strong> (secondary).");
            byte[] tele2 = _teleGenerator.makeTeleHWPortRedundancyPartner(primaryPortID, secondaryPortID);
            teles.add(tele2);
        }

        private void recreatePort(ID localPortID, ID superdeviceID, String remoteSuperdeviceKey, ArrayList<String> txt)
        {
            // The summary names the type of the remote key, which createPorts may have adjusted.
            // The port is removed and created again, and both the port and its superdevice become
            // new, so every device below is created in the later steps.
            String superdeviceTypeName = CommonSuperdeviceHandler.getSuperdeviceDataByKey(remoteSuperdeviceKey).getTypeName();
            txt.add("<strong>" + _superModel.getQualifiedHWText(superdeviceID, true) + "</strong> is different from remote type: " + superdeviceTypeName + ". It will be deleted and recreated.");
            removeHardwareResource(localPortID);
            addNewPort(localPortID);
            uploadDb.getNewIds().add(superdeviceID);
        }

        private void createPort(ID superdeviceID, ID localPortID, ArrayList<String> txt)
        {
            // Records the superdevice as new along with the port, although only a port telegram is
            // built. The later device steps therefore create every device under it.
            txt.add("<strong>" + _superModel.getQualifiedHWText(superdeviceID, true) + "</strong> is not existing and will be created.");
            addNewPort(localPortID);
            uploadDb.getNewIds().add(superdeviceID);
        }

        private void addNewPort(ID localPortID)
        {
            // The port telegram goes into teles before the port is recorded as new. Both create
            // and recreate paths end here.
            _teleGenerator.makeTeleHWPort(teles, localPortID);
            uploadDb.getNewIds().add(localPortID);
        }

        private void recreatePortDSPSubdevice(String remoteDSPDeviceKey, ID dspDeviceID, ArrayList<String> txt)
        {
            // Takes the type name from the remote key. The remove telegram is added before the new
            // DSP device telegram.
            String deviceTypeName = DSPDeviceHandler.getDSPDeviceDataByKey(remoteDSPDeviceKey).getTypeName();
            txt.add("<strong>" + _superModel.getQualifiedHWText(dspDeviceID,true) + "</strong> is different from remote type: " + deviceTypeName + ". It will be deleted and recreated.");
            removeHardwareResource(dspDeviceID);
            addNewDSPSubDevice(dspDeviceID);
        }

        private void createPortDSPSubdevice(ID dspDeviceID, ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(dspDeviceID,true) + "</strong> is not existing and will be created.");
            addNewDSPSubDevice(dspDeviceID);
        }

        private void recreateCoreMatrixDSPSubdevice(String remoteDSPDeviceKey, ID dspDeviceID, ArrayList<String> txt)
        {
            // Same sequence as recreatePortDSPSubdevice, used for the core matrix subdevices.
            String deviceTypeName = DSPDeviceHandler.getDSPDeviceDataByKey(remoteDSPDeviceKey).getTypeName();
            txt.add("<strong>" + _superModel.getQualifiedHWText(dspDeviceID,true) + "</strong> is different from remote type: " + deviceTypeName + ". It will be deleted and recreated.");
            removeHardwareResource(dspDeviceID);
            addNewDSPSubDevice(dspDeviceID);
        }

        private void createCoreMatrixDSPSubdevice(ID dspDeviceID, ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(dspDeviceID, true) + "</strong> is not existing and will be created.");
            addNewDSPSubDevice(dspDeviceID);
        }

        private void addNewDSPSubDevice(ID dspDeviceID)
        {
            // Shared by the port DSP and core matrix paths: the creation telegram, then the new-ID
            // record.
            _teleGenerator.makeTeleHWDeviceDSP(teles, dspDeviceID);
            uploadDb.getNewIds().add(dspDeviceID);
        }

        private void addNewPowercoreDevice(ID powercoreDeviceID)
        {
            _teleGenerator.makeTeleHWDevicePowercore(teles, powercoreDeviceID);
            uploadDb.getNewIds().add(powercoreDeviceID);
        }

        private void createModule(ID actualModuleID, ArrayList<String> txt)
        {
            // Adds the summary line and delegates to addNewModule. It is called by the comparing
            // overload below.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualModuleID, true) + "</strong> is not existing and will be created.");
            addNewModule(actualModuleID);
        }

        private boolean createModule(ArrayList<HwItemBase> remoteExistingModules, ID actualModuleID, boolean change,
                                     ArrayList<String> txt)
        {
            // Returns the incoming change flag, set to true if this module needed a telegram, so
            // the caller can thread one flag through all module numbers. When the core is new in
            // this run, a local module is created without comparing and a remote-only module is
            // not deleted.
            int remoteModuleIndex = QueryHwDB.getRemoteHWIndex(remoteExistingModules, actualModuleID);
            ID coreID = IDHandler.toCoreID(actualModuleID);
            int coreIndexInRemoteNewResources = IDHandler.getIndexOfID(uploadDb.getNewIds(), coreID);
            if (_superModel.isExisting(actualModuleID))
            {
                if (remoteModuleIndex != -1)
                {
                    if (coreIndexInRemoteNewResources == -1)
                    {
                        String remoteModuleType = db.Modules().get(remoteModuleIndex).key();
                        String localModuleType = _superModel.getModuleHandler().readType(actualModuleID);
                        if (!(localModuleType.equals(remoteModuleType)))
                        {
                            change = true;
                            recreateModule(actualModuleID, remoteModuleType, txt);
                        }
                        else
                        {
                            uploadDb.getExistingIds().add(actualModuleID);
                        }
                    }
                    else
                    {
                        change = true;
                        createModule(actualModuleID, txt);
                    }

                }
                else
                {
                    change = true;
                    createModule(actualModuleID, txt);
                }

            }
            else
            {
                if (remoteModuleIndex != -1)
                {
                    if (coreIndexInRemoteNewResources == -1)
                    {
                        change = true;
                        String remoteModuleType = db.Modules().get(remoteModuleIndex).key();
                        deleteHWResource(txt, actualModuleID, remoteModuleType);
                    }
                }
            }
            return change;
        }

        private void recreateCore(ID actualCoreID, String remoteCoreType, int fsBase, ArrayList<String> txt)
        {
            // Removes the core and lets addNewCore create it again, which also sends the fs base
            // once more.
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualCoreID, true) + "</strong> is different from remote type: " + remoteCoreType + ". It will be deleted and recreated.");
            removeHardwareResource(actualCoreID);
            addNewCore(actualCoreID, fsBase, txt);
        }

        private void recreateModule(ID actualModuleID, String remoteModuleType, ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(actualModuleID, true) + "</strong> is different from remote type: " + remoteModuleType + ". It will be deleted and recreated.");
            removeHardwareResource(actualModuleID);
            addNewModule(actualModuleID);
        }

        private void addNewModule(ID actualModuleID)
        {
            _teleGenerator.makeTeleHWModule(teles, actualModuleID);
            uploadDb.getNewIds().add(actualModuleID);
        }

        private void deleteHWResource(ArrayList<String> summaryList, ID hwID, String type)
        {
            // The type text comes from the remote key because this path handles resources the
            // local side no longer has in that form. A remove telegram follows the summary line.
            String hwTypeText = _superModel.getHWTypeText(type);
            String qualifiedHWText = _superModel.getQualifiedHWText(hwID, false);
            summaryList.add("<strong>" + qualifiedHWText + ": </strong> " + hwTypeText + " will be deleted.");
            removeHardwareResource(hwID);
        }

        private void removeHardwareResource(ID hwID)
        {
            // Every remove telegram in this class is built here, including the queued DALLIS
            // deletions. Appending at the end of teles at that moment fixes its order relative to
            // the creations.
            byte[] tele = _teleGenerator.makeTeleHWRemove(hwID);
            teles.add(tele);
        }

        private void createCore(ID coreID, int fsBase,
                                ArrayList<String> txt)
        {
            txt.add("<strong>" + _superModel.getQualifiedHWText(coreID, true) + "</strong> is not existing and will be created.");
            addNewCore(coreID, fsBase, txt);
        }

        private void addNewCore(ID coreID, int fsBase, ArrayList<String> txt)
        {
            // The fs_base parameter telegram is added after the core creation telegram, so in
            // teles it follows the creation of the core it targets.
            _teleGenerator.makeTeleHWCore(teles, coreID);
            uploadDb.getNewIds().add(coreID);
            _teleGenerator.makeTeleParameterSend(teles, coreID, "fs_base", fsBase);
            txt.add("<strong>" + _superModel.getQualifiedHWText(coreID, true) + ": </strong> fs base is: " + fsBase);
        }

        /**
         * Does nothing. None of the steps checks for a stop request, so a run either finishes or
         * aborts at the core check.
         */
        @Override
        public void stop() {}

        /**
         * Progress bar caption. It is an instance field of the inner class, read by execute when
         * it starts the bar.
         */
        private final String TEXT_PROGRESS_HW_NEW = "Creating new hardware resources...";
    }
}
