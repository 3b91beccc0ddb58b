/*
 * Pairs the text the renderer shows with the data string that ComboBox matches in setVal and
 * returns from getVal.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.combobox;

public final class ComboBoxItem {

	private String _data;
	private String _text;

	@SuppressWarnings("unused")
	private ComboBoxItem() {
	}

	public ComboBoxItem(final String text, final String data) {
		_text = text;
		_data = data;
	}

	public String getData() {
		return _data;
	}

	public String getText() {
		return _text;
	}
}
