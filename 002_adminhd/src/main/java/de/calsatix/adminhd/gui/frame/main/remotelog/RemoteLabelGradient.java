/*
 * Paints the remote log title bar by itself. It draws a lit 3D background over the whole label,
 * the icon loaded from the jar at offset 3,3, and then fixed text in the title color.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.Utils3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * Custom implementation of the label above the scroll panel.
 */
public final class RemoteLabelGradient extends JLabel
{
  @Override
  public void paint( Graphics g )
  {
    Graphics2D g2 =  (Graphics2D)g;
    Rectangle  rect = new Rectangle( 0, 0, getWidth(), getHeight() );
    
    Utils3D.addLight3DEffekt( g2, rect );
    
    g2.setColor( Colors.REMOTE_LOG_TITLE_TEXT );
    g2.setFont( getFont() );

    // remote log icon
    Image imgIcon =  LittleHelpers.getImageFromJar( this, "img/remotelog", "remote_log", ".png" );

    g2.drawImage( imgIcon, 3, 3, null );
    
    // remote log text
    int  x = 18 + 6;
    // The baseline sits 6 pixels above the bottom, so a 25-pixel-high label draws text at y 19,
    // starting 24 pixels from the left.
    int  y = getHeight() - 6;

    // The text is fixed, so the label's own text is never shown.
    g2.drawString( "Remote log", x, y );
  }
}
