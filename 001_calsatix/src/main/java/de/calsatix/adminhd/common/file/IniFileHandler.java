package de.calsatix.adminhd.common.file;

import de.calsatix.adminhd.common.LittleHelpers;

import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Einstellungen der Anwendung in der ini-Datei (XML) lesen und schreiben:
 * "dir/.name.xml", Wurzel "settings", jeder Pfad "section/key" wird zu verschachtelten Elementen.
 */
public final class IniFileHandler
	{
	private static final String EXTENSION			= "xml";
	private static final String PATH_DIVIDER		= "/";
	private static final String SECTION_ROOT_NAME	= "settings";
	
	private static final String ERROR_MESSAGE_INI_FILE_READ		= "Error reading ini file!";
	private static final String ERROR_MESSAGE_INI_FILE_WRITE	= "Error writing ini file!";
	private static final String ERROR_MESSAGE_INI_FILE_NEW		= "Error creating ini file!";
	
	/**
	 * Shared by all static methods, so only one ini file is open at a time; every read or write
	 * needs newIniFile or openIniFile first.
	 */
	private static XMLFileHandler _xmlHandler;
	
	/**
	 * Offene Einstellungen schreiben und die Datei schliessen
	 */
	public static void closeIniFile() throws IOException
		{
		if (_xmlHandler == null)
			return;
		// Pending settings are written before the document is dropped; the next open then starts
		// with a fresh handler.
		if (_xmlHandler.isXMLFileOpen())
			writeIniFile();
		_xmlHandler.closeXMLFile();
		_xmlHandler = null;
		}
	
	/**
	 * Neue ini-Datei mit leerer Wurzel anlegen und schreiben
	 */
	public static void newIniFile(String dir, String filename) throws IOException
		{
		initXMLHandler();
		try
			{
			_xmlHandler.newXMLFile(createIniFilename(dir, filename));
			}
		catch (IOException e)
			{
			// The cause is replaced by a fixed message, so callers only see this text.
			throw new IOException(ERROR_MESSAGE_INI_FILE_NEW);
			}
		Node rootNode = _xmlHandler.getDocument().createElement(SECTION_ROOT_NAME);
		_xmlHandler.getDocument().appendChild(rootNode);
		// The file exists on disk right after creation, before any setting is written.
		writeIniFile();
		}
	
	/**
	 * Vorhandene ini-Datei einlesen
	 */
	public static void openIniFile(String dir, String filename) throws IOException
		{
		initXMLHandler();
		try
			{
			_xmlHandler.readXMLFile(createIniFilename(dir, filename));
			}
		catch (IOException e)
			{
			throw new IOException(ERROR_MESSAGE_INI_FILE_READ);
			}
		}
	
	/**
	 * @return Wert oder -9999, wenn nicht gesetzt
	 */
	public static int readSettingAsInt(String path, String nodeName)
		{
		String text = readSettingAsString(path, nodeName);
		// A missing setting and an empty value both give -9999; any other non-numeric text makes
		// parseInt throw NumberFormatException.
		if (text.equals(""))
			return -9999;
		else
			return Integer.parseInt(text);
		}
	
	/**
	 * @return Wert oder false, wenn nicht gesetzt
	 */
	public static boolean readSettingAsBoolean(String path, String nodeName)
		{
		String text = readSettingAsString(path, nodeName);
		if (text.equals(""))
			return false;
		else
			return LittleHelpers.convertStringToBoolean(text);
		}
	
	/**
	 * @return Wert oder "", wenn nicht gesetzt
	 */
	public static String readSettingAsString(String path, String nodeName)
		{
		// Example: path "window/main" and nodeName "width" follow settings/window/main/width. An
		// empty path gives a leading empty part, which no element matches, so the read returns "".
		String[] allNodes = (path + PATH_DIVIDER + nodeName).split(PATH_DIVIDER);
		Node foundNode = _xmlHandler.getDocument().getDocumentElement();
		
		// Fehlt ein Teil des Pfades, ist der Wert nicht gesetzt
		for (int i = 0; i < allNodes.length && foundNode != null; i++)
			foundNode = findNodeInNodeChilds(foundNode, allNodes[i]);
		if (foundNode == null)
			return "";
		
		String foundText = null;
		NodeList childs = foundNode.getChildNodes();
		// Only the first child is read; writeSetting always leaves exactly one text node there.
		if (childs != null && childs.item(0) != null)
			foundText = childs.item(0).getNodeValue();
		return foundText == null ? "" : foundText;
		}
	
	public static void writeSetting(String path, String nodeName, int nodeValue)
		{
		writeSetting(path, nodeName, String.valueOf(nodeValue));
		}
	
	public static void writeSetting(String path, String nodeName, boolean nodeValue)
		{
		writeSetting(path, nodeName, LittleHelpers.convertBooleanToString(nodeValue));
		}
	
	/**
	 * Wert schreiben; fehlende Teile des Pfades werden angelegt
	 */
	public static void writeSetting(String path, String nodeName, String nodeValue)
		{
		String[] allNodes = (path + PATH_DIVIDER + nodeName).split(PATH_DIVIDER);
		Node foundNode = _xmlHandler.getDocument().getDocumentElement();
		
		// Pfad von der Wurzel aus verfolgen, fehlende Knoten anlegen
		for (int i = 0; i < allNodes.length; i++)
			{
			// Only element children count, and with repeated names the first one is used.
			Node nextNode = findNodeInNodeChilds(foundNode, allNodes[i]);
			if (nextNode == null)
				{
				nextNode = _xmlHandler.getDocument().createElement(allNodes[i]);
				foundNode.appendChild(nextNode);
				}
			foundNode = nextNode;
			}
		
		// Alten Wert durch einen einzigen Textknoten ersetzen
		while (foundNode.getFirstChild() != null)
			foundNode.removeChild(foundNode.getFirstChild());
		foundNode.appendChild(_xmlHandler.getDocument().createTextNode(nodeValue == null ? "" : nodeValue));
		}
	
	/**
	 * Example: dir "cfg" and filename "app" give "cfg/.app.xml".
	 */
	private static String createIniFilename(String dir, String filename)
		{
		// Der Punkt vor dem Namen macht die Datei unter Unix unsichtbar
		return dir + PATH_DIVIDER + "." + filename + "." + EXTENSION;
		}
	
	private static Node findNodeInNodeChilds(Node parentNode, String nodeName)
		{
		NodeList nodelist = parentNode.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++)
			{
			Node childNode = nodelist.item(i);
			// First match in document order; text and comment nodes are skipped.
			if (childNode.getNodeType() == Node.ELEMENT_NODE && childNode.getNodeName().equals(nodeName))
				return childNode;
			}
		return null;
		}
	
	private static void initXMLHandler()
		{
		// Kept across new and open calls; only closeIniFile sets it back to null.
		if (_xmlHandler == null)
			_xmlHandler = new XMLFileHandler();
		}
	
	private static void writeIniFile() throws IOException
		{
		try
			{
			_xmlHandler.writeXMLFile();
			}
		catch (IOException e)
			{
			throw new IOException(ERROR_MESSAGE_INI_FILE_WRITE);
			}
		}
	}
