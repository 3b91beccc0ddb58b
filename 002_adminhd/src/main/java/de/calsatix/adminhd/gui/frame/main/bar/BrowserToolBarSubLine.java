/*
 * Draws one medium gray line along its bottom pixel row as the separator under the browser
 * toolbar.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public final class BrowserToolBarSubLine extends JLabel
{
  
  
  
  public void paint(Graphics g)
  {
  Graphics2D g2=(Graphics2D) g;
    
  
  g2.setPaint(Colors.GRAY_MEDIUM);
  g2.drawLine(0,getHeight()-1,getWidth(),getHeight()-1);
  
  }
  
 
  
}
