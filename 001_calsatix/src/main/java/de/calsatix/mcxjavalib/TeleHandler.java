/*
 * Builds and parses telegrams made of a 16-byte big-endian header followed by a data block. Every
 * makeTele overload converts its data to bytes and ends in the six-argument byte[] version, which
 * writes M, N, ID, meta group, sender ID and the total length, then appends the data. The getTele
 * methods read the same fields back at fixed offsets from a given start index, so a telegram can
 * also be read from inside a larger buffer. makeStreamOpenTele builds a REMOTE_STREAM_OPEN event
 * whose data is a list of M values ending in -1.
 */
package de.calsatix.mcxjavalib;

import java.util.ArrayList;

public final class TeleHandler {
  
  /**
   * Four 4-byte slots: M (0-3), N (4-7), ID, meta group and sender ID (8-11), total length
   * (12-15); a telegram without data is exactly 16 bytes.
   */
  public static final int TELE_HEAD_LENGTH = 4*4;
  public static final int MIN_TELE_LENGTH = TELE_HEAD_LENGTH; // without data

  public static final byte ID_NONE = (byte) 0x00;
  public static final byte ID_EVENT = (byte) 0x01;
  public static final byte ID_CHANGE = (byte) 0x02;
  public static final byte ID_QUERY = (byte) 0x03;
  public static final byte ID_REPLY = (byte) 0x04;
  public static final byte ID_STRING_QUERY = (byte) 0x05;
  public static final byte ID_STRING_REPLY = (byte) 0x06;
  /**
   * As bytes these are -16 and -1, so comparisons must use these byte constants rather than the
   * int literals 0xF0 or 0xFF.
   */
  public static final byte ID_NOTIFY = (byte) 0xF0;
  public static final byte ID_ERROR = (byte) 0xFF;

  public static final byte META_GROUP_NONE = 0;
  public static final byte META_GROUP_AREA = 1;
  public static final byte META_GROUP_M = 2;
  public static final byte META_GROUP_BLOCK = 3;
  public static final byte META_GROUP_PARAMETER = 4;

  public static final short M_META_M_ISOLATE = 0;
  public static final short M_META_M_PRINT_EVENTS = 1;
  public static final short M_META_M_PRINT_CHANGES = 2;
  public static final short M_META_M_LED_TAB = 3;
  public static final short M_META_M_POT_TAB = 4;
  public static final short M_META_M_SMALL_METER_TAB = 5;
  public static final short M_META_M_ALL_N_AND_DATA = 6;

  public static final short BLOCK_LOAD_FROM_SNAP = 6;
  
  public static final short SENDER_ID_NONE = 0x0;
  public static final short SENDER_ID_REMOTE = 0x5A;
  
  // M is determined by the remote and opens a stream of telegrams to be received
  public static final int REMOTE_STREAM_OPEN = 0x00020031;
  
  public static final String TEXT_ERROR_TELE_INCOMPLETE = "Telegram incomplete!";

  private TeleHandler() throws InstantiationException {
    throw new InstantiationException("Instances of this type are forbidden.");
  }
  
  // region M N Makes
  
  public static byte[] makeTele(final int m, final int n, final byte id, final String data) {
    // String.getBytes() encodes with the platform default charset, so the data bytes for non-ASCII
    // text depend on the running JVM.
    return makeTele(m, n, id, data.getBytes());
  }
  
  
  public static byte[] makeTele(final int m, final int n, final byte id) {
    return makeTele(m, n, id, new byte[0]);
  }
  
  
  public static byte[] makeTele(final int m, final int n, final byte id, final byte metaGroup, final short senderID) {
    return makeTele(m, n, id, metaGroup, senderID, new byte[0]);
  }

  
  public static byte[] makeTele(final int m, final int n, final byte id, final int data) {
    return makeTele(m, n, id, NetByteCon.toBytes(data));
  }
  
  
  public static byte[] makeTele(final int m, final int n, final byte id, final short data) {
    return makeTele(m, n, id, NetByteCon.toBytes(data));
  }
  
  
  public static byte[] makeTele(final int m, final int n, final byte id, final byte data) {  	
     byte[] bytes = new byte[1]; // 1 for a single byte
     bytes[0] = data;            // setting said bytes to the data your telegram will have
     return makeTele(m,n,id,bytes); //sending it to the normal method of building a tele
  }
  
  
  /**
   * Each int becomes 4 big-endian bytes at index 4*i, so {1, -1} gives 00 00 00 01 FF FF FF FF, an
   * 8-byte data block.
   */
  public static byte[] makeTele(final int m, final int n, final byte id, final int[] data) {
    byte[] dataBytes;
    int counter;
    byte[] singleDatabytes;
    
    dataBytes = new byte[data.length*NetByteCon.NUM_BYTES_IN_INT];
    // Flatten the int array to byte array
    counter = 0;
    for (int aData : data) {
      singleDatabytes = NetByteCon.toBytes(aData);
      dataBytes[counter] =   singleDatabytes[0];
      dataBytes[counter+1] = singleDatabytes[1];
      dataBytes[counter+2] = singleDatabytes[2];
      dataBytes[counter+3] = singleDatabytes[3];
      counter += 4;
    }
    
    return makeTele(m, n, id, dataBytes);
  }

  /**
   * Returns the array length as 4 big-endian bytes; a 20-byte array gives 00 00 00 14.
   */
  public static byte[] getBytesLength ( byte[] dataBytes ) {
	  int length = dataBytes.length;
	  return NetByteCon.toBytes(length);
  }
  
  public static byte[] makeTele(final int m, final int n, final byte id, final byte[] data) {
	  return makeTele(m, n, id, META_GROUP_NONE, SENDER_ID_NONE, data);
  }
  
  public static byte[] makeTele(final int m, final int n, final byte id, final byte metaGroup, final short senderID, final int data) {
	  return makeTele(m, n, id, metaGroup, senderID, NetByteCon.toBytes(data));
  }
  
  
  /**
   * Every other overload ends here. The result is 16 bytes plus the data length; a null data array
   * throws NullPointerException when data.length is read.
   */
  public static byte[] makeTele(final int m, final int n, final byte id, final byte metaGroup, final short senderID, final byte[] data) {
    final byte[] tele;
    
    final byte[] byte_m;
    final byte[] byte_n;
    final byte[] byte_sender_id;
    final byte[] byte_length;

    tele = new byte[MIN_TELE_LENGTH + data.length];
    
    byte_m = NetByteCon.toBytes(m);
    tele[0] = byte_m[0];
    tele[1] = byte_m[1];
    tele[2] = byte_m[2];
    tele[3] = byte_m[3];

    byte_n = NetByteCon.toBytes(n);
    tele[4] = byte_n[0];
    tele[5] = byte_n[1];
    tele[6] = byte_n[2];
    tele[7] = byte_n[3];

    tele[8] = id;
    tele[9] = metaGroup;

    // toBytes(short) yields exactly two bytes, which fill offsets 10 and 11.
    byte_sender_id = NetByteCon.toBytes(senderID);
    tele[10] = byte_sender_id[0];
    tele[11] = byte_sender_id[1];

    // The length field counts the whole telegram, header included: 4 data bytes give 20, written
    // as 00 00 00 14; getTeleData subtracts 16 from it to size the data.
    byte_length = NetByteCon.toBytes(tele.length);
    tele[12] = byte_length[0];
    tele[13] = byte_length[1];
    tele[14] = byte_length[2];
    tele[15] = byte_length[3];
    
    System.arraycopy(data, 0, tele, MIN_TELE_LENGTH, data.length);

    return tele;
  }

  /**
   * telePosition is the index of the telegram's first byte within teles; each getter adds its
   * fixed header offset to it and throws ArrayIndexOutOfBoundsException if that offset lies past
   * the array end.
   */
  public static int getTeleM(final byte[] teles, final int telePosition) {
	    final byte[] bytes = new byte[4];
	    bytes[0] = teles[telePosition];
	    bytes[1] = teles[1 + telePosition];
	    bytes[2] = teles[2 + telePosition];
	    bytes[3] = teles[3 + telePosition];
	    return NetByteCon.toInt(bytes);
	  }

	  public static int getTeleN(final byte[] teles, final int telePosition) {
	    final byte[] bytes = new byte[4];
	    bytes[0] = teles[4 + telePosition];
	    bytes[1] = teles[5 + telePosition];
	    bytes[2] = teles[6 + telePosition];
	    bytes[3] = teles[7 + telePosition];
	    return NetByteCon.toInt(bytes);
	  }

	  public static byte getTeleID(final byte[] teles, final int telePosition) {
	    return teles[8 + telePosition];
	  }

	  public static byte getTeleMetaGroup(final byte[] teles, final int telePosition) {
	    return teles[9 + telePosition];
	  }

	  /**
	   * Only the first two bytes are filled; toShort reads just those two through
	   * ByteBuffer.getShort, so the two trailing zeros have no effect.
	   */
	  public static short getTeleSenderID(final byte[] teles, final int telePosition) {
	    final byte[] bytes = new byte[4];
	    bytes[0] = teles[10 + telePosition];
	    bytes[1] = teles[11 + telePosition];
	    return NetByteCon.toShort(bytes);
	  }

	  
	  public static int getTeleLength(final byte[] teles, final int telePosition) {
	    final byte[] bytes = new byte[4];
	    bytes[0] = teles[12 + telePosition];
	    bytes[1] = teles[13 + telePosition];
	    bytes[2] = teles[14 + telePosition];
	    bytes[3] = teles[15 + telePosition];
	    return NetByteCon.toInt(bytes);
	  }
	  
	  
	  /**
	   * A length field below 16 makes the array size negative and throws
	   * NegativeArraySizeException; a length reaching past the end of teles makes arraycopy throw.
	   */
	  public static byte[] getTeleData(final byte[] teles, final int telePosition) {
	    // The size comes from the telegram's own length field, so only this telegram's data is
	    // copied, whatever its position in the array.
	    final byte[] bytes = new byte[getTeleLength(teles, telePosition) - MIN_TELE_LENGTH];
	    System.arraycopy(teles, MIN_TELE_LENGTH + telePosition, bytes, 0, bytes.length);
	    return bytes;
	  }
  

  /**
   * Appends -1 after the given M values: customMs [7, 9] gives data {7, 9, -1}, 12 bytes, in a
   * 28-byte telegram with M REMOTE_STREAM_OPEN, N 0 and ID_EVENT. An empty list still sends the
   * lone -1.
   */
  public static byte[] makeStreamOpenTele(final ArrayList<Integer> customMs) {
    final int[] m_array;    
    
    m_array = new int[customMs.size() + 1];
    for (int i = 0; i < customMs.size(); i++) {
      m_array[i] = customMs.get(i).intValue();
    }
    m_array[m_array.length - 1] = -1; // list terminator
    
    return makeTele(REMOTE_STREAM_OPEN, 0, ID_EVENT, m_array);
  }
 }
