package de.calsatix.adminhd.stubs;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the FTP server of the remote system (a device that is not rebuilt here), done by
 * Apache FtpServer: port 21 on each address of the stand-in, user root, a virtual root folder
 * holding data/config, usr/jack and var/log (cwd .. stays at that root), binary and passive.
 */
final class FtpStandIn
{
	private static final String USER = "root";

	private final FtpServer _server;

	FtpStandIn(File root, List<String> addresses, int port) throws FtpException
	{
		final BaseUser user = new BaseUser();
		user.setName(USER);
		user.setHomeDirectory(root.getAbsolutePath());
		user.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0),
				new TransferRatePermission(0, 0)));

		final FtpServerFactory serverFactory = new FtpServerFactory();
		// The programs log in as root with their own password constant; the stand-in does not
		// read that constant and accepts user root with any password.
		serverFactory.setUserManager(new UserManager()
		{
			@Override
			public User authenticate(Authentication authentication) throws AuthenticationFailedException
			{
				if (authentication instanceof UsernamePasswordAuthentication
						&& USER.equals(((UsernamePasswordAuthentication) authentication).getUsername()))
					return user;
				throw new AuthenticationFailedException("Unknown user");
			}

			@Override
			public User getUserByName(String name)
			{
				return USER.equals(name) ? user : null;
			}

			@Override
			public String[] getAllUserNames()
			{
				return new String[] { USER };
			}

			@Override
			public boolean doesExist(String name)
			{
				return USER.equals(name);
			}

			@Override
			public String getAdminName()
			{
				return USER;
			}

			@Override
			public boolean isAdmin(String name)
			{
				return USER.equals(name);
			}

			// Unlike the user managers of Apache FtpServer, delete and save do nothing here, so
			// user root stays as built above.
			@Override
			public void delete(String name)
			{
			}

			@Override
			public void save(User newUser)
			{
			}
		});
		final Map<String, Listener> listeners = new LinkedHashMap<>();
		for (String address : addresses)
		{
			final ListenerFactory listenerFactory = new ListenerFactory();
			listenerFactory.setServerAddress(address);
			listenerFactory.setPort(port);
			final DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
			data.setPassiveAddress(address);
			data.setPassiveExternalAddress(address);
			listenerFactory.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
			listeners.put(address, listenerFactory.createListener());
		}
		// replaces the factory's default listener on all addresses
		serverFactory.setListeners(listeners);
		_server = serverFactory.createServer();
		_server.start();
	}

	void stop()
	{
		_server.stop();
	}
}
