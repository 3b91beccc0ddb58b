/*
 * Records one RAVENNA check finding: the ErrorItem base takes the model and the offending ID, and
 * this class adds the checked field name and its message text.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;

public class RavennaErrorItem extends ErrorItem {
    
    private final String _fieldname;
    private final String _errorMessage;

    public RavennaErrorItem(SuperModel supermodel, ID id, String fieldname, String errorMessage) {
        super(supermodel, id);
        _fieldname = fieldname;
        _errorMessage = errorMessage;
    }

	public String getErrorMessage() {
		return _errorMessage;
	}

	public String getFieldname() {
		return _fieldname;
	}
    
    
}
