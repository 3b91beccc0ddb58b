package de.calsatix.adminhd.view.frame.internal.checker;

import de.calsatix.adminhd.controller.internal_frames.checker.HLSDSyntaxErrorItem;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * 
 * HLSD Syntax checker frame
 * 
 */
public final class HLSDSyntaxCheckerFrame extends CheckerFrameBase {

	private static final String DIALOG_TITLE = "HLSD Syntax check";
	private static final String TEXT_INVALID = " invalid HLSD(s) found!";

	public HLSDSyntaxCheckerFrame() {
		super(DIALOG_TITLE, TEXT_INVALID);
	}
	
	public void build(ArrayList<HLSDSyntaxErrorItem> items, ActionListener actionListener){
		// The range is shown only when there are exactly 256 items. Unlike the double-values
		// frame, this build does not clear old entries first.
		if (items.size() == 256) {// show the item range in the title
			setTitle(getTitle() + " (0 - " + items.size() + ")");
		}
		for (HLSDSyntaxErrorItem entry : items) {
			// save the errors to an string array, so that all errors can be shown
			ArrayList<String> hlsdERR = entry.getErrors();
			// addSingleEntry takes an array. An empty error list means the row is skipped, though
			// the entry is still counted.
			String[] hlsd_errs = new String[hlsdERR.size()];
			hlsdERR.toArray(hlsd_errs);

			// The checked field "hlsd" becomes the button's action command, so the ID button
			// focuses that field.
			addSingleEntry(entry.getID(), entry.getIDText(), "hlsd", hlsd_errs, actionListener);
		}
		setEntryCountStatusBar(items.size());
	}
}
