package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.LocalDataUpdater;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;

/**
 * This class represents the local data updater query schedulable and is a part of the hardware queries.
 */
public class LocalDataUpdaterQuerySchedulable extends SchedulableQuery {

    private final QueryHwDB queryHwDB;
    private LocalDataUpdater localDataUpdater;

    /**
     * @param superModel The super model instance.
     * @param queryHandlerAccess The QueryHandler access.
     * @param messenger The Messenger instance.
     * @param queryHwDB The QueryHwDB.
     * @param localDataUpdater The local data updater.
     */
    public LocalDataUpdaterQuerySchedulable(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, LocalDataUpdater localDataUpdater) {

        // No type text is passed because this schedulable sends no telegrams; it only runs a step
        // after the earlier queries.
        super(superModel, queryHandlerAccess, messenger, "", false);

        this.queryHwDB = queryHwDB;
        this.localDataUpdater = localDataUpdater;
    }

    /**
     * Indicates if the schedulable has a progress bar. It's false.
     *
     * @return false
     */
    @Override
    public boolean hasProgressbar() {
        return false;
    }

    /**
     * Preparing the schedulable.
     */
    @Override
    public void prepare() {

        // Stops at once since there is nothing to send, so complete() is reached without waiting
        // for replies.
        this.stop();
    }

    /**
     * Checks if the telegram is relevant for this schedulable.
     *
     * @param GDA The GDA of the telegram.
     * @param TeleType The type of the telegram.
     * @param metaGroup The telegram meta group.
     * @param senderID The sender ID of the telegram.
     * @return true if the telegram is relevant. otherwise false.
     */
    @Override
    public boolean isOfInterest(int GDA, int TeleType, byte metaGroup, short senderID) {

        // Never claims a telegram, so no reply or change reaches this schedulable.
        return false;
    }

    /**
     * Handles a reply.
     *
     * @param teleType The type of the reply.
     * @param gda The GDA of the reply.
     * @param data The data of the reply.
     */
    @Override
    public void handleReply(int teleType, int gda, byte[] data) {
    }


    /**
     * Executed on complete. Updates resulted data.
     */
    @Override
    public void complete() {

        // Hands the whole QueryHwDB to the updater; it must be scheduled after the queries that
        // fill it, or it sees partial data.
        this.localDataUpdater.update(this.queryHwDB);
    }

    /**
     * A change telegram was received
     *
     * @param teleType The type of the telegram.
     * @param gda The GDA of the telegram.
     * @param data The data of the telegram.
     */
    @Override
    protected void handleChange(int teleType, int gda, byte[] data) {
    }
}
