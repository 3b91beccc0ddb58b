package de.calsatix.adminhd.hw.module;

import de.calsatix.adminhd.hw.CommonHardwareData;

/**
 * Immutable description of one module type: the group and port layout live here, while naming,
 * menu, picture, system-device and allowed-system flags go to CommonHardwareData.
 */
public class ModuleData extends CommonHardwareData
{
	// group
	private String _group;
	// portCount
	private int _portCount;
	// portType1
	private String _portType1;
	// portType2
	private String _portType2;
	// portType3
	private String _portType3;
	// portType4
	private String _portType4;
	// portType5
	private String _portType5;
	// portType6
	private String _portType6;
	// portType7
	private String _portType7;
	// portType8
	private String _portType8;
	
	/**
	 * Constructs a ModuleData instance exclusively for one AD
	 * containing the data for a module. This data may differ from
	 * other ADs of the product range.
	 * @param type
	 * Any String identifying this module
	 * @param group
	 * Must be one of the module-group identifier of the system, e.g. "Matrix"
	 * @param treeExtensionText
	 * A short name for this module to be displayed in the system tree
	 * @param typeName
	 * A name <b>for ADH only</b> displayed somewhere instead of treeExtensionText
	 * @param portCount
	 * The number of ports a user interface (DHS or MC) must provide for this module
	 * @param portType1
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType2
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType3
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType4
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType5
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType6
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType7
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param portType8
	 * The name of the port type. "OFF" if not available.
	 * The port type names are defined in the pt_name sections of the user interfaces
	 * <i>device.ini</i> file.
	 * @param menu
	 * Name of the menu panel such as a sub-menu or the name of the tree root node
	 * @param allowedInNova73
	 * Set to true if this module is allowed to be located in a Nova73 modular system
	 * @param allowedInMC
	 * Set to true if this module is allowed to be located in a Modular-Core modular system
	 * @param allowedInDSHS
	 * Set to true if this module is allowed to be located in a Diamond series modular system
	 * @param description
	 * Description of module shown in the tree view
	 * @param pictureFilename
	 * Filename of the background picture
	 * @param invisible
	 * Set to true if this module is not to be shown
	 * @param systemDeviceNr
	 * Is the device number (1, 2, 3, 200, 212, by port number)
	 * that contains or implies the module
	 * @param systemDeviceTclString
	 * This string is needed for event handling.
	 * For any systemDevice with deviceNr >= 3 this is in most cases
	 * a concatenation of type, module type and portnumber.
	 * e.g. "gpi" + at + 75 = "gpi75".
	 * For devnr == 200 it contains the real device number.
	 * e.g. "200/6" + at + 190 -> "200/6@190"
	 */
	public ModuleData(String type, String group, String treeExtensionText, String typeName, int portCount, String portType1,
			String portType2, String portType3, String portType4, String portType5, String portType6, String portType7,
			String portType8, String menu, boolean allowedInNova73, boolean allowedInMC, boolean allowedInDSHS, 
			String description, String pictureFilename, boolean invisible, int systemDeviceNr, String systemDeviceTclString)
	{
		// The type string is passed twice, filling the first two superclass slots with the same
		// value, and the argument order differs from this constructor's own: typeName comes before
		// treeExtensionText here.
		super(type, type, typeName, treeExtensionText, description, pictureFilename, 
			menu, systemDeviceNr, systemDeviceTclString, allowedInNova73, allowedInMC, allowedInDSHS, invisible);
		_group = group;
		// portCount is independent of the eight port-type slots; the constructor does not tie it
		// to how many slots are set to something other than "OFF".
		_portCount = portCount;
		// The eight slots keep their positional order, so portType1 always describes the first
		// port type and "OFF" marks an unused slot.
		_portType1 = portType1;
		_portType2 = portType2;
		_portType3 = portType3;
		_portType4 = portType4;
		_portType5 = portType5;
		_portType6 = portType6;
		_portType7 = portType7;
		_portType8 = portType8;
	}
	
	/**
	 * Returns the module-group identifier, such as "Matrix", exactly as passed to the constructor.
	 */
	public String getGroup()
	{
		return(_group);
	}
	
	/**
	 * Number of ports a user interface must provide for this module, returned unchanged, with no
	 * range check.
	 */
	public int getPortCount()
	{
		return(_portCount);
	}
	
	/**
	 * Each getPortTypeN returns slot N unchanged, which may be "OFF" or null if that was passed.
	 */
	public String getPortType1()
	{
		return(_portType1);
	}
	
	public String getPortType2()
	{
		return(_portType2);
	}
	
	public String getPortType3()
	{
		return(_portType3);
	}
	
	public String getPortType4()
	{
		return(_portType4);
	}
	
	public String getPortType5()
	{
		return(_portType5);
	}
	
	public String getPortType6()
	{
		return(_portType6);
	}
	
	public String getPortType7()
	{
		return(_portType7);
	}
	
	public String getPortType8()
	{
		return(_portType8);
	}
}
