/*
 * Derives identifiers and display texts for signals on DSP devices from their hierarchical ID.
 * Each method splits the ID into its superdevice, device and port parents through IDHandler, then
 * asks the handlers reached from _root for logical port numbers, the DSP4 or DSP8 kind, device
 * keys and the signal's real number. createHLSD joins the signal handler's klasse with the
 * subklasse and komponente computed here into a colon-separated string whose last field is zero.
 * The default name, default label, tree text and qualified text all end with the real number read
 * from the signal handler.
 */
package de.calsatix.adminhd.hw.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

public final class DSPSignalHandler extends HWHandlerBase 
	{
	/**
	 * Base values of the komponente field; createKomponente picks one by port number and DSP kind,
	 * then adds the zero-based real signal number to it.
	 */
	private static final int MADI_BASE_4_SUBKOMPONENTE = 0xF4;
	private static final int MADI_BASE_8_SUBKOMPONENTE = 0xF8;	
	
	private static final int ATM_BASE_4_SUBKOMPONENTE = 0xF4;
	private static final int ATM_BASE_8_SUBKOMPONENTE = 0xF8;
	
    private static final String TEXT_DEFAULT_NAME_DSP = "X";
    public static final String TEXT_DEFAULT_NAME_4 = "4";    
    public static final String TEXT_DEFAULT_NAME_8 = "8";
    
    /**
     * Middle parts of the default label, chosen in createDefaultLabel by the key of the DSP
     * device.
     */
    private static final String TEXT_DEFDAULT_LABEL_TYPE_LISTEN_STEREO = "MonSt";
    private static final String TEXT_DEFDAULT_LABEL_TYPE_LISTEN_SURROUND = "MonSu";
    private static final String TEXT_DEFDAULT_LABEL_TYPE_MATRIX_4 = "Sum";
    private static final String TEXT_DEFDAULT_LABEL_TYPE_MATRIX_8 = "Sum";    

	//////////////////////////////////////////////////////////////////////////
	
	public DSPSignalHandler(Root root)
		{
		super(root); 
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createHLSD(ID dspsignalID)
		{
		// Klasse comes from the shared signal handler, but subklasse uses this class's override
		// for port 9. Each number is given width 3 through createLeadingZeros, and the fourth
		// field is always 0.
		String klasse = _root.getHWHandler().getSignalHandler().createKlasse(dspsignalID);		
		int subklasse = createSubklasse(dspsignalID);
		int komponente = createKomponente(dspsignalID);		
				
		return 	klasse+":"+
				LittleHelpers.createLeadingZeros(subklasse,3)+":"+
				LittleHelpers.createLeadingZeros(komponente,3)+":"+
				LittleHelpers.createLeadingZeros(0,3);
		}
	
	//////////////////////////////////////////////////////////////////////////
		
	public int createSubklasse(ID signalID)
		{	
		// On port 9 the subklasse is the logical number of the module's port 1 plus the
		// superdevice number; for example, logical number 4 and superdevice 2 give 6. Any other
		// port defers to the general signal handler.
		if (IDHandler.getIDPortNr(signalID) == 0x9)
			{
			ID moduleID = IDHandler.toModuleID(signalID);
			ID firstPortID = IDHandler.createNewChildID(moduleID,1);
			int portLogNr = _root.getHWHandler().getPortHandler().getLogicalNumber(firstPortID);
			int idSuperdeviceNr = IDHandler.getIDSuperdeviceNr(signalID);
			
			return portLogNr + idSuperdeviceNr;						
			}
		else
			{
			return _root.getHWHandler().getSignalHandler().createSubklasse(signalID);
			}		
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public int createKomponente(ID dspsignalID)
		{
		// Komponente stays 0 before the addition when the superdevice is neither DSP4 nor DSP8.
		ID superdeviceID = IDHandler.toSuperdeviceID(dspsignalID);
		ID portID = IDHandler.toPortID(superdeviceID);
		
		int komponente = 0;
		
		if(IDHandler.getIDPortNr(portID) == 0x9)
			{
			if (_root.getHWHandler().getDspSuperdeviceHandler().isDSP4(superdeviceID))
				{
				komponente = ATM_BASE_4_SUBKOMPONENTE;
				}
			else if (_root.getHWHandler().getDspSuperdeviceHandler().isDSP8(superdeviceID))
				{
				komponente = ATM_BASE_8_SUBKOMPONENTE;				
				}
				
			}
		else
			{
			if (_root.getHWHandler().getDspSuperdeviceHandler().isDSP4(superdeviceID))
				{
				komponente = MADI_BASE_4_SUBKOMPONENTE;
				}
			else if (_root.getHWHandler().getDspSuperdeviceHandler().isDSP8(superdeviceID))
				{
				komponente = MADI_BASE_8_SUBKOMPONENTE;				
				}
			}
			
		// Adds the one-based real number minus one, so a DSP8 signal with real number 3 gives 0xF8
		// + 2 = 250.
		komponente+=_root.getHWHandler().getSignalHandler().readRealNr(dspsignalID)-1;

		return komponente;
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createTreeNodeText(ID dspsignalID)
		{				
		int realSignalNr = _root.getHWHandler().getSignalHandler().readRealNr(dspsignalID);
		
		return "Signal "+_root.getHWHandler().readFieldData(dspsignalID,"in_out")+' '+realSignalNr;
		}

	//////////////////////////////////////////////////////////////////////////
	
	public int calcRealNr(ID dspsignalID,boolean divide)
		{
		// Without divide the raw signal number from the ID is returned unchanged.
		int signalNr = IDHandler.getIDSignalNr(dspsignalID);

		ID deviceID = IDHandler.toDeviceID(dspsignalID);
		String deviceKey = _root.getHWHandler().getDspDeviceHandler().readKey(deviceID);
					
		if (divide)
			{
			int deviceChannelsIn = _root.getHWHandler().getDspDeviceHandler().getDSPDeviceDataByKey(deviceKey).getChannelsIn();
			// Numbers above the device's input channel count are treated as outputs and renumbered
			// from 1; for example, with 8 inputs, signal 11 becomes 3 and signal 8 stays 8.
			if (signalNr > deviceChannelsIn)
				signalNr-=deviceChannelsIn;
			}
				
		return signalNr;
		}    
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createDefaultLabel(ID dspsignalID)
		{
		String letter = TEXT_DEFAULT_NAME_DSP;
		
		ID superdeviceID = IDHandler.toSuperdeviceID(dspsignalID);
		
		// Any superdevice that is not DSP4 is labelled "8".
		String dspRes = _root.getHWHandler().getDspSuperdeviceHandler().isDSP4(superdeviceID) ? TEXT_DEFAULT_NAME_4 : TEXT_DEFAULT_NAME_8;
		
		ID dspDeviceID = IDHandler.toDeviceID(dspsignalID);				
			
		// Stays empty when the device key matches none of the four keys, giving for example "X4"
		// followed directly by the number.
		String type ="";
					
		if (_root.getHWHandler().getDspDeviceHandler().readKey(dspDeviceID).equals("DSP_LISTEN_STEREO"))
			{
			type = TEXT_DEFDAULT_LABEL_TYPE_LISTEN_STEREO;
			}
		else if (_root.getHWHandler().getDspDeviceHandler().readKey(dspDeviceID).equals("DSP_LISTEN_SURROUND"))
			{
			type = TEXT_DEFDAULT_LABEL_TYPE_LISTEN_SURROUND;
			}
		else if (_root.getHWHandler().getDspDeviceHandler().readKey(dspDeviceID).equals("DSP_MATRIX_4"))
			{
			type =  TEXT_DEFDAULT_LABEL_TYPE_MATRIX_4;
			}
		else if (_root.getHWHandler().getDspDeviceHandler().readKey(dspDeviceID).equals("DSP_MATRIX_8"))
			{
			type =  TEXT_DEFDAULT_LABEL_TYPE_MATRIX_8;
			}
				
		int realSignalNr = _root.getHWHandler().getSignalHandler().readRealNr(dspsignalID);
				
		// A DSP_MATRIX_8 device on a DSP8 superdevice with real number 5 yields "X8Sum5".
		return letter + dspRes + type + realSignalNr;		
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String createDefaultName(ID dspsignalID)
		{
		ID portID = IDHandler.toPortID(dspsignalID);
		
		// The logical port number is zero-based, so one is added; logical port 0 on a DSP4 with
		// real number 7 gives "001X4.07".
		int portNr = _root.getHWHandler().getPortHandler().getLogicalNumber(portID) + 1;
		
		String letter = TEXT_DEFAULT_NAME_DSP;
				
		ID superdeviceID = IDHandler.toSuperdeviceID(dspsignalID);
		
		String dspRes = _root.getHWHandler().getDspSuperdeviceHandler().isDSP4(superdeviceID) ? TEXT_DEFAULT_NAME_4 : TEXT_DEFAULT_NAME_8;
		
		int realSignalNr = _root.getHWHandler().getSignalHandler().readRealNr(dspsignalID);
				
		return LittleHelpers.createLeadingZeros(portNr,3)+"X"+dspRes+"."+LittleHelpers.createLeadingZeros(realSignalNr,2);		
		}
	
	//////////////////////////////////////////////////////////////////////////
	
	public String getQualifiedHWText(ID dspsignalID)
		{
		ID superdeviceID = IDHandler.toSuperdeviceID(dspsignalID);
				
		String inOut;		  		
		// The direction comes from the signal handler, not from the ID, and is only "In" or "Out".
		if (_root.getHWHandler().getSignalHandler().isIn(dspsignalID))
			{
			inOut = "In";
			}
		else
			{
			inOut = "Out";
			}
		
		String superdeviceType = _root.getHWHandler().getSuperdeviceHandler().readTypeName(superdeviceID);				
				
		ID dspDeviceID = IDHandler.toDeviceID(dspsignalID);
		String deviceTypeName = _root.getHWHandler().getDspDeviceHandler().readTypeName(dspDeviceID);
			
		int realSignaNr = _root.getHWHandler().getSignalHandler().readRealNr(dspsignalID);
		
	    String text = "Core "+IDHandler.getIDCoreNr(dspsignalID)+
	    		", Module"+' '+IDHandler.getIDModuleNr(dspsignalID)+
	    		", Port"+' '+IDHandler.getIDPortNr(dspsignalID)+
	    		", Superdevice"+' '+superdeviceType+
	    		", Device"+' '+IDHandler.getIDDeviceNr(dspsignalID)+": type " + deviceTypeName+
	    		", Signal"+' '+realSignaNr+" : "+inOut;
	    			
		return text;
		}    	
	
	//////////////////////////////////////////////////////////////////////////
	}
