/*
 * Forwards window opening and closing events to the FrameBase that raised them; the cast requires
 * every window this adapter listens to be a FrameBase.
 */
package de.calsatix.adminhd.gui.frame.main;

import de.calsatix.adminhd.gui.frame.FrameBase;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class BaseWindowAdapter
    extends WindowAdapter
{
    @Override
    public void windowClosing(WindowEvent evt)
    {
        ((FrameBase) evt.getSource()).event_frame_closing();
    }

    @Override
    public void windowOpened(WindowEvent evt)
    {
        ((FrameBase) evt.getSource()).event_frame_opened();
    }
}
