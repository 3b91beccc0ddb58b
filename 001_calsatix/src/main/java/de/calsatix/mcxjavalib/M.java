package de.calsatix.mcxjavalib;

/**
 * The M class implements some static methods for dealing with
 * <b>M</b> integers used by the MCX in order to identify daemons
 * within the system.
 */
public final class M
{
    /**
     * Returned for no valid M. Its top byte is 0xFF, which matches none of the daemon type tests
     * below.
     */
    public static final int INVALID_M = -1;
    
    /**
     * Only static members are used; construction is refused even through reflection.
     */
    private M()
        throws InstantiationException
    {
        throw(new InstantiationException("Instances of this type are forbidden."));
    }
    
    /**
     * Get first byte from M.
     * @param m the M
     * @return most significant byte of the given M
     */
    private static int getM0(int m)
    {
        // The mask turns the sign-extended arithmetic shift into an unsigned byte from 0 to 0xFF.
        return (m >> 24) & 0xFF;
    }
    
    /**
     * Get second byte from M.
     * @param m the M
     * @return second byte of the given M
     */
    private static int getM1(int m)
    {
        return (m >> 16) & 0xFF;
    }
    
    /**
     * Returns true if the given M is a M from ma_hlsd
     * @param m the M
     * @return true if m is a ma_hlsd M
     */
    public static boolean isMaHLSDType(int m)
    {
        // Matches exactly the Ms whose top two bytes are 0x60 and 0x01.
        return ((getM0(m) == 0x60)
                &&
                (getM1(m) == 0x01));
    }
    
    /**
     * Returns true if the given M is a M from a GDA daemon
     * Daemon ids falls into the range of [0x6010 ... 0x60FF]
     * @param m an valid M
     * @return true if m is a GDA daemon id
     */
    public static boolean isMaGDAType(int m)
    {
        // The second byte is never above 0xFF after masking, so this covers second bytes
        // 0x10..0xFF. That range does not overlap the 0x6001 test of isMaHLSDType.
        return ((getM0(m) == 0x60)
                && (getM1(m) >= 0x10));
    }
    
    /**
     * Returns true if the given M is a M from a GUI
     * Daemon ids falls into the range of [0xA000 ... 0xA0FF]
     * @param m an valid M
     * @return true if m is a GUI daemon id
     */
    public static boolean isMaGUIType(int m)
    {
        return ((getM0(m) == 0xA0));
    }
    
    /**
     * Returns true if the given M is a global M
     * @param m an valid M
     * @return true if m is a global M
     */
    public static boolean isMaGlobalType(int m)
    {
        return ((getM0(m) == 0x60)
                && (getM1(m) >= 0));
    }
    
    /**
     * Returns true if the given M is a system M
     * @param m an valid M
     * @return true if m is a system M
     */
    public static boolean isMaSystemType(int m)
    {
        // Any M with a top byte of zero counts here, including 0 itself.
        return ((getM0(m) == 0x00));
    }
    
    /**
     * Returns true if the given M is a MXD daemon M
     * @param m an valid M
     * @return true if m is a MXD daemon M
     */
    public static boolean isMaMXDType(int m)
    {
        return ((getM0(m) == 0x70));
    }
    
    /** Returns true if the given M is a plugin server M
     * @param m an valid M
     * @return true if m is a plugin server M
     */
    public static boolean isMaPluginServerType(int m)
    {
        return ((getM0(m) == 0xF0));
    }
}
