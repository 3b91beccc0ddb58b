/*
 * A JTextField 16 columns wide whose document gets a FixedTextDocumentFilter built with limit 16;
 * the cast in setTextfieldCharLimit relies on the default JTextField document being an
 * AbstractDocument.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed.FixedTextDocumentFilter;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public class NodeEditorTextField extends JTextField {

	public NodeEditorTextField() {
		super( 16);
		setTextfieldCharLimit( 16);
	}

	// ---

	private void setTextfieldCharLimit(int maxLength) {
		AbstractDocument abstractDocument = (AbstractDocument ) getDocument();
		abstractDocument.setDocumentFilter( new FixedTextDocumentFilter( maxLength));
	}
}
