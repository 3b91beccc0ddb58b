/*
 * Builds the remote-connection form: a checkbox, label and address field for the primary
 * connection and the same three for the redundant one, laid out in a four-row grid. Each checkbox
 * has its own action command and a CheckBoxActionListener that calls back into
 * catchActionEventCheckBox, which dispatches to a handler for that box. The handler enables or
 * disables the matching label and field and sets the hosting dialog's OK button through
 * DialogAccess. On a click, OK is turned on when the box becomes checked and off when neither box
 * is checked. The remaining public methods read and write the field texts and checkbox states.
 */
package de.calsatix.adminhd.view.frame.dialog.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ConnectPanel extends JPanel
{

   // #Define#
   private static final int INSET_TOP = 5;
   private static final int INSET_LEFT = 5;
   private static final int INSET_BOTTOM = 5;
   private static final int INSET_RIGHT = 5;

   public static final String TITLE = "Remote connection";
   public static final int DIALOG_WIDTH = 450;
   public static final int DIALOG_HEIGHT = 250;

   // #Variablen Layout#
   private JLabel _labelRemoteConnectionIPAdress;
   private JLabel _labelRemoteConnectionRedundantIPAdress;
   private JCheckBox _checkRemoteConnectionIPAdress;
   private JCheckBox _checkRemoteConnectionRedundantIPAdress;
   private ConnectTextField _textRemoteConnectionIPAdress;
   private ConnectTextField _textRemoteConnectionRedundantIPAdress;

   private static final String TEXT_LABEL_REMOTE_CONNECTION_IP_ADRESS = "Remote connection IP address";
   private static final String TEXT_CHECK_REMOTE_CONNECTION_IP_ADRESS_AVAILABLE = "Remote connection available";
   private static final String TEXT_LABEL_REMOTE_CONNECTION_REDUNDANT_IP = "Remote connection redundant IP address";
   private static final String TEXT_CHECK_REMOTE_CONNECTION_REDUNDANT_IP = "Remote connection redundant available";

   public static final String INI_FILE_SECTION = "ConnectPanel";

   public static final String FILENAME_IMG_CONECT = "connect";

   // #Text for Buttons#
   public static final String TEXT_BUTTON_OK = "Connect";

   // Action commands
   private static final String ACTION_REMOTE_CONNECTION = "1";
   /**
    * The commands "1" and "2" are set on the two checkboxes in initComponents and matched in
    * catchActionEventCheckBox. They only need to differ from each other, and both places use these
    * constants.
    */
   private static final String ACTION_REMOTE_CONNECTION_REDUNDANT = "2";

   /**
    * Host dialog; the checkbox handlers call setOkButtonEnabled on it, so it must be non-null
    * before any checkbox is clicked.
    */
   private final DialogAccess _dialogInterface;


   public ConnectPanel(final DialogAccess dialogInterface)
   {
      super();
      _dialogInterface = dialogInterface;
      // All child components are created here, so every getter and setter below can be called as
      // soon as the constructor returns.
      initComponents();
   }


   public void preparePanel4MC()
   {}


   /**
    * Method to build the layout of this panel
    */
   private void initComponents()
   {
      // A fresh GridBagConstraints for each cell keeps settings such as gridwidth or weightx from
      // carrying over into the next component.
      GridBagConstraints gbc;

      final JPanel innerPanel = new JPanel();
      // The grid has two columns. The checkboxes span both columns (gridwidth 2) on rows 0 and 2.
      // Each label and field pair sits on row 1 or row 3, with the label in column 0 and the field
      // in column 1.
      innerPanel.setLayout(new GridBagLayout());

      _checkRemoteConnectionIPAdress = new JCheckBox(TEXT_CHECK_REMOTE_CONNECTION_IP_ADRESS_AVAILABLE);
      // The listener is added before the action command is set; the command is only read when a
      // click fires an event, so this order has no effect.
      _checkRemoteConnectionIPAdress.addActionListener(new CheckBoxActionListener(this));
      _checkRemoteConnectionIPAdress.setActionCommand(ACTION_REMOTE_CONNECTION);
      LittleHelpers.makeFontBold(_checkRemoteConnectionIPAdress);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.gridwidth = 2;
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = GridBagConstraints.BOTH;
      // Shared by every cell except the redundant checkbox. GridBagLayout keeps a copy of each
      // constraints object when a component is added, so reusing this Insets instance does not tie
      // the cells together.
      final Insets insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
      gbc.insets = insets;
      innerPanel.add(_checkRemoteConnectionIPAdress, gbc);

      _labelRemoteConnectionIPAdress = new JLabel(TEXT_LABEL_REMOTE_CONNECTION_IP_ADRESS);
      LittleHelpers.makeFontBold(_labelRemoteConnectionIPAdress);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = insets;
      innerPanel.add(_labelRemoteConnectionIPAdress, gbc);

      _textRemoteConnectionIPAdress = new ConnectTextField();

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.gridy = 1;
      // The field cell has weightx 100 and the label cell has 0, so column 1 receives all extra
      // width: the address field stretches while column 0 keeps the widest label's preferred
      // width.
      gbc.weightx = 100;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = insets;
      innerPanel.add(_textRemoteConnectionIPAdress, gbc);

      _checkRemoteConnectionRedundantIPAdress = new JCheckBox(TEXT_CHECK_REMOTE_CONNECTION_REDUNDANT_IP);
      _checkRemoteConnectionRedundantIPAdress.addActionListener(new CheckBoxActionListener(this));
      _checkRemoteConnectionRedundantIPAdress.setActionCommand(ACTION_REMOTE_CONNECTION_REDUNDANT);
      LittleHelpers.makeFontBold(_checkRemoteConnectionRedundantIPAdress);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.gridwidth = 2;
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.fill = GridBagConstraints.BOTH;
      // A top inset of 25 instead of 5 separates the redundant group visibly from the primary
      // group above it.
      final Insets insets2 = new Insets(25, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
      gbc.insets = insets2;
      innerPanel.add(_checkRemoteConnectionRedundantIPAdress, gbc);

      _labelRemoteConnectionRedundantIPAdress = new JLabel(TEXT_LABEL_REMOTE_CONNECTION_REDUNDANT_IP);
      LittleHelpers.makeFontBold(_labelRemoteConnectionRedundantIPAdress);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 3;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = insets;
      innerPanel.add(_labelRemoteConnectionRedundantIPAdress, gbc);

      _textRemoteConnectionRedundantIPAdress = new ConnectTextField();

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.gridy = 3;
      gbc.weightx = 100;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = insets;
      innerPanel.add(_textRemoteConnectionRedundantIPAdress, gbc);

      // The inner grid is wrapped in an InsetPanel created with 5, and that wrapper fills the
      // center of this panel's BorderLayout.
      final InsetPanel insetPanel = new InsetPanel(5);
      insetPanel.add(innerPanel);

      setLayout(new BorderLayout());
      add(insetPanel, BorderLayout.CENTER);
   }


   /**
    * set the text of the redundant IP address field
    * 
    * @param text
    *           redundant IP address
    */
   public void setRemoteConnectionRedundantIPAdress(final String text)
   {
      // setText replaces the whole content and does not change whether the field is enabled.
      _textRemoteConnectionRedundantIPAdress.setText(text);
   }


   /**
    * set the text of the IP address field
    * 
    * @param text
    *           IP address
    */
   public void setRemoteConnectionIPAdress(final String text)
   {
      _textRemoteConnectionIPAdress.setText(text);
   }


   /**
    * get text from textField RemoteConnectionRedundantIP
    * 
    * @return string of IP
    */
   public String getRemoteConnectionRedundantIP()
   {
      // Returns the raw field text with no trimming or validation; an empty field gives an empty
      // string.
      return (_textRemoteConnectionRedundantIPAdress.getText());
   }


   /**
    * get text from textField IP
    * 
    * @return string of IP
    */
   public String getRemoteConnectionIPAdress()
   {
      return (_textRemoteConnectionIPAdress.getText());
   }


   /**
    * select or deselect the RemoteConnectionRedundant checkbox
    * 
    * @param flag
    *           true if the redundant remote connection is available
    */
   public void setRemoteConnectionRedundantAvailable(final boolean flag)
   {
      // setSelected fires no ActionEvent. This call therefore does not enable or disable the
      // redundant label and field and does not touch the OK button; those updates run only when a
      // click delivers an event.
      _checkRemoteConnectionRedundantIPAdress.setSelected(flag);
   }


   /**
    * select or deselect the RemoteConnection checkbox
    * 
    * @param flag
    *           true if the remote connection is available
    */
   public void setRemoteConnectionAvailable(final boolean flag)
   {
      // As with the redundant setter, no ActionEvent is fired, so the field, the label and the OK
      // button keep their current enabled state.
      _checkRemoteConnectionIPAdress.setSelected(flag);
   }


   /**
    * is the Checkbox RemoteConnectionRedundant selected ?
    * 
    * @return true if the RemoteConnectionRedundant checkbox is selected
    */
   public boolean isRemoteConnectionRedundantAvailable()
   {
      return (_checkRemoteConnectionRedundantIPAdress.isSelected());
   }


   /**
    * is the Checkbox RemoteConnection selected ?
    * 
    * @return true if the RemoteConnection checkbox is selected
    */
   public boolean isRemoteConnectionAvailable()
   {
      return (_checkRemoteConnectionIPAdress.isSelected());
   }


   // //////////////////////////////////////////////////////////////////////////////////////////////////////
   // Eventhandling Checkboxes //////////////////////////////////////////////////////////////////////////
   // //////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * handling event action-command_checkbox redundantIP clicked
    */
   public void event_CheckBoxActionRemoteConnectionRedundant()
   {
      // This runs after the click has toggled the box, so isSelected reports the new state.
      // Checking the box enables the redundant label and field and enables OK. Unchecking disables
      // them, but turns OK off only if the primary box is also unchecked; with both boxes checked,
      // clearing this one leaves OK on.
      if (isRemoteConnectionRedundantAvailable())
      {
         _textRemoteConnectionRedundantIPAdress.setEnabled(true);
         _labelRemoteConnectionRedundantIPAdress.setEnabled(true);
         _dialogInterface.setOkButtonEnabled(true);
      }
      else
      {
         _textRemoteConnectionRedundantIPAdress.setEnabled(false);
         _labelRemoteConnectionRedundantIPAdress.setEnabled(false);
         // neither connection selected: disable the OK button
         if (!isRemoteConnectionAvailable())
         {
            _dialogInterface.setOkButtonEnabled(false);
         }
      }
   }


   /**
    * handling event action-command_checkbox IP clicked
    */
   public void event_CheckBoxActionRemoteConnection()
   {
      // Mirrors the redundant handler for the primary box. If only this box is checked, clearing
      // it disables the field, the label and OK; if the redundant box is still checked, OK stays
      // enabled.
      if (isRemoteConnectionAvailable())
      {
         _textRemoteConnectionIPAdress.setEnabled(true);
         _labelRemoteConnectionIPAdress.setEnabled(true);
         _dialogInterface.setOkButtonEnabled(true);
      }
      else
      {
         _textRemoteConnectionIPAdress.setEnabled(false);
         _labelRemoteConnectionIPAdress.setEnabled(false);
         // neither connection selected: disable the OK button
         if (!isRemoteConnectionRedundantAvailable())
         {
            _dialogInterface.setOkButtonEnabled(false);
         }
      }
   }


   public void catchCheckBoxActionEvent(final Object obj)
   {}


   /**
    * compare action-commands for checkboxevents
    * and start event-handling for this box
    * 
    * @param ac
    *           action-command
    */
   public void catchActionEventCheckBox(final String ac)
   {
      // ac must not be null, because equals is called on it; any command other than the two set in
      // initComponents is ignored.
      if (ac.equals(ACTION_REMOTE_CONNECTION))
      {
         event_CheckBoxActionRemoteConnection();
      }
      else if (ac.equals(ACTION_REMOTE_CONNECTION_REDUNDANT))
      {
         event_CheckBoxActionRemoteConnectionRedundant();
      }
   }


   /**
    * The flag enables or disables only the redundant checkbox itself. Its label and field are
    * disabled whatever the flag is, and become enabled again only when a click leaves the box
    * checked.
    */
   public void setRemoteConnectionRedundantEnabled(final boolean remoteConnectionRedundantEnabled)
   {
      _checkRemoteConnectionRedundantIPAdress.setEnabled(remoteConnectionRedundantEnabled);
      _textRemoteConnectionRedundantIPAdress.setEnabled(false);
      _labelRemoteConnectionRedundantIPAdress.setEnabled(false);
   }

}
