package de.calsatix.adminhd.gui.frame.dialog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Modal dialog with a content area and OK/Cancel buttons. The status starts as DIALOG_CANCEL and
 * becomes DIALOG_OK only when the OK button is clicked.
 */
public final class DisableDialog extends JDialog implements DialogAccess {

	private static final String DIR_IMG_DIALOG = "img/dialog";
	private static final String FILENAME_IMG_BUTTON_OK = "button_ok";
	private static final String FILENAME_IMG_BUTTON_CANCEL = "button_cancel";

	/**
	 * Dialog is closed with an ok-Button
	 * 
	 * @see DialogAccess#setDialogStatus
	 */
	public static final String DIALOG_OK = "OK";

	/**
	 * Dialog is closed with a cancel-Button
	 * 
	 * @see DialogAccess#setDialogStatus
	 */
	static final String DIALOG_CANCEL = "Cancel";

	private JButton _cancelButton;
	private JButton _okButton;
	private JPanel _panelContainer;

	private String _status;

	/* Insets for border outside dialog * */
	private final int _insetBottom = 5;
	private final int _insetLeft = 5;
	private final int _insetRight = 5;
	private final int _insetTop = 5;

	/**
	 * Creates a modal dialog with minimum size and visible OK and Cancel buttons<br>
	 * If defining a specific size is necessary use the constructor with width and height.
	 * 
	 * @param parentFrame
	 *            the parent frame
	 * @param title
	 *            the title of the dialog
	 */
	public DisableDialog(JFrame parentFrame, String title) {
		// Constructor for jdialog
		super(parentFrame, title, true);
		setResizable(true);
		initComponents();
		// The default status means closing by Escape or by the window counts as cancel.
		_status = DIALOG_CANCEL;

		// Register to listen Escape-button
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Escape disposes the dialog without setting a status, so the status stays
				// whatever it last was, normally DIALOG_CANCEL.
				dispose();
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escape, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// Enter triggers Cancel by default; makeOKButtonDefault changes this.
		getRootPane().setDefaultButton(_cancelButton);
	}

	/**
	 * This makes the OK button the default one to allow easier access using the mouse.
	 */
	public void makeOKButtonDefault() {
		getRootPane().setDefaultButton(_okButton);
	}

	/**
	 * Same as {@link #DisableDialog(JFrame, String)} but the frame has a defined size
	 * 
	 * @param parentFrame
	 *            the parent Frame
	 * @param title
	 *            the title of the dialog
	 * @param width
	 *            the width of the dialog
	 * @param height
	 *            the height of the dialog
	 */
	// Constructor with setting size of dialog
	public DisableDialog(JFrame parentFrame, String title, int width, int height) {
		// Call the other constructor first
		this(parentFrame, title);
		// Set the bounds
		int x = (int) (parentFrame.getBounds().getX() + (parentFrame.getBounds().getWidth() - width) / 2);
		// Centres the dialog on the parent. Example: parent x=100, width 1000, dialog width 400
		// gives x = 100 + 600/2 = 400.
		int y = (int) (parentFrame.getBounds().getY() + (parentFrame.getBounds().getHeight() - height) / 2);
		setBounds(x, y, width, height);
		// A fixed-size dialog can't be resized, overriding the setResizable(true) in the other
		// constructor.
		setResizable(false);
	}

	@Override
	public void setContentPanel(JPanel contentPanel) {
		// The content fills CENTER, and the button row sits in SOUTH of the same container.
		_panelContainer.add(contentPanel, BorderLayout.CENTER);
		this.repaint();
	}

	@Override
	public void setDialogStatus(String status) {
		_status = status;
	}

	@Override
	public String getDialogStatus() {
		return _status;
	}

	/**
	 * Sets the visibility of the Cancel button
	 */
	public void setCancelButtonVisible(boolean flag) {
		_cancelButton.setVisible(flag);
	}

	@Override
	public void setOkButtonEnabled(boolean flag) {
		_okButton.setEnabled(flag);
	}

	@Override
	public boolean isOkButtonEnabled() {
		return _okButton.isEnabled();
	}

	/**
	 * Sets the text of the OK button
	 * 
	 * @param text
	 *            the text of the button
	 */
	public void setOkButtonText(String text) {
		_okButton.setText(text);
	}

	@Override
	public void closePanel() {
		// This only hides the dialog, which ends the modal wait; callers must still call dispose.
		setVisible(false);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		getContentPane().setLayout(new GridBagLayout());
		InsetPanel insetPanel = new InsetPanel(5);

		// This replaces the GridBagLayout set just above, so only BorderLayout takes effect.
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(insetPanel, BorderLayout.CENTER);

		_panelContainer = new JPanel();
		_panelContainer.setLayout(new BorderLayout());
		insetPanel.add(_panelContainer);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new GridBagLayout());

		_okButton = new JButton("OK");
		_okButton.setActionCommand(DIALOG_OK);
		Icon icon = LittleHelpers.getIconFromJar(_okButton, DIR_IMG_DIALOG, FILENAME_IMG_BUTTON_OK);
		_okButton.setIcon(icon);
		_okButton.addActionListener(new ButtonActionListener(this));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		southPanel.add(_okButton, gbc);

		_cancelButton = new JButton("Cancel");
		// Taken before any layout, when the cancel button's size is still zero.
		_okButton.setSize(_cancelButton.getSize());
		_cancelButton.setActionCommand(DIALOG_CANCEL);
		icon = LittleHelpers.getIconFromJar(_cancelButton, DIR_IMG_DIALOG, FILENAME_IMG_BUTTON_CANCEL);
		_cancelButton.setIcon(icon);
		_cancelButton.addActionListener(new ButtonActionListener(this));
		_cancelButton.setDefaultCapable(true);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		southPanel.add(_cancelButton, gbc);

		// These constraints are built but never used; southPanel is added with BorderLayout.SOUTH
		// instead.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 100.0;
		gbc.weighty = 100.0;
		gbc.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		_panelContainer.add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * Allows the use of custom icons for OK button.<br>
	 * NOTE: The size of the button is not adapted to the icon!
	 * 
	 * @param icon
	 *            the icon for the OK button
	 */
	public void setOKButtonIcon(Icon icon) {
		_okButton.setIcon(icon);
	}

	public void catchActionEventButton(String ac) {

		// We have two buttons -> OK / ... -> CANCEL
		if (ac.equals(DIALOG_OK)) {
			// The status is set before the dialog hides, so the caller reads it after the modal
			// call returns.
			setDialogStatus(DIALOG_OK);
			closePanel();
		}

		if (ac.equals(DIALOG_CANCEL)) {
			setDialogStatus(DIALOG_CANCEL);
			closePanel();
		}
	}

}
