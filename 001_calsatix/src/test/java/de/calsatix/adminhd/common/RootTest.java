package de.calsatix.adminhd.common;

import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.junit.Test;

import de.calsatix.adminhd.view.frame.main.MainFrame;

public class RootTest
	{
	@Test(timeout = 120000)
	public void mainShowsMainWindow() throws Exception
		{
		JFrame frame = ProgramDriver.start();
		assertTrue(frame instanceof MainFrame);
		assertTrue(frame.isShowing());
		}
	}
