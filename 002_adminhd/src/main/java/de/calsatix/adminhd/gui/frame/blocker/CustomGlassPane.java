/*
 * Shows this pane while a watched item is selected and hides it when it is deselected; the
 * constructor hooks one GlassPaneMouseListener to mouse and motion events and adds a key listener
 * that overrides nothing.
 */
package de.calsatix.adminhd.gui.frame.blocker;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;

import javax.swing.JComponent;

public class CustomGlassPane extends JComponent implements ItemListener {
	Point _point;

	public void itemStateChanged(ItemEvent e) {
		setVisible(e.getStateChange() == ItemEvent.SELECTED);
	}

	public CustomGlassPane(final JComponent comp, final Container contentPane) {
		// One listener instance is built from this pane, the given component and the content pane,
		// and is registered for both kinds of mouse event below.
		GlassPaneMouseListener mouseListener = new GlassPaneMouseListener(this, comp, contentPane);
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);

		addKeyListener(new KeyAdapter() {
		});

	}
}
