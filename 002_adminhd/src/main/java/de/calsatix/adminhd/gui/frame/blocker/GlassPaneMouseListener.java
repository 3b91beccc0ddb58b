/*
 * Lets mouse input through a blocking glass pane only to one chosen component and its children.
 * Each mouse callback calls redispatchMouseEvent. That method converts the point into content pane
 * coordinates and finds the deepest component there. If that component is in the collected set, it
 * dispatches a copy of the event to it. Events anywhere else are not passed on.
 */
package de.calsatix.adminhd.gui.frame.blocker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

class GlassPaneMouseListener extends MouseInputAdapter
{
  Toolkit _toolkit;
  private final CustomGlassPane _glassPane;
  private final Container _contentPane;
  private boolean _unblockedComponentExists;
  private final ArrayList<Component> _unblockedComponents;

  /**
   * With a null unblocked component the flag stays false and every event is dropped. Otherwise the
   * component and all its descendants become the allowed targets.
   */
  public GlassPaneMouseListener(final CustomGlassPane glassPane, final Component unblockedComponent, final Container contentPane)
  {
    this(glassPane, contentPane);
    if (unblockedComponent != null) {
      _unblockedComponentExists = true;
      final Component[] unblockedComponents =
          new Component[]{unblockedComponent};
      collectAllRestrictedSubComponents(unblockedComponents);
    }
  }

  private GlassPaneMouseListener(final CustomGlassPane glassPane, final Container contentPane)
  {
    _glassPane = glassPane;
    _contentPane = contentPane;
    _unblockedComponents = new ArrayList<Component>();
  }

  @Override
  public void mouseMoved(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  @Override
  public void mouseDragged(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  @Override
  public void mouseClicked(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  @Override
  public void mouseEntered(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  @Override
  public void mouseExited(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  @Override
  public void mousePressed(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  @Override
  public void mouseReleased(final MouseEvent e)
  {
    redispatchMouseEvent(e);
  }

  /**
   * Walks the component tree depth first and adds each non-null component before its children, so
   * a click on a nested child of the unblocked component still matches.
   */
  private void collectAllRestrictedSubComponents(final Component[] compArray)
  {
    for (Component comp : compArray) {
      if (comp != null) {
        _unblockedComponents.add(comp);
        if (((Container)comp).getComponentCount() > 0) {
          collectAllRestrictedSubComponents(((Container)comp).getComponents());
        }
      }
    }
  }

  /**
   * Compares by identity, not equals. A null source from an empty spot never matches, because null
   * entries are never added.
   */
  private boolean isComponentUnblocked(final Component source)
  {
    boolean unblocked = false;
    for (Iterator<Component> iterator = _unblockedComponents.iterator(); iterator.hasNext();) {
      Component component = iterator.next();
      if (component == source) {
        unblocked = true;
      }
    }
    return unblocked;
  }

  private void redispatchMouseEvent(final MouseEvent e)
  {
    final Point glassPanePoint = e.getPoint();
    final Container container = _contentPane;
    // The glass pane and the content pane can have different origins, so the point is converted
    // before the hit test.
    final Point containerPoint = SwingUtilities.convertPoint(_glassPane, glassPanePoint, _contentPane);

    final Component component;
    component = SwingUtilities.getDeepestComponentAt(container, containerPoint.x, containerPoint.y);
    if (_unblockedComponentExists && isComponentUnblocked(component)) {
      // The copy names the target as its source and carries coordinates relative to it. It keeps
      // the id, time, modifiers, click count and popup flag, so the component handles it like a
      // direct click.
      final Point componentPoint = SwingUtilities.convertPoint(_glassPane, glassPanePoint, component);
      component.dispatchEvent(new MouseEvent(component, e.getID(), e.getWhen(), e.getModifiersEx(), componentPoint.x, componentPoint.y, e.getClickCount(), e.isPopupTrigger()));
    }
  }

}
