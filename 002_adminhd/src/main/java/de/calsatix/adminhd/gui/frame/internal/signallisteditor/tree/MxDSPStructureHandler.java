/*
 * Builds the fixed directory tables of the mxDSP signal tree for each device configuration, and
 * decodes chain and resource counts from matrix HLSD values. Every createConfig method scales
 * per-device channel counts by deviceCnt and converts each count to a row count with the inherited
 * calculateDirCount. It then allocates a two-column array sized to the sum and copies the blocks
 * returned by the inherited createSubdirs into it back to back. The NoPPM variants delegate to
 * their counterparts and so return the same table. Chain IDs are split into consecutive ranges,
 * and the range an ID falls in sets how many low bits of an HLSD value count resources.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.remote.HLSDHandler;

/**
 * All members are static, so the class is used without an instance; calculateDirCount and
 * createSubdirs are not declared here and come from DSPStructureBase.
 */
public class MxDSPStructureHandler extends DSPStructureBase {
    
    public static String TEXT_DIRECTORY_ROOT = "mxDSP Signals";

    /**
     * Block labels, each passed to createSubdirs together with the chain ID constant of the same
     * block; 90°Filter holds a non-ASCII degree sign, so the source file encoding matters.
     */
    private static String TEXT_CHAIN_NAME_CFL = "Comp Lim";
    private static String TEXT_CHAIN_NAME_DCFL = "Dly Comp Lim";
    private static String TEXT_CHAIN_NAME_EQL = "EQ Lim";
    private static String TEXT_CHAIN_NAME_G_EQ_L = "Graph EQ Lim";
    private static String TEXT_CHAIN_NAME_AGCL = "AGC EQ Lim";
    private static String TEXT_CHAIN_NAME_GEQL = "Gate EQ Lim";
    private static String TEXT_CHAIN_NAME_SDLY = "Short Dly";
    private static String TEXT_CHAIN_NAME_LDLY = "Long Dly";
    private static String TEXT_CHAIN_NAME_LIM = "Lim";
    private static String TEXT_CHAIN_NAME_90FI = "90°Filter";
    private static String TEXT_CHAIN_NAME_LCXL = "LineCTRL_XL";
    private static String TEXT_CHAIN_NAME_LCSM = "LineCTRL_S";
    // Vector 8 Delay in MxDSP
    private static String TEXT_CHAIN_NAME_V8DL = "Vec8Dly";
    // Matrix s64 in MxDSP
    static String TEXT_CHAIN_NAME_S64 = "Matrix64";

    // Resource chains:
    private static int SINGLE_RESOURCE_CHAINS_START = 0x00;
    /**
     * Mono chain IDs 0x00 to 0x0B, the hex in each comment being the value; all lie below
     * SINGLE_RESOURCE_CHAINS_END, so their resource bit width is 0.
     */
    private static int /*00*/CHAIN_COMP_FDR_LIM = SINGLE_RESOURCE_CHAINS_START;
    private static int /*01*/CHAIN_DLY_COMP_FDR_LIM = SINGLE_RESOURCE_CHAINS_START + 1;
    private static int /*02*/CHAIN_EQ_FDR_LIM = SINGLE_RESOURCE_CHAINS_START + 2;
    private static int /*03*/CHAIN_GRAPHIC_EQ_FDR_LIM = SINGLE_RESOURCE_CHAINS_START + 3;
    private static int /*04*/CHAIN_AGC_EQ_FDR_LIM = SINGLE_RESOURCE_CHAINS_START + 4;
    private static int /*05*/CHAIN_GATE_EQ_FDR_LIM = SINGLE_RESOURCE_CHAINS_START + 5;
    private static int /*06*/CHAIN_SHORT_DELAY = SINGLE_RESOURCE_CHAINS_START + 6;
    private static int /*07*/CHAIN_LONG_DELAY = SINGLE_RESOURCE_CHAINS_START + 7;
    private static int /*08*/CHAIN_LIM = SINGLE_RESOURCE_CHAINS_START + 8;
    private static int /*09*/CHAIN_90DEG_FDR = SINGLE_RESOURCE_CHAINS_START + 9;
    private static int /*0A*/CHAIN_DLY_INP_AGC_TFDR_COMP_LIM_SCM = SINGLE_RESOURCE_CHAINS_START + 10;
    private static int /*0B*/CHAIN_INP_TFDR_SCM = SINGLE_RESOURCE_CHAINS_START + 11;
    /**
     * The ranges chain end to start: single 0..127, stereo 128..191, surround 192..223,
     * 32-resource 224..239, 64-resource 240..253.
     */
    private static int SINGLE_RESOURCE_CHAINS_END = SINGLE_RESOURCE_CHAINS_START + 128;
    // TODO define other stereo, surround ... chains

    private static int STEREO_RESOURCE_CHAINS_START = SINGLE_RESOURCE_CHAINS_END;
    /**
     * Changing any range size shifts every later range and every chain ID defined from it, such as
     * CHAIN_VECTOR_8_DELAY and CHAIN_SUM_MATRIX_64.
     */
    private static int STEREO_RESOURCE_CHAINS_END = STEREO_RESOURCE_CHAINS_START + 64;

    /**
     * Starts at 192, so CHAIN_VECTOR_8_DELAY below is 193 and falls in the surround range, which
     * gives it 3 resource bits.
     */
    private static int SURROUND_RESOURCE_CHAINS_START = STEREO_RESOURCE_CHAINS_END;
    
    // Vector 8 Delay in MxDSP, chain id 193 (0xC1)
    private static int CHAIN_VECTOR_8_DELAY = SURROUND_RESOURCE_CHAINS_START + 1;
    
    private static int SURROUND_RESOURCE_CHAINS_END = SURROUND_RESOURCE_CHAINS_START + 32;
    // TODO define other surround chains
    
    private static int RESOURCE_32_CHAINS_START = SURROUND_RESOURCE_CHAINS_END;
    private static int RESOURCE_32_CHAINS_END = RESOURCE_32_CHAINS_START + 16;
    
    /**
     * Starts at 240, so CHAIN_SUM_MATRIX_64 is 241 and gets 6 resource bits; the range ends at 240
     * + 14 = 254.
     */
    private static int RESOURCE_64_CHAINS_START = RESOURCE_32_CHAINS_END;
    // Matrix s64 in MxDSP
    static int CHAIN_SUM_MATRIX_64 = RESOURCE_64_CHAINS_START + 1;
    // TODO define other 64 resource chains
    private static int RESOURCE_64_CHAINS_END = RESOURCE_64_CHAINS_START + 14;
    // TODO define further resource chains

    // --- errors
    private static final String TEXT_INVALID_CHAIN_NUMBER = "Invalid chain number!";

    // --- configuration representations
    
    private static String MX_CONFIG_TEXT_PLAYOUT = "Playout (no PPM)";
    
    private static String MX_CONFIG_TEXT_PLAYOUT_NO_PPM = "Universal";
    
    private static String MX_CONFIG_TEXT_UNIVERSAL = "Universal (no PPM)";
    
    private static String MX_CONFIG_TEXT_LINE_CONTROL_NO_PPM = "Line control (no PPM)";
    private static String MX_CONFIG_TEXT_UNIVERSAL_NO_PPM = "Line control";
    
    // Config IDs
    
    public static int CONFIG_ID_PLAYOUT_STANDBY = -1;

    /**
     * Config IDs 0 to 6 are package-visible and have no link to the MX_CONFIG_TEXT_ strings in
     * this class; only the standby value -1 is public.
     */
    static int CONFIG_ID_PLAYOUT_NO_PPM = 0;

    static int CONFIG_ID_UNIVERSAL = 1;

    static int CONFIG_ID_UNIVERSAL_NO_PPM = 2;

    static int CONFIG_ID_LINE_CONTROL_NO_PPM = 3;

    static int CONFIG_ID_LINE_CONTROL = 4;
    
    static int CONFIG_ID_VETCTOR_DELAY_NO_PPM = 6;
    
    static int CONFIG_ID_VECTOR_DELAY = 5;
    
    // signal classes
    
    final static String CLASS_SOURCE = HLSDHandler.getClassString(0x73);
    
    // Matrix s64 in MxDSP, class = 0xF3
    final static String CLASS_TARGET = HLSDHandler.getClassString(0xF3);
    
    /**
     * 64 equals 1 << 6, the resource bit width given to IDs in the 64-resource range.
     */
    public final static int MATRIX_64_COUNT = 64;
    
    // -------------------------------------------------------

    public static String[][] createConfigPlayoutNoPPM(int deviceCnt, String deviceName) {
    	// Returns exactly what createConfigPlayout returns for the same arguments.
    	return createConfigPlayout(deviceCnt, deviceName);
    }
    
    /**
     * Playout config.
     * 
     * @param deviceCnt - count of devices
     * @param deviceName - class name of the device
     * @return Array of directory entries, two columns per entry.
     */
    public static String[][] createConfigPlayout(int deviceCnt, String deviceName) {
        // Example: deviceCnt 2 gives 240 Comp Lim and 128 Dly Comp Lim channels; each count goes
        // through calculateDirCount separately before the row totals are added.
        int dirCnt1 = 120 * deviceCnt;
        int chainDirCnt1 = calculateDirCount(dirCnt1);

        int dirCnt2 = 64 * deviceCnt;
        int chainDirCnt2 = calculateDirCount(dirCnt2);

        int dirCnt = chainDirCnt1 + chainDirCnt2;
        // Sized to exactly the two row counts; a block longer than its row count makes
        // System.arraycopy throw IndexOutOfBoundsException, and a shorter one leaves null rows.
        String[][] ret = new String[dirCnt][2];

        // Every config method passes this same local as the first createSubdirs argument.
        String CLASS_ID_HEADER = "";
        String[][] mxCurtChain = createSubdirs(CLASS_ID_HEADER, TEXT_CHAIN_NAME_CFL, deviceName, CHAIN_COMP_FDR_LIM, chainDirCnt1,
                dirCnt1);

        System.arraycopy(mxCurtChain, 0, ret, 0, mxCurtChain.length);

        mxCurtChain = createSubdirs(CLASS_ID_HEADER, TEXT_CHAIN_NAME_DCFL, deviceName, CHAIN_DLY_COMP_FDR_LIM, chainDirCnt2,
                dirCnt2);
        // The second block starts right after the first block's chainDirCnt1 rows.
        System.arraycopy(mxCurtChain, 0, ret, chainDirCnt1, mxCurtChain.length);

        return ret;
    }

    /**
     * Returns exactly what createConfigUniversal returns; the PPM variant does not change the
     * table.
     */
    public static String[][] createConfigUniversalNoPPM(int deviceCnt, String deviceName) {
    	return createConfigUniversal(deviceCnt, deviceName);
    }
    
    /**
     * Same two-block scheme with 72 LineCTRL_XL channels on chain 0x0A and 112 LineCTRL_S channels
     * on chain 0x0B per device; deviceCnt 1 gives 184 channels.
     */
    public static String[][] createConfigLineControl(int deviceCnt, String deviceName) {
        int dirCnt1 = 72 * deviceCnt;
        int chainDirCnt1 = calculateDirCount(dirCnt1);

        int dirCnt2 = 112 * deviceCnt;
        int chainDirCnt2 = calculateDirCount(dirCnt2);

        int dirCnt = chainDirCnt1 + chainDirCnt2;
        String[][] ret = new String[dirCnt][2];

        String CLASS_ID_HEADER = "";

        String[][] mxCurtChain0A = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_LCXL, //
                deviceName, //
                CHAIN_DLY_INP_AGC_TFDR_COMP_LIM_SCM, //
                chainDirCnt1, //
                dirCnt1);

        System.arraycopy(mxCurtChain0A, 0, ret, 0, mxCurtChain0A.length);

        String[][] mxCurtChain0B = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_LCSM, //
                deviceName, //
                CHAIN_INP_TFDR_SCM, //
                chainDirCnt2, //
                dirCnt2);

        System.arraycopy(mxCurtChain0B, 0, ret, chainDirCnt1, mxCurtChain0B.length);

        // ---

        return ret;
    }

    /**
     * Returns exactly what createConfigLineControl returns.
     */
    public static String[][] createConfigLineControlNoPPM(int deviceCnt, String deviceName) {
    	return createConfigLineControl(deviceCnt, deviceName);
    }

    public static String[][] createConfigUniversal(int deviceCnt, String deviceName) {
        // Eight blocks per device: 40 EQ, 16 graphic EQ, 16 AGC, 16 gate, 48 short delay, 8 long
        // delay, 16 vector delay and 16 90° filter, 176 channels in all.
        int dirCntFA = 40 * deviceCnt;
        int chainDirCntFA = calculateDirCount(dirCntFA);

        int dirCntFB = 16 * deviceCnt;
        int chainDirCntFB = calculateDirCount(dirCntFB);

        int dirCntFC = 16 * deviceCnt;
        int chainDirCntFC = calculateDirCount(dirCntFC);

        int dirCntFD = 16 * deviceCnt;
        int chainDirCntFD = calculateDirCount(dirCntFD);

        int dirCntFE = 48 * deviceCnt;
        int chainDirCntFE = calculateDirCount(dirCntFE);

        int dirCntFF = 8 * deviceCnt;
        int chainDirCntFF = calculateDirCount(dirCntFF);
        
        // Vector 8 Delay in MxDSP
        int dirCntV8 = 8 * deviceCnt * 2;
        // Both this product and the 90° filter one below equal 16 per device; for deviceCnt 3 each
        // block gets 48 channels.
        int chainDirCntV8 = calculateDirCount(dirCntV8);
        
        int dirCnt90 = 2 * deviceCnt * 8;
        int chainDirCnt90 = calculateDirCount(dirCnt90);
        
        // Addition order here does not matter, but the copy offsets below follow block order EQ,
        // graphic EQ, AGC, gate, short delay, long delay, vector delay, 90° filter.
        int dirCnt = chainDirCntFA + chainDirCntFB + chainDirCntFC + chainDirCntFD
                + chainDirCntFE + chainDirCntFF + chainDirCnt90 + chainDirCntV8;
        
        String[][] ret = new String[dirCnt][2];

        String CLASS_ID_HEADER = "";
        
        String[][] mxCurtChainFA = createSubdirs(
                CLASS_ID_HEADER, //
                TEXT_CHAIN_NAME_EQL, //
                deviceName, //
                CHAIN_EQ_FDR_LIM, //
                chainDirCntFA, //
                dirCntFA);

        // Each destination offset is the sum of the row counts of all blocks copied before it;
        // inserting or reordering a block means updating every later offset and dirCnt.
        System.arraycopy(mxCurtChainFA, 0, ret, 0, mxCurtChainFA.length);

        String[][] mxCurtChainFB = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_G_EQ_L, //
                deviceName, //
                CHAIN_GRAPHIC_EQ_FDR_LIM, //
                chainDirCntFB, //
                dirCntFB);
        System.arraycopy(mxCurtChainFB, 0, ret, chainDirCntFA, mxCurtChainFB.length);

        String[][] mxCurtChainFC = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_AGCL, //
                deviceName, //
                CHAIN_AGC_EQ_FDR_LIM, //
                chainDirCntFC, //
                dirCntFC);
        System.arraycopy(mxCurtChainFC, 0, ret, chainDirCntFA + chainDirCntFB, mxCurtChainFC.length);

        String[][] mxCurtChainFD = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_GEQL, //
                deviceName, //
                CHAIN_GATE_EQ_FDR_LIM, //
                chainDirCntFD, //
                dirCntFD);
        System.arraycopy(mxCurtChainFD, 0, ret, chainDirCntFA + chainDirCntFB + chainDirCntFC,
                mxCurtChainFD.length);

        String[][] mxCurtChainFE = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_SDLY, //
                deviceName, //
                CHAIN_SHORT_DELAY, //
                chainDirCntFE, //
                dirCntFE);
        System.arraycopy(mxCurtChainFE, 0, ret, chainDirCntFA + chainDirCntFB + chainDirCntFC
                + chainDirCntFD, mxCurtChainFE.length);

        String[][] mxCurtChainFF = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_LDLY, //
                deviceName, //
                CHAIN_LONG_DELAY, //
                chainDirCntFF, //
                dirCntFF);
        System.arraycopy(mxCurtChainFF, 0, ret, chainDirCntFA + chainDirCntFB + chainDirCntFC
                + chainDirCntFD + chainDirCntFE, mxCurtChainFF.length);
        
        // Vector 8 Delay in MxDSP
        String[][] mxCurtChainV8 = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_V8DL, //
                deviceName, //
                CHAIN_VECTOR_8_DELAY, //
                chainDirCntV8, //
                dirCntV8);
        System.arraycopy(mxCurtChainV8, 0, ret, chainDirCntFA + chainDirCntFB + chainDirCntFC
                + chainDirCntFD + chainDirCntFE + chainDirCntFF, mxCurtChainV8.length);

        // ---
        
        String[][] mxCurtChainZE = createSubdirs(
                CLASS_ID_HEADER, // 
                TEXT_CHAIN_NAME_90FI, //
                deviceName, //
                CHAIN_90DEG_FDR, //
                chainDirCnt90, //
                dirCnt90);
        // The 90° filter block is copied last, after the vector delay rows, although its counts
        // are computed before them.
        System.arraycopy(mxCurtChainZE, 0, ret, chainDirCntFA + chainDirCntFB + chainDirCntFC
                + chainDirCntFD + chainDirCntFE + chainDirCntFF + chainDirCntV8, mxCurtChainZE.length);
        
        return ret;
    }
    
    /**
     * A single block of 0x0B8 = 184 vector delay channels per device on chain 193; deviceCnt 2
     * gives 368.
     */
    public static String[][] createConfigVectorDelay(int deviceCnt, String deviceName) {
        int dirCntC1 = 0x0B8 * deviceCnt;
        int chainDirCnt = calculateDirCount(dirCntC1);
        
        int dirCnt = chainDirCnt;
        
        String[][] ret = new String[dirCnt][2];
        
        String CLASS_ID_HEADER = "";
        
        String[][] mxCurtChainC1 = createSubdirs( //
                CLASS_ID_HEADER, //
                TEXT_CHAIN_NAME_V8DL, //
                deviceName, //
                CHAIN_VECTOR_8_DELAY, //
                chainDirCnt, //
                dirCntC1);
        
        System.arraycopy(mxCurtChainC1, 0, ret, 0, mxCurtChainC1.length);

        return ret;
    }

    /**
     * Returns exactly what createConfigVectorDelay returns.
     */
    public static String[][] createConfigVectorDelayNoPPM(int deviceCnt, String deviceName) {
        return createConfigVectorDelay(deviceCnt, deviceName);
    }
    
    // ---

    private static int getChainIDFromMatrixHLSD(int hlsd) {
        // The chain ID is whatever subclass byte HLSDHandler extracts from the value.
        return (HLSDHandler.getSubClassByte(hlsd));
    }

    /**
     * Chain count is the low 16 bits shifted right by the chain's resource bit width. Example:
     * chain 193 (width 3) with low bits 0x0087 = 135 gives 135 >> 3 = 16.
     */
    private static int getChainCntFromMatrixHLSD(int hlsd) {
        int chain_id = getChainIDFromMatrixHLSD(hlsd);
        return (((hlsd & 0x0000ffff) >> getResourceBitWidthForChainID(chain_id)));
    }

    /**
     * Resource count is the bits below that width: 135 & 7 = 7 for the same example; mono chains
     * have width 0 and mask 0, so they always yield 0 here.
     */
    private static int getResourceCntFromMatrixHLSD(int hlsd) {
        int chain_id = getChainIDFromMatrixHLSD(hlsd);
        return (hlsd & getResourceHlsdMaskForChainID(chain_id));
    }

    /**
     * Width 0 gives mask 0, width 3 gives 0x07, width 6 gives 0x3F.
     */
    private static int getResourceHlsdMaskForChainID(int chain_id) {
        return ((1 << getResourceBitWidthForChainID(chain_id)) - 1);
    }

    /**
     * Checks range ends from lowest upward, so each ID takes the width of the first end it is
     * below: 1 for stereo, 3 for surround, 5 for 32-resource, 6 for 64-resource; negative IDs
     * count as single.
     */
    private static int getResourceBitWidthForChainID(int chain_id) {
        if (chain_id < SINGLE_RESOURCE_CHAINS_END) {
            return (0x00); // single mono
        } else if (chain_id < STEREO_RESOURCE_CHAINS_END) {
            return (0x01);
        } else if (chain_id < SURROUND_RESOURCE_CHAINS_END) {
            return (0x03);
        } else if (chain_id < RESOURCE_32_CHAINS_END) {
            return (0x05);
        } else if (chain_id < RESOURCE_64_CHAINS_END) {
            return (0x06);
        }
        // IDs of 254 and above fall through to width 0, like mono chains.
        return (0x00);
    }
}
