package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Gibt jede Textänderung eines Text-Controls an das Control weiter (event_change), das den Wert
 * dann an sein Blatt gibt; beim Füllen der Werte verhindert das Blatt selbst das Zurückschreiben.
 */
public final class TextDocumentListener implements DocumentListener
{
	private final ControlAccess _cntrl;

	public TextDocumentListener(final ControlAccess cntrl)
	{
		_cntrl = cntrl;
	}

	/**
	 * A replace reaches this listener as a remove followed by an insert, so event_change can run
	 * twice for one edit, the first time with the intermediate text.
	 */
	@Override
	public void insertUpdate(final DocumentEvent evt)
	{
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
