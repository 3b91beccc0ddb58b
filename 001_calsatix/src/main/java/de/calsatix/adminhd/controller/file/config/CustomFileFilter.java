package de.calsatix.adminhd.controller.file.config;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// File filter for the file choosers: shows folders and files with the given extension.

public final class CustomFileFilter extends FileFilter
{
  private final String ext;
  private final String description;

  /**
   * @param ext extension without dot, e.g. "csv"
   * @param description text shown in the chooser
   */
  public CustomFileFilter(String ext, String description)
  {
    this.ext = ext;
    this.description = description;
  }

  @Override
  public boolean accept(File file)
  {
    // Case-insensitive, so "DATA.CSV" passes for ext "csv"; directories always pass so the user
    // can move between folders.
    return file.isDirectory() || file.getName().toLowerCase().endsWith("." + ext.toLowerCase());
  }

  @Override
  public String getDescription()
  {
    return description;
  }

  public String getExt()
  {
    return ext;
  }
}
