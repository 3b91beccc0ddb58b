/*
 * Describes a device card's fixed signal layout and answers channel-count and interface-type
 * queries from it. Each direction holds an ordered array of DallisSignalType groups, and every
 * query walks that array, summing the 48 kHz or 96 kHz counts. A null array means the card has
 * nothing in that direction; count queries then return 0. Interface lookups instead fall back to
 * the other direction's array. The four shorter constructors all delegate to the full one: fields
 * they don't take become null, or -1 for the virtual sizes, and none of them forwards every Nova37
 * or MicroCore flag.
 */
package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.mcxjavalib.HwData;

public class DallisDeviceData extends CommonHardwareData {

    /**
     * Only stored and returned. In the local IO table it is true only for the GPI card.
     */
    private final boolean nonAudio;

    /**
     * Order matters: the interface lookups number signals cumulatively through these groups. Null
     * means the card has no signals in this direction.
     */
    private final DallisSignalType[] typesIn;
    private final DallisSignalType[] typesOut;
    private final String[] labelsIn;
    private final String[] labelsOut;
    /**
     * The matrix arrays and virtual sizes are only stored and returned. Every delegating
     * constructor except the matrix variant leaves them null and -1.
     */
    private final int[] matrixIn;
    private final int[] matrixOut;
    private final int virtualSizeIn;
    private final int virtualSizeOut;

    private final DallisDeviceHandler.SignalFormat format;
    private final DallisDeviceHandler.CardWidth width;
    /**
     * Not final, but no method here changes it. Only the full constructor and the inLabel variant
     * can set it; the other constructors pass null.
     */
    private String label;

    /**
     * Full constructor that every other constructor ends in. allowedInNova37Link is accepted here
     * but is neither stored nor passed to the superclass.
     */
    public DallisDeviceData(String key,
                            String label,
                            boolean nonAudio,
                            DallisSignalType[] typesIn,
                            DallisSignalType[] typesOut,
                            String[] labelsIn,
                            String[] labelsOut,
                            int[] matrixIn,
                            int[] matrixOut,
                            int virtualSizeIn,
                            int virtualSizeOut,
                            DallisDeviceHandler.SignalFormat format,
                            DallisDeviceHandler.CardWidth width,
                            String menu,
                            boolean allowedInNova73,
                            boolean allowedInNova37Link,
                            boolean allowedInNova37,
                            boolean allowedInMC,
                            boolean allowedInMC36,
                            String pictureFilename,
                            int systemDeviceNr,
                            HwData hardwareData,
                            boolean invisible)
    {
        // The type text comes from hardwareData.getText(), so hardwareData must not be null. The
        // third superclass argument is always the empty string.
        super(key, hardwareData.getText(), "", pictureFilename, menu, systemDeviceNr, allowedInNova73, allowedInNova37, allowedInMC, allowedInMC36, invisible);

        this.nonAudio = nonAudio;
        this.typesIn = typesIn;
        this.typesOut = typesOut;
        this.matrixIn = matrixIn;
        this.matrixOut = matrixOut;
        this.virtualSizeIn = virtualSizeIn;
        this.virtualSizeOut = virtualSizeOut;
        this.format = format;
        this.width = width;
        this.labelsIn = labelsIn;
        this.labelsOut = labelsOut;
        this.label = label;
    }

    /**
     * Leaves labels and matrices null and virtual sizes -1. Of its three Nova37 flags, only
     * allowedInNova37Mix is passed on, into the allowedInNova37 slot.
     */
    public DallisDeviceData(String key,
                            String inLabel,
                            boolean nonAudio,
                            DallisSignalType[] typesIn,
                            DallisSignalType[] typesOut,
                            DallisDeviceHandler.SignalFormat format,
                            DallisDeviceHandler.CardWidth width,
                            String menu,
                            boolean allowedInNova73,
                            boolean allowedInNova37Link,
                            boolean allowedInNova37Net,
                            boolean allowedInNova37Mix,
                            boolean allowedInMC,
                            boolean allowedInMC36,
                            String pictureFilename,
                            int systemDeviceNr,
                            HwData hardwareData,
                            boolean invisible) {
        this(key,inLabel, nonAudio,typesIn,typesOut,null,null,null,null,-1,-1,format,width,menu,allowedInNova73,allowedInNova37Link,allowedInNova37Mix,allowedInMC,allowedInMC36,pictureFilename,systemDeviceNr,hardwareData,invisible);
    }

    /**
     * Same as the inLabel variant but with a null label. This is the form the local IO table uses.
     */
    public DallisDeviceData(String key,
                            boolean nonAudio,
                            DallisSignalType[] typesIn,
                            DallisSignalType[] typesOut,
                            DallisDeviceHandler.SignalFormat format,
                            DallisDeviceHandler.CardWidth width,
                            String menu,
                            boolean allowedInNova73,
                            boolean allowedInNova37Link,
                            boolean allowedInNova37Net,
                            boolean allowedInNova37Mix,
                            boolean allowedInMC,
                            boolean allowedInMC36,
                            String pictureFilename,
                            int systemDeviceNr,
                            HwData hardwareData,
                            boolean invisible)
    {
        this(key,null,nonAudio,typesIn,typesOut,null,null,null,null,-1,-1,format,width,menu,allowedInNova73,allowedInNova37Link,allowedInNova37Mix,allowedInMC,allowedInMC36,pictureFilename,systemDeviceNr,hardwareData,invisible);
    }


    /**
     * Keeps per-direction labels. allowedInNova37Net and both MicroCore flags are accepted but not
     * passed on.
     */
    public DallisDeviceData(String key,
                            boolean nonAudio,
                            DallisSignalType[] typesIn,
                            DallisSignalType[] typesOut,
                            String[] labelsIn,
                            String[] labelsOut,
                            DallisDeviceHandler.SignalFormat format,
                            DallisDeviceHandler.CardWidth width,
                            String menu,
                            boolean allowedInNova73,
                            boolean allowedInNova37Link,
                            boolean allowedInNova37Net,
                            boolean allowedInNova37Mix,
                            boolean allowedInMicroCoreLink,
                            boolean allowedInMicroCoreNet,
                            boolean allowedInMC,
                            boolean allowedInMC36,
                            String pictureFilename,
                            int systemDeviceNr,
                            HwData hardwareData,
                            boolean invisible) {

        this(key, null,nonAudio,typesIn,typesOut,labelsIn,labelsOut,null,null,-1,-1,format,width,menu,allowedInNova73,allowedInNova37Link,allowedInNova37Mix,allowedInMC,allowedInMC36,pictureFilename,systemDeviceNr,hardwareData,invisible);
    }

    /**
     * Variant carrying the matrix arrays and virtual sizes, with null labels.
     */
    public DallisDeviceData(String key,
                            boolean nonAudio,
                            DallisSignalType[] typesIn,
                            DallisSignalType[] typesOut,
                            int[] matrixIn,
                            int[] matrixOut,
                            int virtualSizeIn,
                            int virtualSizeOut,
                            DallisDeviceHandler.SignalFormat format,
                            DallisDeviceHandler.CardWidth width,
                            String menu,
                            boolean allowedInNova73,
                            boolean allowedInNova37Link,
                            boolean allowedInNova37Net,
                            boolean allowedInNova37Mix,
                            boolean allowedInMC,
                            boolean allowedInMC36,
                            String pictureFilename,
                            int systemDeviceNr,
                            HwData hardwareData,
                            boolean invisible) {

        this(key, null,nonAudio,typesIn,typesOut,null,null,matrixIn,matrixOut,virtualSizeIn,virtualSizeOut,format,width,menu,allowedInNova73,allowedInNova37Link,allowedInNova37Mix,allowedInMC,allowedInMC36,pictureFilename,systemDeviceNr,hardwareData,invisible);
    }

    public int getChannelsIn48Khz() {
        if (typesIn == null)
            return 0;

        return getTypeSumCount48Khz(typesIn);
    }

    public int getChannelsIn96Khz() {
        if (typesIn == null)
            return 0;

        return getTypeSumCount96Khz(typesIn);
    }

    /**
     * Sums only the groups whose isAudio() is true, so a GPI-only card gives 0.
     */
    public int getChannelsAudioIn48KHz() {
        if (typesIn == null)
            return 0;
        int tempSum=0;

        for (DallisSignalType dallisSignalType : typesIn)
            if (dallisSignalType.isAudio()) {
                tempSum += dallisSignalType.getCount48KHz();
            }

        return tempSum;
    }

    public int getChannelsAudioIn96KHz() {
        if (typesIn == null)
            return 0;

        int tempSum=0;

        for (DallisSignalType dallisSignalType : typesIn)
            if (dallisSignalType.isAudio())
                tempSum += dallisSignalType.getCount96KHz();

        return tempSum;
    }

    public int getChannelsAudioOut48KHz() {

        if (typesOut == null)
            return 0;
        int tempSum=0;

        for (DallisSignalType dallisSignalType : typesOut)
            if (dallisSignalType.isAudio())
                tempSum += dallisSignalType.getCount48KHz();

        return tempSum;
    }

    public int getChannelsAudioOut96KHz() {

        if (typesOut == null)
            return 0;
        int tempSum=0;

        for (DallisSignalType dallisSignalType : typesOut)
            if (dallisSignalType.isAudio())
                tempSum += dallisSignalType.getCount96KHz();

        return tempSum;
    }

    public int getChannelsOut48KHz() {
        if (typesOut == null)
            return 0;

        return getTypeSumCount48Khz(typesOut);
    }

    public int getChannelsOut96KHz() {
        if (typesOut == null)
            return 0;

        return getTypeSumCount96Khz(typesOut);
    }

    /**
     * Expects a non-null array; every caller checks for null before calling it.
     */
    private int getTypeSumCount48Khz(DallisSignalType[] types) {

        int tempSum=0;


        for (DallisSignalType type1 : types) {
            tempSum += type1.getCount48KHz();
        }

        return tempSum;
    }

    private int getTypeSumCount96Khz(DallisSignalType[] types) {
        int tempSum=0;


        for (DallisSignalType type1 : types) {
            tempSum += type1.getCount96KHz();
        }
        return tempSum;
    }

    public boolean isNonAudio() {
        return nonAudio;
    }

    public DallisSignalType[] getDallisDeviceSignalTypesIn() {
        return typesIn;
    }

    public DallisSignalType[] getDallisDeviceSignalTypesOut() {
        return typesOut;
    }

    public DallisDeviceHandler.SignalFormat getFormat() {
        return format;
    }

    public DallisDeviceHandler.CardWidth getWidth() {
        return width;
    }

    /**
     * signalNr is 1-based against the running 48 kHz total. A signal number of 0 or less matches
     * the first group, and a number past the total returns "NONE".
     */
    public String getInterfaceType48KHz(int signalNr, boolean input) {
        DallisSignalType[] types = null;
        String interfaceType = "NONE";

        if (input)
            types = typesIn;
        else
            types = typesOut;

        // types null for local outputs !!!
        if (types == null) {
            // check other type
            if (input)
                types = typesOut;
            else
                types = typesIn;
            // Neither direction has groups, so the default "NONE" is returned.
            if (types == null)
                return interfaceType;
        }

        int count = 0;
        for (DallisSignalType type : types) {
            count += type.getCount48KHz();
            if (signalNr <= count) {
                interfaceType = type.getInterfaceType();
                break;
            }
        }

        return interfaceType;
    }

    /**
     * Same walk using the 96 kHz counts. LocalIODeviceHandler calls it with signal 0, which
     * returns the first group's interface even when that group's count is 0.
     */
    public String getInterfaceType96KHz(int signalNr, boolean input) {
        DallisSignalType[] types = null;
        String interfaceType = "NONE";

        if (input)
            types = typesIn;
        else
            types = typesOut;

        // types null for local outputs !!!
        if (types == null) {
            // check other type
            if (input)
                types = typesOut;
            else
                types = typesIn;
            if (types == null)
                return interfaceType;
        }
        int count = 0;

        for (DallisSignalType type : types) {
            count += type.getCount96KHz();
            if (signalNr <= count) {
                interfaceType = type.getInterfaceType();
                break;
            }
        }

        return interfaceType;
    }

    /**
     * This and the other array getters return the internal arrays themselves, so changes a caller
     * makes are visible to every holder of this object.
     */
    public String[] getLabelsIn() {
        return labelsIn;
    }

    public String[] getLabelsOut() {
        return labelsOut;
    }

    public int[] getMatrixIn() {
        return matrixIn;
    }

    public int[] getMatrixOut() {
        return matrixOut;
    }

    public int getVirtualSizeIn() {
        return virtualSizeIn;
    }

    public int getVirtualSizeOut() {
        return virtualSizeOut;
    }

    /**
     * Null unless one of the label-taking constructors received a value.
     */
    public String getLabel() {
        return label;
    }
}
