/*
 * Key listener for the FileInfoPanel comment area: it drops typed commas, double quotes,
 * semicolons and backslashes, and it marks the panel changed on every key press.
 */
package de.calsatix.adminhd.gui.frame.dialog.fileinfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class InfoUserCommentKeyListener extends KeyAdapter
{
	private final FileInfoPanel _ip;
	
	/***************************************************************************
	 * Constructor.
	 **************************************************************************/
	public InfoUserCommentKeyListener(FileInfoPanel fileInfoPanel)
	{
		_ip = fileInfoPanel;
	}
	
	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	public void keyTyped(KeyEvent e)
	{
		/*
		 * avoid those signs ...
		 */
		char chr = e.getKeyChar();
		// Consuming the typed event keeps the text area from inserting the character.
		if (chr == ',' || chr == '"' || chr == ';' || chr == '\\')
			e.consume();
	}

	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	public void keyPressed(KeyEvent e)
	{
		// Runs for any key, including arrows or a blocked comma, since keyPressed fires before
		// keyTyped filters anything.
		_ip.setChanged(true);
	}
}
