/*
 * Holds one DOM document together with the file it belongs to. newXMLFile or readXMLFile sets
 * both, and getDocument exposes the document so callers edit it in place. writeXMLFile then
 * serializes it, indented, to that file. closeXMLFile drops both, after which isXMLFileOpen
 * reports false.
 */
package de.calsatix.adminhd.common.file;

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
 * Haelt ein XML-Dokument im Speicher, liest es aus einer Datei und schreibt es dorthin zurueck.
 */
public final class XMLFileHandler
	{
	private Document _document;
	private File _file;
	
	/**
	 * Neues, leeres Dokument fuer die angegebene Datei anlegen
	 */
	public void newXMLFile(String filename) throws IOException
		{
		// Only builds the empty document in memory; nothing reaches the disk until writeXMLFile.
		_document = createBuilder().newDocument();
		_file = new File(filename);
		}
	
	/**
	 * Vorhandene Datei einlesen; fehlt sie oder ist sie kein XML, folgt eine IOException
	 */
	public void readXMLFile(String filename) throws IOException
		{
		File file = new File(filename);
		try
			{
			Document document = createBuilder().parse(file);
			removeWhitespaceNodes(document.getDocumentElement());
			// The fields are set only after parsing and stripping succeed, so a failed read keeps
			// the previously held document; a missing file fails inside parse with an IOException,
			// and malformed XML with a SAXException that is rewrapped below.
			_document = document;
			_file = file;
			}
		catch (SAXException e)
			{
			throw new IOException(e.getMessage());
			}
		}
	
	/**
	 * Dokument in die Datei schreiben
	 */
	public void writeXMLFile() throws IOException
		{
		try
			{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Sets the indent width through a processor-specific output key, which the JDK's
			// built-in transformer reads.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(_document), new StreamResult(_file));
			}
		catch (TransformerException e)
			{
			throw new IOException(e.getMessage());
			}
		}
	
	public void closeXMLFile()
		{
		_document = null;
		_file = null;
		}
	
	public boolean isXMLFileOpen()
		{
		return _document != null;
		}
	
	public Document getDocument()
		{
		return _document;
		}
	
	private static DocumentBuilder createBuilder() throws IOException
		{
		try
			{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder();
			}
		catch (ParserConfigurationException e)
			{
			throw new IOException(e.getMessage());
			}
		}
	
	/**
	 * Leerraum zwischen Elementen entfernen, damit das Einruecken beim Schreiben nicht waechst
	 */
	private static void removeWhitespaceNodes(Node parentNode)
		{
		NodeList childs = parentNode.getChildNodes();
		// Walks backwards because removeChild shrinks the live NodeList and would otherwise skip
		// the next child. A whitespace text node is removed only while its parent has more than
		// one child: in <a>\n<b>x</b>\n</a> both line breaks go, while <k> </k> keeps its single
		// blank value.
		for (int i = childs.getLength() - 1; i >= 0; i--)
			{
			Node child = childs.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
				removeWhitespaceNodes(child);
			else if (child.getNodeType() == Node.TEXT_NODE && childs.getLength() > 1 && child.getNodeValue().trim().isEmpty())
				parentNode.removeChild(child);
			}
		}
	}
