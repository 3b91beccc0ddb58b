/*
 * Builds the tool bar above the tree through the ToolBarBase helpers. It has six push buttons for
 * collapsing, expanding, copying, cutting, pasting and deleting, and one toggle for the alias
 * display. The image directory goes to the base constructor together with a null first argument.
 * Each button is then added with an image file name and a text.
 */
package de.calsatix.adminhd.view.frame.main.bar;

public final class BrowserBarHandler extends ToolBarBase {

	private static final String DIR_IMG_TOOLBAR_BROWSER = "img/browserbar";

	public static final String TEXT_TREENODE_EXPAND = "Expand all subnodes";
	public static final String TEXT_TREENODE_COLLAPSE = "Collapse all subnodes";

	public static final String TEXT_EDIT_COPY = "Copy hardware resource";
	public static final String TEXT_EDIT_CUT = "Cut hardware resource";
	public static final String TEXT_EDIT_PASTE = "Paste hardware resource";
	public static final String TEXT_EDIT_DELETE = "Delete hardware resource";

	public static final String TEXT_ALIAS_SHOW = "Show device alias in tree";

	/**
	 * The hide text is used only as the toggle's second text and stays private, unlike the show
	 * text.
	 */
	private static final String TEXT_ALIAS_HIDE = "Hide device alias in tree";

	private static final String FILENAME_IMG_NODE_COLLAPSE = "node_collapse";
	private static final String FILENAME_IMG_NODE_EXPAND = "node_expand";
	private static final String FILENAME_IMG_NODE_COPY = "node_copy";
	private static final String FILENAME_IMG_NODE_PASTE = "node_paste";
	private static final String FILENAME_IMG_NODE_CUT = "node_cut";
	private static final String FILENAME_IMG_NODE_DELETE = "node_delete";
	private static final String FILENAME_IMG_ALIAS = "alias";

	private static final String FILENAME_IMG_SHOW_AVAILABILITY_STATE = "hwinfo";

	/**
	 * Constructor creates all buttons of the browser bar
	 */
	public BrowserBarHandler() {
		// The base class gets the image directory before any button is added; each addButton call
		// below passes only a file name, not the directory.
		super(null, BrowserBarHandler.DIR_IMG_TOOLBAR_BROWSER);
		this.addButtons();
		// Removes the default border of the control that the base class provides.
		this.getControl().setBorder(null);
	}

	private void addButtons() {

		// Buttons are added in this order, with collapse first and the alias toggle last.
		this.addButton(BrowserBarHandler.FILENAME_IMG_NODE_COLLAPSE, BrowserBarHandler.TEXT_TREENODE_COLLAPSE);
		this.addButton(BrowserBarHandler.FILENAME_IMG_NODE_EXPAND, BrowserBarHandler.TEXT_TREENODE_EXPAND);
		this.addButton(BrowserBarHandler.FILENAME_IMG_NODE_COPY, BrowserBarHandler.TEXT_EDIT_COPY);
		this.addButton(BrowserBarHandler.FILENAME_IMG_NODE_CUT, BrowserBarHandler.TEXT_EDIT_CUT);
		this.addButton(BrowserBarHandler.FILENAME_IMG_NODE_PASTE, BrowserBarHandler.TEXT_EDIT_PASTE);
		this.addButton(BrowserBarHandler.FILENAME_IMG_NODE_DELETE, BrowserBarHandler.TEXT_EDIT_DELETE);
		this.addToggleButton(BrowserBarHandler.FILENAME_IMG_ALIAS, BrowserBarHandler.TEXT_ALIAS_SHOW,
				BrowserBarHandler.TEXT_ALIAS_HIDE);
	}

}
