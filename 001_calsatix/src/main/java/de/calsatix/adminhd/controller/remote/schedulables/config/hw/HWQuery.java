/*
 * Assembles the full hardware scan as a list of schedulable queries. All of them share one
 * QueryHwDB and one InvalidHwDB, which are created once per HWQuery. getItems builds fresh query
 * objects on each call, and the getters expose the shared databases so the results can be read
 * after the queries have run. Some queries read what earlier ones stored: FsBaseQuery reads the
 * cores, and DallisDeviceQuery and CompactIOQuery read the superdevices and redundant ports.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.util.ArrayList;

public class HWQuery implements QueryBase {

    private final SuperModel superModel;
    private final HardwareActionController hardwareActionController;
    private final QueryHandlerAccess queryHandlerAccess;
    private final Messenger messenger;

    private final QueryHwDB queryHwDB;
    private final InvalidHwDB invalidHwDB;

    public HWQuery(final SuperModel superModel, final HardwareActionController hardwareActionController, final QueryHandlerAccess queryHandlerAccess,
            final Messenger messenger) {
        this.superModel = superModel;
        this.hardwareActionController = hardwareActionController;
        this.queryHandlerAccess = queryHandlerAccess;
        this.messenger = messenger;

        // Both databases outlive any single getItems call, and CoreQuery.prepare clears them at
        // the start of a scan.
        queryHwDB = new QueryHwDB();
        invalidHwDB = new InvalidHwDB();
    }

    @Override
    public ArrayList<SchedulableQuery> getItems() {
        // CoreQuery is first and its prepare clears both databases. If the items run in list
        // order, moving it later would discard what earlier items stored. FsBaseQuery comes after
        // CoreQuery, whose cores it reads.
        final ArrayList<SchedulableQuery> list = new ArrayList<SchedulableQuery>();
        list.add(new CoreQuery(superModel, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new CoreSubdeviceQuery(superModel, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        // FsBaseQuery and, below, PortRedundancyQuery are given QueryHwDB but no InvalidHwDB.
        list.add(new FsBaseQuery(superModel, queryHandlerAccess, messenger, queryHwDB));
        list.add(new ModuleQuery(superModel, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new PortQuery(superModel, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new SubdeviceQuery(superModel, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new PortRedundancyQuery(superModel, queryHandlerAccess, messenger, queryHwDB));
        list.add(new DallisDeviceQuery(superModel, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new LocalIOQuery(superModel, hardwareActionController, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new RavennaVirtualDeviceQuery(superModel, hardwareActionController, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new CompactIOQuery(superModel, hardwareActionController, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        list.add(new PowercoreQuery(superModel, hardwareActionController, queryHandlerAccess, messenger, queryHwDB, invalidHwDB));
        return list;
    }

    public QueryHwDB getQueryHwDB() {
        return queryHwDB;
    }

    public InvalidHwDB getInvalidHwDB() {
        return invalidHwDB;
    }
}
