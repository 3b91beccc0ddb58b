/*
 * Describes one core type: the common hardware attributes plus a file-system base number and a
 * rules table name, all fixed at construction.
 */
package de.calsatix.adminhd.hw.core;

import de.calsatix.adminhd.hw.CommonHardwareData;

public class CoreData extends CommonHardwareData
{
	private int _fsBase;
	private String _rulesTable;
	
	public CoreData(String key, String rtype, String typename, int fsBase, String rulesTable, 
			boolean allowedInNova73, boolean allowedInMC, boolean allowedInDSHS, int systemDeviceNr, String systemDeviceTclString, boolean invisible)
	{
		// Label, description, image and menu are passed up empty, so a core entry carries none of
		// them.
		super(key, rtype, typename, "", "", "", "", systemDeviceNr, systemDeviceTclString, allowedInNova73, allowedInMC, allowedInDSHS, invisible);
		_fsBase = fsBase;
		_rulesTable = rulesTable;
	}
	
	public int getFsBase()
	{
		return _fsBase;
	}
	
	public String getRulesTable()
	{
		return _rulesTable;
	}
}
