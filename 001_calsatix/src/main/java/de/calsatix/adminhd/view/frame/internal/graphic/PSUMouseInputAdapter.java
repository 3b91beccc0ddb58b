/*
 * Forwards the enter, exit, press and release events of a PSU panel to the matching event_psuPanel
 * handlers of the owning GraphicPanel; motion and other mouse events keep the adapter's empty
 * behaviour.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class PSUMouseInputAdapter extends MouseInputAdapter {

	private final GraphicPanel _graphicPanel;

	PSUMouseInputAdapter(GraphicPanel graphicPanel) {
		_graphicPanel = graphicPanel;
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
		_graphicPanel.event_psuPanel_MouseEntered(evt);
	}

	@Override
	public void mouseExited(MouseEvent evt) {
		_graphicPanel.event_psuPanel_MouseExited(evt);
	}

	@Override
	public void mousePressed(MouseEvent evt) {
		_graphicPanel.event_psuPanel_MousePressed(evt);
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		_graphicPanel.event_psuPanel_MouseReleased(evt);
	}
}
