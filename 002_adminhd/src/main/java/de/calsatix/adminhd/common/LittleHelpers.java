/*
 * Static helpers for a Swing desktop program: number and string conversion, array and list
 * searching and cleanup, date and time formatting, classpath image loading, clipboard and file
 * export of images, and message, confirm, open, save and directory dialogs. The class keeps no
 * state of its own. The open and save dialogs share the main panel's last directory through
 * getLastDir and setLastDir: they read it only when the default directory is empty and then store
 * the chosen file's parent. saveScreenshot2File chains the save dialog, a wait cursor and ImageIO
 * output, and reports write failures on the status bar.
 */
package de.calsatix.adminhd.common;

import de.calsatix.adminhd.file.config.CustomFileFilter;
import de.calsatix.adminhd.file.config.FileChooser;
import de.calsatix.adminhd.gui.frame.internal.graphic.ImageSelection;
import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public final class LittleHelpers 
{
		
	
	//Dialogs
	//- File Chooser
	public static final String TEXT_DIALOG_TITLE_FILE_IMAGE_SAVE_AS = "Save image file as...";
	
	/**
	 * Serves both as the ImageIO format name and as the extension the save dialog filters for and
	 * appends.
	 */
	public static final String FILE_IMAGE_EXTENSION = "png";
	private static final String FILENAME_DEFAULT_SCREENSHOT = "screenshot." + FILE_IMAGE_EXTENSION;
	
	public static final String FILE_IMAGE_DESCRIPTION = "Image files";
	
	
	//status bar messages
	public static final String TEXT_STATUSBAR_ERROR_WRITING_IMAGE_FILE = "Error writing image file!";
	

	
	

	/**
	 * Parses as a long so that unsigned 32-bit values fit, then the int cast keeps the low 32
	 * bits; e.g. "ffffffff" gives 4294967295 and then -1, the inverse of convert2HexString. Input
	 * beyond the long range or with non-hex characters throws NumberFormatException.
	 */
	public static int convertFromHexString(String hexValue) {
		long val = Long.parseLong(hexValue, 16);
	
		long ui = val & ~0L;
		return (int)ui;
	}
	

	
	public static String getSystemTime(int format)
	{
		long timeMillies = System.currentTimeMillis();
		return convertTimeMillies2Time(timeMillies, format);
	}
	
	/**
	 * The format argument is a DateFormat style constant (FULL, LONG, MEDIUM or SHORT) and the
	 * default locale is used; any other value makes DateFormat throw IllegalArgumentException. The
	 * date variant below works the same way.
	 */
	public static String convertTimeMillies2Time(long millies, int format)
	{
		return DateFormat.getTimeInstance(format).format(new Date(millies));
	}
	
	public static String getSystemDate(int format)
	{
		long timeMillies = System.currentTimeMillis();
		return convertTimeMillies2Date(timeMillies, format);
	}
	
	public static String convertTimeMillies2Date(long millies, int format)
	{
		return DateFormat.getDateInstance(format).format(new Date(millies));
	}
	
	/**
	 * An empty default directory puts the save dialog in last-directory mode. The dialog returns
	 * null on cancel, and then nothing is written.
	 */
	public static void saveScreenshot2File(MainPanel panel, BufferedImage image)
	{
		String filenameNew = showSaveDialog(panel.getRoot().getMainFrame(), "", TEXT_DIALOG_TITLE_FILE_IMAGE_SAVE_AS, FILENAME_DEFAULT_SCREENSHOT, FILE_IMAGE_EXTENSION, FILE_IMAGE_DESCRIPTION);
		if (filenameNew != null)
		{
			// The wait cursor is stopped in finally, so a failed write also restores it.
			panel.getRoot().startWaitCursor(null);
			try {
				ImageIO.write(image, FILE_IMAGE_EXTENSION, new File(filenameNew));
			} catch (IOException e) {
				panel.getStatusBarHandler().showMessageError(TEXT_STATUSBAR_ERROR_WRITING_IMAGE_FILE);
			} finally
			{
				panel.getRoot().stopWaitCursor();
			}
		}
	}

	/**
	 * Example: ("aXbX", "X", "YY") first gives "aYYbX" with start 3, then "aYYbYY" with start 6,
	 * and the next search finds nothing.
	 */
	public static String replaceAllStringInString(String original, String replaceString, String newString)
	{
		boolean found = true;
		int start = 0;
		do
		{
			int pos = original.indexOf(replaceString, start);
			if (pos > -1)
			{
				// Continues searching after the inserted text, so text inside newString is not
				// replaced again; an empty replaceString still loops forever because indexOf
				// always finds it.
				original = original.substring(0, pos) + newString + original.substring(pos+replaceString.length(), original.length());
				start = pos + newString.length();
			}
			else found = false;
		}
		while (found);
		return original;
	}

	public static void copyImage2Clipboard(BufferedImage image)
	{
		try{
			// ImageSelection is passed as both the transferable content and the clipboard owner.
			// setContents throws IllegalStateException when the system clipboard is unavailable,
			// and that case only prints a stack trace.
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			ImageSelection imageSelection = new ImageSelection(image);
			clipboard.setContents(imageSelection, imageSelection);
		}catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Works the same way as convertFromHexString for base 10: "4294967295" gives -1 and
	 * "4294967296" gives 0, since only the low 32 bits survive the cast.
	 */
	public static int convertFromDecimalString(String decimalValue) {
		long val = Long.parseLong(decimalValue);
	
		long ui = val & ~0L;
		return (int)ui;
	}	
	
	/**
	 * Prints the unsigned two's-complement form in lowercase, e.g. -1 gives "ffffffff".
	 */
	public static String convert2HexString(int value)
	{
		return Integer.toHexString(value);
	}
	
	public static int getIndexOfString(String[] list, String value)
	{
		return getIndexOfString(list, value, 0);
	}
	
	/**
	 * Calls equals on each element from initPos on, so a null element in that range throws
	 * NullPointerException. A null value matches nothing, and an initPos past the end returns -1.
	 */
	public static int getIndexOfString(String[] list, String value, int initPos)
	{
		for (int actualCounter = initPos; actualCounter < list.length; actualCounter++)
		{
			if (list[actualCounter].equals(value)) return actualCounter;
		}
		return -1;
	}
	
	public static int getIndexOfString(ArrayList<String> al, String value)
	{
		// Null list or null value gives -1 at once; a null element inside the list still throws
		// when equals is called on it.
		if (al == null || value == null) return -1;
		int actualNr = -1;
		for (int zaehler=0; zaehler < al.size(); zaehler++)
		{
			String thisValue = al.get(zaehler);
			if (thisValue.equals(value))
			{
				actualNr = zaehler;
				break;
			}
		}
		return actualNr;
	}
	
	public static int getIndexOfInteger(ArrayList<Integer> al, int value)
	{
		int actualNr = -1;
		for (int zaehler=0; zaehler < al.size(); zaehler++)
		{
			// Unboxing means a null element throws NullPointerException.
			int thisValue = al.get(zaehler).intValue();
			if (thisValue == value)
			{
				actualNr = zaehler;
				break;
			}
		}
		return actualNr;
	}	
	
	public static Image getImageFromJar(Component comp, String path, String filename, String extension)
	{
		Image nachricht;
		// The leading slash makes the lookup relative to the classpath root rather than to Root's
		// package. For example, ("icons", "save", ".png") resolves to "/icons/save.png".
		String qualifiedFileName = "/" + qualifyImageFilename(path, filename, extension);
		InputStream istr = Root.class.getResourceAsStream(qualifiedFileName);
		if (istr == null)
		{
			System.out.println("Error reading image: " + qualifiedFileName + '!');
			Thread.dumpStack();
			return null;
		}
		InputStream is = istr;
		BufferedImage img;
		try {
			img = ImageIO.read(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// comp only serves as the tracker's component. waitForID blocks until the tracked image
		// finishes loading; an interrupt yields null.
		MediaTracker tracker = new MediaTracker(comp);
		int trackingID = 0;
		tracker.addImage(img,trackingID);
		try
		{
			tracker.waitForID(trackingID);
			nachricht = img;
		} catch (InterruptedException ie)
		{
			System.out.println("Interrupted reading image: " + qualifiedFileName + '!');			
			Thread.dumpStack();
			return null;
		}
		return nachricht;
	}
	
	public static ImageIcon getIconFromJar(Component comp, String path, String filename)
	{	
		ImageIcon icon;
		// The leading dot is needed because qualifyImageFilename joins filename and extension
		// without adding one.
		String extension = ".png";
		Image img = getImageFromJar(comp, path, filename, extension);
		icon = new ImageIcon(img);
		return icon;
	}
	
	/**
	 * A null value returns false, while a null element in values throws NullPointerException.
	 */
	public static boolean isStringInArray(String value, String[] values)
	{
		for (String thisValue: values)
		{
			if (thisValue.equals(value)) return true;
		}
		return false;
	}
	
	public static void addArraytoArrayList(ArrayList<String> al, String[] newData)
	{
		for (String thisValue: newData)
		{
			// Null and empty entries are skipped, so the list only grows by real strings.
			if (thisValue != null && !(thisValue.equals("")))
			{
				al.add(thisValue);
			}
		}
	}
	
	public static String convertBooleanToString(boolean value)
	{
		if (value) return "true";
		else return "false";
	}
	
	public static boolean convertStringToBoolean(String value)
	{
		// Boolean.valueOf ignores case, so "TRUE" gives true, and every other text gives false.
		if (value == null) return false;
		else return Boolean.valueOf(value).booleanValue();
	}
	
	/**
	 * Returns null for null or empty input and a one-element array when divider is absent.
	 * Otherwise String.split applies divider as a regular expression and drops trailing empty
	 * pieces, e.g. "a,b,," with "," gives [a, b].
	 */
	public static String[] convertStringtoArray(String value, String divider)
	{
		String[] list = null;
		if (value != null)
		{
			int pos = value.indexOf(divider);
			if (pos >= 0)
			{
				list = value.split(divider);
			}
			else 
			{
				if (value.equals("")) list = null;
				else
				{
					list = new String[1];
					list[0] = value;
				}
			}
		}
		return list;
	}
	
	private static String qualifyImageFilename(String path, String filename, String extension)
	{
		
		// Adds the separator only when it is missing, so "icons" and "icons/" both give "icons/".
		if (!(path.endsWith("/"))) path += '/';
		
		String returnWert = path + filename + extension;
		return returnWert;
	}
	
	/**
	 * Always builds a new array, possibly of length 0, and keeps the order of the remaining
	 * entries; null input stays null.
	 */
	public static String[] deleteEmptyEntries(String[] sl)
	{
		if (sl == null) return null;
		ArrayList<String> alTemp = new ArrayList<String>();
		for (String thisValue: sl)
		{
			if (thisValue != null && !(thisValue.equals("")))
			{
				alTemp.add(thisValue);
			}
		}
		String[] slNew = new String[alTemp.size()];
		for (int z=0; z<alTemp.size(); z++)
		{
			slNew[z] = alTemp.get(z);
		}
		return slNew;
	}
	
	public static String[] deleteNullEntries(String[] sl)
	{
		if (sl == null) return null;
		ArrayList<String> alTemp = new ArrayList<String>();
		for (String thisValue: sl)
		{
			if (thisValue != null)
			{
				alTemp.add(thisValue);
			}
		}
		String[] slNew = new String[alTemp.size()];
		for (int z=0; z<alTemp.size(); z++)
		{
			slNew[z] = alTemp.get(z);
		}
		return slNew;
	}
	
	/**
	 * Works in place and keeps the first occurrence: each later equal entry becomes "", e.g.
	 * {"a","b","a"} becomes {"a","b",""}. deleteEmptyEntries can then drop those blanks.
	 */
	public static void eliminateDoubleEntries(String[] sl)
	{
		if (sl == null) return;	
		for (int actualCounter = 0; actualCounter < sl.length; actualCounter++)
		{
			String actualField = sl[actualCounter];
			if (actualField == null || actualField.equals("")) continue;
			for (int z = actualCounter + 1; z < sl.length; z++)
			{
				if (actualField.equals(sl[z]))
				{
					sl[z] = "";
				}
			}
		}	
	}
	
	public static void makeFontBold(JComponent comp)
	{
		Font origFont = comp.getFont();
		// The style is replaced by BOLD outright, so an italic font loses its italic style; size
		// and family stay.
		comp.setFont(new Font(origFont.getName(),Font.BOLD, origFont.getSize()));
	}
	
	public static void setFontSize(JComponent comp, int size)
	{
		Font origFont = comp.getFont();
		comp.setFont(new Font(origFont.getName(),origFont.getStyle(), size));
	}
	
	public static String showDirectoryChooserDialog(Component parent, String title, String defaultDirectory)
	{
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(title);
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (defaultDirectory != null)
		{
			File defaultFile = new File(defaultDirectory);
			if (defaultFile.exists())
			{
				fc.setCurrentDirectory(defaultFile);
			}
		}
		int val = fc.showOpenDialog(parent);
		// Both a cancel and a missing selection yield null; otherwise the result is an absolute
		// path.
		if (val == JFileChooser.CANCEL_OPTION) return null;
		if (fc.getSelectedFile() == null) return null;
		else
		{
			return fc.getSelectedFile().getAbsolutePath();
		}	
	}
	
	public static boolean showConfirmDialog(MainFrame frame, String text)
	{
		int answer = showConfirmDialog(frame, text, false);
		return (answer == JOptionPane.OK_OPTION);
	}
	
	/**
	 * The options array determines the buttons. The default button is the last one ("No", or
	 * "Cancel" when shown), so pressing Enter never confirms by accident.
	 */
	public static int showConfirmDialog(MainFrame frame, String text, boolean showCancelButton)
	{
		Object[] options; 
		Object defaultButton;
		if (showCancelButton)
		{
			options = new Object[] {"Yes", "No", "Cancel"};
			defaultButton = options[2];
		}
		else
		{
			options = new Object[] {"Yes", "No"};
			defaultButton = options[1];
		}
		return showConfirmDialog(frame, text, options, defaultButton);
	}
	
	public static int showConfirmDialog(MainFrame frame, String text, Object[] options, Object defaultSelection)
	{
		// Returns the index of the chosen option, so "Yes" is 0, which equals OK_OPTION and
		// YES_OPTION. Closing the window gives CLOSED_OPTION (-1).
		return JOptionPane.showOptionDialog(frame,text, "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, defaultSelection);
	}
	
	public static void showInfoDialog(MainFrame frame, String message)
	{
		JOptionPane.showMessageDialog(frame, message, "Info",
			    JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showErrorDialog(MainFrame frame, String message)
	{
		JOptionPane.showMessageDialog(frame, message, "Error",
			    JOptionPane.ERROR_MESSAGE);
	}	
	
	public static void showWarningDialog(MainFrame frame, String message)
	{
		JOptionPane.showMessageDialog(frame, message, "Warning",
			    JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * The do-while always appends at least one mark, so ("ab", 4, '-') gives "ab--" and ("abcd",
	 * 4, '-') gives "abcd-".
	 */
	public static String fillUpString(String value, int length, char mark)
	{
		do
		{
			value += mark;
		}
		while (value.length() < length);
		return value;
	}
	
	public static String showSaveDialog(MainFrame mainFrame, String defaultDirectory, String title, String defaultFilename, String allowedExtension, String description) 
	{
		boolean directoryMode = false;
		FileChooser fc = new FileChooser(mainFrame);
		fc.setDialogTitle(title);
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setSelectedFile(new File(defaultFilename));
	
		// defaultDirectory must not be null because equals is called on it. A non-empty directory
		// is used only if it exists and is never remembered.
		if (!defaultDirectory.equals(""))
		{
			File defaultFile = new File(defaultDirectory);
			if (defaultFile.exists())
			{
				fc.setCurrentDirectory(defaultFile);
			}
		}
		else
		{
			// An empty directory switches to last-directory mode: the panel's remembered directory
			// is opened if it exists, and afterwards the chosen file's parent is stored back.
			String lastDir = mainFrame.getRoot().getMainPanel().getLastDir();
			if (lastDir != null)
			{
				File defaultFile = new File(lastDir);
				if (defaultFile.exists())
				{
					fc.setCurrentDirectory(defaultFile);
				}
			}
			directoryMode = true;			
		}
		fc.setFileFilter(new CustomFileFilter(allowedExtension, description));
		int val = fc.showSaveDialog(mainFrame);
		if (val == JFileChooser.CANCEL_OPTION) return null;
		if (fc.getSelectedFile() == null) return null;
		File selFile = fc.getSelectedFile();
		String filename = null;
		if (selFile != null)
		{ 
			filename = selFile.getAbsolutePath();
			// Appends the extension when the user typed a name without it.
			filename = qualifyFilename(filename, allowedExtension);
		}
		if (filename == null) return null;
		if (directoryMode)
		{
			mainFrame.getRoot().getMainPanel().setLastDir(selFile.getParent());
		}
		return filename;
	}
	
	/**
	 * Follows the same directory and extension rules as showSaveDialog, but with a plain
	 * JFileChooser and no preset filename.
	 */
	public static String showOpenDialog(MainFrame mainFrame, String defaultDirectory, String title, String allowedExtension, String description) 
	{
		boolean directoryMode = false;
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(title);
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		
		if (!defaultDirectory.equals(""))
		{
			File defaultFile = new File(defaultDirectory);
			if (defaultFile.exists())
			{
				fc.setCurrentDirectory(defaultFile);
			}
		}
		else
		{
			String lastDir = mainFrame.getRoot().getMainPanel().getLastDir();
			if (lastDir != null)
			{
				File defaultFile = new File(lastDir);
				if (defaultFile.exists())
				{
					fc.setCurrentDirectory(defaultFile);
				}
			}
			directoryMode = true;
		}
		
		fc.setFileFilter(new CustomFileFilter(allowedExtension, description));
		int val = fc.showOpenDialog(mainFrame);
		if (val == JFileChooser.CANCEL_OPTION) return null;
		if (fc.getSelectedFile() == null) return null;
		File selFile = fc.getSelectedFile();
		String filename = null;
		if (selFile != null)
		{ 
			filename = selFile.getAbsolutePath();
			filename = qualifyFilename(filename, allowedExtension);
		}
		
		if (filename == null) return null;
		if (directoryMode)
		{
			mainFrame.getRoot().getMainPanel().setLastDir(selFile.getParent());
		}
		return filename;
	}
	
	public static String qualifyFilename(String fileName, String allowedExtension)
	{
		// The check compares the last four characters with '.' plus the extension, which only
		// lines up for three-letter extensions. Names of four characters or fewer always get the
		// suffix: "shot" becomes "shot.png", while "a.png" stays unchanged.
		if (allowedExtension.equals("")) return fileName;
		int lng = fileName.length();
		if (lng <= 4) fileName += '.' + allowedExtension;
		else
		{
			if (!(fileName.substring(fileName.length()-4, fileName.length()).equals('.'+allowedExtension)))
			{
				fileName += '.'+allowedExtension;
			}
		}
		return fileName;
	}
	
	/**
	 * Prepends zeros until the text reaches length, e.g. (7, 3) gives "007"; a value that is
	 * already long enough, like (1234, 3), is returned as is.
	 */
	public static String createLeadingZeros(int value, int length)
	{
		String val = String.valueOf(value);
		if (val.length() < length)
		{
			do
			{
				val = '0' + val; 
			}
			while (val.length() < length);
		}
		return val;
	}
	

	//Returns the number at the end of the string, or -1 if the string contains no non-digit character
	public static int getLastNr(String str)
	{
		int val = 0;
		int firstNumberPos = -1;
		// Scans backwards and tests one character at a time; the first character that is not a
		// digit stops the scan, and its position plus one marks where the trailing number starts.
		// For example, "item12" stops at 'm' with firstNumberPos 4 and parses "12". An empty
		// string never enters the loop.
		for (int z=str.length(); z>=1; z--)
		{
			String thisChar = str.substring(z-1,z);
			try
			{
				Integer.parseInt(thisChar);
			}
			catch (NumberFormatException e)
			{
				firstNumberPos = z;
				break;
			}
		}
		// An all-digit string never sets the position, so it yields -1 rather than its value; a
		// string ending in a non-digit has no trailing number and also yields -1.
		if (firstNumberPos == -1 || firstNumberPos == str.length()) return -1;
		val = Integer.parseInt(str.substring(firstNumberPos,str.length()));
		return val;
	}
	

}
