package de.calsatix.adminhd.stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Stand-in for an applet viewer (no browser runs applets here): does the host's part for 002's
 * applet and no more. It gives the page parameters hostname (default 127.0.0.1) and subversion,
 * puts the applet class de.calsatix.adminhd.common.Root, loaded by name, into a frame and calls
 * init() and start(). Run it with 002's jar and its dependencies on the class path:
 *
 * <pre>
 * java -cp stubs/target/classes:&lt;002 jar and dependencies&gt; de.calsatix.adminhd.stubs.AppletHost [hostname] [subversion]
 * </pre>
 */
@SuppressWarnings("removal")
public final class AppletHost implements AppletStub
{
	private static final String APPLET_CLASS = "de.calsatix.adminhd.common.Root";

	private final Map<String, String> _parameters = new HashMap<>();
	private final URL _base;

	private AppletHost(String hostname, String subversion) throws MalformedURLException
	{
		_parameters.put("hostname", hostname);
		if (subversion != null)
			_parameters.put("subversion", subversion);
		_base = new URL("http://" + hostname + "/");
	}

	public static void main(String[] args) throws Exception
	{
		final AppletHost host = new AppletHost(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? args[1] : null);
		final Applet applet = (Applet) Class.forName(APPLET_CLASS).getDeclaredConstructor().newInstance();
		applet.setStub(host);
		SwingUtilities.invokeAndWait(() -> {
			final JFrame frame = new JFrame(APPLET_CLASS);
			frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			frame.getContentPane().add(applet, BorderLayout.CENTER);
			frame.setSize(1024, 768);
			applet.init();
			applet.start();
			frame.setVisible(true);
		});
	}

	@Override
	public boolean isActive()
	{
		// This is always true, even before start() and after stop(), whereas an applet viewer
		// reports true only while the applet is started.
		return true;
	}

	@Override
	public URL getDocumentBase()
	{
		return _base;
	}

	@Override
	public URL getCodeBase()
	{
		return _base;
	}

	@Override
	public String getParameter(String name)
	{
		return _parameters.get(name);
	}

	/** Root does not use the applet context. */
	@Override
	public AppletContext getAppletContext()
	{
		return null;
	}

	@Override
	public void appletResize(int width, int height)
	{
	}
}
