/*
 * Builds the signal list editor's hardware view: a tree of superdevice directories, device
 * subdirectories and signal leaves on the left, and the ChosenList on the right. init turns
 * parallel arrays of IDs and names into SignalListElement objects, adds the tree nodes, indexes
 * the elements by ID and by HLSD number, and hands the array to the tree access. showChosenSignals
 * expands devices into their signals for the chosen list. Other components reach this class
 * through HardwareTreeAccess, whose methods mostly forward to the tree handler or the chosen list.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.AutoDirectoryGenerator;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerAccess;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JPanel;

public class HardwareTree implements HardwareTreeAccess {
	private InsetPanel _insetPanel;
	/**
	 * Elements in input order, where each device is followed by its own signals up to the next
	 * device; showChosenSignals relies on this ordering.
	 */
	private SignalListElement[] _signalsDevices;

	private HashMap<ID, SignalListElement> _signalsDevicesMap;// from id to SignalListElement, obIds is a key
	/**
	 * Only signals are entered here, because devices carry HLSD -1 and are left out; a repeated
	 * HLSD overwrites the earlier entry. Both maps stay null until init runs.
	 */
	private HashMap<Integer, SignalListElement> _signalsDevicesMapHLSD;// from hlsd to SignalListElement, HLSD is a key
	private TreeHandlerAccess _treeAccess;

	public static final String TEXT_PROGRESS_READ_SIG_NAMES = "Reading Signal Names";

	public static final String KEYBOARD_COMMAND_INSERT_SEL_SIGNALS = "insert";
	public static final String KEYBOARD_COMMAND_ENTER_SIGNALS = "enter";

	private HardwareTreeHandler _hardwareTreeHandler;
	private ChosenList _chosenList;
	private final SuperModel _superModel;
	private final MainPanel _mainPanel;

	/**
	 * initComponents runs before the tree access is set. The ChosenList built there reads the tree
	 * access only when button states are updated, which init does later.
	 */
	public HardwareTree(final SuperModel superModel, final MainPanel mainPanel, final TreeHandlerAccess treeAccess) {
		this._superModel = superModel;
		this._mainPanel = mainPanel;
		initComponents();

		setTreeAccess(treeAccess);
	}

	public InsetPanel getControl() {
		return _insetPanel;
	}

	/**
	 * signalDeviceText must be index-aligned with signalDeviceIDs and at least as long. The tree
	 * is reset and all three lookup structures are recreated, so calling init again replaces the
	 * previous contents.
	 */
	public void init(final ID[] signalDeviceIDs, final String[] signalDeviceText) {
		_hardwareTreeHandler.initTree();
		_signalsDevices = new SignalListElement[signalDeviceIDs.length];
		_signalsDevicesMap = new HashMap<ID, SignalListElement>();
		_signalsDevicesMapHLSD = new HashMap<Integer, SignalListElement>();

		AutoDirectoryGenerator autoDirectoryGenerator = new AutoDirectoryGenerator();
		ID lastSuperDeviceID = null;
		ID superdeviceID = null;
		ID id = null;
		for (int i = 0; i < signalDeviceIDs.length; i++) {
			// The progress bar advances once per element, device or signal.
			_mainPanel.getMessenger().increaseProgressBarValue();
			id = signalDeviceIDs[i];
			final String signalName = signalDeviceText[i];
			SignalListElement sle = null;
			if (IDHandler.isDeviceID(id)) {
				sle = new SignalListElement(id, -1, signalName, true, i);

				// add new directory sub directory node and its device signals
				superdeviceID = IDHandler.toSuperdeviceID(id);
				// Only the immediately preceding superdevice is compared. Devices D1 and D2 of
				// superdevice A followed by D3 of B give A one directory holding two
				// subdirectories and B a new directory. An A device appearing after B would open a
				// second A directory.
				if (lastSuperDeviceID != null && IDHandler.compareIDs(lastSuperDeviceID, superdeviceID)) {
					// same superdevice as before: add only the device subdirectory node
					final String sdDirText = autoDirectoryGenerator.createDeviceSubDirName(_superModel, superdeviceID,
							id);
					_hardwareTreeHandler.addNewSubDirectoryNode(sdDirText, sle);
				} else {
					lastSuperDeviceID = superdeviceID;
					// add new directory node:
					final String mainDirText = autoDirectoryGenerator.createSupderdeviceDirectoryName(_superModel,
							superdeviceID);
					_hardwareTreeHandler.addNewDirectoryNode(mainDirText);
					// add the subdirectory and fill it with the signals
					final String sdDirText = autoDirectoryGenerator.createDeviceSubDirName(_superModel, superdeviceID,
							id);
					_hardwareTreeHandler.addNewSubDirectoryNode(sdDirText, sle);
				}
			} else { // if signal
				// The HLSD string is read from the model, converted to an int key, and appended to
				// the name in parentheses to form the display text.
				final String hlsdString = _superModel.getSignalHandler().readHLSD(id);
				final int hlsd = HLSDHandler.convertFormattedHLSDStr2Int(hlsdString);
				final String text = signalName + " (" + hlsdString + ")";
				sle = new SignalListElement(id, hlsd, text, false, i);
				// add signal to its parent as leaf
				_hardwareTreeHandler.addNewSignalNode(sle.getText(), sle);
				_signalsDevicesMapHLSD.put(hlsd, sle);
			}
			this._signalsDevices[i] = sle;
			this._signalsDevicesMap.put(id, sle);
		}
		// The finished array is shared with the tree access before the tree reload and the button
		// update.
		this._treeAccess.setSignalsDevices(_signalsDevices);

		// repaint whole tree
		_hardwareTreeHandler.reload();

		// decide which buttons should be active
		this.getChosenList().updateButtonStates();
	}

	private void initComponents() {

		_insetPanel = new InsetPanel(5);

		_hardwareTreeHandler = new HardwareTreeHandler(this);
		_chosenList = new ChosenList(this);

		final JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(0, 0, 0, 0);

		// The tree spans three rows and fills its cell. Only the chosen list gets horizontal
		// weight, so extra width goes to it.
		gbc.weighty = 100;

		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;

		innerPanel.add(_hardwareTreeHandler.getControl(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(0, 5, 0, 0);
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.BOTH;

		innerPanel.add(_chosenList.getControl(), gbc);

		_insetPanel.add(innerPanel);

	}

	public HardwareTreeHandler getTreeHandler() {
		return this._hardwareTreeHandler;
	}

	public void highlightSignalInMainTree(final SignalListElement elementSignal) {
		final ID signalID = elementSignal.getID();
		final MainTreeHandler th = this._mainPanel.getTreeHandler();
		// The signal's node is looked up by ID in the configuration data and selected in the main
		// window's tree.
		th.setNodeSelected(this._superModel.getConfigData().findNode(signalID));
	}

	public boolean isReferencedView() {
		// Returns the toggle state of the hardware tree toolbar button with that text.
		return _hardwareTreeHandler.getToolBarHandler().isButtonSelected("Show only unreferenced signals");
	}

	public TreeHandlerAccess getTreeAccess() {
		return _treeAccess;
	}

	private void setTreeAccess(final TreeHandlerAccess treeAccess) {
		this._treeAccess = treeAccess;
	}

	@Override
	public void setSignalReferenced(final SignalListElement sle, final boolean reference) {
		sle.setReferenced(reference);
	}

	@Override
	public void locateSignal(final SignalListElement sle) {
		_hardwareTreeHandler.selectSignalElement(sle);
	}

	@Override
	public void updateView() {
		this._chosenList.updateView();
		this._hardwareTreeHandler.updateView();
	}

	@Override
	public SignalListElement getSignalListElementFromList(final ID signalID) {
		// Returns null for an ID not passed to the last init.
		return this._signalsDevicesMap.get(signalID);
	}

	@Override
	public SignalListElement getSignalListElementFromList(final int hlsd) {
		// Looking up -1 finds no device, because device elements are never stored in this map.
		return this._signalsDevicesMapHLSD.get(hlsd);
	}

	@Override
	public boolean isAddSignalsEnabled() {
		return this._chosenList.getToolBarHandler().isButtonEnabled(ChosenListToolBarHandler.TEXT_ADD_SIGNAL);
	}

	@Override
	public void moveChosenListSignalsToTree() {
		this._chosenList.moveSignalsToTree();
	}

	@Override
	public void updateChosenSignalListButtonStates() {
		this._chosenList.updateButtonStates();
	}

	@Override
	public BarHandlerBase getToolbarHandler() {
		return this._hardwareTreeHandler.getToolBarHandler();
	}

	public HardwareTreeAccess getSignalListAccess() {
		return this;
	}

	/**
	 * The chosen list is cleared and rebuilt. A device adds every element after its index up to
	 * the next device or the end of the array, and a signal adds itself. For [D0, S1, S2, D3, S4],
	 * choosing D0 and S4 lists S1, S2, S4. A signal chosen both directly and through its device
	 * appears twice.
	 */
	public void showChosenSignals(SignalListElement[] selectedSignals) {

		this._chosenList.deleteList();
		for (SignalListElement sle : selectedSignals) {
			if (sle.isDevice()) {
				// add all child signals
				int deviceIndex = sle.getSignalListIndex();
				for (int j = deviceIndex + 1; j < this._signalsDevices.length; j++) {
					SignalListElement element = _signalsDevices[j];
					if (element.isDevice()) {
						break;
					}
					_chosenList.addListElement(element);
				}
			} else {
				_chosenList.addListElement(sle);
			}
		}
		this._chosenList.updateButtonStates();
	}

	private ChosenList getChosenList() {
		return this._chosenList;
	}
}
