package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * a thread class checking all the signals
 */
public class CheckerThread extends MySwingWorker {
    /**
     * the MainPanel to report to
     */
    private final MainPanel _mainPanel;

    /**
     * Constructor
     * @param mainPanel the MainPanel to report to
     */
    public CheckerThread(MainPanel mainPanel) {
        _mainPanel = mainPanel;
        // Work starts as soon as the object is built, so creating an instance is enough to run the
        // check. A second instance runs it again.
        this.execute();
    }

    @Override
    public Object doInBackground() {
        // Runs off the event thread. Any results are reported by the signal handler, because this
        // method returns nothing.
        _mainPanel.getRoot().getHWHandler().getSignalHandler().checkSignals();
        return null;
    }

}
