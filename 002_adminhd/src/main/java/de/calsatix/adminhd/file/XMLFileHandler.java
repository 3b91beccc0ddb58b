package de.calsatix.adminhd.file;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Hold one XML document in memory, read it from a file and write it back.
 */
public final class XMLFileHandler {
	
	private Document _document;
	private File _file;
	
	/**
	 * Create a new empty document for the given file
	 * @throws IOException
	 */
	public void newXMLFile(String filename)
			throws IOException {
		_document = createBuilder().newDocument();
		_file = new File(filename);
	}
	
	/**
	 * Read in an existing file
	 * @throws IOException	if the file is missing or no XML
	 */
	public void readXMLFile(String filename)
			throws IOException {
		File file = new File(filename);
		try {
			// The fields are set only after parsing and cleanup succeed, so a failed read keeps
			// the document that was open before.
			Document document = createBuilder().parse(file);
			removeWhitespaceNodes(document.getDocumentElement());
			_document = document;
			_file = file;
		} catch (SAXException e) {
			// Parse errors are passed on as IOException, so callers handle one exception type for
			// missing and malformed files.
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Write the document into its file
	 * @throws IOException
	 */
	public void writeXMLFile()
			throws IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Indent width 2. OutputKeys has no key for the width, so the Apache property name is
			// used.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			// Needs a document from newXMLFile or readXMLFile. Otherwise _document and _file are
			// null.
			transformer.transform(new DOMSource(_document), new StreamResult(_file));
		} catch (TransformerException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public void closeXMLFile() {
		_document = null;
		_file = null;
	}
	
	public boolean isXMLFileOpen() {
		return _document != null;
	}
	
	public Document getDocument() {
		return _document;
	}
	
	private static DocumentBuilder createBuilder()
			throws IOException {
		try {
			// A new factory with default settings each call: not namespace aware and not
			// validating.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Remove the whitespace between elements, so that indenting on write does not grow the file
	 */
	private static void removeWhitespaceNodes(Node parentNode) {
		NodeList childs = parentNode.getChildNodes();
		// Runs backwards because the NodeList is live. Removing a child shifts the later indices,
		// and a forward loop would skip the next node.
		for (int i = childs.getLength() - 1; i >= 0; i--) {
			Node child = childs.item(i);
			// A whitespace-only text that is the only child stays, so an element like <a> </a>
			// keeps its content.
			if (child.getNodeType() == Node.ELEMENT_NODE)
				removeWhitespaceNodes(child);
			else if (child.getNodeType() == Node.TEXT_NODE && childs.getLength() > 1 && child.getNodeValue().trim().isEmpty())
				parentNode.removeChild(child);
		}
	}
}
