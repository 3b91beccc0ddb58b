/*
 * A Swing menu item that also carries an int type and two optional strings, all fixed at
 * construction; PopupMenuActionListener casts the clicked source to ControlSubCategory to read
 * them. Constructors that omit a string store null for it.
 */
package de.calsatix.adminhd.gui.frame.main.tree.popupmenu;

import javax.swing.JMenuItem;

public final class MenuItem extends JMenuItem implements ControlSubCategory {
    private final int _type;
    private final String _subType;
    private final String _subSubType;

    MenuItem(String itemText, int type) {
        this(itemText, type, null, null);
    }

    public MenuItem(String itemText, int type, String subType) {
        this(itemText, type, subType, null);
    }

    MenuItem(String itemText, int type, String subType, String subSubType) {
        super(itemText);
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
    public int getType() {
        return _type;
    }
}
