package de.calsatix.adminhd.view.frame.internal.data.controls.combobox;

/**
 * 
 *           -- Summary --
 * This class represents a single entry of the ComboBox.
 * 
 *           -- Description --
 * A class to implement a single entry of the ComboBox which can be filled with its
 * entries.
 *           <br>
 *           <br>
 */
final class ComboBoxItem {

	/**
	 * Both fields are set only by the public constructor; the private no-argument constructor
	 * leaves them null.
	 */
	private String _data;
	private String _text;

	
	/**
	 * Creates an empty ComboBoxItem.
	 */
	@SuppressWarnings("unused")
	private ComboBoxItem() {
		//No method here
	}
	
	/**
	 * Creates a new ComboBoxItem which consists of a text and data value.
	 * 
	 * @param text
	 * @param data
	 */
	public ComboBoxItem(final String text, final String data) {
		this._text = text;
		this._data = data;
	}
	
	/**
	 * @return contained data value
	 */
	public String getData() {
		return _data;
	}

	
	/**
	 * @return contained text value
	 */
	public String getText() {
		return _text;
	}
}
