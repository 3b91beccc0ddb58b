package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.ip;

import de.calsatix.adminhd.model.config.ConfigFileWriter;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.CharacterDocumentFilter;

/**
 * Lässt nur Zeichen ins Dokument, die in einer IP-Adresse erlaubt sind
 * ({@link ConfigFileWriter#isCharacterAllowed4IP(char)}).
 */
class IPTextDocumentFilter extends CharacterDocumentFilter
{
	IPTextDocumentFilter()
	{
		// The per-character check runs in the base class; this method reference is the whole rule.
		super(ConfigFileWriter::isCharacterAllowed4IP);
	}
}
