/*
 * Builds and drives the signal list editor view: a tree of signals grouped into device directories
 * on the left and the chosen-signals list on the right, inside an InsetPanel. init turns parallel
 * arrays of IDs and display texts into SignalListElement objects, fills the tree through
 * SignalListTreeHandler and keeps the elements in input order. showChosenSignals copies a tree
 * selection into the ChosenList and expands each device to its signals. Other components reach the
 * view through the SignalListAccess methods, which delegate to the tree handler, the chosen list
 * or the elements themselves.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.AutoDirectoryGenerator;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SignalList implements SignalListAccess {

	// visual components
	private InsetPanel _insetPanel;
	// objects
	private SignalListElement[] _signalsDevices;
	private TreeHandlerAccess _treeAccess;
	// constants
	public static final String TEXT_PROGRESS_READ_SIG_NAMES = "Reading Signal Names";
	public static final String KEYBOARD_COMMAND_INSERT_SEL_SIGNALS = "insert";
	public static final String KEYBOARD_COMMAND_ENTER_SIGNALS = "enter";
	// references
	private SignalListTreeHandler _signalTreeHandler;
	private ChosenList _chosenList;
	private final MainPanel _mainPanel;

	/**
	 * The child views are built first; the tree access is stored afterwards, and ChosenList reads
	 * it only later, in updateButtonStates.
	 */
	public SignalList (MainPanel mainPanel, TreeHandlerAccess treeAccess) {
		
		_mainPanel = mainPanel;
		initComponents (); 
		setTreeAccess (treeAccess);
		
	}
	
	public InsetPanel getControl () {
		return _insetPanel;
	}
	
	/**
	 * signalDeviceText must be at least as long as signalDeviceIDs, because both are read at the
	 * same index. initTree is called first. The tree is then filled entry by entry, the array goes
	 * to the tree access, the tree is reloaded once, and finally the chosen list's buttons are
	 * rechecked.
	 */
	public void init (ID[] signalDeviceIDs, String[] signalDeviceText){

		_signalTreeHandler.initTree ();

		_signalsDevices = new SignalListElement[signalDeviceIDs.length];
		
		AutoDirectoryGenerator autoDirectoryGenerator = new AutoDirectoryGenerator ();
		
		ProgressMonitor pm = _mainPanel.getStatusBarHandler ().getProgressMonitor ();
		ID lastSuperDeviceID = null;
		SignalListElement sle;
		
    	for (int i=0; i<signalDeviceIDs.length; i++) {

    		// The progress value is the index of the entry being read, from 0 up to length - 1.
    		pm.setValue (i);    		
    		
    		ID id = signalDeviceIDs [i];
    		
    		String signalName = signalDeviceText [i];
    		
    		if (IDHandler.isDeviceID (id)) {
    			
    			// Devices carry -1 in place of an HLSD value.
    			sle = new SignalListElement (id, -1, signalName, false, true, i);
    			
    			ID superdeviceID = IDHandler.toSuperdeviceID (id);

    			// a new superdevice directory is only created when the superdevice changes
    			if (
    					   (lastSuperDeviceID != null)
    					&& (IDHandler.compareIDs (lastSuperDeviceID, superdeviceID))
    					) {
    				
    				String deviceSubdirectoryName = autoDirectoryGenerator.createDeviceSubDirName (_mainPanel.getRoot ().getHWHandler (), superdeviceID, id);
    				_signalTreeHandler.addNewSubDirectoryNode (deviceSubdirectoryName, sle);
    				
    			} else {
    				
    				// Remembering the superdevice here gives the following devices something to be
    				// compared against.
    				lastSuperDeviceID = superdeviceID;
    				
    				String superdeviceDirectoryName = autoDirectoryGenerator.createSupderdeviceDirectoryName (_mainPanel.getRoot ().getHWHandler (), superdeviceID);
    				_signalTreeHandler.addNewDirectoryNode (superdeviceDirectoryName);
    				
    				String deviceSubdirectoryName = autoDirectoryGenerator.createDeviceSubDirName (_mainPanel.getRoot ().getHWHandler (), superdeviceID, id);
    				_signalTreeHandler.addNewSubDirectoryNode (deviceSubdirectoryName, sle);
    				
    			}    			
    			
    		} else {
    			
        		// The HLSD is read as a string from the signal handler and converted to an int for
        		// the element.
        		int hlsd = HLSDHandler.convertHLSDStr2Int (_mainPanel.getRoot ().getHWHandler ().getSignalHandler ().readHLSD (id));
    			
        		sle = new SignalListElement (id, hlsd, signalName, false, false, i);
        		
        		// Signals are added in input order, directly after the device entry that precedes
        		// them.
        		_signalTreeHandler.addNewSignalNode (sle.getText (), sle);
    			
    		}
    		
    		_signalsDevices [i] = sle;    		
    		
    	}
    	
    	// The tree access receives this same array, so later changes to an element's flags or text
    	// are visible on both sides.
    	_treeAccess.setSignalsDevices (_signalsDevices);
    	
		_signalTreeHandler.reload ();
		
		getChosenList ().updateButtonStates ();
		
	}
	
	private void initComponents () {
		
		_insetPanel = new InsetPanel (5);
		// The tree handler and the chosen list both take this instance, so they can call back into
		// it.
		_signalTreeHandler = new SignalListTreeHandler (this);
		_chosenList = new ChosenList (this);
		
		JPanel innerPanel = new JPanel ();
		innerPanel.setLayout (new GridBagLayout ());

		GridBagConstraints gbc;

		// The tree spans three rows and has no horizontal weight, so it keeps its preferred width.
		// The chosen list beside it, with weightx 100 and a 5-pixel left gap, takes any extra
		// width.
		gbc = new GridBagConstraints ();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets (0,0,0,0);
		gbc.weighty = 100;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;
		innerPanel.add (_signalTreeHandler.getControl (), gbc);
		
		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets (0,5,0,0);
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.BOTH;
		innerPanel.add (_chosenList.getControl (), gbc);
		
		_insetPanel.add (innerPanel);
		
	}

	public SignalListTreeHandler getTreeHandler () {
		return _signalTreeHandler;
	}

	/**
	 * respond to selection of a singal in the SignalList tree
	 * @param elementSignal
	 */
	public void highlightSignalInMainTree (SignalListElement elementSignal){

		ID signalID = elementSignal.getID ();
		MainTreeHandler th = _mainPanel.getTreeHandler ();
		th.setNodeSelected (signalID);
		
	}
	
    /**
     * Reads the selected state of the tree tool bar button looked up by this exact text, so the
     * text must match that button's label.
     */
    public boolean isReferencedView () {
    	return _signalTreeHandler.getToolBarHandler ().isButtonSelected ("Show only unreferenced signals");
    }

    public TreeHandlerAccess getTreeAccess () {
		return _treeAccess;
	}
	
    public void setTreeAccess (TreeHandlerAccess treeAccess) {
		_treeAccess = treeAccess;
	}

	public void event_toolbar_reference_view () {
		
		
		
	}

	public SignalListElement[] getSignalsDevices () {
		return _signalsDevices;
	}

	@Override
	public void setSignalReferenced (SignalListElement sle, boolean reference) {
		sle.setReferenced (reference);
	}

	@Override
	public void locateSignal (SignalListElement sle) {
		_signalTreeHandler.selectSignalElement (sle);
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListAccess#updateView()
	 */
	@Override
	public void updateView () {
		_chosenList.updateView ();
		_signalTreeHandler.updateView ();
	}

	/**
	 * Linear search over every element by ID; returns the first match, or null when none matches.
	 * Needs init to have run, since the array is null before that.
	 */
	@Override
	public SignalListElement getSignalListElementFromList (ID signalID) {

		for (SignalListElement sle : _signalsDevices) {
			
			ID id = sle.getID ();
			if (IDHandler.compareIDs (signalID, id)) {
				return sle;
			}
			
		}
	
		return null;
		
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListAccess#isAddSignalsEnabled()
	 */
	@Override
	public boolean isAddSignalsEnabled () {
		return _chosenList.getToolBarHandler ().isButtonEnabled (ChosenListToolBarHandler.TEXT_ADD_SIGNAL);
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListAccess#moveChosenListSignalsToTree()
	 */
	@Override
	public void moveChosenListSignalsToTree () {
		_chosenList.moveSignalsToTree ();
	}
	
	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListAccess#updateChosenSignalListButtonStates()
	 */
	@Override
	public void updateChosenSignalListButtonStates () {
		_chosenList.updateButtonStates ();
	}
	
	/**
	 * Returns this same object, typed as the narrower access interface.
	 */
	public SignalListAccess getSignalListAccess () {
		return this;
	}

	/**
	 * The chosen list is cleared and refilled on every call, then its buttons are rechecked.
	 * Example: with elements [D0, S1, S2, D3, S4], selecting D0 lists S1 and S2, selecting D3
	 * lists S4, and selecting S4 alone lists S4. Entries are not checked for duplicates, so
	 * selecting D0 together with S1 lists S1 twice.
	 */
	public void showChosenSignals (SignalListElement[] selectedSignals) {

		_chosenList.deleteList ();
		
		for (SignalListElement sle : selectedSignals) {

			if (sle.isDevice ()) {
				
				// a device stands for all signals following it up to the next device
				int deviceIndex = sle.getSignalListIndex ();

				// The scan stops at the next device or at the end of the array, so the last device
				// picks up all remaining signals.
				for (int j=deviceIndex+1; j<_signalsDevices.length; j++) {
					
					SignalListElement element = _signalsDevices[j];
					
					if (!element.isDevice ()) {
						
						_chosenList.addListElement (element);
						
					} else {
						
						break;
						
					} 
					
				}
				
			} else {
				
				_chosenList.addListElement (sle);
				
			}
			
		}
		
		_chosenList.updateButtonStates ();
	}

	public ChosenList getChosenList () {
		return _chosenList;
	}
}
