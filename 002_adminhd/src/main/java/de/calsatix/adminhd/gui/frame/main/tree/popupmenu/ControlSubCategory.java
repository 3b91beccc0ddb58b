/*
 * Lets the popup listener read type codes from any clicked menu component.
 */
package de.calsatix.adminhd.gui.frame.main.tree.popupmenu;

public interface ControlSubCategory {
    String getSubType();
    String getSubSubType();
    int getType();
}
