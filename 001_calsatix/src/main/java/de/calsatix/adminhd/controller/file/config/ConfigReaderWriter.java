package de.calsatix.adminhd.controller.file.config;

import de.calsatix.adminhd.controller.InvalidHardwareDisplay;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.InvalidHwDB;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigFileReader;
import de.calsatix.adminhd.model.config.ConfigFileWriter;
import de.calsatix.adminhd.model.config.ConfigVersion;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.TaskStatus;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

/**
 * Loads and saves the config file for the model, asks the user about version conversion when
 * reading, and tells listeners once a save has finished.
 */
public final class ConfigReaderWriter
{
  // Attributes
  private final SuperModel _superModel;
  private final MainFrame _mainFrame;
  private final Messenger _messenger;

  // only Observable
  public static final String PROPERTY_NAME_CONFIG_SAVE_COMPLETE = "PROPERTY_NAME_CONFIG_SAVE_COMPLETE";
  private final PropertyChangeSupport _propertyChangeSupport;
  // last file read (info line)
  private ConfigFileReader _configFileRead;



  // Constructor
  ConfigReaderWriter(SuperModel superModel, MainFrame mainFrame, Messenger messenger)
  {
    _superModel = superModel;
    _mainFrame = mainFrame;
    _messenger = messenger;

    _propertyChangeSupport = new PropertyChangeSupport(this);
  }



  /**
   * Returns true only if the user agrees to convert the older file; the message names the version
   * that was read.
   */
  private boolean confirmVersionUpdate(String version)
  {
    String message = "The existing config file has an old version number (" + version + ")\n";
    message += "Do You want to convert to the curent version (6.2.2) ??";
    return _messenger.showConfirmDialog(message);
  }



  /**
   * Returns the result of the version update, or false when the file is newer than this program
   * and nothing gets loaded. An older file is refused only when userInteraction is true and the
   * user declines; without interaction it is converted silently.
   */
  public boolean readData(String filename, boolean userInteraction) throws FileReadException, IOException, FileOlderNoUpdateException
  {
    TaskStatus status = new TaskStatus();



    // configFile is a replacement Object for readObject
    // in this case we have to read a Text file
    // with this Object the Model-data will be filled up.
    ConfigFileReader configFile;
    try
    {
      configFile = new ConfigFileReader(_superModel, filename);
    }
    catch (IOException e)
    {
      // An open failure is reported as FileReadException, so callers can tell a file that could
      // not be opened apart from the IOException for a missing version.
      throw new FileReadException(e.getMessage());
    }
    _configFileRead = configFile;

    // first of all: is a version update possible ???
    String version = configFile.getVersionString();
    // The version is checked before anything is put into the trees, so a refused or newer file
    // leaves the model as it was.
    switch (ConfigVersion.compareVersion(version))
    {
      case -1:
        // read file.version < current (6.2.2) version
        if (userInteraction && !confirmVersionUpdate(version))
        {
          throw new FileOlderNoUpdateException("Without updating Your config file, it will not be usable with this AdminHD");
        }
        break;

      case 0:
        // read file version == current (6.2.2) version
        break;

      case 1:
        // read file.version > current (6.2.2) version
        if (userInteraction)
        {
          String message = "The existing config file has a newer version number (" + version + ")";
          message += "\nthan the current config version (6.2.2)";
          message += "\nDowngrade of newer versions is not possible!";
          _messenger.showInfoDialog(message);
        }
        // A newer file is never loaded, and since downgrading is not possible this happens even
        // when userInteraction is false.
        return false;

      // Any other result from compareVersion means the version string could not be parsed.
      default:
        // error by version parsing
        throw new IOException("No version info in config file!");
    }



    // Register Status methods
    status.attach(_messenger, configFile);

    // fill up the HW trees.
    _mainFrame.startWaitCursor(null);
    // The trees have to be filled before the invalid hardware search and the version update,
    // because both of them work on the tree.
    configFile.fillTree();
    _mainFrame.stopWaitCursor();

    // search for invalid hardware items
    InvalidHwDB invalidHwDB = _superModel.getSystemHandler().getInvalidHardwarefromTree();
    new InvalidHardwareDisplay(_messenger, _superModel, invalidHwDB);

    // version update
    ConfigVersion configVersion = new ConfigVersion(_superModel);
    status.attach(_messenger, configVersion);
    _mainFrame.startWaitCursor(null);
    // The update runs on the tree using the version that was read from the file.
    boolean updated = configVersion.updateTree(version);
    _mainFrame.stopWaitCursor();
    return updated;
  }



  /**
   * Entry of the info line of the last file read, else the default value
   */
  public String getFileInfo(String key, String defaultValue)
  {
    return _configFileRead.getInfo(key, defaultValue);
  }



  /**
   * The save-complete event is only fired if writeFile returns normally; when an IOException is
   * thrown no listener is told.
   */
  public void writeData(String filename, String infoCreated, String infoChanged, int infoChangeCount, String infoUserComment) throws IOException
  {
    ConfigFileWriter configFileWriter = new ConfigFileWriter(_superModel, filename);

    // Register Status methods
    TaskStatus status = new TaskStatus();
    status.attach(_messenger, configFileWriter);

    // write the config (hw-data) to the file...
    configFileWriter.writeFile(infoCreated, infoChanged, infoChangeCount, infoUserComment);

    // Old value false and new value true differ, so PropertyChangeSupport always delivers this
    // event.
    _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_SAVE_COMPLETE, false, true);
  }

  // call back for method fire...
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _propertyChangeSupport.addPropertyChangeListener(listener);
  }



  public class FileReadException extends Exception
  {
    public FileReadException(String message)
    {
      super(message);
    }
  }

  public class FileOlderNoUpdateException extends Exception
  {
    public FileOlderNoUpdateException(String message)
    {
      super(message);
    }
  }
}
