/*
 * String constants naming a frames section and its x, y, width and height entries.
 */
package de.calsatix.adminhd.view.frame;

public interface FrameConst
{
  String INI_FILE_SECTION_FRAMES = "frames";

  String INI_FILE_ENTRY_X = "x";
  String INI_FILE_ENTRY_Y = "y";
  String INI_FILE_ENTRY_WIDTH = "width";
  String INI_FILE_ENTRY_HEIGHT = "height";

}
