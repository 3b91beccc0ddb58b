package de.calsatix.adminhd.model.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * class {@link Progress} provides methods to handle a progress bar in an user interface. 
 * It consist of a percental value and a progress description string.
 */
public class Progress implements ProgressUserInterface
{
	/**
	 * These constants are public, static and not final, so any caller can change them for all
	 * instances.
	 */
	public static String PROPERTY_NAME_PROGRESS_VALUE = "PROPERTY_NAME_PROGRESS_VALUE";
	public static String PROPERTY_NAME_PROGRESS_STRING = "PROPERTY_NAME_PROGRESS_STRING";
	public static int VALUE_MAX = 100;
	public static int VALUE_DISABLED = -1;
	
	private final PropertyChangeSupport _pcs;
	private int _value;
	private String _string;
	
	public Progress()
	{
		_pcs  = new PropertyChangeSupport(this);
		// Starts disabled, meaning no progress bar is shown until a value is set.
		_value = VALUE_DISABLED;
		_string = "";
	}
	
	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.ProgressUserInterface#addProgressListener(java.beans.PropertyChangeListener)
	 */
	@Override
	/**
	 * Adds a progress / status listener to this model instance 
	 * @param listener {@link PropertyChangeListener} The listener object to add.
	 */
	public void addProgressListener(PropertyChangeListener listener)
	{
		_pcs.addPropertyChangeListener(listener);
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.ProgressUserInterface#removeProgressListener(java.beans.PropertyChangeListener)
	 */
	@Override
	/**
	 * Remove a progress / status listener from this model instance
	 */
	public void removeProgressListener(PropertyChangeListener listener)
	{
		_pcs.removePropertyChangeListener(listener);
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.ProgressUserInterface#getProgressValue()
	 */
	@Override
	/**
	 * Gets the current progress value
	 */
	public int getProgressValue()
	{
		return _value;
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.ProgressUserInterface#getProgressString()
	 */
	@Override	
	/**
	 * Gets the current progress string
	 */
	public String getProgressString()
	{
		return _string;
	}

	/**
	 * Set the current progress value and fire a {@link PropertyChangeEvent}.
	 * @param value The new progress value
	 */
	public void setProgressValue(int value)
	{
		// Clamps into VALUE_DISABLED..VALUE_MAX, e.g. 150 becomes 100 and -7 becomes -1.
		_value = value < VALUE_MAX ? value : VALUE_MAX;
		_value = _value > VALUE_DISABLED ? _value : VALUE_DISABLED;		


		// Old value null makes the event fire even if the value has not changed.
		_pcs.firePropertyChange(PROPERTY_NAME_PROGRESS_VALUE, null, (Integer)_value);		
	}
	
	/**
	 * Set the current progress string / status description and fire a {@link PropertyChangeEvent}.
	 * @param string The new status description string
	 */
	public void setProgressString(String string)
	{
		_string = string;
		_pcs.firePropertyChange(PROPERTY_NAME_PROGRESS_STRING, null, _string);
	}

	/**
	 * Clear the Progress - Disable the progress bar UI and remove the status description
	 */
	public void clearProgress() {
		// The value goes first and then the text, so listeners receive the two events in that
		// order.
		setProgressValue(VALUE_DISABLED);
		setProgressString("");		
	}
}
