/*
 * Builds a tabbed preferences panel whose check boxes and directory labels are filled and read
 * back by callers through the paired set/get methods below. Every control is created by
 * initComponents from the constructor, so the accessors can be used as soon as the panel exists.
 * Each directory button carries an action command that ButtonActionListener passes to
 * catchActionEventButton. That method picks the matching label, opens a directory chooser that
 * starts at the label's current text, and writes any returned path back into the label. The tabs
 * are Common, Startup, Directories and Signal-List-Editor, in that order.
 */
package de.calsatix.adminhd.view.frame.dialog.preferences;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.data.controls.label.LabelControl;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel for Preferences settings.
 */
public final class PrefsPanel extends JPanel {

    /**
     * None of these four public constants is read inside this class; they exist for the code that
     * hosts the panel.
     */
    public static final String TITLE = "Preferences";
    public static final int DIALOG_WIDTH = 400;
    public static final int DIALOG_HEIGHT = 500;
    public static final String INI_FILE_SECTION = "Preferences";

    /**
     * These directory labels are created in createDirPanel, and each one is paired with a button
     * whose action command selects it in catchActionEventButton.
     */
    private LabelControl _textConfigFilesDir;
    private LabelControl _textRemoteLogFilesDir;
    private LabelControl _textTclFilesDir;
    private LabelControl _textLogMessageFilesDir;

    private static final String TAB_TITLE_STARTUP = "Startup";
    private static final String FILENAME_IMG_STARTUP = "startup";
    private static final String TEXT_STARTUP_SHOW_REMOTE_LOG =
            "Show Remote log";
    private JCheckBox _startupShowRemoteLog;

    private static final String TAB_TITLE_DIR = "Directories";
    /**
     * The closed and open folder constants name the same image file; the closed one is used as the
     * Directories tab icon and the open one on each directory button.
     */
    private static final String FILENAME_IMG_FOLDER_CLOSED = "folder";
    private static final String FILENAME_IMG_FOLDER_OPEN = "folder";

    private static final String TAB_TITLE_SIGNAL_LIST_EDITOR =
            "Signal-List-Editor";
    private static final String TEXT_SLE_INPUTS_MONITORS_PHYSICAL_ENABLE =
            "Enable physical Inputs/Monitors in DSP profile";
    private JCheckBox _sleInputsMonitorsPhysicalEnable;
    private static final String TEXT_SLE_INPUTS_MONITOS_AB_DISABLE =
            "Disable AB of Inputs/Monitors in DSP profile";
    private JCheckBox _sleInputsMonitorsABDisable;
    private static final String TEXT_SLE_SHOW_FOREIGN_SIGNALS =
            "Show foreign signals if already in matrix list";
    private JCheckBox _sleShowForeignSignals;
    private static final String TEXT_SLE_SKIP_USING_ALIAS_FOR_DIRECTORY_CREATION =
            "Skip using device alias for directory auto creation";
    private JCheckBox _sleSkipUsingAliasForDirectoryCreation;

    private static final String TAB_TITLE_COMMON = "Common";
    private static final String TEXT_COMMON_DISABLE_SHOW_GRAPHICS =
            "Disable graphic frame popup after creating new hardware";
    private JCheckBox _commonDisableShowGraphicFrame;
    private static final String TEXT_COMMON_DISABLE_AUTO_RECONNECT =
            "Disable auto reconnect";
    private JCheckBox _commonDisableAutoReconnect;

    private static final int INSET_BOTTOM = 5;
    private static final int INSET_LEFT = 5;
    private static final int INSET_RIGHT = 5;
    private static final int INSET_TOP = 5;

    /**
     * initComponents assigns every control field, so none of the accessors below sees a null
     * control once construction returns.
     */
    public PrefsPanel() {
        initComponents();
    }

    public void setConfigFilesDir(final String dir) {
        _textConfigFilesDir.setText(dir);
    }

    public String getConfigFilesDir() {
        return _textConfigFilesDir.getText();
    }

    public void setCommonDisableShowGraphicFrameSelected(final boolean selected) {
        _commonDisableShowGraphicFrame.setSelected(selected);
    }

    public boolean isCommonDisableShowGraphicFrameSelected() {
        return _commonDisableShowGraphicFrame.isSelected();
    }

    public void setSLEShowForeignSignalsSelected(final boolean selected) {
        _sleShowForeignSignals.setSelected(selected);
    }

    public boolean isSLEShowForeignSignalsSelected() {
        return _sleShowForeignSignals.isSelected();
    }

    /**
     * This drives the same "skip" check box that isSLESkipUsingAliasForDirectoryCreationSelected
     * reads, and the value is stored as given, not inverted, so passing true ticks the skip
     * option.
     */
    public void setSLEUseAliasForDirectoryCreationSelected(final boolean selected) {
        _sleSkipUsingAliasForDirectoryCreation.setSelected(selected);
    }

    public boolean isSLESkipUsingAliasForDirectoryCreationSelected() {
        return _sleSkipUsingAliasForDirectoryCreation.isSelected();
    }

    public void setCommonDisableAutoReconnectSelected(final boolean selected) {
        _commonDisableAutoReconnect.setSelected(selected);
    }

    public boolean isCommonDisableAutoReconnectSelected() {
        return _commonDisableAutoReconnect.isSelected();
    }

    /**
     * This reads the "enable physical" check box, so true means the enable option is ticked.
     */
    public boolean isSLEInputsMonitorsPhysicalSelected() {
        return _sleInputsMonitorsPhysicalEnable.isSelected();
    }

    public void setSLEInputsMonitorsPhysicalSelected(final boolean selected) {
        _sleInputsMonitorsPhysicalEnable.setSelected(selected);
    }

    /**
     * This pair works on the check box labelled "Disable AB…", so true means the disable option is
     * ticked.
     */
    public boolean isSLEInputsMonitorsABSelected() {
        return _sleInputsMonitorsABDisable.isSelected();
    }

    public void setSLEInputsMonitorsABSelected(final boolean selected) {
        _sleInputsMonitorsABDisable.setSelected(selected);
    }

    public void setStartupShowRemoteLogSelected(final boolean selected) {
        _startupShowRemoteLog.setSelected(selected);
    }

    public boolean isStartupShowRemoteLogSelected() {
        return _startupShowRemoteLog.isSelected();
    }

    public void setLogMessageFilesDir(final String dir) {
        _textLogMessageFilesDir.setText(dir);
    }

    public String getLogMessageFilesDir() {
        return _textLogMessageFilesDir.getText();
    }

    public void setTclFilesDir(final String dir) {
        _textTclFilesDir.setText(dir);
    }

    public String getTclFilesDir() {
        return _textTclFilesDir.getText();
    }

    /**
     * setRemoteLogFilesDir and getMessengerFilesDir form a pair: both work on the same remote log
     * directory label.
     */
    public void setRemoteLogFilesDir(final String dir) {
        _textRemoteLogFilesDir.setText(dir);
    }

    public String getMessengerFilesDir() {
        return _textRemoteLogFilesDir.getText();
    }

    /**
     * catches the action events from the directory buttons
     */
    void catchActionEventButton(final String actionCommand) {
        // label and text stay null unless actionCommand exactly equals one of the four commands
        // set in createDirPanel, so an unknown command does nothing; actionCommand itself must be
        // non-null because equals is called on it.
        LabelControl label = null;
        String text = null;
        if (actionCommand.equals("Config files")) {
            // For example, "Config files" opens a chooser titled "Select config file directory"
            // that starts at the current config label text; the returned path later replaces that
            // text.
            text = LittleHelpers.showDirectoryChooserDialog(
                    this,
                    "Select config file directory",
                    _textConfigFilesDir.getText()
            );
            label = _textConfigFilesDir;
        }
        else if (actionCommand.equals("Remote log files")) {
            text = LittleHelpers.showDirectoryChooserDialog(
                    this,
                    "Select Remote log file directory",
                    _textRemoteLogFilesDir.getText()
            );
            label = _textRemoteLogFilesDir;
        }
        else if (actionCommand.equals("Coldstart config files")) {
            text = LittleHelpers.showDirectoryChooserDialog(
                    this,
                    "Select coldstart config file directory",
                    _textTclFilesDir.getText()
            );
            label = _textTclFilesDir;
        }
        else if (actionCommand.equals("Core log message files")) {
            text = LittleHelpers.showDirectoryChooserDialog(
                    this,
                    "Select core log message file directory",
                    _textLogMessageFilesDir.getText()
            );
            label = _textLogMessageFilesDir;
        }
        // Every branch sets label and text together, so a non-null text guarantees a non-null
        // label; when the chooser returns null the label keeps its old value.
        if (text != null) {
            label.setText(text);
            // Repainting right after setText makes the new path visible at once.
            label.repaint();
        }
    }

    private void initComponents() {
        // With BorderLayout, the tab pane added to CENTER below takes all of the panel's space.
        setLayout(new BorderLayout());

        final JTabbedPane optionTabPane = new JTabbedPane();
        // Making the tab pane non-focusable keeps keyboard focus off the tab strip itself.
        optionTabPane.setFocusable(false);
        JPanel commonPanel = createCommonPanel();
        // The Common and Signal-List-Editor tabs get a null icon, so only Startup and Directories
        // show images; the order of the addTab calls sets the tab order.
        optionTabPane.addTab(TAB_TITLE_COMMON, null, commonPanel);
        JPanel startupPanel = createStartupPanel();
        optionTabPane.addTab(TAB_TITLE_STARTUP,
                LittleHelpers.getIconFromJar(optionTabPane, "img/dialog", FILENAME_IMG_STARTUP),
                startupPanel
        );
        JPanel dirPanel = createDirPanel();
        optionTabPane.addTab(TAB_TITLE_DIR,
                LittleHelpers.getIconFromJar(optionTabPane, "img/dialog", FILENAME_IMG_FOLDER_CLOSED),
                dirPanel
        );
        JPanel slePanel = createSLEPanel();
        optionTabPane.addTab(TAB_TITLE_SIGNAL_LIST_EDITOR, null, slePanel);

        add(optionTabPane, BorderLayout.CENTER);
    }

    /**
     * The grid has two columns, and each directory uses two rows: a bold title in column 0 on an
     * even row (0, 2, 4, 6), then its label in column 0 and its chooser button in column 1 on the
     * next odd row.
     */
    private JPanel createDirPanel() {
        final JPanel dirPanel = new JPanel();
        dirPanel.setLayout(new GridBagLayout());

        final JLabel titleConfigFiles = new JLabel("Config files");
        LittleHelpers.makeFontBold(titleConfigFiles);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 0;
        // Only this first title is anchored SOUTHWEST without fill; the later titles fill their
        // cells instead.
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        // A top inset of 4 * INSET_TOP = 20 px with no bottom inset separates each group from the
        // one above and keeps the title close to its own label.
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        dirPanel.add(titleConfigFiles, gbc);

        _textConfigFilesDir = new LabelControl();
        gbc = new GridBagConstraints();
        // weightx 100 gives the label column all spare horizontal width, so long paths widen the
        // label while the button column stays at its preferred width.
        gbc.gridx = 0;  gbc.gridy = 1;  gbc.weightx = 100;
        gbc.fill = GridBagConstraints.BOTH;
        // The label's bottom inset is one pixel larger than the button's (6 versus 5 px).
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM + 1, INSET_RIGHT);
        dirPanel.add(_textConfigFilesDir, gbc);

        final JButton buttonConfigFiles = new JButton();
        buttonConfigFiles.setIcon(LittleHelpers.getIconFromJar(buttonConfigFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
        // Each button gets its own listener bound to this panel; the command set next must match
        // the string tested in catchActionEventButton exactly, or clicks are ignored.
        buttonConfigFiles.addActionListener(new ButtonActionListener(this));
        buttonConfigFiles.setActionCommand("Config files");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;  gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
        dirPanel.add(buttonConfigFiles, gbc);

        final JLabel titleRemoteLog = new JLabel("Remote log files");
        LittleHelpers.makeFontBold(titleRemoteLog);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        dirPanel.add(titleRemoteLog, gbc);

        _textRemoteLogFilesDir = new LabelControl();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 3;  gbc.weightx = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM + 1, INSET_RIGHT);
        dirPanel.add(_textRemoteLogFilesDir, gbc);

        final JButton buttonRemoteLog = new JButton();
        buttonRemoteLog.setIcon(LittleHelpers.getIconFromJar(buttonRemoteLog, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
        buttonRemoteLog.addActionListener(new ButtonActionListener(this));
        buttonRemoteLog.setActionCommand("Remote log files");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;  gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
        dirPanel.add(buttonRemoteLog, gbc);

        final JLabel titleTclFiles = new JLabel("Coldstart config files");
        LittleHelpers.makeFontBold(titleTclFiles);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 4;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        dirPanel.add(titleTclFiles, gbc);

        _textTclFilesDir = new LabelControl();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 5;  gbc.weightx = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM + 1, INSET_RIGHT);
        dirPanel.add(_textTclFilesDir, gbc);

        final JButton buttonTclFiles = new JButton();
        buttonTclFiles.setIcon(LittleHelpers.getIconFromJar(buttonTclFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
        buttonTclFiles.addActionListener(new ButtonActionListener(this));
        buttonTclFiles.setActionCommand("Coldstart config files");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;  gbc.gridy = 5;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
        dirPanel.add(buttonTclFiles, gbc);

        final JLabel labelLogMessageFiles = new JLabel("Core log message files");
        LittleHelpers.makeFontBold(labelLogMessageFiles);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 6;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        dirPanel.add(labelLogMessageFiles, gbc);

        _textLogMessageFilesDir = new LabelControl();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 7;  gbc.weightx = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM + 1, INSET_RIGHT);
        dirPanel.add(_textLogMessageFilesDir, gbc);

        final JButton buttonLogMessageFiles = new JButton();
        buttonLogMessageFiles.setIcon(LittleHelpers.getIconFromJar(buttonLogMessageFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
        buttonLogMessageFiles.addActionListener(new ButtonActionListener(this));
        buttonLogMessageFiles.setActionCommand("Core log message files");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;  gbc.gridy = 7;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
        dirPanel.add(buttonLogMessageFiles, gbc);

        // The finished grid is added under the BorderLayout.NORTH constraint of an InsetPanel
        // built with 5; each tab builder ends this same way.
        InsetPanel insetPanel = new InsetPanel(5);
        insetPanel.add(dirPanel, BorderLayout.NORTH);

        return insetPanel;
    }

    /**
     * This builds the Common tab: two check boxes in one column, using the same wrapping as the
     * other tabs.
     */
    private JPanel createCommonPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        _commonDisableShowGraphicFrame = new JCheckBox(TEXT_COMMON_DISABLE_SHOW_GRAPHICS);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 0;  gbc.weightx = 100;
        // SOUTHWEST with no fill keeps the check box at its preferred size against the left edge,
        // while weightx 100 stretches only the cell.
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_commonDisableShowGraphicFrame, gbc);

        _commonDisableAutoReconnect = new JCheckBox(TEXT_COMMON_DISABLE_AUTO_RECONNECT);
        gbc = new GridBagConstraints();
        // Row 1 holds no component, so GridBagLayout gives it no height, and the second box sits
        // right under the first, separated only by its 20 px top inset.
        gbc.gridx = 0;  gbc.gridy = 2;  gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_commonDisableAutoReconnect, gbc);

        InsetPanel insetPanel = new InsetPanel(5);
        insetPanel.add(panel, BorderLayout.NORTH);

        return insetPanel;
    }

    /**
     * This builds the Startup tab, which holds one check box; its constraints match the Common
     * tab's first row.
     */
    private JPanel createStartupPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        _startupShowRemoteLog = new JCheckBox(TEXT_STARTUP_SHOW_REMOTE_LOG);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 0;  gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_startupShowRemoteLog, gbc);

        InsetPanel insetPanel = new InsetPanel(5);
        insetPanel.add(panel, BorderLayout.NORTH);

        return insetPanel;
    }

    /**
     * This builds the Signal-List-Editor tab: four check boxes in rows 0 to 3 with identical
     * constraints, each separated by the 20 px top inset.
     */
    private JPanel createSLEPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        _sleInputsMonitorsPhysicalEnable = new JCheckBox(TEXT_SLE_INPUTS_MONITORS_PHYSICAL_ENABLE);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 0;  gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_sleInputsMonitorsPhysicalEnable, gbc);

        _sleInputsMonitorsABDisable = new JCheckBox(TEXT_SLE_INPUTS_MONITOS_AB_DISABLE);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 1;  gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_sleInputsMonitorsABDisable, gbc);

        _sleShowForeignSignals = new JCheckBox(TEXT_SLE_SHOW_FOREIGN_SIGNALS);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 2;  gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_sleShowForeignSignals, gbc);

        // The fourth box sits in row 3, the last row of this tab.
        _sleSkipUsingAliasForDirectoryCreation = new JCheckBox(TEXT_SLE_SKIP_USING_ALIAS_FOR_DIRECTORY_CREATION);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;  gbc.gridy = 3;  gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(4 * INSET_TOP, INSET_LEFT, 0, INSET_RIGHT);
        panel.add(_sleSkipUsingAliasForDirectoryCreation, gbc);

        InsetPanel insetPanel = new InsetPanel(5);
        insetPanel.add(panel, BorderLayout.NORTH);

        return insetPanel;
    }

}
