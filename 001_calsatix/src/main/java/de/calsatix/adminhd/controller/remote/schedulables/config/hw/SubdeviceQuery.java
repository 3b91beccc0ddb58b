package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DSPDeviceData;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.port.CommonPortHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;

/**
 * Creates queries to ask for DSP device behind each module port, except AES3, DSP256, RAVENNA, DSP link and Dante
 * ports.
 *
 */
public class SubdeviceQuery extends SchedulableQuery {

    /** Name of this query */
    private final static String TYPE = "port subdevices";

    /**
     * Holds found items
     * @see QueryHwDB
     */
    private final QueryHwDB queryHwDB;

    /** Holds discovered not supported items */
    private final InvalidHwDB invalidHwDB;

    /**
     * Found DSP devices go into queryHwDB and unknown types into invalidHwDB.
     */
    public SubdeviceQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, QueryHwDB queryHwDB, InvalidHwDB invalidHwDB) {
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
        // Modules must already be filled, and the port type is looked up from each module's key.
        for (int i = 0; i < queryHwDB.Modules().size(); i++) {
            final ID moduleID = queryHwDB.Modules().get(i).id();
            final String moduleType = queryHwDB.Modules().get(i).key();
            // At most 8 ports per module are checked, numbered 0..7 here and 1..8 in IDs.
            final int maxCount = 8;
            for (int portNr = 0; portNr < maxCount; portNr++) {
                // These flags are set anew for each port, so only a RAVENNA, DSP link or Dante
                // port itself is skipped, not the ports after it on the same module.
                boolean ravPort = false;
                boolean dspLinkType = false;
                boolean dantePort = false;
                final int dbPortNr = portNr + 1;
                final String portType = superModel.getModuleHandler().getModulePortType(moduleType, portNr, queryHwDB.is96KHzEnabled(moduleID));
                // A null or empty port type counts as an unconfigured port.
                if ((portType == null) || portType.equals("")) {
                    // ignore unconfigured ports
                } else if (CommonPortHandler.isAES3Type(portType) || CommonPortHandler.isDSP256Type(portType)) {
                    // nothing to query by now
                } else {
                    if (CommonPortHandler.isRavennaMixedType(portType)) {
                        ravPort = true;
                    }
                    if (RavennaSuperdeviceHandler.isPortRavennaDSPLinkType(portType)) {
                        dspLinkType = true;
                    }
                    if (CommonPortHandler.isDanteType(portType)) {
                        dantePort = true;
                    }
                    // A port is queried only when none of the three flags is set for it.
                    if (!(ravPort || dspLinkType || dantePort)) {
                        // The ID uses the 1-based number, while the handler lookup above uses the
                        // 0-based index.
                        final ID portID = IDHandler.createNewChildID(moduleID, dbPortNr);
                        queryPortSubdevice(portID, portType);
                    }
                }
            }
        }
    }

    /**
     * Creates queries to check the dsp device behind the port. MADI ports are queried at super device positions 2..3,
     * all other ports at position 0.
     * @param portID The port ID
     * @param portInterfaceType The port type resolved by calling caller to avoid double work.
     * @return Always returns 0.
     */
    private int queryPortSubdevice(ID portID, String portInterfaceType) {
        int startPosition = 0;
        int endPosition = 0;
        // Never changed, so the method always returns 0.
        final int queryCount = 0;
        // MADI ports are queried at super device positions 2 and 3, so two telegrams are sent;
        // every other port type gets one telegram at position 0.
        if (CommonPortHandler.isMADIType(portInterfaceType)) {
            startPosition = 2;
            endPosition = 3;
        }
        for (int superdeviceNr = startPosition; superdeviceNr <= endPosition; ++superdeviceNr) {
            final ID superdeviceID = IDHandler.createNewChildID(portID, superdeviceNr);
            // Only subdevice 1 under each super device position is queried.
            final ID subdeviceID = IDHandler.createNewChildID(superdeviceID, 1);
            final int gda = superModel.getIDHandler().convert2GDA(subdeviceID);
            addQueryTele(TeleHandler.makeTele(1611661313, gda, (byte) 3));
        }
        return queryCount;
    }

    @Override
    protected void handleChange(int code, int gda, byte[] data) {
        // ignore
    }

    @Override
    public boolean isOfInterest(int gda, int code, byte metaGroup, short senderID) {
        // Only replies for subdevice addresses reach handleReply.
        return GDAHandler.isSubDeviceGDA(gda);
    }

    @Override
    public void handleReply(int code, int gda, byte[] data) throws IOException {
        final ID hwID = superModel.getIDHandler().convert2ID(gda);
        final int deviceType = NetByteCon.toInt(data);
        // An unknown device type gives null and is recorded as unsupported instead of being added.
        final DSPDeviceData dspDeviceData = DSPDeviceHandler.getDSPDeviceDataBySystemDeviceNr(deviceType);
        if (dspDeviceData==null){
            invalidHwDB.DspDevices().add(new InvalidHardwareItem(gda, deviceType));
        } else {
            // Entries added here are what isDALLISSpecial96KHZMode later scans by port.
            queryHwDB.DspDevices().add(new HwItemBase(hwID, dspDeviceData.getKey()));
        }
    }

    @Override
    public void complete() {
        // Nothing todo for this class here
    }
}
