/*
 * Reads the remote system's four-part version and passes it to the query handler for checking.
 * getItems returns one inner schedulable built on the outer instance's model, handler and
 * messenger. The schedulable queues one query telegram and accepts replies by message number. It
 * copies the first four reply bytes into its fields, and complete sends those fields on in one
 * call, so the check sees the latest reply.
 */
package de.calsatix.adminhd.controller.remote.schedulables.system;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SystemVersionQuery implements QueryBase
{
    /********************************************************
     * interface QueryBase
     */
    @Override
    public ArrayList<SchedulableQuery> getItems()
    {
        // Every call creates a fresh schedulable, so version fields are never shared between
        // lists.
        final ArrayList<SchedulableQuery> list = new ArrayList<SchedulableQuery>();
        list.add(new SystemQueryVersionSchedulable());
        return list;
    }

    /********************************************************
     * class SystemQueryVersionSchedulable
     */
    private class SystemQueryVersionSchedulable extends SchedulableQuery
    {
        /**
         * All four default to 0; with no reply, complete checks version 0.0.0.0.
         */
        private byte productVersion, majorVersion, minorVersion, revision;
        private static final String TYPE = "system version";

        SystemQueryVersionSchedulable()
        {
            super(_superModel, _queryHandlerAccess, SystemVersionQuery.this.messenger, TYPE, true);
        }

        /********************************************************
         * class SchedulableQuery
         */
        @Override
        public boolean hasProgressbar()
        { return false; }

        @Override
        public void prepare()
        { addQueryTele(TeleHandler.makeTele(131075, 0x0, (byte) 3)); }

        @Override
        public boolean isOfInterest(int group, int message, byte metaGroup, short senderID)
        {
            // Group, meta group and sender are not examined.
            return hasM(message);
        }

        @Override
        public void handleReply(int message, int group, byte[] data) throws IOException
        {
            // Takes bytes 0 to 3 in order and ignores any extra bytes; a payload shorter than four
            // bytes throws ArrayIndexOutOfBoundsException. Java bytes are signed, so a byte of
            // 0xC8 is stored as -56.
            productVersion = data[0];
            majorVersion   = data[1];
            minorVersion   = data[2];
            revision       = data[3];
        }

        /**
         * Hands the four parts to checkVersion in product, major, minor, revision order.
         */
        @Override
        public void complete()
        { _queryHandlerAccess.checkVersion(productVersion, majorVersion, minorVersion, revision); }

        /**
         * Version changes pushed later are ignored.
         */
        @Override
        protected void handleChange(int message, int group, byte[] data)
        {}
    }

    private final SuperModel         _superModel;
    private final QueryHandlerAccess _queryHandlerAccess;
    private final Messenger          messenger;
    private final TeleGenerator teleGenerator;

    public SystemVersionQuery(SuperModel superModel,
    		QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger)
    {
        _superModel = superModel;
        _queryHandlerAccess = queryHandlerAccess;
        this.teleGenerator = teleGenerator;
        this.messenger = messenger;
    }
}
