/*
 * Mouse callbacks for a hardware part, which GraphicPanel implements to draw hover borders and
 * open the screenshot popup.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import java.awt.event.MouseEvent;

interface PartMouseAccess {

	void event_part_MouseEntered(MouseEvent evt);

	void event_part_MousePressed(MouseEvent evt);

	void event_part_MouseReleased(MouseEvent evt);

	void event_part_MouseExited(MouseEvent evt);
}
