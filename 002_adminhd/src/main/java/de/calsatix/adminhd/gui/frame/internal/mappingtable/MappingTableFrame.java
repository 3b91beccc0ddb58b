/*
 * Shows one numbered mapping table as an editable list and writes accepted entry edits back
 * through the hardware handler. The constructor stores the table number, sets the ini section and
 * title, then builds a MappingList whose panel fills the content pane; rows arrive through
 * addEntry. When an edit is accepted, MappingList calls one of the three change methods according
 * to the row's HLSD text. Each one stores the address for this table number and refreshes the
 * matching data sheet field if that sheet is open. Opening reads saved window settings and closing
 * writes the position.
 */
package de.calsatix.adminhd.gui.frame.internal.mappingtable;

import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

import java.awt.BorderLayout;

/**
 * Name: MappingTableFrame
 */
public class MappingTableFrame extends InternalFrameBase {
    // --- Frame + Inset constants ---

    protected final int _insetBottom = 5;
    protected final int _insetLeft = 5;
    protected final int _insetRight = 5;
    protected final int _insetTop = 5;

    public static final int NORMAL_X = 0;
    public static final int NORMAL_Y = 0;

    public static final int NORMAL_HEIGHT = 450;
    public static final int NORMAL_WIDTH = 350;

    public static final int MIN_HEIGHT = 175;
    public static final int MIN_WIDTH = 250;


    // --- Frame constants ---
    public static final String INI_FILE_SECTION_FRAME = "mappingtable";

    // --- Variables ---

    // Idea gui components
    private MappingList _mappingList;

    // Frame Title
    private static final String TEXT_FRAME_TITLE = "Mapping table";

    // local
    private final int _mappingTableNumber;

    // --- Construction/finalization ---

    public MappingTableFrame(final MainPanel mainPanel, final int mappingTableNumber) {
        super(mainPanel);

        // Every write below uses this number to pick which mapping table the handlers store into
        // and which data sheet field name they build.
        _mappingTableNumber = mappingTableNumber;

        // --- Init properties of the frame ---
        setIniSection(MappingTableFrame.INI_FILE_SECTION_FRAME);

        // The title carries the table number, so table 3 shows as "Mapping table 3".
        setTitle("Mapping table " + mappingTableNumber);
        // A null icon leaves the frame without an icon in its title bar.
        setFrameIcon(null);
        setClosable(true);
        setResizable(true);

        // --- Init other components ---
        initComponents();
    }

    final public void close() {
        // Dispose the frame. This will also result in an internal frame closed event....
        dispose();
    }

    // --- Components ---

    private void initComponents() {


        // The list receives this frame so that its edit-stopped handler can call the change
        // methods below.
        _mappingList = new MappingList(_mainPanel, this);

        getContentPane().setLayout(new BorderLayout());
        // CENTER lets the list panel take all the space the frame gains when it is resized.
        getContentPane().add(_mappingList.getControl(), BorderLayout.CENTER);

        // --- Now organize the frame into the desktop pane ---
        pack();
    }

    // --- Methods ---

    public void display() {
        _mainPanel.getInternalFrameHandler().showFrame(this);
        center();
        setVisible(true);
    }

    // --- Methods ---

    public void addEntry(final String name, final String hlsd, final String entry) {
        _mappingList.addRow(name, hlsd, entry);
    }

    // --- Inherited abstract from InternalFrameBase

    @Override
    protected void event_InternalFrameActivated() {

    }

    @Override
    final protected void event_InternalFrameOpened() {
        // Passes the defaults (width 350, height 450, minimum 250 by 175, origin 0,0) to the
        // settings read for the "mappingtable" ini section.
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

    // --- Mapping table changes

    public void changeMappingTable4Signal(final String hlsd, final int selectedItemMappingTableEntry) {
        // The ID found for the row's HLSD text is used twice: as the key for storing the entry and
        // to check whether that signal's data sheet is open.
        final ID id = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);
        _mainPanel.getRoot().getHWHandler().getSignalHandler().storeMappingTableEntry(id, _mappingTableNumber, selectedItemMappingTableEntry);

        // The sheet is refreshed only when it shows this ID, and the field name comes from the
        // table number, so only this table's control is updated.
        if(_mainPanel.isDataSheetOpen(id)) {
            final String fieldname = _mainPanel.getRoot().getHWHandler().getSignalHandler().createMappingTableFieldname(_mappingTableNumber);
            _mainPanel.getDataSheetFrame().updateControlValue(fieldname);
        }
    }

    public void changeMappingTable4CoreNoSignal(final int adr) {
        // The no-signal entry has no signal of its own, so it is written on the first core's ID;
        // MappingList sends a row here when its HLSD text starts with "No signal".
        final ID id = _mainPanel.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
        _mainPanel.getRoot().getHWHandler().getCoreHandler().writeMappingTableSignalNo(id, _mappingTableNumber, adr);

        if(_mainPanel.isDataSheetOpen(id)) {
            final String fieldname = _mainPanel.getRoot().getHWHandler().getCoreHandler().createMappingTableFieldnameSignalNo(_mappingTableNumber);
            _mainPanel.getDataSheetFrame().updateControlValue(fieldname);
        }
    }

    /**
     * Same steps as the no-signal case, but for the unknown-signal slot, chosen for rows whose
     * HLSD text starts with "Unknown signal".
     */
    public void changeMappingTable4CoreUnknownSignal(final int adr) {
        final ID id = _mainPanel.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
        _mainPanel.getRoot().getHWHandler().getCoreHandler().writeMappingTableSignalUnknown(id, _mappingTableNumber, adr);

        if(_mainPanel.isDataSheetOpen(id)) {
            final String fieldname = _mainPanel.getRoot().getHWHandler().getCoreHandler().createMappingTableFieldnameSignalUnknown(_mappingTableNumber);
            _mainPanel.getDataSheetFrame().updateControlValue(fieldname);
        }
    }
}
