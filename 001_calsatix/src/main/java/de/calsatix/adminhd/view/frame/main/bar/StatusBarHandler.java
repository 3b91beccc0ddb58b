package de.calsatix.adminhd.view.frame.main.bar;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.progress.ProgressMonitor;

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

/**
 * Behandelt die StatusBar (Statusanzeige unter Frame).
 */

public final class StatusBarHandler
{

	// ------------------------------------------------
	// all GUI-Elements
	// ------------------------------------------------
	private JLabel _fieldMessage;
	private ProgressMonitor _progressMonitor;
	private JLabel _fieldSystemType;

	private JLabel _fieldCopyCut;
	private JLabel _fieldStarStatus;
	private JLabel _fieldStarStatusConnection;
	private JLabel _fieldStatusOnline;
	private JPanel _statusBar;

	// ------------------------------------------------
	// Member variables
	// ------------------------------------------------

	private DeleteStatusMessageThread _deleteStatusMessageThread;
	private final MainPanel _mainPanel;

	/**
	 * Constructs StatusBarHandler.
	 * @param mainPanel the main view
	 */
	public StatusBarHandler(MainPanel mainPanel)
	{
		// The main panel is stored before init() runs, since init() passes it on to the progress
		// monitor.
		_mainPanel = mainPanel;
		// init() must run before addComponents(), because addComponents() sets the preferred size
		// of the progress monitor that init() creates and adds it to the status bar panel created
		// there.
		init();
		addComponents();
	}

	/**
	 * Enables or disables the remote field.
	 * @param enable <code>true</code> when enabled, otherwise <code>false</code>
	 */
	public void setRemoteFieldEnabled(boolean enable)
	{
		_fieldStatusOnline.setEnabled(enable);
	}

	/**
	 * Returns the status bar panel.
	 * @return panel
	 */
	public JPanel getControl()
	{
		return _statusBar;
	}

	/**
	 * Sets the text and the icon for the copy/cut program parts information.
	 * @param text the information text
	 * @param iconPath path where icon is stored (String to be used with {@link Class#getResource(String)}).
	 * @param iconFileName name of the icon image
	 */
	public void showCopyCutStatus(String text, String iconPath, String iconFileName)
	{
		Icon icon = LittleHelpers.getIconFromJar(_fieldCopyCut, iconPath, iconFileName);
		_fieldCopyCut.setIcon(icon);
		_fieldCopyCut.setText(text);
	}

	/**
	 * Clears icon and text of the copy/cut program parts field.
	 */
	public void clearCopyCutField()
	{
		_fieldCopyCut.setIcon(null);
		_fieldCopyCut.setText("");
	}

	/**
	 * Clears the status message text.
	 */
	public void clearStatusMessage()
	{
		// Passing true starts a new delete thread for the empty text, which keeps the timeout
		// behaviour of a status message; the icon is cleared separately because showMessage only
		// sets the text.
		showMessage("", true);
		_fieldMessage.setIcon(null);
	}

	/**
	 * Clears the progress message text.
	 */
	public void clearProgressMessage()
	{
		// Passing false cancels any pending delete thread without starting a new one, so nothing
		// further clears the field later.
		showMessage("", false);
		_fieldMessage.setIcon(null);
	}

	/**
	 * Clears the system type field.
	 */
	public void clearSystemType()
	{
		_fieldSystemType.setText("");
	}

	/**
	 * Sets the text for system type field.
	 * @param type to be set in the field.
	 */
	public void setSystemType(String type)
	{
		_fieldSystemType.setText(type);
	}

	/**
	 * Adds a GUI component to the status bar.
	 * @param cntrl the component to be added to the status bar.
	 * @param weightX horizontal weight of the field in the status bar
	 * @param insets insets of the component inside its field
	 */
	private void addControl(Component cntrl, double weightX, Insets insets)
	{
		// Both the control and its framing panel are made non-focusable so that clicks on the
		// status bar never take focus away from the working views.
		cntrl.setFocusable(false);
		JPanel fieldPanel = new JPanel();
		fieldPanel.setFocusable(false);
		fieldPanel.setLayout(new GridBagLayout());
		fieldPanel.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
		// Inside its framed field the control fills all space, so the field weight chosen below
		// alone decides the width share.
		gbc.weighty = 100;
		gbc.weightx = 100;
		gbc.fill = GridBagConstraints.BOTH;
		fieldPanel.add(cntrl, gbc);
		gbc = new GridBagConstraints();
		gbc.weighty = 100;
		// The weights set how extra width is shared: with the message at 40 and six fields at 10,
		// the message gets 40 of 100 parts of any surplus width.
		gbc.weightx = weightX;
		gbc.fill = GridBagConstraints.BOTH;
		// Two pixels above and below and one at each side keep the borders of neighbouring fields
		// apart.
		gbc.insets = new Insets(2, 1, 2, 1);
		_statusBar.add(fieldPanel, gbc);
	}

	/**
	 * Adds a GUI component to the status bar.
	 * @param cntrl the component to be added to the status bar.
	 */
	private void addControl(Component cntrl, double weightX)
	{
		// Default insets give labels four pixels of left padding inside their border.
		addControl(cntrl, weightX, new Insets(0, 4, 0, 1));
	}

	/**
	 * Adds components to the status bar.
	 */
	private void addComponents()
	{
		_fieldMessage = new JLabel();
		// Only the message and progress fields get a preferred size, 300 and 60 pixels wide and 18
		// high, which fixes the bar height and their starting widths.
		_fieldMessage.setPreferredSize(new Dimension(300, 18));
		_fieldMessage.setHorizontalAlignment(SwingConstants.LEFT);
		// The order of the addControl calls sets the left-to-right order of the fields, since each
		// call only sets weights and no grid position.
		addControl(_fieldMessage, 40);

		_progressMonitor.setPreferredSize(new Dimension(60, 18));
		// The progress monitor gets its own smaller insets in place of the default label padding.
		addControl(_progressMonitor, 10, new Insets(1, 1, 0, 0));

		_fieldSystemType = new JLabel();
		_fieldSystemType.setHorizontalAlignment(SwingConstants.LEFT);
		addControl(_fieldSystemType, 10);

		_fieldCopyCut = new JLabel();
		_fieldCopyCut.setHorizontalAlignment(SwingConstants.LEFT);
		addControl(_fieldCopyCut, 10);

		_fieldStarStatus = new JLabel();
		_fieldStarStatus.setHorizontalAlignment(SwingConstants.LEFT);
		addControl(_fieldStarStatus, 10);

		_fieldStarStatusConnection = new JLabel();
		_fieldStarStatusConnection.setHorizontalAlignment(SwingConstants.LEFT);
		addControl(_fieldStarStatusConnection, 10);

		_fieldStatusOnline = new JLabel();
		_fieldStatusOnline.setHorizontalAlignment(SwingConstants.LEFT);
		addControl(_fieldStatusOnline, 10);
	}

	void event_mousePressedRemoteField(MouseEvent evt)
	{
	}

	/**
	 * @return <code>true</code> when the connect field is enabled, otherwise false.
	 */
	public boolean isRemoteFieldEnabled()
	{
		return _fieldStatusOnline.isEnabled();
	}

	/**
	 * Initializes the StatusBarHandler.
	 */
	private void init()
	{
		_statusBar = new JPanel();
		_statusBar.setLayout(new GridBagLayout());

		// The progress monitor is created here rather than in addComponents, which only sizes it
		// and places it.
		_progressMonitor = new ProgressMonitor(_mainPanel);
	}

	/**
	 * Displays a short message in the status bar.
	 * @param text the message text
	 * @param iconPath path where icon is stored (String to be used with {@link Class#getResource(String)}).
	 * @param filename name of the icon image
	 */
	public void showRemoteMessage(String text, String iconPath, String filename)
	{
		Icon icon = null;
		// A null file name shows the text without an icon and also removes any icon shown before.
		if (filename != null)
		{
			icon = LittleHelpers.getIconFromJar(_fieldStatusOnline, iconPath, filename);
		}
		_fieldStatusOnline.setIcon(icon);
		_fieldStatusOnline.setText(text);
	}

	/**
	 * Set icon to the actual message.
	 * @param iconPath path where icon is stored (String to be used with {@link Class#getResource(String)}).
	 * @param filename name of the icon image
	 */
	public void setMessageIcon(String iconPath, String filename)
	{
		Icon icon = LittleHelpers.getIconFromJar(_fieldMessage, iconPath, filename);
		_fieldMessage.setIcon(icon);
	}

	/**
	 * Shows a text message in the message field of the status bar.
	 * @param text the message text
	 * @param deleteMessage flag for deleting message on timeout
	 */
	public void showMessage(String text, boolean deleteMessage)
	{
		// A pending delete thread is cancelled first, so that a timeout started for an earlier
		// message cannot clear this newer text; with deleteMessage false the new text stays until
		// replaced.
		if (_deleteStatusMessageThread != null)
			_deleteStatusMessageThread.cancel(true);
		_fieldMessage.setText(text);
		if (deleteMessage)
		{
			startDeleteMessageThread();
		}
	}

	/**
	 * Starts the status message delete thread.
	 */
	private void startDeleteMessageThread()
	{
		// The previous reference is simply overwritten here; showMessage has already cancelled it
		// before calling this method.
		_deleteStatusMessageThread = new DeleteStatusMessageThread(this);
	}

	/**
	 * Sets the text of the star status field.
	 * @param text to be displayed
	 */
	public void setStarStatusText(String text)
	{
		_fieldStarStatus.setText(text);
	}

	/**
	 * Sets the icon of the star status field.
	 * @param iconPath path where icon is stored (String to be used with {@link Class#getResource(String)})
	 * @param iconFileName name of the icon image
	 */
	public void setStarStatusIcon(String iconPath, String iconFileName)
	{
		_fieldStarStatus.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatus, iconPath, iconFileName));
	}

	/**
	 * Sets the connection text and icon.
	 * @param text for the connection field
	 */
	public void setConnectionStatus(String text, String iconPath, String iconFileName)
	{
		_fieldStarStatusConnection.setText(text);
		_fieldStarStatusConnection.setIcon(LittleHelpers.getIconFromJar(_fieldStarStatusConnection, iconPath, iconFileName));
	}

	/**
	 * Clears the star status and connection fields.
	 */
	public void showStarOfflineStatus()
	{
		_fieldStarStatus.setIcon(null);
		_fieldStarStatus.setText("");
		_fieldStarStatusConnection.setIcon(null);
		_fieldStarStatusConnection.setText("");
	}

	/**
	 * @return the progress monitor.
	 */
	public ProgressMonitor getProgressMonitor()
	{
		return _progressMonitor;
	}

	/**
	 * @return the connect field.
	 */
	public JLabel getConnectField()
	{
		return _fieldStatusOnline;
	}
}
