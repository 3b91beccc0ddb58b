package de.calsatix.adminhd.file.config;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the file choosers: shows folders and files with the given extension.
 */
public final class CustomFileFilter extends FileFilter
{
    private final String _ext;
    private final String _description;

    /**
     * @param ext extension without dot, e.g. "csv"
     * @param description text shown in the chooser
     */
    public CustomFileFilter(final String ext, final String description)
    {
        // ext is stored without a dot. The dot is added when matching.
        _ext = ext;
        _description = description;
    }

    @Override
    public boolean accept(final File file)
    {
        // The match ignores case, so "DATA.CSV" passes for ext "csv". Folders always pass so the
        // user can navigate.
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + _ext.toLowerCase());
    }

    @Override
    public String getDescription()
    {
        return _description;
    }

    public String getExt()
    {
        return _ext;
    }
}
