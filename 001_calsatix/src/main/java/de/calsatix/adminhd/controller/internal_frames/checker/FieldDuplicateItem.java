/*
 * Holds one group of IDs sharing a duplicated field value, with that field's name, label and
 * value; MappingTableChecker builds these and the controller hands each getter to a frame entry.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;

import java.util.ArrayList;

/**
 * Class used to display a combination of an ID / multiple fields
 */
public class FieldDuplicateItem extends DuplicateItem {
	private final String _fieldname;
	private final String _label;
	/**
	 * Stored as text; MappingTableChecker passes the mapping address in decimal via
	 * Integer.toString.
	 */
	private final String _value;

	public FieldDuplicateItem(SuperModel superModel, String fieldname, String label, String value, ArrayList<ID> ids) {
		super(superModel, ids);
		_fieldname = fieldname;
		_label = label;
		_value = value;
	}

	public String getValue() { return _value; }

	/**
	 * Returns the list given to the constructor, index-aligned with getIDTexts().
	 */
	public ArrayList<ID> getIds() { return _ids; }

	public String getFieldname() { return _fieldname; }
	public String getLabel() { return _label; }

}
