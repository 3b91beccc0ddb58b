/*
 * Frame listing values that several records share, one double entry row per FieldDuplicateItem
 * with a button per record holding that value.
 */
package de.calsatix.adminhd.view.frame.internal.checker;

import de.calsatix.adminhd.controller.internal_frames.checker.FieldDuplicateItem;
import de.calsatix.adminhd.model.ID;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Double field values checker frame
 * 
 */
public final class DoubleFieldValuesCheckerFrame extends CheckerFrameBase {

	private static final String DIALOG_TITLE = "Double field values check";
	private static final String TEXT_INVALID = " identical field value(s) found!";

	public DoubleFieldValuesCheckerFrame() {
		super(DIALOG_TITLE, TEXT_INVALID);
	}
	
	/**
	 * Clears old rows first so a rebuild replaces them; with 256 or more items the title gains the
	 * range, e.g. 300 items appends " (0 - 300)".
	 */
	public void build(ArrayList<FieldDuplicateItem> items, ActionListener listener){
		clearAllEntries();
		ArrayList<String> idTexts;
		ArrayList<ID> ids;
		int size = items.size();
		if (size >= 256)
			setTitle(getTitle() + " (0 - " + size + ")");
		for (FieldDuplicateItem item : items) {
			ids = item.getIds();
			idTexts = item.getIDTexts();
			addDoubleEntry(item.getFieldname(), item.getLabel(), item.getValue(), ids, idTexts, listener);
		}
		setEntryCountStatusBar(items.size());
	}
}
