/*
 * Downloads the GUI signal list from the control system through the signal list editor. A click on
 * the download entry in either tree toolbar asks the editor frame to close its config file with
 * the DOWNLOAD follow-up action. A property change from the frame then starts the remote download
 * on a worker thread. init must run before that event so that the remote controller is set.
 */
package de.calsatix.adminhd.controller.internal_frames.signallist_editor;

import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;

import javax.swing.SwingWorker;

public final class SignalListDownload extends ControllerBase implements ActionListener{

    private final Messenger _messenger                  = _mainPanel.getMessenger();
    
    private RemoteController _remoteController;

    public SignalListDownload(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel){
        super(controllerList, superModel, mainFrame, mainPanel);
        
        //propertyChange Listeners
        _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().addPropertyChangeListener(this);
    }
    
    @Override
    public void init(){
        // Looked up here rather than in the constructor. It stays null until init runs, and
        // download depends on it.
        _remoteController       = (RemoteController)_controllerList.get(SuperController.ID.REMOTE);
    }
    
    @Override
    public void makeBindings(){
        // Both the source and the target tree carry an entry with this label, and both run the
        // same download flow through actionPerformed.
        _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerSource().getToolbarHandler().findItem("Download GUI signal list from control system").addActionListener(this);
        _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerTarget().getToolbarHandler().findItem("Download GUI signal list from control system").addActionListener(this);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        start();
    }
    
    private void start(){

        // Does not download here. The frame first closes its config file, and the download starts
        // only when the property change handled below arrives.
        _mainPanel.getInternalFrameHandler().getFrameSignalListEditor().closeConfigFile(SignalListFrame.POST_CLOSE_ACTION.DOWNLOAD);
    }  
 
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        
        // Only this property name is acted on, and the event's old and new values are not read.
        // Other property changes from the frame are ignored.
        if(evt.getPropertyName().equals("PROPERTY_NAME_DOWNLOAD_SIGNAL_LIST")){
            download();
        }
        
    }
    
    private void download(){
        
        // The remote call runs off the event dispatch thread so that the UI stays responsive.
        // Nothing is returned or read back from the worker.
        new SwingWorker<Void, Void>(){

            @Override
            public Void doInBackground() {

                _remoteController.triggerDownloadSignalList();
                return null;
            }
           
        }.execute();
    }
    
    
}
