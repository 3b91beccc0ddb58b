/*
 * Hardware item for a core that also holds the sampling frequency and its base as ints. Both stay
 * 0 until FsBaseQuery stores the replies.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.model.ID;

public class CoreItem extends HwItemBase {

    private int fs;
    private int fsbase;

    public CoreItem(final ID ident, final String keystr) {
        super(ident, keystr);
    }

    public void setFs(final int fs) {
        this.fs = fs;
    }

    public int fs() {
        return fs;
    }

    public void setFsBase(final int fsbase) {
        this.fsbase = fsbase;
    }

    public int fsBase() {
        return fsbase;
    }
}
