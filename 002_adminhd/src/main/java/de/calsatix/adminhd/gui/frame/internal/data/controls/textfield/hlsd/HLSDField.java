package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.combobox.ControlActionListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

/**
 * HLSD text field
 * 
 */
 public final class HLSDField extends JPanel implements ControlAccess, ClipboardOwner
 {	 

	/** keyboard actions **/
	// global keyboard actions
	private static enum FIELD_KEYBOARD_ACTION
	{
		/**
		 * Key in the input and action maps that links the Ctrl+C binding to the copy action.
		 */
		KEYBOARD_COMMAND_COPY
	};

	// key bindings
	public static final KeyStroke KEYBOARD_BINDING_COPY = KeyStroke.getKeyStroke(KeyEvent.VK_C,
			KeyEvent.CTRL_MASK);

	
	//VARIABLES
	private final JComboBox _class;	
	private final JFormattedTextField _subclass;
	private final JFormattedTextField _komponente;
	private final JFormattedTextField _subkomponente;
	private final ControlSheetAccess _controlSheet;
	private final String _fieldname;
	private final String _label;

	private final boolean _fireEvent;
	private final boolean _updateParent;
	
	private String _originalValue;
	
	private int _tabIndex;

	/**
	 * Kept in a field so setClassData can detach and reattach the same listener.
	 */
	private final ControlActionListener _actionListenerClass;
	 

	//TEXT
	public static final String TEXT_TOOLTIP_CLASS = "Class: ";
	private static final String TEXT_TOOLTIP_SUBCLASS = "Subclass: [0-255]";
	private static final String TEXT_TOOLTIP_KOMPONENTE = "Component: [0-255]";
	private static final String TEXT_TOOLTIP_SUBKOMPONENTE = "Subcomponent: [0-255]";
	
	private static final String TEXT_CLASS_ITEM_INVALID = "Invalid";
	private static final String TEXT_INVALID_HLSD = "HLSD is invalid! Please enter a valid HLSD.";
	
	private final ComboBoxLabel _invalidLabel;

	

	//CONSTRUCTOR
	
	// Enhanced form
	public HLSDField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent)
	{
		_controlSheet = controlSheet;
		_label = label;
		_fieldname = fieldname;
		_updateParent = updateParent;
		_fireEvent = fireEvent;
		
		_actionListenerClass = new ControlActionListener(this);
		
		// Sentinel item added only while the value is empty, and removed again by the next
		// non-empty setVal.
		_invalidLabel = new ComboBoxLabel(TEXT_CLASS_ITEM_INVALID, "");
		
		 _class = new JComboBox();
		 _class.setMaximumRowCount(20);
		 _class.setRenderer(new ComboBoxCellRenderer());
		 _class.setKeySelectionManager(new ComboBoxKeySelectionManager());
		 _class.addActionListener(_actionListenerClass);
		 addCopyKeyBinding2control(_class);
	  	
		// Each of the three numeric parts gets its own formatter instance.
		_subclass = new JFormattedTextField(this.createFormatter());
		_subclass.addKeyListener(new HLSDKeyListener(_controlSheet, this));
		_subclass.setToolTipText(TEXT_TOOLTIP_SUBCLASS);
		addCopyKeyBinding2control(_subclass);

		_komponente = new JFormattedTextField(this.createFormatter());
		_komponente.addKeyListener(new HLSDKeyListener(_controlSheet, this));
		_komponente.setToolTipText(TEXT_TOOLTIP_KOMPONENTE);
		addCopyKeyBinding2control(_komponente);

		_subkomponente = new JFormattedTextField(this.createFormatter());
		_subkomponente.addKeyListener(new HLSDKeyListener(_controlSheet, this));
		_subkomponente.setToolTipText(TEXT_TOOLTIP_SUBKOMPONENTE);
		addCopyKeyBinding2control(_subkomponente);
		
		final GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
	
		// create class combobox
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.BOTH;
		this.add(_class, gbc);
				
		// create divider label
		final JLabel divider = new JLabel(":");
		LittleHelpers.makeFontBold(divider);
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridx = 1;
		// Dividers are added without constraints, so the gbc values set just before them are not
		// applied.
		this.add(divider);

		// create subclass textfield
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.gridx = 2;
		this.add(_subclass, gbc);
				
		// create divider label
		final JLabel divider2 = new JLabel(":");
		LittleHelpers.makeFontBold(divider2);
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridx = 3;
		this.add(divider2);

		// create komponente textfield
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.gridx = 4;
		this.add(_komponente, gbc);
				
		// create divider label
		final JLabel divider3 = new JLabel(":");
		LittleHelpers.makeFontBold(divider3);
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridx = 5;
		this.add(divider3);

		// create subkomponente textfield
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.gridx = 6;
		this.add(_subkomponente, gbc);
	}
	
	
	
	/**
	 * Add the copy key binginds to a given component
	 * @param component the copy component
	 */
	private void addCopyKeyBinding2control(JComponent component)
	{
	    // bind copy key stroke to the copy action
	  	component.getInputMap().put(HLSDField.KEYBOARD_BINDING_COPY, FIELD_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY); 
	   	component.getActionMap().put(FIELD_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY, 
	   			new HLSDCopyAction()
				{
					@Override
					public void actionPerformed(final ActionEvent ae)
					{
						HLSDField.this.event_copyHLSD();
					}
	   			});
	}

	
	/**
	 * Copys the HLSD into Clipboard
	 */
	private void event_copyHLSD()
	{
		try
		{
			final StringSelection stringSelection = new StringSelection(this.getVal());
			final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// Passing this as owner satisfies ClipboardOwner; lostOwnership does nothing.
			clipboard.setContents(stringSelection,this);
		}
		catch(final IllegalStateException ise)
		{
			ise.printStackTrace();
		}
	}

	
	// Simple form
	public HLSDField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable)
	{
		this(controlSheet, label, fieldname, updateParent, fireEvent);
		this.setFocusable(focusable);
	}
	
	// Simple form
	public HLSDField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible)
	{
		this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
		this.setVisible(visible);
	}
	
	/**
	 * Create Formatter for the number text fields.
	 * Allows only numbers
	 * @return javax.swing.text.MaskFormatter
	 */
	private MaskFormatter createFormatter()
	{
		MaskFormatter formatter = null;
		try
		{
			// Exactly three digits; with setAllowsInvalid(false) the user can only overwrite
			// digits. The mask does not limit values to 0-255 as the tooltips say.
			formatter = new MaskFormatter("###");
			formatter.setCommitsOnValidEdit(true);
			formatter.setAllowsInvalid(false);
		}
		catch (ParseException ex)
		{
		}
		return formatter;
	}
	
	/**
	 * Set data (Class-items) to dropdown list
	 * 
	 * @param classes the unique string-items
	 * @param classText the tooltip-string-items
	 */
	public void setClassData(final String[] classes, final String[] classText)
	{
		// remove actionListener => ensures no actionPerformed is called
		// while adding the items
		_class.removeActionListener(_actionListenerClass);
		
		for(int i = 0; i < classes.length; i++)
        {
        	final String Aclass = classes[i];
        	if(Aclass != null)
        	{
        		// classText must be at least as long as classes; null class entries are skipped.
        		_class.addItem(new ComboBoxLabel(Aclass, classText[i]));
        	}
        }
      
		_class.addActionListener(_actionListenerClass);
	}

	public String getControlLabel()
	{
		return _label;
	}
	
	public String getFieldName()
	{
		return _fieldname;
	}
	
	public String getType()
	{
		return "TextField";
	}
	
	public void setVal(final String value)
	{
		// An empty value puts the field in the invalid state and leaves _originalValue unchanged.
		if(value.equals(""))
		{
			this.setValueInvalid();
			return;
		}
		
		// remove invalid label
		_class.removeItem(_invalidLabel);
		
		// Expects "class:nnn:nnn:nnn"; fewer than four parts throw ArrayIndexOutOfBoundsException
		// below.
		final String[] hlsdParts = value.split(":");
		
		// find label corresponding to given class
		ComboBoxLabel foundItem = null;
		
		int num = _class.getItemCount();
		for(int i = 0; i < num; i++)
		{
			final Object item = _class.getItemAt(i);
			if(item instanceof ComboBoxLabel)
			{
				// If exists => select it available item
				if(((ComboBoxLabel)item).getText().equals(hlsdParts[0]) )
				{
					foundItem = (ComboBoxLabel)item;
					break;
				} 
			}
		}

		// If no class matches, the selection becomes null and getVal then takes the class from
		// the value set here.
		_class.setSelectedItem(foundItem);
		this.updateClassTooltip();
		_subclass.setValue(hlsdParts[1]);
		_komponente.setValue(hlsdParts[2]);
		_subkomponente.setValue(hlsdParts[3]);
		_originalValue = value;
	}

	
	/**
	 * Sets the value of the HLSD field to invalid
	 */
	private void setValueInvalid()
	{
		// Each call adds the sentinel again; it is only removed once per non-empty setVal.
		_class.addItem(_invalidLabel);
		_class.setSelectedItem(_invalidLabel);
		_subclass.setValue("000");
		_komponente.setValue("000");
		_subkomponente.setValue("000");
		
		_controlSheet.showStatusMessageError(TEXT_INVALID_HLSD);
	}

	
	/**
	 * Updates tool text, when something in HLSD has changed.
	 */
	private void updateClassTooltip()
	{
		// update tooltip text
		final ComboBoxLabel boxLabel = (ComboBoxLabel)_class.getSelectedItem();
		if(boxLabel != null)
		{
			_class.setToolTipText(TEXT_TOOLTIP_CLASS + boxLabel.getTooltipText());
		}
	}
	
	public String getVal()
	{
		// Each part is padded to three digits, for example subclass value "7" becomes "007",
		// giving "A:007:012:255".
		final Object selItem = _class.getModel().getSelectedItem();
		ComboBoxLabel boxLabel = (ComboBoxLabel)selItem;
		String klasse = boxLabel != null ? boxLabel.getText() : _originalValue.split(":")[0];
		// Requires numeric committed values, otherwise this throws.
		String subklasse = LittleHelpers.createLeadingZeros(Integer.parseInt(String.valueOf(_subclass.getValue())), 3);
		String komponente = LittleHelpers.createLeadingZeros(Integer.parseInt(String.valueOf(_komponente.getValue())), 3);
		String subkomponente = LittleHelpers.createLeadingZeros(Integer.parseInt(String.valueOf(_subkomponente.getValue())), 3);
		
		return klasse + ":" + subklasse + ":" + komponente + ":" + subkomponente;
	}
	
	@Override
	public void disableControl()
	{
		this.enableControls(false);
	}
	
	private void enableControls(final boolean flag)
	{
		_class.setEnabled(flag);
		_subclass.setEnabled(flag);
		_komponente.setEnabled(flag);
		_subkomponente.setEnabled(flag);
	}
	
	@Override
	public void enableControl()
	{
		this.enableControls(true);
	}
	
	public void event_change()
	{
		// update tooltip text
		this.updateClassTooltip();
		
		// clear status message if existent
		_controlSheet.clearStatusMessage();
		
		// write data
		_controlSheet.writeSingleControlData(this);
	}
	

	public void fireEvent()
	{
		// nothing to do
	}
	
	public void updateParentPendingControls()
	{
		// nothing to do
	}
	
	public void restoreControlValue()
	{
		// restore the original value
		this.setVal(_originalValue);
	}

	public void setTabIndex(final int tabIndex)
	{
		_tabIndex = tabIndex;
	}
	
	
	public int getTabIndex()
	{
		return _tabIndex;
	}
	
	
	/**
	 * Called when enter was pressed in any of the HLSD fields
	 */
	public void event_key_enter()
	{
		// fire Change Event
		this.event_change();
		
		final int position = this.getFocusPosition();
		// Enter moves focus one part to the right and stops at the subcomponent field.
		if(position < 3) this.setFocusPosition(position + 1);
	}
	
	
	/**
	 * Get the position with the focus in the HLSD field
	 * 1. Class => 0
	 * 2. Subclass => 1
	 * 3. Komponente => 2
	 * 4. SubKomponente => 3
	 * @return the field with focus
	 */
	public int getFocusPosition()
	{
		// defaults field
		int result = 0;
		
		if(_subclass.hasFocus() == true)
		{
			result = 1;
		}
		else if(_komponente.hasFocus() == true) 
		{
			result = 2;
		}
		else if(_subkomponente.hasFocus() == true)
		{
			result = 3;
		}
		
		return result;
	}
	
	/**
	 * Set the focus to the HLSD field
	 * @param position the position value
	 */
	public void setFocusPosition(int position)
	{
		// Position 0 and values outside 1-3 are ignored, so focus is never moved back to the combo
		// box.
		if(position == 1)
		{
			_subclass.requestFocusInWindow();
		}
		else if(position == 2) 
		{
			_komponente.requestFocusInWindow();
		}
		else if(position == 3) 
		{
			_subkomponente.requestFocusInWindow();
		}
	}


	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) 
	{
		// do nothing
	}

}
