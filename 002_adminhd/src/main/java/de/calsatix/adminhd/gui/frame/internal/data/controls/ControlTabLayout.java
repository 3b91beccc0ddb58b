/*
 * Builds a tabbed form of data controls at runtime. addNewControl picks a control class from a
 * type string, creates it with the shared DataSheet, and places a caption label in column 0 and
 * the control in column 1 of the same row in a per-tab GridBagLayout, creating the tab on first
 * use by its title. Each tab's content panel sits in _dataPanels at the same index as the tab, and
 * _gridBagTabCount holds that tab's next free row. Controls are kept in _controls in creation
 * order and looked up by field name for value, enable, focus and restore calls. Tab switches are
 * reported back to the DataSheet unless it is suppressing control actions.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseConst;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.data.ControlTabAccess;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.internal.data.controls.checkbox.CheckBox;
import de.calsatix.adminhd.gui.frame.internal.data.controls.combobox.ComboBox;
import de.calsatix.adminhd.gui.frame.internal.data.controls.label.Label;
import de.calsatix.adminhd.gui.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.TextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed.FixedTextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd.HLSDField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ControlTabLayout extends JPanel implements DatabaseConst, ControlTabAccess {
    /**
     * Passes the newly selected tab index to the DataSheet as the index it should select, but only
     * while the sheet's avoidControlAction flag is off, so selection changes made while that flag
     * is set are not recorded.
     */
    private class TabChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            if (!_dataSheet.isAvoidControlAction()) {
                _dataSheet.setShouldSelectTabIndex(_tab.getSelectedIndex());
            }
        }
    }

    private final DataSheet _dataSheet;
    private final JTabbedPane _tab;
    /**
     * Every control created through addControl, in creation order. Separators and caption labels
     * are not stored here. Field names are not checked for duplicates, so a lookup by name returns
     * the first match.
     */
    private final ArrayList<ControlAccess> _controls;
    /**
     * Content panel of each tab, at the same index as its tab in _tab, because getTab appends to
     * both together.
     */
    private final ArrayList<JPanel> _dataPanels;
    /**
     * Next free GridBag row for each tab index. The array has 255 entries, so a tab index of 255
     * or more throws ArrayIndexOutOfBoundsException when a row is claimed.
     */
    private final int[] _gridBagTabCount;// max index of tab gridbaglayout elements (count)

    // panel spacing
    private final int _insetBottom = 5;
    private final int _insetLeft = 5;
    private final int _insetRight = 5;
    private final int _insetTop = 5;

    // text
    private final static String TEXT_LABEL_NO_DATA = "No data available!";
    private final static String TEXT_TAB_TITLE_DATA = "Data";

    /**
     * Returns -1 when no tab is selected, for example when there are no tabs.
     */
    public int getSelectedTabIndex() {
        return this._tab.getSelectedIndex();
    }

    /**
     * The array has one slot per control, in the same order as getControl(int); a null entry in
     * the list leaves its slot null.
     */
    @Override
    public String[] getAllControlFieldnames() {
        String[] controls = new String[this._controls.size()];
        for (int i = 0; i < this._controls.size(); i++) {
            if (this._controls.get(i) != null) {
                ControlAccess od = this._controls.get(i);
                controls[i] = od.getFieldName();
            }
        }
        return controls;
    }

    @Override
    public int getControlCount() {
        return this._controls.size();
    }

    /**
     * Linear search for the first control whose field name equals fieldname, or null if none
     * matches. fieldname must not be null, since equals is called on it.
     */
    @Override
    public ControlAccess getControl(String fieldname) {
        ControlAccess control = null;
        for (ControlAccess ca : this._controls) {
            if (fieldname.equals(ca.getFieldName())) {
                control = ca;
                break;
            }
        }
        return control;
    }

    /**
     * Index follows creation order; anything outside 0 to getControlCount() - 1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public ControlAccess getControl(int controlIndex) {
        return this._controls.get(controlIndex);
    }

    /**
     * Sets the value, then lets the control update its parent's pending state. A null control,
     * such as the result of an unknown field name, is ignored.
     */
    @Override
    public void setControlValue(ControlAccess control, String value) {
        if (control == null) {
            return;
        }
        control.setVal(value);
        control.updateParentPendingControls();
    }

    @Override
    public void setControlValue(String fieldname, String value) {
        ControlAccess control = this.getControl(fieldname);
        this.setControlValue(control, value);
    }

    /**
     * Returns null both for an unknown field name and when the control itself reports null.
     */
    @Override
    public String getControlValue(String fieldname) {
        String value = null;
        ControlAccess control = this.getControl(fieldname);
        if (control != null) {
            value = control.getVal();
        }
        return value;
    }

    /**
     * The tabbed pane starts hidden, so nothing shows until setTabVisible(true) is called. It is
     * made non-focusable so it takes no keyboard focus itself.
     */
    public ControlTabLayout(DataSheet refParent) {
        this._dataSheet = refParent;
        this.setLayout(new BorderLayout());

        this._tab = new JTabbedPane();
        this._tab.addChangeListener(new TabChangeListener());
        this._tab.setFocusable(false);
        this.setTabVisible(false);

        this.add(this._tab, BorderLayout.CENTER);

        this._gridBagTabCount = new int[255];

        this._controls = new ArrayList<ControlAccess>();
        this._dataPanels = new ArrayList<JPanel>();
    }

    /**
     * Matches the type string exactly and case-sensitively. The separator type, matched as
     * "Seperator", adds a separator row but returns null, the same result as an unknown type, so
     * null alone does not show that nothing was added. The updateParent and fireEvent flags arrive
     * as strings and are converted by each helper; the Label path takes no updateParent.
     */
    public ControlAccess addNewControl(String tabName, String controlType, String fieldname, String label, String labelTooltip, String updateParent, String fireEvent) {
        if (controlType.equals("Seperator"))
        {
            this.addNewSeparator(tabName);
        }
        else if (controlType.equals("Label"))
        {
            return this.addNewLabel(tabName, label, labelTooltip, fieldname, fireEvent);
        }
        else if (controlType.equals("TextField"))
        {
            return this.addNewTextField(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        else if (controlType.equals("TextFieldFixed"))
        {
            return this.addNewTextFieldFixed(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        else if (controlType.equals("HLSDField"))
        {
            return this.addHLSDField(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        else if (controlType.equals("DecimalHexTextField"))
        {
            return this.addNewTextFieldDecimalHex(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        else if (controlType.equals("ComboBox"))
        {
            return this.addNewComboBox(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        else if (controlType.equals("CheckBox"))
        {
            return this.addNewCheckBox(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        else if (controlType.equals("Spinner"))
        {
            return this.addNewSpinner(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
        }
        return null;
    }

    /**
     * The control must not be null; only the control itself is changed, not its caption label.
     */
    @Override
    public void disableControl(ControlAccess control) {
        control.disableControl();
    }

    @Override
    public void enableControl(ControlAccess control) {
        control.enableControl();
    }

    /**
     * With an unknown field name, getControl returns null and the delegated call throws
     * NullPointerException.
     */
    public void disableControl(String fieldname) {
        ControlAccess control = this.getControl(fieldname);
        this.disableControl(control);
    }

    public void enableControl(String fieldname) {
        ControlAccess control = this.getControl(fieldname);
        this.enableControl(control);
    }

    /**
     * Throws NullPointerException if no control has this field name.
     */
    @Override
    public void fireControlEvent(String fieldname) {
        ControlAccess control = this.getControl(fieldname);
        control.fireEvent();
    }

    /**
     * Returns the content panel of the tab titled tabName, creating it if absent. A new tab holds
     * a GridBagLayout panel added at BorderLayout.NORTH of an InsetPanel, which sits inside a
     * borderless scroll pane. The panel is appended to _dataPanels together with the new tab,
     * which keeps the two indexes aligned.
     */
    private JPanel getTab(String tabName) {
        if (this.checkExistingTabName(tabName) == -1)
        {
            // add a new tab
            JPanel dataPanel = new JPanel();
            dataPanel.setLayout(new GridBagLayout());

            InsetPanel insetPanel = new InsetPanel(5);
            insetPanel.add(dataPanel, BorderLayout.NORTH);

            JScrollPane scrollPane = new JScrollPane();
            scrollPane.setBorder(null);
            scrollPane.setViewportView(insetPanel);

            this._tab.addTab(tabName, scrollPane);
            this._dataPanels.add(dataPanel);
            return dataPanel;
        }
        // The tab exists at this point, so the second lookup returns a valid index into
        // _dataPanels.
        return this._dataPanels.get(this.checkExistingTabName(tabName));
    }

    /**
     * The caption label is placed first, on the row that addControl then claims for the control.
     */
    private ControlAccess addNewCheckBox(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        this.showControlLabel(tabName, label, labelTooltip);

        CheckBox newControl = new CheckBox(this._dataSheet, label, fieldname, updateParent, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    private ControlAccess addNewComboBox(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);

        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        ComboBox newControl;

        newControl = new ComboBox(this._dataSheet, label, fieldname, updateParent, fireEvent);
        newControl.setEditable(false);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    private ControlAccess addNewLabel(String tabName, String label, String labelTooltip, String fieldname, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);

        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        Label newControl = new Label(this._dataSheet, label, fieldname, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    /**
     * Adds a horizontal separator spanning both columns on a row of its own. It is not stored in
     * _controls, so it has no field name and cannot be looked up.
     */
    private void addNewSeparator(String tabName) {
        JSeparator newControl = new JSeparator(JSeparator.HORIZONTAL);

        JPanel dataPanel = this.getTab(tabName);

        // grid bag
        int indexTab = this.checkExistingTabName(tabName);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // Post-increment uses the current row and reserves it, so the next caption and control go
        // on the row below.
        gbc.gridy = this._gridBagTabCount[indexTab]++;
        gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
        dataPanel.add(newControl, gbc);
    }

    private ControlAccess addNewSpinner(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);
        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        Spinner newControl = new Spinner(this._dataSheet, label, fieldname, updateParent, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    private ControlAccess addNewTextField(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);
        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        TextField newControl = new TextField(this._dataSheet, label, fieldname, updateParent, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    private ControlAccess addNewTextFieldFixed(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);
        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        FixedTextField newControl = new FixedTextField(this._dataSheet, label, fieldname, updateParent, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    /**
     * Registers the control, creates the tab if needed, records the tab index on the control for
     * setControlFocus, and places the control in column 1 of the row that showControlLabel has
     * just used. Example: on a fresh tab the caption goes to row 0, the control also goes to row
     * 0, and the counter becomes 1, so the next pair lands on row 1.
     */
    private void addControl(String tabName, ControlAccess cntrl) {
        this._controls.add(cntrl);
        JPanel dataPanel = this.getTab(tabName);

        // grid bag
        int indexTab = this.checkExistingTabName(tabName);
        // Stored so setControlFocus can switch to the right tab before requesting focus.
        cntrl.setTabIndex(indexTab);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = this._gridBagTabCount[indexTab]++;
        gbc.weightx = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
        // Every control passed here must also be a Component, or this cast throws
        // ClassCastException.
        Component comp = (Component) cntrl;
        dataPanel.add(comp, gbc);
    }

    private ControlAccess addHLSDField(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);
        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        HLSDField newControl = new HLSDField(this._dataSheet, label, fieldname, updateParent, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    private ControlAccess addNewTextFieldDecimalHex(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
        this.showControlLabel(tabName, label, labelTooltip);
        boolean updateParent = LittleHelpers.convertStringToBoolean(update);
        boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

        DecimalHexTextField newControl = new DecimalHexTextField(this._dataSheet, label, fieldname, updateParent, fireEvent);
        this.addControl(tabName, (newControl));
        return newControl;
    }

    /**
     * Returns the index of the first tab whose title equals tabName, or -1 if none does. Titles
     * act as the keys, so adding several controls with the same tab name reuses a single tab.
     */
    private int checkExistingTabName(String tabName) {
        // checks if tab panel exists and returns its index
        int retVal = -1;
        for (int i = 0; i < this._tab.getTabCount(); i++)
        {
            if (this._tab.getTitleAt(i).equals(tabName))
            {
                retVal = i;
                break;
            }
        }
        return retVal;
    }

    /**
     * Removes every tab and adds one tab holding a centered label. JTabbedPane treats the added
     * component as a new tab and does not lay it out with the GridBagConstraints, so the title is
     * set afterwards on index 0.
     */
    public void setNoDataAvailable() {
        this._tab.removeAll();

        // create a JLabel to be shown for no data available
        JLabel label = new JLabel(TEXT_LABEL_NO_DATA);
        label.setHorizontalAlignment(SwingConstants.CENTER);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
        this._tab.add(label, gbc);

        this._tab.setTitleAt(0, TEXT_TAB_TITLE_DATA);
    }

    /**
     * Disables the first JLabel, across all tab panels in order, whose text equals labelText. It
     * stops at the first match, so a caption repeated on several tabs affects only the earliest
     * one.
     */
    private void disableControlLabel(String labelText) {
        for (JPanel dataPanel : this._dataPanels) {
            Component[] components = dataPanel.getComponents();
            for (Component comp : components) {
                if (comp instanceof JLabel) {
                    JLabel label = (JLabel) comp;
                    if (label.getText().equals(labelText))
                    {
                        label.setEnabled(false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Mirror of disableControlLabel: enables only the first JLabel whose text equals labelText.
     */
    private void enableControlLabel(String labelText) {
        for (JPanel dataPanel : this._dataPanels) {
            Component[] components = dataPanel.getComponents();
            for (Component comp : components) {
                if (comp instanceof JLabel) {
                    JLabel label = (JLabel) comp;
                    if (label.getText().equals(labelText))
                    {
                        label.setEnabled(true);
                        return;
                    }
                }
            }
        }
    }

    /*
     * a control label is not part of the controls ArrayList
     */
    private void showControlLabel(String tabName, String label, String labelToolTip) {
        JPanel dataPanel = this.getTab(tabName);

        JLabel myLabel = new JLabel(label);
        myLabel.setToolTipText(labelToolTip);

        int indexTab = this.checkExistingTabName(tabName);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The row is read without incrementing, so the control that addControl adds next shares
        // it; the counter is advanced there.
        gbc.gridy = this._gridBagTabCount[indexTab];
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
        dataPanel.add(myLabel, gbc);
    }

    /**
     * Selects the control's tab before requesting focus, because a component on an unselected tab
     * is not showing and cannot take focus. Unknown field names are ignored. The control must be a
     * JComponent for the cast.
     */
    @Override
    public void setControlFocus(String fieldname) {
        ControlAccess control = this.getControl(fieldname);
        if (control != null) {
            // switch on correct tab index
            int index = control.getTabIndex();
            this._tab.setSelectedIndex(index);

            // focus it
            ((JComponent) control).requestFocusInWindow();
        }
    }

    /**
     * Delegates to the static overload, which throws NullPointerException if no control has this
     * field name.
     */
    @Override
    public void restoreControlValue(String fieldname, String value) {
        ControlAccess control = this.getControl(fieldname);
        ControlTabLayout.restoreControlValue(control);
    }

    public static void restoreControlValue(ControlAccess control) {
        control.restoreControlValue();
    }

    /**
     * An index past the last tab falls back to the first tab. For example, index 3 with two tabs
     * selects tab 0. With no tabs, selecting 0 throws IndexOutOfBoundsException. Below the range,
     * JTabbedPane accepts -1 to clear the selection and throws for any other negative index.
     */
    public void setSelectedTabIndex(int index) {
        if (index >= this._tab.getTabCount())
        {
            this._tab.setSelectedIndex(0);
        }
        else
        {
            this._tab.setSelectedIndex(index);
        }
    }

    /**
     * Shows or hides only the tabbed pane; this panel's own visibility is left unchanged.
     */
    public void setTabVisible(boolean flag) {
        this._tab.setVisible(flag);
    }
}
