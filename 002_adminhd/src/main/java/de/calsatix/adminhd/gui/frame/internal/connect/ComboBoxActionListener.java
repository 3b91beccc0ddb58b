package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The class ComboBoxActionListener implements the action listener for the
 * combo boxes.
 * 
 *
 */
public class ComboBoxActionListener implements ActionListener {

	private final Matrix _matrix;
	/**
	 * A flag to determine whether its the source panel (true) or the
	 * destination panel (false).
	 */
	private final boolean _source;

	public ComboBoxActionListener(Matrix matrix, boolean source) {
		_matrix = matrix;
		_source = source;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Only the side flag is passed on; the matrix reads the current combo box selection
		// itself.
		_matrix.event_combobox_change(_source);
	}
}
