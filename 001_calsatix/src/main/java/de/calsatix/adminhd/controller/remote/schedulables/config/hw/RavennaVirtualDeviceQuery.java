package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;

/**
 * For each previously found RAVENNA virtual multi super device, sends queries for the devices 1..17 behind it to
 * check which DALLIS device is connected there.
 */
public class RavennaVirtualDeviceQuery extends SchedulableQuery {

    /** Name of this query */
    private final static String TYPE = "RAVENNA virtual devices";

    /** Controller used to do changes */
    private final HardwareActionController hardwareActionController;
    /**
     * Holds found items
     * @see QueryHwDB
     */
    private final QueryHwDB queryHwDB;
    /** Holds discovered but not supported items */
    private final InvalidHwDB invalidHwDB;

    /**
     * Ctor
     *
     * @param superModel The instance of {@link SuperModel}. Must not be null.
     * @param hardwareActionController Contains the controller to send changes.
     * @param queryHandlerAccess Used to send queries to client. Must not be null.
     * @param messenger Used to send messages to user. Must not be null;
     * @param queryHwDB Used to pass found items to the next steps.
     * @param invalidHwDB Used to pass not supported items to the next step.
     */
    public RavennaVirtualDeviceQuery(SuperModel superModel, HardwareActionController hardwareActionController,
                                     QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, InvalidHwDB invalidHwDB) {
        // The final false is passed to the base class unchanged; its meaning is set there.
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
        // SuperDevices must already be filled by an earlier query, since only virtual multi
        // devices found there are queried.
        for (int i = 0; i < queryHwDB.SuperDevices().size(); i++) {
            final ID superdeviceID = queryHwDB.SuperDevices().get(i).id();
            final String superdeviceKey = queryHwDB.SuperDevices().get(i).key();
            // A key unknown to CommonSuperdeviceHandler is not guarded here; the lookup result is
            // used directly.
            final String superdeviceGroup = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getGroup();
            if (superdeviceGroup.equals("RAVENNA_VIRTUAL_MULTI_DEVICES")) {
                // The loop covers deviceNr 0 to 16, which is 17 positions; child numbers start at
                // 1, so realNr runs from 1 to 17.
                for (int deviceNr = 0; deviceNr <= 16; deviceNr++) {
                    final int realNr = deviceNr + 1;
                    final ID id = IDHandler.createNewChildID(superdeviceID, realNr);
                    final int gda = superModel.getIDHandler().convert2GDA(id);
                    // The same telegram code and final byte are used in SubdeviceQuery to ask for
                    // a device type.
                    addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
                }
            }
        }
    }

    @Override
    public boolean isOfInterest(int gda, int code, byte metaGroup, short senderID) {
        // Only replies for DALLIS slot addresses reach handleReply; all other traffic is skipped.
        return GDAHandler.isDallisslotGDA(gda);
    }

    @Override
    public void handleReply(int code, int gda, byte[] data) throws IOException {
        final ID hwID = superModel.getIDHandler().convert2ID(gda);
        // The first bytes of the reply are read as the numeric device type.
        final int deviceType = NetByteCon.toInt(data);
        // Replies for IDs that the device handler does not see as audio are dropped without being
        // recorded anywhere.
        if (superModel.getDeviceHandler().isAudio(hwID)) {
            final DallisDeviceData deviceData = superModel.getRavennaVirtualDeviceHandler().getDeviceDataBySystemDeviceNr(deviceType);
            // A device type with no matching data is recorded as unsupported, so it can be shown
            // to the user later.
            if (deviceData==null){
                invalidHwDB.RavennaVirtualDevices().add(new InvalidHardwareItem(gda, deviceType));
            } else {
                queryHwDB.RavennaVirtualDevices().add(new HwItemBase(hwID, deviceData.getKey()));
            }
        }
    }

    @Override
    public void complete() {
        // Nothing todo for this class here
    }

    @Override
    protected void handleChange(int code, int gda, byte[] data) {
        // ignore
    }
}
