/*
 * Compares the local model's mapping tables with the remote tables held in a MappingTableQueryDb.
 * From that it builds the telegrams and summary text that would bring the remote side into line.
 * getItems provides one schedulable whose execute first clears earlier results and disallows
 * incoming data. It then checks the core's "unknown signal" and "no signal" entries and every
 * level-6 signal in each of the sixteen tables. Each check matches db rows by HLSD and queues
 * create, delete or delete-then-create telegrams. getTeles and getSummaryTextChanged expose the
 * results, and hasChanges is true once any telegram has been queued.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.mappingtables;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.UploadBase;
import de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings.MappingTableQueryDb;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.util.ArrayList;

public class MappingTableUpload implements QueryBase, UploadBase
{
	/**
	 * Order matters here: a recreate always appends its delete telegram before its create
	 * telegram.
	 */
	private final ArrayList<byte[]> teles;
	/**
	 * Holds text only for tables that had at least one change; the text is filled at the end of
	 * execute.
	 */
	private final ArrayList<String> summaryTextChange;
	private final MappingTableQueryDb db;
	private final SuperModel _superModel;
	private final QueryHandlerAccess _queryHandlerAccess;
	private final Messenger _messenger;
	private final TeleGenerator _teleGenerator;

	public MappingTableUpload(final SuperModel superModel, final QueryHandlerAccess queryHandlerAccess, final Messenger messenger,
			final TeleGenerator teleGenerator, final MappingTableQueryDb data)
	{
		this._superModel = superModel;
		this._queryHandlerAccess = queryHandlerAccess;
		this._messenger = messenger;
		this._teleGenerator = teleGenerator;
		this.teles = new ArrayList<>();
		this.summaryTextChange = new ArrayList<>();
		this.db = data;
	}

	@Override
	public ArrayList<? extends Schedulable> getItems()
	{
		final ArrayList<Schedulable> list = new ArrayList<>(1);
		list.add(new MappingTableUploadSchedulable());
		return list;
	}

	@Override
	public ArrayList<byte[]> getTeles()
	{
		return this.teles;
	}

	@Override
	public ArrayList<String> getSummaryTextChanged()
	{
		return this.summaryTextChange;
	}

	@Override
	public boolean hasChanges()
	{
		return !this.teles.isEmpty();
	}

	private class MappingTableUploadSchedulable implements Schedulable
	{
		private static final String TEXT_PROGRESS_MAPPING_TABLES_SIGNAL = "Comparing signal mapping tables...";

		@Override
		public void execute(final Notification endNotification)
		{
			// Both result lists are reused across runs, so they are emptied before the new
			// comparison.
			MappingTableUpload.this.teles.clear();
			MappingTableUpload.this.summaryTextChange.clear();
			MappingTableUpload.this._queryHandlerAccess.setIncomingDataAllowed(false);

			final int mappingTableCount = 16;
			final ArrayList<ArrayList<String>> tableSummaries = new ArrayList<>(mappingTableCount);
			int realTableNr;

			// Each table starts with an <em> heading line. That line reaches the output only if
			// the table's mappingChange flag is set.
			for (int tableIndex = 0; tableIndex < 16; ++tableIndex)
			{
				realTableNr = tableIndex + 1;
				final ArrayList<String> list = new ArrayList<>();
				list.add("<em>Signal mapping table " + LittleHelpers.createLeadingZeros(realTableNr, 2) + ":</em>");
				tableSummaries.add(list);
			}

			final boolean[] mappingChange = new boolean[mappingTableCount];
			// Both marker entries are checked against the first core ID.
			ID localID = CommonSystemHandler.FIRST_CORE_ID;
			int localHLSDInt;
			String localHLSD;

			for (int tableIndex = 0; tableIndex < 16; ++tableIndex)
			{
				realTableNr = tableIndex + 1;

				//check "unknown signal" (read from core)
				String unknownSignalHLSD = "fffeffff";
				final int unknownSignalHLSDInt = LittleHelpers.convertFromHexString("fffeffff");
				localHLSD = unknownSignalHLSD;
				localHLSDInt = unknownSignalHLSDInt;

				// The core's address for this table is read here. A null or empty value means an
				// existing remote entry will be deleted.
				String unkownSignalADR = MappingTableUpload.this._superModel.getCoreHandler().readMappingTableSignalUnknown(realTableNr);
				this.checkMappingEntry(localID, realTableNr, localHLSD, localHLSDInt, unkownSignalADR, tableSummaries, mappingChange);

				//check "no signal" (read from core)

				String noSignalHLSD = "ffffffff";
				final int noSignalHLSDInt = LittleHelpers.convertFromHexString("ffffffff");
				localHLSD = noSignalHLSD;
				localHLSDInt = noSignalHLSDInt;

				String noSignalADR = MappingTableUpload.this._superModel.getCoreHandler().readMappingTableSignalNo(realTableNr);

				this.checkMappingEntry(localID, realTableNr, localHLSD, localHLSDInt, noSignalADR, tableSummaries, mappingChange);
			}

			final ID[] signalIDs = MappingTableUpload.this._superModel.getConfigData().getLevelIDs(6);
			final int signalSize = signalIDs.length;
			MappingTableUpload.this._messenger.initProgressBar(TEXT_PROGRESS_MAPPING_TABLES_SIGNAL, signalSize);
			String localADR;

			for (final ID signalID : signalIDs)
			{
				MappingTableUpload.this._messenger.increaseProgressBarValue();

				//get HLSD
				localID = signalID;
				localHLSD = MappingTableUpload.this._superModel.getSignalHandler().readHLSD(localID);
				// The HLSD depends only on the signal, so it is converted once and then checked in
				// all sixteen tables.
				localHLSDInt = HLSDHandler.convertFormattedHLSDStr2Int(localHLSD);

				for (int tableIndex = 0; tableIndex < 16; ++tableIndex)
				{
					realTableNr = tableIndex + 1;
					localADR = MappingTableUpload.this._superModel.getSignalHandler().readSignalMapping(realTableNr, localID);
					this.checkMappingEntry(localID, realTableNr, localHLSD, localHLSDInt, localADR, tableSummaries, mappingChange);
				}
			}

			boolean singleMappingChange;

			// Summaries are appended in table order, regardless of the order in which the changes
			// were found.
			for (int i = 0; i < tableSummaries.size(); ++i)
			{
				singleMappingChange = mappingChange[i];

				if (singleMappingChange)
				{
					final ArrayList<String> tableSummary = tableSummaries.get(i);
					for (final String text : tableSummary)
					{
						MappingTableUpload.this.summaryTextChange.add(text);
					}
				}
			}

			// The end notification fires only after both result lists are complete.
			endNotification.done();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void stop()
		{
		}

		private void checkMappingEntry(final ID localID, final int realTableNr, final String localHLSD, final int localHLSDInt,
				final String localADR, final ArrayList<ArrayList<String>> tableSummaries, final boolean[] mappingChange)
		{
			// Rows are matched by HLSD, and only rows with a non-null ID count. Each matching row
			// is handled, so duplicate rows each queue telegrams.
			boolean found = false;
			final int tableNr = realTableNr - 1;
			final ID[] mappingTableIDs = MappingTableUpload.this.db.getIds()[tableNr];
			final Integer[] mappingTableADRs = MappingTableUpload.this.db.getAdrs()[tableNr];
			final Integer[] mappingTableHLSDs = MappingTableUpload.this.db.getHlsds()[tableNr];

			int localADRint;
			int remoteHLSDint;
			int remoteADRint;
			String remoteADRHex;
			ID remoteID;

			for (int i = 0; i < mappingTableHLSDs.length; i++)
			{
				remoteID = mappingTableIDs[i];

				if (remoteID != null)
				{
					remoteHLSDint = mappingTableHLSDs[i];

					if (remoteHLSDint == localHLSDInt)
					{
						found = true;
						remoteADRint = mappingTableADRs[i];

						if (localADR != null)
						{
							if (!localADR.equals(""))
							{
								// Non-input signals get bit 31 set before comparing. For example,
								// a local address of 5 becomes 0x80000005, which equals a remote
								// 0x80000005 but triggers a recreate against a remote 5.
								localADRint = DecimalHexTextField.convertFieldvalue2Int(localADR);

								if (IDHandler.isSignalID(localID) && !MappingTableUpload.this._superModel.getSignalHandler().isIn(localID))
									localADRint = this.setTargetBit(localADRint);

								if (localADRint != remoteADRint)
								{
									remoteADRHex = "0x" + LittleHelpers.convert2HexString(remoteADRint);
									this.recreateMappingEntry(tableSummaries.get(tableNr), realTableNr, localHLSD, localHLSDInt, localADRint, localADR,
											remoteHLSDint, remoteADRint, remoteADRHex);
									mappingChange[tableNr] = true;
								}
							}
							else
							{
								remoteADRHex = "0x" + LittleHelpers.convert2HexString(remoteADRint);
								this.deleteMappingEntry(tableSummaries.get(tableNr), realTableNr, localHLSD, localHLSDInt, remoteADRint, remoteADRHex);
								mappingChange[tableNr] = true;
							}
						}
						else
						{
							remoteADRHex = "0x" + LittleHelpers.convert2HexString(remoteADRint);
							this.deleteMappingEntry(tableSummaries.get(tableNr), realTableNr, localHLSD, localHLSDInt, remoteADRint, remoteADRHex);
							mappingChange[tableNr] = true;
						}
					}
				}
			}

			// A local address with no matching remote row becomes a create. A null or empty
			// address with no remote row needs nothing.
			if (!found)
			{
				if (localADR != null && !localADR.equals(""))
				{
					// Non-input signals get the target bit here as well, as on the mismatch path above.
					localADRint = DecimalHexTextField.convertFieldvalue2Int(localADR);
					if (IDHandler.isSignalID(localID) && !MappingTableUpload.this._superModel.getSignalHandler().isIn(localID))
						localADRint = this.setTargetBit(localADRint);
					this.createMappingEntry(tableSummaries.get(tableNr), realTableNr, localHLSD, localHLSDInt, localADRint, localADR);
					mappingChange[tableNr] = true;
				}
			}
		}

		private int setTargetBit(int value)
		{
			// Because 1 << 31 is the sign bit, the result is negative for any input.
			value = value | 1 << 31;
			return value;
		}

		private void deleteMappingEntry(final ArrayList<String> tableSummary, final int tableNr, final String localHLSD, final int localHLSDInt,
				final int remoteADRInt, final String remoteADR)
		{
			tableSummary.add("Mapping-address for signal " + localHLSD + " : address " + remoteADR + " will be deleted.");

			// A delete needs only the table number and the HLSD.
			final byte[] tele = MappingTableUpload.this._teleGenerator.makeTeleMappingTableDelete(tableNr, localHLSDInt);
			MappingTableUpload.this.teles.add(tele);
		}

		private void recreateMappingEntry(final ArrayList<String> tableSummary, final int tableNr, final String localHLSD, final int localHLSDInt,
				final int localADRInt, final String localADR, final int remoteHLSDInt, final int remoteADRInt, final String remoteADR)
		{
			tableSummary.add("Mapping entry for signal " + localHLSD + ":");
			tableSummary.add("local mapping-address: " + localADR + " is different from remote mapping-address: " + remoteADR + ".");
			tableSummary.add("It will be deleted and recreated.");

			// The delete uses the remote HLSD, which equals the local one because the caller
			// matched on it.
			final byte[] teleDelete = MappingTableUpload.this._teleGenerator.makeTeleMappingTableDelete(tableNr, remoteHLSDInt);
			MappingTableUpload.this.teles.add(teleDelete);

			final byte[] teleCreate = MappingTableUpload.this._teleGenerator.makeTeleMappingTableCreate(tableNr, localHLSDInt, localADRInt);
			MappingTableUpload.this.teles.add(teleCreate);
		}

		private void createMappingEntry(final ArrayList<String> tableSummary, final int tableNr, final String localHLSD, final int localHLSDInt,
				final int localADRInt, final String localADR)
		{
			tableSummary.add("Mapping-address for signal " + localHLSD + ": address " + localADR + " is not existing and will be created.");

			final byte[] tele = MappingTableUpload.this._teleGenerator.makeTeleMappingTableCreate(tableNr, localHLSDInt, localADRInt);
			MappingTableUpload.this.teles.add(tele);
		}
	}
}
