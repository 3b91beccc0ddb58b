/*
 * Read access to a popup menu entry's action type, slot number and two sub-type qualifiers.
 */
package de.calsatix.adminhd.view.frame.main.tree.popupmenu;

import de.calsatix.adminhd.controller.tree.MainTreeMouse;

public interface ControlSubCategory {
    String getSubType();

    String getSubSubType();

    MainTreeMouse.ACTION getType();

    int getSlotNr();
}
