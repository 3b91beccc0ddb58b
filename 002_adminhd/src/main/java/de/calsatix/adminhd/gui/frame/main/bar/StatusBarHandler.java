/*
 * Builds and drives the main window's status bar, a row of bordered cells for the message line, a
 * progress monitor, system type, copy/cut marker, star status, star connection, remote online
 * status and two redundancy indicators. The constructor runs init, which creates the panel and
 * progress monitor, and then addComponents, which creates every label and places it. After that
 * the public setters only change the text and icons on those labels. Each message goes through one
 * showMessage, which cancels any pending DeleteStatusMessageThread and, for non-progress messages,
 * starts a new one. In application mode a double click on the online cell is passed on to the
 * remote handler's triggerOnline.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public final class StatusBarHandler

{

	/**
	 * Resource folder for the status bar's own icons (copy, cut, online, progress); message-type
	 * icons come from img/messages and LED icons from img/dshs.
	 */
	private static final String DIR_IMG_STATUSBAR_MAIN = "img/statusbar";

	private JLabel _fieldMessage;

	private ProgressMonitor _progressMonitor;

	private JLabel _fieldSystemType;

	private JLabel _fieldCopyCut;//contains a node copied/cut

	private JLabel _fieldStarStatus; //Star active or passive

	private JLabel _fieldStarStatusConnection;//Star connection status icon

	private JLabel _fieldStatusOnline; //Online Status Icon

	private JLabel _fieldSystemRedundancyActiveStateA;

	private JLabel _fieldSystemRedundancyActiveStateB;

	private JPanel _statusBar;

	/**
	 * The delete thread started most recently, kept so that the next message can cancel it; null
	 * until the first timed message.
	 */
	private DeleteStatusMessageThread _deleteStatusMessageThread;

	private static final String FILENAME_IMG_ONLINE = "remote_online";

	private static final String FILENAME_IMG_EDIT_NODE_COPY = "node_copy";

	private static final String FILENAME_IMG_EDIT_NODE_CUT = "node_cut";

	private static final String TEXT_LABEL_STATUS_PRIMARY = "Star status (primary)";

	private static final String TEXT_LABEL_STATUS_SECONDARY = "Star status (secondary)";

	private static final String TEXT_LABEL_STATUS_CONNECTION = "Star connection status";

	/**
	 * Public LED icon names, looked up in the img/dshs folder by the star and redundancy setters
	 * below.
	 */
	public static final String FILENAME_IMG_ACTIVE = "greenled";
	public static final String FILENAME_IMG_PASSIVE = "yellowled";
	public static final String FILENAME_IMG_NO_CONNECTION = "redled";
	public static final String FILENAME_IMG_PROGRESS = "progress";

	private final MainPanel _mainPanel;

	public StatusBarHandler(final MainPanel mainPanel)
	{
		_mainPanel = mainPanel;
		// init must run first, because addComponents reads _statusBar and _progressMonitor, which
		// only init creates.
		init();
		addComponents();

		// The listener is attached only in application mode, and event_mousePressedRemoteField
		// checks the mode again before acting.
		if (_mainPanel.getRoot().isApplication())
		{	
			_fieldStatusOnline.addMouseListener(new RemoteFieldMouseListener(this));
		}
	}

	/***
	 * Enables or disables the remote Field
	 * @param enable if <code>true</code> the field will be enabled, otherwise disabled
	 */
	public void setRemoteFieldEnabled(final boolean enable)
	{
		_fieldStatusOnline.setEnabled(enable);
	}

	/***
	 * Getter for StatusBar
	 * @return JPanel{@link JPanel}
	 */
	public JPanel getControl()
	{
		return _statusBar;
	}

	/***
	 * Shows the Statusmessage ,that the remote System
	 * is in an offline Status
	 */
	public void showRemoteOfflineStatus(final String text)
	{
		// A null file name makes showRemoteMessage clear the icon, so the offline state shows text
		// only.
		showRemoteMessage(text, null);
	}

	/***
	 * Set in the Field the Field for the Copy Name
	 * and a Copy Icon
	 * @param text String
	 */
	public void showCopyID(final String text)
	{
		final Icon icon = LittleHelpers.getIconFromJar(_fieldCopyCut, DIR_IMG_STATUSBAR_MAIN, FILENAME_IMG_EDIT_NODE_COPY);
		_fieldCopyCut.setIcon(icon);
		_fieldCopyCut.setText(text);
	}
	/***
	 * Set in the Field the Field for the Cut Name
	 * and a Cut Icon
	 * @param text String
	 */
	public void showCutID(final String text)
	{
		final Icon icon = LittleHelpers.getIconFromJar(_fieldCopyCut, DIR_IMG_STATUSBAR_MAIN, FILENAME_IMG_EDIT_NODE_CUT);
		_fieldCopyCut.setIcon(icon);
		_fieldCopyCut.setText(text);
	}

	/***
	 * Clear the Copy /Cut Icon and the Field
	 */
	public void clearCopyCutField()
	{
		_fieldCopyCut.setIcon(null);
		_fieldCopyCut.setText("");
	}

	/***
	 * Shows the Statusmessage ,that the remote System
	 * is in an online Status
	 */
	public void showRemoteOnlineStatus(final String text)
	{
		showRemoteMessage(text, FILENAME_IMG_ONLINE);
	}

	public void showMessageInfo(final String text) {
		// The second argument is an icon file name in img/messages, so info, attention, ok and
		// error each pick their icon by this string.
		showMessage(text, "info");
	}

	/**
	 * Both clear methods empty the text and the icon, but this one still takes the timed path and
	 * starts a new delete thread, while clearProgressMessage only cancels the pending one. The
	 * icon is nulled afterwards because showMessage(String, boolean) leaves the icon alone.
	 */
	public void clearStatusMessage()
	{
		showMessage("", true);
		_fieldMessage.setIcon(null);
	}

	public void clearProgressMessage()
	{
		showMessage("", false);
		_fieldMessage.setIcon(null);
	}

	public void clearSystemType()
	{
		_fieldSystemType.setText("");
	}

	public void setSystemType(final String type)
	{
		_fieldSystemType.setText(type);
	}

	public void showMessageAttention(final String text){
		showMessage(text, "attention");
	}

	public void showMessageOk(final String text) {
		showMessage(text, "ok");
	}

	public void showMessageError(final String text) {
		showMessage(text, "error");
	}

	/**
	 * Wraps the control in its own line-bordered panel that it fills, then appends that panel as
	 * the next cell of the status bar row. weight_x sets how extra width is shared: the message
	 * has 40, six cells have 10 each and the two redundancy cells have 1 each, so of 102 spare
	 * pixels the message gets 40, a weight-10 cell gets 10 and a redundancy cell gets 1.
	 */
	private void addControl(final Component cntrl, final double weight_x, final Insets insets)
	{
		cntrl.setFocusable(false);
		final JPanel field = new JPanel();
		field.setFocusable(false);
		{
			field.setLayout(new GridBagLayout());
			field.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = insets;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weighty = 100.0;
			gridBagConstraints.weightx = 100.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			field.add(cntrl, gridBagConstraints);
		}

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.weightx = weight_x;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Outer insets leave 2 pixels above and below each cell and 1 pixel between neighbouring
		// cells.
		gridBagConstraints.insets = new Insets(2, 1, 2, 1);	
		_statusBar.add(field, gridBagConstraints);
	}	

	/**
	 * The default inner insets give 4 pixels of left padding and 1 pixel on the right.
	 */
	private void addControl(final Component cntrl, final double weight_x)
	{
		addControl(cntrl, weight_x, new Insets(0, 4, 0, 1));

	}

	private void addComponents()
	{

		_fieldMessage = new JLabel();			
		{
			// Starting width before the spare space is shared out by weight; the message cell
			// starts widest.
			_fieldMessage.setPreferredSize(new Dimension(300, 18));
			_fieldMessage.setHorizontalAlignment(JLabel.LEFT);
			addControl(_fieldMessage, 40);
		}

		_progressMonitor.setPreferredSize(new Dimension(60, 18));
		addControl(_progressMonitor, 10, new Insets(1, 1, 0, 0));

		{
			_fieldSystemType = new JLabel();
			_fieldSystemType.setHorizontalAlignment(SwingConstants.LEFT);
			addControl(_fieldSystemType, 10);

		}

		{
			_fieldCopyCut = new JLabel();
			_fieldCopyCut.setHorizontalAlignment(SwingConstants.LEFT);
			addControl(_fieldCopyCut, 10);
		}

		{
			_fieldStarStatus = new JLabel();
			_fieldStarStatus.setHorizontalAlignment(JLabel.LEFT);
			addControl(_fieldStarStatus, 10);
		}

		{
			_fieldStarStatusConnection = new JLabel();
			_fieldStarStatusConnection.setHorizontalAlignment(JLabel.LEFT);
			addControl(_fieldStarStatusConnection, 10);
		}

		{
			_fieldStatusOnline = new JLabel();
			_fieldStatusOnline.setHorizontalAlignment(SwingConstants.LEFT);
			addControl(_fieldStatusOnline, 10);
		}

		{
			// The redundancy cells carry only icons, centred, and weight 1 keeps them close to
			// their icon width.
			_fieldSystemRedundancyActiveStateA = new JLabel();
			_fieldSystemRedundancyActiveStateA.setHorizontalAlignment(SwingConstants.CENTER);
			addControl(_fieldSystemRedundancyActiveStateA, 1);
		}

		{
			_fieldSystemRedundancyActiveStateB = new JLabel();
			_fieldSystemRedundancyActiveStateB.setHorizontalAlignment(SwingConstants.CENTER);
			addControl(_fieldSystemRedundancyActiveStateB, 1);
		}
	}

	/**
	 * Acts only when all three hold: application mode, the online cell enabled through
	 * setRemoteFieldEnabled, and a double click. A single press or a disabled field does nothing.
	 */
	void event_mousePressedRemoteField(final MouseEvent evt)
	{
		if (_mainPanel.getRoot().isApplication())
		{
			if (isRemoteFieldEnabled())
			{
				if (evt.getClickCount() == 2)
				{
					_mainPanel.getRoot().getRemoteHandler().triggerOnline();					
				}
			}
		}
	}

	private boolean isRemoteFieldEnabled()
	{
		return _fieldStatusOnline.isEnabled();
	}

	private void init()
	{
		_statusBar = new JPanel();
		_statusBar.setLayout(new GridBagLayout());
		// The progress monitor gets this handler before addComponents has created the labels, and
		// _fieldMessage is still null at that point, so the message methods must not be called
		// until the constructor has finished.
		_progressMonitor = new ProgressMonitor(_mainPanel,this);
	}

	private void setfield4Icon(final Icon icon)
	{
		_fieldStatusOnline.setIcon(icon);
	}

	private void setfield4Text(final String text)
	{
		_fieldStatusOnline.setText(text);
	}

	private void showRemoteMessage(final String text, final String filename)
	{
		Icon icon = null;
		if (filename != null)
		{
			icon = LittleHelpers.getIconFromJar(_fieldStatusOnline, DIR_IMG_STATUSBAR_MAIN, filename);
		}
		setfield4Icon(icon);
		setfield4Text(text);
	}

	/**
	 * Loads the message-type icon from img/messages and marks the message as timed by passing
	 * true.
	 */
	private void showMessage(final String text, final String filename)
	{
		final Icon icon = LittleHelpers.getIconFromJar(_fieldMessage, "img/messages", filename);
		_fieldMessage.setIcon(icon);
		showMessage(text, true);
	}

	/**
	 * Progress messages pass false, so they cancel a pending delete thread without starting one
	 * and stay until they are replaced or cleared.
	 */
	public void showProgressMessage(final String text)
	{
		final Icon icon = LittleHelpers.getIconFromJar(_fieldMessage, DIR_IMG_STATUSBAR_MAIN, FILENAME_IMG_PROGRESS);
		_fieldMessage.setIcon(icon);
		showMessage(text, false);
	}

	/**
	 * The previous thread is cancelled with interruption before the text changes, so a thread
	 * started for an earlier message is cancelled each time new text is set.
	 */
	private void showMessage(final String text, final boolean deleteMessage)
	{
		if (_deleteStatusMessageThread != null)
		{
			_deleteStatusMessageThread.cancel(true);
		}
		_fieldMessage.setText(text);
		if (deleteMessage)
		{
			startDeleteMessageThread();
		}
	}

	private void startDeleteMessageThread()
	{		
		_deleteStatusMessageThread = new DeleteStatusMessageThread(this);
	}

	public void setStarStatusText2Primary()
	{
		_fieldStarStatus.setText(TEXT_LABEL_STATUS_PRIMARY);
		
	}

	public void setStarStatusText2Secondary()
	{
		_fieldStarStatus.setText(TEXT_LABEL_STATUS_SECONDARY);
	}

	/**
	 * Sets only the icon, green when active and yellow when passive; the caption comes from the
	 * primary and secondary text setters.
	 */
	public void setStarStatusActive(final boolean active)
	{
		if (active)
		{
			_fieldStarStatus.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatus, "img/dshs", StatusBarHandler.FILENAME_IMG_ACTIVE));
		}
		else
		{	
			_fieldStarStatus.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatus, "img/dshs", StatusBarHandler.FILENAME_IMG_PASSIVE));
		}
	}

	/**
	 * The caption is set on every call, so it comes back after showStarOfflineStatus has blanked
	 * it. A connected state shows the green LED and any other shows the red one.
	 */
	public void setConnectionStatus(final boolean connected)
	{
		_fieldStarStatusConnection.setText(TEXT_LABEL_STATUS_CONNECTION);
		
		if(connected)
		{
			_fieldStarStatusConnection.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, "img/dshs",StatusBarHandler.FILENAME_IMG_ACTIVE));
		}
		else
		{
			_fieldStarStatusConnection.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, "img/dshs", StatusBarHandler.FILENAME_IMG_NO_CONNECTION));
		}

	}

	/**
	 * Empties both star cells, text and icon. setConnectionStatus restores its caption by itself,
	 * but the star status caption needs setStarStatusText2Primary or setStarStatusText2Secondary
	 * again.
	 */
	public void showStarOfflineStatus()
	{
		_fieldStarStatus.setIcon(null);
		_fieldStarStatus.setText("");				
		_fieldStarStatusConnection.setIcon(null);
		_fieldStarStatusConnection.setText("");		
	}

	/**
	 * Cell A gets the green LED when flag is true and the yellow one otherwise.
	 * setRemoteConnectionActiveRedundant does the same for cell B, and
	 * clearRemoteConnectionActiveStates blanks both.
	 */
	public void setRemoteConnectionActive(final boolean flag)
	{
		if(flag)
		{
			_fieldSystemRedundancyActiveStateA.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, "img/dshs",StatusBarHandler.FILENAME_IMG_ACTIVE));
		}
		else
		{
			_fieldSystemRedundancyActiveStateA.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, "img/dshs", StatusBarHandler.FILENAME_IMG_PASSIVE));
		}
	}

	public void setRemoteConnectionActiveRedundant(final boolean flag)
	{
		if(flag)
		{
			_fieldSystemRedundancyActiveStateB.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, "img/dshs",StatusBarHandler.FILENAME_IMG_ACTIVE));
		}
		else
		{
			_fieldSystemRedundancyActiveStateB.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, "img/dshs", StatusBarHandler.FILENAME_IMG_PASSIVE));
		}
	}

	public void clearRemoteConnectionActiveStates()
	{
		_fieldSystemRedundancyActiveStateB.setIcon(null);
		_fieldSystemRedundancyActiveStateA.setIcon(null);		
	}

	public ProgressMonitor getProgressMonitor()
	{
		return _progressMonitor;
	}
}
