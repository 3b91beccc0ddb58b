package de.calsatix.adminhd.view.components.edittable;

import javax.swing.DefaultCellEditor;

/**
 * Zell-Editor der Edit-Spalte mit dem {@link EditorTextField}. Ein Doppelklick auf die Zelle
 * startet das Editieren; ein einfacher Klick wählt nur die Zeile, denn ein Zeilenwechsel beendet
 * das Editieren.
 */
class ClickCellEditor extends DefaultCellEditor
{
	public ClickCellEditor(final EditorTextField textField)
	{
		super(textField);
		// Two clicks start editing, so a single click only selects the row.
		setClickCountToStart(2);
	}
}
