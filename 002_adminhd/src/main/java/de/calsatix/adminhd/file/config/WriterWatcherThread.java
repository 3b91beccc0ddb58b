/*
 * Polls with yield until the handler's writer flag drops, then closes the file through
 * closeFileContinue. A static flag, set in the constructor and cleared in done(), tells
 * CloseWatcherThread that such a close is still pending, and all instances share it.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.MySwingWorker;

public final class WriterWatcherThread extends MySwingWorker
{
    private final ConfigFileHandler _configFileHandler;
    private static volatile boolean _hasInstance;

    public WriterWatcherThread(final ConfigFileHandler configFileHandler)
    {
        _hasInstance = true;
        _configFileHandler = configFileHandler;
        execute();
    }

    @Override
    public Object doInBackground()
    {
        while(_configFileHandler.isWriterActive())
        {
            Thread.yield();
        }
        _configFileHandler.closeFileContinue();
        return null;
    }

    public static boolean hasInstance()
    {
        return _hasInstance;
    }

    @Override
    public void done()
    {
        _hasInstance = false;
    }
}
