package de.calsatix.adminhd.gui.frame.main.bar.progress;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ein Klick auf den Fortschrittsbalken bricht die laufende Aufgabe ab.
 */
class ProgressMonitorMouseListener extends MouseAdapter
{
	private final ProgressMonitor _progressMonitor;

	public ProgressMonitorMouseListener(ProgressMonitor progressMonitor)
	{
		_progressMonitor = progressMonitor;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// mouseClicked only counts a press and release on the bar, so pressing and releasing
		// elsewhere does not cancel.
		_progressMonitor.event_mouse_click(e);
	}
}
