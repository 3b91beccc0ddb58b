/*
 * Validates the hlsd field of every level-6 signal, first for syntax and then for duplicate
 * values, and records the findings in two capped item lists that callers read after isHLSDCheckOK
 * returns. Progress and status messages go through its own Progress and Messenger, which listeners
 * reach via the interface methods at the end. isHLSDCheckOK drives the flow: findHLSDSyntaxErrors
 * reads and checks every value, and only a clean result leads to findSignalFieldnameDuplicates,
 * which reads the values again and hands them to hasDoubleFieldEntries.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.ui.Message;
import de.calsatix.adminhd.model.ui.Messenger;
import de.calsatix.adminhd.model.ui.MessengerUserInterface;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigChecker implements ProgressUserInterface,
		MessengerUserInterface {
	private final Progress _progress;
	private final Messenger _messenger;
	/**
	 * Cleared at the start of each syntax check and refilled by checkAllHLSDs; getSyntaxErrorItems
	 * returns this live list.
	 */
	private final ArrayList<HLSDSyntaxErrorItem> _syntaxErrorItems;

	/**
	 * Appended to by hasDoubleFieldEntries when it receives this list; getDuplicateItems returns
	 * it live.
	 */
	private final ArrayList<FieldDuplicateItem> _duplicateItems;
	private final SuperModel _superModel;

	private static final String TEXT_PROGRESS_CHECK_DOUBLE_FIELD_EXISTANCE = "Checking resources for double existance ...";
	private static final String TEXT_PROGRESS_CHECK_READ_HLSD = "Reading hlsds ...";
	private static final String TEXT_PROGRESS_CHECK_INVALID_HLSD_EXISTANCE = "Checking invalid HLSDs ...";
	private static final String TEXT_PROGRESS_CHECK_READ_VALUES = "Reading values ...";
	private static final String TEXT_HLSD_SYNTAX_INVALID_CLASS_INPUT = "Class is no valid input class!";
	private static final String TEXT_HLSD_SYNTAX_INVALID_CLASS_OUTPUT = "Class is no valid output class!";
	private static final String TEXT_HLSD_SYNTAX_INVALID_SUBCLASS = "Subclass exceeds the valid value 0-255!";
	private static final String TEXT_HLSD_SYNTAX_INVALID_KOMPONENTE = "Component exceeds the valid value 0-255!";
	private static final String TEXT_HLSD_SYNTAX_INVALID_SUBKOMPONENTE = "Subcomponent exceeds the valid value 0-255!";
	private static final String TEXT_HLSD_SYNTAX_INVALID = "HLSD is not in a valid format!";
	private static final String TEXT_INFO_CHECK_NO_INVALID_HLSDS = "No invalid HLSDs found!";
	private static final String TEXT_INFO_CHECK_TOO_MANY_INVALID_HLSDS = "Too many invalid HLSDs found!";
	private static final String TEXT_STATUSBAR_ERROR_HLSD_SYNTAX = "HLSDs with syntax errors found!";
	private static final String TEXT_STATUSBAR_ERROR_HLSD_DOUBLES = "Double HLSDs found!";
	private static final String TEXT_INFO_CHECK_TOO_MUCH_DOUBLE_ENTRIES = "Too much double entries in field values!";
	private static final String TEXT_INFO_CHECK_NO_DOUBLE_ENTRIES = "No double entries in field values!";
	/**
	 * Caps both item lists. The syntax scan stops when its list reaches 256 entries and the
	 * duplicate scan stops once its list exceeds 256, and each scan then posts an attention
	 * message.
	 */
	public static final int ITEM_LIST_MAX_SIZE = 256;

	public ConfigChecker(SuperModel superModel) {
		_superModel = superModel;
		_progress = new Progress();
		_messenger = new Messenger();
		_syntaxErrorItems = new ArrayList<HLSDSyntaxErrorItem>();
		_duplicateItems = new ArrayList<FieldDuplicateItem>();
	}

	/**
	 * Returns true at once when there are no signals, without posting any message. A syntax error
	 * ends the check with false before duplicates are looked for; otherwise the duplicate check
	 * decides, and each exit after the checks disables the progress display.
	 */
	public boolean isHLSDCheckOK() {
		// only check when we have signals
		ID[] signalIDs = _superModel.getConfigData().getLevelIDs(6);
		if (signalIDs.length == 0) {
			return true;
		}

		// check if all hlsd are valid
		// if not, show the errors and message
		boolean hlsdSyntaxError = findHLSDSyntaxErrors();
		if (hlsdSyntaxError) {
			_progress.setProgressValue(Progress.VALUE_DISABLED);
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_ERROR,
					TEXT_STATUSBAR_ERROR_HLSD_SYNTAX));
			return false;
		}

		// now check if we have duplicate hlsd
		// if hlsd are ok
		boolean duplicatesFound = findSignalFieldnameDuplicates("hlsd");

		if (duplicatesFound) {
			_progress.setProgressValue(Progress.VALUE_DISABLED);
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_ERROR,
					TEXT_STATUSBAR_ERROR_HLSD_DOUBLES));
			return false;
		}

		_progress.setProgressValue(Progress.VALUE_DISABLED);

		return true;
	}

	/**
	 * gathers informations about wrong hlsds ands shows all infos on the
	 * screen<br>
	 * 
	 * @return true if any HLSD has a syntax error
	 */
	private boolean findHLSDSyntaxErrors() {
		// Clearing first keeps items from an earlier run out of the result.
		_syntaxErrorItems.clear();
		boolean oversized = checkAllHLSDs();

		// With no errors an info message replaces any previous one. With errors the attention
		// message is posted only when the cap was hit, and isHLSDCheckOK then replaces it with its
		// error message.
		if (getSyntaxErrorItems().size() == 0) {
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_INFO,
					TEXT_INFO_CHECK_NO_INVALID_HLSDS));
			return false;
		}

		if (oversized) {
			_messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_ATTENTION,
					TEXT_INFO_CHECK_TOO_MANY_INVALID_HLSDS));
		}

		return true;
	}

	/**
	 * check all HLSDs if they are valid to the specification
	 * 
	 * @return true if there are still hlsds but size exceeded
	 * 
	 */
	private boolean checkAllHLSDs() {
		// Values are read in one pass and checked in a second, with progress running from 0 to
		// just under 100 in each; for 4 signals it shows 0, 25, 50, 75.
		ID[] signalIDs = _superModel.getConfigData().getLevelIDs(6);

		String values[] = new String[signalIDs.length];

		_progress.setProgressString(TEXT_PROGRESS_CHECK_READ_HLSD);
		_progress.setProgressValue(0);
		for (int i = 0; i < signalIDs.length; i++) {
			_progress.setProgressValue(i * 100 / signalIDs.length);
			String value = _superModel.readFieldData(signalIDs[i],
					"hlsd");
			values[i] = value;
		}

		_progress.setProgressString(TEXT_PROGRESS_CHECK_INVALID_HLSD_EXISTANCE);
		boolean oversized = false;
		for (int i = 0; i < signalIDs.length; i++) {
			_progress.setProgressValue(i * 100 / signalIDs.length);
			ArrayList<String> HLSDErrors = checkForValidHLSD(signalIDs[i],
					values[i]);
			if (HLSDErrors != null) {
				ID originID = signalIDs[i];
				String originValue = values[i];
				HLSDSyntaxErrorItem entry = new HLSDSyntaxErrorItem(
						_superModel, originValue, originID,
						HLSDErrors);
				_syntaxErrorItems.add(entry);

				// Breaking here leaves later signals unchecked; the returned flag tells the caller
				// that the list is incomplete.
				if (_syntaxErrorItems.size() >= ITEM_LIST_MAX_SIZE) {
					oversized = true;
					break;
				}
			}
		}

		_progress.setProgressValue(Progress.VALUE_DISABLED);

		return oversized;
	}

	/**
	 * guesses if hlsd is valid
	 * 
	 * @param signalID
	 *            decides whether the class must be a source or a target
	 * @param hlsd
	 * @return the syntax errors, or null if there are none
	 */
	private ArrayList<String> checkForValidHLSD(ID signalID,
			String hlsd) {
		// Signals the signal handler reports as inputs must carry a source class; all others must
		// carry a target class.
		return checkForValidHLSD(hlsd, _superModel.getSignalHandler().isIn(signalID));
	}

	/**
	 * guesses if hlsd is valid
	 * 
	 * @param hlsd
	 * @param isIn
	 * @return the syntax errors, or null if there are none
	 */
	public static ArrayList<String> checkForValidHLSD(String hlsd, boolean isIn) {
		ArrayList<String> syntaxErrors = new ArrayList<String>();
		// The whole string must match: three characters from the bracketed class set, then three
		// colon-separated groups of exactly three digits, shaped like ABC:012:255:007. The digit
		// groups can reach 999, so the range checks below still matter.
		String hlsdPattern = "([[A-Z]|[0-9]]{3}):(\\d\\d\\d):(\\d\\d\\d):(\\d\\d\\d)";
		Pattern pattern = Pattern.compile(hlsdPattern);

		Matcher matcher = pattern.matcher(hlsd);

		// get the matching groups for checks
		boolean matchOK = matcher.matches();

		if (matchOK) {
			String klasse = matcher.group(1);
			if (isIn) {
				boolean classIsSource = HLSDHandler.isClassSource(klasse);
				if (!classIsSource)
					syntaxErrors
							.add(klasse + " : " + TEXT_HLSD_SYNTAX_INVALID_CLASS_INPUT);
			} else {
				boolean classIsTarget = HLSDHandler.isClassTarget(klasse);
				if (!classIsTarget)
					syntaxErrors
							.add(klasse + " : " + TEXT_HLSD_SYNTAX_INVALID_CLASS_OUTPUT);
			}

			// Example: AB1:300:001:002 passes the pattern but gets the subclass error for 300. A
			// string that fails the pattern gets the single format error and none of these checks.
			int subklasse = Integer.parseInt(matcher.group(2));
			if (subklasse < 0 | subklasse > 255) {
				syntaxErrors.add(subklasse + " "
						+ TEXT_HLSD_SYNTAX_INVALID_SUBCLASS);
			}

			int komponente = Integer.parseInt(matcher.group(3));
			if (komponente < 0 | komponente > 255) {
				syntaxErrors.add(komponente + " : "
						+ TEXT_HLSD_SYNTAX_INVALID_KOMPONENTE);
			}

			int subkomponente = Integer.parseInt(matcher.group(4));
			if (subkomponente < 0 | subkomponente > 255) {
				syntaxErrors.add(subkomponente + " : "
						+ TEXT_HLSD_SYNTAX_INVALID_SUBKOMPONENTE);
			}

		} else
			syntaxErrors.add(hlsd + " : " + TEXT_HLSD_SYNTAX_INVALID);

		// Null rather than an empty list marks a valid value, and checkAllHLSDs tests for that
		// null.
		if (syntaxErrors.size() == 0)
			return null;
		else
			return syntaxErrors;
	}

	/**
	 * gathers informations about duplicate values of the given field of all
	 * signals
	 * 
	 * @return true if any duplicate exists
	 */
	private boolean findSignalFieldnameDuplicates(String fieldname) {
		ID[] signalIDs = _superModel.getConfigData().getLevelIDs(6);

		String values[] = new String[signalIDs.length];

		_progress.setProgressString(TEXT_PROGRESS_CHECK_READ_VALUES);
		_progress.setProgressValue(0);
		for (int i = 0; i < signalIDs.length; i++) {
			_progress.setProgressValue(i * 100 / signalIDs.length);
			// Uses readSingleFieldValue on the config data, a different call from the
			// readFieldData used in the syntax pass.
			values[i] = _superModel.getConfigData().readSingleFieldValue(
					signalIDs[i], fieldname);
		}
		// Progress is cleared between reading and the duplicate scan, which sets its own text and
		// starts again at 0.
		_progress.clearProgress();
		return hasDoubleFieldEntries(_progress, _messenger, _duplicateItems,
				fieldname, signalIDs, values);
	}

	/**
	 * gathers informations about duplicate field values and reports them
	 * through the messenger
	 * 
	 * @param progress
	 * @param messenger
	 * @param duplicateItems
	 *            list of duplicate items
	 * @param fieldname
	 * @param ids
	 * @param values
	 *            values for given IDs if != null, look for valid values
	 * @return true if any duplicate exists
	 */
	public boolean hasDoubleFieldEntries(Progress progress,
			Messenger messenger, ArrayList<FieldDuplicateItem> duplicateItems,
			String fieldname, ID[] ids, String[] values) {

		progress.setProgressString(TEXT_PROGRESS_CHECK_DOUBLE_FIELD_EXISTANCE);
		progress.setProgressValue(0);
		// counter advances with i on every path, so each duplicate search starts at the current
		// index.
		int counter = 0;
		boolean oversized=false;
		// ids and values are changed in place: getDoubleFieldIDs nulls out every member of a group
		// of equal values, so later indices in that group hit the null check and are skipped, and
		// each value is reported at most once.
		for (int i = 0; i < ids.length; i++) {
			progress.setProgressValue(i * 100 / ids.length);

			// sometimes the ID is already consumed
			if (ids[i] == null) {
				counter++;
				continue;
			}

			String value = values[i];
			ArrayList<ID> doubleIDs = getDoubleFieldIDs(ids, values, values[i],
					counter);
			if (doubleIDs != null) {
				// The label is looked up from the level of the first duplicate ID.
				String label = ConfigDescription.getHWFieldValueByKey(IDHandler.getLevel(doubleIDs.get(0)), 
						"Name", fieldname, "Label");
				duplicateItems.add(new FieldDuplicateItem(_superModel,
						fieldname, label, value, doubleIDs));

				if (duplicateItems.size() > ITEM_LIST_MAX_SIZE) {
					oversized = true;
					break;
				}
			}
			counter++;
		}

		progress.setProgressValue(Progress.VALUE_DISABLED);

		// No duplicates gives an info message and false; otherwise the result is true, with an
		// attention message only when the cap was passed.
		if (duplicateItems.size() == 0) {
			messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_INFO,
					TEXT_INFO_CHECK_NO_DOUBLE_ENTRIES));
			progress.clearProgress();
			return false;
		}

		if (oversized) {
			messenger.setMessage(new Message(Message.Type.MESSAGE_TYPE_ATTENTION,
					TEXT_INFO_CHECK_TOO_MUCH_DOUBLE_ENTRIES));
		}

		progress.clearProgress();
		return true;
	}

	/**
	 * Collects every ID from counter onwards whose value equals fieldValue, including the ID at
	 * counter, and nulls each match in both arrays whether or not a group forms. Example: for
	 * values A,B,A,A starting at 0, IDs 0, 2 and 3 are returned. Then B at 1 is alone and yields
	 * null, and the caller skips indices 2 and 3.
	 */
	private static ArrayList<ID> getDoubleFieldIDs(ID[] IDs, String[] values,
			String fieldValue, int counter) {
		ArrayList<ID> doubleIDs = new ArrayList<ID>();
		for (int i = counter; i < IDs.length; i++) {
			String actualFieldvalue = values[i];
			// actualFieldvalue could be null
			if (actualFieldvalue == null)
				continue;
			// A null fieldValue matches nothing, because null entries are skipped before equals,
			// so a signal without a value never forms a group.
			if (actualFieldvalue.equals(fieldValue)) {
				doubleIDs.add(IDs[i]);
				IDs[i] = null;
				values[i] = null;
			}
		}

		// do we have minimum 2 same IDs for this field
		if (doubleIDs.size() > 1)
			return doubleIDs;

		return null;
	}

	@Override
	public int getProgressValue() {
		// These overrides forward to the internal Progress and Messenger so that views can observe
		// the check as it runs.
		return _progress.getProgressValue();
	}

	@Override
	public String getProgressString() {
		return _progress.getProgressString();
	}

	@Override
	public void addProgressListener(PropertyChangeListener listener) {
		_progress.addProgressListener(listener);
	}

	@Override
	public void removeProgressListener(PropertyChangeListener listener) {
		_progress.removeProgressListener(listener);
	}

	@Override
	public Message getMessage() {
		return _messenger.getMessage();
	}

	@Override
	public void addMessageListener(PropertyChangeListener listener) {
		_messenger.addMessageListener(listener);
	}

	@Override
	public void removeMessageListener(PropertyChangeListener listener) {
		_messenger.removeMessageListener(listener);
	}

	 /**
	 * @return the _syntaxErrorItems
	 */
	public ArrayList<HLSDSyntaxErrorItem> getSyntaxErrorItems() {
		// Returns the live list, which the next syntax check clears and refills.
		return _syntaxErrorItems;
	}

	 /**
	 * @return the _duplicateItems
	 */
	public ArrayList<FieldDuplicateItem> getDuplicateItems() {
		return _duplicateItems;
	}
}
