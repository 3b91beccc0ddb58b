/*
 * Shows one PNG image, loaded through LittleHelpers.getImageFromJar, and sizes itself to that
 * image. The constructor loads an image only for a non-null filename. showImage replaces the image
 * and removeImage clears it, and both repaint. paint draws the image before the label's own
 * content.
 */
package de.calsatix.adminhd.view;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;

public class BitmapPanel extends JLabel {

    /**
     * When null, nothing is drawn and both size methods report 0x0.
     */
    private Image _image;

    public BitmapPanel(String path, String filename) {

        if (filename != null) {
            showImage(path, filename);
        }
    }

    @Override
    public final Dimension getMinimumSize() {
        Dimension dimemsion = new Dimension(0, 0);
        if (_image != null) {
            // Image.getWidth and getHeight return -1 while the size is still unknown, so the
            // reported size can be negative until loading finishes.
            dimemsion.width = _image.getWidth(this);
            dimemsion.height = _image.getHeight(this);
        }
        return dimemsion;
    }

    @Override
    public final Dimension getPreferredSize() {
        Dimension dimemsion = new Dimension(0, 0);
        // check whether image is available
        if (_image != null) {
            dimemsion.width = _image.getWidth(this);
            dimemsion.height = _image.getHeight(this);
        }
        return dimemsion;
    }

    public final void showImage(String path, String filename) {
        // The extension argument is always ".png".
        _image = LittleHelpers.getImageFromJar(this, path, filename, ".png");
        setFocusable(false);
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        // check whether image is available
        if (_image != null) {
            // This is drawn at the origin before super.paint, so the label's own text or border
            // lands on top of the image.
            g.drawImage(_image, 0, 0, this);
        }
        // call paint of baseclass
        super.paint(g);
    }

    public void removeImage() {
        _image = null;
        repaint();
    }
}
