/*
 * Paints a Swing progress bar with a horizontal gradient in place of the basic look. In
 * determinate mode the filled part computed by the base class gets a gradient from the background
 * to the foreground color, and the progress string is drawn on top when enabled. In indeterminate
 * mode the gradient spans from the left edge to the right side of the moving box. A static counter
 * shared by every instance grows by one on each indeterminate paint, up to the bar width, and goes
 * back to zero through resetCounter.
 */
package de.calsatix.adminhd.gui.frame.main.bar.progress;

import de.calsatix.adminhd.gui.Utils3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Implements the drawing of a progress bar.
 */
public class CustomProgressBarUI extends BasicProgressBarUI
{
  /**
   * Shared by all instances. It stops growing once it reaches the bar width of the bar being
   * painted.
   */
  static int	_counter;


  /**
   * Returns a new instance for each component, so _counter is the only painting state they share.
   */
  public static ComponentUI createUI( JComponent c ) 
  {
    return new CustomProgressBarUI();
  }
  
  
  public static void resetCounter()
  {
    _counter = 0;
  }


  /**
   * @see javax.swing.plaf.basic.BasicProgressBarUI#paintDeterminate(java.awt.Graphics, javax.swing.JComponent)
   */
  
  @Override
  public void paintDeterminate( Graphics g, JComponent c ) 
  {
    // Zero insets mean the whole component area is used and any border insets are ignored.
    Insets  insets = new Insets( 0, 0, 0, 0 );
    int     barWidth = progressBar.getWidth()  - (insets.right + insets.left);
    int     barHeight = progressBar.getHeight() - (insets.top + insets.bottom);

    // The base class scales the model value to pixels. For example, value 30 on a 0..100 model and
    // a 200-pixel bar gives 60.
    int     amountFull = getAmountFull( insets, barWidth, barHeight );

    Graphics2D g2 =  (Graphics2D)g;
    
    if( amountFull > 0 )
    {
      // Covers only the filled width, at the full bar height.
      Rectangle rect = new Rectangle( insets.top, insets.left, amountFull, barHeight );
      
      Utils3D.addHorizontalGradient( g2, rect, progressBar.getBackground(), progressBar.getForeground() );
    }

    if( progressBar.isStringPainted() )
    {
      super.paintString( g, insets.left, insets.top, barWidth, barHeight, amountFull, insets );
    }
  }

  
  /**
   * @see BasicProgressBarUI#paintIndeterminate(java.awt.Graphics, javax.swing.JComponent)
   */
 
  @Override
	public void paintIndeterminate( Graphics g, JComponent c )
	{
		// The gradient helper needs a Graphics2D, so any other context paints nothing.
		if( !( g instanceof Graphics2D ) )
		{
			return;
		}

		Insets      insets = new Insets( 0, 0, 0, 0 );
		int         barWidth = progressBar.getWidth()  - (insets.right + insets.left);
    int         barHeight = progressBar.getHeight() - (insets.top + insets.bottom);
    Graphics2D  g2 =  (Graphics2D)g;

    Rectangle   boxRect = null;
    // With null passed in, the base class supplies a rectangle holding the current position of the
    // animated box.
    boxRect = getBox( boxRect );

    int x1 = 0;

    // Runs from the left edge to the box's right edge. For example, a box at x 40 with width 20
    // gives a 60-pixel gradient.
    Rectangle   rect = new Rectangle( x1, 0, boxRect.x+boxRect.width, barHeight );

    Utils3D.addHorizontalGradient( g2, rect, progressBar.getBackground(), progressBar.getForeground() );

    if( _counter < barWidth )
    {
    	_counter++;
    }
	}
}
