/*
 * Holds the "Selected signals" pane of the signal list editor: a bold title, a two-button tool bar
 * and a multi-selection list of SignalListElement entries drawn by ChosenSignalListCellRenderer.
 * SignalList fills the list with deleteList and addListElement, then calls updateButtonStates.
 * Tool bar clicks come back through ChosenSignalListToolBarEventActionListener into
 * catchToolBarActionEvent. Each selection change comes back through ChosenListSelectionListener
 * into updateButtonStates. Adding hands every listed element to the tree access of the owning
 * SignalList. Removing drops the selected entries and clears their selection in the tree handler.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.bar.BarHandlerBase;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ChosenList {
	
	// tool bar handler
	private ChosenListToolBarHandler _toolbarHandler;
	// data objects
	private DefaultListModel _defaultListModel;
	/**
	 * Taken from the JList itself, so isSelectionEmpty reflects the rows the user has highlighted.
	 */
	private ListSelectionModel _selectionModel;
	// signallist
	private final SignalList _signalList;
	// visual components
	private JList _chosenSignalList;
	private JPanel _panel;

	private static final String TITLE = "Selected signals";

	public enum BUTTON_STATUS {
		
		REMOVE_OK,
		REMOVE_FORBIDDEN,
		
		ADD_OK,
		ADD_FORBIDDEN;
		
	}
	
	public ChosenList (SignalList signalList) {
		_signalList = signalList;
		initComponents ();
	}
	
	private void initComponents (){
		
		_panel = new JPanel ();
		
		_panel.setLayout (new BorderLayout (0,0));
		
		JPanel headPanel = new JPanel ();
		headPanel.setLayout (new BorderLayout (0,5));
		
		JLabel titleLabel = new JLabel (TITLE);
		LittleHelpers.makeFontBold (titleLabel);
		titleLabel.setOpaque (true);
		headPanel.add (titleLabel, BorderLayout.NORTH); 
		
		// The listener gets this instance so that button clicks are dispatched to
		// catchToolBarActionEvent.
		_toolbarHandler = new ChosenListToolBarHandler (new ChosenSignalListToolBarEventActionListener (this));
		
		headPanel.add (_toolbarHandler.getControl (), BorderLayout.CENTER);
		
		_panel.add (headPanel, BorderLayout.NORTH);
		
		_chosenSignalList = new JList ();
		_selectionModel = _chosenSignalList.getSelectionModel ();
		
		_selectionModel.addListSelectionListener (new ChosenListSelectionListener (this));
		_defaultListModel = new DefaultListModel ();
		
		_chosenSignalList.setModel (_defaultListModel);
		_chosenSignalList.setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				
        _chosenSignalList.setCellRenderer (new ChosenSignalListCellRenderer ());
		
        JScrollPane _scrollPane = new JScrollPane (_chosenSignalList);
        _scrollPane.setAutoscrolls(true);
        
        _panel.add (_scrollPane, BorderLayout.CENTER);
		
	}
	
    /**
     * The action command is compared with the button text constants of ChosenListToolBarHandler,
     * and any other command is ignored; ac must not be null.
     */
    public void catchToolBarActionEvent (String ac) {
    	
    	if (ac.equals (ChosenListToolBarHandler.TEXT_ADD_SIGNAL)) {
    		
    		moveSignalsToTree();
    		
    	} else if (ac.equals(ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION)) {
    		
    		removeSelectedItemsFromList ();
    		
    	}	    	
    	
    }
	
    private void removeSelectedItemsFromList () {
    	
    	// The selected values are copied into an array first, so removing them from the model
    	// inside the loop does not disturb the iteration.
    	Object[] chosenSignalListElementObjects = _chosenSignalList.getSelectedValues ();
    	
    	for (Object chosenSignalListElementObject : chosenSignalListElementObjects) {
    		
    		SignalListElement element = (SignalListElement) chosenSignalListElementObject;
    		
    		_defaultListModel.removeElement (element);
    		
    		// Device entries are only taken out of the list; signal entries also have their
    		// selection cleared in the signal tree.
    		if (!element.isDevice ()) {
    			
        		_signalList.getTreeHandler().removeSignalElementSelection (element);
    			
    		}
    		
    	}    	
    } 

	public BarHandlerBase getToolBarHandler () {
		return _toolbarHandler;
	}

    /**
     * Each status touches one button only, so enabling add leaves the remove button as it was.
     */
    public void enableToolMenuButtons (BUTTON_STATUS status) {
    	
    	switch (status) {
			
    		case ADD_FORBIDDEN: {
    	    	_toolbarHandler.setButtonEnabled (ChosenListToolBarHandler.TEXT_ADD_SIGNAL, false);				
				break;
    		}
    		case ADD_OK: {
    	    	_toolbarHandler.setButtonEnabled (ChosenListToolBarHandler.TEXT_ADD_SIGNAL, true);				
				break;
    		}
    		case REMOVE_FORBIDDEN: {
    	    	_toolbarHandler.setButtonEnabled (ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION, false);				
				break;
    		}
    		case REMOVE_OK: {
    	    	_toolbarHandler.setButtonEnabled (ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION, true);				
				break;
    		}
    			
    	}

    }
	
    /**
     * Only repaints; the model fires no event when an element's text or referenced flag changes,
     * so the view needs this call after such changes.
     */
    public void updateView () {
    	_chosenSignalList.repaint ();
    }
	
	public void addListElement (SignalListElement signalListElement) {
		_defaultListModel.addElement (signalListElement);
	}
	
	/**
	 * Adding is allowed only when all four tests pass, checked left to right: the list is not
	 * empty, it holds fewer than 28 entries, the node selected in the tree is a signal
	 * subdirectory, and that node has room for as many signals as are listed. Example: 27 entries
	 * can pass, but 0 or 28 never do. Removing depends only on whether any row is selected.
	 */
	public void updateButtonStates () {
		
		if (   (!_defaultListModel.isEmpty ())
			&& (_defaultListModel.size () < 28)
			&& (_signalList.getTreeAccess ().isSelectedNodeSignalSubdirectory ()) 
			&& (_signalList.getTreeAccess ().isRoomForChosenSignals (_defaultListModel.size ())) 
		   ) { 
			
			enableToolMenuButtons (BUTTON_STATUS.ADD_OK);
			
		} else {
			
			enableToolMenuButtons (BUTTON_STATUS.ADD_FORBIDDEN);
			
		}
		
		if (_selectionModel.isSelectionEmpty()) {
			
			enableToolMenuButtons (BUTTON_STATUS.REMOVE_FORBIDDEN);
			
		} else {
			
			enableToolMenuButtons (BUTTON_STATUS.REMOVE_OK);
			
		}
		
	}

	public void deleteList () {
		_defaultListModel.clear ();
	}
	
	public JPanel getControl () {
		return _panel;
	}
	
	/**
	 * Returns every element in the model in list order, not just the selected rows, each cast to
	 * SignalListElement.
	 */
	private SignalListElement[] getListElements () {

		Object[] chosenSignalListElementObjects = _defaultListModel.toArray ();
    	
		SignalListElement[] chosenSignalListElements = new SignalListElement[chosenSignalListElementObjects.length];
		
		for (int i=0; i<chosenSignalListElementObjects.length; i++) {
			
			chosenSignalListElements[i] = (SignalListElement) chosenSignalListElementObjects[i];
			
		}
		
		return chosenSignalListElements;
		
	}
	
	/**
	 * Passes the whole list, as returned by getListElements, to the tree access; the list itself
	 * is left unchanged here.
	 */
	public void moveSignalsToTree () {
		
		SignalListElement[] selectedChosenListElements = getListElements ();
		
		_signalList.getTreeAccess ().moveSignals2TreeView (selectedChosenListElements);
		
	}
	
}
