/*
 * A plain text field that attaches a TextFocusListener on construction, so both address fields get
 * the same focus handling.
 */
package de.calsatix.adminhd.gui.frame.dialog.connect;

import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.TextFocusListener;

import javax.swing.JTextField;

public class ConnectTextField extends JTextField {
	
    
	public ConnectTextField() {
		super();

		  
		  addFocusListener (new TextFocusListener ());
		}

}

/* vim: set noexpandtab: */
