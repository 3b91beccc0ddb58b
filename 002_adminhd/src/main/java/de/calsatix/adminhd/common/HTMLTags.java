/*
 * Holds HTML tag strings as interface constants: matching open and close pairs for bold, big,
 * small, italic, table cells and the html root, plus runs of line breaks.
 */
package de.calsatix.adminhd.common;

public interface HTMLTags 
{
	//Texts
	public final static String TEXT_BOLD_OPEN = "<b>";
	public final static String TEXT_BOLD_CLOSE = "</b>";
	public final static String HTML_OPEN = "<html>";
	public final static String HTML_CLOSE = "</html>";	
	/**
	 * NEW_LINE_n holds n consecutive br tags, so NEW_LINE_3 inserts three line breaks.
	 */
	public final static String NEW_LINE_1 = "<br>";
	public final static String NEW_LINE_2 = "<br><br>";
	public final static String NEW_LINE_3 = "<br><br><br>";
	public final static String TABLE_CELL_OPEN = "<td>";
	public final static String TABLE_CELL_CLOSE = "</td>";
	public final static String TEXT_BIG_OPEN = "<big>";
	public final static String TEXT_BIG_CLOSE = "</big>";
	public final static String TEXT_SMALL_OPEN = "<small>";
	public final static String TEXT_SMALL_CLOSE = "</small>";
	public final static String TEXT_ITALIC_OPEN = "<i>";
	public final static String TEXT_ITALIC_CLOSE = "</i>";
}
