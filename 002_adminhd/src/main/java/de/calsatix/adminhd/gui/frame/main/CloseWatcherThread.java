/*
 * Background worker that starts itself in its constructor. It yields in a loop while a
 * WriterWatcherThread instance exists, then calls exitApplication from the worker thread.
 */
package de.calsatix.adminhd.gui.frame.main;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.file.config.WriterWatcherThread;

/**
 * Watch for file writer thread running and terminate on complete.
 */
public final class CloseWatcherThread
    extends MySwingWorker
{
    private final MainFrame _mainFrame;

    public CloseWatcherThread(MainFrame mainFrame)
    {
        _mainFrame = mainFrame;
        execute();
    }

    @Override
    public Object doInBackground()
    {
        while (WriterWatcherThread.hasInstance())
        {
            Thread.yield();
        }
        _mainFrame.exitApplication();
        return null;
    }
}
