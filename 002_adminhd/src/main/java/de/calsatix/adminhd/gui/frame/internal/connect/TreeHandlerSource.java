/*
 * Builds and maintains the source side of the connect view. The tree has superdevice directories
 * under an empty root and device subdirectories under those, while a flat list holds each device
 * element followed by its signals. Tree nodes go no deeper than devices; signals live only in the
 * list and reach the signal view when a device is selected. Elements are appended at position
 * size(), so an element's structure index equals its list position, and lookups walk neighbouring
 * positions from that index. Snapshot changes go to signals through the matrix list, are batched
 * for upload, and are then aggregated back into device and superdevice node flags.
 */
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
 * Entries must arrive in order: a directory before its devices and a device before its signals.
 * The overrides that take dsp, mxDSP and plugin_server flags build the same structure from HLSD
 * strings instead of IDs.
 */
public class TreeHandlerSource extends TreeHandlerBase implements TreeAccess
{

    /**
     * Flat ordered list of device and signal elements. A device owns every following non-device
     * element up to the next device. For example, [devA, s, s, devB, s] gives devA the indices 1
     * and 2.
     */
    private final ArrayList<SourceSignalElement> _signalsDevices;
    /**
     * Parent for every device subdirectory added next, so a directory has to be added before its
     * devices.
     */
    private TreeNodeBase            _lastInsertedDirectoryNode = null;
    private final static String     TEXT_PROGRESS_GENERATE_AUTO_TREE = "Building source tree...";

    public TreeHandlerSource (MainPanel mainPanel, MatrixList matrixList, String title)
    {
        super(mainPanel, matrixList, title);
        _signalsDevices = new ArrayList<SourceSignalElement>();
    }



    public TreeNodeBase initTree ()
    {
        // The root text is empty; only its children, the superdevice directories, carry names.
        _rootNode = new SourceTreeNode("");
        _defaultModel = new DefaultTreeModel(_rootNode);
        // With asksAllowsChildren on, DefaultTreeModel decides leafness from getAllowsChildren
        // rather than from the child count. An empty directory therefore still shows as a folder.
        _defaultModel.setAsksAllowsChildren(true);
        _tree.setModel(_defaultModel);
        return _rootNode;
    }



    @Override
    protected void updateDirectorySelectionInMatrix ()
    {
        // Only device subdirectory nodes get a signal element attached in this class, so the
        // selection is expected to be a device node.
        SourceTreeNode selectedNode = (SourceTreeNode) getSelectedNode();
        
        _matrixList.getConnectFrame().getMatrix().setDirectorySelectedSource(selectedNode.getSignalElement().getStructureIndex());
    }



    @Override
    public void displaySignalsInSignalView ()
    {
        clearSignalsInSignalView();
        SourceTreeNode selectedDeviceTreeNode = (SourceTreeNode) getSelectedNode();
        if (selectedDeviceTreeNode != null)
        {
            // Superdevice directories list nothing; only a device's own signals are shown.
            if (selectedDeviceTreeNode.isSubDirectory())
            {
                SourceSignalElement sle = selectedDeviceTreeNode.getSignalElement();
                int deviceIndex = sle.getStructureIndex();
                ArrayList<SourceSignalElement> elements = getSignalElementsFromDevice(deviceIndex);
                for (SourceSignalElement currentSignal : elements)
                {
                    _matrixList.getSignalListSource().addSignal(currentSignal.getStructureIndex(), currentSignal.isInSnapshot(), currentSignal.isConnected(), currentSignal.getName(), currentSignal.getLabel());
                }
            }
        }
    }



    @Override
    protected void clearSignalsInSignalView ()
    {
        _matrixList.clearSignalsInSignalViewSource();
    }



    public ArrayList<SourceSignalElement> getSignalElementsFromDevice (int deviceIndex)
    {
        ArrayList<SourceSignalElement> elements = new ArrayList<SourceSignalElement>();
        // Scans forward from the entry after the device and stops at the next device or at the end
        // of the list. A device with no signals yields an empty list.
        for (int i=deviceIndex+1; i<_signalsDevices.size(); i++)
        {
            SourceSignalElement currentSignal = _signalsDevices.get(i);
            if (currentSignal.isDevice())
            {
                break;
            }
            else
            {
                elements.add(currentSignal);
            }
        }
        return elements;
    }



    public void init (ID[] signalDeviceIDs, String[] signalDeviceText)
    {
        // Replaces the model first, so all nodes from a previous build are dropped along with the
        // old list contents.
        initTree();
        /* delete old signal/devices */
        clearSignalDevicesArrayList();
        ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
        // The monitor's maximum is the number of IDs, and it is advanced once per ID.
        // signalDeviceText must have at least as many entries as signalDeviceIDs.
        pm.init(TEXT_PROGRESS_GENERATE_AUTO_TREE, signalDeviceIDs.length, false);
        AutoDirectoryGenerator autoDirectoryGenerator = new AutoDirectoryGenerator();
        /* add new signal/devices */
        ID lastSuperDeviceID = null;
        for (int i=0; i<signalDeviceIDs.length; i++)
        {
            pm.increaseValue();
            ID id = signalDeviceIDs[i];
            String signalName = signalDeviceText[i];
            if (IDHandler.isDeviceID(id)) 
            {
                ID superdeviceID = IDHandler.toSuperdeviceID(id);
                // A new superdevice directory opens only when the superdevice changes from the
                // previous device ID. For example, devices A1, A2, B1, A3 produce the directories
                // A, B and A, because the comparison looks only at the last one seen.
                if (lastSuperDeviceID == null || ! IDHandler.compareIDs(lastSuperDeviceID, superdeviceID)) 
                {
                    lastSuperDeviceID = superdeviceID;
                    String superdeviceDirectoryName = autoDirectoryGenerator.createSupderdeviceDirectoryName(_mainPanel.getRoot().getHWHandler(), superdeviceID);

                    addNewDirectoryNode(superdeviceDirectoryName, false, false, false);
                }
                String deviceSubdirectoryName = autoDirectoryGenerator.createDeviceSubDirName(_mainPanel.getRoot().getHWHandler(), superdeviceID, id);
                addNewSubDirectoryNode(deviceSubdirectoryName, false, false, false);
            }
            else
            {
                String label = _mainPanel.getRoot().getHWHandler().getSignalHandler().readLabel(id);
                String hlsd = _mainPanel.getRoot().getHWHandler().getSignalHandler().readHLSD(id);
                int hlsdInt = HLSDHandler.convertHLSDStr2Int(hlsd);
                
                // A non-device ID becomes a signal of the most recently added device, with its
                // label and HLSD read from the hardware handler.
                addNewSignalNode(id, signalName, label, hlsdInt);
            }
        }
    }



    @Override
    protected TreeNodeBase createNewSubDirectory (String nodeText)
    {
        SourceTreeNode subDir = new SourceTreeNode(nodeText);
        subDir.setSubDirectory(true);
        return subDir;
    }



    @Override
    protected TreeNodeBase createNewDirectory (String nodeText)
    {
        SourceTreeNode dir = new SourceTreeNode(nodeText);
        dir.setDirectory(true);
        return dir;
    }



    @Override
    protected void changeSnapshotFlag (TreeNodeBase node, boolean flag)
    {
        // Directory nodes are superdevices and all other nodes are devices. A device change also
        // refreshes its superdevice's aggregated flags.
        if (node.isDirectory())
        {
            changeSnapshotFlag4Superdevice(node, flag, true);
        }
        else
        {
            changeSnapshotFlag4Device(node, flag, true);
        }
    }



    public SourceSignalElement getSignalOrDeviceElement (int structureIndex)
    {
        // Structure indices are list positions, so this relies on them being current; see
        // updateSignalsIndex.
        return _signalsDevices.get(structureIndex);
    }



    @Override
    public TreeNodeBase getSuperdeviceTreeNode (int structureIndex)
    {
        SourceSignalElement sourceSignalElement = _signalsDevices.get(structureIndex);
        SourceSignalElement previousDevice;
        // For a signal this walks back to its owning device. The device's tree parent is the
        // superdevice directory.
        if (sourceSignalElement.isDevice())
        {
            previousDevice = sourceSignalElement;
        }
        else
        {
            previousDevice = getPreviousDevice(structureIndex);
        }
        return (TreeNodeBase) previousDevice.getTreeNode().getParent();
    }



    public String getDeviceText4Signal (int signalStructureIndex)
    {
        // The name of the nearest device before the index; the index is expected to follow some
        // device.
        SourceSignalElement deviceElement = getPreviousDevice(signalStructureIndex);
        return deviceElement.getName();
    }



    public ArrayList<SourceSignalElement> findSignalElements (int sourceHLSD)
    {
        ArrayList<SourceSignalElement> foundElements = new ArrayList<SourceSignalElement>();
        for (SourceSignalElement signalsDevice : _signalsDevices)
        {
            if (signalsDevice.getHLSD() == sourceHLSD)
            {
                foundElements.add(signalsDevice);
            }
        }
        return foundElements;
    }



    public SourceSignalElement findSignalElement (int sourceHLSD)
    {
        int start;
        // In sequential mode the scan starts at the last hit, and that position is included.
        // Repeated lookups of the same HLSD therefore return the same element again unless the
        // stored index moves.
        if (_sequentialSearchMode)
        {
            start = _seqentialSearchIndex;
        }
        else
        {
            start = 0;
        }
        SourceSignalElement foundElement = null;
        int foundIndex = -1;
        for (int i = start; i<_signalsDevices.size(); i++)
        {
            SourceSignalElement signalsDevice = _signalsDevices.get(i);
            if (signalsDevice.getHLSD() == sourceHLSD)
            {
                foundElement = signalsDevice;
                foundIndex = i;
                break;
            }
        }
        // The stored index changes only on a hit; a miss returns null and leaves it as it was.
        if (foundIndex!= -1)
        {
            _seqentialSearchIndex = foundIndex;
        }
        return foundElement;
    }

    @Override
    public void addNewDirectoryNode (String dirName, boolean dsp, boolean mxDSP, boolean plugin_server)
    {
        // Directories get no signal element and no list entry; -1 is passed in place of a
        // structure index.
        _lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, -1, dirName);
    }

    @Override
    public void setLastDirectoryNodeSignalAttributes (boolean dsp, boolean mxDSP, boolean plugin_server)
    {
        // nothing to do here
    }


    @Override
    public void addNewSubDirectoryNode (String sDirName, boolean dsp, boolean mxDSP, boolean plugin_server)
    {
        // A device element has no ID and an HLSD of -1. It is appended at index size(), and node
        // and element are linked in both directions so each can be reached from the other.
        SourceSignalElement sse = new SourceSignalElement(null, -1, sDirName, "", true, getNewStructureIndex());
        _signalsDevices.add(sse.getStructureIndex(), sse);
        SourceTreeNode stn = (SourceTreeNode) addNewSubDirectoryNode(_lastInsertedDirectoryNode, sse.getStructureIndex(), sDirName);
        stn.setSignalElement(sse);
        sse.setTreeNode(stn);
    }

    @Override
    public void setLastSubDirectoryNodeSignalAttributes (boolean dsp, boolean mxDSP, boolean plugin_server)
    {
        // nothing to do here
    }

    private int getNewStructureIndex ()
    {
        return _signalsDevices.size();
    }


    @Override
    public void addNewSignalNode (String hlsd, String name, boolean dsp, boolean mxDSP, boolean plugin_server)
    {
        int hlsdInt = HLSDHandler.convertHLSDStr2Int(hlsd);
        // dsp takes precedence over plugin_server. Both store the given name as the label too.
        if (dsp)
        {
            addNewSignalNodeDSPandUnknown(name, name, hlsdInt);
        }
        else if(plugin_server)
        {
            addNewSignalNodePluginServer(name, name, hlsdInt);
        }
        else 
        {
            // An HLSD with no hardware ID is stored like a DSP or unknown signal. When the
            // hardware does know it, the passed name is replaced by the hardware default name and
            // label.
            ID id = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);
            if (id == null)
            {
                // dsp signal (mx signal) 
                addNewSignalNodeDSPandUnknown(name, name, hlsdInt);
            }
            else
            {
                name = _mainPanel.getRoot().getHWHandler().getSignalHandler().readDefaultName(id);
                String label = _mainPanel.getRoot().getHWHandler().getSignalHandler().readLabel(id);
                addNewSignalNode(id, name, label, hlsdInt);
            }
        }
        
       
    }

    @Override
    public void initDSPandUnknownStructure ()
    {
        // not for source tree
    }

    private void addNewSignalNode (ID id, String name, String label, int hlsdInt)
    {
        SourceSignalElement sse = new SourceSignalElement(id, hlsdInt, name, label, false, getNewStructureIndex());
        _signalsDevices.add(sse.getStructureIndex(), sse);
    }


    private void addNewSignalNodeDSPandUnknown (String name, String label, int hlsdInt)
    {
        // Missing names or labels fall back to "Unknown" so the signal view always has text to
        // show.
        if (name == null)
        {
            name = "Unknown";
        }
        if (label == null)
        {
            label = "Unknown";
        }
        SourceSignalElement sse = new SourceSignalElement(null, hlsdInt, name, label, false, getNewStructureIndex());
        _signalsDevices.add(sse.getStructureIndex(), sse);
    }

    
    private void addNewSignalNodePluginServer (String name, String label, int hlsdInt)
    {
        SourceSignalElement sse = new SourceSignalElement(null, hlsdInt, name, label, false, getNewStructureIndex());
        _signalsDevices.add(sse.getStructureIndex(), sse);
    }



    @Override
    public void changeDSPSignalUserLabel (int structureIndex, byte[] data)
    {
        // not a dsp tree yet
    }



    @Override
    public void changeDSPSignalDefaultName (int structureIndex, byte[] data)
    {
        // not a dsp tree yet
    }



    @Override
    public void changeUnknownSignalDefaultName (int structureIndex, byte[] data)
    {
        // not a dsp tree yet
    }



    @Override
    public void makeDSPSignalUnavailable (int hlsd)
    {
        // Uses findSignalElement, so in sequential search mode only elements from the stored index
        // onward are considered.
        SourceSignalElement element = findSignalElement(hlsd);
        if (element != null)
        {
            element.setUnavailable(true);
            element.setName("DSP");
            element.setLabel("N/A");
        }
    }



    private boolean check4lastSignalinDeviceDir (int elementIndex)
    {
        // True when the element sits alone between its device and the next device: the preceding
        // entry must be a device, and so must the following one.
        int previousElementIndex = elementIndex - 1;
        int nextElementIndex;
        if (elementIndex == _signalsDevices.size())
        {
            nextElementIndex = -1;
        }
        else
        {
            nextElementIndex = elementIndex + 1;
        }
        if (_signalsDevices.get(previousElementIndex).isDevice())
        {
            if (nextElementIndex == -1)
            {
                return true;
            }
            return _signalsDevices.get(nextElementIndex).isDevice();
        }
        return false;
    }


    public void initMatrixDirectorySelectionComboBox ()
    {
        Matrix matrix = _matrixList.getConnectFrame().getMatrix();
        // Directory entries are added with -1 because they have no structure index. Device entries
        // are indented by five spaces and carry their device's structure index.
        matrix.startSelectionInit();
        
        int rootChildCount = _rootNode.getChildCount();
        for (int i=0; i<rootChildCount; i++)
        {
            TreeNodeBase dirNode = (TreeNodeBase) _rootNode.getChildAt(i);
            matrix.add2SourceSelection(dirNode.getText(), (int) -1);
            int dirChildCount = dirNode.getChildCount();
            for (int z=0; z<dirChildCount; z++)
            {
                SourceTreeNode subDirNode = (SourceTreeNode) dirNode.getChildAt(z);
                matrix.add2SourceSelection("     "+subDirNode.getText(), subDirNode.getSignalElement().getStructureIndex());
            }
        }
    }

    
    
    public void clearSignalDevicesArrayList ()
    {
        _signalsDevices.clear();
    }
    
    
    
    public void setNodeSelected(int structureIndex)
    {
        int rootChildCount = _rootNode.getChildCount();
        for (int i=0; i<rootChildCount; i++)
        {
            TreeNodeBase dirNode = (TreeNodeBase) _rootNode.getChildAt(i);
            int dirChildCount = dirNode.getChildCount();
            for (int z=0; z<dirChildCount; z++)
            {
                SourceTreeNode subDirNode = (SourceTreeNode) dirNode.getChildAt(z);
                if (subDirNode.getSignalElement().getStructureIndex() == structureIndex)
                {
                    // The flag is raised while selecting and displaying and lowered afterwards.
                    // The break leaves only the inner loop, so the remaining directories are still
                    // scanned.
                    _processNoNodeEvents  = true;
                    setNodeSelected(subDirNode);
                    displaySignalsInSignalView();
                    _processNoNodeEvents  = false;
                    break;
                }
            }
        }
    }



    public ArrayList<SourceSignalElement> getSignalAndDeviceElements ()
    {
        // Returns the internal list itself, so changes made through it affect every index-based
        // lookup here.
        return _signalsDevices;
    }



    public void updateSignalsIndex ()
    {
        // Renumbers every element to its list position. This restores the index-equals-position
        // rule that get, getPreviousDevice and getSignalElementsFromDevice depend on.
        for (int i=0; i<_signalsDevices.size(); i++)
        {
            SourceSignalElement signalsDevice = _signalsDevices.get(i);
            signalsDevice.setStructureIndex(i);
        }
    }



    public int getElementNr (int signalStructureIndex)
    {
        // One-based position of a signal within its device. For example, a device at 3 and a
        // signal at 5 give 2.
        SourceSignalElement previousDevice = getPreviousDevice(signalStructureIndex);
        return signalStructureIndex - previousDevice.getStructureIndex();
    }



    public SourceSignalElement getPreviousDevice (int structureIndex)
    {
        // Starts one before the index, so a device index returns the previous device, not itself.
        // Returns null when no device precedes it.
        for (int i=structureIndex-1; i>=0; i--)
        {
            SourceSignalElement signalsDevice = _signalsDevices.get(i);
            if (signalsDevice.isDevice())
            {
                return signalsDevice;
            }
        }
        return null;
    }



    private void changeSnapshotFlag4Superdevice (TreeNodeBase node, boolean flag, boolean send)
    {
        // Setting this flag makes each per-device change skip its own upload init and send. The
        // whole superdevice then goes out as one batch, but only when send is true.
        _matrixList.setSuperdeviceSnapshotChanges(true);
        if (send)
        {
            _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().init();
        }
        SourceTreeNode sourceNode = (SourceTreeNode) node;
        for (int i=0; i<sourceNode.getChildCount(); i++)
        {
            TreeNodeBase deviceNode = (TreeNodeBase) sourceNode.getChildAt(i);
            // Devices are changed without refreshing the superdevice, since this loop covers all
            // of its children.
            changeSnapshotFlag4Device(deviceNode, flag, false);
        }
        _matrixList.setSuperdeviceSnapshotChanges(false);
        if (send)
        {
            _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().sendPreparedSignals();
        }
    }
    
    
    
    private void updateAllSnapshotFlags4Superdevice (TreeNodeBase node)
    {
        SourceTreeNode superdeviceNode = (SourceTreeNode) node;
        for (int i=0; i<superdeviceNode.getChildCount(); i++)
        {
            // Device flags are recomputed without propagating upward, and the superdevice is then
            // recomputed once after the loop.
            SourceTreeNode deviceNode = (SourceTreeNode) superdeviceNode.getChildAt(i);
            SourceSignalElement deviceElement = deviceNode.getSignalElement();
            updateSnapshotFlag4Device(deviceElement, false);
        }
        updateSnapshotFlag4Superdevice(superdeviceNode);
    }



    private void changeSnapshotFlag4Device (TreeNodeBase deviceTreenode, boolean flag, boolean updateSuperdevice)
    {
        // A device changed on its own opens and sends its own upload batch. Inside a superdevice
        // change the outer call owns the batch.
        if (!_matrixList.getSuperdeviceSnapshotChanges())
        {
            _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().init();
        }
        SourceTreeNode sourceDeviceTreeNode = (SourceTreeNode) deviceTreenode;
        ArrayList<SourceSignalElement> elements = getSignalElementsFromDevice(sourceDeviceTreeNode.getSignalElement().getStructureIndex());
        for (SourceSignalElement element : elements)
        {
            // Only the device's signals are changed; the device and superdevice node flags are
            // recomputed separately.
            _matrixList.triggerSnapshotFlag4SignalSource(element, flag, false, true);
        }
        if (!_matrixList.getSuperdeviceSnapshotChanges())
        {
            _mainPanel.getRoot().getRemoteHandler().getMultiAreaSnapshotFlagUploadHandler().sendPreparedSignals();
        }
        if (updateSuperdevice)
        {
            SourceSignalElement signalElement = ((SourceTreeNode) deviceTreenode).getSignalElement();
            SourceTreeNode superdeviceNode = (SourceTreeNode) getSuperdeviceTreeNode(signalElement.getStructureIndex());
            updateSnapshotFlag4Superdevice(superdeviceNode);
        }
    }



    private void updateSnapshotFlag4Superdevice (SourceTreeNode superdeviceNode)
    {
        int inSnapshotCounterNotAll = 0;
        int childCount = superdeviceNode.getChildCount();
        int inSnapshotCounterAll = 0;
        for (int i=0; i<childCount; i++)
        {
            SourceTreeNode deviceNode = (SourceTreeNode) superdeviceNode.getChildAt(i);
            // Devices fall into three groups: some but not all signals in the snapshot, all in the
            // snapshot, or none, which counts in neither counter.
            if (deviceNode.hasSnapshotSignals() && !deviceNode.isAllSignalsInSnapshot())
            {
                inSnapshotCounterNotAll++;
            }
            if (deviceNode.hasSnapshotSignals() && deviceNode.isAllSignalsInSnapshot())
            {
                inSnapshotCounterAll++;
            }
        }
        boolean oldValueSnapshotInSignals = superdeviceNode.hasSnapshotSignals();
        boolean oldValueAllSnapshotInSignals = superdeviceNode.isAllSignalsInSnapshot();
        // None in the snapshot marks the superdevice empty, and a directory with no devices lands
        // here too. Every device full marks it full; anything else is partial. For example, 3
        // devices with 2 full and 1 empty give 0 and 2 < 3, so the result is partial.
        if (inSnapshotCounterNotAll == 0 && inSnapshotCounterAll == 0)
        {
            superdeviceNode.setSnapshotInSignals(false);
            superdeviceNode.setAllSignalsInSnapshot(false);
        }
        else if (inSnapshotCounterNotAll <= 0 && inSnapshotCounterAll >= childCount)
        {
            superdeviceNode.setSnapshotInSignals(true);
            superdeviceNode.setAllSignalsInSnapshot(true);
        }
        else
        {
            superdeviceNode.setSnapshotInSignals(true);
            superdeviceNode.setAllSignalsInSnapshot(false);
        }
        // The model is notified only when a flag actually changed, which avoids needless tree
        // repaints.
        if (oldValueSnapshotInSignals != superdeviceNode.hasSnapshotSignals() ||
                oldValueAllSnapshotInSignals != superdeviceNode.isAllSignalsInSnapshot())
        {
            _defaultModel.nodeChanged(superdeviceNode);
        }
    }



    public void updateSnapshotFlag4Device (SourceSignalElement deviceElement, boolean updateSuperdevice)
    {
        int inSnapshotCounter = 0;
        ArrayList<SourceSignalElement> signals = getSignalElementsFromDevice(deviceElement.getStructureIndex());
        for (SourceSignalElement signal : signals)
        {
            if (signal.isInSnapshot())
            {
                inSnapshotCounter++;
            }
        }
        SourceTreeNode deviceNode = (SourceTreeNode) deviceElement.getTreeNode();
        boolean oldValueSnapshotInSignals = deviceNode.hasSnapshotSignals();
        boolean oldValueAllSnapshotInSignals = deviceNode.isAllSignalsInSnapshot();
        // 0 in the snapshot means none, fewer than all means partial, and all means full. For
        // example, 2 of 5 is partial. A device without signals counts 0 and is shown as none.
        if (inSnapshotCounter == 0)
        {
            deviceNode.setSnapshotInSignals(false);
            deviceNode.setAllSignalsInSnapshot(false);
        }
        else if (inSnapshotCounter > 0 && inSnapshotCounter < signals.size())
        {
            deviceNode.setSnapshotInSignals(true);
            deviceNode.setAllSignalsInSnapshot(false);
        }
        else
        {
            deviceNode.setSnapshotInSignals(true);
            deviceNode.setAllSignalsInSnapshot(true);
        }
        if (oldValueSnapshotInSignals != deviceNode.hasSnapshotSignals() ||
                oldValueAllSnapshotInSignals != deviceNode.isAllSignalsInSnapshot())
        {
            _defaultModel.nodeChanged(deviceNode);
            
            // The superdevice is recomputed only when this device's flags changed, because
            // otherwise its aggregate cannot differ.
            if (updateSuperdevice)
            {   
                SourceSignalElement signalElement = deviceNode.getSignalElement();
                SourceTreeNode superdeviceNode = (SourceTreeNode) getSuperdeviceTreeNode(signalElement.getStructureIndex());
                updateSnapshotFlag4Superdevice(superdeviceNode);
            }
        }
    }



    public void updateAllSnapshotFlags ()
    {
        // Rebuilds every device and superdevice flag from the signals' current snapshot state.
        for (int i=0; i<_rootNode.getChildCount(); i++)
        {
            SourceTreeNode node = (SourceTreeNode) _rootNode.getChildAt(i);
            updateAllSnapshotFlags4Superdevice(node);
            
        }
    }



    public void clearAllSnapshotFlags ()
    {
        // The monitor is advanced once per directory but not initialized here.
        ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
        for (int i=0; i<_rootNode.getChildCount(); i++)
        {
            pm.increaseValue();
            SourceTreeNode node = (SourceTreeNode) _rootNode.getChildAt(i);
            // With send false the superdevice opens no upload batch. Its flag still stops the
            // per-device calls from opening their own, so the cleared flags are not uploaded from
            // here.
            changeSnapshotFlag4Superdevice(node, false, false);
        }
    }
   
    
    
}
