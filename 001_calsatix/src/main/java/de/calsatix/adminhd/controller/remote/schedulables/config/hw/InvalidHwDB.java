package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import java.util.ArrayList;

/**
 * This class represents the invalid entity in the hardware database and is a part of the hardware queries.
 */
public class InvalidHwDB {

    /**
     * Each list holds items whose reported device type had no known data; the matching query adds
     * the raw GDA and type here instead of a keyed item in QueryHwDB.
     */
    private final ArrayList<InvalidHardwareItem> cores = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> coreSubdevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> modules = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> superDevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> dspDevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> dallisDevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> localIODevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> compactIODevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> powercoreDevices = new ArrayList<>();
    private final ArrayList<InvalidHardwareItem> ravennaVirtualDevices = new ArrayList<>();

    /**
     * Returns a list of invalid cores.
     *
     * @return a list of invalid cores.
     */
    public ArrayList<InvalidHardwareItem> Cores() {

        // The live list is returned, not a copy, so queries append to it directly and clear()
        // empties what callers hold.
        return cores;
    }

    /**
     * Returns a list of invalid core subdevices.
     *
     * @return a list of invalid core subdevices.
     */
    public ArrayList<InvalidHardwareItem> CoreSubdevices() {

        return coreSubdevices;
    }

    /**
     * Returns a list of invalid modules.
     *
     * @return a list of invalid modules.
     */
    public ArrayList<InvalidHardwareItem> Modules() {

        return modules;
    }

    /**
     * Returns a list of invalid super devices.
     *
     * @return a list of invalid super devices.
     */
    public ArrayList<InvalidHardwareItem> SuperDevices() {

        return superDevices;
    }

    /**
     * Returns a list of invalid DSP devices.
     *
     * @return a list of invalid DSP devices.
     */
    public ArrayList<InvalidHardwareItem> DspDevices() {

        return dspDevices;
    }

    /**
     * Returns a list of invalid Dallis devices.
     *
     * @return a list of invalid Dallis devices.
     */
    public ArrayList<InvalidHardwareItem> DallisDevices() {

        return dallisDevices;
    }

    /**
     * Returns a list of invalid local IO devices.
     *
     * @return a list of invalid local IO devices.
     */
    public ArrayList<InvalidHardwareItem> LocalIODevices() {

        return localIODevices;
    }
    
    /**
     * Returns a list of invalid ravenna virtual devices.
     *
     * @return a list of invalid ravenna virtual devices.
     */
    public ArrayList<InvalidHardwareItem> RavennaVirtualDevices() {

        return ravennaVirtualDevices;
    }
    
    /**
     * Returns a list of invalid compact IO devices.
     *
     * @return a list of invalid compact IO devices.
     */
    public ArrayList<InvalidHardwareItem> CompactIODevices() {

        return compactIODevices;
    }

    /**
     * Returns a list of invalid Powercore devices.
     *
     * @return a list of invalid Powercore devices.
     */
    public ArrayList<InvalidHardwareItem> PowercoreDevices() {

        return powercoreDevices;
    }

    /**
     * Clears all invalid devices.
     */
    public void clear() {

        // All ten lists must be cleared together, otherwise invalid entries from an earlier scan
        // would survive into the next one.
        this.cores.clear();
        this.coreSubdevices.clear();
        this.modules.clear();
        this.superDevices.clear();
        this.dspDevices.clear();
        this.dallisDevices.clear();
        this.localIODevices.clear();
        this.compactIODevices.clear();
        this.powercoreDevices.clear();
        this.ravennaVirtualDevices.clear();
    }
}
