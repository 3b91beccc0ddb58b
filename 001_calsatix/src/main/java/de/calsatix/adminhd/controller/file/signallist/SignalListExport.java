/*
 * Exports the source and target trees of the Signal-List-Editor to a coldstart config file with
 * the 'tcl' extension. The same toolbar item on both tree handlers leads to actionPerformed. That
 * opens a save dialog in the directory stored under 'ColdstartConfigFiles' in the Preferences ini
 * section. A chosen name goes to writeFile, which runs a TCLWriter with both tree handlers on a
 * SwingWorker background thread.
 */
package de.calsatix.adminhd.controller.file.signallist;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.SwingWorker;

public final class SignalListExport extends ControllerBase implements ActionListener
{
  // ------------------------------------------------------------------------------------
  // Text for File extension configuration '.tcl'
  private final static String TEXT_FILE_EXT_TCL = "mc" + '\u00B2' + " series Signal-List-Editor config file";
  private final static String FILE_EXTENSION_TCL = "tcl";
  public static final String FILENAME_DEFAULT_TCL = "gui_config.tcl";



  // Attributes
  private final Messenger _messenger;



  // reserve the ControllerBase controller list positions.
  // It is to get the _superModel & _mainFrame & _mainPanel
  public SignalListExport(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
  {
    super(controllerList, superModel, mainFrame, mainPanel);

    _messenger = _mainPanel.getMessenger();
  }

  @Override
  public void init()  // override
  {
  }

  // call after all instances are done
  @Override
  public void makeBindings()
  {
    // The same label is bound on both the source and the target toolbar, so either toolbar starts
    // one export that covers both trees.
    _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerSource().getToolbarHandler().findItem("Export to coldstart config (gui_config.tcl)").addActionListener(this);
    _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerTarget().getToolbarHandler().findItem("Export to coldstart config (gui_config.tcl)").addActionListener(this);
  }



  // main start of the 'SignalListExport'
  @Override
  public void actionPerformed(ActionEvent e)
  {
    start();
  }

  private void start()
  {
    // get the directory from the Preferences.ini file
    String dirTclFiles = IniFileHandler.readSettingAsString("Preferences", "ColdstartConfigFiles");

    String filename = _messenger.showSaveDialog(dirTclFiles, "Export Signal-List-Editor config as...", FILENAME_DEFAULT_TCL, FILE_EXTENSION_TCL, TEXT_FILE_EXT_TCL);
    if (filename == null)
      return;     // TCL file selection canceled -> nothing to do

    writeFile(filename);
  }

  // ------------------------------------------------------------------------------------
  private void writeFile(String filename)
  {
    // The writer runs off the event thread, so the click handler returns at once; done is not
    // overridden, so this class reports nothing when the write finishes.
    new SwingWorker<Void, Void>()
    {
      @Override
      public Void doInBackground()
      {
        // The anonymous worker can read filename because the parameter is effectively final; both
        // tree handlers are looked up on the background thread when it runs, not when the button
        // is clicked.
        new TCLWriter().start(_mainFrame, _messenger, _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerSource(), _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerTarget(), filename);
        return null;
      }

    }.execute();
  }
}
