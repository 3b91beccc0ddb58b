package de.calsatix.adminhd.view.frame.internal.data.controls;

import de.calsatix.adminhd.view.InsetPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

/**
 * A special TabLayout in a {@link JScrollPane} so every Tab can get scrolled, if needed.<br>
 * It implements some tricks for fast generating GUI-Controls.
 */
public final class ControlTabLayout extends JPanel 
{
    private final JTabbedPane _tab;
    private final ArrayList<JPanel> _dataPanels;
    private final int[] _gridBagTabCount;
    
    private final int _insetBottom  = 5;
    private final int _insetLeft    = 5;
    private final int _insetRight   = 5;
    private final int _insetTop     = 5;
    
    
    private static final String TEXT_LABEL_NO_DATA = "No data available!";
    private static final String TEXT_TAB_TITLE_DATA = "Data";
    
    private int _shouldSelectTabIndex;
    
    /**
     * Instantiates the ControlTabLayout in the default Sizes and Boundaries.<br>
     */
    public ControlTabLayout()
    {
        // BorderLayout lets the tabbed pane fill the whole panel.
        setLayout(new BorderLayout());
        
        _tab = new JTabbedPane();
        // The tab strip is kept out of keyboard focus so that traversal goes straight to the
        // controls.
        _tab.setFocusable(false);
        setTabVisible (false);
        add (_tab, BorderLayout.CENTER);
        
        // Initiate
        _gridBagTabCount  = new int [255];
        // Kept parallel to the tab order: entry i is the grid panel shown inside tab i.
        _dataPanels     = new ArrayList<JPanel>();
    }
    
    /**
     * Returns the Index of the selected Tab.
     * @return Returns the Index of the selected Tab.
     */
    public int getSelectedTabIndex ()
    {
        int returnValue;
        
        returnValue = _tab.getSelectedIndex();
                
        return returnValue;
    }
    
    /**
     * Gets a Tab, if a Tab with the given TabName already exists.<br>
     * If no Tab exits, a new Tab with the given Name will be created, added to the {@link JTabbedPane} and will be returned.
     * @return Existing or newly created {@link JPanel}
     */
    private JPanel getTab (final String tabName)
    {
        JPanel dataPanel;
        
        // Tabs are looked up by title, so two calls with the same name share one tab.
        if (checkExistingTabName (tabName) == -1)
        {
            dataPanel = new JPanel();
            dataPanel.setLayout (new GridBagLayout ());
            
            // Add the User-Tab
            final InsetPanel insetPanel = new InsetPanel(5);
            // The grid sits at NORTH so that rows stay at the top instead of being stretched over
            // the height of the scroll view.
            insetPanel.add(dataPanel, BorderLayout.NORTH);
            final JScrollPane scrollPane = new JScrollPane();
            scrollPane.setBorder(null);
            scrollPane.setViewportView(insetPanel);
            _tab.addTab (tabName, scrollPane);
            _dataPanels.add (dataPanel);
        }
        else
        {
            // Assumes _dataPanels is still in step with the tab indices.
            dataPanel = _dataPanels.get (checkExistingTabName (tabName));
        }
        
        return dataPanel;
    }
    
    /**
     * Checks if a Tabname is already existing in the TabbedPane.
     * @return Returns the index of the Tab. -1 if a Tabe with the specified Title is non existing. 
     */
    private int checkExistingTabName (final String tabName)
    {
        int retVal = -1;
        
        for (int i=0; i < _tab.getTabCount(); i++)
        {
            // Exact, case-sensitive match; a null tabName never matches, so a new tab would be
            // created.
            if (_tab.getTitleAt(i).equals (tabName))
            {
                retVal = i;
                break;
            }
        }
        
        return retVal;
    }
    
    /**
     * Removes all Tabs and shows a single Tab with a label, that no data is available.
     */
    public void setNoDataAvailable()
    {
        // Clears tabs and panels, but _gridBagTabCount keeps its row counts, so rows added later
        // to a reused index start further down.
        removeAllControls(); // Remove all Controls and Tabs 
        
        final JLabel label = new JLabel (TEXT_LABEL_NO_DATA);
        label.setHorizontalAlignment (JLabel.CENTER);
        
        // Default Gridbag-Restraints
        final GridBagConstraints gbc = new GridBagConstraints ();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets (_insetTop, _insetLeft, _insetBottom, _insetRight);
        
        // The label becomes a tab of its own, and the GridBagConstraints act only as the tab
        // title; setTitleAt then renames it to "Data".
        _tab.add (label, gbc);
        _tab.setTitleAt (0, TEXT_TAB_TITLE_DATA);
        _dataPanels.add (new JPanel ());
    }
    
    /**
     * Selects the Tab with the Index.
     */
    public void setSelectedTab (final int index)
    {
        // An index past the end falls back to the first tab; a negative index is passed to
        // setSelectedIndex unchanged.
        if (index >= _tab.getTabCount())
        {
            _tab.setSelectedIndex (0);
        }
        else
        {
            _tab.setSelectedIndex (index);
        }
    }
    
    /**
     * Disables a ControlLabel.<br>
     * This method compares the text of every {@link JLabel} with the given text.
     * @param labelText Unique Name to Identify the control
     */
    private void disableControlLabel (final String labelText)
    {
        Component[] components;
        
        for (final JPanel dataPanel : _dataPanels)
        {
            components = dataPanel.getComponents();
            
            for (final Component comp : components)
            {   
                if (comp instanceof JLabel)
                {
                    final JLabel label = (JLabel)comp;
                    
                    // Only the first label with matching text is changed, and the search stops
                    // there.
                    if (label.getText ().equals (labelText))
                    {
                        label.setEnabled (false);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Enables a ControlLabel.<br>
     * This method compares the text of every {@link JLabel} with the given text.
     * @param labelText Displayed Text of the Label
     */
    private void enableControlLabel (final String labelText)
    {
        Component[] components;
        
        for (final JPanel dataPanel : _dataPanels)
        {
            components = dataPanel.getComponents();
            
            for (final Component comp : components)
            {   
                if (comp instanceof JLabel)
                {
                    final JLabel label = (JLabel)comp;
                    
                    if (label.getText ().equals (labelText))
                    {
                        label.setEnabled (true);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Shows a Label with the given Name and Tooltip.
     */
    public void showControlLabel (final String tabName, final String label, final String labelToolTip)
    {
        final JPanel dataPanel = getTab (tabName);
        final JLabel myLabel = new JLabel (label);
        myLabel.setToolTipText (labelToolTip);
        // Row only: the counter is not advanced, so the next addControl shares this row in column
        // 1, putting label and control side by side.
        final int indexTab = checkExistingTabName (tabName);
        
        // Default Gridbag-Restraints
        final GridBagConstraints gbc = new GridBagConstraints ();
        gbc.gridx = 0;
        gbc.gridy = _gridBagTabCount [indexTab];
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets (_insetTop, _insetLeft, _insetBottom, _insetRight);
        
        dataPanel.add (myLabel, gbc);
    }
    
    /**
     * Adds any control.
     * @param tabName Identifier to associate the given control to a Tab.
     */
    public void addControl (final String tabName, final ControlAccess cntrl)
    {
        final JPanel dataPanel = getTab (tabName);
        final int indexTab = checkExistingTabName (tabName);
        
        // Set before the control is added, so the control can report its tab for navigation.
        cntrl.setTabIndex(indexTab);
        
        // Default Gridbag-Restraints
        final GridBagConstraints gbc = new GridBagConstraints ();
        gbc.gridx = 1;
        // Post-increment: this control takes the current row and the next element goes one row
        // lower.
        gbc.gridy = _gridBagTabCount [indexTab]++; // Keep count of the number of elements in the layout.
        gbc.weightx = 100; // This is OK, nothing more is requied
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets (_insetTop, _insetLeft, _insetBottom, _insetRight);
        
        // The control must be a Component, otherwise the cast throws ClassCastException.
        dataPanel.add( (Component)cntrl, gbc);
    }
    
    /**
     * Adds a horizontal Separator to the Tab and controls.
     * @param tabName Identifier to associate the given control to a Tab.
     */
    public void addSeparator (final String tabName)
    {
        final JSeparator newControl = new JSeparator (JSeparator.HORIZONTAL);
        final JPanel dataPanel = getTab (tabName);
        final int indexTab = checkExistingTabName (tabName);
        
        // Default Gridbag-Restraints
        final GridBagConstraints gbc = new GridBagConstraints ();
        gbc.gridx = 0;
        gbc.gridy = _gridBagTabCount [indexTab]++; // Keep count of the number of elements in the layout.
        gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        // Spans both the label and control columns and takes a whole row.
        gbc.gridwidth = 2;
        gbc.insets = new Insets (_insetTop, _insetLeft, _insetBottom, _insetRight);
        
        dataPanel.add (newControl, gbc);
    }
    
    /**
     * Shows or hides the whole ControlTabLayout with all Tabs.
     */
    public void setTabVisible (final boolean flag)
    {
        _tab.setVisible (flag);
    }
    
    /**
     * Removes all Controls from all Tabs and all Tabs from the Tabbed Pane.
     */
    public void removeAllControls()
    {
        // _gridBagTabCount is not reset here.
        _dataPanels.clear ();
        _tab.removeAll ();
    }

    /**
     * Overloads the private getTab(String), which creates the tab if needed; this one only returns
     * the pane.
     */
    public JTabbedPane getTab ()
    {
        return _tab;
    }

    public int getShouldSelectTabIndex ()
    {
        return _shouldSelectTabIndex;
    }

    public void setShouldSelectTabIndex (int shouldSelectTabIndex)
    {
        _shouldSelectTabIndex = shouldSelectTabIndex;
    }
    
}
