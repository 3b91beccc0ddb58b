package de.calsatix.adminhd.gui.frame.internal;

import java.awt.Dimension;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JViewport;

/**
 * Desktop-Manager des {@link ScrollingDesktopPane}: Der Desktop wird so groß gemacht, dass er den
 * sichtbaren Bereich des Scroll-Bereichs und alle Fenster umfasst; ragt ein Fenster heraus,
 * erscheinen Scrollbalken.
 */
public final class MDIDesktopManager extends DefaultDesktopManager
{
	private final ScrollingDesktopPane _desktopPane;

	public MDIDesktopManager(final ScrollingDesktopPane desktopPane)
	{
		_desktopPane = desktopPane;
	}

	@Override
	public void endDraggingFrame(final JComponent f)
	{
		// Resize only once the drag has ended, not on every move.
		super.endDraggingFrame(f);
		resizeDesktop();
	}

	@Override
	public void endResizingFrame(final JComponent f)
	{
		super.endResizingFrame(f);
		resizeDesktop();
	}

	/**
	 * Passt die Größe des Desktops an den sichtbaren Bereich und die Fenster an.
	 */
	public void resizeDesktop()
	{
		// Works only when the desktop sits directly in a viewport, as inside a JScrollPane.
		// Otherwise there is nothing to size.
		if (!(_desktopPane.getParent() instanceof JViewport))
		{
			return;
		}
		final JViewport viewport = (JViewport) _desktopPane.getParent();

		final Dimension size = viewport.getExtentSize();
		for (final JInternalFrame frame : _desktopPane.getAllFrames())
		{
			// Hidden frames do not enlarge the desktop.
			if (frame.isVisible())
			{
				// Only right and bottom edges count. With an 800x600 view and a frame at x 700 and
				// 300 wide, the width becomes 1000. Frames moved to negative x or y do not enlarge
				// the desktop.
				size.width = Math.max(size.width, frame.getX() + frame.getWidth());
				size.height = Math.max(size.height, frame.getY() + frame.getHeight());
			}
		}

		// Nur bei einer echten Änderung neu auslegen, sonst endet das Auslegen nie
		if (!size.equals(_desktopPane.getPreferredSize()))
		{
			_desktopPane.setAllSize(size.width, size.height);
			// Revalidating the viewport makes the scroll pane update its scrollbars to the new
			// size.
			viewport.revalidate();
		}
	}
}
