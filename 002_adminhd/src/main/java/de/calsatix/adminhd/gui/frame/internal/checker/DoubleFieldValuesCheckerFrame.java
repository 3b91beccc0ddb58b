/*
 * Builds the frame that lists field values found more than once, by handing the base checker frame
 * its title and singular and plural status-bar texts.
 */
package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

public final class DoubleFieldValuesCheckerFrame extends CheckerFrameBase {
    public static final String DIALOG_TITLE = "Double field values";
    public static final String TEXT_INVALID_SING = " identical field value was found!";
    public static final String TEXT_INVALID_PLU = " identical field values were found!";
    public DoubleFieldValuesCheckerFrame(MainPanel mainPanel) {
        super(mainPanel, DIALOG_TITLE, TEXT_INVALID_SING, TEXT_INVALID_PLU);
    }
}
