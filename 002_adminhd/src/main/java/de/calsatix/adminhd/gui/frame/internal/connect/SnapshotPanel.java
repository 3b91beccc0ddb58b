package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.file.mc.snap.SnapshotFileHandler;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.remote.TriggerSaveAllSnapshotThread;
import de.calsatix.adminhd.remote.TriggerSaveBlockSnapshotThread;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel for the snapshot functions. The panel contains buttons to save a snapshot in different ways and a table of buttons to preselect snapshots.
 *
 */
public class SnapshotPanel extends InsetPanel {

	// ini file sections and entries
	private static final String INI_FILE_SECTION = "snapshots";
	/**
	 * The ini keys are this prefix plus the 0-based register index, for example "Snap0" through
	 * "Snap9".
	 */
	private static final String INI_ENTRY_SNAPSHOT_PREFIX = "Snap";

	// upper panel
	private JPanel _upperPanel;
	// upper panel title
	private static final String TEXT_TITLE_BORDER_UP = "Actions";

	// lower panel
	private JPanel _lowerPanel;
	// lower panel title
	private static final String TEXT_TITLE_BORDER_LOW = "Files";

	// labels and buttons in the table
	private JLabel[] _labels;
	private JButton[] _recallButtons;
	private JButton[] _clearButtons;

    private static final String BUTTON_TEXT_CLEAR_SNAP_REGISTER = "Clear left snapshot register";

	private static final String BUTTON_TEXT_SELECT_SNAPSHOT = "Select snapshot for the left register";
	
	// distances in inset panel
	private static final int VALUE_INSETS = 5;

	// button texts
	private static final String BUTTON_TEXT_RECALL_ALL = "Recall";
	private static final String BUTTON_TEXT_RECALL_BLOCK = "Recall with store selections";
	
	private static final String BUTTON_TEXT_SAVE_BLOCK = "Save selected";
	private static final String BUTTON_TEXT_SAVE_ALL = "Save all";

	// number of snapshot registers
	private static final int SNAPSHOT_QUICK_RECALL_COUNT = 10;

	// icon file names
	private static final String FILENAME_IMG_CONNECT_OPEN = "snapshot_open";
	private static final String FILENAME_IMG_CONNECT_RECALL_ALL = "snapshot_recall";
	private static final String FILENAME_IMG_CONNECT_RECALL_BLOCK = "snapshot_recall";
	private static final String FILENAME_IMG_CONNECT_SAVE_BLOCK = "snapshot_save_block";
	private static final String FILENAME_IMG_CONNECT_SAVE_ALL = "snapshot_save_all";
	private static final String FILENAME_IMG_CONNECT_REGISTER_SNAP_DELETE = "snapshot_clear_register";

	private static final String TITLE_TEXT_SELECT_DIALOG = "Select snapshot";
	private static final String TEXT_LABEL_EMPTY = "...empty...";

	// action commands
	public static final String ACTION_COMMAND_SAVE_BLOCK = "save_block";
	public static final String ACTION_COMMAND_SAVE_ALL = "save_all";
	public static final String ACTION_COMMAND_RECALL_ALL = "recall_all";
	public static final String ACTION_COMMAND_RECALL_BLOCK = "recall_block";

	// if user presses clearbutton
	private static final String TEXT_CONFIRM_CLEAR_SNAPSHOT = "Do You really want to clear the snapshot register?";

	private final MainPanel _mainPanel;

	/**
	 * Constructor. Creates and initializes the panel.
	 * @param mainPanel MainPanel
	 */
	public SnapshotPanel(MainPanel mainPanel) {
		super(VALUE_INSETS);
		_mainPanel = mainPanel;
		initComponents();
	}

	/**
	 * Creates the panel.
	 *
	 */
	private void initComponents() {
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());

		// upper panel with buttons actions
		createUpperPanel();

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 100;
		gbc.gridy = 0;
		contentPanel.add(_upperPanel, gbc);

		// lower panel with snapshot file buttons
		createLowerPanel();

		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.gridy = 1;
		contentPanel.add(_lowerPanel, gbc);

		add(contentPanel);
	}

	/**
	 * Creates the upper panel with buttons actions.
	 *
	 */
	private void createUpperPanel() {
		_upperPanel = new JPanel();
		_upperPanel.setBorder(new TitledBorder(TEXT_TITLE_BORDER_UP));
		JButton saveSnapshot = new JButton(BUTTON_TEXT_SAVE_BLOCK);
		ImageIcon saveicon = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_SAVE_BLOCK);
		saveSnapshot.setIcon(saveicon);
		saveSnapshot.setActionCommand(ACTION_COMMAND_SAVE_BLOCK);
		saveSnapshot.addActionListener(new SnapshotActionListener(this));

		JButton saveSnapshotAll = new JButton(BUTTON_TEXT_SAVE_ALL);
		ImageIcon saveiconall = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_SAVE_ALL);
		saveSnapshotAll.setIcon(saveiconall);
		saveSnapshotAll.setActionCommand(ACTION_COMMAND_SAVE_ALL);
		saveSnapshotAll.addActionListener(new SnapshotActionListener(this));
		
		JButton recallSnapshotAll = new JButton(BUTTON_TEXT_RECALL_ALL);
		ImageIcon recalliconAll = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_RECALL_ALL);
		recallSnapshotAll.setIcon(recalliconAll);
		recallSnapshotAll.setActionCommand(ACTION_COMMAND_RECALL_ALL);
		recallSnapshotAll.addActionListener(new SnapshotActionListener(this));

		JButton recallSnapshotBlock = new JButton(BUTTON_TEXT_RECALL_BLOCK);
		ImageIcon recalliconBlock = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_RECALL_BLOCK);
		recallSnapshotBlock.setIcon(recalliconBlock);
		recallSnapshotBlock.setActionCommand(ACTION_COMMAND_RECALL_BLOCK);
		recallSnapshotBlock.addActionListener(new SnapshotActionListener(this));

		_upperPanel.add(saveSnapshot);
		_upperPanel.add(saveSnapshotAll);
		_upperPanel.add(recallSnapshotAll);
		_upperPanel.add(recallSnapshotBlock);
	}

	/**
	 * Creates the lower panel with snapshot file buttons.
	 *
	 */
	private void createLowerPanel() {
		ImageIcon openicon = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_OPEN);
		ImageIcon recallicon = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_RECALL_ALL);
        ImageIcon clearlicon = LittleHelpers.getIconFromJar(this, "img/connect", FILENAME_IMG_CONNECT_REGISTER_SNAP_DELETE);
		_lowerPanel = new JPanel();
		_lowerPanel.setBorder(new TitledBorder(TEXT_TITLE_BORDER_LOW));

		// the panel contains one row for each preselect entry
		_lowerPanel.setLayout(new GridBagLayout());

		// create table of labels and buttons (using small numbers from 0)
		_recallButtons = new JButton[SNAPSHOT_QUICK_RECALL_COUNT];
		_labels = new JLabel[SNAPSHOT_QUICK_RECALL_COUNT];
		_clearButtons = new JButton[SNAPSHOT_QUICK_RECALL_COUNT];
		JButton[] selectButtons = new JButton[SNAPSHOT_QUICK_RECALL_COUNT];
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.SOUTHWEST;

		gbc.gridy = 1;

		gbc.gridx = 1;
		gbc.insets = new Insets(0, VALUE_INSETS, 10, 0);

		for(int i=0; i<SNAPSHOT_QUICK_RECALL_COUNT; i++) {
			// recall button showing the register number
			_recallButtons[i] = new JButton("" + (i+1));
			_recallButtons[i].setIcon(recallicon);
			_recallButtons[i].setToolTipText(BUTTON_TEXT_RECALL_BLOCK);
			// The action command carries the 0-based register index, while the button text shows
			// that index plus 1.
			_recallButtons[i].setActionCommand(""+i);
			_recallButtons[i].addActionListener(new RecallActionListener(SnapshotPanel.this));
			LittleHelpers.makeFontBold(_recallButtons[i]);
			// empty label
			_labels[i] = new JLabel();
			_labels[i].setBorder(new BevelBorder(BevelBorder.LOWERED));
			// clear button
			_clearButtons[i] = new JButton();
			_clearButtons[i].setIcon(clearlicon);
			_clearButtons[i].setToolTipText(BUTTON_TEXT_CLEAR_SNAP_REGISTER);
			_clearButtons[i].setActionCommand(""+i);
			_clearButtons[i].addActionListener(new ClearActionListener(SnapshotPanel.this));
			LittleHelpers.makeFontBold(_clearButtons[i]);
			// select button
			selectButtons[i] = new JButton();
			selectButtons[i].setIcon(openicon);
			selectButtons[i].setToolTipText(BUTTON_TEXT_SELECT_SNAPSHOT);
			selectButtons[i].setActionCommand(""+i);
			selectButtons[i].addActionListener(new SelectActionListener(SnapshotPanel.this));
			// read stored file name from the ini file (application only) and set label and buttons
			String file = "";
			// The ini file is read only when running as an application; otherwise every register
			// starts empty and cannot be selected.
			if(_mainPanel.getRoot().isApplication()) {
				file = IniFileHandler.readSettingAsString(INI_FILE_SECTION, INI_ENTRY_SNAPSHOT_PREFIX + i);
			} else {
				selectButtons[i].setEnabled(false);
			}
			// An empty ini entry means the register has no file, so recall and clear are turned
			// off and the label shows the placeholder.
			if(file.equals("")) {
				file = TEXT_LABEL_EMPTY;
				_recallButtons[i].setEnabled(false);
                _clearButtons[i].setEnabled(false);
            }
			_labels[i].setText(file);

			// add row
			gbc.gridy = i;

			gbc.gridx = 0;
			_lowerPanel.add(_recallButtons[i], gbc);
			
			gbc.gridx = 1;
			_lowerPanel.add(_labels[i], gbc);

			gbc.gridx = 2;
			_lowerPanel.add(_clearButtons[i], gbc);
	
			gbc.gridx = 3;
			_lowerPanel.add(selectButtons[i], gbc);
		}
	}

	/**
	 * Event when a snapshot recall button is pressed. Recalls the snapshot file of the register.
	 * @param snapshotNr Selected register
	 */
	public void event_recall(int snapshotNr) {
		// The label text is used as the file path, so the label must hold either a real path or
		// the placeholder.
		new SnapshotFileHandler(_mainPanel).startRead(_labels[snapshotNr].getText(), false);
	}

	/**
	 * Event when a select button is pressed. Select a new filename for the register.
	 * @param snapshotNr Selected register
	 */
	public void event_select(int snapshotNr) {
		// The open dialog starts in the folder stored under the SnapshotFiles preference.
		String dir = IniFileHandler.readSettingAsString("Preferences", "SnapshotFiles");
		String file = LittleHelpers.showOpenDialog(_mainPanel.getRoot().getMainFrame(), dir, TITLE_TEXT_SELECT_DIALOG, "lsn", "snapshot files");	// null, if the dialog was aborted
		// A cancelled dialog leaves the register, its buttons and the ini file unchanged.
		if(file != null) {
			_labels[snapshotNr].setText(file);
			_recallButtons[snapshotNr].setEnabled(true);
            // The file is saved to the ini key with the same index that createLowerPanel reads at
            // startup.
            IniFileHandler.writeSetting(INI_FILE_SECTION, INI_ENTRY_SNAPSHOT_PREFIX + String.valueOf(snapshotNr), file);
			// also enable clear button
			_clearButtons[snapshotNr].setEnabled(true);
        }
	}

	/**
	 * Event, if the save all button is pressed. Saves a configuration file for the device.
	 */
	public void event_snapshot_save_all() {
		new TriggerSaveAllSnapshotThread(_mainPanel);
	}

	/**
	 * Event, if the recall all button is pressed. Recalls a configuration file for the device.
	 */
	public void event_snapshot_recall_all() {
		// Passing null with true makes the file handler load a whole snapshot, choosing the file
		// itself.
		new SnapshotFileHandler(_mainPanel).startRead(null, true);
	}

	/**
	 * Event, if the Recall with store selections button is pressed. Recalls a configuration file for the device.
	 */
	public void event_snapshot_recall_block() {
		// The false flag sets this apart from recall all, and is also the flag the register recall
		// buttons use.
		new SnapshotFileHandler(_mainPanel).startRead(null, false);
	}

	/**
	 * Event, if the save button for one block is pressed. Saves a configuration file for the device.
	 */
	public void event_snapshot_save_block() {
		new TriggerSaveBlockSnapshotThread(_mainPanel);
	}

	/**
	 * Clears the snapshot register with the given number
     * @param snapshotNr Selected register
	 */
	public void event_clear(int snapshotNr) {
        // ask only if the overwrite lock is enabled in the toolbar
        if(_mainPanel.getConnectPanel().getToolBarHandler().isButtonSelected("Enable overwrite lock")) {
            // The confirm dialog appears only while the overwrite lock is on; otherwise the
            // register is cleared without asking.
            if(!LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), TEXT_CONFIRM_CLEAR_SNAPSHOT)) {
                return; // canceled by user..
            }
        }
        // Clearing sets back the same state that an empty ini entry produces at startup.
        _labels[snapshotNr].setText(TEXT_LABEL_EMPTY);
        _recallButtons[snapshotNr].setEnabled(false);
        _clearButtons[snapshotNr].setEnabled(false);
        // maintain ini file
        IniFileHandler.writeSetting(INI_FILE_SECTION, INI_ENTRY_SNAPSHOT_PREFIX + String.valueOf(snapshotNr), "");

    }
}
