package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * provides a Frame to check for entries of a certain type which are invalid
 * in same sense incorrect, faulty, wrong, bad, wretched, invalid, malformed or
 * simply forbidden.
 */
public abstract class CheckerFrameBase extends InternalFrameBase {

    // insets
    protected final int _insetBottom = 5;
    protected final int _insetLeft = 5;
    protected final int _insetRight = 5;
    protected final int _insetTop = 5;
    // default values
    /**
     * Default X coordinate of this specific Frame.
     */
    public static final int NORMAL_X = 0;
    /**
     * Default Y coordinate of this specific Frame.
     */
    public static final int NORMAL_Y = 0;
    /**
     * Default height of this specific Frame.
     */
    public static final int NORMAL_HEIGHT = 300;
    /**
     * Default width of this specific Frame.
     */
    public static final int NORMAL_WIDTH = 275;
    /**
     * Default minimal height of this specific Frame.
     */
    public static final int MIN_HEIGHT = 175;
    /**
     * Default minimal width of this specific Frame.
     */
    public static final int MIN_WIDTH = 250;

    public static final String INI_FILE_SECTION_FRAME = "fieldchecker";
    public static final String FILENAME_IMG_HOURGLASS = "hourglass";
    public static final String FILENAME_IMG_FRAME = "frame_checker";
    // globals
    /**
     * The panel containing the entries.
     */
    protected JPanel _innerPanel;
    
    protected int _globalY;
    /**
     * The status bar
     */
    protected CheckerStatusBarHandler _statusBar;
    
    //custom texts
    /**
     * Custom tooltip text for the dedicated button that is used to navigate to a specific field
     */
    public static final String TEXT_TOOLTIP_BUTTON_ID = "push button to view datasheet";
    public static final String TEXT_LABEL_DOUBLE_IDS = "Invalid IDs";
    public static final String TEXT_LABEL_ORIGIN_VALUE = "Value:";

    /**
     * Used by setEntryCountStatusBar for a count of 0 or 1 and appended right after the number, so
     * it should start with a space, e.g. " identical field value was found!" gives "1 identical
     * field value was found!".
     */
    private final String _textInvalidSing;
    /**
     * Used for any count of 2 or more, appended right after the number in the same way.
     */
    private final String _textInvalidPlu;

    public CheckerFrameBase(MainPanel mainPanel, String dialogTitle, String textInvalidSing, String textInvalidPlu) {
        super(mainPanel);
        _textInvalidSing = textInvalidSing;
        _textInvalidPlu = textInvalidPlu;
        // All checker frames share the INI section "fieldchecker", so they read and write one
        // common stored window size and position.
        setIniSection(INI_FILE_SECTION_FRAME);
        // set Title
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formater = new SimpleDateFormat();
        // The pattern includes the parentheses, so a frame opened at 14:05 on 3 March 2024 gets a
        // title like "Double field values (3.03.24 - 14:05)". The year pattern "y" gives a
        // two-digit year in SimpleDateFormat.
        formater.applyPattern("(d.MM.y - HH:mm)");
        String date = " " + formater.format(cal.getTime());
        setTitle(dialogTitle + date);
        setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
        // Closable und Resizable aktivieren
        setClosable(true);
        setResizable(true);
        // The status bar and inner panel are created here, so addEntry and setEntryCountStatusBar
        // may only be called after this constructor has finished.
        initComponents();
    }
    
    /**
     * Adds a Entry to the panel.
     * @param doubleIDs The IDs that are double
     * @param value The value the fields that are double share
     * @param maxSize The maximum amount to be shown
     * @param fieldnames The names of the field the IDs are assigned to
     */
    public void addEntry(String value, ArrayList<ID> doubleIDs,
            ArrayList<String> fieldnames, int maxSize) {
        // create new Panel
        JPanel row = new JPanel();
        row.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        row.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
        //label h2 (headline), col 1
        JLabel val = new JLabel(TEXT_LABEL_ORIGIN_VALUE);
        LittleHelpers.makeFontBold(val);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
        row.add(val, gbc);
        JLabel originValue = new JLabel(TEXT_LABEL_DOUBLE_IDS);
        LittleHelpers.makeFontBold(originValue);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        row.add(originValue, gbc);
        JLabel idValue = new JLabel(value);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        row.add(idValue, gbc);
        int actualY = 0;
        // maxSize must not exceed the size of doubleIDs or of fieldnames, or get(i) throws
        // IndexOutOfBoundsException. With 0 the row shows only its headings and the value.
        for (int i=0;i<maxSize;i++) {
            // Incremented before use, so ID buttons start at grid row 1 in column 1, beside the
            // value label in column 0.
            actualY++;
            ID id = doubleIDs.get(i);
            JButton doubleIDButton = new JButton(IDHandler.convertID2Text(id));
            // The action command carries the field name. IDButtonListener reads it back to choose
            // which field the data sheet shows.
            doubleIDButton.setActionCommand(fieldnames.get(i));
            // gbc is reused from the headline cells, so the button keeps the same 5-pixel insets.
            doubleIDButton.addActionListener(new IDButtonListener(_mainPanel));
            doubleIDButton.setToolTipText(TEXT_TOOLTIP_BUTTON_ID);
            gbc.gridx = 1;
            gbc.gridy = actualY;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            row.add(doubleIDButton, gbc);
        }
        gbc.gridx = 0;
        // _globalY stacks each new row below the previous one in the inner panel, starting at row
        // 0.
        gbc.gridy = _globalY;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The same gbc from the row is reused. fill and weights are set only now, after all cells
        // in the row have been added.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 100;
        gbc.weightx = 100;
        _innerPanel.add(row, gbc);
        _globalY++;
    }
    /**
     * Adds an Entry to the panel.
     * @param value The value the fields that are double share
     * @param doubleIDs The IDs that are double
     * @param fieldnames The names of the field the IDs are assigned to
     */
    public void addEntry(String value, ArrayList<ID> doubleIDs,
            ArrayList<String> fieldnames) {
        // Shows every ID. fieldnames must hold at least as many entries as doubleIDs.
        addEntry(value, doubleIDs, fieldnames, doubleIDs.size());
    }
    /**
     * Closes the frame
     */
    public final void close() {
        dispose();
    }
    /**
     * Initializes the components of the Frame
     */
    protected void initComponents() {
        _innerPanel = new JPanel();
        _innerPanel.setLayout(new GridBagLayout());
        _statusBar = new CheckerStatusBarHandler();
        // innere Komponente
        JScrollPane sp = new JScrollPane(_innerPanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The inner panel scrolls, so any number of entries fits within the frame's size limits.
        sp.setAutoscrolls(true);
        sp.setBorder(null);
        InsetPanel insetPanel = new InsetPanel(5);
        insetPanel.add(sp);
        // init frame
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(insetPanel, BorderLayout.CENTER);
        getContentPane().add(_statusBar.getControl(), BorderLayout.SOUTH);
        // Packs to the preferred size while the frame is still empty. The stored or default size
        // is applied later, when the frame is opened.
        pack();
    }
    /**
     * Displays the frame.
     */
    public void display() {
        // show frame
        _mainPanel.getInternalFrameHandler().showFrame(this);
        // Centering happens after showFrame, so it applies to the frame once it is registered with
        // the handler.
        center();
        setVisible(true);
    }
    @Override
    protected void event_InternalFrameActivated() {
        // nothing to do
    }
    @Override
    protected final void event_InternalFrameOpened() {
        // Fenster-Größe
        readWindowSettings(NORMAL_WIDTH, NORMAL_HEIGHT, MIN_WIDTH, MIN_HEIGHT, NORMAL_X, NORMAL_Y);
    }
    @Override
    protected void event_InternalFrameClosing() {
    }
    @Override
    protected void event_InternalFrameClosed() {
        // schreibe position
        super.writePosition();
    }
    @Override
    protected void event_InternalFrameDeiconified() {
    }
    @Override
    protected void event_InternalFrameIconified() {
    
    }
    /**
     * Sets the number of entries in the status bar
     * @param entryCount the number
     */
    public void setEntryCountStatusBar(int entryCount) {
        // A count of 0 also uses the singular text, giving e.g. "0 invalid HLSD was found!".
        if (entryCount <= 1)
            _statusBar.showStatusMessageAttention(
                    entryCount + _textInvalidSing);
        else
            _statusBar.showStatusMessageAttention(
                    entryCount + _textInvalidPlu);
    }
}
