package de.calsatix.adminhd.gui.components.edittable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gibt Mausklicks auf die Tabelle an die Liste weiter.
 */
class TableMouseListener extends MouseAdapter
{
	private final ListAccess _listAccess;

	public TableMouseListener(final ListAccess listAccess)
	{
		_listAccess = listAccess;
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{
		// Only clicks are passed on. Press, release and drag on the table do nothing here.
		_listAccess.event_mouse_clicked(e);
	}
}
