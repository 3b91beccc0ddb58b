/*
 * A popup menu entry that carries the action type, a slot number and up to two sub-type strings
 * alongside its text. Through ControlSubCategory, whoever receives the item can read these values
 * back.
 */
package de.calsatix.adminhd.view.frame.main.tree.popupmenu;

import de.calsatix.adminhd.controller.tree.MainTreeMouse;

import javax.swing.JMenuItem;

public final class MenuItem extends JMenuItem implements ControlSubCategory {
    private final int _slotNr;
    private final MainTreeMouse.ACTION _type;
    private final String _subType;
    private final String _subSubType;

    /**
     * Package-private shorthand that uses slot 0 and leaves both sub-types null.
     */
    MenuItem(final String itemText, final MainTreeMouse.ACTION type) {
        this(itemText, 0, type, null, null);
    }

    /**
     * Uses slot 0 and leaves the sub-sub-type null.
     */
    public MenuItem(final String itemText, final MainTreeMouse.ACTION type, final String subType) {
        this(itemText, 0, type, subType, null);
    }

    public MenuItem(
            final String itemText,
            final int slotNr,
            final MainTreeMouse.ACTION type,
            final String subType,
            final String subSubType) {
        super(itemText);
        _slotNr = slotNr;
        _type = type;
        _subType = subType;
        _subSubType = subSubType;
    }

    @Override
    public String getSubType() {
        return _subType;
    }

    @Override
    public String getSubSubType() {
        return _subSubType;
    }

    @Override
    public MainTreeMouse.ACTION getType() {
        return _type;
    }

    @Override
    public int getSlotNr() {
        return _slotNr;
    }
}
