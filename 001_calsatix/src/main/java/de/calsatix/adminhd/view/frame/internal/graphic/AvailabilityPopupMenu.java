/*
 * Builds the context menu for the redundant power supply: a title and one check box whose checked
 * state and action listener are supplied on each call.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.MainPanelPopupMenuBase;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

final class AvailabilityPopupMenu extends MainPanelPopupMenuBase {

	public static final String TEXT_AVAILABLE = "available";

	private final GraphicPanel _graphicPanel;
	private final String _titleText;

	AvailabilityPopupMenu(HardwareActionController hardwareActionController, SuperModel superModel,
			GraphicPanel graphicPanel, String titleText) {
		super(hardwareActionController, superModel);
		_graphicPanel = graphicPanel;
		_titleText = titleText;
	}

	public void create(boolean active, ActionListener actionListener) {
		// Clearing first lets the menu be rebuilt before every popup without stacking check boxes
		// from earlier calls.
		removeAll();

		createTitle();
		getTitle().setText(_titleText);

		final JCheckBoxMenuItem item = new JCheckBoxMenuItem(AvailabilityPopupMenu.TEXT_AVAILABLE, active);
		item.addActionListener(actionListener);

		add(item);
	}
}
