/*
 * A JLabel that loads a PNG image through LittleHelpers.getImageFromJar and paints it at its
 * top-left corner, underneath whatever the label itself paints. It reports the image's pixel
 * dimensions as both its minimum and preferred size. showImage is the only place the image is set,
 * and it can be called again later to swap the picture, after which it requests a repaint.
 */
package de.calsatix.adminhd.gui;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;

/**
 * With this class it is possible to display a bitmap without Borders.
 *
 */
public class BitmapPanel extends JLabel
{
    /**
     * Image to show
     */
    private Image _image;

    /***************************************
     * Feature: constructor 
     * 
     * @param path
     * @param filename
     ***************************************/
    public BitmapPanel(final String path, final String filename) 
    {
        // With a null filename no image is loaded, so both size methods report 0 by 0 until
        // showImage is called.
        if(filename != null) {
            showImage(path, filename);
        }            
    }

    /***************************************
     * @see java.awt.Component#getMinimumSize()
     ***************************************/
    @Override
    public final Dimension getMinimumSize() 
    {
        final Dimension dimemsion = new Dimension(0,0);
        
        if (_image != null) {
            // Image.getWidth and getHeight return -1 while the dimensions are not yet known;
            // passing this component as observer lets it be notified as loading progresses.
            dimemsion.width  = _image.getWidth(this);
            dimemsion.height = _image.getHeight(this);
        }
        
        return dimemsion;
    }

    /***************************************
     * @see java.awt.Component#getPreferredSize()
     ***************************************/
    @Override
    public final Dimension getPreferredSize() 
    {
        final Dimension dimemsion = new Dimension(0,0);
        
        if (_image != null) {
            dimemsion.width = _image.getWidth(this);
            dimemsion.height = _image.getHeight(this);
        }        
        
        return dimemsion;
    }

    /***************************************
     * Feature: load/show indicated bitmap 
     * 
     * @param path
     * @param filename
     ***************************************/
    public final void showImage(final String path, final String filename)
    {
        _image = LittleHelpers.getImageFromJar(this, path, filename, ".png");
        
        // Turning focus off keeps the panel out of keyboard focus traversal.
        setFocusable(false);
        
        repaint();
    }
    
    /***************************************
     * Overwrite paint of JLabel
     * 
     * @param g
     ***************************************/
    @Override
    public void paint(final Graphics g) 
    {
        // The image is drawn first so that anything JLabel paints, such as text, appears on top of
        // it.
        g.drawImage(_image, 0, 0, this);
        
        super.paint(g);
    }
}
