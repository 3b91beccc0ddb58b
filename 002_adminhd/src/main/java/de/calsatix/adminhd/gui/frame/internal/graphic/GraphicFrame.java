package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

import java.awt.BorderLayout;

/**
 * internal frame used to show graphical picture of the hardware setup
 */
public class GraphicFrame extends InternalFrameBase {
    /**
     * x or columns, position in the frame
     */
    private static final int NORMAL_X = 0;

    /**
     * y or row, position in the frame
     */
    private static final int NORMAL_Y = 0;

    private InsetPanel _insetPanel;
    private GraphicPanel _basePanel;

    public static final String FILENAME_IMG_FRAME = "frame_graphic";

    public static final String INI_FILE_SECTION_FRAME_GRAPHIC = "graphic";
    public static final String INI_FILE_ENTRY_DISABLE_SHOW = "disable_auto_show_graphic";
    public static final String INI_FILE_ENTRY_LARGE_GRAPHICS = "large_graphics";

    /**
     * component-constructor
     *
     * @param mainPanel top bean
     */
    public GraphicFrame(MainPanel mainPanel) {
        super(mainPanel);
        setIniSection(INI_FILE_SECTION_FRAME_GRAPHIC);

        // The graphic frame buttons are enabled here and disabled again only in
        // event_InternalFrameClosed, so every opened frame must reach that close event.
        _mainPanel.activateGraphicFrameButtons(true);

        setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));

        setResizable(false);
        setClosable(true);
        setMaximizable(false);
        setIconifiable(true);

        // initComponents creates _insetPanel; it must run before setPanel, which adds to it.
        initComponents();
    }

    protected void event_InternalFrameClosing() {
        // does noting, container classes may overwritte this method
    }

    /**
     * initializes all components
     */
    private void initComponents() {
        _insetPanel = new InsetPanel(1);
        _insetPanel.setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_insetPanel, BorderLayout.CENTER);
    }

    /**
     * sets the panel
     *
     * @param basePanel hardware choice
     */
    public void setPanel(final GraphicPanel basePanel) {
        // Keeps one panel reference for getHWID, rebuildPanel, getPanel and updateTitleText; those
        // calls throw a NullPointerException until setPanel has run.
        _basePanel = basePanel;

        _insetPanel.add(_basePanel);
    }

    /**
     * @return hardware-ID of the panel
     */
    public ID getHWID() {
        return _basePanel.getID();
    }

    protected void event_InternalFrameActivated() {
        // does noting, container classes may overwritte this method
    }

    @Override
    protected final void event_InternalFrameOpened() {
        // Final so subclasses cannot move the frame; it always opens at column 0, row 0.
        super.setPosition(NORMAL_X, NORMAL_Y);
    }

    protected void event_InternalFrameClosed() {
        // Writes the position before the handler forgets this frame, then turns the frame buttons
        // back off.
        super.writePosition();
        _mainPanel.getInternalFrameHandler().clearGraphicFrameExistence();
        _mainPanel.activateGraphicFrameButtons(false);
    }

    protected void event_InternalFrameDeiconified() {
        // does noting, container classes may overwritte this method
    }

    protected void event_InternalFrameIconified() {
        // does noting, container classes may overwritte this method
    }

    /**
     * rebuilds the graphics panel
     */
    public void rebuildPanel() {
        _basePanel.rebuildPanel();
    }

    /**
     * @return graphics panel
     */
    public GraphicPanel getPanel() {
        return _basePanel;
    }

    /**
     * updates the title text
     */
    public void updateTitleText() {
        _basePanel.updateTitle();
    }
}
