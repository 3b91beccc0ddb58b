/*
 * Shows the chosen signals in a multi-selection list under a bold title and a two-button toolbar,
 * and keeps those buttons enabled or disabled. Toolbar clicks come back to catchToolBarActionEvent
 * through ChosenSignalListToolBarEventActionListener. Selection changes reach updateButtonStates
 * through ChosenListSelectionListener. HardwareTree fills and clears the list model, and adding or
 * removing entries goes through the shared HardwareTree for its tree handler and tree access.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerBase;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ChosenList {
	/**
	 * Each value switches exactly one toolbar button, so a full update needs one add value and one
	 * remove value.
	 */
	public enum BUTTON_STATUS {
		REMOVE_OK, REMOVE_FORBIDDEN, ADD_OK, ADD_FORBIDDEN
	}

	private ChosenListToolBarHandler _toolbarHandler;
	private DefaultListModel<SignalListElement> _defaultListModel;
	private ListSelectionModel _selectionModel;
	/**
	 * Owner shared with HardwareTree: its tree access is used to check the add conditions and move
	 * signals, and its tree handler to deselect removed signals.
	 */
	private final HardwareTree _hardwareTree;
	private JList<SignalListElement> _chosenSignalList;
	private JPanel _panel;
	private final static String TITLE = "Selected signals";

	public ChosenList(final HardwareTree hardwareTree) {
		this._hardwareTree = hardwareTree;
		initComponents();
	}

	private void initComponents() {

		_panel = new JPanel();
		_panel.setLayout(new BorderLayout(0, 0));

		// toolbar + titel
		final JPanel headPanel = new JPanel();
		headPanel.setLayout(new BorderLayout(0, 5));

		final JLabel titleLabel = new JLabel(TITLE);
		LittleHelpers.makeFontBold(titleLabel);
		titleLabel.setOpaque(true);
		headPanel.add(titleLabel, BorderLayout.NORTH);

		// The listener gets this instance, so toolbar clicks come back to catchToolBarActionEvent.
		_toolbarHandler = new ChosenListToolBarHandler(new ChosenSignalListToolBarEventActionListener(this));
		headPanel.add(_toolbarHandler.getControl(), BorderLayout.CENTER);
		_panel.add(headPanel, BorderLayout.NORTH);

		// signallist
		_chosenSignalList = new JList<SignalListElement>();
		_selectionModel = _chosenSignalList.getSelectionModel();
		// Every selection change recomputes both button states via updateButtonStates.
		_selectionModel.addListSelectionListener(new ChosenListSelectionListener(this));
		_defaultListModel = new DefaultListModel<SignalListElement>();
		_chosenSignalList.setModel(_defaultListModel);
		// Multiple interval selection lets the remove button act on several rows at once.
		_chosenSignalList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		_chosenSignalList.setCellRenderer(new ChosenSignalListCellRenderer());
		final JScrollPane _scrollPane = new JScrollPane(_chosenSignalList);
		_scrollPane.setAutoscrolls(true);
		_panel.add(_scrollPane, BorderLayout.CENTER);
	}

	/**
	 * The action command is compared with the two button texts; a command matching neither text
	 * does nothing.
	 */
	public void catchToolBarActionEvent(final String ac) {
		if (ac.equals(ChosenListToolBarHandler.TEXT_ADD_SIGNAL)) {
			moveSignalsToTree();
		} else if (ac.equals(ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION)) {
			removeSelectedItemsFromList();
		}
	}

	private void removeSelectedItemsFromList() {
		// getSelectedValuesList returns a separate list, so removing elements from the model
		// inside the loop does not disturb the iteration.
		final List<SignalListElement> chosenSignalListElements = _chosenSignalList.getSelectedValuesList();
		for (final SignalListElement chosenSignalListElement : chosenSignalListElements) {
			_defaultListModel.removeElement(chosenSignalListElement);
			// Device rows are only taken out of the list; signal rows are also deselected in the
			// hardware tree, so both views stay in step.
			if (!chosenSignalListElement.isDevice()) {
				_hardwareTree.getTreeHandler().removeSignalElementSelection(chosenSignalListElement);
			}
		}

	}

	public BarHandlerBase getToolBarHandler() {
		return _toolbarHandler;
	}

	private void enableToolMenuButtons(final BUTTON_STATUS status) {
		switch (status) {
		/* Switch off Button "Add signal to subdirectory" */
		case ADD_FORBIDDEN:
			_toolbarHandler.setButtonEnabled(ChosenListToolBarHandler.TEXT_ADD_SIGNAL, false);
			break;
		case ADD_OK:
			/* Switch on Button "Add signal to subdirectory" */
			_toolbarHandler.setButtonEnabled(ChosenListToolBarHandler.TEXT_ADD_SIGNAL, true);
			break;
		case REMOVE_FORBIDDEN:
			/* Switch off Button "Remove signal(s) from selection" */
			_toolbarHandler.setButtonEnabled(ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION, false);
			break;
		case REMOVE_OK:
			/* Switch on Button "Remove signal(s) from selection" */
			_toolbarHandler.setButtonEnabled(ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION, true);
			break;
		default:
			break;
		}
	}

	public void updateView() {
		_chosenSignalList.repaint();
	}

	/**
	 * Add the given SignalListElement to the bottom of the list.
	 * 
	 * @param element
	 */
	public void addListElement(final SignalListElement element) {
		_defaultListModel.addElement(element);
	}

	/**
	 * Add is enabled only when all four conditions hold: the list is not empty, it holds no more
	 * than MAX_SIGNAL_COUNT entries, the node selected in the tree is a signal subdirectory, and
	 * that node has room for the current list size. For example, three chosen signals with a plain
	 * directory selected leave add disabled. Remove depends only on whether any row is selected,
	 * independently of add.
	 */
	public void updateButtonStates() {
		// when list is empty
		if (_defaultListModel.isEmpty() || _defaultListModel.size() > TreeHandlerBase.MAX_SIGNAL_COUNT
				|| _hardwareTree.getTreeAccess().isSelectedNodeSignalSubdirectory() == false
				|| (_hardwareTree.getTreeAccess().isRoomForChosenSignals(_defaultListModel.size()) == false)) {
			enableToolMenuButtons(BUTTON_STATUS.ADD_FORBIDDEN);
		} else {
			enableToolMenuButtons(BUTTON_STATUS.ADD_OK);
		}
		if (_selectionModel.isSelectionEmpty()) {
			enableToolMenuButtons(BUTTON_STATUS.REMOVE_FORBIDDEN);
		} else {
			enableToolMenuButtons(BUTTON_STATUS.REMOVE_OK);
		}
	}

	public void deleteList() {
		_defaultListModel.clear();
	}

	public JPanel getControl() {
		return _panel;
	}

	/**
	 * DefaultListModel.toArray yields Object[], so each entry is cast into a typed array in list
	 * order.
	 */
	private SignalListElement[] getListElements() {
		final Object[] chosenSignalListElementObjects = this._defaultListModel.toArray();
		final SignalListElement chosenSignalListElements[] = new SignalListElement[chosenSignalListElementObjects.length];
		for (int i = 0; i < chosenSignalListElementObjects.length; i++) {
			chosenSignalListElements[i] = (SignalListElement) chosenSignalListElementObjects[i];
		}
		return chosenSignalListElements;
	}

	/**
	 * moves signals to the selected subdirectory tree view.
	 */
	public void moveSignalsToTree() {
		// Every entry in the list is passed, in display order, not only the selected rows.
		final SignalListElement[] selectedChosenListElements = getListElements();
		this._hardwareTree.getTreeAccess().moveSignals2TreeView(selectedChosenListElements);
	}
}
