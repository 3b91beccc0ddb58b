/*
 * Passes the action command of each click on the signal tree's tool bar to
 * SignalListTreeHandler.catchActionEventToolBar, which picks the action by that text.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SignalListToolBarEventActionListener implements ActionListener {	

	private final SignalListTreeHandler _signallist;
	
	public SignalListToolBarEventActionListener (SignalListTreeHandler sl) {

		_signallist = sl;

	}

     public void actionPerformed (ActionEvent e) {

	 	String ac = e.getActionCommand (); 
			
		_signallist.catchActionEventToolBar (ac); 
	 
     }
     
     
}
