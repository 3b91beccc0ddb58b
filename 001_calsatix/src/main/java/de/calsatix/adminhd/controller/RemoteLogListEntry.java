/*
 * Turns the remote log panel's boolean PROPERTY_REMOTE_LOG_LIST_FILLED change into one of two
 * named property events of its own. Other listeners can then react without observing the panel
 * directly.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.remotelog.RemoteLogPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

public class RemoteLogListEntry extends ControllerBase implements ActionListener, PropertyChangeListener
{
    /**
     * Fired when the panel reports true; the _NO constant below is fired when it reports false.
     */
    public final static String PROPERTY_NAME_REMOTE_LOG_ENTRY = "PROPERTY_NAME_REMOTE_LOG_ENTRY";
    public final static String PROPERTY_NAME_REMOTE_LOG_ENTRY_NO = "PROPERTY_NAME_REMOTE_LOG_ENTRY_NO";

    private final RemoteLogPanel _remoteLogPanel;

    public RemoteLogListEntry(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
    {
        super(controllerList, superModel, mainFrame, mainPanel);

        _remoteLogPanel = _mainPanel.getRemoteLogPanel();
    }

    @Override
    public void init()
    {
    }

    @Override
    public void makeBindings()
    {
        _remoteLogPanel.addPropertyChangeListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Clears the panel on any action event delivered to this listener.
        _remoteLogPanel.clearMessages();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any other property name from the panel is ignored.
        if (evt.getPropertyName().equals("PROPERTY_REMOTE_LOG_LIST_FILLED"))
        {
            // The new value must be a non-null Boolean, or the unboxing throws.
            final boolean tmp = (Boolean) evt.getNewValue();
            // Old and new values are both null, and PropertyChangeSupport skips an event only when
            // the two are equal and non-null. Every report is therefore passed on, even a repeat
            // of the same state.
            _propertyChangeSupport.firePropertyChange(tmp ? PROPERTY_NAME_REMOTE_LOG_ENTRY : PROPERTY_NAME_REMOTE_LOG_ENTRY_NO, null, null);
        }
    }
}
