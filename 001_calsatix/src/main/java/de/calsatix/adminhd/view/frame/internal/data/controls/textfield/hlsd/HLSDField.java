/*
 * Edits an HLSD value of the form class:subclass:component:subcomponent, for example
 * 038:000:012:255, with a class combo box and three spinners limited to 0–255. setClassData fills
 * the combo box and should come before setVal, since setVal selects the class by exact text match;
 * getVal joins the controls back into a zero-padded string. event_change refreshes the class
 * tooltip and writes this control to the ControlSheetAccess. The copy keystroke on any of the four
 * controls puts getVal on the system clipboard, and a popup on the component or subcomponent
 * spinner offers a fill action that is forwarded to the control sheet with a sub-category.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.PopupOnlyMouseAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.PopupOnlyMouseInputAdapter;
import de.calsatix.adminhd.view.frame.internal.data.controls.combobox.ControlActionListener;
import de.calsatix.adminhd.view.frame.internal.data.controls.spinner.SpinnerChangeListener;
import de.calsatix.adminhd.view.frame.internal.data.controls.spinner.SpinnerMouseWheelListener;
import de.calsatix.adminhd.view.frame.internal.graphic.PopupToParentAccess;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

public final class HLSDField extends JPanel implements ControlAccess, ClipboardOwner, PopupToParentAccess,
		PopupOnlyMouseAccess {

	/**
	 * C combined with Root's accelerator mask; it is bound on each of the four controls separately
	 * because the binding uses the focused-component input map.
	 */
	private static final KeyStroke KEYBOARD_BINDING_COPY = KeyStroke.getKeyStroke(
																KeyEvent.VK_C,
																Root.KEY_ACCELERATOR_MASK);

	/**
	 * Sub-category values passed to the control sheet for the fill action; komponente is chosen
	 * when the popup came from the component spinner, otherwise subkomponente.
	 */
	public static final int SUB_CATEGORY_KOMPONENTE = 0;
	private static final int SUB_CATEGORY_SUBKOMPONENTE = 1;

	/**
	 * Set by the last popup trigger to record which spinner opened the menu; both are reset on
	 * each trigger.
	 */
	private boolean _popupTriggerKomponente;
	private boolean _popupTriggerSubKomponente;

	private final JComboBox< ComboBoxLabel > _class;
	private final JSpinner _subclass;
	private final JSpinner _komponente;
	private final JSpinner _subkomponente;

	private final ControlSheetAccess _controlSheet;
	private final String _fieldname;
	private final String _label;
	private final boolean _fireEvent;
	private final boolean _updateParent;
	/**
	 * Last non-empty value given to setVal; used by restoreControlValue and as the class fallback
	 * in getVal.
	 */
	private String _originalValue;
	private int _tabIndex;

	private final ControlActionListener _actionListenerClass;

	private static final String TEXT_TOOLTIP_CLASS = "Class: ";
	private static final String TEXT_TOOLTIP_SUBCLASS = "Subclass: [0-255]";
	private static final String TEXT_TOOLTIP_KOMPONENTE = "Component: [0-255]";
	private static final String TEXT_TOOLTIP_SUBKOMPONENTE = "Subcomponent: [0-255]";
	private static final String TEXT_CLASS_ITEM_INVALID = "Invalid";

	/**
	 * One instance is kept for the field's lifetime, because setVal removes it from the combo box
	 * by identity.
	 */
	private final ComboBoxLabel _invalidLabel;

	private enum FIELD_KEYBOARD_ACTION {
		KEYBOARD_COMMAND_COPY
	}

	/**
	 * creates this field without a visible and focusable set 
	 */
	public HLSDField (
			ControlSheetAccess controlSheet,
			String label,
			String fieldname,
			boolean updateParent,
			boolean fireEvent) {

		_controlSheet = controlSheet;
		_label = label;
		_fieldname = fieldname;
		_updateParent = updateParent;
		_fireEvent = fireEvent;

		_actionListenerClass = new ControlActionListener(this);

		// Carries an empty tooltip; setValueInvalid selects this entry when no value is set.
		_invalidLabel = new ComboBoxLabel(TEXT_CLASS_ITEM_INVALID, "");

		_class = new JComboBox< ComboBoxLabel >();
		_class.setMaximumRowCount(20);
		_class.setRenderer(new ComboBoxCellRenderer());
		// Typing a character jumps to the next entry whose text starts with it.
		_class.setKeySelectionManager(new ComboBoxKeySelectionManager());
		_class.addActionListener(_actionListenerClass);
		addCopyKeyBinding2control (_class);

		_subclass = new JSpinner();
		// Each spinner gets its own model; a shared model would tie their values together.
		setSpinnerNumberModel(_subclass);
		_subclass.addMouseWheelListener(new SpinnerMouseWheelListener(_subclass));
		_subclass.addChangeListener(new SpinnerChangeListener(this));
		_subclass.addKeyListener(new HLSDKeyListener(_controlSheet, this));
		_subclass.setToolTipText(TEXT_TOOLTIP_SUBCLASS);
		addCopyKeyBinding2control (_subclass);

		_komponente = new JSpinner();
		setSpinnerNumberModel (_komponente);
		((JSpinner.DefaultEditor)_komponente.getEditor()).getTextField().addMouseListener(new PopupOnlyMouseInputAdapter(this));
		_komponente.addMouseWheelListener(new SpinnerMouseWheelListener(_komponente));
		_komponente.addChangeListener(new SpinnerChangeListener(this));
		_komponente.addKeyListener(new HLSDKeyListener(_controlSheet, this));
		_komponente.setToolTipText(TEXT_TOOLTIP_KOMPONENTE);
		addCopyKeyBinding2control (_komponente);

		_subkomponente = new JSpinner();
		setSpinnerNumberModel (_subkomponente);
		((JSpinner.DefaultEditor)_subkomponente.getEditor()).getTextField().addMouseListener(new PopupOnlyMouseInputAdapter(this));
		_subkomponente.addMouseMotionListener(new PopupOnlyMouseInputAdapter(this));
		_subkomponente.addMouseWheelListener(new SpinnerMouseWheelListener(_subkomponente));
		_subkomponente.addChangeListener(new SpinnerChangeListener(this));
		_subkomponente.addKeyListener(new HLSDKeyListener(_controlSheet, this));
		_subkomponente.setToolTipText(TEXT_TOOLTIP_SUBKOMPONENTE);
		addCopyKeyBinding2control (_subkomponente);

		// Runs after all spinners exist, since it sets each of them to 0 and selects the Invalid
		// entry.
		setValueInvalid();

		// Columns 0 to 6 alternate value controls with bold colon labels; the value controls get
		// weight 100 so they take the extra space.
		setLayout(new GridBagLayout());

		final GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 100f;
		gbc.weighty = 100f;
		gbc.fill = GridBagConstraints.BOTH;

		add(_class, gbc);

		final JLabel divider = new JLabel(":");
		LittleHelpers.makeFontBold (divider);
		gbc.weightx = 0f;
		gbc.weighty = 0f;
		gbc.gridx = 1;
		add(divider);

		gbc.weightx = 100f;
		gbc.weighty = 100f;
		gbc.gridx = 2;
		add(_subclass, gbc);

		final JLabel divider2 = new JLabel(":");
		LittleHelpers.makeFontBold (divider2);
		gbc.weightx = 0f;
		gbc.weighty = 0f;
		gbc.gridx = 3;
		add(divider2);

		gbc.weightx = 100f;
		gbc.weighty = 100f;
		gbc.gridx = 4;
		add(_komponente, gbc);

		final JLabel divider3 = new JLabel(":");
		LittleHelpers.makeFontBold (divider3);
		gbc.weightx = 0f;
		gbc.weighty = 0f;
		gbc.gridx = 5;
		add(divider3);

		gbc.weightx = 100f;
		gbc.weighty = 100f;
		gbc.gridx = 6;
		add(_subkomponente, gbc);
	}

	/**
	 * @see PopupOnlyMouseAccess#event_slot_MousePressed(MouseEvent)
	 */
	public void event_slot_MousePressed(MouseEvent evt) {

		// Popup triggers arrive on press on some platforms and on release on others, so both
		// handlers route here.
		if (evt.isPopupTrigger()) {
			_popupTriggerKomponente = false;
			_popupTriggerSubKomponente = false;

			// The event source is the spinner editor's text field; its parent is the editor and
			// its grandparent the spinner, which tells the component and subcomponent spinners
			// apart.
			if (evt.getComponent().getParent().getParent() == _komponente) {
				_popupTriggerKomponente = true;
			}
			if (evt.getComponent().getParent().getParent() == _subkomponente) {
				_popupTriggerSubKomponente = true;
			}

			// A new menu is built for each trigger and calls back into
			// externalEvent_partPopupMenuSelection.
			final HLSDPopupMenu pm = new HLSDPopupMenu(this);
			pm.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

	public void event_slot_MouseReleased(MouseEvent evt) {

		event_slot_MousePressed(evt);
	}

	/**
	 * sets the spinnerNumberModel and a number editor to be used with this control
	 * 
	 * @param spinnerControl
	 */
	private void setSpinnerNumberModel(JSpinner spinnerControl) {

		// Start 0, minimum 0, maximum 255, step 1.
		final SpinnerNumberModel numberModel = new SpinnerNumberModel(0, 0, 255, 1);

		spinnerControl.setModel(numberModel);

		// Pattern 000 shows values with three digits, for example 7 as 007.
		final JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(spinnerControl, "000");

		// The text field is read-only, so the number is not edited as text.
		numberEditor.getTextField().setEditable(false);
		numberEditor.getTextField().setBackground(Colors.TEXTFIELD_BACKGROUND);

		spinnerControl.setEditor(numberEditor);
	}

	private void addCopyKeyBinding2control (JComponent component) {

		// The enum constant links the input map entry to the action map entry on the same control.
		component.getInputMap().put(KEYBOARD_BINDING_COPY, FIELD_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY);
		component.getActionMap().put (FIELD_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY, new HLSDCopyAction() {
			public void actionPerformed(ActionEvent ae) {
				event_copyHLSD();
			}
		});
	}

	public void externalEvent_partPopupMenuSelection(String actionCommand) {

		// Only the fill action is handled; any other command is ignored.
		if (actionCommand.equals(HLSDPopupMenu.ACTION_FILL_ASCENDING_ALL)) {

			int subCategory;
			// Popups from the component spinner pass SUB_CATEGORY_KOMPONENTE; every other case,
			// including the subcomponent spinner, passes SUB_CATEGORY_SUBKOMPONENTE.
			if (_popupTriggerKomponente) {
				subCategory = SUB_CATEGORY_KOMPONENTE;
			} else {
				subCategory = SUB_CATEGORY_SUBKOMPONENTE;
			}

			_controlSheet.triggerControlPopupMenuAction(actionCommand, subCategory, _fieldname, getVal());
		}
	}

	/**
	 * copies the current HLSD into the clipboard
	 */
	private void event_copyHLSD() {

		try {
			final StringSelection stringSelection = new StringSelection(getVal());
			final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// This field becomes clipboard owner; lostOwnership does nothing when another owner
			// replaces it.
			clipboard.setContents(stringSelection, this);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * creates this field with given parameters and a default visible
	 * @param focusable
	 */
	private HLSDField (ControlSheetAccess controlSheet, String label, String fieldname, boolean updateParent, boolean fireEvent, boolean focusable) {

		// Chains to the five-argument constructor, then applies focusability; the public
		// seven-argument constructor adds visibility on top.
		this (controlSheet, label, fieldname, updateParent, fireEvent);
		setFocusable(focusable);
	}

	/**
	 * creates this field with given parameters 
	 * @param focusable
	 */
	public HLSDField (ControlSheetAccess controlSheet, String label, String fieldname, boolean updateParent, boolean fireEvent, boolean focusable, boolean visible) {

		this (controlSheet, label, fieldname, updateParent, fireEvent, focusable);
		setVisible(visible);
	}

	/**
	 * sets the class-list data for the combobox
	 * 
	 * @param classes
	 * @param classText tooltip text for each class at the same index
	 */
	public void setClassData(String[] classes, String[] classText) {

		// Detached while items are added so filling the list does not reach the control listener,
		// and reattached afterwards.
		_class.removeActionListener(_actionListenerClass);

		// Entries are appended, not replaced; null class names are skipped, and classText must be
		// at least as long as classes because it is read at the same index.
		for (int aPos = 0; aPos < classes.length; aPos++) {

			final String curClass = classes[aPos];

			if (curClass != null)
				_class.addItem(new ComboBoxLabel(curClass, classText[aPos]));
		}

		_class.addActionListener(_actionListenerClass);
	}

	public String getControlLabel() {

		return _label;
	}

	public String getFieldName() {

		return _fieldname;
	}

	public String getType() {

		return "HLSDField";
	}

	/**
	 * sets the editable field to the given value (e.g. 038:000:000:000)
	 */
	public void setVal(String value) {

		// An empty value resets the controls to Invalid without changing _originalValue; value
		// must not be null.
		if (value.equals("")) {
			setValueInvalid();
			return;
		}

		// Removed before selecting so Invalid does not stay in the list once a real value is
		// present.
		_class.removeItem(_invalidLabel);

		// Needs at least four colon-separated parts, and parts 1 to 3 must parse as integers,
		// otherwise the array indexing or parseInt throws.
		final String[] hlsdParts = value.split(":");

		ComboBoxLabel foundItem = null;

		final int num = _class.getItemCount();
		// The class text must match exactly, including leading zeros. If no entry matches, the
		// selection is set to null, and getVal takes the class from the value set here.
		for (int i = 0; i < num; i++) {
			final ComboBoxLabel item = _class.getItemAt(i);
			if ((item != null) && (item.getText().equals(hlsdParts[0]))) {
				foundItem = item;
				break;
			}
		}

		_class.setSelectedItem(foundItem);
		updateClassTooltip();

		// Example: 038:000:012:255 sets subclass 0, component 12 and subcomponent 255.
		_subclass.setValue(Integer.parseInt(hlsdParts[1]));
		_komponente.setValue(Integer.parseInt(hlsdParts[2]));
		_subkomponente.setValue(Integer.parseInt(hlsdParts[3]));

		_originalValue = value;
	}

	/**
	 * selects the invalid class item and resets all spinners to 0
	 */
	private void setValueInvalid() {

		// Adds the shared Invalid instance that setVal later removes; the spinners are zeroed, so
		// getVal then gives Invalid:000:000:000.
		_class.addItem(_invalidLabel);
		_class.setSelectedItem(_invalidLabel);
		_subclass.setValue(0);
		_komponente.setValue(0);
		_subkomponente.setValue(0);
	}

	private void updateClassTooltip() {

		final ComboBoxLabel boxLabel = ((ComboBoxLabel)_class.getSelectedItem());

		// With no selection the previous tooltip stays.
		if (boxLabel != null)
			_class.setToolTipText(TEXT_TOOLTIP_CLASS + boxLabel.getTooltipText());
	}

	/**
	 * @return leading zeros value of all fields in one string (3 characters long)
	 */
	public String getVal() {

		// Without a selected class entry, the class of the value last set is used.
		final Object selItem = _class.getModel().getSelectedItem();
		final ComboBoxLabel boxLabel = ((ComboBoxLabel)selItem);

		// The cast assumes every combo entry is a ComboBoxLabel. When the fallback is taken,
		// _originalValue must have been set by setVal.
		final String klasse = boxLabel != null ? boxLabel.getText() : _originalValue.split(":")[0];
		// Spinner values come back as Objects, so they pass through String and parseInt before
		// padding; 12 becomes 012.
		final String subklasse = LittleHelpers.createLeadingZeros(Integer.parseInt(String.valueOf(_subclass.getValue())), 3);
		final String komponente = LittleHelpers.createLeadingZeros(Integer.parseInt(String.valueOf(_komponente.getValue())), 3);
		final String subkomponente = LittleHelpers.createLeadingZeros(Integer.parseInt(String.valueOf(_subkomponente.getValue())), 3);

		// Example: class 038 with spinners 0, 12 and 255 gives 038:000:012:255.
		return klasse + ":" + subklasse + ":" + komponente + ":" + subkomponente;
	}

	public void disableControl() {

		enableControls(false);
	}

	private void enableControls(boolean isEnabled) {

		_class.setEnabled(isEnabled);
		_subclass.setEnabled(isEnabled);
		_komponente.setEnabled(isEnabled);
		_subkomponente.setEnabled(isEnabled);
	}

	public void enableControl() {

		enableControls(true);
	}

	public void event_change() {

		updateClassTooltip();
		_controlSheet.writeSingleControlData(this);
	}

	public void fireEvent() {
	}

	public void updateParentPendingControls() {
	}

	public void restoreControlValue() {

		// Reapplies the last non-empty value from setVal; before any such call _originalValue is
		// null and setVal would throw.
		setVal(_originalValue);
	}

	public void setTabIndex(int tabIndex) {

		_tabIndex = tabIndex;
	}

	public int getTabIndex() {

		return _tabIndex;
	}

	/**
	 * @return 1 if subclass, 2 if komponente, 3 if subkomponente has focus, otherwise 0
	 */
	public int getFocusPosition() {

		// Checks run in the order subclass, component, subcomponent; the class combo box never
		// yields a position.
		if (_subclass.hasFocus())
			return 1;

		if (_komponente.hasFocus())
			return 2;

		if (_subkomponente.hasFocus())
			return 3;

		return 0;
	}

	/**
	 * sets the position of the edit marker
	 * 
	 * @param position
	 *            (1 = subclass, 2 = komponente, 3 = subkomponente, any other value does nothing)
	 */
	public void setFocusPosition(int position) {

		// The numbers match getFocusPosition, so its result can be passed back here to restore
		// focus; 0 leaves focus unchanged.
		if (position == 1)
			_subclass.requestFocusInWindow();

		else if (position == 2)
			_komponente.requestFocusInWindow();

		else if (position == 3)
			_subkomponente.requestFocusInWindow();
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
