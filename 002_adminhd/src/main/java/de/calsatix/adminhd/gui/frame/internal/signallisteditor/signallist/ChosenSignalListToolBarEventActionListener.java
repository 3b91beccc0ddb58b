/*
 * Passes the action command of each tool bar click in the chosen-signals pane to
 * ChosenList.catchToolBarActionEvent, which picks the action by that text.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChosenSignalListToolBarEventActionListener implements ActionListener {	

	private final ChosenList _chosenList;
	
	public ChosenSignalListToolBarEventActionListener (ChosenList sLC) {
		_chosenList = sLC;
	}

     public void actionPerformed (ActionEvent e) {

	 	String ac = e.getActionCommand (); 
			
		_chosenList.catchToolBarActionEvent (ac); 
	 
     }
     
     
}
