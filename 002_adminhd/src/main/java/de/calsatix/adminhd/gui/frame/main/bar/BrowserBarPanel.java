/*
 * Builds the browser header as a three-row GridBagLayout panel: a painted title label, the browser
 * toolbar below it, and a thin separator line at the bottom. BrowserLabelGradient draws TEXT_TITLE
 * and the FILENAME_BROWSER_BAR image itself. The toolbar reports clicks to a
 * BrowserBarHandlerEventActionListener bound to the same main panel.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class BrowserBarPanel 
{
  
  
  
  public final static String TEXT_TITLE = "Core browser";
  public final static String FILENAME_BROWSER_BAR = "browser";
  
  private BrowserBarHandler _browserBarHandler;
  private JPanel _browserBarPanel;
  private final MainPanel _mainPanel;
  
  
  
  public BrowserBarPanel(MainPanel mainPanel)
  {
  // Must be set before initComponents, which hands the main panel to the toolbar handler and its
  // listener.
  _mainPanel=mainPanel;
    initComponents();
  }
  
  
  
  public JPanel getControl()
  {
  return _browserBarPanel;
  }
    
  
  private void initComponents()
  {
    _browserBarPanel = new JPanel();
    _browserBarPanel.setLayout(new GridBagLayout());
    
    JLabel browserLabel = new BrowserLabelGradient();
    LittleHelpers.setFontSize(browserLabel,12);
    LittleHelpers.makeFontBold(browserLabel);
    browserLabel.setOpaque(true);
    browserLabel.setBorder(null);
    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BorderLayout());
    labelPanel.add(browserLabel,BorderLayout.CENTER);
      
      GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 100;
    // Only this row has a nonzero weighty, so extra height goes to the title row. ipady adds 26
    // pixels to its minimum height.
    gbc.weighty = 100;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
      gbc.ipady = 26;
    _browserBarPanel.add(labelPanel,gbc);
      
    
      _browserBarHandler = new BrowserBarHandler(_mainPanel,new BrowserBarHandlerEventActionListener(_mainPanel));
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth=2;
    gbc.anchor = GridBagConstraints.WEST;
    // The -1 right inset stretches the toolbar one pixel past the panel's right edge; the sub line
    // below uses the same inset.
    gbc.insets = new Insets(0,0,0,-1);
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
      _browserBarPanel.add(_browserBarHandler.getControl(), gbc);
    
    BrowserToolBarSubLine browserToolBarSubLine = new BrowserToolBarSubLine();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth=2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0,0,0,-1);
    gbc.weightx = 100;
    // An ipady of 1 gives the text-less label height for the one line that BrowserToolBarSubLine
    // paints.
    gbc.ipady=1;
    gbc.fill = GridBagConstraints.BOTH;
    _browserBarPanel.add(browserToolBarSubLine, gbc);
  }
  
  public BrowserBarHandler getBrowserBarHandler()
  {
  return _browserBarHandler;
  }
  
 
  
}
