package de.calsatix.adminhd.view.frame.internal.checker;

import de.calsatix.adminhd.model.ID;

import javax.swing.JButton;

/**
 * Each Button is connected to its results {@link ID}
 */
public class IDButton extends JButton {
	/**
	 * Only reference held; clicking the button does nothing by itself, and the listener reads this
	 * through getID.
	 */
	private ID _id;

	public IDButton(ID id, String buttonText, String fieldname) {
		super(buttonText);
		setActionCommand(fieldname);
		this._id = id;
	}
	
	/**
	 * 
	 * @return an ID information that was found
	 */
	public ID getID(){
		return _id;
	}
}
