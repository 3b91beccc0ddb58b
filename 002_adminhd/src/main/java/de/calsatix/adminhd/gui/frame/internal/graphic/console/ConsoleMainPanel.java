/*
 * Central panel of the console layout: a PartPanel with a fixed number and the graphic background
 * colour, with the PartMouseAccess handed on to PartPanel.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.console;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPanel;

public final class ConsoleMainPanel extends PartPanel {
	
	private final int _nr;
	
	public ConsoleMainPanel(PartMouseAccess partMouseAccess, int nr, String filepath, String filename) {
		super(partMouseAccess, filepath, filename);
		_nr = nr;
		setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);
	}
	
	public int getNr() {
		return _nr;
	}
}
