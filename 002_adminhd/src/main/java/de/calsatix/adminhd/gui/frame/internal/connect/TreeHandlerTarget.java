package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.AutoDirectoryGenerator;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;

/**
 * Tree structure displays the MC structure (superdevice, device, signal)
 * Extension of the TreeHandlerBase class.
 * This allows the logic classes to do higher level tree accesses.
 * Contains the signal and device entries in a ArrayList which allows fast signal searches.
 */
public class TreeHandlerTarget extends TreeHandlerBase implements TreeAccess
{
  //Array list which contains all signal and device elements of the target tree.
  private final ArrayList<TargetSignalElement> _signalsDevices;
  private TreeNodeBase _lastInsertedDirectoryNode = null;

  private static final String TEXT_PROGRESS_GENERATE_AUTO_TREE = "Building destination tree...";
  private static final String TEXT_PROGRESS_CONNECTS_READ = "Reading connects...";
  private static final String TEXT_PROGRESS_CONNECTS_RESTORE = "Restoring connects...";
  private static final String TEXT_PROGRESS_CONNECTS_CLEAR = "Clearing connect data...";

  /**
   * Each entry is {target HLSD, source HLSD}. Connects are keyed by HLSD rather than by structure
   * index, so they can be matched again after the trees are rebuilt and the indices have changed.
   */
  private final ArrayList<int[]> _savedConnects = new ArrayList<>();

  public TreeHandlerTarget(MainPanel mainPanel,MatrixList matrixList,String title)
  {
    super(mainPanel,matrixList,title);
    _signalsDevices = new ArrayList<>();
  }

  @Override
  protected void updateDirectorySelectionInMatrix()
  {
    // Assumes the selected node is a directory node that carries a signal element.
    TargetTreeNode selectedNode = (TargetTreeNode)getSelectedNode();
    _matrixList.getConnectFrame().getMatrix().setDirectorySelectedTarget(selectedNode.getSignalElement().getStructureIndex());
  }

  /**
   * Adds all signals from a device to the signal view.
   */
  @Override
  public void displaySignalsInSignalView()
  {
    clearSignalsInSignalView();

    //Directory selected in tree structure.
    TargetTreeNode selectedDeviceTreeNode = (TargetTreeNode)getSelectedNode();

    // Only a device (subdirectory) has signals to show. A superdevice or an empty selection leaves
    // the view cleared.
    if(selectedDeviceTreeNode == null || !selectedDeviceTreeNode.isSubDirectory())
    {
      return;
    }

    //Get the device structure index of the selected tree node.
    TargetSignalElement sle = selectedDeviceTreeNode.getSignalElement();
    int deviceIndex = sle.getStructureIndex();

    //Add all signals from the device to the signal view in ConnectFrame.
    ArrayList<TargetSignalElement> elements = getSignalElementsFromDevice(deviceIndex);

    for (TargetSignalElement currentSignal : elements) {
      _matrixList.getSignalListTarget().addSignal(currentSignal.getStructureIndex(),
              currentSignal.isInSnapshot(), currentSignal.isConnected(), currentSignal.getName(), currentSignal.getLabel());
    }
  }

  @Override
  protected void clearSignalsInSignalView()
  {
    _matrixList.clearSignalsInSignalViewTarget();
  }

  /**
   * Call this before rebuilding the trees, and call restoreConnects afterwards. Repeated calls add
   * to _savedConnects without clearing it first.
   */
  public void storeConnects()
  {
    if(_signalsDevices.size() == 0)
    {
      return;
    }

    ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
    pm.init(TEXT_PROGRESS_CONNECTS_READ,_signalsDevices.size(),false);

    for (TargetSignalElement signalDevice : _signalsDevices) {
      pm.increaseValue();
      // Connects to an unknown source have no source element to read an HLSD from, so they are not
      // saved.
      if (signalDevice.isConnected() && !signalDevice.isConnected2Unknown()) {

        int targetHLSD = signalDevice.getHLSD(); //Target signal HLSD

        int sourceIndex =  signalDevice.getConnectedSourceStructureIndex();

        //Source signal HLSD.
        TreeHandlerSource tHandlerSource = _matrixList.getTreeHandlerSource();
        int sourceHLSD = tHandlerSource.getSignalOrDeviceElement(sourceIndex).getHLSD();

        int entry[] = new int[2];
        entry[0] = targetHLSD;
        entry[1] = sourceHLSD;
        _savedConnects.add(entry);
      }
    }
  }

  /**
   * Returns all the signal elements from a device.
   * @param deviceIndex Structure index of the device.
   * @return All signal elements from the device.
   */
  public ArrayList<TargetSignalElement> getSignalElementsFromDevice(int deviceIndex)
  {
    ArrayList<TargetSignalElement> elements = new ArrayList<>();

    // The list is flat: each device entry is followed directly by its signals, so the device's
    // signals are the entries after it up to the next device or the end of the list. For example,
    // with a device at 4, signals at 5 and 6 and a device at 7, this returns 5 and 6. A device
    // with no signals gives an empty list.
    for (int i = deviceIndex+1; i < _signalsDevices.size(); i++) {
      TargetSignalElement currentSignal = _signalsDevices.get(i);

      if(currentSignal.isDevice())
      {
        break;
      }else {
        elements.add(currentSignal);
      }
    }

    return elements;
  }

  /**
   * Each target signal is compared with every saved entry, so the work grows with the number of
   * signals times the number of saved connects. A saved source HLSD that is no longer in the
   * source tree is dropped without any message.
   */
  public void restoreConnects()
  {
    if(_savedConnects.size() == 0)
    {
      return;
    }

    ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
    pm.init(TEXT_PROGRESS_CONNECTS_RESTORE,_signalsDevices.size(),false);

    //Restore the saved connects of all target signals.
    for (TargetSignalElement targetElement : _signalsDevices) {
      pm.increaseValue();
      if(!targetElement.isDevice())
      {
        for (int[] entry : _savedConnects) {
          //Get the target element.
          if (targetElement.getHLSD() == entry[0]) {
            //Find the source element via HLSD
            TreeHandlerSource tHandlerSource = _matrixList.getTreeHandlerSource();
            SourceSignalElement sourceElement = tHandlerSource.findSignalElement(entry[1]);

            if(sourceElement != null)
            {
              //Get the structure index of the source element.
              int sourceIndex = sourceElement.getStructureIndex();

              //Enter the connection in the target signal.
              targetElement.setConnectedSourceStructureIndex(sourceIndex);
              targetElement.setConnected(true);

              //Enter the connection in the source signal.
              sourceElement.setConnected(true);
            }
          }
        }
      }
    }

    //Delete all entries in the _savedConnects collection.
    _savedConnects.clear();
  }

  /**
   * signalDeviceIDs and signalDeviceText are read by the same index, so signalDeviceText must be
   * at least as long as signalDeviceIDs. The device entries are added as subdirectories, which
   * puts them into _signalsDevices in input order so that the device-then-signals layout of the
   * list holds.
   */
  public void init(ID[] signalDeviceIDs,String[] signalDeviceText)
  {
    //Create a new empty tree.
    initTree();

    // The list is cleared after the new tree is built. From here on, structure indices start again
    // at 0.
    clearSignalDevicesArrayList();

    ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
    pm.init(TEXT_PROGRESS_GENERATE_AUTO_TREE,signalDeviceIDs.length,false);

    //Add all new elements.
    ID lastSuperDeviceID = null;
    AutoDirectoryGenerator autoDirectoryGenerator = new AutoDirectoryGenerator();

    for (int i = 0; i < signalDeviceIDs.length; i++) {
      pm.increaseValue();
      ID id = signalDeviceIDs[i];
      String signalName = signalDeviceText[i];

      //If ID is a device
      if(IDHandler.isDeviceID(id))
      {
        //Get the superdevice of the device.
        ID superdeviceID = IDHandler.toSuperdeviceID(id);

        // If TRUE superdevice directory entry exists. Add only the device directory entry.
        if (lastSuperDeviceID != null && IDHandler.compareIDs(lastSuperDeviceID, superdeviceID))
        {
          // Create new device element.
          String deviceSubdirectoryName = autoDirectoryGenerator.createDeviceSubDirName(_mainPanel.getRoot().getHWHandler(), superdeviceID, id);
          addNewSubDirectoryNode(deviceSubdirectoryName, false, false, false);
        } else
        {
          lastSuperDeviceID = superdeviceID;

          // Create new superdevice element.
          String superdeviceDirectoryName = autoDirectoryGenerator.createSupderdeviceDirectoryName(_mainPanel.getRoot().getHWHandler(), superdeviceID);
          addNewDirectoryNode(superdeviceDirectoryName,false,false,false);

          // Create new device element.
          String deviceSubdirectoryName = autoDirectoryGenerator.createDeviceSubDirName(_mainPanel.getRoot().getHWHandler(), superdeviceID, id);
          addNewSubDirectoryNode(deviceSubdirectoryName,false,false,false);
        }
      }else{
        //Signal: read label and HLSD and add a new signal element.
        String label = _mainPanel.getRoot().getHWHandler().getSignalHandler().readLabel(id);
        String hlsd = _mainPanel.getRoot().getHWHandler().getSignalHandler().readHLSD(id);
        int hlsdInt = HLSDHandler.convertHLSDStr2Int(hlsd);
        // Signals are added only to the list and get no tree node. The tree shows superdevices and
        // devices only, and signals are shown in the signal view.
        addNewSignalNode(id,signalName,label,hlsdInt);
      }
    }
  }

  public TreeNodeBase initTree()
  {
    // A new root and model replace the old tree completely; any old node references no longer
    // belong to the displayed model.
    _rootNode = new TargetTreeNode("");

    _defaultModel = new DefaultTreeModel(_rootNode);
    // With this setting, leaf status comes from getAllowsChildren, so an empty directory still
    // shows as a folder.
    _defaultModel.setAsksAllowsChildren(true);
    _tree.setModel(_defaultModel);

    return _rootNode;
  }

  /**
   * Function to find all signal elements with the source HLSD value.
   * @param sourceHLSD HLSD integer value of the searched signal.
   * @return All signal elements with this HLSD.
   */
  @SuppressWarnings("unused")
  public ArrayList<TargetSignalElement> findSignalElements(int sourceHLSD)
  {
    ArrayList<TargetSignalElement> foundElements = new ArrayList<>();
    for (TargetSignalElement signalsDevice : _signalsDevices) {
      if (signalsDevice.getHLSD() == sourceHLSD) {
        foundElements.add(signalsDevice);
      }
    }
    return foundElements;
  }

  /**
   * Function which creates a new subdirectory.
   * @param nodeText Name of the subdirectory.
   * @return New tree node element of the subdirectory.
   */
  @Override
  protected TreeNodeBase createNewSubDirectory(String nodeText)
  {
    TargetTreeNode subDir = new TargetTreeNode(nodeText);
    subDir.setSubDirectory(true);
    return subDir;
  }

  /**
   * Function which creates a new directory.
   * @param nodeText Name of the directory.
   * @return New tree node element of the directory.
   */
  @Override
  protected TreeNodeBase createNewDirectory(String nodeText)
  {
    TargetTreeNode dir = new TargetTreeNode(nodeText);
    dir.setDirectory(true);
    return dir;
  }

  /**
   * Change snapshot flag of one node.
   * @param node Selected node in the tree.
   * @param flag New flag value.
   */
  @Override
  protected void changeSnapshotFlag(TreeNodeBase node,boolean flag)
  {
    if(node.isDirectory())
    {
      //Change snapshot flag of a superdevice and all devices and signals.
      changeSnapshotFlag4Superdevice(node, flag, true);
    }else{
      //Change snapshot flag of a device and signals.
      changeSnapshotFlag4Device(node,flag, true);
    }
  }

  /**
   * Get the superdevice tree node from a signal number.
   * @param structureIndex Structure index of the signal.
   * @return Superdevice tree node.
   */
  @Override
  public TreeNodeBase getSuperdeviceTreeNode(int structureIndex)
  {
    TargetSignalElement targetSignalElement = _signalsDevices.get(structureIndex);
    TargetSignalElement previousDevice;
    if(targetSignalElement.isDevice()){
      previousDevice = targetSignalElement;
    }else{
      previousDevice = getPreviousDevice(structureIndex);
    }
    // A device's tree node hangs directly under its superdevice node, so the parent of the device
    // node is the superdevice. For a signal, the device comes from scanning backwards through the
    // list.
    return (TreeNodeBase)previousDevice.getTreeNode().getParent();
  }

  /**
   * Get the device text from a signal number.
   * @param signalStructureIndex Structure index of the signal.
   * @return Text of the device.
   */
  public String getDeviceText4Signal(int signalStructureIndex)
  {
    TargetSignalElement deviceElement = getPreviousDevice(signalStructureIndex);
    return deviceElement.getName();
  }

  /**
   * Get the signal from the signal array list.
   * @param structureIndex Structure index of the signal.
   * @return Signal element from the signal array list.
   */
  public TargetSignalElement getSignalOrDeviceElement(int structureIndex)
  {
    return _signalsDevices.get(structureIndex);
  }

  public ArrayList<TargetSignalElement> getSignalAndDeviceElements()
  {
    return _signalsDevices;
  }

  /**
   * Function to find a signal element with the target HLSD value.
   * @param hlsd HLSD integer value of the searched signal.
   * @return Signal element.
   */
  public TargetSignalElement findSignalElement(int hlsd)
  {
    // In sequential search mode the scan starts at the last match instead of at 0. This is only
    // faster when the HLSDs are looked up in list order; an HLSD that lies before the start index
    // is not found and null is returned.
    int start;

    if(_sequentialSearchMode)
      start = _seqentialSearchIndex;
    else
      start = 0;

    TargetSignalElement foundElement = null;
    int foundIndex = -1;
    for (int i = start; i < _signalsDevices.size(); i++) {
      TargetSignalElement signalsDevice = _signalsDevices.get(i);
      if (signalsDevice.getHLSD() == hlsd) {
        foundElement = signalsDevice;
        foundIndex = i;
        break;
      }
    }

    // The index is remembered only on a hit, so a miss leaves the next sequential search starting
    // where it was.
    if(foundIndex != -1)
      _seqentialSearchIndex = foundIndex;

    return foundElement;
  }

  @Override
  public void addNewDirectoryNode(String dirName,boolean dsp,boolean mxDSP,boolean plugin_server)
  {
    _lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, -1, dirName);
  }

  @Override
  public void setLastDirectoryNodeSignalAttributes(boolean dsp, boolean mxDSP, boolean plugin_server)
  {

  }

  @Override
  public void addNewSubDirectoryNode(String sDirName,boolean dsp,boolean mxDSP,boolean plugin_server)
  {
    TargetSignalElement tse = new TargetSignalElement(null,-1,sDirName,"",true, getNewIndex());
    // Appending at the structure index keeps the rule that an element's position in
    // _signalsDevices equals its structure index, which every index lookup in this class relies
    // on.
    _signalsDevices.add(tse.getStructureIndex(),tse);

    // A subdirectory is always attached to the last superdevice directory created.
    // addNewDirectoryNode must therefore be called before the first subdirectory is added.
    TargetTreeNode ttn = (TargetTreeNode)addNewSubDirectoryNode(_lastInsertedDirectoryNode, tse.getStructureIndex(), sDirName);
    // The element and its node are linked in both directions: the tree walks use the
    // node-to-element link, and getSuperdeviceTreeNode uses the element-to-node link.
    ttn.setSignalElement(tse);
    tse.setTreeNode(ttn);
  }

  @Override
  public void setLastSubDirectoryNodeSignalAttributes(boolean dsp,boolean mxDSP,boolean plugin_server)
  {

  }

  private int getNewIndex()
  {
    return _signalsDevices.size();
  }

  @Override
  public void addNewSignalNode(String hlsd,String name,boolean dsp,boolean mxDSP,boolean plugin_server)
  {
    int hlsdInt = HLSDHandler.convertHLSDStr2Int(hlsd);

    if(dsp)
    {
      addNewSignalNodeDSPandUnknown(name, name,hlsdInt);
    }else {
      ID id = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);

      // An HLSD that the signal handler does not know is kept as a signal with its given name, so
      // the list positions still match the input.
      if(id == null)
      {
        addNewSignalNodeDSPandUnknown(name, name,hlsdInt);
      }else{
        name = _mainPanel.getRoot().getHWHandler().getSignalHandler().readDefaultName(id);
        String label = _mainPanel.getRoot().getHWHandler().getSignalHandler().readLabel(id);
        addNewSignalNode(id,name, label,hlsdInt);
      }
    }
  }

  @Override
  public void initDSPandUnknownStructure()
  {

  }

  private void addNewSignalNode(ID id,String name,String label,int hlsdInt)
  {
    TargetSignalElement sse = new TargetSignalElement(id,hlsdInt,name,label,false,getNewIndex());
    _signalsDevices.add(sse.getStructureIndex(),sse);
  }

  private void addNewSignalNodeDSPandUnknown(String name,String label,int hlsdInt)
  {
    if(name == null)
      name = "Unknown";

    if(label == null)
      label = "Unknown";

    TargetSignalElement sse = new TargetSignalElement(null,hlsdInt,name,label, false,getNewIndex());
    _signalsDevices.add(sse.getStructureIndex(),sse);
  }

  @Override
  public void changeDSPSignalUserLabel(int index,byte[] data)
  {

  }

  @Override
  public void changeDSPSignalDefaultName(int index,byte[] data)
  {

  }

  @Override
  public void changeUnknownSignalDefaultName(int index,byte[] data)
  {

  }

  /**
   * Checks whether the element directly follows a device and is followed
   * by another device or is at the end of the list.
   * @param elementIndex Index of the current element
   * @return True if the element is the only one between two devices.
   **/
  private boolean check4lastSignalinDeviceDir(int elementIndex)
  {
    int previousElementIndex = elementIndex - 1;
    int nextElementIndex;

    if(elementIndex == _signalsDevices.size())
      nextElementIndex = -1;
    else
      nextElementIndex = elementIndex + 1;

    if(_signalsDevices.get(previousElementIndex).isDevice())
    {
      return nextElementIndex == -1 || _signalsDevices.get(nextElementIndex).isDevice();
    }
    return false;
  }

  @Override
  public void makeDSPSignalUnavailable(int hlsd)
  {
    // This uses findSignalElement, so in sequential search mode the search starts at the last
    // match.
    TargetSignalElement element = findSignalElement(hlsd);
    if (element != null) {
      element.setUnavailable(true);
      element.setName("DSP");
      element.setLabel("N/A");
    }
  }

  public void initMatrixDirectorySelectionComboBox()
  {
    int rootChildCount = _rootNode.getChildCount();
    Matrix matrix = _matrixList.getConnectFrame().getMatrix();

    for (int i = 0; i < rootChildCount; i++) {
      TreeNodeBase dirNode = (TreeNodeBase) _rootNode.getChildAt(i);
      //ComboBox entry for superdevices and directories.
      matrix.add2TargetSelection(dirNode.getText(), -1);
      
      int dirChildCount = dirNode.getChildCount();
      for (int z = 0; z < dirChildCount; z++) {
        TargetTreeNode subDirNode = (TargetTreeNode) dirNode.getChildAt(z);
        //ComboBox entry for devices.
        matrix.add2TargetSelection("     " + subDirNode.getText(), subDirNode.getSignalElement().getStructureIndex());
      }
    }
    // This must run after all entries have been added.
    matrix.finishSelectionInit();
  }

  public void clearSignalDevicesArrayList()
  {
    _signalsDevices.clear();
  }

  /**
   * Clears all connects of all target element (signals).
   */
  public void clearAllConnects()
  {
    ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
    pm.init(TEXT_PROGRESS_CONNECTS_CLEAR,_signalsDevices.size(),false);

    for (TargetSignalElement targetElement : _signalsDevices) {
      pm.increaseValue();
      if (!targetElement.isDevice())
      {
        if(targetElement.isConnected())
        {
          //Reset the connect flag in the source element.
          if(!targetElement.isConnected2Unknown())
          {
            // The connected source structure index must be valid in the source tree here; only
            // connects to known sources reach this lookup.
            SourceSignalElement sourceElement = _matrixList.getTreeHandlerSource().getSignalOrDeviceElement(targetElement.getConnectedSourceStructureIndex());
            sourceElement.setConnected(false);
          }

          targetElement.setConnected(false);
          targetElement.setConnected2Unknown(false);
          // -1 marks "no source connected".
          targetElement.setConnectedSourceStructureIndex(-1);
        }
      }
    }
  }

  public void setNodeSelected(int structureIndex)
  {
    int rootChildCount = _rootNode.getChildCount();
    for (int i = 0; i < rootChildCount; i++) {
      TreeNodeBase dirNode = (TreeNodeBase) _rootNode.getChildAt(i);
      int dirChildCount = dirNode.getChildCount();
      for (int z = 0; z < dirChildCount; z++) {
        TargetTreeNode subDirNode = (TargetTreeNode) dirNode.getChildAt(z);
        if (subDirNode.getSignalElement().getStructureIndex() == structureIndex) {
          // Node events are suppressed while the selection is made from code, so the selection
          // listener does not react again to its own change. The signal view is then filled
          // directly.
          _processNoNodeEvents = true;
          setNodeSelected(subDirNode);
          displaySignalsInSignalView();
          _processNoNodeEvents = false;
          // This only leaves the inner loop; the outer loop keeps checking the remaining
          // superdevices.
          break;
        }
      }
    }
  }

  /**
   * Updates all indizes in the SignalElements array list.
   */
  public void updateSignalsIndex()
  {
    // After entries are inserted or removed, this makes the stored structure index match the list
    // position again.
    for (int i = 0; i < _signalsDevices.size(); i++) {
      TargetSignalElement signalsDevice = _signalsDevices.get(i);
      signalsDevice.setStructureIndex(i);
    }
  }

  /**
   * Get the element number from the signal structure index.
   * @param signalStructureIndex Structure index of the signal.
   * @return Element number.
   */
  public int getElementNr(int signalStructureIndex)
  {
    TargetSignalElement previousDevice = getPreviousDevice(signalStructureIndex);
    // This gives the signal's position inside its device, starting at 1. For example, a device at
    // 10 and a signal at 13 give 3.
    return signalStructureIndex - previousDevice.getStructureIndex();
  }

  /**
   * This functions changes the snapshot flag of a superdevice.
   * It also changes the flags of all its devices and all signals.
   * @param node Superdevice tree node.
   * @param flag Flag value
   * @param send True to upload the changed flags.
   */
  private void changeSnapshotFlag4Superdevice(TreeNodeBase node,boolean flag,boolean send)
  {
    // While this flag is set, the per-device calls below skip their own init and send, so all
    // changes for the superdevice go out as one upload.
    _matrixList.setSuperdeviceSnapshotChanges(true);

    if(send)
      _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().init();

    // Change a superdevice.
    TargetTreeNode targetSuperDeviceNode = (TargetTreeNode) node;
    for (int i = 0; i < targetSuperDeviceNode.getChildCount(); i++) {
      TreeNodeBase deviceNode = (TreeNodeBase) targetSuperDeviceNode.getChildAt(i);
      changeSnapshotFlag4Device(deviceNode,flag,false);
    }

    _matrixList.setSuperdeviceSnapshotChanges(false);

    if(send)
    {
      _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().sendPreparedSignals();
    }
  }

  /**
   * This functions changes the snapshot flag of a devices.
   * It also changes the flags of all signals.
   * @param deviceTreenode Device tree node.
   * @param flag Flag value
   * @param updateSuperdevice True to update the superdevice node afterwards.
   */
  private void changeSnapshotFlag4Device(TreeNodeBase deviceTreenode,boolean flag,boolean updateSuperdevice)
  {
    // When no superdevice change is in progress, a single device opens and sends its own upload
    // batch.
    if(!_matrixList.getSuperdeviceSnapshotChanges())
      _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().init();

    //Change a device.
    TargetTreeNode targetDeviceTreeNode = (TargetTreeNode) deviceTreenode;
    ArrayList<TargetSignalElement> elements = getSignalElementsFromDevice(targetDeviceTreeNode.getSignalElement().getStructureIndex());
    for (TargetSignalElement element : elements) {
      _matrixList.triggerSnapshotFlag4SignalTarget(element, flag, false,true);
    }

    if(!_matrixList.getSuperdeviceSnapshotChanges())
    {
      _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().sendPreparedSignals();
    }

    if(updateSuperdevice)
    {
      TargetSignalElement signalElement = ((TargetTreeNode)deviceTreenode).getSignalElement();
      TargetTreeNode superdeviceNode = (TargetTreeNode) getSuperdeviceTreeNode(signalElement.getStructureIndex());
      updateSnapshotFlag4Superdevice(superdeviceNode);
    }
  }

  /**
   * Updates the tree graphics to reflect the state of the snapshot flags.
   * @param deviceElement Device signal element.
   */
  public void updateSnapshotFlag4Device(TargetSignalElement deviceElement, boolean updateSuperdevice)
  {
    //Find all children of the device.
    int inSnapshotCounter = 0;
    ArrayList<TargetSignalElement> signals = getSignalElementsFromDevice(deviceElement.getStructureIndex());
    for (TargetSignalElement signal : signals) {
      if (signal.isInSnapshot())
        inSnapshotCounter++;
    }

    //Get the device tree node.
    TargetTreeNode deviceNode = (TargetTreeNode) deviceElement.getTreeNode();
    boolean oldValueSnapshotInSignals = deviceNode.hasSnapshotSignals();
    boolean oldValueAllSnapshotInSignals = deviceNode.isAllSignalsInSnapshot();

    //Set new device values
    if (inSnapshotCounter == 0) {
      deviceNode.setSnapshotInSignals(false);
      deviceNode.setAllSignalsInSnapshot(false);
    } else if (inSnapshotCounter > 0 && inSnapshotCounter < signals.size()) {
      deviceNode.setSnapshotInSignals(true);
      deviceNode.setAllSignalsInSnapshot(false);
    } else {
      deviceNode.setSnapshotInSignals(true);
      deviceNode.setAllSignalsInSnapshot(true);
    }

    // The node is repainted, and the superdevice recalculated, only when a flag has actually
    // changed. This avoids redundant tree events.
    if(oldValueSnapshotInSignals != deviceNode.hasSnapshotSignals() || oldValueAllSnapshotInSignals != deviceNode.isAllSignalsInSnapshot()) {
      _defaultModel.nodeChanged(deviceNode);
      if(updateSuperdevice)
      {
        TargetSignalElement signalElement = ((TargetTreeNode)deviceNode).getSignalElement();
        TargetTreeNode superdeviceNode = (TargetTreeNode) getSuperdeviceTreeNode(signalElement.getStructureIndex());
        updateSnapshotFlag4Superdevice(superdeviceNode);
      }
    }
  }

  /**
   * Updates the tree graphics to reflect the state of the snapshot flags.
   * @param superdeviceNode Superdevice tree node.
   */
  private void updateSnapshotFlag4Superdevice(TargetTreeNode superdeviceNode)
  {
    //Count children states.
    int inSnapshotCounterNotAll = 0;
    int childCount = superdeviceNode.getChildCount();
    int inSnapshotCounterAll = 0;

    for (int i = 0; i < childCount; i++) {
      TargetTreeNode deviceNode = (TargetTreeNode) superdeviceNode.getChildAt(i);
      if (deviceNode.hasSnapshotSignals() && !deviceNode.isAllSignalsInSnapshot())
        inSnapshotCounterNotAll++;
      if (deviceNode.hasSnapshotSignals() && deviceNode.isAllSignalsInSnapshot())
        inSnapshotCounterAll++;
    }

    boolean oldValueSnapshotInSignals = superdeviceNode.hasSnapshotSignals();
    boolean oldValueAllSnapshotInSignals = superdeviceNode.isAllSignalsInSnapshot();

    //Set new superdevice values
    if (inSnapshotCounterNotAll == 0 && inSnapshotCounterAll == 0) {
      superdeviceNode.setSnapshotInSignals(false);
      superdeviceNode.setAllSignalsInSnapshot(false);
    }
    else if (inSnapshotCounterNotAll > 0 || inSnapshotCounterAll < childCount) {
      superdeviceNode.setSnapshotInSignals(true);
      superdeviceNode.setAllSignalsInSnapshot(false);
    }
    else {
      superdeviceNode.setSnapshotInSignals(true);
      superdeviceNode.setAllSignalsInSnapshot(true);
    }

    if(oldValueSnapshotInSignals != superdeviceNode.hasSnapshotSignals() || oldValueAllSnapshotInSignals != superdeviceNode.isAllSignalsInSnapshot())
      _defaultModel.nodeChanged(superdeviceNode);
  }

  /**
   * Get the device from a signal number.
   * @param structureIndex Structure index of the signal.
   * @return Signal element of the previous device.
   */
  public TargetSignalElement getPreviousDevice(int structureIndex)
  {
    // Scans backwards from the entry before structureIndex. Returns null when no device comes
    // before it, and callers that use the result directly need at least one device before the
    // index.
    for (int i = structureIndex - 1; i >= 0; i--) {
      TargetSignalElement signalsDevice = _signalsDevices.get(i);
      if (signalsDevice.isDevice()) {
        return signalsDevice;
      }
    }
    return null;
  }

  /**
   * Get the signal elements array list.
   * @return ArrayList with all signal elements.
   */
  public ArrayList<TargetSignalElement> getSignalElements()
  {
    return _signalsDevices;
  }

  private void updateAllSnapshotFlags4Superdevice(TreeNodeBase node)
  {
    TargetTreeNode superdeviceNode = (TargetTreeNode) node;

    //Iterate through all devices
    for (int i = 0; i < superdeviceNode.getChildCount(); i++) {
      TargetTreeNode deviceNode = (TargetTreeNode) superdeviceNode.getChildAt(i);
      // Devices are updated first with the superdevice update turned off, so the superdevice is
      // counted once, after all of its children have their new state.
      updateSnapshotFlag4Device(deviceNode.getSignalElement(),false);
    }

    //Update superdevice
    updateSnapshotFlag4Superdevice(superdeviceNode);
  }

  public void clearAllSnapshotFlags()
  {
    // The monitor is advanced here but not initialized; it continues from its current state. send
    // is false, so no upload batch is opened here.
    ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();

    //Iterate through all superdevices.
    for (int i = 0; i < _rootNode.getChildCount(); i++) {
      pm.increaseValue();
      TargetTreeNode node = (TargetTreeNode) _rootNode.getChildAt(i);
      changeSnapshotFlag4Superdevice(node, false, false);
    }
  }

  public void updateAllSnapshotFlags()
  {
    //Iterate through all superdevices.
    for (int i = 0; i < _rootNode.getChildCount(); i++) {
      TargetTreeNode node = (TargetTreeNode) _rootNode.getChildAt(i);
      updateAllSnapshotFlags4Superdevice(node);
    }
  }
}
