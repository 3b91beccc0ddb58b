/*
 * Glass pane that takes all mouse and key input over a content pane and passes mouse events on
 * only to the given component and its children.
 */
package de.calsatix.adminhd.view.frame.blocker;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;

import javax.swing.JComponent;

public class CustomGlassPane extends JComponent implements ItemListener
{

  Point _point;

  @Override
  public void itemStateChanged(final ItemEvent e)
  {
    // Shown while the watched item is selected and hidden when it is deselected.
    setVisible(e.getStateChange() == ItemEvent.SELECTED);
  }

  public CustomGlassPane(final JComponent comp, final Container contentPane)
  {
    final GlassPaneMouseListener mouseListener = new GlassPaneMouseListener(this, comp, contentPane);
    addMouseListener(mouseListener);
    addMouseMotionListener(mouseListener);
    // leerer Listener fängt Tastaturereignisse ab
    addKeyListener(new KeyAdapter()
    {
    });
  }

}
