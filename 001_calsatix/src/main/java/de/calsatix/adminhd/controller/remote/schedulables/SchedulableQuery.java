/*
 * Runs one remote query as a scheduler job. execute lets the subclass prepare telegrams through
 * addQueryTele, sends them all, starts a 15-second no-reply watcher, and only then allows incoming
 * data. Replies, errors and changes arrive through the ResponseHandler callbacks, each filtered by
 * isOfInterest. Each matching reply or error counts expectedReplies down by one. At zero, done
 * clears the query flag and progress bar, calls complete and signals the end Notification. A query
 * that prepares no telegrams finishes inside execute.
 */
package de.calsatix.adminhd.controller.remote.schedulables;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.ResponseHandler;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public abstract class SchedulableQuery extends ResponseHandler implements Schedulable, QueryResponse, WatcherAccess
{
	private static final String TEXT_REMOTE_LOG_QUERY_START_PRE = "Querying ";
	private static final String TEXT_REMOTE_LOG_QUERY_START_POST = " from remote host.";
	private static final String TEXT_REMOTE_LOG_QUERY_COMPLETE_PRE = "Querying ";
	private static final String TEXT_REMOTE_LOG_QUERY_COMPLETE_POST = " from remote host complete.";
	private static final String TEXT_REMOTE_LOG_QUERY_ERROR_PRE = "Error querying ";
	private static final String TEXT_REMOTE_LOG_QUERY_ERROR_POST = " from remote host!";
	private static final String TEXT_PROGRESS_QUERY_PRE = "Querying ";
	private static final String  TEXT_PROGRESS_QUERY_POST = " from remote host...";
	private static final String TEXT_REMOTE_LOG_REPLY_ERROR_PRE = "Error downloading ";
	private static final String TEXT_REMOTE_LOG_REPLY_ERROR_POST = " from remote host!";
	private static final String TEXT_REMOTE_LOG_REPLY_PRE = "Downloading ";
	private static final String TEXT_REMOTE_LOG_REPLY_POST_START = " from remote host.";
	private static final String TEXT_REMOTE_LOG_REPLY_POST_COMPLETE = " from remote host complete.";
	private static final String TEXT_PROGRESS_REPLY_PRE = "Downloading ";
	private static final String  TEXT_PROGRESS_REPLY_POST = " from remote host...";
	private static final String TEXT_REMOTE_LOG_CHANGE_ERROR_PRE = "Error changing value for ";
	private static final String TEXT_REMOTE_LOG_ATTENTION_NO_REPLY = "No remote response!";

	protected final SuperModel superModel;
	protected final QueryHandlerAccess queryHandlerAccess;
	protected final Messenger messenger;

	/**
	 * Spliced into every log and progress text. For example, type "channels" gives "Querying
	 * channels from remote host.".
	 */
	private final String type;
	/**
	 * When true, each matching error reply is also logged as a remote error message.
	 */
	private final boolean showErrorReply;
	/**
	 * Suppresses only the start and complete log lines. Error and no-reply messages are still
	 * shown.
	 */
	private final boolean hideMessage;

	private boolean hasProgressBar;
	/**
	 * Starts at the number of prepared telegrams and drops by one per matching reply or error. For
	 * example, with 3 telegrams, 2 replies and 1 error reach zero and trigger done.
	 */
	private int expectedReplies;
	/**
	 * Reset in execute and incremented once per matching error reply.
	 */
	private int errorCounter;
	private Notification end;
	private ArrayList<byte[]> teleQueries;
	private ResponseWatcher watcher;

	public SchedulableQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, String type, boolean showErrorReply)
	{
		this(superModel, queryHandlerAccess, messenger, type, showErrorReply, false);
	}

	public SchedulableQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, String type, boolean showErrorReply, boolean hideMessage)
	{
		this.superModel = superModel;
		this.queryHandlerAccess = queryHandlerAccess;
		this.messenger = messenger;
		this.type = type;
		this.showErrorReply = showErrorReply;
		this.hideMessage = hideMessage;
	}

	@Override
	public void execute(Notification endNotification)
	{
		// A fresh list each run means telegrams from an earlier execution are not sent again.
		// prepare fills it through addQueryTele.
		teleQueries = new ArrayList<byte[]>();
		errorCounter = 0;
		end = endNotification;
		setActive(true);
		queryHandlerAccess.setIncomingDataAllowed(false);
		// Must be set before prepare, because addQueryTele reads hasProgressBar while prepare is
		// running.
		hasProgressBar = hasProgressbar();
		try
		{
			prepare();
		}
		catch (IOException e)
		{
			// Execution continues after a prepare failure, using whatever telegrams were added
			// before it.
			queryHandlerAccess.processIOException(e.getMessage());
		}
		expectedReplies = teleQueries.size();
		if (hasProgressBar)
			messenger.initProgressBar(TEXT_PROGRESS_QUERY_PRE + type + TEXT_PROGRESS_QUERY_POST, expectedReplies);
		if (expectedReplies > 0)
		{
			if (!hideMessage)
				messenger.showLogMessageQuery(TEXT_REMOTE_LOG_QUERY_START_PRE + type + TEXT_REMOTE_LOG_QUERY_START_POST);
			try
			{
				queryHandlerAccess.setQuery(true);
				queryHandlerAccess.writeData2RemoteControlSystem(teleQueries, hasProgressBar);
				// The no-reply timer starts only after all telegrams have been written.
				startWatcher();
			}
			catch (IOException e)
			{
				String message = TEXT_REMOTE_LOG_QUERY_ERROR_PRE + type + TEXT_REMOTE_LOG_QUERY_ERROR_POST;
				messenger.showLogMessageError(message);
				queryHandlerAccess.processIOException(e.getMessage());
				return;
			}
			if (!hideMessage)
			{
				messenger.showLogMessageOk(TEXT_REMOTE_LOG_QUERY_COMPLETE_PRE + type + TEXT_REMOTE_LOG_QUERY_COMPLETE_POST);
				messenger.showLogMessageDownload(TEXT_REMOTE_LOG_REPLY_PRE + type + TEXT_REMOTE_LOG_REPLY_POST_START);
			}
			if (hasProgressBar)
				messenger.initProgressBar(TEXT_PROGRESS_REPLY_PRE + type + TEXT_PROGRESS_REPLY_POST, expectedReplies);
			else
				messenger.clearProgressBar();
			// Replies are let in only after the send succeeded and the reply-phase progress bar is
			// ready.
			queryHandlerAccess.setIncomingDataAllowed(true);
		}
		else
		{
			// No query telegrams were prepared, so finish right away.
			setActive(false);
			complete();
			end.done();
		}
	}

	@Override
	public void stop()
	{
		// Cancelling the watcher keeps "No remote response!" from firing after the query was
		// stopped.
		setActive(false);
		stopWatcher();
	}

	@Override
	protected boolean processChange(int teleM, int gda, byte id, byte metaGroup, short senderID, byte[] data)
	{
		// Change telegrams are handled but never count toward expectedReplies, so they cannot
		// trigger done.
		if (isOfInterest(gda, teleM, metaGroup, senderID))
		{
			try
			{
				handleChange(teleM, gda, data);
			}
			catch (IOException e)
			{
				String message = TEXT_REMOTE_LOG_CHANGE_ERROR_PRE + type + ": " + LittleHelpers.convert2HexString(teleM) + " for " + GDAHandler.toText(gda);
				messenger.showLogMessageError(message);
				queryHandlerAccess.processIOException(e.getMessage());
			}
			return true;
		}
		return false;
	}

	protected abstract void handleChange(int teleM, int gda, byte[] data) throws IOException;

	@Override
	protected boolean processError(int teleM, int gda, byte id, byte metaGroup, short senderID, byte[] data)
	{
		if (isOfInterest(gda, teleM, metaGroup, senderID))
		{
			if (hasProgressBar)
				messenger.increaseProgressBarValue();
			if (showErrorReply)
				messenger.showLogMessageError(queryHandlerAccess.createRemoteErrorMessage(gda, teleM, null));
			errorCounter++;
			// An error counts as an answer, so a query whose replies are all errors still reaches
			// done.
			if (--expectedReplies == 0)
				done();
			return true;
		}
		return false;
	}

	/**
	 * Events are not handled by queries; they are always reported as processed.
	 */
	@Override
	protected boolean processEvent(int teleM, int gda, byte id, byte metaGroup, short senderID, byte[] data)
	{
		return true;
	}

	@Override
	protected boolean processReply(int teleM, int gda, byte id, byte metaGroup, short senderID, byte[] data)
	{
		if (isOfInterest(gda, teleM, metaGroup, senderID))
		{
			try
			{
				handleReply(teleM, gda, data);
			}
			catch (IOException e)
			{
				String message = TEXT_REMOTE_LOG_REPLY_ERROR_PRE + type + TEXT_REMOTE_LOG_REPLY_ERROR_POST;
				messenger.showLogMessageError(message);
				queryHandlerAccess.processIOException(e.getMessage());
				// Returns before the countdown, so a reply that failed to process never brings
				// expectedReplies to zero.
				return true;
			}
			if (hasProgressBar)
				messenger.increaseProgressBarValue();
			if (--expectedReplies == 0)
				done();
			return true;
		}
		return false;
	}

	/**
	 * end.done runs last, so whatever waits on the Notification continues only after
	 * setActive(false) and the subclass's complete.
	 */
	protected void done()
	{
		queryHandlerAccess.setQuery(false);
		messenger.clearProgressBar();
		if (!hideMessage)
			messenger.showLogMessageOk(TEXT_REMOTE_LOG_REPLY_PRE + type + TEXT_REMOTE_LOG_REPLY_POST_COMPLETE);
		setActive(false);
		complete();
		end.done();
	}

	@Override
	public void addQueryTele(byte[] tele)
	{
		teleQueries.add(tele);
		// Registers the telegram's M value, read at offset 0, with the ResponseHandler base.
		addM(TeleHandler.getTeleM(tele, 0));
		if (hasProgressBar)
			messenger.increaseProgressBarValue();
	}

	@Override
	protected synchronized void startWatcher()
	{
		// Each call replaces the reference without cancelling a watcher already running. The
		// synchronized pair keeps stopWatcher from reading the field halfway through replacement.
		watcher = new ResponseWatcher(this);
	}

	@Override
	protected synchronized void stopWatcher()
	{
		// The null check covers stop being called before any watcher was started.
		if ((watcher != null) && !watcher.isCancelled())
			watcher.cancel(true);
	}

	@Override
	public void processWatcherNoReply()
	{
		// Called from ResponseWatcher's background thread after 15 seconds without a cancel. A
		// null message goes to processIOException.
		messenger.showLogMessageAttention(TEXT_REMOTE_LOG_ATTENTION_NO_REPLY);
		queryHandlerAccess.processIOException(null);
	}
}
