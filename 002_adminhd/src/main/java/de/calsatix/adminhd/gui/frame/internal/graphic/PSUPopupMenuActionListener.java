/*
 * Passes the PSU popup's checkbox toggle to the GraphicPanel, which reads the item's selected
 * state and calls triggerRedundantPSU with it.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PSUPopupMenuActionListener implements ActionListener {
    private final GraphicPanel _graphicPanel;

    PSUPopupMenuActionListener(final GraphicPanel graphicPanel) {
        _graphicPanel = graphicPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        _graphicPanel.event_psu_actionPerformed(evt);
    }
}
