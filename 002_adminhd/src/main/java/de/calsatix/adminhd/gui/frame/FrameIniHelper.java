/*
 * Static helpers that restore a component's location and size from ini entries under "frames/"
 * plus a section, clamped to an outer area, and that store them back. Each overload taking an
 * outer Component uses that component's size as the area and delegates to the Dimension overload.
 * Location should be applied before size, because the size fallback depends on the component's
 * current x and y.
 */
package de.calsatix.adminhd.gui.frame;

import de.calsatix.adminhd.file.ini.IniFileHandler;

import java.awt.Component;
import java.awt.Dimension;

public class FrameIniHelper
{
    public static void setLocation(Component outerComp, Component comp, String section, int normalX, int normalY)
    {
        Dimension dim = outerComp.getSize();
        setLocation(dim, comp, section, normalX, normalY);
    }

    public static void setLocation(Dimension outerDim, Component comp, String section, int normalX, int normalY)
    {
        int x = readX(section);
        int y = readY(section);
        // A stored x below zero or past the outer width falls back to normalX, or to 0 when
        // normalX is negative; for example, x 2500 on a 1920-wide screen with normalX -1 gives 0.
        // An x equal to the width is kept.
        if (x < 0 || x > outerDim.width)
        {
            if (normalX < 0)
            {
                x = 0;
            }
            else
            {
                x = normalX;
            }
        }
        if (y < 0 || y > outerDim.height)
        {
            if (normalY < 0)
            {
                y = 0;
            }
            else
            {
                y = normalY;
            }
        }
        comp.setLocation(x, y);
    }

    private static int readY(String section)
    {
        return IniFileHandler.readSettingAsInt("frames/" + section, FrameConst.INI_FILE_ENTRY_Y);
    }

    private static int readX(String section)
    {
        return IniFileHandler.readSettingAsInt("frames/" + section, FrameConst.INI_FILE_ENTRY_X);
    }

    public static void setSize(Component outerComp, Component comp, String section, int normalWidth, int normalHeight, int minWidth, int minHeight)
    {
      Dimension dim = outerComp.getSize();
      // The argument order changes here: this overload takes both normal values before both
      // minimums, while the Dimension overload alternates width and height values.
      setSize(dim, comp, section, normalWidth, minWidth, normalHeight, minHeight);
    }

    public static void setSize(Dimension outerDim, Component comp, String section, int normalWidth, int minWidth, int normalHeight, int minHeight)
    {
        int width = readWidth(section);
        int height = readHeight(section);
        // With normalWidth zero or more, the stored width is kept unless it is below minWidth,
        // with no check against the outer width. Otherwise a negative or overflowing width is cut
        // to the space right of x; for example, x 200, stored width 1900 and outer width 1920 give
        // 1720.
        if (normalWidth >= 0)
        {
          if (width < minWidth)
          {
              width = normalWidth;
          }
        }
        else
        {
            int actualX = comp.getX();
            if (width < 0 || width + actualX > outerDim.width)
            {
                width = outerDim.width - actualX;
            }
        }
        
        // Height follows the same two rules, using normalHeight, minHeight and the component's y.
        if (normalHeight >= 0)
        {
            if (height < minHeight)
            {
                height = normalHeight;
            }
        }
        else
        {
            int actualY = comp.getY();
            if (height < 0 || height + actualY > outerDim.height)
            {
                height = outerDim.height - actualY;
            }
        }
        comp.setSize(width, height);
    }

    private static int readHeight(String section)
    {
        return IniFileHandler.readSettingAsInt("frames/" + section, FrameConst.INI_FILE_ENTRY_HEIGHT);
    }

    private static int readWidth(String section)
    {
        return IniFileHandler.readSettingAsInt("frames/" + section, FrameConst.INI_FILE_ENTRY_WIDTH);
    }

    /**
     * Writes the component's current width and height under the section, whatever the frame's
     * state.
     */
    public static void writeSize(Component comp, String section)
    {
        int width = comp.getWidth();
        writeWidth(section, width);
        int height = comp.getHeight();
        writeHeight(section, height);
    }

    private static void writeHeight(String section, int height)
    {
        IniFileHandler.writeSetting("frames/" + section, FrameConst.INI_FILE_ENTRY_HEIGHT, height);
    }

    private static void writeWidth(String section, int width)
    {
        IniFileHandler.writeSetting("frames/" + section, FrameConst.INI_FILE_ENTRY_WIDTH, width);
    }

    public static void writeLocation(Component comp, String section)
    {
        int x = comp.getX();
        writeX(section, x);
        int y = comp.getY();
        writeY(section, y);
    }

    private static void writeY(String section, int y)
    {
        IniFileHandler.writeSetting("frames/" + section, FrameConst.INI_FILE_ENTRY_Y, y);
    }

    private static void writeX(String section, int x)
    {
        IniFileHandler.writeSetting("frames/" + section, FrameConst.INI_FILE_ENTRY_X, x);
    }
}
