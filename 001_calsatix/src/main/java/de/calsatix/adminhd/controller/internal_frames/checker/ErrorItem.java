package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;

/**
 * Class used to display a combination of an ID and its text representation
 */
public class ErrorItem {
	/**
	 * The text is computed once in the constructor and does not follow later model changes.
	 */
	protected final ID _id;
	protected final String _idText;

	// constructor
	public ErrorItem(SuperModel supermodel, ID id) {
		_id = id;
		// create the id txt representation
		_idText = supermodel.createInternalIDTextRepresentation(_id);
	}

	public ID getID() { return _id; }
	public String getIDText() { return _idText; }

}
