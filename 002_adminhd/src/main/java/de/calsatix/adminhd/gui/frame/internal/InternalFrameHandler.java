package de.calsatix.adminhd.gui.frame.internal;

import de.calsatix.adminhd.gui.frame.internal.connect.AutoGeneratorThread;
import de.calsatix.adminhd.gui.frame.internal.connect.ConnectFrame;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicFrame;
import de.calsatix.adminhd.gui.frame.internal.graphic.console.ConsoleFrame;
import de.calsatix.adminhd.gui.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis.Panel3RU;
import de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis.Panel6RU;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListBuildThread;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * The instance of this class is responsible for keeping track and showing all required and open internal Frames.
 * It provides all main frame components at a specific get method. The name of the get method is
 * based on the type of internal Frame and are self-explaining.
 */
@SuppressWarnings("serial")
public final class InternalFrameHandler
{
    /**
     * Each frame field is null while its frame is closed; the isXxxOpen methods test only that, so
     * the remove/clear methods must null the field once the frame is disposed.
     */
    private DataSheet _dataSheet;
    private GraphicFrame _graphicFrame;
    private final ScrollingDesktopPane _desktopPane;
    private final JScrollPane _scrollPaneChildFrame;
    private SignalListFrame _signalListFrame;
    private ConsoleFrame _consoleFrame;
    private ConnectFrame _connectFrame;

    private final MainPanel _mainPanel;

    public InternalFrameHandler(MainPanel mainPanel)
    {
        _mainPanel = mainPanel;
        _desktopPane = new ScrollingDesktopPane();
        _desktopPane.setBorder(null);
        _desktopPane.setBackground(SystemColor.controlShadow);
        // The second put on the same key replaces this value, so the desktop pane keeps "faster";
        // the ScrollingDesktopPane constructor also sets its own drag mode.
        _desktopPane.putClientProperty("JDesktopPane.dragMode", "outline");
        _desktopPane.putClientProperty("JDesktopPane.dragMode", "faster"); // outline | faster
        // The desktop pane grows through its preferred size, which lets this scroll pane show
        // scrollbars once frames move past the visible area.
        _scrollPaneChildFrame = new JScrollPane(_desktopPane,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        _scrollPaneChildFrame.getViewport().setAutoscrolls(true);
        _scrollPaneChildFrame.setViewportView(_desktopPane);
        _scrollPaneChildFrame.setViewportBorder(null);
    }

    /**
     * Centers the given Frame on the client area to the current main window
     * @param frame The specific frame
     */
    public void centerFrame(JInternalFrame frame)
    {
        // Offsets are measured in the parent of the desktop pane and then shifted by that parent's
        // location. Example: parent 800x600, frame 200x100 gives xPos 300, yPos 250.
        Dimension myDim = frame.getSize();
        Dimension desktopPaneDim = _desktopPane.getParent().getSize();
        Point loc = getDesktopPane().getParent().getLocation();

        // A frame bigger than the parent gives a negative offset, so its top-left edge can be
        // placed outside the visible area.
        int xPos = ((int) desktopPaneDim.getWidth() - (int) myDim.getWidth()) / 2;
        int yPos = ((int) desktopPaneDim.getHeight() - (int) myDim.getHeight()) / 2;
        frame.setLocation((int) loc.getX() + xPos, (int) loc.getY() + yPos);
    }

    /**
     * If the datasheet exists
     *
     * @return true if datasheet is open, false otherwise
     */
    public boolean isDataSheetOpen()
    {
        return null != _dataSheet;
    }

    /**
     * If the signal list editor exists
     *
     * @return true if signal list editor is open, false otherwise
     */
    public boolean isSignalEditorFrameOpen()
    {
        return null != _signalListFrame;
    }

    /**
     * If the control panel configurator exists
     *
     * @return true if control panel configurator is open, false otherwise
     */
    public boolean isControlPanelConfiguratorFrameOpen()
    {
        return _consoleFrame != null;
    }

    /**
     * If the connect frame exists
     *
     * @return true if connect frame exists, false otherwise
     */
    public boolean isConnectFrameOpen()
    {
        return _connectFrame != null;
    }

    /**
     * This method marks the given board button on the graphic view with a selection rectangle.
     *
     * @param hwID The hardware id of the board button
     */
    private void setGraphicDeviceSelected(ID hwID)
    {
        // This throws if no graphic frame is open, so callers must show the graphic frame first.
        SlotSelectionAccess slotSelector = getGraphicFrame().getPanel();
        int slotNr = IDHandler.getIDDeviceNr(hwID);
        slotSelector.setSelectedSlot(slotNr);
    }

    /**
     * Brings the given frame in front of all other frames and gives it focus
     *
     * @param frame The frame which gets focus
     */
    private static void setFrameSelected(JInternalFrame frame)
    {
        try
        {
            // A vetoed selection is ignored, so the frame keeps its place and does not get focus.
            frame.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
            // do nothing
        }
    }

    /**
     * This method returns the graphic frame
     *
     * @return The graphic frame
     */
    public GraphicFrame getGraphicFrame()
    {
        return _graphicFrame;
    }

    /**
     * If the graphic frame exists
     *
     * @return True if the graphic frame exists, false otherwise
     */
    public boolean isGraphicFrameOpen()
    {
        return null != _graphicFrame;
    }

    /**
     * This method checks if a graphic frame exists and displays the right hw board.
     *
     * @param hwID The info to the hardware
     * @return True if a frame exists, false otherwise
     */
    public boolean isGraphicFrameOpen(ID hwID)
    {
        // Returns true only when a graphic frame exists and already shows the board with this id.
        if((null != _graphicFrame) && IDHandler.compareIDs(_graphicFrame.getHWID(), hwID))
            return true;
        return false;
    }

    /**
     * This method removes the DataSheet frame
     */
    public void removeDataSheetFrame()
    {
        if(null != _dataSheet)
        {
            removeFrame(_dataSheet);
        }
        // The field is cleared even when no frame was open, so calling this twice is harmless.
        clearDatasheetExistence();
    }

    /**
     * This method removes the SignalEditor frame
     */
    public void removeSignalEditorFrame()
    {
        if(null != _signalListFrame)
        {
            removeFrame(_signalListFrame);
        }
        clearSignalEditorExistence();
    }

    /**
     * This method clears the datasheet existance
     */
    public void clearDatasheetExistence()
    {
        _dataSheet = null;
    }

    /**
     * This method will clear the signal editor existance
     */
    public void clearSignalEditorExistence()
    {
        _signalListFrame = null;
    }

    /**
     * This method removes the given Frame from the main window
     *
     * @param frame The frame which should be removed
     */
    private void removeFrame(JInternalFrame frame)
    {
        // dispose closes the internal frame but does not null its field; the remove... methods do
        // that right after.
        frame.dispose();
    }

    /**
     * This method removes the graphic frame
     */
    public void removeGraphicFrame()
    {
        if(getGraphicFrame() != null)
        {
            removeFrame(_graphicFrame);
        }
        clearGraphicFrameExistence();
    }

    /**
     * This method "clears" the _graphicFrame
     */
    public void clearGraphicFrameExistence()
    {
        _graphicFrame = null;
    }

    /**
     * This method displays the right core inside the graphic frame.
     *
     * @param hwID The info to the hardware
     */
    private void showFrameCore(ID hwID)
    {
        // Only one graphic frame ever exists. It is created when missing, and when it already
        // exists its panel is swapped only if it shows a different board.
        if(!isGraphicFrameOpen())
        {
            _graphicFrame = new GraphicFrame(_mainPanel);
            CorePanel corePanel = _mainPanel.getRoot().getHWHandler().getCoreHandler().createCorePanel(hwID);
            _graphicFrame.setPanel(corePanel);
            _graphicFrame.setVisible(true);
            addFrameToDesktop(_graphicFrame);
            _graphicFrame.reDraw();
        }
        else if(!isGraphicFrameOpen(hwID))
        {
            // Reassigning the field to itself has no effect; the existing frame is reused.
            _graphicFrame = getGraphicFrame();
            CorePanel corePanel = _mainPanel.getRoot().getHWHandler().getCoreHandler().createCorePanel(hwID);
            _graphicFrame.setPanel(corePanel);
            _graphicFrame.reDraw();
        }
    }

    public void showFrameDataSheet(boolean setFocus)
    {

        // Uses the node selected in the tree, not a given id; this throws if no node is selected.
        CustomTreeNode selectedNode = _mainPanel.getTreeHandler().getSelectedNode();
        ID hwID = selectedNode.getID();
        String[][] fields = selectedNode.getFields();
        if(isDataSheetOpen())
        {
            _dataSheet = getDataSheetFrame();
            // false marks a rebuild of the open sheet, while true below is for a newly made one.
            _dataSheet.create(hwID, fields, false);
        }
        else
        {
            _dataSheet = new DataSheet(_mainPanel, hwID);
            _dataSheet.create(hwID, fields, true);
            addFrameToDesktop(_dataSheet);
            _dataSheet.setVisible(true);
        }
        // Runs after create so that controls which depend on other fields start with their values
        // in step.
        getDataSheetFrame().autoFireAllControlEvents();
        if(setFocus)
            setFrameSelected(getDataSheetFrame());
    }

    public void showFrameDataSheet(boolean setFocus, String fieldname)
    {
        showFrameDataSheet(setFocus);

        // The focus change waits until the Swing events queued by the data sheet rebuild have run;
        // otherwise the field it looks up may not exist yet.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                getDataSheetFrame().setControlFocus(fieldname);
            }
        });

    }

    public void showFrame(JInternalFrame frame)
    {
        _desktopPane.add(frame);
        _desktopPane.revalidate();
    }

    public void setFrameSelectedData()
    {
        if(getDataSheetFrame() != null)
            setFrameSelected(getDataSheetFrame());
    }

    public void setFrameSelectedGraphic()
    {
        if(getGraphicFrame() != null)
            setFrameSelected(getGraphicFrame());
    }

    private void addFrameToDesktop(InternalFrameBase frame)
    {
        _desktopPane.add(frame);
        _desktopPane.revalidate();
    }

    /**
     * Same create-or-swap rule as showFrameCore, but for the 3RU panel.
     */
    private void showFrameDallis3RU(ID hwID)
    {
        if(!isGraphicFrameOpen())
        {
            _graphicFrame = new GraphicFrame(_mainPanel);
            Panel3RU panel3RU = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler()
                                                     .createFrame3RU(hwID);
            _graphicFrame.setPanel(panel3RU);
            addFrameToDesktop(_graphicFrame);
            _graphicFrame.setVisible(true);
            _graphicFrame.reDraw();
        }
        else if(!isGraphicFrameOpen(hwID))
        {
            _graphicFrame = getGraphicFrame();
            Panel3RU panel3RU = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler()
                                                     .createFrame3RU(hwID);
            _graphicFrame.setPanel(panel3RU);
            _graphicFrame.reDraw();
        }
    }

    /**
     * This method removes all internal Frames from the Desktop
     */
    public void removeAllInternalFrames()
    {
        // Only the frames are disposed here; none of the tracking fields are cleared, so the
        // isXxxOpen methods can still return true afterwards.
        JInternalFrame allInternalFrames[] = _desktopPane.getAllFrames();
        for(JInternalFrame internalFrame : allInternalFrames)
        {
            internalFrame.dispose();
        }
    }

    /**
     * Same create-or-swap rule as showFrameCore, but for the 6RU panel.
     */
    private void showFrameDallis6RU(ID hwID)
    {
        if(!isGraphicFrameOpen())
        {
            _graphicFrame = new GraphicFrame(_mainPanel);
            Panel6RU panel6RU = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler()
                                                     .createFrame6RU(hwID);
            _graphicFrame.setPanel(panel6RU);
            addFrameToDesktop(_graphicFrame);
            _graphicFrame.setVisible(true);
            _graphicFrame.reDraw();
        }
        else if(!isGraphicFrameOpen(hwID))
        {
            _graphicFrame = getGraphicFrame();
            Panel6RU panel6RU = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler()
                                                     .createFrame6RU(hwID);
            _graphicFrame.setPanel(panel6RU);
            _graphicFrame.reDraw();
        }
    }

    /**
     * Every id is mapped to the board that holds it: the core view for core, module and port ids,
     * otherwise the device view of the superdevice. The slot of the id is then selected. An id
     * matching no branch shows nothing, and focus then throws if no graphic frame is open.
     */
    public void showGraphicFrame(ID hwID, boolean focus)
    {
        if(IDHandler.isCoreID(hwID))
        {
            showGraphicFrameCore(hwID);
        }
        else if(IDHandler.isModuleID(hwID))
        {
            ID coreID = IDHandler.toCoreID(hwID);
            showGraphicFrameCore(coreID);
            setGraphicModuleSelected(hwID);
        }
        else if(IDHandler.isPortID(hwID))
        {
            ID coreID = IDHandler.toCoreID(hwID);
            showGraphicFrameCore(coreID);
            ID moduleID = IDHandler.toModuleID(hwID);
            setGraphicModuleSelected(moduleID);
        }
        else if(IDHandler.isSuperdeviceID(hwID) || IDHandler.isDeviceID(hwID) || IDHandler.isSignalID(hwID))
        {
            ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
            // A superdevice that is not in a DALLIS group is shown as its core with the module
            // selected.
            if(_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            {
                showGraphicFrameDallis(IDHandler.toSuperdeviceID(hwID));
                if(IDHandler.isDeviceID(hwID))
                {
                    setGraphicDeviceSelected(hwID);
                }
                else
                {
                    ID deviceID = IDHandler.toDeviceID(hwID);
                    setGraphicDeviceSelected(deviceID);
                }
            }
            else
            {
                ID moduleID = IDHandler.toModuleID(hwID);
                showGraphicFrameCore(IDHandler.toCoreID(hwID));
                setGraphicModuleSelected(moduleID);
            }
        }
        if(focus)
        {
            setFrameSelected(getGraphicFrame());
        }
    }

    private void setGraphicModuleSelected(ID hwID)
    {
        SlotSelectionAccess slotSelector = getGraphicFrame().getPanel();
        int slotNr = IDHandler.getIDModuleNr(hwID);
        slotSelector.setSelectedSlot(slotNr);
    }

    private void showGraphicFrameCore(ID hwID)
    {
        showFrameCore(hwID);
        // The core id is also used to select a module slot, so it resets the selection before
        // callers select the real module.
        setGraphicModuleSelected(hwID);
    }

    public ScrollingDesktopPane getDesktopPane()
    {
        return _desktopPane;
    }

    public DataSheet getDataSheetFrame()
    {
        return _dataSheet;
    }

    public boolean isDataSheetOpen(ID hwID)
    {
        DataSheet frame = getDataSheetFrame();
        if((null != frame) && IDHandler.compareIDs(frame.getID(), hwID))
            return true;
        return false;
    }

    private void showGraphicFrameDallis(ID hwID)
    {
        if(_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().is3RU(hwID))
        {
            showFrameDallis3RU(hwID);
        }
        else if(_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().is6RU(hwID))
        {
            showFrameDallis6RU(hwID);
        }
        // Called with the superdevice id; the caller then selects the device slot.
        setGraphicDeviceSelected(hwID);
    }

    public Component getControl()
    {
        return _scrollPaneChildFrame;
    }

    public void showFrames(ID hwID)
    {

        MainPanel mainPanel = _mainPanel;

        // Toolbar buttons are looked up by their label, so these strings must match the labels
        // exactly. If neither button is selected, nothing is shown.
        if(mainPanel.getToolBarHandler().isButtonSelected("Show parameter box") &&
            !mainPanel.getToolBarHandler().isButtonSelected("Show graphic view"))
            showFrameDataSheet(false);
        else if(!mainPanel.getToolBarHandler().isButtonSelected("Show parameter box") &&
            mainPanel.getToolBarHandler().isButtonSelected("Show graphic view"))
            showGraphicFrame(hwID, false);
        else if(mainPanel.getToolBarHandler().isButtonSelected("Show parameter box") &&
            mainPanel.getToolBarHandler().isButtonSelected("Show graphic view"))
        {
            // The graphic frame is shown first, so the data sheet is added to the desktop after
            // it.
            showGraphicFrame(hwID, false);
            showFrameDataSheet(false);
        }
    }

    public void updateTitleBars()
    {
        if(isDataSheetOpen())
            getDataSheetFrame().updateTitleText();
        if(isGraphicFrameOpen())
            getGraphicFrame().updateTitleText();
    }

    public SignalListFrame getSignalListFrame()
    {
        return _signalListFrame;
    }

    public ConnectFrame getConnectFrame()
    {
        return _connectFrame;
    }

    public void showSignalEditorFrame()
    {
        // Every call makes a new frame and drops the reference to any earlier one without
        // disposing it.
        _signalListFrame = new SignalListFrame(_mainPanel);
        showFrame(_signalListFrame);
        // The thread fills the frame after it is on the desktop; starting it is left to its
        // constructor.
        new SignalListBuildThread(_mainPanel, _signalListFrame);
    }

    public void showConsoleConfigFrame()
    {
        _consoleFrame = new ConsoleFrame(_mainPanel);
        // 4 is passed straight through to the console frame.
        _consoleFrame.setSelectedFrameSize(4);
        _consoleFrame.setVisible(true);
        showFrame(_consoleFrame);
    }

    public ConsoleFrame getConsoleConfigFrame()
    {
        return _consoleFrame;
    }

    /**
     * This method removes the consoleconfigframe from the client area.
     */
    public void removeConsoleConfigFrame()
    {
        if(_consoleFrame != null)
        {
            removeFrame(_consoleFrame);
        }
        clearConsoleConfigFrameExistance();
    }

    /**
     * This method clears the consoleConfigFrame object.
     */
    public void clearConsoleConfigFrameExistance()
    {
        _consoleFrame = null;
    }

    public void showConnectFrame()
    {
        _connectFrame = new ConnectFrame(_mainPanel); // Show connectframe
        showFrame(_connectFrame);
        // The thread gets the connect panel inside the frame and is created after the frame is
        // shown.
        new AutoGeneratorThread(_mainPanel, _connectFrame.getConnectPanel());
    }

    /**
     * This method removes the connect frame from the client area.
     */
    public void removeConnectFrame()
    {
        if(_connectFrame != null)
        {
            removeFrame(_connectFrame);
        }
        clearConnectFrameExistance();
    }

    /**
     * This method "clears" the _connectFrame
     */
    public void clearConnectFrameExistance()
    {
        _connectFrame = null;
    }
}
