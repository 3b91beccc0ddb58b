package de.calsatix.adminhd.model.config;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;

/**
 * A specialized tree model which is used as the system data model for this
 * program.
 * 
 */
public class ConfigData {
	public class ModelValueChange {
		public final ID id;
		public final String name;
		public final String value;

		public ModelValueChange(ID id, String name, String value) {
			this.id = id;
			this.name = name;
			this.value = value;
		}

	}
	/**
	 * constants for PropertyChangeEvents
	 */
	public static final String PROPERTY_NAME_MODEL_CHANGED = "PROPERTY_NAME_MODEL_CHANGED";
	public static final String PROPERTY_NAME_VALUE_CHANGED = "PROPERTY_NAME_VALUE_CHANGED";
	public static final String PROPERTY_NAME_HARDWARE_ADDED = "PROPERTY_NAME_HARDWARE_ADDED";
	public static final String PROPERTY_NAME_HARDWARE_DELETED = "PROPERTY_NAME_HARDWARE_DELETED";
	private CustomTreeNode _rootNode;
	private DefaultTreeModel _defaultModel;
	private TreeMap<ID, CustomTreeNode> _nodes;
	private boolean _showAlias;
	private boolean _changed;
	private final PropertyChangeSupport _propertyChangeSupport;

	public ConfigData(final ConfigData toClone) {
		this();
		// The clone shares the node references of the source map, so until copySubTree runs the
		// map points at the source tree's nodes, not at the nodes built below.
		_nodes = (TreeMap<ID, CustomTreeNode>) toClone.getNodes().clone();
		_rootNode = new CustomTreeNode(toClone.getRootNode().getID(),
				toClone.getRootNode().getText(), toClone.getRootNode().getFields());
		_defaultModel.setRoot(_rootNode);

		// Only the node structure is rebuilt here; ids, texts and field arrays are passed by
		// reference, so both trees see the same field arrays.
		copySubTree(_rootNode, toClone.getRootNode());
		addSubNodes2TreeMap(_rootNode);
	}

	/**
	 * Constructor
	 */
	public ConfigData() {
		IDComparator idComparator = new IDComparator();
		// Ordered by IDComparator, so iteration over the map follows ID order rather than tree
		// order.
		_nodes = new TreeMap<ID, CustomTreeNode>(idComparator);
		// The model starts without a root; isEmpty and clear rely on the root being null until
		// init sets it.
		_defaultModel = new DefaultTreeModel(null);
		_propertyChangeSupport = new PropertyChangeSupport(this);
	}

	public final CustomTreeNode getRootNode() {
		return _rootNode;
	}

	/**
	 * Changes the user object text of a node.
	 * 
	 * @param node
	 *            The node to be modified;
	 * @param treeNodeText
	 *            new text for node
	 */
	public void setNodeText(CustomTreeNode node, String treeNodeText) {
		node.setText(treeNodeText);
		// Tells listening trees that the node's display changed; without it a JTree keeps showing
		// the old text.
		_defaultModel.nodeChanged(node);
		setChanged(true);
	}

	public final String[][] getNodeFields(ID id) {
		CustomTreeNode node = findNode(id);
		// Throws NullPointerException when the id is unknown, since findNode then returns null.
		return node.getFields();
	}

	/**
	 * add new node to existing Node in Tree with given data
	 * 
	 * @param parentID
	 *            ID of parent Hardware node
	 * @param hwID
	 *            the new id to use for new node
	 * @param nodeText
	 *            Nodetext for new Node
	 * @param fields
	 *            Data fields for new Node
	 * @param sorted
	 *            true if the node should be sorted
	 * @return the created node
	 */
	public final CustomTreeNode addNewNode(ID parentID, ID hwID,
			String nodeText, String[][] fields, boolean sorted) {
		CustomTreeNode parentNode = findNode(parentID);
		return addNewNode(parentNode, hwID, nodeText, fields, sorted);

	}

	/**
	 * creates and adds a new node with the provided data fields to the given
	 * parentNode and returns the new node
	 * 
	 * @param parentNode
	 * @param hwID
	 * @param nodeText
	 * @param fields
	 * @param sorted
	 * @return
	 */
	public final CustomTreeNode addNewNode(CustomTreeNode parentNode, ID hwID,
			String nodeText, String[][] fields, boolean sorted) {
		CustomTreeNode newNode;
		newNode = new CustomTreeNode(hwID, nodeText, fields);
		return addNewNode(parentNode, newNode, sorted);
	}

	/**
	 * Inserts newNode and registers it and all its descendants in the id map. With sorted set, the
	 * node goes before the first child whose log number is strictly greater, so equal log numbers
	 * keep insertion order; for children with log numbers 1, 3, 5 and a new node with 3 it lands
	 * at index 2.
	 */
	public final CustomTreeNode addNewNode(CustomTreeNode parentNode,
			CustomTreeNode newNode, boolean sorted) {
		int newIndex;
		if (sorted) {
			int higherIndex = -1;
			int oldLogNr = IDHandler.getLogNumber(newNode.getID());

			for (int i = 0; i < parentNode.getChildCount(); i++) {
				CustomTreeNode childNode = (CustomTreeNode) parentNode
						.getChildAt(i);
				int existingLogNr = IDHandler.getLogNumber(childNode.getID());
				if (existingLogNr > oldLogNr) {
					higherIndex = i;
					break;
				}
			}
			// No child has a higher log number, so the node is appended at the end.
			if (higherIndex == -1) {
				newIndex = _defaultModel.getChildCount(parentNode);
			} else {
				newIndex = higherIndex;
			}
		} else {
			newIndex = _defaultModel.getChildCount(parentNode);
		}

		// Inserting through the model instead of the node fires the insert event for views.
		_defaultModel.insertNodeInto(newNode, parentNode, newIndex);
		addSubNodes2TreeMap(newNode);

		setChanged(true);
		return newNode;

	}

	/**
	 * Children are registered before the node itself; every node in the subtree ends up in the
	 * map, and an existing entry with the same id is replaced.
	 */
	private void addSubNodes2TreeMap(CustomTreeNode node) {
		if (hasNodeChilds(node)) {
			for (int i = 0; i < _defaultModel.getChildCount(node); i++) {
				addSubNodes2TreeMap((CustomTreeNode) node.getChildAt(i));
			}
		}
		_nodes.put(node.getID(), node);
	}

	/**
	 * Deletes a node with given hardware id from tree. All childnodes of
	 * deleted node are also deleted.
	 * 
	 * @param deleteID
	 */
	public final void deleteNode(ID deleteID) {
		CustomTreeNode deleteNode = findNode(deleteID);
		if (deleteNode != null) {
			// Removal goes through the model so views get the remove event; the detached node
			// keeps its children, which the next call walks.
			_defaultModel.removeNodeFromParent(deleteNode);
			deleteSubNodesFromListNode(deleteNode);

			setChanged(true);
		}
	}

	/**
	 * Removes the ids of the node and its whole subtree from the map; the tree structure itself is
	 * not changed.
	 */
	private void deleteSubNodesFromListNode(CustomTreeNode deleteNode) {
		if (hasNodeChilds(deleteNode)) {
			for (int i = 0; i < deleteNode.getChildCount(); i++) {
				CustomTreeNode childNode = (CustomTreeNode) deleteNode
						.getChildAt(i);
				deleteSubNodesFromListNode(childNode);
			}
		}
		_nodes.remove(deleteNode.getID());

	}

	/**
	 * checks if the given node has childs
	 * 
	 * @param node
	 *            to be checked
	 * @return true if the node has childs
	 */
	public boolean hasNodeChilds(CustomTreeNode node) {

		return (node.getChildCount() > 0);
	}

	/**
	 * initializes the hw data with a first hardware
	 * 
	 * @param rootID
	 *            the neew root id
	 * @param rootNodeText
	 *            Tree Root Node Text
	 * @param fields
	 *            the initial fields
	 * @return newly created root node
	 */
	public final CustomTreeNode init(ID rootID, String rootNodeText,
			String[][] fields) {
		// Resets the changed flag to false, so loading a fresh tree does not count as a
		// modification.
		clear();
		_rootNode = new CustomTreeNode(rootID, rootNodeText, fields);
		_defaultModel.setRoot(_rootNode);
		// Only the root is registered; further nodes enter the map through addNewNode.
		_nodes.put(rootID, _rootNode);
		return _rootNode;

	}

	/**
	 * sets the node text for an existing hardware node
	 * 
	 * @param hwID
	 *            to identify the hardware node
	 * @param nodeText
	 *            new node text
	 */
	public final void setNodeText(ID hwID, String nodeText) {
		CustomTreeNode foundNode = findNode(hwID);

		setNodeText(foundNode, nodeText);
	}

	/**
	 * sets the user  fields for an existing hardware node
	 * 
	 * @param hwID
	 *            to identify the hardware node changes
	 * @param fields
	 *            new text fields
	 */
	public final void setNodeFields(ID hwID, String[][] fields) {
		CustomTreeNode node = findNode(hwID);
		// Unlike setNodeText this neither notifies the model nor marks the data as changed.
		node.setFields(fields);
	}

	/**
	 * returns the nodetext for a existing hardware node for given hardware id
	 * 
	 * @param id
	 *            to identify the hardware node to read
	 * @return node text for given node
	 */
	public String getNodeText(ID id) {
		CustomTreeNode node = findNode(id);
		return node.getText();

	}

	/**
	 * searches a node with the given hardware id
	 * 
	 * @param hwID
	 *            the ID to look for
	 * @return the found node
	 */
	public final CustomTreeNode findNode(ID hwID) {
		Object node = _nodes.get(hwID);

		if (node == null) {
			return null;
		} else {
			return (CustomTreeNode) node;
		}
	}

	/**
	 * clear all data from model
	 */
	public void clear() {
		// Dropping the root's children detaches them, so nodes held elsewhere no longer report
		// their old parent.
		if (_rootNode != null) {
			_rootNode.removeAllChildren();
			_rootNode = null;
		}
		if (_defaultModel != null) {
			_defaultModel.setRoot(null);
		}

		if (_nodes != null) {
			_nodes.clear();

		}
		// Fires a model-changed event only if the flag was true before.
		setChanged(false);
	}

	public boolean isShowAlias() {
		return _showAlias;
	}

	/**
	 * returns value of the specified field for the specified hardwareID.
	 * 
	 * @param hwID
	 *            the unique table element ID whose field should be read
	 * @param fieldname
	 *            the name of the field
	 * @return the field value
	 */
	public String readSingleFieldValue(ID hwID, String fieldname) {
		CustomTreeNode node = findNode(hwID);
		if (node == null) {
			return null;
		}
		String[][] fields = node.getFields();
		return readSingleFieldValue(fields, fieldname);

	}

	private String readSingleFieldValue(String[][] fields, String fieldname) {

		int index = getFieldIndex(fields, fieldname);
		// A missing field name gives null, the same as a field whose stored value is null.
		if (index != -1) {
			return fields[index][1];
		} else {
			return null;
		}
	}

	/**
	 * writes the new value into the specified field for the specified
	 * hardwareID.
	 * 
	 * @param hwID
	 *            the hardwareID whose field should be updated.
	 * @param fieldname
	 *            the name of the field whose value should be updated.
	 * @param newValue
	 *            the new field value.
	 */
	public void writeSingleFieldValue(ID hwID, String fieldname, String newValue) {
		// Only existing fields are written; if the field is absent or its old value is null,
		// nothing changes and no event fires. Throws NullPointerException for an unknown id.
		CustomTreeNode node = findNode(hwID);
		String[][] fields = node.getFields();
		String oldValue = readSingleFieldValue(fields, fieldname);
		if (oldValue != null) {
			writeSingleFieldValue(fields, fieldname, newValue);
			// Old and new values are wrapped in distinct objects, so PropertyChangeSupport always
			// fires here, even when the value text is unchanged.
			_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_VALUE_CHANGED, new ModelValueChange(hwID, fieldname, oldValue), new ModelValueChange(hwID, fieldname, newValue));
		}
	}

	/**
	 * writes a new value to a field in 2D dimensional field array
	 * 
	 * @param fields
	 *            field array with single column names and values
	 * @param fieldname
	 *            the name of the field which value should be changed
	 * @param value
	 *            the new value to be written.
	 */
	public void writeSingleFieldValue(String[][] fields, String fieldname,
			String value) {
		int index = getFieldIndex(fields, fieldname);
		if (index != -1) {
			// Writes into the given array in place; when it is a node's own field array, the node
			// sees the change directly.
			fields[index][1] = value;
			setChanged(true);
		}
	}

	/**
	 * @return a list with all Hardware Ids.
	 */
	public ID[] getAllIDs() {
		return getIDs(CommonSystemHandler.ID, false, 0);
	}

	/**
	 * @param level
	 *            to be searched on
	 * @return a list with all Hardware Ids found within a given level;
	 */
	public ID[] getLevelIDs(int level) {
		return getIDs(CommonSystemHandler.ID, true, level);
	}

	/**
	 * @param startID
	 *            the ID to search from
	 * @param level
	 *            to be searched on
	 * @return a list with all hardware IDs within the given level and startID
	 *         on.
	 */
	public ID[] getLevelIDs(ID startID, int level) {
		return getIDs(startID, true, level);

	}

	/**
	 * find a ID, which you know a fieldname for, and the fieldvalue.
	 * 
	 * @param fieldname
	 *            the name of the field whose value should be checked.
	 * @param value
	 *            the value whose field is searched
	 * @return the associated ID or null if not found.
	 */
	public ID findFieldnameAndValueID(String fieldname, String value) {
		// Iterates in ID order, so with duplicate values the smallest matching ID wins.
		for (Map.Entry<ID, CustomTreeNode> entry : _nodes.entrySet()) {
			ID id = entry.getKey();
			CustomTreeNode node = entry.getValue();
			String[][] fields = node.getFields();

			String readValue = readSingleFieldValue(fields, fieldname);
			if (readValue != null && readValue.equals(value)) {
				return id;
			}
		}
		return null;

	}

	/**
	 * collects the IDs of the nodes following the startID in tree order,
	 * beginning with the startID itself, until a node is reached whose ID has
	 * the same level as the startID or no more nodes exist.
	 * 
	 * @param startID
	 *            the ID to start searching
	 * @param checkLevel
	 *            true if only Ids of same level should be considdered as a
	 *            return value.
	 * @param level
	 *            from which level Ids should be returned. only used if
	 *            checkLevel==true
	 * @return the found Ids
	 */
	private ID[] getIDs(ID startID, boolean checkLevel, int level) {

		ArrayList<ID> levelDs = new ArrayList<ID>();

		CustomTreeNode actualNode = findNode(startID);

		while (actualNode != null) {
			if (checkLevel) {
				if (actualNode.getLevel() == level) {
					levelDs.add(actualNode.getID());
				}

			} else {
				levelDs.add(actualNode.getID());
			}
			actualNode = (CustomTreeNode) actualNode.getNextNode();
			if (actualNode != null
					&& IDHandler.getLevel(actualNode.getID()) == IDHandler
							.getLevel(startID)) {
				break;
			}
		}

		ID[] ids = new ID[levelDs.size()];
		levelDs.toArray(ids);
		return ids;

	}

	public void setNodeColor(ID hwID, Color color) {
		CustomTreeNode node = findNode(hwID);
		node.setColor(color);

	}

	/**
	 * finds the array index of the specified column in the given row array. If
	 * there is no element in the row with that fieldname, -1 is returned.
	 * 
	 * @param fields
	 * 
	 * @param fieldname
	 *            string that should be checked for.
	 */
	private static int getFieldIndex(String[][] fields, String fieldname) {
		// Field names must not be null, since equals is called on them; the first matching name
		// wins when names repeat.
		for (int i = 0; i < fields.length; i++) {
			if (fields[i][0].equals(fieldname)) {
				return i;
			}

		}
		return -1;
	}

	/**
	 * returns one column from a 2D array.
	 * 
	 * @param array
	 *            the array to look at
	 * @return a 1D array with all fieldnames.
	 */
	public static String[] getArrayColumn(String[][] array) {
		String[] column = new String[array.length];
		for (int i = 0; i < array.length; i++) {
			column[i] = array[i][0];
		}
		return column;

	}

	/**
	 * checks if the row already have a column with the given fieldname
	 * 
	 * @param fields
	 *            to look at
	 * @param fieldname
	 *            the fieldname to look for
	 * @return true if fieldarray already contains a column with the same
	 *         fieldname;
	 */
	private static boolean hasField(String[][] fields, String fieldname) {
		int index = getFieldIndex(fields, fieldname);
		return (index != -1);
	}

	/**
	 * If the number of existing fields differs from the number of right
	 * fields, a new field array is built with the fieldnames of the right
	 * fields, taking over the values of equally named existing fields.
	 * Otherwise the existing fields are returned unchanged.
	 * 
	 * @param existingFields
	 *            the existing entries from the old table
	 * @param rightFields
	 *            the new table entries
	 */
	public static String[][] deleteWrongFields(String[][] existingFields,
			String[][] rightFields) {
		// Only the count is compared, so an array with the same length but different names is
		// returned unchanged.
		if (existingFields.length != rightFields.length) {
			String[] newFieldnames = new String[rightFields.length];
			String[] newValues = new String[rightFields.length];
			for (int i = 0; i < rightFields.length; i++) {
				newFieldnames[i] = rightFields[i][0];
				newValues[i] = rightFields[i][1];
				for (String[] existingField : existingFields) {
					// A right field with no equally named existing field keeps the right field's
					// name and value in the new array.
					if (rightFields[i][0].equals(existingField[0])) {
						newFieldnames[i] = existingField[0];
						newValues[i] = existingField[1];
						break;
					}

				}
			}
			return createFieldArray(newFieldnames, newValues);
		} else {
			return existingFields;
		}

	}

	/**
	 * creates a 2D String array from two 1D arrays where the first array
	 * represents all column titles and the col array all values.
	 * 
	 * @param fieldnames
	 *            1D string array with fieldnames
	 * @param values
	 *            1D string array with values
	 * @return a 2D array made of the two arrays: first column in fieldname,
	 *         second in values.
	 */
	public static String[][] createFieldArray(String[] fieldnames, String[] values) {
		// values must be at least as long as fieldnames, otherwise an
		// ArrayIndexOutOfBoundsException is thrown.
		String[][] fieldarray = new String[fieldnames.length][2];
		for (int i = 0; i < fieldnames.length; i++) {
			fieldarray[i][0] = fieldnames[i];
			fieldarray[i][1] = values[i];
		}
		return fieldarray;
	}

	/**
	 * @return the current default model used for displaying the data info in a
	 *         jTree
	 */
	public DefaultTreeModel getDefaultModel() {
		return _defaultModel;
	}

	/**
	 * @return TreeMap with HardwareIDs and HardwaredNodes
	 */
	public TreeMap<ID, CustomTreeNode> getNodes() {
		return _nodes;
	}

	/**
	 * @return all IDs from all child nodes
	 */
	public ID[] getChildIDs(ID parentID) {
		CustomTreeNode parentNode = findNode(parentID);
		int childCount = parentNode.getChildCount();
		ID[] childIDs = new ID[childCount];
		for (int i = 0; i < childCount; i++) {
			childIDs[i] = ((CustomTreeNode) parentNode.getChildAt(i)).getID();
		}
		return childIDs;

	}

	public boolean isExisting(ID id) {
		CustomTreeNode node = findNode(id);
		return node != null;
	}

	/**
	 * copies all fields with equal fieldnames between the given nodes.
	 * 
	 * @param sourceID
	 * @param destinationID
	 */
	public void copyEqualFieldValues(ID sourceID, ID destinationID) {
		String[][] fields = getNodeFields(sourceID);
		String[][] newFields = getNodeFields(destinationID);

		// Each match goes through writeSingleFieldValue by id, so one value-changed event fires
		// per copied field whose old value is not null.
		for (String[] field : fields) {
			boolean fieldIsExistingInNewData = false;
			String fieldname = field[0];
			String value = field[1];
			for (String[] newField : newFields) {
				String newFieldname = newField[0];
				if (fieldname.equals(newFieldname)) {
					fieldIsExistingInNewData = true;
				}
			}
			if (fieldIsExistingInNewData) {
				writeSingleFieldValue(destinationID, fieldname, value);
			}

		}
	}

	/**
	 * @param parentNodeID
	 *            The node to which the new cloned node should be added
	 * @param copiedNodeID
	 *            the node to copy from.
	 * @return the ID of the cloned node
	 */
	public ID clone(ID parentNodeID, ID copiedNodeID) {

		CustomTreeNode newNode = cloneOnly(parentNodeID, copiedNodeID);
		CustomTreeNode parentNode = findNode(parentNodeID);
		// Inserted sorted by log number among the parent's children, and the clone's subtree is
		// registered in the id map.
		addNewNode(parentNode, newNode, true);
		return newNode.getID();
	}

	/**
	 * The clone is built but not inserted into the tree or the map; the caller has to add it.
	 */
	public CustomTreeNode cloneOnly(ID parentNodeID, ID copiedNodeID) {
		CustomTreeNode copiedNode = findNode(copiedNodeID);
		int parentLevel = IDHandler.getLevel(parentNodeID);
		CustomTreeNode newNode = (CustomTreeNode) copiedNode.clone(
				parentNodeID, parentLevel, 0);
		return newNode;
	}

	public void setShowAlias(boolean showAlias) {
		_showAlias = showAlias;
	}

	private static void copySubTree(CustomTreeNode subRoot,
			CustomTreeNode sourceTree) {
		for (int i = 0; i < sourceTree.getChildCount(); i++) {
			CustomTreeNode child = (CustomTreeNode) sourceTree.getChildAt(i);
			CustomTreeNode clone = new CustomTreeNode(child.getID(),
					child.getText(), child.getFields());
			// Added directly to the node, not through the model, so no events fire and the map is
			// not touched.
			subRoot.add(clone);
			copySubTree(clone, child);
		}
	}

	/**
	 * Below maxLevel it recurses; a child at or above maxLevel keeps itself but loses all its
	 * children. This goes directly through the nodes, so no model events fire and the id map still
	 * holds the removed ids.
	 */
	public static void deleteChildNodes(CustomTreeNode node, int maxLevel) {
		for (int i = 0; i < node.getChildCount(); i++) {
			CustomTreeNode childNode = (CustomTreeNode) node.getChildAt(i);
			if (IDHandler.getLevel(childNode.getID()) < maxLevel) {
				deleteChildNodes(childNode, maxLevel);
			} else {
				childNode.removeAllChildren();
			}

		}
	}

	/**
	 * @param nodeID
	 *            The startNode for searching
	 * @return found node on next level or the startNode itself if no node is
	 *         found.
	 */
	public CustomTreeNode getNextLevelNode(ID nodeID) {
		CustomTreeNode startNode = findNode(nodeID);
		int level = startNode.getLevel();
		CustomTreeNode actualNode = (CustomTreeNode) startNode.getNextNode();
		// Preorder search forward for the next node with the same tree depth; when none is found
		// the start node is returned, never null.
		while (actualNode != null) {
			if (actualNode.getLevel() == level) {
				return actualNode;
			}
			actualNode = (CustomTreeNode) actualNode.getNextNode();
		}
		return startNode;
	}

	/**
	 * @param nodeID
	 *            The startNode for searching
	 * @return found node on same level or the startNode itself if no node on
	 *         same level as startNode is found as predecessor.
	 */
	public CustomTreeNode getPreviousLevelNode(ID nodeID) {
		CustomTreeNode startNode = findNode(nodeID);
		int level = startNode.getLevel();
		CustomTreeNode actualNode = (CustomTreeNode) startNode
				.getPreviousNode();
		// Preorder search backward for the nearest earlier node with the same tree depth; when
		// none is found the start node is returned.
		while (actualNode != null) {
			if (actualNode.getLevel() == level) {
				return actualNode;
			}
			actualNode = (CustomTreeNode) actualNode.getPreviousNode();
		}
		return startNode;
	}

	public void setChanged(boolean newValue) {
		// An event fires only on a real transition, so repeated setChanged(true) calls notify
		// once.
		if (_changed != newValue) {
			boolean oldValue = _changed;
			_changed = newValue;
			_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_MODEL_CHANGED,
					oldValue, _changed);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public boolean isEmpty() {
		return _rootNode == null;
	}

	public void setNodeExpanded(CustomTreeNode node, boolean expanded) {
		node.setExpanded(expanded);
		setChanged(true);

	}
}
