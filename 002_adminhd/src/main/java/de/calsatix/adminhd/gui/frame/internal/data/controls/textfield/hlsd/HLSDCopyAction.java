package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd;

import javax.swing.AbstractAction;

/**
 * HLSDCopyAction
 * Action bound to the key binding (Ctrl + C) for copy operation
 * 
 *
 */
public abstract class HLSDCopyAction extends AbstractAction
{
}
