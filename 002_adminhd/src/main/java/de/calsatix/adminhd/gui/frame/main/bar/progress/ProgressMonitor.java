/*
 * Wraps a progress bar in a panel for long tasks and tracks a cancel request. init prepares the
 * bar for a new task: it clears the cancel flag, sets the maximum, picks the determinate or
 * indeterminate mode, resets the shared paint counter, shows the message in the status bar and
 * starts the wait cursor. increaseValue and setValue then advance the bar, and clear undoes the
 * setup. A mouse click on the bar, routed through the listener to event_mouse_click, sets the
 * cancel flag, which the running task polls with isCanceled.
 */
package de.calsatix.adminhd.gui.frame.main.bar.progress;

import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.StatusBarHandler;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ProgressMonitor extends JPanel
{
	private JProgressBar				 _progressBar        ;

	/**
	 * _value may grow past _max; only the value handed to the bar is capped.
	 */
	private int                  _max, _value;
	private boolean              _cancel;

	public static final String   TEXT_BUTTON_CANCEL = "Cancel";
	public static final String   DIALOG_TITLE       = "Progress...";

  private final StatusBarHandler _statusbarHandler;
	private final MainPanel        _mainPanel      ;

 
	
	public ProgressMonitor( MainPanel mainPanel, StatusBarHandler statusBarHandler )
	{
		_mainPanel = mainPanel ;
		_statusbarHandler = statusBarHandler ;

		initComponents() ;
		showComponents() ;
		super.setVisible( true ) ;
	}

	private void initComponents()
	{
    _progressBar = new ProgressBar() ;
		_progressBar.setStringPainted( false ) ;
		_progressBar.setMinimum( 0 ) ;

		_progressBar.addMouseListener( new ProgressMonitorMouseListener( this ) ) ;
	}
	
	public void init( String message, int maximum, boolean isIndeterminate )
	{
    // The flag resets only here, so a cancel from the previous task cannot leak into this one.
    _cancel = false ;

    _max = maximum ;
    _value = 0 ;

    setIndeterminate( isIndeterminate );
		
    // Restarts the static counter shared by every CustomProgressBarUI.
    CustomProgressBarUI.resetCounter();
    
    _progressBar.setMaximum( _max ) ; 
    _progressBar.setValue( 0 ) ;
    _progressBar.setStringPainted( true ) ;
		_statusbarHandler.showProgressMessage( message ) ;
		
		
		display() ;
	}

	public final void increaseValue()
	{		
		// Builds on the stored _value, not the bar's value, so calls past the maximum keep
		// counting while the bar stays full.
		int i = _value + 1;
		setValue( i );		
	}
	
	private void setIndeterminate( boolean flag )
	{   
	  _progressBar.setIndeterminate( flag ) ;
		
	  if( flag )
	  {
		  _progressBar.setStringPainted( false ) ;
	  }
	  else
		{
		  _progressBar.setStringPainted( true ) ;
		}
	}
		
	public final void setValue( int newValue )
	{
		_value = newValue ;

		// Clamps upward only. With _max 10, a newValue of 12 shows 10, and a negative value passes
		// through unchanged.
		if( _value < _max )
		{
			_progressBar.setValue( _value ) ;
		}
		else
		{
			_progressBar.setValue( _max ) ;
		}
	}

	public final void clear()
	{
		// Resets the bar to zero, hides its text, leaves indeterminate mode, and ends the wait
		// cursor started by display. The cancel flag stays as it is until the next init.
		setValue( 0 ) ;			
		_progressBar.setStringPainted( false ) ;
		_progressBar.setIndeterminate( false ) ;
		
		_statusbarHandler.clearProgressMessage(); 
    _mainPanel.getRoot().stopWaitCursor();

	}

	private void display()
	{	  
	  _mainPanel.getRoot().startWaitCursor( _progressBar );
	}

	public final void setCancel( boolean cancel )
	{
		_cancel = cancel ;
	}

	public final boolean isCanceled()
	{
		return _cancel ;
	}

	private void showComponents()
	{
		//----- Empty area around the progress bar -----
    InsetPanel insetPanel = new InsetPanel( 1 ) ;
    insetPanel.add( _progressBar );

    setLayout( new BorderLayout() ) ;
    add( insetPanel, BorderLayout.CENTER ) ;
	}

	/**
	 * Any click counts as a cancel request.
	 */
	public void event_mouse_click( MouseEvent e )
	{
		setCancel( true ) ;
	}
}
