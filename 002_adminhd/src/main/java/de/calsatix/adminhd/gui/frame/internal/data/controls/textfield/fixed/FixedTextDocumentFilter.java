package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Begrenzt den Text eines Dokuments auf eine maximale Länge; eingefügter Text wird auf den
 * restlichen Platz gekürzt. Eine negative Länge bedeutet: keine Begrenzung.
 */
public final class FixedTextDocumentFilter extends DocumentFilter
{
	private final int _maxLength;

	public FixedTextDocumentFilter(final int maxLength)
	{
		_maxLength = maxLength;
	}

	@Override
	public void insertString(final FilterBypass fb, final int offset, final String text, final AttributeSet attr)
			throws BadLocationException
	{
		// Inserts are routed through replace, so both paths are cut to the same limit.
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(final FilterBypass fb, final int offset, final int length, final String text,
			final AttributeSet attrs) throws BadLocationException
	{
		String insert = text;
		// Null text, which only removes, and a negative limit pass through unchanged.
		if (insert != null && _maxLength >= 0)
		{
			// Platz, der nach dem Ersetzen bis zur maximalen Länge bleibt
			final int room = Math.max(0, _maxLength - (fb.getDocument().getLength() - length));
			if (insert.length() > room)
			{
				insert = insert.substring(0, room);
			}
		}
		fb.replace(offset, length, insert, attrs);
	}
}
