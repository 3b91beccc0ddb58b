package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;

import java.util.ArrayList;

/**
 *
 * Class used to display a combination of an hlsd field value, an ID and some error strings
 *
 */
class Entry {
	/**
	 * Value, id and error list as given; the list is held, not copied.
	 */
	private final String _value;
	private final ID _id;
	private final ArrayList<String> _errors;

	// constructor
	public Entry(String value, ID id,  ArrayList<String> errors) {
		_value = value;
		_id = id;
		_errors = errors;
	}

	public String getValue() { return _value; }
	public ID getID() { return _id; }
	public ArrayList<String> getErrors() { return _errors; }

}
