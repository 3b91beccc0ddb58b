/*
 * Derives identifiers, names and texts for raw hardware signals and converts one special field
 * between its wire and text forms. Identifiers are built from the ID's device, superdevice and
 * port parents plus data from the port, superdevice and signal handlers reached through _root.
 * calcRealNr maps the device and signal numbers to a running channel number, optionally restarting
 * the count for outputs. A change to the AES sample-rate-converter field is copied to the other
 * signal of the stereo pair, except during auto fire. changeHLSD2NetworkLink rewrites the class
 * prefix of a stored HLSD. The two calcParameterSpecial overloads turn that field's value into
 * "true"/"false" text and into "1"/"0".
 */
package de.calsatix.adminhd.hw.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.NetByteCon;

public final class RawSignalHandler extends HWHandlerBase 
	{
	private static final String TEXT_DEFAULT_NAME_MULITCHANNEL = "M"; 	
	/**
	 * Letters used in createDefaultName for AES3 and DSP256 ports; the multichannel letter is for
	 * ATM and MADI.
	 */
	public static final String TEXT_DEFAULT_NAME_DIGITAL = "D";
	public static final String TEXT_DEFAULT_NAME_DSP = "X";
	
	public static final String FN_AES_SRC_IN_ON_OFF = "aes_src_in_on_off";		
		
	//////////////////////////////////////////////////////////////////////////
	
	public RawSignalHandler(Root root)
		{
		super(root); 
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createHLSD(ID rawsignalID)
		{
		String klasse = _root.getHWHandler().getSignalHandler().createKlasse(rawsignalID);		
		int subklasse = _root.getHWHandler().getSignalHandler().createSubklasse(rawsignalID);
		int komponente = createKomponente(rawsignalID);		
				
		return 	klasse+":"+
				LittleHelpers.createLeadingZeros(subklasse,3)+":"+
				LittleHelpers.createLeadingZeros(komponente,3)+":"+
				LittleHelpers.createLeadingZeros(0,3);
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public int createKomponente(ID rawsignalID)
		{				
		// Zero-based form of the real signal number; createDefaultLabel adds the one back.
		return _root.getHWHandler().getSignalHandler().readRealNr(rawsignalID)-1;
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public void catchActionEventDataSheetControl(ID signalID,String fieldname, String fieldValue) 
		{
		// do not write back on auto fire
		if (_root.getMainPanel().getDataSheetFrame().isAutoFire())
			return;
		
		if (fieldname.equals(FN_AES_SRC_IN_ON_OFF))
			{
			triggerAESSrcIn(signalID,fieldValue);
			}
		}

	//////////////////////////////////////////////////////////////////////////

	private void triggerAESSrcIn(ID signalID,String fieldValue) 
		{
		// The value entered on one signal is written to its stereo partner, so both channels of
		// the pair carry the same setting.
		signalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		
		writeAESInSRC(signalID,fieldValue);		
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	private void writeAESInSRC(ID signalID,String fieldValue) 
		{		
		_root.getHWHandler().writeFieldData(signalID,FN_AES_SRC_IN_ON_OFF,fieldValue);
		}
	
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createTreeNodeText(ID rawsignalID)
		{				
		int signalNr = _root.getHWHandler().getSignalHandler().readRealNr(rawsignalID);
		
		String interfce = _root.getHWHandler().getSignalHandler().readInOut(rawsignalID);
				
		String text = "Signal "+interfce+' '+signalNr;
		
		return text;
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public int calcRealNr(ID rawsignalID,boolean divide)
		{
		ID deviceID = IDHandler.toDeviceID(rawsignalID);
		
		int deviceNr = IDHandler.getIDDeviceNr(deviceID);		
		int signalLogNr = IDHandler.getIDSignalNr(rawsignalID);		
		
		ID superdeviceID = IDHandler.toSuperdeviceID(rawsignalID);		
		
		int superdeviceDeviceSignalCount = _root.getHWHandler().getSuperdeviceHandler().readDeviceSignalCount(superdeviceID);
		// Devices hold equal blocks of signals, so with 8 signals per device, device 3 and signal
		// 2 give 16 + 2 = 18.
		int signalNr = (deviceNr-1)*superdeviceDeviceSignalCount+signalLogNr;
				
		if (divide)
			{
			int superdeviceMaxChannelsIn = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
			
			// rest is the number of input channels in the last, partly filled input device;
			// outputs start in the next device, so the unused slots before it are also subtracted.
			int rest = superdeviceMaxChannelsIn % superdeviceDeviceSignalCount;
			
			if (signalNr > superdeviceMaxChannelsIn)
				{
				signalNr -= superdeviceMaxChannelsIn;
				
				// With 12 inputs and 8 per device, rest is 4; signal 18 becomes 18 - 12 - 4 = 2,
				// and signal 17 becomes output 1.
				if (rest != 0)
					signalNr -= superdeviceDeviceSignalCount - rest;
				}
			}
			
		return signalNr;
		}    
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createDefaultLabel(ID rawsignalID)
		{
		ID portID = IDHandler.toPortID(rawsignalID);
		
		String ifType = _root.getHWHandler().getPortHandler().readInterfaceType(portID);
		
		int komponente = createKomponente(rawsignalID);
		komponente++;
		
		// Real number 5 on a port gives the port's interface type followed by "_005".
		return ifType + '_' +LittleHelpers.createLeadingZeros(komponente,3);
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createDefaultName(ID rawsignalID)
		{
		int signalNr = _root.getHWHandler().getSignalHandler().readRealNr(rawsignalID);
		
		ID portID = IDHandler.toPortID(rawsignalID);
		
		int portNr = _root.getHWHandler().getPortHandler().getLogicalNumber(portID) + 1;
		
		String letter = "";
		String format = "";
					
		// Ports of none of these kinds leave letter and format empty, so only the two numbers
		// remain.
		if (_root.getHWHandler().getPortHandler().isATM(portID) || _root.getHWHandler().getPortHandler().isMADI(portID))
			{
			letter = TEXT_DEFAULT_NAME_MULITCHANNEL;
			format = "m";
			}
		else if (_root.getHWHandler().getPortHandler().isAES3(portID))
			{
			letter = TEXT_DEFAULT_NAME_DIGITAL;
			
			// Odd numbers on an AES3 port are left channels and even numbers are right, so logical
			// port 2, signal 5 gives "003D005l".
			if (signalNr%2 != 0)
				format = "l";
			else
				format = "r";
			}
		else if (_root.getHWHandler().getPortHandler().isDSP256(portID))
			{
			letter = TEXT_DEFAULT_NAME_DSP;
			format = "m";
			}			
				
		return LittleHelpers.createLeadingZeros(portNr,3)+letter+LittleHelpers.createLeadingZeros(signalNr,3)+format;		
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String getQualifiedHWText(ID rawsignalID)
		{
		ID superdeviceID = IDHandler.toSuperdeviceID(rawsignalID);
				
		String inOut;		  		
		// The qualified text for raw signals has no device part, unlike the one for DSP signals.
		if (_root.getHWHandler().getSignalHandler().isIn(rawsignalID))
			{
			inOut = "In";
			}
		else
			{
			inOut = "Out";
			}
		
		String superdeviceType = _root.getHWHandler().getSuperdeviceHandler().readTypeName(superdeviceID);		
		int realNr = _root.getHWHandler().getSignalHandler().readRealNr(rawsignalID);
			
		
	    String text = "Core "+IDHandler.getIDCoreNr(rawsignalID)+
	    		", Module"+' '+IDHandler.getIDModuleNr(rawsignalID)+
	    		", Port"+' '+IDHandler.getIDPortNr(rawsignalID)+
	    		", Superdevice"+' '+superdeviceType+
	    		", Signal"+' '+realNr+" : "+inOut;
	    			
		return text;
		}	
	
	//////////////////////////////////////////////////////////////////////////
	
	public void changeHLSD2NetworkLink(ID signalID)
		{
		String networkClass;
		
		if (_root.getHWHandler().getSignalHandler().isIn(signalID))		
			networkClass = "NLR";
		else				
			networkClass = "NLS";
			
        String hlsd = _root.getHWHandler().getSignalHandler().readHLSD(signalID);        
        // Replaces the first three characters of the stored HLSD: "NLR" for an input and "NLS" for
        // an output, leaving the rest as it was.
        hlsd = networkClass + hlsd.substring(3,hlsd.length());
        
		_root.getHWHandler().getSignalHandler().writeHLSD(signalID, hlsd);
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String calcParameterSpecial(ID signalID,String fieldname, byte[] data)
		{
		if (fieldname.equals(RawSignalHandler.FN_AES_SRC_IN_ON_OFF))
			{
			// The received bytes are read as a short through NetByteCon; only 1 gives "true", and
			// every other value gives "false".
			short val = NetByteCon.toShort(data);

			if (val == 1)
				return "true";
			else
				return "false";									
			}
		
		// Any other field name yields null.
		return null;
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String calcParameterSpecial(ID signalID,String fieldname, String value)
		{
		if (fieldname.equals(RawSignalHandler.FN_AES_SRC_IN_ON_OFF))
			{				
			// The text form is turned back into the value 1 or 0, the reverse of the byte overload
			// above; other field names yield null.
			if (LittleHelpers.convertStringToBoolean(value))
				return "1";
			else
				return "0";									
			}
		
		return null;
		}	
	
	//////////////////////////////////////////////////////////////////////////
	}
