/*
 * Queries the device type of each child device of the compact IO superdevices already listed in
 * the shared QueryHwDB, and sorts each reply into that database or into InvalidHwDB. prepare walks
 * QueryHwDB.SuperDevices() and queues one query telegram per child. The base class passes replies
 * that isOfInterest accepts on to handleReply, and complete and handleChange do nothing. The
 * superdevice list must already be filled when prepare runs, because an empty list queues no
 * telegram.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.CompactIOSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

public class CompactIOQuery extends SchedulableQuery {

    private static final String TYPE = "compact IO devices";

    private final HardwareActionController hardwareActionController;
    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    public CompactIOQuery(final SuperModel superModel, final HardwareActionController hardwareActionController, final QueryHandlerAccess queryHandlerAccess,
            final Messenger messenger, final QueryHwDB queryHwDB, final InvalidHwDB invalidHwDB) {
        super(superModel, queryHandlerAccess, messenger, TYPE, false);

        this.hardwareActionController = hardwareActionController;

        this.queryHwDB = queryHwDB;
        this.invalidHwDB = invalidHwDB;
    }

    @Override
    public boolean hasProgressbar() {
        return false;
    }

    @Override
    public void prepare() {
        // Each entry's key is resolved to its superdevice data only to read the group, and entries
        // whose group fails CompactIOSuperdeviceHandler.isGroup are skipped.
        for (int i = 0; i < queryHwDB.SuperDevices().size(); i++) {
            final ID superdeviceID = queryHwDB.SuperDevices().get(i).id();
            final String superdeviceKey = queryHwDB.SuperDevices().get(i).key();
            final String superdeviceGroup = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getGroup();
            if (CompactIOSuperdeviceHandler.isGroup(superdeviceGroup)) {
                // deviceNr runs from 0 to 20 inclusive and realDeviceNr adds one, so child numbers
                // 1 to 21 are queried: 21 telegrams for each matching superdevice.
                for (int deviceNr = 0; deviceNr <= 20; deviceNr++) {
                    final int realDeviceNr = deviceNr + 1;
                    final ID deviceID = IDHandler.createNewChildID(superdeviceID, realDeviceNr);
                    final int gda = superModel.getIDHandler().convert2GDA(deviceID);
                    addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
                }
            }
        }
    }

    @Override
    public boolean isOfInterest(final int gda, final int teleID, final byte metaGroup, final short senderID) {
        // Any Dallis-slot GDA is accepted whatever the telegram ID, which is the same test
        // DallisDeviceQuery uses.
        return GDAHandler.isDallisslotGDA(gda);
    }

    @Override
    public void handleReply(final int teleID, final int gda, final byte[] data) {
        final ID hwID = superModel.getIDHandler().convert2ID(gda);

        // The reply bytes are read as an int device type number, which is then looked up in the
        // compact IO device table.
        final int deviceType = NetByteCon.toInt(data);

        // Replies for IDs that the device handler does not report as audio are dropped, and are
        // recorded as neither valid nor invalid.
        if (superModel.getDeviceHandler().isAudio(hwID)) {
            final DallisDeviceData compactIODeviceData = superModel.getCompactIODeviceHandler()
                    .getDeviceDataBySystemDeviceNr(deviceType);
            // An unknown type number is kept with the raw GDA and number so it can be reported. A
            // known one stores the device's key under the converted ID.
            if (compactIODeviceData == null)
                invalidHwDB.CompactIODevices().add(new InvalidHardwareItem(gda, deviceType));
            else
                queryHwDB.CompactIODevices().add(new HwItemBase(hwID, compactIODeviceData.getKey()));
        }
    }

    @Override
    public void complete() {

    }

    @Override
    protected void handleChange(final int teleID, final int gda, final byte[] data) {

    }
}
