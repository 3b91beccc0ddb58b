package de.calsatix.adminhd.view.frame.internal.data.controls.checkbox;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import javax.swing.JCheckBox;

/**
 * A CheckBox Control for the data-Frame.<br>
 * Besides selected and not selected it can hold a third "partly"-state,
 * which is reset as soon as the user changes the value.
 * 
 */
public final class CheckBox extends JCheckBox implements ControlAccess
{
    private final ControlSheetAccess _controlSheet;
    /**
     * Key that maps the control's value to the field in the data model.
     */
    private final String _fieldname;
    private final String _label;
    private final boolean _fireEvent;
    private final boolean _updateParent;
    private boolean _partlyEnabled;
    private int _tabIndex;

    /**
     * Creates a new CheckBox.
     * 
     * @param controlSheet
     *            The superclass for this control.
     * @param label
     *            Value, which is represents by this control.
     * @param fieldname
     *            fieldname to "map" the data to the real object.
     * @param updateParent
     *            A flag to set, if the "pending" information should be sent to
     *            the PEP.
     * @param fireEvent
     *            A flag to set, if the parent should react on additional
     *            changes of the value. False refuces the needs for the parent
     *            to interact.
     */
    public CheckBox (
            final ControlSheetAccess controlSheet,
            final String label,
            final String fieldname,
            final boolean updateParent,
            final boolean fireEvent)
    {
        // The label is kept only for getControlLabel and is not shown as the box text.
        super ();

        // Set Controlsettings
        _controlSheet = controlSheet;
        _label = label;
        _fieldname = fieldname;
        _updateParent = updateParent;
        _fireEvent = fireEvent;

        // Throw the SelectedChanedEvent behind my own EventLink
        addActionListener (new ControlActionListener ());

    }

    /**
     * Private, reached only through the seven-argument constructor.
     */
    private CheckBox (
            final ControlSheetAccess controlSheet,
            final String label,
            final String fieldname,
            final boolean updateParent,
            final boolean fireEvent,
            final boolean focusable)
    {
        this (controlSheet, label, fieldname, updateParent, fireEvent);
        setFocusable (focusable);
    }

    public CheckBox (
            final ControlSheetAccess controlSheet,
            final String label,
            final String fieldname,
            final boolean updateParent,
            final boolean fireEvent,
            final boolean focusable,
            final boolean visible)
    {
        this (controlSheet, label, fieldname, updateParent, fireEvent, focusable);
        setVisible (visible);
    }

    /** {@inheritDoc} */
    @Override
    public String getControlLabel ()
    {
        return _label;
    }

    /** {@inheritDoc} */
    @Override
    public String getFieldName ()
    {
        return _fieldname;
    }

    private boolean isPartly ()
    {
        return _partlyEnabled;
    }

    /** {@inheritDoc} */
    @Override
    public String getType ()
    {
        return "CheckBox";
    }

    /** {@inheritDoc} */
    @Override
    public void setVal (final String value)
    {
        // Throws NullPointerException on null. "partly" shows as selected, but getVal still
        // reports "partly".
        if (value.equals ("partly"))
        {
            setPartly (true);
            setSelected (true);
        }
        else
        {
            setPartly (false);
            // Any value other than "partly" is converted to a boolean by LittleHelpers.
            setSelected (LittleHelpers.convertStringToBoolean (value));
        }
        repaint ();
    }

    /** {@inheritDoc} */
    @Override
    public String getVal ()
    {
        String returnValue;

        if (isPartly ())
        {
            returnValue = "partly";
        }
        else
        {
            // Result of the LittleHelpers boolean-to-string conversion, not "partly".
            returnValue = LittleHelpers.convertBooleanToString (isSelected ());
        }

        return returnValue;
    }

    /** {@inheritDoc} */
    @Override
    public void disableControl ()
    {
        setEnabled (false);

    }

    /** {@inheritDoc} */
    @Override
    public void enableControl ()
    {
        setEnabled (true);

    }

    /** {@inheritDoc} */
    @Override
    public void event_change ()
    {
        // set not partly
        setPartly (false);

        // Write the PendingData.
        _controlSheet.writeSingleControlData (this);

        // Update the parent
        updateParentPendingControls ();

        // update the parent every time if a listeningevent is set in the
        // configurationfile
        fireEvent ();
    }

    /** {@inheritDoc} */
    @Override
    public void fireEvent ()
    {
        // fire the actionevent from the superformlayout, depending on the
        // configsetting
        if (_fireEvent)
        {
            _controlSheet.catchActionEventControl (this);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void updateParentPendingControls ()
    {
        // Inform the parent, that there is something to do with this control
        // // check if the controlparents allows to send an pendingevent
        if (_updateParent)
        {
            _controlSheet.updatePendingControlData (this);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void restoreControlValue ()
    {
        // Nicht benötigtt
    }

    /**
     * Changes only the flag; callers call repaint or setSelected themselves.
     */
    private void setPartly (final boolean flag)
    {
        _partlyEnabled = flag;
    }

    /** {@inheritDoc} */
    @Override
    public void setTabIndex (final int tabIndex)
    {
        _tabIndex = tabIndex;
    }

    /** {@inheritDoc} */
    @Override
    public int getTabIndex ()
    {
        return _tabIndex;
    }
}
