package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.ravenna;

import de.calsatix.adminhd.model.config.ConfigFileWriter;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.CharacterDocumentFilter;

/**
 * Lässt nur Zeichen ins Dokument, die in einem RAVENNA-Rollennamen erlaubt sind
 * ({@link ConfigFileWriter#isCharacterAllowed4RavennaRoleName(char)}).
 */
class RolenameTextDocumentFilter extends CharacterDocumentFilter
{
	RolenameTextDocumentFilter()
	{
		// The per-character check runs in the base class; this method reference is the whole rule.
		super(ConfigFileWriter::isCharacterAllowed4RavennaRoleName);
	}
}
