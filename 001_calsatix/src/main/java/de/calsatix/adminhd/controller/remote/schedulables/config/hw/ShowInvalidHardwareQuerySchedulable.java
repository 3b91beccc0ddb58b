package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.InvalidHardwareDisplay;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;

/**
 * This implementation is used to display to user the found hardware, but not supported and will stop it self at first
 * process.
 */
public class ShowInvalidHardwareQuerySchedulable extends SchedulableQuery {
    /** Holds discovered but not supported items */
    private final InvalidHwDB invalidHwDB;

    /**
     * Ctor
     *
     * @param superModel      The instance of {@link SuperModel}. Must not be null.
     * @param queryHandlerAccess Used to send queries to client. Must not be null.
     * @param messenger      Used to send messages to user. Must not be null;
     * @param invalidHwDB    Holds the not supported items to display.
     */
    public ShowInvalidHardwareQuerySchedulable(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, InvalidHwDB invalidHwDB) {
        // The empty type name and the final false are passed to the base class unchanged.
        super(superModel, queryHandlerAccess, messenger, "", false);
        this.invalidHwDB = invalidHwDB;
    }

    @Override
    protected void handleChange(int code, int gda, byte[] data) {
        // Nothing to do here
    }

    @Override
    public boolean hasProgressbar() {
        return false;
    }

    @Override
    public void prepare() {
        // Stops right away without sending any query; the real work happens in complete.
        stop();
    }

    @Override
    public boolean isOfInterest(int gda, int code, byte metaGroup, short senderID) {
        // Never claims a reply, so handleReply is not reached through this filter.
        return false;
    }

    @Override
    public void handleReply(int code, int gda, byte[] data) {
        // Nothing to do here
    }

    @Override
    public void complete() {
        // Shows the unsupported items gathered by the earlier queries, so this step must run after
        // them.
        new InvalidHardwareDisplay(messenger, superModel, invalidHwDB);
    }
}
