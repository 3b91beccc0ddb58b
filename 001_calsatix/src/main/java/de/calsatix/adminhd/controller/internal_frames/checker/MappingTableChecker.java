package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.signal.CommonSignalHandler;
import de.calsatix.adminhd.model.ui.Message;
import de.calsatix.adminhd.model.ui.Messenger;
import de.calsatix.adminhd.model.ui.MessengerUserInterface;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * Class to check user configuration for bad signal mappings
 */
public class MappingTableChecker implements ProgressUserInterface, MessengerUserInterface {


	public static final String TEXT_INFO_CHECK_NO_INVALID_MAPS = "No invalid signal mappings found!";
	public static final String TEXT_STATUSBAR_ERROR_MAPPING_TABLE = "Double mapping tables found!";

	private static final String TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ = "Reading signal mapping tables ...";
	private static final String TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_SOURCE = "Comparing source signal mapping table entries ...";
	private static final String TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_TARGET = "Comparing destination signal mapping table entries ...";

	// -- ProgressHandler
	private final Progress _progress;

	// -- MessengerHandler
	private final Messenger _messenger;

	// --Others
	private final SuperModel _superModel;
	private final ArrayList<FieldDuplicateItem> _items;

	public MappingTableChecker(SuperModel superModel) {
		_progress = new Progress();
		_messenger = new Messenger();
		_superModel = superModel;
		_items = new ArrayList<FieldDuplicateItem>();
	}

	/**
	 * isMappingTableOK - checks all signals for double mapping table entries
	 * @return - true if no double mapping table entries are found
	 */
	public boolean isMappingTableOK() {
		// Returns the inverse of the finder: true means no duplicate entries; the error or the OK
		// message is set accordingly.
		boolean doubleMappingsFound = findSignalDoubleMappingTableEntries();
		if (doubleMappingsFound) {
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_ERROR, TEXT_STATUSBAR_ERROR_MAPPING_TABLE));
		} else {
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_INFO, TEXT_INFO_CHECK_NO_INVALID_MAPS));
		}
		return !doubleMappingsFound;
	}

	/**
	 * findSignalDoubleMappingTableEntries - findet doppelte Mapping-Table Einträge
	 * @return the result as boolean, true if double entries are found
	 */
	private boolean findSignalDoubleMappingTableEntries() {
		// Level 6 holds the signals and level 1 the cores; cores contribute only to the source
		// tables.
		ID[] signalIDs = _superModel.getConfigData().getLevelIDs(6);
		ID[] coreIDs = _superModel.getConfigData().getLevelIDs(1);
		_progress.setProgressString(TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ);
		_progress.setProgressValue(0);
		// read all in, first store core mappings
		ArrayList<ArrayList<ID>> mappingTableSourceIDs = new ArrayList<ArrayList<ID>>(16);
		ArrayList<ArrayList<Integer>> mappingTableSourceAdresses = new ArrayList<ArrayList<Integer>>(16);
		ArrayList<ArrayList<ID>> mappingTableTargetIDs = new ArrayList<ArrayList<ID>>(16);
		ArrayList<ArrayList<Integer>> mappingTableTargetAdresses = new ArrayList<ArrayList<Integer>>(16);
		// init the tables
		for (int j=0; j<16; j++) {
			mappingTableSourceIDs.add(new ArrayList<ID>());
			mappingTableSourceAdresses.add(new ArrayList<Integer>());
			mappingTableTargetIDs.add(new ArrayList<ID>());
			mappingTableTargetAdresses.add(new ArrayList<Integer>());
		} // for
		// loop and read the data
		int i = 0;
		for (var coreID : coreIDs) {
			// make progress
			_progress.setProgressValue((i++ * 100) / (coreIDs.length + signalIDs.length));
			for (int j=0; j<16; j++) {
				// read the mapping table entry
				// why  + 1? - First Table is NORMAL MixAmpManager, the rest are MonitorMixes. Normally first table ==1
				// But in hlsd file they begin with 0. j=0 -> 1. Table, j=15 => 16.Table
				int realTabelNr = j + 1;
				// read the signal no
				String mappingTableAdressNoSignal = _superModel.getCoreHandler().readMappingTableSignalNo(realTabelNr);
				// Null or empty means no mapping; only set values take part in the comparison.
				if (mappingTableAdressNoSignal != null && !mappingTableAdressNoSignal.equals("")) {
					// its a valid adress
					mappingTableSourceIDs.get(j).add(coreID);
					var mappingValue = CommonSignalHandler.getMappingTableValue(mappingTableAdressNoSignal);
					mappingTableSourceAdresses.get(j).add(mappingValue);
				}
				// and the same with the unknown signal
				String mappingTableAdressUnknownSignal = _superModel.getCoreHandler().readMappingTableSignalUnknown(realTabelNr);
				if (mappingTableAdressUnknownSignal != null && !mappingTableAdressUnknownSignal.equals("")) {
					mappingTableSourceIDs.get(j).add(coreID);
					var mappingValue = CommonSignalHandler.getMappingTableValue(mappingTableAdressUnknownSignal);
					mappingTableSourceAdresses.get(j).add(mappingValue);
				}
			} // for j
		} // for
		// then level 6 signals
		for (var signalID : signalIDs) {
			// make progress
			_progress.setProgressValue((i++ * 100) / (coreIDs.length + signalIDs.length));
			for (int j=0; j<16; j++) {
				// read the mapping table entry
				// read! please note the +1 in table nr -- why?
				// First Table is NORMAL MixAmpManager, the rest are MonitorMixes. Normally first table ==1
				// But in hlsd filet hey begin with 0. j=0 -> 1. Table, j=15 => 16.Table
				String mappingTableAdress = _superModel.getSignalHandler().readSignalMapping(j+1, signalID);
				if (mappingTableAdress != null) {
					ArrayList<ArrayList<ID>> mappingTableIDs;
					ArrayList<ArrayList<Integer>> mappingTableAdresses;
					// Input signals share the source tables with cores, so a core and an input
					// mapped to one address count as duplicates.
					if (_superModel.getSignalHandler().isIn(signalID)) {
						mappingTableIDs = mappingTableSourceIDs;
						mappingTableAdresses = mappingTableSourceAdresses;
					} else {
						mappingTableIDs = mappingTableTargetIDs;
						mappingTableAdresses = mappingTableTargetAdresses;
					}
					// valid mapping table address?
					if (!mappingTableAdress.equals("")) {
						// its a valid adress
						mappingTableIDs.get(j).add(signalID);
						var mappingValue = CommonSignalHandler.getMappingTableValue(mappingTableAdress);
						mappingTableAdresses.get(j).add(mappingValue);
					}
				}
			} // for j
		} // for signal IDs
		// and measure.
		getItems().clear();

		_progress.setProgressString(TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_SOURCE);
		_progress.setProgressValue(0);
		checkMappingTables(mappingTableSourceIDs, mappingTableSourceAdresses);
		_progress.setProgressString(TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_TARGET);
		_progress.setProgressValue(0);
		checkMappingTables(mappingTableTargetIDs, mappingTableTargetAdresses);
		// switch of progress
		_progress.setProgressValue(Progress.VALUE_DISABLED);
		// The result depends on collected items, not on the counts returned by checkMappingTables.
		return getItems().size() != 0;
	}

	/**
	 * Every ID whose value matches is also added to badIDs, even when the match is single, so that
	 * value is never scanned again; returns null unless two or more share it.
	 */
	private ArrayList<ID> getDoubleFieldIDs(ID[] IDs, Integer[] values, ArrayList<ID> badIDs, int fieldValue) {
		// nun alle IDs und davon die HLSD-Field-Values!
		ArrayList<ID> doubleIDs = new ArrayList<ID>();
		for (int i = 0; i < IDs.length; i++) {
			int actualFieldvalue = values[i];
			if (actualFieldvalue == fieldValue) {
				badIDs.add(IDs[i]);
				doubleIDs.add(IDs[i]);
			}
		} // for
		if (doubleIDs.size() > 1) {
			return doubleIDs;
		}
		return null;
	}

	// check the mapping tables, return the amount of found double entries
	private int checkMappingTables(ArrayList<ArrayList<ID>> mappingTableIDs, ArrayList<ArrayList<Integer>> mappingTableAdresses) {
		int doubleMappingCount = 0;
		// now we have read all in
		for (int j = 0; j < 16; j++) {
			// calculate the field table nr
			int realTableNr = j + 1;
			// ...and now? check if a mapping table address matches
			_progress.setProgressValue(((j * 100) / 16));
			if (mappingTableIDs.get(j).size() > 0) {
				// array dor bad IDs
				ArrayList<ID> badIDs = new ArrayList<ID>();
				// for all table entries
				Integer[] mappingAdressArray = new Integer[mappingTableAdresses.get(j).size()];
				mappingTableAdresses.get(j).toArray(mappingAdressArray);
				ID[] mappingIDArray = new ID[mappingTableIDs.get(j).size()];
				mappingTableIDs.get(j).toArray(mappingIDArray);
				// loop all mapping table entries of that specific mapping table no
				for (int i = 0; i < mappingTableIDs.get(j).size(); i++) {
					// The address unboxes here; the lists hold only values from
					// getMappingTableValue.
					int mappingTableAddress = mappingTableAdresses.get(j).get(i);
					ID signalID = mappingTableIDs.get(j).get(i);
					// already in bad list?
					boolean addEntry2Frame = true;
					// An entry already reported as part of a group is skipped, so each address
					// group is listed only once.
					for (ID badID : badIDs) {
						if (IDHandler.compareIDs(badID, signalID)) { addEntry2Frame = false; }
					}
					if (addEntry2Frame) {
						// find duplicate mapping ids
						ArrayList<ID> doubleMappingTableIDs = getDoubleFieldIDs(mappingIDArray, mappingAdressArray, badIDs, mappingTableAddress);
						if (doubleMappingTableIDs != null) {
							// build the mapping table field name
							String fieldname = "";
							for (var id : doubleMappingTableIDs) {
								if (IDHandler.isCoreID(id)) {
									// For a core id the field name depends on the address: the
									// all-ones value selects the signal-no field, anything else
									// the signal-unknown field. The last id in the group sets the
									// name.
									if (mappingTableAddress == LittleHelpers.convertFromHexString("ffffffff")) {
										fieldname = CommonCoreHandler.createMappingTableFieldnameSignalNo(realTableNr);
									} else {
										fieldname = CommonCoreHandler.createMappingTableFieldnameSignalUnknown(realTableNr);
									}
								} else {
									fieldname = CommonSignalHandler.createMappingTableFieldname(realTableNr);
								}
							}
							// get the label
							var label = ConfigDescription.getHWFieldValueByKey(IDHandler.getLevel(doubleMappingTableIDs.get(0)), "Name", fieldname, "Label");
							getItems().add(new FieldDuplicateItem(_superModel, fieldname, label, Integer.toString(mappingTableAddress), doubleMappingTableIDs));
							// count
							doubleMappingCount++;
						}
					} // if addentry to bad list

				} // for signals of the table

			} // if signals on mapping table "not empty "

		} // for
		return doubleMappingCount;
	}

	/**
	 * MessengerHandler (Access to Messenger)
	 */
	@Override
	public Message getMessage() { return _messenger.getMessage(); }
	@Override
	public void addMessageListener(PropertyChangeListener listener) { _messenger.addMessageListener(listener); }
	@Override
	public void removeMessageListener(PropertyChangeListener listener) { _messenger.removeMessageListener(listener); }

	/**
	 * ProgressHandler (Access to Progress)
	 */
	@Override
	public int getProgressValue() {	return _progress.getProgressValue(); }
	@Override
	public String getProgressString() { return _progress.getProgressString(); }
	@Override
	public void addProgressListener(PropertyChangeListener listener) { _progress.addProgressListener(listener);	}
	@Override
	public void removeProgressListener(PropertyChangeListener listener) { _progress.removeProgressListener(listener); }


	// g/s
	public ArrayList<FieldDuplicateItem> getItems() {
		// Returns the live list; it is cleared on each new check.
		return _items;
	}

}
