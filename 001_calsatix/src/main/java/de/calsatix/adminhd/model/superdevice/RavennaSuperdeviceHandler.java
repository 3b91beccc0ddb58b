/*
 * Manages RAVENNA port and module data in the model. Master ports are numbered 1 to
 * MAX_PORT_COUNT, and each maps to a virtual port whose number is shifted by index ×
 * MAX_PORT_COUNT. The index is stored as a field on the virtual port. A virtual port's free
 * channels are checked against a 128-channel budget that it shares with its master port. The class
 * also builds role names and network-prefixed stream names from IDs, and reads or writes role
 * names and IP fields through the SuperModel. Any method that reads the index field works only on
 * ports created by addRavennaVirtualPorts, because that call writes the field.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;

public final class RavennaSuperdeviceHandler extends ModelBase {

	private final static String TEXT_STREAM_NAME_DIVIDER = "__";
	private final static String TEXT_STREAM_NAME_PREFIX = "ADMINHD";
	/**
	 * Evaluates to "_##_"; it separates the numbered system prefix from the role text in stream
	 * names.
	 */
	private final static String TEXT_STREAM_NAME_DIVIDER_STREAM_ID_TO_NAME = "_" + "##" + "_";
	public static final int CHANNELS_PER_SLOT_COUNT = 8;
	public static final int MAX_PORT_COUNT = 4;
	/**
	 * 8 port numbers in all: masters 1..4 plus their virtual ports 5..8 at index 1.
	 */
	public static final int MAX_PORT_COUNT_VIRTUAL = MAX_PORT_COUNT * 2;
	private static final int MAX_CHANNEL_COUNT = 128;
	public static final int MAX_CHANNEL_COUNT_VIRTUAL = MAX_CHANNEL_COUNT / 2;
	public static final String TEXT_POPUPMENU_PARENT_MENU_VIRTUAL = "Virtual";
	public static final String TEXT_POPUPMENU_PARENT_MENU_RVL = "RAVENNA Link";
	public static final String TEXT_POPUPMENU_PARENT_MENU_RV = "RAVENNA";
	public static final String TYPE_RA_VIRTUAL = "RAV_VIRTUAL";
	public static final String TYPE_RA_VIRTUAL_POWERCORE = "RAV_VIRTUAL_POWERCORE";
	/**
	 * Evaluates to "RAV_VIRTUAL_DSP_LINK_128", matched exactly by isPortRavennaDSPLinkType.
	 */
	public static final String TYPE_RA_VIRTUAL_DSP_LINK = "RAV_VIRTUAL_DSP_LINK_" + Integer.toString(MAX_CHANNEL_COUNT);
	public static final String TEXT_TREE_RAV_VIRTUAL = "RV Virtual";

	public static final int INDEX_VIRTUAL_PORT1 = 1;
	private final static String PREFIX_ROLE_DEFINITION_MODULE = "S";
	private final static String PREFIX_ROLE_DEFINITION_PORT = "P";

	public static final String FN_RAVENNA_ROLE_NAME = "ravenna_role_name";
	public static final String FN_VIRTUAL_PORT_INDEX = "virtual_port_index";

	public static final String FN_DEVICE_IP_IP = "ravenna_streaming_unit_ip_ip";
	public static final String FN_DEVICE_IP_NETMASK = "ravenna_streaming_unit_ip_netmask";
	public static final String FN_DEVICE_IP_GATEWAY = "ravenna_streaming_unit_ip_gateway";

	public final static String FN_MASTER_PORT_IP_IP = "ravenna_master_port_ip_ip";
	public final static String FN_MASTER_PORT_IP_NETMASK = "ravenna_master_port_ip_netmask";
	public final static String FN_MASTER_PORT_IP_GATEWAY = "ravenna_master_port_ip_gateway";

	public static final String FN_MANAGEMENT_NETWORK_IP_IP = "ravenna_management_network_ip_ip";
	public static final String FN_MANAGEMENT_NETWORK_IP_NETMASK = "ravenna_management_network_ip_netmask";
	public static final String FN_MANAGEMENT_NETWORK_IP_GATEWAY = "ravenna_management_network_ip_gateway";

	public static final String FN_NO_AUTOMATIC_STREAM_GENERATION = "ravenna_no_automatic_stream_generation";
	public static final String FN_CONTROL_PORT = "ravenna_control_port";

	private final static String TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_DALLIS = "D";
	private final static String TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_IO = "I";
	private final static String TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_POWERCORE = "P";
	private final static String TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_VIRTUAL = "V";

	private final static String RAVENNA_CONFIG_ID_TYPE_NAME_981_61_001 = "HD Core RAVENNA";
	private final static String RAVENNA_CONFIG_ID_TYPE_NR_981_61_001 = "981/61-001";
	private final static String RAVENNA_CONFIG_ID_TYPE_NAME_947_21 = "DALLIS MASTER";
	private final static String RAVENNA_CONFIG_ID_TYPE_NR_947_21 = "947/21";
	private final static String RAVENNA_CONFIG_ID_TYPE_NAME_947_22 = "DALLIS MASTER";
	private final static String RAVENNA_CONFIG_ID_TYPE_NR_947_22 = "947/22";

	private final static String TEXT_TEMPORARY_CONFIG_ID = "COMi.MX";

	public RavennaSuperdeviceHandler(SuperModel _superModel, ConfigData _configData) {
		super(_superModel, _configData);
	}

	/**
	 * The virtual port is found with the fixed index 1, not the stored one. So for master port 2
	 * the node for port 6 is deleted.
	 */
	public void removeRavennaVirtualPorts(ID masterPortID) {
		ID virtualPortID = calculateVirtualPort(masterPortID);
		_configData.deleteNode(virtualPortID);
	}
	
	/**
	 * Inverse of calculateVirtualPort, but it uses the index stored on the port, so the port must
	 * carry that field. For example, port 6 with stored index 1 gives 6 − 1×4 = 2, the master port
	 * 2 of the same module.
	 */
	public ID calculateMasterPort(ID virtualPort_ID) {
		ID moduleID = IDHandler.toModuleID(virtualPort_ID);
		int portNr = IDHandler.getIDPortNr(virtualPort_ID);
		int index = _superModel.getRavennaSuperDeviceHandler().readVirtualPortIndex(virtualPort_ID);
		int masterPortNr = calculateMasterPortNr(portNr, index);
		return IDHandler.createNewChildID(moduleID, masterPortNr);
	}

	public ID calculateVirtualPort(ID masterPort_ID) {
		ID moduleID = IDHandler.toModuleID(masterPort_ID);
		int portNr = IDHandler.getIDPortNr(masterPort_ID);
		int virtualPortNr = calculateVirtualPortNr(portNr, INDEX_VIRTUAL_PORT1);
		return IDHandler.createNewChildID(moduleID, virtualPortNr);
	}

	/**
	 * Creates the virtual port first and only then stamps it with index 1. getLastIDCreated must
	 * be read right after create, because any other creation in between would move the index onto
	 * the wrong node.
	 */
	public void addRavennaVirtualPorts(ID masterPort_ID, String portType) {
		ID moduleID = IDHandler.toModuleID(masterPort_ID);
		int portNr = IDHandler.getIDPortNr(masterPort_ID);
		int virtualPortNr = calculateVirtualPortNr(portNr, INDEX_VIRTUAL_PORT1);
		_superModel.getPortHandler().create(moduleID, virtualPortNr, portType, false);
		ID virtualPort_ID = _superModel.getLastIDCreated();
		writeVirtualPortIndex(virtualPort_ID, INDEX_VIRTUAL_PORT1);
	}

	public static String createDeviceID(String identifierFromRavennaDeviceList) {
		return TEXT_TEMPORARY_CONFIG_ID;
	}

	private static String getRavennaConfigIDTypeName(String identifierFromRavennaDeviceList) {
		if (identifierFromRavennaDeviceList.equals("981/61")) {
			return RAVENNA_CONFIG_ID_TYPE_NAME_981_61_001;
		} else if (identifierFromRavennaDeviceList.equals("947/22")) {
			return RAVENNA_CONFIG_ID_TYPE_NAME_947_22;
		}

		return "";
	}


	private static String getRavennaConfigIDTypeNr(String identifierFromRavennaDeviceList) {
		if (identifierFromRavennaDeviceList.equals("981/61")) {
			return RAVENNA_CONFIG_ID_TYPE_NR_981_61_001;
		} else if (identifierFromRavennaDeviceList.equals("947/22")) {
			return RAVENNA_CONFIG_ID_TYPE_NR_947_22;
		}
		return "";
	}
	
	/**
	 * Stores the index as field data, which readVirtualPortIndex later parses back into an int.
	 */
	private void writeVirtualPortIndex(ID virtualPort_ID, int index) {
		_superModel.writeFieldData(virtualPort_ID, FN_VIRTUAL_PORT_INDEX, index);
	}
	
	
	/**
	 * Integer.parseInt throws NumberFormatException when the field is missing (null) or not
	 * numeric, so this is only valid on ports written by addRavennaVirtualPorts.
	 */
	public int readVirtualPortIndex(ID virtualPort_ID) {		
		return Integer.parseInt(_superModel.readFieldData(virtualPort_ID, FN_VIRTUAL_PORT_INDEX));
	}
	
	/**
	 * Example: port 3 with index 1 gives 3 + 4 = 7. Index 0 returns the port number unchanged.
	 */
	public static int calculateVirtualPortNr(int portNr, int index) {
		return portNr + index * MAX_PORT_COUNT;
	}

	/**
	 * Exact inverse of calculateVirtualPortNr for the same index, so 7 with index 1 gives 3.
	 */
	public static int calculateMasterPortNr(int portNr, int index) {
		return portNr - index * MAX_PORT_COUNT;
	}

	public boolean isPortRavVirtual(ID port_ID) {
		String portType = _superModel.getPortHandler().readInterfaceType(port_ID);
		return isPortRavVirtualType(portType);
	}

	public boolean isPortRavVirtualPowercore(ID port_ID) {
		String portType = _superModel.getPortHandler().readInterfaceType(port_ID);
		return isPortRavVirtualPowercoreType(portType);
	}

	public boolean isPortRavennaDSPLink(ID port_ID) {
		String portType = _superModel.getPortHandler().readInterfaceType(port_ID);
		return isPortRavennaDSPLinkType(portType);
	}

	/**
	 * The static type checks call equals on the argument, so a null type throws
	 * NullPointerException.
	 */
	public static boolean isPortRavennaDSPLinkType(String portType) {
		return (portType.equals(TYPE_RA_VIRTUAL_DSP_LINK));
	}

	public static boolean isPortRavVirtualType(String portType) {
		return (portType.equals(TYPE_RA_VIRTUAL));
	}

	public static boolean isPortRavVirtualPowercoreType(String portType) {
		return (portType.equals(TYPE_RA_VIRTUAL_POWERCORE));
	}


	public String readDeviceID(ID module_ID) {
		return _superModel.readFieldData(module_ID, FN_RAVENNA_ROLE_NAME);
	}

	public void writeRavennaRoleName(ID module_ID, String rolename) {
		_superModel.writeFieldData(module_ID, FN_RAVENNA_ROLE_NAME, rolename);
	}

	/**
	 * The raw superdevice type key is passed as a literal that matches the 128-channel DSP link
	 * naming of TYPE_RA_VIRTUAL_DSP_LINK.
	 */
	public void createStartRavennaDSPLink(ID virtual_port_ID) {
		_superModel.getRawSuperdeviceHandler().create(virtual_port_ID, "RAW_RAV_DSP_LINK_128", false, false);
	}

	/**
	 * Master ports (1..4) are always accepted. For a virtual port, the needed in and out counts of
	 * the requested type must both fit into 128 minus the channels used by the master's
	 * superdevice and by the index-1 virtual port's superdevice. Example: master uses 64 in and an
	 * existing virtual superdevice uses 32 in, which leaves 32 free. A type needing 16 in passes
	 * on the in side, while one needing 48 fails.
	 */
	public boolean checkMenuItemSuperdeviceFreeChannelsAvailable(ID port_ID, String superDeviceType) {
		int portNr = IDHandler.getIDPortNr(port_ID);
		if (portNr <= MAX_PORT_COUNT) {
			return true;
		} else {
			  int neededIN = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superDeviceType).getMaxChannelsIn();
			  int neededOUT = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superDeviceType).getMaxChannelsOut();
			  int channelsOccupiedIN = getChannelsOccupied4PortIN(port_ID);
			  int channelsOccupiedOUT = getChannelsOccupied4PortOUT(port_ID);
			  int freeIN = MAX_CHANNEL_COUNT - channelsOccupiedIN;
			  int freeOUT = MAX_CHANNEL_COUNT - channelsOccupiedOUT;
			  
			  boolean sufficientFreeChannelsIN = (freeIN - neededIN >= 0);
			  boolean sufficientFreeChannelsOUT = (freeOUT - neededOUT >= 0);
			  
			  return sufficientFreeChannelsIN && sufficientFreeChannelsOUT;
		} 
	}

	/**
	 * Builds the audio IDs of the master port and of its index-1 virtual port, then sums their
	 * maximum input channels. A missing virtual superdevice counts as 0, but the master
	 * superdevice is read without an existence check.
	 */
	private int getChannelsOccupied4PortIN(ID virtualPort_ID) {
		ID moduleID = IDHandler.toModuleID(virtualPort_ID);
		int index = readVirtualPortIndex(virtualPort_ID);
		int portNr = IDHandler.getIDPortNr(virtualPort_ID);
		int masterPortNr = calculateMasterPortNr(portNr, index);
		ID masterPort_ID = IDHandler.createNewChildID(moduleID, masterPortNr);
		ID masterSuperdeviceID = CommonSuperdeviceHandler.createAudioID(masterPort_ID);
		ID virtualPort_ID2 = IDHandler.createNewChildID(moduleID, calculateVirtualPortNr(masterPortNr, INDEX_VIRTUAL_PORT1));
		ID superdeviceID2 = CommonSuperdeviceHandler.createAudioID(virtualPort_ID2);
		int channelsIN1 = _superModel.getSuperdeviceHandler().readMaxChannelsIN(masterSuperdeviceID);
		int channelsIN2;
		if (_superModel.isExisting(superdeviceID2)) {
		   channelsIN2 = _superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID2);
		} else {
		   channelsIN2 = 0;	
		}
		return channelsIN1 + channelsIN2;
	}

	/**
	 * Same derivation as getChannelsOccupied4PortIN, summing output instead of input maxima; the
	 * local names still say IN.
	 */
	private int getChannelsOccupied4PortOUT(ID virtualPort_ID) {
		ID moduleID = IDHandler.toModuleID(virtualPort_ID);
		int index = readVirtualPortIndex(virtualPort_ID);
		int portNr = IDHandler.getIDPortNr(virtualPort_ID);
		int masterPortNr = calculateMasterPortNr(portNr, index);
		ID masterPort_ID = IDHandler.createNewChildID(moduleID, masterPortNr);
		ID masterSuperdeviceID = CommonSuperdeviceHandler.createAudioID(masterPort_ID);
		ID virtualPort_ID2 = IDHandler.createNewChildID(moduleID, calculateVirtualPortNr(masterPortNr, INDEX_VIRTUAL_PORT1));
		ID superdeviceID2 = CommonSuperdeviceHandler.createAudioID(virtualPort_ID2);
		int channelsIN1 = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(masterSuperdeviceID);
		int channelsIN2;
		if (_superModel.isExisting(superdeviceID2)) {
		   channelsIN2 = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID2);
		} else {
		   channelsIN2 = 0;	
		}
		return channelsIN1 + channelsIN2;
	}


	/**
	 * Port numbers above MAX_PORT_COUNT are treated as virtual, so port 4 is a master and port 5
	 * is not.
	 */
	public static boolean isMasterPort(ID masterPort_ID) {
		return (IDHandler.getIDPortNr(masterPort_ID) <= RavennaSuperdeviceHandler.MAX_PORT_COUNT);
	}

	/**
	 * The name has the form "S" plus the module number, "P" plus the port number (both formatted
	 * by createLeadingZeros with width 2), then "_D". The IO and Powercore variants differ only in
	 * the trailing "_I" or "_P".
	 */
	public static String createRoleName4Dallis(ID audio_ID) {
		int portNr = IDHandler.getIDPortNr(audio_ID);

		String roleName = createRoleName4Slot(audio_ID) + PREFIX_ROLE_DEFINITION_PORT + LittleHelpers.createLeadingZeros(portNr, 2)
				+ "_" + TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_DALLIS;

		return roleName;
	}

	public static String createRoleName4IO(ID audio_ID) {
		int portNr = IDHandler.getIDPortNr(audio_ID);

		String roleName = createRoleName4Slot(audio_ID) + PREFIX_ROLE_DEFINITION_PORT + LittleHelpers.createLeadingZeros(portNr, 2)
				+ "_" + TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_IO;

		return roleName;
	}

	public static String createRoleName4Powercore(ID audio_ID) {

		int portNr = IDHandler.getIDPortNr(audio_ID);

		String roleName = createRoleName4Slot(audio_ID) + PREFIX_ROLE_DEFINITION_PORT + LittleHelpers.createLeadingZeros(portNr, 2)
				+ "_" + TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_POWERCORE;

		return roleName;
	}

	/**
	 * Uses the logical number of the module that contains the ID, so any port- or device-level ID
	 * of the same module yields the same slot prefix.
	 */
	public static String createRoleName4Slot(ID id) {

		int moduleNr = IDHandler.getLogNumber(IDHandler.toModuleID(id));

		String roleName = PREFIX_ROLE_DEFINITION_MODULE + LittleHelpers.createLeadingZeros(moduleNr, 2);

		return roleName;
	}

	/**
	 * Like the other role names, with "_V" followed by the device number formatted to width 2.
	 * This way, several virtual devices on one port get distinct names.
	 */
	public static String createRoleName4VirtualDevice(ID audio_ID) {
		int portNr = IDHandler.getIDPortNr(audio_ID);
		int deviceNr = IDHandler.getIDDeviceNr(audio_ID);

		String roleName = createRoleName4Slot(audio_ID) + PREFIX_ROLE_DEFINITION_PORT + LittleHelpers.createLeadingZeros(portNr, 2)
				+ "_" + TEXT_POSTFIX_SUPERDEVICE_ROLE_NAME_VIRTUAL + LittleHelpers.createLeadingZeros(deviceNr, 2);

		return roleName;

	}

	/**
	 * Joins the two role texts with "__" and prefixes the result with the system prefix from
	 * qualifyRolename. For roles A and B, the result is "ADMINHD__", the formatted system number,
	 * "_##_", then "A__B".
	 */
	public String createStreamName(ID masterSuperdeviceID, String roleNameText1, String roleNameText2) {

		String separatedStreamRolesWithNamePrefix = qualifyRolename(masterSuperdeviceID, roleNameText1 + TEXT_STREAM_NAME_DIVIDER
				+ roleNameText2);

		return separatedStreamRolesWithNamePrefix;

	}

	private String qualifyRolename(ID id, String streamDeclarationText) {

		// The HLSD network ID is stored as text. parseInt throws NumberFormatException if it is
		// not numeric, and the stream prefix uses ID + 1, so network ID 0 yields system number 1.
		int networkID = Integer.parseInt(_superModel.getCoreHandler().readHLSDNetworkID());
		int networkIDHLSD = networkID + 1;
		String prefixedRolname = createPrefix4Streams(networkIDHLSD) + streamDeclarationText;

		return prefixedRolname;
	}

	/**
	 * Shared with callers outside this instance because it is static. Any stream name built here
	 * starts with createAdminHDPrefix.
	 */
	public static String createPrefix4Streams(int system_id) {
		return createAdminHDPrefix() + LittleHelpers.createLeadingZeros(system_id, 2) + TEXT_STREAM_NAME_DIVIDER_STREAM_ID_TO_NAME;
	}

	public static String createAdminHDPrefix() {
		return TEXT_STREAM_NAME_PREFIX + TEXT_STREAM_NAME_DIVIDER;
	}

	public String readDeviceIpAdressIp(ID ravenna_type_ID) {
		return _superModel.readFieldData(ravenna_type_ID, FN_DEVICE_IP_IP);
	}

	public String readDeviceIPAdressNetmask(ID ravenna_type_ID) {
		return _superModel.readFieldData(ravenna_type_ID, FN_DEVICE_IP_NETMASK);
	}

	public String readDeviceIPAdressGateway(ID ravenna_type_ID) {
		return _superModel.readFieldData(ravenna_type_ID, FN_DEVICE_IP_GATEWAY);
	}

	public String readControlPort(ID ravenna_type_ID) {
		return _superModel.readFieldData(ravenna_type_ID, FN_CONTROL_PORT);
	}

	public String readMasterPortIPAddressIP(ID audio_superdevice_ID) {
		return _superModel.readFieldData(audio_superdevice_ID, FN_MASTER_PORT_IP_IP);
	}

	public String readMasterPortIPAddressNetmask(ID audio_superdevice_ID) {
		return _superModel.readFieldData(audio_superdevice_ID, FN_MASTER_PORT_IP_NETMASK);
	}

	public String readMasterPortIPAddressGateway(ID audio_superdevice_ID) {
		return _superModel.readFieldData(audio_superdevice_ID, FN_MASTER_PORT_IP_GATEWAY);
	}

}
