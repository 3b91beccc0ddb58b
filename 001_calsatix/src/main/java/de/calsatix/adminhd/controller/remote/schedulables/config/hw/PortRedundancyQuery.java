/*
 * Looks up the primary port behind each redundant port recorded in the shared QueryHwDB. prepare
 * sends one query telegram to each entry's secondary port, and handleReply matches each reply back
 * to its entry by secondary port and stores the primary port it reports, so the redundant-port
 * list must be filled before prepare runs.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;

public class PortRedundancyQuery extends SchedulableQuery {

    private static final String TYPE = "ports redundancy status";

    private final QueryHwDB db;

    PortRedundancyQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryDb) {
        super(superModel, queryHandlerAccess, messenger, TYPE, false);
        db = queryDb;
    }

    @Override
    public boolean hasProgressbar() {
        return false;
    }

    @Override
    public void prepare() {

        // An empty redundant-port list queues no telegrams.
        for(RedundantPortItem item : db.RedundantPorts()) {
            int gda = superModel.getIDHandler().convert2GDA(item.getSecondaryPortID());
            addQueryTele(TeleHandler.makeTele(1615396866, gda, (byte) 3));
        }
    }

    @Override
    public boolean isOfInterest(int GDA, int TeleType, byte metaGroup, short senderID) {
        // Only the telegram type is checked, not the GDA.
        return TeleType == 1615396866;
    }

    @Override
    public void handleReply(int teleType, int gda, byte[] data) throws IOException {

        // the reply carries the GDA of the primary port
        ID hwID = superModel.getIDHandler().convert2ID(NetByteCon.toInt(data));
        ID secondPort = superModel.getIDHandler().convert2ID(gda);

        for(RedundantPortItem item : db.RedundantPorts()) {
            // A compareTo result of zero means the same port; the loop stops at the first match,
            // and a reply matching no entry changes nothing.
            if (item.getSecondaryPortID().compareTo(secondPort) == 0) {
                item.setPrimaryPortID(hwID);
                break;
            }
        }
    }

    @Override
    public void complete() {}

    @Override
    protected void handleChange(int teleType, int gda, byte[] data) {}
}
