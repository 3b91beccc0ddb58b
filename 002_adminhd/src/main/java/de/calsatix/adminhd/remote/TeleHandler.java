package de.calsatix.adminhd.remote;

public final class TeleHandler {
  // Tele Spannweite  
  static final int TELE_HEAD_LENGTH = 16; // ( = 4+4+1+1+2+4 : m + n + id + meta_group + sender_id + length )
  // Telegramm MODI Identifier
  public static final byte ID_NONE   =  0x00;  // Id of empty tele
  public static final byte ID_EVENT  =  0x01;  // Id playload is a event
  public static final byte ID_CHANGE =  0x02;  // Id playload is changing parameters
  public static final byte ID_QUERY  =  0x03;  // Id playload is getting parameters
  public static final byte ID_REPLY  =  0x04;  // Id playload is replying parameters
  public static final byte ID_STRING_QUERY =  0x05;  // Id playload is asking for an mapped String
  public static final byte ID_STRING_REPLY =  0x06;  // Id playload is replying an mapped String
  /**
   * Java bytes are signed, so compare against these constants rather than against 240 or 255.
   */
  public static final byte ID_NOTIFY =  (byte)0xf0;  // Id playload is a notification ( = -16)
  public static final byte ID_ERROR  =  (byte)0xff;  // Id playload is notifying ERROR ( = -1)
  // Meta Gruppen
  public static final byte META_GROUP_NONE       = 0x00;  // no Group
  public static final byte META_GROUP_AREA       = 0x01;  // Area Group
  public static final byte META_GROUP_M          = 0x02;  // M Elements Group
  public static final byte META_GROUP_BLOCK      = 0x03;  // Block Element Group
  public static final byte META_GROUP_PARAMETER  = 0x04;  // Parameter Name Group
  /** M Isolated Event identifer*/
  public static final short M_META_M_ISOLATE = 0x00;
  /** M Event Print identifer*/
  public static final short M_META_M_PRINT_EVENTS = 0x01;
  /** M Change Print identifer*/
  public static final short M_META_M_PRINT_CHANGES = 0x02;
  /** M LED Tab Group identifer*/
  public static final short M_META_M_LED_TAB = 0x03;
  /** M Pot Tab Group identifer*/
  public static final short M_META_M_POT_TAB = 0x04;
  /** M Meter-Element Tab Group identifer*/
  public static final short M_META_M_SMALL_METER_TAB = 0x05;
  /** M All parameters & data identifer*/
  public static final short M_META_M_ALL_N_AND_DATA = 0x06;
  /** Block load from snap identifer*/
  public static final short BLOCK_LOAD_FROM_SNAP = 0x06;
  /** SenderID of no particular sender */
  public static final short SENDER_ID_NONE = 0x00;
  /** Error-String identifer */
  public static final String TEXT_ERROR_TELE_INCOMPLETE = "Telegram incomplete!";

  /** Minimal Value of Length of Telegramm Header*/
  public static final int MIN_TELE_LENGTH = 16;  // { m + n + id + meta group + sen_id + length }

  //Makers
  /**
   * Make Tele from m,n and ID + String
   * @param m
   * @param n
   * @param id
   * @param data
   * @return telegram bytes
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final String data) {
    // Encodes with the platform default charset, so the payload bytes can differ between machines
    // for non-ASCII text; a null string throws NullPointerException.
    return makeTele(m,n,id,data.getBytes());
  }

  // TELE with id only
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id) {
    // Empty payload, so the result is just the 16-byte header.
    return makeTele(m,n,id,new byte[0]);
  }
  /**
   * Make Tele from m,n and meta group including sender ID
   * @param m
   * @param n
   * @param id
   * @param metaGroup
   * @param senderID
   * @return telegram bytes
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final byte metaGroup,
      final short senderID) {
    return makeTele(m,n,id,metaGroup,senderID,new byte[0]);
  }
  /**
   * Make Tele from m,n and int data
   * @param m
   * @param n
   * @param id
   * @param data
   * @return telegram bytes
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final int data) {
    return makeTele(m,n,id,NetByteCon.toBytes(data));
  }
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final short data) {
    return makeTele(m,n,id,NetByteCon.toBytes(data));
  }
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final byte data) {
    byte[] bytes=new byte[1];
    bytes[0]=data;
    return makeTele(m,n,id,bytes);
  }

  /**
   * Make Tele from m,n and int[] data
   * @param m
   * @param n
   * @param id
   * @param data
   * @return telegram bytes
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final int[] data) {
    // Each int takes four bytes in array order, e.g. {1, 2} gives an 8-byte payload and a 24-byte
    // telegram.
    byte[] dataBytes = new byte[data.length * 4];
    int counter = 0;
    for (int aData : data) {
      byte[] singleDatabytes = NetByteCon.toBytes(aData);
      dataBytes[counter] = singleDatabytes[0];
      dataBytes[counter + 1] = singleDatabytes[1];
      dataBytes[counter + 2] = singleDatabytes[2];
      dataBytes[counter + 3] = singleDatabytes[3];
      counter = counter + 4;
    }
      return makeTele(m, n, id, dataBytes);
  }
  /**
   * get 4 bytes length of given byte array
   * @param bytes
   * @return length as 4 bytes
   */
  public static byte[] getBytesLength(final byte[] bytes){
    // Returns the raw array length only, without the header, unlike the length field written into
    // a telegram.
    final int length = bytes.length;              // 4 Byte Integer
    return NetByteCon.toBytes(length);
  }
  /**
   * Make Tele from m,n and byte[] data
   * @param m
   * @param n
   * @param id
   * @param data
   * @return telegram bytes
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final byte[] data) {
    // Plain payload telegrams always carry no meta group and no particular sender.
    return makeTele(m,n,id,META_GROUP_NONE,SENDER_ID_NONE,data);
  }
    /**
   * Make Tele from m,n and meta & int data
   * @param m
   * @param n
   * @param id
   * @param metaGroup
   * @param senderID
   * @param data
   * @return telegram bytes
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final byte metaGroup,
      final short senderID,
      final int data) {
    return makeTele(m,n,id,metaGroup,senderID,NetByteCon.toBytes(data));
  }

  /**
   * Make Tele from m,n and meta, sender & byte data
   * @param m
   * @param n
   * @param id
   * @param meta
   * @param senderID
   * @param data
   * @return => byte[]
   */
  public static byte[] makeTele(
      final int m,
      final int n,
      final byte id,
      final byte meta,
      final short senderID,
      final byte[] data) {
    // Buffer is header plus payload; an empty payload yields a 16-byte header-only telegram.
    final byte[] tele = new byte[data.length + TELE_HEAD_LENGTH];    // header + data
    // Header layout in order: m at 0..3, n at 4..7, id at 8, meta at 9, sender at 10..11, length
    // at 12..15, data from 16. The getters below read these same offsets, so any reorder here must
    // be mirrored there.
    int teleHead = 0 ;
    // M
    final byte[] byte_m = NetByteCon.toBytes(m);
    tele[teleHead] = byte_m[0];
    tele[teleHead + 1] = byte_m[1];
    tele[teleHead + 2] = byte_m[2];
    tele[teleHead + 3] = byte_m[3];
    teleHead += 4;
    // N
    final byte[] byte_n = NetByteCon.toBytes(n);
    tele[teleHead] = byte_n[0];
    tele[teleHead + 1] = byte_n[1];
    tele[teleHead + 2] = byte_n[2];
    tele[teleHead + 3] = byte_n[3];
    teleHead += 4;
    // ID
    tele[teleHead] = id;
    teleHead += 1;
    // META GROUP
    tele[teleHead]= meta;
    teleHead += 1;
    // SENDER ID
    final byte[] byte_sender_id = NetByteCon.toBytes(senderID);
    tele[teleHead] = byte_sender_id[0];
    tele[teleHead + 1] = byte_sender_id[1];
    teleHead += 2;
    // LENGTH (whole telegram including header)
    final byte[] byte_length = NetByteCon.toBytes(tele.length);
    tele[teleHead] = byte_length[0];
    tele[teleHead + 1] = byte_length[1];
    tele[teleHead + 2] = byte_length[2];
    tele[teleHead + 3] = byte_length[3];
    teleHead += 4;
    // DATA
    System.arraycopy(data, 0, tele, teleHead, data.length);
    // return
    return tele;
  }
    /**
   * Parse M from byte Tele
   * @param tele
   * @return m
   */
  public static int getTeleM(final byte tele[],final int telePointer){
    final byte[] bytes = new byte[4];
    bytes[0] = tele[telePointer];
    bytes[1] = tele[1 + telePointer];
    bytes[2] = tele[2 + telePointer];
    bytes[3] = tele[3 + telePointer];
    return NetByteCon.toInt(bytes);
  }

    /**
   * Parse N from byte Tele
   * @param tele
   * @return n
   */
  public static int getTeleN(final byte tele[],final int telePointer){
    final byte[] bytes = new byte[4];
    bytes[0] = tele[4 + telePointer];
    bytes[1] = tele[5 + telePointer];
    bytes[2] = tele[6 + telePointer];
    bytes[3] = tele[7 + telePointer];
    return NetByteCon.toInt(bytes);
  }
  /**
   * Parse ID from byte Tele
   * @param tele
   * @return id
   */
    public static byte getTeleID(final byte[]tele,final int telePointer){
      // Reads the single ID byte at offset 8 from telePointer; the values 0xf0 and 0xff come back
      // negative as Java bytes.
      return tele[8 + telePointer];
    }
  /**
   * Parse meta ID from byte Tele
   * @param tele
   * @return meta group
   */
    public static byte getTeleMetaGroup(final byte[]tele,final int telePointer){
      return tele[9 + telePointer];
    }

      /**
   * Parse sender ID from byte Tele
   * @param tele
   * @return sender ID
   */
  public static short getTeleSenderID(final byte[]tele,final int telePointer){
    // Only the first two bytes are filled; the sender ID is a two-byte field at offsets 10 and 11.
    final byte[] bytes = new byte[4];
    bytes[0] = tele[10 + telePointer];
    bytes[1] = tele[11 + telePointer];
    return NetByteCon.toShort(bytes);
  }

    /**
   * Parse Length from byte Tele
   * @param tele
   * @return length
   */
  public static int getTeleLength(final byte[] tele,final int telePointer){
    final byte[] bytes = new byte[4];
    bytes[0] = tele[12 + telePointer];
    bytes[1] = tele[13 + telePointer];
    bytes[2] = tele[14 + telePointer];
    bytes[3] = tele[15 + telePointer];
    return NetByteCon.toInt(bytes);
  }
  /**
   * Get tele data from byte tele
   * @param tele
   * @return data bytes
   */
   public static byte[] getTeleData(final byte[] tele,final int telePointer){
    // Sizes the payload from the telegram's length field minus one header, so only this
    // telegram's data is returned at any telePointer.
    final byte[] bytes = new byte[getTeleLength(tele, telePointer)-TELE_HEAD_LENGTH];      // Data length p. Tele
    int teleHeadLength = TELE_HEAD_LENGTH + telePointer;
    for(int i=0; i<bytes.length;i++){
      bytes[i] = tele[i + teleHeadLength];
    }
    return bytes;
  }

}
