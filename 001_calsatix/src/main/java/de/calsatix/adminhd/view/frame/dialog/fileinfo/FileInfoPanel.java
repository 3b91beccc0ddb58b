/*
 * Shows metadata of a configuration file in a two-column grid. The creation date, save date and
 * revision number appear as bordered, non-editable labels, and a line-wrapping comment area can be
 * edited by the user. All four values are passed in and read out as plain strings through the
 * setters and getters. An InfoPanelDocumentFilter constructed with this panel is installed on the
 * comment area's document. A separate changed flag is kept through setChanged and hasChanged for
 * the caller to query.
 */
package de.calsatix.adminhd.view.frame.dialog.fileinfo;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.Colors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

public class FileInfoPanel extends JPanel
{

   public static final String TITLE = "Config file info ...";
   public static final int DIALOG_WIDTH = 400;
   public static final int DIALOG_HEIGHT = 400;

   private static final int INSET_BOTTOM = 5;
   private static final int INSET_LEFT = 5;
   private static final int INSET_RIGHT = 5;
   private static final int INSET_TOP = 5;

   private JLabel _dateCreated;
   private JLabel _dateChanged;
   private JLabel _changeCount;
   private JTextArea _userComment;

   private static final String TEXT_DATE_CREATED = "Creation date:";
   private static final String TEXT_DATE_CHANGED = "Save date:";
   private static final String TEXT_CHANGE_COUNT = "Revision number:";
   private static final String TEXT_USER_COMMENT = "Comments:";

   /**
    * False until setChanged(true) is called. Nothing in this class clears it again, so a caller
    * that reuses the panel resets it with setChanged(false).
    */
   private boolean _hasChanged;


   public FileInfoPanel()
   {
      initComponents();
   }


   private void initComponents()
   {
      GridBagConstraints gbc;

      // Labels go in column 0 with no weight, and the values go in column 1 with weightx 100, so
      // the value column takes all extra width. Only row 3 has weighty, so all extra height goes
      // to the comment area.
      setLayout(new GridBagLayout());

      // //////////////////////////////////////////////////////////////////
      // Label: DateCreated
      // //////////////////////////////////////////////////////////////////
      final JLabel dateCreatedLabel = new JLabel(TEXT_DATE_CREATED);
      LittleHelpers.makeFontBold(dateCreatedLabel);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 0;

      // Insets
      final Insets insets = new Insets(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT);
      gbc.insets = insets;

      // Add
      add(dateCreatedLabel, gbc);

      // //////////////////////////////////////////////////////////////////
      // Text: DateCreated as bordered label
      // //////////////////////////////////////////////////////////////////
      _dateCreated = new JLabel();
      // The line border makes the label look like a value box while it stays non-editable.
      _dateCreated.setBorder(new LineBorder(Colors.GRAY_MEDIUM));

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.gridy = 0;
      // HORIZONTAL fill together with weightx stretches the box across column 1. The captions in
      // column 0 have no fill and keep their preferred size.
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 100;
      gbc.insets = insets;

      // Add
      add(_dateCreated, gbc);

      // //////////////////////////////////////////////////////////////////
      // Label: DateChanged
      // //////////////////////////////////////////////////////////////////
      final JLabel dateChangedLabel = new JLabel(TEXT_DATE_CHANGED);
      LittleHelpers.makeFontBold(dateChangedLabel);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.insets = insets;

      // Add
      add(dateChangedLabel, gbc);

      // //////////////////////////////////////////////////////////////////
      // Text: DateChanged as bordered label
      // //////////////////////////////////////////////////////////////////
      _dateChanged = new JLabel();
      _dateChanged.setBorder(new LineBorder(Colors.GRAY_MEDIUM));

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 100;
      gbc.insets = insets;

      // Add
      add(_dateChanged, gbc);

      // //////////////////////////////////////////////////////////////////
      // Label: ChangeCount
      // //////////////////////////////////////////////////////////////////
      final JLabel changeCountLabel = new JLabel(TEXT_CHANGE_COUNT);
      LittleHelpers.makeFontBold(changeCountLabel);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.insets = insets;

      // Add
      add(changeCountLabel, gbc);

      // //////////////////////////////////////////////////////////////////
      // Text: ChangeCount as bordered label
      // //////////////////////////////////////////////////////////////////
      _changeCount = new JLabel();
      _changeCount.setBorder(new LineBorder(Colors.GRAY_MEDIUM));

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 100;
      gbc.insets = insets;

      // Add
      add(_changeCount, gbc);

      // //////////////////////////////////////////////////////////////////
      // Label: UserComment
      // //////////////////////////////////////////////////////////////////
      final JLabel userCommentLabel = new JLabel(TEXT_USER_COMMENT);
      LittleHelpers.makeFontBold(userCommentLabel);

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 3;
      gbc.insets = insets;

      // Add
      add(userCommentLabel, gbc);

      // //////////////////////////////////////////////////////////////////
      // Text: UserComment as text area
      // //////////////////////////////////////////////////////////////////
      _userComment = new JTextArea();
      _userComment.setBorder(new LineBorder(Colors.GRAY_MEDIUM));
      // Line wrap breaks long lines at the area's width. Word wrap stays off, so a break can fall
      // inside a word.
      _userComment.setLineWrap(true); // Enable line wrap

      // A JTextArea's default document is a PlainDocument, which extends AbstractDocument, so this
      // cast holds. The filter is attached to this document object, so a document set later with
      // setDocument would not have it.
      final AbstractDocument abstractDocument = (AbstractDocument) _userComment.getDocument();
      abstractDocument.setDocumentFilter(new InfoPanelDocumentFilter(this));

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.gridy = 3;
      // BOTH fill together with weighty 100, the only non-zero weighty in the grid, lets the
      // comment area take all spare height of the panel.
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 100;
      gbc.weighty = 100;
      gbc.insets = insets;

      // Add
      add(_userComment, gbc);
   }


   public void setDateCreated(final String text)
   {
      _dateCreated.setText(text);
   }


   public void setDateChanged(final String text)
   {
      _dateChanged.setText(text);
   }


   /**
    * The revision number is taken as a string, so the caller formats it; nothing here checks that
    * it is numeric.
    */
   public void setChangeCount(final String text)
   {
      _changeCount.setText(text);
   }


   public void setUserComment(final String text)
   {
      // setText goes through the document's replace, so the filter installed in initComponents
      // also sees text set this way, not only typed text.
      _userComment.setText(text);
   }


   public String getDateCreated()
   {
      return _dateCreated.getText();
   }


   public String getDateChanged()
   {
      return _dateChanged.getText();
   }


   public String getChangeCount()
   {
      return _changeCount.getText();
   }


   public String getUserComment()
   {
      // Returns the text including any line breaks the user typed; the visual wraps produced by
      // setLineWrap are not part of the string.
      return _userComment.getText();
   }


   public void setChanged(final boolean flag)
   {
      // Only stores the flag; no component is updated.
      _hasChanged = flag;
   }


   public boolean hasChanged()
   {
      return _hasChanged;
   }

}
