package de.calsatix.adminhd.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Static helpers painting gradients and beveled borders; each needs a Graphics that is a
 * Graphics2D.
 */
public class Utils3D {

    /**
     * Add an 3D effekt for light or dark, horizontal or vertical.
     *
     * @param g              Graphics context
     * @param r              rectangle to be 3dimized
     * @param horizontal     set to 'true' to use horizontal 3D effekt. The method uses a gradient stopping when it reaches the middle of the rectangle. 'False' means
     *                       vertical gradient.
     */
    private static void add3DEffekt(Graphics g, Rectangle r, boolean horizontal, Color lightColorStart, Color lightColorEnd, Color darkColorStart, Color darkColorEnd) {

        // The cast throws ClassCastException if the context is not a Graphics2D.
        Graphics2D g2 = (Graphics2D) g;

        int width;
        int height;

        int rect1xP1;
        int rect1yP1;
        int rect1xP2;
        int rect1yP2;

        int rect2xP1;
        int rect2yP1;
        int rect2xP2;
        int rect2yP2;

        if (horizontal) {
            width = r.width;
            // height gets halved
            height = (int) (r.height * 0.5f);

            rect1xP1 = r.x;
            rect1yP1 = r.y;

            rect1xP2 = rect1xP1;
            // The first gradient runs vertically from the top edge to the middle, since x does not
            // change.
            rect1yP2 = rect1yP1 + height;

            rect2xP1 = rect1xP2;
            rect2yP1 = rect1yP2;

            rect2xP2 = rect2xP1;
            rect2yP2 = r.y + r.height;
        } else {
            // Vertical mode splits into left and right halves; for r.width 9 each half is 4 wide.
            width = (int) (r.width * 0.5f);
            height = r.height;

            rect1xP1 = r.x;
            rect1yP1 = r.y;

            rect1xP2 = rect1xP1 + width;
            rect1yP2 = rect1yP1;

            rect2xP1 = rect1xP2;
            rect2yP1 = rect1yP1;

            rect2xP2 = r.x + r.width;
            rect2yP2 = rect2yP1;
        }

        // The light colours are passed end first, so the top or left band runs from the stop
        // colour at the edge to the start colour at the middle.
        g2.setPaint(new GradientPaint(rect1xP1, rect1yP1, lightColorEnd, rect1xP2, rect1yP2, lightColorStart));
        g2.fillRect(r.x, r.y, width, height);

        // The dark band starts at the middle with the start colour and reaches the stop colour at
        // the far edge, darkening away from the centre.
        g2.setPaint(new GradientPaint(rect2xP1, rect2yP1, darkColorStart, rect2xP2, rect2yP2, darkColorEnd));
        g2.fillRect(rect2xP1, rect2yP1, width, height);
    }

    /**
     * Add a gradient from the specified colors to the rectangle.
     *
     * @param g          Graphics context
     * @param r          rectangle to be 3dimized
     * @param leftColor  the start color of the gradient
     * @param rightColor the end color of the gradient
     */
    public static void addHorizontalGradient(Graphics g, Rectangle r, Color leftColor, Color rightColor) {

        Graphics2D g2 = (Graphics2D) g;

        int width = r.width;
        int height = r.height;

        int rect1xP1 = r.x;
        int rect1yP1 = r.y;

        // The gradient runs along the diagonal from top-left to bottom-right, so it changes
        // vertically too unless the height is small.
        int rect1xP2 = rect1xP1 + width;
        int rect1yP2 = rect1yP1 + height;

        g2.setPaint(new GradientPaint(rect1xP1, rect1yP1, leftColor, rect1xP2, rect1yP2, rightColor));
        g2.fillRect(r.x, r.y, width, height);
    }

    /**
     * Add a light horizontal 3D effect to the specified rectangle.
     *
     * @param g Graphics context
     * @param r rectangle to be 3dimized
     */
    public static void addLight3DEffekt(Graphics g, Rectangle r) {

        add3DEffekt(g, r, true, Colors.BRIGHT_START_3D, Colors.BRIGHT_STOP_3D, Colors.DARK_START_3D, Colors.DARK_STOP_3D);
    }

    /**
     * Draw a 3D look border of the corresponding rect using the two colors. As most colors used in GUI the parameter <br>
     * 1. <i>colorTopRight</i> is the color used to paint the top and left lines. <br>
     * 2. <i>colorBottomLeft</i> is the color used to paint the bottom and right lines.
     *
     * @param g              Graphics context
     * @param rect           rect
     * @param colorTopRight  colorTopRight
     * @param colorBottomLeft colorBottomLeft
     */
    private static void draw3DBorder(Graphics g, Rectangle rect, Color colorTopRight, Color colorBottomLeft) {

        int x = (int) rect.getX();
        int y = (int) rect.getY();
        int w = (int) rect.getWidth();
        int h = (int) rect.getHeight();

        // Translating lets the lines use 0-based coordinates; the translation is undone at the end
        // so the caller's Graphics is unchanged.
        g.translate(x, y);
        g.setColor(colorTopRight);

        // draw top and left line
        g.drawLine(0, 0, w - 2, 0); // top
        // Top and left lines stop at w-2 and h-2 so the right and bottom lines own the corner
        // pixels.
        g.drawLine(0, 0, 0, h - 2); // left

        g.setColor(colorBottomLeft);

        // draw right and bottom line
        // value '1' is needed as lines are drawn with size of 1px.
        g.drawLine(w - 1, 0, w - 1, h - 1); // right
        g.drawLine(0, h - 1, w - 1, h - 1); // bottom
        g.translate(-x, -y);
    }

    /**
     * Draw an 3D-look clean buttonborder
     *
     * @param g       Graphics context
     * @param rect    rectangle to be 3dimized
     * @param pressed if true, draw the "pressed" appearence
     */
    public static void draw3DBorder(Graphics g, Rectangle rect, boolean pressed) {

        // Pressed swaps the colours, so the dark edge is at top-left and the surface looks sunken.
        if (pressed) {
            draw3DBorder(g, rect, Colors.GRAY_MEDIUM, Colors.GRAY_LIGHTEST);
        } else {
            draw3DBorder(g, rect, Colors.GRAY_LIGHTEST, Colors.GRAY_MEDIUM);
        }
    }
}
