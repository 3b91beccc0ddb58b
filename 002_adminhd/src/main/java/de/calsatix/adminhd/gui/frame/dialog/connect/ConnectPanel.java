/*
 * Lets the user switch a primary and a redundant remote connection on or off and enter an address
 * for each. Both checkboxes use CheckBoxActionListener, each tagged with its own action command;
 * the listener passes that command to catchActionEventCheckBox, which routes it to the handler for
 * that checkbox. Each handler enables or disables the matching text field and updates the dialog's
 * OK button through the DialogAccess passed in at construction. Callers load and read state
 * through the setters and getters; setting a checkbox that way fires no action event, so field and
 * button states stay as they were until a handler runs.
 */
package de.calsatix.adminhd.gui.frame.dialog.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.dialog.DialogAccess;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ConnectPanel extends JPanel
{
	//---------------------------------------------------------------------------------------------------------------------
	// instance variables
	//---------------------------------------------------------------------------------------------------------------------

	// inset panel for margins
	private final int _insetTop = 5;
	private final int _insetLeft = 5;
	private final int _insetBottom = 5;
	private final int _insetRight = 5;

	//---------------------------------------------------------------------------------------------------------------------
	// class constants
	//---------------------------------------------------------------------------------------------------------------------

	//dialog title and size
	public static final String TITLE = "Remote connection";
	/**
	 * Dialog size in pixels, published together with TITLE; this panel does not apply it itself.
	 */
	public static final int DIALOG_WIDTH = 450;
	public static final int DIALOG_HEIGHT = 250;

	/**
	 * Label, checkbox and text field for each of the two connections; all six are created in
	 * initComponents, so the accessors below can be used once the constructor has returned.
	 */
	private JLabel _labelRemoteConnectionIPAdress; 
	private JLabel _labelRemoteConnectionRedundantIPAdress;

	private JCheckBox _checkRemoteConnectionIPAdress; 
	private JCheckBox _checkRemoteConnectionRedundantIPAdress;

	private ConnectTextField _textRemoteConnectionIPAdress;
	private ConnectTextField _textRemoteConnectionRedundantIPAdress;


	static private final String TEXT_LABEL_REMOTE_CONNECTION_IP_ADRESS = "Remote connection IP adress";
	static private final String TEXT_CHECK_REMOTE_CONNECTION_IP_ADRESS_AVAILABLE = "Remote connection available";

	static private final String TEXT_LABEL_REMOTE_CONNECTION_REDUNDANT_IP = "Remote connection redundant IP adress";
	static private final String TEXT_CHECK_REMOTE_CONNECTION_REDUNDANT_IP = "Remote connection redundant available";

	static public final String INI_FILE_SECTION = "ConnectPanel";	
	public final static String FILENAME_IMG_CONECT = "connect";
	public final static String TEXT_BUTTON_OK = "Connect";	




	/**
	 * Action commands that tell the two checkboxes apart in catchActionEventCheckBox; they must
	 * stay distinct, and each must match the value set on its checkbox.
	 */
	final static String ACTION_REMOTE_CONNECTION = "1";	
	final static String ACTION_REMOTE_CONNECTION_REDUNDANT = "2";

	// internal reference to dialog
	private final DialogAccess _dialogInterface; 

	public ConnectPanel(DialogAccess dialogInterface)
	{
		// Kept for the checkbox handlers, which call setOkButtonEnabled on it; a null dialog
		// access would make the first checkbox click fail inside a handler.
		_dialogInterface = dialogInterface;
		initComponents();

	}

	public void preparePanel4MC() {
	}

	private void initComponents() 
	{    	

		// Two-column GridBagLayout: the checkboxes span both columns on rows 0 and 2, and each
		// label sits in column 0 beside its text field in column 1 on rows 1 and 3.
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout()); 

		// first line : remote connection available
		_checkRemoteConnectionIPAdress = new JCheckBox (TEXT_CHECK_REMOTE_CONNECTION_IP_ADRESS_AVAILABLE);
		// Each checkbox gets its own listener instance, but both forward to this panel; the action
		// command set next is what separates them.
		_checkRemoteConnectionIPAdress.addActionListener( new CheckBoxActionListener(this) );
		_checkRemoteConnectionIPAdress.setActionCommand(ACTION_REMOTE_CONNECTION);
		LittleHelpers.makeFontBold(_checkRemoteConnectionIPAdress);
		
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);		
		innerPanel.add(_checkRemoteConnectionIPAdress,gridBagConstraints);

		// second line : remote connection IP adress (text box)
		_labelRemoteConnectionIPAdress = new JLabel (TEXT_LABEL_REMOTE_CONNECTION_IP_ADRESS);
		LittleHelpers.makeFontBold(_labelRemoteConnectionIPAdress);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);		
		innerPanel.add(_labelRemoteConnectionIPAdress, gridBagConstraints); 

		_textRemoteConnectionIPAdress = new ConnectTextField();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		// Only the text-field column carries weightx, so it takes all extra width while the label
		// column stays at its preferred width.
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);		
		innerPanel.add(_textRemoteConnectionIPAdress, gridBagConstraints);

// third line : remote connection redundant available
		_checkRemoteConnectionRedundantIPAdress = new JCheckBox (TEXT_CHECK_REMOTE_CONNECTION_REDUNDANT_IP);
		_checkRemoteConnectionRedundantIPAdress.addActionListener( new CheckBoxActionListener(this) );
		_checkRemoteConnectionRedundantIPAdress.setActionCommand(ACTION_REMOTE_CONNECTION_REDUNDANT);
		LittleHelpers.makeFontBold(_checkRemoteConnectionRedundantIPAdress);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Top inset of 25 instead of 5 separates the redundant group from the primary one.
		gridBagConstraints.insets = new Insets(25, _insetLeft, _insetBottom, _insetRight);		
		innerPanel.add(_checkRemoteConnectionRedundantIPAdress,gridBagConstraints);

		// fourth line : remote connection redundant IP adress (text box)
		_labelRemoteConnectionRedundantIPAdress = new JLabel (TEXT_LABEL_REMOTE_CONNECTION_REDUNDANT_IP);
		LittleHelpers.makeFontBold(_labelRemoteConnectionRedundantIPAdress);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);		
		innerPanel.add(_labelRemoteConnectionRedundantIPAdress, gridBagConstraints); 

		_textRemoteConnectionRedundantIPAdress = new ConnectTextField();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);		
		innerPanel.add(_textRemoteConnectionRedundantIPAdress, gridBagConstraints);


		// Outer margin of 5 around the grid; the BorderLayout CENTER below then hands the whole
		// panel area to this wrapper.
		InsetPanel insetPanel = new InsetPanel(5); 

		insetPanel.add(innerPanel);

		setLayout(new BorderLayout());
		add(insetPanel,BorderLayout.CENTER);   

	}

	/**
	 * Address text goes straight into and out of the text fields, with no validation or trimming.
	 */
	public void setRemoteConnectionRedundantIPAdress (String text) {
		_textRemoteConnectionRedundantIPAdress.setText(text);
		} 
	public void setRemoteConnectionIPAdress (String text) {
		_textRemoteConnectionIPAdress.setText(text);
	}
	public String getRemoteConnectionRedundantIP () {
		return (_textRemoteConnectionRedundantIPAdress.getText());
	}
	public String getRemoteConnectionIPAdress () {
		return (_textRemoteConnectionIPAdress.getText());
	}
	/**
	 * setSelected fires no ActionEvent, so calling these setters does not run the handlers; the
	 * text field enabled state and the OK button change only when a handler runs.
	 */
	public void setRemoteConnectionRedundantAvailable ( boolean onOffValue) {
		_checkRemoteConnectionRedundantIPAdress.setSelected(onOffValue);		
	}
	public void setRemoteConnectionAvailable ( boolean onOffValue) {
		_checkRemoteConnectionIPAdress.setSelected(onOffValue);		
	}
	public boolean isRemoteConnectionRedundantAvailable () {
		return (_checkRemoteConnectionRedundantIPAdress.isSelected());		
	}
	public boolean isRemoteConnectionAvailable () { 
		return (_checkRemoteConnectionIPAdress.isSelected());
	}
	
	/**
	 * Turning the redundant connection on enables its field and the OK button. Turning it off
	 * disables its field, and disables OK only if the primary checkbox is off too. Example: with
	 * the primary checked, unchecking the redundant box leaves OK enabled.
	 */
	public void event_CheckBoxActionRemoteConnectionRedundant () {
		if (isRemoteConnectionRedundantAvailable ())  {
			// remote connection redundant available is set
			_textRemoteConnectionRedundantIPAdress.setEnabled(true);
			_dialogInterface.setOkButtonEnabled(true);
		} else {
			// remote connection redundant is not available -> it should be greyed out
			_textRemoteConnectionRedundantIPAdress.setEnabled(false);
			// if remote connection is not available either, ok is greyed out
			if (!isRemoteConnectionAvailable ()) {
				_dialogInterface.setOkButtonEnabled(false);
			}
		}
	}
	
	/**
	 * Mirror of the redundant handler for the primary connection: OK becomes disabled only when
	 * both checkboxes end up unchecked, and checking either one enables it.
	 */
	public void event_CheckBoxActionRemoteConnection () {
		if (isRemoteConnectionAvailable ())  {
			// remote connection is set
			_textRemoteConnectionIPAdress.setEnabled(true);
			_dialogInterface.setOkButtonEnabled(true);
		} else {
			// remote connection is not available -> it should be greyed out
			_textRemoteConnectionIPAdress.setEnabled(false);
			// if remote connection redundant is not available either, ok is greyed out
			if (!isRemoteConnectionRedundantAvailable ()) {
				_dialogInterface.setOkButtonEnabled(false);
			}
		}
	}

	public void catchCheckBoxActionEvent ( Object event) {
	    // does nothing
	}
	/**
	 * Dispatches on the command string. ac must not be null, because equals is called on it. Any
	 * command other than ACTION_REMOTE_CONNECTION or ACTION_REMOTE_CONNECTION_REDUNDANT is
	 * silently ignored.
	 */
	public void catchActionEventCheckBox ( String ac){
		if (ac.equals(ACTION_REMOTE_CONNECTION )) event_CheckBoxActionRemoteConnection();
		else if (ac.equals(ACTION_REMOTE_CONNECTION_REDUNDANT )) event_CheckBoxActionRemoteConnectionRedundant ();
	}
}

/* vim: set noexpandtab: */
