/*
 * Brings the local SuperModel in line with hardware reported in a QueryHwDB. update drives one
 * fixed sequence: cores, core subdevices, modules, superdevices, port redundancies, DSP devices,
 * DALLIS devices, Powercore devices and RAVENNA virtual devices. The order matters because later
 * steps look up parents that earlier steps created. updateLocalCores records in _routerAutoCreated
 * whether it had to invent a router, and updateLocalModules reads that flag after wiping the
 * modules. Progress is reported through the Messenger's progress bar, and port redundancies go
 * through the HardwareActionController that init fetches from the shared controller map.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.controller.remote.schedulables.config.hw.CoreItem;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.HwItemBase;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.QueryHwDB;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.RedundantPortItem;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.util.HashMap;

public class LocalDataUpdater extends ControllerBase {

    private final Messenger _messenger;
    private HardwareActionController _hardwareActionController;
    /**
     * Set by updateLocalCores when no remote router module was found and a router was created
     * locally; read by updateLocalModules, so cores must be updated before modules.
     */
    private boolean _routerAutoCreated;

    public LocalDataUpdater(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);
        // The messenger is taken from the main panel once and used for all progress-bar updates.
        _messenger = _mainPanel.getMessenger();
    }

    @Override
    public void init() {
        // Looks up the hardware action controller in the shared map; init has to run before
        // update, because updateLocalPortRedundancies calls through this reference.
        _hardwareActionController = (HardwareActionController) _controllerList.get(SuperController.ID.HARDWARE_ACTION);
    }

    @Override
    public void makeBindings() {
    }

    public void update(QueryHwDB queryHwDB) {
        final String TEXT_PROGRESS_UPDATE_DATA_LOCAL = "Updating local data...";
        // The progress-bar maximum counts only modules, superdevices, DSP devices and DALLIS
        // devices, for example 3 + 2 + 1 + 4 = 10.
        int size = queryHwDB.Modules().size() + queryHwDB.SuperDevices().size() + queryHwDB.DspDevices().size() + queryHwDB.DallisDevices().size();
        _messenger.initProgressBar(TEXT_PROGRESS_UPDATE_DATA_LOCAL, size);
        // Cores go first because modules and subdevices hang below them, and superdevices go
        // before DSP devices and redundancies because those steps check that their parents exist.
        updateLocalCores(queryHwDB);
        updateLocalCoreSubdevices(queryHwDB);
        updateLocalModules(queryHwDB);
        updateLocalSuperdevices(queryHwDB);
        updateLocalPortRedundancies(queryHwDB);
        updateLocalDSPDevices(queryHwDB);
        updateLocalDallisDevices(queryHwDB);
        updateLocalPowercoreDevices(queryHwDB);
        updateLocalRavennaVirtualDevices(queryHwDB);
    }

    private void refreshAllTreeNodesText() {
        ID[] IDs = _superModel.getConfigData().getAllIDs();
        for (ID id : IDs) {
            _superModel.getConfigData().setNodeText(id, _superModel.createTreeNodeText(id));
        }
    }

    private void updateLocalDallisDevices(QueryHwDB db) {
        for (int i = 0; i < db.DallisDevices().size(); i++) {
            _messenger.increaseProgressBarValue();
            ID remoteDeviceID = db.DallisDevices().get(i).id();
            String remoteDeviceType = db.DallisDevices().get(i).key();
            ID remoteSuperdeviceID = IDHandler.toSuperdeviceID(remoteDeviceID);
            // A device with device number 20 is deleted locally before being recreated from the
            // remote key. A device with number 21 is never created, and every other number is just
            // created. For example, remote devices 5, 20 and 21 lead to create(5), delete(20) plus
            // create(20), and nothing for 21.
            if (IDHandler.getIDDeviceNr(remoteDeviceID) == 20) {
                _superModel.getDallisDeviceHandler().delete(remoteDeviceID, false);
            }
            if (IDHandler.getIDDeviceNr(remoteDeviceID) != 21) {
                _superModel.getDallisDeviceHandler().create(remoteSuperdeviceID, remoteDeviceType, IDHandler.getIDDeviceNr(remoteDeviceID), false, false);
            }
        }
    }

    private void updateLocalRavennaVirtualDevices(QueryHwDB db) {
        for (int i = 0; i < db.RavennaVirtualDevices().size(); i++) {
            _messenger.increaseProgressBarValue();
            ID remoteDeviceID = db.RavennaVirtualDevices().get(i).id();
            String remoteDeviceType = db.RavennaVirtualDevices().get(i).key();
            ID remoteSuperdeviceID = IDHandler.toSuperdeviceID(remoteDeviceID);
            // Created without checking whether the superdevice exists locally.
            _superModel.getRavennaVirtualDeviceHandler().create(remoteSuperdeviceID, remoteDeviceType, IDHandler.getIDDeviceNr(remoteDeviceID), false);
        }
    }

    private void updateLocalPowercoreDevices(QueryHwDB db) {
        for (int i = 0; i < db.PowercoreDevices().size(); i++) {
            _messenger.increaseProgressBarValue();
            ID remoteDeviceID = db.PowercoreDevices().get(i).id();
            String remoteDeviceType = db.PowercoreDevices().get(i).key();
            ID remoteSuperdeviceID = IDHandler.toSuperdeviceID(remoteDeviceID);
            // Device number 9 is deleted first and then created again from the remote key; all
            // other numbers are only created.
            if (IDHandler.getIDDeviceNr(remoteDeviceID) == 9) {
                _superModel.getPowercoreDeviceHandler().delete(remoteDeviceID);
            }
            _superModel.getPowercoreDeviceHandler().create(remoteSuperdeviceID, remoteDeviceType, IDHandler.getIDDeviceNr(remoteDeviceID), false);
        }
    }

    private void updateLocalDSPDevices(QueryHwDB db) {
        for (int i = 0; i < db.DspDevices().size(); i++) {
            _messenger.increaseProgressBarValue();
            ID remoteDSPDeviceID = db.DspDevices().get(i).id();
            String remoteDSPDeviceKey = db.DspDevices().get(i).key();
            ID superdeviceID = IDHandler.toSuperdeviceID(remoteDSPDeviceID);
            // A DSP device whose superdevice is not in the local model is skipped without notice.
            if (_superModel.isExisting(superdeviceID)) {
                _superModel.getDspDeviceHandler().createStart(superdeviceID, remoteDSPDeviceKey, false);
            }
        }
    }

    private void updateLocalPortRedundancies(QueryHwDB db) {
        for (RedundantPortItem item : db.RedundantPorts()) {
            ID remotePrimaryPortID = item.getPrimaryPortID();
            ID remoteSecondaryPortID = item.getSecondaryPortID();
            // A redundancy is added only when the primary port is non-null and exists locally; the
            // secondary ID is passed on as it stands.
            if (remotePrimaryPortID != null) {
                if (_superModel.isExisting(remotePrimaryPortID)) {
                    _hardwareActionController.getHardwareUpdater().getPortUpdater().addRedundancy(remotePrimaryPortID, remoteSecondaryPortID);
                }
            }
        }
    }

    private void updateLocalSuperdevices(QueryHwDB db) {
        for (int i = 0; i < db.SuperDevices().size(); i++) {
            _messenger.increaseProgressBarValue();
            ID remoteSuperdeviceID = db.SuperDevices().get(i).id();
            // Superdevices that already exist locally are kept as they are; only missing ones are
            // created, under the port that is the parent of their ID.
            if (!_superModel.isExisting(remoteSuperdeviceID)) {
                String remoteSuperdeviceKey = db.SuperDevices().get(i).key();
                ID portID = IDHandler.toPortID(remoteSuperdeviceID);
                // The remote key may be replaced by the result of checkChangeSpecialDALLIS96KHZKey
                // before creation.
                remoteSuperdeviceKey = QueryHwDB.checkChangeSpecialDALLIS96KHZKey(_superModel, db, portID, remoteSuperdeviceKey);
                _superModel.getSuperdeviceHandler().createStart(portID, remoteSuperdeviceKey, false, false);
            }
        }
    }

    private void updateLocalModules(QueryHwDB db) {
        // All modules are removed first, so the local model ends up holding exactly the remote
        // modules, apart from module number 25, which is skipped, and an automatically created
        // router, which is created again.
        _superModel.getCoreHandler().deleteAllModules();
        // Reads the flag set by updateLocalCores earlier in the same update call.
        if (_routerAutoCreated) {
            _superModel.getCoreHandler().createRouter();
        }
        for (int i = 0; i < db.Modules().size(); i++) {
            _messenger.increaseProgressBarValue();
            ID remoteModuleID = db.Modules().get(i).id();
            // The module number is read from the remote ID; modules numbered 25 are left out, and
            // all others are created under their level-1 parent (the core) with the same module
            // number.
            if (IDHandler.getIDModuleNr(remoteModuleID) != 25) {
                ID coreID = IDHandler.createNewParentID(remoteModuleID, 1);
                String remoteModuleType = db.Modules().get(i).key();
                _superModel.getModuleHandler().create(coreID, remoteModuleType, IDHandler.getIDModuleNr(remoteModuleID), false);
            }
        }
    }

    /**
     * For each remote core, a core is created from its key and then the local key is adjusted.
     * This adjustment depends on which keys and router modules the remote module list contains,
     * and then on the remote fsBase. Finally the fs_base field is written only when it still
     * differs locally.
     */
    private void updateLocalCores(QueryHwDB db) {
        ID firstCoreID = CommonSystemHandler.FIRST_CORE_ID;
        _routerAutoCreated = false;
        // Any existing core is deleted first, so the local model is built from the remote cores
        // alone.
        if (_superModel.isExisting(firstCoreID)) {
            _superModel.getCoreHandler().delete();
        }
        for (int i = 0; i < db.Cores().size(); i++) {
            ID remoteCoreID = db.Cores().get(i).id();
            String coreKey = db.Cores().get(i).key();
            _superModel.getCoreHandler().create(coreKey);
            if (coreKey.equals("98034_48") || coreKey.equals("98034_96") || coreKey.equals("93630_48") || coreKey.equals("93630_96") || coreKey.equals("93630_48_UHD")) {
                // Among the listed keys, the 93630 ones become a UHD 48 kHz key when the remote
                // modules contain the ID from createUHModuleID and a plain 48 kHz key otherwise,
                // while the 98034 ones become the CC 48 kHz key.
                if (coreKey.equals("93630_48") || coreKey.equals("93630_96") || coreKey.equals("93630_48_UHD")) {
                    ID uhdDummyBoardID = CommonCoreHandler.createUHModuleID();
                    int uhdDummyBoardindex = QueryHwDB.getRemoteHWIndex(db.Modules(), uhdDummyBoardID);
                    if (uhdDummyBoardindex != -1) {
                        _superModel.getCoreHandler().change2KeyMicroCoreUHD48KHz();
                    } else {
                        _superModel.getCoreHandler().change2KeyMicroCore48KHz();
                    }
                } else {
                    _superModel.getCoreHandler().change2KeyCC48KHz();
                }
            } else {
                // For other keys, child 17 of the core is looked up among the remote modules, then
                // child 18. Type "980/33" on the first one found switches to the MK2 48 kHz key,
                // and any other type leaves the key alone. If neither child exists, the key is
                // switched and a router is created locally, which sets the flag read later by
                // updateLocalModules.
                ID localRouterModuleID = IDHandler.createNewChildID(remoteCoreID, 17);
                int remoteRouterIndex = QueryHwDB.getRemoteHWIndex(db.Modules(), localRouterModuleID);
                if (remoteRouterIndex != -1) {
                    String remoteModuleType = db.Modules().get(remoteRouterIndex).key();
                    if (remoteModuleType.equals("980/33")) {
                        _superModel.getCoreHandler().change2KeyMK248KHz();
                    }
                } else {
                    ID localRouterRedundantID = IDHandler.createNewChildID(remoteCoreID, 18);
                    int remoteRouterRedundantIndex = QueryHwDB.getRemoteHWIndex(db.Modules(), localRouterRedundantID);
                    if (remoteRouterRedundantIndex != -1) {
                        String remoteModuleType = db.Modules().get(remoteRouterRedundantIndex).key();
                        if (remoteModuleType.equals("980/33")) {
                            _superModel.getCoreHandler().change2KeyMK248KHz();
                        }
                    } else {
                        _superModel.getCoreHandler().change2KeyMK248KHz();
                        _superModel.getCoreHandler().createRouter();
                        _routerAutoCreated = true;
                    }
                }
            }
            int fsBase = db.Cores().get(i).fsBase();
            // An fsBase of 2 moves a matching 48 kHz key to its 96 kHz counterpart, and any other
            // fsBase moves a matching 96 kHz key back; for example, a local key "98034_48" with
            // fsBase 2 becomes the CC 96 kHz key.
            if (fsBase == 2) {
                if (_superModel.getCoreHandler().readKey().equals("98033_48")) {
                    _superModel.getCoreHandler().change2KeyMK296KHz();
                } else if (_superModel.getCoreHandler().readKey().equals("98034_48")) {
                    _superModel.getCoreHandler().change2KeyCC96KHz();
                } else if (_superModel.getCoreHandler().readKey().equals("93630_48")) {
                    _superModel.getCoreHandler().change2KeyMicroCore96KHz();
                }
            } else {
                if (_superModel.getCoreHandler().readKey().equals("98033_96")) {
                    _superModel.getCoreHandler().change2KeyMK248KHz();
                } else if (_superModel.getCoreHandler().readKey().equals("98034_96")) {
                    _superModel.getCoreHandler().change2KeyCC48KHz();
                } else if (_superModel.getCoreHandler().readKey().equals("93630_96")) {
                    _superModel.getCoreHandler().change2KeyMicroCore48KHz();
                }
            }
            int localfsbase = _superModel.getCoreHandler().readFSBase();
            // Written only on a mismatch, so a core whose key already carries the remote rate is
            // not rewritten.
            if (localfsbase != fsBase) {
                _superModel.writeFieldData(remoteCoreID, "fs_base", fsBase);
            }
        }
    }

    private void updateLocalCoreSubdevices(QueryHwDB db) {
        for (int i = 0; i < db.CoreSubdevices().size(); i++) {
            ID remoteCoreSubdeviceID = db.CoreSubdevices().get(i).id();
            String remoteCoreSubdeviceKey = db.CoreSubdevices().get(i).key();
            ID superdeviceID = IDHandler.toSuperdeviceID(remoteCoreSubdeviceID);
            // An existing subdevice with a different key is deleted and created again with the
            // remote key; one whose key already matches is left alone.
            if (_superModel.isExisting(remoteCoreSubdeviceID)) {
                if (!_superModel.getDspDeviceHandler().readKey(remoteCoreSubdeviceID).equals(remoteCoreSubdeviceKey)) {
                    _superModel.getDspDeviceHandler().delete(remoteCoreSubdeviceID);
                    // A DSP8 key also frees the following logical slot: with log number n, child
                    // n+1 of the same superdevice is deleted if present, before the new subdevice
                    // is created.
                    if (DSPDeviceHandler.isDSP8Key(remoteCoreSubdeviceKey)) {
                        int logNumber = IDHandler.getLogNumber(remoteCoreSubdeviceID);
                        ID possibleSecondCoreSubdeviceID = IDHandler.createNewChildID(superdeviceID, logNumber + 1);
                        if (_superModel.isExisting(possibleSecondCoreSubdeviceID)) {
                            _superModel.getDspDeviceHandler().delete(possibleSecondCoreSubdeviceID);
                        }
                    }
                    _superModel.getDspDeviceHandler().create(superdeviceID, IDHandler.getIDDeviceNr(remoteCoreSubdeviceID), remoteCoreSubdeviceKey, false);
                }
            } else {
                _superModel.getDspDeviceHandler().create(superdeviceID, IDHandler.getIDDeviceNr(remoteCoreSubdeviceID), remoteCoreSubdeviceKey, false);
            }
        }
        // Reverse pass: any local level-5 node that is a DSP and a core-resources node but has no
        // entry in the remote core subdevices is deleted, so local-only subdevices do not survive
        // the update.
        int level = 5;
        for (ID localDeviceID : _superModel.getConfigData().getLevelIDs(level)) {
            if (_superModel.getDeviceHandler().isDSP(localDeviceID)) {
                if (CommonCoreHandler.isCoreResourcesNode(localDeviceID)) {
                    if (QueryHwDB.getRemoteHWIndex(db.CoreSubdevices(), localDeviceID) == -1) {
                        _superModel.getConfigData().deleteNode(localDeviceID);
                    }
                }
            }
        }
    }

}
