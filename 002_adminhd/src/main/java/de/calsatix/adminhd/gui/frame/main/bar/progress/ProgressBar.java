package de.calsatix.adminhd.gui.frame.main.bar.progress;

import de.calsatix.adminhd.gui.Colors;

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
		// Set after super(), which has already installed the UI through updateUI.
		setForeground(Colors.PROGRESSBAR_FOREGROUND);
	}

	@Override
	public void updateUI()
	{
		// Replaces the look and feel's UI on every call, including the one from the constructor,
		// so a look and feel switch keeps the gradient.
		setUI(new CustomProgressBarUI());
	}
}
