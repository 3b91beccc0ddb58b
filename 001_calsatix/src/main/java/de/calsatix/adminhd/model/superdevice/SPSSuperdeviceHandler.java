/*
 * Manages the SPS enable flag of a superdevice and its effect on the neighbouring port. SPS
 * settings live only on odd-numbered ports, and an even port is checked through the audio
 * superdevice of the port before it. setSPSPortEnable writes the flag and then calls postEnable,
 * which deletes the next port's audio superdevice when enabling for any key other than the one
 * matched by isKey64Virtual, and then refreshes the tree texts. hasSuperdeviceSps decides by port
 * kind and superdevice group whether a superdevice can carry SPS at all.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;

public class SPSSuperdeviceHandler extends ModelBase {
	public static final String FN_SPS_ENABLE= "sps_enable"; //$NON-NLS-1$
	public static final String FN_SPS_PARTNER_PORT_IP_IP= "sps_partner_port_ip_ip"; //$NON-NLS-1$
	public static final String FN_SPS_PARTNER_PORT_IP_NETMASK= "sps_partner_port_ip_netmask"; //$NON-NLS-1$
	public static final String FN_SPS_PARTNER_PORT_IP_GATEWAY= "sps_partner_port_ip_gateway"; //$NON-NLS-1$
	public static final String FN_SPS_IP_IP= "ravenna_backup_system_ip_ip"; //$NON-NLS-1$
	public static final String FN_SPS_IP_NETMASK= "ravenna_backup_system_ip_netmask"; //$NON-NLS-1$
	public static final String FN_SPS_IP_GATEWAY= "ravenna_backup_system_ip_gateway"; //$NON-NLS-1$
	
	public static final String CONFIRM_DELETE_NEXT_SUPERDEVICE_ID = "The next port is already defined. Do You want to delete the superdevice?"; //$NON-NLS-1$
	
	public SPSSuperdeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	
	public void setSPSPortEnable(ID superdeviceID, boolean spsEnabled) {
		writeSPSPortEnable(superdeviceID, spsEnabled);
		// The flag is written first; postEnable then runs with the key read from the same
		// superdevice.
		postEnable(superdeviceID, _superModel.getSuperdeviceHandler().readKey(superdeviceID), spsEnabled);
	}

	public void postEnable(ID superdeviceID, String superdeviceKey, boolean spsEnabled) {
		boolean powercoreVirtual = false;
		// For the key matched by isKey64Virtual the next port is neither cleared nor relabelled,
		// and only the superdevice's own port text is refreshed.
		if (PowercoreSuperdeviceHandler.isKey64Virtual(superdeviceKey)) {
			powercoreVirtual = true;
		}
		
		if (spsEnabled) {
			if (!powercoreVirtual) {
				// Disabling removes nothing; enabling clears the next port before the texts below
				// are rebuilt, so its label is built without the deleted superdevice.
				removeNextPortSuperdeviceAudio(superdeviceID);
			}
		}
		
		ID portID = IDHandler.toPortID(superdeviceID);
		_superModel.getConfigData().setNodeText(
				portID, 
				_superModel.getPortHandler().createTreeNodeText(portID));
		if (!powercoreVirtual) {
			// The next port of the same module is relabelled too, since enabling may have removed
			// its superdevice.
			portID = getNextPortID(superdeviceID);
			_superModel.getConfigData().setNodeText(
					portID, 
					_superModel.getPortHandler().createTreeNodeText(portID));
		}
	}

	private void removeNextPortSuperdeviceAudio(ID superdeviceID) {
		ID nextPortID = getNextPortID(superdeviceID);
		
		ID nextAudioID = CommonSuperdeviceHandler.createAudioID(nextPortID);
		// Deletes only when the next port has an audio superdevice, so a neighbour without one is
		// left unchanged.
		if (_superModel.isExisting(nextAudioID)) {
			_superModel.getSuperdeviceHandler().delete(nextAudioID);
		}
	}

	/**
	 * The device-level reads use the backup-system fields and the superdevice-level reads below
	 * use the partner-port fields; each returns the stored text unconverted.
	 */
	public String readSPSIpAdressIp4Device(ID deviceID) {
		return _superModel.readFieldData(
				deviceID, 
				FN_SPS_IP_IP);
	}
	
	public String readSPSIpAdressNetmask4Device(ID deviceID) {
		return _superModel.readFieldData(
				deviceID, 
				FN_SPS_IP_NETMASK);
	}

	public String readSPSIpAdressGateway4Device(ID deviceID) {
		return _superModel.readFieldData(
				deviceID, 
				FN_SPS_IP_GATEWAY);
	}

	public String readSPSIpAdressIp4Superdevice(ID superdeviceID) {
		return _superModel.readFieldData(
				superdeviceID, 
				FN_SPS_PARTNER_PORT_IP_IP);
	}
	
	public String readSPSIpAdressNetmask4Superdevice(ID superdeviceID) {
		return _superModel.readFieldData(
				superdeviceID, 
				FN_SPS_PARTNER_PORT_IP_NETMASK);
	}

	public String readSPSIpAdressGateway4Superdevice(ID superdeviceID) {
		return _superModel.readFieldData(
				superdeviceID, 
				FN_SPS_PARTNER_PORT_IP_GATEWAY);
	}

	public static ID getNextPortID(ID portID) {
		// Same module, port number plus one: port 3 gives port 4. No range check is made.
		int portNr = IDHandler.getIDPortNr(portID);
		ID moduleID = IDHandler.toModuleID(portID);
		return IDHandler.createNewChildID(moduleID, portNr + 1);
	}

	public static ID getPreviousPortID(ID portID) {
		// Port 4 gives port 3; as with getNextPortID, no range check is made.
		int portNr = IDHandler.getIDPortNr(portID);
		ID moduleID = IDHandler.toModuleID(portID);
		return IDHandler.createNewChildID(moduleID, portNr-1);
	}
	
	public void writeSPSPortEnable(ID superdeviceID, boolean spsEnable) {
		_superModel.getConfigData().writeSingleFieldValue(
				superdeviceID, 
				SPSSuperdeviceHandler.FN_SPS_ENABLE, 
				LittleHelpers.convertBooleanToString(spsEnable));
	}
	
	public boolean isPortSPSEnabled(ID portID) {
		ID dspSuperdeviceID;
		// For port 4 the audio superdevice of port 3 is checked instead.
		if (!isPortSPSAvailable(portID)) {
			// SPS of an even port is held by the superdevice of the previous port:
			ID previousPortID = getPreviousPortID(portID);
			dspSuperdeviceID = CommonSuperdeviceHandler.createAudioID(previousPortID);
		}
		else {
			dspSuperdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
		}
		
		// A missing superdevice and one that can't carry SPS both count as disabled, before the
		// flag is read.
		if (!_superModel.isExisting(dspSuperdeviceID)) {
			return false;
		}
		
		if (!hasSuperdeviceSps(dspSuperdeviceID)) {
			return false;
		}
		
		return isSPSEnabled(dspSuperdeviceID);
	}
	
	public static boolean isPortSPSAvailable(ID portID) {
		// Odd port numbers only: 1 and 3 give true, 2 and 4 give false; a negative odd number also
		// gives true, since its remainder is -1.
		return IDHandler.getIDPortNr(portID) % 2 != 0;
	}

	public boolean hasSuperdeviceSps(ID superdeviceID) {
		ID portID = IDHandler.toPortID(superdeviceID);
		
		// On a mixed Ravenna port, SPS is possible for a RAW Ravenna superdevice on a
		// non-redundant port, for a compact I/O Ravenna superdevice of one of the listed variants,
		// and for any Ravenna-virtual or Powercore superdevice. Off such ports, only a DSP-link
		// port gives true, and every other combination returns false.
		if (_superModel.getPortHandler().isRavennaMixed(portID)) {
			if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID) &&
					_superModel.getRawSuperdeviceHandler().isRavenna(superdeviceID)) {
				if (!_superModel.getPortHandler().isRedundant(portID)) {
					return true;
				}
			} 
			else if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
				if (_superModel.getCompactIOSuperdeviceHandler().isRavenna(superdeviceID) && 
						(_superModel.getCompactIOSuperdeviceHandler().is96(superdeviceID) ||
						 _superModel.getCompactIOSuperdeviceHandler().is56mk3(superdeviceID) ||
						 _superModel.getCompactIOSuperdeviceHandler().isAlineStage48(superdeviceID) ||
						 _superModel.getCompactIOSuperdeviceHandler().isAlineStage64(superdeviceID) ||
						 _superModel.getCompactIOSuperdeviceHandler().isAlineStage80(superdeviceID))) {
					return true;
				}
			}
			else if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
				return true;
			}
			else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
				return true;
			}
		}
		else if (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(portID)) {
			if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
				return false;
			}
		}
		else if (_superModel.getRavennaSuperDeviceHandler().isPortRavennaDSPLink(portID)){
			return true;
		}
		return false;
	}

	public boolean isSPSEnabled(ID superdeviceID) {
		String fieldName = FN_SPS_ENABLE;
		String spsEnable = _superModel.getConfigData().readSingleFieldValue(superdeviceID, fieldName);
		// Exact, case-sensitive compare with "true"; readSingleFieldValue must not return null
		// here.
		return spsEnable.equals("true"); //$NON-NLS-1$
	}
}
