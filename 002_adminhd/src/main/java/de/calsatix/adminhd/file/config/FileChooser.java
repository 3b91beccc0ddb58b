/*
 * A file chooser that qualifies the entered name with the active filter's extension and asks
 * before replacing an existing file.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.MainFrame;

import java.io.File;

import javax.swing.JFileChooser;

public final class FileChooser extends JFileChooser
{
    private final MainFrame _mainFrame;

    public FileChooser(final MainFrame mainFrame)
    {
        _mainFrame = mainFrame;
    }

    @SuppressWarnings("nls")
    @Override
    public void approveSelection()
    {
        final File selectedFile = getSelectedFile();
        if(selectedFile != null)
        {
            String filename = selectedFile.getAbsolutePath();
            // The active filter must be a CustomFileFilter, or this cast throws.
            final String extension = ((CustomFileFilter) getFileFilter()).getExt();
            filename = LittleHelpers.qualifyFilename(filename, extension);
            setSelectedFile(new File(filename));

            // The existence check uses the file selected after qualification, while the message
            // shows the name as first selected. Declining, or selecting no file at all, leaves the
            // dialog open.
            if(getSelectedFile().exists())
            {
                // TODO convert to real local Strings
                final String message =
                        "The file " + selectedFile.getName() +
                                " already exists. Do You want to replace the existing file?";
                if(LittleHelpers.showConfirmDialog(_mainFrame, message))
                {
                    super.approveSelection();
                }
            }
            else
            {
                super.approveSelection();
            }
        }
    }
}
