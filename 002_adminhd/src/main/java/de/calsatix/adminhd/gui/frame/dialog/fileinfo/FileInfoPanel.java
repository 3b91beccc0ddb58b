/*
 * Shows a configuration file's creation date, save date and revision number in bordered labels,
 * with an editable, line-wrapping comment area below them, laid out as a two-column grid of bold
 * captions and values. Callers fill and read every field as plain strings through the setters and
 * getters, and nothing is parsed. The comment area's document gets an InfoPanelDocumentFilter, and
 * the area gets a key listener, both handed this panel. The listener marks the panel changed
 * through setChanged, and a caller reads that back with hasChanged. The setters leave the flag
 * alone.
 */
package de.calsatix.adminhd.gui.frame.dialog.fileinfo;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

public class FileInfoPanel extends JPanel
{
	/**
	 * Title and size for a dialog that hosts this panel; the panel itself does not read them.
	 */
	public static final String TITLE = "Config file info ...";
	public static final int DIALOG_WIDTH = 400;
	public static final int DIALOG_HEIGHT = 400;

	/**
	 * Every grid cell uses these same 5 px insets, so neighbouring cells end up 5 + 5 = 10 px
	 * apart, both across and down.
	 */
	private final int _insetBottom = 5;
	private final int _insetLeft = 5;
	private final int _insetRight = 5;
	private final int _insetTop = 5;

	/**
	 * The value fields are labels, so the user can see the dates and revision number but not edit
	 * them; only _userComment accepts input.
	 */
	private JLabel _dateCreated;
	private JLabel _dateChanged;
	private JLabel _changeCount;
	private JTextArea _userComment;

	private static final String TEXT_DATE_CREATED = "Creation date:";
	private static final String TEXT_DATE_CHANGED = "Save date:";
	private static final String TEXT_CHANGE_COUNT = "Revision number:";
	private static final String TEXT_USER_COMMENT = "Comments:";

	/**
	 * Starts false and changes only through setChanged; the key listener on the comment area is
	 * what sets it to true.
	 */
	private boolean _hasChanged;

	/***************************************************************************
	 * Constructor.
	 **************************************************************************/
	public FileInfoPanel()
	{
		initComponents();
	}

	/***************************************************************************
	 * Initialize panel.
	 **************************************************************************/
	private void initComponents()
	{
		// Column 0 holds the captions and column 1 the values, and rows 0 to 3 follow the order of
		// the blocks below.
		setLayout(new GridBagLayout());

		java.awt.GridBagConstraints gbc;

		/*
		 * Label : date created
		 */
		JLabel dateCreatedLabel = new JLabel(TEXT_DATE_CREATED);
		LittleHelpers.makeFontBold(dateCreatedLabel);
		gbc = new GridBagConstraints();
		// Captions keep their natural size and sit top-left, which keeps the Comments caption at
		// the top of its tall row.
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(dateCreatedLabel, gbc);

		/*
		 * Date created
		 */
		_dateCreated = new JLabel();
		_dateCreated.setBorder(new LineBorder(Colors.GRAY_MEDIUM));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// A non-zero weightx makes the value column take all extra width, while the caption column
		// has weight 0 and stays at its preferred width.
		gbc.weightx = 100;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(_dateCreated, gbc);

		/*
		 * Label : date changed
		 */
		JLabel dateChangedLabel = new JLabel(TEXT_DATE_CHANGED);
		LittleHelpers.makeFontBold(dateChangedLabel);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(dateChangedLabel, gbc);

		/*
		 * Date changed
		 */
		_dateChanged = new JLabel();
		_dateChanged.setBorder(new LineBorder(Colors.GRAY_MEDIUM));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 100;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(_dateChanged, gbc);

		/*
		 * Label : changecount
		 */
		JLabel changeCountLabel = new JLabel(TEXT_CHANGE_COUNT);
		LittleHelpers.makeFontBold(changeCountLabel);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(changeCountLabel, gbc);

		/*
		 * Changecount
		 */
		_changeCount = new JLabel();
		_changeCount.setBorder(new LineBorder(Colors.GRAY_MEDIUM));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 100;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(_changeCount, gbc);

		/*
		 * Label : usercomment
		 */
		JLabel userCommentLabel = new JLabel(TEXT_USER_COMMENT);
		LittleHelpers.makeFontBold(userCommentLabel);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(userCommentLabel, gbc);

		/*
		 * Usercomment
		 */
		_userComment = new JTextArea();
		_userComment.setBorder(new LineBorder(Colors.GRAY_MEDIUM));
		// Wraps lines at the area's width; without it, a long line would widen the area's
		// preferred size and with it the grid.
		_userComment.setLineWrap(true);
		// The cast relies on JTextArea's default document being an AbstractDocument; a replacement
		// document of another type would throw ClassCastException here.
		AbstractDocument abstractDocument = (AbstractDocument) _userComment.getDocument();
		abstractDocument.setDocumentFilter(new InfoPanelDocumentFilter(this));
		// Typed keys reach this listener before any text is inserted; setText and pasted text do
		// not pass through it.
		_userComment.addKeyListener(new InfoUserCommentKeyListener(this));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 100;
		// Only this cell has a weighty, so all extra height goes to row 3 and the comment area
		// grows with the dialog.
		gbc.weighty = 100;
		gbc.insets = new java.awt.Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
		add(_userComment, gbc);
	}

	/***************************************************************************
	 * Sets date created.
	 * 
	 * @param text
	 *            Date
	 **************************************************************************/
	public void setDateCreated(String text)
	{
		_dateCreated.setText(text);
	}

	/***************************************************************************
	 * Sets date changed.
	 * 
	 * @param text
	 *            Date
	 **************************************************************************/
	public void setDateChanged(String text)
	{
		_dateChanged.setText(text);
	}

	/***************************************************************************
	 * Sets change count.
	 * 
	 * @param text
	 *            Change count
	 **************************************************************************/
	public void setChangeCount(String text)
	{
		_changeCount.setText(text);
	}

	/***************************************************************************
	 * Sets user comment.
	 * 
	 * @param text
	 *            User comment
	 **************************************************************************/
	public void setUserComment(String text)
	{
		// Replacing the text goes through the document and its filter but not through the key
		// listener, so the changed flag keeps its value.
		_userComment.setText(text);
	}

	/***************************************************************************
	 * @return Date created
	 **************************************************************************/
	public String getDateCreated()
	{
		return _dateCreated.getText();
	}

	/***************************************************************************
	 * @return Date changed
	 **************************************************************************/
	public String getDateChanged()
	{
		return _dateChanged.getText();
	}

	/***************************************************************************
	 * @return Change count
	 **************************************************************************/
	public String getChangeCount()
	{
		// Returned as the label's raw text; a caller that needs a number must parse it.
		return _changeCount.getText();
	}

	/***************************************************************************
	 * @return User comment
	 **************************************************************************/
	public String getUserComment()
	{
		return _userComment.getText();
	}
	
	/***************************************************************************
	 * Sets/unsets the changed flag.
	 * 
	 * @param flag
	 * 		If <CODE>true</CODE> the panel has changed, <CODE>false</CODE> otherwise
	 **************************************************************************/
	public void setChanged(boolean flag)
	{
		// Nothing in the panel sets this back to false; only a caller can clear it.
		_hasChanged = flag;
	}
	
	/***************************************************************************
	 * Returns the changed state of the panel.
	 * 
	 * @return
	 * 		If <CODE>true</CODE> the panel has changed, <CODE>false</CODE> otherwise
	 **************************************************************************/
	public boolean hasChanged()
	{
		return _hasChanged;
	}
}
