/*
 * Builds the browser toolbar with six push buttons and one alias show/hide toggle. Each button is
 * identified by its public text, which is the command BrowserBarHandlerEventActionListener
 * compares against and setButtonVisible looks up. When the root reports that it is not an
 * application, the copy, cut, paste and delete buttons are hidden right after creation.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionListener;

public final class BrowserBarHandler extends ToolBarBase
{
  
  
  
  /**
   * Public so the listener can match clicks against the same strings the buttons were registered
   * with.
   */
  public final static String TEXT_TREENODE_EXPAND = "Expand all subnodes";
  public final static String TEXT_TREENODE_COLLAPSE = "Collapse all subnodes";
  public final static String TEXT_EDIT_COPY = "Copy hardware resource";
  public final static String TEXT_EDIT_CUT = "Cut hardware resource";
  public final static String TEXT_EDIT_PASTE = "Paste hardware resource";
  public final static String TEXT_EDIT_DELETE = "Delete hardware resource";
  public final static String TEXT_ALIAS_SHOW = "Show device alias in tree";
  public final static String TEXT_ALIAS_HIDE = "Hide device alias in tree";
  /**
   * Image base names handed to addButton together with each button's text; the images are read
   * from DIR_IMG_TOOLBAR_BROWSER.
   */
  private final static String FILENAME_IMG_NODE_COLLAPSE = "node_collapse";
  private final static String FILENAME_IMG_NODE_EXPAND = "node_expand";
  private final static String FILENAME_IMG_NODE_COPY = "node_copy";
  private final static String FILENAME_IMG_NODE_PASTE = "node_paste";
  private final static String FILENAME_IMG_NODE_CUT = "node_cut";
  private final static String FILENAME_IMG_NODE_DELETE = "node_delete";
  private final static String FILENAME_IMG_ALIAS = "alias";
  private final static String FILENAME_IMG_SHOW_AVAILABILITY_STATE = "hwinfo";    

  private final static String DIR_IMG_TOOLBAR_BROWSER = "img/browserbar";
    
   
  
  public BrowserBarHandler(MainPanel mainPanel,ActionListener actionListener)
  {
  super(actionListener,DIR_IMG_TOOLBAR_BROWSER);
  
  // Must run before the setButtonVisible calls below, which find buttons by action command among
  // those already added and would get null otherwise.
  addButtons();
  
  super.getControl().setBorder(null);
  if(!mainPanel.getRoot().isApplication())
      {
            super.setButtonVisible(BrowserBarHandler.TEXT_EDIT_COPY, false);
            super.setButtonVisible(BrowserBarHandler.TEXT_EDIT_CUT, false);
            super.setButtonVisible(BrowserBarHandler.TEXT_EDIT_PASTE, false);
            super.setButtonVisible(BrowserBarHandler.TEXT_EDIT_DELETE, false);
      }
 
  }
  
  
  
  private void addButtons()
  {
    super.addButton(FILENAME_IMG_NODE_COLLAPSE,TEXT_TREENODE_COLLAPSE);
    super.addButton(FILENAME_IMG_NODE_EXPAND,TEXT_TREENODE_EXPAND);
    super.addButton(FILENAME_IMG_NODE_COPY,TEXT_EDIT_COPY);
    super.addButton(FILENAME_IMG_NODE_CUT,TEXT_EDIT_CUT);
    super.addButton(FILENAME_IMG_NODE_PASTE,TEXT_EDIT_PASTE);
    super.addButton(FILENAME_IMG_NODE_DELETE,TEXT_EDIT_DELETE);
    // The toggle receives both the show and the hide text.
    super.addToggleButton(FILENAME_IMG_ALIAS,TEXT_ALIAS_SHOW,TEXT_ALIAS_HIDE);
  }
  
  
  
}
