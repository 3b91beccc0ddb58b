package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;

/**
 * <p>
 * CommonDeviceHandler: Tasks related to a (physical, I/O) device and incl.
 * access to underlaying device models (like DallisDeviceHandler, RawDeviceHandler ...).
 * </p>
 *
 */
public final class CommonDeviceHandler extends ModelBase {
	
	/** Elementname of model dation elements within xml file: device node in devicethe xml-datafile */
	public final static String NAME = "Device";
	
	/** Label string, mainly as label. */
	public final static String LABEL = NAME;
	/** Level-vlaue of corresponding tree node. */
	public final static int LEVEL = 5;
	
	/** Text constant: deletion of related empty superdevice nodes (e.g. no devices in there anymore...).  */
	private final static String TEXT_DELETE = "delete";
	
	/** Field name: slot_nr  */
	public final static String FN_SLOT_NR = "slot_nr";
	
	
	public CommonDeviceHandler(final SuperModel superModel, final ConfigData configData) {
		super(superModel, configData);
	}
	
	/* 
	* @param superdeviceID        (parent) superdevice ID of new child-device       
	* @param deviceNr             number of new child-device 
	* @param sorted               if true, add new node in ID-sorted manner (instead of adding as last child-node) 
	* @return field/value String array containing the new device-node content
	*/
	public String[][] create(final ID superdeviceID, final int deviceNr, final boolean sorted) {
		// local variables 
		String[][] newFields;
        // The new device's ID is not returned by create(); it is read back from the super model
        // right after the call.
        ID newID;

      	// create DB-model device data
        newFields = this._superModel.create(superdeviceID, deviceNr);
        // The super-call leaves the ID it just created in the super model, so this read must
        // follow create() directly; another create() in between would return a different device's
        // ID.
        newID = this._superModel.getLastIDCreated();  // retrieve last ID created (="new ID") from above super-call

         // add device-node to device config-file (xml) including all required fields 
		this._superModel.getConfigData().addNewNode(superdeviceID, newID, "", newFields, sorted);
		
		// update slot_nr-field of new device-node within xml config-file 
		this._superModel.getConfigData().writeSingleFieldValue(newFields, FN_SLOT_NR, String.valueOf(deviceNr));
			
		// Returns the same field/value array that was passed to the config file, so the caller
		// sees the content written for the new node.
		return newFields;
	}
	
	
	/*
	* @param deviceID   common part of device/superdevice-specific parts
	* @return device caption to be displayed as text within tree
	*/
	public String createTreeNodeText(final ID deviceID) {
		// local variables
		ID superdeviceID;
		String text;

		// Every dispatch below keys on the superdevice part of the ID; the device part only goes
		// on to the type-specific handler.
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		// Stays null when no superdevice handler claims the ID, so callers must allow for a null
		// caption.
		text = null;
		
		// Only the first handler whose isGroup matches is used, so the order of these checks
		// decides the handler if more than one could match.
		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getDallisDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getLocalIODeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getCompactIODeviceHandler().createTreeNodeText(deviceID);
        }
        else if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
            text = this._superModel.getPowercoreDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getRavennaVirtualDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getRawDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getDspDeviceHandler().createTreeNodeText(deviceID);
        }

		return text;
	}

	
	/**
	* @param deviceID   common part of device/superdevice-specific parts
	* @return number of IN-channels of corresponding device
	*/
	public int getChannelsIN (final ID deviceID) {
		// local variables
		ID superdeviceID;
		int channelsIN;
		
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		// -1 marks a superdevice type that no branch handles; a raw device that is not an input
		// keeps this -1 rather than 0.
		channelsIN = -1;
		
		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsIN = this._superModel.getDallisDeviceHandler().getChannelsIN(deviceID);
		}
		else if (this._superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
			// A raw device has at most one IN channel, and only when it is marked as input.
			if (this._superModel.getRawDeviceHandler().isIn(deviceID))
				channelsIN = 1;
		}
		else if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
			// DSP devices report their maximum channel count from the config, not a fixed
			// per-device value.
			channelsIN = this._superModel.getDspDeviceHandler().readMaxChannelsIN(deviceID);
		}
		else if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsIN = this._superModel.getLocalIODeviceHandler().getChannelsIN(deviceID);
		}
		else if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsIN = this._superModel.getCompactIODeviceHandler().getChannelsIN(deviceID);
		}
		else if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsIN = this._superModel.getPowercoreDeviceHandler().getChannelsIN(deviceID);
		}
		else if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsIN = this._superModel.getRavennaVirtualDeviceHandler().getChannelsIN(deviceID);
		}

		return channelsIN;
	}
	
	
	/*
	* @param deviceID   common part of device/superdevice-specific parts
	* @return number of OUT-channels of corresponding device
	*/
	public int getChannelsOUT (final ID deviceID) {
		// local variables
		ID superdeviceID;
		int channelsOUT;
		
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		// -1 marks an unhandled superdevice type; a raw device that is not an output keeps -1 as
		// well.
		channelsOUT = -1;

		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsOUT = this._superModel.getDallisDeviceHandler().getChannelsOUT(deviceID);
		}
		else if (this._superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
			// A raw device has at most one OUT channel, and only when it is marked as output.
			if (this._superModel.getRawDeviceHandler().isOut(deviceID))
				channelsOUT = 1;
		}
		else if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
			// DSP devices report their maximum OUT channel count from the config.
			channelsOUT = this._superModel.getDspDeviceHandler().readMaxChannelsOUT(deviceID);
		}
		else if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsOUT = this._superModel.getLocalIODeviceHandler().getChannelsOUT(deviceID);
		}
		else if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsOUT = this._superModel.getCompactIODeviceHandler().getChannelsOUT(deviceID);
		}
		else if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsOUT = this._superModel.getPowercoreDeviceHandler().getChannelsOUT(deviceID);
		}
		else if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
			channelsOUT = this._superModel.getRavennaVirtualDeviceHandler().getChannelsOUT(deviceID);
		}

		return channelsOUT;
	}
	
	
	/**
	 * @param deviceID
	 * @return superdevice-specific text displayed for additional datasheet-captions
	 */
	public String createDataSheetTitleText(final ID deviceID) {
		// local variables
		ID superdeviceID;
		String text;

		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		// The datasheet title uses the same per-type tree caption as createTreeNodeText, and is
		// likewise null when no branch matches.
		text = null;
		
		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getDallisDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getLocalIODeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getCompactIODeviceHandler().createTreeNodeText(deviceID);
        }
        else if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
        	text = this._superModel.getPowercoreDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getRavennaVirtualDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getRawDeviceHandler().createTreeNodeText(deviceID);
        }
		else if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
			text = this._superModel.getDspDeviceHandler().createTreeNodeText(deviceID);
        }

		return text;
	}

	
	/**
	* @param deviceID   common part of device/superdevice-specific parts
	* @return array of existing (I/O) signal-IDs (= desired primary information) for datasheet of a corresponding device
	*/
	public ID[] getSignalIDs(final ID deviceID) {
		// The signals of a device are the child nodes of its node in the config data, in whatever
		// order the config data returns them.
		return this._superModel.getConfigData().getChildIDs(deviceID);
	}

	
	/**
	* @param hwID       hardware address
	* @param existing   if true, the text is taken from the device-specific handler, else a generic text is built from the ID parts
	* @return device/superdevice hardware text
	*/
	public String getQualifiedHWText(final ID hwID, final boolean existing) {
		// local variables
		ID superdeviceID;
		String text;
		
		// With existing set and no matching superdevice branch, null is returned.
		text = null;
		superdeviceID = IDHandler.toSuperdeviceID(hwID);

		if (existing) {
			if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
				text = this._superModel.getDallisDeviceHandler().getQualifiedHWText(hwID);
            }
			else if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
				text = this._superModel.getLocalIODeviceHandler().getQualifiedHWText(hwID);
            }
			else if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
				text = this._superModel.getCompactIODeviceHandler().getQualifiedHWText(hwID);
            }
            else if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
                text = this._superModel.getPowercoreDeviceHandler().getQualifiedHWText(hwID);
            }
			else if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
				text = this._superModel.getRavennaVirtualDeviceHandler().getQualifiedHWText(hwID);
	        }
			else if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
				text = this._superModel.getDspDeviceHandler().getQualifiedHWText(hwID);
	        }
		} else {
			// The generic text is built from the ID parts alone, so it works for hardware that has
			// no node yet; the superdevice number is read from the derived superdevice ID. For
			// core 1, module 2, port 0, superdevice 4, device 7 it reads "Core 1, Module 2, Port
			// 0, Superdevice 4, Device 7".
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module "  + IDHandler.getIDModuleNr(hwID) + 
					", Port "  + IDHandler.getIDPortNr(hwID) + ", Superdevice "  + IDHandler.getIDSuperdeviceNr(superdeviceID) + 
					", Device "+ IDHandler.getIDDeviceNr(hwID);
		}
		return text;
	}

	
	/**  
	* @param deviceID    common part of device/superdevice-specific parts
	* @param fieldname   field-name of corresponding the config-parameter value
	* @param data        the value vector of the config-parameter to be changed
	* @return effective device/superdevice-specific fieldname to be changed, or null if the superdevice type is not handled
	* @see #calcParameterSpecial(ID, String, String)
	*/
	public String calcParameterSpecial(final ID deviceID, final String fieldname, final byte[] data) {
		// local variables
		ID superdeviceID;

		// Each branch returns at once, so only the first matching superdevice type is used; null
		// means no branch matched.
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		
		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
        }
		if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
			return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
        }
		if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
			return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
        }
        if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
        	return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
        }
        if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
        	return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
        }
		if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
        	return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
        }
		// DSP superdevices are passed to the DSP device handler.
		if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
	        return this._superModel.getDspDeviceHandler().calcParameterSpecial(deviceID, fieldname, data);
	    }
		
		// No superdevice type matched, so there is no effective field name.
		return null;
	}
	
	
	/*
	* @param deviceID    common part of device/superdevice-specific parts
	* @param fieldname   field-name of corresponding the config-parameter value
	* @param value       the value of the config-parameter to be changed  
	* @return effective device/superdevice-specific fieldname to be changed, or null if the superdevice type is not handled
	* @see #calcParameterSpecial(ID, String, byte[])
	*/
	public String calcParameterSpecial(final ID deviceID, final String fieldname, final String value) {
		// local variables
		ID superdeviceID;

		// Same dispatch as the byte[] overload, but with a string value; null means no branch
		// matched.
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);

		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
		if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
			return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
		if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
			return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
        if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
        	return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
        if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
        	return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
		if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
        	return this._superModel.getDallisDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
		// DSP superdevices are passed to the DSP device handler.
		if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
	        return this._superModel.getDspDeviceHandler().calcParameterSpecial(deviceID, fieldname, value);
        }
		
		// No superdevice type matched.
		return null;
	}

	
	/*
	* @param deviceID    common part of device/superdevice-specific parts
	* @return device/superdevice-specific information whether it is an audio I/O device or not
	* @see #isDSP(ID)
	*/
	public boolean isAudio(final ID deviceID) {
		// local variables
		ID superdeviceID;

		// Audio status is a property of the superdevice, so every device under one superdevice
		// gets the same answer.
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		return this._superModel.getSuperdeviceHandler().isAudio(superdeviceID);
	}

	/*
	* @param deviceID    common part of device/superdevice-specific parts
	* @return device/superdevice-specific information whether it is a DSP device or not
	* @see #isAudio(ID)
	*/
	public boolean isDSP(final ID deviceID) {
		// local variables
		ID superdeviceID;

		// DSP status is decided per superdevice, so every device under one superdevice gets the
		// same answer.
		superdeviceID = IDHandler.toSuperdeviceID(deviceID);
		return this._superModel.getSuperdeviceHandler().isDSP(superdeviceID);
	}
	
	/*
	* @param id             device-ID        
	* @param fieldname      fieldname of the value
	* @param value          value passed on to the device-specific handler
	*/
	public void triggerDownloadAction(final ID id, final String fieldname, final String value) {
		// local variables
		ID superdeviceID;

		// The empty raw and DSP branches match those types on purpose so that nothing further is
		// done for them; a type that matches no branch is ignored without any error.
		superdeviceID = IDHandler.toSuperdeviceID(id);

		// raw and DSP devices have no download action
		if (this._superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			this._superModel.getDallisDeviceHandler().triggerDownloadAction(id, fieldname, value);
        else if (this._superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {}
        else if (this._superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {}
        else if (this._superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			this._superModel.getLocalIODeviceHandler().triggerDownloadAction(id, fieldname, value);
        else if (this._superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
            this._superModel.getCompactIODeviceHandler().triggerDownloadAction(id, fieldname, value);
        else if (this._superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
            this._superModel.getPowercoreDeviceHandler().triggerDownloadAction(id, fieldname, value);
        else if (this._superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
            this._superModel.getRavennaVirtualDeviceHandler().triggerDownloadAction(id, fieldname, value);
    }
}
