/*
 * Compares the locally configured hardware tree with the hardware the remote side reported, level
 * by level, and queues the telegrams that bring the remote side in line with the local one.
 * start() resets all state through init(), then runs cores, modules, ports, port redundancies and
 * Dallis devices in that fixed order. The order matters because each later step reads the
 * _newResourceIDs and _remoteExistingEqualResourceIDs lists that the earlier steps fill. Each
 * difference appends remove or create telegrams to the upload handler's tele list, adds an HTML
 * line to the matching summary list and raises the matching change flag. Finally control passes to
 * the next query handler, and the results stay readable through the getters until clear().
 */
package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class HWUploadHandler extends UploadHandlerBase {
	/**
	 * Title given to the progress monitor when start() initialises it.
	 */
	private final String		TEXT_PROGRESS_HW_NEW																																	= "Creating new hardware resources...";

	/**
	 * Holds IDs for which a create telegram was queued in this run. Later steps look up parent IDs
	 * here, so children of a parent queued as new are created too, with no remote comparison.
	 */
	private ArrayList<ID>		_newResourceIDs;
	/**
	 * Holds IDs found remotely with the same type or key as locally. createPortRedundancies reads
	 * ancestor and superdevice entries from it, and findInRemoteExistingEqualResources answers
	 * from it.
	 */
	private ArrayList<ID>		_remoteExistingEqualResourceIDs;
	/**
	 * Filled while createDallisDevices runs, but turned into telegrams only afterwards, by
	 * processDallisDeviceCreation.
	 */
	private ArrayList<ID>		_dallisIDs2Create;
	/**
	 * Filled by removeDallisDevice; processDallisDeviceDeletion turns these into remove telegrams
	 * before any Dallis create telegram is made.
	 */
	private ArrayList<ID>		_dallisIDs2Delete;

	/**
	 * Each summary list starts with the bold heading added by its step, followed by one HTML line
	 * per change. A list that holds only its heading means that step found no difference.
	 */
	private ArrayList<String>	_summaryTextChangeCores;

	/**
	 * Each change flag is reset by init() and raised only in start(), from the return value of its
	 * step.
	 */
	private boolean				_changeCores;
	private ArrayList<String>	_summaryTextChangeModules;
	private boolean				_changeModules;
	private ArrayList<String>	_summaryTextChangePorts;
	private boolean				_changePorts;

	private ArrayList<String>	_summaryTextChangePortRedundancies;

	private boolean				_changePortRedundancies;
	private ArrayList<String>	_summaryTextChangeDallisDevices;
	private boolean				_changeDallisDevices;

	public HWUploadHandler(final RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	/**
	 * Returns null before the first start() and after clear(). init() replaces the list on each
	 * start() instead of emptying it, so a list fetched earlier keeps its old contents.
	 */
	public ArrayList<ID> getRemoteExistingEqualResources() {
		return _remoteExistingEqualResourceIDs;
	}

	public ArrayList<ID> getRemoteNewResources() {
		return _newResourceIDs;
	}

	/**
	 * Checks core numbers 1 and 2 under CommonSystemHandler.ID against the remote core list.
	 * Returns true if any core is created, deleted or has its fs base changed.
	 */
	private boolean createCores() {
		boolean change = false;
		_summaryTextChangeCores.add("<b>Core changes:</b>");
		// The remote ID list and the type list are parallel: the index getRemoteHWIndex finds in
		// the ID list selects the entry in the type list, and -1 means not found.
		final ArrayList<ID> remoteExistingCoreIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteCoreIDs();
		final ArrayList<String> remoteExistingCoreTypes = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingCoreTypes();
		_remoteHandler.getFsBaseQueryResponseHandler().getRemoteCoreFSBaseIDs();
		final ArrayList<Integer> remoteExistingCoreFSBase = _remoteHandler.getFsBaseQueryResponseHandler().getRemoteCoreFSBase();
		// One progress step per core number, so this loop always advances the monitor exactly
		// twice.
		for (int i = 0; i < 2; i++) {
			_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
			final int num = i + 1;
			final ID actualCoreID = IDHandler.createNewChildID(CommonSystemHandler.ID, num);
			if (_remoteHandler.getRoot().getHWHandler().isExisting(actualCoreID)) {
				final int localFSBase = _remoteHandler.getRoot().getHWHandler().getCoreHandler().readFSBase(actualCoreID);
				final int remoteCoreIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingCoreIDs, actualCoreID);
				// The core is absent remotely, so its create telegram is followed by an fs_base
				// parameter telegram that gives the new core the local value.
				if (remoteCoreIndex == -1) {
					change = true;
					createCore(actualCoreID);
					_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler.getUploadHandler().getTeles(), actualCoreID, "fs_base", localFSBase);
					_summaryTextChangeCores.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualCoreID, true) + "</b>" + " fs base is: " + localFSBase + "</small>");
				}
				else {
					// The core counts as existing-equal even if its fs base differs below, because
					// that case needs only a parameter telegram and no recreate.
					_remoteExistingEqualResourceIDs.add(actualCoreID);
					// the remote fs base values are queried in the order of the remote cores
					final int remoteCoreFSBase = remoteExistingCoreFSBase.get(remoteCoreIndex);
					if (localFSBase != remoteCoreFSBase) {
						_remoteHandler.getTeleGenerator().makeTeleParameterSend(_remoteHandler.getUploadHandler().getTeles(), actualCoreID, "fs_base", localFSBase);
						_summaryTextChangeCores.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualCoreID, true) + "</b>" + " fs base has changed from: " + remoteCoreFSBase + " to: " + localFSBase + "</small>");
						change = true;
					}
				}
			}
			else {
				// The core exists only on the remote side, so its removal is queued and the remote
				// type is named in the summary.
				final int remoteCoreIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingCoreIDs, actualCoreID);
				if (remoteCoreIndex != -1) {
					change = true;
					final String remoteModuleType = remoteExistingCoreTypes.get(remoteCoreIndex);
					deleteHWResource(_summaryTextChangeCores, actualCoreID, remoteModuleType);
				}
			}
		}
		return change;
	}

	/**
	 * Queues a remove telegram and then a create telegram for the same core, so the deletion comes
	 * first in the tele list.
	 */
	private void recreateCore(final ID coreID) {
		_summaryTextChangeCores.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(coreID, true) + "</b>" + " is existing and will be deleted and recreated." + "</small>");
		removeHardwareResource(coreID);
		addNewCore(coreID);
	}

	private void createCore(final ID coreID) {
		_summaryTextChangeCores.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(coreID, true) + "</b>" + " is not existing and will be created." + "</small>");
		addNewCore(coreID);
	}

	/**
	 * Besides queuing the core telegram, registers the core in the new-resources list that
	 * getRemoteNewResources exposes.
	 */
	private void addNewCore(final ID coreID) {
		// add the HW tele
		_remoteHandler.getTeleGenerator().makeTeleHWCore(_remoteHandler.getUploadHandler().getTeles(), coreID);
		// add to the new list
		_newResourceIDs.add(coreID);
	}

	/**
	 * Maps a local ID of any hardware level to the ID under which that resource is recorded in
	 * _remoteExistingEqualResourceIDs, and reports whether it is there. IDs of none of the checked
	 * kinds give false. The result only reflects the last start().
	 */
	public boolean findInRemoteExistingEqualResources(final ID localID) {
		boolean retVal = false;
		// System-------------------------------------------------
		if (IDHandler.isSystemID(localID)) {
			// A system counts as existing-equal when its core 1 does; core 2 is not consulted.
			final ID coreID = IDHandler.createNewChildID(localID, 1);
			// remoteExisting
			if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, coreID) != -1) {
				retVal = true;
			}
		}
		// Core-------------------------------------------------
		else if (IDHandler.isCoreID(localID)) {
			// remoteExisting
			if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, localID) != -1) {
				retVal = true;
			}
		}
		// Module-------------------------------------------------
		else if (IDHandler.isModuleID(localID)) {
			// remoteExisting
			if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, localID) != -1) {
				retVal = true;
			}
		}
		// Port-------------------------------------------------
		else if (IDHandler.isPortID(localID)) {
			// determine remote existing
			final ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(localID);
			// remoteExisting
			if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, superdeviceID) != -1) {
				retVal = true;
			}
		}
		// SDev-------------------------------------------------
		else if (IDHandler.isSuperdeviceID(localID)) {
			// remoteExisting
			if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, localID) != -1) {
				retVal = true;
			}
		}
		// DEV-------------------------------------------------
		else if (IDHandler.isDeviceID(localID)) {
			// remoteExisting
			if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, localID) != -1) {
				retVal = true;
			}
		}
		// Signal-------------------------------------------------
		// Check the owning RAW superdevice or Dallis / dsp device
		else if (IDHandler.isSignalID(localID)) {
			// determine remote existing
			final ID superdeviceID = IDHandler.toSuperdeviceID(localID);
			if (_remoteHandler.getRoot().getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
				if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, superdeviceID) != -1) {
					retVal = true;
				}
			}
			else if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
				final ID deviceID = IDHandler.toDeviceID(localID);
				if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, deviceID) != -1) {
					retVal = true;
				}
			}
			else if (_remoteHandler.getRoot().getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
				final ID deviceID = IDHandler.toDeviceID(localID);
				if (IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, deviceID) != -1) {
					retVal = true;
				}
			}
		}
		return retVal;
	}

	public void start() {
		init();
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		// calculate count for progress bar
		final int portLevel = 3;
		final ID[] localPortIDs = cfh.getLevelIDs(portLevel);
		final int superdeviceLevel = 4;
		final ID[] localSDevIDs = cfh.getLevelIDs(superdeviceLevel);
		int count = 19 + localPortIDs.length + localSDevIDs.length + _remoteHandler.getHwQueryResponseHandler().getRemoteExistingDallisDeviceIDs().size();
		final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init(TEXT_PROGRESS_HW_NEW, count, false);
		// make HW telegrams and return, if there is a difference between remote and local
		boolean change = createCores();
		if (change) {
			_changeCores = true;
		}
		change = createModules();
		if (change) {
			_changeModules = true;
		}
		change = createPorts();
		if (change) {
			_changePorts = true;
		}
		change = createPortRedundancies();
		if (change) {
			_changePortRedundancies = true;
		}
		change = createDallisDevices();
		if (change) {
			// Deletions are queued before creations, so a Dallis device that is being recreated
			// gets its remove telegram ahead of its create telegram. Both lists are filled only
			// when createDallisDevices returns true.
			processDallisDeviceDeletion();
			processDallisDeviceCreation();
			_changeDallisDevices = true;
		}
		// trigger next query
		_remoteHandler.getHlsd2GDAMappingQueryHandler().start();
	}

	private void processDallisDeviceDeletion() {
		for (final ID dallisDeviceID : _dallisIDs2Delete) {
			removeHardwareResource(dallisDeviceID);
		}
	}

	private void processDallisDeviceCreation() {
		for (final ID dallisDeviceID : _dallisIDs2Create) {
			_remoteHandler.getTeleGenerator().makeTeleHWDeviceDallis(_remoteHandler.getUploadHandler().getTeles(), dallisDeviceID);
		}
	}

	/**
	 * Resets the upload handler first, then the flags and lists, so nothing from an earlier run
	 * leaks into this comparison.
	 */
	private void init() {
		// UploadHandler init
		_remoteHandler.getUploadHandler().init();
		// init local change variables
		_changeCores = false;
		_changeModules = false;
		_changePorts = false;
		_changePortRedundancies = false;
		_changeDallisDevices = false;
		// create new lists
		_summaryTextChangeCores = new ArrayList<String>();
		_summaryTextChangeModules = new ArrayList<String>();
		_summaryTextChangePorts = new ArrayList<String>();
		_summaryTextChangePortRedundancies = new ArrayList<String>();
		_summaryTextChangeDallisDevices = new ArrayList<String>();
		_newResourceIDs = new ArrayList<ID>();
		_remoteExistingEqualResourceIDs = new ArrayList<ID>();
		_dallisIDs2Create = new ArrayList<ID>();
		_dallisIDs2Delete = new ArrayList<ID>();
	}

	/**
	 * Releases only the lists. The change flags keep their last values until the next init().
	 */
	public void clear() {
		_summaryTextChangeCores = null;
		_summaryTextChangeModules = null;
		_summaryTextChangePorts = null;
		_summaryTextChangePortRedundancies = null;
		_summaryTextChangeDallisDevices = null;
		_newResourceIDs = null;
		_remoteExistingEqualResourceIDs = null;
		_dallisIDs2Create = null;
		_dallisIDs2Delete = null;
	}

	/**
	 * Walks all level-4 IDs from the config. For each Dallis superdevice group, it compares device
	 * numbers 1 to 18 with the remote Dallis device list. Deletions and creations are only
	 * collected here; start() turns them into telegrams.
	 */
	private boolean createDallisDevices() {
		_summaryTextChangeDallisDevices.add("<b>Dallisdevice changes:</b>");
		boolean change = false;
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final int level = 4;
		final ID[] localSDevIDs = cfh.getLevelIDs(level);
		final ArrayList<ID> remoteExistingDallisDevices = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingDallisDeviceIDs();
		final ArrayList<String> remoteExistingDallisTypes = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingDallisDeviceTypes();
		for (final ID localSDevID : localSDevIDs) {
			// One progress step per level-4 ID, including IDs that are not Dallis groups.
			_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
			if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(localSDevID)) {
				// remote existing: 18 HW Devices folgen einer Dallis-Superdevice-Gruppe.
				final ID portID = IDHandler.toPortID(localSDevID);
				// check primary port redundancy
				if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(portID) && !_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(localSDevID)) {
					// skip secondary redundant port
					continue;
				}
				// Only a redundancy primary or a non-redundant group reaches this loop. z = 0
				// gives device number 1 and z = 17 gives device number 18.
				for (int z = 0; z < 18; z++) {
					final int realDallisDeviceNumber = z + 1;
					final ID actualDallisDeviceID = IDHandler.createNewChildID(localSDevID, realDallisDeviceNumber);
					// New resources--------------
					// determine if the Core / Module/ Port / Superdevice is newly created
					// --> all children are new too.
					final ID moduleID = IDHandler.toModuleID(localSDevID);
					// When the module or superdevice was queued as new in an earlier step, any
					// local device below it is created without comparison, and no delete is queued
					// for devices missing locally.
					final int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(_newResourceIDs, moduleID);
					final ID superdeviceID = IDHandler.toSuperdeviceID(localSDevID);
					final int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(_newResourceIDs, superdeviceID);
					if (_remoteHandler.getRoot().getHWHandler().isExisting(actualDallisDeviceID)) {
						final int remoteDallisDeviceIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingDallisDevices, actualDallisDeviceID);
						// Types are compared only when the device is listed remotely and neither
						// parent is new; otherwise the device falls through to creation.
						if (remoteDallisDeviceIndex != -1 && moduleIndexInRemoteNewResources == -1 && superdeviceIndexInRemoteNewResources == -1) {
							final String remoteDallisDeviceType = remoteExistingDallisTypes.get(remoteDallisDeviceIndex);
							final String localDallisDeviceType = _remoteHandler.getRoot().getHWHandler().getDallisDeviceHandler().readType(actualDallisDeviceID);
							if (!localDallisDeviceType.equals(remoteDallisDeviceType)) {
								change = true;
								// detele it first and create a new Dallisdevice afterwards
								recreateDallisDevice(localSDevID, actualDallisDeviceID, remoteDallisDeviceType);
							}
							else {
								// area 'is existing Dallis Device'
								_remoteExistingEqualResourceIDs.add(actualDallisDeviceID);
							}
						}
						else {
							change = true;
							createDallisDevice(localSDevID, actualDallisDeviceID, moduleIndexInRemoteNewResources);
						}
					}
					else {
						// A device missing locally is deleted remotely only when neither parent is
						// new and the remote list contains it.
						if (moduleIndexInRemoteNewResources == -1 && superdeviceIndexInRemoteNewResources == -1) {
							final int remoteDallisDeviceIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingDallisDevices, actualDallisDeviceID);
							if (remoteDallisDeviceIndex != -1) {
								change = true;
								deleteDallisDevice(localSDevID, actualDallisDeviceID);
							}
						}
					}
				}
			}
		}
		return change;
	}

	/**
	 * Writes the summary line and registers the device; its telegram is made later in
	 * processDallisDeviceCreation.
	 */
	private void createDallisDevice(final ID localSDevID, final ID actualDallisDeviceID, final int moduleIndexInRemoteNewResources) {
		_summaryTextChangeDallisDevices.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualDallisDeviceID, true) + "</b>" + " is not existing and will be created." + "</small>");
		addNewDallisDevice(actualDallisDeviceID);
	}

	/**
	 * Passes false to getQualifiedHWText, as deleteHWResource does. Only the ID is recorded;
	 * processDallisDeviceDeletion makes the remove telegram.
	 */
	private void deleteDallisDevice(final ID localSDevID, final ID actualDallisDeviceID) {
		_summaryTextChangeDallisDevices.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualDallisDeviceID, false) + "</b>" + " will be deleted." + "</small>");
		IDHandler.getIDDeviceNr(actualDallisDeviceID);
		removeDallisDevice(actualDallisDeviceID);
	}

	/**
	 * Puts the ID on both the delete and create lists. start() processes deletions first, so the
	 * remove telegram precedes the new one.
	 */
	private void recreateDallisDevice(final ID localSDevID, final ID actualDallisDeviceID, final String remoteDallisDeviceType) {
		_summaryTextChangeDallisDevices.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualDallisDeviceID, true) + "</b>" + " is different from remote type " + remoteDallisDeviceType + ". It will be deleted and recreated." + "</small>");
		removeDallisDevice(actualDallisDeviceID);
		addNewDallisDevice(actualDallisDeviceID);
	}

	/**
	 * Keeping the device in _newResourceIDs as well lists it through getRemoteNewResources.
	 */
	private void addNewDallisDevice(final ID actualDallisDeviceID) {
		// added to create list
		_dallisIDs2Create.add(actualDallisDeviceID);
		// added to new list
		_newResourceIDs.add(actualDallisDeviceID);
	}

	/**
	 * Compares each local port (config level 3) with the remote superdevice and DSP device lists.
	 * When no ports are configured it returns false at once, before any progress step.
	 */
	private boolean createPorts() {
		_summaryTextChangePorts.add("<b>Port changes:</b>");
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final int level = 3;
		final ID[] localPortIDs = cfh.getLevelIDs(level);
		final ArrayList<ID> remoteExistingSuperdeviceIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingSuperdeviceIDs();
		final ArrayList<String> remoteExistingSuperdeviceTypes = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingSuperdeviceTypes();
		final ArrayList<ID> remoteExistingDSPDeviceIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingDSPDeviceIDs();
		final ArrayList<String> remoteExistingDSPDeviceTypes = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingDSPDeviceTypes();
		boolean change = false;
		int superdeviceNr;
		if (localPortIDs.length == 0) {
			return false;
		}
		for (final ID localPortID : localPortIDs) {
			_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
			// New resources--------------
			// determine if the Core / Module is newly created
			// --> all children are new too.
			final ID moduleID = IDHandler.toModuleID(localPortID);
			// -1 means createModules did not queue this port's module as new; only then is the
			// remote state compared.
			final int moduleIndexInRemoteNewResources = IDHandler.getIndexOfID(_newResourceIDs, moduleID);
			final ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(localPortID);
			// AES3 and DSP256 ports get no telegrams here. Their audio superdevice is recorded as
			// existing-equal, or as new when the module is new, for createPortRedundancies and
			// findInRemoteExistingEqualResources.
			if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isAES3(localPortID) || _remoteHandler.getRoot().getHWHandler().getPortHandler().isDSP256(localPortID)) {
				if (moduleIndexInRemoteNewResources == -1) {
					_remoteExistingEqualResourceIDs.add(superdeviceID);
				}
				else {
					_newResourceIDs.add(superdeviceID);
				}
			}
			else {
				// DSP ATM ports skip the audio superdevice branch below and are handled through
				// their DSP sub-devices instead.
				final boolean dspatm = _remoteHandler.getRoot().getHWHandler().getPortHandler().isDSPATM(localPortID);
				boolean portCreated = false;
				// SuperdeviceAudio
				if (_remoteHandler.getRoot().getHWHandler().getPortHandler().hasSuperdeviceAudio(localPortID) && !_remoteHandler.getRoot().getHWHandler().getPortHandler().isDSPATM(localPortID)) {
					// dallis
					if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID) && _remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(localPortID) && !_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
						// A secondary redundant Dallis port is skipped entirely, sub-device checks
						// included, just as createDallisDevices skips its devices.
						continue;
					}
					// actual superdeviceID
					final int remoteSuperdeviceIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingSuperdeviceIDs, superdeviceID);
					// A port whose module is new is created again even when the remote side lists
					// its superdevice.
					if (remoteSuperdeviceIndex != -1 && moduleIndexInRemoteNewResources == -1) {
						if (moduleIndexInRemoteNewResources == -1) {
							// The remote type string serves as the key. For Dallis 96 kHz ports it
							// is passed through checkChangeSpecialDALLIS96KHZKey before it is
							// compared with the local key.
							String remoteSuperdeviceKey = remoteExistingSuperdeviceTypes.get(remoteSuperdeviceIndex);
							// special DALLIS key for 96KHz ports
							remoteSuperdeviceKey = _remoteHandler.getHwQueryResponseHandler().checkChangeSpecialDALLIS96KHZKey(localPortID, remoteSuperdeviceKey);
							final String localSuperdeviceKey = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().readKey(superdeviceID);
							if (!localSuperdeviceKey.equals(remoteSuperdeviceKey)) {
								// portCreated keeps the sub-device loop below from comparing
								// against, or deleting, remote sub-devices of a port being
								// replaced; its local sub-devices are created instead.
								portCreated = true;
								change = true;
								// detele it first and create a new Port afterwards
								recreatePort(localPortID, superdeviceID, remoteSuperdeviceKey);
							}
							else {
								// Both the port and its superdevice are recorded, so lookups by
								// either ID succeed.
								_remoteExistingEqualResourceIDs.add(localPortID);
								_remoteExistingEqualResourceIDs.add(superdeviceID);
							}
						}
					}
					else {
						portCreated = true;
						change = true;
						createPort(superdeviceID, localPortID);
					}
				}
				// no SuperdeviceAudio or DSP ATM--------------------------------------------------------------------
				else {
					// There is no audio superdevice locally, or the port is DSP ATM. A remote
					// superdevice at this ID is then deleted, unless the module is new; the
					// summary names the port with the remote key.
					if (moduleIndexInRemoteNewResources == -1) {
						final int remoteSuperdeviceIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingSuperdeviceIDs, superdeviceID);
						if (remoteSuperdeviceIndex != -1) {
							change = true;
							final String remoteSuperdeviceKey = remoteExistingSuperdeviceTypes.get(remoteSuperdeviceIndex);
							deleteHWResource(_summaryTextChangePorts, localPortID, remoteSuperdeviceKey);
						}
					}
				}
				// DSP ATM---------------------------------------------
				// --> detect port-subdevices dsp device
				int startPosition = 0;
				int endPosition = 0;
				boolean createSubdevices = false;
				// Sub-device numbers are 1 to 6 for DSP ATM and 2 to 3 for MADI. Other ports have
				// none and skip the loop.
				if (dspatm) { // port-subdevice 1..6
					startPosition = 1;
					endPosition = 6;
					createSubdevices = true;
				}
				// MADI--------------------------------------------------------------------
				else if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isMADI(localPortID)) { // port-subdevice 2..3
					startPosition = 2;
					endPosition = 3;
					createSubdevices = true;
				}
				// --> detect port-subdevices dsp device
				if (createSubdevices) {
					for (superdeviceNr = startPosition; superdeviceNr <= endPosition; superdeviceNr++) {
						final ID dspSuperdeviceID = IDHandler.createNewChildID(localPortID, superdeviceNr);
						// When the sub-device superdevice is absent locally, nothing at all is
						// queued for this number, not even a remote delete.
						if (_remoteHandler.getRoot().getHWHandler().isExisting(dspSuperdeviceID)) {
							// go down to dsp device 001, because only dsp device 001
							// is existing on port level
							final ID dspDeviceID = IDHandler.createNewChildID(dspSuperdeviceID, 1);
							if (_remoteHandler.getRoot().getHWHandler().isExisting(dspDeviceID)) {
								final int remoteDSPDeviceIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingDSPDeviceIDs, dspDeviceID);
								// Keys are compared only for a remote sub-device under an
								// unchanged port and module. In every other case the local device
								// gets a create telegram.
								if (remoteDSPDeviceIndex != -1 && !portCreated && moduleIndexInRemoteNewResources == -1) {
									if (!portCreated && moduleIndexInRemoteNewResources == -1) {
										final String remoteDSPDeviceKey = remoteExistingDSPDeviceTypes.get(remoteDSPDeviceIndex);
										final String localDSPDeviceKey = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().readKey(dspDeviceID);
										if (!localDSPDeviceKey.equals(remoteDSPDeviceKey)) {
											recreatePortDSPSubdevice(remoteDSPDeviceKey, dspDeviceID);
											change = true;
										}
										else {
											if (!portCreated) {
												_remoteExistingEqualResourceIDs.add(localPortID);
											}
											_remoteExistingEqualResourceIDs.add(dspSuperdeviceID);
											_remoteExistingEqualResourceIDs.add(dspDeviceID);
										}
									}
								}
								else {
									createPortDSPSubdevice(dspDeviceID);
									change = true;
								}
							}
							else {
								// Device 001 is missing locally, so a remote device 001 is
								// deleted, unless the port or module is being replaced.
								if (!portCreated) {
									if (moduleIndexInRemoteNewResources == -1) {
										final int remoteDSPDeviceIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingDSPDeviceIDs, dspDeviceID);
										if (remoteDSPDeviceIndex != -1) {
											final String remoteDSPDeviceKey = remoteExistingDSPDeviceTypes.get(remoteDSPDeviceIndex);
											deleteHWResource(_summaryTextChangePorts, dspDeviceID, remoteDSPDeviceKey);
											change = true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return change;
	}

	/**
	 * Runs after createPorts and depends on it: whether the audio superdevice sits in
	 * _newResourceIDs or _remoteExistingEqualResourceIDs decides whether redundancy partners must
	 * be sent again.
	 */
	private boolean createPortRedundancies() {
		_summaryTextChangePortRedundancies.add("<b>Port redundancy changes:</b>");
		final ConfigHandler cfh = _remoteHandler.getRoot().getMainPanel().getRoot().getConfigFileHandler().getConfigHandler();
		final int level = 3;
		final ID[] localPortIDs = cfh.getLevelIDs(level);
		final ArrayList<ID> remoteExistingRedundantPrimaryIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingRedundantPrimaryIDs();
		final ArrayList<ID> remoteExistingRedundantSecondaryIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingRedundantSecondaryIDs();
		boolean change = false;
		for (final ID localPortID : localPortIDs) {
			_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
			// determine if the module is remote existing and equal
			final ID moduleID = IDHandler.createNewParentID(localPortID, 2);
			final int moduleIndexInRemoteExistingResources = IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, moduleID);
			final ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(localPortID);
			final int superdeviceIndexInRemoteNewResources = IDHandler.getIndexOfID(_newResourceIDs, superdeviceID);
			final int superdeviceIndexInRemoteExistingEqualResources = IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, superdeviceID);
			// AES3, DSP256 and DSP ATM ports take no part in redundancy handling.
			if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isAES3(localPortID) || _remoteHandler.getRoot().getHWHandler().getPortHandler().isDSP256(localPortID)
				|| _remoteHandler.getRoot().getHWHandler().getPortHandler().isDSPATM(localPortID)) {
				continue;
			}
			else {
				// redundant port
				if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(localPortID)) {
					// The primary and secondary indexes are compared with each other: equal
					// indexes are treated as a matching remote pair, and both -1 as no remote
					// pair.
					final int redundantPrimaryIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingRedundantPrimaryIDs, localPortID);
					final ID secondaryPortID = _remoteHandler.getRoot().getHWHandler().getPortHandler().readRedundantPort(localPortID);
					final int redundantSecondaryIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingRedundantSecondaryIDs, secondaryPortID);
					final ID secondaryModuleID = IDHandler.createNewParentID(secondaryPortID, 2);
					final int secondaryModuleIndexInRemoteExistingResources = IDHandler.getIndexOfID(_remoteExistingEqualResourceIDs, secondaryModuleID);
					if (_remoteHandler.getRoot().getHWHandler().getPortHandler().hasSuperdeviceAudio(localPortID)) { // port=superdevice
						// Only a Dallis redundancy primary or a RAW group is processed. Other
						// redundant ports, and redundant ports without an audio superdevice, get
						// no telegrams here.
						if ((_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID) && _remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))
							|| _remoteHandler.getRoot().getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) { // DALLIS
							// A remote secondary at a different index than the primary, under an
							// existing-equal ancestor, is removed before the pairing is sent.
							// Example: primary index 2 with secondary index 5, or primary -1 with
							// secondary 3.
							if (redundantSecondaryIndex != -1 && secondaryModuleIndexInRemoteExistingResources != -1 && redundantPrimaryIndex != redundantSecondaryIndex) {
								// delete the secondary redundant port and its children
								deleteSecondaryRedundantPort(secondaryPortID);
								change = true;
							}
							// A superdevice queued as new in createPorts always needs its partners
							// set again.
							if (superdeviceIndexInRemoteNewResources != -1) { // der Superdevice hat sich geändert
								// set redundancy partners
								addPortRedundancy(localPortID);
								change = true;
							}
							else {
								// For an unchanged superdevice, partners are sent again when the
								// remote pairing differs or is missing. Indexes 1 and 1 send
								// nothing; 1 and 4, or -1 and -1, do.
								if (superdeviceIndexInRemoteExistingEqualResources != -1) {
									// but redundant port references are not equal:
									// -> secondary has not the same primary
									// -> there is currently no remote redundant partner (-1, -1)
									if (redundantPrimaryIndex != redundantSecondaryIndex || redundantPrimaryIndex == -1 && redundantSecondaryIndex == -1) {
										// set redundancy partners
										addPortRedundancy(localPortID);
										change = true;
									}
								}
							}
						}
					}
				}
				// no redundant port
				else {
					// A port that is not redundant locally but still appears as a remote secondary
					// is removed, provided its ancestor is existing-equal.
					final int redundantSecondaryIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingRedundantSecondaryIDs, localPortID);
					if (redundantSecondaryIndex != -1 && moduleIndexInRemoteExistingResources != -1) {
						deleteSecondaryRedundantPort(localPortID);
						change = true;
					}
				}
			}
		}
		return change;
	}

	/**
	 * The summary goes to the redundancy list, and the remove telegram is appended at once.
	 */
	private void deleteSecondaryRedundantPort(final ID portID) {
		_summaryTextChangePortRedundancies.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(portID, true) + " (Redundant port) " + "</b>" + ": will be deleted!" + "</small>");
		removeHardwareResource(portID);
	}

	/**
	 * Appends two telegrams in order: first the creation of the secondary port, then the partner
	 * assignment from primary to secondary, which refers to the secondary just created. The
	 * secondary is also added to _newResourceIDs.
	 */
	private void addPortRedundancy(final ID primaryPortID) {
		final ID secondaryPortID = _remoteHandler.getRoot().getHWHandler().getPortHandler().readRedundantPort(primaryPortID);
		_summaryTextChangePortRedundancies.add("<b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(secondaryPortID, true) + "</b>" + " is not existing and will be created." + "</small>");
		// make redundant port creation
		final byte[] tele1 = _remoteHandler.getTeleGenerator().makeTeleHWRedundantPort(secondaryPortID);
		_remoteHandler.getUploadHandler().getTeles().add(tele1);
		_newResourceIDs.add(secondaryPortID);
		_summaryTextChangePortRedundancies.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(primaryPortID, true) + "</b>" + " will be redundant to: " + "<b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(secondaryPortID, true) + "</b>" + "</small>");
		// secondary partner
		final byte[] tele2 = _remoteHandler.getTeleGenerator().makeTeleHWPortRedundancyPartner(primaryPortID, secondaryPortID);
		_remoteHandler.getUploadHandler().getTeles().add(tele2);
	}

	/**
	 * The summary names the remote type through the DSP device data found by the remote key.
	 * Remove and create telegrams are then queued in that order.
	 */
	private void recreatePortDSPSubdevice(final String remoteDSPDeviceKey, final ID dspDeviceID) {
		final String deviceTypeName = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().getDSPDeviceDataByKey(remoteDSPDeviceKey).getTypeName();
		_summaryTextChangePorts.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(dspDeviceID, true) + "</b>" + " is different from remote type: " + deviceTypeName + ". It will be deleted and recreated." + "</small>");
		removeHardwareResource(dspDeviceID);
		addNewDSPSubDevice(dspDeviceID);
	}

	private void createPortDSPSubdevice(final ID dspDeviceID) {
		_summaryTextChangePorts.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(dspDeviceID, true) + "</b>" + " is not existing and will be created." + "</small>");
		addNewDSPSubDevice(dspDeviceID);
	}

	/**
	 * Unlike Dallis devices, DSP device telegrams are queued immediately.
	 */
	private void addNewDSPSubDevice(final ID dspDeviceID) {
		_remoteHandler.getTeleGenerator().makeTeleHWDeviceDSP(_remoteHandler.getUploadHandler().getTeles(), dspDeviceID);
		_newResourceIDs.add(dspDeviceID);
	}

	/**
	 * Shared by cores, modules and ports. Turns the remote type string into display text for the
	 * given summary list, then queues a remove telegram at once.
	 */
	private void deleteHWResource(final ArrayList<String> summaryList, final ID hwID, final String type) {
		final String hwTypeText = _remoteHandler.getRoot().getHWHandler().getHWTypeText(type);
		final String qualifiedHWText = _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(hwID, false);
		summaryList.add("<small><b>" + qualifiedHWText + "</b>" + ":" + hwTypeText + " will be deleted." + "</small>");
		removeHardwareResource(hwID);
	}

	/**
	 * Only collects the ID. The telegram is made by processDallisDeviceDeletion when
	 * createDallisDevices reports a change.
	 */
	private void removeDallisDevice(final ID hwID) {
		_dallisIDs2Delete.add(hwID);
	}

	/**
	 * Appends a remove telegram to the upload handler's tele list; telegrams keep the order of
	 * these calls.
	 */
	private void removeHardwareResource(final ID hwID) {
		final byte[] tele = _remoteHandler.getTeleGenerator().makeTeleHWRemove(hwID);
		_remoteHandler.getUploadHandler().getTeles().add(tele);
	}

	/**
	 * Remove and create act on the port ID, while the summary and _newResourceIDs also use the
	 * superdevice ID. That makes later steps see the superdevice as new.
	 */
	private void recreatePort(final ID localPortID, final ID superdeviceID, final String remoteSuperdeviceKey) {
		final String superdeviceTypeName = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().getSuperdeviceDataByKey(remoteSuperdeviceKey).getTypeName();
		_summaryTextChangePorts.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(superdeviceID, true) + "</b>" + " is different from remote type: " + superdeviceTypeName + ". It will be deleted and recreated." + "</small>");
		removeHardwareResource(localPortID);
		addNewPort(localPortID);
		_newResourceIDs.add(superdeviceID);
	}

	/**
	 * The argument order (superdeviceID, localPortID) is the reverse of recreatePort's.
	 */
	private void createPort(final ID superdeviceID, final ID localPortID) {
		_summaryTextChangePorts.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(superdeviceID, true) + "</b>" + " is not existing and will be created." + "</small>");
		addNewPort(localPortID);
		_newResourceIDs.add(superdeviceID);
	}

	/**
	 * The port ID itself goes into _newResourceIDs here, while callers add the superdevice ID.
	 */
	private void addNewPort(final ID localPortID) {
		_remoteHandler.getTeleGenerator().makeTeleHWPort(_remoteHandler.getUploadHandler().getTeles(), localPortID);
		_newResourceIDs.add(localPortID);
	}

	/**
	 * For each of cores 1 and 2 that exists locally, checks module numbers 1 to 18. A core missing
	 * locally gets no module checks and no progress steps. The change flag is threaded through
	 * createModule, so one change keeps it true.
	 */
	private boolean createModules() {
		_summaryTextChangeModules.add("<b>Module changes:</b>");
		boolean change = false;
		final ArrayList<ID> remoteExistingModulesIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingModuleIDs();
		final ArrayList<String> remoteExistingModulesTypes = _remoteHandler.getHwQueryResponseHandler().getRemoteExistingModuleTypes();
		for (int z = 0; z < 2; z++) {
			final int coreNr = z + 1;
			final ID coreID = IDHandler.createNewChildID(CommonSystemHandler.ID, coreNr);
			if (_remoteHandler.getRoot().getHWHandler().isExisting(coreID)) {
				for (int i = 0; i < 18; i++) {
					_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
					final int moduleNr = i + 1;
					final ID actualModuleID = IDHandler.createNewChildID(coreID, moduleNr);
					change = createModule(remoteExistingModulesIDs, remoteExistingModulesTypes, actualModuleID, change);
				}
			}
		}
		return change;
	}

	/**
	 * Returns the incoming change value unless this module causes a change, which makes it true;
	 * it never turns true back to false.
	 */
	private boolean createModule(final ArrayList<ID> remoteExistingModulesIDs, final ArrayList<String> remoteExistingModulesTypes, final ID actualModuleID, boolean change) {
		if (_remoteHandler.getRoot().getHWHandler().isExisting(actualModuleID)) {
			final int remoteModuleIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingModulesIDs, actualModuleID);
			if (remoteModuleIndex == -1) {
				change = true;
				createModule(actualModuleID);
			}
			else {
				// Types are compared as strings. A mismatch queues remove then create; a match
				// records the module as existing-equal for createPortRedundancies.
				final String remoteModuleType = remoteExistingModulesTypes.get(remoteModuleIndex);
				final String localModuleType = _remoteHandler.getRoot().getHWHandler().getModuleHandler().readType(actualModuleID);
				if (!localModuleType.equals(remoteModuleType)) {
					change = true;
					recreateModule(actualModuleID, remoteModuleType);
				}
				else {
					// area 'is existing Module'
					_remoteExistingEqualResourceIDs.add(actualModuleID);
				}
			}
		}
		else {
			final int remoteModuleIndex = _remoteHandler.getHwQueryResponseHandler().getRemoteHWIndex(remoteExistingModulesIDs, actualModuleID);
			if (remoteModuleIndex != -1) {
				change = true;
				final String remoteModuleType = remoteExistingModulesTypes.get(remoteModuleIndex);
				deleteHWResource(_summaryTextChangeModules, actualModuleID, remoteModuleType);
			}
		}
		return change;
	}

	/**
	 * Writes a plain-text summary line without the HTML markup used elsewhere, and queues the
	 * remove telegram at once.
	 */
	private void deleteModuleRouterRedundant(final ID routerRedundantID) {
		_summaryTextChangeModules.add("Core " + IDHandler.getIDCoreNr(routerRedundantID) + ": redundant router module will be deleted."); //$NON-NLS-1$
		removeHardwareResource(routerRedundantID);
	}

	/**
	 * Remove comes before create in the tele list, and the summary shows the remote type string
	 * unchanged.
	 */
	private void recreateModule(final ID actualModuleID, final String remoteModuleType) {
		_summaryTextChangeModules.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualModuleID, true) + "</b>" + " is different from remote type: " + remoteModuleType + ". It will be deleted and recreated." + "</small>");
		removeHardwareResource(actualModuleID);
		addNewModule(actualModuleID);
	}

	private void createModule(final ID actualModuleID) {
		_summaryTextChangeModules.add("<small><b>" + _remoteHandler.getRoot().getHWHandler().getQualifiedHWText(actualModuleID, true) + "</b>" + " is not existing and will be created." + "</small>");
		addNewModule(actualModuleID);
	}

	/**
	 * The module goes into _newResourceIDs, which createPorts and createDallisDevices check by
	 * module ID.
	 */
	private void addNewModule(final ID actualModuleID) {
		_remoteHandler.getTeleGenerator().makeTeleHWModule(_remoteHandler.getUploadHandler().getTeles(), actualModuleID);
		_newResourceIDs.add(actualModuleID);
	}

	/**
	 * The summary and flag getters return the results of the last start(). The lists are null
	 * before it and after clear().
	 */
	public ArrayList<String> getSummaryTextChangeCores() {
		return _summaryTextChangeCores;
	}

	public boolean isChangeCore() {
		return _changeCores;
	}

	public ArrayList<String> getSummaryTextChangeModules() {
		return _summaryTextChangeModules;
	}

	public boolean isChangeModule() {
		return _changeModules;
	}

	public ArrayList<String> getSummaryTextChangePorts() {
		return _summaryTextChangePorts;
	}

	public boolean isChangePort() {
		return _changePorts;
	}

	public ArrayList<String> getSummaryTextChangePortRedundancies() {
		return _summaryTextChangePortRedundancies;
	}

	public boolean isChangePortRedundancy() {
		return _changePortRedundancies;
	}

	public ArrayList<String> getSummaryTextChangeDallisDevices() {
		return _summaryTextChangeDallisDevices;
	}

	public boolean isChangeDallisDevice() {
		return _changeDallisDevices;
	}
}
