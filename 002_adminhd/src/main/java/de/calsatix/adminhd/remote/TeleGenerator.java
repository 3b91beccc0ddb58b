/*
 * Builds the byte telegrams that the remote side exchanges with hardware, each through
 * TeleHandler.makeTele from an M number, an address and a payload. Hardware IDs are turned into
 * addresses by the GDA handler reached through RemoteHandler. Device numbers and per-field
 * telegram metadata (M-Nr, M-Format, M-Length, M-Level, Send, Query, M-Special) come from the
 * hardware handlers and DatabaseHandler. Some methods return a single telegram, while the list
 * overloads append to a list the caller owns so that many telegrams can be collected and sent
 * together. Parameter queries made during an upload also record what was asked in the global query
 * handler's lists.
 */
package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class TeleGenerator
{
	/**
	 * The only source of collaborators: the hardware handlers, GDA conversion, the upload flag and
	 * the global query lists are all reached through it on each call, and nothing from them is
	 * cached here.
	 */
	private final RemoteHandler		_remoteHandler;
	
	public TeleGenerator(final RemoteHandler remoteHandler)
	{
		_remoteHandler = remoteHandler;
	}
	
	/**
	 * Builds the stream-open telegram, whose int payload is a list of M numbers. It first collects
	 * every non-empty M-Nr, read as hex, from the hardware tables of levels 0 to 6 inclusive.
	 */
	byte[] makeStreamOpenTele()
	{
		final int startLevel = 0;
		final int endLevel = 6;
		final ArrayList<Integer> ms = new ArrayList<Integer>();
		for(int level = startLevel; level < (endLevel + 1); ++level)
		{
			final int rowCount = DatabaseHandler.getHWRowCount(level);
			for(int i = 0; i < rowCount; ++i)
			{
				final String m_nr = DatabaseHandler.getHWFieldValue(level, i, "M-Nr");
				// Rows without an M-Nr are skipped, so only fields that have a telegram number are
				// listed.
				if(!m_nr.equals(""))
				{
					final int m = LittleHelpers.convertFromHexString(m_nr);
					ms.add(m);
				}
			}
		}
		
		final int otherMCounter = 37;
		// Final layout: indices 0 to 36 hold fixed M numbers, 37 to 52 the mapping-table M numbers
		// for tables 1 to 16, then the collected M numbers in table order, and -1 as the last
		// element. With 10 collected numbers the array has 10 + 16 + 37 + 1 = 64 entries, and the
		// terminator sits at index 63.
		final int[] m = new int[ms.size() + 16 + otherMCounter + 1];
		m[0] = 131075;
		m[1] = 1613824001;
		m[2] = 1610678274;
		m[3] = 1610678276;
		m[4] = -1610416112;
		m[5] = -1610416080;
		m[6] = -1610350592;
		m[7] = -1610285056;
		m[8] = 1610678274;
		m[9] = 1610678276;
		m[10] = 1610678273;
		m[11] = 1610678272;
		m[12] = 131162;
		m[13] = 131163;
		m[14] = 65588;
		m[15] = 1611661328;
		m[16] = 1611726861;
		m[17] = 1611726862;
		m[18] = 65633;
		m[19] = 65649;
		m[20] = 65636;
		m[21] = 131169;
		m[22] = 131168;
		m[23] = 1615331330;
		m[24] = 1615331331;
		m[25] = 1615265810;
		m[26] = -1610416112;
		m[27] = -1610416080;
		m[28] = -1610350592;
		m[29] = -1610285056;
		m[30] = 1610678274;
		m[31] = 1610678276;
		m[32] = 1611661313;
		m[33] = 1615396866;
		m[34] = 1615396867;
		m[35] = 1613889540;
		m[36] = 1612251137;
		
		for(int i = 0; i < ms.size(); ++i)
		{
			m[i + otherMCounter] = ms.get(i);
		}
		
		// Table numbers start at 1, so slot 37 gets table 1 and slot 52 gets table 16.
		for(int i = 0; i < 16; ++i)
		{
			final int realTableNr = i + 1;
			m[i + otherMCounter] = _remoteHandler.getRoot().getHWHandler().getSignalHandler()
					.createMappingTableM(realTableNr);
		}
		
		// The collected numbers follow the 16 table entries, starting at index 53.
		for(int i = 0; i < ms.size(); ++i)
		{
			m[i + otherMCounter + 16] = ms.get(i);
		}
		
		m[m.length - 1] = -1;
		final byte[] streamOpenTele = TeleHandler.makeTele(131121, 0,
				(byte)1, m);
		return streamOpenTele;
	}
	
	/**
	 * Addressed to the target HLSD, with the source HLSD as the int payload.
	 */
	public byte[] makeTeleConnect(final int sourceHLSD, final int targetHLSD)
	{
		final byte[] tele = TeleHandler.makeTele(1613824001, targetHLSD,
				(byte)1, sourceHLSD);
		return tele;
	}
	
	public byte[] makeTeleQueryAllHLSDs()
	{
		final byte[] tele = TeleHandler.makeTele(1610678273, 0,
				(byte)3, (byte)2,
				(short)6, new byte[0]);
		return tele;
	}
	
	/**
	 * Same query form as makeTeleQueryAllHLSDs, but with the M number that the signal handler
	 * derives for the given table.
	 */
	public byte[] makeTeleQueryMappingTable(final int realTableNr)
	{
		final int m = _remoteHandler.getRoot().getHWHandler().getSignalHandler()
				.createMappingTableM(realTableNr);
		final byte[] tele = TeleHandler.makeTele(m, 0,
				(byte)3, (byte)2,
				(short)6, new byte[0]);
		return tele;
	}
	
	/**
	 * The delete M is the table's create M plus one, where makeTeleMappingTableCreate uses the
	 * create M without the offset. The telegram is addressed to the HLSD and carries no value.
	 */
	public byte[] makeTeleMappingTableDelete(final int tableNr, final int hlsdInt)
	{
		final int m_delete = _remoteHandler.getRoot().getHWHandler().getSignalHandler()
				.createMappingTableM(tableNr) + 1;
		final byte[] tele = TeleHandler.makeTele(m_delete, hlsdInt, (byte)1);
		return tele;
	}
	
	/**
	 * Both doublestar switches send the same M with address 0; only the int value differs, 1 here
	 * and 0 for the primary.
	 */
	public byte[] makeTeleDoublestarSwitch2Secondary()
	{
		final byte[] tele = TeleHandler.makeTele(131169, 0,
				(byte)1, 1);
		return tele;
	}
	
	public byte[] makeTeleDoublestarSwitch2Primary()
	{
		final byte[] tele = TeleHandler.makeTele(131169, 0,
				(byte)1, 0);
		return tele;
	}
	
	public byte[] makeTeleMappingTableCreate(final int tableNr, final int hlsd, final int adr)
	{
		final int m_create = _remoteHandler.getRoot().getHWHandler().getSignalHandler()
				.createMappingTableM(tableNr);
		final byte[] tele = TeleHandler.makeTele(m_create, hlsd, (byte)1, adr);
		return tele;
	}
	
	/**
	 * Each list overload appends the single telegram built by its same-named sibling.
	 */
	public void makeTeleHWCore(final ArrayList<byte[]> teles, final ID coreID)
	{
		final byte[] tele = makeTeleHWCore(coreID);
		teles.add(tele);
	}
	
	/**
	 * Sends -1 as the value to the given HLSD address, under the M number also used by the
	 * all-HLSD query.
	 */
	public byte[] makeTeleHLSDDelete(final int hlsd_byte)
	{
		final byte[] tele = TeleHandler.makeTele(1610678273, hlsd_byte,
				(byte)1, -1);
		return tele;
	}
	
	/**
	 * Addressed to the primary port's GDA, with the secondary port's GDA as the value.
	 */
	public byte[] makeTeleHWPortRedundancyPartner(final ID primaryPortID, final ID secondaryPortID)
	{
		final int primaryPortGDA = _remoteHandler.getGDAHandler().convert2GDA(primaryPortID);
		final int secondaryPortGDA = _remoteHandler.getGDAHandler().convert2GDA(secondaryPortID);
		final byte[] tele = TeleHandler.makeTele(1615396866,
				primaryPortGDA, (byte)1, secondaryPortGDA);
		return tele;
	}
	
	/**
	 * Uses the same M as the hardware device telegrams, addressed to the secondary port, with the
	 * fixed value 782.
	 */
	public byte[] makeTeleHWRedundantPort(final ID secondaryPortID)
	{
		final int secondaryPortGDA = _remoteHandler.getGDAHandler().convert2GDA(secondaryPortID);
		final byte[] tele = TeleHandler.makeTele(1611661313, secondaryPortGDA,
				(byte)1, 782);
		return tele;
	}
	
	/**
	 * The core's key selects its core data, whose system device number is sent to the core's GDA.
	 * The module, port, DSP and Dallis builders below follow the same pattern, each with its own
	 * handler.
	 */
	public byte[] makeTeleHWCore(final ID coreID)
	{
		final String coreKey = _remoteHandler.getRoot().getHWHandler().getCoreHandler()
				.readKey(coreID);
		final int deviceTypeNr = _remoteHandler.getRoot().getHWHandler().getCoreHandler()
				.getCoreDataByKey(coreKey).getSystemDeviceNr();
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(coreID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, deviceTypeNr);
		return tele;
	}
	
	public void makeTeleHWModule(final ArrayList<byte[]> teles, final ID moduleID)
	{
		final byte[] tele = makeTeleHWModule(moduleID);
		teles.add(tele);
	}
	
	public byte[] makeTeleHWModule(final ID moduleID)
	{
		final String moduleType = _remoteHandler.getRoot().getHWHandler().getModuleHandler()
				.readType(moduleID);
		final int systemDeviceTypeNr = _remoteHandler.getRoot().getHWHandler().getModuleHandler()
				.getModuleDataByKey(moduleType).getSystemDeviceNr();
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(moduleID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, systemDeviceTypeNr);
		return tele;
	}
	
	public void makeTeleHWPort(final ArrayList<byte[]> teles, final ID portID)
	{
		final byte[] tele = makeTeleHWPort(portID);
		teles.add(tele);
	}
	
	/**
	 * A port's device number comes from its superdevice. The superdevice ID that createAudioID
	 * derives from the port supplies the key, yet the telegram is addressed to the port's own GDA.
	 */
	public byte[] makeTeleHWPort(final ID portID)
	{
		final ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler()
				.createAudioID(portID);
		final String superdeviceKey = _remoteHandler.getRoot().getHWHandler()
				.getSuperdeviceHandler().readKey(superdeviceID);
		final int deviceTypeNr = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler()
				.getSuperdeviceDataByKey(superdeviceKey).getSystemDeviceNr();
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(portID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, deviceTypeNr);
		return tele;
	}
	
	public void makeTeleHWDeviceDSP(final ArrayList<byte[]> teles, final ID dspDeviceID)
	{
		final byte[] tele = makeTeleHWDeviceDSP(dspDeviceID);
		teles.add(tele);
	}
	
	public byte[] makeTeleHWDeviceDSP(final ID dspDeviceID)
	{
		final String dspDeviceKey = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler()
				.readKey(dspDeviceID);
		final int systemDeviceNr = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler()
				.getDSPDeviceDataByKey(dspDeviceKey).getSystemDeviceNr();
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(dspDeviceID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, systemDeviceNr);
		return tele;
	}
	
	void makeTeleHWSuperdeviceDallis(final ArrayList<byte[]> teles, final ID superdeviceID)
	{
		final byte[] tele = makeTeleHWSuperdeviceDallis(superdeviceID);
		teles.add(tele);
	}
	
	/**
	 * The device number comes from the superdevice's master board type. The address is the GDA of
	 * child ID 20 under the superdevice, not the superdevice itself.
	 */
	public byte[] makeTeleHWSuperdeviceDallis(final ID superdeviceID)
	{
		final String masterBoardType = _remoteHandler.getRoot().getHWHandler()
				.getDallisSuperdeviceHandler().readMasterboardType(superdeviceID);
		final int systemDeviceNr = _remoteHandler.getRoot().getHWHandler()
				.getDallisDeviceHandler().getDeviceDataByKey(masterBoardType).getSystemDeviceNr();
		final ID masterID = IDHandler.createNewChildID(superdeviceID, 20);
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(masterID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, systemDeviceNr);
		return tele;
	}
	
	public void makeTeleHWDeviceDallis(final ArrayList<byte[]> teles, final ID deviceID)
	{
		final byte[] tele = makeTeleHWDeviceDallis(deviceID);
		teles.add(tele);
	}
	
	public byte[] makeTeleHWDeviceDallis(final ID deviceID)
	{
		final String dallisDeviceType = _remoteHandler.getRoot().getHWHandler()
				.getDallisDeviceHandler().readType(deviceID);
		final int systemDeviceNr = _remoteHandler.getRoot().getHWHandler()
				.getDallisDeviceHandler().getDeviceDataByKey(dallisDeviceType).getSystemDeviceNr();
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(deviceID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, systemDeviceNr);
		return tele;
	}
	
	/**
	 * Sends every field of the device that has an M number, each filtered by its Send flag.
	 * Returns true if at least one telegram was appended.
	 */
	public boolean makeTeleParameterSend(final ArrayList<byte[]> teles, final ID hwID)
	{
		boolean change = false;
		final String[] fieldnames = _remoteHandler.getRoot().getHWHandler()
				.getFieldnamesWithM(hwID);
		for(final String fieldname : fieldnames)
		{
			final String value = _remoteHandler.getRoot().getHWHandler()
					.readFieldData(hwID, fieldname);
			final boolean actualchange = makeTeleParameterSend(teles, hwID, fieldname, value, true);
			if(actualchange)
			{
				change = actualchange;
			}
		}
		return change;
	}
	
	/**
	 * Convenience overloads that always honour the Send flag; the int value is passed on as its
	 * decimal string.
	 */
	public boolean makeTeleParameterSend(final ArrayList<byte[]> teles, final ID hwID,
			final String fieldname, final int value)
	{
		return makeTeleParameterSend(teles, hwID, fieldname, String.valueOf(value), true);
	}
	
	public boolean makeTeleParameterSend(final ArrayList<byte[]> teles, final ID hwID,
			final String fieldname, final String value)
	{
		return makeTeleParameterSend(teles, hwID, fieldname, value, true);
	}
	
	/**
	 * Looks up the field's row by name at the ID's level and turns the value into one telegram
	 * appended to teles; with check4send false, the Send flag is ignored. No telegram is added and
	 * false is returned when M-Nr or M-Format is empty, when the format is unknown, or when an Int
	 * field has a length other than 8, 16 or 32.
	 */
	public boolean makeTeleParameterSend(final ArrayList<byte[]> teles, final ID hwID,
			final String fieldname, final String value, final boolean check4send)
	{
		boolean change = false;
		final int idLevel = IDHandler.getLevel(hwID);
		final boolean send = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel,
				"Name", fieldname, "Send"));
		if((check4send == false) || (send == true))
		{
			final String m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"M-Nr");
			final String m_format = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"M-Format");
			final String m_length = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"M-Length");
			final String m_special = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name",
					fieldname, "M-Special");
			if(m_nr.equals("") == false)
			{
				if(m_format.equals("") == false)
				{
					String valueSpecial = value;
					// Fields flagged M-Special have their value recomputed by the hardware handler
					// before formatting.
					if(LittleHelpers.convertStringToBoolean(m_special))
					{
						valueSpecial = _remoteHandler.getRoot().getHWHandler()
								.calcParameterSpecial(hwID, fieldname, valueSpecial);
					}
					final String m_level = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name",
							fieldname, "M-Level");
					ID newID = hwID;
					// For Left-level fields an even signal number is replaced by the odd one
					// before it, so a field of signal 4 is sent for the ID rebuilt with signal 3.
					// Odd numbers keep their ID.
					if(m_level.equals("Left"))
					{
						final int signalLogNumber = IDHandler.getIDSignalNr(hwID);
						if((signalLogNumber % 2) == 0)
						{
							newID = IDHandler.createNewID(hwID, 6, signalLogNumber
									- 1);
						}
					}
					int gda;
					// System-level fields are addressed with GDA 0 instead of a device address.
					if(m_level.equals("System") == true)
					{
						gda = 0;
					}
					else
					{
						gda = _remoteHandler.getGDAHandler().convert2GDA(newID);
					}
					final int m = LittleHelpers.convertFromHexString(m_nr);
					if(m_format.equals("Int"))
					{
						// M-Length picks the payload width, and the parsed value is narrowed by a
						// cast, so "300" with length 8 becomes the byte 44. A non-numeric value
						// throws NumberFormatException.
						if(Integer.parseInt(m_length) == 8)
						{
							final byte sendValue = (byte)Integer.parseInt(valueSpecial);
							// M numbers of the HLSD type are addressed with the HLSD read for the
							// ID instead of the GDA.
							if(M.isMaHLSDType(m) == true)
							{
								final String hlsd_String = _remoteHandler.getRoot().getHWHandler()
										.getSignalHandler().readHLSD(newID);
								final int hlsd_byte = HLSDHandler.convertHLSDStr2Int(hlsd_String);
								teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte)1,
										sendValue));
							}
							else
							{
								teles.add(TeleHandler
										.makeTele(m, gda, (byte)1, sendValue));
							}
							change = true;
						}
						else if(Integer.parseInt(m_length) == 16)
						{
							final short sendValue = (short)Integer.parseInt(valueSpecial);
							if(M.isMaHLSDType(m) == true)
							{
								final String hlsd_String = _remoteHandler.getRoot().getHWHandler()
										.getSignalHandler().readHLSD(newID);
								final int hlsd_byte = HLSDHandler.convertHLSDStr2Int(hlsd_String);
								teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte)1,
										sendValue));
							}
							else
							{
								teles.add(TeleHandler
										.makeTele(m, gda, (byte)1, sendValue));
							}
							change = true;
						}
						else if(Integer.parseInt(m_length) == 32)
						{
							final int sendValue = Integer.parseInt(valueSpecial);
							if(M.isMaHLSDType(m) == true)
							{
								final String hlsd_String = _remoteHandler.getRoot().getHWHandler()
										.getSignalHandler().readHLSD(newID);
								final int hlsd_byte = HLSDHandler.convertHLSDStr2Int(hlsd_String);
								teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte)1,
										sendValue));
							}
							else
							{
								teles.add(TeleHandler
										.makeTele(m, gda, (byte)1, sendValue));
							}
							change = true;
						}
					}
					else if(m_format.equals("Gda"))
					{
						int sendValue;
						// An empty value is sent as -1; otherwise the text is parsed as an ID and
						// sent as that ID's GDA. This branch always uses the GDA address, with no
						// HLSD-type check.
						if(valueSpecial.equals(""))
						{
							sendValue = -1;
						}
						else
						{
							final ID sendID = IDHandler.convertText2ID(valueSpecial);
							sendValue = _remoteHandler.getGDAHandler().convert2GDA(sendID);
						}
						teles.add(TeleHandler.makeTele(m, gda, (byte)1, sendValue));
						change = true;
					}
					else if(m_format.equals("String"))
					{
						// M-Length gives the text width that prepareText2Send pads to.
						final int strLen = Integer.parseInt(m_length);
						final byte[] sendBytes = prepareText2Send(valueSpecial, strLen);
						if(M.isMaHLSDType(m) == true)
						{
							final String hlsd_String = _remoteHandler.getRoot().getHWHandler()
									.getSignalHandler().readHLSD(newID);
							final int hlsd_byte = HLSDHandler.convertHLSDStr2Int(hlsd_String);
							teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte)1,
									sendBytes));
						}
						else
						{
							teles.add(TeleHandler.makeTele(m, gda, (byte)1,
									sendBytes));
						}
						change = true;
					}
				}
			}
		}
		return change;
	}
	
	public byte[] prepareText2Send(final String sendValue, final int length)
	{
		// Pads with spaces.
		return prepareText2Send(sendValue, length, ' ');
	}
	
	/**
	 * Text shorter than length is passed to LittleHelpers.fillUpString with the target length and
	 * the fill character. Text already at or over length, or any text when length is 0 or less, is
	 * encoded as it is, so the array size follows the text. If ISO-8859-15 is not available, a
	 * zero-filled array of the requested length is returned.
	 */
	public byte[] prepareText2Send(String sendValue, final int length, final int charnum)
	{
		if((length > 0) && (sendValue.length() < length))
		{
			sendValue = LittleHelpers.fillUpString(sendValue, length, (char)charnum);
		}
		byte[] sendBytes = new byte[length];
		try
		{
			sendBytes = sendValue.getBytes("ISO-8859-15");
		}
		catch(final UnsupportedEncodingException e)
		{
		}
		return sendBytes;
	}
	
	/**
	 * Queries every field that has an M number, honouring each field's Query flag. Returns how
	 * many query telegrams were appended.
	 */
	public int makeTeleParameterQuery(final ArrayList<byte[]> teles, final ID hwID)
	{
		int parameterCount = 0;
		final String[] fieldnames = _remoteHandler.getRoot().getHWHandler()
				.getFieldnamesWithM(hwID);
		for(final String fieldname : fieldnames)
		{
			parameterCount += makeTeleParameterQuery(teles, hwID, fieldname, true);
		}
		return parameterCount;
	}
	
	/**
	 * Returns 1 when a query telegram was appended and 0 otherwise. The hlsd field itself is never
	 * queried, and an HLSD-type M is queried only when the HLSD string read for the ID has 15
	 * characters.
	 */
	public int makeTeleParameterQuery(final ArrayList<byte[]> teles, final ID hwID,
			final String fieldname, final boolean check4Query)
	{
		final int idLevel = IDHandler.getLevel(hwID);
		final boolean query = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(
				idLevel, "Name", fieldname, "Query"));
		if((check4Query) && (!query))
		{
			return 0;
		}
		final String m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
		int parameterCount = 0;
		if((m_nr.equals("") == false) && (fieldname.equals("hlsd") == false))
		{
			final String m_level = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname,
					"M-Level");
			ID newID = hwID;
			if(m_level.equals("Left"))
			{
				final int signalLogNumber = IDHandler.getIDSignalNr(hwID);
				if((signalLogNumber % 2) == 0)
				{
					newID = IDHandler.createNewID(hwID, 6, signalLogNumber - 1);
				}
			}
			int gda;
			if(m_level.equals("System") == true)
			{
				gda = 0;
			}
			else
			{
				gda = _remoteHandler.getGDAHandler().convert2GDA(newID);
			}
			final int m = LittleHelpers.convertFromHexString(m_nr);
			boolean add = false;
			if(M.isMaHLSDType(m) == true)
			{
				final String hlsd = _remoteHandler.getRoot().getHWHandler().getSignalHandler()
						.readHLSD(newID);
				if(hlsd.length() == 15)
				{
					final int hlsd_byte = HLSDHandler.convertHLSDStr2Int(hlsd);
					teles.add(TeleHandler.makeTele(m, hlsd_byte,
							(byte)3));
					parameterCount = 1;
					add = true;
				}
			}
			else
			{
				teles.add(TeleHandler.makeTele(m, gda, (byte)3));
				parameterCount = 1;
				add = true;
			}
			// During an upload, each appended query records its ID, M number and field name at
			// matching positions in three parallel lists.
			if((_remoteHandler.isUpload()) && (add == true))
			{
				_remoteHandler.getGlobalParameterQueryHandler().getQueriedIDs().add(newID);
				_remoteHandler.getGlobalParameterQueryHandler().getQueriedMs().add(m);
				_remoteHandler.getGlobalParameterQueryHandler().getQueriedFieldnames()
						.add(fieldname);
			}
		}
		return parameterCount;
	}
	
	/**
	 * Removal reuses the hardware device M and sends 0 as the device number to the device's GDA.
	 */
	public byte[] makeTeleHWRemove(final ID hwID)
	{
		final int gda = _remoteHandler.getGDAHandler().convert2GDA(hwID);
		final byte[] tele = TeleHandler.makeTele(1611661313, gda,
				(byte)1, 0);
		return tele;
	}
}
