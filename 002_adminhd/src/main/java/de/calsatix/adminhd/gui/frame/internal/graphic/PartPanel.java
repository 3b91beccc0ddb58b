/*
 * Displays a bitmap loaded from a path and file name, and sends mouse movement and button events
 * on it to one PartMouseAccess through a single PartMouseInputAdapter.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.gui.BitmapPanel;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class PartPanel extends BitmapPanel
{
	public PartPanel(PartMouseAccess pma, String path, String filename)
	{
		super(path,filename);
		createMouseListener(pma);
	}

	private void createMouseListener(PartMouseAccess pma)
	{
		addMouseMotionListener(new PartMouseInputAdapter(pma));
		// The adapter is looked up again here so that the same object also gets button events;
		// only the first two entries are checked.
		MouseMotionListener[] mml = getMouseMotionListeners(); // yes, mouse-input-adapter is a listener for BOTH mouse and mouse-motion
		if(mml[0] instanceof MouseListener)
			addMouseListener((MouseListener) mml[0]);
		else if(mml[1] instanceof MouseListener)
			addMouseListener((MouseListener) mml[1]);		
	}

}
