package de.calsatix.adminhd.view;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Base class for all custom popup menus.
 */
public class PopupMenuBase extends JPopupMenu {

    /**
     * Base popup menu; createTitle must be called before getTitle.
     */
    public PopupMenuBase() {
        setOpaque(true);
    }

    public final JLabel getTitle() {
        // Relies on createTitle having added the title panel first, with the label as its first
        // child; otherwise this throws or fails the cast.
        return (JLabel) ((JComponent) getComponents()[0]).getComponent(0);
    }

    protected final void createTitle() {

        // generate titlepanel
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        // create headerlabel and make it bold
        JLabel headerText = new JLabel("");
        LittleHelpers.makeFontBold(headerText);

        // create and init gridbag constraints
        GridBagConstraints gbc = new GridBagConstraints();
        // Weight 100 lets the label's cell take the spare width, and WEST keeps the text
        // left-aligned in it.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 100;

        // add headertext label to panel
        panel.add(headerText, gbc);
        // add panel to popupmenu
        add(panel);
        // add separator between
        add(new JSeparator());
    }
}
