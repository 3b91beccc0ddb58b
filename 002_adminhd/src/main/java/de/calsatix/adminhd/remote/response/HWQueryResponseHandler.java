package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.core.CoreData;
import de.calsatix.adminhd.hw.device.DSPDeviceData;
import de.calsatix.adminhd.hw.device.DallisDeviceData;
import de.calsatix.adminhd.hw.module.ModuleData;
import de.calsatix.adminhd.hw.superdevice.SuperdeviceData;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Collects hardware query replies into parallel ID and key lists, where index i of one list
 * belongs to index i of the other. It drives the query sequence by counting replies, then merges
 * the remote state into the local configuration.
 */
public class HWQueryResponseHandler extends ResponseHandlerBase
{
	/**
	 * This is static, so it is shared by all instances.
	 */
	private static boolean										_updatingLocalData;
	
	private static final String 								TEXT_PROGRESS_UPDATE_DATA_LOCAL 					= "Updating local data...";
	private static final String 								TEXT_DOWNLOAD_HARDWARE_NOT_KNOWN 					= "Incoming hardware is not valid for resource";
	private static final String 								TEXT_CONFIRM_DIALOG_SELECT_ROUTERTYPE				= "Which router type do You want to have?";
	private static final Object 								TEXT_ROUTER_3K										= "3K router";
	private static final Object 								TEXT_ROUTER_8K										= "8K router";
    private static final Object 								TEXT_ROUTER_MK2                                     = "8k router MK2";
	
	private int													_incomingCoreCount;
	private int													_incomingModuleCount;
	private int													_incomingPortCount;
	/**
	 * Counts redundancy partner replies and errors, which are tracked apart from the port count.
	 */
	private int													_incomingPortRedundantePartnersCount;
	private int													_incomingPortSubdeviceCount;
	private int													_incomingDallisDeviceCount;
	
	private ArrayList <ID>										_remoteCoreIDs;
	private ArrayList <String>									_remoteCoreKeys;
	
	private ArrayList <ID>										_remoteModuleIDs;
	private ArrayList <String>									_remoteModuleKeys;
	
	private ArrayList <ID>										_remoteSuperdeviceIDs;
	private ArrayList <String>									_remoteSuperdeviceKeys;
	
	private ArrayList <ID>										_remoteRedundantPrimaryPortIDs;
	private ArrayList <ID>										_remoteRedundantSecondaryPortIDs;
	
	private ArrayList <ID>										_remoteDSPDeviceIDs;
	private ArrayList <String>									_remoteDSPDeviceKeys;
	
	private ArrayList <ID>										_remoteDallisDeviceIDs;
	private ArrayList <String>									_remoteDallisDeviceKeys;
	
	private boolean 											_routerAutoCreated;
	
	public HWQueryResponseHandler(final RemoteHandler remoteHandler)
	{
		super(remoteHandler);
	}

	public ArrayList <ID> getRemoteExistingRedundantSecondaryIDs()
	{
		return _remoteRedundantSecondaryPortIDs;
	}
	
	public ArrayList <ID> getRemoteExistingRedundantPrimaryIDs()
	{
		return _remoteRedundantPrimaryPortIDs;
	}
	
	public ArrayList <ID> getRemoteCoreIDs()
	{
		return _remoteCoreIDs;
	}
	
	public ArrayList <ID> getRemoteExistingModuleIDs()
	{
		return _remoteModuleIDs;
	}

	public ArrayList <ID> getRemoteExistingSuperdeviceIDs()
	{
		return _remoteSuperdeviceIDs;
	}

	public ArrayList <ID> getRemoteExistingDallisDeviceIDs()
	{
		return _remoteDallisDeviceIDs;
	}

	public ArrayList <ID> getRemoteExistingDSPDeviceIDs()
	{
		return _remoteDSPDeviceIDs;
	}

	public ArrayList <String> getRemoteExistingCoreTypes()
	{
		return _remoteCoreKeys;
	}

	public ArrayList <String> getRemoteExistingModuleTypes()
	{
		return _remoteModuleKeys;
	}

	public ArrayList <String> getRemoteExistingSuperdeviceTypes()
	{
		return _remoteSuperdeviceKeys;
	}

	public ArrayList <String> getRemoteExistingDallisDeviceTypes()
	{
		return _remoteDallisDeviceKeys;
	}

	public ArrayList <String> getRemoteExistingDSPDeviceTypes()
	{
		return _remoteDSPDeviceKeys;
	}
	
	/**
	 * Must run before a query starts: the lists are appended to by replies, and the counters are
	 * compared with the queried totals.
	 */
	public void init()
	{
		_incomingCoreCount = 0;
		_incomingModuleCount = 0;
		_incomingPortCount = 0;
		_incomingPortSubdeviceCount = 0;
		_incomingPortRedundantePartnersCount = 0;
		_incomingDallisDeviceCount = 0;
		
		_remoteCoreIDs = new ArrayList <ID> ();
		_remoteCoreKeys = new ArrayList <String> ();
		
		_remoteModuleIDs = new ArrayList <ID> ();
		_remoteModuleKeys = new ArrayList <String> ();
		
		_remoteRedundantPrimaryPortIDs = new ArrayList <ID> ();
		_remoteRedundantSecondaryPortIDs = new ArrayList <ID> ();
		
		_remoteSuperdeviceIDs = new ArrayList <ID> ();
		_remoteSuperdeviceKeys = new ArrayList <String> ();
		
		_remoteDSPDeviceIDs = new ArrayList <ID> ();
		_remoteDSPDeviceKeys = new ArrayList <String> ();
		
		_remoteDallisDeviceIDs = new ArrayList <ID> ();
		_remoteDallisDeviceKeys = new ArrayList <String> ();
	}

	/**
	 * After this call the list getters return null until init() runs again.
	 */
	public void clear()
	{
		_remoteCoreIDs = null;
		_remoteCoreKeys = null;
		
		_remoteModuleIDs = null;
		_remoteModuleKeys = null;
		
		_remoteRedundantPrimaryPortIDs = null;
		_remoteRedundantSecondaryPortIDs = null;
		
		_remoteSuperdeviceIDs = null;
		_remoteSuperdeviceKeys = null;
		
		_remoteDSPDeviceIDs = null;
		_remoteDSPDeviceKeys = null;
		
		_remoteDallisDeviceIDs = null;
		_remoteDallisDeviceKeys = null;
	}

	/**
	 * The partner ID is added in reply order, so it lines up with the secondary port at the same
	 * index in _remoteRedundantSecondaryPortIDs.
	 */
	public void processReplyRedundantPortPartner(final byte [] data)
	{
		// store incoming redundant partner id (defined on top of a port!):
		final ID hwID = _remoteHandler.getGDAHandler().convert2ID(NetByteCon.toInt(data));		
		_remoteRedundantPrimaryPortIDs.add(hwID);
		processRedundantPortPartner();
	}
	
	/**
	 * A null placeholder keeps the primary list aligned with the secondary list when a partner
	 * query fails.
	 */
	public void processErrorRedundantPortPartner()
	{
		_remoteRedundantPrimaryPortIDs.add(null);
		processRedundantPortPartner();
	}

	/**
	 * Counts partner replies and errors alike, so a failed query still moves the sequence on. When
	 * the count reaches the number of queried ports, the Dallis device query starts next.
	 */
	private void processRedundantPortPartner()
	{
		_incomingPortRedundantePartnersCount++;
		if (_incomingPortRedundantePartnersCount == _remoteHandler.getHwQueryHandler().getQueriedPortRedundancyCount())
		{
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying ports redundancy status from remote host complete.");
			_remoteHandler.getHwQueryHandler().queryHWDallisDevices();
		}
	}

	/**
	 * The reply is counted even when the device type is unknown, so one bad entry cannot stall the
	 * query chain.
	 */
	public void processReply(final int sourceGID, final byte [] data)
	{
		final ID hwID = _remoteHandler.getGDAHandler().convert2ID(sourceGID);
		
		try
		{
			store(hwID, data);
		}
		catch (final IOException e)
		{
			// log error:
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(TEXT_DOWNLOAD_HARDWARE_NOT_KNOWN + " " + IDHandler.convertID2Text(hwID));
		}
		
		minimizeIncomingHW(hwID);
	}
	
	/**
	 * The first int of the payload is the system device number, and it picks the stored key. An
	 * unknown number raises IOException, and processReply logs it.
	 */
	private void store(final ID hwID, final byte [] data) throws IOException
	{
		final int deviceType = NetByteCon.toInt(data);
		
		if (IDHandler.isCoreID(hwID))
		{
			storeHWCore(hwID, deviceType);
		}
		else if (IDHandler.isModuleID(hwID))
		{
			storeHWModule(hwID, deviceType);
		}
		else if (IDHandler.isPortID(hwID))
		{
			storeHWPort(hwID, deviceType);
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			// Audio devices go to the Dallis lists, except when the port number is 9. Everything
			// else goes to the DSP lists. minimizeIncomingHW uses the same test for counting.
			if (_remoteHandler.getRoot().getHWHandler().getDeviceHandler().isAudio(hwID) && IDHandler.getIDPortNr(hwID) != 9)
			{
				storeHWDallisDevice(hwID, deviceType);
			}
			else
			{
				storeHWDSPDevice(hwID, deviceType);
			}
		}
	}

	private void storeHWCore(final ID hwID, final int systemDeviceNr) throws IOException
	{
		final CoreData coreData = _remoteHandler.getRoot().getHWHandler().getCoreHandler().getCoreDataBySystemDeviceNr(systemDeviceNr);
		if (coreData != null)
		{
			_remoteCoreIDs.add(hwID);
			_remoteCoreKeys.add(coreData.getKey());
		}
		else
		{
			throw new IOException();
		}
	}

	private void storeHWDallisDevice(final ID hwID, final int systemDeviceNr) throws IOException
	{
		final DallisDeviceData dallisDeviceData = _remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().getDeviceDataBySystemDeviceNr(systemDeviceNr);
		if (dallisDeviceData != null)
		{
			_remoteDallisDeviceIDs.add(hwID);
			_remoteDallisDeviceKeys.add(dallisDeviceData.getKey());
		}
		else
		{
			throw new IOException();
		}
	}

	private void storeHWDSPDevice(final ID hwID, final int systemDeviceNr) throws IOException
	{
		final DSPDeviceData dspDeviceData = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().getDSPDeviceDataBySystemDeviceNr(systemDeviceNr);
		if (dspDeviceData != null)
		{
			_remoteDSPDeviceIDs.add(hwID);
			_remoteDSPDeviceKeys.add(dspDeviceData.getKey());
		}
		else
		{
			throw new IOException();
		}
	}
	
	/**
	 * Non-secondary ports are stored under the superdevice ID built from the port. Secondary ports
	 * go only into the redundancy list, which later lines up by index with the partner IDs.
	 */
	private void storeHWPort(final ID hwID, final int systemDeviceNr) throws IOException
	{
		// 782: port is the secondary port of a redundancy pair
		if (systemDeviceNr != 782)
		{
			final ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(hwID);
			final SuperdeviceData superdeviceData = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().getSuperdeviceDataBySystemDeviceNr(systemDeviceNr);
			final String superdeviceKey = superdeviceData != null ? superdeviceData.getKey() : null;
			if (superdeviceKey != null)
			{
				_remoteSuperdeviceIDs.add(superdeviceID);
				_remoteSuperdeviceKeys.add(superdeviceKey);
			}
			else
			{
				throw new IOException();
			}
		}
		else
		{
			_remoteRedundantSecondaryPortIDs.add(hwID);
		}
	}

	private void storeHWModule(final ID hwID, final int systemDeviceNr) throws IOException
	{			
		final ModuleData moduledata = _remoteHandler.getRoot().getHWHandler().getModuleHandler().getModuleDataBySystemDeviceNr(systemDeviceNr);
		if (moduledata != null)
		{
			_remoteModuleIDs.add(hwID);
			_remoteModuleKeys.add(moduledata.getKey());
		}
		else
		{
			throw new IOException();
		}
	}

	/**
	 * Each hardware class has its own counter. When a counter equals the number queried for that
	 * class, the next step in the chain starts: cores, then FSBase query, then modules, ports,
	 * port subdevices, port redundancies, Dallis devices, and finally complete(). Because the
	 * check is for equality, a reply counted twice or missing stops the chain from moving on.
	 */
	private void minimizeIncomingHW(final ID hwID)
	{
		if (IDHandler.isCoreID(hwID))
		{
			_incomingCoreCount++;
			if (_incomingCoreCount == _remoteHandler.getHwQueryHandler().getQueriedCoreCount()) completeCores();
		}
		else if (IDHandler.isModuleID(hwID))
		{
			_incomingModuleCount++;
			if (_incomingModuleCount == _remoteHandler.getHwQueryHandler().getQueriedModuleCount()) completeModules();
		}
		else if (IDHandler.isPortID(hwID))
		{
			_incomingPortCount++;
			if (_incomingPortCount == _remoteHandler.getHwQueryHandler().getQueriedPortCount()) completePorts();
		}
		else if (IDHandler.isDeviceID(hwID))
		{
			// This routing test must match the one in store(), so that each device is counted
			// against the same query it was stored for.
			if (_remoteHandler.getRoot().getHWHandler().getDeviceHandler().isAudio(hwID) && IDHandler.getIDPortNr(hwID) != 9)
			{
				_incomingDallisDeviceCount++;
				if (_incomingDallisDeviceCount == _remoteHandler.getHwQueryHandler().getQueriedDallisDeviceCount()) completeDallisDevices();			
			}
			else
			{
				_incomingPortSubdeviceCount++;
				if (_incomingPortSubdeviceCount == _remoteHandler.getHwQueryHandler().getQueriedPortSubdeviceCount()) completePortSubdevices();
			}
		}
	}

	private void completePortSubdevices()
	{
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying port subdevices from remote host complete.");
		
		// continue:
		_remoteHandler.getHwQueryHandler().queryHWPortRedundancies();
	}

	private void completeDallisDevices()
	{
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying dallis devices from remote host complete.");
		
		complete();
	}

	private void completePorts()
	{
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying ports from remote host complete.");
		
		// continue:
		_remoteHandler.getHwQueryHandler().queryHWPortSubdevices();
	}

	private void completeModules()
	{
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying modules from remote host complete.");
		
		// continue:
		_remoteHandler.getHwQueryHandler().queryHWPorts();
	}

	private void completeCores()
	{
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying core from remote host complete.");
		
		// continue:
		_remoteHandler.getFsBaseQueryHandler().start();
	}
	
	/**
	 * The order matters. Cores set the FSBase and the router first, then modules, then
	 * superdevices on ports, then redundancies, then DSP and Dallis devices, which need their
	 * superdevices. The progress total leaves out cores and redundancies because those steps do
	 * not advance the monitor.
	 */
	public void updateLocalData()
	{
		// While this flag is true, isUpdatingLocalData lets other code tell that the changes come
		// from the download. The tree stays hidden during the bulk changes.
		_updatingLocalData = true;
		_remoteHandler.getRoot().getMainPanel().getTreeHandler().setVisible(false);
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		final int size = (_remoteModuleIDs.size() + _remoteSuperdeviceIDs.size() + _remoteDSPDeviceIDs.size() + _remoteDallisDeviceIDs.size());
		pm.init(TEXT_PROGRESS_UPDATE_DATA_LOCAL, size, false);
		updateLocalCores();
		updateLocalModules();
		updateLocalSuperdevices();
		updateLocalPortRedundancies();
		updateLocalDSPDevices();
		updateLocalDallisDevices();
		_remoteHandler.getRoot().getMainPanel().getTreeHandler().setVisible(true);
		_remoteHandler.getRoot().getMainPanel().getTreeHandler().setEnabled(false);
		_updatingLocalData = false;		
		// continue!:
		if (_remoteHandler.getRoot().isApplication())
		{
			// query mapping configuration from remote host:
			_remoteHandler.getHlsd2GDAMappingQueryHandler().start();
		}
		else
		{
			// query remote hardware availability status:
			_remoteHandler.startDownloadHWAvailability();
		}
	}

	private void updateLocalDallisDevices()
	{
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		
		// Device number 20 only updates the masterboard type on its superdevice. Number 21 is
		// never created or changed here. Other numbers are created, or recreated when their type
		// differs.
		for (int i = 0; i < _remoteDallisDeviceIDs.size(); i++)
		{
			// ID in row i corresponds to key in row i:
			pm.increaseValue();
			
			final ID remoteDallisDeviceID = _remoteDallisDeviceIDs.get(i);
			final String remoteDallisDeviceType = _remoteDallisDeviceKeys.get(i);
			final ID remoteSuperdeviceID = IDHandler.toSuperdeviceID(remoteDallisDeviceID);
			
			// update master board type:
			if (IDHandler.getIDDeviceNr(remoteDallisDeviceID) == 20)
			{
				final ID superdeviceID = IDHandler.toSuperdeviceID(remoteDallisDeviceID);
				_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().writeMasterboardType(superdeviceID, remoteDallisDeviceType);
			}

			if (IDHandler.getIDDeviceNr(remoteDallisDeviceID) != 21)
			{
				// check if remote device id exists locally:
				if (_remoteHandler.getRoot().getHWHandler().isExisting(remoteDallisDeviceID))
				{
					final String localDallisDeviceType = _remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().readType(remoteDallisDeviceID);
					if (!localDallisDeviceType.equals(remoteDallisDeviceType))
					{
						// some mismatch -> local data == wrong (old), so overwrite:
						// delete remote device id locally and create downloaded device (no spare, no update):
						_remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().delete(remoteDallisDeviceID, false, false);
						_remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().create(remoteSuperdeviceID, remoteDallisDeviceType, IDHandler.getIDDeviceNr(remoteDallisDeviceID), false, false);
					}
				}
				else
				{
					// device not local, does not exist = create device (no spare):
					_remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().create(remoteSuperdeviceID, remoteDallisDeviceType, IDHandler.getIDDeviceNr(remoteDallisDeviceID), false, false);
				}
			}
		}

		// check if locally existing devices do NOT remotely exist -> delete in such case:
		final int level = 5;
		final ID [] localDeviceIDs = cfh.getLevelIDs(level);
		for (final ID localDeviceID : localDeviceIDs)
		{
			// only devices < 20 && only not imported dallis!:
			if (IDHandler.getIDDeviceNr(localDeviceID) < 20)
			{
				final ID superdeviceID = IDHandler.toSuperdeviceID(localDeviceID);
				if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
				{
					final ID portID = IDHandler.toPortID(superdeviceID);
					if (!_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(portID) || _remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))
					{
						if (getRemoteHWIndex(_remoteDallisDeviceIDs, localDeviceID) == -1 && _remoteHandler.getRoot().getHWHandler().isExisting(localDeviceID))
						{
							// a dallis device was not found on remote host (== has been removed on remote host) and exists locally
							// > delete dallis device
							_remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().delete(localDeviceID, false, false);
						}
					}
				}
			}
		}
	}

	private void updateLocalDSPDevices()
	{
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		
		for (int i = 0; i < _remoteDSPDeviceIDs.size(); i++)
		{
			// ID in row i corresponds to key in row i:
			pm.increaseValue();
			
			final ID remoteDSPDeviceID = _remoteDSPDeviceIDs.get(i);
			final String remoteDSPDeviceKey = _remoteDSPDeviceKeys.get(i);

			// check if superdevice id exists locally:
			final ID superdeviceID = IDHandler.toSuperdeviceID(remoteDSPDeviceID);
			// DSP devices are created only when their superdevice already exists locally, which
			// updateLocalSuperdevices ensures by running first.
			if (_remoteHandler.getRoot().getHWHandler().isExisting(superdeviceID))
			{
				if (_remoteHandler.getRoot().getHWHandler().isExisting(remoteDSPDeviceID))
				{
					// check if keys are equal (== same id):
					final String localDSPDeviceKey = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().readKey(remoteDSPDeviceID);
					if (!localDSPDeviceKey.equals(remoteDSPDeviceKey))
					{
						// some mismatch -> local data == wrong (old), so overwrite:
						// delete remote device id locally and create downloaded device (no spare, no update):
						_remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().delete(remoteDSPDeviceID, false, false);
						_remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().createStart(superdeviceID, remoteDSPDeviceKey, false, false);
					}
				}
				else
				{
					// device not local, does not exist = create device:
					_remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().createStart(superdeviceID, remoteDSPDeviceKey, false, false);
				}
			}
		}

		// check if locally existing devices do NOT remotely exist -> delete in such case:
		final int level = 5;
		final ID [] localDeviceIDs = cfh.getLevelIDs(level);
		for (final ID localDeviceID : localDeviceIDs)
		{
			if (_remoteHandler.getRoot().getHWHandler().getDeviceHandler().isDSP(localDeviceID))
			{
				if (getRemoteHWIndex(_remoteDSPDeviceIDs, localDeviceID) == -1 && _remoteHandler.getRoot().getHWHandler().isExisting(localDeviceID))
				{
					// a DSP device was not found on remote host (== has been removed on remote host) and exists locally
					// > delete DSP device
					_remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().delete(localDeviceID, false, false);
				}
			}
		}
	}

	/**
	 * Pairs are matched by position: entry i of the primary list was added by the partner reply
	 * for the secondary port at entry i, so both lists must be filled in the same order. The
	 * primary entry is null when that partner query failed, and such a pair is skipped.
	 */
	private void updateLocalPortRedundancies()
	{
		// remember: NULL entry in _remoteRedundantPrimaryPortIDs may occur, if querying the redundant partner failed:
		for (int i = 0; i < _remoteRedundantSecondaryPortIDs.size(); i++)
		{
			// ID in row i corresponds to key in row i:
			final ID remotePrimaryPortID = _remoteRedundantPrimaryPortIDs.get(i);
			final ID remoteSecondaryPortID = _remoteRedundantSecondaryPortIDs.get(i);
			
			if (remotePrimaryPortID != null)
			{
				// remember: if primary and secondary locally are switched, they must be unpaired:
				if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(remotePrimaryPortID))
				{
					// check if secondary port of local primary port == remote secondary port:
					final ID localRedundantPortID = _remoteHandler.getRoot().getHWHandler().getPortHandler().readRedundantPort(remotePrimaryPortID);
					if (IDHandler.compareIDs(remoteSecondaryPortID, localRedundantPortID))
					{
						// nothing to do
						continue;
					}
					
					// not same > contradiction to remote data => overwrite:
					_remoteHandler.getRoot().getHWHandler().getPortHandler().deleteRedundancy(remotePrimaryPortID, false);
					
					// primary port now available (unpaired) for further pairings
				}
				
				if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(remoteSecondaryPortID))
				{
					// check if partner port of local secondary port == remote primary port:
					final ID localRedundantPortID = _remoteHandler.getRoot().getHWHandler().getPortHandler().readRedundantPort(remoteSecondaryPortID);
					if (IDHandler.compareIDs(remotePrimaryPortID, localRedundantPortID))
					{
						// nothing to do
						continue;
					}
					
					// not same > contradiction to remote data => overwrite:
					_remoteHandler.getRoot().getHWHandler().getPortHandler().deleteRedundancy(remoteSecondaryPortID, false);
					
					// secondary port now available (unpaired) for further pairings
				}
				
				// create redundancy:
				_remoteHandler.getRoot().getHWHandler().getPortHandler().addRedundancy(remotePrimaryPortID, remoteSecondaryPortID);
			}
		}
	}

	private void updateLocalSuperdevices()
	{
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		
		for (int i = 0; i < _remoteSuperdeviceIDs.size(); i++)
		{
			// ID in row i corresponds to key in row i:
			pm.increaseValue();
			
			final ID remoteSuperdeviceID = _remoteSuperdeviceIDs.get(i);
			String remoteSuperdeviceKey = _remoteSuperdeviceKeys.get(i);
			final ID portID = IDHandler.toPortID(remoteSuperdeviceID);

			// check if remote superdevice id exists locally:
			if (_remoteHandler.getRoot().getHWHandler().isExisting(remoteSuperdeviceID))
			{
				// The 96KHz key swap happens before the key comparison, so a local special key is
				// not seen as a mismatch.
				remoteSuperdeviceKey = checkChangeSpecialDALLIS96KHZKey(portID, remoteSuperdeviceKey);
				
				// check if keys are equal (== same id):
				final String localSuperdeviceKey = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().readKey(remoteSuperdeviceID);
				if (!localSuperdeviceKey.equals(remoteSuperdeviceKey))
				{
					// some mismatch -> local data == wrong (old), so overwrite:
					// delete remote superdevice id locally and create downloaded superdevice (no spare, no update):
					_remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().delete(remoteSuperdeviceID, false, false);
					_remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createStart(portID, remoteSuperdeviceKey, false, false);
				}
			}
			else
			{
				remoteSuperdeviceKey = checkChangeSpecialDALLIS96KHZKey(portID, remoteSuperdeviceKey);
				
				// superdevice not local, does not exist = create superdevice:
				_remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createStart(portID, remoteSuperdeviceKey, false, false);
			}
		}

		// check if locally existing superdevices do NOT remotely exist -> delete in such case:
		final int level = 4;
		final ID [] localSuperdeviceIDs = cfh.getLevelIDs(level);
		for (final ID localSuperdeviceID : localSuperdeviceIDs)
		{
			final ID localPortID = IDHandler.toPortID(localSuperdeviceID);
			// ignore superdevices on DSP256 ports and on dsp atm ports:
			if (!_remoteHandler.getRoot().getHWHandler().getPortHandler().isDSP256(localPortID) && !_remoteHandler.getRoot().getHWHandler().getPortHandler().isDSPATM(localPortID))
			{
				if (_remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().isAudio(localSuperdeviceID))
				{
					if (getRemoteHWIndex(_remoteSuperdeviceIDs, localSuperdeviceID) == -1 && _remoteHandler.getRoot().getHWHandler().isExisting(localSuperdeviceID))
					{
						// a superdevice was not found on remote host (== has been removed on remote host) and exists locally
						// > delete superdevice
						_remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().delete(localSuperdeviceID, false, false);
					}
				}
			}
		}
	}
	
	/**
	 * The key is replaced only when the core has 96KHz enabled, the remote key is
	 * DALLIS_MADI_3RU_52, and the same port has a remote DSP8 device. In every other case the key
	 * is returned unchanged.
	 */
	public String checkChangeSpecialDALLIS96KHZKey(final ID portID, String remoteSuperdeviceKey)
	{
		final ID coreID = IDHandler.toCoreID(portID);
		if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().is96KHzEnabled(coreID))
		{
			// special keys must be used, if 3RU or 6RU and 96KHz and DSP8
			if (remoteSuperdeviceKey.equals("DALLIS_MADI_3RU_52") || remoteSuperdeviceKey.equals("DALLIS_MADI_6RU_52"))
			{
				// check if special dsp8
				if (isDALLISSpecial96KHZMode(portID))
				{
					// change keys:
					if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().is3RUKey(remoteSuperdeviceKey))
					{
						remoteSuperdeviceKey = "DALLIS_MADI_3RU_52_SPECIAL";
					}
					else
					{
						remoteSuperdeviceKey = "DALLIS_MADI_6RU_52_SPECIAL";
					}
				}
			}
		}
		
		return remoteSuperdeviceKey;
	}

	/**
	 * This reads the downloaded DSP lists, so it gives a correct answer only after all DSP device
	 * replies have been stored.
	 */
	private boolean isDALLISSpecial96KHZMode(final ID portID)
	{
		for (int i = 0; i < _remoteDSPDeviceIDs.size(); i++)
		{
			final ID remoteDSPDeviceID = _remoteDSPDeviceIDs.get(i);
			final ID remotePortID = IDHandler.toPortID(remoteDSPDeviceID);
			// check if same parent:
			if (IDHandler.compareIDs(portID, remotePortID))
			{
				final String remoteDSPDeviceKey = _remoteDSPDeviceKeys.get(i);
				if (_remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().isDSP8Key(remoteDSPDeviceKey))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	private void updateLocalModules()
	{
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		
		// first: update or create remote modules locally:
		for (int i = 0; i < _remoteModuleIDs.size(); i++)
		{
			// ID in row i corresponds to key in row i:
			pm.setValue(i);
			
			final ID remoteModuleID = _remoteModuleIDs.get(i);
			final ID coreID = IDHandler.createNewParentID(remoteModuleID, 1);
			final String remoteModuleType = _remoteModuleKeys.get(i);
			
			// check if remote module id exists locally:
			if (_remoteHandler.getRoot().getHWHandler().isExisting(remoteModuleID))
			{
				// check if keys are equal (== same id):
				final String localModuleType = _remoteHandler.getRoot().getHWHandler().getModuleHandler().readType(remoteModuleID);
				if (!localModuleType.equals(remoteModuleType))
				{
					// some mismatch -> local data == wrong (old), so overwrite:
					// delete remote module id locally and create downloaded module (no spare, no update, no recalculation):
					_remoteHandler.getRoot().getHWHandler().getModuleHandler().delete(remoteModuleID, false, false);
					_remoteHandler.getRoot().getHWHandler().getModuleHandler().create(coreID, remoteModuleType, IDHandler.getIDModuleNr(remoteModuleID), false, false, false);
				}
			}
			else
			{
				// module not local, does not exist = create module (no spare, no update, no recalculation):
				_remoteHandler.getRoot().getHWHandler().getModuleHandler().create(coreID, remoteModuleType, IDHandler.getIDModuleNr(remoteModuleID), false, false, false);
			}
		}

		// check if locally existing modules do NOT remotely exist -> delete in such case:
		final int level = 2;
		final ID [] localModuleIDs = cfh.getLevelIDs(level);
		for (final ID localModuleID : localModuleIDs)
		{
			final int moduleNr = IDHandler.getIDModuleNr(localModuleID);
			// Only modules numbered up to 18 are considered for removal. Higher numbers are left
			// alone.
			if (moduleNr <= 18)
			{
				// do not delete local auto created router:
				if (moduleNr != 17 || !_routerAutoCreated)
				{
					// > delete all other modules missing on remote host:
					if (getRemoteHWIndex(_remoteModuleIDs, localModuleID) == -1 && _remoteHandler.getRoot().getHWHandler().isExisting(localModuleID))
					{
						// a module was not found on remote host (== has been removed on remote host) and exists locally
						// > delete module:
						_remoteHandler.getRoot().getHWHandler().getModuleHandler().delete(localModuleID, false, false);
					}
				}
			}
		}
	}

	/**
	 * The index i is also used to read the FSBase list from the FSBase response handler, so both
	 * lists must hold cores in the same order.
	 */
	private void updateLocalCores()
	{
		for (int i = 0; i < _remoteCoreIDs.size(); i++)
		{
			// ID in row i corresponds to key in row i:
			final ID remoteCoreID = _remoteCoreIDs.get(i);
			
			// check if remote core id exists locally, create locally if not, so we can add the router module:
			if (!_remoteHandler.getRoot().getHWHandler().isExisting(remoteCoreID))
			{
				// add FSBase default (48Khz), change it later:
				_remoteHandler.getRoot().getHWHandler().getCoreHandler().createStart("98031_48", false, false);
			}
			
			// auto create a router on core, if there is no such remote router:
			final ID localRouterModuleID = IDHandler.createNewChildID(remoteCoreID, 17);
			final int remoteRouterIndex = getRemoteHWIndex(_remoteModuleIDs, localRouterModuleID);
			if (remoteRouterIndex != -1)
			{
				final String remoteModuleType = _remoteModuleKeys.get(remoteRouterIndex);
				if (remoteModuleType.equals("980/32"))
				{
					// change core to 8K:
					_remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key8k48KHz(remoteCoreID);
				}
                else if (remoteModuleType.equals("980/33"))
                {
                    // change core to MK2:
                    _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2KeyMK248KHz(remoteCoreID);
                }
			}
			else
			{
				// check if there is a remote redundant router:
				final ID localRouterRedundantID = IDHandler.createNewChildID(remoteCoreID, 18);
				final int remoteRouterRedundantIndex = getRemoteHWIndex(_remoteModuleIDs, localRouterRedundantID);
				if (remoteRouterRedundantIndex != -1)
				{
					final String remoteModuleType = _remoteModuleKeys.get(remoteRouterRedundantIndex);
					if (remoteModuleType.equals("980/32"))
					{
						// change core to 8K:
						_remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key8k48KHz(remoteCoreID);
					}
                    else if (remoteModuleType.equals("980/33"))
                    {
                        // change core to MK2:
                        _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2KeyMK248KHz(remoteCoreID);
                    }
				}
				else
				{
					// there was no router on remote host:
					// ask user for auto create router on local host:
					final String message = TEXT_CONFIRM_DIALOG_SELECT_ROUTERTYPE;
				    final Object [] options = {TEXT_ROUTER_3K, TEXT_ROUTER_8K, TEXT_ROUTER_MK2};
				    final Object defaultSelection = options[0];
				    final int flag = LittleHelpers.showConfirmDialog(_remoteHandler.getRoot().getMainPanel().getRoot().getMainFrame(), message, options, defaultSelection);
				    if (flag == 0)
                    {
                        // add 3K router:
                        // change core to 3K:
                        _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key3k48KHz(remoteCoreID);
                    }
                    else if (flag == 1)
                    {
                        // add 8K router:
                        // change core to 8K:
                        _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key8k48KHz(remoteCoreID);
                    }
                    else if (flag == 2)
                    {
                        // add 8k router MK2:
                        // change core to MK2:
                        _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2KeyMK248KHz(remoteCoreID);
                    }
				    
				    _remoteHandler.getRoot().getHWHandler().getCoreHandler().createRouter(remoteCoreID);
				    
				    // remember:
				    _routerAutoCreated = true;
				}
			}
			
			// now check local core FSBase and match it to remote core FSBase:
			final int fsbase = (Integer) _remoteHandler.getFsBaseQueryResponseHandler().getRemoteCoreFSBase().get(i);
			if (fsbase == 2)
			{
				// change key, if neccesary:
				if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().readKey(remoteCoreID).equals("98031_48"))
				{
					_remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key1_5k96KHz(remoteCoreID);
				}
				else if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().readKey(remoteCoreID).equals("98032_48"))
				{
					_remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key4k96KHz(remoteCoreID);
				}
                // MK2:
                else if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().readKey(remoteCoreID).equals("98033_48"))
                {
                    _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2KeyMK296KHz(remoteCoreID);
                }
			}
			else
			{
				// change key, if neccesary:
				if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().readKey(remoteCoreID).equals("98031_96"))
				{
					_remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key3k48KHz(remoteCoreID);
				}
				else if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().readKey(remoteCoreID).equals("98032_96"))
				{
					_remoteHandler.getRoot().getHWHandler().getCoreHandler().change2Key8k48KHz(remoteCoreID);
				}
                // MK2:
                else if (_remoteHandler.getRoot().getHWHandler().getCoreHandler().readKey(remoteCoreID).equals("98033_96"))
                {
                    _remoteHandler.getRoot().getHWHandler().getCoreHandler().change2KeyMK248KHz(remoteCoreID);
                }
			}
			
			final int localfsbase = _remoteHandler.getRoot().getHWHandler().getCoreHandler().readFSBase(remoteCoreID);
			// Writing a different FSBase deletes every module of the core. This runs before
			// updateLocalModules, so the remote modules are then recreated from the downloaded
			// lists.
			if (localfsbase != fsbase)
			{
				// change local core FSBase to remote core FSBase (and auto delete local modules, since freq. base mismatch):
				_remoteHandler.getRoot().getHWHandler().writeFieldData(remoteCoreID, "fs_base", fsbase);				
				final int logNr = IDHandler.getLogNumber(remoteCoreID);
				if (fsbase == 2)
				{
					_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Core " + logNr + ": sampling frequency base changed to 96KHz.");
				}
				else
				{
					_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Core " + logNr + ": sampling frequency base changed to 48KHz.");
				}
				
				// log warning message
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("All local modules will be deleted!");
				// freq. base mismatch > delete all modules:
				_remoteHandler.getRoot().getHWHandler().getCoreHandler().deleteAllModules(remoteCoreID);
			}
		}
	}

	/**
	 * Returns the first matching index, or -1 when nothing matches. Null entries from failed
	 * partner queries are skipped.
	 */
	public int getRemoteHWIndex(final ArrayList <ID> remoteIDs, final ID hwID)
	{
		for (int i = 0; i < remoteIDs.size(); i++)
		{
			// may be no redundant ID:
			final ID remoteID = remoteIDs.get(i);
			if (remoteID == null)
			{
				continue;
			}
			
			if (IDHandler.compareIDs(remoteID, hwID))
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * A failed query is still counted, so the chain goes on. Nothing is stored for that ID.
	 */
	public void processError(final int sourceGID)
	{
		// convert to hwID and minimize incoming hw:
		final ID hwID = _remoteHandler.getGDAHandler().convert2ID(sourceGID);
		minimizeIncomingHW(hwID);
	}
	
	/**
	 * After the query, the handler either uploads or updates local data, depending on the
	 * RemoteHandler's upload flag.
	 */
	public void complete()
	{
		// deactivate flag:
		_remoteHandler.setQuery(false);
		
		// log success message:
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Querying router hardware from remote host complete.");
		
		if (_remoteHandler.isUpload())
		{
			// start HW upload:
			_remoteHandler.getHwUploadHandler().start();
		}
		else
		{
			// auto update all local hardware which is > not matching remote host hw:
			updateLocalData();
		}
	}
	
	public boolean isUpdatingLocalData()
	{
		return _updatingLocalData;
	}
}
