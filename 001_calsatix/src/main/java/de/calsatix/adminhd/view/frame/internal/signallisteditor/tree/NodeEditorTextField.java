/*
 * Text field for editing tree node names: 64 columns wide, capped at 64 characters by a document
 * filter, and filtered per keystroke by EditorTextFieldKeyListener.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.fixed.FixedTextDocumentFilter;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

class NodeEditorTextField extends JTextField {
    public NodeEditorTextField() {
        super(64);
        setTextfieldCharLimit(64);
        addKeyListener(new EditorTextFieldKeyListener());
    }

    private void setTextfieldCharLimit(int maxLength) {
        AbstractDocument abstractDocument = (AbstractDocument) getDocument();
        abstractDocument.setDocumentFilter(new FixedTextDocumentFilter(maxLength));
    }
}
