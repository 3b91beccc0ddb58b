/*
 * Builds a modal OK/Cancel dialog that places a caller-supplied JPanel above a row of two buttons.
 * Each button reports its action command through a ButtonActionListener to catchActionEventButton,
 * which records the status and hides the dialog. A caller that made the dialog visible can then
 * read getDialogStatus. The status starts as Cancel, so leaving with Escape without pressing a
 * button reads as Cancel. The OK button starts disabled, and Cancel is the default button until
 * makeOKButtonDefault is called.
 */
package de.calsatix.adminhd.view.frame.dialog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.InsetPanel;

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
 * Only works with JPanels
 */
public final class DisableDialog extends JDialog implements DialogAccess {

	private static final String DIR_IMG_DIALOG = "img/dialog";

	private static final String FILENAME_IMG_BUTTON_OK = "button_ok";

	private static final String FILENAME_IMG_BUTTON_CANCEL = "button_cancel";

	/**
	 * Public so callers can compare getDialogStatus() against it; the same string is also the OK
	 * button's label and action command.
	 */
	public static final String DIALOG_OK = "OK";
	private static final String DIALOG_CANCEL = "Cancel";

	private JButton _cancelButton;

	private JButton _okButton;

	private JPanel _panelContainer;

	private String _status;

	private static final int INSET_BOTTOM = 5;

	private static final int INSET_LEFT = 5;

	private static final int INSET_RIGHT = 5;

	private static final int INSET_TOP = 5;

	/**
	 * Modal to the parent and reached only through the sized constructor. initComponents must run
	 * before the last lines, because they use the buttons it creates.
	 */
	private DisableDialog(JFrame parentFrame, String title) {
		super(parentFrame, title, true);
		setResizable(true);
		initComponents();
		_status = DIALOG_CANCEL;
		// Escape disposes the dialog without touching _status, so an Escape exit reads as Cancel.
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		};

		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escape, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
		// Enter triggers Cancel until makeOKButtonDefault switches the default to OK.
		getRootPane().setDefaultButton(_cancelButton);
		setOkButtonEnabled(false);
	}

	public void makeOKButtonDefault() {
		getRootPane().setDefaultButton(_okButton);
	}

	public DisableDialog(JFrame parentFrame, String title, int width, int height) {
		this(parentFrame, title);

		// Centres the dialog over the parent. For example, a parent at x=100 that is 800 wide and
		// a 400-wide dialog give 100 + (800 - 400) / 2 = 300. A dialog larger than its parent gets
		// a negative offset and starts left of or above it.
		int x = (int) (parentFrame.getBounds().getX() + (parentFrame.getBounds().getWidth() - width) / 2.0);
		int y = (int) (parentFrame.getBounds().getY() + (parentFrame.getBounds().getHeight() - height) / 2.0);
		setBounds(x, y, width, height);
		// Overrides the resizable flag set by the private constructor, so sized dialogs keep their
		// size.
		setResizable(false);
	}

	public void setContentPanel(JPanel contentPanel) {
		// Content goes to CENTER while the button row sits in SOUTH of the same container, so the
		// buttons stay below the content.
		_panelContainer.add(contentPanel, BorderLayout.CENTER);
		repaint();
	}

	public void setDialogStatus(String status) {
		_status = status;
	}

	public String getDialogStatus() {
		return _status;
	}

	public void setCancelButtonVisible(boolean flag) {
		_cancelButton.setVisible(flag);
	}

	public void setOkButtonEnabled(boolean flag) {
		_okButton.setEnabled(flag);
	}

	public boolean isOkButtonEnabled() {
		return _okButton.isEnabled();
	}

	public void setOkButtonText(String text) {
		_okButton.setText(text);
	}

	/**
	 * Only hides the dialog. For a modal dialog, hiding returns control to the code that called
	 * setVisible(true), which can then read the status.
	 */
	public void closePanel() {
		this.setVisible(false);
	}

	private void initComponents() {
		getContentPane().setLayout(new GridBagLayout());

		// Insetpanel einbinden
		InsetPanel insetPanel = new InsetPanel(INSET_TOP);
		GridBagConstraints gbcInsetPanel;
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(insetPanel, BorderLayout.CENTER);
		// Holds both the content panel and the button row; setContentPanel relies on this
		// container having a BorderLayout.
		_panelContainer = new JPanel();
		_panelContainer.setLayout(new BorderLayout());
		insetPanel.add(_panelContainer);

		// Panel für Buttons erzeugen
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new GridBagLayout());

		// OK Button erzeugen
		_okButton = new JButton(DIALOG_OK);
		_okButton.setActionCommand(DIALOG_OK);
		_okButton.setIcon(LittleHelpers.getIconFromJar(_okButton, DIR_IMG_DIALOG, FILENAME_IMG_BUTTON_OK));
		_okButton.addActionListener(new ButtonActionListener(this));

		GridBagConstraints gbcOkButton = new GridBagConstraints();
		gbcOkButton.gridx = 0;
		gbcOkButton.gridy = 0;
		gbcOkButton.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
		southPanel.add(_okButton, gbcOkButton);

		// Cancel Button erzeugen
		_cancelButton = new JButton(DIALOG_CANCEL);
		_okButton.setSize(_cancelButton.getSize());
		_cancelButton.setActionCommand(DIALOG_CANCEL);
		_cancelButton.setIcon(LittleHelpers.getIconFromJar(_cancelButton, DIR_IMG_DIALOG,
				FILENAME_IMG_BUTTON_CANCEL));
		_cancelButton.addActionListener(new ButtonActionListener(this));
		_cancelButton.setDefaultCapable(true);

		GridBagConstraints gbcCancelButton = new GridBagConstraints();
		gbcCancelButton.gridx = 1;
		gbcCancelButton.gridy = 0;
		gbcCancelButton.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
		southPanel.add(_cancelButton, gbcCancelButton);

		// Panel einbinden
		gbcInsetPanel = new GridBagConstraints();
		gbcInsetPanel.gridx = 0;
		gbcInsetPanel.gridy = 0;
		gbcInsetPanel.weightx = 100;
		gbcInsetPanel.weighty = 100;
		gbcInsetPanel.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
		_panelContainer.add(southPanel, BorderLayout.SOUTH);
	}

	public void setOKButtonIcon(Icon icon) {
		_okButton.setIcon(icon);
	}

	/**
	 * Only the two known commands react: any other string leaves status and visibility unchanged,
	 * and a null command throws NullPointerException.
	 */
	public void catchActionEventButton(String ac) {
		if (ac.equals(DIALOG_OK)) {
			setDialogStatus(DIALOG_OK);
			closePanel();
		}
		if (ac.equals(DIALOG_CANCEL)) {
			setDialogStatus(DIALOG_CANCEL);
			closePanel();
		}
	}
}
