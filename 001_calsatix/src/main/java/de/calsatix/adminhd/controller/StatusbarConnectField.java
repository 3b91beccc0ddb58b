/*
 * Turns a double-click on the status bar's connect field into a PROPERTY_NAME_TRIGGER_ONLINE
 * property event, but only while the handler reports the remote field as enabled.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.StatusBarHandler;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

public class StatusbarConnectField extends ControllerBase implements MouseListener
{
    public final static String PROPERTY_NAME_TRIGGER_ONLINE = "PROPERTY_NAME_TRIGGER_ONLINE";

    private final StatusBarHandler _statusBarHandler;

    public StatusbarConnectField(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
    {
        super(controllerList, superModel, mainFrame, mainPanel);

        _statusBarHandler = _mainPanel.getStatusBarHandler();
    }

    @Override
    public void init()
    {
    }

    @Override
    public void makeBindings()
    {
        _statusBarHandler.getConnectField().addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // While the field is disabled, clicks of any count are ignored.
        if (_statusBarHandler.isRemoteFieldEnabled())
        {
            // getClickCount() counts rapid successive clicks. A triple-click therefore delivers
            // counts 1, 2 and 3 and fires once, on the second click.
            if (e.getClickCount() == 2)
            {
                // With null old and new values, PropertyChangeSupport passes on every trigger
                // instead of treating a repeat as unchanged.
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_TRIGGER_ONLINE, null, null);
            }
        }
    }

    /**
     * This and the remaining MouseListener methods are required by the interface and do nothing.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }
}
