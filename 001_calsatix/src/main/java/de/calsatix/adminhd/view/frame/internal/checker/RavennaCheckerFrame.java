/*
 * Frame listing RAVENNA config errors, each item shown as a single entry row with one error
 * message and a button for its ID.
 */
package de.calsatix.adminhd.view.frame.internal.checker;

import de.calsatix.adminhd.controller.internal_frames.checker.RavennaErrorItem;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Ravenna checker frame
 * 
 */
public final class RavennaCheckerFrame extends CheckerFrameBase {

	private static final String DIALOG_TITLE = "RAVENNA config check";
	private static final String TEXT_LABEL_ID = "ID:";
	private static final String TEXT_LABEL_VALUE = "Error:";
	private static final String TEXT_INVALID_SING = " invalid RAVENNA config item(s) found!";

	public RavennaCheckerFrame() {
		super(DIALOG_TITLE, TEXT_INVALID_SING);
	}
	
	public void build(ArrayList<RavennaErrorItem> items, ActionListener actionListener){
		// Each item yields exactly one row, since its message is wrapped in a one-element array;
		// rows are added after any already present, and the status bar shows items.size().
		for (RavennaErrorItem entry : items) {
			String errorMessage = entry.getErrorMessage();

			addSingleEntry(entry.getID(), entry.getIDText(), entry.getFieldname(), new String[] { errorMessage},
					actionListener);
		}
		setEntryCountStatusBar(items.size());
	}
}
