/*
 * Paints the browser title bar by hand: a light 3D background, two lines at the bottom, an icon at
 * (5,4) and the title with its baseline at (27,17). It overrides paint without calling super, so
 * the label's own text and border are never drawn. The icon is reloaded from the jar on every
 * repaint.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.Utils3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JLabel;

public final class BrowserLabelGradient extends JLabel
{
  
  
  
  public void paint(Graphics g)
  {
  Graphics2D g2=(Graphics2D) g;
    
  
  Rectangle rect = new Rectangle(0,0,getWidth(),getHeight());
  Utils3D.addLight3DEffekt(g2,rect);
  
  g2.setColor(Colors.BROWSERBAR_LINE_1);
  g2.drawLine(0,getHeight()-1,getWidth(),getHeight()-1);
  
  g2.setColor(Colors.BROWSERBAR_LINE_2);
  g2.drawLine(0,getHeight()-2,getWidth(),getHeight()-2);
  
  g2.setColor(Colors.BROWSERBAR_TITLE_TEXT);
  g2.setFont(getFont());
  
  Image image = LittleHelpers.getImageFromJar(this,"img/browserbar",BrowserBarPanel.FILENAME_BROWSER_BAR,".png");
  g2.drawImage(image,5,4,null);
  
  g2.drawString(BrowserBarPanel.TEXT_TITLE,27,17);
  
  }
  
 
  
}
