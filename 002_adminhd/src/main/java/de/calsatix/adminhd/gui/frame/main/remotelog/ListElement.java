/*
 * Holds one remote log row, fixed at construction: a left text (the timestamp prefix
 * RemoteLogPanel builds), a right text (the message) and the icon shown beside the left text.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import javax.swing.Icon;

/**
 * Structure for remote log items.
 */
public class ListElement
{
  private final Icon   _icon  ;
  private final String _textLeft ;
  private final String _textRight ;


  public ListElement( String textLeft, String textRight, Icon icon )
  {
    _textLeft  = textLeft  ;
    _textRight = textRight ;
    _icon  = icon  ;
  }

  public Icon getIcon()
  {
    return _icon ;
  }

  public String getTextLeft()
  {
    return _textLeft ;
  }

  public String getTextRight()
  {
    return _textRight ;
  }
}
