/*
 * Builds the text lines of a BFE file from the IDs that the config data returns for level 6. Each
 * entry line holds a signal name, the signal's formatted HLSD string and that HLSD value as hex.
 * Four generator entries (Sine1, Sine2, WhtNoise, PnkNoise) come after the signals. createLines
 * lists every signal before the generators. createLinesNew lists input signals, then the
 * generators, then output signals. Both methods size the array as signal count plus five and put
 * the header at index 0.
 */
package de.calsatix.adminhd.controller.file.bfe;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerSource;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

class BFEGenerator {

	// * Constants *

	// * Variables *

	private final ID[] _signalIDs;

	// * Constructors *

	public BFEGenerator(final SuperModel superModel,
			final Messenger messenger) {
		_superModel = superModel;
		_messenger = messenger;

		// The IDs are fetched once here, and both create methods walk this same array.
		_signalIDs = _superModel.getConfigData().getLevelIDs(6);
	}

	// * Constants *

	private static final String TEXT_HEADER_SIGNAL_NAME = "Signalname";
	private static final String TEXT_HEADER_HLSD_LEFT = "HLSD left";
	private static final String TEXT_HEADER_HLSD_RIGHT = "HLSD right";
	private static final String TXT_HEADER_ADR_LEFT= "HEX Adr left";
	private static final String TEXT_HEADER_ADR_RIGHT = "HEX Adr right";

	// * Variables *

	private final SuperModel _superModel;
	private final Messenger _messenger;

	// * Methods *

	public String[] createLines() {
		_messenger.initProgressBar(BFEFileExport.TEXT_PROGRESS_GENERATE,
				_signalIDs.length);
		// One header line plus four generator entries
		final String[] lines = new String[_signalIDs.length + 1 + 4];
		lines[0] = TEXT_HEADER_SIGNAL_NAME + " " + TEXT_HEADER_HLSD_LEFT + " "
				+ TEXT_HEADER_HLSD_RIGHT + " " + TXT_HEADER_ADR_LEFT + " "
				+ TEXT_HEADER_ADR_RIGHT;

		int count = 1;
		for (ID signalID: _signalIDs) {
			_messenger.increaseProgressBarValue();
			final String signalName = _superModel.getSignalHandler()
					.readDefaultName(signalID);
			final String signalHLSD = _superModel.getSignalHandler().readHLSD(signalID);

			addEntry(lines, count++, signalName, signalHLSD);
		}

		// The returned next index is not needed here, because the generators fill the last four
		// slots.
		addGenerators(lines, count);

		return lines;
	}

	private int addGenerators(final String[] lines, int count) {
		// The network ID is read as text and parsed; Integer.parseInt throws NumberFormatException
		// if it is not a decimal integer.
		final int hlsdIndex = Integer.parseInt(_superModel.getCoreHandler()
				.readHLSDNetworkID());

		// Generator names are padded with spaces to a width of 8 via fillUpString before they are
		// used as the name column.
		addEntry(lines, count++, LittleHelpers.fillUpString("Sine1", 8, ' '),
				TreeHandlerSource.createGeneratorHLSDSine1(hlsdIndex));
		addEntry(lines, count++, LittleHelpers.fillUpString("Sine2", 8, ' '),
				TreeHandlerSource.createGeneratorHLSDSine2(hlsdIndex));
		addEntry(lines, count++, LittleHelpers.fillUpString("WhtNoise", 8, ' '),
				TreeHandlerSource.createGeneratorHLSDWhtNoise(hlsdIndex));
		addEntry(lines, count++, LittleHelpers.fillUpString("PnkNoise", 8, ' '),
				TreeHandlerSource.createGeneratorHLSDPnkNoise(hlsdIndex));

		// Returns the next free index, so createLinesNew can add the output signals directly after
		// the generators.
		return count;
	}

	public String[] createLinesNew() {
		// The signals are walked twice (inputs, then outputs), so the progress maximum is twice
		// the signal count.
		final int pm_max = _signalIDs.length * 2;

		_messenger.initProgressBar(BFEFileExport.TEXT_PROGRESS_GENERATE,
				pm_max);
		final String[] lines = new String[_signalIDs.length + 1 + 4];
		lines[0] = TEXT_HEADER_SIGNAL_NAME + " " + TEXT_HEADER_HLSD_LEFT + " "
				+ TEXT_HEADER_HLSD_RIGHT + " " + TXT_HEADER_ADR_LEFT + " "
				+ TEXT_HEADER_ADR_RIGHT;
		int count = 1;
		for (ID signalID: _signalIDs) {
			_messenger.increaseProgressBarValue();
			if (_superModel.getSignalHandler().isIn(signalID)) {
				final String signalName = _superModel.getSignalHandler()
						.readDefaultName(signalID);
				final String signalHLSD = _superModel.getSignalHandler()
						.readHLSD(signalID);

				addEntry(lines, count++, signalName, signalHLSD);
			}
		}

		count = addGenerators(lines, count);

		// The second pass continues at the index returned by addGenerators.
		for (ID signalID: _signalIDs) {
			_messenger.increaseProgressBarValue();
			if (_superModel.getSignalHandler().isOut(signalID)) {
				final String signalName = _superModel.getSignalHandler()
						.readDefaultName(signalID);
				final String signalHLSD = _superModel.getSignalHandler()
						.readHLSD(signalID);

				addEntry(lines, count, signalName, signalHLSD);
				count++;
			}
		}
		return lines;
	}

	private void addEntry(final String[] lines, int count,
			final String signalName, final String signalHLSD) {
		// The hex column comes from the integer that HLSDHandler makes from the formatted string;
		// Integer.toHexString gives lowercase digits without padding, e.g. 255 becomes "0xff".
		final int signalHLSDHex = HLSDHandler.convertFormattedHLSDStr2Int(signalHLSD);
		final String hlsdHex = "0x" + Integer.toHexString(signalHLSDHex);
		// Line layout: name, one space, HLSD string, two spaces, hex, two trailing spaces.
		lines[count] = signalName + " " + signalHLSD + "  " + hlsdHex + "  ";

	}
}
