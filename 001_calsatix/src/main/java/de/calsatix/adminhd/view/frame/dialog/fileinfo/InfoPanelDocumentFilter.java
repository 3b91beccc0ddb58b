package de.calsatix.adminhd.view.frame.dialog.fileinfo;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filter für den Kommentar der Datei-Info: Komma, Anführungszeichen, Semikolon und Backslash
 * kann die Konfigurationsdatei nicht speichern und werden auch beim Einfügen verworfen. Jede
 * Änderung im angezeigten Dialog markiert das Panel als geändert; das Setzen des Textes vor dem
 * Anzeigen zählt nicht als Änderung.
 */
class InfoPanelDocumentFilter extends DocumentFilter
{
	private final FileInfoPanel _infoPanel;

	InfoPanelDocumentFilter(final FileInfoPanel infoPanel)
	{
		_infoPanel = infoPanel;
	}

	@Override
	public void insertString(final FilterBypass fb, final int offset, final String text, final AttributeSet attr)
			throws BadLocationException
	{
		// Insertions take the replace path with length zero, so they get the same filtering.
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void remove(final FilterBypass fb, final int offset, final int length) throws BadLocationException
	{
		fb.remove(offset, length);
		markChanged();
	}

	@Override
	public void replace(final FilterBypass fb, final int offset, final int length, final String text,
			final AttributeSet attrs) throws BadLocationException
	{
		String allowed = text;
		if (allowed != null)
		{
			// Removes every comma, double quote, semicolon and backslash; pasting a,b"c stores
			// abc.
			allowed = allowed.replaceAll("[,\";\\\\]", "");
		}
		fb.replace(offset, length, allowed, attrs);
		markChanged();
	}

	private void markChanged()
	{
		// Text set before the panel shows does not count as a change.
		if (_infoPanel.isShowing())
		{
			_infoPanel.setChanged(true);
		}
	}
}
