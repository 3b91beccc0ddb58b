/*
 * Builds and drives the remote log view: a title label above a scrollable list of ListElement rows
 * backed by a DefaultListModel. Callers add entries through the showMessage variants, which pick
 * an icon and hand the work to the Swing event thread. There each entry is stamped with date and
 * time, appended, selected and scrolled into view. Press and release on the list open a popup menu
 * whose actions return to event_popupmenu_action to export or clear the log. Adding and clearing
 * also tell the main panel which tool buttons to enable.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * Panel for the remote log.
 */
public final class RemoteLogPanel
{
  /**
   * Outer panel handed out by getControl; the class itself is not a component.
   */
  private       JPanel            _remoteLogPanel;
  private       DefaultListModel  _defaultListModel;
	private       JList             _listLogs;

	public static final String      FILENAME_IMG_FRAME      = "remote_log";
	public static final String      TEXT_TITLE              = "Remote log";
	public static final String      INI_FILE_SECTION_FRAME  = "RemoteLog";

	private       JScrollPane       _scrollPane ;
	private final MainPanel     	  _mainPanel ;	

	
	public RemoteLogPanel( MainPanel mainPanel )
	{
		_mainPanel = mainPanel ;

		initComponents();
	}

	/**
	 * Flattens each row into left text, a space and right text. A left text of "date - time : "
	 * and a message "Disk full" give "date - time :  Disk full", with two spaces because the left
	 * text already ends in one.
	 */
	public String[] getLogContent()
	{
	  int     size = _listLogs.getModel().getSize();
	  String  elements[] = new String[ size ];

	  for( int i=0; i<size; i++ )
	  {
	    ListElement item = (ListElement)_listLogs.getModel().getElementAt( i );
	    elements[i]      = item.getTextLeft() + ' ' + item.getTextRight();
	  }
	  
	  return elements;
	}

	/**
	 * Removes the rows only; event_popupmenu_action updates the button state afterwards.
	 */
	public void clearMessages()
	{
		_defaultListModel.clear() ;
	}
	
	public void showMessageAttention( String text )
	{
		showMessage( text, "img/messages", "attention" );
	}
	
	public void showMessageError( String text )
	{
		showMessage( text, "img/messages", "error" );
	}
	
	public void showMessageInfo( String text )
	{
		showMessage( text, "img/messages", "info" );
	}
	
	public void showMessageOk( String text )
	{
		showMessage( text, "img/messages", "ok" );
	}

	/**
	 * Takes the icon from a jar path and file name given by the caller instead of the fixed
	 * message folder.
	 */
	public void showMessageWithSpecIcon( String text, String path, String filenameIcon )
	{
		showMessage( text, path, filenameIcon );
	}

	private void showMessage( final                                   String  text, 
	                          final                                   String  path,
	                          final                                   String  filenameIcon )
	{	
		// The work runs later on the event dispatch thread, so the entry appears asynchronously. A
		// getLogContent call made right after may not include it yet.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{			  
			  Icon            icon = LittleHelpers.getIconFromJar( _listLogs, path, filenameIcon );			  
				String          date = LittleHelpers.getSystemDate( 2 );
				String          time = LittleHelpers.getSystemTime( 2 );
	      // The date and time go on the left with a trailing separator; the message goes on the
	      // right.
	      ListElement le   = new ListElement( date + " - " + time + " : ", text, icon ) ;
				
				// Tells the main panel an entry exists before the row is added.
				_mainPanel.enableToolMenuButtons( Root.APP_STATUS.REMOTE_LOG_ENTRY );
								
				_defaultListModel.addElement( le );
				// Passing true also scrolls the selected row into view.
				_listLogs.setSelectedValue( le, true ); 

				int size = _defaultListModel.size();

				if( size > 0)
				{
					_listLogs.ensureIndexIsVisible( size - 1 ) ;
					// Setting the scrollbar to its maximum moves it to the bottom; the bounded
					// range model clamps the value to the maximum minus the visible extent.
					final int maximum = _scrollPane.getVerticalScrollBar().getMaximum();

					_scrollPane.getVerticalScrollBar().setValue( maximum );
				}
			}
		} );		
	}

	public JPanel getControl()
	{
		return _remoteLogPanel;
	}

	private void initComponents()
	{
		//----- Content area at the bottom -----
    _listLogs = new JList();
		_listLogs.setBackground( Colors.REMOTE_LOG_BACKGROUND ) ;
		_listLogs.setForeground( Colors.REMOTE_LOG_FOREGROUND ) ;

		_defaultListModel = new DefaultListModel() ;
		_listLogs.setModel( _defaultListModel ) ;

		_listLogs.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
		_listLogs.setCellRenderer( new IconCellRenderer() ) ;
		_listLogs.addMouseListener( new RemoteLogMouseListener( this ) ) ;

		_scrollPane = new JScrollPane( _listLogs ) ;
		// The list is the scroll pane's view, so rows added later grow the area the bar scrolls
		// over.
		_scrollPane.setAutoscrolls( true ) ;
		
		_scrollPane.setBorder( new BevelBorder( BevelBorder.LOWERED ) ) ;
				
		//----- Title area at the top -----
		_remoteLogPanel = new JPanel();
		_remoteLogPanel.setLayout( new GridBagLayout() );

		JLabel _browserLabel = new RemoteLabelGradient();

		LittleHelpers.setFontSize( _browserLabel, 12 );
		LittleHelpers.makeFontBold( _browserLabel );
		
		_browserLabel.setOpaque( true );
		
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout( new BorderLayout() );
		labelPanel.add( _browserLabel, BorderLayout.CENTER );
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx      = 0;
		gbc.gridy      = 0;
		gbc.anchor     = GridBagConstraints.WEST;
		// In this single-column grid, all extra width goes to the title.
		gbc.weightx    = 100;
		gbc.fill       = GridBagConstraints.BOTH;
		gbc.insets     = new Insets( 0, 0, 0, 0 );
		// Adds 21 pixels to the title row's height. It has no weighty, so the row does not grow
		// vertically.
		gbc.ipady      = 21;


	
		_remoteLogPanel.add( labelPanel, gbc );
		
		//----- Add all components -----
		gbc = new GridBagConstraints();
		gbc.gridx         = 0;
		gbc.gridy         = 1;
		gbc.gridwidth     = 2;
		gbc.anchor        = GridBagConstraints.CENTER;
		// A right inset of -1 lets the scroll pane reach one pixel past its cell.
		gbc.insets        = new Insets( 0, 0, 0, -1 );
		gbc.weightx       = 100;
		// Gives the list row all extra height.
		gbc.weighty       = 100;
		gbc.fill = GridBagConstraints.BOTH;
	
		_remoteLogPanel.add( _scrollPane, gbc );
	}

	public void event_mouse_released( MouseEvent e ) 
  {
    // A release is handled like a press, so the popup opens on platforms that raise the trigger on
    // release.
    event_mouse_pressed( e ) ;
  }

  public void event_mouse_pressed( MouseEvent e )
	{
    if( e.isPopupTrigger() ) 
    {			
			showPopupMenu( e.getComponent(), e.getX(), e.getY() ) ;
		}
	}

	private void showPopupMenu( Component originComp, int xPos, int yPos )
	{
		// A new menu is built each time, so its enabled items reflect the log state at that
		// moment.
		RemoteLogPopupMenu popupMenu = new RemoteLogPopupMenu( _mainPanel ) ;
		popupMenu.show( originComp, xPos, yPos ) ;
	}
	
	public void event_popupmenu_action( ActionEvent e )
	{
		final String actionCommand = e.getActionCommand() ;
		
		// Matches against the item text, which RemoteLogPopupMenu also uses as the action command.
		// Any other command is ignored.
		if( actionCommand.equals( RemoteLogPopupMenu.TEXT_EXPORT ) )
		{
		  _mainPanel.getRoot().getMainFrame().event_menu_file_export_saveRemoteLogFile();		  
		}
		else if ( actionCommand.equals( RemoteLogPopupMenu.TEXT_CLEAR ) )
		{
		  clearMessages() ;
			// After clearing, tells the main panel that no entries remain.
			_mainPanel.enableToolMenuButtons( Root.APP_STATUS.REMOTE_LOG_NO_ENTRY );
		}
	}
}
