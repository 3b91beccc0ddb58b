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

/**
 * This class represents the local IO query and is a part of the hardware queries.
 */
public class LocalIOQuery extends SchedulableQuery {

    private static final String TYPE = "local IO devices";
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
    public LocalIOQuery(SuperModel superModel, HardwareActionController hardwareActionController, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, InvalidHwDB invalidHwDB) {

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

        // Depends on PortQuery having filled SuperDevices first; with none found, no telegram is
        // queued.
        for (int i = 0; i < this.queryHwDB.SuperDevices().size(); i++) {

            ID superdeviceID = this.queryHwDB.SuperDevices().get(i).id();
            String superdeviceKey = this.queryHwDB.SuperDevices().get(i).key();
            // Looks up by key, so every key stored in SuperDevices must be known to
            // CommonSuperdeviceHandler, or getGroup() fails on null.
            String superdeviceGroup = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getGroup();

            if (superdeviceGroup.equals("IO")) {

                // Inclusive bound: 21 child numbers, 1 to 21, are polled per IO super device.
                for (int deviceNr = 0; deviceNr <= 20; deviceNr++) {

                    /** child device numbers in IDs are 1-based.*/
                    int realDeviceNr = deviceNr + 1;
                    ID deviceID = IDHandler.createNewChildID(superdeviceID, realDeviceNr);

                    int gda = this.superModel.getIDHandler().convert2GDA(deviceID);

                    // Only queued here; replies arrive later in handleReply, one per queried slot
                    // that answers.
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
        // Any slot GDA matches, so replies to PowercoreQuery's telegrams can also reach this
        // query; the isAudio check and lookup filter them.
        return GDAHandler.isDallisslotGDA(GDA);
    }

    /**
     * Handles the reply.
     *
     * @param teleType The type of the reply.
     * @param gda The GDA of the reply.
     * @param data The data of the reply.
     */
    @Override
    public void handleReply(int teleType, int gda, byte[] data) {

        ID hwID = this.superModel.getIDHandler().convert2ID(gda);
        // The first bytes of the reply are read as the device type number.
        int deviceType = NetByteCon.toInt(data);

        // Replies for non-audio IDs are dropped without being recorded as valid or invalid.
        if (this.superModel.getDeviceHandler().isAudio(hwID)) {

            DallisDeviceData localIODeviceData = this.superModel.getLocalIODeviceHandler().getDeviceDataBySystemDeviceNr(deviceType);

           // An unknown device type is kept with its raw GDA and type so it can still be reported.
           if (localIODeviceData == null) {
                this.invalidHwDB.LocalIODevices().add(new InvalidHardwareItem(gda, deviceType));
            } else  {
               this.queryHwDB.LocalIODevices().add(new HwItemBase(hwID, localIODeviceData.getKey()));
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
