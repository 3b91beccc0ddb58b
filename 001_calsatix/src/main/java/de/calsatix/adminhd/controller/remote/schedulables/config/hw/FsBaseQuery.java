/*
 * Reads the sampling frequency and the sampling frequency base of each core already in QueryHwDB
 * and stores them on the matching CoreItem. prepare queues two telegrams per core, and
 * isOfInterest accepts replies by telegram ID alone. handleReply finds the core by its converted
 * GDA and writes the value that matches the telegram ID. If the core list is empty when prepare
 * runs, nothing is queued.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

public class FsBaseQuery extends SchedulableQuery {

    private static final String TYPE = "core sampling frequency";

    private final QueryHwDB db;

    public FsBaseQuery(final SuperModel superModel, final QueryHandlerAccess queryHandlerAccess, final Messenger messenger, final QueryHwDB queryDb) {
        super(superModel, queryHandlerAccess, messenger, TYPE, false);

        db = queryDb;
    }

    @Override
    public void prepare() {
        for (final CoreItem core : db.Cores()) {
            final ID coreID = core.id();
            final int coreGDA = superModel.getIDHandler().convert2GDA(coreID);
            // sampling frequency
            addQueryTele(TeleHandler.makeTele(1611726913, coreGDA, (byte) 3));
            // sampling frequency base
            addQueryTele(TeleHandler.makeTele(1611727138, coreGDA, (byte) 3));
        }
    }

    @Override
    public boolean hasProgressbar() {
        return false;
    }

    @Override
    public boolean isOfInterest(final int gda, final int teleID, final byte metaGroup, final short senderID) {
        // Unlike the other hardware queries, this one does not check the GDA. The index lookup in
        // handleReply is what ties a reply to a core.
        return teleID == 1611726913 || teleID == 1611727138;
    }

    @Override
    public void handleReply(final int teleID, final int gda, final byte[] data) {
        // Every reply is stored on the core whose GDA it arrived with.
        final ID coreID = superModel.getIDHandler().convert2ID(gda);

        final int remoteCoreId = QueryHwDB.getRemoteHWIndex(db.Cores(), coreID);
        // If no core matches the GDA, or it was recorded as invalid, the reply is dropped.
        if (remoteCoreId != -1) {
            if (teleID == 1611726913) {
                // The frequency is read from the reply as a short and widened to int.
                db.Cores().get(remoteCoreId).setFs(NetByteCon.toShort(data));
            } else if (teleID == 1611727138) {
                // Only the first byte is used. Because it is a signed Java byte, a value of 0x80
                // is stored as -128.
                db.Cores().get(remoteCoreId).setFsBase(data[0]);
            }
        }
    }

    @Override
    public void complete() {}

    @Override
    protected void handleChange(final int teleID, final int gda, final byte[] data) {}
}
