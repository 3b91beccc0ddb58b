package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;

import java.util.ArrayList;

/**
 * Class used to display a combination of an ID / multiple fields
 */
public class DuplicateItem {

	/**
	 * The list is the caller's list, not a copy, so later changes by the caller are visible here.
	 */
	protected final ArrayList<ID> _ids;
	protected final ArrayList<String> _idTexts;

	public DuplicateItem(SuperModel superModel, ArrayList<ID> ids) {
		_ids = ids;
		// create the id txt representation
		_idTexts = new ArrayList<String>();
		// Texts are built once at construction, in the same order as the ids; an empty list gives
		// no texts.
		for (ID id : ids) {
			_idTexts.add(superModel.createInternalIDTextRepresentation(id));
		}
	}

	public ArrayList<String> getIDTexts() {
		return _idTexts;
	}

}
