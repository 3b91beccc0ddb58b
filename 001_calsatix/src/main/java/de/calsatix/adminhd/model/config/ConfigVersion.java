/*
 * Brings a configuration tree loaded from an older or otherwise different config file up to the
 * layout of VALUE_DB_VERSION, reporting progress through its own Progress object. updateTree
 * drives the conversion in a fixed order. First it runs the pre-steps for the file's version. Then
 * it walks every tree node to rebuild its fields from the current defaults, and runs the
 * post-steps. Two more node walks follow: one drops fields no longer wanted and one masks
 * disallowed characters. Each version step is chosen by comparing the file version with a
 * threshold through compareVersions, and acts on the shared SuperModel and its handlers.
 */
package de.calsatix.adminhd.model.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.CompactIODeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.LocalIODeviceHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;

public class ConfigVersion implements ProgressUserInterface
{
	/**
	 * Gives access to the config tree, its handlers and field defaults. Every conversion step
	 * reads and edits the model through it.
	 */
	private final SuperModel _superModel;
	/**
	 * Holds the text and percentage shown while updateTree runs. It is set to
	 * Progress.VALUE_DISABLED at the end of a conversion.
	 */
	private final Progress _progress;

	public ConfigVersion (SuperModel superModel)
	{
		_superModel = superModel;
		_progress = new Progress ();
	}

	/**
	 * Config files whose version is exactly this text are classed as
	 * CONFIG_VERSION_CHECK_FILE_UNDEF instead of being parsed as numbers.
	 */
	public static final String TEXT_VERSION_UNDEFINED = "Undefined";
	/**
	 * Compares a config file version against the version this code writes, VALUE_DB_VERSION.
	 */
	public static int compareVersion (final String versionOfConfigFile)
	{
	    return compareVersions(versionOfConfigFile, VALUE_DB_VERSION);
	}

    public static final int	CONFIG_VERSION_CHECK_FILE_UNDEF = -2;
	public static final int	CONFIG_VERSION_CHECK_FILE_OLDER = -1;
	public static final int	CONFIG_VERSION_CHECK_FILE_EQUAL = 0;
	public static final int	CONFIG_VERSION_CHECK_FILE_NEWER = 1;

	/**
	 * Returns one of the four CONFIG_VERSION_CHECK_FILE_ constants. Only the first argument is
	 * checked against TEXT_VERSION_UNDEFINED, and a non-numeric dot part makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	public static int compareVersions(final String versionOfConfigFile, final String actualVersion)
	{
		if (versionOfConfigFile.equals(TEXT_VERSION_UNDEFINED))
		{
			return CONFIG_VERSION_CHECK_FILE_UNDEF;
		}

		final String[] splitsOfDotVersionConfigFile = versionOfConfigFile.split("\\.");
		final String[] splitsOfDotActualVersion = actualVersion.split("\\.");

		final int maxLength = Math.max(splitsOfDotVersionConfigFile.length,splitsOfDotActualVersion.length);
		final int[] configFileVersionArray = new int[maxLength];
		final int[] actualVersionArray = new int[maxLength];

		for (int i = 0; i < maxLength; i++)
		{
			if (i < splitsOfDotVersionConfigFile.length)
			{
				configFileVersionArray[i] = Integer.valueOf(splitsOfDotVersionConfigFile[i]).intValue();
			}
			else
			{
				configFileVersionArray[i] = 0;
			}

			if (i < splitsOfDotActualVersion.length)
			{
				actualVersionArray [i] = Integer.valueOf (splitsOfDotActualVersion[i]).intValue ();
			}
			else
			{
				actualVersionArray [i] = 0;
			}
		}

		// Parts are compared as numbers from left to right, and the first difference decides. So
		// "5.10" is newer than "5.8", because 10 > 8, though a text comparison would say the
		// opposite.
		for (int i = 0; i < configFileVersionArray.length; i++)
		{
			int versionConfigFile = configFileVersionArray[i];
			int versionActual = actualVersionArray [i];

			if (versionConfigFile > versionActual)
			{
				return CONFIG_VERSION_CHECK_FILE_NEWER;
			}
			else if (versionConfigFile < versionActual)
			{
				return CONFIG_VERSION_CHECK_FILE_OLDER;
			}
		}

		return CONFIG_VERSION_CHECK_FILE_EQUAL;
	}

	/**
	 * The version this code's config layout corresponds to. A file with any other version,
	 * including an undefined or newer one, is converted by updateTree.
	 */
	public static final String VALUE_DB_VERSION = "6.2.2";

	/**
	 * Thresholds for the version steps: a step runs when the file version compares as older than
	 * its threshold.
	 */
	public static final String VERSION_CHANGE_2_7		= "2.7";
	public static final String VERSION_CHANGE_3_2		= "3.2";
	public static final String VERSION_CHANGE_3_6		= "3.6";
	public static final String VERSION_CHANGE_5_1 		= "5.1";
	public static final String VERSION_CHANGE_5_4 		= "5.4";
	public static final String VERSION_CHANGE_5_6 		= "5.6";
	public static final String VERSION_CHANGE_5_8 		= "5.8";
	public static final String VERSION_CHANGE_5_10 		= "5.10";
	public static final String VERSION_CHANGE_5_14		= "5.14";
	public static final String VERSION_CHANGE_5_14_0_4 	= "5.14.0.4";
	public static final String VERSION_CHANGE_5_16 		= "5.16";

	private static final String TEXT_PROGRESS_FILE_CONVERT = "Updating config file...";

	/**
	 * checks given version from configfile with current ui version.
	 * if the configfile version differs it updates the tree to match with the current ui version
	 * @return true if tree was converted
	 */
	public boolean updateTree (final String configFileVersion)
		throws IOException
	{
		// Only an equal version skips conversion. NEWER and UNDEF results still run the node
		// passes, though UNDEF matches no version step, because -2 is never
		// CONFIG_VERSION_CHECK_FILE_OLDER.
		if (compareVersion(configFileVersion) == CONFIG_VERSION_CHECK_FILE_EQUAL)
		{
			return false;
		}

		String progressText = TEXT_PROGRESS_FILE_CONVERT;
		_progress.setProgressString(progressText);
		_progress.setProgressValue(0);

		// Pre-steps run before fields are rebuilt, so nodes they delete or retype are already in
		// their new state when the field pass visits them.
		updateVersionPre (configFileVersion);

		CustomTreeNode actualNode = _superModel.getConfigData().getRootNode();
		// count keeps rising across all three walks, and each walk scales it by its share of 100
		// (33, 33, 34) using integer division. With 10 nodes, the second walk starts at 11*33/10 =
		// 36.
		int count = 1;
		while((actualNode != null))
		{
			// The node count is read again on every step, so a walk reflects nodes that earlier
			// steps added or removed.
			_progress.setProgressValue(((count * 33) / _superModel.getConfigData().getNodes().size()));
			updateVersionFields (actualNode);
			actualNode = (CustomTreeNode) actualNode.getNextNode();
			count++;
		}

		// Post-steps run after every node has default-based fields, so the handlers they call can
		// read fields in their current names and layout.
		updateVersionPost (configFileVersion);

		// Unwanted fields are removed only after the post-steps, which may still read them.
		actualNode = _superModel.getConfigData().getRootNode();
		while ((actualNode != null))
		{
			_progress.setProgressValue(((count * 33) / _superModel.getConfigData().getNodes().size()));
			deleteWrongFields (actualNode);
			actualNode = (CustomTreeNode) actualNode.getNextNode();
			count++;
		}

		actualNode = _superModel.getConfigData().getRootNode();
		while ((actualNode != null))
		{
			_progress.setProgressValue(((count * 34) / _superModel.getConfigData().getNodes().size()));
			replaceForbiddenChars (actualNode);
			actualNode = (CustomTreeNode) actualNode.getNextNode();
			count++;
		}

		_progress.setProgressValue(Progress.VALUE_DISABLED);

		return true;
	}

	/**
	 * Masks disallowed characters in text-valued fields. The config description decides which
	 * fields count: only those whose ControlType is TextField or TextFieldFixed. Nodes without
	 * fields are skipped.
	 */
	private void replaceForbiddenChars (final CustomTreeNode actualNode)
	{
		if (actualNode.getFields().length == 0)
		{
			return;
		}

		final ID id = actualNode.getID();
		final int idLevel = IDHandler.getLevel (id);

		final String[][] fields = actualNode.getFields();
		for (final String[] field : fields)
		{
			final String fieldname = field[0];
			final String value = field[1];

			final String controlType = ConfigDescription.getHWFieldValueByKey(idLevel,
					"Name", fieldname, "ControlType");

			if (controlType.equals("TextField") || controlType.equals("TextFieldFixed"))
			{
				// The cleaned value is written into the array obtained from getFields, not into a
				// copy made here.
				_superModel.getConfigData().writeSingleFieldValue (fields,fieldname,replaceForbiddenChars(value));
			}
		}
	}

	/**
	 * Reduces a node's fields to those SuperModel lists as right for its ID. The node text is then
	 * rebuilt, since it may be derived from field values.
	 */
	private void deleteWrongFields (final CustomTreeNode actualNode)
		throws IOException
	{
		if (actualNode.getFields().length == 0)
		{
			return;
		}

		final ID id = actualNode.getID();
		final String[][] rightFields = _superModel.getRightFields (id);
		final String[][] newFields = ConfigData.deleteWrongFields (actualNode.getFields(),rightFields);
		actualNode.setFields (newFields);
		actualNode.setText(_superModel.createTreeNodeText (id));
	}

	/**
	 * Rebuilds a node's fields in the order and with the names of the current defaults for its
	 * level. Old values with a matching name replace the defaults, and old fields with names
	 * outside the defaults are dropped. Each value then passes through
	 * replaceDeprecatedFieldValues, then transferOldValues2NewFieldnames.
	 */
	private void updateVersionFields (final CustomTreeNode actualNode)
		throws IOException
	{
		if (actualNode.getFields().length == 0)
		{
			return;
		}

		final ID id = actualNode.getID();
		final int idLevel = IDHandler.getLevel (id);

		// values starts as the default values and is overwritten in place wherever an old value or
		// a conversion applies.
		final String[] fieldnames = _superModel.getDefaultFieldnames (idLevel);
		final String[] values = _superModel.getDefaultValues (id,idLevel);
		final String[][] oldFields = actualNode.getFields();

		final ArrayList <String> sfn = new ArrayList <String> ();

		for (int f = 0 ; f < fieldnames.length ; f++)
		{
			for (String[] oldField : oldFields)
			{
				final String oldFielname = oldField[0];
				final String oldValue = oldField[1];

				// Only the first old field with a matching name is taken.
				if (fieldnames[f].equals(oldFielname))
				{
					values [f] = oldValue;
					break;
				}
			}

			// special field fields will be handled after other field value conversions (see comment below)
			final String special = ConfigDescription.getHWFieldValueByKey(idLevel,"Name", fieldnames[f], "SpecialField");
			final boolean specialField = LittleHelpers.convertStringToBoolean(special);
			if (specialField) sfn.add(fieldnames[f]);

			final DatabaseField databaseField = new DatabaseField(id, fieldnames[f], values[f]);

			// Deprecated-value conversion runs before the rename transfer. So a renamed field
			// receives the raw value stored under its old name, not a converted one.
			replaceDeprecatedFieldValues(databaseField);
			values[f] = databaseField.value;

			transferOldValues2NewFieldnames(oldFields, databaseField);
			values[f] = databaseField.value;
		}

		final String[][] fields = ConfigData.createFieldArray(fieldnames,values);

		// Fields are stored on the node before special fields are generated, so createFieldData
		// works from the node's rebuilt values.
		actualNode.setFields (fields);

		// fill special fields with new created handler data
		// attention: fields depending on values of nodes which are not yet updated will receive the old values.
		// in this case, you have to handle it at ConfigVersion.replaceDeprecatedFieldValues or ConfigVersion.transferOldValues2NewFieldnames
		for (final String fieldname : sfn)
		{
			final String value = _superModel.createFieldData (id,fieldname);
			_superModel.getConfigData().writeSingleFieldValue (fields,fieldname,value);
		}

		actualNode.setFields (fields);
	}

	/**
	 * Returns a copy of the text of the same length, with each character rejected by
	 * ConfigFileWriter.isCharacterAllowed replaced by '_'. An empty text gives an empty result.
	 */
	public static String replaceForbiddenChars (final String text)
	{
		String retValue = "";

		for (int i = 0 ; i < text.length() ; i++)
		{
			char chr = text.charAt (i);

			if (!ConfigFileWriter.isCharacterAllowed(chr))
			{
				chr = '_';
			}

			retValue += String.valueOf (chr);
		}

		return retValue;
	}

	/**
	 * Mutable holder that lets the conversion helpers change a field's value in place. The caller
	 * then copies value back into its array.
	 */
	private class DatabaseField
	{
		public final ID id;
		public String fieldname;
		public String value;

		public DatabaseField(final ID id, final String fieldname, final String value)
		{
			this.id = id;
			this.fieldname = fieldname;
			this.value = value;
		}
	}

	/**
	 * Copies a value stored under an old field name into the field that replaced it. The value is
	 * kept as it is when the old name is absent from the node's previous fields. Which renames
	 * apply depends on whether the ID is a superdevice, device or signal ID, tested in that order.
	 */
	private void transferOldValues2NewFieldnames (final String[][] oldFields, final DatabaseField field)
	{
		final ID id = field.id;

		if (IDHandler.isSuperdeviceID(id))
		{
			if (field.fieldname.equals("ravenna_master_port_ip_ip"))
			{
				final String newValue = getValueinOldFields(oldFields, "ravenna_master_port_ip_adress");
				if (newValue != null)	field.value = newValue;
			}
		}

		else if (IDHandler.isDeviceID(id))
		{
			if (field.fieldname.equals("ravenna_streaming_unit_ip_ip"))
			{
				final String newValue = getValueinOldFields(oldFields, "ravenna_static_routing_ip_adress");
				if (newValue != null)	field.value = newValue;
			}
		}

		else if (IDHandler.isSignalID(id))
		{
			if (field.fieldname.equals("io_dsp_left_in"))
			{
				final String newValue = getValueinOldFields(oldFields, "dsp_transparent_mode_left_in");
				if (newValue != null) field.value = newValue;
			}
			else if (field.fieldname.equals("io_dsp_left_out"))
			{
				final String newValue = getValueinOldFields(oldFields, "dsp_transparent_mode_left_out");
				if (newValue != null) field.value = newValue;
			}
			else if (field.fieldname.equals("io_dsp_right_in"))
			{
				final String newValue = getValueinOldFields(oldFields, "dsp_transparent_mode_right_in");
				if (newValue != null) field.value = newValue;
			}
			else if (field.fieldname.equals("io_dsp_right_out"))
			{
				final String newValue = getValueinOldFields(oldFields, "dsp_transparent_mode_right_out");
				if (newValue != null) field.value = newValue;
			}
		}
	}

	/**
	 * Returns the value of the first old field with the given name, or null when none exists. The
	 * null is what tells callers to keep the current value.
	 */
	private String getValueinOldFields(final String[][] oldFields, final String fieldname)
	{
		for (final String[] oldField : oldFields)
		{
			final String oldFielname = oldField[0];
			if (oldFielname.equals(fieldname))
			{
				return oldField[1];
			}
		}
		return null;
	}

	/**
	 * Maps field values that older files used onto their current equivalents. The mapping depends
	 * on whether the ID is a system, core, port, superdevice or signal ID, tested in that order.
	 * Values not listed are left unchanged.
	 */
	private void replaceDeprecatedFieldValues (final DatabaseField field)
	{
		final ID id = field.id;

		if (IDHandler.isSystemID(id))
		{
			if (field.fieldname.equals("type"))
			{
				// An empty system type is read as "Nova73".
				if (field.value.equals(""))
				{
					field.value = "Nova73";
				}
				else if (field.value.equals("MC66"))
				{
					field.value = "MC";
				}
			}
		}

		else if (IDHandler.isCoreID(id))
		{
			if (field.fieldname.equals("key"))
			{
				if (field.value.equals("98032_48"))
				{
					field.value = "98033_48";
				}
				else if (field.value.equals("98032_96"))
				{
					field.value = "98033_96";
				}
			}
		}

		else if (IDHandler.isPortID(id))
		{
			if (field.fieldname.equals("if_type"))
			{
				if (field.value.equals("MADI-RF"))
				{
					field.value = "MADI";
				}
				else if (field.value.equals("DSP"))
				{
					field.value = "DSP_256";
				}
			}
		}

		else if (IDHandler.isSuperdeviceID(id))
		{
			if (field.fieldname.equals("key"))
			{
				if (field.value.equals("94705_3RU") || field.value.equals("94707_3RU") || field.value.equals("DALLIS_MADI_3RU"))
				{
					field.value = "DALLIS_MADI_3RU_60";
				}
				else if (field.value.equals("DALLIS_MADI_6RU"))
				{
					field.value = "DALLIS_MADI_6RU_60";
				}
				else if (field.value.equals("RAW_MADI_RF") || field.value.equals("RAW_MADI"))
				{
					field.value = "RAW_MADI_64";
				}
				else if (field.value.equals("RAV_128"))
				{
					field.value = "IO_RAV_LNK_128";
				}
				else if (field.value.equals("RAV_256"))
				{
					field.value = "IO_RAV_LNK_256";
				}
				else if (field.value.equals("MADI"))
				{
					field.value = "IO_MADI";
				}
			}
		}

		else if (IDHandler.isSignalID(id))
		{
			if (field.fieldname.equals("hlsd"))
			{
				// An 11-character hlsd value gets ":000" appended, giving 15 characters. Values of
				// any other length stay as they are.
				if (field.value.length() == 11)
				{
					field.value += ":000";
				}
			}
			else if (field.fieldname.equals("dsp_transparent_mode_left_in")
					|| field.fieldname.equals("dsp_transparent_mode_left_out")
					|| field.fieldname.equals("dsp_transparent_mode_right_in")
					|| field.fieldname.equals("dsp_transparent_mode_right_out"))
			{
				// The value is first normalised to "true" or "false", then inverted. Net result:
				// "1" becomes "false" and any other value becomes "true".
				if (field.value.equals("1"))
				{
					field.value = "true";
				}
				else
				{
					field.value = "false";
				}
				if (field.value.equals("true"))
				{
					field.value = "false";
				}
				else
				{
					field.value = "true";
				}
			}
			else if (field.fieldname.equals("dsp_offset_left_in")
					|| field.fieldname.equals("dsp_offset_left_out")
					|| field.fieldname.equals("dsp_offset_right_in")
					|| field.fieldname.equals("dsp_offset_right_out"))
			{
				// Offsets and volumes are parsed as doubles, rounded by the signal handler and
				// stored in Double.toString form, so a value of 3 is stored as "3.0".
				final double oldDouble = Double.valueOf(field.value).doubleValue();
				final double newMult = _superModel.getSignalHandler().oldLevelRound(oldDouble);
				field.value = String.valueOf(newMult);
			}
			else if (field.fieldname.equals("dsp_volume_left_in")
					|| field.fieldname.equals("dsp_volume_left_out")
					|| field.fieldname.equals("dsp_volume_right_in")
					|| field.fieldname.equals("dsp_volume_right_out"))
			{
				final double oldDouble = Double.valueOf(field.value).doubleValue();
				final double newMult = _superModel.getSignalHandler().oldVolumeRound(oldDouble);
				field.value = String.valueOf(newMult);
			}
		}
	}

	private void updateVersionPre (final String configFileVersion)
		throws IOException
	{
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_14_0_4) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPre_5_14_0_4 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_16) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPre_5_16 ();
		}
	}

	/**
	 * Each post-step runs independently, in ascending threshold order, so older files pass through
	 * every later step too. A "5.6" file runs only the 5.8, 5.10 and 5.14 steps, since being equal
	 * to 5.6 is not older.
	 */
	private void updateVersionPost (final String configFileVersion)
		throws IOException
	{
		if (compareVersions(configFileVersion, VERSION_CHANGE_2_7) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_2_7 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_3_2) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_3_2 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_3_6) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_3_6 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_1) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_5_1 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_4) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_5_4 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_6) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_5_6 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_8) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_5_8 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_10) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_5_10 ();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_5_14) == CONFIG_VERSION_CHECK_FILE_OLDER)
		{
			updateVersionPost_5_14 ();
		}
	}

	/**
	 * First deletes modules of type 981/53 or 981/56. Then, for Ravenna boards, it turns off
	 * Ravenna automatic routing on the masterboard of each port's audio superdevice, but only
	 * where that superdevice is a Dallis or CompactIO group with Ravenna set.
	 */
	private void updateVersionPost_5_10 ()
	{
		ID [] moduleIDs = _superModel.getConfigData().getLevelIDs(2);
		for (final ID moduleID : moduleIDs)
		{
			final int moduleNr = IDHandler.getIDModuleNr(moduleID);
			// Scanning stops at the first module numbered 17, so it and any modules after it in
			// the array are left untouched.
			if (moduleNr == 17)	break;

			final String type = _superModel.getModuleHandler().readType(moduleID);

			if (type.equals("981/53") || type.equals("981/56"))
			{
				_superModel.getModuleHandler().delete(moduleID);
			}
		}

		// The module IDs are read again because the first loop may have deleted some of them.
		moduleIDs = _superModel.getConfigData().getLevelIDs(2);
		for (final ID moduleID : moduleIDs)
		{
			final int moduleNr = IDHandler.getIDModuleNr(moduleID);
			if (moduleNr == 17)	break;

			if (!_superModel.getModuleHandler().isRavennaBoard(moduleID))
			{
				continue;
			}

			final ID[] portIDs = _superModel.getConfigData().getChildIDs(moduleID);
			for (final ID portID : portIDs)
			{
				final int portNr = IDHandler.getIDPortNr(portID);
				// Only ports up to number 4 are handled, and scanning stops at the first higher
				// one.
				if (portNr > 4)	break;

				final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
				if (!_superModel.isExisting(superdeviceID))
				{
					continue;
				}
				else if	(	_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) &&
							!_superModel.getDallisSuperdeviceHandler().isRavenna(superdeviceID)
						)
				{
					continue;
				}
				else if (	_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID) &&
							!_superModel.getCompactIOSuperdeviceHandler().isRavenna(superdeviceID)
						)
				{
					continue;
				}
				else if	(	 !_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) &&
						     !_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)
						)
				{
					continue;
				}

				// The Dallis masterboard ID is derived for CompactIO groups too.
				final ID masterboardID = DallisSuperdeviceHandler.createMasterboardID(superdeviceID);
				_superModel.writeFieldData (masterboardID, "ravenna_automatic_routing_enable", false);
			}
		}
	}

	/**
	 * Deletes audio superdevices of raw groups whose key is RAW_PLUGIN_SERVER. Level 3 holds the
	 * port IDs here.
	 */
	private void updateVersionPre_5_14_0_4 ()
	{
		final ID [] portIDs = _superModel.getConfigData().getLevelIDs (3);
		for (final ID portID : portIDs)
		{
			if (! _superModel.getPortHandler().hasSuperdeviceAudio(portID))
			{
				continue;
			}

			final ID audioID = CommonSuperdeviceHandler.createAudioID(portID);

			if	(	_superModel.getRawSuperdeviceHandler().isGroup (audioID) &&
					_superModel.getSuperdeviceHandler().readKey(audioID).equals ("RAW_PLUGIN_SERVER")
				)
			{
				_superModel.getConfigData().deleteNode (audioID);
			}
		}
	}

	/**
	 * Retypes DALLIS_RAV_3RU_VIRTUAL_64_64 audio superdevices depending on the port: on a master
	 * port they become DALLIS_RAV_3RU_64_64, elsewhere DALLIS_RAV_3RU_64_64_VIRTUAL.
	 */
	private void updateVersionPre_5_16 ()
	{
		final ID [] portIDs = _superModel.getConfigData().getLevelIDs (3);
		for (final ID portID : portIDs)
		{
			if (! _superModel.getPortHandler().hasSuperdeviceAudio(portID))
			{
				continue;
			}

			final ID audioID = CommonSuperdeviceHandler.createAudioID(portID);
			if	(	_superModel.getDallisSuperdeviceHandler().isGroup(audioID) &&
					_superModel.getSuperdeviceHandler().readKey(audioID).equals ("DALLIS_RAV_3RU_VIRTUAL_64_64")
				)
			{
				if (RavennaSuperdeviceHandler.isMasterPort(portID))
				{
					_superModel.getSuperdeviceHandler().changeType(audioID, "DALLIS_RAV_3RU_64_64");
				}
				else
				{
					_superModel.getSuperdeviceHandler().changeType(audioID,	"DALLIS_RAV_3RU_64_64_VIRTUAL");
				}
			}
		}
	}

	/**
	 * Adds redundancy to raw audio superdevices on redundant ports. knownIDs stores each partner
	 * port once it has been linked, so that partner is skipped when the loop reaches it and a pair
	 * is handled only once.
	 */
	private void updateVersionPost_5_14 ()
	{
		final ArrayList <ID> knownIDs = new ArrayList <ID> ();

		final ID [] portIDs = _superModel.getConfigData().getLevelIDs (3);
		for (final ID portID : portIDs)
		{
			if 	(!knownIDs.contains(portID) &&
				_superModel.getPortHandler().isRedundant(portID) &&
				_superModel.getPortHandler().hasSuperdeviceAudio(portID)
				)
			{
				final ID audioID = CommonSuperdeviceHandler.createAudioID(portID);
				if (_superModel.getRawSuperdeviceHandler().isGroup(audioID))
				{
					final ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
					_superModel.getRawSuperdeviceHandler().addRedundancy(audioID, redundantPortID);
					knownIDs.add(redundantPortID);
				}
			}
		}
	}

	private void updateVersionPost_5_8 ()
	{
		// The type is read once, before any change, so only the original system type decides which
		// rename applies.
		final String systemType = _superModel.getSystemHandler().readType();
		if	(	systemType.equals ("MC36Link") ||
				systemType.equals ("MC36Net")
			)
		{
			_superModel.getSystemHandler().changeType2MC36();
		}
		if	(	systemType.equals ("Nova37Link") ||
				systemType.equals ("Nova37Net") ||
				systemType.equals ("Nova37Mix")
			)
		{
			_superModel.getSystemHandler().changeTypeNova37();
		}
		if	(	systemType.equals ("MicroCoreLink") ||
				systemType.equals ("MicroCoreNet")
			)
		{
			_superModel.getSystemHandler().writeType ("MicroCore");
		}

		// Level 4 holds superdevice IDs. Free channels are recalculated for each Ravenna virtual
		// group.
		final ID[] superdeviceIDs = _superModel.getConfigData().getLevelIDs (4);
		for (final ID superdeviceID : superdeviceIDs)
		{
			if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup (superdeviceID))
			{
				_superModel.getRavennaVirtualSuperdeviceHandler().recalcFreeChannels (superdeviceID);
			}
		}

		// 981/61a, 981/61d and 981/61_001 modules before module 19 become 981/61. Combined with
		// the 5.1 step, a file older than 5.1 takes a 981/61d module through 981/61_001 to 981/61.
		final ID [] moduleIDs = _superModel.getConfigData().getLevelIDs(2);
		for (final ID moduleID : moduleIDs)
		{
			final int moduleNr = IDHandler.getIDModuleNr(moduleID);
			if (moduleNr == 19) break;

			final String type = _superModel.getModuleHandler().readType(moduleID);
			if	(	type.equals("981/61a") ||
					type.equals("981/61d") ||
					type.equals("981/61_001")
				)
			{
				_superModel.getModuleHandler().changeType (moduleID, "981/61");
			}
		}

		final ID [] portIDs = _superModel.getConfigData().getLevelIDs (3);
		for (final ID portID : portIDs)
		{
			final String type = _superModel.getPortHandler().readInterfaceType(portID);
			if	(	type.equals ("RAV_RAW_128") ||
					type.equals("RAV_LNK_128")
				)
			{
				// Ports of interface type RAV_RAW_128 or RAV_LNK_128 become RAV_MIXED.
				_superModel.getPortHandler().writeInterfaceType(portID, "RAV_MIXED");
			}
		}
	}

	/**
	 * Rewrites the type of every signal (level 6) that belongs to a Dallis, CompactIO or LocalIO
	 * superdevice. The new type is the 48 kHz interface type its device data gives for the
	 * signal's real number and direction. Afterwards the core routers are recreated.
	 */
	private void updateVersionPost_5_6 ()
		throws IOException
	{
		DallisDeviceData deviceData = null;
		// deviceData is looked up again only when a signal's device differs from the previous one.
		// oldDeviceID starts as the system ID, so a lookup happens whenever the first device
		// differs from it.
		ID oldDeviceID = CommonSystemHandler.ID;

		final ID [] signalIDs = _superModel.getConfigData().getLevelIDs (6);
		for (final ID signalID : signalIDs)
		{
			final ID superDeviceID = IDHandler.toSuperdeviceID (signalID);

			if	(	 _superModel.getDallisSuperdeviceHandler().isGroup(superDeviceID) ||
				     _superModel.getCompactIOSuperdeviceHandler().isGroup(superDeviceID) ||
				     _superModel.getLocalIOSuperdeviceHandler().isGroup(superDeviceID)
				)
			{
				final ID deviceID = IDHandler.toDeviceID(signalID);
				if (!IDHandler.compareIDs (deviceID, oldDeviceID))
				{
					// The device type is read through the Dallis device handler for all three
					// families. It is then resolved in the table matching the superdevice's
					// family.
					final String deviceType = _superModel.getDallisDeviceHandler().readType (deviceID);

					if (_superModel.getDallisSuperdeviceHandler().isGroup (superDeviceID))
					{
						deviceData = DallisDeviceHandler.getDeviceDataByKey (deviceType);
					}
					else if (_superModel.getCompactIOSuperdeviceHandler().isGroup (superDeviceID))
					{
						deviceData = CompactIODeviceHandler.getDeviceDataByKey (deviceType);
					}
					else if (_superModel.getLocalIOSuperdeviceHandler().isGroup (superDeviceID))
					{
						deviceData = LocalIODeviceHandler.getDeviceDataByKey (deviceType);
					}

					if (deviceData == null)
					{
						// A device type missing from its family's table stops the whole updateTree
						// call with this exception.
						throw new IOException ("could not get devicedata for deviceType: " + deviceType);
					}
					oldDeviceID = deviceID;
				}

				final String type = deviceData.getInterfaceType48KHz(_superModel.getSignalHandler().readRealNr (signalID), _superModel.getSignalHandler().isIn(signalID));
				_superModel.getSignalHandler().writeType (signalID, type);
			}
		}

		final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		_superModel.getCoreHandler().recreateRouters();
	}

	/**
	 * Adds the core's resources node only when it does not exist yet, so running this step on a
	 * tree that already has one changes nothing.
	 */
	private void updateVersionPost_5_4 ()
	{
		final ID firstCoreID = CommonSystemHandler.FIRST_CORE_ID;
		final ID resourceModuleID = CommonCoreHandler.createResourceModuleID();
		if (! _superModel.isExisting (resourceModuleID))
		{
			_superModel.getCoreHandler().addResourcesNode();
		}
	}

	/**
	 * Retypes 981/61d modules to 981/61_001 and sets the audio superdevice of each of their ports
	 * to RAW_RAV_128.
	 */
	private void updateVersionPost_5_1 ()
	{
		final ID [] moduleIDs = _superModel.getConfigData().getLevelIDs (2);
		for (final ID moduleID : moduleIDs)
		{
			final String type = _superModel.getModuleHandler().readType(moduleID);
			// A module without a type is skipped.
			if (type != null && type.equals ("981/61d"))
			{
				_superModel.getModuleHandler().changeType (moduleID, "981/61_001");

				final ID [] portIDs = _superModel.getConfigData().getChildIDs (moduleID);
				for (final ID portID : portIDs)
				{
					final ID superDeviceID = CommonSuperdeviceHandler.createAudioID (portID);
					_superModel.getSuperdeviceHandler().changeType (superDeviceID,"RAW_RAV_128");
				}
			}
		}
	}

	/**
	 * On MC systems, the first core's controlsystem_ip_adress field is copied into the core's
	 * remote connection IP address.
	 */
	private void updateVersionPost_3_6 ()
	{
		if (_superModel.getSystemHandler().isMC())
		{
			final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
			final String controlsystem_ipadress = _superModel.readFieldData (coreID,"controlsystem_ip_adress");
			_superModel.getCoreHandler().writeRemoteConnectionIPAdress (controlsystem_ipadress);
		}
	}

	/**
	 * Handles redundant ports that have audio while their partner port has none. For Dallis groups
	 * it removes the redundant masterboard and adds redundancy to the partner port. Both port node
	 * texts are then rebuilt so the tree shows the new pairing.
	 */
	private void updateVersionPost_3_2 ()
	{
		final ID [] portIDs = _superModel.getConfigData().getLevelIDs(3);

		for (final ID portID : portIDs)
		{
			if	(	_superModel.getPortHandler().isRedundant(portID) &&
					_superModel.getPortHandler().hasSuperdeviceAudio(portID)
				)
			{
				final ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
				if (! _superModel.getPortHandler().hasSuperdeviceAudio(redundantPortID))
				{
					final ID superdeviceID = CommonSuperdeviceHandler.createAudioID (portID);
					if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
					{
						_superModel.getDallisSuperdeviceHandler().deleteMasterboardRedundant (superdeviceID);
						_superModel.getDallisSuperdeviceHandler().addRedundancy (superdeviceID, redundantPortID);

						_superModel.getConfigData().setNodeText(redundantPortID,_superModel.createTreeNodeText(redundantPortID));
						_superModel.getConfigData().setNodeText(portID,_superModel.createTreeNodeText(portID));
					}
				}
			}
		}
	}

	/**
	 * Switches the system type via changeType2MC, then adds router and PSU nodes for cores. For
	 * Dallis superdevices it adds a masterboard, a device on redundant ports, and PSU nodes.
	 */
	private void updateVersionPost_2_7 ()
	{
		_superModel.getSystemHandler().changeType2MC();

		final ID [] coreIDs = _superModel.getConfigData().getLevelIDs (1);
		// The core handler calls take no core ID and are made once for each level-1 node.
		for (final ID coreID : coreIDs)
		{
			_superModel.getCoreHandler().triggerRouterAvailable(true);
			_superModel.getCoreHandler().addPSUTreeNodes();
		}

		final ID [] superdeviceIDs = _superModel.getConfigData().getLevelIDs (4);
		for (final ID superdeviceID : superdeviceIDs)
		{
			if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			{
				_superModel.getDallisSuperdeviceHandler().createDallisMasterboard (superdeviceID);

				final ID portID = IDHandler.toPortID(superdeviceID);
				final boolean hasRedundant = _superModel.getPortHandler().isRedundant(portID);
				if	(hasRedundant)
				{
					_superModel.getDallisDeviceHandler().create(superdeviceID, _superModel.getDallisSuperdeviceHandler().readMasterboardType(superdeviceID),21,false,false);
				}

				_superModel.getDallisSuperdeviceHandler().createPSUTreeNodes (superdeviceID);
			}
		}
	}

	/**
	 * Reports the internal Progress value, which updateTree sets to Progress.VALUE_DISABLED once
	 * it finishes.
	 */
	@Override
	public int getProgressValue()
	{
		return _progress.getProgressValue();
	}

	@Override
	public String getProgressString()
	{
		return _progress.getProgressString();
	}

	/**
	 * Listeners are attached to the same Progress object that updateTree updates during a
	 * conversion.
	 */
	@Override
	public void addProgressListener(final PropertyChangeListener listener)
	{
		_progress.addProgressListener (listener);
	}

	@Override
	public void removeProgressListener(final PropertyChangeListener listener)
	{
		_progress.removeProgressListener (listener);
	}
}
