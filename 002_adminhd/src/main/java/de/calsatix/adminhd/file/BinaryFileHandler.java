package de.calsatix.adminhd.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Read and write binary files byte by byte.
 */
public final class BinaryFileHandler {
	
	private DataInputStream _in;
	private DataOutputStream _out;
	
	/**
	 * @return size of the file in bytes
	 * @throws IOException
	 */
	public long openFile4Read(String filename)
			throws IOException {
		File file = new File(filename);
		// The file must exist; otherwise FileInputStream throws before length is read, so the
		// returned size belongs to an opened file.
		_in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		return file.length();
	}
	
	public void openFile4Write(String filename)
			throws IOException {
		_out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filename)));
	}
	
	/**
	 * @return next byte as 0..255
	 * @throws java.io.EOFException at the end of the file
	 */
	public int readData()
			throws IOException {
		return _in.readUnsignedByte();
	}
	
	public void writeData(byte data)
			throws IOException {
		// Only the low 8 bits of the value are written.
		_out.writeByte(data);
	}
	
	public void closeFile()
			throws IOException {
		try {
			if (_in != null)
				_in.close();
			if (_out != null)
				_out.close();
		} finally {
			// Reset even when a close throws, so isNull checks see the handler as closed.
			_in = null;
			_out = null;
		}
	}
}
