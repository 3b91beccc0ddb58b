package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.ip;

import de.calsatix.adminhd.model.config.ConfigFileWriter;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lässt nur Zeichen ins Dokument, die in einer IP-Adresse erlaubt sind
 * ({@link ConfigFileWriter#isCharacterAllowed4IP(char)});
 * so gilt die Prüfung des Key-Listeners auch für eingefügten Text.
 */
class IPTextDocumentFilter extends DocumentFilter
{
	@Override
	public void insertString(final FilterBypass fb, final int offset, final String text, final AttributeSet attr)
			throws BadLocationException
	{
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(final FilterBypass fb, final int offset, final int length, final String text,
			final AttributeSet attrs) throws BadLocationException
	{
		fb.replace(offset, length, removeForbiddenChars(text), attrs);
	}

	private static String removeForbiddenChars(final String text)
	{
		if (text == null)
		{
			return null;
		}
		final StringBuilder allowed = new StringBuilder(text.length());
		for (final char chr : text.toCharArray())
		{
			if (ConfigFileWriter.isCharacterAllowed4IP(chr))
			{
				allowed.append(chr);
			}
		}
		return allowed.toString();
	}
}
