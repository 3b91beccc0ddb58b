package de.calsatix.adminhd.view.frame.internal.data.controls.label;

import de.calsatix.adminhd.view.Colors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * 
 *           -- Summary --
 * This class provides a view of a Label control for combination with a Textfield.
 * 
 *           <br>
 *           <br>
 */
@SuppressWarnings("serial")
public final class LabelControl extends JPanel {
	private final JLabel _label;
	
	/**
	 * Creates the Label control.
	 */
	public LabelControl() {
		super();
		this.setBorder(new LineBorder(Colors.GRAY_MEDIUM));
        this.setLayout(new GridBagLayout());
        
		GridBagConstraints con = new GridBagConstraints();
		con.anchor = GridBagConstraints.WEST;
		// With weightx and horizontal fill, the label stretches across the panel width and its
		// text stays anchored left.
		con.weightx = 100.0;
		con.fill = GridBagConstraints.HORIZONTAL;
		// A left inset of 3 pixels keeps the text off the left line of the border.
		con.insets = new Insets(0, 3, 0, 0);
        
        _label = new JLabel();
        this.add(_label, con);
	}
	
	/**
	 * Adds the text parameter to the label on the left side.
	 * 
	 * @param text to be added to the label
	 */
	public void setText(final String text) {
		_label.setText(text);
	}
	
	/**
	 * Returns the text of the label.
	 * 
	 * @return text of the label
	 */
	public String getText() {
		return _label.getText();
	}

}
