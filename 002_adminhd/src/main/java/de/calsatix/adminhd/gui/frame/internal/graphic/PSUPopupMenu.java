package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.gui.PopupMenuBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import javax.swing.JCheckBoxMenuItem;

/**
 * popup menu of a PSU panel to switch the redundant power supply
 */
final class PSUPopupMenu extends PopupMenuBase {
    final GraphicPanel _graphicPanel;

    /**
     * constructor-template, care about initialization
     *
     * @param mainPanel
     * @param graphicPanel
     */
    PSUPopupMenu(MainPanel mainPanel, GraphicPanel graphicPanel) {
        super(mainPanel);

        _graphicPanel = graphicPanel;
    }

    /**
     * create menu-items for the redundant power supply
     *
     * @param redundantPowerSuplliesExist is redundant PSU already available
     */
    public void create(boolean redundantPowerSuplliesExist) {
        // The menu is rebuilt on each show so the checkbox reflects the current redundant state.
        removeAll();

        // Titelzeile
        createTitle();
        getTitle().setText("Redundant power supply");

        // Toggling the checkbox goes through event_psu_actionPerformed to triggerRedundantPSU.
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem("available", redundantPowerSuplliesExist);
        item.addActionListener(new PSUPopupMenuActionListener(_graphicPanel));
        add(item);
    }
}
