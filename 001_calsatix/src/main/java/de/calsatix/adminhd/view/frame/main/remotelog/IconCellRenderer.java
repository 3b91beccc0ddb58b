/*
 * List cell renderer that lays out each log row as two labels side by side. The left label carries
 * the entry's icon and left text; the right label stretches over the remaining width with the
 * right text. One instance serves every row, and each call overwrites the texts, icon and colors
 * before the list paints the row.
 */
package de.calsatix.adminhd.view.frame.main.remotelog;

import de.calsatix.adminhd.view.Colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class IconCellRenderer
      extends JLabel
      implements ListCellRenderer<Object>
{
   private final JLabel _leftLabel;
   private final JLabel _rightLabel;

   public IconCellRenderer()
   {
      super();
      setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridy = 0;
      gbc.anchor = GridBagConstraints.WEST;

      // Left JLabel.
      _leftLabel = new JLabel();
      _leftLabel.setOpaque(true);
      _leftLabel.setForeground(Colors.REMOTE_LOG_FOREGROUND);
      gbc.gridx = 0;
      add(_leftLabel, gbc);

      // Right JLabel.
      _rightLabel = new JLabel();
      _rightLabel.setOpaque(true);
      _rightLabel.setForeground(Colors.REMOTE_LOG_FOREGROUND);

      gbc.gridx = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // Only the right label takes extra width, so the left one keeps its natural size.
      gbc.weightx = 100d;
      add(_rightLabel, gbc);
   }

   @Override
   public Component getListCellRendererComponent(JList list, Object listElement, int index, boolean isSelected, boolean cellHasFocus)
   {
      // Every list element must be a ListElement; anything else throws ClassCastException.
      ListElement actualListElement = (ListElement) listElement;
      String leftData  = actualListElement.getTextLeft();
      String rightData = actualListElement.getTextRight();

      _leftLabel.setText(leftData);
      _rightLabel.setText(rightData);
      _leftLabel.setIcon(actualListElement.getIcon());

      setText(" ");
      setBorder(BorderFactory.createLineBorder(Colors.REMOTE_LOG_OUTLINE_ROW_DESELECTED,1));

      Color colorBackground;
      Color colorForeground;

      // Selected rows swap the log colors to show inverted. The child labels are opaque, so they
      // get the same colors, or they would hide the row's background.
      if (isSelected)
      {
         colorBackground = Colors.REMOTE_LOG_FOREGROUND;
         colorForeground = Colors.REMOTE_LOG_BACKGROUND;
      }
      else
      {
         colorBackground = Colors.REMOTE_LOG_BACKGROUND;
         colorForeground = Colors.REMOTE_LOG_FOREGROUND;
      }

      setBackground  (colorBackground);
      setForeground  (colorForeground);

      _leftLabel.setBackground  (colorBackground);
      _leftLabel.setForeground  (colorForeground);

      _rightLabel.setBackground (colorBackground);
      _rightLabel.setForeground (colorForeground);

      return this;
   }
}
