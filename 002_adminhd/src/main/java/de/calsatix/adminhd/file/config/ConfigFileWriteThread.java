/*
 * Writes the config data to the given file in the background. The writer-active flag is raised in
 * the constructor before execute(), so a WriterWatcherThread created right afterwards already sees
 * it, and done() clears it.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.MySwingWorker;

public final class ConfigFileWriteThread extends MySwingWorker
{
    private final ConfigFileHandler _configFileHandler;
    private final String _filename;

    public ConfigFileWriteThread(final ConfigFileHandler configFileHandler, final String filename)
    {
        _configFileHandler = configFileHandler;
        _configFileHandler.setWriterActive(true);
        _filename = filename;
        execute();
    }

    @Override
    public Object doInBackground()
    {
        _configFileHandler.getConfigHandler().writeData(_filename);
        return null;
    }

    @Override
    public void done()
    {
        _configFileHandler.setWriterActive(false);
    }
}
