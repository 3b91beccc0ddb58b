package de.calsatix.adminhd.gui.frame.internal;

import de.calsatix.adminhd.gui.frame.internal.connect.AutoGeneratorThread;
import de.calsatix.adminhd.gui.frame.internal.connect.ConnectPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JPanel;

/**
 * The instance of this class is responsible for keeping track and showing all required and open internal Panels.
 * It provides all main panel components at a specific get method. The name of the get method is
 * based on the type of internal Panel and are self-explaining.
 */
@SuppressWarnings("serial")
public final class InternalPanelHandler
{
    /**
     * A null field means the panel is not shown; the remove and clear methods keep it that way.
     */
    private GraphicPanel _graphicPanel;
    private ConnectPanel _connectPanel;

    private final JPanel _clientArea;
    private final MainPanel _mainPanel;

    public InternalPanelHandler(MainPanel mainPanel)
    {
        _mainPanel = mainPanel;
        _clientArea = new JPanel();
        _clientArea.setLayout(new BorderLayout());
        _clientArea.setBorder(null);
        _clientArea.setBackground(SystemColor.controlShadow);
    }

    /**
     * This method marks the given board button on the graphic view with a selection rectangle.
     *
     * @param hwID The hardware id of the board button
     */
    private void setGraphicDeviceSelected(ID hwID)
    {
        // This throws if no graphic panel exists, so a graphic panel must be shown first.
        SlotSelectionAccess slotSelector = getGraphicPanel();
        int slotNr = IDHandler.getIDDeviceNr(hwID);
        slotSelector.setSelectedSlot(slotNr);
    }

    /**
     * This method returns the graphic panel
     *
     * @return The graphic panel
     */
    public GraphicPanel getGraphicPanel()
    {
        return _graphicPanel;
    }

    /**
     * If the graphic panel exists
     *
     * @return True if the graphic panel exists, false otherwise
     */
    public boolean isGraphicPanelOpen()
    {
        return null != _graphicPanel;
    }

    /**
     * This method checks if a graphic panel exists and displays the right hw board.
     *
     * @param hwID The info to the hardware
     * @return True if a panel exists, false otherwise
     */
    public boolean isGraphicPanelOpen(ID hwID)
    {
        if((null != _graphicPanel) && IDHandler.compareIDs(_graphicPanel.getHWID(), hwID))
            return true;

        return false;
    }

    /**
     * This method removes the given Panel from the main window
     *
     * @param panel The panel which should be removed
     */
    private void removePanel(JPanel panel)
    {
        // A BorderLayout keeps only one component per region, so panels added to CENTER replace
        // each other in layout, while removal must be explicit.
        _clientArea.remove(panel);
        _clientArea.revalidate();
        _clientArea.repaint();
    }

    /**
     * This method removes the graphic panel
     */
    public void removeGraphicPanel()
    {
        if(getGraphicPanel() != null)
        {
            removePanel(_graphicPanel);
        }
        clearGraphicPanelExistence();
    }

    /**
     * This method repaints all panels
     */
    public void resizePanels()
    {
        if(_connectPanel != null)
        {
            _connectPanel.revalidate();
            _connectPanel.repaint();
        }
        _clientArea.revalidate();
        _clientArea.repaint();
    }

    /**
     * This method removes the connectPanel object from the client area.
     */
    public void removeConnectPanel()
    {
        if(getConnectPanel() != null)
        {
            removePanel(_connectPanel);
        }
        clearConnectPanelExistence();
    }

    /**
     * This method "clears" the _graphicPanel
     */
    public void clearGraphicPanelExistence()
    {
        _graphicPanel = null;
    }

    /**
     * This method "clears" the _connectPanel
     */
    public void clearConnectPanelExistence()
    {
        _connectPanel = null;
    }

    /**
     * This method displays the right core inside the graphic panel.
     *
     * @param hwID The info to the hardware
     */
    private void showPanelCore(ID hwID)
    {
        // Unlike the frame version, a new panel is always created here; the old one must be
        // removed first, as showPanels does.
        _graphicPanel = _mainPanel.getRoot().getHWHandler().getCoreHandler().createCorePanel(hwID);
        _graphicPanel.setVisible(true);
        addPanelToClientArea(_graphicPanel);
        _graphicPanel.revalidate();
    }

    /**
     * This method adds the given panel to the client area panel.
     *
     * @param panel The panel which will be added.
     */
    private void addPanelToClientArea(JPanel panel)
    {
        // Adding to CENTER replaces the layout slot of any earlier panel, but does not remove that
        // panel from the container.
        _clientArea.add(panel, BorderLayout.CENTER);
        _clientArea.revalidate();
    }

    private void showDallis3RU(ID hwID)
    {
        _graphicPanel = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().createFrame3RU(hwID);
        addPanelToClientArea(_graphicPanel);
        _graphicPanel.setVisible(true);
        _graphicPanel.revalidate();
    }

    private void showDallis6RU(ID hwID)
    {
        _graphicPanel = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().createFrame6RU(hwID);
        addPanelToClientArea(_graphicPanel);
        _graphicPanel.setVisible(true);
        _graphicPanel.revalidate();
    }

    /**
     * The same id-to-board mapping as showGraphicFrame in InternalFrameHandler, applied to the
     * client area panel.
     */
    public void showGraphicPanel(ID hwID)
    {
        if(IDHandler.isCoreID(hwID))
        {
            showGraphicPanelCore(hwID);
        }
        else if(IDHandler.isModuleID(hwID))
        {
            ID coreID = IDHandler.toCoreID(hwID);
            showGraphicPanelCore(coreID);
            setGraphicModuleSelected(hwID);
        }
        else if(IDHandler.isPortID(hwID))
        {
            ID coreID = IDHandler.toCoreID(hwID);
            showGraphicPanelCore(coreID);
            ID moduleID = IDHandler.toModuleID(hwID);
            setGraphicModuleSelected(moduleID);
        }
        else if(IDHandler.isSuperdeviceID(hwID) || IDHandler.isDeviceID(hwID) || IDHandler.isSignalID(hwID))
        {
            ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
            if(_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            {
                showGraphicPanelDallis(IDHandler.toSuperdeviceID(hwID));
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
                showGraphicPanelCore(IDHandler.toCoreID(hwID));
                setGraphicModuleSelected(moduleID);
            }

        }
    }

    private void setGraphicModuleSelected(ID hwID)
    {
        SlotSelectionAccess slotSelector = getGraphicPanel();
        int slotNr = IDHandler.getIDModuleNr(hwID);
        slotSelector.setSelectedSlot(slotNr);
    }

    private void showGraphicPanelCore(ID hwID)
    {
        showPanelCore(hwID);
        setGraphicModuleSelected(hwID);
    }

    public JPanel getClientArea()
    {
        return _clientArea;
    }

    private void showGraphicPanelDallis(ID hwID)
    {
        if(_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().is3RU(hwID))
        {
            showDallis3RU(hwID);
        }
        else if(_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().is6RU(hwID))
        {
            showDallis6RU(hwID);
        }
        setGraphicDeviceSelected(hwID);
    }

    public Component getControl()
    {
        return _clientArea;
    }

    public void showPanels(ID id)
    {

        MainPanel mainPanel = _mainPanel;

        // The panel is rebuilt only when the graphic view is enabled and a different board was
        // asked for, so selecting the same board again keeps its state.
        if(mainPanel.getToolBarHandler().isButtonSelected("Show graphic view") &&
            !isGraphicPanelOpen(id))
        {
            removeGraphicPanel();
            showGraphicPanel(id);
        }
    }

    public void showConnectPanel()
    {
        _connectPanel = new ConnectPanel(_mainPanel); // Show connectPanel
        addPanelToClientArea(_connectPanel);           // Add connectPanel
        // The thread works on the panel only after the panel has been added.
        new AutoGeneratorThread(_mainPanel, _connectPanel);
    }

    public boolean isConnectPanelOpen()
    {
        return null != _connectPanel;
    }

    public ConnectPanel getConnectPanel()
    {
        return _connectPanel;
    }
}
