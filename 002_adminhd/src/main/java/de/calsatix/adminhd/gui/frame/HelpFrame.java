/*
 * Help window titled with the application name, showing a scrollable text area inside an
 * InsetPanel built with 8; its bounds are stored under the ini section "help".
 */
package de.calsatix.adminhd.gui.frame;

import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class HelpFrame extends FrameBase
{
    private JTextArea _textArea;
  
    public HelpFrame(MainPanel mainPanel)
    {
        // A default width and height of -1 make FrameIniHelper fit the size to the screen space
        // from the restored location.
        super(mainPanel.getRoot().getApplicationName() + " help topics", "help", "frame_help", -1, -1);
        initComponents();
        // Shown only after initComponents, so the frame appears with its content already in place.
        setVisible(true);
    }

    private void initComponents()
    {
        _textArea = new JTextArea();
        JScrollPane scrollPane = new JScrollPane(_textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setAutoscrolls(true);
        InsetPanel insetPanel = new InsetPanel(8);
        insetPanel.add(scrollPane);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(insetPanel, BorderLayout.CENTER);
    }

    @Override
    public void event_frame_opened()
    {
    }

    @Override
    public void event_frame_closing()
    {
        // Saves position, size and state for the next time the frame opens.
        super.writeWindowSettings();
    }
}
