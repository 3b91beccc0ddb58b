/*
 * Derives names for automatically created tree directories from hardware IDs, one for a
 * superdevice and one for a device. Both methods classify the superdevice as DALLIS, RAW or DSP
 * through the hardware handlers. For DALLIS they return a non-empty alias unless the skip flag is
 * set.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

public abstract class AutoDirectoryGeneratorBase 
{
	private static final String TEXT_AUTO_NODE_NAME_MODULE					= "M";
	private static final String TEXT_AUTO_NODE_NAME_PORT					= "P";
	
	private static final String TEXT_AUTO_NODE_NAME_DALLIS					= "DAL";
	
	private static final String TEXT_AUTO_NODE_NAME_RAW						= "RAW";
	
	private static final String TEXT_AUTO_NODE_NAME_DSP						= "DSP";
	
	/**
	 * Set by subclasses. When true, DALLIS aliases are ignored and generated names are used
	 * instead.
	 */
	protected boolean _skipUsingAliasForDirectoryCreation;
	
	public String createSupderdeviceDirectoryName(CommonHWHandler commonHWHandler,ID superdeviceID)
	{
		String superdeviceAlias = "";
		
		if(commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID) && !_skipUsingAliasForDirectoryCreation)
		{
			superdeviceAlias = commonHWHandler.getSuperdeviceHandler().readAlias(superdeviceID);
		
			if(!superdeviceAlias.equals(""))
			{
				return superdeviceAlias;
			}
		}
		
		// Reached by non-DALLIS superdevices and by DALLIS ones without an alias. A superdevice in
		// none of the three groups gets only the module and port part.
		String superdeviceDirectoryName="";
		
		if(commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
		{
			int channelNumber		  	= commonHWHandler.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
			superdeviceDirectoryName	= TEXT_AUTO_NODE_NAME_DALLIS +channelNumber;
		}
		else
		{
			if(commonHWHandler.getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
			{
				String key				 = commonHWHandler.getSuperdeviceHandler().readKey(superdeviceID);
				// Drops the first four characters of the key. A key shorter than four characters
				// makes substring throw.
				superdeviceDirectoryName = TEXT_AUTO_NODE_NAME_RAW +key.substring(4);
			}
			else
			{
				if(commonHWHandler.getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
				{
					String key				 = commonHWHandler.getSuperdeviceHandler().readKey(superdeviceID);
					superdeviceDirectoryName = TEXT_AUTO_NODE_NAME_DSP +key.substring(4);
					
					ID portID = IDHandler.toPortID(superdeviceID);
					
					if(commonHWHandler.getPortHandler().isDSPATM(portID))
					{
						// Only on a port where isDSPATM is true is the superdevice's log number
						// appended after an underscore.
						superdeviceDirectoryName += "_"+IDHandler.getLogNumber(superdeviceID);
					}	
				}
			}	
		}
		
		ID portID							 = IDHandler.toPortID(superdeviceID);
		ID moduleID							 = IDHandler.toModuleID(portID);
		String portName						 = TEXT_AUTO_NODE_NAME_PORT+LittleHelpers.createLeadingZeros(IDHandler.getIDPortNr(portID),2);
		String moduleName					 = TEXT_AUTO_NODE_NAME_MODULE+LittleHelpers.createLeadingZeros(IDHandler.getIDModuleNr(moduleID),2);
		// The final form is the module part, then the port part, then the type part. For example,
		// M with the module number, P with the port number, then DAL with the maximum input
		// channel count.
		superdeviceDirectoryName 			 = moduleName+portName+superdeviceDirectoryName;
		
		return superdeviceDirectoryName;
	}
	
	
	public String createDeviceSubDirName(CommonHWHandler commonHWHandler,ID superdeviceID,ID deviceID)
	{
		String deviceSubdirectoryName=null;
		
		if(commonHWHandler.getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
		{
			deviceSubdirectoryName 		= commonHWHandler.getRawDeviceHandler().createTreeNodeText(deviceID);		
		}
		else
		{
			if(commonHWHandler.getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
			{
				deviceSubdirectoryName 	= commonHWHandler.getDspDeviceHandler().createTreeNodeText(deviceID);
			}
			else
			{
				if(commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				{						
					if(!_skipUsingAliasForDirectoryCreation)
					{
						String deviceAlias = commonHWHandler.getDallisDeviceHandler().readAlias(deviceID);
						
						if(!deviceAlias.equals(""))
						{
							return deviceAlias;
						}
					}
					
					deviceSubdirectoryName = commonHWHandler.getDallisDeviceHandler().createTreeNodeText(deviceID);
				}
			}
		}
		
		// Null when the superdevice is none of RAW, DSP or DALLIS.
		return deviceSubdirectoryName;
	}
}
