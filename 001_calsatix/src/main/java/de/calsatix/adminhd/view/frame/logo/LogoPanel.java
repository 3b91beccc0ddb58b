/*
 * Paints text over a bitmap panel for the logo dialog: any number of fixed texts, each with its
 * own position and font, plus one replaceable text. setTextFix appends a text to four parallel
 * lists and setTextRem overwrites the single replaceable slot. Both then ask the owning LogoScreen
 * to repaint. paint draws the fixed entries first and the replaceable one last, so the latter
 * lands on top where they overlap.
 */
package de.calsatix.adminhd.view.frame.logo;

import de.calsatix.adminhd.view.BitmapPanel;
import de.calsatix.adminhd.view.Colors;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

final class LogoPanel extends BitmapPanel {

   //#############
   // Attributes

   // Attribute - MembersUnmodifiable
   private final LogoScreen _splashScreen;
   /**
    * Index i of _fontFix, _textFix, _xFix and _yFix together describes one fixed text. The lists
    * grow only in setTextFix, one element each, so they keep the same length, and _textCountFix
    * mirrors that length to bound the loop in paint.
    */
   private final ArrayList<Font> _fontFix;
   private final ArrayList<String> _textFix;
   private final ArrayList<Integer> _xFix;
   private final ArrayList<Integer> _yFix;

   // Attribute - MembersNormal
   private int _textCountFix;
   private String _text;
   private int _xPos;
   private int _yPos;
   private Font _font;
   private LogoScreen splashScreen;

   //##########
   // Methods

   // Methods - Construction
   LogoPanel(final LogoScreen splashScreen, final String path, final String filename) {
      super(path, filename);
      _splashScreen = splashScreen;
      _textFix = new ArrayList<>();
      _xFix = new ArrayList<>();
      _yFix = new ArrayList<>();
      _fontFix = new ArrayList<>();
   }

   // Methods - Toolkit

   public void setTextFix(String text, int x, int y, Font font) {
         _textFix.add(text);
         _yFix.add(y);
         _xFix.add(x);
         _fontFix.add(font);
         _textCountFix++;
         // Repaint is requested on the owning dialog rather than on this panel, so the dialog
         // redraws together with its contents.
         _splashScreen.repaint();
   }

   /**
    * Replaces the one replaceable text rather than adding to it; a second call discards the
    * previous text, position and font.
    */
   public void setTextRem(String text, int x, int y, Font font) {
         _text = text;
         _xPos = x;
         _yPos = y;
         _font = font;
         _splashScreen.repaint();
   }

   // Methods - Swing

   @Override
   public void paint(final Graphics g) {
      super.paint(g);
      Graphics2D g2d = (Graphics2D) g;
      RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2d.setRenderingHints(rh);
      if (_textCountFix > 0) {
         for (int i = 0; i < _textCountFix; i++) {
            String text = _textFix.get(i);
            int x = _xFix.get(i);
            int y = _yFix.get(i);
            Font font = _fontFix.get(i);
            g2d.setFont(font);
            g2d.setColor(Colors.LOGO_VERSION_TEXT);
            g2d.drawString(text, x, y);
         }
      }
      // No colour is set for the replaceable text, so it uses whatever colour g2d already holds. A
      // null _text, as before any setTextRem call, becomes an empty string so drawString always
      // gets a non-null value.
      g2d.setFont(_font);
      if (_text == null) {
         _text = "";
      }
      g2d.drawString(_text, _xPos, _yPos);
   }

   //#################
   // Members - Getter Setter

   public LogoScreen getSplashScreen() {
      return _splashScreen;
   }



}
