package de.calsatix.adminhd.controller.remote.schedulables.config;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Interface for signalling the end of the block configuration upload to the current remote host.
 *
 */
public class ConfigBlockEndQuery implements QueryBase {
    // members
    private final SuperModel superModel;
    private final QueryHandlerAccess queryHandlerAccess;
    private final Messenger messenger;
    private final TeleGenerator teleGenerator;


    /**
     * Constructor.
     *
     * @param superModel
     *          The application data model.
     * @param queryHandlerAccess
     *          The query handler object.
     * @param teleGenerator
     *          The tele generator object.
     * @param messenger
     *          The application message handling object.
     */
    public ConfigBlockEndQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger) {
        super();
        this.superModel = superModel;
        this.queryHandlerAccess = queryHandlerAccess;
        this.teleGenerator = teleGenerator;
        this.messenger = messenger;
    }

    /**
     * Returns a list of schedulables for ending the block configuration on the remote host.
     * This interface is only called internally by the query handler class.
     */
    @Override
    public ArrayList<SchedulableQuery> getItems() {
        final ArrayList<SchedulableQuery> items = new ArrayList<>();

        items.add(new ConfigBlockEndSchedulable());

        return items;
    }


    /**
     * Private inner class for querying 'end of block configuration upload' from the remote host.
     */
    private class ConfigBlockEndSchedulable extends SchedulableQuery {
        private static final String TYPE = "";
        private static final String TEXT_LOG_MESSAGE_INFO_END_BLOCK_CONFIGURATION = "Configuration of the remote host complete.";


        /**
         * TYPE is empty, so this step gives no type text to the base class.
         */
        public ConfigBlockEndSchedulable() {
            super(ConfigBlockEndQuery.this.superModel, ConfigBlockEndQuery.this.queryHandlerAccess, ConfigBlockEndQuery.this.messenger, TYPE, true, true);
        }


        @Override
        public boolean hasProgressbar() {
            return false;
        }

        @Override
        public void prepare() {
            final short dk = 90;
            // The end-of-block tele is addressed to dk 90; isOfInterest only accepts messages from
            // sender 90, so both values must change together.
            final byte[] tele = TeleHandler.makeTele(1613758531, 0, (byte) 1, (byte) 0, dk);
            addQueryTele(tele);
        }

        @Override
        public boolean isOfInterest(int msgNo, int dezi10Type, byte sendForward, short senderAdr) {
            // Only a matching type from sender 90 counts; replies from other addresses are
            // ignored.
            return hasM(dezi10Type) && senderAdr == 90;
        }

        @Override
        public void handleReply(int dezi10Type, int length, byte[] aByte) throws IOException {
            // Intentionally left blank.
        }

        @Override
        protected void handleChange(int dezi10Type, int length, byte[] aByte) {
            // A change message from the host marks the block end as acknowledged and finishes this
            // schedulable.
            done();
        }

        @Override
        public void complete() {
            // The log entry is only written when ConfigUpload recorded a successful upload, so a
            // cancelled or empty upload ends silently.
            if(queryHandlerAccess.hasUploadSucceeded())
                messenger.showLogMessageInfo(TEXT_LOG_MESSAGE_INFO_END_BLOCK_CONFIGURATION);
        }
    }
}
