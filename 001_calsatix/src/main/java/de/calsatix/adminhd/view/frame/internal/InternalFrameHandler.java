/*
 * Owns the desktop pane, its scroll wrapper and one instance each of the signal list, graphic and
 * mapping table frames. All of them are created once in the constructor and reused. Frames are
 * shown by being added to the desktop pane and hidden by being closed. setFrameVisible is the
 * common path for both.
 */
package de.calsatix.adminhd.view.frame.internal;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicFrame;
import de.calsatix.adminhd.view.frame.internal.mappingtable.MappingTableFrame;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.view.frame.main.DesktopScrollPane;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.awt.Component;
import java.awt.SystemColor;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * One instance of each internal frame contained.
 * Provide frames with suitable content.
 */
public final class InternalFrameHandler
{
	private final SignalListFrame _signalListEditorFrame;
	private final GraphicFrame _graphicFrame;
	private final MappingTableFrame _signalMappingTableFrame;

	private final JDesktopPane _desktopPane = new JDesktopPane();
	private final DesktopScrollPane _desktopScrollPane;

	public InternalFrameHandler (final SuperModel superModel, final MainFrame mainFrame, final MainPanel mainPanel)
	{
		_desktopPane.setBorder(null);
		_desktopPane.setBackground(SystemColor.controlShadow);
		_desktopPane.putClientProperty("JDesktopPane.dragMode", "outline");
		_desktopPane.putClientProperty("JDesktopPane.dragMode", "faster");

		// The scroll pane wraps the desktop, and getControl hands it out for placement in the main
		// window.
		_desktopScrollPane = new DesktopScrollPane(_desktopPane);

		_graphicFrame = new GraphicFrame();

		_signalListEditorFrame = new SignalListFrame(superModel, mainFrame, mainPanel, mainPanel.getMessenger());

		_signalMappingTableFrame = new MappingTableFrame();

	}

	public boolean isFrameVisibleSignalEditor ()
	{
		return _signalListEditorFrame.isVisible();
	}

	public void showFrameSignalMappingTable (boolean visible)
	{
		setFrameVisible(_signalMappingTableFrame, visible);
	}

	public void showFrameSignalListEditor (final boolean visible)
	{
		if (visible)
			displayFrameSignalEditor();
		else
			removeFrameSignalEditor();
	}

	public GraphicFrame getGraphicFrame ()
	{
		return _graphicFrame;
	}

	public boolean isFrameVisibleGraphic ()
	{
		return _graphicFrame.isVisible();
	}

	public boolean hasGraphicFrameID (final ID hwID)
	{
		return IDHandler.compareIDs(_graphicFrame.getHWID(), hwID);
	}

	public void removeFrameSignalEditor ()
	{
		// Only a visible editor is asked to close, and the frame's own closing routine is used
		// rather than setClosed.
		if (isFrameVisibleSignalEditor())
		{
			_signalListEditorFrame.closing();
		}
	}

	public void removeFrameGraphic ()
	{
		if (isFrameVisibleGraphic())
		{
			try
			{
				_graphicFrame.setClosed(true);
			}
			catch (final PropertyVetoException e)
			{
				e.printStackTrace();
			}
		}

		// The graphic panel is cleared even when the frame was not visible.
		getGraphicFrame().clearPanel();
	}

	/**
	 * Showing an already visible frame returns at once, so it is not added to the desktop twice.
	 * Showing makes the frame visible, adds it and then calls setClosed(false); hiding calls
	 * setClosed(true). A vetoed change is ignored.
	 */
	public void setFrameVisible (JInternalFrame frame, final boolean value)
	{
		if (frame.isVisible() && value)
		{
			return;
		}

		if (value)
		{
			frame.setVisible(value);
			_desktopPane.add(frame);
			_desktopPane.revalidate();
		}

		try
		{
			frame.setClosed(!value);
		}
		catch (PropertyVetoException e)
		{
		}
	}

	public void removeFrameAll ()
	{
		// Disposes every frame currently on the desktop, while the handler keeps its references to
		// the frame objects.
		final JInternalFrame[] allInternalFrames = _desktopPane.getAllFrames();
		for (JInternalFrame internalFrame : allInternalFrames)
		{
			internalFrame.dispose();
		}
	}

	public JDesktopPane getDesktopPane ()
	{
		return _desktopPane;
	}

	public Component getControl ()
	{
		return _desktopScrollPane;
	}

	public SignalListFrame getFrameSignalListEditor ()
	{
		return _signalListEditorFrame;
	}

	private void displayFrameSignalEditor ()
	{
		setFrameVisible(_signalListEditorFrame, true);

		try
		{
			// After being shown, the editor is made the active frame; if that is vetoed, it simply
			// stays unselected.
			_signalListEditorFrame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
		}
	}

	public void displayFrameGraphic ()
	{
		setFrameVisible(_graphicFrame, true);
	}

	public MappingTableFrame getFrameSignalMappingTable ()
	{
		return _signalMappingTableFrame;
	}

}
