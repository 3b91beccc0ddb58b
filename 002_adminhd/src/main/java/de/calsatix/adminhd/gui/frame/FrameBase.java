/*
 * Base frame that reads its location, size and maximized state at construction from the ini
 * section "frames/" plus the section name, and writes them back in writeWindowSettings. Subclasses
 * pass the title, section, icon name and default size, and implement the opened and closing hooks.
 */
package de.calsatix.adminhd.gui.frame;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.BaseWindowAdapter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JFrame;

public abstract class FrameBase extends JFrame implements FrameConst
{
    protected final String _ini_file_section;
    
    private static final String INI_FILE_ENTRY_STATE = "state";

    protected FrameBase(String title, String iniSection, String imageIconFilename, int maxWidth, int maxHeight)
    {
        _ini_file_section = iniSection;
        setTitle(title);
        Image img = LittleHelpers.getImageFromJar(this, "img/frames", imageIconFilename, ".png");
        setIconImage(img);
        readWindowSettings(maxWidth, maxHeight);
        addWindowListener(new BaseWindowAdapter());
    }

    private void readWindowSettings(int width, int height)
    {
        int state = IniFileHandler.readSettingAsInt("frames/" + _ini_file_section, INI_FILE_ENTRY_STATE);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Location is set first because setSize measures the free width and height from the
        // frame's current x and y.
        FrameIniHelper.setLocation(dim, this, _ini_file_section, -1, -1);
        // With a default width of zero or more, the stored width is used unless it is below -1.
        // With -1, as HelpFrame passes, the width is fitted to the screen.
        FrameIniHelper.setSize(dim, this, _ini_file_section, width, -1, height, -1);
        // Only a maximized state is restored; any other stored state leaves the frame in its
        // normal state.
        if (state == JFrame.MAXIMIZED_BOTH)
        {
            this.setExtendedState(state);
        }
        else
        {
            this.validate();
        }
    }

    protected void writeWindowSettings()
    {
        FrameIniHelper.writeLocation(this, _ini_file_section);
        FrameIniHelper.writeSize(this, _ini_file_section);
        int extendedState = this.getExtendedState();
        IniFileHandler.writeSetting("frames/" + _ini_file_section, INI_FILE_ENTRY_STATE, extendedState);
    }
    
    public abstract void event_frame_opened();

    public abstract void event_frame_closing();
}
