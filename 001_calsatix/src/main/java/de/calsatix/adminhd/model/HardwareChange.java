/*
 * Immutable pair of a hardware ID and a type string.
 */
package de.calsatix.adminhd.model;

public class HardwareChange {
    public final ID id;
    public final String type;

    public HardwareChange(ID id, String type) {
        this.id = id;
        this.type = type;
    }
}
