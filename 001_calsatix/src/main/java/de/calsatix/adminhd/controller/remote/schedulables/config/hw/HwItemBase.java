/*
 * Immutable pair of a hardware ID and its type's key string, stored for each recognised device.
 * CoreItem extends it.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.model.ID;

public class HwItemBase {

    private final ID ident;
    private final String keystr;

    public HwItemBase(final ID id, final String key) {
        this.ident = id;
        this.keystr = key;
    }

    public ID id() {
        return ident;
    }

    public String key() {
        return keystr;
    }
}
