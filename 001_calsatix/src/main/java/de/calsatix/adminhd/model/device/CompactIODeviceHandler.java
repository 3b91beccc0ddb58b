package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler.CardWidth;
import de.calsatix.adminhd.model.device.DallisDeviceHandler.SignalFormat;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Static catalog of the I/O cards a compact I/O superdevice can hold, with lookups by type key and
 * by the device number read from hardware. The tables are static, so every instance shares them,
 * and each constructor call rebuilds them.
 */
public final class CompactIODeviceHandler extends ModelBase {
	private static final String LABEL = "IO-Card";

	public static final String TYPE_MASTERBOARD_COMPACT_IO 	= "936/35";
	public static final String TYPE_MASTERBOARD_ALINE_STAGE	= "MASTERBOARD_ALINE_STAGE";

	public static final String TYPE_936_50 		= "936/50";
	public static final String TYPE_985_50 		= "985/50";
	public static final String TYPE_936_51 		= "936/51";
	public static final String TYPE_936_52 		= "936/52";
	public static final String TYPE_936_53 		= "936/53";

	public static final String TYPE_978_40 		= "978/40";

	public static final String TYPE_977_40 		= "977/40";
	public static final String TYPE_977_4020 	= "977/4020";
	public static final String TYPE_977_4030 	= "977/4030";
	public static final String TYPE_977_4040 	= "977/4040";

	public static final String TYPE_TYPE_985_60 = "985/60";
	public static final String TYPE_TYPE_985_62 = "985/62";
	public static final String TYPE_TYPE_985_64 = "985/64";

	private static final String TEXT_DEVICE_MASTER_MADI				= "Master [MADI]";
	private static final String TEXT_DEVICE_MASTER_ALINE_STAGE		= "Master";

	private static final String TEXT_DEVICE_978_40_LABEL	= "MISC";
	private static final String TEXT_DEVICE_936_50_LABEL	= "MISC";

	/**
	 * Holds 15 fixed entries, indices 0 to 14. All three static tables stay null until
	 * createSystemHardwareData has finished once, so a lookup before that throws a
	 * NullPointerException.
	 */
	private static DallisDeviceData[] _deviceData;
	private static HashMap<String, DallisDeviceData> _keyBasedDeviceData;
	private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;

	public CompactIODeviceHandler(final SuperModel superModel, final ConfigData configData) {
		super(superModel, configData);

		// An IOException is only printed. The handler is still constructed, but the tables may be
		// left only partly filled.
		try {
			createSystemHardwareData();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the card table, then both lookup maps. If any card fails, the method throws before
	 * the maps are reassigned, so earlier maps stay in place while _deviceData is already the new,
	 * partly filled array.
	 */
	public static void
	createSystemHardwareData () throws IOException
	{
		// The size has to match the number of entries filled in below. A slot left unfilled stays
		// null, and the map loop would then fail on a.getKey().
		_deviceData = new DallisDeviceData[15];

		try {
			DallisSignalType[] dallisSignalTypes_936_35;
			{
			  DallisSignalType dallisSignalType1    = new DallisSignalType( "MADI", 64, 32, true);
			  dallisSignalTypes_936_35 = new DallisSignalType[] { dallisSignalType1};
			}

			// The same array serves as both input and output signal types for this card.
			_deviceData[0] = new DallisDeviceData(
					TYPE_MASTERBOARD_COMPACT_IO,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_936_35,
						//dallisSignalTypesOut
					dallisSignalTypes_936_35,
						//signalFormat
					SignalFormat.NONE,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"master_default",
						//slotHardwarePrototypeID (old style)
					12802,
						//hardwareData
					SystemHardware.getHardwareData(12802),
						//toDistributionBus
					true
					);

			DallisSignalType[] dallisSignalTypes_936_50Input;
			DallisSignalType[] dallisSignalTypes_936_50Output;
			{
				// Input and output use separate DallisSignalType objects even where their values
				// are equal.
				DallisSignalType dallisSignalType0 = new DallisSignalType("GPI", 8, false);
				dallisSignalTypes_936_50Input = new DallisSignalType[] { dallisSignalType0};
	
				DallisSignalType dallisSignalType1 = new DallisSignalType("GPI", 8, false);
				DallisSignalType dallisSignalType4 = new DallisSignalType("LINE", 2, true);
				dallisSignalTypes_936_50Output = new DallisSignalType[] { dallisSignalType1, dallisSignalType4};
			}

			_deviceData[1] = new DallisDeviceData(
					TYPE_936_50,
					TEXT_DEVICE_936_50_LABEL,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_936_50Input,
						//dallisSignalTypesOut
					dallisSignalTypes_936_50Output,
						//signalFormat
					SignalFormat.NONE,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"936_50",
						//slotHardwarePrototypeID (old style)
					12289,
						//hardwareData
					SystemHardware.getHardwareData(12289),
						//toDistributionBus
					true
					);

			DallisSignalType[] dallisSignalTypes_985_50;
			{
			  DallisSignalType dallisSignalType1    = new DallisSignalType("GPI", 8, false);
			  dallisSignalTypes_985_50 = new DallisSignalType[] { dallisSignalType1};
			}


			_deviceData[2] = new DallisDeviceData(
					TYPE_985_50,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_985_50,
						//dallisSignalTypesOut
					dallisSignalTypes_985_50,
						//signalFormat
					SignalFormat.NONE,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"985_50",
						//slotHardwarePrototypeID (old style)
					12293,
						//hardwareData
					SystemHardware.getHardwareData(12293),
						//toDistributionBus
					true
					);
			
				// This array is reused as the input type for 977/4020, so a change here changes
				// both cards.
				DallisSignalType[] dallisSignalTypes_936_51;
				{
				  DallisSignalType dallisSignalType    = new DallisSignalType("MIC", 16, true);
				  dallisSignalTypes_936_51 = new DallisSignalType[] { dallisSignalType};
				}

				_deviceData[3] = new DallisDeviceData(
					TYPE_936_51,
					//inMenu
					false,
					//dallisSignalTypesIn
					dallisSignalTypes_936_51,
					//dallisSignalTypesOut
					null,
					//signalFormat
					SignalFormat.MONO,
					//cardWidth
					CardWidth.RU_4,
					//timesyncBase
					null,
					//Nova37
					true,
					//Nova73
					true,
					//MCF/D
					true,
					//IRS
					true,
					//is SuperdeviceCard
					true,
					//isSystemCard
					true,
					//treeExtensionText
					"936_51",
					//slotHardwarePrototypeID (old style)
					12290,
					//hardwareData
					SystemHardware.getHardwareData(12290),
					//toDistributionBus
					false
				);
			
				// This array is reused as the output type for 977/4030.
				DallisSignalType[] dallisSignalTypes_936_52;
				{
				  DallisSignalType dallisSignalType = new DallisSignalType("LINE", 16, true);
				  dallisSignalTypes_936_52 = new DallisSignalType[] { dallisSignalType};
				}

				_deviceData[4] = new DallisDeviceData(
					TYPE_936_52,
					//inMenu
					false,
					//dallisSignalTypesIn
					null,
					//dallisSignalTypesOut
					dallisSignalTypes_936_52,
					//signalFormat
					SignalFormat.MONO,
					//cardWidth
					CardWidth.RU_4,
					//timesyncBase
					null,
					//Nova37
					true,
					//Nova73
					true,
					//MCF/D
					true,
					//IRS
					true,
					//is SuperdeviceCard
					true,
					//isSystemCard
					true,
					//treeExtensionText
					"936_52",
					//slotHardwarePrototypeID (old style)
					12291,
					//hardwareData
					SystemHardware.getHardwareData(12291),
					//toDistributionBus
					false
				);
			
				// This array is reused for input and output of both 936/53 and 977/4040.
				DallisSignalType[] dallisSignalTypes_936_53;
				{
				  DallisSignalType dallisSignalType = new DallisSignalType("AES3", 16, true);
				  dallisSignalTypes_936_53 = new DallisSignalType[] { dallisSignalType};
				}

				_deviceData[5] = new DallisDeviceData(
					TYPE_936_53,
					//inMenu
					false,
					//dallisSignalTypesIn
					dallisSignalTypes_936_53,
					//dallisSignalTypesOut
					dallisSignalTypes_936_53,
					//signalFormat
					SignalFormat.STEREO,
					//cardWidth
					CardWidth.RU_4,
					//timesyncBase
					null,
					//Nova37
					true,
					//Nova73
					true,
					//MCF/D
					true,
					//IRS
					true,
					//is SuperdeviceCard
					true,
					//isSystemCard
					true,
					//treeExtensionText
					"936_53",
					//slotHardwarePrototypeID (old style)
					12292,
					//hardwareData
					SystemHardware.getHardwareData(12292),
					//toDistributionBus
					false
				);

				// These label arrays give per-channel names. Their lengths match the counts passed
				// below: 8 GPI inputs, 16 GPO outputs including 3 "N/A" fillers, and 12 line
				// outputs.
				final String GPI_INPUT_LABELS0[] = { 
					"GPI.01", "GPI.02", "GPI.03", "GPI.04", "GPI.05", "GPI.06", "GPI.07", "GPI.08"
				};

				final String GPIO_OUTPUT_LABELS0[] = { 
					"GPO.01", "GPO.02", "GPO.03", "GPO.04", "GPO.05", "GPO.06", "GPO.07", "GPO.08",
					"GPO.RTW1", "GPO.RTW2", "GPO.RTW3", "GPO.RTW4", "GPO.RTW5",
					"N/A", "N/A", "N/A"
				};

				final String LINE_OUTPUT_LABELS0[] = { 
					"HP.1L", "HP.1R", "HP.2L", "HP.2R", "RTW.01", "RTW.02", "RTW.03", "RTW.04",
					"RTW.05", "RTW.06", "RTW.07", "RTW.08"
				};
			
				// 978/40 and 977/40 share these input and output arrays.
				DallisSignalType[] dallisSignalTypes_978_40In;
				{
				  DallisSignalType dallisSignalType1    = new DallisSignalType("GPI", GPI_INPUT_LABELS0, 8, false);
				  dallisSignalTypes_978_40In = new DallisSignalType[] { dallisSignalType1};
				}

				DallisSignalType[] dallisSignalTypes_978_40Out;
				{
					DallisSignalType dallisSignalType1    = new DallisSignalType("GPI", GPIO_OUTPUT_LABELS0, 16, false);
					DallisSignalType dallisSignalType2    = new DallisSignalType("LINE", LINE_OUTPUT_LABELS0, 12, true);
					dallisSignalTypes_978_40Out = new DallisSignalType[] { dallisSignalType1, dallisSignalType2};
				}

				_deviceData[6] = new DallisDeviceData(
					TYPE_978_40,
						//label
					TEXT_DEVICE_978_40_LABEL,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_978_40In,
						//dallisSignalTypesOut
					dallisSignalTypes_978_40Out,
						//signalFormat
					SignalFormat.STEREO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"978_40",
						//slotHardwarePrototypeID (old style)
					12294,
						//hardwareData
					SystemHardware.getHardwareData(12294),
						//toDistributionBus
					false
				);

				_deviceData[7] = new DallisDeviceData(
					TYPE_977_4020,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_936_51,
						//dallisSignalTypesOut
					null,
						//signalFormat
					SignalFormat.MONO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"977_4020",
						//slotHardwarePrototypeID (old style)
					12296,
						//hardwareData
					SystemHardware.getHardwareData(12296),
						//toDistributionBus
					false
				);

				_deviceData[8] = new DallisDeviceData(
					TYPE_977_4030,
						//inMenu
					false,
						//dallisSignalTypesIn
					null,
						//dallisSignalTypesOut
					dallisSignalTypes_936_52,
						//signalFormat
					SignalFormat.MONO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"977_4030",
						//slotHardwarePrototypeID (old style)
					12297,
						//hardwareData
					SystemHardware.getHardwareData(12297),
						//toDistributionBus
					false
				);

				_deviceData[9] = new DallisDeviceData(
					TYPE_977_4040,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_936_53,
						//dallisSignalTypesOut
					dallisSignalTypes_936_53,
						//signalFormat
					SignalFormat.STEREO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"977_4040",
						//slotHardwarePrototypeID (old style)
					12298,
						//hardwareData
					SystemHardware.getHardwareData(12298),
						//toDistributionBus
					false
				);

				// This entry reuses the tree extension text "978_40" rather than a text of its
				// own.
				_deviceData[10] = new DallisDeviceData(
					TYPE_977_40,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_978_40In,
						//dallisSignalTypesOut
					dallisSignalTypes_978_40Out,
						//signalFormat
					SignalFormat.STEREO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"978_40",
						//slotHardwarePrototypeID (old style)
					12295,
						//hardwareData
					SystemHardware.getHardwareData(12295),
						//toDistributionBus
					false
				);

			// 985/60, 985/62 and 985/64 all share this array and the tree extension text "985_50".
			DallisSignalType[] dallisSignalTypes_985_60;
			{
			  DallisSignalType dallisSignalType    = new DallisSignalType("GPI", 8, false);
			  dallisSignalTypes_985_60 = new DallisSignalType[] { dallisSignalType};
			}

				_deviceData[11] = new DallisDeviceData(
					TYPE_TYPE_985_60,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_985_60,
						//dallisSignalTypesOut
					dallisSignalTypes_985_60,
						//signalFormat
					SignalFormat.STEREO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"985_50",
						//slotHardwarePrototypeID (old style)
					12299,
						//hardwareData
					SystemHardware.getHardwareData(12299),
						//toDistributionBus
					false
					);

				_deviceData[12] = new DallisDeviceData(
					TYPE_TYPE_985_62,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_985_60,
						//dallisSignalTypesOut
					dallisSignalTypes_985_60,
						//signalFormat
					SignalFormat.STEREO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"985_50",
						//slotHardwarePrototypeID (old style)
					12300,
						//hardwareData
					SystemHardware.getHardwareData(12300),
						//toDistributionBus
					false
					);

				_deviceData[13] = new DallisDeviceData(
					TYPE_TYPE_985_64,
						//inMenu
					false,
						//dallisSignalTypesIn
					dallisSignalTypes_985_60,
						//dallisSignalTypesOut
					dallisSignalTypes_985_60,
						//signalFormat
					SignalFormat.STEREO,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"985_50",
						//slotHardwarePrototypeID (old style)
					12301,
						//hardwareData
					SystemHardware.getHardwareData(12301),
						//toDistributionBus
					false
					);

				// This master board has no signal types, so create() adds no signals for it.
				_deviceData[14] = new DallisDeviceData(
					TYPE_MASTERBOARD_ALINE_STAGE,
						//inMenu
					false,
						//dallisSignalTypesIn
					null,
						//dallisSignalTypesOut
					null,
						//signalFormat
					SignalFormat.NONE,
						//cardWidth
					CardWidth.RU_4,
						//timesyncBase
					null,
						//Nova37
					true,
						//Nova73
					true,
						//MCF/D
					true,
						//IRS
					true,
						//is SuperdeviceCard
					true,
						//isSystemCard
					true,
						//treeExtensionText
					"master_a_stage",
						//slotHardwarePrototypeID (old style)
					12803,
						//hardwareData
					SystemHardware.getHardwareData(12803),
						//toDistributionBus
					true
					);
		}
		catch (NoSuchElementException e) {
				// The exception message is parsed as a decimal integer and shown in hex. If the
				// message is not numeric, parseInt throws NumberFormatException instead of this
				// IOException.
				throw new IOException("No COMPACT IO DEVICE data defined for: 0x" + LittleHelpers.convert2HexString(Integer.parseInt(e.getMessage())) + ".");
		}

		_keyBasedDeviceData = new HashMap<String, DallisDeviceData>();
		_systemDeviceNrBasedDeviceData = new HashMap<Integer, DallisDeviceData>();

		// Both maps rely on every entry being non-null. A duplicate key or systemDeviceNr would
		// let the later entry replace the earlier one silently.
		for(DallisDeviceData a_deviceData : _deviceData)
		{
			_keyBasedDeviceData.put(a_deviceData.getKey(), a_deviceData);
			_systemDeviceNrBasedDeviceData.put(a_deviceData.getSystemDeviceNr(), a_deviceData);
		}
	}


	/**
	 * Creates the device node and its signals. The node fields must be written before the signals
	 * are created.
	 */
	public void
	create(ID superdeviceID, String deviceType, int slotNr, boolean autocreate)
	{
		// The new ID is taken from the model's last created ID. Nothing else may create an ID
		// between these two calls.
		String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, slotNr, true);
		ID newID = _superModel.getLastIDCreated();

		// type
		_superModel.getConfigData().writeSingleFieldValue(newID, "type", deviceType);
		// type name
		_superModel.getConfigData().writeSingleFieldValue(newID, "type_name", _superModel.getCompactIODeviceHandler().createFieldData(newID, "type_name"));

		String[][] rightFields = _superModel.getRightFields(newID);

		// Keeps only the fields that are valid for the new node before storing them.
		newFields = ConfigData.deleteWrongFields(newFields, rightFields);

		_superModel.getConfigData().setNodeFields(newID, newFields);
		String nodeText = _superModel.createTreeNodeText(newID);
		_superModel.getConfigData().setNodeText(newID, nodeText);

		// Signals
		DallisDeviceData dallisDeviceData = getDeviceDataByKey(deviceType);
		DallisSignalType[] inputs = dallisDeviceData.getDallisDeviceSignalTypesIn();

		// Signal numbers start at 1 and keep counting from inputs into outputs. For example, 8 GPI
		// inputs take 1 to 8, and the outputs then start at 9.
		int number = 1;

		if(inputs != null)
		{
			for (DallisSignalType signal : inputs)
			{
				int count = signal.getCount48KHz();

				/* is the 96KHz mode on? */
				if(_superModel.getCoreHandler().is96KHzEnabled())
					count = signal.getCount96KHz();

				for (int i = 0; i < count; i++)
					_superModel.getSignalHandler().create(newID, signal.getInterfaceType(), number++, signal.getLabel(i), autocreate);
			}
		}

		DallisSignalType[] outputs = dallisDeviceData.getDallisDeviceSignalTypesOut();

		if(outputs != null)
		{
			for (DallisSignalType signal : outputs)
			{
				int count = signal.getCount48KHz();

				/* is the 96KHz mode on? */
				if(_superModel.getCoreHandler().is96KHzEnabled())
					count = signal.getCount96KHz();

				for (int i = 0; i < count; i++)
					_superModel.getSignalHandler().create(newID, signal.getInterfaceType(), number++, signal.getLabel(i), autocreate);
			}
		}
	}

	/**
	 * Only "type_name" is supported. Any other field name returns null.
	 */
	private String
	createFieldData(ID deviceID, String fieldname)
	{
		if(fieldname.equals("type_name"))
		{
			String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
			return(getDeviceDataByKey(deviceType).getTypeName());
		}

		return null;
	}


	public String getTypeName(String deviceType)
	{
		return(getDeviceDataByKey(deviceType).getTypeName());
	}


	public int getChannelsOUT(ID deviceID)
	{
		final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsOUT(deviceType);
	}
	
	/**
	 * The channel count depends on whether 96 kHz mode is on at the moment of the call, not when
	 * the device was created.
	 */
	private int getChannelsOUT(String deviceType)
	{
		if(_superModel.getCoreHandler().is96KHzEnabled())
			return(getDeviceDataByKey(deviceType).getChannelsOut96KHz());
		else
			return(getDeviceDataByKey(deviceType).getChannelsOut48KHz());
	}


	public int getChannelsIN(ID deviceID)
	{
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsIN(deviceType);
	}
	
	public int getChannelsIN(String deviceType)
	{
		if(_superModel.getCoreHandler().is96KHzEnabled())
			return(getDeviceDataByKey(deviceType).getChannelsIn96Khz());
		else
			return(getDeviceDataByKey(deviceType).getChannelsIn48Khz());
	}


	public String
	createTreeNodeText(ID ioDeviceID)
	{
		final String text;
		final int logNr = IDHandler.getIDDeviceNr(ioDeviceID);

		// Device number 20 is the master board. Its text depends on the superdevice's A-stage
		// setting and ignores both alias and label.
		if(logNr == 20)		//Master Device
		{	
			// Check if Astage is in use
			ID superdeviceID = IDHandler.toSuperdeviceID(ioDeviceID);
			if (_superModel.getCompactIOSuperdeviceHandler().isAlineStage(superdeviceID))
				text = TEXT_DEVICE_MASTER_ALINE_STAGE;
			else
				text = TEXT_DEVICE_MASTER_MADI;
		} else
		{
			if(_superModel.getConfigData().isShowAlias())
			{
				String alias = _superModel.getDallisDeviceHandler().readAlias(ioDeviceID);

				// An empty alias falls through to the generated label text.
				if(alias.equals("") == false)
					return(alias);
			}

			// no alias shown, use the label or the interface type
			DallisDeviceData dallisDeviceData = getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(ioDeviceID));
	
			final String label = dallisDeviceData.getLabel();
	
			// The bracketed part is the card label if one is set. Otherwise it is the interface
			// type at index 0 for the active sample rate. For example, a 978/40 in slot 3 gives
			// "IO-Card 3 [MISC]".
			if(label != null)
				text = LABEL + " " + IDHandler.getIDDeviceNr(ioDeviceID) + " [" + label + "]";
			else {
		    	if(_superModel.getCoreHandler().is96KHzEnabled())
							// in 96 KHz mode, we take the text of the interface of type audio
		    		text = LABEL + " " + IDHandler.getIDDeviceNr(ioDeviceID) + " [" +
		    			dallisDeviceData.getInterfaceType96KHz(0, true) + "]";
				else
						// in 48 KHz mode, we take the text of the interface of type audio
					text = LABEL + " " + IDHandler.getIDDeviceNr(ioDeviceID) + " [" +
						dallisDeviceData.getInterfaceType48KHz(0, true) + "]";
			}
		}

		return(text);
	}


	public String getQualifiedHWText(ID hwID)
	{
		final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		final String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
		String text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " + IDHandler.getIDModuleNr(hwID) + ", Port " + IDHandler.getIDPortNr(hwID) + ", Superdevice " + superdeviceType + ", ";

		// 22: PSU, 23: redundant PSU
		if (IDHandler.getLogNumber(hwID) == 22)
			text += "PSU";
		else if(IDHandler.getLogNumber(hwID) == 23)
			text += "Redundant PSU";
		else
		{
			final String deviceType = _superModel.getDallisDeviceHandler().readType(hwID);
			final String deviceTypeName = getTypeName(deviceType);

			text += "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName;
		}

		return(text);
	}

	/**
	 * Call this Method, if and only if, some change for the CompactIODevice in the HW occured outside of the system.
	 * No change is applied to the model.
	 * 
	 * @param superdeviceID
	 *            the ID of the superdevice
	 * @param deviceID
	 *            the ID of the CompactIODevice
	 * @param deviceType
	 *            the device type as read from the HW, 0 if the card was removed
	 */
	public void
	processExternalHWChange(ID superdeviceID, ID deviceID, int deviceType)
	{
		// card type changes won't be handled.
		if(deviceType == 0)
		{
			// The branch is empty, so a card removal changes nothing in the model, as the method
			// contract states.
			if(_superModel.isExisting(deviceID))
			{
			}
		}
	}




	/**
	 * Provide the data for the key used for db-entries
	 * 
	 * @param deviceKey
	 *            the key
	 * @return the data
	 */
	public static DallisDeviceData getDeviceDataByKey(final String deviceKey)
	{
		// Returns null for an unknown key. Most callers in this class then dereference the result
		// without checking it.
		return _keyBasedDeviceData.get(deviceKey);
	}

	/**
	 * Check if the provided value is valid systemDeviceNr
	 */
	public boolean isCompactIODevice(final int systemDeviceNr)
	{
		// A device number belongs to a compact I/O card exactly when it appears in the
		// hardware-number map.
		boolean ret = getDeviceDataBySystemDeviceNr(systemDeviceNr) != null;
		return(ret);
	}

	/**
	 * Provide the data for the systemDeviceNr as read from the HW
	 * 
	 * @param systemDeviceNr
	 *            the systemDeviceNr
	 * @return the data
	 */
	public DallisDeviceData getDeviceDataBySystemDeviceNr(final int systemDeviceNr)
	{
		return(_systemDeviceNrBasedDeviceData.get(systemDeviceNr));
	}

	/**
	 * Provide the data object of all known CompactIO-Cards
	 * 
	 * @return the data
	 */
	public static DallisDeviceData[] getDeviceData()
	{
		// Returns the shared static array itself, so any change a caller makes is visible to every
		// user.
		return(_deviceData);
	}

	/**
	 * Provide all DallisDeviceData instances for the CompactIO-Cards
	 * 
	 * @return the data
	 */
	public HashMap<String, DallisDeviceData> getKeyBasedDeviceData()
	{
		return(_keyBasedDeviceData);
	}


	public void triggerDownloadAction(ID id, String field, String value)
	{
		_superModel.getDallisDeviceHandler().triggerDownloadAction(id, field, value);
	}
}
