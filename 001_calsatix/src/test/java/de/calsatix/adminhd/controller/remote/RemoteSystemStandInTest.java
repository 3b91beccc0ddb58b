package de.calsatix.adminhd.controller.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the remote system stand-in through the program's own telegram code: the writer that
 * frames the telegrams and TeleHandler that builds and reads them.
 */
public class RemoteSystemStandInTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RemoteSystemStandIn standIn;
	private Socket socket;
	private RemoteControlSystemWriter writer;
	private DataInputStream reader;

	@Before
	public void connect() throws Exception
	{
		final int port;
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		standIn = RemoteSystemStandIn.start("--redundant", "", "--no-ftp", "--port", String.valueOf(port),
				"--root", folder.getRoot().getPath());
		socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(RemoteController.TIMEOUT_NETWORK);
		writer = new RemoteControlSystemWriter(null, socket);
		reader = new DataInputStream(socket.getInputStream());
		writer.writeData(TeleHandler.makeStreamOpenTele(new ArrayList<>(Arrays.asList(0x00020003, 0x000100B6, 0x00010034))));
	}

	@After
	public void disconnect() throws IOException
	{
		socket.close();
		standIn.stop();
	}

	private byte[] ask(byte[] tele) throws IOException
	{
		writer.writeData(tele);
		final byte[] answer = new byte[reader.readInt()];
		reader.readFully(answer);
		assertEquals(TeleHandler.getTeleM(tele, 0), TeleHandler.getTeleM(answer, 0));
		return answer;
	}

	@Test
	public void handshakeReportsActiveVersionAndVariant() throws IOException
	{
		final byte[] active = ask(TeleHandler.makeTele(0x00010034, 0, TeleHandler.ID_QUERY));
		assertEquals(TeleHandler.ID_REPLY, TeleHandler.getTeleID(active, 0));
		assertEquals(1, NetByteCon.toInt(TeleHandler.getTeleData(active, 0)));
		final byte[] version = ask(TeleHandler.makeTele(0x00020003, 0, TeleHandler.ID_QUERY));
		assertArrayEquals(new byte[] { 6, 2, 2, 0 }, TeleHandler.getTeleData(version, 0));
		final byte[] variant = ask(TeleHandler.makeTele(0x000100B6, 0, TeleHandler.ID_QUERY));
		assertEquals("mc2_36_16", NetByteCon.toString(TeleHandler.getTeleData(variant, 0)));
	}

	@Test
	public void setDeviceTypeIsReturnedByQuery() throws IOException
	{
		final int gda = 0x00110203;
		final byte[] unknown = ask(TeleHandler.makeTele(0x60100001, gda, TeleHandler.ID_QUERY));
		assertEquals(TeleHandler.ID_ERROR, TeleHandler.getTeleID(unknown, 0));
		writer.writeData(TeleHandler.makeTele(0x60100001, gda, TeleHandler.ID_EVENT, 0x030E));
		final byte[] type = ask(TeleHandler.makeTele(0x60100001, gda, TeleHandler.ID_QUERY));
		assertEquals(TeleHandler.ID_REPLY, TeleHandler.getTeleID(type, 0));
		assertEquals(gda, TeleHandler.getTeleN(type, 0));
		assertEquals(0x030E, NetByteCon.toInt(TeleHandler.getTeleData(type, 0)));
	}
}
