/*
 * A Swing tree node for the signal list editor that acts as a directory, a subdirectory or a
 * signal, a signal carrying its SignalListElement and hardware ID. The text given to setText
 * becomes the user object, while getText prefers the attached element's current text. Flags decide
 * editing and deletion: DSP directories cannot be edited or deleted, and DSP signals cannot be
 * deleted. clone2Reference copies a whole subtree, giving each copy an ID from IDHandler.cloneID
 * but sharing the SignalListElement.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListElement;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class CustomSignalTreeNode extends DefaultMutableTreeNode
{
	private ID 							_id;
	private SignalListElement 			_sle;
	private String 						_nodetext;
	private String 						_toolTipText;
	
	private boolean						_isDirectory 			= false;
	private boolean						_isSubDirectory			= false;
	private boolean						_isDirectoryDSP			= false;
	private boolean						_isDirectoryMxDSP		= false;
	private boolean						_isDirectoryPluginServer=false;
	
	private String						_dspTclString;
	
	public CustomSignalTreeNode(String text)
	{
		setText(text);
	}
	
	public CustomSignalTreeNode(SignalListElement sLE)
	{
		// The element's text at this moment is fixed as the user object, whereas getText later
		// reads the element's text live.
		this(sLE.getText());

		setID(sLE.getID());
		setSignalListElement(sLE);
	}
	
	public Object clone2Reference()
	{
		// DefaultMutableTreeNode.clone returns a node without parent or children, so the subtree
		// is rebuilt below by recursively cloning each child.
		CustomSignalTreeNode clonedNode = (CustomSignalTreeNode)super.clone();

		//ID
		ID oldID = getID();
		
		if(oldID==null)
		{
			clonedNode.setID(oldID);
		}
		else
		{		
			ID newID = IDHandler.cloneID(oldID);
			clonedNode.setID(newID);
		}
		
		//Text
		String oldNodeText = getText();
		clonedNode.setText(oldNodeText);
		
		//SignalListElement
		SignalListElement newSLE = getSignalListElement();
		// The element is shared, not copied, so the original and the cloned tree refer to the same
		// signal.
		clonedNode.setSignalListElement(newSLE);
		
		//Tooltip
		String oldToolTip = getToolTipText();
		
		if(oldToolTip == null)
		{
			clonedNode.setToolTipText(oldToolTip);
		}
		else
		{
			clonedNode.setToolTipText(oldToolTip);
		}
		
		clonedNode.setDirectory(isDirectory());
		clonedNode.setSubDirectory(isSubDirectory());
		clonedNode.setDirectoryDSP(isDirectoryDSP());
		
		if(children != null)
		{
			for(Object aChildren : children)
			{
				CustomSignalTreeNode child = (CustomSignalTreeNode)aChildren;
				clonedNode.add((CustomSignalTreeNode)child.clone2Reference());
			}
		}
		
		return clonedNode;
	}
	
	public void setToolTipText(String toolTipText)
	{
		_toolTipText = toolTipText;
	}
	
	public String getToolTipText()
	{
		return _toolTipText;
	}
	
	public void setID(ID hwID)
	{
		_id = hwID;
	}
	
	public ID getID()
	{
		return _id;
	}
	
	public void setText(String text)
	{
		_nodetext = text;
		updateTextData();
		setUserObject(text);
	}
	
	/**
	 * A node with an element shows the element's text, so setText on such a node changes only the
	 * user object.
	 */
	public String getText()
	{
		if(_sle!=null)
		{
			return _sle.getText();
		}
		else
		{
			return _nodetext;
		}
	}
	
	private void updateTextData()
	{
		setUserObject(_nodetext);
	}
	
	public SignalListElement getSignalListElement()
	{
		return _sle;
	}
	
	public void setSignalListElement(SignalListElement sLE)
	{
		_sle  = sLE;
	}
	
	public boolean isDirectory()
	{
		return _isDirectory;
	}
	
	public void setDirectory(boolean isDirctoryNode)
	{
		_isDirectory = isDirctoryNode;
	}
	
	public void setSubDirectory(boolean isSubDirectoryNode)
	{
		_isSubDirectory = isSubDirectoryNode;
	}
	
	public boolean isSubDirectory()
	{
		return _isSubDirectory;
	}
	
	public void setDirectoryDSP(boolean dsp)
	{
		_isDirectoryDSP = dsp;
	}
	
	public boolean isDirectoryMxDSP()
	{
		return _isDirectoryMxDSP;
	}
	
	public boolean isDirectoryPluginServer()
	{
		return _isDirectoryPluginServer;
	}
	
	public void setDirectoryMxDSP(boolean dsp)
	{
		_isDirectoryMxDSP = dsp;
	}
	
	public void setDirectoryPluginServer(boolean pluginserver)
	{
		_isDirectoryPluginServer = pluginserver;
	}
	
	public boolean isDirectoryDSP()
	{
		return _isDirectoryDSP;
	}
	
	public boolean isEditable() 
	{
		return !isDirectoryDSP();
	}
	
	public boolean isDeletable()
	{
		return (!isDirectoryDSP() & !isSignalDSP());
	}
	
	/**
	 * Any node with neither the directory nor the subdirectory flag counts as a signal, including
	 * a node built from plain text.
	 */
	public boolean isSignal()
	{
		return (!_isDirectory & !_isSubDirectory);
	}
	
	public boolean isSignalDSP()
	{
		if(_sle!=null)
		{
			return _sle.isDSPSignal();
		}
			
		return false;
	}
	
	/**
	 * Adds to count every node below rootNode, descending only into non-signal nodes. For example,
	 * a directory holding a subdirectory with two signals, started with count 0, returns 3.
	 */
	public int getSubLevelNodeCount(CustomSignalTreeNode rootNode,int count)
	{
		if(rootNode.isSignal())
		{
			return count;
		}
		
		Enumeration children = rootNode.children();
		
		while ( children.hasMoreElements() )
		{
			CustomSignalTreeNode child = ( CustomSignalTreeNode ) children.nextElement();
			count++;
			count = getSubLevelNodeCount(child,count );
		}

		return count;
	}
	
	public void setDSPTclString(String dspTclString)
	{
		_dspTclString = dspTclString;
	}
	
	public String getDSPTclString()
	{
		return _dspTclString;
	}
}
