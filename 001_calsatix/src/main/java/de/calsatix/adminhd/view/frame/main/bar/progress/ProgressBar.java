package de.calsatix.adminhd.view.frame.main.bar.progress;

import de.calsatix.adminhd.view.Colors;

import javax.swing.JProgressBar;

/**
 * Fortschrittsbalken der Statusleiste; gezeichnet mit {@link CustomProgressBarUI} (Farbverlauf),
 * auch nach einem Wechsel des Look and Feel.
 */
class ProgressBar extends JProgressBar
{
	public ProgressBar()
	{
		super();
		setForeground(Colors.PROGRESSBAR_FOREGROUND);
	}

	@Override
	public void updateUI()
	{
		// Runs from the JProgressBar constructor and on every look-and-feel change, so the custom
		// UI always replaces the default one.
		setUI(new CustomProgressBarUI());
	}
}
