/*
 * Consumes typed characters that ConfigFileWriter.isCharacterAllowed rejects, and always the
 * slash, so they never enter the node editor field.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.model.config.ConfigFileWriter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditorTextFieldKeyListener extends KeyAdapter {
    @Override
    public void keyTyped(KeyEvent e) {
        if (!(ConfigFileWriter.isCharacterAllowed(e.getKeyChar())) || e.getKeyChar() == '/') {
            e.consume();
        }
    }
}
