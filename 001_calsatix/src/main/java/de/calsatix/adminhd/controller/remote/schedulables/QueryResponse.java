/*
 * The steps SchedulableQuery drives: prepare adds telegrams through addQueryTele, handleReply gets
 * replies that pass isOfInterest, and complete ends the query.
 */
package de.calsatix.adminhd.controller.remote.schedulables;

import java.io.IOException;

public interface QueryResponse
{
	 void prepare() throws IOException;
	 void complete();
	 void handleReply(int m, int gda, byte[] tele) throws IOException;
	 boolean isOfInterest(int gda, int m, byte metaGroup, short senderID);
	 void addQueryTele(byte[] tele);
	 boolean hasProgressbar();
}
