/*
 * Static painting helpers that give flat rectangles a shaded look using Graphics2D gradients and
 * two-tone borders. add3DEffekt splits a rectangle in half and fills each half with its own
 * gradient, and addLight3DEffekt feeds it the translucent pairs from Colors. The boolean
 * draw3DBorder picks the color order for the two-color variant. The gradient methods require that
 * the Graphics passed in is a Graphics2D.
 */
package de.calsatix.adminhd.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Utils3D
{
    /**
     * @param g
     * @param r
     * @param horizontalOrVertical
     * @param lightColorStart
     * @param lightColorEnd
     * @param darkColorStart
     * @param darkColorEnd
     */
    private static void add3DEffekt(final Graphics g, final Rectangle r, final boolean horizontalOrVertical,
            final Color lightColorStart, final Color lightColorEnd, final Color darkColorStart, Color darkColorEnd)
    {
        final Graphics2D g2 = (Graphics2D) g;
        
        int rectWidth = 0;
        int rectHeight = 0;

        int rect1xP1 = 0;
        int rect1yP1 = 0;
        int rect1xP2 = 0;
        int rect1yP2 = 0;

        int rect2xP1 = 0;
        int rect2yP1 = 0;
        int rect2xP2 = 0;
        int rect2yP2 = 0;
        GradientPaint lightGradient;
        GradientPaint darkGradient;

        // True splits the rectangle into top and bottom halves with vertical gradients; false
        // splits it into left and right halves. The half size is truncated: a height of 20 gives
        // two bands of 10, starting at y and at y+10.
        if (horizontalOrVertical) {
            rectWidth = r.width;
            rectHeight = (int) (((float) r.height) * (float) 0.5);

            rect1xP1 = r.x;
            rect1yP1 = r.y;
            rect1xP2 = rect1xP1;
            rect1yP2 = rect1yP1 + rectHeight;
            rect2xP1 = rect1xP2;
            rect2yP1 = rect1yP2;
            rect2xP2 = rect2xP1;
            rect2yP2 = r.y + r.height;
        } else {
            rectWidth = (int) (((float) r.width) * (float) 0.5);
            rectHeight = r.height;

            rect1xP1 = r.x;
            rect1yP1 = r.y;
            rect1xP2 = rect1xP1 + rectWidth;
            rect1yP2 = rect1yP1;
            rect2xP1 = rect1xP2;
            rect2yP1 = rect1yP1;
            rect2xP2 = r.x + r.width;
            rect2yP2 = rect2yP1;
        }

        // The light band runs from its end color at the outer edge to its start color at the split
        // line. The dark band runs from its start color at the split to its end color at the far
        // edge. With addLight3DEffekt, the top therefore fades from white alpha 64 to clear, and
        // the bottom from clear to black alpha 32.
        lightGradient = new GradientPaint(rect1xP1, rect1yP1, lightColorEnd, rect1xP2, rect1yP2, lightColorStart);
        g2.setPaint(lightGradient);
        g2.fillRect(r.x, r.y, rectWidth, rectHeight);

        darkGradient = new GradientPaint(rect2xP1, rect2yP1, darkColorStart, rect2xP2, rect2yP2, darkColorEnd);
        g2.setPaint(darkGradient);
        g2.fillRect(rect2xP1, rect2yP1, rectWidth, rectHeight);
    }

    /**
     * @param g
     * @param r
     * @param leftColor
     * @param rightColor
     */
    public static void addHorizontalGradient(final Graphics g, final Rectangle r, final Color leftColor,
            final Color rightColor)
    {
        final Graphics2D g2 = (Graphics2D) g;
        
        int rect1xP2 = 0;
        int rect1yP2 = 0;
        final int width = r.width;
        final int height = r.height;
        final int rect1xP1 = r.x;
        final int rect1yP1 = r.y;
        
        rect1xP2 = rect1xP1 + width;
        rect1yP2 = rect1yP1 + height;
        
        // The gradient axis goes from the top-left corner with leftColor to the bottom-right
        // corner with rightColor. GradientPaint is acyclic by default, so points past either end
        // take that end's color.
        final GradientPaint lightGradient = new GradientPaint(rect1xP1, rect1yP1, leftColor, rect1xP2, rect1yP2, rightColor);
        
        g2.setPaint(lightGradient);
        g2.fillRect(r.x, r.y, width, height);
    }

    /**
     * @param g
     * @param r
     */
    public static void addLight3DEffekt(final Graphics g, final Rectangle r)
    {
        add3DEffekt(g, r, true, Colors.BRIGHT_START_3D, Colors.BRIGHT_STOP_3D, Colors.DARK_START_3D, Colors.DARK_STOP_3D);
    }

    /**
     * @param rect
     * @param colorTopRight
     * @param colorBottomLeft
     */
    public static void draw3DBorder(final Graphics g, final Rectangle rect, final Color colorTopRight, final Color colorBottomLeft)
    {
        final int x = (int) rect.getX();
        final int y = (int) rect.getY();
        final int w = (int) rect.getWidth();
        final int h = (int) rect.getHeight();

        // Translating lets the lines use coordinates relative to the rectangle; the matching
        // translate at the end restores the caller's origin.
        g.translate(x, y);
        g.setColor(colorTopRight);
        // The first color draws the top and left edges, and the second draws the right and bottom
        // edges, which own the corner pixels. For w 10 and h 5, the top line covers x 0 to 8 and
        // the left line y 0 to 3. The right column at x 9 and the bottom row at y 4 span the full
        // extent.
        g.drawLine(0, 0, w - 2, 0);
        g.drawLine(0, 0, 0, h - 2);
        g.setColor(colorBottomLeft);
        g.drawLine(w - 1, 0, w - 1, h - 1);
        g.drawLine(0, h -1, w - 1, h - 1);
        g.translate(-x, -y);
    }
    
    /**
     * @param rect
     * @param pressed 
     */
    public static void draw3DBorder(final Graphics g, final Rectangle rect, final boolean pressed)
    {        
        // Pressed puts the medium gray on top and left and the lightest gray on right and bottom,
        // the reverse of the unpressed order, so the two states look sunken and raised.
        if (pressed) {
            
            draw3DBorder(g, rect, Colors.GRAY_MEDIUM, Colors.GRAY_LIGHTEST);
        } else {
            
            draw3DBorder(g, rect, Colors.GRAY_LIGHTEST, Colors.GRAY_MEDIUM);
        }
    }
}
