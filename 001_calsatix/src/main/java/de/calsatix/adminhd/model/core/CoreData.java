/*
 * Holds the hardware data of one core device: the constructor passes type, names, device number
 * and flags to the common base and keeps fsBase unchanged.
 */
package de.calsatix.adminhd.model.core;

import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.mcxjavalib.HwData;

public class CoreData extends CommonHardwareData {
	private final int _fsBase;

	public CoreData(String type, String typeName, int fsBase, boolean allowedInNova73, boolean allowedInMC, int systemDeviceNr, HwData hardwareData, boolean invisible) {
        // Three text arguments of the base are always empty strings, and two of its flags are
        // always false.
        super(type, typeName, "", "", "", systemDeviceNr, allowedInNova73, false, allowedInMC, false, invisible);
		_fsBase = fsBase;
	}

	public int getFsBase() {
		return _fsBase;
	}
}
