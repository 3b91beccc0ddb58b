package de.calsatix.adminhd.controller.internal_frames;

import de.calsatix.adminhd.common.file.IniFileHandler;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Static helpers that keep a frame's position and size in the "frames/<section>" entries of the
 * ini file, under the keys x, y, width and height.
 */
public class FrameIniHelper {

	/**
	 * Places comp at the stored location, bounded by the size of outerComp
	 * 
	 * @param outerComp
	 * @param comp
	 * @param section
	 * @param normalX
	 * @param normalY
	 */
	public static void setLocation(Component outerComp,
			Component comp, String section, int normalX, int normalY) {

		Dimension dim = outerComp.getSize();
		setLocation(dim, comp, section, normalX, normalY);
	}

	/**
	 * Places comp at the stored location, bounded by outerDim<br>
	 * outerDim is the size of the outer component
	 * 
	 * @param outerDim
	 * @param comp
	 * @param section
	 * @param normalX
	 * @param normalY
	 */
	public static void setLocation(Dimension outerDim, Component comp,
			String section, int normalX, int normalY) {

		int x = readX(section);
		int y = readY(section);

		// A stored x that is negative or beyond the outer width is replaced by normalX, or by 0 if
		// normalX is negative. For example, with an outer width of 800, a stored 900 becomes
		// normalX.
		if (x < 0 || x > outerDim.width) {
			if (normalX < 0)
				x = 0;
			else
				x = normalX;
		}

		// The same rule applies vertically, bounded by the outer height.
		if (y < 0 || y > outerDim.height) {
			if (normalY < 0)
				y = 0;
			else
				y = normalY;
		}
		comp.setLocation(x, y);
	}

	private static int readY(String section) {
		return IniFileHandler.readSettingAsInt("frames/" + section,
				"y");
	}

	private static int readX(String section) {
		return IniFileHandler.readSettingAsInt("frames/" + section,
				"x");
	}

	public static void setSize(Component outerComp, Component comp,
			String section, int normalWidth, int normalHeight, int minWidth,
			int minHeight) {

		Dimension dim = outerComp.getSize();
		// The argument order changes here: the width values come first, then the height values.
		setSize(dim, comp, section, normalWidth, minWidth, normalHeight,
				minHeight);
	}

	/**
	 * A negative normal width or height fits the stored value into outerDim
	 * 
	 * @param outerDim
	 * @param comp
	 * @param section
	 * @param normalWidth
	 * @param minWidth
	 * @param normalHeight
	 * @param minHeight
	 */
	public static void setSize(Dimension outerDim, Component comp,
			String section, int normalWidth, int minWidth, int normalHeight,
			int minHeight) {

		int width = readWidth(section);
		int height = readHeight(section);

		// A non-negative normal width only enforces the minimum. A stored width below minWidth
		// falls back to normalWidth, and the outer bound is not checked.
		if (normalWidth >= 0) {
			if (width < minWidth)
				width = normalWidth;
		} else {
			// This uses the frame's current x, so the location must be set before the size, or the
			// fit is computed from a stale position.
			int actualX = comp.getX();
			// A negative or overflowing width is cut to end at the outer edge. For example, an
			// outer width of 800 with x at 100 gives 700.
			if (width < 0 || width + actualX > outerDim.width)
				width = outerDim.width - actualX;
		}

		if (normalHeight >= 0) {
			if (height < minHeight)
				height = normalHeight;
		} else {
			int actualY = comp.getY();
			if (height < 0 || height + actualY > outerDim.height)
				height = outerDim.height - actualY;
		}

		comp.setSize(width, height);
	}

	private static int readHeight(String section) {
		return IniFileHandler.readSettingAsInt("frames/" + section,
				"height");
	}

	private static int readWidth(String section) {
		return IniFileHandler.readSettingAsInt("frames/" + section,
				"width");
	}

	/**
	 * Stores the component's current width and height under its section.
	 */
	public static void writeSize(Component comp, String section) {
		int width = comp.getWidth();
		writeWidth(section, width);

		int height = comp.getHeight();
		writeHeight(section, height);
	}

	private static void writeHeight(String section, int height) {
		IniFileHandler.writeSetting("frames/"
				+ section, "height", height);
	}

	private static void writeWidth(String section, int width) {
		IniFileHandler.writeSetting("frames/"
				+ section, "width", width);
	}

	/**
	 * Stores the component's current x and y under its section.
	 */
	public static void writeLocation(Component comp, String section) {
		int x = comp.getX();
		writeX(section, x);

		int y = comp.getY();
		writeY(section, y);
	}

	private static void writeY(String section, int y) {
		IniFileHandler.writeSetting("frames/" + section,
				"y", y);
	}

	private static void writeX(String section, int x) {
		IniFileHandler.writeSetting("frames/" + section,
				"x", x);
	}
}
