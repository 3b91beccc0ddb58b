package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SuperdeviceData;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

/**
 * This class represents the port query and is a part of the hardware queries.
 */
public class PortQuery extends SchedulableQuery {

    private static final String TYPE = "ports";
    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    /**
     * @param superModel The super model instance.
     * @param queryHandlerAccess The QueryHandler access.
     * @param messenger The Messenger instance.
     * @param queryHwDB The QueryHwDB.
     * @param invalidHwDB The InvalidHwDB.
     */
    public PortQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, InvalidHwDB invalidHwDB) {

        super(superModel, queryHandlerAccess, messenger, TYPE, false);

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

        // Depends on Modules being filled by ModuleQuery first.
        for (int i = 0; i < this.queryHwDB.Modules().size(); i++) {

            ID moduleID = this.queryHwDB.Modules().get(i).id();
            String moduleType = this.queryHwDB.Modules().get(i).key();
            int portCount;

            // Ravenna modules always get 8 ports, whatever their type's port count would be.
            if (this.superModel.getModuleHandler().isRavennaType(moduleType))
            {
                portCount = 8;
            }
            else
                portCount = this.superModel.getModuleHandler().getPortCount4Type(moduleType, this.queryHwDB.is96KHzEnabled(moduleID));

            for (int portNr = 0; portNr < portCount; portNr++) {

                // Ports are numbered from 1, so a count of 8 gives ports 1 to 8.
                ID portID = IDHandler.createNewChildID(moduleID, portNr + 1);
                this.addQueryTele(TeleHandler.makeTele(1611661313, this.superModel.getIDHandler().convert2GDA(portID), (byte) 3));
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
        return GDAHandler.isPortGDA(GDA);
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
        int deviceType = NetByteCon.toInt(data);

        // Type 782 marks a redundant port; it gets no super device lookup and goes to
        // RedundantPorts instead.
        if (deviceType != 782) {
            // The lookup also gets the port ID, so the same type number may resolve differently
            // per port.
            SuperdeviceData superdeviceData = this.superModel.getSuperdeviceHandler().getSuperdeviceDataBySystemDeviceNr(deviceType, IDHandler.toPortID(hwID));

            if (superdeviceData == null) {
                this.invalidHwDB.SuperDevices().add(new InvalidHardwareItem(gda, deviceType));
            } else {
                // The stored ID is derived from the port ID, not the port ID itself, and
                // LocalIOQuery and PowercoreQuery build child IDs from it.
                ID superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
                this.queryHwDB.SuperDevices().add(new HwItemBase(superdeviceID, superdeviceData.getKey()));
            }
        } else {
            // found a redundant port
            this.queryHwDB.RedundantPorts().add(new RedundantPortItem(hwID, null));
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
