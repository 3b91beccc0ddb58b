/*
 * Exports the current remote log content to a text file the user picks. A menu-bar item and a
 * popup item of the remote log panel both lead to actionPerformed, which asks for a target name in
 * a save dialog opened in the directory stored under INI_FILE_ENTRY_DIR in the Preferences
 * section. The chosen name is kept in _filename, and writeFile is queued on the Swing event
 * thread, where it writes the lines one by one while the progress bar and wait cursor show
 * activity.
 */
package de.calsatix.adminhd.controller.file.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class RemoteLogExport extends ControllerBase implements ActionListener
{
  private final static String FILE_EXTENSION = "log";
  private final static String FILENAME_DEFAULT = "remote.log";

  private final static String FILE_DESCRIPTION = "Remote log files";

  // Text for File writing
  private final static String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing Remote log file: ";           // + e.getMessage() + "."
  private final static String TEXT_DIALOG_TITLE_FILE_SAVE = "Save Remote log file";
  private final static String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save remote Remote log file as ...";
  private final static String TEXT_PROGRESS_FILE_WRITE = "Writing Remote log file...";

  // Text for more Dialogs
  public final static String TEXT_DIALOG_TITLE_DIR_SELECTION = "Select Remote log file directory";
  public final static String TEXT_PREFS_PANEL_TITLE = "Remote log files";

  /**
   * Key in the 'Preferences' section of the ini file that holds the save dialog's starting
   * directory.
   */
  public static final String INI_FILE_ENTRY_DIR = "RemoteLogFiles";



  // Attributes
  private String _filename;

  private final Messenger _messenger;
  private final MenuBarHandler _menuBarHandler;



  public RemoteLogExport(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
  {
    super(controllerList, superModel, mainFrame, mainPanel);

    // Reads the inherited _mainPanel and _mainFrame fields, so these lines have to stay after the
    // super call.
    _messenger = _mainPanel.getMessenger();
    _menuBarHandler = _mainFrame.getMenuBarHandler();
  }

  @Override
  public void init()  // override
  {
  }

  // call after all instances are done
  @Override
  public void makeBindings()
  {
    // Menu Bar item
    _menuBarHandler.findItem("Remote log ").addActionListener(this);

    // PopupMenu item
    _mainPanel.getRemoteLogPanel().getPopupMenu().findItem("Export content ...").addActionListener(this);
  }



  // main start of the 'RemoteLogExport'
  @Override
  public void actionPerformed(ActionEvent e)
  {
    saveFile();
  }

  private void start()
  {
    SwingUtilities.invokeLater(this::writeFile);   // write the selected log file later on the event thread
  }

  private void saveFile()
  {
    // get the directory from the Preferences.ini file
    String dirLogFiles = IniFileHandler.readSettingAsString("Preferences", INI_FILE_ENTRY_DIR);

    // Preplanned file extension
    String filename = _messenger.showSaveDialog(dirLogFiles, TEXT_DIALOG_TITLE_FILE_SAVE_AS, FILENAME_DEFAULT, FILE_EXTENSION, FILE_DESCRIPTION);
    // If the dialog returns null, nothing is written and _filename keeps its previous value.
    if (filename != null)
    {
      // all set-up
      _filename = filename;
      // _filename must be set before start(), because the queued writeFile reads this field and
      // takes no parameter.
      start();
    }
  }



// ------------------------------------------------------------------------------------
// File write

  private void writeFile()
  {
    _mainFrame.startWaitCursor(null);
    // The content is read once here, when writeFile runs on the event thread, and its length sizes
    // the progress bar so that each written line moves it one step.
    final String[] data = _messenger.getLogContent();


    // correct the filename Extension
    _filename = LittleHelpers.qualifyFilename(_filename, FILE_EXTENSION);


    // Text file handler
    TextFileHandler tfh = new TextFileHandler();

    _messenger.initProgressBar(TEXT_PROGRESS_FILE_WRITE, data.length);
    try
    {
      tfh.openFile4Write(_filename);

      // Data lines
      for (String aData : data)
      {
        _messenger.increaseProgressBarValue();
        // Each line goes through appendDataLine4NonUnix; an empty array still opens and closes the
        // file without writing any line.
        tfh.appendDataLine4NonUnix(aData);
      }

      // Finished
      tfh.closeFile();
    }
    catch (IOException e)
    {
      // A failed open, write or close ends the loop, and the error is shown in the status bar
      // rather than in a dialog.
      _messenger.showStatusMessageError(TEXT_STATUSBAR_ERROR_FILE_WRITE + e.getMessage() + ".");
      return;
    }
    finally
    {
      // Runs on success and on failure, so the progress bar is reset and the wait cursor started
      // above is always stopped.
      _messenger.clearProgressBar();
      _mainFrame.stopWaitCursor();
    }
  }


}
