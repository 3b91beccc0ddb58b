/*
 * Builds a Swing menu bar from menus, plain items, check box items and radio items, each made by a
 * small factory method that hands the new item to addButton. addButton gives the item an optional
 * icon, an optional accelerator, a mnemonic and an action command equal to its text. It then
 * attaches the item to the bar or to a parent found through findItem, and registers it with the
 * base class through addBarItem.
 */
package de.calsatix.adminhd.view.frame.main.bar;

import com.jgoodies.looks.HeaderStyle;

import de.calsatix.adminhd.common.LittleHelpers;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

public class MenuBarBase extends BarHandlerBase {
   
   
   /**
    * Directory handed with each icon file name to LittleHelpers.getIconFromJar.
    */
   private final String  _graphicsDir;
   private final JMenuBar _menuBar;
   
   //-----------------------------------------------------------------------------
   // constructor
   //-----------------------------------------------------------------------------
   MenuBarBase(String graphicsDir) {
      _graphicsDir = graphicsDir; 
      _menuBar     = new JMenuBar();
      // The client property tells the JGoodies Looks look and feel to draw the bar in its BOTH
      // header style.
      _menuBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
   }
   
   final AbstractButton addMenu(String parentMenu, String filename, String text, int mnemonic, int keycode, int modifier) {

      JMenu menu = new JMenu(text);
      addButton(parentMenu, menu, filename, text, mnemonic, keycode, modifier);
      return menu;
   }
   
   final AbstractButton addMenuItem(String parentMenu, String filename, String text, int mnemonic, int keycode, int modifier) {
     
       JMenuItem menuItem = new JMenuItem(text);      
       addButton(parentMenu, menuItem, filename, text, mnemonic, keycode, modifier);
       return menuItem;
   }
   
   final AbstractButton addCheckBoxItem(String parentMenu, String filename, String text, int mnemonic, int keycode, int modifier) {
      
      JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(text);
      addButton(parentMenu, menuItem, filename, text, mnemonic, keycode, modifier);
      // Check box items always start unselected, while radio items take their start state from the
      // caller.
      menuItem.setSelected(false);
      return menuItem;
   }
   
   public final AbstractButton addRadioButtonItem(String parentMenu, String filename, String text, int mnemonic, int keycode, int modifier, boolean selected) {
      
      JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(text);
      addButton(parentMenu, menuItem, filename, text, mnemonic, keycode, modifier);
      menuItem.setSelected(selected);
      return menuItem;
   }
    
   private void addButton(String parentMenu, JMenuItem menuItem, String filename, String text, int mnemonic, int keycode, int modifier) {
      
      // Without a file name the item gets no icon.
      if(null != filename) {
          menuItem.setIcon(LittleHelpers.getIconFromJar(menuItem,_graphicsDir,filename));
      }
      // An accelerator is set only when both the key code and the modifier are non-zero, so
      // passing 0 for either leaves the item without a shortcut while its mnemonic is still set.
      if(0 != keycode && 0 != modifier) {
          KeyStroke ks = KeyStroke.getKeyStroke(keycode, modifier);
          menuItem.setAccelerator(ks);          
      }
      menuItem.setMnemonic(mnemonic);
      // The action command is fixed to the text here, so a later setText changes the label but not
      // the command.
      menuItem.setActionCommand(text);      
      // A null parent places the item straight on the bar as a top-level entry.
      if(null == parentMenu) {
         _menuBar.add(menuItem);
      } else {
         ((JMenu)super.findItem(parentMenu)).add(menuItem);
      }
      super.addBarItem(menuItem);
   }
   
   public final void setButtonEnabled(String menu, String buttonText, boolean state) {
      // A JMenu's only sub-element is its popup menu, and the popup's sub-elements are its items,
      // without separators. Only direct children are searched, and only the first item whose text
      // matches is changed.
      MenuElement[] menuElements = ((JMenu)super.findItem(menu)).getSubElements();
      MenuElement[] popupMenu = menuElements[0].getSubElements(); 
      for (MenuElement menuElement : popupMenu) {
         JMenuItem menuItem = (JMenuItem) menuElement;
         if (menuItem.getText().equals(buttonText)) {
            menuItem.setEnabled(state);
            break;
         }
      }
   }

    final void addSeparator(String parentMenu) {
        super.findItem(parentMenu).add(new JSeparator());  
    }

    public final JMenuBar getControl() {
        return _menuBar;
    }
      
}
