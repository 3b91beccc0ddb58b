/*
 * Builds, once per instance, a lookup from a surround format constant to a SurroundFormat holding
 * its channel count and the ch_ function code of each channel position. The constructor fills a
 * HashMap through init and getSurroundFormat only reads it, so the table is complete as soon as an
 * instance exists. In every entry built here, the channelFunctions array length equals
 * channelCount.
 */
package de.calsatix.mcxjavalib;

import java.util.HashMap;

public class SurroundFormats {

  public static final int SURROUND_DOLBY_PROLOGIC_4_0 = 0;
  public static final int SURROUND_DTS = 1;
  public static final int SURROUND_DOLBY_DIGITAL_5_1 = 2;
  public static final int SURROUND_DTS_ES = 3;
  public static final int SURROUND_DOLBY_EX_6_1 = 4;
  public static final int SURROUND_SDDS_7_1 = 5;
  public static final int SURROUND_LAWO_7_1 = 6;

  /**
   * Keyed by the SURROUND_ constants, but init only puts entries for 0, 1, 3, 5 and 6, so the two
   * remaining constants find nothing here.
   */
  private HashMap<Integer, SurroundFormat> _channelFuncs;

  /**
   * Inner, non-static class, so instances can only be created through an enclosing
   * SurroundFormats, as init does; channelFunctions[i] holds the ch_ code of channel i.
   */
  public class SurroundFormat {
    public int channelCount;
    public int[] channelFunctions;
  }

  /**
   * Channel function codes stored in SurroundFormat.channelFunctions; ch_NONE is also the value a
   * new int array slot holds before it is set.
   */
  public static final int ch_NONE = 0;
  public static final int ch_L = 1;
  public static final int ch_R = 2;
  public static final int ch_C = 3;
  public static final int ch_LFE = 4;
  public static final int ch_SC = 5;
  public static final int ch_SL = 6;
  public static final int ch_SR = 7;
  public static final int ch_ML = 8;
  public static final int ch_MR = 9;
  public static final int ch_CL = 10;
  public static final int ch_CR = 11;

  public SurroundFormats() {
    init();
  }

  private void init() {
    _channelFuncs = new HashMap<Integer, SurroundFormat>();

    // SURROUND_DOLBY_PROLOGIC_4_0
    SurroundFormat format0 = new SurroundFormat();
    format0.channelCount = 4;
    // The array is sized from channelCount, so each index 0 to 3 below must be assigned or it
    // keeps ch_NONE.
    format0.channelFunctions = new int[format0.channelCount];
    format0.channelFunctions[0] = ch_L;
    format0.channelFunctions[1] = ch_R;
    format0.channelFunctions[2] = ch_C;
    format0.channelFunctions[3] = ch_SC;
    _channelFuncs.put(SURROUND_DOLBY_PROLOGIC_4_0, format0);

    // SURROUND_DTS
    SurroundFormat format1 = new SurroundFormat();
    format1.channelCount = 6;
    format1.channelFunctions = new int[format1.channelCount];
    format1.channelFunctions[0] = ch_L;
    format1.channelFunctions[1] = ch_R;
    format1.channelFunctions[2] = ch_C;
    format1.channelFunctions[3] = ch_LFE;
    format1.channelFunctions[4] = ch_SL;
    format1.channelFunctions[5] = ch_SR;
    _channelFuncs.put(SURROUND_DTS, format1);

    // SURROUND_DTS_ES
    SurroundFormat format3 = new SurroundFormat();
    format3.channelCount = 8;
    format3.channelFunctions = new int[format3.channelCount];
    format3.channelFunctions[0] = ch_L;
    format3.channelFunctions[1] = ch_R;
    format3.channelFunctions[2] = ch_C;
    format3.channelFunctions[3] = ch_LFE;
    format3.channelFunctions[4] = ch_SL;
    format3.channelFunctions[5] = ch_SR;
    format3.channelFunctions[6] = ch_SC;
    format3.channelFunctions[7] = ch_SC;
    _channelFuncs.put(SURROUND_DTS_ES, format3);

    // SURROUND_SDDS_7_1
    SurroundFormat format5 = new SurroundFormat();
    format5.channelCount = 8;
    format5.channelFunctions = new int[format5.channelCount];
    format5.channelFunctions[0] = ch_L;
    format5.channelFunctions[1] = ch_R;
    format5.channelFunctions[2] = ch_CL;
    format5.channelFunctions[3] = ch_CR;
    format5.channelFunctions[4] = ch_C;
    format5.channelFunctions[5] = ch_LFE;
    format5.channelFunctions[6] = ch_SL;
    format5.channelFunctions[7] = ch_SR;
    _channelFuncs.put(SURROUND_SDDS_7_1, format5);

    // SURROUND_LAWO_7_1
    SurroundFormat format6 = new SurroundFormat();
    format6.channelCount = 8;
    format6.channelFunctions = new int[format6.channelCount];
    format6.channelFunctions[0] = ch_L;
    format6.channelFunctions[1] = ch_R;
    format6.channelFunctions[2] = ch_C;
    format6.channelFunctions[3] = ch_LFE;
    format6.channelFunctions[4] = ch_ML;
    format6.channelFunctions[5] = ch_MR;
    format6.channelFunctions[6] = ch_SL;
    format6.channelFunctions[7] = ch_SR;
    _channelFuncs.put(SURROUND_LAWO_7_1, format6);

  }

  /**
   * Returns the stored SurroundFormat itself, not a copy, so a caller changing its fields changes
   * what every later lookup sees. SURROUND_DOLBY_DIGITAL_5_1 (2), SURROUND_DOLBY_EX_6_1 (4) and
   * any other index without an entry give null.
   */
  public SurroundFormat getSurroundFormat(int surroundIndex) {
    return _channelFuncs.get(surroundIndex);
  }

}
