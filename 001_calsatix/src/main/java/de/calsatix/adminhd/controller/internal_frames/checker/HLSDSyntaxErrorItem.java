package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;

import java.util.ArrayList;

/**
 * Class used to display a combination of an hlsd field value, an ID and some error strings
 */
public class HLSDSyntaxErrorItem extends ErrorItem {
	private final String _value;
	private final ArrayList<String> _errors;

	/**
	 * The errors list is stored as passed, so the caller must not reuse it for another item.
	 */
	public HLSDSyntaxErrorItem(SuperModel supermodel, String value, ID id, ArrayList<String> errors) {
		super(supermodel, id);
		_value = value;
		_errors = errors;
	}

	public String getValue() {
		return _value;
	}

	@Override
	public ID getID() {
		return _id;
	}

	public ArrayList<String> getErrors() {
		return _errors;
	}

	@Override
	public String getIDText() {
		return _idText;
	}

}
