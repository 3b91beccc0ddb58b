/*
 * Paints a Swing progress bar as a horizontal gradient from the bar's background color to its
 * foreground color. Determinate mode fills the share computed by the base class and draws the text
 * over it. Indeterminate mode fills up to the base class's moving box.
 */
package de.calsatix.adminhd.view.frame.main.bar.progress;

import de.calsatix.adminhd.view.Utils3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

class CustomProgressBarUI extends BasicProgressBarUI
{

   /**
    * Shared by every instance. resetCounter sets it to zero, and each indeterminate paint raises
    * it by one, never past the bar width.
    */
   private static int _counter = 0;

   public static ComponentUI createUI(JComponent c)
   {
      return new CustomProgressBarUI();
   }

   public static void resetCounter()
   {
      _counter = 0;
   }

   @Override
   public void paintDeterminate (Graphics g, JComponent c)
   {
      Insets insets = new Insets(0, 0, 0, 0);

      int barWidth  = progressBar.getWidth () - (insets.right + insets.left);
      int barHeight = progressBar.getHeight() - (insets.top   + insets.bottom);

      // Base-class width of the filled part. For example, value 30 of maximum 100 on a 200-pixel
      // bar gives 60.
      int amountFull = getAmountFull(insets, barWidth, barHeight);

      Graphics2D g2 = (Graphics2D) g;

      if (amountFull > 0)
      {
         Rectangle rect = new Rectangle (insets.top, insets.left, amountFull, barHeight);
         Utils3D.addHorizontalGradient(g2, rect, progressBar.getBackground(), progressBar.getForeground());
      }
      if (progressBar.isStringPainted())
      {
         super.paintString(g, insets.left, insets.top, barWidth, barHeight, amountFull, insets);
      }
   }

   @Override
   public void paintIndeterminate (Graphics g, JComponent c)
   {
      // Without Graphics2D no gradient can be drawn, so nothing is painted.
      if (!(g instanceof Graphics2D))
         return;

      Insets insets = new Insets(0, 0, 0, 0);

      int barWidth  = progressBar.getWidth () - (insets.right + insets.left);
      int barHeight = progressBar.getHeight() - (insets.top   + insets.bottom);

      Graphics2D g2 = (Graphics2D) g;

      Rectangle boxRect = null;
      boxRect = getBox(boxRect);

      // The gradient runs from the left edge to the box's right side, so the filled area grows and
      // shrinks as the box moves.
      Rectangle rect = new Rectangle (0, 0, boxRect.x + boxRect.width, barHeight);
      Utils3D.addHorizontalGradient(g2, rect, progressBar.getBackground(), progressBar.getForeground());
      if (_counter < barWidth)
         _counter++;
   }
}
