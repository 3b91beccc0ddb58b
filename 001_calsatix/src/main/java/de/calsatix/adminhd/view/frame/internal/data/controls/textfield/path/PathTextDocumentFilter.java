package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.path;

import de.calsatix.adminhd.model.config.ConfigFileWriter;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.CharacterDocumentFilter;

/**
 * Lässt nur Zeichen ins Dokument, die in einem Pfad erlaubt sind
 * ({@link ConfigFileWriter#isCharacterAllowed4Path(char)}).
 */
class PathTextDocumentFilter extends CharacterDocumentFilter
{
	PathTextDocumentFilter()
	{
		// The per-character check runs in the base class; this method reference is the whole rule.
		super(ConfigFileWriter::isCharacterAllowed4Path);
	}
}
