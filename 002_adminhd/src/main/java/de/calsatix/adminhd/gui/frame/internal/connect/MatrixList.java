package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.TriggerConnectParameterQueryThread;
import de.calsatix.adminhd.remote.TriggerConnectSingleUserLabelUploadThread;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;

/**
 * Class to handle the list based connect screen for source and target devices
 * and signals 
 */
public class MatrixList {

	final private static String TEXT_PROGRESS_SNAPSHOT_CLEAR	=	"Clearing all snapshot flags...";
	
	// Handlers and attributes
	private TreeHandlerSource _treeHandlerSource;
	private SignalList _listSource;
	private TreeHandlerTarget _treeHandlerTarget;
	private SignalList _listTarget;
	private JSplitPane _splitPane; // for resizing top and bottom panel
	private SourcePreferences _sourcePreferences; // Tab pane for signal preferences parameter editor / connection list
	private TargetPreferences _targetPreferences; //	Tab pane for signal preferences parameter editor / connection list	

	// Constant texts
	private final static String TEXT_TITLE_DIRECTORIES_TARGET = "Destination directories";	
	private final static String TEXT_TITLE_DIRECTORIES_SOURCE = "Source directories";
	private final static String TEXT_TITLE_SIGNALS_TARGET = "Destination signals";
	private final static String TEXT_TITLE_SIGNALS_SOURCE = "Source signals";

	// Internal states
	private boolean _sourceQuery; // if true then source query is in progress else target query is in progress (parameter instances)
	private boolean _query; // if true then there is any query in progress (parameter instances)
	private boolean _scheduleQuery; // if there is any query schedule then true	
	private boolean _scheduleSource; // if true then source query was scheduled for query, else target query was scheduled	
	private final ConnectPanel _connectPanel;
	private JPanel _panel;
	/**
	 * Set by triggerConnect/triggerDisconnect from their listOrigin argument, read back when the
	 * remote result arrives to decide whether easy step mode may move the list selections; cleared
	 * once a move has been made so one request moves the selection at most once.
	 */
	private boolean _listOrigin;
	/**
	 * True when the last request was a connect, false for a disconnect, so a connect result only
	 * steps the selection after a connect request, and likewise for disconnect.
	 */
	private boolean _listOriginConnect;
	private boolean _superDeviceSnaphotFlagChanges;

	// The main panel
	private final MainPanel _mainPanel;

	/**
	 * Constructor 
	 * 
	 * @param mainPanel	- The main windows panel
	 * @param connectPanel	- The parent instance (connect panel)
	 */
	public MatrixList(MainPanel mainPanel, ConnectPanel connectPanel) {
		_mainPanel = mainPanel;
		_connectPanel = connectPanel;
		initComponents();
	}


	/**
	 * Internal procedure to initialize all graphical components 
	 * of the connect frame except the menu and tool bar components
	 */
	private void initComponents() {
		// Create top split pane component = a connect panel for source and a connect panel for destination
		InsetPanel insetPanelTop = new InsetPanel(5);
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());
    	JPanel sourceConnectPanel = createSourceConnectPanel();    	
    	GridBagConstraints gbc = new GridBagConstraints();
    	gbc.gridx = 0; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	topPanel.add(sourceConnectPanel,gbc);
    	JPanel targetConnectPanel = createTargetConnectPanel();    	
    	gbc.gridx = 1; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	topPanel.add(targetConnectPanel,gbc);
    	insetPanelTop.add(topPanel);	
    	
		// Create bottom split pane component consisting of a source preferences and a target preferences panel
		InsetPanel insetPanelBottom = new InsetPanel(5);
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new GridBagLayout());
		// Source preference
		_sourcePreferences = new SourcePreferences(_mainPanel, this);
    	gbc = new GridBagConstraints();
    	gbc.gridx = 0; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	gbc.insets = new Insets(0, 0, 0, 5);
    	bottomPanel.add(_sourcePreferences.getControl(),gbc);
		// Target preference
    	_targetPreferences = new TargetPreferences(_mainPanel, this);
    	gbc.gridx = 1; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	gbc.insets = new Insets(0, 5, 0, 0);
    	bottomPanel.add(_targetPreferences.getControl(),gbc);    	
    	insetPanelBottom.add(bottomPanel); 
    	
		// Create split pane component for resizing top and bottom panel
    	_splitPane = new JSplitPane();
    	_splitPane.setDividerSize(4);
    	_splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    	_splitPane.setContinuousLayout(true);
    	_splitPane.setBorder(null);
    	_splitPane.setTopComponent(insetPanelTop);
    	_splitPane.setBottomComponent(insetPanelBottom);	
		
	    // Design panel
	    _panel = new JPanel();
	    _panel.setLayout(new BorderLayout());			    
	    _panel.add(_splitPane,BorderLayout.CENTER);
	}


	/**
	 *  Create and initialize the destination 'connection editor panel'
	 *  
	 * @return targetEditorPanel	-	The editor panel surface control
	 */
	private JPanel createTargetConnectPanel() {			    
	    // Create editor panel
		JPanel targetEditorPanel = new JPanel();
		targetEditorPanel.setLayout(new GridBagLayout());
		// Create destinations tree view panel
		_treeHandlerTarget = new TreeHandlerTarget(_mainPanel, this, TEXT_TITLE_DIRECTORIES_TARGET);
		// Create signal destination list panel
		_listTarget = new SignalList(_mainPanel, this, TEXT_TITLE_SIGNALS_TARGET, false);
		// Add destination list panel at pos 0/0
    	GridBagConstraints gbc = new GridBagConstraints();
    	gbc.gridx = 0; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	targetEditorPanel.add(_listTarget.getControl(),gbc);
		// Add destination tree panel at pos 1/0 right to the destination list
    	gbc.gridx = 1; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	targetEditorPanel.add(_treeHandlerTarget.getControl(),gbc);			
		// Return the editor panel control			
	    return targetEditorPanel;		
	}


	/**
	 *  Create and initialize the source 'connection editor panel'
	 *  
	 * @return connectEditorPanelSource	-	The editor panel surface control
	 */
	private JPanel createSourceConnectPanel() {			    
	    // Create editor panel
		JPanel connectEditorPanelSource = new JPanel();
		connectEditorPanelSource.setLayout(new GridBagLayout());
		// Create sources tree view panel
		_treeHandlerSource = new TreeHandlerSource(_mainPanel, this, TEXT_TITLE_DIRECTORIES_SOURCE);
		// Create signal source list panel
		_listSource = new SignalList(_mainPanel, this, TEXT_TITLE_SIGNALS_SOURCE, true);
			
		// Add source tree panel at pos 0/0 in left border
    	GridBagConstraints gbc = new GridBagConstraints();
    	gbc.gridx = 0; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	connectEditorPanelSource.add(_treeHandlerSource.getControl(),gbc);
		// Add source list panel at pos 1/0 right to the source tree
    	gbc.gridx = 1; gbc.gridy = 0; gbc.weightx = 100.0; gbc.weighty = 100.0; gbc.fill = GridBagConstraints.BOTH;
    	connectEditorPanelSource.add(_listSource.getControl(),gbc);
			
		// Return the editor panel control			
	    return connectEditorPanelSource;		
	}
	
	/**
	 * Get the source signal list	
	 * 
	 * @return	-	The source signal list
	 */
	public SignalList getSignalListSource() {
		return _listSource;
	}

	/**
	 * Get the target signal list	
	 * 
	 * @return	-	The target signal list
	 */
	public SignalList getSignalListTarget() {
		return _listTarget;
	}


	/**
	 * Returns the associated source HLSD (in int-format) of the given target HLSD reference 
	 * within the target logical signal data element or -1 if it is not connected
	 * 
	 * @param targetHLSD	-	The given target HLSD (in int-format)
	 * @return	-	The associated source HLSD (in int-format) or -1 if there is no connection
	 */
	public int getConnectedSource(int targetHLSD) {
		// findSignalElement is dereferenced without a null check, so targetHLSD must belong to a
		// known destination signal.
		TargetSignalElement targetElement = _treeHandlerTarget.findSignalElement(targetHLSD);
		if (targetElement.isConnected() && !targetElement.isConnected2Unknown()) {
			int sourceStructureIndex = targetElement.getConnectedSourceStructureIndex();
			// The stored link is a source structure index, so it is mapped back to the source
			// element to report its HLSD.
			return _treeHandlerSource.getSignalOrDeviceElement(sourceStructureIndex).getHLSD();
		} else {
			return -1;
		}
	}

	/**
	 * Get the preferences control for the source devices & signals
	 * 
	 * @return	-	The source preferences control
	 */
	public SourcePreferences getPreferencesSource() {
		return _sourcePreferences;
	}
	
	/**
	 * Get the preferences control for the destination devices and signals
	 * 
	 * @return	-	The destination preferences control
	 */
	public TargetPreferences getPreferencesTarget() {
		return _targetPreferences;
	}

	/**
	 * Method to connect the given source element to the given target element and
	 * at the end to move all selections to the next entries if possible
	 * 
	 * If the target element was connected before, then its former source is disconnected
	 * unless it is still connected to other targets.
	 * 
	 * @param sourceElement	-	The given source element, or null for an unknown source
	 * @param targetElement	-	The given target element
	 * @param moveSelection	-	If true then move the selections after connect if the option is selected else do nothing
	 * @param updateGraphic	-	If true then update the lists and the matrix view of the matrix tab
	 */
	private void connect(SourceSignalElement sourceElement, TargetSignalElement targetElement, boolean moveSelection, boolean updateGraphic) {
		// A null source means the destination is connected to a source unknown to the lists; it
		// gets index -1 plus the connected-to-unknown flag instead of a source link.
		if (sourceElement != null) {
			if (targetElement.isConnected() && !targetElement.isConnected2Unknown()) {
				// this will not disconnect the source if it is still connected to other targets
				disconnectSource(targetElement.getConnectedSourceStructureIndex(), targetElement.getStructureIndex()); 
			}
			sourceElement.setConnected(true);
			targetElement.setConnectedSourceStructureIndex(sourceElement.getStructureIndex());
			targetElement.setConnected2Unknown(false);
		} else {
			targetElement.setConnectedSourceStructureIndex(-1);
			targetElement.setConnected2Unknown(true);
		}
		// Set for both the known and the unknown source case, so isConnected alone does not tell
		// whether getConnectedSourceStructureIndex is valid; check isConnected2Unknown as well.
		targetElement.setConnected(true);
		if (updateGraphic) {
			updateGraphicAfterConnect(sourceElement, targetElement);
		}
		// Only a list-triggered connect request with easy step mode on advances both lists by one;
		// otherwise the button states are refreshed for the unchanged selection.
		if (_listOrigin && _listOriginConnect && moveSelection && _connectPanel.getToolBarHandler().isButtonSelected("Enable easy step mode")) {
			_listSource.moveSelectionForward();
			_listTarget.moveSelectionForward();
			_listOrigin = false;
		} else {
			updateButtons();			
		}
		// Any successful connect means at least one connection exists, so export is enabled
		// without scanning all targets.
		_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.EXPORT_OK);
	}


	/**
	 * Method to make all necessary updates of graphic views to the connect case
	 * 
	 * @param sourceElement	-	The given source signal element
	 * @param targetElement	-	The given target signal element
	 */
	private void updateGraphicAfterConnect(SourceSignalElement sourceElement, TargetSignalElement targetElement) {
		if (sourceElement != null) {
			_listSource.updateSignalConnected(sourceElement.getStructureIndex(), true);
		}
		_listTarget.updateSignalConnected(targetElement.getStructureIndex(), true);
		updateConnectionLists();
		// update matrix view
		updateMatrixView();
	}


	/**
	 * Updates only the matrix view GUI with connections
	 */
	public void updateMatrixView() {
		_connectPanel.getMatrix().updateView();
	}


	/**
	 * Updates the connection lists for source and target GUI
	 */
	public void updateConnectionLists() {
		// update the connection lists
		updateConnectionListSource();
		updateConnectionListTarget();
	}


	/**
	 * Method to mark the given source element as disconnected. 
	 * This will not disconnect if the source is still connected to other targets
	 * 
	 * @param sourceStructureIndex	-	The given source element structure index
	 * @param targetStructureIndex	-	The target element where the disconnect is triggered. It is excluded from the
	 * 		check for connected sources
	 */
	private void disconnectSource(int sourceStructureIndex, int targetStructureIndex) {
		// Looked up before the scan; the source is cleared only if no other connected target still
		// points to the same structure index.
		SourceSignalElement sourceElement = _treeHandlerSource.getSignalOrDeviceElement(sourceStructureIndex);
		boolean disconnect = true;
		ArrayList<TargetSignalElement> targetSignalElements = _treeHandlerTarget.getSignalAndDeviceElements();
		for (TargetSignalElement targetSignalElement : targetSignalElements) {
			// The triggering target is skipped because its link may not yet be cleared when this
			// runs from connect.
			if (targetSignalElement.isConnected() && targetSignalElement.getConnectedSourceStructureIndex() == sourceStructureIndex) {
				if (targetSignalElement.getStructureIndex() != targetStructureIndex) {
					disconnect = false;
				}
			}
		}
		if (disconnect) {
			sourceElement.setConnected(false);
			_listSource.updateSignalConnected(sourceElement.getStructureIndex(), false);
			// update the connection list in the source area
			updateConnectionListSource();
		}
	}


	/**
	 * Method to disconnect the given target element. 
	 * 
	 * @param targetElement	-	The given target element
	 * @param moveSelectionForward	-	If true then the selection of the target list will be moved to the next position
	 * @param updateGraphic	-	If true then update the graphic after disconnect
	 */
	private void disconnect(TargetSignalElement targetElement, boolean moveSelectionForward, boolean updateGraphic) {
		// Read before the target is reset, since the index becomes -1 on the next lines and is
		// then needed to check the old source.
		int sourceStructureIndex = targetElement.getConnectedSourceStructureIndex();
		targetElement.setConnected(false);
		targetElement.setConnectedSourceStructureIndex(-1);
		// Targets linked to an unknown source have index -1 and no source element to clear, so the
		// source check is skipped for them.
		if (!targetElement.isConnected2Unknown()) {
			disconnectSource(sourceStructureIndex, targetElement.getStructureIndex()); // check if disconnect of source is necessary, else nothing will be done
		}
		// Cleared after the check above, because the check reads this flag.
		targetElement.setConnected2Unknown(false);
		if (updateGraphic) {
			updateGraphicAfterDisconnect(targetElement);
		}
		if (_listOrigin && !_listOriginConnect && moveSelectionForward && _connectPanel.getToolBarHandler().isButtonSelected("Enable easy step mode")) {
			_listTarget.moveSelectionForward();
			_listOrigin = false;
		} else {
			updateButtons();			
		}
		// Disconnecting the last connection forbids export again; this scans every destination
		// element.
		if (!isAnyConnectionExisting()) {
			_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.EXPORT_FORBIDDEN);			
		}
	}

	
	/**
	 * Method to make all necessary updates of graphic views to the disconnect case
	 * 
	 * @param targetElement	-	The given target signal element
	 */
	private void updateGraphicAfterDisconnect(TargetSignalElement targetElement) {
		_listTarget.updateSignalConnected(targetElement.getStructureIndex(), false);
		// update the connection list
		updateConnectionListTarget();
		// update the matrix view
		_connectPanel.getMatrix().updateView();
	}


	/**
	 * Update the source parameter panel for the selected signal by creating the parameter panel graphics
	 */
	public void updateParameterPanelSource() {
		ParameterPanel parameterPanel = _sourcePreferences.getParameterPanel();
		// The panel is cleared first so that any early return below leaves it empty rather than
		// showing the previous signal.
		parameterPanel.clear(); // clear the parameter panel at first
		if (_listSource.isListItemSelected()) {
			int[] structureIndicesSource = _listSource.getSelectedItemStructureIndices();
			// With several rows selected only the first one decides the parameter panel.
			SourceSignalElement sourceElement = _treeHandlerSource.getSignalOrDeviceElement(structureIndicesSource[0]);
			int hlsd = sourceElement.getHLSD();
			if (HLSDHandler.isClassDSP(HLSDHandler.getClassByte(hlsd)) // DSP, plugin server and matrix DSP signals get no parameter panel
				|| HLSDHandler.isClassPluginServer(HLSDHandler.getClassByte(hlsd))
				|| HLSDHandler.isClassMxDSP(HLSDHandler.getClassByte(hlsd))) {
				return;
			}
			// The parameter panel needs the hardware tree ID; signals whose HLSD is not in the
			// hardware model get no panel.
			ID hwID = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(HLSDHandler.convertInt2HLSDStr(hlsd)); 
			if (hwID == null) {
				return; // no parameter panel if no HLSD was found
			}
			String[][] hwFields = _mainPanel.getTreeHandler().findNode(hwID).getFields(); // get hw fields
			parameterPanel.create(hwID, hwFields); // create the parameter panel using HW connection to that selected signal
			if (parameterPanel.isEmpty()) {
				return; // no controls created
			}
			// Only one query may run at a time; a newer request replaces any earlier scheduled
			// one, so only the latest pane is queried after the current query ends.
			if (_query) {
				_scheduleQuery = true; // wait for end of query
				_scheduleSource = true; // schedule for source
				return;
			}
			// An external change still in progress means values are already being loaded into the
			// panel, so no second query is started.
			if (!parameterPanel.isExternalChange()) {
				querySourceParameters(); // query the parameters for the new signal
			}
		}
	}	

	
	/**
	 * Method to enable both parameter panels at once
	 * 
	 * @param enable	-	If true then enable all panels else disable all panels
	 */
	public void enableParameterPanels(boolean enable) {
		_sourcePreferences.enableParameterPanel(enable);
		_targetPreferences.enableParameterPanel(enable);
	}

	/**
	 * Event handler for signal list box for source and target of connect
	 */
	public void event_listSelection(ListSelectionEvent e, boolean source) {
		if (source) {
			updateConnectionListSource();
			updateParameterPanelSource();
		} else {
			updateConnectionListTarget();
			updateParameterPanelTarget();
		}
		// While a query runs the buttons are left alone; queryParametersComplete updates them when
		// the query ends without a scheduled follow-up.
		if (!_query) {
			updateButtons();
		}
	}


	/**
	 * Procedure to update the button status for the lists
	 */
	void updateButtons() {
		if (_listSource.isListItemSelected()) {
			if (_listTarget.isListItemSelected()) {
				// Disconnect is allowed when the first selected destination is connected, whatever
				// the source selection is; the connect state is set after the disconnect state in
				// both branches.
				if (_treeHandlerTarget.getSignalOrDeviceElement(_listTarget.getSelectedItemStructureIndices()[0]).isConnected()) {
					_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.DISCONNECT_OK);
				} else {
					_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.DISCONNECT_FORBIDDEN);
				}
				_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.CONNECT_OK);
			} else {
				_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.CONNECT_FORBIDDEN);				
			}
		} else {
			_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.CONNECT_FORBIDDEN);
			if (_listTarget.isListItemSelected()) {				
				if (_treeHandlerTarget.getSignalOrDeviceElement(_listTarget.getSelectedItemStructureIndices()[0]).isConnected()) {
					_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.DISCONNECT_OK);
				} else {
					_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.DISCONNECT_FORBIDDEN);
				}			
			} else {
				_connectPanel.enableToolMenuButtons(ConnectPanel.BUTTON_STATUS.DISCONNECT_FORBIDDEN);				
			}
		}		
	}


	/**
	 * Method to get the tree handler for the source directory view	
	 * 
	 * @return	-	The tree handler for the source directory view
	 */
	public TreeHandlerSource getTreeHandlerSource() {
		return _treeHandlerSource;
	}
	

	/**
	 * Method to get the tree handler for the destination directory view	
	 * 
	 * @return	-	The tree handler for the destination directory view
	 */
	public TreeHandlerTarget getTreeHandlerTarget() {
		return _treeHandlerTarget;
	}


	/**
	 * Procedure to perform the query of the remote source parameters 
	 * for the update when a new signal was selected
	 */
	private void querySourceParameters() {
		ParameterPanel parameterPanel = _sourcePreferences.getParameterPanel();
		ID hwID = parameterPanel.getID();
		// The flags are set before the thread is created so a reply that arrives early is already
		// assigned to the source pane.
		_query = true;
		_sourceQuery = true;
		// Marks the panel as being filled by the remote reply; queryParametersComplete resets it
		// when the query ends.
		parameterPanel.setExternalChange(true);
		new TriggerConnectParameterQueryThread(_mainPanel, hwID, parameterPanel.getFieldnames()); // here starts the parameter query thread
	}


	/**
	 * Update the destination parameter panel for the selected signal by creating the parameter panel graphics
	 */
	public void updateParameterPanelTarget() {
		ParameterPanel parameterPanel = _targetPreferences.getParameterPanel();
		parameterPanel.clear(); // clear the parameter panel at first
		if (_listTarget.isListItemSelected()) {
			int[] structureIndicesTarget = _listTarget.getSelectedItemStructureIndices();
			TargetSignalElement targetElement = _treeHandlerTarget.getSignalOrDeviceElement(structureIndicesTarget[0]);
			int hlsd = targetElement.getHLSD();
			if (HLSDHandler.isClassDSP(HLSDHandler.getClassByte(hlsd)) // DSP, plugin server and matrix DSP signals get no parameter panel
				|| HLSDHandler.isClassPluginServer(HLSDHandler.getClassByte(hlsd))
				|| HLSDHandler.isClassMxDSP(HLSDHandler.getClassByte(hlsd))) {
				return;
			}
			ID hwID = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(HLSDHandler.convertInt2HLSDStr(hlsd)); 
			if (hwID == null) {
				return; // no parameter panel if no HLSD was found
			}
			String[][] hwFields = _mainPanel.getTreeHandler().findNode(hwID).getFields(); // get hw fields
			parameterPanel.create(hwID, hwFields); // create the parameter panel using HW connection to that selected signal
			if (parameterPanel.isEmpty()) {
				return; // no controls created
			}
			if (_query) {
				_scheduleQuery = true; // wait for end of query
				_scheduleSource = false; // schedule for target
				return;
			}
			if (!parameterPanel.isExternalChange()) {
				queryTargetParameters(); // query the parameters for the new signal
			}
		}
	}	
	
	
	/**
	 * Procedure to perform the query of the remote destination parameters 
	 * for the update when a new signal was selected
	 */
	private void queryTargetParameters() {
		ParameterPanel parameterPanel = _targetPreferences.getParameterPanel();
		ID hwID = parameterPanel.getID();
		_query = true;
		_sourceQuery = false;
		parameterPanel.setExternalChange(true);
		new TriggerConnectParameterQueryThread(_mainPanel, hwID, parameterPanel.getFieldnames()); // here starts the parameter query thread		
	}


	/**
	 * Method to update the connection list for the selected source signal
	 */
	public void updateConnectionListSource() {
		ConnectionList sourceConnectionList = _sourcePreferences.getConnectionList();
		sourceConnectionList.clear();
		if (_listSource.isListItemSelected()) {
			int[] structureIndicesSource = _listSource.getSelectedItemStructureIndices();
			ArrayList<TargetSignalElement> targetElements = _treeHandlerTarget.getSignalAndDeviceElements();
			for (TargetSignalElement targetElement : targetElements) {
				// Lists every destination whose stored source index equals the first selected
				// source row; unknown-source targets have index -1 and never match.
				if (targetElement.isConnected() && targetElement.getConnectedSourceStructureIndex() == structureIndicesSource[0]) {
					int structureIndex = targetElement.getStructureIndex();
					sourceConnectionList.addSignal(structureIndex, targetElement.getName(), targetElement.getLabel(),
							_treeHandlerTarget.getSignalElementSuperdeviceText(structureIndex), _treeHandlerTarget.getDeviceText4Signal(structureIndex));
				}
			}
		}
	}


	/**
	 * Method to update the connection list for the selected target signal
	 */
	public void updateConnectionListTarget() {
		ConnectionList targetConnectionList = _targetPreferences.getConnectionList();
		targetConnectionList.clear();
		if (_listTarget.isListItemSelected()) {
			int[] structureIndicesTarget = _listTarget.getSelectedItemStructureIndices();
			TargetSignalElement targetElement = _treeHandlerTarget.getSignalOrDeviceElement(structureIndicesTarget[0]);
			// Targets connected to an unknown source have no source element to show, so the list
			// stays empty for them.
			if (targetElement.isConnected() && !targetElement.isConnected2Unknown()) {
				int sourceStructureIndex = targetElement.getConnectedSourceStructureIndex();
				SourceSignalElement sourceElement = _treeHandlerSource.getSignalOrDeviceElement(sourceStructureIndex);
				targetConnectionList.addSignal(sourceStructureIndex, sourceElement.getName(), sourceElement.getLabel(),
						_treeHandlerSource.getSignalElementSuperdeviceText(sourceStructureIndex), _treeHandlerSource.getDeviceText4Signal(sourceStructureIndex));
			}
		}
	}


	/**
	 * Method to set / reset the external change of a set of parameters for both panels
	 * 
	 * @param change	-	The new parameter external change state of the parameter panel 
	 */
	public void setExternalChange(boolean change) {
		_sourcePreferences.getParameterPanel().setExternalChange(change);
		_targetPreferences.getParameterPanel().setExternalChange(change);
	}


	/**
	 * Method to signal to the matrix dialog after a query of remote parameters is complete
	 */
	public void queryParametersComplete() {
		// Clears the query state for whichever pane _sourceQuery names, then starts a scheduled
		// query if one was parked while this one ran.
		_query = false;
		if (_sourceQuery) {
			_sourcePreferences.getParameterPanel().setExternalChange(false);
			_sourcePreferences.getParameterPanel().setPanelVisible(true);
		} else {
			_targetPreferences.getParameterPanel().setExternalChange(false);
			_targetPreferences.getParameterPanel().setPanelVisible(true);
		}
		// A scheduled query takes over, so the buttons are refreshed later when that query ends.
		if (_scheduleQuery) {
			_scheduleQuery = false;
			if (_scheduleSource) {
				if (!_sourcePreferences.getParameterPanel().isExternalChange()) {
					querySourceParameters(); // query the parameters for the new signal
				}				
			} else {
				if (!_targetPreferences.getParameterPanel().isExternalChange()) {
					queryTargetParameters(); // query the parameters for the new signal
				}
			}
		} else {
			updateButtons();
		}
	}

	
	/**
	 * Method to inquire if the parameter read query was triggered from 
	 * the source or destination parameter controls 
	 * 
	 * @return	-	If true then source query triggered else it is destination query
	 */
	public boolean isSourceQuery() {
		return _sourceQuery;
	}

	
	/**
	 * Method to set the source query state
	 * 
	 * @param sourceQuery	-	if true then this query is a source query, else it is a destination query
	 */
	public void setSourceQuery(boolean sourceQuery) {
		_sourceQuery = sourceQuery;
	}


	/**
	 * Method to store a M reply from an external source
	 * 
	 * @param hwID	-	The given hardware ID
	 * @param m	-	The given M-number
	 * @param data	-	The data of the M
	 */
	public void storeParameter(ID hwID, int m, byte[] data) {
		// Only IDs at level 6 are handled; the same level 6 is passed to the database lookups and
		// to createNewID below.
		int idLevel = 6; // the signal-id level
		if (hwID == null) {
			return; // do nothing if id is null
		}		
		if (!_mainPanel.getRoot().getHWHandler().isExisting(hwID)) {
			return; // do nothing if id does not exist
		}
		if (IDHandler.getLevel(hwID) != idLevel) {
			return; // do nothing if the id is not in signal-id level
		}		
		// A null field name means this M is unknown for the ID; the else branch then queries the
		// displayed panel again instead of storing a value.
		String fieldname = _mainPanel.getRoot().getHWHandler().getFieldname4M(hwID, m); 
		if (fieldname != null) {
			String m_nr=DatabaseHandler.getHWFieldValueByKey(6,"Name",fieldname,"M-Nr");
			String m_format=DatabaseHandler.getHWFieldValueByKey(6,"Name",fieldname,"M-Format");
			String m_length=DatabaseHandler.getHWFieldValueByKey(6,"Name",fieldname,"M-Length");
			String m_special=DatabaseHandler.getHWFieldValueByKey(6,"Name",fieldname,"M-Special");
			// Fields without an M number or format in the database cannot be decoded and are
			// dropped; the reply is also dropped unless the stored hex M number equals m.
			if (!m_nr.equals("") && !m_format.equals("")) {
				int local_m=LittleHelpers.convertFromHexString(m_nr);
				if (local_m == m) {
					String m_level=DatabaseHandler.getHWFieldValueByKey(6,"Name",fieldname,"M-Level");
					ID newID = hwID;
					// For "Left" level fields an odd signal number is moved to the next even one
					// before formatting and storing; for example signal 3 is stored under signal 4
					// and signal 4 stays 4.
					if (m_level.equals("Left")) {
						int signalLogNumber = IDHandler.getIDSignalNr(hwID);
						if((signalLogNumber%2)!=0) {
							newID = IDHandler.createNewID(hwID, idLevel, signalLogNumber + 1);
						}
					}
					String value = _mainPanel.getRoot().getHWHandler().getMFormattedValue(newID, fieldname, m_special, m_format, m_length, data);
					// Stored only if the derived ID exists and the value could be formatted; the
					// source/destination choice uses the original hwID.
					if (_mainPanel.getRoot().getHWHandler().isExisting(newID) && value != null) {
						if (_mainPanel.getRoot().getHWHandler().getSignalHandler().isIn(hwID)) {
							// Source device signal
							storeSourceParameter(newID, fieldname, value);							
						} else {
							// Destination device signal
							storeTargetParameter(newID, fieldname, value);
						}						
					}
				}
			}
		} else {
			// no field for this M, re-query the parameters of the displayed signal
			if (_mainPanel.getRoot().getHWHandler().getSignalHandler().isIn(hwID)) {
				// The source device signal
				if (_sourcePreferences.getParameterPanel().isEmpty()) {
					return; // do nothing if the parameter panel is still empty
				}				
				// A re-query is only started when the unknown M belongs to the signal currently
				// shown in that pane.
				if (IDHandler.compareIDs(hwID, _sourcePreferences.getParameterPanel().getID())) {
					querySourceParameters();
				}
			} else {
				// The destination device signal
				if (_targetPreferences.getParameterPanel().isEmpty()) {
					return; // do nothing if the parameter panel is still empty
				}				
				if (IDHandler.compareIDs(hwID, _targetPreferences.getParameterPanel().getID())) {
					queryTargetParameters();
				}				
			}
		}
	}


	/**
	 * Method to store a parameter of a destination device signal M reply from an external source
	 * 
	 * @param id	-	The given hardware ID
	 * @param fieldname	-	The given fieldname of the M
	 * @param value	-	The new value of the M parameter
	 */
	private void storeTargetParameter(ID id, String fieldname, String value) {
		// A reply that arrives after the panel was cleared has no ID to match and is dropped.
		if (_targetPreferences.getParameterPanel().getID() == null) {
			return;
		}
		_targetPreferences.getParameterPanel().updateControlValue(fieldname, value);
	}

	
	/**
	 * Method to change the label attribute of the source signal with the given hlsd reference
	 * 
	 * @param hlsd	-	The given hlsd
	 * @param userlabel - The new value
	 * @param updateView	-	If true then update the graphical representation of the source list
	 */
	private void changeSourceUserLabel(int hlsd, String userlabel, boolean updateView) {
		SourceSignalElement element = _treeHandlerSource.findSignalElement(hlsd);
		if (element != null) {
			element.setLabel(userlabel);
			if (updateView) {
				_listSource.updateSignalUserLabel(element.getStructureIndex(), userlabel);
			}
		}
	}


	/**
	 * Method to store a parameter of a source device signal M reply from an external source
	 * 
	 * @param id	-	The given hardware ID
	 * @param fieldname	-	The given fieldname of the M
	 * @param value	-	The new value of the M parameter
	 */
	private void storeSourceParameter(ID id, String fieldname, String value) {
		if (_sourcePreferences.getParameterPanel().getID() == null) {
			return;
		}
		_sourcePreferences.getParameterPanel().updateControlValue(fieldname, value);
	}


	/**
	 * Method to change the label attribute of the destination signal with the given hlsd reference
	 * 
	 * @param hlsd	-	The given hlsd
	 * @param userlabel - The new value
	 * @param updateView	-	If true then update the graphical representation of the destination list
	 */
	private void changeTargetUserLabel(int hlsd, String userlabel, boolean updateView) {
		TargetSignalElement element = _treeHandlerTarget.findSignalElement(hlsd);
		if (element != null) {
			element.setLabel(userlabel);
			if (updateView) {
				_listTarget.updateSignalUserLabel(element.getStructureIndex(), userlabel);
			}
		}
	}


	/**
	 * Method to get the panel of the matrix list
	 * 
	 * @return	-	The panel of the matrix list
	 */
	public JPanel getControl() {
		return _panel;
	}


	/**
	 * Event handler for button 'Disconnect'
	 */
	public void event_disconnect() {
		int[] structureIndicesTarget = _listTarget.getSelectedItemStructureIndices();
		// The elements are collected before any disconnect is sent, so later changes to the
		// selection do not change which targets are processed.
		TargetSignalElement[] targetElements = new TargetSignalElement[structureIndicesTarget.length];
		for (int i = 0; i < structureIndicesTarget.length; i++) {
			int structureIndexTarget = structureIndicesTarget[i];
			targetElements[i] = _treeHandlerTarget.getSignalOrDeviceElement(structureIndexTarget);
		}
		for (TargetSignalElement targetElement : targetElements) {
			triggerDisconnect(true, targetElement, true);
		}
	}


	/**
	 * Method to disconnect the given target signal element
	 * 
	 * @param listOrigin	-	If true then the entries of a list triggered a list event else it was triggered by an external event
	 * @param targetElement	-	The given target element
	 * @param moveSelectionForward - If true then move the selection forward to the next possible signal
	 */
	public void triggerDisconnect(boolean listOrigin, TargetSignalElement targetElement, boolean moveSelectionForward) {
		_listOrigin = listOrigin;
		_listOriginConnect = false;
		if (targetElement.isConnected()) {
			boolean proceed = true;
			if (_connectPanel.getToolBarHandler().isButtonSelected("Enable overwrite lock")) {
				if (!LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), "Do Your really want to proceed the disconnect of "
					+ HLSDHandler.convertInt2HLSDStr(targetElement.getHLSD()) + "?")) {
					proceed = false;
				}
			}
			if (proceed) {
				_mainPanel.getRoot().getRemoteHandler().getSingleConnectUploadHandler().send(-1, targetElement.getHLSD());
			}
		}
	}


	/**
	 * Event handler for button 'Connect'
	 */
	public void event_connect() {
		int[] structureIndicesSource = _listSource.getSelectedItemStructureIndices();
		int[] structureIndicesTarget = _listTarget.getSelectedItemStructureIndices();
		
		// special case of no selection in any list
		if (structureIndicesSource.length == 0 || structureIndicesTarget.length == 0) {
			return;
		}
		
		boolean error = false;
		// Pairs are formed up to the shorter selection; extra rows on the longer side are ignored.
		int min = Math.min(structureIndicesSource.length, structureIndicesTarget.length);
		SourceSignalElement[] sourceElements = new SourceSignalElement[min];
		TargetSignalElement[] targetElements = new TargetSignalElement[min];
		// Each side must be one contiguous run of structure indices starting at its first selected
		// row; e.g. sources 10,11,12 and targets 40,41 give pairs 10-40 and 11-41, while sources
		// 10,12 stop with an error.
		int structureDiffCounterSource = structureIndicesSource[0];
		int structureDiffCounterTarget = structureIndicesTarget[0];
		// only contiguous selections are connected pairwise
		for (int i = 0; i < min; i++) {
			int structureIndexSource = structureIndicesSource[i];
			int structureIndexTarget = structureIndicesTarget[i];
			if (structureDiffCounterSource != structureIndexSource) {
				error = true;
				break;
			}
			if (structureDiffCounterTarget != structureIndexTarget) {
				error = true;
				break;
			}
			sourceElements[i] = _treeHandlerSource.getSignalOrDeviceElement(structureIndexSource);
			targetElements[i] = _treeHandlerTarget.getSignalOrDeviceElement(structureIndexTarget);
			structureDiffCounterSource++;
			structureDiffCounterTarget++;
		}
		// On any gap nothing is connected, not even pairs that were checked before the gap.
		if (!error) {
			for (int i = 0; i < sourceElements.length; i++) {
				SourceSignalElement sourceElement = sourceElements[i];
				TargetSignalElement targetElement = targetElements[i];
				triggerConnect(true, sourceElement, targetElement, true);
			}
		}
	}


	/**
	 * Method to connect the given source and element signals
	 * 
	 * @param listOrigin	-	If true then the entries of a list triggered a list event else it was triggered by an external event
	 * @param sourceElement	-	The given source element
	 * @param targetElement	-	The given target element
	 * @param moveSelectionForward - If true then move the selection forward to the next possible signal
	 */
	public void triggerConnect(boolean listOrigin, SourceSignalElement sourceElement, TargetSignalElement targetElement, boolean moveSelectionForward) {
		_listOrigin = listOrigin;
		_listOriginConnect = true;
		// query about connection with a new source
		boolean proceed = true;
		// With the overwrite lock on, replacing an existing connection, to a known or unknown
		// source, needs confirmation first.
		if (_connectPanel.getToolBarHandler().isButtonSelected("Enable overwrite lock") && (targetElement.isConnected() || targetElement.isConnected2Unknown())) {
			int sourceHLSD = sourceElement.getHLSD();
			int targetHLSD = targetElement.getHLSD();
			if (targetElement.isConnected() && !targetElement.isConnected2Unknown()) {
				SourceSignalElement sourceAlreadyConnectedElement = _treeHandlerSource.getSignalOrDeviceElement(targetElement.getConnectedSourceStructureIndex()); 
				int sourceAlreadyConnectedHLSD = sourceAlreadyConnectedElement.getHLSD();
				if (!LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), "Do Your really want to proceed the connect of \r\n" + HLSDHandler.convertInt2HLSDStr(sourceHLSD)
					+ " and " + HLSDHandler.convertInt2HLSDStr(targetHLSD) + "\r\n"
					+ "which is already connected with source " + HLSDHandler.convertInt2HLSDStr(sourceAlreadyConnectedHLSD) + "?")) {
					proceed = false;
				}
			} else {
				if (!LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), "Do Your really want to proceed the connect of \r\n" + HLSDHandler.convertInt2HLSDStr(sourceHLSD)
					+ " and " + HLSDHandler.convertInt2HLSDStr(targetHLSD) + "\r\n"
					+ "which is already connected with an unknown source?")) {
					proceed = false;
				}				
			}
		}
		if (proceed){
			// Only the remote request is sent here; the element flags change when the remote
			// connect comes back through makeConnectFromExternal.
			_mainPanel.getRoot().getRemoteHandler().getSingleConnectUploadHandler().send(sourceElement.getHLSD(), targetElement.getHLSD());
		}
	}


	/**
	 * Method to make an add or clear of a connection from an external connect source
	 * 
	 * @param source	-	The source signal HLSD, or -1 to disconnect the target
	 * @param target	-	The target signal HLSD
	 * @param moveSelection	-	If true and the option step mode is active, then move the selections
	 * @param updateGraphic	-	If true then update the graphic
	 */
	public void makeConnectFromExternal(int source, int target, boolean moveSelection, boolean updateGraphic) {
		// A source of -1 clears the connection; the same value is sent by triggerDisconnect.
		if (source == -1) {
			TargetSignalElement targetElement = _treeHandlerTarget.findSignalElement(target);
			if (targetElement != null && targetElement.isConnected()) {
				disconnect(targetElement, moveSelection, updateGraphic);
				// A connect or disconnect result arriving from outside also ends any parameter
				// query that is marked as running.
				if (_query) {
					_query = false;
				}
			}			
		} else {
			SourceSignalElement sourceElement = _treeHandlerSource.findSignalElement(source);
			TargetSignalElement targetElement = _treeHandlerTarget.findSignalElement(target);
			if (targetElement != null) {
				connect(sourceElement, targetElement, moveSelection, updateGraphic);
				if (_query) {
					_query = false;
				}
			}
		}
	}


	/**
	 * Method to get the split pane control
	 * 
	 * @return	-	The split pane control
	 */
	public JSplitPane getSplitPane() {
		return _splitPane;
	}


	/**
	 * Method to get the connect panel (the parent)
	 * 
	 * @return	The connect panel (the parent)
	 */
	public ConnectPanel getConnectFrame() {
		return _connectPanel;
	}

	
	/**
	 * Method to update the selected signal with the new changed user label
	 * 
	 * @param source	-	If true then update the source signal user label
	 * 								otherwise update the destination signal user label
	 */
	public void updateSelectedChangedUserLabel(boolean source) {
		String userlabel;
		String oldlabel;
		SourceSignalElement element;
		if (source) {
			int[] structureIndicesSource = _listSource.getSelectedItemStructureIndices();
			userlabel = _listSource.getSelectedUserLabel();
			SourceSignalElement sourceElement = _treeHandlerSource.getSignalOrDeviceElement(structureIndicesSource[0]);
			oldlabel = sourceElement.getLabel();
			sourceElement.setLabel(userlabel);
			element = sourceElement;
		} else {
			int[] structureIndicesTarget = _listTarget.getSelectedItemStructureIndices();
			userlabel = _listTarget.getSelectedUserLabel();
			TargetSignalElement targetElement = _treeHandlerTarget.getSignalOrDeviceElement(structureIndicesTarget[0]);
			oldlabel = targetElement.getLabel();
			targetElement.setLabel(userlabel);
			element = targetElement;
		}
		// Update the label in the hw translator if no remote update is done
		if (!_mainPanel.getRoot().getRemoteHandler().isOnline()) {
			ID signalID = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(HLSDHandler.convertInt2HLSDStr(element.getHLSD()));
			if (signalID != null) {
				_mainPanel.getRoot().getHWHandler().getSignalHandler().writeUserLabel(signalID, userlabel);
				// update label in the open data sheet
				if (_mainPanel.isDataSheetOpen(signalID)) {
					_mainPanel.getDataSheetFrame().updateControlValue("label", userlabel);
				}
			}
		}
		// If the text is changed then the update is sent to remote device
		if (!oldlabel.equals(userlabel)) {
			new TriggerConnectSingleUserLabelUploadThread(_mainPanel, element.getHLSD(), userlabel); // send the change label command
		}
	}


	/**
	 * Method to change the label / userlabel / alias of the signal by changing the corresponding entry of the
	 * source or destination list
	 * 
	 * @param hlsd	-	The given hlsd
	 * @param data	-	The data of the signal
	 */
	public void changeUserLabel(int hlsd, byte[] data) {
		// Both branches do the same thing, so DSP, plugin server and matrix DSP signals are
		// relabelled like any other signal; label text is read from data with the argument 8.
		if (!HLSDHandler.isClassDSP(HLSDHandler.getClassByte(hlsd))
				&& !HLSDHandler.isClassPluginServer(HLSDHandler.getClassByte(hlsd))
				&& !HLSDHandler.isClassMxDSP(HLSDHandler.getClassByte(hlsd))) {
			String value = _mainPanel.getRoot().getHWHandler().convertStringfromData(data, 8);	
			if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd))) {
				changeSourceUserLabel(hlsd, value, false);						
			} else {
				changeTargetUserLabel(hlsd, value, false);						
			}
		} else {
			String value = _mainPanel.getRoot().getHWHandler().convertStringfromData(data, 8);
			if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd))) {
				changeSourceUserLabel(hlsd, value, false);						
			} else {
				changeTargetUserLabel(hlsd, value, false);						
			}			
		}
	}


	/**
	 * Update the view of the source and target list of signals and devices
	 */
	public void updateView() {
		updateConnectionLists();
		// Source devices and signals update
		_treeHandlerSource.updateSignalsIndex();
		_treeHandlerSource.displaySignalsInSignalView();
		_treeHandlerSource.initMatrixDirectorySelectionComboBox();
		// Target devices and signals update
		_treeHandlerTarget.updateSignalsIndex();
		_treeHandlerTarget.displaySignalsInSignalView();	
		_treeHandlerTarget.initMatrixDirectorySelectionComboBox();
	}


	/**
	 * Clear all signals and clear the parameter panel and connection list
	 */
	public void clearSignalsInSignalViewSource() {
		// Clear the source signals
		getSignalListSource().clear();
		// Clear source parameter panel and connection list
		getPreferencesSource().getParameterPanel().clear();
		getPreferencesSource().getConnectionList().clear();		
	}


	/**
	 * Clear all signals and clear the parameter panel and connection list
	 */
	public void clearSignalsInSignalViewTarget() {
		// Clear the target signals
		getSignalListTarget().clear();
		// Clear target parameter panel and connection list
		getPreferencesTarget().getParameterPanel().clear();
		getPreferencesTarget().getConnectionList().clear();		
	}


	/**
	 * Method to change the default name attribute of the source and destination signals
	 * 
	 * @param hlsd	-	The given hlsd of the source or destination signal
	 * @param data	-	The data containing the new name
	 */
	public void changeDefaultName(int hlsd, byte[] data) {
		// Check if the signal belongs to a DSP, plugin server or matrix DSP
		if (!HLSDHandler.isClassDSP(HLSDHandler.getClassByte(hlsd))
			&& !HLSDHandler.isClassPluginServer(HLSDHandler.getClassByte(hlsd))
			&& !HLSDHandler.isClassMxDSP(HLSDHandler.getClassByte(hlsd))) {
			String value = _mainPanel.getRoot().getHWHandler().convertStringfromData(data, 8);	
			if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd))) {
				// Update default name in source signal if it exists
				changeSourceDefaultName(hlsd, value, false);									
			} else {
				changeTargetDefaultName(hlsd, value, false);
			}
		} else {
			String value = _mainPanel.getRoot().getHWHandler().convertStringfromData(data, 8);	
			if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd))) {
				changeSourceDefaultName(hlsd, value, false);			
			} else {
				changeTargetDefaultName(hlsd, value, false);
			}
		}
	}


	/**
	 * Method to change the default name attribute of the source signals
	 * 
	 * @param hlsd - 	The given hlsd of the source signal
	 * @param name	-	The new default name of the signal
	 * @param updateView	-	If true then the view of the signal will be updated
	 */
	private void changeSourceDefaultName(int hlsd, String name, boolean updateView) {
		SourceSignalElement element = _treeHandlerSource.findSignalElement(hlsd);
		if (element != null) {
			element.setName(name);
			if (updateView) {
				_listSource.updateSignalUserLabel(element.getStructureIndex(), name);
			}
		}
	}


	/**
	 * Method to change the default name attribute of the target signals
	 * 
	 * @param hlsd - 	The given hlsd of the target signal
	 * @param name	-	The new default name of the signal
	 * @param updateView	-	If true then the view of the signal will be updated
	 */
	private void changeTargetDefaultName(int hlsd, String name, boolean updateView) {
		TargetSignalElement element = _treeHandlerTarget.findSignalElement(hlsd);
		if (element != null) {
			element.setName(name);
			if (updateView) {
				_listTarget.updateSignalUserLabel(element.getStructureIndex(), name);
			}
		}
	}


	/**
	 * Method to make any single DSP signal with the given HLSD of the source or target list
	 * unavailable.
	 * 
	 * @param hlsd	-	The given HLSD
	 */
	public void makeDSPSignalUnavailable(int hlsd) {
		if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd))) {
			makeSourceDSPSignalUnavailable(hlsd); // go for source signal									
		} else {
			makeTargetDSPSignalUnavailable(hlsd); // go for destination signal									
		}
	}


	/**
	 * Method to make any single DSP signal with the given HLSD of the source
	 * unavailable
	 * 
	 * @param hlsd	-	The given HLSD
	 */
	private void makeSourceDSPSignalUnavailable(int hlsd) {
		_treeHandlerSource.makeDSPSignalUnavailable(hlsd);
	}


	/**
	 * Method to make any single DSP signal with the given HLSD of destination
	 * unavailable
	 * 
	 * @param hlsd	-	The given HLSD
	 */
	private void makeTargetDSPSignalUnavailable(int hlsd) {
		_treeHandlerTarget.makeDSPSignalUnavailable(hlsd);
	}


	/**
	 * Method called if an error on the connection occurred
	 * during writing the connection status attribute of a signal
	 */
	public void triggerConnectErrorSingle() {
		updateButtons();
	}


	/**
	 * Method to create a connection list table of all connected target devices, signals,
	 * their label, name and connected source devices, signals, label and name
	 * 
	 * @return	connectionList	-	The ArrayList containing source HLSD-number, source name, label and target HLSD-number, target name, label in each row
	 */
	public ArrayList<String[]> createConnectionList() {
		ArrayList<String[]> connectionList = new ArrayList<String[]>();
		ArrayList<TargetSignalElement> elements = _treeHandlerTarget.getSignalAndDeviceElements();
		ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
		// Progress counts every destination element, connected or not.
		pm.init("Generating connection list file...", elements.size(), false); 
		String[] newLine = new String[6];
		// Row 0 is the header; each following row holds source HLSD, name, label, then target
		// HLSD, name, label.
		newLine[0] = "Source HLSD"; newLine[1]	= "Source name"; newLine[2] = "Source label";
		newLine[3] = "Target HLSD"; newLine[4] = "Target name"; newLine[5] = "Target label";
		connectionList.add(newLine);
		for (int i = 0; i < elements.size(); i++) {
			pm.setValue(i);
			TargetSignalElement te = elements.get(i);
			if (te.isConnected() && !te.isConnected2Unknown()) {
				newLine = new String[6];
				newLine[3] = HLSDHandler.convertInt2HLSDStr(te.getHLSD());
				newLine[4] = te.getName();
				newLine[5] = te.getLabel();
				// Targets connected to an unknown source hold index -1 and are left out above.
				SourceSignalElement se = _treeHandlerSource.getSignalOrDeviceElement(te.getConnectedSourceStructureIndex());
				newLine[0] = HLSDHandler.convertInt2HLSDStr(se.getHLSD());
				newLine[1] = se.getName();
				newLine[2] = se.getLabel();
				connectionList.add(newLine);
			}
		}
		return connectionList;
	}


	/**
	 * Method to inquire if any connection is existing
	 * 
	 * @return	-	True if any connection is existing
	 */
	public boolean isAnyConnectionExisting() {
		ArrayList<TargetSignalElement> elements = _treeHandlerTarget.getSignalAndDeviceElements();
		for (TargetSignalElement te : elements) {
			if (te.isConnected()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Method to locate the source signal within the tree and list and set the selection
	 * 
	 * @param sourceStructureIndex	-	The given source signal structure index
	 */
	public void locateSourceSignal(int sourceStructureIndex) {
		// The tree selection goes to the device entry before the signal, then the list row is
		// selected by the element number within that device.
		SourceSignalElement deviceElement = _treeHandlerSource.getPreviousDevice(sourceStructureIndex);
		_treeHandlerSource.setNodeSelected(deviceElement.getTreeNode());
		int nr = _treeHandlerSource.getElementNr(sourceStructureIndex);
		_listSource.setEntrySelected(nr);
	}


	/**
	 * Method to locate the target signal within the tree and list and set the selection
	 * 
	 * @param targetStructureIndex	-	The given target signal structure index
	 */
	public void locateTargetSignal(int targetStructureIndex) {
		TargetSignalElement deviceElement = _treeHandlerTarget.getPreviousDevice(targetStructureIndex);
		_treeHandlerTarget.setNodeSelected(deviceElement.getTreeNode());
		int nr = _treeHandlerTarget.getElementNr(targetStructureIndex);
		_listTarget.setEntrySelected(nr);		
	}


	/**
	 * Method to toggle a snapshot flag to the inverse value at the given structure index in the list view
	 * 
	 * @param rowStructureIndex	-	The structure index of the list entry
	 * @param source	-	If true then the source list is meant else the destination list
	 */
	public void toggleSnapshotFlag4Signal(int rowStructureIndex, boolean source) {
		if (source) {
			toggleSnapshotFlag4SignalSource(rowStructureIndex);
		} else {
			toggleSnapshotFlag4SignalTarget(rowStructureIndex);
		}
	}


	/**
	 * Method to toggle a snapshot flag to the inverse value at the given structure index in the source view
	 * 
	 * @param rowStructureIndex	-	The structure index of the list entry
	 */
	public void toggleSnapshotFlag4SignalSource(int rowStructureIndex) {
		SourceSignalElement el = _treeHandlerSource.getSignalOrDeviceElement(rowStructureIndex);
		// The new flag is only sent remotely here; the local flag changes when the external flag
		// change comes back.
		boolean flag = !el.isInSnapshot();
		triggerSnapshotFlag4SignalSource(el, flag, true, false);			
	}


	/**
	 * Method to toggle a snapshot flag to the inverse value at the given structure index in the destination view
	 * 
	 * @param rowStructureIndex	-	The structure index of the list entry
	 */
	public void toggleSnapshotFlag4SignalTarget(int rowStructureIndex) {
		TargetSignalElement el = _treeHandlerTarget.getSignalOrDeviceElement(rowStructureIndex);
		boolean flag = !el.isInSnapshot();
		triggerSnapshotFlag4SignalTarget(el, flag, true, false);		
	}


	/**
	 * Method to trigger a single or multi snapshot flag change on a destination signal by using the single or queued 
	 * multi-snapshot flag upload handler 
	 * 
	 * @param el	-	The target signal element
	 * @param flag	-	The new snapshot flag status
	 * @param checkDevice	-	Not evaluated here
	 * @param prepare	-	If true then prepare the signal to set in block of other multi-flags modifications, else use the single flag upload handler
	 */
	public void triggerSnapshotFlag4SignalTarget(TargetSignalElement el, boolean flag, boolean checkDevice, boolean prepare) {
		// In prepare mode the change is queued for a block upload that is sent later with
		// sendPreparedSignals; checkDevice is not used.
		if (prepare) {
			_mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().prepareSingleSignal(el, flag);
		} else {
			_mainPanel.getRoot().getRemoteHandler().getSingleAreaSnapshotFlagUploadHandler().send(el, flag);			
		}
	}


	/**
	 * Method to set a snapshot flag status on a destination signal
	 * 
	 * @param signalElement	-	The given signal element
	 * @param flag	-	The new snapshot flag to be set
	 * @param updateGraphic	-	If true then update the graphic
	 */
	private void setSnapshotFlag4SignalTarget(TargetSignalElement signalElement, boolean flag, boolean updateGraphic) {
		// Nothing is done when the flag already has this value, so repeated external updates do
		// not redraw.
		if (signalElement != null && signalElement.isInSnapshot() != flag) {
			signalElement.setInSnapshot(flag);
			if (updateGraphic) {
				_listTarget.updateRow(signalElement.getStructureIndex(), signalElement.isInSnapshot(), "Snapshot");
				// update snapshot flag information in matrix
				_connectPanel.getMatrix().updateSnapshotFlagsTarget(signalElement);
				// update device snapshot flag display
				int signalStructureIndex = signalElement.getStructureIndex();
				TargetSignalElement deviceElement = _treeHandlerTarget.getPreviousDevice(signalStructureIndex);
				// The device flag display is always updated with true here, while the source
				// variant passes updateGraphic, which is also true at this point.
				_treeHandlerTarget.updateSnapshotFlag4Device(deviceElement, true);		
			}
		}	
	}

	
	/**
	 * Method to trigger a single or multi snapshot flag change on a source signal by using the single or queued 
	 * multi-snapshot flag upload handler 
	 * 
	 * @param el	-	The source signal element
	 * @param flag	-	The new snapshot flag status
	 * @param checkDevice	-	Not evaluated here
	 * @param prepare	-	If true then prepare the signal to set in block of other multi-flags modifications, else use the single flag upload handler
	 */
	public void triggerSnapshotFlag4SignalSource(SourceSignalElement el, boolean flag, boolean checkDevice, boolean prepare) {
		if (prepare) {
			_mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().prepareSingleSignal(el, flag);
		} else {
			_mainPanel.getRoot().getRemoteHandler().getSingleAreaSnapshotFlagUploadHandler().send(el, flag);			
		}
	}


	/**
	 * Method to set a snapshot flag status on a source signal
	 * 
	 * @param signalElement	-	The given signal element
	 * @param flag	-	The new snapshot flag to be set
	 * @param updateGraphic	-	If true then the graphic for the individual signal will be updated
	 */
	private void setSnapshotFlag4SignalSource(SourceSignalElement signalElement, boolean flag, boolean updateGraphic) {
		if (signalElement != null && signalElement.isInSnapshot() != flag) {
			signalElement.setInSnapshot(flag);
			if (updateGraphic) {
				_listSource.updateRow(signalElement.getStructureIndex(), signalElement.isInSnapshot(), "Snapshot");
				// update snapshot flag information in matrix
				_connectPanel.getMatrix().updateSnapshotFlagsSource(signalElement);
				// update device snapshot flag display
				int signalStructureIndex = signalElement.getStructureIndex();
				SourceSignalElement deviceElement = _treeHandlerSource.getPreviousDevice(signalStructureIndex);
				_treeHandlerSource.updateSnapshotFlag4Device(deviceElement, updateGraphic);
			}
		}	
	}


	/**
	 * Method to change a single snapshot flag by an external source
	 * 
	 * @param hlsd	-	The given HLSD of a destination or source signal
	 * @param flag	-	The new snapshot flag, 0 means not in snapshot
	 */
	public void changeSingleSnapshotFlagfromExternal(int hlsd, int flag) {
		// Any non-zero flag means in snapshot.
		boolean inSnapshot = flag != 0;
		changeSnapshotFlag(hlsd, inSnapshot, true);
	}


	/**
	 * Method to change the individual signal snapshot flag of a source or destination
	 * 
	 * @param hlsd	-	The given HLSD of a signal
	 * @param inSnapshot	-	The new snapshot flag state of the signal
	 * @param updateGraphic	-	If true then the tree or matrix will be updated
	 */
	private void changeSnapshotFlag(int hlsd, boolean inSnapshot, boolean updateGraphic) {
		if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd))) {
			// findSignalElement returns null for signals not in the lists; the set methods then do
			// nothing.
			SourceSignalElement el = _treeHandlerSource.findSignalElement(hlsd);
			setSnapshotFlag4SignalSource(el, inSnapshot, updateGraphic);			
		} else {
			TargetSignalElement el = _treeHandlerTarget.findSignalElement(hlsd);
			setSnapshotFlag4SignalTarget(el, inSnapshot, updateGraphic);
		}
	}

	
	/**
	 * Method to change a multi snapshot flag by an external source
	 * 
	 * @param hlsd	-	The given HLSD of a destination or source signal
	 * @param flag	-	The new snapshot flag, 0 means not in snapshot
	 */
	public void changeMultiSnapshotFlagfromExternal(int hlsd, int flag) {
		boolean inSnapshot = flag != 0;
		// Multi-flag changes skip the per-signal redraw; updateAllSnapshotFlags refreshes the
		// views afterwards.
		changeSnapshotFlag(hlsd, inSnapshot, false);
	}


	/**
	 * Method to update the snapshot flags for all devices / signals in the source and destination view
	 */
	public void updateAllSnapshotFlags() {
		// update in source view
		_treeHandlerSource.updateAllSnapshotFlags();
		_treeHandlerSource.displaySignalsInSignalView();
		// update in target view
		_treeHandlerTarget.updateAllSnapshotFlags();
		_treeHandlerTarget.displaySignalsInSignalView();		
	}


	/**
	 * Method to clear all snapshot flags for all signals for the complete data set
	 */
	public void clearAllSnapshotFlags() {
		// Clear multi snapshot flag instances
		_mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().init();
		ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
		// Progress total is the number of top-level children in both trees.
		pm.init(TEXT_PROGRESS_SNAPSHOT_CLEAR, _treeHandlerSource.getRootNode().getChildCount() + _treeHandlerTarget.getRootNode().getChildCount(), false);
		// Clear the snapshot flag for source and destination tree
		_treeHandlerSource.clearAllSnapshotFlags();
		_treeHandlerTarget.clearAllSnapshotFlags();
		pm.clear();
		// Send the prepared signals to clear the snapshot flag
		_mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().sendPreparedSignals();
	}
	
	
	/**
	 * Method to inquire if there is any super device change of snapshot flags
	 * 
	 * @return	-	If true then super device of signals was set otherwise signals only
	 */
	public boolean getSuperdeviceSnapshotChanges() {
		return _superDeviceSnaphotFlagChanges;
	}


	/**
	 * Method to set the change attribute for super device instances
	 * 
	 * @param flag - If true then at least one super device snapshot flag change was sent
	 */
	public void setSuperdeviceSnapshotChanges(boolean flag) {
		_superDeviceSnaphotFlagChanges = flag;		
	}


	/**
	 * Method to make the changes of a source connected flag by an external source and make the necessary update
	 * to graphic
	 * 
	 * @param hlsd	-	The source signal HLSD
	 * @param flag	-	If not 0 then connected else source signal is not connected
	 * @param updateGraphic	-	If true then update the graphic
	 */
	public void makeSourceConnectedFromExternal(int hlsd, int flag, boolean updateGraphic) {
		// Any non-zero flag means connected.
		boolean isConnected = flag != 0;
		changeSourceConnected(hlsd, isConnected, updateGraphic);
	}


	/**
	 * Method to change the source connection status
	 * 
	 * @param hlsd	-	The given source signal HLSD
	 * @param connected =	The new connected state
	 * @param updateGraphic	-	If true then update the graphic
	 */
	private void changeSourceConnected(int hlsd, boolean connected, boolean updateGraphic) {
		SourceSignalElement el = _treeHandlerSource.findSignalElement(hlsd);
		if (el != null) {
			// Only a real state change updates the element and, if wanted, the list row.
			if (el.isConnected() != connected) {
				el.setConnected(connected);
				if (updateGraphic) {
					_listSource.updateSignalConnected(el.getStructureIndex(), connected);
				}
			}
		}
		
	}


	/**
	 * Method to update the userlabel of the source or destination at the matching HLSD by the hardware ID userlabel
	 * 
	 * @param hwID	-	The ID of the hardware tree
	 * @param label	-	The validated userlabel
	 */
	public void updateUserlabel(ID hwID, String label) {
		// Source or destination is decided by the hardware signal handler, not by the HLSD class
		// byte.
		int hlsd = HLSDHandler.convertHLSDStr2Int(_mainPanel.getRoot().getHWHandler().getSignalHandler().readHLSD(hwID));
		if (_mainPanel.getRoot().getHWHandler().getSignalHandler().isIn(hwID)) {
			SourceSignalElement els = _treeHandlerSource.findSignalElement(hlsd);
			if (els != null) {
				els.setLabel(label);
				_listSource.updateSignalUserLabel(els.getStructureIndex(), label);
			}
		} else {
			TargetSignalElement elt = _treeHandlerTarget.findSignalElement(hlsd);
			if (elt != null) {
				elt.setLabel(label);
				_listTarget.updateSignalUserLabel(elt.getStructureIndex(), label);
			}
		}
	}


	/**
	 * Method to update the HLSD of the source or destination signal with the given id
	 * 
	 * @param hwID	-	The given hardware id
	 * @param oldHLSD	-	The old HLSD
	 * @param newHLSD	-	The new HLSD 
	 */
	public void updateHLSD(ID hwID, String oldHLSD, String newHLSD) {
		int hlsdOld = HLSDHandler.convertHLSDStr2Int(oldHLSD);
		int hlsdNew = HLSDHandler.convertHLSDStr2Int(newHLSD);
		if (_mainPanel.getRoot().getHWHandler().getSignalHandler().isIn(hwID)) {
			// The element is found by its old HLSD, so this must run before any other lookup by
			// the new value.
			SourceSignalElement els = _treeHandlerSource.findSignalElement(hlsdOld);
			if (els != null) {
				els.setHLSD(hlsdNew);
			}
		} else {
			TargetSignalElement elt = _treeHandlerTarget.findSignalElement(hlsdOld);
			if (elt != null) {
				elt.setHLSD(hlsdNew);
			}
		}
	}


	/**
	 * Method to inquire if a query is in progress to not update lists
	 * 
	 * @return	-	If true then a query is in progress
	 */
	public boolean isQuery() {
		return _query;
	}

}
