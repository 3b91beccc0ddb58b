/*
 * Renders each remote log row as one reused label holding two child labels laid out left to right.
 * The first child shows the left text with the element's icon, and the second shows the right
 * text. The same component is returned for every row and refilled from a ListElement on each call.
 * Its border color marks the selection.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Custom cell rendering for the list box of the remote log panel.
 */
public final class IconCellRenderer extends JLabel implements ListCellRenderer 
{
	private final JLabel _leftLabel  ;
	private final JLabel _rightLabel ;
	
	
	public IconCellRenderer()
	{ 
		// BoxLayout on the label itself places the two child labels side by side inside it.
		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) ) ;

		_leftLabel  = new JLabel() ;
		_rightLabel = new JLabel() ;

		// Non-opaque children let the parent's background show through them.
		_leftLabel.setOpaque( false ) ;
		_leftLabel.setForeground( Colors.REMOTE_LOG_FOREGROUND ) ;

		_rightLabel.setOpaque( false ) ;
		_rightLabel.setForeground( Colors.REMOTE_LOG_FOREGROUND ) ;

		add( _leftLabel  ) ;
		add( _rightLabel ) ;
	}

	
	/* (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent( JList list, 
	                                               Object listElement, 
	                                               int index, 
	                                               boolean isSelected, 
	                                               boolean cellHasFocus ) 
  {
		// The cast throws ClassCastException if the list model holds anything other than
		// ListElement.
		ListElement actualListElement = (ListElement) listElement ;
		String       leftData = actualListElement.getTextLeft() ;
		String       rightData = actualListElement.getTextRight() ;
				
		_leftLabel.setText( leftData ) ;
		_rightLabel.setText( rightData ) ;

		_leftLabel.setIcon( actualListElement.getIcon() ) ;
		
		setBackground( Colors.REMOTE_LOG_BACKGROUND ) ;
		setText( " " ) ;
		
		// Selection shows only as the color of a one-pixel outline; the background is the same for
		// every row.
		if( isSelected )
		{
		  setBorder( BorderFactory.createLineBorder( Colors.REMOTE_LOG_OUTLINE_ROW_SELECTED, 1 ) ) ;
		}
		else
		{
			setBorder( BorderFactory.createLineBorder( Colors.REMOTE_LOG_OUTLINE_ROW_DESELECTED, 1 ) ) ;
		}
		
		// The same instance serves every row, so each value must be set again on every call or it
		// would carry over from the row painted before.
		return this ;
	}
}
