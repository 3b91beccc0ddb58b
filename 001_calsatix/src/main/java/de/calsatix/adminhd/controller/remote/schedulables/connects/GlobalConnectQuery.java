/*
 * Asks the remote system for the current connect of each output signal and collects the replies in
 * a GlobalConnectQueryDb, which GlobalConnectUpload reads by index. getItems returns one
 * schedulable. Its prepare clears the db and queues one query telegram per output signal whose
 * superdevice and device IDs are both absent from the upload db's new IDs. Each reply of the
 * matching telegram type is appended by handleReply as one target address plus one source value,
 * so the two lists stay the same length.
 */
package de.calsatix.adminhd.controller.remote.schedulables.connects;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.HWUploadDb;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Query handler for building a list of all connects.
 */
public class GlobalConnectQuery implements QueryBase {

    /**
     * Created here and shared through getDb, so the upload reads the same lists this query fills.
     */
    private final GlobalConnectQueryDb db;
    /**
     * Read only in prepare, to leave out signals whose superdevice or device ID is in its new-ID
     * set.
     */
    private final HWUploadDb uploadDB;

    private final SuperModel superModel;
    private final QueryHandlerAccess queryHandlerAccess;
    private final Messenger messenger;
    private final TeleGenerator teleGenerator;


    public GlobalConnectQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger,
            HWUploadDb uploadDB) {
        this.superModel = superModel;
        this.queryHandlerAccess = queryHandlerAccess;
        this.teleGenerator = teleGenerator;
        this.messenger = messenger;
        this.uploadDB = uploadDB;
        this.db = new GlobalConnectQueryDb();

    }

    @Override
    public ArrayList<SchedulableQuery> getItems() {
        // Each call returns a new schedulable, but all of them write into the same db.
        ArrayList<SchedulableQuery> list = new ArrayList<SchedulableQuery>();

        list.add(new GlobalConnectQuerySchedulable());

        return list;
    }


    public GlobalConnectQueryDb getDb() {
        return this.db;
    }


    private class GlobalConnectQuerySchedulable extends SchedulableQuery {

        private final static String TYPE = "connects";

        GlobalConnectQuerySchedulable() {
            // TYPE and the true flag go to SchedulableQuery, which defines what they mean.
            super(GlobalConnectQuery.this.superModel, GlobalConnectQuery.this.queryHandlerAccess, GlobalConnectQuery.this.messenger, TYPE, true);
        }

        @Override
        public boolean hasProgressbar() {
            return true;
        }

        @Override
        public void prepare() {

            // for all the known out:s
            ID[] signalIDs = this.superModel.getConfigData().getLevelIDs(6);

            // Clearing both lists keeps them index-aligned and drops an earlier run's results;
            // without it a rerun would append duplicate pairs.
            db.getSources().clear();
            db.getTargets().clear();
            for (ID signalID : signalIDs) {
                if (this.superModel.getSignalHandler().isOut(signalID)) {
                    // A signal is queried only if neither its superdevice ID nor its device ID is
                    // new, so a new device ID alone is enough to skip it.
                    if (!uploadDB.getNewIds().contains(IDHandler.toSuperdeviceID(signalID))) {
                        if (!uploadDB.getNewIds().contains(IDHandler.toDeviceID(signalID))) {
                            // Query it
                            String hlsdString = this.superModel.getSignalHandler().readHLSD(signalID);
                            // The formatted HLSD string read for the signal becomes the integer
                            // address of the query telegram.
                            Integer hlsd = HLSDHandler.convertFormattedHLSDStr2Int(hlsdString);
                            this.addQueryTele(TeleHandler.makeTele(1613824001, hlsd, (byte) 3));
                        }
                    }
                }
            }
        }

        /**
         * Check against incoming TCP data
         */
        @Override
        public boolean isOfInterest(int address, int teleType, byte metaGroup, short senderID) {
            // Matches on telegram type alone; address, metaGroup and senderID are ignored, so
            // every reply of this type is recorded.
            return (teleType == 1613824001);
        }

        /**
         * Change notifications are ignored; only replies fill the db.
         */
        @Override
        protected void handleChange(int teleType, int address, byte[] data) {
        }

        @Override
        public void handleReply(int teleType, int address, byte[] data) throws IOException {
            // Target is added first and a source always follows, so index i pairs target i with
            // source i.
            db.getTargets().add(address);
            int source;
            // A reply without data is stored as source -1, which keeps the lists aligned instead
            // of skipping the entry.
            if (data == null) {
                source = -1;
            } else
                source = NetByteCon.toInt(data);
            db.getSources().add(source);
        }

        @Override
        public void complete() {
        }
    }

}
