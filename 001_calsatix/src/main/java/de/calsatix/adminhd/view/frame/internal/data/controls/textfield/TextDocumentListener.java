package de.calsatix.adminhd.view.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Gibt jede Textänderung eines Text-Controls an das Control weiter (event_change), das den Wert
 * dann ins Datenblatt schreibt. Während das Datenblatt gefüllt wird, verhindert dessen Sperre das
 * Zurückschreiben.
 */
public final class TextDocumentListener implements DocumentListener
{
	private final ControlAccess _cntrl;

	public TextDocumentListener(final ControlAccess cntrl)
	{
		_cntrl = cntrl;
	}

	@Override
	public void insertUpdate(final DocumentEvent evt)
	{
		// setText on a text component removes and then inserts, so one programmatic set can call
		// event_change twice.
		_cntrl.event_change();
	}

	@Override
	public void removeUpdate(final DocumentEvent evt)
	{
		_cntrl.event_change();
	}

	@Override
	public void changedUpdate(final DocumentEvent evt)
	{
		// Nur Attributänderungen, der Text bleibt gleich
	}
}
