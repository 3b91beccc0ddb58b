/*
 * Checks the RAVENNA settings of the loaded project and records each problem as a RavennaErrorItem
 * in one list, which every check clears and rebuilds. isRavennaConfigOK runs findRavennaErrors,
 * which checks the UHD core modules first. It then walks the level-4 superdevice IDs, checking
 * device IDs, master port, streaming, target and SPS partner addresses by port group type, and
 * then walks the level-5 device IDs for virtual device IDs. checkSPS is shared by several group
 * branches and adds to the same error list. A Progress and a Messenger instance hold the running
 * state and result, exposed through the two user-interface interfaces so listeners can follow a
 * check.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.PowercoreSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SPSSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.model.ui.Message;
import de.calsatix.adminhd.model.ui.Messenger;
import de.calsatix.adminhd.model.ui.MessengerUserInterface;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * This class checks a RAVENNA config on a project.
 *
 */
public class RavennaChecker implements ProgressUserInterface, MessengerUserInterface {

    /**
     * Public so callers can compare the current message text with the outcome of the last check.
     */
    public static final String TEXT_MESSAGE_OK = "No invalid RAVENNA config found.";
    public static final String TEXT_MESSAGE_ERROR = "Invalid RAVENNA config found.";

    private static final String TEXT_PROGRESS_CHECK_RAVENNA_CONFIG = "Reading RAVENNA config ...";

    /**
     * Progress reported during findRavennaErrors and reset to Progress.VALUE_DISABLED when it
     * ends.
     */
    private final Progress _progress = new Progress();
    private final Messenger _messenger = new Messenger();
    
    private final SuperModel _superModel;
    /**
     * Error list shared by findRavennaErrors and checkSPS, cleared at the start of each check.
     */
    private final ArrayList<RavennaErrorItem> _items;
    
    private static final String TEXT_CHECKER_FRAME_ERROR_NO_MANAGEMENT_IP = "No RAVENNA management IP address defined!";
	private static final String TEXT_CHECKER_FRAME_ERROR_NO_MASTER_PORT_IP = "No RAVENNA HD Core port IP address defined!";
	private static final String TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_ID = "No RAVENNA Device ID defined!";
	private static final String TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_IP_ADDRESS = "No Device IP address defined!";
	private static final String TEXT_CHECKER_FRAME_ERROR_STREAM_NAME_TOO_LONG_FOR_DMI8 = "RAVENNA Device ID is too long!";
	private static final String TEXT_CHECKER_FRAME_ERROR_SPS_ENABLED_WITHOUT_PARTNER_IP = "SPS is enabled without partner IP address defined!";

    public RavennaChecker(SuperModel superModel) {
        _superModel = superModel;
        _items = new ArrayList<RavennaErrorItem>();
    }

    /**
     * Runs a full check again on each call and sets the error or the OK message of its result.
     */
    public boolean isRavennaConfigOK() {
    	// True when at least one error item was recorded by this run.
    	boolean errorsFound = findRavennaErrors();
		if(errorsFound) {
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_ERROR, TEXT_MESSAGE_ERROR));
		}
		else {
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_INFO, TEXT_MESSAGE_OK));
		}
		// Inverted so that true means the error list is empty.
		return !errorsFound;
	
    }

	private boolean findRavennaErrors() {
		// Progress starts at 0 and rises to below 50 across both ID loops, never to 100.
		_progress.setProgressString(TEXT_PROGRESS_CHECK_RAVENNA_CONFIG);
        _progress.setProgressValue(0);
		
		// Clearing first means items from an earlier run never survive into this result.
		getItems().clear();
		
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		
		
		// Check UHD core device ID
        if(_superModel.getCoreHandler().hasUHDCore()) {
        	// The main and redundant UHD core modules are checked the same way: an empty device ID
        	// or management A address each adds its own item.
        	ID uhdModuleID = CommonCoreHandler.createUHModuleID();
        	String uhdDeviceID = _superModel.readFieldData(uhdModuleID, "uhd_core_device_id");
        	if(uhdDeviceID.equals("")) {
        		getItems().add(new RavennaErrorItem(_superModel, uhdModuleID, "uhd_core_device_id", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_ID));
        	}
        	
        	// Check management IP address
        	String uhdmanagementAIP = _superModel.readFieldData(uhdModuleID, "uhd_core_management_ip_a_ip");
        	if(uhdmanagementAIP.equals("")) {
            	getItems().add(new RavennaErrorItem(_superModel, uhdModuleID, "uhd_core_management_ip_a_ip", TEXT_CHECKER_FRAME_ERROR_NO_MANAGEMENT_IP));
            }
        }
        
        if(_superModel.getCoreHandler().hasUHDCoreRedundant()) {
        	ID uhModuleIDRedundant = CommonCoreHandler.createUHModuleIDRedundant();
        	String uhdDeviceID = _superModel.readFieldData(uhModuleIDRedundant, "uhd_core_device_id");
        	if(uhdDeviceID.equals("")) {
        		getItems().add(new RavennaErrorItem(_superModel, uhModuleIDRedundant, "uhd_core_device_id", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_ID));
        	}
        	
        	// Check management IP address
        	String uhdmanagementAIP = _superModel.readFieldData(uhModuleIDRedundant, "uhd_core_management_ip_a_ip");
        	if(uhdmanagementAIP.equals("")) {
            	getItems().add(new RavennaErrorItem(_superModel, uhModuleIDRedundant, "uhd_core_management_ip_a_ip", TEXT_CHECKER_FRAME_ERROR_NO_MANAGEMENT_IP));
            }
        }
		
		// Level 4 IDs are walked as superdevices and level 5 IDs as devices in the two loops
		// below.
		ID[] superdeviceIDs = _superModel.getConfigData().getLevelIDs(4);
		ID[] deviceIDs = _superModel.getConfigData().getLevelIDs(5);
		
		int index = 0;
		// One index runs across both loops, so progress is 50 * index / total: with 10
		// superdevices and 30 devices, index 20 gives 25. When both arrays are empty neither loop
		// runs, so there is no division by zero.
		int maxLenght = deviceIDs.length + superdeviceIDs.length;
		
		// Each ID list grows in step with its value list, so matching positions pair an ID with
		// the address or device ID read for it.
		ArrayList<ID> deviceIpIDs = new ArrayList<ID>();
		ArrayList<String> deviceIpValues = new ArrayList<String>();
		ArrayList<ID> deviceIDIDs = new ArrayList<ID>();
		ArrayList<String> deviceIDValues = new ArrayList<String>();
		ArrayList<ID> aLineDeviceIpIDs = new ArrayList<ID>();
		ArrayList<String> aLineDeviceIpValues = new ArrayList<String>();
		ArrayList<ID> aLineSpsIpIDs = new ArrayList<ID>();
		ArrayList<String> aLineSpsIpValues = new ArrayList<String>();
		// Modules that already have a missing-device-ID item, so a module shared by several
		// superdevices is reported once.
		ArrayList<ID> deviceIDMissingModuleIDs = new ArrayList<ID>();
		
		for(ID superdeviceID : superdeviceIDs) {
			_progress.setProgressValue(50 * index++ / maxLenght);
			// Stops the whole loop, so IDs after the first core resources node are never checked.
			if(CommonCoreHandler.isCoreResourcesNode(superdeviceID)) {
				break;
			}
			ID moduleID = IDHandler.toModuleID(superdeviceID);
			
			// Check RAVENNA Device-IDs
			if((_superModel.getModuleHandler().isRavennaBoard(moduleID) 
					|| _superModel.getModuleHandler().isRavennaDSPLinkBoard(moduleID))) {
				// Each group handler imposes one rule: a superdevice that is a group of that
				// handler's kind must also be its RAVENNA variant, or it is skipped entirely.
				if(
						(!_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID) 
								|| _superModel.getRawSuperdeviceHandler().isRavenna(superdeviceID)
								|| _superModel.getRawSuperdeviceHandler().isRavennaDSPLink(superdeviceID)
								|| _superModel.getRawSuperdeviceHandler().isRavennaUniversalPort(superdeviceID))
						&& (!_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)
								|| _superModel.getDallisSuperdeviceHandler().isRavenna(superdeviceID))
						&& (!_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)
								|| _superModel.getLocalIOSuperdeviceHandler().isRavenna(superdeviceID))
						&& (!_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)
								|| _superModel.getCompactIOSuperdeviceHandler().isRavenna(superdeviceID))
					) {
					// The device ID is read on the module, not the superdevice, so every
					// superdevice on the same module sees the same value.
					String moduleDeviceID = _superModel.getRavennaSuperDeviceHandler().readDeviceID(moduleID);
					if(moduleDeviceID.equals("") && !deviceIDMissingModuleIDs.contains(moduleID)) {
						getItems().add(new RavennaErrorItem(_superModel, moduleID, "ravenna_role_name", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_ID));
						deviceIDMissingModuleIDs.add(moduleID);
					}
					
					// Check Master Port IP Addresses
					boolean checkMasterport = true;
					// For RAVENNA virtual groups of the Dallis, Powercore and CompactIO kinds,
					// only ports numbered up to 4 get the master port check; port 5 and above are
					// skipped.
					if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getDallisSuperdeviceHandler().isRavennaVirtual(superdeviceID)) {
						if(IDHandler.getIDPortNr(superdeviceID) > 4) {
							checkMasterport = false;
						}
					}
					if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getPowercoreSuperdeviceHandler().isRavennaVirtual(superdeviceID)) {
						if(IDHandler.getIDPortNr(superdeviceID) > 4) {
							checkMasterport = false;
						}
					}
					if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getCompactIOSuperdeviceHandler().isRavennaVirtual(superdeviceID)) {
						if(IDHandler.getIDPortNr(superdeviceID) > 4) {
							checkMasterport = false;
						}
					}
					// For Raw Port with Universal Mode, only enable checks for the first virtual sub-device, the master port
					if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)
							&&
							(IDHandler.getIDPortNr(superdeviceID) > 4 
							||
							_superModel.getRawSuperdeviceHandler().isRavennaUniversalPort(superdeviceID) 
							&& 	IDHandler.getIDPortNr(superdeviceID) > 4
							)) {
						// For any raw group, port 5 and above is skipped, whether or not it is in
						// universal mode.
						checkMasterport = false;
					}
					// An empty master port address adds an item; a filled one is recorded with its
					// superdevice ID.
					if(checkMasterport) {
						String masterportIP = _superModel.getRavennaSuperDeviceHandler().readMasterPortIPAddressIP(superdeviceID);
						if(masterportIP.equals("")) {
							getItems().add(new RavennaErrorItem(_superModel, superdeviceID, "ravenna_master_port_ip_ip", TEXT_CHECKER_FRAME_ERROR_NO_MASTER_PORT_IP));
						}
						else {
							deviceIpIDs.add(superdeviceID);
							deviceIpValues.add(masterportIP);
						}
					}
					
					// For grouped class compliant ports we have to check the Device IDs
					if(	_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)
							|| _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)
							|| _superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)
							|| _superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
						// Only these grouped kinds are checked for a device ID of their own, in
						// addition to the module device ID above.
						String superdeviceDeviceID = _superModel.getRavennaSuperDeviceHandler().readDeviceID(superdeviceID);
						if(superdeviceDeviceID.equals("")) {
							getItems().add(new RavennaErrorItem(_superModel, superdeviceID, "ravenna_role_name", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_ID));
						}
						else {
							deviceIDIDs.add(superdeviceID);
							deviceIDValues.add(superdeviceDeviceID);
						}
					}
					
					// Now for the streaming device IP Addresses...
					ID portID = IDHandler.toPortID(superdeviceID);
					// Dallis, CompactIO and LocalIO groups all derive their masterboard ID through
					// DallisSuperdeviceHandler.
					if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)
							|| _superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)
							|| _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
						// For DALLIS compliant RAVENNA ports, we need the IP address of the masterboard
						ID masterboardID = DallisSuperdeviceHandler.createMasterboardID(superdeviceID);
						// On a redundant port, a superdevice that is not the redundancy primary
						// reads the redundant masterboard instead of the primary one.
						if(_superModel.getPortHandler().isRedundant(portID)) {
							if(!_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
								masterboardID = DallisSuperdeviceHandler.createMasterboardRedundantID(superdeviceID);
							}
						}
						// Whichever branch runs, checkSPS follows the address check, so an SPS
						// partner address joins the same list as device addresses.
						String deviceIpAdress = _superModel.getRavennaSuperDeviceHandler().readDeviceIpAdressIp(masterboardID);
						if(deviceIpAdress.equals("")) {
							getItems().add(new RavennaErrorItem(_superModel, masterboardID, "ravenna_streaming_unit_ip_ip", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_IP_ADDRESS));
						}
						else {
							deviceIpIDs.add(masterboardID);
							deviceIpValues.add(deviceIpAdress);
						}
						//is SPS enabled?
						checkSPS(deviceIpIDs, deviceIpValues, superdeviceID);
					}
					else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
						// For POWERCORE compliant RAVENNA ports, we need the IP address of the masterboard
						// TODO: how to get the partner IP address for redundancy
						ID masterboardID = PowercoreSuperdeviceHandler.createMasterboardID(superdeviceID);
						String deviceIpAdress = _superModel.getRavennaSuperDeviceHandler().readDeviceIpAdressIp(masterboardID);
						if(deviceIpAdress.equals("")) {
							getItems().add(new RavennaErrorItem(_superModel, masterboardID, "ravenna_streaming_unit_ip_ip", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_IP_ADDRESS));
						}
						else {
							deviceIpIDs.add(masterboardID);
							deviceIpValues.add(deviceIpAdress);
						}
						//is SPS enabled?
						checkSPS(deviceIpIDs, deviceIpValues, superdeviceID);
					}
					else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
						// The SPS check runs once for the group before its child virtual devices
						// are checked one by one.
						checkSPS(deviceIpIDs, deviceIpValues, superdeviceID);
						ID[] virtualDeviceIDs = _superModel.getConfigData().getChildIDs(superdeviceID);
						for(ID virtualDeviceID : virtualDeviceIDs) {
							// For RAVENNA Virtual Device each of the virtual device has to have a target IP address
							String type = _superModel.getDallisDeviceHandler().readType(virtualDeviceID);
							// RAW-type children skip every check below: address, DMI8 stream name
							// and SPS.
							if(RavennaVirtualDeviceHandler.isRAWType(type)) {
								continue;
							}
							String deviceIpAdress = _superModel.getRavennaSuperDeviceHandler().readDeviceIpAdressIp(virtualDeviceID);
							if(deviceIpAdress.equals("")) {
								getItems().add(new RavennaErrorItem(_superModel, virtualDeviceID, "ravenna_streaming_unit_ip_ip", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_IP_ADDRESS));
							}
							else {
								// A-line addresses go to their own lists and never mix with the
								// other device addresses.
								if(!RavennaVirtualDeviceHandler.isALineType(type)) {
									deviceIpIDs.add(virtualDeviceID);
									deviceIpValues.add(deviceIpAdress);
								}
								else {
									aLineDeviceIpIDs.add(virtualDeviceID);
									aLineDeviceIpValues.add(deviceIpAdress);
								}
							}
							// if DMI8, then check if stream ID is not too long
							if(RavennaVirtualDeviceHandler.isDMI8Type(type)) {
								String deviceRolename = _superModel.getRavennaSuperDeviceHandler().readDeviceID(virtualDeviceID);
								String moduleRolename = _superModel.getRavennaSuperDeviceHandler().readDeviceID(moduleID);
								String streamName = _superModel.getRavennaSuperDeviceHandler().createStreamName(superdeviceID, moduleRolename, deviceRolename);
								// The limit is 31 characters, so a 32-character stream name adds
								// two items, one on the module and one on the virtual device, as
								// both role names feed the name.
								if(streamName.length() > 31) {
									getItems().add(new RavennaErrorItem(_superModel, moduleID, "ravenna_role_name", TEXT_CHECKER_FRAME_ERROR_STREAM_NAME_TOO_LONG_FOR_DMI8));
									getItems().add(new RavennaErrorItem(_superModel, virtualDeviceID, "ravenna_role_name", TEXT_CHECKER_FRAME_ERROR_STREAM_NAME_TOO_LONG_FOR_DMI8));
								}
							}
							// for a line-type, we do the SPS-partner IP address check here
							if(RavennaVirtualDeviceHandler.isALineType(type) 
									&& _superModel.getSPSSuperDeviceHandler().isPortSPSEnabled(IDHandler.toPortID(virtualDeviceID))) {
								// An A-line child with SPS enabled but an empty SPS address adds
								// no item here; only a filled address is recorded.
								String spsIpAdress = _superModel.getSPSSuperDeviceHandler().readSPSIpAdressIp4Device(virtualDeviceID);
								if(!spsIpAdress.equals("")) {
									aLineSpsIpIDs.add(virtualDeviceID);
									aLineSpsIpValues.add(spsIpAdress);
								}
							}
						}
					}
					else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
						//is SPS enabled?
						checkSPS(deviceIpIDs, deviceIpValues, superdeviceID);
						
						if(_superModel.getRawSuperdeviceHandler().isRavennaUniversalPort(superdeviceID)) {
							// for RAVENNA Universal Mode Raw Port, one Target IP address has to defined
							String readUniversalPortTargetIP = _superModel.getRawSuperdeviceHandler().readUniversalPortTargetIP(superdeviceID);
							// Only universal-mode raw ports need a target address; other raw
							// groups get the SPS check alone.
							if(readUniversalPortTargetIP.equals("")) {
								getItems().add(new RavennaErrorItem(_superModel, superdeviceID, "ravenna_target_port_ip_ip", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_IP_ADDRESS));
							}
						}
					}
				}
			}
		}
		
		// for Device-ID we need to also check virtual devices with grouping
		for(ID deviceID : deviceIDs) {
			// Progress continues from where the superdevice loop stopped, because index is shared.
			_progress.setProgressValue(50 * index++ / maxLenght);
			// The same early stop as in the superdevice loop applies to device IDs.
			if(CommonCoreHandler.isCoreResourcesNode(deviceID)) {
				break;
			}
			// Unlike the superdevice loop, this loop checks only plain RAVENNA boards, not DSP
			// link boards.
			if((_superModel.getModuleHandler().isRavennaBoard(IDHandler.toModuleID(deviceID)))) {
				// A device is checked only when its parent superdevice is a RAVENNA virtual group,
				// so each virtual device needs its own device ID.
				if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(IDHandler.toSuperdeviceID(deviceID))) {
					// For RAVENNA Virtual Device each of the virtual device has to have a Device ID
					String rolename = _superModel.getRavennaSuperDeviceHandler().readDeviceID(deviceID);
					if(rolename.equals("")) {
						getItems().add(new RavennaErrorItem(_superModel, deviceID, "ravenna_role_name", TEXT_CHECKER_FRAME_ERROR_NO_DEVICE_ID));
					}
					else {
						deviceIDIDs.add(deviceID);
						deviceIDValues.add(rolename);
					}
				}
				
			}
		}
		
		// Disabling progress marks the end of the run for progress listeners.
		_progress.setProgressValue(Progress.VALUE_DISABLED);
		// Counts items from both loops, the UHD core checks and checkSPS together.
		return getItems().size() != 0;
	}

	/**
	 * Adds a filled SPS partner address to the given lists, or an error item when the address is
	 * empty but SPS is enabled; an empty address with SPS disabled adds nothing.
	 */
	private void checkSPS(ArrayList<ID> deviceIpIDs, ArrayList<String> deviceIpValues, ID superdeviceID) {
		// Both conditions must hold: the port type must offer SPS and the superdevice must have
		// SPS, otherwise nothing is read or reported.
		if(SPSSuperdeviceHandler.isPortSPSAvailable(IDHandler.toPortID(superdeviceID)) && _superModel.getSPSSuperDeviceHandler().hasSuperdeviceSps(superdeviceID)) {
			String readSPSIpAdress = _superModel.getSPSSuperDeviceHandler().readSPSIpAdressIp4Superdevice(superdeviceID);
			if(!readSPSIpAdress.equals("")) {
				deviceIpIDs.add(superdeviceID);
				deviceIpValues.add(readSPSIpAdress);
			}
			else {
				boolean enabled = _superModel.getSPSSuperDeviceHandler().isSPSEnabled(superdeviceID);
				if(enabled) {
					getItems().add(new RavennaErrorItem(_superModel, superdeviceID, "sps_partner_port_ip_ip", TEXT_CHECKER_FRAME_ERROR_SPS_ENABLED_WITHOUT_PARTNER_IP));		
				}
			}
		}
	}
    
    @Override
    public Message getMessage() {
        // Returns the last message set by isRavennaConfigOK, held by the internal Messenger.
        return _messenger.getMessage();
    }

    @Override
    public void addMessageListener(PropertyChangeListener propertyChangeListener) {
        _messenger.addMessageListener(propertyChangeListener);
    }

    @Override
    public void removeMessageListener(PropertyChangeListener propertyChangeListener) {
        _messenger.removeMessageListener(propertyChangeListener);
    }

    @Override
    public int getProgressValue() {
        // Delegated to the internal Progress, which holds values set during the last or running
        // check.
        return _progress.getProgressValue();
    }

    @Override
    public String getProgressString() {
        return _progress.getProgressString();
    }

    @Override
    public void addProgressListener(PropertyChangeListener propertyChangeListener) {
        _progress.addProgressListener(propertyChangeListener);
    }

    @Override
    public void removeProgressListener(PropertyChangeListener propertyChangeListener) {
        _progress.removeProgressListener(propertyChangeListener);
    }

    /*
     * Getters
     */
    
    public ArrayList<RavennaErrorItem> getItems() {
    	// Returns the live list rather than a copy, so a caller's reference is cleared and
    	// refilled by the next check.
    	return _items;
    }
}
