package de.calsatix.adminhd.gui.frame.internal;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Scrolling JDesktopPane which keeps track of it's size to enable scrolling.
 */
public final class ScrollingDesktopPane extends JDesktopPane
{
    private final MDIDesktopManager _manager = new MDIDesktopManager(this);

    public ScrollingDesktopPane()
    {
        setDesktopManager(_manager);
        // This sets the drag mode through the property, which overrides any client property set
        // before on this pane.
        setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
    }

    /**
     * sets minimum, maximum and preferred size to the given value.
     *
     * @param d the size to set
     */
    private void setAllSize(Dimension d)
    {
        setMinimumSize(d);
        setMaximumSize(d);
        setPreferredSize(d);
    }

    /**
     * sets minimum, maximum and preferred size to the given value.
     *
     * @param width  width
     * @param height height
     */
    public void setAllSize(int width, int height)
    {
        setAllSize(new Dimension(width, height));
    }

    /**
     * Sets the bounds. (parent method)
     *
     * @param x      x
     * @param y      y
     * @param width  width
     * @param height height
     */
    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        // Every resize re-checks the desktop extent so the scrollbars follow the new size.
        super.setBounds(x, y, width, height);
        checkDesktopSize();
    }

    /**
     * Adds a new frame and brings it to the front or sends it to the back.
     *
     * @param frame    the frame to add
     * @param setFocus if frame should get focus
     * @return the added component
     */
    public Component add(JInternalFrame frame, boolean setFocus)
    {
        Component retval = super.add(frame);
        checkDesktopSize();
        if(setFocus)
        {
            // If the selection is vetoed, the frame is sent back behind the others even though
            // focus was asked for.
            this.moveToFront(frame);
            try
            {
                frame.setSelected(true);
            }
            catch(PropertyVetoException e)
            {
                frame.toBack();
            }
        }
        else
        {
            this.moveToBack(frame);
        }
        return retval;
    }

    /**
     * Removes a component. (parent method)
     *
     * @param c the component to remove
     */
    @Override
    public void remove(Component c)
    {
        super.remove(c);
        checkDesktopSize();
    }

    /**
     * re validates the component. (parent method)
     */
    @Override
    public void revalidate()
    {
        super.revalidate();
        checkDesktopSize();
    }

    /**
     * Check if scrollbars are needed.
     */
    private void checkDesktopSize()
    {
        // This is skipped before the pane has a parent or while it is hidden, because the manager
        // sizes against the enclosing viewport.
        if(getParent() != null && isVisible())
            _manager.resizeDesktop();
    }
}
