/*
 * Base for popup menus tied to a MainPanel that can carry a bold header label followed by a
 * separator. Subclasses call createTitle before adding items, so the header panel sits at index 0
 * and getTitle can reach it.
 */
package de.calsatix.adminhd.gui;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Base class for popupmenus
 *
 */
public abstract class PopupMenuBase
        extends JPopupMenu {
    protected final MainPanel _mainPanel;

    protected PopupMenuBase(final MainPanel mainPanel) {
        _mainPanel = mainPanel;

        setOpaque(true);
    }

    public final JLabel getTitle() {
        // Relies on createTitle having added the header panel as the first menu component;
        // otherwise the cast or the index lookup fails at run time.
        return (JLabel)((JComponent)getComponents()[0]).getComponent(0);
    }

    protected final void createTitle() {
        final JPanel panel = new JPanel();

        panel.setLayout(new GridBagLayout());

        // The text starts empty and is filled in by callers through getTitle.
        final JLabel headerText = new JLabel("");

        LittleHelpers.makeFontBold(headerText);

        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 100;
        panel.add(headerText, gbc);

        add(panel);

        add(new JSeparator());
    }
}
