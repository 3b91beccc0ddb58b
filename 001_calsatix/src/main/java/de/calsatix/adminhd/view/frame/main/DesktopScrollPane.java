package de.calsatix.adminhd.view.frame.main;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/**
 * Scroll-Bereich um den Desktop der internen Fenster. Der Desktop wird so groß gemacht, dass er
 * den sichtbaren Bereich und alle Fenster umfasst; ragt ein Fenster heraus, erscheinen
 * Scrollbalken.
 */
public final class DesktopScrollPane extends JScrollPane
{
	private final JDesktopPane _desktopPane;

	public DesktopScrollPane(final JDesktopPane desktopPane)
	{
		super(desktopPane, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_desktopPane = desktopPane;
		// Without borders the desktop fills the whole scroll area.
		setBorder(null);
		setViewportBorder(null);

		// Nach dem Verschieben oder Ändern der Größe eines Fensters die Desktop-Größe anpassen
		_desktopPane.setDesktopManager(new DefaultDesktopManager()
		{
			@Override
			public void endDraggingFrame(final JComponent f)
			{
				super.endDraggingFrame(f);
				resizeDesktop();
			}

			@Override
			public void endResizingFrame(final JComponent f)
			{
				super.endResizingFrame(f);
				resizeDesktop();
			}
		});

		// ebenso, wenn sich der sichtbare Bereich ändert
		getViewport().addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(final ComponentEvent e)
			{
				resizeDesktop();
			}
		});
	}

	private void resizeDesktop()
	{
		// Starting from the visible size means the desktop never shrinks below the viewport.
		// Scrollbars appear only when a frame reaches past it.
		final Dimension size = getViewport().getExtentSize();
		for (final JInternalFrame frame : _desktopPane.getAllFrames())
		{
			if (frame.isVisible())
			{
				// Only right and bottom edges can enlarge the size. Example: in an 800 wide view,
				// a frame at x 700 with width 400 gives 1100. Frames at negative positions add
				// nothing.
				size.width = Math.max(size.width, frame.getX() + frame.getWidth());
				size.height = Math.max(size.height, frame.getY() + frame.getHeight());
			}
		}

		// Nur bei einer echten Änderung neu auslegen, sonst endet das Auslegen nie
		if (!size.equals(_desktopPane.getPreferredSize()))
		{
			_desktopPane.setPreferredSize(size);
			_desktopPane.revalidate();
		}
	}
}
