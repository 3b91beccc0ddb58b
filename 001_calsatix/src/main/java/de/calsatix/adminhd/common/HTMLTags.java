/*
 * HTML tag names and their opening and closing tag strings, kept as interface constants for
 * building markup by string concatenation.
 */
package de.calsatix.adminhd.common;

public interface HTMLTags
	{			
	public static final String H1 					= "h1";
	public static final String H1_OPEN 				= "<h1>";
	public static final String H1_CLOSE 			= "</h1>";
	public static final String H2 					= "h2";
	public static final String H2_OPEN 				= "<h2>";
	public static final String H2_CLOSE 			= "</h2>";
	/**
	 * HARDWARE maps to the strong tag and PARAMETER to em; each comes as a bare tag name plus its
	 * opening and closing tags.
	 */
	public static final String HARDWARE 			= "strong";
	public static final String HARDWARE_OPEN 		= "<strong>";
	public static final String HARDWARE_CLOSE 		= "</strong>";
	public static final String PARAMETER 			= "em";
	public static final String PARAMETER_OPEN 		= "<em>";
	public static final String PARAMETER_CLOSE 		= "</em>";
	public static final String HTML_OPEN 			= "<html>";
	public static final String HTML_CLOSE 			= "</html>";
	public static final String NEW_LINE	 			= "<br>";
	public static final String TABLE_CELL_OPEN		= "<td>";
	public static final String TABLE_CELL_CLOSE 	= "</td>";
	}
