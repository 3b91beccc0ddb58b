/*
 * Describes one module type for the hardware catalogue. The constructor passes the shared
 * attributes to CommonHardwareData, taking the display text from the HwData object. The two
 * port-type lists and the group are kept here, and the getters return the same array references
 * that were passed in.
 */
package de.calsatix.adminhd.model.module;

import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.mcxjavalib.HwData;

public class ModuleData extends CommonHardwareData
{   
    private final String[]      portTypes;
    private final String[]      portTypes96;
    private final String        group;

    public ModuleData( String type, String group, String treeExtensionText, String[] portTypes, String[] portTypes96, String menu,
		    boolean allowedInNova73, boolean allowedInNova37, boolean allowedInMC, boolean allowedInMC36, String pictureFilename, boolean invisible,
		    int systemDeviceNr, HwData hardwareData )
    {
	// hardwareData must not be null, since getText is called on it before anything else.
	super( type, hardwareData.getText(), treeExtensionText, pictureFilename, menu, systemDeviceNr, allowedInNova73, allowedInNova37, allowedInMC, allowedInMC36,
			invisible );
	this.portTypes = portTypes;
	this.portTypes96 = portTypes96;
	this.group = group;
    }

    public String getGroup()
    {
	return group;
    }

    public String[] getPortTypes()
    {
	return portTypes;
    }

    public String[] getPortTypes96()
    {
	return portTypes96;
    }

}
