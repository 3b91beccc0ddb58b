/*
 * Lists HLSD syntax errors in a checker frame, one bordered row per HLSD that has at least one
 * error message. Each row shows the HLSD text and a button labelled with the converted ID, which
 * opens the datasheet through IDButtonListener. The row's messages are stacked beneath in bold
 * labels drawn in the checker's error colour. Rows go into the inherited inner panel at the shared
 * row counter, so they stack in call order alongside any rows the base class added. The caller
 * reports the total through setEntryCountStatusBar, which picks the singular or plural text.
 */
package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Utility Frame that lists HLSD syntax errors
 */
public final class HLSDSyntaxCheckerFrame extends CheckerFrameBase {
    //custom texts
    /**
     * Dialogtitle
     */
    public static final String DIALOG_TITLE = "HLSD Syntax check";
    /**
     * Bold heading over the ID button in column 1.
     */
    private static final String TEXT_LABEL_ID = "ID:";
    /**
     * Bold heading over the HLSD text in column 0.
     */
    private static final String TEXT_LABEL_VALUE = "Non-valid HLSD:";
    //Error strings
    public static final String TEXT_INVALID_SING = " invalid HLSD was found!";
    public static final String TEXT_INVALID_PLU = " invalid HLSDs were found!";

    /**
     * Ready-made message texts; addEntry shows whatever strings arrive in hlsdErrors unchanged,
     * one label each.
     */
    public static final String TEXT_HLSD_SYNTAX_INVALID_CLASS_INPUT = "Class is no valid input class!";
    public static final String TEXT_HLSD_SYNTAX_INVALID_CLASS_OUTPUT = "Class is no valid output class!";
    public static final String TEXT_HLSD_SYNTAX_INVALID_SUBCLASS = "Subclass exceeds the valid value 0-255!";
    public static final String TEXT_HLSD_SYNTAX_INVALID_KOMPONENTE = "Component exceeds the valid value 0-255!";
    public static final String TEXT_HLSD_SYNTAX_INVALID_SUBKOMPONENTE = "Subcomponent exceeds the valid value 0-255!";
    public static final String TEXT_HLSD_SYNTAX_INVALID = "HLSD is not in a valid format!";
    public static final String TEXT_HLSD_DOUBLE = "HLSD is already defined!";

    /**
     * Constructor
     *
     * @param mainPanel The MainPanel where to report to.
     */
    public HLSDSyntaxCheckerFrame(MainPanel mainPanel) {
        super(mainPanel, DIALOG_TITLE, TEXT_INVALID_SING, TEXT_INVALID_PLU);
    }

    /**
     * Adds an Entry to the panel.
     *
     * @param hlsdErrors The array with the error message
     * @param hlsd The HLSD as a string
     * @param id HLS field
     */
    public void addEntry(ID id, String hlsd, String[] hlsdErrors) {
        // With no messages nothing is added and _globalY stays put, so an HLSD without errors
        // leaves no gap in the list.
        if (hlsdErrors.length == 0) {
            return;
        }
        // create new Panel
        JPanel row = new JPanel();
        row.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        row.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
        //label h2 (headline), col 1
        JLabel val = new JLabel(TEXT_LABEL_VALUE);
        LittleHelpers.makeFontBold(val);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        row.add(val, gbc);
        JLabel originValue = new JLabel(TEXT_LABEL_ID);
        LittleHelpers.makeFontBold(originValue);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        row.add(originValue, gbc);
        // Reuses the constraints from the ID heading but widens them to two columns, so the HLSD
        // text can run under both headings.
        JLabel hlsd_no = new JLabel(hlsd);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        row.add(hlsd_no, gbc);
        // The label is the converted ID text because IDButtonListener parses the button text back
        // into an ID to select the tree node.
        JButton doubleIDButton = new JButton(IDHandler.convertID2Text(id));
        // The action command also carries the ID text; IDButtonListener passes it to
        // showFrameDataSheet as the field name, where the base class passes the real field name
        // instead.
        doubleIDButton.setActionCommand(IDHandler.convertID2Text(id));
        doubleIDButton.addActionListener(new IDButtonListener(_mainPanel));
        doubleIDButton.setToolTipText(TEXT_TOOLTIP_BUTTON_ID);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        row.add(doubleIDButton, gbc);
        // A nested panel gives the error list its own grid of rows without disturbing the
        // two-column layout of the row.
        JPanel error_panel = new JPanel();
        error_panel.setLayout(new GridBagLayout());
        // These constraints still carry the button's settings and now place the error panel across
        // both columns of grid row 2, stretched horizontally.
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 5, 5);
        // Error labels take grid rows 0, 1, 2, ... in array order; three messages leave actualY at
        // 3.
        int actualY = 0;
        GridBagConstraints error_gbc = new GridBagConstraints();
        for (String hlsdError : hlsdErrors) {
            JLabel new_err = new JLabel(hlsdError);
            LittleHelpers.makeFontBold(new_err);
            new_err.setForeground(Colors.HLSD_SYNTAX_CHECKER_RAME_ERROR);
            error_gbc.gridx = 0;
            error_gbc.gridy = actualY;
            error_gbc.anchor = GridBagConstraints.NORTHWEST;
            error_gbc.weighty = 1;
            error_gbc.weightx = 1;
            error_gbc.insets = new Insets(5, 0, 5, 5);
            error_panel.add(new_err, error_gbc);
            actualY++;
        }
        row.add(error_panel, gbc);
        // Fresh constraints, so the gridwidth of 2 and the horizontal fill set above do not carry
        // over into the outer placement.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // _globalY is the row index shared with the base class addEntry; incrementing it after the
        // add keeps every entry on its own line.
        gbc.gridy = _globalY;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        // Large weights let the rows take up any spare space in the scrolling inner panel.
        gbc.weighty = 100;
        gbc.weightx = 100;
        gbc.insets = new Insets(5, 5, 5, 5);
        _innerPanel.add(row, gbc);
        _globalY++;
    }

    /**
     * Uses this class's constants, the same texts passed to the base constructor: 0 or 1 gives "1
     * invalid HLSD was found!", and 4 gives "4 invalid HLSDs were found!".
     */
    @Override
    public void setEntryCountStatusBar(int entryCount) {
        if (entryCount <= 1) {
            _statusBar.showStatusMessageAttention(entryCount + TEXT_INVALID_SING);
        } else {
            _statusBar.showStatusMessageAttention(entryCount + TEXT_INVALID_PLU);
        }
    }
}
