/*
 * Title bar of the remote log, which paints everything itself: a 3D light background over its full
 * size, the log icon at (3,3), and the title text at x 24, six pixels above the bottom. The icon
 * is loaded again on each paint.
 */
package de.calsatix.adminhd.view.frame.main.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.Utils3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JLabel;

final class RemoteLabelGradient
      extends JLabel
{
   @Override
   public void paint(Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g;

      Rectangle rect = new Rectangle (0, 0, getWidth(), getHeight());
      Utils3D.addLight3DEffekt(g2, rect);
      g2.setColor(Colors.REMOTE_LOG_TITLE_TEXT);

      g2.setFont(getFont());
      Image image = LittleHelpers.getImageFromJar (this, "img/remotelog", "remote_log", ".png");
      g2.drawImage(image, 3, 3, null);
      g2.drawString("Remote log",24, getHeight()-6);
   }
}
