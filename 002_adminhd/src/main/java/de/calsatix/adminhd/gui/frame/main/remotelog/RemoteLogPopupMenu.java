/*
 * Builds the remote log context menu anew each time it is requested: a bold title row, a
 * separator, then items whose text is also their action command. Export is added only when the
 * root reports running as an application, and it is enabled exactly when the "Remote log" menu bar
 * button is. Clear is enabled only when the log has rows. Each item gets its own
 * PopupMenuActionListener, which hands the command back to the panel.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Popup-menu of remote log panel.
 */
public class RemoteLogPopupMenu extends JPopupMenu
{
	public  static final String   TEXT_CLEAR                = "Clear content";
	public  static final String   TEXT_EXPORT               = "Export content ...";
	
	private static final String   TEXT_TITLE                = "Remote log actions";

	private final MainPanel       _mainPanel;


	public RemoteLogPopupMenu( MainPanel mainPanel )
	{
		_mainPanel = mainPanel;

		createTitle() ;
		createMenu() ;
	}

	private void createMenu()
	{  
	  boolean   enable;
	  
	  if( _mainPanel.getRoot().isApplication() )
	  {
	    enable = _mainPanel.getRoot().getMainFrame().getMenuBarHandler().isButtonEnabled( "Remote log" );
	    addButton( TEXT_EXPORT, enable );
	  }
	  
		// Builds every row string just to count them; an empty log disables Clear.
		enable = _mainPanel.getRemoteLog().getLogContent().length > 0;

	  addButton( TEXT_CLEAR, enable  );
	}

	private void createTitle()
	{
	  JPanel      panel = new JPanel();		
		GridBagConstraints gbc;
		panel.setLayout( new GridBagLayout() );

		//----- Header text -----
		JLabel      headerText = new JLabel( TEXT_TITLE );

    LittleHelpers.makeFontBold( headerText );

		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 100;
		panel.add( headerText, gbc );

		add( panel );
		add( new JSeparator() );
	}
		
	private void addButton( String text, boolean enabled  )
	{
	  JMenuItem      item = new JMenuItem( text );
		item.setEnabled( enabled  );
		// Using the text as the command lets event_popupmenu_action compare it with TEXT_CLEAR and
		// TEXT_EXPORT.
		item.setActionCommand( text );
		item.addActionListener( new PopupMenuActionListener( _mainPanel ) );
		
		add( item );
	}
}
