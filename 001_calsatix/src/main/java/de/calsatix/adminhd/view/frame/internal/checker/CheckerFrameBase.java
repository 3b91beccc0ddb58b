/*
 * Internal frame base that lists checker results as bordered rows in a vertically scrolling panel,
 * with a status bar below that reports how many problems were found. Subclass constructors pass a
 * title and a count suffix, then their build code calls addSingleEntry or addDoubleEntry per
 * result and finally setEntryCountStatusBar. Each row holds IDButtons wired to the caller's
 * ActionListener, with the checked field name as action command. The panel and status bar are
 * created in the constructor, so the add methods need a constructed frame.
 */
package de.calsatix.adminhd.view.frame.internal.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public abstract class CheckerFrameBase extends InternalFrameBase {

	final int INSET_BOTTOM = 5;
	final int INSET_LEFT = 5;
	final int INSET_RIGHT = 5;
	final int INSET_TOP = 5;
	public static final int NORMAL_X = 0;
	public static final int NORMAL_Y = 0;
	public static final int NORMAL_HEIGHT = 300;
	public static final int NORMAL_WIDTH = 275;
	public static final int MIN_HEIGHT = 175;
	public static final int MIN_WIDTH = 250;

	private static final String INI_FILE_SECTION_FRAME = "fieldchecker";
	public static final String FILENAME_IMG_HOURGLASS = "hourglass";
	private static final String FILENAME_IMG_FRAME = "frame_checker";

	JPanel _innerPanel;
	CheckerStatusBarHandler _statusBar;

	static final String TEXT_TOOLTIP_BUTTON_ID = "push button to view datasheet";
	private static final String TEXT_LABEL_INVALID_IDS = "Invalid IDs";
	private static final String TEXT_LABEL_ORIGIN_VALUE = "Value";
	private static final String TEXT_LABEL_ORIGIN_NAME = "Name";
	private static final String TEXT_LABEL_ERROR = "Error";
	private final String _textInvalid;

	CheckerFrameBase(String dialogTitle, String textInvalid) {
		_textInvalid = textInvalid;

		setIniSection(INI_FILE_SECTION_FRAME);

		// The title is stamped once, at construction, as "(d.MM.y - HH:mm)": day without leading
		// zero, two-digit month, full year, 24-hour time; later builds do not refresh it.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formater = new SimpleDateFormat();
		formater.applyPattern("(d.MM.y - HH:mm)");

		String date = " " + formater.format(cal.getTime());
		setTitle(dialogTitle + date);
		setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
		setClosable(true);
		setResizable(true);
		// initComponents runs last and creates _innerPanel and _statusBar, which every add and
		// status method relies on.
		initComponents();
	}

	/**
	 * Adds one row for a value shared by several records: Name and Value headers in grid row 0,
	 * label and value in error colour in row 1, an "Invalid IDs" heading across both columns in
	 * row 2, and a vertical stack of IDButtons in row 3. doubleIDs and idTexts are read by the
	 * same index, so idTexts needs at least as many entries; an empty doubleIDs still adds the row
	 * with no buttons.
	 */
	public void addDoubleEntry(String fieldname, String label, String value, ArrayList<ID> doubleIDs, ArrayList<String> idTexts, ActionListener actionListener) {
		JPanel row = new JPanel();
		row.setLayout(new GridBagLayout());
		row.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = 100;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);

		JLabel nameText = new JLabel(TEXT_LABEL_ORIGIN_NAME);
		LittleHelpers.makeFontBold(nameText);

		gbc.gridx = 0;
		gbc.gridy = 0;
		row.add(nameText, gbc);

		JLabel lab = new JLabel(label);
		LittleHelpers.makeFontBold(lab);
		lab.setForeground(Colors.HLSD_SYNTAX_CHECKER_RAME_ERROR);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		row.add(lab, gbc);

		JLabel valText = new JLabel(TEXT_LABEL_ORIGIN_VALUE);
		LittleHelpers.makeFontBold(valText);

		gbc.gridx = 1;
		gbc.gridy = 0;
		row.add(valText, gbc);

		JLabel idValue = new JLabel(value);
		LittleHelpers.makeFontBold(idValue);
		idValue.setForeground(Colors.HLSD_SYNTAX_CHECKER_RAME_ERROR);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		row.add(idValue, gbc);

		JLabel originValue = new JLabel(TEXT_LABEL_INVALID_IDS);
		LittleHelpers.makeFontBold(originValue);

		// The 20-pixel top inset sets the IDs heading apart from the value pair.
		gbc.insets = new Insets(20, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		row.add(originValue, gbc);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		IDButton doubleIDButton;
		ID id;

		for (int i = 0; i < doubleIDs.size(); i++) {
			id = doubleIDs.get(i);
			doubleIDButton = new IDButton(id, idTexts.get(i), fieldname);
			doubleIDButton.addActionListener(actionListener);
			doubleIDButton.setToolTipText(TEXT_TOOLTIP_BUTTON_ID);
			panel.add(doubleIDButton);
		}


		// gbc is reused for every cell, so the insets are reset here; otherwise the heading's
		// 20-pixel gap would also push down the button stack.
		gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);

		// weighty with fill BOTH lets the button stack take any extra height of the row.
		gbc.weighty = 100;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		row.add(panel, gbc);

		// A 5-pixel rigid spacer after each row keeps rows stacked by the Y-axis BoxLayout apart.
		_innerPanel.add(row);
		_innerPanel.add(Box.createRigidArea(new Dimension(0, INSET_TOP)));
	}

	/**
	 * add entry to the ui list
	 * 
	 * @param id
	 *            MUST NOT BE null
	 * @param idText
	 *            MUST NOT BE null
	 * @param fieldname
	 *            must not be empty
	 * @param errors
	 *            String Array with error messages
	 */
	public void addSingleEntry(ID id, String idText, String fieldname, String[] errors, ActionListener actionListener) {
		// An empty errors array adds nothing, not even the ID button; a null array fails here with
		// a NullPointerException.
		if (errors.length == 0)
			return;

		JPanel row = new JPanel();
		row.setLayout(new GridBagLayout());
		row.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);

		JLabel labelError = new JLabel(TEXT_LABEL_ERROR);
		LittleHelpers.makeFontBold(labelError);
		labelError.setToolTipText(TEXT_TOOLTIP_BUTTON_ID);

		gbc.gridx = 0;
		gbc.gridy = 0;
		row.add(labelError, gbc);

		JLabel new_err;
		JPanel error_panel = new JPanel();
		error_panel.setLayout(new GridBagLayout());
		// actualY gives each error label its own grid row, so errors stack in array order; two
		// errors land at gridy 0 and 1.
		int actualY = 0;
		GridBagConstraints error_gbc = new GridBagConstraints();

		// add a label for every error
		for (String hlsdError : errors) {
			new_err = new JLabel(hlsdError);
			LittleHelpers.makeFontBold(new_err);
			new_err.setForeground(Colors.HLSD_SYNTAX_CHECKER_RAME_ERROR);
			error_gbc.gridx = 0;
			error_gbc.gridy = actualY;
			error_gbc.anchor = GridBagConstraints.NORTHWEST;
			error_gbc.weightx = 100;
			error_gbc.insets = new Insets(INSET_TOP, 0, INSET_BOTTOM, INSET_RIGHT);

			error_panel.add(new_err, error_gbc);

			actualY++;
		}

		gbc.gridx = 0;
		gbc.gridy = 1;
		row.add(error_panel, gbc);

		// The field name becomes the button's action command, letting the shared listener tell
		// which field the result refers to.
		IDButton idButton = new IDButton(id, idText, fieldname);

		//add listener to the button
		idButton.addActionListener(actionListener);
		idButton.setToolTipText(TEXT_TOOLTIP_BUTTON_ID);

		gbc.gridx = 0;
		gbc.gridy = 2;
		row.add(idButton, gbc);

		_innerPanel.add(row);
		_innerPanel.add(Box.createRigidArea(new Dimension(0, INSET_TOP)));
	}

	public final void close() {
		dispose();
	}

	private void initComponents() {
		_innerPanel = new JPanel();
		_innerPanel.setLayout(new BoxLayout(_innerPanel, BoxLayout.Y_AXIS));

		_statusBar = new CheckerStatusBarHandler();
		JScrollPane sp = new JScrollPane(_innerPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setAutoscrolls(true);
		sp.setBorder(null);

		InsetPanel insetPanel = new InsetPanel(INSET_TOP);
		insetPanel.add(sp);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(insetPanel, BorderLayout.CENTER);
		getContentPane().add(_statusBar.getControl(), BorderLayout.SOUTH);

		pack();
	}

	/**
	 * The count is joined directly to the suffix, e.g. 3 with " invalid HLSD(s) found!" shows "3
	 * invalid HLSD(s) found!" beside the attention icon.
	 */
	public void setEntryCountStatusBar(int entryCount) {
		_statusBar.showStatusMessageAttention(entryCount + _textInvalid);
	}
	
	/**
	 * Removes every row and spacer; DoubleFieldValuesCheckerFrame.build calls this first so a
	 * rebuild replaces the old list.
	 */
	public void clearAllEntries(){
		_innerPanel.removeAll();
	}
}
