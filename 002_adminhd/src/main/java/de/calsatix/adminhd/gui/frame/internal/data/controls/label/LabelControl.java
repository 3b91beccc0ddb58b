/*
 * Panel with a gray line border holding one JLabel, anchored left and stretched across the width;
 * setText and getText pass straight through to that label.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.label;

import de.calsatix.adminhd.gui.Colors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public final class LabelControl extends JPanel {

	private final JLabel _label;

	public LabelControl() {
		super();
		setBorder(new LineBorder(Colors.GRAY_MEDIUM));
		setLayout(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 100.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Keeps the text 3 pixels off the left border line.
		gbc.insets = new Insets(0, 3, 0, 0);
		_label = new JLabel();
		add(_label, gbc);
	}

	public void setText(final String text) {
		_label.setText(text);
	}

	public String getText() {
		return _label.getText();
	}
}
