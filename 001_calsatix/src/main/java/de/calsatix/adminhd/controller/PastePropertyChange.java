/*
 * Immutable carrier for one paste request: the source and destination IDs, the device type text,
 * and whether the paste comes from a cut.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.model.ID;

public class PastePropertyChange
{
    public final ID sourceID;
    public final ID destinationID;
    public final String deviceType;
    public final boolean isCut;

    public PastePropertyChange(ID sourceID, ID destinationID, String deviceType, boolean isCut)
    {
        this.sourceID = sourceID;
        this.destinationID = destinationID;
        this.deviceType = deviceType;
        this.isCut = isCut;
    }
}
