package de.calsatix.adminhd.controller.file.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

// JFileChooser that checks path, name and extension of the selection before approving it.

public final class FileChooser extends JFileChooser
{
  private final Messenger messenger;



  public FileChooser(Messenger messenger)
  {
    this.messenger = messenger;
  }

  /**
   * A return without calling super.approveSelection keeps the dialog open so the user can correct
   * the name.
   */
  @Override
  public void approveSelection()
  {
    File selectedfile = getSelectedFile();
    if (selectedfile != null)
    {

      // -----------------------------------------------------------------------------------------------------
      // absolute path of the selection
      String filename = selectedfile.getAbsolutePath();

      // -----------------------------------------------------------------------------------------------------
      // 1st check: Does the path exist ?
      Path p = Paths.get(filename);
      Path folder = p.getParent();
      // This check only looks at the parent folder; the file itself may be missing.
      if (!java.nio.file.Files.exists(folder))
      {
        JOptionPane.showMessageDialog(this, "The path does not exist!");
        return;      // file chooser does not get closed !!!
      }

      // -----------------------------------------------------------------------------------------------------
      // 2nd check: Forbidden characters in the filename ?
      String name = selectedfile.getName();
      // Rejects a name that contains any of \ / ? < > : | " % *.
      if (name.matches(".*[\\\\/?<>:|\"%*].*"))
      {
        JOptionPane.showMessageDialog(this, "The following characters are not allowed: \\ / ? < > : | \" % *");
        return;      // file chooser does not get closed !!!
      }

      // -----------------------------------------------------------------------------------------------------
      // 3rd: correct extension
      CustomFileFilter fileFilter = (CustomFileFilter) getFileFilter();
      String extension = fileFilter.getExt();
      // The filter's extension is added if needed, and the existence check below then uses the
      // qualified name.
      filename = LittleHelpers.qualifyFilename(filename, extension);
      setSelectedFile(new File(filename));

      if (getSelectedFile().exists())
      {
        // The message shows the name as typed, which may not include the extension that was added.
        String message = "The file " + name + " already exists. Do You want to replace the existing file?";
        if (messenger.showConfirmDialog(message))
          super.approveSelection();
      }
      else
        super.approveSelection();
    }
  }
}
