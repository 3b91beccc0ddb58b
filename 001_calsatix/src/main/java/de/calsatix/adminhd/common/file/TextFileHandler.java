/*
 * Reads text files line by line, from the file system or the classpath, and writes them, always in
 * the Root.TEXT_PAGE_ISO_8859_15 encoding. openFile4Read and openFile4Write set the single reader
 * and writer. The read and append methods then use them, and closeFile releases both. getLineCount
 * opens its own reader and leaves the open ones alone.
 */
package de.calsatix.adminhd.common.file;

import de.calsatix.adminhd.common.Root;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Textdateien zeilenweise lesen (aus dem Dateisystem oder dem Classpath) und schreiben.
 */
public final class TextFileHandler
	{
	private static final String LINE_END_UNIX		= "\n";
	private static final String LINE_END_NON_UNIX	= "\r\n";
	
	private BufferedReader _reader;
	private BufferedWriter _writer;
	
	public void openFile4Read(String filename, boolean fromClasspath) throws IOException
		{
		_reader = createReader(filename, fromClasspath);
		}
	
	/**
	 * @return naechste Zeile ohne Zeilenende, null am Dateiende
	 */
	public String readDataLine() throws IOException
		{
		// readLine strips both "\n" and "\r\n", so lines written by either append method read back
		// alike.
		return _reader.readLine();
		}
	
	/**
	 * @return Anzahl der Zeilen, ohne Kopfzeile wenn hasHeader
	 */
	public int getLineCount(String filename, boolean hasHeader, boolean fromClasspath) throws IOException
		{
		int count = 0;
		BufferedReader reader = createReader(filename, fromClasspath);
		try
			{
			while (reader.readLine() != null)
				count++;
			}
		finally
			{
			reader.close();
			}
		// The header is only subtracted from a non-empty count: 5 lines with a header give 4, and
		// an empty file gives 0, not -1.
		if (hasHeader && count > 0)
			count--;
		return count;
		}
	
	public void openFile4Write(String filename) throws IOException
		{
		_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), Root.TEXT_PAGE_ISO_8859_15));
		}
	
	public void appendDataLine4Unix(String line) throws IOException
		{
		_writer.write(line + LINE_END_UNIX);
		}
	
	public void appendDataLine4NonUnix(String line) throws IOException
		{
		_writer.write(line + LINE_END_NON_UNIX);
		}
	
	public void closeFile() throws IOException
		{
		try
			{
			if (_reader != null)
				_reader.close();
			if (_writer != null)
				_writer.close();
			}
		finally
			{
			// Cleared in finally, so isOpened turns false even when a close throws.
			_reader = null;
			_writer = null;
			}
		}
	
	public boolean isOpened()
		{
		return _reader != null || _writer != null;
		}
	
	private static BufferedReader createReader(String filename, boolean fromClasspath) throws IOException
		{
		InputStream in;
		// Classpath names get a leading slash so getResourceAsStream resolves them from the
		// classpath root rather than from Root's package; a missing resource comes back as null
		// and is turned into the same FileNotFoundException a missing file gives.
		if (fromClasspath)
			{
			in = Root.class.getResourceAsStream(filename.startsWith("/") ? filename : "/" + filename);
			if (in == null)
				throw new FileNotFoundException(filename);
			}
		else
			in = new FileInputStream(filename);
		return new BufferedReader(new InputStreamReader(in, Root.TEXT_PAGE_ISO_8859_15));
		}
	}
