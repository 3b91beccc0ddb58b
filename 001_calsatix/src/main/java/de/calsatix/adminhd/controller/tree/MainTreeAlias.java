/*
 * Lets the user switch device aliases on or off in the configuration tree and relabels the
 * affected nodes. makeBindings ties this controller to the browser bar item of that name. Each
 * click reads the button state, stores it in the config data, and then rebuilds the text of every
 * core, module, superdevice, device and signal node. The stored flag is written before the loop,
 * so the node texts are built after the new setting is in place.
 */
package de.calsatix.adminhd.controller.tree;

import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

public class MainTreeAlias extends ControllerBase implements ActionListener
{
    /**
     * Field initializers run after the superclass constructor, so _mainPanel must already be set
     * when ControllerBase's constructor returns.
     */
    private final BrowserBarHandler _browserBarHandler = _mainPanel.getBrowserBarHandler();

    /********************************************************
     * MainTreeAlias(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel,
     *          MainFrame mainFrame, MainPanel mainPanel)
     */
    public MainTreeAlias(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel,
                         MainFrame mainFrame, MainPanel mainPanel)
    { super(controllerList, superModel, mainFrame, mainPanel); }

    /********************************************************
     * init()
     */
    @Override public void init()
    { }

    /********************************************************
     * makeBindings()
     */
    @Override public void makeBindings()
    {
        // Uses the same label as the check in event_alias; if either string changes without the
        // other, the click no longer matches the button state read here.
        _browserBarHandler.findItem("Show device alias in tree").addActionListener(this);
    }

    /********************************************************
     * actionPerformed(ActionEvent e)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    { event_alias(); }

    /********************************************************
     * event_alias()
     */
    private void event_alias()
    {
        final boolean aliasSelected = _browserBarHandler.isButtonSelected("Show device alias in tree");
        // Saved before the loop so each node text below is built after the setting changes.
        _superModel.getConfigData().setShowAlias(aliasSelected);

        Map<ID, CustomTreeNode> nodes = _superModel.getConfigData().getNodes();

        for(Map.Entry<ID, CustomTreeNode> entry : nodes.entrySet())
        {
            final ID id = entry.getKey();
            final CustomTreeNode node = entry.getValue();

            // Skips null ids and any id that is not a core, module, superdevice, device or signal,
            // leaving those nodes' texts untouched.
            if( (id == null) ||
                 (!IDHandler.isCoreID(id) &&
                   !IDHandler.isModuleID(id) &&
                   !IDHandler.isSuperdeviceID(id) &&
                   !IDHandler.isDeviceID(id) &&
                   !IDHandler.isSignalID(id)) )
            { continue; }

            // The text is rebuilt from the id for every node that passes the filter, whether or
            // not it changes.
            final String alias = _superModel.createTreeNodeText(id);
            _superModel.getConfigData().setNodeText(node, alias);
        }
    }
}
