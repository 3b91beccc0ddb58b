/*
 * Immutable log row holding a left text (the panel puts the timestamp there), a right text with
 * the message, and an icon. The cell renderer and the panel's text copies read it.
 */
package de.calsatix.adminhd.view.frame.main.remotelog;

import javax.swing.Icon;

class ListElement
{
   private final Icon   _icon;
   private final String _textLeft;
   private final String _textRight;

   public ListElement(String textLeft, String textRight, Icon icon)
   {
      _textLeft  = textLeft;
      _textRight = textRight;
      _icon = icon;
   }

   public Icon getIcon()
   {
      return _icon;
   }

   public String getTextLeft()
   {
      return _textLeft;
   }

   public String getTextRight()
   {
      return _textRight;
   }
}
