/*
 * Records hardware that could not be recognised, either by ID and text or by a number and raw
 * device type. Each constructor leaves the other pair at its defaults.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.model.ID;

public class InvalidHardwareItem {

    private ID _hwID = null;
    private String _deviceText;
    private int _n = -1;
    private int _deviceType;

    public InvalidHardwareItem(final ID id, final String deviceText) {
        _hwID = id;
        _deviceText = deviceText;
    }

    /**
     * The queries pass the reply GDA as n, so _hwID and _deviceText stay null.
     */
    public InvalidHardwareItem(final int n, final int deviceType) {
        _n = n;
        _deviceType = deviceType;
    }

    public ID getHwID() {
        return _hwID;
    }

    public String getDeviceText() {
        return _deviceText;
    }

    public int getN() {
        return _n;
    }

    public int getDeviceType() {
        return _deviceType;
    }
}
