package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * Utility Frame that lists invalid signal mappings
 */
public final class SignalMappingEntryCheckerFrame extends CheckerFrameBase {

    /**
     * Has the same value as the base constant, and the base constructor always uses its own, so
     * this declaration doesn't change the section used.
     */
    public static final String INI_FILE_SECTION_FRAME = "fieldchecker";
    //custom texts
    /**
     * Dialogtitle
     */
    public static final String DIALOG_TITLE = "Signal mappings";
    //Error strings
    public static final String TEXT_INVALID_SING = " invalid signal mapping was found!";
    public static final String TEXT_INVALID_PLU = " invalid signal mappings were found!";

    /**
     * Constructor
     * @param mainPanel the MainPanel to report to
     */
    public SignalMappingEntryCheckerFrame(MainPanel mainPanel) {
        super(mainPanel, DIALOG_TITLE, TEXT_INVALID_SING, TEXT_INVALID_PLU);
    }
}
