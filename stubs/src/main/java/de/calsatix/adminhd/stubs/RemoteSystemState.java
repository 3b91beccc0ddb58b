package de.calsatix.adminhd.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the state of the remote audio routing system (a device that is not rebuilt here).
 * It keeps every value that a program sets by EVENT, keyed by M and N, and builds every answer
 * from it: device types, port redundancy, HLSD->GDA, the 16 mapping tables, connects, parameters,
 * user labels, area snapshot flags, snapshots and the signal-list areas.
 */
public final class RemoteSystemState
{
	public static final int M_SYSTEM_ACTIVE = 0x00010034;
	public static final int M_DSHS_ACTIVE = 0x00010061;
	public static final int M_DSHS_PRIMARY_SYSTEM = 0x00010064;
	public static final int M_DSHS_CONNECTION = 0x00010071;
	public static final int M_DSHS_SWITCH = 0x00020061;
	public static final int M_SNAPSHOT_SAVE = 0x0002005A;
	public static final int M_SNAPSHOT_RECALL = 0x0002005B;
	public static final int M_DEVICE_TYPE = 0x60100001;
	public static final int M_HLSD_GDA = 0x60010001;
	public static final int M_AREA_SNAPSHOT_FLAG = 0x60010000;
	public static final int M_CONNECT = 0x60310001;
	public static final int M_SOURCE_CONNECTED = 0x60320004;
	public static final int M_MAPPING_TABLE_FIRST = 0xC0000001;
	public static final int MAPPING_TABLE_STEP = 0x20000;
	public static final int MAPPING_TABLE_COUNT = 16;

	// signal list areas
	public static final int M_SL_ROOT_KEY = 0xA0060002;
	public static final int M_SL_FOLDER = 0xA0060000;
	public static final int M_SL_KEYS = 0xA0040000;
	public static final int M_SL_HLSDS = 0xA0050000;
	public static final int M_SL_DIRS_SOURCE = 0xA0030010;
	public static final int M_SL_DIRS_TARGET = 0xA0030030;

	private static final int SNAPSHOT_DIRECT = 6;
	private static final int HLSDS_PER_SUBDIR = 64;
	private static final int AREA_BLOCKS = 256;
	private static final int AREA_BLOCK_LENGTH = 20;
	private static final int AREA_NAME_LENGTH = 16;
	private static final int FOLDER_LENGTH = 80;
	private static final int FOLDER_NAME_LENGTH = 64;
	private static final Charset TEXT = Charset.forName("ISO-8859-15");

	/** M -> (N -> data) of everything set by EVENT. */
	private final Map<Integer, TreeMap<Integer, byte[]>> _values = new TreeMap<>();
	private final int _fsDefault;

	public RemoteSystemState(int fsDefault)
	{
		_fsDefault = fsDefault;
	}

	public static byte[] toBytes(int value)
	{
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static int toInt(byte[] data)
	{
		return data.length >= 4 ? ByteBuffer.wrap(data).getInt() : (data.length == 0 ? 0 : data[0]);
	}

	public static byte[] toText(String text)
	{
		final byte[] chars = text.getBytes(TEXT);
		final byte[] ret = new byte[chars.length + 1];
		System.arraycopy(chars, 0, ret, 0, chars.length);
		return ret;
	}

	static boolean isMappingTableM(int m)
	{
		final int offset = m - M_MAPPING_TABLE_FIRST;
		return (m >>> 24) == 0xC0 && offset >= 0 && offset % MAPPING_TABLE_STEP <= 1
				&& offset / MAPPING_TABLE_STEP < MAPPING_TABLE_COUNT;
	}

	/**
	 * Stores a set EVENT. A device type 0, an HLSD->GDA or connect value -1 and the delete M of a
	 * mapping table (its M + 1) remove the entry.
	 */
	public synchronized void set(int m, int n, byte[] data)
	{
		final boolean remove;
		if (isMappingTableM(m) && (m - M_MAPPING_TABLE_FIRST) % MAPPING_TABLE_STEP == 1)
		{
			m = m - 1;
			remove = true;
		}
		else if (m == M_DEVICE_TYPE)
			remove = toInt(data) == 0;
		else if (m == M_HLSD_GDA || m == M_CONNECT)
			remove = toInt(data) == -1;
		else
			remove = false;
		if (remove)
		{
			final TreeMap<Integer, byte[]> byN = _values.get(m);
			if (byN != null)
				byN.remove(n);
		}
		else
			_values.computeIfAbsent(m, k -> new TreeMap<>()).put(n, data.clone());
	}

	public synchronized byte[] get(int m, int n)
	{
		final TreeMap<Integer, byte[]> byN = _values.get(m);
		return byN == null ? null : byN.get(n);
	}

	private synchronized TreeMap<Integer, byte[]> all(int m)
	{
		final TreeMap<Integer, byte[]> byN = _values.get(m);
		return byN == null ? new TreeMap<>() : new TreeMap<>(byN);
	}

	/** Answer to a query with meta group M and "all N and data": N = count, then (N, data) each. */
	public synchronized byte[] allNAndData(int m)
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<Integer, byte[]> e : all(m).entrySet())
		{
			out.writeBytes(toBytes(e.getKey()));
			out.writeBytes(e.getValue());
		}
		return out.toByteArray();
	}

	public synchronized int count(int m)
	{
		return all(m).size();
	}

	/**
	 * Answer to a plain query: the stored value, else a value the device derives from its state,
	 * else null (the caller sends an ERROR).
	 */
	public synchronized byte[] query(int m, int n)
	{
		final byte[] stored = get(m, n);
		if (stored != null)
			return stored;
		final boolean deviceKnown = get(M_DEVICE_TYPE, n) != null;
		switch (m)
		{
			case 0x60110041: // sampling frequency index, a short (0 = 48 kHz)
				return ByteBuffer.allocate(2).putShort((short) _fsDefault).array();
			case 0x60110122: // fs base (N), one byte
			case 0x601103E2: // fs base (O), one byte
				return new byte[] { (byte) _fsDefault };
			case 0x60100010: // availability
			case 0x60100007: // module in update
			case 0x6011000D: // core power supply fail
			case 0x6011000E:
				return deviceKnown ? toBytes(0) : null;
			case 0x60480002: // power supply ok (inverted)
			case 0x60480003:
				return deviceKnown ? toBytes(1) : null;
			case M_CONNECT:
				return toBytes(-1);
			case M_AREA_SNAPSHOT_FLAG:
				return toBytes(0);
			case M_SOURCE_CONNECTED:
				for (byte[] source : all(M_CONNECT).values())
					if (toInt(source) == n)
						return toBytes(1);
				return toBytes(0);
			default:
				return null;
		}
	}

	// ---- snapshots: connects and area snapshot flags, as (M, N, length, data) records

	public synchronized byte[] saveSnapshot()
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int m : new int[] { M_CONNECT, M_AREA_SNAPSHOT_FLAG })
		{
			for (Map.Entry<Integer, byte[]> e : all(m).entrySet())
			{
				out.writeBytes(toBytes(m));
				out.writeBytes(toBytes(e.getKey()));
				out.writeBytes(toBytes(e.getValue().length));
				out.writeBytes(e.getValue());
			}
		}
		return out.toByteArray();
	}

	/**
	 * Recalls a snapshot made by saveSnapshot; part type 6 recalls all, any other only the signals
	 * whose area snapshot flag is set. Returns the recalled (M, N) pairs, or null if the data is no
	 * snapshot.
	 */
	public synchronized ArrayList<int[]> recallSnapshot(int partType, byte[] data)
	{
		final ByteBuffer in = ByteBuffer.wrap(data);
		final ArrayList<Object[]> records = new ArrayList<>();
		while (in.remaining() > 0)
		{
			if (in.remaining() < 12)
				return null;
			final int m = in.getInt();
			final int n = in.getInt();
			final int length = in.getInt();
			if (length < 0 || length > in.remaining() || (m != M_CONNECT && m != M_AREA_SNAPSHOT_FLAG))
				return null;
			final byte[] value = new byte[length];
			in.get(value);
			records.add(new Object[] { m, n, value });
		}
		final ArrayList<int[]> recalled = new ArrayList<>();
		for (Object[] r : records)
		{
			final int n = (Integer) r[1];
			final byte[] flag = get(M_AREA_SNAPSHOT_FLAG, n);
			if (partType == SNAPSHOT_DIRECT || (flag != null && toInt(flag) != 0))
			{
				set((Integer) r[0], n, (byte[]) r[2]);
				recalled.add(new int[] { (Integer) r[0], n });
			}
		}
		return recalled;
	}

	// ---- signal list, built from the HLSD->GDA mappings: per side one directory, one
	// subdirectory per HLSD class (64 HLSDs each). Keys: list R = (side+1) << 16, directory
	// D = R | (d+1) << 8, subdirectory S = D | (j+1); folder, key list and HLSD list K share K.

	private synchronized ArrayList<ArrayList<Integer>> subdirs(int side)
	{
		final ArrayList<ArrayList<Integer>> ret = new ArrayList<>();
		int lastClass = -1;
		for (int hlsd : all(M_HLSD_GDA).keySet())
		{
			final int klasse = hlsd >>> 24;
			if ((klasse < 0x80) != (side == 0))
				continue;
			if (klasse != lastClass || ret.get(ret.size() - 1).size() == HLSDS_PER_SUBDIR)
				ret.add(new ArrayList<>());
			ret.get(ret.size() - 1).add(hlsd);
			lastClass = klasse;
		}
		if (ret.isEmpty())
			ret.add(new ArrayList<>());
		return ret;
	}

	private static int side(int key)
	{
		return (key >>> 16) - 1;
	}

	private static String dirName(int side)
	{
		return side == 0 ? "Sources" : "Targets";
	}

	private String subdirName(ArrayList<Integer> hlsds, int j)
	{
		return hlsds.isEmpty() ? "All" : String.format("Class %02X-%d", hlsds.get(0) >>> 24, j + 1);
	}

	private static byte[] padded(String text, int length)
	{
		final byte[] ret = new byte[length];
		final byte[] chars = text.getBytes(TEXT);
		System.arraycopy(chars, 0, ret, 0, Math.min(chars.length, length - 1));
		return ret;
	}

	/** Root key query of N's signal list: N = 0 source, 1 target. */
	public byte[] signalListRootKey(int side)
	{
		return side == 0 || side == 1 ? toBytes((side + 1) << 16) : null;
	}

	/** N's key lists ended by 0xFFFFFFFF: the directories of a list, the subdirectories of a directory. */
	public synchronized byte[] signalListKeys(int key)
	{
		final int side = side(key);
		if (side != 0 && side != 1 || (key & 0xFF) != 0)
			return null;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		if ((key & 0xFFFF) == 0)
			out.writeBytes(toBytes(key | 0x100));
		else if ((key & 0xFFFF) == 0x100)
			for (int j = 0; j < subdirs(side).size(); j++)
				out.writeBytes(toBytes(key | (j + 1)));
		else
			return null;
		out.writeBytes(toBytes(0xFFFFFFFF));
		return out.toByteArray();
	}

	/** N's 80-byte folder: name, subdirectory key, signal-list key, flags, tags. */
	public synchronized byte[] signalListFolder(int key)
	{
		final int side = side(key);
		final int j = (key & 0xFF) - 1;
		if (side != 0 && side != 1 || (key & 0xFF00) != 0x100)
			return null;
		final ArrayList<ArrayList<Integer>> subdirs = subdirs(side);
		if (j >= subdirs.size())
			return null;
		final ByteBuffer folder = ByteBuffer.allocate(FOLDER_LENGTH);
		if (j < 0)
			folder.put(padded(dirName(side), FOLDER_NAME_LENGTH)).putInt(key).putInt(0);
		else
			folder.put(padded(subdirName(subdirs.get(j), j), FOLDER_NAME_LENGTH)).putInt(0).putInt(key);
		return folder.array();
	}

	/** The HLSDs of a subdirectory, padded with -1 to 64 entries (N ends at the first -1, O skips them). */
	public synchronized byte[] signalListHLSDs(int key)
	{
		final int side = side(key);
		final int j = (key & 0xFF) - 1;
		if (side != 0 && side != 1 || (key & 0xFF00) != 0x100 || j < 0 || j >= subdirs(side).size())
			return null;
		final ByteBuffer list = ByteBuffer.allocate(HLSDS_PER_SUBDIR * 4);
		for (int hlsd : subdirs(side).get(j))
			list.putInt(hlsd);
		while (list.hasRemaining())
			list.putInt(-1);
		return list.array();
	}

	/** O's 256-block area of (index, 16-byte name), plus 8 bytes: directories or subdirectories. */
	public synchronized byte[] signalListArea(int side, int dirKey)
	{
		final ByteBuffer area = ByteBuffer.allocate(AREA_BLOCKS * AREA_BLOCK_LENGTH + 8);
		if (dirKey == 0)
		{
			area.putInt(((side + 1) << 16) | 0x100).put(padded(dirName(side), AREA_NAME_LENGTH));
			return area.array();
		}
		side = side(dirKey);
		if (side != 0 && side != 1 || (dirKey & 0xFFFF) != 0x100)
			return null;
		final ArrayList<ArrayList<Integer>> subdirs = subdirs(side);
		for (int j = 0; j < subdirs.size() && j < AREA_BLOCKS; j++)
			area.putInt(dirKey | (j + 1)).put(padded(subdirName(subdirs.get(j), j), AREA_NAME_LENGTH));
		return area.array();
	}
}
