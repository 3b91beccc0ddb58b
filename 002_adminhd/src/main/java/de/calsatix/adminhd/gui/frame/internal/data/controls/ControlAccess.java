/*
 * Declares the operations a data-sheet control offers: its label and field name, a string value,
 * enabling and disabling, change and event hooks, parent update, value restore, tab index and
 * focusability.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls;

public interface ControlAccess
{
    public abstract String getControlLabel();

    public abstract String getFieldName();

    public abstract String getType();

    public abstract void setVal(String value);

    public abstract String getVal();

    public abstract void disableControl();

    public abstract void enableControl();

    public abstract void event_change();

    public abstract void fireEvent();

    public abstract void updateParentPendingControls();

    public abstract void restoreControlValue();

    public abstract void setTabIndex(int idx);

    public abstract int getTabIndex();

    public abstract boolean isFocusable();

    public abstract void setFocusable(boolean focusable);
}
