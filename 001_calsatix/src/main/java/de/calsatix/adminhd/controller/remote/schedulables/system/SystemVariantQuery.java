/*
 * Fetches the remote system's variant text and passes it to the query handler. getItems hands out
 * one inner schedulable, which queues a single query telegram in prepare and matches replies by
 * message number alone. handleReply decodes the whole payload as a string and keeps it. complete
 * then forwards that stored text, so whatever the latest reply held is what gets reported.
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

import java.util.ArrayList;

public class SystemVariantQuery implements QueryBase
{
    /********************************************************
     * interface QueryBase
     */
    @Override
    public ArrayList<SchedulableQuery> getItems()
    {
        // A new schedulable is made on every call, so each returned list holds its own reply
        // state.
        final ArrayList<SchedulableQuery> list = new ArrayList<SchedulableQuery>();
        list.add(new SystemVariantQuerySchedulable());
        return list;
    }

    /********************************************************
     * class SystemVariantQuerySchedulable
     */
    private class SystemVariantQuerySchedulable extends SchedulableQuery
    {
        /**
         * Stays null until a reply arrives; complete forwards null in that case.
         */
        private String systemVariant;
        private static final String TYPE ="system variant";

        SystemVariantQuerySchedulable()
        {
            // Uses the outer instance's model, handler and messenger, and TYPE as this query's
            // label.
            super(_superModel, _queryHandlerAccess, SystemVariantQuery.this.messenger, TYPE, true);
        }

        /********************************************************
         * class SchedulableQuery
         */
        @Override
        public boolean hasProgressbar()
        { return false;  }

        @Override
        public void prepare()
        { addQueryTele(TeleHandler.makeTele(65718, 0x0, (byte) 3)); }

        @Override
        public boolean isOfInterest(int group, int message, byte metaGroup, short senderID)
        {
            // Only the message number decides a match, so group, meta group and sender cannot
            // filter out a reply.
            return hasM(message);
        }

        @Override
        public void handleReply(int message, int group, byte[] data)
        {
            // The full payload becomes the variant text; a later reply replaces an earlier one.
            systemVariant = NetByteCon.toString(data);
        }

        @Override
        public void complete()
        {
            _queryHandlerAccess.setRemoteSystemVariant(systemVariant);
        }

        /**
         * Variant changes pushed by the remote side are ignored here.
         */
        @Override
        protected void handleChange(int message, int group, byte[] data)
        {}
    }

    private final SuperModel         _superModel;
    private final QueryHandlerAccess _queryHandlerAccess;
    private final Messenger          messenger;
    private final TeleGenerator teleGenerator;

    public SystemVariantQuery(SuperModel superModel,
    		QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger)
    {
        _superModel = superModel;
        _queryHandlerAccess = queryHandlerAccess;
        this.teleGenerator = teleGenerator;
        this.messenger = messenger;
    }
}
