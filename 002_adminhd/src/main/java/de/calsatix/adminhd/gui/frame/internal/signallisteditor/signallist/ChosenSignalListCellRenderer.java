/*
 * Renders each row of the chosen-signals list by reusing one JLabel subclass for every cell. The
 * element's text goes into an inner label laid out horizontally, while the outer label carries the
 * row border. Signal rows are coloured by their referenced flag, and every row gets a border whose
 * colour marks selection.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ChosenSignalListCellRenderer extends JLabel implements ListCellRenderer {  

	 private final JLabel _label;
	
	 public ChosenSignalListCellRenderer () {
		 
        setLayout (new BoxLayout (this, BoxLayout.X_AXIS));
		
        _label = new JLabel ();
        _label.setOpaque (false);
        add (_label);
        
    }  	 
	
    /* 
     * Shows the element's text, coloured by its reference state 
     * for signals, and marks the selected row with a border. 
     */  
    public Component getListCellRendererComponent (JList list, 
                                                  Object listElement, 
                                                  int index,
                                                  boolean isSelected, 
                                                  boolean cellHasFocus) 
	{  
		
		// Assumes the list model holds only SignalListElement objects; anything else throws
		// ClassCastException.
		SignalListElement actualSignalListElement = (SignalListElement) listElement; 
		String text = actualSignalListElement.getText ();
		
		_label.setText (text);
		this.setText (" ");
		
		boolean isDevice = actualSignalListElement.isDevice ();		
		
		if (!isDevice) {
			boolean signalReferenced = actualSignalListElement.isReferenced ();
			
			if (signalReferenced) {
				_label.setForeground (Colors.NODE_FOREGROUND_SIGNALLIST_REFERENCED);					
			} else {
				_label.setForeground (Colors.NODE_FOREGROUND_SIGNALLIST_DEREFERENCED);
			}		
		}

		// Both borders are one pixel wide, so selecting a row changes only its colour and not its
		// size.
		if (isSelected) {
            setBorder (BorderFactory.createLineBorder (Colors.CHOSEN_SIGNAL_LIST_ROW_SELECTED,1));
        } else {
        	setBorder (BorderFactory.createLineBorder (Colors.CHOSEN_SIGNAL_LIST_ROW_DESELECTED,1));
        }
        
        return this;

    }  
	
}
