/*
 * Signal mapping check frame that supplies only its title and count suffix; rows come through the
 * inherited add methods.
 */
package de.calsatix.adminhd.view.frame.internal.checker;

/**
 * Signal mapping checker frame
 * 
 */
public final class SignalMappingEntryCheckerFrame extends CheckerFrameBase {

	public static final String INI_FILE_SECTION_FRAME = "fieldchecker";
	private static final String DIALOG_TITLE = "Signal mappings check";
	private static final String TEXT_INVALID = " invalid signal mapping(s) found!";

	public SignalMappingEntryCheckerFrame() {
		super(DIALOG_TITLE, TEXT_INVALID);
	}

}
