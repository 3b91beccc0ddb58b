/*
 * Stateless static helpers for number and string conversion, array and list searching and
 * clean-up, date and time formatting, font changes, file dialogs, and loading images bundled on
 * the class path. Image resource paths are built by qualifyImageFilename and looked up from the
 * class path root through Root.class. The IPv4 helpers convert between dotted text, a packed int
 * and a byte array. Text input is checked with RemoteController.checkIPAdress first, and rejected
 * input gives INVALID_IP or INVALID_IP_STR. Some helpers read Root state that is set during
 * startup, such as Root.UserHome.
 */
package de.calsatix.adminhd.common;

import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.view.frame.internal.graphic.ImageSelection;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.NetByteCon;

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

public final class LittleHelpers
	{
	//	Texte
	private static final String TEXT_DIALOG_TITLE_FILE_IMAGE_SAVE_AS		= "Save image file as...";
	private static final String FILE_IMAGE_EXTENSION						= "png";
	private static final String FILE_IMAGE_DESCRIPTION						= "Image files";
	private static final String TEXT_STATUSBAR_ERROR_WRITING_IMAGE_FILE	= "Error writing image file!";
	
	//	Dateiname
	private static final String FILENAME_DEFAULT_SCREENSHOT = "screenshot.png";
	
	//	Sonstiges Statisches
	public static final int INVALID_IP		= 0;
	/**
	 * Returned by removeIPLeadingNulls for text that fails validation; INVALID_IP has the same
	 * role for getIPAddress(String).
	 */
	public static final String INVALID_IP_STR = "";
	
	/**
	 * Parses the text as a long and keeps only the low 32 bits, so values above Integer.MAX_VALUE
	 * still fit: "FFFFFFFF" gives 4294967295L, which becomes -1. Longer input is truncated, so
	 * "100000001" gives 1. Input that is not hex throws NumberFormatException.
	 */
	public static int convertFromHexString(String argument)
		{
		final long l = Long.parseLong(argument,16);
		final int ui = (int) (l & 0xFFFFFFFFL);
		return ui;
		}
	
	/**
	 * byTimeFormat must be a DateFormat style constant such as DateFormat.SHORT; the time is
	 * formatted in the default locale.
	 */
	public static String getSystemTime(int byTimeFormat)
		{ 		
		long systemTime = System.currentTimeMillis();
		String returnValue = convertTimeMillies2Time(systemTime, byTimeFormat);
		return returnValue;
		}

	public static String convertTimeMillies2Time(long time,int byTimeFormat)
		{
		DateFormat dateFormat = DateFormat.getTimeInstance(byTimeFormat);
		return dateFormat.format(new Date(time));
		}
	
	/**
	 * Same as getSystemTime but formats the date part, with the DateFormat style given in
	 * byTimeFormat.
	 */
	public static String getSystemDate(int byTimeFormat)
		{ 		 		
		long systemTime = System.currentTimeMillis();
		String returnValue = convertTimeMillies2Date(systemTime, byTimeFormat);	
		return returnValue;
		}
	
	public static String convertTimeMillies2Date(long time,int byTimeFormat)
		{
		DateFormat dateFormat = DateFormat.getDateInstance(byTimeFormat);	
		return dateFormat.format(new Date(time));
		}
	
	/**
	 * Saves as PNG only when the dialog returns a filename. The wait cursor is stopped in finally,
	 * so it is reset even if writing fails. A write error is shown on the status bar and is not
	 * rethrown.
	 */
	public static void saveScreenshot2File(MainFrame mainFrame, Messenger messenger, BufferedImage image)
		{
		String filename = messenger.showSaveDialog("",
												   TEXT_DIALOG_TITLE_FILE_IMAGE_SAVE_AS, 
												   FILENAME_DEFAULT_SCREENSHOT,
												   FILE_IMAGE_EXTENSION, 											   
												   FILE_IMAGE_DESCRIPTION);
		if (filename != null)
			{			
			mainFrame.startWaitCursor(null);
			try
				{					
				ImageIO.write(image,FILE_IMAGE_EXTENSION,new File(filename));
				}
			catch (IOException ex) 
				{
				messenger.showStatusMessageError(TEXT_STATUSBAR_ERROR_WRITING_IMAGE_FILE);
				}
			finally
				{
				mainFrame.stopWaitCursor();
				}
			}		
		}	
	
	/**
	 * Replaces every occurrence from left to right in a copy of the text. Replacing "a" with "aa"
	 * in "aba" gives "aaba" with start 2, then "aabaa" with start 5, and then no further match.
	 */
	public static String replaceAllStringInString(String argument,String what,String withWhat)
		{
		boolean schleife = true;
		int start = 0;
		do
			{
			int nr = argument.indexOf(what, start);
			if (nr > -1)
				{
				// The search continues after the inserted replacement text. An empty what never
				// terminates.
				argument = argument.substring(0, nr) + withWhat + argument.substring(nr+what.length(),argument.length());
				start = nr + withWhat.length();
				}
			else
				{
				schleife = false;
				}
			}
		while (schleife == true);
		return argument;
		}
	
	/**
	 * ImageSelection is passed both as the content and as the clipboard owner. setContents throws
	 * IllegalStateException when the system clipboard is unavailable; here that is printed and the
	 * copy is dropped.
	 */
	public static void copyImage2Clipboard(BufferedImage bufferedImage)
		{
		try
			{
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();			
			ImageSelection selection = new ImageSelection(bufferedImage);
			cb.setContents(selection,selection);
			}
		catch (IllegalStateException ex)
			{
			ex.printStackTrace();
			}
		}
	
	/**
	 * Decimal counterpart of convertFromHexString, with the same 32-bit truncation: "4294967295"
	 * gives -1.
	 */
	public static int convertFromDecimalString(String argument)
		{
		final long l = Long.parseLong(argument);
		final int ui = (int) (l & 0xFFFFFFFFL);
		return ui;			
		}
	
	/**
	 * Lowercase hex with no padding; negative values come out as two's complement, so -1 gives
	 * "ffffffff", which convertFromHexString turns back into -1.
	 */
	public static String convert2HexString(int value)
		{
		String returnValue = Integer.toHexString(value);
		return returnValue;
		}

	public static int getIndexOfString(String[] values,String string2Search)
		{
		return getIndexOfString(values,string2Search,0);
		}
	
	/**
	 * Returns the first match at or after startIndex, or -1. Array entries must be non-null; a
	 * null search string never matches.
	 */
	public static int getIndexOfString(String[] values,String string2Search,int startIndex)
		{
		for (int i = startIndex; i < values.length; i++)
			{
			if (values[i].equals(string2Search) == true)
				{
				return i;
				}
			}
		return -1;
		}

	/**
	 * A null list or a null search string gives -1; otherwise the index of the first equal entry,
	 * or -1.
	 */
	public static int getIndexOfString(ArrayList<String> values,String string2Search)
		{
		int actualNr = -1;
		if (values != null && string2Search != null)
			{
			for (int i = 0; i < values.size(); i++)
				{
				String arrayValue = values.get(i);
				if (arrayValue.equals(string2Search) == true)
					{
					actualNr = i;
					break;
					}
				}
			return actualNr;
			}
		else
			{
			return -1;
			}
		}
	
	/**
	 * Unboxes each entry for the comparison, so the list must not hold null; returns the first
	 * match or -1.
	 */
	public static int getIndexOfInteger(ArrayList<Integer> values,int int2Search)
		{
		int actualNr = -1;
		for (int i = 0; i < values.size(); i++)
			{
			int arrayValue = values.get(i).intValue();
			if (arrayValue == int2Search)
				{
				actualNr = i;
				break;
				}
			}
		return actualNr;
		}		

	/**
	 * Check existence of file in the jar structure.
	 * 
	 * @param path
	 * @param filename
	 * @param extension
	 * @throws IOException in case of an not found file
	 */
	public static void checkFileExistingInJar(String path, String filename, String extension) throws IOException
		{		
		// The leading slash makes Class.getResourceAsStream resolve from the class path root
		// instead of from Root's package; the exception message is that resource path.
		String qualifiedFileName = "/" + qualifyImageFilename(path, filename, extension);		
		
		InputStream inStr = Root.class.getResourceAsStream(qualifiedFileName);
		if (inStr == null)
			{
			// Nicht gefunden
			throw new IOException(qualifiedFileName);
			}		
		}	
	
	/**
	 * Returns null when the resource is missing, cannot be read, or loading is interrupted. The
	 * MediaTracker waits on the given component until the image has fully loaded before it is
	 * returned.
	 */
	public static Image getImageFromJar(Component comp,String path,String filename,String extension)
		{
		String qualifiedFileName = "/" + qualifyImageFilename(path, filename, extension);
		
		InputStream inStr = Root.class.getResourceAsStream(qualifiedFileName);
		if (inStr == null)
			{
			System.out.println("Error reading image: " + qualifiedFileName + "!");
			java.lang.Thread.dumpStack();
			return null;
			}
		
		BufferedImage img;
		try
			{
			img = ImageIO.read(inStr);
			}
		catch (IOException e)
			{				
			e.printStackTrace();
			return null;
			}
        MediaTracker mediaTracker = new MediaTracker(comp);
        mediaTracker.addImage(img, 0);
        try
        	{
			mediaTracker.waitForID(0);
        	}
        catch (InterruptedException ie)
        	{
			System.out.println("Interrupted reading image: " + qualifiedFileName + "!");
			java.lang.Thread.dumpStack();			
			return null;
        	}        
        
		return img;
		}
	
	/**
	 * Always loads with the ".png" extension taken from Root.EXTENSION_IMAGE_PNG.
	 */
	public static ImageIcon getIconFromJar(Component comp,String path,String filename)
		{
		String extension = Root.EXTENSION_IMAGE_PNG;
		Image img = getImageFromJar(comp,path,filename,extension);
		return new ImageIcon(img);
		}	
	
	/**
	 * Linear search by equals; the array and its entries must be non-null.
	 */
	public static boolean isStringInArray(String testValue,String[] arrayWerte)
		{
		for (String arrayEntry : arrayWerte)
			{
			if (arrayEntry.equals(testValue) == true)
				{
				return true;
				}
			}
		return false;
		}
	
	/**
	 * Appends in array order and skips null and empty entries; duplicates already in the list are
	 * kept.
	 */
	public static void addArraytoArrayList(ArrayList<String> al,String[] newData)
		{
		for (String arrayEntry : newData)
			{
			if ((arrayEntry != null) && (arrayEntry.equals("") == false))
				{				
				al.add(arrayEntry);								
				}
			}
		}
	
	public static String convertBooleanToString(boolean value)
		{
		if (value == true)
			{
			return "true";
			}
		else
			{
			return "false";
			}
		}
	
	/**
	 * Null gives false; otherwise only "true", in any letter case, gives true through
	 * Boolean.valueOf.
	 */
	public static boolean convertStringToBoolean(String value)
		{
		if (value == null)
			{
			return false;
			}
		else
			{
			return Boolean.valueOf(value);
			}
		}	
			
	/**
	 * Welches das Unterteilungszeichen ist, muss der Aufrufer selbst bestimmen. Steht
	 * nur ein Wert drin, wird ein Stringarray zurückgegeben, welches nur diesen Wert enthält.
	 * Ein leerer String ergibt null.
	 * 
	 * @param values
	 * @param divider
	 * @return Array of Strings
	 */
	public static String[] convertStringtoArray(String values,String divider)
		{
		// The divider is found literally by indexOf but reaches split as a regular expression.
		// "a,b" with "," gives {"a","b"}, and "a" gives {"a"}. Trailing empty fields are dropped
		// by split, so "a,b," also gives {"a","b"}. A null input gives null.
		String[] returnValue = null;
		if (values != null)
			{
			int pos = values.indexOf(divider);
			if (pos >= 0)
				{
				returnValue = values.split(divider);
				}
			else if (values.equals(""))
				{
				returnValue = null;
				}
			else
				{
				returnValue = new String[]{values};
				}
			}
		return returnValue;			
		}
	
	/**
	 * Adds FILE_SEP only when it is missing. The extension is appended directly and so must carry
	 * its dot: "img/logos", "x", ".png" gives "img/logos/x.png".
	 */
	private static String qualifyImageFilename(String path, String filename, String extension)
		{
		if(!path.endsWith(Root.FILE_SEP))
			{
			path = path + Root.FILE_SEP;
			}
		return  path + filename + extension;
		}	
	
	/**
	 * Builds a new array without null and empty entries, keeps their order and leaves the input
	 * unchanged.
	 */
	public static String[] deleteEmptyEntries(String[] values)
		{
		if (values == null)
			{
			return null;
			}
		else
			{
			ArrayList<String> al = new ArrayList<String>();
			for (String arrayEntry : values)
				{
				if ((arrayEntry != null) && (arrayEntry.equals("") == false))
					{				
					al.add(arrayEntry);
					}
				}
			String[] newArray = new String[al.size()];
			for(int i = 0; i < al.size(); i++)
				{
				newArray[i] = al.get(i);
				}
			return newArray;
			}
		}
	
	/**
	 * Unlike deleteEmptyEntries, this keeps empty strings and removes only null entries.
	 */
	public static String[] deleteNullEntries(String[] values)
		{
		if (values == null)
			{
			return null;
			}
		else
			{
			ArrayList<String> al = new ArrayList<String>();
			for (String arrayEntry : values)
				{
				if (arrayEntry != null) 
					{
					al.add(arrayEntry);
					}
				}
			String[] newArray = new String[al.size()];
			for(int i = 0; i < al.size(); i++)
				{
				newArray[i] = al.get(i);
				}
			return newArray;
			}
		}	
	
	/**
	 * Works in place and keeps the array length: each later copy of a non-empty value is set to
	 * "", so {"a","b","a"} becomes {"a","b",""}. deleteEmptyEntries can then compact the result.
	 */
	public static void eliminateDoubleEntries(String[] array)
		{
		if (array != null)
			{
			for (int i = 0; i < array.length; i++)
				{
				String actualField = array[i];
				if ((actualField != null) && (actualField.equals("") == false))
					{
					for (int z = i + 1; z < array.length; z++)
						{
						if (actualField.equals(array[z]) == true)
							{
							array[z] = "";
							}
						}
					}
				}
			}
		}	
	
	/**
	 * Replaces the whole style with BOLD, so an italic font loses its italics; name and size are
	 * kept.
	 */
	public static void makeFontBold(JComponent comp)
		{
		Font font = comp.getFont();
		comp.setFont(new Font(font.getName(),Font.BOLD,font.getSize()));
		}
	
	public static void setFontSize(JComponent comp,int size)
		{
		Font font = comp.getFont();
		comp.setFont(new Font(font.getName(),font.getStyle(),size));
		}
	
	/**
	 * Opens in Root.UserHome, which startup must already have set; initDir overrides it only if
	 * that directory exists. Returns the absolute path of the chosen directory, or null on cancel
	 * or when nothing is selected.
	 */
	public static String showDirectoryChooserDialog(Component parent,String dialogTitle,String initDir)
		{
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(dialogTitle);	
		fc.setMultiSelectionEnabled(false);							
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		 		
		fc.setCurrentDirectory(new File(Root.UserHome));	
		if (initDir != null)
			{
			File dir = new File(initDir);
			if (dir.exists() == true)
				{
				fc.setCurrentDirectory(dir);
				}
			}
		    
		int val = fc.showOpenDialog(parent);
		if ((val != JFileChooser.CANCEL_OPTION) && (fc.getSelectedFile() != null))
			{									
			return fc.getSelectedFile().getAbsolutePath();				
			}
		return null;
		}
	
	/**
	 * Pads on the right and never truncates: "ab", 4, '-' gives "ab--".
	 */
	public static String fillUpString(String string,int strLen,char chr)
		{
		while (string.length() < strLen)
			{
			string = string + chr;
			}
		return string;
		}
	
	/**
	 * Dateiname auf die gegebene Endung prüfen und eventuell die Endung anhängen.
	 * 
	 * @param filename
	 * @param fileExtension
	 */
	public static String qualifyFilename(String filename,String fileExtension)
		{		
		// The extension is given without a dot and is added with one. "shot", "png" gives
		// "shot.png". A filename no longer than the extension, such as "a", is returned unchanged,
		// and so is any name when the extension is empty.
		if (!fileExtension.equals("") && filename.length() > fileExtension.length())
			{
			if (filename.endsWith(fileExtension) == false)
				{
				filename = filename + "." + fileExtension;
				}
			return filename;
			}
		else
			{
			return filename;
			}		
		}

	/**
	 * 7 with 3 digits gives "007"; a longer number is returned unchanged.
	 */
	public static String createLeadingZeros(int number,int digits)
		{
		String val = String.valueOf(number);
		return fillUpZero(val,digits);
		}
	
	/**
	 * Uppercase hex padded with zeros: 255 with 4 digits gives "00FF".
	 */
	public static String createLeadingZerosHex(int number,int digits)
		{
		String val = Integer.toHexString(number).toUpperCase();	
		return fillUpZero(val,digits);
		}
	
	/**
	 * Prepends zeros until the length reaches digits; nothing is cut off.
	 */
	private static String fillUpZero(String val,int digits)
		{
		if (val.length() < digits)
			{
			do
				{
				val = "0" + val;
				}
			while (val.length() < digits);
			}	
		return val;
		}		
	
	public static int getLastNr(String str)
		{
		// Holds the 1-based position of the last non-digit, which is also the start index of the
		// trailing digits.
		int nonNumberCount = -1;
		// Scans from the end for the last non-digit. A string made only of digits returns -1, not
		// its value. "abc12" yields 12, and "abc" has no trailing number and also yields -1.
		for (int i = str.length(); i >= 1; i--) 
			{
			String digit = str.substring(i - 1, i);
			try
				{				
				Integer.parseInt(digit);
				}
			catch (NumberFormatException e)
				{
				nonNumberCount = i;
				break;
				}
			}
		if(nonNumberCount == -1 || nonNumberCount == str.length())
			{
			return -1;
			}
		// For "abc12" the scan stops at i = 3 on 'c', so substring(3) is "12". A run of digits too
		// large for an int throws NumberFormatException.
		int val = Integer.parseInt(str.substring(nonNumberCount, str.length()));
		return val;
		}
	
	/**
	 * Bildet aus dem in absolutePath übergebenen absoluten Dateinamen (inkl. Pfad) nur den Pfad.
	 * 
	 * @param absolutePath absoluter Dateiname VOLL!
	 * @return nur Pfad ohne abschließenden File.separator
	 */
	public static String extractPathFromFilename(String absolutePath)
		{
		// Cuts at the last platform File.separator, so "dir/file.txt" gives "dir" where the
		// separator is "/". A name without a separator makes substring throw.
		return absolutePath.substring(0, absolutePath.lastIndexOf(File.separator));	
		}	
	
	/**
	 * Wandelt einen String der Form 192.168.1.181 in einen Integer um.
	 *
	 * @param ipAddress 192.168.1.181 
	 * @return Integer wert der IP Adresse, im Fehlerfall 0
	 */
	public static int getIPAddress(String ipAddress)
		{
		if (RemoteController.checkIPAdress(ipAddress) == false)
			{
			return INVALID_IP;
			}
		
		// Wrapping the divider in a character class makes split treat "." literally instead of as
		// "any character"; the limit keeps at most four parts.
		String[] ip_adress = ipAddress.split("[" + Root.IP_ADDRESS_DIVIDER +"]",4);		
		int address = 0;
		// Numbers over 127 wrap when cast to byte and then sign-extend; the masks drop those extra
		// bits. An octet of 200 becomes -56, or 0xFFFFFFC8, and shifting by 24 and masking with
		// 0xFF000000 leaves 0xC8000000. In each line & binds tighter than |, so each octet is
		// masked before it is merged.
		final int byteA = (byte)Integer.parseInt(ip_adress[0]); 
		address = address | (byteA << 24) & 0xFF000000; // Byte A 		
		final int byteB = (byte)Integer.parseInt(ip_adress[1]);
		address = address | (byteB << 16) & 0x00FF0000; // Byte B
		final int byteC = (byte)Integer.parseInt(ip_adress[2]);
		address = address | (byteC << 8) & 0x0000FF00; // Byte C
		final int byteD = (byte)Integer.parseInt(ip_adress[3]);
		// Without the mask a negative byteD would set all upper 24 bits: -56 & 0xFF is 200.
		address = address | byteD & 0x000000FF; // Byte D		
		return address;
		}

	/**
	 * Wandelt ein 4 Byte langes Array um in einen IPv4 String (Bsp. 192.168.1.181).
	 *
	 * @param data 4 Byte langes Array.
	 * @return IPv4 String
	 */
	public static String getIPAddress(byte[] data)
		{
		// Splits the int from NetByteCon.toInt into its four bytes, most significant first, each
		// masked into 0..255 and joined by IP_ADDRESS_DIVIDER.
		int val = NetByteCon.toInt(data);		
		int ip_adress1 = (val >> 24) & 0xFF;
		int ip_adress2 = (val >> 16) & 0xFF;
		int ip_adress3 = (val >> 8) & 0xFF;
		int ip_adress4 = val & 0xff;		
		
		return ip_adress1 + Root.IP_ADDRESS_DIVIDER + ip_adress2 + Root.IP_ADDRESS_DIVIDER + ip_adress3 + Root.IP_ADDRESS_DIVIDER + ip_adress4;
		}	
	
	/**
	 * Validates first, then reparses each octet as an int so leading zeros drop: "010" becomes
	 * "10".
	 */
	public static String removeIPLeadingNulls(String ipAddress)
		{		
		if (RemoteController.checkIPAdress(ipAddress) == false)
			{
			return INVALID_IP_STR;
			}
		
		String[] ip_adress = ipAddress.split("[" + Root.IP_ADDRESS_DIVIDER + "]",4);				
		return String.valueOf(Integer.parseInt(ip_adress[0])) + Root.IP_ADDRESS_DIVIDER + 
			   String.valueOf(Integer.parseInt(ip_adress[1])) + Root.IP_ADDRESS_DIVIDER + 
			   String.valueOf(Integer.parseInt(ip_adress[2])) + Root.IP_ADDRESS_DIVIDER + 
			   String.valueOf(Integer.parseInt(ip_adress[3]));
		}
	}
