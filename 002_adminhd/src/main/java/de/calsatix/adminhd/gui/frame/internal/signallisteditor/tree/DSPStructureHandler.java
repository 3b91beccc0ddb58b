/*
 * Builds two-column String tables for a DSP tree, with one static factory for each signal role:
 * insert sends, direct outs, bus outs, insert returns, and channel inputs as a single set or as
 * A/B sets. Each factory first asks calculateDirCount in DSPStructureBase for the row count of
 * each group. It then allocates one result array sized by the sum of those counts. Next it calls
 * createSubdirs once per group and copies each returned block into the result at a running offset.
 * The range getters derive per-bus channel limits from a module count and card type, capped by the
 * MAX_* constants; no state is kept and every method works only on its arguments and the
 * constants.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

/**
 * The DSPStructureHandler creates the DSP directory and subdirectory arrays.
 */
public class DSPStructureHandler extends DSPStructureBase{

    // ---- Level 1 name constants ----

    private static final String TEXT_SUBDIR_INP = "Inp";
    /**
     * Each level-1 name is paired with a logical number handed to createSubdirs: Inp 0, Mon 1, Grp
     * 2, Sum 3, Aux 4 and AFL/PFL 7.
     */
    private static final int SUBCLASS_LOG_NR_INP = 0;
    private static final String TEXT_SUBDIR_MON = "Mon";
    private static final int SUBCLASS_LOG_NR_MON = 1;

    private static final String TEXT_SUBDIR_GRP = "Grp";
    private static final int SUBCLASS_LOG_NR_GRP = 2;
    private static final String TEXT_SUBDIR_SUM = "Sum";
    private static final int SUBCLASS_LOG_NR_SUM = 3;
    private static final String TEXT_SUBDIR_AUX = "Aux";
    private static final int SUBCLASS_LOG_NR_AUX = 4;
    private static final String TEXT_SUBDIR_AFL_PFL = "AFL/PFL";
    private static final int SUBCLASS_LOG_NR_AFL_PFL = 7;

    public static final String TEXT_DIR_PREFIX_DIRECT_OUT = "Direct Out";
    /**
     * Direct Out and Bus Out pass identical prefix and class strings to createSubdirs, so their
     * groups differ only by the level-1 name and logical number passed with them.
     */
    private static final String TEXT_SUBDIR_PREFIX_DIRECT_OUT = "DOUT";
    private static final String CLASS_DIRECT_OUT   = "OUT";

    public static final String TEXT_DIR_PREFIX_BUS_OUT = "Bus Out";
    private static final String TEXT_SUBDIR_PREFIX_BUS_OUT = "DOUT";
    private static final String CLASS_BUS_OUT   = "OUT";

    public static final String TEXT_DIR_PREFIX_INSERT_SEND = "Insert Send";
    private static final String TEXT_SUBDIR_PREFIX_INSERT_SEND = "Send";
    private static final String CLASS_INSERT_SEND    = "ISD";

    public static final String TEXT_DIR_PREFIX_INP_MON = "Input/Mon";
    public static final String TEXT_DIR_PREFIX_INP_MON_AB = "Input/Mon A + B";
    /**
     * The empty prefix is used for the single-set channel inputs and also serves as the level-1
     * name of the Command and DynKeys blocks in createTargetChannelInputsAB.
     */
    private static final String TEXT_SUBDIR_PREFIX_INP_MON = "";
    private static final String TEXT_SUBDIR_PREFIX_INP_MON_A = "A";
    private static final String TEXT_SUBDIR_PREFIX_INP_MON_B = "B";
    private static final String CLASS_INP_MON            = "INP";
    private static final String CLASS_INP_MON_A          = "IN1";
    private static final String CLASS_INP_MON_B          = "IN2";

    public static final String TEXT_DIR_PREFIX_INSERT_RETURN = "Insert Return";
    private static final String TEXT_SUBDIR_PREFIX_INSERT_RETURN = "Ret";
    private static final String CLASS_INSERT_RETURN  = "IRT";

    public static final String TEXT_DIR_PREFIX_TBK_DYN_KEY = "Cmd/DynKeys";

    // Talkback
    private static final String TEXT_SUBDIR_PREFIX_TALKBACK = "Command";
    private static final String CLASS_TALKBACK  = "CMD";
    /**
     * Talkback and DynKeys share logical number 0 with Inp; their class strings CMD and DYN are
     * what set them apart.
     */
    private static final int SUBCLASS_LOG_NR_TBK   = 0;

    // Dynamic Keys (DSP DynKeys)
    private static final String TEXT_SUBDIR_PREFIX_DYN_KEY = "DynKeys";
    private static final String CLASS_DYN_KEY  = "DYN";
    private static final int SUBCLASS_LOG_NR_DYN_KEY = 0;

    // ---- Other constants ----

    // Kanalanzahlen der verschiedenen DSP-Karten-Versionen
    private static final int CHANNELS_DSP_24 = 24;
    private static final int CHANNELS_DSP_48 = 48;
    private static final int CHANNELS_DSP_96 = 96;

    /**
     * The Mon cap is 96 for every card type, while Grp and Sum use a lower cap of 48 for DSP-24
     * and DSP-48 cards and 96 for DSP-96.
     */
    private static final int MAX_MON_RANGE = CHANNELS_DSP_96;
    public static final int MAX_GRP_RANGE_24_48 = CHANNELS_DSP_48;
    public static final int MAX_GRP_RANGE_96 = CHANNELS_DSP_96;
    public static final int MAX_SUM_RANGE_24_48 = CHANNELS_DSP_48;
    public static final int MAX_SUM_RANGE_96 = CHANNELS_DSP_96;
    /**
     * The AFL/PFL, talkback and dynamic key limits are fixed numbers, while Aux is a ceiling that
     * getMaxDSPAuxRange applies to the channel count.
     */
    public static final int MAX_AFL_PFL_RANGE = 14;
    public static final int MAX_AUX_RANGE = 32;
    public static final int MAX_TBK_RANGE = 8;
    public static final int MAX_DYN_KEY_RANGE = 8;


    /**
     * The result order is Inp, Mon, Sum, Grp, Aux, and each block starts at the sum of the counts
     * before it. For example, counts 2, 1, 1, 1, 1 give a 6-row array with blocks at offsets 0, 2,
     * 3, 4 and 5. Each copy assumes createSubdirs returns exactly as many rows as the count it was
     * given; a longer block would make System.arraycopy throw.
     */
    public static String[][] createSourceInsertSends(int maxDSPInput, int maxDSPMon, int maxDSPSum, int maxDSPGroup, int maxDSPAux) {
        int dirCountInp = calculateDirCount(maxDSPInput);
        int dirCountMon = calculateDirCount(maxDSPMon);
        int dirCountSum = calculateDirCount(maxDSPSum);
        int dirCountGrp = calculateDirCount(maxDSPGroup);
        int dirCountAux = calculateDirCount(maxDSPAux);
        int dirCountComplete =  dirCountInp + dirCountMon + dirCountSum + dirCountGrp + dirCountAux;
        // The array is preallocated with two columns per row, and the copies below replace these
        // rows by reference with the rows createSubdirs built.
        String[][] completeDirs = new String[dirCountComplete][2];

        // In every factory, Inp is the only group that passes -1 instead of a MAX_* constant as
        // the last argument.
        String[][] subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_SEND, 		// Send
        								   TEXT_SUBDIR_INP, 		// Inp
        								   CLASS_INSERT_SEND,        // ISD
        								   SUBCLASS_LOG_NR_INP,		// 0
        								   dirCountInp,
        								   -1); // dspCount
        System.arraycopy(subdirs, 0, completeDirs, 0, subdirs.length );

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_SEND, 		// Send
        						TEXT_SUBDIR_MON, 		// Mon
        						CLASS_INSERT_SEND,        // ISD
        						SUBCLASS_LOG_NR_MON,		// 1
        						dirCountMon,
        						MAX_MON_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_SEND, 		// Send
				                TEXT_SUBDIR_SUM,  		// Sum
				                CLASS_INSERT_SEND,      // ISD
				                SUBCLASS_LOG_NR_SUM,		// 3
				                dirCountSum,
				                MAX_SUM_RANGE_96);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp + dirCountMon, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_SEND, 		// Send
				                TEXT_SUBDIR_GRP,     // Grp
				                CLASS_INSERT_SEND,        // ISD
				                SUBCLASS_LOG_NR_GRP,		// 2
				                dirCountGrp,
				                MAX_SUM_RANGE_96);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp + dirCountMon + dirCountSum, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_SEND, 		// Send
				                TEXT_SUBDIR_AUX,     // Aux
				                CLASS_INSERT_SEND,        // ISD
				                SUBCLASS_LOG_NR_AUX,		// 4
				                dirCountAux,
				                MAX_AUX_RANGE);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp + dirCountMon + dirCountSum + dirCountGrp, subdirs.length);

        return completeDirs;
    }


    /**
     * Two blocks are built: Inp rows from offset 0, then Mon rows from offset dirCountInp. For
     * example, counts 3 and 1 give a 4-row array with the Mon row at index 3.
     */
    public static String[][] createSourceDirectOut(int maxDSPInput, int maxDSPMon) {
        int dirCountInp = calculateDirCount(maxDSPInput);
        int dirCountMon = calculateDirCount(maxDSPMon);
        int dirCountComplete =  dirCountInp + dirCountMon;
        String[][] completeDirs = new String[dirCountComplete][2];

        String[][] subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_DIRECT_OUT, 		// DOUT
				                           TEXT_SUBDIR_INP, 					// Inp
				                           CLASS_DIRECT_OUT,    // OUT
				                           SUBCLASS_LOG_NR_INP,		// 0
				                           dirCountInp,
				                           -1); // dspCount
        System.arraycopy(subdirs, 0, completeDirs, 0, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_DIRECT_OUT,             // DOUT
                                TEXT_SUBDIR_MON,                     // Mon
                                CLASS_DIRECT_OUT,    // OUT
                                SUBCLASS_LOG_NR_MON,        // 1
                                dirCountMon,
                                MAX_MON_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp, subdirs.length);

        return completeDirs;
    }


    /**
     * Blocks follow the order Sum, Grp, Aux, AFL/PFL, and the last one starts at dirCountSum +
     * dirCountGrp + dirCountAux. Unlike the other factories, this one has no Inp or Mon block.
     */
    public static String[][] createSourceBusOut(int maxDSPSum, int maxDSPGroup, int maxDSPAux, int maxAlfPfl) {
        int dirCountSum = calculateDirCount(maxDSPSum);
        int dirCountGrp = calculateDirCount(maxDSPGroup);
        int dirCountAux = calculateDirCount(maxDSPAux);
        int dirCountAflPfl = calculateDirCount(maxAlfPfl);        // Anzahl AFL/PFL
        int dirCountComplete =  dirCountSum + dirCountGrp + dirCountAux + dirCountAflPfl;
        String[][] completeDirs = new String[dirCountComplete][2];

        String[][] subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_BUS_OUT, 		// DOUT
				                           TEXT_SUBDIR_SUM,  		// Sum
				                           CLASS_BUS_OUT,    // OUT
				                           SUBCLASS_LOG_NR_SUM,		// 3
				                           dirCountSum,
				                           MAX_SUM_RANGE_96);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, 0, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_BUS_OUT, 		// DOUT
				                TEXT_SUBDIR_GRP,     // Grp
				                CLASS_BUS_OUT,    // OUT
				                SUBCLASS_LOG_NR_GRP,		// 2
				                dirCountGrp,
				                MAX_GRP_RANGE_96);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountSum, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_BUS_OUT, 		// DOUT
				                TEXT_SUBDIR_AUX,     // Aux
				                CLASS_BUS_OUT,    // OUT
				                SUBCLASS_LOG_NR_AUX,		// 4
				                dirCountAux,
				                MAX_AUX_RANGE);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountSum + dirCountGrp, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_BUS_OUT,
				                TEXT_SUBDIR_AFL_PFL,
				                CLASS_BUS_OUT,
				                SUBCLASS_LOG_NR_AFL_PFL,
				                dirCountAflPfl,
				                MAX_AFL_PFL_RANGE);      // dspCount
        // Column 0 of the first AFL/PFL row is overwritten with the plain level-1 name after
        // createSubdirs has filled it. Because this indexes row 0, createSubdirs must return at
        // least one row here, or an ArrayIndexOutOfBoundsException is thrown.
        subdirs[0][0] = TEXT_SUBDIR_AFL_PFL;
        System.arraycopy(subdirs, 0, completeDirs, dirCountSum + dirCountGrp + dirCountAux, subdirs.length);

        return completeDirs;
    }


    /**
     * This uses the same five-block layout and offsets as createSourceInsertSends, with the Ret
     * prefix and IRT class in place of Send and ISD.
     */
    public static String[][] createTargetInsertReturn(int maxDSPInput, int maxDSPMon, int maxDSPSum, int maxDSPGroup, int maxDSPAux) {
        int dirCountInp = calculateDirCount(maxDSPInput);
        int dirCountMon = calculateDirCount(maxDSPMon);
        int dirCountSum = calculateDirCount(maxDSPSum);
        int dirCountGrp = calculateDirCount(maxDSPGroup);
        int dirCountAux = calculateDirCount(maxDSPAux);
        int dirCountComplete =  dirCountInp + dirCountMon + dirCountSum + dirCountGrp + dirCountAux;
        String[][] completeDirs = new String[dirCountComplete][2];

        String[][] subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_RETURN, 		// Ret
				                           TEXT_SUBDIR_INP, 		// Inp
				                           CLASS_INSERT_RETURN,    // IRT
				                           SUBCLASS_LOG_NR_INP,		// 0
				                           dirCountInp,
				                           -1); // dspCount
        System.arraycopy(subdirs, 0, completeDirs, 0, subdirs.length );

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_RETURN, 		// Ret
				                TEXT_SUBDIR_MON, 		// Mon
				                CLASS_INSERT_RETURN,    // IRT
				                SUBCLASS_LOG_NR_MON,		// 1
				                dirCountMon,
				                MAX_MON_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_RETURN, 		// Ret
				                TEXT_SUBDIR_SUM,  		// Sum
				                CLASS_INSERT_RETURN,    // IRT
				                SUBCLASS_LOG_NR_SUM,		// 3
				                dirCountSum,
				                MAX_SUM_RANGE_96);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp + dirCountMon, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_RETURN, 		// Ret
				                TEXT_SUBDIR_GRP,     // Grp
				                CLASS_INSERT_RETURN,    // IRT
				                SUBCLASS_LOG_NR_GRP,		// 2
				                dirCountGrp,
				                MAX_GRP_RANGE_96);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp + dirCountMon + dirCountSum, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INSERT_RETURN, 		// Ret
				                TEXT_SUBDIR_AUX,     // Aux
				                CLASS_INSERT_RETURN,    // IRT
				                SUBCLASS_LOG_NR_AUX,		// 4
				                dirCountAux,
				                MAX_AUX_RANGE);      // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp + dirCountMon + dirCountSum + dirCountGrp, subdirs.length);

        return completeDirs;
    }


    /**
     * The single-set input layout is Inp then Mon, both built with the empty prefix and the INP
     * class.
     */
    public static String[][] createTargetChannelInputs(int maxDSPInput, int maxDSPMon) {
        int dirCountInp = calculateDirCount(maxDSPInput);
        int dirCountMon = calculateDirCount(maxDSPMon);
        int dirCountComplete =  dirCountInp + dirCountMon;
        String[][] completeDirs = new String[dirCountComplete][2];

        String[][] subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INP_MON, 	// ''
						                   TEXT_SUBDIR_INP, 			// Inp
						                   CLASS_INP_MON,               // INP
						                   SUBCLASS_LOG_NR_INP,			// 0
						                   dirCountInp,
						                   -1); // dspCount
        System.arraycopy(subdirs, 0, completeDirs, 0, subdirs.length );

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INP_MON, 		// ''
				                TEXT_SUBDIR_MON, 		// Mon
				                CLASS_INP_MON,          // INP
				                SUBCLASS_LOG_NR_MON,	// 1
				                dirCountMon,
				                MAX_MON_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp, subdirs.length);

        return completeDirs;
    }


    /**
     * Six blocks are laid out: A inputs, B inputs, A monitors, B monitors, talkback commands, then
     * dynamic keys. The Inp and Mon counts are each used twice, once per set, which is why both
     * are doubled in the total.
     */
    public static String[][] createTargetChannelInputsAB(int maxDSPInput, int maxDSPMon, int maxDSPTalkback, int maxDSPDynKey) {
        int dirCountInp = calculateDirCount(maxDSPInput);
        int dirCountMon = calculateDirCount(maxDSPMon);
        int dirCountTbk = calculateDirCount(maxDSPTalkback);
        int dirCountDynKey = calculateDirCount(maxDSPDynKey);
        // For example, dirCountInp 2, dirCountMon 1, dirCountTbk 1 and dirCountDynKey 1 give 2*2 +
        // 1*2 + 1 + 1 = 8 rows, with blocks at offsets 0, 2, 4, 5, 6 and 7.
        int dirCountComplete =  dirCountInp*2 + dirCountMon*2 + dirCountTbk + dirCountDynKey;
        String[][] completeDirs = new String[dirCountComplete][2];

        String[][] subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INP_MON_A, 	// 'A'
				                           TEXT_SUBDIR_INP, 					// Inp
				                           CLASS_INP_MON_A,         // IN1
				                           SUBCLASS_LOG_NR_INP,		// 0
				                           dirCountInp,
				                           -1); // dspCount
        System.arraycopy(subdirs, 0, completeDirs, 0, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INP_MON_B, 	// 'B'
				                TEXT_SUBDIR_INP, 					// Inp
				                CLASS_INP_MON_B,         // IN2
				                SUBCLASS_LOG_NR_INP,		// 0
				                dirCountInp,
				                -1); // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INP_MON_A, 		// 'A'
				                TEXT_SUBDIR_MON, 			// Mon
				                CLASS_INP_MON_A,            // IN1
				                SUBCLASS_LOG_NR_MON,		// 1
				                dirCountMon,
				                MAX_MON_RANGE);       // dspCount
        // The A monitor block starts only after both input blocks, hence the offset dirCountInp*2.
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp*2, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_INP_MON_B, 		// 'B'
				                TEXT_SUBDIR_MON, 			// Mon
				                CLASS_INP_MON_B,            // IN2
				                SUBCLASS_LOG_NR_MON,		// 1
				                dirCountMon,
				                MAX_MON_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp*2 + dirCountMon, subdirs.length);

        // Talkback and DynKeys pass their own text as the prefix and the empty string where the
        // other blocks pass a level-1 name.
        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_TALKBACK, 		// 'Command'
				                TEXT_SUBDIR_PREFIX_INP_MON, 			// ''
				                CLASS_TALKBACK,            // CMD
				                SUBCLASS_LOG_NR_TBK,		// 0
				                dirCountTbk,
				                MAX_TBK_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp*2 + dirCountMon*2, subdirs.length);

        subdirs = createSubdirs(TEXT_SUBDIR_PREFIX_DYN_KEY, 		// 'DynKeys'
				                TEXT_SUBDIR_PREFIX_INP_MON, 			// ''
				                CLASS_DYN_KEY,            // DYN
				                SUBCLASS_LOG_NR_DYN_KEY,		// 0
				                dirCountDynKey,
				                MAX_DYN_KEY_RANGE);       // dspCount
        System.arraycopy(subdirs, 0, completeDirs, dirCountInp*2 + dirCountMon*2 + dirCountTbk, subdirs.length);

        return completeDirs;
    }


    /**
     * Returns the fixed talkback limit of 8; no module count or card type is involved.
     */
    public static int getMaxDSPTbkRange() {
        return MAX_TBK_RANGE;
    }


    public static int getMaxDSPDynKeyRange() {
        return MAX_DYN_KEY_RANGE;
    }


    /**
     * This only tells DSP-24 apart from all other cards, and any non-24 card counts 48 channels
     * per module before the cap. For example, one DSP-24 module gives min(24, 32) = 24, and two
     * modules of any other type give min(96, 32) = 32. A module count of 0 yields 0.
     */
    public static int getMaxDSPAuxRange(int dspModuleCount, boolean dspType24) {
        if (dspType24) {    // ... ist eine DSP-24
            return Math.min(dspModuleCount*CHANNELS_DSP_24, MAX_AUX_RANGE);
        }
        else {    // ... ist keine DSP-24
            return Math.min(dspModuleCount*CHANNELS_DSP_48, MAX_AUX_RANGE);
        }
    }


    /**
     * dspType24 is checked first, so the DSP-24 branch wins if both flags are true, and a card
     * with both flags false is treated as DSP-96. For example, three DSP-48 modules give min(144,
     * 48) = 48, and one DSP-96 module gives min(96, 96) = 96.
     */
    public static int getMaxDSPGroupRange(int dspModuleCount, boolean dspType24, boolean dspType48) {
        if (dspType24) {    // ... ist eine DSP-24
            return Math.min(dspModuleCount*CHANNELS_DSP_24, MAX_GRP_RANGE_24_48);
        }
        else if (dspType48) {    // ... ist eine DSP-48
            return Math.min(dspModuleCount*CHANNELS_DSP_48, MAX_GRP_RANGE_24_48);
        }
        else {    // ... ist eine DSP-96
            return Math.min(dspModuleCount*CHANNELS_DSP_96, MAX_GRP_RANGE_96);
        }
    }


    /**
     * The branching and caps match getMaxDSPGroupRange because the Sum and Grp constants hold
     * equal values. For example, one DSP-24 module gives min(24, 48) = 24, and two DSP-96 modules
     * give min(192, 96) = 96.
     */
    public static int getMaxDSPSumRange(int dspModuleCount, boolean dspType24, boolean dspType48) {
        if (dspType24) {    // ... ist eine DSP-24
            return Math.min(dspModuleCount*CHANNELS_DSP_24, MAX_SUM_RANGE_24_48);
        }
        else if (dspType48) {    // ... ist eine DSP-48
            return Math.min(dspModuleCount*CHANNELS_DSP_48, MAX_SUM_RANGE_24_48);
        }
        else {    // ... ist eine DSP-96
            return Math.min(dspModuleCount*CHANNELS_DSP_96, MAX_SUM_RANGE_96);
        }
    }


    /**
     * Every branch uses the same MAX_MON_RANGE cap of 96, so the card type only changes the
     * per-module multiplier. For example, one DSP-24 module gives 24, while two or more DSP-48
     * modules all give 96.
     */
    public static int getMaxDSPMonitorRange(int dspModuleCount, boolean dspType24, boolean dspType48) {
        if (dspType24) {    // ... ist eine DSP-24
            return Math.min(dspModuleCount*CHANNELS_DSP_24, MAX_MON_RANGE);
        }
        else if (dspType48) {    // ... ist eine DSP-48
            return Math.min(dspModuleCount*CHANNELS_DSP_48, MAX_MON_RANGE);
        }
        else {    // ... ist eine DSP-96
            return Math.min(dspModuleCount*CHANNELS_DSP_96, MAX_MON_RANGE);
        }
    }


    /**
     * Unlike the other range getters, this result is the plain product with no cap, so two DSP-96
     * modules give 192 and five DSP-24 modules give 120.
     */
    public static int getMaxDSPInputRange(int dspModuleCount, boolean dspType24, boolean dspType48) {
        if (dspType24) {    // ... ist eine DSP-24
            return dspModuleCount*CHANNELS_DSP_24;
        }
        else if (dspType48) {    // ... ist eine DSP-48
            return dspModuleCount*CHANNELS_DSP_48;
        }
        else {    // ... ist eine DSP-96
            return dspModuleCount*CHANNELS_DSP_96;
        }
    }


    /**
     * Returns the fixed value 14, the same one createSourceBusOut passes to createSubdirs for the
     * AFL/PFL block.
     */
    public static int getMaxDSPAflPflRange() {
        return MAX_AFL_PFL_RANGE;
    }

}
