/*
 * Queries the device type of 16 core resource matrix subdevice IDs, built with first index 1 and
 * logical numbers 1 to 16. Each reply is recorded as a known DSP device in QueryHwDB or as an
 * invalid entry in InvalidHwDB. prepare queues the 16 telegrams, and isOfInterest narrows incoming
 * replies to subdevice GDAs with fixed slot, port and Dallis-slot values. handleReply maps the
 * returned type number through DSPDeviceHandler.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DSPDeviceData;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

public class CoreSubdeviceQuery extends SchedulableQuery {

    private static final String TYPE = "core subdevices";

    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    public CoreSubdeviceQuery(final SuperModel superModel, final QueryHandlerAccess queryHandlerAccess, final Messenger messenger,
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
        // logNr runs from 1 to 16 inclusive, with one telegram each.
        for (int logNr = 1; logNr <= 16; logNr++) {
            queryPortSubdevice(logNr);
        }
    }

    /**
     * Builds the subdevice ID, converts it to a GDA and queues the query. The returned 0 carries
     * no information.
     */
    private int queryPortSubdevice(final int logNr) {
        final ID coreMatrixSubdeviceID = DSPDeviceHandler.createCoreResourceMatrixSubdeviceID(1, logNr);
        final int gda = superModel.getIDHandler().convert2GDA(coreMatrixSubdeviceID);
        addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
        return 0;
    }

    @Override
    public boolean isOfInterest(final int gda, final int teleID, final byte metaGroup, final short senderID) {
        // All four conditions must hold. A subdevice GDA with any other slot, port or Dallis-slot
        // value is ignored.
        return GDAHandler.isSubDeviceGDA(gda)
                && GDAHandler.gdaSlot(gda) == 63
                && GDAHandler.gdaPort(gda) == 15
                && GDAHandler.gdaDallisSlot(gda) == 0x3F;
    }

    @Override
    public void handleReply(final int teleID, final int gda, final byte[] data) {
        final ID hwID = superModel.getIDHandler().convert2ID(gda);

        final int deviceType = NetByteCon.toInt(data);

        // An unknown type number gives null and is stored as invalid with the raw GDA and number.
        // A known one stores the DSP device key under the converted ID.
        final DSPDeviceData dspDeviceData = DSPDeviceHandler.getDSPDeviceDataBySystemDeviceNr(deviceType);
        if (dspDeviceData == null)
            invalidHwDB.CoreSubdevices().add(new InvalidHardwareItem(gda, deviceType));
        else
            queryHwDB.CoreSubdevices().add(new HwItemBase(hwID, dspDeviceData.getKey()));
    }

    @Override
    public void complete() {

    }

    @Override
    protected void handleChange(final int teleID, final int gda, final byte[] data) {

    }
}
