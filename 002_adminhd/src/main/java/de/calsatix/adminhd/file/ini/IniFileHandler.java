package de.calsatix.adminhd.file.ini;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.XMLFileHandler;

import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handle all ini files.
 * Save all settings in the ini file
 */
public final class IniFileHandler {
	
	/** The file extension for ini files */
	private final static String EXTENSION = "xml";
	
	/** The type of the file */
	public static final String NAME = "adminhd_settings";
	/** The description of the file */
	public static final String DESCRIPTION = "Ini-files";
	/** The divider in the full path to a node */
	public final static String PATH_DIVIDER = "/";
	private final static String SECTION_ROOT_NAME = "settings";

	private static XMLFileHandler _xmlHandler;

	private static final String ERROR_MESSAGE_INI_FILE_READ = "Error reading ini file!";
	private static final String ERROR_MESSAGE_INI_FILE_WRITE = "Error writing ini file!";
	private static final String ERROR_MESSAGE_INI_FILE_NEW = "Error creating ini file!";

	/**
	 * End processing on ini file
	 * @throws IOException
	 */
	public static void closeIniFile()
			throws IOException {
		
		// Pending settings are written before the handler is closed and dropped, so a later open
		// needs newIniFile or openIniFile to create it again.
		if (isIniFileOpen())
			writeIniFile();
		
		_xmlHandler.closeXMLFile();
		_xmlHandler = null;
	}
	
	/**
	 * Create a new ini file
	 * @param dir	Directory to put new ini file in
	 * @param filename	the name of the file excluding dirname and extension
	 * @throws IOException
	 */
	public static void newIniFile(String dir, String filename)
		throws IOException {
		
		  String iniFileName;
		  
		  iniFileName = createIniFilename(dir, filename);
		  
		  initXMLHandler();
		  
		  try {
			  _xmlHandler.newXMLFile(iniFileName);
		  } catch (IOException e) {
			  throw new IOException(ERROR_MESSAGE_INI_FILE_NEW);
		  }
		  
		  createRootNode();
		  
		  writeIniFile();
	}
	
	/**
	 * Open existing ini file. Read in all settings
	 * @param dir
	 * @param filename
	 * @throws IOException
	 */
	public static void openIniFile(String dir, String filename)
		throws IOException {
		
		  String iniFileName;
		  
		  iniFileName = createIniFilename(dir, filename);
		  
		  initXMLHandler();
		  
		  readIniFile(iniFileName);
	}

	
	/**
	 * Divide the directory name and the filename with the appropriate divider.
	 * Add extension to the filename.
	 * @param dir
	 * @param filename
	 * @return
	 */
	private static String createIniFilename(String dir, String filename) {
		// The dot before the filename makes it a hidden file on Unix-like systems, e.g.
		// "dir/.adminhd_settings.xml".
		return dir + PATH_DIVIDER + "." + filename + "." + EXTENSION;
	}
	
	/**
	 * Read in setting value
	 * @param path	Path of XML node
	 * @param nodeName	Name of XML sub-node whichs value is to read
	 * @return	Value of sub-node, -9999 if not set
	 */
	public static int readSettingAsInt(String path, String nodeName) {

		String text = readSettingAsString(path,nodeName);
		
		// A missing or empty setting reads as -9999; any other non-numeric text makes parseInt
		// throw NumberFormatException.
		if (text.equals(""))
			return -9999;
		else
			return Integer.parseInt(text);
	}
	
	/**
	 * Read in setting value
	 * @param path	Path of XML node
	 * @param nodeName	Name of XML sub-node whichs value is to read
	 * @return	Value of sub-node
	 */
	public static boolean readSettingAsBoolean(String path, String nodeName) {

		String text = readSettingAsString(path,nodeName);
		
		// A missing setting reads as false.
		if (text.equals(""))
			return false;
		else
			return LittleHelpers.convertStringToBoolean(text);
	}

	/**
	 * Read in setting value
	 * @param path	Path of XML node
	 * @param nodeName	Name of XML sub-node whichs value is to read
	 * @return	Value of sub-node
	 */
	// synchronized like writeSetting: at the start the main thread and the event thread both read
	// the recent files, and the DOM is not safe for two threads, not even for reading.
	public static synchronized String readSettingAsString(String path, String nodeName) {
		
		String newPath;
		String foundText;
		
		// All paths are relative to the "settings" root element; path itself may contain "/" to go
		// several levels deep.
		newPath = SECTION_ROOT_NAME + PATH_DIVIDER + path;
		newPath = newPath + PATH_DIVIDER +	nodeName;
		
		Node foundNode = findAbsolutePath(newPath);
		
		if (foundNode == null) {
			foundText = "";
		} else {
			foundText = readNodeSubValue(foundNode);
			if (foundText == null)
				foundText = "";
		}
		
		return foundText;
	}
	
	/**
	 * Write sub-node value into XML file.
	 * Create path of sub-node, if not existing.
	 * @param path	Path of XML node
	 * @param nodeName	Name of XML sub-node whichs value is to write
	 * @param nodeValue	Value of sub-node
	 */
	public static void writeSetting(String path, String nodeName, int nodeValue) {
		writeSetting(path, nodeName, String.valueOf(nodeValue));
	}
	
	/**
	 * Write sub-node value into XML file.
	 * Create path of sub-node, if not existing.
	 * @param path	Path of XML node
	 * @param nodeName	Name of XML sub-node whichs value is to write
	 * @param nodeValue	Value of sub-node
	 */
	public static void writeSetting(String path, String nodeName, boolean nodeValue) {
		writeSetting(path, nodeName, LittleHelpers.convertBooleanToString(nodeValue));
	}

	/**
	 * Write sub-node value into XML file.
	 * Create path of sub-node, if not existing.
	 * @param path	Path of XML node
	 * @param nodeName	Name of XML sub-node whichs value is to write
	 * @param nodeValue	Value of sub-node
	 */
	public static synchronized void writeSetting(String path, String nodeName, String nodeValue) {
		
		String newPath;
		int foundNr;
		String foundNodeText;
		String[] newNodes;
		int counter;
		
		newPath = SECTION_ROOT_NAME + PATH_DIVIDER + path;
		newPath = newPath + PATH_DIVIDER + nodeName;
		
		String[] allNodes = newPath.split(PATH_DIVIDER);
		
		// Returns the deepest existing node on the path, so only the missing tail has to be
		// created.
		Node foundNode = findLastNodeInPath(allNodes);
		foundNodeText = foundNode.getNodeName();

		// Matching by name alone means an intermediate node with the same name as the leaf is
		// taken as the leaf itself.
		if (!nodeName.equals(foundNodeText)) {
			// Path in ini file not existing -> create it
			foundNr = 0;
			// foundNr ends one past the index of the first path element named like the found node,
			// which is where the missing part begins.
			for (String node: allNodes) {
				foundNr++;
				if (node.equals(foundNodeText))
					break;
			}
			
			// If no element matched, only the last name is created below the found node.
			if (foundNr == allNodes.length)
				foundNr = allNodes.length - 1;
					
			newNodes = new String[allNodes.length - foundNr];
			counter = 0;
			for (int i = foundNr; i < allNodes.length; i++) {
				newNodes[counter] = allNodes[i];
				counter++;
			}
			
			foundNode = createPath(foundNode,newNodes);
		}
		
		// Replaces the first child of the leaf with a single text node, so a new value overwrites
		// the old one instead of adding to it.
		writeNodeTextValue(foundNode, nodeValue);		
	}
	
	/**
	 * Is current file open?
	 * @return
	 */
	private static boolean isIniFileOpen() {
		return _xmlHandler.isXMLFileOpen();
	}
	
	/**
	 * Create a new path from the given node with the given path value
	 * @param startNode
	 * @param path
	 * @return	last new node
	 */
	private static Node createPath(Node startNode, String[] path) {
		Node newNode = startNode;
		
		for (String pathPart: path) {
			newNode = createSubNode(newNode, pathPart);					          
		}
		return newNode;
	}
	
	/**
	 * Create root node in XML file
	 */
	private static void createRootNode() {
		Node rootNode;
		
		rootNode = _xmlHandler.getDocument().createElement(SECTION_ROOT_NAME);
		_xmlHandler.getDocument().appendChild(rootNode);
	}
	
	/**
	 * Create a sub-node with the given parent node
	 * @param parentNode
	 * @param nodeText	Text description of node
	 * @return	Handle of new sub-node
	 */
	private static Node createSubNode(Node parentNode, String nodeText)
	{
		Node newNode = null;
		
		newNode = _xmlHandler.getDocument().createElement(nodeText);
		parentNode.appendChild(newNode);
		
		return newNode;
	}
	
	/**
	 * Find node in node path. This lookup method moves from top to deep until a node is not found
	 * @param allNodes Root node name must be first. Deepest level must be last.
	 * @return deepest node found along the path, <b>null</b> if the first name is not the root node
	 */
	private static Node findLastNodeInPath(String[] allNodes) {
		Node rootNode = _xmlHandler.getDocument().getDocumentElement();
		Node upperNode = null;
		Node nextNode;
		
		// When the first name is not the root element, null is returned and the callers'
		// getNodeName then throws.
		if (allNodes[0].equals(rootNode.getNodeName())) {
			nextNode = rootNode;
			
			for (int i = 1; i < allNodes.length; i++) {
				upperNode = nextNode;
				nextNode = findNodeInNodeChilds(nextNode, allNodes[i]);
				if (nextNode == null)
					return upperNode;
			}
			upperNode = nextNode;
		}

		return upperNode;
	}
	
	/**
	 * Find first node in node childs with given name
	 * @param nodeName
	 * @return found node or null
	 */
	private static Node findNodeInNodeChilds(Node parentNode, String nodeName)
	{
		Node childNode;
		short nodeType;

		NodeList nodelist = parentNode.getChildNodes();
		
		for (int i = 0; i < nodelist.getLength(); i++) {
			nodeType = nodelist.item(i).getNodeType();
			// Whitespace text between elements is skipped; other node kinds such as comments are
			// still compared by name.
			if (nodeType != Node.TEXT_NODE) {
				childNode = nodelist.item(i);
				if (childNode.getNodeName().equals(nodeName))
					return childNode;
			}
		}
		return null;
	}
	
	/**
	 * Search absolute path of node from start node
	 * @param path
	 * @return Last node from path, <b>null</b> if path not found
	 */
	private static Node findAbsolutePath(String path) {
		Node foundNode;

		String[] allNodes = path.split(PATH_DIVIDER);
		
		foundNode = findLastNodeInPath(allNodes);
		
		// Test if all nodes in path have been found
		if (foundNode.getNodeName().equals(allNodes[allNodes.length - 1]))
			return foundNode;
		else
			return null;
	}
	
	/**
	 * Initialize XML handler for ini file read / write processing
	 */
	private static void initXMLHandler() {
		if (_xmlHandler == null)
			_xmlHandler = new XMLFileHandler();
	}
	
	/**
	 * Read in whole ini file
	 * @param filename
	 * @throws IOException
	 */
	private static void readIniFile(String filename)
			throws IOException {

		try {
			_xmlHandler.readXMLFile(filename);
		} catch (IOException e) {
			throw new IOException(ERROR_MESSAGE_INI_FILE_READ);
		}
	}

	/**
	 * Read in contents of text sub-node of this node
	 * @param parentNode
	 * @return <b>null</b> if no sub-node is found
	 */
	private static String readNodeSubValue(Node parentNode)
	{
		String nodeText = null;
		
		NodeList node = parentNode.getChildNodes();
		
		// Only the first child is read; a value split into several text nodes is returned in part.
		if (node != null && node.item(0) != null)
			nodeText = node.item(0).getNodeValue();
		
		return nodeText;
	}

	/**
	 * Write the ini file
	 * @throws IOException
	 */
	private static void writeIniFile() 
			throws IOException {
		
		try {
			_xmlHandler.writeXMLFile();
		} catch (IOException e) {
			throw new IOException(ERROR_MESSAGE_INI_FILE_WRITE);
		}
	}
	
	/**
	 * Write Text value into sub-node of parent node.
	 * Delete first existing sub-node, if set.
	 * @param parentNode	Parent node for new node to create
	 * @param value
	 */
	private static void writeNodeTextValue(Node parentNode, String value) {
		
		Node node;
		Node oldChild;
		
		if (value == null)
			value = "";
		
		node = _xmlHandler.getDocument().createTextNode(value);
		oldChild = parentNode.getFirstChild();
		if (oldChild != null)
			parentNode.removeChild(oldChild);
		parentNode.appendChild(node);
	}
}
