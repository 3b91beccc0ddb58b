package de.calsatix.adminhd.gui.components.edittable;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Zell-Editor der Edit-Spalte mit dem {@link EditorTextField}. Ein Doppelklick auf die Zelle
 * startet das Editieren; ein einfacher Klick wählt nur die Zeile, denn ein Zeilenwechsel beendet
 * das Editieren.
 */
public class ClickCellEditor extends DefaultCellEditor
{
	public ClickCellEditor(final EditorTextField textField)
	{
		super(textField);
		setClickCountToStart(2);
	}

	public JTextField getEditorComponent()
	{
		// The cast holds because the constructor passes an EditorTextField to DefaultCellEditor's
		// text field constructor.
		return (JTextField) editorComponent;
	}
}
