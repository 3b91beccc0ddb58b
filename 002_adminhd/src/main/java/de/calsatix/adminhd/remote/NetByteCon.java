/*
 * Converts ints and shorts to and from big-endian byte arrays, most significant byte first, and
 * decodes received bytes as ISO-8859-15 text. All methods are static and keep no state.
 */
package de.calsatix.adminhd.remote;

import java.io.UnsupportedEncodingException;

/**
 * This is a very useful converter which does convert ints and shorts into bytes and back. It also
 * supports the transformation of byte arrays to strings
 * 
 */
public final class NetByteCon
{
	public static final int NUM_BYTES_IN_INT	= 4;
	public static final int NUM_BYTES_IN_SHORT	= 2;
	public static final int NUM_BITS_IN_BYTE	= 8;
	public static final int MASK_BYTE			= 0xFF;

	// ------------------ METHODS ----------------- //
	public static byte[] toBytes(int value)
	{
		byte[] ret = new byte[NUM_BYTES_IN_INT];
		for (int i = 0; i < 4; ++i)
		{
			// The unsigned shift puts the highest byte at index 0, so 0x12345678 becomes {0x12,
			// 0x34, 0x56, 0x78}.
			ret[i] = (byte) (value >>> ((3 - i) * NUM_BITS_IN_BYTE));
		}
		return ret;
	}

	public static byte[] toBytes(short value)
	{
		byte[] ret = new byte[NUM_BYTES_IN_SHORT];
		for (int i = 0; i < 2; ++i)
		{
		    ret[i] = (byte) (value >>> ((1 - i) * NUM_BITS_IN_BYTE));
		}
		return ret;
	}
	
	public static int toInt(byte[] array)
	{
		try
		{
			int ret = 0;
			for (int i = 0; i < NUM_BYTES_IN_INT; i++)
			{
				// Masking undoes byte sign extension before the shift. Only the first four entries
				// are read, and a shorter array is reported as a NumberFormatException.
				ret += (array[i] & MASK_BYTE) << ((3 - i) * NUM_BITS_IN_BYTE);
			}
			return ret;
		} catch (Exception e)
		{
			throw new NumberFormatException("Invalid number of bytes" + " for int.  Found: "
                    + array.length + " Required: " + NUM_BYTES_IN_INT);
		}
	}
	
	public static short toShort(byte[] array)
	{
		try
		{
		    short ret = 0;
		    for (int i = 0; i < 2; i++)
		    {
				// The int sum is narrowed back by +=, so {0xFF, 0xFE} gives 65534 and then -2.
				ret += (array[i] & MASK_BYTE) << ((1 - i) * NUM_BITS_IN_BYTE);
		    }
		    return ret;
		} catch (Exception e)
		{
			throw new NumberFormatException("Invalid number of bytes" + " for short.  "
                    + "Found: " + array.length + " Required: " + NUM_BYTES_IN_SHORT);
		}
	}
	
	public static String byteArray2String(byte[] data)
	{
		String strValue = ""; //$NON-NLS-1$
		try
		{
			// If the charset is unavailable the result stays empty; trim strips leading and
			// trailing NUL or space padding.
			strValue = new String(data, "ISO-8859-15"); //$NON-NLS-1$
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return strValue.trim();
	}

	
}
