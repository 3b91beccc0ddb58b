/*
 * Builds and runs the remote log view: a gradient title above a scrollable list of timestamped
 * entries with icons. showMessageWithSpecIcon queues each new entry on the Swing event thread,
 * then selects it and scrolls to it. Listeners added through addPropertyChangeListener learn when
 * the list becomes filled or is cleared. A right-click popup, whose export and clear items are
 * enabled only while entries exist, and copyToClipboard both work on the same list model.
 */
package de.calsatix.adminhd.view.frame.main.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.Colors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public final class RemoteLogPanel
{

   /**
    * Fired from false to true when the first entry lands in an empty list, and from true to false
    * on every clear.
    */
   public static final String PROPERTY_REMOTE_LOG_LIST_FILLED = "PROPERTY_REMOTE_LOG_LIST_FILLED";

   private JPanel           _panel;
   private DefaultListModel<ListElement> _defaultListModel;

   private JList<ListElement>       _listLogs;

   public static final String TEXT_TITLE          = "Remote log";
   public static final String FILENAME_IMG_FRAME  = "remote_log";
   public static final String INI_FILE_SECTION_FRAME = "RemoteLog";

   private JScrollPane _scrollPane;

   private RemoteLogPopupMenu popupMenu;

   private final PropertyChangeSupport _propertyChangeSupport;

   public RemoteLogPanel()
   {
      initComponents();

      _propertyChangeSupport = new PropertyChangeSupport (this);
   }

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      _propertyChangeSupport.addPropertyChangeListener(listener);
   }

   /**
    * Joins left and right text with a space, so "<date> - <time> : " and "done" become "<date> -
    * <time> :  done". An empty list gives an empty array.
    */
   public String[] getLogContent()
   {
      int size =  _listLogs.getModel().getSize();
      String[] elements = new String[size];

      ListElement item;
      for (int i = 0; i < size; i++)
      {
         item =   _listLogs.getModel().getElementAt(i);
         elements[i] = item.getTextLeft() + " " + item.getTextRight();
      }

      return elements;
   }

   public void clearMessages()
   {
      _defaultListModel.clear();
      // Fires even when the list was already empty, because the old and new values are fixed.
      _propertyChangeSupport.firePropertyChange(PROPERTY_REMOTE_LOG_LIST_FILLED, true, false);
   }

   public void showMessageWithSpecIcon (String text, String path, String filenameIcon)
   {
      showMessage (text, path, filenameIcon);
   }

   private void showMessage(String text, String path, String filenameIcon)
   {
      // Runs on the event thread, so callers on any thread may log while the model is only changed
      // there.
      SwingUtilities.invokeLater(() ->
      {
         Icon icon = LittleHelpers.getIconFromJar (_listLogs, path, filenameIcon);

         String date = LittleHelpers.getSystemDate(2);
         String time = LittleHelpers.getSystemTime(2);

         var le = new ListElement (date + " - " + time + " : ", text, icon);

         // The size before adding decides whether this entry fills an empty list.
         int oldSize = _defaultListModel.size();
         _defaultListModel.addElement(le);
         // Replaces any selection with the new entry and scrolls toward it.
         _listLogs.setSelectedValue(le,true);
         int newSize = _defaultListModel.size();

         if  (newSize > 0)
         {
            _listLogs.ensureIndexIsVisible(newSize-1);
            // Pushing the scrollbar to its maximum keeps the bottom row fully in view.
            int maximum = _scrollPane.getVerticalScrollBar().getMaximum();
            _scrollPane.getVerticalScrollBar().setValue(maximum);
         }

         if (oldSize == 0)
            _propertyChangeSupport.firePropertyChange(PROPERTY_REMOTE_LOG_LIST_FILLED, false, true);
      });
   }

   public JPanel getControl()
   {
      return _panel;
   }

   private void initComponents()
   {
      popupMenu = new RemoteLogPopupMenu();

      _listLogs = new JList<>();
      _listLogs.setBackground (Colors.REMOTE_LOG_BACKGROUND);
      _listLogs.setForeground (Colors.REMOTE_LOG_FOREGROUND);
      _defaultListModel = new DefaultListModel<>();
      _listLogs.setModel(_defaultListModel);
      // Several ranges may be selected, and copyToClipboard copies all of them.
      _listLogs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

      _listLogs.setCellRenderer(new IconCellRenderer());

      _listLogs.addMouseListener(new RemoteLogMouseListener(this));

      _scrollPane   = new JScrollPane (_listLogs);
      _scrollPane.setAutoscrolls(true);
      _scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));

      _panel = new JPanel();
      _panel.setLayout(new GridBagLayout());

      JLabel _browserLabel = new RemoteLabelGradient();
      LittleHelpers.setFontSize(_browserLabel,12);
      LittleHelpers.makeFontBold(_browserLabel);
      _browserLabel.setOpaque(true);

      JPanel p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(_browserLabel, BorderLayout.CENTER);

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.gridx       = 0;
      gbc.gridy       = 0;
      gbc.anchor      = GridBagConstraints.WEST;
      gbc.insets      = new Insets(0,0,0,0);
      gbc.weightx     = 100.0;
      gbc.fill        = GridBagConstraints.BOTH;
      // The header is at least its minimum height plus 21 pixels.
      gbc.ipady       = 21;
      _panel.add(p, gbc);

      gbc = new GridBagConstraints();
      gbc.gridx   = 0;
      gbc.gridy   = 1;
      gbc.gridwidth = 2;
      gbc.anchor  = GridBagConstraints.CENTER;
      // The right inset of -1 lets the scroll pane reach one pixel past the panel's right edge,
      // and weighty gives it all the spare height.
      gbc.insets  = new Insets(0,0,0,-1);
      gbc.weightx = 100.0;
      gbc.weighty = 100.0;
      gbc.fill    = GridBagConstraints.BOTH;
      _panel.add(_scrollPane, gbc);
   }

   public void event_mouse_released (MouseEvent e)
   {
      // Both press and release are checked for the popup trigger.
      event_mouse_pressed (e);
   }

   public void event_mouse_pressed (MouseEvent e)
   {
      if (e.isPopupTrigger())
      {
         showPopupMenu(e.getComponent(),e.getX(),e.getY());
      }
   }

   private void showPopupMenu(Component originComp, int xPos, int yPos)
   {
      // Export and clear are enabled only while at least one entry exists.
      boolean clearEnable = getLogContent().length > 0;

      popupMenu.createMenu(clearEnable);
      popupMenu.show(originComp, xPos, yPos);
   }

   public RemoteLogPopupMenu getPopupMenu()
   {
      return popupMenu;
   }

   public void copyToClipboard()
   {
      // Indices come in increasing order, so the lines keep list order whatever order they were
      // selected in.
      int[] selectedIx = _listLogs.getSelectedIndices();
      String[] clipboardLines = new String [selectedIx.length];
      String clipboardText    = "";

      ListElement item;
      for (int i = 0; i < selectedIx.length; i++)
      {
         int ix = selectedIx[i];
         item =   _listLogs.getModel().getElementAt(ix);
         clipboardLines[i] = item.getTextLeft() + " " + item.getTextRight();
         // Each line ends with a newline. An empty selection puts an empty string on the
         // clipboard.
         clipboardText += clipboardLines[i] + "\n";
      }

      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      StringSelection stringSelection = new StringSelection(clipboardText);
      clipboard.setContents(stringSelection, null);
   }
}
