/*
 * Draws text on top of the bitmap that BitmapPanel paints, for the logo dialog that owns it. It
 * keeps a growing list of fixed entries and one replaceable entry that each setTextRem call
 * overwrites. Each fixed entry is a text, a position and a font, stored at the same index across
 * four parallel lists. Both setters ask the owning LogoScreen to repaint. paint draws the bitmap
 * first, then the fixed entries in the order they were added, then the replaceable entry.
 */
package de.calsatix.adminhd.gui.frame.logo;

import de.calsatix.adminhd.gui.BitmapPanel;
import de.calsatix.adminhd.gui.Colors;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

final class LogoPanel
    extends BitmapPanel
{
    private Font _font;

    private final LogoScreen _splashScreen;
    private String _text;
    /**
     * The four lists are parallel: index i in each belongs to the same fixed entry, and only
     * setTextFix adds to them, so all four always have the same size.
     */
    private final ArrayList<Font> _fontFix;
    private final ArrayList<String> _textFix;
    private final ArrayList<Integer> _xFix;
    private final ArrayList<Integer> _yFix;
    /**
     * Counts fixed entries and always equals the size of each list, because it is incremented only
     * alongside the four adds.
     */
    private int _textCountFix;
    private int _xPos;
    private int _yPos;

    LogoPanel(LogoScreen splashScreen, String path, String filename)
    {
        super(path, filename);
        _splashScreen = splashScreen;
        _textFix = new ArrayList<>();
        _xFix    = new ArrayList<>();
        _yFix    = new ArrayList<>();
        _fontFix = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it twice keeps both texts on screen. The repaint
     * goes to the whole dialog, not just this panel.
     */
    public void setTextFix(String text, int x, int y, Font font)
    {
        _textFix.add(text);
        _yFix.add(y);
        _xFix.add(x);
        _fontFix.add(font);
        _textCountFix++;
        _splashScreen.repaint();
    }

    public void setTextRem(String text, int x, int y, Font font)
    {
        _text = text;
        _xPos = x;
        _yPos = y;
        _font = font;
        _splashScreen.repaint();
    }

    @Override
    public void paint(Graphics g)
    {
        // The bitmap must be painted first; otherwise it would cover the text drawn below.
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;

        g2d.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));

        if (_textCountFix > 0)
        {
            for (int i = 0; i < _textCountFix; i++)
            {
                String text = _textFix.get(i);
                int x = _xFix.get(i);
                int y = _yFix.get(i);
                Font font = _fontFix.get(i);

                g2d.setFont(font);

                // Each fixed entry is drawn in the logo version colour, and this colour stays set
                // on the context for the replaceable text drawn afterwards.
                g2d.setColor(Colors.LOGO_VERSION_TEXT);
                g2d.drawString(text, x, y);
            }
        }

        g2d.setFont(_font);

        // drawString throws on a null string, so before any setTextRem call the replaceable entry
        // is drawn as an empty string at (0, 0).
        if (_text == null)
        {
            _text = "";
        }

        // This uses whatever colour is still set: the logo version colour if at least one fixed
        // entry was drawn, otherwise the context's own colour.
        g2d.drawString(_text, _xPos, _yPos);
    }
}
