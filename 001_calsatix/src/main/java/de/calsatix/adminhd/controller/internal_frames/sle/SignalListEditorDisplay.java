/*
 * Opens the signal list editor from the menu or toolbar and fills its source and target trees with
 * every device and signal that has input or output channels. Opening is refused when the config
 * has no level-6 IDs or the HLSD check fails. The menu and toolbar toggles are kept in the same
 * state. The data is gathered on a SwingWorker, and the trees are then filled on the event
 * dispatch thread. An inner listener restores and saves the window geometry and clears both
 * toggles when the frame closes.
 */
package de.calsatix.adminhd.controller.internal_frames.sle;

import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.InternalFrameIniHandler;
import de.calsatix.adminhd.controller.internal_frames.checker.ConfigCheckerDisplayController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class SignalListEditorDisplay extends ControllerBase implements ActionListener{
    
    private final static String TEXT_STATUSBAR_ERROR_NO_SIGNALS             = "No signal defined in config!";
    
    private final MenuBarHandler _menuBarHandler                            = _mainFrame.getMenuBarHandler();
    private final ToolBarHandler _toolBarHandler                            = _mainPanel.getToolBarHandler();
    private final Messenger _messenger                                      = _mainPanel.getMessenger();
    private final SignalListFrame _frameSignalListEditor                    = _mainPanel.getInternalFrameHandler().getFrameSignalListEditor();
    
    /**
     * Set in init from the shared controller map. actionPerformed needs it, so init must run
     * before the first open request.
     */
    private ConfigCheckerDisplayController _configCheckerDisplayController;


    public SignalListEditorDisplay(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel){
        super(controllerList, superModel, mainFrame, mainPanel);
        
    }
    
    @Override
    public void init(){
        _configCheckerDisplayController            = (ConfigCheckerDisplayController)_controllerList.get(SuperController.ID.CONFIG_CHECKER_DISPLAY);
    }
    
    @Override
    public void makeBindings(){
        _menuBarHandler.findItem("Signal-List-Editor").addActionListener(this);
        _toolBarHandler.findItem("Show Signal-List-Editor").addActionListener(this);
        
        // Frame events are handled by the inner listener, which can reach this controller's
        // toolbar and menu handlers.
        _frameSignalListEditor.addInternalFrameListener(new SLEInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), _frameSignalListEditor));
        
        _frameSignalListEditor.getHardwareTreeSource().getToolbarHandler().findItem("Update hardware signal config").addActionListener(this);
        _frameSignalListEditor.getHardwareTreeTarget().getToolbarHandler().findItem("Update hardware signal config").addActionListener(this);
    }
    
    @Override
    public void actionPerformed(ActionEvent e){
        
        String actionCommand        = e.getActionCommand();
        // Starts as true, so the hardware update command skips the open branch below and always
        // rebuilds. Only a deselected toggle sets it to false, and then nothing is rebuilt.
        boolean selected            = true;
        
        if((actionCommand.equals("Show Signal-List-Editor")) || (actionCommand.equals("Signal-List-Editor"))){

            ID[] signalIDs  = _superModel.getConfigData().getLevelIDs(6);
            
            // An empty level-6 result stops the open request before any frame is shown.
            if(signalIDs.length == 0){
                _messenger.showStatusMessageError("Signal-List-Editor can not be opened: " + TEXT_STATUSBAR_ERROR_NO_SIGNALS);
                return;
            }
            
            // The prefix is passed to the checker, and a failed check ends the request without
            // showing the frame.
            if(!_configCheckerDisplayController.isHLSDCheckOK("Signal-List-Editor can not be opened: ")){
               return;
            }
                        
            // Both the menu item and the toolbar button are AbstractButtons, so the cast holds for
            // either source. Their selection state decides whether the frame is shown or hidden.
            selected = ((AbstractButton)e.getSource()).isSelected();
            
            _mainPanel.getInternalFrameHandler().showFrameSignalListEditor(selected);
                    
            if(selected){
                // Both toggles are set, so the control that was not clicked matches the one that
                // was.
                _toolBarHandler.setButtonSelected("Show Signal-List-Editor", true);
                _menuBarHandler.setButtonSelected("Signal-List-Editor", true);
            }
        }
        
        if(selected){
            
            //get SignalListFrame
            final SignalListFrame frameSignalListEditor = _mainPanel.getInternalFrameHandler().getFrameSignalListEditor();
            
            //reset old config
            if(!actionCommand.equals("Update hardware signal config")){
                // A plain open starts from a fresh config. A hardware update keeps the current one
                // and only reloads the tree data.
                frameSignalListEditor.createNewConfig();
            }

            new SwingWorker<Void, Void>(){

                @Override
                public Void doInBackground() {

                    // Collects the signals in the background; the method itself shows a wait
                    // cursor and progress bar and fills the trees on the event dispatch thread.
                    buildSignalEditofFrameData(frameSignalListEditor);
                    return null;
                }
              
            }.execute();       
        }
    }
    
    /**
     * Collects every device and signal ID with input or output channels and loads them into the
     * source and target trees. Runs on a worker thread; the trees are filled on the event dispatch
     * thread.
     */
    private void buildSignalEditofFrameData(InternalFrameBase frame){
            
        // This method runs on a worker thread, so cursor changes are posted to the event dispatch
        // thread.
        SwingUtilities.invokeLater(() -> _mainFrame.startWaitCursor(frame));

        //list for all hardware Signals
        ArrayList<ID> signalDeviceIDsIN             = new ArrayList<>();
        // The ID lists and text lists are parallel: index i of a text list labels index i of its
        // ID list. Both are always appended together to keep them aligned.
        ArrayList<String> signalDeviceIDsINText     = new ArrayList<>();
        ArrayList<ID> signalDeviceIDsOUT            = new ArrayList<>();
        ArrayList<String> signalDeviceIDsOUTText    = new ArrayList<>();
        
        String nodeText;

        ID[] allIDs = _superModel.getConfigData().getAllIDs();
        // The progress bar counts every ID, including those skipped below, so the bar reaches its
        // maximum when the loop ends.
        _messenger.initProgressBar("Reading Signal Names", allIDs.length);

        for(ID id: allIDs){
                   
            _messenger.increaseProgressBarValue();
              
            if(IDHandler.isDeviceID(id)){
                ID superdeviceID    = IDHandler.toSuperdeviceID(id);
                        
                // remove all saved redudancy-devices
                if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)){
                    ID portID = IDHandler.toPortID(id);
                    // && binds tighter than ||, so a device in such a group is skipped when its
                    // port is redundant and its superdevice is not the primary, or when its device
                    // number is 20 or more. For example, device 5 on a redundant port under a
                    // primary superdevice is kept, while device 20 on any port is dropped.
                    if(_superModel.getPortHandler().isRedundant(portID) && !_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID) || IDHandler.getIDDeviceNr(id) >= 20){
                       continue; 
                    }
                }
                        
                // remove Local I/O devices from device number 20 upward
                if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID) && IDHandler.getIDDeviceNr(id) >= 20){
                    continue; 
                }
                        
                nodeText    = _superModel.getConfigData().getNodeText(id);
                
                // A device can pass both channel checks and then appears in both trees under the
                // same node text.
                if(_superModel.getDeviceHandler().getChannelsIN(id) > 0){
                    signalDeviceIDsIN.add(id);
                    signalDeviceIDsINText.add(nodeText);
                }
                
                if(_superModel.getDeviceHandler().getChannelsOUT(id) > 0){
                    signalDeviceIDsOUT.add(id);
                    signalDeviceIDsOUTText.add(nodeText);
                }
            }
                  
            else if(IDHandler.isSignalID(id)){
                        
                // Signal IDs are sorted by direction alone: isIn puts them in the source list, and
                // every other signal goes to the target list.
                String defaultName    = _superModel.getSignalHandler().readDefaultName(id);
                        
                if(_superModel.getSignalHandler().isIn(id)){
                    signalDeviceIDsIN.add(id);
                    signalDeviceIDsINText.add(defaultName);
                }
                        
                else{
                    signalDeviceIDsOUT.add(id);
                    signalDeviceIDsOUTText.add(defaultName);
                }
            }
        }
                     
        ID[] signalIDsINfinal               = new ID[signalDeviceIDsIN.size()];
        // The arrays are sized to the list lengths and are never reassigned afterwards, which lets
        // the lambda below capture them.
        signalDeviceIDsIN.toArray(signalIDsINfinal);            
                    
        String[] signalIDsINTextfinal       = new String[signalDeviceIDsINText.size()];         
        signalDeviceIDsINText.toArray(signalIDsINTextfinal);
            
        ID[] signalIDsOUTfinal              = new ID[signalDeviceIDsOUT.size()];
        signalDeviceIDsOUT.toArray(signalIDsOUTfinal);
                    
        String[] signalIDsOUTTextfinal      = new String[signalDeviceIDsOUTText.size()];          
        signalDeviceIDsOUTText.toArray(signalIDsOUTTextfinal);
            
        // The trees, the frame and the progress bar are changed on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            SignalListFrame sef                 = (SignalListFrame)frame;

            // The trees are hidden while they are rebuilt and shown again only after both are
            // filled.
            sef.getSignalListSource().getTreeHandler().setTreeVisible(false);
            sef.getSignalListTarget().getTreeHandler().setTreeVisible(false);
            
            // The progress bar is reset for each tree, with that tree's own item count as its
            // maximum.
            _messenger.initProgressBar("Building source tree...", signalIDsINfinal.length);
            sef.getSignalListSource().init(signalIDsINfinal, signalIDsINTextfinal);
            
            _messenger.initProgressBar("Building destination tree...", signalIDsOUTfinal.length);
            sef.getSignalListTarget().init(signalIDsOUTfinal, signalIDsOUTTextfinal);
            // Runs after both trees are filled, since it follows the target init.
            sef.updateAudioStructure();
            
            sef.getSignalListSource().getTreeHandler().setTreeVisible(true);
            sef.getSignalListTarget().getTreeHandler().setTreeVisible(true);
        
            sef.display();
               
            _messenger.clearProgressBar();
            // The wait cursor is stopped in the same posted task as the final updates, so it stays
            // until the frame is displayed.
            _mainFrame.stopWaitCursor();
        });
    }
    
    private class SLEInternalFrameListener extends InternalFrameIniHandler implements InternalFrameListener{

        public SLEInternalFrameListener(JDesktopPane desktopPane, InternalFrameBase signalListFrame){
            super(desktopPane, signalListFrame);
        }
        
        @Override
        public void internalFrameOpened(InternalFrameEvent e){
            // Restores the stored window settings through the inherited handler, using these fixed
            // arguments.
            super.readWindowSettings(700, 480, 550, 600, 0, 0);
        }

        @Override
        public void internalFrameClosing(InternalFrameEvent e){
            
            // Forwards the close request to the frame's own closing logic.
            _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().closing();
        }

        @Override
        public void internalFrameClosed(InternalFrameEvent e){
            // Settings are written first, while the frame still holds its last geometry.
            super.writeWindowSettings();           
            
            // The null check keeps the removal from failing when the frame is already detached
            // from its container.
            if(_internalFrame.getParent() != null){
                _internalFrame.getParent().remove(_internalFrame); 
            }
            
            // Clearing both toggles lets the next click reopen the frame instead of hiding it.
            _toolBarHandler.setButtonSelected("Show Signal-List-Editor", false);
            _menuBarHandler.setButtonSelected("Signal-List-Editor", false);
        }

        /**
         * These callbacks are required by InternalFrameListener and deliberately do nothing.
         */
        @Override
        public void internalFrameIconified(InternalFrameEvent e){

        }

        @Override
        public void internalFrameDeiconified(InternalFrameEvent e){

        }

        @Override
        public void internalFrameActivated(InternalFrameEvent e){

        }

        @Override
        public void internalFrameDeactivated(InternalFrameEvent e){

        }
        
    }
    
}
