/*
 * Builds a small fixed-size internal frame that asks for a search text, with a label, a text field
 * and Search and Cancel buttons in a grid. The constructor sets the ini section, title, an icon
 * loaded from the jar, closable and not resizable, then lays out the components and packs. display
 * hands the frame to the internal frame handler and shows it. Opening reads the saved window
 * settings and closing writes the position back.
 */
package de.calsatix.adminhd.gui.frame.internal.search;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchFrame extends InternalFrameBase {
    // --- Frame + Inset constants ---

    protected final int _insetBottom = 5;
    protected final int _insetLeft = 5;
    protected final int _insetRight = 5;
    protected final int _insetTop = 5;

    public static final int NORMAL_X = 0;
    public static final int NORMAL_Y = 0;

    public static final int NORMAL_HEIGHT = 300;
    public static final int NORMAL_WIDTH = 275;

    public static final int MIN_HEIGHT = 175;
    public static final int MIN_WIDTH = 250;

    // --- Resources ---
    public static final String INI_FILE_SECTION_FRAME = "search";
    /**
     * Looked up by getIconFromJar under the "img/frames" path in the constructor.
     */
    public static final String FILENAME_IMG_FRAME = "frame_search";

    // --- Frame Title ---
    private static final String TEXT_FRAME_TITLE = "Search in config...";

    // --- Variables ---

    // Idea gui components
    protected JPanel _innerPanel;

    private JTextField _textField;
    private JButton _buttonSearch;
    private JButton _buttonCancel;

    private static final String TEXT_SEARCH_LABEL = "Enter search-text here:";
    private static final String TEXT_BUTTON_SEARCH = "Search";
    private static final String TEXT_BUTTON_CANCEL = "Cancel";

    // --- Construction/finalization ---

    public SearchFrame(final MainPanel mainPanel) {
        super(mainPanel);

        // --- Init properties of the frame ---
        setIniSection(INI_FILE_SECTION_FRAME);

        setTitle(TEXT_FRAME_TITLE);
        setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
        setClosable(true);
        // Not resizable, so the packed size is what the user sees; the MIN constants are still
        // passed to readWindowSettings.
        setResizable(false);

        // --- Init other components ---
        initComponents();
    }

    final public void close() {
        // Dispose the frame. This will also result in an internal frame closed event....
        dispose();
    }

    // --- Components ---

    protected void initComponents() {
        // --- Create the inner panels and layouts ---
        _innerPanel = new JPanel();
        _innerPanel.setLayout(new GridBagLayout());

        // --- Create the Border for the Panel ---
        InsetPanel insetPanel = new InsetPanel(5);

        // --- The label ---
        final JLabel label = new JLabel(TEXT_SEARCH_LABEL);

        // Row 0 holds the label, row 1 the text field, row 2 the two buttons, in columns 0 and 1.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Spanning two columns lets the label run across the width of both buttons below it.
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 100;
        // The 20-pixel top inset spaces the label away from the title bar.
        gbc.insets = new Insets(20, 0, 0, 0);

        _innerPanel.add(label, gbc);

        // --- The textfield ---
        _textField = new JTextField();
        // A fresh constraints object is used for each component, so the buttons below start from
        // the default gridwidth of 1 instead of inheriting 2.
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 100;
        // The 5-pixel top inset keeps the field close to its label.
        gbc.insets = new Insets(5, 0, 0, 0);

        _innerPanel.add(_textField, gbc);

        // --- Set the bottom buttons ---
        _buttonSearch = new JButton(TEXT_BUTTON_SEARCH);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Both buttons use weightx 100, so any extra width is split evenly between them.
        gbc.weightx = 100;
        // A 5-pixel right inset here plus the 5-pixel left inset on Cancel leaves a 10-pixel gap
        // between the buttons.
        gbc.insets = new Insets(10, 0, 0, 5);

        _innerPanel.add(_buttonSearch, gbc);

        _buttonCancel = new JButton(TEXT_BUTTON_CANCEL);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 100;
        gbc.insets = new Insets(10, 5, 0, 0);

        _innerPanel.add(_buttonCancel, gbc);

        insetPanel.add(_innerPanel);

        // --- Add the panel to the content pane ---
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(insetPanel, BorderLayout.CENTER);

        // --- Now organize the frame into the desktop pane ---
        pack();
    }

    // --- Methods ---

    public void display() {
        // Unlike the mapping table frame, this does not call center(), so placement is left to the
        // handler and the saved settings.
        _mainPanel.getInternalFrameHandler().showFrame(this);
        setVisible(true);
    }


    // --- Inherited abstract from InternalFrameBase -------------------------------------------------------------------

    @Override
    protected void event_InternalFrameActivated() {

    }

    @Override
    final protected void event_InternalFrameOpened() {
        // Defaults passed here: width 275, height 300, minimum 250 by 175, origin 0,0, read for
        // the "search" ini section.
        readWindowSettings(NORMAL_WIDTH, NORMAL_HEIGHT, MIN_WIDTH, MIN_HEIGHT, NORMAL_X, NORMAL_Y);
    }

    @Override
    protected void event_InternalFrameClosing() {

    }

    @Override
    protected void event_InternalFrameClosed() {
        super.writePosition();
    }

    @Override
    protected void event_InternalFrameDeiconified() {

    }

    @Override
    protected void event_InternalFrameIconified() {

    }
}
