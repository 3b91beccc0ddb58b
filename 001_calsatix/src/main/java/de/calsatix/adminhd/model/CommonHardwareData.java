/*
 * Holds an immutable set of values describing one hardware type. All fields are final, set once by
 * the constructor, and returned unchanged by the getters. The protected constructor means only
 * subclasses or classes in this package can create instances.
 */
package de.calsatix.adminhd.model;

/**
 * Some static hardware-data.
 */
public class CommonHardwareData
{
	private final String _key;
	private final String _typeName;
	private final String _inMenu;
	private final String _treeExtensionText;
	private final String _pictureFilename;

	private final int _systemDeviceNr;
	/**
	 * Four independent flags, each read back through its own allowedIn getter; nothing here checks
	 * them against one another.
	 */
	private final boolean _allowedInNova73;
	private final boolean _allowedInNova37;
	private final boolean _allowedInMC;
	private final boolean _allowedInMC36;
	private final boolean _invisible;

	/**
	 * The argument order differs from the field order: the menu text comes fifth, after the
	 * picture filename. Callers passing positional strings must keep the tree extension text,
	 * picture filename and menu entry in that sequence.
	 */
	protected CommonHardwareData(String key, String typeName, String treeExtensionText, String pictureFilename, String inMenu, int systemDeviceNr, boolean allowedInNova73, boolean allowedInNova37,
			boolean allowedInMC, boolean allowedInMC36, boolean invisible)
	{
		_key = key;
		_typeName = typeName;
		_treeExtensionText = treeExtensionText;
		_pictureFilename = pictureFilename;
		_inMenu = inMenu;
		_systemDeviceNr = systemDeviceNr;
		_allowedInNova73 = allowedInNova73;
		_allowedInNova37 = allowedInNova37;
		_allowedInMC = allowedInMC;
		_allowedInMC36 = allowedInMC36;
		_invisible = invisible;
	}

	public String getKey()
	{
		return _key;
	}

	public String getTypeName()
	{
		return _typeName;
	}

	public String getMenuEntry()
	{
		return _inMenu;
	}

	public boolean allowedInNova73()
	{
		return _allowedInNova73;
	}

	public boolean allowedInNova37()
	{
		return _allowedInNova37;
	}

	public boolean allowedInMC()
	{
		return _allowedInMC;
	}

	public boolean allowedInMC36()
	{
		return _allowedInMC36;
	}

	public int getSystemDeviceNr()
	{
		return _systemDeviceNr;
	}

	public boolean isInvisible()
	{
		return _invisible;
	}

	public String getPictureFilename()
	{
		return _pictureFilename;
	}

	public String getTreeExtensionText()
	{
		return _treeExtensionText;
	}

}
