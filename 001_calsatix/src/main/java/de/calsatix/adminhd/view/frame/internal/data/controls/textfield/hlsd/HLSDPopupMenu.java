/*
 * Builds a context menu with a title and a single fill-ascending item. Choosing the item sends its
 * action command back to the parent through PopupToParentAccess, where HLSDField compares it with
 * ACTION_FILL_ASCENDING_ALL.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

import de.calsatix.adminhd.view.PopupMenuBase;
import de.calsatix.adminhd.view.frame.internal.graphic.PopupToParentAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class HLSDPopupMenu extends PopupMenuBase {

	private static final String TEXT_MENU_TITLE = "HLSD Comfort features";
	private static final String TEXT_HLSD_FILL_ASCENDING_ALL_OUT = "Fill all following HLSDs with ascending numbers...";
	public static final String ACTION_FILL_ASCENDING_ALL = "fill_all";

	private final PopupToParentAccess parentPanel;

	public HLSDPopupMenu(PopupToParentAccess parentPanel) {

		this.parentPanel = parentPanel;

		createItems();
	}

	private void createItems() {

		// Clears existing entries first so a second build does not duplicate the item.
		removeAll();

		createTitle();
		getTitle().setText(TEXT_MENU_TITLE);

		JMenuItem itemFillAll = new JMenuItem(TEXT_HLSD_FILL_ASCENDING_ALL_OUT);
		itemFillAll.setActionCommand(ACTION_FILL_ASCENDING_ALL);
		itemFillAll.addActionListener(new menuItemActionListener());
		add(itemFillAll);
	}

	private final class menuItemActionListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			String ac = evt.getActionCommand();

			// The parent decides what the command means; the menu only forwards the string.
			parentPanel.externalEvent_partPopupMenuSelection(ac);
		}
	}
}
