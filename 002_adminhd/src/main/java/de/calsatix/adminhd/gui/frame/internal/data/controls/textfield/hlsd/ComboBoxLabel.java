package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd;

/**
 * ComboBoxLabel
 * => JComboBox Item
 * 
 *
 */
public class ComboBoxLabel
{
	// VARIABLES
	private String _text;
	private String _tooltipText;
	
	/**
	 * Private so that items are only created with both a text and a tooltip.
	 */
	private ComboBoxLabel()
	{
	}
	
	/**
	 * Constructor for JComboBox-Items
	 * 
	 * @param text text item
	 * @param tooltipText item tooltip text
	 */
	public ComboBoxLabel(final String text, final String tooltipText)
	{
		// The text is what setVal compares against the first part of an HLSD string and what
		// getVal writes out.
		_text = text;
		_tooltipText = tooltipText;
	}
	
	/**
	 * Get tooltip text for ComboBoxItem.
	 * 
	 * @return tool text
	 */
	public String getTooltipText()
	{
		return _tooltipText;
	}

	/**
	 * Get text for ComboBoxItem.
	 * 
	 * @return text
	 */
	public String getText()
	{
		return _text;
	}
	

}
