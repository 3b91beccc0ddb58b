package de.calsatix.mcxjavalib;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * The HLSD Handler class provides methods to handle all tasks that
 * are related to the HLSD scheme in the MCX system.
 */
public final class HLSDHandler
{
    // HLSD divider
    public final static String TEXT_HLSD_DIVIDER = ":";
    
    // source classes
    public final static int ISD = 0;        // IInsertSend
    /**
     * Source DSP classes occupy 0..LST; isClassDSP tests this range by its bounds, so a new DSP
     * source class must stay at or below LST or that test must change.
     */
    public final static int OUT = 1;        // Direct Out
    public final static int LST = 2;        // Listen
    /**
     * Upper bound of the source DSP range.
     */
    public final static int Max_DSP_SourceClass = LST;
    
    public final static int MIC = 0x10;     // Microphone
    public final static int TBK = 0x11;     // Talkback
    public final static int MTR = 0x20;     // Multitrack Recorder
    public final static int HDR = 0x21;     // Harddisc Recorder
    public final static int VTR = 0x22;     // Video Tape Recorder
    public final static int OCR = 0x23;     // On Air Controller
    public final static int RXR = 0x24;     // Receiver
    public final static int ATR = 0x28;     // Analog Tape Recorder
    public final static int CCR = 0x29;     // Compact Cassette Recorder
    public final static int DTR = 0x2A;     // Digital Tape Recorder
    public final static int RDR = 0x2B;     // R-Dat Recorder
    public final static int CDR = 0x2C;     // CD Recorder
    public final static int PLR = 0x2D;     // 2 Track Player
    public final static int CPR = 0x2E;     // Cartridge Player/Recorder
    public final static int VCR = 0x2F;     // Virtual CrossPoint
    public final static int B0R = 0x30;     // K-Bus Receive Box0
    public final static int B1R = 0x31;     // K-Bus Receive Box1
    public final static int B2R = 0x32;     // K-Bus Receive Box2
    public final static int B3R = 0x33;     // K-Bus Receive Box3
    public final static int B4R = 0x34;     // K-Bus Receive Box4
    public final static int B5R = 0x35;     // K-Bus Receive Box5
    public final static int B6R = 0x36;     // K-Bus Receive Box6
    public final static int B7R = 0x37;     // K-Bus Receive Box7
    public final static int EFR = 0x40;     // Effect
    public final static int APR = 0x41;     // PlugInServerPort
    public final static int GPR = 0x42;     // GenericPluginPort
    public final static int PTR = 0x44;     // ExternalPatchbay
    public final static int MXR = 0x45;     // ExternalMatrix
    public final static int MCR = 0x46;     // ExternalMixingConsole
    public final static int TER = 0x48;     // Telefon
    public final static int CLR = 0x49;     // Command Line
    public final static int HLR = 0x50;     // House Line
    public final static int COR = 0x58;     // CoDec
    public final static int GEN = 0x5C;     // Generator
    public final static int UDR = 0x60;     // User Defined
    public final static int SAR = 0x61;     // Sampler
    public final static int SYR = 0x62;     // Synthesizer
    public final static int STR = 0x63;     // Studio GP-Port
    public final static int ONC = 0x64;     // OnAir Control
    public final static int MXC = 0x65;     // Matrix Control
    public final static int MAC = 0x66;     // Machine Control
    public final static int XSR = 0x68;     // Transmit Switch
    public final static int F9R = 0x69;     // 90° Phase Filter
    public final static int FDR = 0x6A;     // Fader
    public final static int SMR = 0x6B;     // Summation Matrix
    public final static int TLR = 0x6C;     // Twinlink
    public final static int NLR = 0x6D;     // Networklink
    public final static int DSR = 0x6F;     // DSP Model Signal
    /**
     * The GPIO source classes are the contiguous range from this value through
     * gpio_sourceClass_end, so new GPIO source classes must stay inside it.
     */
    public final static int gpio_sourceClass_begin = 0x70;
    public final static int GVR = 0x70;     // GPIO Virtual
    public final static int G0R = 0x71;     // GPIO Box 0
    public final static int G1R = 0x72;     // GPIO Box 1
    public final static int gpio_sourceClass_end = G1R;
    public final static int XDR = 0x73;     // Matrix DSP Board
    public final static int VDR = 0x74;     // Virtual DSN
    
    // target classes
    public final static int INP = 0x80;     // Input
    /**
     * INP..IRT is tested as one contiguous range in isClassDSP, so any value put between them also
     * counts as a DSP class.
     */
    public final static int IN1 = 0x81;     // Virtual Input 1
    public final static int IN2 = 0x82;     // Virtual Input 2
    public final static int IRT = 0x85;     // IInsertReturn
    /**
     * Upper bound of the channel target range INP..IRT.
     */
    public final static int Max_DSP_ChanTargetClass = IRT;
    /**
     * DYN..CMD is the second contiguous DSP target range that isClassDSP tests.
     */
    public final static int DYN = 0x86;     // Dynamics Key In
    public final static int CMD = 0x87;     // Command Line In
    public final static int Max_DSP_TargetClass = CMD;
    
    public final static int MTS = 0x90;     // Multitrack Recorder
    public final static int HDS = 0x91;     // Harddisc Recorder
    public final static int VTS = 0x92;     // Video Tape Recorder
    public final static int OCS = 0x93;     // On Air Controller
    public final static int ATS = 0x98;     // Analog Tape Recorder
    public final static int CCS = 0x99;     // Compact Cassette Recorder
    public final static int DTS = 0x9A;     // Digital Tape Recorder
    public final static int RDS = 0x9B;     // R-Dat Recorder
    public final static int CDS = 0x9C;     // CD Recorder
    public final static int PLS = 0x9D;     // 2 Track Player
    public final static int CPS = 0x9E;     // Cartridge Player/Recorder
    public final static int VCS = 0x9F;     // Virtual CrossPoint
    public final static int B0S = 0xA0;     // K-Bus Send Box0
    public final static int B1S = 0xA1;     // K-Bus Send Box1
    public final static int B2S = 0xA2;     // K-Bus Send Box2
    public final static int B3S = 0xA3;     // K-Bus Send Box3
    public final static int B4S = 0xA4;     // K-Bus Send Box4
    public final static int B5S = 0xA5;     // K-Bus Send Box5
    public final static int B6S = 0xA6;     // K-Bus Send Box6
    public final static int B7S = 0xA7;     // K-Bus Send Box7
    public final static int STD = 0xA8;     // Studio Main
    public final static int CRM = 0xA9;     // ControlRoom Main
    public final static int PFL = 0xAA;     // PFL
    public final static int AFL = 0xAB;     // AFL
    public final static int EFS = 0xB0;     // Effect
    public final static int APS = 0xB1;     // PlugInServerPort
    public final static int GPS = 0xB2;     // GenericPluginPort
    public final static int PTS = 0xB4;     // ExternalPatchbay
    public final static int MXS = 0xB5;     // ExternalMatrix
    public final static int MCS = 0xB6;     // ExternalMixingConsole
    public final static int TES = 0xB8;     // Telefon
    public final static int CLS = 0xB9;     // Command Line
    public final static int HLS = 0xC0;     // House Line
    public final static int COS = 0xC8;     // CoDec
    public final static int DSP = 0xCC;     // Display
    public final static int UDS = 0xD0;     // User Defined
    public final static int SAS = 0xD1;     // Sampler
    public final static int SYS = 0xD2;     // Synthesizer
    public final static int STS = 0xD3;     // Studio GP-Port
    public final static int VIS = 0xD4;     // VisualisationSoftware
    public final static int XSS = 0xD8;     // Transmit Switch
    public final static int F9S = 0xD9;     // 90° Phase Filter
    public final static int FDS = 0xDA;     // Fader
    public final static int SMS = 0xDB;     // Summation Matrix
    public final static int TLS = 0xDC;     // Twinlink
    public final static int NLS = 0xDD;     // Networklink
    public final static int DSS = 0xDF;     // DSP Model Signal
    public final static int MEA = 0xE0;     // Mon Analyzer
    /**
     * The GPIO target classes are the contiguous range from this value through
     * gpio_targetClass_end.
     */
    public final static int gpio_targetClass_begin = 0xF0;
    public final static int GVS = 0xF0;     // GPIO Virtual
    public final static int G0S = 0xF1;     // GPIO Box 0
    public final static int G1S = 0xF2;     // GPIO Box 1
    public final static int gpio_targetClass_end = 0xF2;
    public final static int XDS = 0xF3;     // Matrix DSP Target
    public final static int VDS = 0xF4;     // Virtual DSN Target
    
    // No valid signal class
    public final static int SCL_Nothing = 0xFF;
    
    /**
     * Returned by getClassByteAsInt for an unknown name. Cast to byte it stays -1, which is why
     * isExisting(String) can compare a byte against it.
     */
    public final static int INVALID_HLSD = -1;
    /**
     * Sentinel whose sub class byte is 0xFE and whose other three bytes are 0xFF.
     */
    public final static int UNKNOWN_HLSD = -65537; // 0xFFFE'FFFF
    
    /**
     * Each HLSD field holds one byte, so 255 is the largest value that fits.
     */
    public final static int MAX_LENGTH_SUBCLASS         = 0xFF;
    public final static int MAX_LENGTH_KOMPONENTE       = 0xFF;
    public final static int MAX_LENGTH_SUBKOMPONENTE    = 0xFF;
    
    /**
     * Only static members are used; construction is refused even through reflection.
     */
    private HLSDHandler()
        throws InstantiationException
    {
        throw new InstantiationException( "Instances of this type are forbidden." );
    }
    
    // class number -> class name / class description
    private final static Hashtable<Integer, String> _classes;
    /**
     * Maps each class byte to its description. A class missing here makes getClassText return
     * null.
     */
    private final static Hashtable<Integer, String> _classText;
    
    /**
     * Both tables are filled once at class load and never changed afterwards, so the lookups need
     * no further locking. Every constant that should be found by name must be added to _classes.
     */
    static
    {
        // Hashtable iteration order is not the order of insertion, so lists built from this table
        // come out in no fixed order.
        _classes    = new Hashtable<Integer, String>();
        _classes.put( ISD, "ISD" );
        _classes.put( OUT, "OUT" );
        _classes.put( LST, "LST" );
        _classes.put( MIC, "MIC" );
        _classes.put( TBK, "TBK" );
        _classes.put( MTR, "MTR" );
        _classes.put( HDR, "HDR" );
        _classes.put( VTR, "VTR" );
        _classes.put( OCR, "OCR" );
        _classes.put( RXR, "RXR" );
        _classes.put( ATR, "ATR" );
        _classes.put( CCR, "CCR" );
        _classes.put( DTR, "DTR" );
        _classes.put( RDR, "RDR" );
        _classes.put( CDR, "CDR" );
        _classes.put( PLR, "PLR" );
        _classes.put( CPR, "CPR" );
        _classes.put( VCR, "VCR" );
        _classes.put( B0R, "B0R" );
        _classes.put( B1R, "B1R" );
        _classes.put( B2R, "B2R" );
        _classes.put( B3R, "B3R" );
        _classes.put( B4R, "B4R" );
        _classes.put( B5R, "B5R" );
        _classes.put( B6R, "B6R" );
        _classes.put( B7R, "B7R" );
        _classes.put( EFR, "EFR" );
        _classes.put( APR, "APR" );
        _classes.put( GPR, "GPR" );
        _classes.put( PTR, "PTR" );
        _classes.put( MXR, "MXR" );
        _classes.put( MCR, "MCR" );
        _classes.put( TER, "TER" );
        _classes.put( CLR, "CLR" );
        _classes.put( HLR, "HLR" );
        _classes.put( COR, "COR" );
        _classes.put( GEN, "GEN" );
        _classes.put( UDR, "UDR" );
        _classes.put( SAR, "SAR" );
        _classes.put( SYR, "SYR" );
        _classes.put( STR, "STR" );
        _classes.put( ONC, "ONC" );
        _classes.put( MXC, "MXC" );
        _classes.put( MAC, "MAC" );
        _classes.put( XSR, "XSR" );
        _classes.put( F9R, "F9R" );
        _classes.put( FDR, "FDR" );
        _classes.put( SMR, "SMR" );
        _classes.put( TLR, "TLR" );
        _classes.put( NLR, "NLR" );
        _classes.put( DSR, "DSR" );
        _classes.put( GVR, "GVR" );
        _classes.put( G0R, "G0R" );
        _classes.put( G1R, "G1R" );
        _classes.put( XDR, "XDR" );
        _classes.put( VDR, "VDR" );
        _classes.put( INP, "INP" );
        _classes.put( IN1, "IN1" );
        _classes.put( IN2, "IN2" );
        _classes.put( IRT, "IRT" );
        _classes.put( DYN, "DYN" );
        _classes.put( CMD, "CMD" );
        _classes.put( MTS, "MTS" );
        _classes.put( HDS, "HDS" );
        _classes.put( VTS, "VTS" );
        _classes.put( OCS, "OCS" );
        _classes.put( ATS, "ATS" );
        _classes.put( CCS, "CCS" );
        _classes.put( DTS, "DTS" );
        _classes.put( RDS, "RDS" );
        _classes.put( CDS, "CDS" );
        _classes.put( PLS, "PLS" );
        _classes.put( CPS, "CPS" );
        _classes.put( VCS, "VCS" );
        _classes.put( B0S, "B0S" );
        _classes.put( B1S, "B1S" );
        _classes.put( B2S, "B2S" );
        _classes.put( B3S, "B3S" );
        _classes.put( B4S, "B4S" );
        _classes.put( B5S, "B5S" );
        _classes.put( B6S, "B6S" );
        _classes.put( B7S, "B7S" );
        _classes.put( STD, "STD" );
        _classes.put( CRM, "CRM" );
        _classes.put( PFL, "PFL" );
        _classes.put( AFL, "AFL" );
        _classes.put( EFS, "EFS" );
        _classes.put( APS, "APS" );
        _classes.put( GPS, "GPS" );
        _classes.put( PTS, "PTS" );
        _classes.put( MXS, "MXS" );
        _classes.put( MCS, "MCS" );
        _classes.put( TES, "TES" );
        _classes.put( CLS, "CLS" );
        _classes.put( HLS, "HLS" );
        _classes.put( COS, "COS" );
        _classes.put( DSP, "DSP" );
        _classes.put( UDS, "UDS" );
        _classes.put( SAS, "SAS" );
        _classes.put( SYS, "SYS" );
        _classes.put( STS, "STS" );
        _classes.put( VIS, "VIS" );
        _classes.put( XSS, "XSS" );
        _classes.put( F9S, "F9S" );
        _classes.put( FDS, "FDS" );
        _classes.put( SMS, "SMS" );
        _classes.put( TLS, "TLS" );
        _classes.put( NLS, "NLS" );
        _classes.put( DSS, "DSS" );
        _classes.put( MEA, "MEA" );
        _classes.put( GVS, "GVS" );
        _classes.put( G0S, "G0S" );
        _classes.put( G1S, "G1S" );
        _classes.put( XDS, "XDS" );
        _classes.put( VDS, "VDS" );
        
        // Descriptions are keyed by the same byte values as _classes. A repeated put for a key
        // just replaces the earlier entry with the same text.
        _classText  = new Hashtable<Integer, String>();
        _classText.put( ISD, "Insert Send" );
        _classText.put( OUT, "Direct Out" );
        _classText.put( LST, "Listen" );
        _classText.put( MIC, "Microphone" );
        _classText.put( TBK, "Talkback" );
        _classText.put( MTR, "Multi Track Machine Return" );
        _classText.put( HDR, "Harddisc Recorder Return" );
        _classText.put( VTR, "Video Tape Recorder Return" );
        _classText.put( OCR, "On Air Controller Return" );
        _classText.put( RXR, "Receiver Return" );
        _classText.put( ATR, "Analog Tape Recorder Return" );
        _classText.put( CCR, "Compact Cassette Recorder Return" );
        _classText.put( DTR, "Digital Tape Recorder Return" );
        _classText.put( RDR, "R-DAT Recorder Return" );
        _classText.put( CDR, "CD Recorder Return" );
        _classText.put( PLR, "2 Track Player (others) Return" );
        _classText.put( CPR, "Cartridge Player / Recorder Return" );
        _classText.put( VCR, "Virtual Crosspoint" );
        _classText.put( B0R, "Box 0 Receive" );
        _classText.put( B1R, "Box 1 Receive" );
        _classText.put( B2R, "Box 2 Receive" );
        _classText.put( B3R, "Box 3 Receive" );
        _classText.put( B4R, "Box 4 Receive" );
        _classText.put( B5R, "Box 5 Receive" );
        _classText.put( B6R, "Box 6 Receive" );
        _classText.put( B7R, "Box 7 Receive" );
        _classText.put( EFR, "Effect Return" );
        _classText.put( APR, "Audio Plugin Return" );
        _classText.put( GPR, "Generic Plugin Return" );
        _classText.put( PTR, "External Patchbay Return" );
        _classText.put( MXR, "External Matrix Return" );
        _classText.put( MCR, "External Mixing Console Return" );
        _classText.put( TER, "Telephone Return" );
        _classText.put( CLR, "Command Line Return" );
        _classText.put( HLR, "House Line Return" );
        _classText.put( COR, "CoDec Return" );
        _classText.put( GEN, "Generator Return" );
        _classText.put( UDR, "User Defined Return" );
        _classText.put( SAR, "Sampler Return" );
        _classText.put( SYR, "Sythesizer & Expander Return" );
        _classText.put( STR, "Studio GP-Port Return" );
        _classText.put( ONC, "On Air Control" );
        _classText.put( MXC, "Matrix Control" );
        _classText.put( MAC, "Machine Control" );
        _classText.put( XSR, "Transmit Switch Return" );
        _classText.put( F9R, "Filter 90 degrees phase Return" );
        _classText.put( FDR, "Fader Return" );
        _classText.put( SMR, "Sum Matrix Return" );
        _classText.put( TLR, "Twin Link Receive" );
        _classText.put( NLR, "Network Link Receive" );
        _classText.put( DSR, "DSP Return" );
        _classText.put( GVR, "GPIO Virtual In" );
        _classText.put( G0R, "GPIO Physical In (Receive) Box 0" );
        _classText.put( G1R, "GPIO Physical In (Receive) Box 1" );
        _classText.put( XDR, "Matrix DSP Board Receive" );
        _classText.put( XDR, "Matrix DSP Board Receive" );
        _classText.put( VDR, "Virtual DSN Receive" );
        _classText.put( INP, "Input" );
        _classText.put( IN1, "Virtual In 1" );
        _classText.put( IN2, "Virtual In 2" );
        _classText.put( IRT, "Insert Return" );
        _classText.put( DYN, "Dynamics Key" );
        _classText.put( CMD, "Command Input" );
        _classText.put( MTS, "Multi Track Machine Send" );
        _classText.put( HDS, "Hard Disc Recorder Send" );
        _classText.put( VTS, "Video Tape Recorder Send" );
        _classText.put( OCS, "On Air Controller Send" );
        _classText.put( ATS, "Analog Tape Recorder Send" );
        _classText.put( CCS, "Compact Cassette Recorder Send" );
        _classText.put( DTS, "Digital Tape Recorder Send" );
        _classText.put( RDS, "R-DAT Recorder Send" );
        _classText.put( CDS, "CD Recorder Send" );
        _classText.put( PLS, "2 Track Player (others) Send" );
        _classText.put( CPS, "Cartridge Player / Recorder Send" );
        _classText.put( VCS, "Virtual Crosspoint" );
        _classText.put( B0S, "Box 0 Send" );
        _classText.put( B1S, "Box 1 Send" );
        _classText.put( B2S, "Box 2 Send" );
        _classText.put( B3S, "Box 3 Send" );
        _classText.put( B4S, "Box 4 Send" );
        _classText.put( B5S, "Box 5 Send" );
        _classText.put( B6S, "Box 6 Send" );
        _classText.put( B7S, "Box 7 Send" );
        _classText.put( STD, "Studio" );
        _classText.put( CRM, "Control Room Monitor" );
        _classText.put( PFL, "PFL Monitor" );
        _classText.put( AFL, "AFL Monitor" );
        _classText.put( EFS, "Effect Send" );
        _classText.put( APS, "Audio Plugin Send" );
        _classText.put( GPS, "Generic Plugin Send" );
        _classText.put( PTS, "External Patchbay Send" );
        _classText.put( MXS, "External Matrix Send" );
        _classText.put( MCS, "External MixingConsole Send" );
        _classText.put( TES, "Telephone Send" );
        _classText.put( CLS, "Command Line Send" );
        _classText.put( HLS, "House Line Send" );
        _classText.put( COS, "CoDec Send" );
        _classText.put( DSP, "Display Send" );
        _classText.put( UDS, "User Defined Send" );
        _classText.put( SAS, "Sampler Send" );
        _classText.put( SYS, "Synthesizer & Expander Send" );
        _classText.put( STS, "Studio GP-Port Send" );
        _classText.put( VIS, "Visualisation Software Send" );
        _classText.put( XSS, "Transmit Switch Send" );
        _classText.put( F9S, "Filter 90 degrees phase Send" );
        _classText.put( FDS, "Fader Send" );
        _classText.put( SMS, "Sum Matrix Send" );
        _classText.put( TLS, "Twin Link Send" );
        _classText.put( NLS, "Network Link Send" );
        _classText.put( DSS, "DSP Send" );
        _classText.put( MEA, "Mon Analyzer" );
        _classText.put( GVS, "GPIO Virtual Out" );
        _classText.put( G0S, "GPIO Physical Out(Send) Box 0" );
        _classText.put( G1S, "GPIO Physical Out(Send) Box 1" );
        _classText.put( XDS, "Matrix Dsp Board Send" );
        _classText.put( VDS, "Virtual DSN Send" );
    }
    
    /**
     * Returns true if the given class is a source class
     * @param klasse the class
     * @return true if the given class is a source class
     */
    public static boolean isClassSource( String klasse )
    {
        // An unknown name gives -1. That would test as a source, so it is mapped to false before
        // the int overload runs.
        int byteValue = getClassByteAsInt( klasse );
        return (byteValue == -1) ? false : isClassSource( byteValue );
    }
    
    /**
     * Returns true if the given class is a target class
     * @param klasse the class
     * @return true if the given class is a target class
     */
    public static boolean isClassTarget( String klasse )
    {
        // The -1 of an unknown name is handled here too, so that both string overloads answer
        // false for it.
        int byteValue = getClassByteAsInt( klasse );
        return (byteValue == -1) ? false : isClassTarget( byteValue );
    }
    
    /**
     * Return true if klasse is < 0x80 (converted to byte)
     * @param klasse the byte value representing the class (0 <= klasse <= 0xFF)
     * @return true if the klasse is a source class
     */
    public static boolean isClassSource( int klasse )
    {
        // Only the 0x80 boundary is checked, not whether the class exists. Negative values,
        // including INVALID_HLSD, count as sources.
        return ( (klasse < 0x80) );
    }
    
    /**
     * Return true if klasse is >= 0x80 (converted to byte)
     * @param klasse the byte value representing the class (0 <= klasse <= 0xFF)
     * @return true if the klasse is a target class
     */
    public static boolean isClassTarget( int klasse )
    {
        // Values above 0xFF also count as targets, because no upper bound is checked.
        return ( (klasse >= 0x80) );
    }
    
    /**
     * Returns the byte of class klasse
     * @param klasse hlsd class as string
     * @return The class as byte or the constant INVALID_HLSD
     */
    private static byte getClassByte( String klasse )
    {
        // Narrowing keeps the low byte only, so INVALID_HLSD stays -1 and class 0x80 becomes -128.
        // Callers that combine this byte into an int must mask it with 0xFF.
        return (byte)getClassByteAsInt( klasse );
    }
    
    /**
     * Returns the value of class klasse
     * @param klasse hlsd class as string
     * @return The class as int or the constant INVALID_HLSD
     */
    public static int getClassByteAsInt( String klasse )
    {
        // The lookup is a linear search of the name table, and the comparison is exact and
        // case-sensitive. A null name throws a NullPointerException on the first entry.
        for( Map.Entry<Integer, String> e : _classes.entrySet() )
        {
            String classText = e.getValue();    // class name
            int key = e.getKey();               // class byte value
            
            if( klasse.equals( classText ) )
            {
                return key;
            }
        }
        return INVALID_HLSD;
    }
    
    /**
     * Get class string for given class
     * @param klasse hlsd class as int
     * @return The class as string
     */
    public static String getClassString( int klasse )
    {
        return _classes.get( Integer.valueOf( klasse ) );
    }
    
    /**
     * Get class description text for given class
     * @param klasse hlsd class as int
     * @return The class description text
     */
    public static String getClassText( int klasse )
    {
        return _classText.get( Integer.valueOf( klasse ) );
    }
    
    /**
     * Retuns true if the given class exist
     * @param klasse A class as byte
     * @return true if the klasse exists
     */
    public static boolean isExisting( int klasse )
    {
        String klasseStr = getClassString( klasse );
        return (klasseStr != null);
    }
    
    /**
     * Retuns true if the given class exist
     * @param klasse A class as string
     * @return true if the klasse exists
     */
    public static boolean isExisting( String klasse )
    {
        byte klasseByte = getClassByte( klasse );
        // An unknown name gives (byte)-1, which equals INVALID_HLSD after widening. No known class
        // has the byte value 0xFF, so no known class gives a false negative.
        return (klasseByte != INVALID_HLSD);
    }
    
    /**
     * Converts the string hlsd_int representation to an integer
     * @param hlsdString The hlsd string (format must be KKK:xxx:xxx:xxx where 'KKK' is the class name and 'x' is a decimal digit)
     * @return the corresponding hlsd value (class byte;sub class byte;component byte;subcomponent byte)
     */
    public static int convertFormattedHLSDStr2Int( String hlsdString )
    {
        // Fixed-position parse of "KKK:ddd:ddd:ddd". Input shorter than 15 characters throws
        // StringIndexOutOfBoundsException. The separators are skipped, not checked. A non-numeric
        // field throws NumberFormatException.
        int     value = 0;
        String  klasse, subklasse, komponente, stereo;
        byte    b0, b1, b2, b3;
        
        klasse      = hlsdString.substring( 0, 3 );
        // An unknown class name gives -1 here, which yields class byte 0xFF (SCL_Nothing) in the
        // result.
        b0          = getClassByte( klasse );
        // The byte is sign-extended when shifted; the mask keeps only its own 8 bits. For example,
        // class 0x80 gives (byte)-128, which ends up as 0x80000000.
        value       |= (b0 << 24) & 0xFF000000;
        
        subklasse   = hlsdString.substring( 4, 7 );
        // Values above 255 are wrapped by the byte cast, and the mask below drops the sign
        // extension. For example, "256" becomes 0 and "255" becomes 0xFF.
        b1          = (byte)Integer.parseInt( subklasse );
        value       |= (b1 << 16) & 0x00FF0000;
        
        komponente  = hlsdString.substring( 8, 11 );
        b2          = (byte)Integer.parseInt( komponente );
        value       |= (b2 << 8) & 0x0000FF00;
        
        stereo      = hlsdString.substring( 12, 15 );
        b3          = (byte)Integer.parseInt( stereo );
        // Without this mask, a negative b3 would set all upper 24 bits and overwrite the fields
        // already ORed in.
        value       |= b3 & 0x000000FF;
        
        return value;
    }
    
    /**
     * Converts the integer hlsd_int representation to an string.
     * @param hlsdByte The hlsd value (class byte;sub class byte;component byte;subcomponent byte)
     * @return The corresponding hlsd string (format: KKK:xxx:xxx:xxx) or null if the class is unknown
     */
    public static String convertInt2FormattedHLSDStr( int hlsdByte )
    {
        // The arithmetic shift sign-extends; the 0xFF mask keeps only the class byte.
        int klasse = (hlsdByte >> 24) & 0xFF;
        int subklasse = (hlsdByte >> 16) & 0xFF;
        int komponente = (hlsdByte >> 8) & 0xFF;
        int subkomponente = hlsdByte & 0xFF;
        
        String klasse_str = getClassString( klasse );
        // Unknown classes, including 0xFF, give null instead of a numeric class string.
        if ( klasse_str == null ) {
            return null;
        }
        
        // Each numeric field is padded to 3 digits, which gives the 15-character form that
        // convertFormattedHLSDStr2Int expects. For example, class MIC with fields 1, 2 and 0 gives
        // "MIC:001:002:000".
        String hlsd = klasse_str + TEXT_HLSD_DIVIDER + createLeadingZeros( subklasse, 3 ) + TEXT_HLSD_DIVIDER + createLeadingZeros( komponente, 3 ) + TEXT_HLSD_DIVIDER + createLeadingZeros( subkomponente, 3 );
        
        return hlsd;
    }
    
    /**
     * Returns the given decimal number with given digits. Leading zeros filled up if
     * the number has to few digits.
     * Example: 55 with 3 digits -> 055
     * @param number the given number
     * @param digits the number of positions for this number e.g. 115 => 3 digits
     * @return the number with leading zeros
     */
    public static String createLeadingZeros( int number, int digits )
    {
        // Numbers that already have at least the requested number of digits are returned
        // unchanged, never cut. For example, 1234 with 3 digits stays "1234".
        String val = String.valueOf( number );
        
        if ( val.length() < digits ) {
            do {
                val = "0" + val;
            } while ( val.length() < digits );
        }
        
        return val;
    }
    
    /**
     * Returns true if the given HLSD is a DSP class
     * @param hlsd the hlsd as string
     * @return true if the given HLSD is a DSP class
     */
    public static boolean isDSP( String hlsd )
    {
        // The string is parsed in full, so every rule of convertFormattedHLSDStr2Int applies here,
        // including its exceptions on bad input.
        int classByte = getClassByteFromString( hlsd );
        return isClassDSP( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a DSP class
     * @param hlsd the hlsd as int value
     * @return true if the given HLSD is a DSP class
     */
    public static boolean isDSP( int hlsd )
    {
        int classByte = getClassByte( hlsd );
        return isClassDSP( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a matrix DSP class
     * @param hlsd the hlsd as string
     * @return true if the given HLSD is a matrix DSP class
     */
    public static boolean isMxDSP( String hlsd )
    {
        int classByte = getClassByteFromString( hlsd );
        return isClassMxDSP( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a matrix DSP class
     * @param hlsd the hlsd as int value
     * @return true if the given HLSD is a matrix DSP class
     */
    public static boolean isMxDSP( int hlsd )
    {
        int classByte = getClassByte( hlsd );
        return isClassMxDSP( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a plugin server class
     * @param hlsd the hlsd as string
     * @return true if the given HLSD is a plugin server class
     */
    public static boolean isPluginServer( String hlsd )
    {
        int classByte = getClassByteFromString( hlsd );
        return isClassPluginServer( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a plugin server class
     * @param hlsd the hlsd as int value
     * @return true if the given HLSD is a plugin server class
     */
    public static boolean isPluginServer( int hlsd )
    {
        int classByte = getClassByte( hlsd );
        return isClassPluginServer( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a special DSP class
     * @param hlsd the hlsd as string
     * @return true if the given HLSD is a special DSP class
     */
    public static boolean isDSPSpecial( String hlsd )
    {
        int classByte = getClassByteFromString( hlsd );
        return isClassDSPSpecial( classByte );
    }
    
    /**
     * Returns true if the given HLSD is a special DSP class
     * @param hlsd the hlsd as int value
     * @return true if the given HLSD is a special DSP class
     */
    public static boolean isDSPSpecial( int hlsd )
    {
        int classByte = getClassByte( hlsd );
        return isClassDSPSpecial( classByte );
    }
    
    /**
     * Returns true if the given class is a special DSP class
     * @param classByte the class as byte
     * @return true if the given class is special DSP class
     */
    public static boolean isClassDSPSpecial( int classByte )
    {
        // Tested separately from isClassDSP, whose ranges do not include DSS or DSR.
        return (classByte == DSS) || (classByte == DSR);
    }
    
    /**
     * Returns true if the given class is a matrix DSP class
     * @param classByte the class as byte
     * @return true if the given class is matrix DSP class
     */
    public static boolean isClassMxDSP( int classByte )
    {
        return (classByte == XDR) || (classByte == XDS);
    }
    
    /**
     * Returns true if the given class is a virtual DSN class
     * @param classByte the class as byte
     * @return true if the given class is a virtual DSN class
     */
    public static boolean isClassVirtualDSN( int classByte )
    {
        return (classByte == VDR) || (classByte == VDS);
    }
    
    /**
     * Returns true if the given class is a plugin server send/receive class
     * @param classByte the class as byte
     * @return true if the given class is a plugin server send/receive class
     */
    public static boolean isClassPluginServer( int classByte )
    {
        return classByte == APR || classByte == APS;
    }
    
    /**
     * Returns true if the given class byte value is a DSP class
     * (ISD..LST, INP..IRT, DYN or CMD)
     * @param classByte the class as byte
     * @return true if the given class byte value is a DSP class
     */
    public static boolean isClassDSP( int classByte )
    {
        // The & operator evaluates both comparisons, but the results are plain booleans, so the
        // outcome is the same as with &&.
        boolean isHLSDFromSourceDSPClass    = (classByte >= ISD) & (classByte <= LST);
        
        // Taking ranges by their bounds means a class inserted between INP and IRT, or between DYN
        // and CMD, is treated as DSP automatically.
        boolean isHLSDFromTargetDSPClass    = (classByte >= INP) & (classByte <= IRT);
        
        boolean isHLSDFromCommandDynKeyDSPClass = (classByte >= DYN) & (classByte <= CMD);
        
        return isHLSDFromSourceDSPClass || isHLSDFromTargetDSPClass || isHLSDFromCommandDynKeyDSPClass;
    }
    
    /**
     * Returns the class byte directly from a hlsd string
     * @param hlsd the given hlsd string
     * @return the class byte of the given hlsd string
     */
    public static int getClassByteFromString( String hlsd )
    {
        int hlsd32 = convertFormattedHLSDStr2Int( hlsd );
        // The round trip through the int form yields an unsigned class byte from 0 to 0xFF.
        int classByte = getClassByte( hlsd32 );
        return classByte;
    }
    
    /**
     * Returns the class byte of a hlsd value
     * @param hlsd the given hlsd value
     * @return the class byte of the given hlsd
     */
    public static int getClassByte( int hlsd )
    {
        int byteHLSDMask = 0x000000FF;
        // The unsigned shift already clears the upper bits, and the mask keeps the result in
        // 0..0xFF.
        return (hlsd >>> 24) & byteHLSDMask;
    }
    
    /**
     * Returns the sub class byte of a hlsd value
     * @param hlsd the given hlsd value
     * @return the sub class byte of the given hlsd
     */
    public static int getSubClassByte( int hlsd )
    {
        int byteHLSDMask = 0x000000FF;
        return (hlsd >>> 16) & byteHLSDMask;
    }
    
    /**
     * Returns the component byte of a hlsd value
     * @param hlsd the given hlsd value
     * @return the component byte of the given hlsd
     */
    public static int getComponentByte( int hlsd )
    {
        int byteHLSDMask = 0x000000FF;
        return (hlsd >>> 8) & byteHLSDMask;
    }
    
    /**
     * Returns the subcomponent byte of a hlsd value
     * @param hlsd the given hlsd value
     * @return the subcomponent byte of the given hlsd
     */
    public static int getSubComponentByte( int hlsd )
    {
        int byteHLSDMask = 0x000000FF;
        return hlsd & byteHLSDMask;
    }
    
    /**
     * Maps an input class HLSD to the corresponding channel index.
     * Currently supported are virtual input classes (INP, IN1, IN2
     * and IRT) as well as ISD and OUT.
     * A channel is a tuple of a functional unit (FU) and a channel
     * number.
     * @param hlsd The HLSD according to the MCX specification
     * @return The corresponding index or -1 if the HLSD
     * is not a member of a classes supported (see above).
     * @see de.calsatix.mcxjavalib.SystemHardware
     */
    public static int hlsdToChannel( int hlsd )
    {
        // The channel index is the FU base plus a 16-bit offset, with the component as the low
        // byte and the subcomponent as the high byte. For example, component 5 and subcomponent 1
        // give base + 5 + 256 = base + 261.
        switch (HLSDHandler.getClassByte( hlsd )) {
            case ISD:
            case OUT:
            case INP:
            case IN1:
            case IN2:
            case IRT: {
                int fuBaseN = SystemHardware.fuToFUBegin(HLSDHandler.getSubClassByte(hlsd));
                // A sub class that SystemHardware does not know as an FU gives -1 for the whole
                // mapping.
                if (fuBaseN == -1) {
                    return -1;
                }
                return fuBaseN + HLSDHandler.getComponentByte( hlsd ) + HLSDHandler.getSubComponentByte(hlsd) * 256;
            }
            default:
                return -1;
        }
    }
    
    /**
     * Maps an integer channel index to the corresponding HLSD.
     * A channel index is a tuple of a functional unit (FU) and a channel
     * number.
     * @param signalClass The signal class of the resulting HLSD (typically
     * ISD or OUT).
     * @param channelNr The channel number.
     * @return The HLSD.
     * @see de.calsatix.mcxjavalib.SystemHardware
     * @see HLSDHandler#makeHLSD(int,int,int,int) makeHLSD
     */
    public static int channelToHlsd(int signalClass, int channelNr)
    {
        // Inverse of hlsdToChannel. For example, an offset of 261 from the FU base gives component
        // 5 and subcomponent 1. Offsets of 65536 or more do not fit in two bytes and lose their
        // high bits.
        int subClass = SystemHardware.getFUType(channelNr);
        int index = channelNr - SystemHardware.fuToFUBegin(subClass);
        return makeHLSD(signalClass, subClass, index & 0xFF, index >> 8);
    }
    
    /*
     * Generates a HLSD from the components
     * @param signalClass The HLSD class.
     * @param subclass The HLSD sub class.
     * @param component The HLSD component.
     * @param subcomponent The HLSD subcomponent.
     * @return The HLSD.
     */
    public static int makeHLSD(int signalClass, int subclass, int component, int subcomponent)
    {
        // Every argument is masked to one byte, so out-of-range values are cut silently instead of
        // spilling into the neighbouring field.
        return ((signalClass & 0xFF) << 24)
        | ((subclass & 0xFF) << 16)
        | ((component & 0xFF) << 8)
        | (subcomponent & 0xFF);
    }
    
    /**
     * Returns all IO classes that are input classes
     * @return a list of IO classes
     */
    public static String[] getIOClassesIN()
    {
        ArrayList<String> list = new ArrayList<String>();
        for( Map.Entry<Integer, String> entry : _classes.entrySet() )
        {
            Integer key = entry.getKey();
            String  klasse = entry.getValue();
            
            // IO classes are the source classes that are neither DSP, special DSP, matrix DSP nor
            // virtual DSN classes. The order of the returned names follows Hashtable iteration and
            // is not sorted.
            if( !isClassDSP( key )
                    && !isClassDSPSpecial( key )
                    && !isClassMxDSP( key )
                    && !isClassVirtualDSN( key )
                    && isClassSource( key.intValue() )
              )
            {
                list.add( klasse );
            }
        }
        
        String[] newArray = new String[  list.size() ];
        list.toArray( newArray );
        
        return newArray;
    }
    
    /**
     * Returns all IO classes that are output classes
     * @return a list of IO classes
     */
    public static String[] getIOClassesOUT()
    {
        ArrayList<String> list = new ArrayList<String>();
        for( Map.Entry<Integer, String> entry : _classes.entrySet() )
        {
            Integer key = entry.getKey();
            String  klasse = entry.getValue();
            
            // Same filter as getIOClassesIN, but for target classes.
            if( !isClassDSP( key )
                    && !isClassDSPSpecial( key )
                    && !isClassMxDSP( key )
                    && !isClassVirtualDSN( key )
                    && isClassTarget( key.intValue() )
              )
            {
                list.add( klasse );
            }
        }
        
        String[] newArray = new String[  list.size() ];
        list.toArray( newArray );
        
        return newArray;
    }
    
    /**
     * Returns a class string array with corresponding class text
     * @param classes the class names
     * @return the class texts of the given classes
     */
    public static String[] getClassText( String[] classes )
    {
        // The result array is parallel to the input array. An unknown name gives INVALID_HLSD,
        // which has no description, so its slot is null.
        String classText[] = new String[  classes.length ];
        for( int i = 0; i < classes.length; i++ ) {
            String klasse = classes[i];
            int classByte = getClassByteAsInt( klasse );
            classText[i] = getClassText( classByte );
        }
        return classText;
    }
}
