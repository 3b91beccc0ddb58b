/*
 * Queries a remote host's router hardware in stages: core, modules, ports, port subdevices, port
 * redundancy and dallis devices. Each stage builds one query telegram per target ID, converts that
 * ID to a GDA through the remote handler, and blocks incoming data while it sends the batch. It
 * then raises the remote handler's query flag, writes the batch, logs the upload and allows
 * incoming data again. Later stages read the ID and type lists that the HW query response handler
 * has collected, so they depend on replies recorded by earlier stages. When a stage has nothing to
 * send, it either ends the run through complete() or calls the next stage directly in the same
 * call.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public class HWQueryHandler extends QueryHandlerBase {
	//texts
	private static final String TEXT_QUERY_CORE						= "Querying core from remote host.";
	/**
	 * Each stage has three texts: a start text logged after a successful write, an error text
	 * logged on IOException, and a public complete text that other classes can reference.
	 */
	public static final String TEXT_QUERY_CORE_COMPLETE				= "Querying core from remote host complete.";
	private static final String TEXT_QUERY_CORE_ERROR				= "Error querying core from remote host.";
	
	private static final String TEXT_QUERY_MODULES					= "Querying modules from remote host.";
	public static final String TEXT_QUERY_MODULES_COMPLETE			= "Querying modules from remote host complete.";
	private static final String TEXT_QUERY_MODULES_ERROR			= "Error querying modules from remote host.";
	
	private static final String TEXT_QUERY_PORTS					= "Querying ports from remote host.";
	public static final String TEXT_QUERY_PORTS_COMPLETE			= "Querying ports from remote host complete.";
	private static final String TEXT_QUERY_PORTS_ERROR				= "Error querying ports from remote host.";
	
	private static final String TEXT_QUERY_PORTS_SUBDEVICES			= "Querying port subdevices from remote host.";
	public static final String TEXT_QUERY_PORTS_SUBDEVICES_COMPLETE	= "Querying port subdevices from remote host complete.";
	private static final String TEXT_QUERY_PORTS_SUBDEVICES_ERROR	= "Error querying port subdevices from remote host.";
	
	private static final String TEXT_QUERY_PORTS_REDUNDANCY			= "Querying ports redundancy status from remote host.";
	public static final String TEXT_QUERY_PORTS_REDUNDANCY_COMPLETE	= "Querying ports redundancy status from remote host complete.";
	private static final String TEXT_QUERY_PORTS_REDUNDANCY_ERROR	= "Error querying ports redundancy status from remote host.";
	
	private static final String TEXT_QUERY_DALLIS_DEVICES			= "Querying dallis devices from remote host.";
	public static final String TEXT_QUERY_DALLIS_DEVICES_COMPLETE	= "Querying dallis devices from remote host complete.";
	private static final String TEXT_QUERY_DALLIS_DEVICES_ERROR		= "Error querying dallis devices from remote host.";
	
	public static final String TEXT_QUERY_COMPLETE					= "Querying router hardware from remote host complete.";
	
	//vars
	private int _queryCoreCount;
	/**
	 * Each counter holds how many telegrams the latest run of its stage queued. Every stage resets
	 * its own counter before building, except the core stage, which sets it to the fixed value 2.
	 */
	private int _queryModuleCount;
	private int _queryPortCount;
	private int _queryPortSubdeviceCount;
	private int _queryPortRedundancyCount;
	private int _queryDallisDeviceCount;
	
	//construct
	public HWQueryHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}
	
	//get
	public int getQueriedCoreCount() {
		return _queryCoreCount;
	}
	public int getQueriedModuleCount() {
		return _queryModuleCount;
	}
	public int getQueriedPortCount() {
		return _queryPortCount;
	}
	public int getQueriedPortSubdeviceCount() {
		return _queryPortSubdeviceCount;
	}
	public int getQueriedPortRedundancyCount() {
		return _queryPortRedundancyCount;
	}
	public int getQueriedDallisDeviceCount() {
		return _queryDallisDeviceCount;
	}
	
	//start
	public void start() {
		// The shared status-bar progress monitor is reset to a blank label with a maximum of 10
		// before the run; this class never advances it further.
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init(" ", 10, false);
		// The response handler is initialised before the first telegram is written, so its state
		// is prepared before any core reply can arrive.
		_remoteHandler.getHwQueryResponseHandler().init();
		// Only the core stage is started directly; start() does not call the public stage methods.
		queryHWCore();
	}
	
	//query:helper
	private void queryPortSubdevice(ID portID, String portInterfaceType, ArrayList<byte[]> teles) {
		//superdevice range depends on the port interface type
		int startPosition	= 0;
		int endPosition		= 0;
		
		// The superdevice range under the port is inclusive. MADI ports query 2..3 (two telegrams)
		// and DSP ATM ports query 1..6 (six). Any other type keeps 0..0, so one telegram for
		// superdevice 0 is still sent.
		if(_remoteHandler.getRoot().getHWHandler().getPortHandler().isMADIType(portInterfaceType)) {
			startPosition	= 2;
			endPosition		= 3;
		}
		else if(_remoteHandler.getRoot().getHWHandler().getPortHandler().isDSPATMType(portInterfaceType)) {
			startPosition	= 1;
			endPosition		= 6;
		}
		
		for(int super_device_nr=startPosition; super_device_nr<=endPosition; super_device_nr++) {
			// Each telegram targets child 1 of the superdevice. For example, superdevice 2 of port
			// P yields child 1 of P's child 2, which is then converted to a GDA.
			ID superdeviceID	= IDHandler.createNewChildID(portID, super_device_nr);
			ID subdeviceID		= IDHandler.createNewChildID(superdeviceID, 1);
			int gda				= _remoteHandler.getGDAHandler().convert2GDA(subdeviceID);
			teles.add(TeleHandler.makeTele(1611661313, gda, (byte)0x03));
			// Appends to the caller's list and counter; the caller resets _queryPortSubdeviceCount
			// and sends the batch.
			_queryPortSubdeviceCount++;
		}
	}
	
	//query
	public void queryHWPortRedundancies() {
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		//precheck
		_queryPortRedundancyCount		= 0;
		// Sends one telegram per redundant secondary port ID held by the response handler. The
		// counter is zeroed just above, so it covers only this run.
		ArrayList<byte[]> teles			= new ArrayList<byte[]>();
		ArrayList<ID> remoteExistingSecondaryPortIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingRedundantSecondaryIDs();
		for(ID portSecondaryID : remoteExistingSecondaryPortIDs) {
			int gda = _remoteHandler.getGDAHandler().convert2GDA(portSecondaryID);
			teles.add(TeleHandler.makeTele(1615396866, gda, (byte)0x03));
			_queryPortRedundancyCount++;
		}
		
		//tele magic
		if(_queryPortRedundancyCount>0) {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(teles, true);
			}
			catch(IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_PORTS_REDUNDANCY_ERROR);
				_remoteHandler.processIOException();
				// On IOException the method returns after logging and processIOException(), so
				// incoming data stays disabled and no later stage is called.
				return;
			}
			
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_PORTS_REDUNDANCY, "img/messages", "data_upload");
			
			//unlock
			_remoteHandler.setIncomingDataAllowed(true);
		}
		else {
			// With no redundant secondaries nothing is written and the dallis stage runs
			// immediately, inside this call.
			queryHWDallisDevices();
		}
	}
	/**
	 * Queries children 1 and 2 of the fixed system ID without checking what exists. Unlike the
	 * other stages it has no empty case and always writes a batch.
	 */
	private void queryHWCore() {
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		//precheck
		_queryCoreCount				= 2;
		ID systemID					= CommonSystemHandler.ID;
		ArrayList<byte[]> teles		= new ArrayList<byte[]>();		
		// The counter also serves as the loop bound, so changing its value changes how many core
		// children are queried.
		for(int i=0; i<_queryCoreCount; i++) {
			ID coreID	= IDHandler.createNewChildID(systemID, i+1);
			int gda		= _remoteHandler.getGDAHandler().convert2GDA(coreID);
			teles.add(TeleHandler.makeTele(1611661313, gda, (byte)0x03));
		}
		
		//tele magic
		try {
			_remoteHandler.setQuery(true);
			_remoteHandler.writeData2RemoteControlSystem(teles, true);
		}
		catch(IOException e) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_CORE_ERROR);
			_remoteHandler.processIOException();
			return;
		}
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_CORE, "img/messages", "data_upload");
		
		//unlock
		_remoteHandler.setIncomingDataAllowed(true);
	}
	/**
	 * Walks the superdevices that the response handler reported, reading IDs and type keys as
	 * parallel lists by index. The type list must therefore be at least as long as the ID list.
	 */
	public void queryHWDallisDevices() {
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		//precheck
		_queryDallisDeviceCount								= 0;
		ArrayList<byte[]> teles								= new ArrayList<byte[]>();
		ArrayList<ID> remoteExistingSuperdevicesIDs			= _remoteHandler.getHwQueryResponseHandler().getRemoteExistingSuperdeviceIDs();
		ArrayList<String> remoteExistingSuperdevicesTypes	= _remoteHandler.getHwQueryResponseHandler().getRemoteExistingSuperdeviceTypes();
		
		for(int i=0; i<remoteExistingSuperdevicesIDs.size(); i++) {
			ID superdeviceID		= remoteExistingSuperdevicesIDs.get(i);
			String superdeviceKey	= remoteExistingSuperdevicesTypes.get(i);
			// The superdevice handler must return data for every reported type key, because
			// getGroup() is called on the result without a check.
			String superdeviceGroup	= _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().getSuperdeviceDataByKey(superdeviceKey).getGroup();
			
			// Only DALLIS-group superdevices are queried: children 1..18 plus child 19, giving 19
			// telegrams each. For example, two such superdevices give 38.
			if(superdeviceGroup.equals("DALLIS")) {
				//18 devices
				for(int device_nr=0; device_nr<18; device_nr++) {
					int real_device_nr	= device_nr+1;
					ID deviceID			= IDHandler.createNewChildID(superdeviceID, real_device_nr);
					int gda				= _remoteHandler.getGDAHandler().convert2GDA(deviceID);
					teles.add(TeleHandler.makeTele(1611661313, gda, (byte)0x03));
					_queryDallisDeviceCount++;
				}
				//phantom power device
				ID phantomPowerID	= IDHandler.createNewChildID(superdeviceID, 19);
				int gda				= _remoteHandler.getGDAHandler().convert2GDA(phantomPowerID);
				teles.add(TeleHandler.makeTele(1611661313, gda, (byte)0x03));
				_queryDallisDeviceCount++;
			}
		}
		
		//tele magic
		if(_queryDallisDeviceCount>0) {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(teles, true);
			}
			catch(IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_DALLIS_DEVICES_ERROR);
				_remoteHandler.processIOException();
				return;
			}
			
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_DALLIS_DEVICES, "img/messages", "data_upload");
			
			//unlock
			_remoteHandler.setIncomingDataAllowed(true);
		}
		else {
			// With no dallis superdevices nothing is sent, and the run ends here through
			// complete().
			_remoteHandler.getHwQueryResponseHandler().complete();
		}
	}
	/**
	 * Queries child slots 1..18 of every core ID the response handler recorded, whether or not a
	 * module is present; for example, two cores give 36 telegrams.
	 */
	public void queryModules() {
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		//precheck
		_queryModuleCount						= 0;
		ArrayList<ID> remoteExistingCoreIDs		= _remoteHandler.getHwQueryResponseHandler().getRemoteCoreIDs();
		ArrayList<byte[]> teles					= new ArrayList<byte[]>();

		for(ID coreID : remoteExistingCoreIDs) {
			for(int i=0; i<18; i++) {
				ID moduleID	= IDHandler.createNewChildID(coreID, i+1);
				int gda		= _remoteHandler.getGDAHandler().convert2GDA(moduleID);
				teles.add(TeleHandler.makeTele(1611661313, gda, (byte)0x03));
				_queryModuleCount++;
			}
		}
		
		//tele magic
		if(_queryModuleCount>0) {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(teles, true);
			}
			catch(IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_MODULES_ERROR);
				_remoteHandler.processIOException();
				return;
			}
			
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_MODULES, "img/messages", "data_upload");
			
			//unlock
			_remoteHandler.setIncomingDataAllowed(true);
		}
		else {
			// With no recorded cores nothing is sent, so the run is completed directly.
			_remoteHandler.getHwQueryResponseHandler().complete();
		}
	}
	/**
	 * Queries every port of each recorded module, taking the port count from the module type. DSP
	 * ATM ports are skipped, but port IDs still follow position (port_nr+1). For example, a type
	 * with 4 ports, one of them DSP ATM, yields 3 telegrams whose IDs lie within 1..4.
	 */
	public void queryHWPorts() {
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		//precheck
		_queryPortCount								= 0;
		ArrayList<byte[]> teles						= new ArrayList<byte[]>();
		ArrayList<ID> remoteExistingModuleIDs		= _remoteHandler.getHwQueryResponseHandler().getRemoteExistingModuleIDs();
		ArrayList<String> remoteExistingModuleTypes	= _remoteHandler.getHwQueryResponseHandler().getRemoteExistingModuleTypes();
		
		for(int i=0; i<remoteExistingModuleIDs.size(); i++) {
			ID moduleID			= remoteExistingModuleIDs.get(i);
			String moduleType	= remoteExistingModuleTypes.get(i);
			int portCount		= _remoteHandler.getRoot().getHWHandler().getModuleHandler().getPortCount4Type(moduleType);
			
			for(int port_nr=0; port_nr<portCount; port_nr++) {
				String portType		= _remoteHandler.getRoot().getHWHandler().getModuleHandler().getModulePortType(moduleType, port_nr);
				if(_remoteHandler.getRoot().getHWHandler().getPortHandler().isDSPATMType(portType)==false) {
					//not a internal dsp atm port -> query
					ID portID	= IDHandler.createNewChildID(moduleID, port_nr+1);
					int gda		= _remoteHandler.getGDAHandler().convert2GDA(portID);
					teles.add(TeleHandler.makeTele(1611661313, gda, (byte)0x03));
					_queryPortCount++;
				}
			}
		}
		
		//tele magic		
		if(_queryPortCount>0) {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(teles, true);
				// Only the ports and port-subdevice stages start the response watcher, passing
				// their start text, once the batch is written.
				_remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_PORTS);
			}
			catch(IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_PORTS_ERROR);
				_remoteHandler.processIOException();
				return;
			}
			
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_PORTS, "img/messages", "data_upload");
			
			//unlock
			_remoteHandler.setIncomingDataAllowed(true);
		}
		else {
			// With no queryable ports the run ends through complete().
			_remoteHandler.getHwQueryResponseHandler().complete();
		}
	}
	/**
	 * Scans port positions 0..7 of every module regardless of the type's port count. Empty type
	 * strings, AES3 ports and DSP256 ports are skipped.
	 */
	public void queryHWPortSubdevices() {
		//lock
		_remoteHandler.setIncomingDataAllowed(false);
		
		//precheck
		_queryPortSubdeviceCount					= 0;
		ArrayList<byte[]> teles						= new ArrayList<byte[]>();
		ArrayList<ID> remoteExistingModuleIDs		= _remoteHandler.getHwQueryResponseHandler().getRemoteExistingModuleIDs();
		ArrayList<String> remoteExistingModuleTypes	= _remoteHandler.getHwQueryResponseHandler().getRemoteExistingModuleTypes();
		
		for(int i=0; i<remoteExistingModuleIDs.size(); i++) {
			ID moduleID			= remoteExistingModuleIDs.get(i);
			String moduleType	= remoteExistingModuleTypes.get(i);
			int portCount		= 8;
			// Becomes true once any ATM port is seen on this module, so hidden port 9 is queried
			// once per module rather than once per ATM port.
			boolean atmPort		= false;
			
			for(int port_nr=0; port_nr<portCount; port_nr++) {
				int dbPortNr	= port_nr+1;
				String portType	= _remoteHandler.getRoot().getHWHandler().getModuleHandler().getModulePortType(moduleType, port_nr);
				if(portType.equals("")==false && _remoteHandler.getRoot().getHWHandler().getPortHandler().isAES3Type(portType)==false && _remoteHandler.getRoot().getHWHandler().getPortHandler().isDSP256Type(portType)==false) {
					
					if(_remoteHandler.getRoot().getHWHandler().getPortHandler().isATMType(portType)) {
						//do NOT query port subdevices of atm port directly
						//instead remember, that we had a atm port; the hidden dspatm port subdevices of the module are queried later
						atmPort = true;
					} 
					else {
						ID portID	= IDHandler.createNewChildID(moduleID, dbPortNr);
						// Port IDs are 1-based (dbPortNr), while the type lookup above uses the
						// 0-based position.
						queryPortSubdevice(portID, portType, teles);
					}
				}
			}
			if(atmPort) {
				//query port subdevices of all atm ports for this module
				ID portID	= IDHandler.createNewChildID(moduleID, 9);
				// Port 9 lies outside the scanned IDs 1..8. Its superdevice range in
				// queryPortSubdevice depends on how the port handler classifies the literal type
				// passed here.
				queryPortSubdevice(portID, "DSP_ATM", teles);
			}
		}
		
		//tele magic		
		if(_queryPortSubdeviceCount>0) {
			try {
				_remoteHandler.setQuery(true);
				_remoteHandler.writeData2RemoteControlSystem(teles, true);
				_remoteHandler.getResponseHandler().initWatcher(TEXT_QUERY_PORTS_SUBDEVICES);
			}
			catch(IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_PORTS_SUBDEVICES_ERROR);
				_remoteHandler.processIOException();
				return;
			}
			
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_QUERY_PORTS_SUBDEVICES, "img/messages", "data_upload");
			
			//unlock
			_remoteHandler.setIncomingDataAllowed(true);
		}
		else {
			// With nothing to query, the complete text is logged and the redundancy stage follows
			// immediately in the same call.
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_QUERY_PORTS_SUBDEVICES_COMPLETE);
			queryHWPortRedundancies();
		}
	}
}
