package de.calsatix.adminhd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Laeuft nach dem Packen: Info > About zeigt Version und Build, die Root ueber sein Package aus dem
 * Manifest des Programm-Jars liest.
 */
public class ProgramJarIT
	{
	@Test
	public void packageOfRootNamesVersionAndBuild() throws Exception
		{
		URL jar = new File(System.getProperty("program.jar")).toURI().toURL();
		// With the platform loader as parent, Root comes from the jar and not from the test class
		// path, so its Package carries the jar's manifest.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar }, ClassLoader.getPlatformClassLoader()))
			{
			Package program = loader.loadClass(Root.class.getName()).getPackage();
			assertEquals(System.getProperty("project.version"), program.getSpecificationVersion());
			// The build must be exactly twelve digits. If it is not, the value itself is the
			// assertion message.
			assertTrue(program.getImplementationVersion(), program.getImplementationVersion().matches("\\d{12}"));
			}
		}
	}
