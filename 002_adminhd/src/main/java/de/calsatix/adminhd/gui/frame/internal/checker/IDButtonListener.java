package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * an Actionlistener for the ID Buttons
 */
public class IDButtonListener implements ActionListener {
    /**
     * The MainPanel to report to
     */
    private final MainPanel _mainPanel;

    /**
     * Constructor
     * @param mainPanel the MainPanel to report to
     */
    public IDButtonListener(MainPanel mainPanel) {
        _mainPanel = mainPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // get ID from Button text
        JButton button = (JButton) e.getSource();
        String idText = button.getText();
        // The ID is rebuilt from the button text, so that text must stay exactly as
        // IDHandler.convertID2Text produced it.
        ID hwID = IDHandler.convertText2ID(idText);
        String fieldname = e.getActionCommand();
        // Selecting the root first, then the node, makes the tree move to the target node even if
        // it is already selected.
        _mainPanel.getTreeHandler().setRootNodeSelected();
        _mainPanel.getTreeHandler().setNodeSelected(hwID);
        // The action command is passed on as the field name for the data sheet to show.
        _mainPanel.getInternalFrameHandler().showFrameDataSheet(true, fieldname);
    }
}
