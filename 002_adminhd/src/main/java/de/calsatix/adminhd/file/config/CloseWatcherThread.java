/*
 * Runs the second half of an open or new request in the background, after any save-and-close still
 * pending from closing the previous file has finished; the constructor calls execute(), so
 * creating the object starts it.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.MySwingWorker;

public final class CloseWatcherThread extends MySwingWorker
{
    private final ConfigFileHandler _configFileHandler;
    private final String _data;
    private final int _contAdress;

    public CloseWatcherThread(final ConfigFileHandler configFileHandler, final int contAdress, final String data)
    {
        _data = data;
        _contAdress = contAdress;
        _configFileHandler = configFileHandler;
        execute();
    }

    @Override
    public Object doInBackground()
    {
        // Spins with yield while WriterWatcherThread's static flag is set, so the continuation
        // runs only after the previous file has been closed.
        while(WriterWatcherThread.hasInstance())
        {
            Thread.yield();
        }
        switch(_contAdress)
        {
        case ConfigConst.WATCHER_ACTION_OPEN_FILE:
            _configFileHandler.openFileContinue(_data);
            break;
        case ConfigConst.WATCHER_ACTION_NEW_FILE:
            _configFileHandler.newConfigFileContinue();
            break;
        // Unknown action codes fall through to here and nothing is continued.
        default:
            break;
        }
        return null;
    }
}
