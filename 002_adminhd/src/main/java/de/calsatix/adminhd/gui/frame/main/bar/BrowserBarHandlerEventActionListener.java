/*
 * Translates browser toolbar clicks, identified by the BrowserBarHandler text constants, into
 * calls on the main panel or its tree handler.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class BrowserBarHandlerEventActionListener implements ActionListener 
{ 
  private final MainPanel _mainPanel;
  
  
  
  public BrowserBarHandlerEventActionListener(MainPanel mainPanel)
  {
  _mainPanel=mainPanel;
  }
  
 
  
  public void actionPerformed(ActionEvent evt)
  {
  String ac = evt.getActionCommand();
  
  // Expand and collapse share one tree-handler method, told apart by its boolean argument. Any
  // other command, including TEXT_ALIAS_HIDE, does nothing.
  if(ac.equals(BrowserBarHandler.TEXT_TREENODE_EXPAND))
    _mainPanel.getTreeHandler().event_nodeExpandedAll(true);
  else if(ac.equals(BrowserBarHandler.TEXT_TREENODE_COLLAPSE))
    _mainPanel.getTreeHandler().event_nodeExpandedAll(false);
  else if(ac.equals(BrowserBarHandler.TEXT_EDIT_COPY))
    _mainPanel.event_node_copy();
  else if(ac.equals(BrowserBarHandler.TEXT_EDIT_CUT))
    _mainPanel.event_node_cut();
  else if(ac.equals(BrowserBarHandler.TEXT_EDIT_PASTE))
    _mainPanel.event_node_paste();
  else if(ac.equals(BrowserBarHandler.TEXT_EDIT_DELETE))
    _mainPanel.event_browser_deleteHW();
  else if(ac.equals(BrowserBarHandler.TEXT_ALIAS_SHOW))
      _mainPanel.getTreeHandler().event_alias();
  
  
  }
  
}
