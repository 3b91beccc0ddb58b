package de.calsatix.adminhd.stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the remote audio routing system, a device that is not rebuilt here: the telegram
 * server on TCP port 3000 (one listener per address, primary and redundant star) and its FTP
 * server (see {@link FtpStandIn}). Every answer comes from {@link RemoteSystemState}, which holds
 * what the programs set.
 *
 * <pre>
 * mvn -q -pl stubs compile exec:java -Dexec.args="[options]"
 * java -cp stubs/target/classes:&lt;ftpserver-core, ftplet-api, mina-core, slf4j-api jars&gt; \
 *     de.calsatix.adminhd.stubs.RemoteSystemStandIn [options]
 * options: [--primary 127.0.0.1] [--redundant 127.0.0.2 | ""] [--inactive ADDRESS]
 *     [--root DIR (default: temp folder adminhd-stubs-ftp)] [--variant mc2_36_16]
 *     [--version 6.2.2|4.16.0 (default 6.2.2)] [--fs 0] [--port 3000] [--ftp-port 21] [--no-ftp]
 * </pre>
 *
 * The device has the one version given with --version: 6.2.2 is the one 001 accepts, 4.16.0 the
 * one 002 accepts. A 4.x device answers the signal-list key query 0xA0040000 with a block area
 * (as 002 reads it), a later one with a key list (as 001 reads it).
 */
public final class RemoteSystemStandIn
{
	private static final int M_KEEP_ALIVE = 0x00010010;
	private static final int M_VERSION = 0x00020003;
	private static final int M_VARIANT = 0x000100B6;
	private static final int M_STREAM_OPEN = 0x00020031;
	private static final int M_BLOCK_END = 0x60300043;
	private static final int M_COLD_START = 0x00020005;
	private static final byte ID_EVENT = 1;
	private static final byte ID_CHANGE = 2;
	private static final byte ID_QUERY = 3;
	private static final byte ID_REPLY = 4;
	private static final byte ID_ERROR = (byte) 0xFF;
	private static final byte META_GROUP_M = 2;
	private static final short M_META_M_ALL_N_AND_DATA = 6;
	private static final int HEAD_LENGTH = 16;

	private final RemoteSystemState _state;
	private final String _variant;
	private final byte[] _version;
	private final boolean _keyLists;
	private final List<Star> _stars = new ArrayList<>();
	private final List<Connection> _connections = new CopyOnWriteArrayList<>();
	private final PrintWriter _log;
	private FtpStandIn _ftp;

	/** One listening address: a star of the system, active or not. */
	private final class Star
	{
		final String address;
		final boolean primary;
		volatile boolean active;
		/** Doublestar role: the active star carries the audio, the other is passive; the primary starts active. */
		volatile boolean dshsActive;
		ServerSocket server;

		Star(String address, boolean primary, boolean active)
		{
			this.address = address;
			this.primary = primary;
			this.active = active;
			this.dshsActive = primary;
		}
	}

	public static void main(String[] args) throws Exception
	{
		start(args);
	}

	/** Starts the stand-in with the command line options; returns it for stop(). */
	public static RemoteSystemStandIn start(String... args) throws Exception
	{
		String primary = "127.0.0.1";
		String redundant = "127.0.0.2";
		String inactive = null;
		String root = new File(System.getProperty("java.io.tmpdir"), "adminhd-stubs-ftp").getPath();
		String variant = "mc2_36_16";
		String version = "6.2.2";
		int fs = 0;
		int port = 3000;
		int ftpPort = 21;
		boolean ftp = true;
		for (int i = 0; i < args.length; i++)
		{
			switch (args[i])
			{
				case "--primary": primary = args[++i]; break;
				case "--redundant": redundant = args[++i]; break;
				case "--inactive": inactive = args[++i]; break;
				case "--root": root = args[++i]; break;
				case "--variant": variant = args[++i]; break;
				case "--version": version = args[++i]; break;
				case "--fs": fs = Integer.parseInt(args[++i]); break;
				case "--port": port = Integer.parseInt(args[++i]); break;
				case "--ftp-port": ftpPort = Integer.parseInt(args[++i]); break;
				case "--no-ftp": ftp = false; break;
				default: throw new IllegalArgumentException("Unknown option: " + args[i]);
			}
		}
		final RemoteSystemStandIn standIn = new RemoteSystemStandIn(new File(root), variant, version, fs);
		standIn.listen(primary, true, !primary.equals(inactive), port);
		if (!redundant.isEmpty())
			standIn.listen(redundant, false, !redundant.equals(inactive), port);
		if (ftp)
		{
			final List<String> addresses = new ArrayList<>();
			for (Star star : standIn._stars)
				addresses.add(star.address);
			standIn._ftp = new FtpStandIn(new File(root), addresses, ftpPort);
		}
		return standIn;
	}

	private RemoteSystemStandIn(File root, String variant, String version, int fs) throws IOException
	{
		_state = new RemoteSystemState(fs);
		_variant = variant;
		final String[] parts = (version + ".0.0.0").split("\\.");
		_version = new byte[4];
		for (int i = 0; i < 4; i++)
			_version[i] = (byte) Integer.parseInt(parts[i]);
		_keyLists = _version[0] > 4;
		final File logDir = new File(root, "var/log");
		Files.createDirectories(logDir.toPath());
		Files.createDirectories(new File(root, "data/config").toPath());
		Files.createDirectories(new File(root, "usr/jack").toPath());
		_log = new PrintWriter(new FileWriter(new File(logDir, "messages")), true);
	}

	public RemoteSystemState getState()
	{
		return _state;
	}

	private void listen(String address, boolean primary, boolean active, int port) throws IOException
	{
		final Star star = new Star(address, primary, active);
		star.server = new ServerSocket();
		star.server.bind(new InetSocketAddress(InetAddress.getByName(address), port));
		_stars.add(star);
		log(star.address, "listening on port " + port + (primary ? " (primary" : " (redundant")
				+ (active ? ", active)" : ", not active)"));
		final Thread acceptor = new Thread(() -> {
			try
			{
				while (true)
				{
					final Socket socket = star.server.accept();
					final Connection connection = new Connection(star, socket);
					_connections.add(connection);
					connection.start();
				}
			}
			catch (IOException e)
			{
				// server socket closed by stop()
			}
		}, "stand-in accept " + address);
		acceptor.setDaemon(false);
		acceptor.start();
	}

	/** Closes the listeners, the connections and the FTP server. */
	public void stop()
	{
		for (Star star : _stars)
		{
			try
			{
				star.server.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
		for (Connection connection : _connections)
			connection.close();
		if (_ftp != null)
			_ftp.stop();
		_log.close();
	}

	/** Logs a line to stdout and to the system log that the FTP side serves as var/log/messages. */
	synchronized void log(String who, String text)
	{
		final String line = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MMM dd HH:mm:ss.SSS"))
				+ " standin[" + who + "]: " + text;
		System.out.println(line);
		_log.println(line);
	}

	static byte[] makeTele(int m, int n, byte id, byte metaGroup, short sender, byte[] data)
	{
		return ByteBuffer.allocate(HEAD_LENGTH + data.length).putInt(m).putInt(n).put(id).put(metaGroup)
				.putShort(sender).putInt(HEAD_LENGTH + data.length).put(data).array();
	}

	private static String describe(int m, int n, byte id, byte meta, short sender, int dataLength)
	{
		final String kind;
		switch (id)
		{
			case ID_EVENT: kind = "EVENT"; break;
			case ID_CHANGE: kind = "CHANGE"; break;
			case ID_QUERY: kind = "QUERY"; break;
			case ID_REPLY: kind = "REPLY"; break;
			case ID_ERROR: kind = "ERROR"; break;
			default: kind = "ID " + id; break;
		}
		return String.format("%s M=0x%08X N=0x%08X meta=%d sender=0x%X data=%d", kind, m, n, meta, sender, dataLength);
	}

	/** One client connection: a reader (this thread) and a writer thread with its own queue. */
	private final class Connection extends Thread
	{
		private final Star _star;
		private final Socket _socket;
		private final LinkedBlockingQueue<byte[]> _queue = new LinkedBlockingQueue<>();
		private final HashSet<Integer> _listenMs = new HashSet<>();
		private final String _name;
		private volatile boolean _closed;

		Connection(Star star, Socket socket)
		{
			super("stand-in " + star.address + " " + socket.getPort());
			_star = star;
			_socket = socket;
			_name = star.address + " <- " + socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
		}

		@Override
		public void run()
		{
			log(_name, "connection opened");
			final Thread writer = new Thread(this::write, getName() + " writer");
			writer.setDaemon(true);
			writer.start();
			try
			{
				final DataInputStream in = new DataInputStream(_socket.getInputStream());
				while (true)
				{
					final int length = in.readInt();
					if (length < 0)
						throw new IOException("Invalid frame length " + length);
					final byte[] frame = new byte[length];
					in.readFully(frame);
					int pointer = 0;
					while (pointer + HEAD_LENGTH <= frame.length)
					{
						final int teleLength = ByteBuffer.wrap(frame, pointer + 12, 4).getInt();
						if (teleLength < HEAD_LENGTH || pointer + teleLength > frame.length)
							throw new IOException("Telegram incomplete");
						handle(ByteBuffer.wrap(frame, pointer, teleLength).slice());
						pointer += teleLength;
					}
				}
			}
			catch (EOFException e)
			{
				log(_name, "connection closed by client");
			}
			catch (IOException e)
			{
				if (!_closed)
					log(_name, "connection failure: " + e.getMessage());
			}
			close();
		}

		void close()
		{
			_closed = true;
			_connections.remove(this);
			_queue.offer(new byte[0]);
			try
			{
				_socket.close();
			}
			catch (IOException e)
			{
				// closed already
			}
		}

		private void write()
		{
			try
			{
				final DataOutputStream out = new DataOutputStream(_socket.getOutputStream());
				while (true)
				{
					final byte[] tele = _queue.take();
					if (_closed)
						return;
					out.writeInt(tele.length);
					out.write(tele);
					out.flush();
				}
			}
			catch (IOException | InterruptedException e)
			{
				close();
			}
		}

		void send(int m, int n, byte id, byte meta, short sender, byte[] data)
		{
			log(_name, "-> " + describe(m, n, id, meta, sender, data.length));
			_queue.offer(makeTele(m, n, id, meta, sender, data));
		}

		private void handle(ByteBuffer tele)
		{
			final int m = tele.getInt(0);
			final int n = tele.getInt(4);
			final byte id = tele.get(8);
			final byte meta = tele.get(9);
			final short sender = tele.getShort(10);
			final byte[] data = new byte[tele.limit() - HEAD_LENGTH];
			tele.position(HEAD_LENGTH);
			tele.get(data);
			log(_name, "<- " + describe(m, n, id, meta, sender, data.length));
			if (id == ID_EVENT)
				handleEvent(m, n, meta, sender, data);
			else if (id == ID_QUERY)
				handleQuery(m, n, meta, sender, data);
		}

		private void handleEvent(int m, int n, byte meta, short sender, byte[] data)
		{
			switch (m)
			{
				case M_STREAM_OPEN:
					final ByteBuffer ms = ByteBuffer.wrap(data);
					while (ms.remaining() >= 4)
					{
						final int listenM = ms.getInt();
						if (listenM == -1)
							break;
						_listenMs.add(listenM);
					}
					break;
				case 0x60300042: // block start
					break;
				case M_BLOCK_END:
					send(m, n, ID_CHANGE, meta, sender, new byte[0]);
					break;
				case M_COLD_START:
					log(_name, "cold start requested");
					break;
				case RemoteSystemState.M_SNAPSHOT_SAVE:
					send(m, n, ID_CHANGE, meta, sender, _state.saveSnapshot());
					break;
				case RemoteSystemState.M_SNAPSHOT_RECALL:
					final ArrayList<int[]> recalled = _state.recallSnapshot(n, data);
					send(m, n, recalled != null ? ID_CHANGE : ID_ERROR, meta, sender, new byte[0]);
					// the programs learn of every recalled value
					for (int[] r : recalled != null ? recalled : new ArrayList<int[]>())
						for (Connection c : _connections)
							c.sendIfListening(r[0], r[1], meta, (short) 0x5A, _state.query(r[0], r[1]));
					break;
				case RemoteSystemState.M_DSHS_SWITCH:
					final boolean toPrimary = RemoteSystemState.toInt(data) == 0;
					for (Star star : _stars)
						star.dshsActive = star.primary == toPrimary;
					for (Connection c : _connections)
						c.sendIfListening(RemoteSystemState.M_DSHS_ACTIVE, 0, meta, (short) 0x5A, RemoteSystemState.toBytes(c._star.dshsActive ? 1 : 0));
					break;
				default:
					_state.set(m, n, data);
					// every program connected to the system, the sender too, learns of the change
					final byte[] value = _state.query(m, n);
					for (Connection c : _connections)
						c.sendIfListening(m, n, meta, sender, value == null ? data : value);
					break;
			}
		}

		private void sendIfListening(int m, int n, byte meta, short sender, byte[] data)
		{
			if (_listenMs.contains(m))
				send(m, n, ID_CHANGE, meta, sender, data);
		}

		private void handleQuery(int m, int n, byte meta, short sender, byte[] data)
		{
			final byte[] answer;
			int replyN = n;
			switch (m)
			{
				case M_KEEP_ALIVE:
					return; // no answer
				case RemoteSystemState.M_SYSTEM_ACTIVE:
					answer = RemoteSystemState.toBytes(_star.active ? 1 : 0);
					break;
				case RemoteSystemState.M_DSHS_ACTIVE:
					answer = RemoteSystemState.toBytes(_star.dshsActive ? 1 : 0);
					break;
				case RemoteSystemState.M_DSHS_PRIMARY_SYSTEM:
					answer = RemoteSystemState.toBytes(_star.primary ? 1 : 0);
					break;
				case RemoteSystemState.M_DSHS_CONNECTION:
					answer = RemoteSystemState.toBytes(_stars.size() > 1 ? 1 : 0);
					break;
				case M_VERSION:
					answer = _version;
					break;
				case M_VARIANT:
					answer = RemoteSystemState.toText(_variant);
					break;
				case RemoteSystemState.M_SL_ROOT_KEY:
					answer = _state.signalListRootKey(n);
					break;
				case RemoteSystemState.M_SL_KEYS:
					answer = _keyLists ? _state.signalListKeys(n) : _state.signalListArea(0, n);
					break;
				case RemoteSystemState.M_SL_FOLDER:
					answer = _state.signalListFolder(n);
					break;
				case RemoteSystemState.M_SL_HLSDS:
					answer = _state.signalListHLSDs(n);
					break;
				case RemoteSystemState.M_SL_DIRS_SOURCE:
					answer = _state.signalListArea(0, 0);
					break;
				case RemoteSystemState.M_SL_DIRS_TARGET:
					answer = _state.signalListArea(1, 0);
					break;
				default:
					if (meta == META_GROUP_M && sender == M_META_M_ALL_N_AND_DATA)
					{
						replyN = _state.count(m);
						answer = _state.allNAndData(m);
					}
					else
						answer = _state.query(m, n);
					break;
			}
			if (answer == null)
				send(m, n, ID_ERROR, meta, sender, data);
			else
				send(m, replyN, ID_REPLY, meta, sender, answer);
		}
	}
}
