/*
 * Popup menu for the remote log: a bold title and a separator, then copy, a second separator,
 * export and clear. Each item's action command is its label, which is how findItem and createMenu
 * locate items.
 */
package de.calsatix.adminhd.view.frame.main.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class RemoteLogPopupMenu
      extends JPopupMenu
{
   public static final String TEXT_COPY_TO_CLIPBOARD = "Copy selection to clipboard...";
   public static final String TEXT_CLEAR             = "Clear content";
   public static final String TEXT_EXPORT            = "Export content ...";

   private static final String TEXT_TITLE = "Remote log actions";

   /**
    * Holds only the menu items, not the title panel or the separators, for lookup by findItem.
    */
   private final ArrayList<AbstractButton> _items;

   public RemoteLogPopupMenu()
   {
      super();
      _items = new ArrayList<>();

      createTitle();

      addMenuItem(TEXT_COPY_TO_CLIPBOARD, true);
      add(new JSeparator());
      addMenuItem(TEXT_EXPORT,            true);
      // Clear starts disabled until createMenu enables it.
      addMenuItem(TEXT_CLEAR,             false);
   }

   public void createMenu(boolean clearEnable)
   {
      // findItem returns null for an unknown command, so both labels must match items added in the
      // constructor.
      findItem(TEXT_EXPORT).setEnabled(clearEnable);
      findItem(TEXT_CLEAR).setEnabled(clearEnable);
   }

   private void createTitle()
   {
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());

      JLabel headerText  = new JLabel(TEXT_TITLE);
      LittleHelpers.makeFontBold(headerText);

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.anchor      = GridBagConstraints.WEST;
      gbc.weightx     = 100.0;

      panel.add(headerText, gbc);

      add(panel);
      add(new JSeparator());
   }

   private void addMenuItem(String text, boolean enabled)
   {
      JMenuItem item = new JMenuItem(text);
      item.setEnabled(enabled);
      item.setActionCommand(text);

      add(item);

      _items.add(item);
   }

   public AbstractButton findItem(String actionCommand)
   {
      for (AbstractButton item : _items)
      {
         // The first item whose command equals the text is returned; the match is exact and
         // case-sensitive.
         if (item.getActionCommand().equals(actionCommand))
            return item;
      }

      return null;
   }
}
