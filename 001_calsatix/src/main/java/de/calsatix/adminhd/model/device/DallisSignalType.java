/*
 * Describes one group of identical signals on a card: an interface name, channel counts at 48 kHz
 * and 96 kHz, an audio flag and optional per-channel labels. Constructors without a 96 kHz count
 * reuse the 48 kHz count for both rates.
 */
package de.calsatix.adminhd.model.device;

public class DallisSignalType {
    private final String interfaceType;
    private final int count48KHz;
    private final int count96KHz;
    private final boolean isAudio;
    private String[] labels;

    /**
     * For example, ("LINE", 8, true) yields 8 channels at both 48 kHz and 96 kHz.
     */
    public DallisSignalType(String interfaceType, int count48KHz, boolean isAudio) {
        this(interfaceType,count48KHz,count48KHz,isAudio);
    }

    public DallisSignalType(String interfaceType, int count48KHz, int count96HKz, boolean isAudio) {
        this.interfaceType = interfaceType;
        this.count48KHz = count48KHz;
        this.count96KHz = count96HKz;
        this.isAudio = isAudio;
    }

    public DallisSignalType(String interfaceType, String[] labels, int count48KHz, boolean isAudio) {
        this(interfaceType,count48KHz,isAudio);
        this.labels = labels;
    }

    public DallisSignalType(String interfaceType, String[] labels, int count48KHz, int count96KHz, boolean isAudio) {
        this(interfaceType,count48KHz, count96KHz,isAudio);
        this.labels = labels;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public int getCount48KHz() {
        return count48KHz;
    }

    public int getCount96KHz() {
        return count96KHz;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /**
     * channelNumber is a 0-based index into labels. Without labels, or with an index past the end,
     * the result is null.
     */
    public String getLabel(int channelNumber) {
        if (labels == null || channelNumber>=labels.length)
            return null;

        return labels[channelNumber];
    }
}
