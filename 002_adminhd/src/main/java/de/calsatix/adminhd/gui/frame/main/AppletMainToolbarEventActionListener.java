/*
 * Routes toolbar action commands to the matching MainPanel tool-window handler by exact,
 * case-sensitive string comparison. A command that equals none of the seven labels does nothing.
 */
package de.calsatix.adminhd.gui.frame.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AppletMainToolbarEventActionListener
    implements ActionListener
{
    private final MainPanel _mainPanel;

    public AppletMainToolbarEventActionListener(MainPanel mainPanel)
    {
        _mainPanel = mainPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // The command strings must match the ones set on the toolbar buttons character for
        // character. A null command throws here, because equals is called on it.
        String ac = evt.getActionCommand();

        if (ac.equals("Show connect manager"))
        {
            _mainPanel.event_tool_window_connect_manager();
        }
        else if (ac.equals("Show signal list editor"))
        {
            _mainPanel.event_tool_signal_list();
        }
        else if (ac.equals("Show console panel"))
        {
            _mainPanel.event_tool_window_console();
        }
        else if (ac.equals("Show core browser"))
        {
            _mainPanel.event_tool_window_browser();
        }
        else if (ac.equals("Show parameter box"))
        {
            _mainPanel.event_tool_window_data();
        }
        else if (ac.equals("Show graphic view"))
        {
            _mainPanel.event_tool_window_graphic();
        }
        else if (ac.equals("Show remote log"))
        {
            _mainPanel.event_tool_window_remote_log();
        }
    }
}
