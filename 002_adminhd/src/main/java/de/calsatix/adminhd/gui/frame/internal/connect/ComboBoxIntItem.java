package de.calsatix.adminhd.gui.frame.internal.connect;

/**
 * The class ComboBoxIntItem holds the information of an integer item that is
 * displayed in a combobox.
 * 
 * 
 */
public final class ComboBoxIntItem {
	/** The value, that is the integer. **/
	private int _data;
	/** The text to display. **/
	private String _text;

	/** The default constructor must not be used. **/
	@SuppressWarnings("unused")
	private ComboBoxIntItem() {
	}

	/**
	 * The constructor stores the data and the text that shall be displayed for
	 * this.
	 * 
	 * @param text
	 *            The String holding the text
	 * @param data
	 *            The value to store
	 */
	public ComboBoxIntItem(String text, int data) {
		_text = text;
		// The value is kept apart from the text, so the renderer shows only the text and callers
		// read the number through getData.
		_data = data;
	}

	/**
	 * Gets the associated int data.
	 * 
	 * @return The value
	 */
	public int getData() {
		return _data;
	}

	/**
	 * Gets the text to display.
	 * 
	 * @return The String holding the text
	 */
	public String getText() {
		return _text;
	}
}
