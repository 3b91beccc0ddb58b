/*
 * Queries the device type of the Dallis devices under the superdevices already in QueryHwDB. It
 * also queries the redundant masterboard of each secondary port listed in
 * QueryHwDB.RedundantPorts(). Each reply is recorded in QueryHwDB or InvalidHwDB. prepare reads
 * both lists, so the result depends on what they hold when it runs, and empty lists queue nothing.
 * Replies are accepted by Dallis-slot GDA and mapped through DallisDeviceHandler's type table.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

public class DallisDeviceQuery extends SchedulableQuery {

    private static final String TYPE = "dallis devices";

    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    public DallisDeviceQuery(final SuperModel superModel, final QueryHandlerAccess queryHandlerAccess, final Messenger messenger,
            final QueryHwDB queryHwDB, final InvalidHwDB invalidHwDB) {
        super(superModel, queryHandlerAccess, messenger, TYPE, false);

        this.queryHwDB = queryHwDB;
        this.invalidHwDB = invalidHwDB;
    }

    @Override
    public boolean hasProgressbar() {
        return false;
    }

    @Override
    public void prepare() {
        for (int i = 0; i < queryHwDB.SuperDevices().size(); i++) {
            final ID superdeviceID = queryHwDB.SuperDevices().get(i).id();
            final String superdeviceKey = queryHwDB.SuperDevices().get(i).key();
            final String superdeviceGroup = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getGroup();
            // Only superdevices whose group string equals DALLIS exactly are expanded, and the
            // comparison is case-sensitive.
            if (superdeviceGroup.equals("DALLIS")) {
                final ID portID = IDHandler.toPortID(superdeviceID);
                // A superdevice on a redundant port is queried only if it is the redundancy
                // primary, so the secondary side of a redundant pair gets no per-device telegrams
                // from this loop.
                if (!superModel.getPortHandler().isRedundant(portID) || superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
                    // deviceNr < 20 with realDeviceNr = deviceNr + 1 queries children 1 to 20,
                    // which is 20 telegrams per superdevice.
                    for (int deviceNr = 0; deviceNr < 20; deviceNr++) {
                        final int realDeviceNr = deviceNr + 1; // device 0 is not queried here
                        final ID deviceID = IDHandler.createNewChildID(superdeviceID, realDeviceNr);
                        final int gda = superModel.getIDHandler().convert2GDA(deviceID);
                        addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
                    }
                }
            }
        }
        // Secondary ports are handled here instead. Each one adds exactly one telegram, addressed
        // to the masterboard redundant ID derived from the port's audio superdevice ID.
        for (final RedundantPortItem item : queryHwDB.RedundantPorts()) {
            final ID redundantPortID = item.getSecondaryPortID();
            final ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
            final ID masterboardRedundantID = DallisSuperdeviceHandler
                    .createMasterboardRedundantID(redundantSuperdeviceID);
            final int gda = superModel.getIDHandler().convert2GDA(masterboardRedundantID);
            addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
        }
    }

    @Override
    public boolean isOfInterest(final int gda, final int teleID, final byte metaGroup, final short senderID) {
        // Any Dallis-slot GDA is accepted whatever the telegram ID.
        return GDAHandler.isDallisslotGDA(gda);
    }

    @Override
    public void handleReply(final int teleID, final int gda, final byte[] data) {
        final ID hwID = superModel.getIDHandler().convert2ID(gda);

        final int deviceType = NetByteCon.toInt(data);

        // An unknown type number gives null and is kept in InvalidHwDB with the raw GDA and
        // number. A known one stores the device key under the converted ID.
        final DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataBySystemDeviceNr(deviceType);
        if (dallisDeviceData == null)
            invalidHwDB.DallisDevices().add(new InvalidHardwareItem(gda, deviceType));
        else
            queryHwDB.DallisDevices().add(new HwItemBase(hwID, dallisDeviceData.getKey()));
    }

    @Override
    public void complete() {

    }

    @Override
    protected void handleChange(final int teleID, final int gda, final byte[] data) {

    }
}
