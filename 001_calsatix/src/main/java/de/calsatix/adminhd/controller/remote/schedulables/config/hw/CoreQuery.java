/*
 * Starts a hardware scan by asking the first core for its device type and recording the answer.
 * prepare empties both shared databases and queues a single query telegram for
 * CommonSystemHandler.FIRST_CORE_ID. handleReply maps the returned type number to core data and
 * adds either a CoreItem to QueryHwDB or an invalid entry to InvalidHwDB. Because prepare clears
 * both databases, anything that other queries stored before it runs is lost.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.core.CoreData;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

public class CoreQuery extends SchedulableQuery {

    private static final String TYPE = "core";

    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    public CoreQuery(final SuperModel supermodel, final QueryHandlerAccess queryHandlerAccess, final Messenger messenger,
            final QueryHwDB queryHwDB, final InvalidHwDB invalidHwDB) {
        super(supermodel, queryHandlerAccess, messenger, TYPE, false);
        this.queryHwDB = queryHwDB;
        this.invalidHwDB = invalidHwDB;
    }

    @Override
    public boolean hasProgressbar() {
        return false;
    }

    @Override
    public void prepare() {
        // The databases are shared and reused across getItems calls, so clearing them here resets
        // the results of any earlier scan.
        queryHwDB.clear();
        invalidHwDB.clear();

        final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
        final int gda = superModel.getIDHandler().convert2GDA(coreID);
        addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
    }

    @Override
    public boolean isOfInterest(final int gda, final int teleID, final byte metaGroup, final short senderID) {
        // Any box GDA is accepted, not only the first core's.
        return GDAHandler.isBoxGDA(gda);
    }

    @Override
    public void handleReply(final int teleID, final int gda, final byte[] data) {
        final ID hwID = superModel.getIDHandler().convert2ID(gda);

        final int deviceType = NetByteCon.toInt(data);
        // A type number with no core data gives null, and that case goes to InvalidHwDB with the
        // raw GDA and number.
        final CoreData coreData = CommonCoreHandler.getCoreDataBySystemDeviceNr(deviceType);
        if (coreData == null)
            invalidHwDB.Cores().add(new InvalidHardwareItem(gda, deviceType));
        else
            queryHwDB.Cores().add(new CoreItem(hwID, coreData.getKey()));
    }

    @Override
    public void complete() {

    }

    @Override
    protected void handleChange(final int teleID, final int gda, final byte[] data) {

    }
}
