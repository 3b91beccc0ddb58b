package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.model.ID;

/**
 * Describes a redundant port relation between a secondary port and its primary port.
 */
public class RedundantPortItem {
    /** ID of the primary port */
    private ID primaryPortID;
    /** ID of the secondary port */
    private final ID secondaryPortID;

    /**
     * Ctor
     * @param secondaryPortID Targeted port ID.
     * @param primaryPortID primary port ID.
     */
    public RedundantPortItem(ID secondaryPortID, ID primaryPortID) {
        // The secondary port is final, while the primary port can be replaced later through
        // setPrimaryPortID.
        this.secondaryPortID = secondaryPortID;
        this.primaryPortID = primaryPortID;
    }

    /**
     * The ID of the secondary port
     * @return The secondary port ID.
     */
    public final ID getSecondaryPortID() {
        return secondaryPortID;
    }

    /**
     * The ID of the primary port
     * @return The primary port ID.
     */
    public final ID getPrimaryPortID() {
        return primaryPortID;
    }

    /**
     * Replaces the primary port ID.
     * @param id The new primary port ID
     */
    void setPrimaryPortID(ID id) {
        this.primaryPortID = id;
    }
}
