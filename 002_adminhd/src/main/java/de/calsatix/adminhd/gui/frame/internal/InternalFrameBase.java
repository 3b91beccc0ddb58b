/*
 * Serves as the base class for docked internal frames. The constructor sets dispose-on-close and
 * the Plastic look, and registers a FrameListener that routes frame events to the abstract hooks
 * each subclass implements. Size and position are restored and saved through FrameIniHelper under
 * an ini section name. setIniSection must therefore be called before readWindowSettings or any
 * write method, or the helper receives a null section. reDraw fixes the frame at its packed size,
 * and center places the frame relative to the desktop pane's parent.
 */
package de.calsatix.adminhd.gui.frame.internal;

import com.jgoodies.looks.plastic.PlasticInternalFrameUI;

import de.calsatix.adminhd.gui.frame.FrameConst;
import de.calsatix.adminhd.gui.frame.FrameIniHelper;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JInternalFrame;

@SuppressWarnings("serial")
public abstract class InternalFrameBase
    extends JInternalFrame implements FrameConst {

    /**
     * The ini section under which this frame's geometry is stored. It stays null until
     * setIniSection is called.
     */
    private String FRAME_SECTION;

    protected final MainPanel _mainPanel;

    //***************************************************************************************************
    // *** CONSTRUCTOR                                                                             ***
    //***************************************************************************************************

    /**
     * Create the base class for all internal frames (docked frames)
     *
     */
    protected InternalFrameBase(final MainPanel mainPanel) {
        super();
        _mainPanel = mainPanel;

        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        this.setUI(new PlasticInternalFrameUI(this));
        // The listener holds this frame and calls the abstract hooks, so subclasses receive every
        // frame event except deactivation.
        this.addInternalFrameListener(new FrameListener(this));
    }

    protected void setIniSection( final String iniSection ) {
        FRAME_SECTION = iniSection;
    }

    /**
     * Packs the frame and fixes its minimum and maximum size to the packed size
     */
    public final void reDraw() {
        this.pack();
        // Pinning the minimum and maximum to the packed size stops the frame from being resized.
        // For example, if pack yields 300x200, both limits become 300x200.
        this.setMinimumSize(new Dimension(this.getWidth(), this.getHeight()));
        this.setMaximumSize(new Dimension(this.getWidth(), this.getHeight()));
        this.repaint();
    }

    //***************************************************************************************************
    // *** LOCAL                                                                                   ***
    //***************************************************************************************************

    /**
     * This event listener implements the closing operations
     */
    protected abstract void event_InternalFrameClosing();

    /**
     * This event listener implements the closed operations
     *
     */
    protected abstract void event_InternalFrameClosed();

    /**
     * The window was restored from its icon
     */
    protected abstract void event_InternalFrameDeiconified();

    /**
     * The window was iconified
     */
    protected abstract void event_InternalFrameIconified();

    /**
     * The window was opened
     */
    protected abstract void event_InternalFrameOpened();

    /**
     * The window was activated
     */
    protected abstract void event_InternalFrameActivated();

    //***************************************************************************************************
    // *** BASE OPERATIONS                                                                         ***
    //***************************************************************************************************

    /**
     * Reads the size and location information's of the most internal frames
     *
     */
    protected final void readWindowSettings(final int normalWidth, final int normalHeight, final int maxWidth,
        final int maxHeight, final int normalX, final int normalY) {

        // Position is applied before size. Each step asks FrameIniHelper with the current section
        // and passes the given values as defaults.
        setPosition (normalX, normalY);

        setSize (normalWidth, normalHeight, maxWidth, maxHeight);
    }

    protected final void setSize (final int normalWidth, final int normalHeight, final int maxWidth,
        final int maxHeight) {
        // The desktop pane comes from the main panel's internal frame handler and is handed to the
        // helper along with this frame.
        ScrollingDesktopPane desktopPane = _mainPanel.getInternalFrameHandler().getDesktopPane();
        FrameIniHelper.setSize (desktopPane, this, FRAME_SECTION, normalWidth, normalHeight, maxWidth, maxHeight);
    }

    protected final void setPosition (final int normalX, final int normalY) {
        ScrollingDesktopPane desktopPane = _mainPanel.getInternalFrameHandler().getDesktopPane();
        FrameIniHelper.setLocation (desktopPane, this, FRAME_SECTION, normalX, normalY);
    }

    /**
     * Writes the size and location information's of the most internal frames
     *
     */
    protected void writeWindowSettings() {
        // Does the same as writePosition followed by writeSize.
        FrameIniHelper.writeLocation (this, FRAME_SECTION);
        FrameIniHelper.writeSize (this, FRAME_SECTION);
    }

    public void writePosition() {
        FrameIniHelper.writeLocation (this, FRAME_SECTION);
    }

    public void writeSize() {
        FrameIniHelper.writeSize (this, FRAME_SECTION);
    }

    /**
     *
     * Center internal frame into middle of desktop pane
     *
     */
    protected void center(){

        // Requires the frame to be inside a desktop pane, since it uses the size and location of
        // that pane's parent. For example, a 1000x800 parent at (0,0) and a 400x300 frame give
        // (300,250). A frame larger than the parent gets negative offsets.
        Dimension myDim = getSize();
        Dimension desktopPaneDim = getDesktopPane().getParent().getSize();
        Point loc = getDesktopPane().getParent().getLocation();

        int xPos = (((int) desktopPaneDim.getWidth() - (int) myDim.getWidth()) / 2);
        int yPos = (((int) desktopPaneDim.getHeight() - (int) myDim.getHeight()) / 2);

        setLocation((int) loc.getX() + xPos, (int) loc.getY() + yPos);
    }

}
