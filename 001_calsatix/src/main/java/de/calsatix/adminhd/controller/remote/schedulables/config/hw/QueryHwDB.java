package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;

import java.util.ArrayList;

/**
 * Holds all discovered hardware items in various list's, see type properties
 */
public class QueryHwDB {
    /** Holds item's, see {@link CoreItem} */
    private final ArrayList<CoreItem> cores = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> coreSubdevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> modules = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> superDevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> dspDevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> dallisDevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> localIODevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> compactIODevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> powercoreDevices = new ArrayList<>();
    /** Holds item's, see {@link HwItemBase} */
    private final ArrayList<HwItemBase> ravennaVirtualDevices = new ArrayList<>();
    /** Holds item's */
    private final ArrayList<RedundantPortItem> redundantPorts = new ArrayList<>();

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<CoreItem> Cores() {
        // The live list is returned, not a copy, so callers that add to it fill this database
        // directly; the same holds for every accessor below.
        return cores;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> CoreSubdevices() {
        return coreSubdevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> Modules() {
        return modules;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> SuperDevices() {
        return superDevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> DspDevices() {
        return dspDevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> DallisDevices() {
        return dallisDevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> LocalIODevices() {
        return localIODevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> RavennaVirtualDevices() {
        return ravennaVirtualDevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> CompactIODevices() {
        return compactIODevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<HwItemBase> PowercoreDevices() {
        return powercoreDevices;
    }

    /**
     * Retrieves list's see type properties
     * @return list's
     */
    public ArrayList<RedundantPortItem> RedundantPorts() {
        return redundantPorts;
    }

    /**
     * Clears all lists.
     */
    public void clear() {
        // Every list is emptied, so a new discovery run starts from nothing and items from an
        // earlier run cannot be matched again.
        cores.clear();
        coreSubdevices.clear();
        modules.clear();
        superDevices.clear();
        dspDevices.clear();
        dallisDevices.clear();
        localIODevices.clear();
        compactIODevices.clear();
        powercoreDevices.clear();
        ravennaVirtualDevices.clear();
        redundantPorts.clear();
    }

    /**
     * Whether the discovered core of the hardware has the 96 kHz base that FsBaseQuery read. While
     * a download reads the system, the local core may not exist yet.
     * @param hwID The {@link ID} of the hardware. Must not be null.
     * @return true if the core was found with the 96 kHz base.
     */
    public boolean is96KHzEnabled(ID hwID) {
        final int index = getRemoteHWIndex(cores, IDHandler.toCoreID(hwID));
        return index != -1 && cores.get(index).fsBase() == CommonCoreHandler.FS_BASE_96;
    }

    /**
     * Finds a hardware item in a list. Uses the {@link HwItemBase#id()} to identify the correct item.
     * @param remoteIDs The list. Must not be null.
     * @param hwID The {@link HwItemBase#id()} to search for. Must not be null.
     * @return The index the hardware item was founded or -1 if not found.
     */
    public static int getRemoteHWIndex(ArrayList<? extends HwItemBase> remoteIDs, ID hwID) {
        // Linear search; with duplicate IDs in the list the first match wins.
        for (int i = 0; i < remoteIDs.size(); i++) {
            final ID remoteID = remoteIDs.get(i).id();
            // Items without an ID are skipped rather than passed to the comparison.
            if (remoteID != null) {
                if (IDHandler.compareIDs(remoteID, hwID)) {
                    return i;
                }
            }
        }
        // -1 means not found, so callers must check for it before indexing.
        return -1;
    }

    /**
     * Finds a hardware item in a list.
     * @param remoteIDs The list. Must not be null.
     * @param hwID The ID to search for. Must not be null.
     * @return The index the hardware item was founded or -1 if not found.
     */
    public static int getRemoteHWIndexID(ArrayList<ID> remoteIDs, ID hwID) {
        // Same search as above, but over plain IDs instead of hardware items.
        for (int i = 0; i < remoteIDs.size(); i++) {
            final ID remoteID = remoteIDs.get(i);
            if (remoteID != null) {
                if (IDHandler.compareIDs(remoteID, hwID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Special DALLIS splitting depending on the remote encoding.
     *
     * @param superModel The instance of {@link SuperModel}. Must not be null.
     * @param remoteSuperdeviceKey The value as encoded on the remote side.
     * @param db Used to query existing disovered items.
     * @param portID The {@link ID} used to resolve existing discovered items.
     * @return On return contains the same value as the input value or a modified one, depending on the circumstances.
     */
    public static String checkChangeSpecialDALLIS96KHZKey(SuperModel superModel, QueryHwDB db, ID portID, String remoteSuperdeviceKey) {
        // This core ID is computed but not read again in this method.
        final ID coreID = IDHandler.toCoreID(portID);
        // Only the plain 3RU and 6RU keys are rewritten to a special key, and only when 96 kHz is enabled
        // and a DSP8 sits behind the port.
        if (superModel.getCoreHandler().is96KHzEnabled() && (remoteSuperdeviceKey.equals("DALLIS_MADI_3RU_52") || remoteSuperdeviceKey.equals("DALLIS_MADI_6RU_52"))) {
            if (isDALLISSpecial96KHZMode(db, portID)) {
                // The key tested here is either the 3RU or the 6RU key, and is3RUKey tells
                // them apart.
                if (DallisSuperdeviceHandler.is3RUKey(remoteSuperdeviceKey)) {
                    remoteSuperdeviceKey = "DALLIS_MADI_3RU_52_SPECIAL";
                } else {
                    remoteSuperdeviceKey = "DALLIS_MADI_6RU_52_SPECIAL";
                }
            }
        } else if (!superModel.getCoreHandler().is96KHzEnabled() && remoteSuperdeviceKey.equals("DALLIS_MADI_3RU_52_SPECIAL")) {
            remoteSuperdeviceKey = "DALLIS_MADI_3RU_52";
        } else if (!superModel.getCoreHandler().is96KHzEnabled() && remoteSuperdeviceKey.equals("DALLIS_MADI_6RU_52_SPECIAL")) {
            remoteSuperdeviceKey = "DALLIS_MADI_6RU_52";
        }
        // Keys that match none of the branches come back unchanged.
        return remoteSuperdeviceKey;
    }

    /** Checks whether a DSP8 device was discovered behind the given port */
    private static boolean isDALLISSpecial96KHZMode(QueryHwDB db, ID portID) {
        // A DSP device counts when its port, derived from its own ID, equals the given port, so
        // DspDevices must already be filled before this check runs.
        for (int i = 0; i < db.DspDevices().size(); i++) {
            final ID remoteDSPDeviceID = db.DspDevices().get(i).id();
            final ID remotePortID = IDHandler.toPortID(remoteDSPDeviceID);
            if (IDHandler.compareIDs(portID, remotePortID)) {
                final String remoteDSPDeviceKey = db.DspDevices().get(i).key();
                if (DSPDeviceHandler.isDSP8Key(remoteDSPDeviceKey)) {
                    return true;
                }
            }
        }
        return false;
    }
}
