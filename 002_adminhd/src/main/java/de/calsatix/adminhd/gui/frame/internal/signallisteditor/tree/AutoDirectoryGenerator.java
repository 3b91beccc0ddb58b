/*
 * Builds a two-level directory structure in the signal tree from a flat list in which each device
 * entry is followed by its signals. create walks the list once. Each device opens a subdirectory
 * under a top-level directory for its superdevice. Each signal after it goes into that current
 * subdirectory and is marked as referenced. Directory names come from the base class, and the
 * alias preference is read once at construction.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListElement;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

public class AutoDirectoryGenerator extends AutoDirectoryGeneratorBase
{
	/**
	 * Position passed to addNewDirectoryNode for the next top-level directory. It starts at the
	 * tree's existing directory count and is advanced after each use.
	 */
	private int _insertCount;

	public AutoDirectoryGenerator()
	{
		//		skip_using_alias_for_directory_creation
		_skipUsingAliasForDirectoryCreation = IniFileHandler.readSettingAsBoolean("Preferences","skip_using_alias_for_directory_creation");
	}
	
	
	public void create(MainPanel mainPanel,TreeHandlerBase treeBase,SignalListElement[] signalsDevices)
	{
		ID lastSuperDeviceID  = null;
		
		CustomSignalTreeNode dirNode	= null;
		CustomSignalTreeNode subDirNode = null;
		
		_insertCount = treeBase.getDirCount();

		for(SignalListElement signalListElement : signalsDevices)
		{
			if(signalListElement.isDevice())
			{
				ID deviceID 			 = signalListElement.getID();
				ID superdeviceID 		 = IDHandler.toSuperdeviceID(deviceID);
				
				
				// A new top-level directory is made only when the superdevice differs from the
				// previous device's superdevice. Devices of one superdevice therefore share a
				// directory only if they are adjacent in the list.
				if(lastSuperDeviceID == null || !IDHandler.compareIDs(lastSuperDeviceID,superdeviceID))
				{
					lastSuperDeviceID = superdeviceID;
				
					String superdeviceDirectoryName	= createSupderdeviceDirectoryName(mainPanel.getRoot().getHWHandler(),superdeviceID);
					dirNode							= addDirectory2NodeStructure(treeBase,superdeviceDirectoryName);
				}
				
				String deviceSubdirectoryName	= createDeviceSubDirName(mainPanel.getRoot().getHWHandler(),superdeviceID,deviceID);
				subDirNode						= addSubDirectory2NodeStructure(treeBase,dirNode,deviceSubdirectoryName);					
				
			}
			else
			{
				// A signal that comes before any device is passed with a null subdirectory node.
				addSignal2NodeStructure(treeBase,subDirNode,signalListElement);
			}
		}
	}


	private void addSignal2NodeStructure(TreeHandlerBase treeBase,CustomSignalTreeNode subDirNode, SignalListElement sle)
	{
		sle.setReferenced(true);
		treeBase.addNewSignalNode(subDirNode,sle);
	}
	
	private CustomSignalTreeNode addDirectory2NodeStructure(TreeHandlerBase treeBase,String nodeText)
	{
		return treeBase.addNewDirectoryNode(treeBase.getRootNode(),nodeText,_insertCount++,false,false);
	}
	
	private CustomSignalTreeNode addSubDirectory2NodeStructure(TreeHandlerBase treeBase,CustomSignalTreeNode parentNode,String subdirectoryName)
	{
		return treeBase.addNewSubDirectoryNode(parentNode,subdirectoryName,false,false);
	}
}
