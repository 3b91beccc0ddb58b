package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Handles the "Lock config" menu item and reports whether the lock is currently on.
 */
public class LockModeController extends ControllerBase implements ActionListener {

    private final BarHandlerBase _menuBarHandler;

    public LockModeController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);
        _menuBarHandler = _mainFrame.getMenuBarHandler();
    }

    @Override
    public void init() {
    }

    @Override
    public void makeBindings() {
        _menuBarHandler.findItem("Lock config").addActionListener(this);
    }

    /**
     * Called by the {@code ActionListener} connected to the menu item
     * {@code Lock config}. Closes all internal frames when clicked.
     * <p>
     * The method <strong>tricks</strong> the {@code TreeSelectionListener} by
     * re-selecting the selected node so that the views are refreshed.
     *
     * @param e event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Open frames are closed so that no view keeps editing while the lock state changes.
        _mainPanel.getInternalFrameHandler().removeFrameAll();

        CustomTreeNode selectedNode = _mainPanel.getTreeHandler().getSelectedNode();
        // The selection is cleared first because selecting the same node again would not fire the
        // tree selection listener, and the views would not refresh.
        _mainPanel.getTreeHandler().clearSelectedNode();
        _mainPanel.getTreeHandler().setNodeSelected(selectedNode);
    }

    public boolean isLocked() {
        // The lock state lives only in the menu button's selection; the controller keeps no copy
        // of it.
        return _menuBarHandler.isButtonSelected("Lock config");
    }

}
