/*
 * Queries the HLSD->GDA mappings from the remote host through one schedulable and parses the reply
 * into the shared HLSD2GDAMappingQueryDb. The schedulable queues the query-all-HLSDs tele, accepts
 * replies of one message type and splits the payload into equal blocks, each starting with an HLSD
 * value and a GDA value. Pairs whose GDA resolves to an ID go into the paired ID and HLSD lists,
 * unresolved ones into the not-found lists, and invalid HLSDs are only logged. In download mode
 * the resolved pairs are also written to the model's signal handler; in upload mode they stay in
 * the db only.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings;

import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.NetByteCon;

import java.util.ArrayList;

/**
 * Interface for querying the HLSD->GDA mappings from the remote host.
 *
 */
public class HLSD2GDAMappingQuery implements QueryBase {
	// members
	private final SuperModel superModel;
	private final QueryHandlerAccess queryHandlerAccess;
	private final Messenger messenger;
	private final TeleGenerator teleGenerator;
	/**
	 * Created once and reused across runs; prepare empties its lists before each query, and getDb
	 * exposes it to other code.
	 */
	private final HLSD2GDAMappingQueryDb db;


	/**
	 * Constructor.
	 *
	 * @param queryHandlerAccess
	 *          The query handler object.
	 * @param messenger
	 *          The application message handling object.
	 */
	public HLSD2GDAMappingQuery(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, TeleGenerator teleGenerator, Messenger messenger) {
		super();
		this.superModel = superModel;
		this.queryHandlerAccess = queryHandlerAccess;
		this.teleGenerator = teleGenerator;
		this.messenger = messenger;
		this.db = new HLSD2GDAMappingQueryDb();
	}

	/**
	 * Returns a list of schedulables for querying hlsd->gda mappings from the remote host.
	 * This interface is only called internally by the query handler class.
	 */
	@Override
	public ArrayList<SchedulableQuery> getItems() {
		// Capacity 1, because exactly one schedulable is returned.
		final ArrayList<SchedulableQuery> schedulables = new ArrayList<>(1);

		schedulables.add(new HLSD2GDAMAppingSchedulable());

		return schedulables;
	}

	/**
	 * Returns the same live object every time, so callers see whatever the most recent reply
	 * filled in until the next prepare clears it.
	 */
	public HLSD2GDAMappingQueryDb getDb() {
		return this.db;
	}

	private void init(int hlsdCount) {
		// Should contain any init code for class members.
	}


	/**
	 * Private inner class for querying HLSD->GDA mappings from the remote host.
	 */
	private class HLSD2GDAMAppingSchedulable extends SchedulableQuery {
		private static final String TYPE = "hlsd->gda mappings";
		private final static String TEXT_QUERY_MAP_START = "Querying hlsd->gda mappings from remote host.";
		private final static String TEXT_QUERY_MAP_COMPLETE = "Querying hlsd->gda mappings from remote host complete.";
		private final static String TEXT_QUERY_MAP_ERROR = "Error querying hlsd->gda mappings from remote host.";
		private final static String TEXT_REMOTE_LOG_ERROR_RECEIVE_HLSD_GDA = "Error received for HLSD->GDA mapping.";
		private final static String TEXT_PROGRESS_PROCESS_HLSD_GDA = "Processing hlsd->gda mappings...";
		private final static String TEXT_PROGRESS_STORE_HLSD_GDA = "Storing hlsd->gda mappings...";
		private final static String TEXT_INFO_STORE_HLSD_GDA_START = "Storing hlsd->gda mappings.";
		private final static String TEXT_INFO_STORE_HLSD_GDA_COMPLETE = "Storing hlsd->gda mappings complete.";
		private static final String TEXT_ATTENTION_REMOTE_LOG_INVALID_HLSD = "Invalid HLSD received from remote host: ";


		HLSD2GDAMAppingSchedulable() {
			super(HLSD2GDAMappingQuery.this.superModel, HLSD2GDAMappingQuery.this.queryHandlerAccess, HLSD2GDAMappingQuery.this.messenger, TYPE, true);
		}

		@Override
		public boolean hasProgressbar() {
			return false;
		}

		@Override
		public void prepare() {
			// All four lists are emptied before the query is queued, so a repeated query does not
			// append to the previous results and the ID and HLSD lists start paired at index 0.
			db.getRemoteHLSDMappingNotFoundHLSD().clear();
			db.getRemoteHLSDMappingHLSD().clear();
			db.getRemoteHLSDMappingID().clear();
			db.getRemoteHLSDMappingNotFoundGDA().clear();
			addQueryTele(teleGenerator.makeTeleQueryAllHLSDs());
		}

		@Override
		public boolean isOfInterest(int msgNo, int dezi10Type, byte sendForward, short senderAdr) {
			// Only the message type is checked; the sender address is not.
			return dezi10Type == 1610678273;
		}

		@Override
		public void handleReply(int dezi10Type, int length, byte[] infoBytes) {
			// Both modes parse the reply into the db; only download mode also stores the mappings
			// in the model.
			if(queryHandlerAccess.isUpload()) {
				store4Upload(length, infoBytes);
			} else {
				store4Download(length, infoBytes);
			}
		}

		@Override
		public void complete() {
			// Nothing to do here.
		}

		private void store4Upload(int length, byte[] aByte) {
			buildHLSDGDAMappings(length, aByte);
		}

		private void store4Download(int length, byte[] aByte) {
			messenger.showStatusMessageInfo(TEXT_QUERY_MAP_COMPLETE);
			buildHLSDGDAMappings(length, aByte);
			// The bar is sized by the block count, while the loop below runs once per stored
			// mapping, which can be fewer because filtered and unresolved blocks are not added.
			messenger.initProgressBar(TEXT_PROGRESS_STORE_HLSD_GDA, length);

			// Index ii refers to the same pair in both lists because buildHLSDGDAMappings always
			// adds to them together.
			for (int ii = 0; ii < db.getRemoteHLSDMappingHLSD().size(); ii++) {
				messenger.increaseProgressBarValue();
				final ID hwID = db.getRemoteHLSDMappingID().get(ii);
				final String hlsd = db.getRemoteHLSDMappingHLSD().get(ii);
				if(hwID != null && hlsd != null)
					superModel.getSignalHandler().storeHLSDMapping(hwID, hlsd);
			}
		}

		private void buildHLSDGDAMappings(int blockCount, byte[] aByte) {
			HLSD2GDAMappingQuery.this.init(blockCount);
			
			// Returning on zero also avoids the division by blockCount below, which would throw an
			// ArithmeticException.
			if (blockCount == 0) return; // nothing to process

			// Example: 32 bytes with blockCount 2 gives blocks of 16 bytes, so bytes 0-7 and 16-23
			// are read and the rest of each block is skipped.
			final int block_length = aByte.length / blockCount;
			int counter = 0;
			final byte[] hlsd_byte = new byte[4];
			final byte[] gda_byte = new byte[4];

			messenger.initProgressBar(TEXT_PROGRESS_PROCESS_HLSD_GDA, blockCount);
			messenger.showLogMessageInfo(TEXT_INFO_STORE_HLSD_GDA_START);

			int mappingCounter = 0;
			do {
				messenger.increaseProgressBarValue();
				// Bytes 0-3 of each block hold the HLSD value and bytes 4-7 the GDA value, each
				// converted to an int by NetByteCon.toInt.
				hlsd_byte[0] = aByte[counter];
				hlsd_byte[1] = aByte[counter + 1];
				hlsd_byte[2] = aByte[counter + 2];
				hlsd_byte[3] = aByte[counter + 3];
				gda_byte[0] = aByte[counter + 4];
				gda_byte[1] = aByte[counter + 5];
				gda_byte[2] = aByte[counter + 6];
				gda_byte[3] = aByte[counter + 7];
				final int hlsdValue = NetByteCon.toInt(hlsd_byte);
				final int gdaValue = NetByteCon.toInt(gda_byte);

				// filter DSP HLSDs and exotics
				if (hlsdValue != 0 && !HLSDHandler.isDSP(hlsdValue) && !HLSDHandler.isDSPSpecial(hlsdValue) && !HLSDHandler.isPluginServer(hlsdValue) && !HLSDHandler.isClassMxDSP(hlsdValue)) {
					// Reached only for non-zero HLSDs that pass every HLSDHandler category check;
					// the formatted string may still be null.
					final String hlsd = HLSDHandler.convertInt2FormattedHLSDStr(hlsdValue);
					if (hlsd	!= null) {
						boolean store = false;
						// A null ID means the GDA has no known signal ID, so the pair is recorded
						// in the not-found lists instead.
						final ID hwID = superModel.getIDHandler().convert2ID(gdaValue);
						if (hwID != null) {
							store = true;
						}
						if (store) { // ok
							// Both adds must stay together to keep the ID and HLSD lists
							// index-paired.
							db.getRemoteHLSDMappingID().add(hwID);
							db.getRemoteHLSDMappingHLSD().add(hlsd);
							mappingCounter++;
						} else {
							db.getRemoteHLSDMappingNotFoundGDA().add(gdaValue);
							db.getRemoteHLSDMappingNotFoundHLSD().add(hlsd);
						}
					} else { // hlsd == null
						// Nothing is stored for an unformattable HLSD; the log shows the ID text
						// when the GDA resolves.
						final ID hwID = superModel.getIDHandler().convert2ID(gdaValue);
						if (hwID != null) {
							messenger.showLogMessageAttention(TEXT_ATTENTION_REMOTE_LOG_INVALID_HLSD + " " + GDAHandler.toText(gdaValue) + " -> for ID " + IDHandler.convertID2Text(hwID));
						} else {
							messenger.showLogMessageAttention(TEXT_ATTENTION_REMOTE_LOG_INVALID_HLSD + " " + GDAHandler.toText(gdaValue) + " -> for unknown GDA.");
						}
					}
				}
				// The do-while body always runs at least once; the zero check above ensures there
				// is a block to read.
				counter += block_length;
			} while (counter < aByte.length);

			messenger.showLogMessageInfo(TEXT_INFO_STORE_HLSD_GDA_COMPLETE);
		}

		@Override
		protected void handleChange(int dezi10Type, int length, byte[] aByte) {
			// Nothing to do here.
		}
	}
}
