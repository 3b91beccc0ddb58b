/*
 * Calls ConfigHandler.readData for one file in the background; the constructor calls execute(), so
 * creating it starts the read. It does not change the reader-active flag.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.MySwingWorker;

public final class ConfigFileReadThread extends MySwingWorker
{
    private final ConfigHandler _configHandler;
    private final String _filename;

    public ConfigFileReadThread(final ConfigHandler configHandler, final String filename)
    {
        _configHandler = configHandler;
        _filename = filename;
        execute();
    }

    @Override
    public Object doInBackground()
    {
        _configHandler.readData(_filename);
        return null;
    }
}
