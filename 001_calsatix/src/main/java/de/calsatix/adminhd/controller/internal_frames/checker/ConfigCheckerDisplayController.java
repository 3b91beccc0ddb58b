package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.checker.DoubleFieldValuesCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.checker.HLSDSyntaxCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.checker.IDButton;
import de.calsatix.adminhd.view.frame.internal.checker.RavennaCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.checker.SignalMappingEntryCheckerFrame;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.TaskStatus;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Controller for check configuration
 */
public class ConfigCheckerDisplayController extends ControllerBase implements ActionListener {
    private static final String TEXT_INFO_CHECK_OK = "Configuration check result: config is OK!";
    private static final String TEXT_STATUSBAR_ERROR_CONFIG_CHECK = "Configuration check result: ";

    public static final String PROPERTY_NAME_SHOW_DATASHEET_FIELDNAME = "PROPERTY_NAME_SHOW_DATASHEET_FIELDNAME";
    private final Messenger _messenger;
    private final MenuBarHandler _menuBarHandler;

    public ConfigCheckerDisplayController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);
        _messenger = _mainPanel.getMessenger();
        _menuBarHandler = _mainFrame.getMenuBarHandler();
    }

    /**
     * inits the internal Frame in memory
     */
    @Override
    public void init() {
    }

    /**
     * adds Bindings to menu items
     */
    @Override
    public void makeBindings() {
        _menuBarHandler.findItem("Check configuration").addActionListener(this);
    }

    /**
     * is fired when menu is clicked
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The check runs on a worker thread so the menu action returns at once; the checkers run
        // off the event dispatch thread, the frames showing their results are built on it.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            public Void doInBackground() {
                checkConfiguration();
                return null;
            }

            /**
             * A checker that threw has ended the check early: the wait cursor and progress bar are
             * reset and the error is shown.
             */
            @Override
            protected void done() {
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    _messenger.clearProgressBar();
                    _mainFrame.stopWaitCursor();
                    String message = cause + "\n\nStacktrace:\n";
                    for (StackTraceElement elt : cause.getStackTrace()) {
                        message += elt + "\n";
                    }
                    _messenger.showCopiableErrorDialog("There was an error when checking this configuration.\n"
                            + "Please contact service, copying this error message:", message);
                }
            }
        };
        worker.execute();
    }

    /**
     * subroutine to call all checker routines
     */
    private void checkConfiguration() {
        // Every exit path below must call stopWaitCursor, otherwise the wait cursor stays on after
        // an early return.
        _mainFrame.startWaitCursor(null);
        // Checks run in a fixed order and stop at the first failure, so later checks and their
        // frames are skipped until earlier errors are resolved.
        if (!isHLSDCheckOK(TEXT_STATUSBAR_ERROR_CONFIG_CHECK)) {
            _mainFrame.stopWaitCursor();
            return;
        }
        if (!isMappingTableOK(TEXT_STATUSBAR_ERROR_CONFIG_CHECK)) {
            _mainFrame.stopWaitCursor();
            return;
        }
        // The Ravenna check is skipped entirely in god mode, so the OK message can appear without
        // it.
        if (!Root.isInGodMode()) {
            if (!isRavennaConfigOK(TEXT_STATUSBAR_ERROR_CONFIG_CHECK)) {
                _mainFrame.stopWaitCursor();
                return;
            }
        }
        // Reached only when every check that ran returned true.
        _messenger.showStatusMessageOk(TEXT_INFO_CHECK_OK);
        _mainFrame.stopWaitCursor();
    }

    /**
     * isHLSDCheckOK prüft alle Datenfelder auf Korrektheit
     *
     * @param errorText - the header string for error messages
     * @return the result as boolean
     */
    public boolean isHLSDCheckOK(String errorText) {
        ConfigChecker checker = new ConfigChecker(_superModel);
        // init the progress bar
        TaskStatus taskStatus = new TaskStatus();
        taskStatus.setMessageHeader(errorText);
        // The status is attached before the check runs so progress and messages from the checker
        // reach the messenger while it works.
        taskStatus.attach(_messenger, checker);

        boolean ret = checker.isHLSDCheckOK();
        if (!ret) SwingUtilities.invokeLater(() -> {
            // Now, let's create the window showing the bad items
            // first syntax errors ..
            var items = checker.getSyntaxErrorItems();
            // A failed check may yield syntax errors, duplicates or both; each non-empty list gets
            // its own frame.
            if (!items.isEmpty()) {
                var frame = new HLSDSyntaxCheckerFrame();
                frame.addInternalFrameListener(new CheckerInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), frame));
                frame.build(items, new IDButtonListener());
                _mainPanel.getInternalFrameHandler().setFrameVisible(frame, true);
                frame.toFront();
            }
            // .. then field value duplicates
            var ditems = checker.getDuplicateItems();
            if (!ditems.isEmpty()) {
                var frame = new DoubleFieldValuesCheckerFrame();
                frame.addInternalFrameListener(new CheckerInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), frame));
                frame.build(ditems, new IDButtonListener());
                _mainPanel.getInternalFrameHandler().setFrameVisible(frame, true);
                frame.toFront();
            }
        });
        return ret;
    }

    /**
     * isMappingTableOK - checks signals for bad mapping table config
     *
     * @param errorText - the header string for error messages
     * @return - the result test as boolean
     */
    public boolean isMappingTableOK(String errorText) {
        MappingTableChecker checker = new MappingTableChecker(_superModel);
        // init the progress bar
        TaskStatus taskStatus = new TaskStatus();
        taskStatus.setMessageHeader(errorText);
        taskStatus.attach(_messenger, checker);

        boolean ret = checker.isMappingTableOK();
        if (!ret) SwingUtilities.invokeLater(() -> {
            // Now, let's create the window showing the bad entries
            SignalMappingEntryCheckerFrame frame = new SignalMappingEntryCheckerFrame();
            frame.addInternalFrameListener(new CheckerInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), frame));
            // The frame is new, so clearing only guarantees an empty list before entries are
            // added.
            frame.clearAllEntries();
            var items = checker.getItems();
            for (var item : items) {
                // Each entry gets its own listener instance; the listener carries no state, so any
                // instance navigates the same way.
                frame.addDoubleEntry(item.getFieldname(), item.getLabel(), item.getValue(), item.getIds(), item.getIDTexts(), new IDButtonListener());

            }
            _mainPanel.getInternalFrameHandler().setFrameVisible(frame, true);
            frame.toFront();
        });
        return ret;
    }

    /**
     * isRavennaConfigOK - checks if the configuration of the Ravenna module is OK
     *
     * @param errorText - the header string for error messages
     * @return - the result test as boolean
     */
    public boolean isRavennaConfigOK(String errorText) {
        RavennaChecker checker = new RavennaChecker(_superModel);
        // init the progress bar
        TaskStatus taskStatus = new TaskStatus();
        taskStatus.setMessageHeader(errorText);
        taskStatus.attach(_messenger, checker);

        boolean ret = checker.isRavennaConfigOK();
        if (!ret) SwingUtilities.invokeLater(() -> {
            // Now, let's create the window showing the bad entries
            RavennaCheckerFrame frame = new RavennaCheckerFrame();
            frame.addInternalFrameListener(new CheckerInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), frame));
            frame.clearAllEntries();
            frame.build(checker.getItems(), new IDButtonListener());
            _mainPanel.getInternalFrameHandler().setFrameVisible(frame, true);
            frame.toFront();
        });
        return ret;
    }

    /**
     * IDButtonListener, the class is used to navigate to the tree items if the user clicks on one of the buttons of the list
     */
    public class IDButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The source must be an IDButton or the cast throws; the action command carries the
            // field name.
            ID id = ((IDButton) e.getSource()).getID();
            String fieldname = e.getActionCommand();

            // The root is selected first so the following selection of the found node always fires
            // as a change.
            _mainPanel.getTreeHandler().setRootNodeSelected();
            _mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(id));
            // send the fieldname to the display panel
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_SHOW_DATASHEET_FIELDNAME, null, fieldname);
        }
    }
}
