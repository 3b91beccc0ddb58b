package de.calsatix.mcxjavalib;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class NetByteCon {

  /** Defines the number of Bytes in a Short */
  public static final int NUM_BYTES_IN_SHORT = 2;
  /** Defines the number of Bytes in a Integer */
  public static final int NUM_BYTES_IN_INT = 4;
  /** Defines the number of bits in a Byte */
  public static final int NUM_BITS_IN_BYTE = 8;
  /** Defines a Mask for bytes to remove sign */
  public static final int MASK_BYTE = 0xFF;
  
  public static final String TEXT_PAGE_ISO_8859_15 = "ISO-8859-15";

  
  private NetByteCon() throws InstantiationException {
    throw new InstantiationException("Instances of this type are forbidden.");
  }
  
  
  public static byte[] toBytes(int value) {
    final byte[] ret;
    
    ret = new byte[NUM_BYTES_IN_INT];
    for (int i = 0; i < NUM_BYTES_IN_INT; i++) {
      // Big-endian order: the most significant byte goes to index 0, so 0x01020304 becomes {1, 2,
      // 3, 4}.
      ret[i] = (byte) (value >>> (NUM_BYTES_IN_INT - 1 - i) * NUM_BITS_IN_BYTE);
    }
    
    return ret;
  }

  
  public static byte[] toBytes(short value) {
    final byte[] ret;

    ret = new byte[NUM_BYTES_IN_SHORT];
    for (int i = 0; i < NUM_BYTES_IN_SHORT; i++) {
      // The short is widened to int before the shift, and the cast keeps only the low 8 bits, so
      // sign extension never reaches the output.
      ret[i] = (byte) (value >>> (NUM_BYTES_IN_SHORT - 1 - i) * NUM_BITS_IN_BYTE);
    }
    
    return ret;
  }
  
  
  public static int toInt(byte[] array) {
    try {
      // ByteBuffer reads big-endian by default and uses the first four bytes only; any bytes past
      // them are ignored.
      return ByteBuffer.wrap(array).getInt();
    } catch (java.nio.BufferUnderflowException e) {
      throw new NumberFormatException("Invalid number of bytes! Found: "
          + array.length + " Required: " + NUM_BYTES_IN_SHORT);
    }
  }
  
  
  public static long toUInt(byte[] array) {
    try {
      // The mask undoes sign extension into the long, so {0xFF, 0xFF, 0xFF, 0xFF} gives 4294967295
      // instead of -1.
      return ByteBuffer.wrap(array).getInt() & 0xFFFFFFFFL;
    } catch (java.nio.BufferUnderflowException e) {
      throw new NumberFormatException("Invalid number of bytes! Found: "
          + array.length + " Required: " + NUM_BYTES_IN_SHORT);
    }
  }
  
  
  public static short toShort(byte[] array)  {
    try {
      return ByteBuffer.wrap(array).getShort();
    } catch (java.nio.BufferUnderflowException e) {
      throw new NumberFormatException("Invalid number of bytes! Found: "
          + array.length + " Required: " + NUM_BYTES_IN_SHORT);
    }
  }
  
  
  public static int toUShort(byte[] array) {
    try {
      // The mask undoes sign extension, so {0xFF, 0xFF} gives 65535 instead of -1.
      return ByteBuffer.wrap(array).getShort() & 0xFFFF;
    } catch (java.nio.BufferUnderflowException e) {
      throw new NumberFormatException("Invalid number of bytes! Found: "
          + array.length + " Required: " + NUM_BYTES_IN_SHORT);
    }
  }

/** converts bytes into the corresponding input String. The conversion is done with the ISO-8859-15 character
 * encoding, which consists of single-byte-characters. Every byte is converted into a corresponding character on a
 * single position.
 * 
 * @param data byte Data which should be converted into a String
 * @return String object which is the ISO-8859-15 character representation of the input byte data.*/
  public static String toString(final byte[] data) {
    // The text ends at the first zero byte, or at the end of the array if there is none.
    int length;
    
    length = 0;
    for (byte aData : data) {
      if (aData == 0) {
        break;
      }
      length++;
    }

    final byte[] copiedData;
    String strValue = null;

    copiedData = new byte[length];

    System.arraycopy(data, 0, copiedData, 0, copiedData.length);
    
    try {
      strValue = new String(copiedData, TEXT_PAGE_ISO_8859_15);
    } catch (final UnsupportedEncodingException e) {
      e.printStackTrace();
      return "";
    }

    // Leading and trailing spaces and control characters are removed, so padded fields come back
    // without the padding.
    return strValue.trim();
  }
  
  
  /**
   * One-, two- and four-byte data are read as signed values, big-endian. Any other length,
   * including empty data, gives 0.
   */
  public static int evalData(final byte[] data) {
    int ret;
    
    ret = 0;

    switch (data.length) {
      case 1:
        ret = (int) data[0];
        break;
      case 2:
        ret = (int) NetByteCon.toShort(data);
        break;
      case 4:
        ret = NetByteCon.toInt(data);
        break;
      default:
        break;
    }
    
    return ret;
  }

}
