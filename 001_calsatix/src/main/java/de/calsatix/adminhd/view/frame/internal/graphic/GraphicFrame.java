/*
 * Hosts one hardware GraphicPanel inside a fixed-size, closable, iconifiable internal frame, on an
 * inset background panel. setPanel installs the panel and registers the frame as its component
 * listener, so every resize of the panel re-packs the frame. The other accessors report the
 * current panel or its hardware ID, or delegate to it.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class GraphicFrame extends InternalFrameBase implements ComponentListener {

	public static final int NORMAL_X = 0;
	public static final int NORMAL_Y = 0;

	private InsetPanel _insetPanel;

	private GraphicPanel _basePanel;

	private static final String FILENAME_IMG_FRAME = "frame_graphic";

	private static final String INI_FILE_SECTION_FRAME_GRAPHIC = "graphic";

	public static final String INI_FILE_ENTRY_DISABLE_SHOW = "disable_auto_show_graphic";

	public GraphicFrame() {
		setIniSection(INI_FILE_SECTION_FRAME_GRAPHIC);
		setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
		setResizable(false);
		setClosable(true);
		setMaximizable(false);
		setIconifiable(true);

		initComponents();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Re-packing on each resize of the hosted panel keeps this non-resizable frame fitted to
		// the panel's new preferred size.
		pack();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		// ignore
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		// ignore
	}

	@Override
	public void componentShown(ComponentEvent e) {
		// ignore
	}

	private void initComponents() {

		_insetPanel = new InsetPanel(1);
		_insetPanel.setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_insetPanel, BorderLayout.CENTER);
	}

	public void setPanel(GraphicPanel basePanel) {
		_basePanel = basePanel;
		_insetPanel.add(_basePanel);
		// Registering here is what makes later size changes of the panel reach componentResized.
		_basePanel.addComponentListener(this);
		reDraw();
	}

	public void clearPanel() {
		// Only drops the reference, after which getHWID and getPanel return null; rebuildPanel
		// needs setPanel to have installed a panel again.
		_basePanel = null;
	}

	public ID getHWID() {
		if (_basePanel == null) {
			return null;
		}

		return _basePanel.getID();
	}

	public void rebuildPanel() {
		_basePanel.rebuildPanel();
	}

	public GraphicPanel getPanel() {
		return _basePanel;
	}
}
