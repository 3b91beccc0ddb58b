/*
 * Asks the remote system whether it is active and hands the answer to the query handler as a
 * true/false connection state. getItems wraps one inner schedulable. Its prepare queues one query
 * telegram, isOfInterest accepts replies by message number alone, handleReply keeps the payload as
 * an int, and complete turns that int into the flag. The inner class reads the outer instance's
 * model, handler and messenger, so it can only be built through a SystemActiveQuery.
 */
package de.calsatix.adminhd.controller.remote.schedulables.system;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SystemActiveQuery implements QueryBase
{
    /********************************************************
     * interface QueryBase
     */

    @Override
    public ArrayList<SchedulableQuery> getItems()
    {
        // Each call builds a new list and a new schedulable, so state held in one returned item is
        // never shared with another.
        final ArrayList<SchedulableQuery> list = new ArrayList<SchedulableQuery>();
        list.add(new SystemQueryActiveSchedulable());
        return list;
    }

    /********************************************************
     * class SystemQueryActiveSchedulable
     */
    private class SystemQueryActiveSchedulable extends SchedulableQuery
    {
        /**
         * Starts at 0, so if complete runs before any reply has been stored, the connection is
         * reported as inactive.
         */
        private int    active;
        private static final String TYPE = "system active";
        /**
         * Only this exact value counts as active; any other reply, such as 0 or 2, switches the
         * flag off.
         */
        private static final int    SYSTEM_ACTIVE = 1;

        public SystemQueryActiveSchedulable()
        {
            super(_superModel, _queryHandlerAccess, SystemActiveQuery.this.messenger, TYPE, true);
        }

        /********************************************************
         * class SchedulableQuery
         */
        @Override
        public boolean hasProgressbar()
        { return false;  }

        /**
         * Queues a single query telegram; there is no progress to show for one request, so
         * hasProgressbar returns false.
         */
        @Override
        public void prepare()
        { addQueryTele(TeleHandler.makeTele(65588, 0x0,
                                            (byte) 3)); }

        @Override
        public boolean isOfInterest(int group, int message, byte metaGroup, short senderID)
        {
            // Group, meta group and sender are ignored, so any incoming message whose number
            // matches is taken as this query's reply.
            return hasM(message);
        }

        /**
         * Decodes the payload as one int; a second reply overwrites the first.
         */
        @Override
        public void handleReply(int message, int group, byte[] data) throws IOException
        { active = NetByteCon.toInt(data); }

        @Override
        public void complete()
        {
            if ( active == SYSTEM_ACTIVE )
                _queryHandlerAccess.setRemoteConnectionActive(true);
            else
                _queryHandlerAccess.setRemoteConnectionActive(false);
        }

        /**
         * Change notifications are ignored, so the flag is only updated when this query completes.
         */
        @Override
        protected void handleChange(int message, int group, byte[] data)
        {}
    }

    private final SuperModel _superModel;
    private final QueryHandlerAccess _queryHandlerAccess;
    private final Messenger messenger;
    private final TeleGenerator teleGenerator;

    public SystemActiveQuery(SuperModel superModel,
    		QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger)
    {
        _superModel = superModel;
        _queryHandlerAccess = queryHandlerAccess;
        this.teleGenerator = teleGenerator;
        this.messenger = messenger;
    }
}
