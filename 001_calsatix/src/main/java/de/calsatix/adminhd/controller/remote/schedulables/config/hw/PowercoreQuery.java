package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

/**
 * This class represents the Powercore query and is a part of the hardware queries.
 */
public class PowercoreQuery extends SchedulableQuery {

    private static final String TYPE = "Powercore IO devices";
    private final HardwareActionController hardwareActionController;
    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    /**
     * @param superModel The super model instance.
     * @param hardwareActionController The hardware action controller.
     * @param queryHandlerAccess The QueryHandler access.
     * @param messenger The Messenger instance.
     * @param queryHwDB The QueryHwDB.
     * @param invalidHwDB The InvalidHwDB.
     */
    public PowercoreQuery(SuperModel superModel, HardwareActionController hardwareActionController, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, InvalidHwDB invalidHwDB) {

        super(superModel, queryHandlerAccess, messenger, TYPE, false);

        this.hardwareActionController = hardwareActionController;
        this.queryHwDB = queryHwDB;
        this.invalidHwDB = invalidHwDB;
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

        // Depends on SuperDevices from PortQuery; only POWERCORE-group entries are polled.
        for (int i = 0; i < this.queryHwDB.SuperDevices().size(); i++) {

            ID superdeviceID = this.queryHwDB.SuperDevices().get(i).id();
            String superdeviceKey = this.queryHwDB.SuperDevices().get(i).key();
            // Every stored key must resolve, otherwise getGroup() fails on null.
            String superdeviceGroup = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getGroup();

            if (superdeviceGroup.equals("POWERCORE")) {

                // Inclusive bound: 10 devices, numbered 1 to 10, per Powercore super device.
                for (int deviceNr = 0; deviceNr <= 9; deviceNr++) {

                    /** child device numbers in IDs are 1-based.*/
                    int realDeviceNr = deviceNr + 1;
                    ID deviceID = IDHandler.createNewChildID(superdeviceID, realDeviceNr);

                    int gda = this.superModel.getIDHandler().convert2GDA(deviceID);

                    this.addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
                }
            }
        }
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
        // Same slot filter as LocalIOQuery, so replies from either query's telegrams can arrive
        // here.
        return GDAHandler.isDallisslotGDA(GDA);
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

        ID hwID = this.superModel.getIDHandler().convert2ID(gda);
        int deviceType = NetByteCon.toInt(data);

        // Non-audio IDs are ignored and recorded nowhere.
        if (this.superModel.getDeviceHandler().isAudio(hwID)) {

            // Uses the static Powercore table, not the local IO handler, so the same type number
            // can resolve differently in the two queries.
            DallisDeviceData powercoreDeviceData = PowercoreDeviceHandler.getDeviceDataBySystemDeviceNr(deviceType);

           if (powercoreDeviceData == null) {
                this.invalidHwDB.PowercoreDevices().add(new InvalidHardwareItem(gda, deviceType));
            } else {
                this.queryHwDB.PowercoreDevices().add(new HwItemBase(hwID, powercoreDeviceData.getKey()));
            }
        }
    }

    /**
     * Executed on complete. Nothing to do.
     */
    @Override
    public void complete() {
    }

    /**
     * A change telegram was received.
     *
     * @param teleType The type of the telegram.
     * @param gda The GDA of the telegram.
     * @param data The data of the telegram.
     */
    @Override
    protected void handleChange(int teleType, int gda, byte[] data) {
    }
}
