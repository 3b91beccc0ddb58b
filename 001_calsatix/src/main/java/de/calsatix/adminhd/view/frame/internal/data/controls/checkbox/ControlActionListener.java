package de.calsatix.adminhd.view.frame.internal.data.controls.checkbox;

import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for any Control, invoking the
 * event_change()-Method.
 *
 */
final class ControlActionListener implements ActionListener
{
    /** {@inheritDoc} */
    @Override
    public void actionPerformed (final ActionEvent evt)
    {
        ( (ControlAccess)evt.getSource ()).event_change ();
    }
}// END ControlActionListener
