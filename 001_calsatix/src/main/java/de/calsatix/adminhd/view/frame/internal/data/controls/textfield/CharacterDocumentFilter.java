/*
 * Filters every insertion or replacement in a Swing text document one character at a time against
 * a predicate that each subclass passes to the constructor, dropping each character the predicate
 * rejects. insertString goes through replace with length 0, so both paths share one filter step
 * before the remainder reaches the bypass.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield;

import java.util.function.Predicate;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lässt nur Zeichen ins Dokument, die die Prüfung des Feldes erlaubt;
 * so gilt die Prüfung des Key-Listeners auch für eingefügten Text.
 */
public class CharacterDocumentFilter extends DocumentFilter
{
	private final Predicate<Character> _allowed;

	protected CharacterDocumentFilter(final Predicate<Character> allowed)
	{
		_allowed = allowed;
	}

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
		// The bypass is called even when every character was dropped, so a replacement still
		// removes the selected range: replacing a two-character selection with "!!" where '!' is
		// rejected deletes the selection and inserts an empty string.
		fb.replace(offset, length, removeForbiddenChars(text), attrs);
	}

	private String removeForbiddenChars(final String text)
	{
		// Null text is passed on unchanged, so the bypass sees the same argument the caller gave.
		if (text == null)
		{
			return null;
		}
		final StringBuilder allowed = new StringBuilder(text.length());
		for (final char chr : text.toCharArray())
		{
			if (_allowed.test(chr))
			{
				allowed.append(chr);
			}
		}
		return allowed.toString();
	}
}
