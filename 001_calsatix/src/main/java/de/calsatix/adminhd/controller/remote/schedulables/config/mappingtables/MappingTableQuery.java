/*
 * Reads sixteen mapping tables from the remote side into a MappingTableQueryDb and, outside an
 * upload, copies them into the local model. getItems gives the scheduler one
 * MappingTableSchedulable. Its prepare clears the db and queues one query telegram per table.
 * handleReply turns each reply's message id into a table number and rebuilds that table's three
 * parallel arrays: IDs, HLSD values and addresses. complete then runs MappingTableEnd, which wipes
 * the local mapping entries and stores every db entry whose ID slot is set. getDb returns the same
 * db instance that the schedulable fills.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.mappingtables;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings.MappingTableQueryDb;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.signal.CommonSignalHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.NetByteCon;

import java.util.ArrayList;

public class MappingTableQuery implements QueryBase
{
	private final SuperModel superModel;
	private final QueryHandlerAccess queryHandlerAccess;
	private final Messenger messenger;
	private final TeleGenerator teleGenerator;
	/**
	 * Holds three parallel arrays indexed [tableNr - 1][entry]. prepare clears it,
	 * buildSignalMappingTable fills it and MappingTableEnd reads it.
	 */
	private final MappingTableQueryDb db;

	public MappingTableQuery(final SuperModel superModel, final QueryHandlerAccess queryHandlerAccess, final TeleGenerator teleGenerator,
			final Messenger messenger)
	{
		this.superModel = superModel;
		this.queryHandlerAccess = queryHandlerAccess;
		this.teleGenerator = teleGenerator;
		this.messenger = messenger;
		this.db = new MappingTableQueryDb();
	}

	@Override
	public ArrayList<SchedulableQuery> getItems()
	{
		final ArrayList<SchedulableQuery> list = new ArrayList<>();
		list.add(new MappingTableSchedulable());
		return list;
	}

	public MappingTableQueryDb getDb()
	{
		return this.db;
	}

	private class MappingTableSchedulable extends SchedulableQuery
	{
		private static final String TYPE = "mapping tables";
		private static final String TEXT_PROGRESS_PROCESS_SIGNAL_MAPPING_TABLE = "Processing signal mapping table";

		MappingTableSchedulable()
		{
			super(MappingTableQuery.this.superModel, MappingTableQuery.this.queryHandlerAccess, MappingTableQuery.this.messenger, TYPE, true);
		}

		@Override
		public void handleReply(final int messageId, final int hlsdCount, final byte[] data)
		{
			// The table number is 1-based. buildSignalMappingTable subtracts one and drops any
			// reply whose index falls outside the db arrays.
			final int tableNr = CommonSignalHandler.getMappingTableNrFromM(messageId);
			this.buildSignalMappingTable(tableNr, hlsdCount, data);
		}

		@Override
		public void complete()
		{
			// During an upload the replies stay only in the db and the local model is not touched.
			if (!this.queryHandlerAccess.isUpload())
			{
				final MappingTableEnd end = new MappingTableEnd();
				end.execute();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean hasProgressbar()
		{
			return false;
		}

		@Override
		public void prepare()
		{
			MappingTableQuery.this.db.clear();

			// Table numbers on the wire run from 1 to 16, so index i is sent as i + 1.
			for (int i = 0; i < 16; i++)
			{
				final int realTableNr = i + 1;
				this.addQueryTele(MappingTableQuery.this.teleGenerator.makeTeleQueryMappingTable(realTableNr));
			}
		}

		@Override
		protected void handleChange(final int messageID, final int typeID, final byte[] data)
		{
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean isOfInterest(final int id, final int typ, final byte grp, final short dev)
		{
			boolean interesting = false;

			// Only the sixteen listed type codes are accepted, and every other type is rejected.
			switch (typ)
			{
				case 0xc0000001:
				case 0xc0020001:
				case 0xc0040001:
				case 0xc0060001:
				case 0xc0080001:
				case 0xc00a0001:
				case 0xc00c0001:
				case 0xc00e0001:
				case 0xc0100001:
				case 0xc0120001:
				case 0xc0140001:
				case 0xc0160001:
				case 0xc0180001:
				case 0xc01a0001:
				case 0xc01c0001:
				case 0xc01e0001:
					interesting = true;
					break;
				default:
					break;
			}

			return interesting;
		}

		private void buildSignalMappingTable(final int tableNr, final int hlsdCount, final byte[] data)
		{
			final int arrayTableNr = tableNr - 1;
			// An out-of-range table number returns before any array is replaced, so that table
			// keeps its earlier contents.
			if (arrayTableNr < 0 || arrayTableNr >= MappingTableQuery.this.db.getIds().length
					|| arrayTableNr >= MappingTableQuery.this.db.getHlsds().length
					|| arrayTableNr >= MappingTableQuery.this.db.getAdrs().length)
				return;

			// A negative count is treated as zero. The table then gets empty arrays, so stale
			// entries are still replaced when a reply carries nothing.
			final int entryCount = Math.max(hlsdCount, 0);
			MappingTableQuery.this.db.getIds()[arrayTableNr] = new ID[entryCount];
			MappingTableQuery.this.db.getHlsds()[arrayTableNr] = new Integer[entryCount];
			MappingTableQuery.this.db.getAdrs()[arrayTableNr] = new Integer[entryCount];

			if (entryCount == 0 || data == null)
				return;

			// Each entry uses an equal share of the payload, and only its first 8 bytes are read.
			// For example, 3 entries in 36 bytes give 12-byte blocks. A block shorter than 8 bytes
			// leaves the freshly allocated arrays all null.
			final int block_length = data.length / entryCount;
			if (block_length < 8)
				return;

			int counter = 0;

			final byte[] hlsd_byte = new byte[4];
			final byte[] adr_byte = new byte[4];
			int hlsdValue;
			int adrValue;
			boolean existingID;

			this.messenger.initProgressBar(TEXT_PROGRESS_PROCESS_SIGNAL_MAPPING_TABLE + " " + LittleHelpers.createLeadingZeros(tableNr, 2) + "...", entryCount);
			String adr;
			ID hwID;
			int mappingCounter = 0;

			// Skipped blocks use up data but no slot, so any slots left after them stay null. The
			// loop stops at whichever comes first: the end of the data or entryCount stored
			// entries.
			while (counter + 8 <= data.length && mappingCounter < entryCount)
			{
				this.messenger.increaseProgressBarValue();
				hlsd_byte[0] = data[counter];
				hlsd_byte[1] = data[counter + 1];
				hlsd_byte[2] = data[counter + 2];
				hlsd_byte[3] = data[counter + 3];

				adr_byte[0] = data[counter + 4];
				adr_byte[1] = data[counter + 5];
				adr_byte[2] = data[counter + 6];
				adr_byte[3] = data[counter + 7];

				// Each block holds the HLSD in its first four bytes and the address in the next
				// four.
				hlsdValue = NetByteCon.toInt(hlsd_byte);
				adrValue = NetByteCon.toInt(adr_byte);

				// An HLSD of zero marks an empty block and is skipped without taking a slot.
				if (hlsdValue != 0)
				{
					final int unknownSignalADR = LittleHelpers.convertFromHexString("fffeffff");
					final int noSignalADR = LittleHelpers.convertFromHexString("ffffffff");

					// The "unknown signal" and "no signal" markers always get an ID here, so
					// MappingTableEnd will store them.
					if (hlsdValue == unknownSignalADR || hlsdValue == noSignalADR)
					{
						MappingTableQuery.this.db.getHlsds()[arrayTableNr][mappingCounter] = hlsdValue;
						MappingTableQuery.this.db.getAdrs()[arrayTableNr][mappingCounter] = adrValue;
						MappingTableQuery.this.db.getIds()[arrayTableNr][mappingCounter] = IDHandler
								.createNewChildID(CommonSystemHandler.ID, 1);
						++mappingCounter;
					}
					else
					{
						adr = HLSDHandler.convertInt2FormattedHLSDStr(hlsdValue);

						// An HLSD that cannot be formatted gives null and is dropped without
						// taking a slot.
						if (adr != null)
						{
							existingID = false;
							hwID = MappingTableQuery.this.superModel.getSignalHandler().findIDofHLSD(adr);

							// The HLSD and address are still recorded when the ID is unknown. The
							// ID slot stays null, though, and both MappingTableEnd and the upload
							// comparison skip rows with a null ID.
							if (hwID != null)
							{
								if (MappingTableQuery.this.superModel.isExisting(hwID))
									existingID = true;
							}

							MappingTableQuery.this.db.getHlsds()[arrayTableNr][mappingCounter] = hlsdValue;
							MappingTableQuery.this.db.getAdrs()[arrayTableNr][mappingCounter] = adrValue;

							if (existingID)
								MappingTableQuery.this.db.getIds()[arrayTableNr][mappingCounter] = hwID;

							++mappingCounter;
						}
					}
				}

				// The loop steps by block_length rather than 8, so any bytes in a block past the
				// first eight are ignored.
				counter += block_length;
			}
		}

	}

	private class MappingTableEnd
	{
		private static final String TEXT_PROGRESS_STORE_SIGNAL_MAPPING_TABLES = "Storing signal mappings tables...";
		private static final String TEXT_PROGRESS_CLEAR_SIGNAL_MAPPING_TABLES = "Clearing signal mappings tables...";

		public void execute()
		{
			// Clearing first means entries missing from the remote tables do not survive locally.
			this.clearAllLocalMappingTables();
			final int mappingTableCount = 16;

			MappingTableQuery.this.messenger.initProgressBar(TEXT_PROGRESS_STORE_SIGNAL_MAPPING_TABLES, mappingTableCount);

			for (int tableIndex = 0; tableIndex < 16; ++tableIndex)
			{
				final int realTableNr = tableIndex + 1;
				MappingTableQuery.this.messenger.increaseProgressBarValue();

				for (int i = 0; i < MappingTableQuery.this.db.getIds()[tableIndex].length; i++)
				{
					final ID hwID = MappingTableQuery.this.db.getIds()[tableIndex][i];
					if (hwID != null)
					{
						final int hlsd = MappingTableQuery.this.db.getHlsds()[tableIndex][i];
						final int adr = MappingTableQuery.this.db.getAdrs()[tableIndex][i];

						// Core IDs store both HLSD and address; signal IDs store only the address.
						if (IDHandler.isCoreID(hwID))
							MappingTableQuery.this.superModel.getCoreHandler().storeMappingTableEntry(hwID, realTableNr, hlsd, adr);
						else
							MappingTableQuery.this.superModel.getSignalHandler().storeMappingTableEntry(hwID, realTableNr, adr);
					}
				}
			}
		}

		private void clearAllLocalMappingTables()
		{
			final ID coreID = CommonSystemHandler.FIRST_CORE_ID;

			// Core entries are cleared only when the first core exists in the model.
			if (MappingTableQuery.this.superModel.isExisting(coreID))
				MappingTableQuery.this.superModel.getCoreHandler().clearAllMappingEntries();

			// The signals cleared are the IDs at config level 6. The upload comparison walks this
			// same level.
			final ID[] signalIDs = MappingTableQuery.this.superModel.getConfigData().getLevelIDs(6);
			final int size = signalIDs.length;
			MappingTableQuery.this.messenger.initProgressBar(TEXT_PROGRESS_CLEAR_SIGNAL_MAPPING_TABLES, size);

			for (final ID signalID : signalIDs)
			{
				MappingTableQuery.this.messenger.increaseProgressBarValue();
				MappingTableQuery.this.superModel.getSignalHandler().clearAllMappingEntries(signalID);
			}
		}
	}

}
