package de.calsatix.adminhd.model;

/**
 * Some repertoire-data.
 */
class CommonRepertoireData
{
	/**
	 * Immutable: all fields are final and assigned once, so no getter can observe a later change.
	 */
	private final String _key1, _key2, _key3, _key4;

	private final String _entryText;
	private final int _entryData;
	private final boolean _invisible;

	/**
	 * Nothing is validated; null keys or text are kept as passed and returned unchanged by the
	 * getters.
	 */
	public CommonRepertoireData(String key1, String key2, String key3, String key4, String entryText, int entryData, boolean invisible)
	{
		_key1 = key1;
		_key2 = key2;
		_key3 = key3;
		_key4 = key4;

		_entryText = entryText;
		_entryData = entryData;
		_invisible = invisible;
	}

	/**
	 * The 1st key pattern to which the current data are related.
	 */
	public String getKey1()
	{
		return _key1;
	}

	/**
	 * The 2nd key pattern to which the current data are related.
	 */
	public String getKey2()
	{
		return _key2;
	}

	/**
	 * The 3rd key pattern to which the current data are related.
	 */
	public String getKey3()
	{
		return _key3;
	}

	/**
	 * The 4th key pattern to which the current data are related.
	 */
	public String getKey4()
	{
		return _key4;
	}

	/**
	 * The text which is linked with the current data.
	 */
	public String getEntryText()
	{
		return _entryText;
	}

	/**
	 * The data which are linked with the current entry.
	 */
	public int getEntryData()
	{
		return _entryData;
	}

	/**
	 * <code>true</code> if the current entry should be marked as invisible,
	 * otherwise <code>false</code>.
	 */
	public boolean isInvisible()
	{
		return _invisible;
	}
}
