/*
 * Immutable pair of display text and tooltip for a combo box entry; with no equals override,
 * lookup and removal compare instances by identity.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

class ComboBoxLabel {

	private String _text;
	private String _tooltipText;

	private ComboBoxLabel() {
	}

	public ComboBoxLabel(String text, String tooltipText) {

		_text = text;
		_tooltipText = tooltipText;
	}

	public String getTooltipText() {

		return _tooltipText;
	}

	public String getText() {

		return _text;
	}
}
