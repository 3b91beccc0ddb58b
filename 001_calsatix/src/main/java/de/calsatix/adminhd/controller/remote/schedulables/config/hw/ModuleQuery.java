package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

/**
 * This class represents the module query and is a part of the hardware queries.
 */
public class ModuleQuery extends SchedulableQuery {

    private static final String TYPE = "modules";
    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    /**
     * @param superModel The super model instance.
     * @param queryHandlerAccess The QueryHandler access.
     * @param messenger The Messenger instance.
     * @param queryHwDB The QueryHwDB.
     * @param invalidHwDB The InvalidHwDB.
     */
    public ModuleQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, InvalidHwDB invalidHwDB) {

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

        // Depends on Cores being filled first; with no cores, no module telegrams are sent.
        for (CoreItem core : this.queryHwDB.Cores()) {

            ID coreID = core.id();

            // Child numbers are 1-based, so 18 slots give module numbers 1 to 18.
            for (int i = 0; i < 18; i++) {

                ID moduleID = IDHandler.createNewChildID(coreID, i + 1);
                this.addQueryTele(TeleHandler.makeTele(1611661313, this.superModel.getIDHandler().convert2GDA(moduleID), (byte) 3));
            }

            // These two IDs take no core ID, so the same two telegrams are queued again for every
            // core.
            ID uhModuleID = CommonCoreHandler.createUHModuleID();
            this.addQueryTele(TeleHandler.makeTele(1611661313, this.superModel.getIDHandler().convert2GDA(uhModuleID), (byte) 3));

            ID uhModuleIDRedundant = CommonCoreHandler.createUHModuleIDRedundant();
            this.addQueryTele(TeleHandler.makeTele(1611661313, this.superModel.getIDHandler().convert2GDA(uhModuleIDRedundant), (byte) 3));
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

        // Any slot GDA is accepted, including the two extra module IDs queued above.
        return GDAHandler.isSlotGDA(GDA);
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

        // A null result means the type is unknown and goes to the invalid list instead.
        ModuleData moduledata = CommonModuleHandler.getModuleDataBySystemDeviceNr(deviceType);

        if (moduledata == null) {

            this.invalidHwDB.Modules().add(new InvalidHardwareItem(gda, deviceType));
        } else {

            this.queryHwDB.Modules().add(new HwItemBase(hwID, moduledata.getKey()));
        }
    }

    /**
     * Executed on complete. Nothing to do.
     */
    @Override
    public void complete() {
    }

    /**
     * A change telegram was received
     *
     * @param teleType The type of the telegram.
     * @param gda The GDA of the telegram.
     * @param data The data of the telegram.
     */
    @Override
    protected void handleChange(int teleType, int gda, byte[] data) {
    }
}
