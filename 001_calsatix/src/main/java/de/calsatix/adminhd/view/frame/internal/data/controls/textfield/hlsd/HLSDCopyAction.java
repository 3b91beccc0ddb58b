/*
 * Abstract Swing action; HLSDField supplies actionPerformed in an anonymous subclass.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

import javax.swing.AbstractAction;

abstract class HLSDCopyAction extends AbstractAction {

	public HLSDCopyAction() {
	}
}
