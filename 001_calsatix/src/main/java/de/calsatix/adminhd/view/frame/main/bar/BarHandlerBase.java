package de.calsatix.adminhd.view.frame.main.bar;

import java.util.ArrayList;

import javax.swing.AbstractButton;

/**
 * Base for bar handlers: keeps the registered buttons so they can be looked up by action command
 * and their states saved and restored as a group.
 */
public abstract class BarHandlerBase {

	private final ArrayList<AbstractButton> _items; // need to keep track of items
	/**
	 * The three state lists are filled by saveAllButtonStates and set back to null by
	 * restoreAllButtonStates.
	 */
	private ArrayList<Boolean> _itemStateEnabled;
	private ArrayList<Boolean> _itemStateSelected;
	private ArrayList<AbstractButton> _itemStateItem;

	/**
	 * Mirror structure to control swing buttons
	 */
	BarHandlerBase() {
		this._items = new ArrayList<AbstractButton>();
	}

	// //////////////////
	// // PROTECTED USING ONLY IN DERIVED CLASSES
	// /////////////////

	/**
	 * Add Item to remember the item
	 * 
	 * @param item
	 */
	final void addBarItem(final AbstractButton item) {
		this._items.add(item);
	}

	// //////////////////////////////////////////////////
	// // PRIVATE ONLY FOR PUBLIC CALLS
	// /////////////////////////////////////////////////

	/**
	 * Enable or disable a button item. if deselect is true, on false
	 * setting it also reverse the selected property to false
	 * 
	 * @param id
	 * @param state
	 * @param deselect
	 */

	private void setButtonEnabled(final String id, final boolean state, final boolean deselect) {
		// findItem returns null for an unknown id, so this throws NullPointerException then; the
		// same holds for every id-based method below.
		final AbstractButton actualButton = this.findItem(id);

		// state = enabled
		actualButton.setEnabled(state);

		// if state = enabled = false AND deselect
		// => deselect Button
		if (state == false && deselect == true)
			actualButton.setSelected(false);
	}

	// //////////////////////////////////////////////////
	// // PUBLIC
	// /////////////////////////////////////////////////

	public final void setButtonEnabled(final String id, final boolean state) {
		// Passing state as deselect means disabling never deselects here, since deselect is then
		// false.
		this.setButtonEnabled(id, state, state);
	}

	public final void setButtonVisible(final String id, final boolean state) {
		final AbstractButton actualButton = this.findItem(id);
		actualButton.setVisible(state);
	}

	/**
	 * Return item state enabled/disabled
	 * 
	 * @param id
	 */
	public final boolean isButtonEnabled(final String id) {
		final AbstractButton actualButton = this.findItem(id);
		final boolean retVal = actualButton.isEnabled();
		return retVal;
	}

	public final void setButtonSelected(final String id, final boolean state) {
		final AbstractButton actualButton = this.findItem(id);
		// Skipping an unchanged state avoids a redundant setSelected call.
		if (actualButton.isSelected() == state) // last selection state is same
			// as new state
			return;

		actualButton.setSelected(state);
	}

	/**
	 * Return item state selected/unselected
	 * 
	 * @param id
	 */
	public final boolean isButtonSelected(final String id) {
		final AbstractButton actualButton = this.findItem(id);
		final boolean retVal = actualButton.isSelected();
		return retVal;
	}

	/**
	 * Find item by its action command
	 * 
	 * @param id
	 */
	public final AbstractButton findItem(final String id) {
		AbstractButton retButton = null;
		// The loop does not stop on a match, so with duplicate action commands the last registered
		// button wins.
		for (final AbstractButton item : this._items) {
			if (item.getActionCommand().equals(id))
				retButton = item;
		}
		return retButton;
	}

	/**
	 * Save all enabled and selected states
	 */
	public final void saveAllButtonStates() {
		// init buttons
		this._itemStateItem = new ArrayList<AbstractButton>();
		this._itemStateEnabled = new ArrayList<Boolean>();
		this._itemStateSelected = new ArrayList<Boolean>();

		// save each swing button
		// => item
		// => is enabled
		// => is selected
		for (final AbstractButton item : this._items) {
			this._itemStateItem.add(item);
			this._itemStateSelected.add(item.isSelected());
			this._itemStateEnabled.add(item.isEnabled());
		}
	}

	/**
	 * Enable all buttons in that group
	 * 
	 * @param enabled
	 */
	public final void enableAllButtons(final boolean enabled) {
		for (final AbstractButton item : this._items) {
			item.setEnabled(enabled);
		}
	}

	/**
	 * Restore all button enabled and selected states
	 */
	public final void restoreAllButtonStates() {
		// Indexes into _items by the saved count, so buttons must not be added or reordered
		// between save and restore; restore without a save throws NullPointerException.
		for (int i = 0; i < this._itemStateItem.size(); i++) {
			final AbstractButton actualButton = this._items.get(i);
			actualButton.setEnabled(this._itemStateEnabled.get(i));
			actualButton.setSelected(this._itemStateSelected.get(i));
		}
		this._itemStateItem = null;
		this._itemStateEnabled = null;
		this._itemStateSelected = null;
	}

}
