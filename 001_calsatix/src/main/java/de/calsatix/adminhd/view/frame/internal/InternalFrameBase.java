/*
 * Common setup for the internal frames: each is disposed on close and uses the Plastic UI, except
 * on macOS, where a client property asks for the native frame type instead. Subclasses store their
 * settings section name through setIniSection. getFrameSection returns it, or null if it was never
 * set.
 */
package de.calsatix.adminhd.view.frame.internal;

import com.jgoodies.looks.plastic.PlasticInternalFrameUI;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.view.frame.FrameConst;

import javax.swing.JInternalFrame;

/**
 * Abstract base class for the application's internal frames.
 */
public abstract class InternalFrameBase extends JInternalFrame implements FrameConst
{
	private String FRAME_SECTION;

	protected InternalFrameBase ()
	{
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		if (!Root.isOSaOSX())
		{
			this.setUI(new PlasticInternalFrameUI(this));
		}
		else
		{
			// set Client Property for Apple Window look and feel
			putClientProperty("JInternalFrame.frameType", "normal");
		}
	}

	protected void setIniSection (final String iniSection)
	{
		FRAME_SECTION = iniSection;
	}

	/**
	 * Resizes the frame to its content's preferred size, then schedules a repaint.
	 */
	public final void reDraw ()
	{
		pack();
		repaint();
	}
	public String getFrameSection ()
	{
		return FRAME_SECTION;
	}
}
