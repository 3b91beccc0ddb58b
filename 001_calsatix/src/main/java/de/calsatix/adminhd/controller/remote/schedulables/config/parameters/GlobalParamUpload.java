/*
 * Compares the local model with what the remote side reported and collects upload telegrams plus
 * an HTML change summary. getItems hands out one schedulable whose execute clears the two result
 * lists, blocks incoming data, then fills them in three passes: hardware IDs that are new
 * remotely, changed HLSD->GDA mappings and changed field values. The inner class writes into the
 * outer object's teles and summaryTextChanged lists, which hasChanges, getTeles and
 * getSummaryTextChanged then read. Those results are only meaningful after execute has finished
 * and signalled endNotification.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.parameters;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.UploadBase;
import de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings.HLSD2GDAMappingQueryDb;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.HWUploadDb;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.util.ArrayList;

public class GlobalParamUpload implements QueryBase, UploadBase{
	/**
	 * Telegrams in the order they were generated; the passes append in sequence, so HLSD delete
	 * telegrams come before the matching sends.
	 */
	final private ArrayList<byte[]> teles;
	/**
	 * HTML summary lines; each pass buffers its own lines and appends them here only if that pass
	 * recorded a change.
	 */
	final private ArrayList<String> summaryTextChanged;
	/**
	 * Held by reference from the constructor; each item gives an ID, a field name and the remote
	 * bytes used by createChangedParameters.
	 */
	final private ArrayList<ParamQueryLogItem> queryDb;
	final private HWUploadDb hwDb;
	final private HLSD2GDAMappingQueryDb hlsd2gdaDb;
	final private SuperModel superModel;
	final private Messenger messenger;
	final private TeleGenerator teleGenerator;
	final private QueryHandlerAccess queryHandlerAccess;
	
	public GlobalParamUpload(SuperModel superModel,
			QueryHandlerAccess queryHandlerAccess, Messenger messenger,
			TeleGenerator teleGenerator, ArrayList<ParamQueryLogItem> queryLogItems,
			HWUploadDb hwData, HLSD2GDAMappingQueryDb hlsd2gdaData) {
		this.superModel = superModel;
		this.messenger = messenger;
		this.queryHandlerAccess = queryHandlerAccess;
		this.teleGenerator = teleGenerator;
		this.teles = new ArrayList<byte[]>();
		this.summaryTextChanged = new ArrayList<String>();
		this.queryDb = queryLogItems;
		this.hwDb = hwData;
		this.hlsd2gdaDb = hlsd2gdaData;
	}

	@Override
	public ArrayList<? extends Schedulable> getItems() {
		// Each call returns a new schedulable, but every instance writes into this object's shared
		// lists.
		ArrayList<Schedulable> list = new ArrayList<Schedulable>(1);
		list.add(new GlobalParamUploadSchedulable());
		return list;
	}

	@Override
	public boolean hasChanges() {
		// True as soon as any pass queued at least one telegram, for example a single HLSD send
		// for a signal whose remote mapping was missing.
		return !this.teles.isEmpty();
	}

	@Override
	public ArrayList<String> getSummaryTextChanged() {
		return this.summaryTextChanged;
	}

	@Override
	public ArrayList<byte[]> getTeles() {
		return this.teles;
	}

	private class GlobalParamUploadSchedulable implements Schedulable{
		private static final String TEXT_PROGRESS_PARAMETERS_NEW  = "Creating new parameters...";
		private static final String TEXT_PROGRESS_PARAMETERS_HLSD = "Comparing HLSDs...";
		private static final String TEXT_PROGRESS_PARAMETERS_REST = "Comparing parameters...";
		
		@Override
		public void execute(Notification endNotification) {
			// Clearing first keeps telegrams and text from an earlier run out of this run's
			// results.
			teles.clear();
			summaryTextChanged.clear();
			// Incoming data is switched off before the comparison starts; nothing in this class
			// switches it back on.
			queryHandlerAccess.setIncomingDataAllowed(false);
			createParametersNew();
			createParametersChanged();
			endNotification.done();
		}

		@Override
		public void stop() {
		}

		private void createParametersNew() {
			boolean change = false;
			ArrayList<String> txt = new ArrayList<String>();
			txt.add("<h1>New parameters:</h1>");
			ArrayList<ID> remoteNewResources = hwDb.getNewIds();
			final int size = remoteNewResources.size();
			// The progress bar is sized to the number of new IDs and advanced once per ID,
			// whichever branch that ID then takes.
			messenger.initProgressBar(TEXT_PROGRESS_PARAMETERS_NEW, size);
			for (ID hwID : remoteNewResources) {
				messenger.increaseProgressBarValue();
				
				// The line is added even if no telegram results; the whole section is published
				// only when at least one makeTeleParameterSend call returned true.
				txt.add("<strong>" + superModel.getQualifiedHWText(hwID, true) + "</strong>" + ": all parameters will be uploaded.");
				change |= teleGenerator.makeTeleParameterSend(teles, hwID);
				
				if (IDHandler.isSuperdeviceID(hwID)) {
					if (superModel.getRawSuperdeviceHandler().isGroup(hwID)) {
						@SuppressWarnings("unused")
						ID moduleID = IDHandler.toModuleID(hwID);
						// with an UHD core the rest of this resource is skipped
						if (superModel.getCoreHandler().hasUHDCore()) {
							// The continue also skips the signal, redundancy and blank separator
							// steps for this ID.
							continue;
						}
						ID[] signalIDs = superModel.getRawSuperdeviceHandler().getSignalIDs(hwID);
						if (signalIDs != null && signalIDs.length > 0) {
							// The range always starts at 1; with 8 signal IDs the line reads
							// "Raw-Signals 1 - 8".
							txt.add("<strong>Raw-Signals " + 1 + " - " + signalIDs.length + ": </strong>hlsd->gda mapping & all parameters will be uploaded.");
							for (ID id : signalIDs){
								change |= teleGenerator.makeTeleParameterSend(teles, id);
							}
						}
						
						ID portID = IDHandler.toPortID(hwID);
						if (superModel.getPortHandler().isRedundant(portID)){
							// Only the primary of a redundant port queues parameters for the
							// partner's audio superdevice, which is built from the redundant port
							// ID.
							if (superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(hwID)){
								txt.add("<strong>Redundant TIE-LINE: </strong>all parameters will be uploaded.");
								ID redundantPortID = superModel.getPortHandler().readRedundantPort(portID);
								ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
								change |= teleGenerator.makeTeleParameterSend(teles, redundantSuperdeviceID);
							}
						}
					}
				}
				else if (IDHandler.isDeviceID(hwID)) {
					ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
					// Handlers are tried in order and the first group match wins; every branch
					// queues the device's signal IDs and differs only in its summary label.
					if (superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
						ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(hwID);
						if (signalIDs != null && signalIDs.length > 0) {
							txt.add("<strong>Dallis-Signals " + 1 + " - " + signalIDs.length + ": </strong>hlsd->gda mapping & all parameters will be uploaded.");
							for (ID id : signalIDs){
								change |= teleGenerator.makeTeleParameterSend(teles, id);
							}
						}
					}
					else if (superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
						ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(hwID);
						if (signalIDs != null && signalIDs.length > 0) {
							txt.add("<strong>Local IO Signals " + 1 + " - " + signalIDs.length + ": </strong>hlsd->gda mapping & all parameters will be uploaded.");
							for (ID id : signalIDs){
								change |= teleGenerator.makeTeleParameterSend(teles, id);
							}
						}
					}
					else if (superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
						ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(hwID);
						if (signalIDs != null && signalIDs.length > 0) {
							txt.add("<strong>Compact IO Signals " + 1 + " - " + signalIDs.length + ": </strong>hlsd->gda mapping & all parameters will be uploaded.");
							for (ID id : signalIDs){
								change |= teleGenerator.makeTeleParameterSend(teles, id);
							}
						}
					}
					else if (superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
						ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(hwID);
						if (signalIDs != null && signalIDs.length > 0) {
							txt.add("<strong>RAVENNA Virtual-Device Signals " + 1 + " - " + signalIDs.length + ": </strong>hlsd->gda mapping & all parameters will be uploaded.");
							for (ID id : signalIDs){
								change |= teleGenerator.makeTeleParameterSend(teles, id);
							}
						}
					}
					else if (superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)){
						ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(hwID);
						if (signalIDs != null && signalIDs.length > 0) {
							txt.add("<strong>DSP Signals " + 1 + " - " + signalIDs.length + ": </strong>hlsd->gda mapping & all parameters will be uploaded.");
							for (ID id : signalIDs){
								change |= teleGenerator.makeTeleParameterSend(teles, id);
							}
						}							
					}
				}
				txt.add(""); // new line
			}
			if (change) {
				summaryTextChanged.addAll(txt);
			}
		}

		private void createChangedParameters(){
			boolean change = false;
			ArrayList<String> txt = new ArrayList<String>();
			txt.add("<h1>Changed parameters:</h1>");
			
			// compare local resources with existing remote resources
			int size = queryDb.size();	
			// The HLSD pass has already used the progress bar, so it is reset here to the number
			// of query log items.
			messenger.initProgressBar(TEXT_PROGRESS_PARAMETERS_REST, size);	
			for (ParamQueryLogItem item : queryDb) {
				messenger.increaseProgressBarValue();
				ID hwID = item.getId();
				if (!HWUploadDb.find(superModel, hwDb.getExistingIds(), hwID)) {
					// ignore new remote resources
					continue;
				}
				// Items whose ID is not in the existing list were already queued in full by
				// createParametersNew.
				change |= checkChangedParameter(hwID, item.getFieldname(), item.getExistingData(), txt);
			}
			if (change) {
				summaryTextChanged.addAll(txt);
			}
		}
		
		private void createChangedHLSDs() {
			boolean change = false;
			ArrayList<String> txt = new ArrayList<String>();
			txt.add("<h1>Changed HLSDs:</h1>");
			
			// Every ID at level 6 in the local config data is checked, but only those found among
			// the existing remote IDs are compared.
			ID[] signalIDs = superModel.getConfigData().getLevelIDs(6);
			int size = signalIDs.length;					
			messenger.initProgressBar(TEXT_PROGRESS_PARAMETERS_HLSD, size);	
			for (ID signalID : signalIDs){
				messenger.increaseProgressBarValue();
				if (HWUploadDb.find(superModel, hwDb.getExistingIds(), signalID)) {
					// ignore new remote resources
					change |= checkChangedParameterHLSD(hlsd2gdaDb.getRemoteHLSDMappingID(), hlsd2gdaDb.getRemoteHLSDMappingHLSD(), signalID, txt);
				}
			}
			if (change) {
				summaryTextChanged.addAll(txt);
			}
		}

		private boolean checkChangedParameterHLSD(ArrayList<ID> remoteExistingMappingsID,
				ArrayList<String> remoteExistingMappingsHLSD, ID localID, ArrayList<String> txt) {
			boolean change = false;
			// The two remote lists are parallel, so the index found for the ID also selects its
			// remote HLSD string.
			int idIndex = IDHandler.getIndexOfID(remoteExistingMappingsID, localID);
			String localHLSD = superModel.readFieldData(localID, "hlsd");
			if (idIndex != -1){
				String remoteHLSD = remoteExistingMappingsHLSD.get(idIndex);
				// An identical mapping leaves change false and queues nothing.
				if (!localHLSD.equals(remoteHLSD)) {
					change = true;
					txt.add("<strong>" + superModel.getQualifiedHWText(localID, true) + "</strong>" + "HLSD->GDA mapping has changed from " + remoteHLSD + " to " + localHLSD + " and will be updated");
					// changed mapping found -> delete mapping -> telegrams
					int hlsd_byte =  HLSDHandler.convertFormattedHLSDStr2Int(remoteHLSD);
					// The old mapping's delete telegram is queued before the new hlsd value is
					// sent.
					byte[] tele = teleGenerator.makeTeleHLSDDelete(hlsd_byte);
					teles.add(tele);
					// telegram string -> hlsd
					teleGenerator.makeTeleParameterSend(teles, localID, "hlsd", localHLSD);
				}
			}
			else {	// no old mapping found -> check if hlsd exists anyway
				int gda = superModel.getIDHandler().convert2GDA(localID);
				// Fallback lookup by GDA number in a second pair of parallel lists that hold
				// mappings which were not matched to an ID.
				int gdaFoundIndex = LittleHelpers.getIndexOfInteger(hlsd2gdaDb.getRemoteHLSDMappingNotFoundGDA(), gda);
				if (gdaFoundIndex != -1){
					change = true;
					String remoteHLSD = (String) hlsd2gdaDb.getRemoteHLSDMappingNotFoundHLSD().get(gdaFoundIndex);
					txt.add("<strong>" + superModel.getQualifiedHWText(localID, true) + "</strong>" + "HLSD->GDA mapping has changed from " + remoteHLSD + " to " + localHLSD + " and will be updated");
					// changed mapping found -> delete mapping -> telegrams
					int hlsd_byte =  HLSDHandler.convertFormattedHLSDStr2Int(remoteHLSD);
					byte[] tele = teleGenerator.makeTeleHLSDDelete(hlsd_byte);
					teles.add(tele);
					// telegram string -> hlsd
					teleGenerator.makeTeleParameterSend(teles, localID, "hlsd", localHLSD);
				}
				else { // remote HLSD->GDA-mapping not found -> add mapping -> telegram
					// Neither lookup matched, so only the local hlsd is sent; no delete telegram
					// is needed.
					change = true;
					txt.add("<strong>" + superModel.getQualifiedHWText(localID, true) + "</strong>" + "HLSD->GDA mapping: " + localHLSD + " value was not found and will be updated.");
					// telegram string -> hlsd
					teleGenerator.makeTeleParameterSend(teles, localID, "hlsd", localHLSD);
				}
			}
			// Unlike createParametersNew, the return value of makeTeleParameterSend is ignored
			// here, so change is true whenever a mismatch or missing mapping was found.
			return change;
		}

		private void createParametersChanged(){
			createChangedHLSDs();
			createChangedParameters();
		}
		
		private boolean checkChangedParameter(ID localID, String fieldname, byte[] remoteData, ArrayList<String> txt){
			boolean change = false;
			boolean parameterFound = false;

			int idLevel = IDHandler.getLevel(localID);
			// Label and M-Level come from the hardware field description, looked up by the ID's
			// level and the field name.
			String label = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
			String m_level = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");

			ID realID;
			
			// For "Left", an odd signal number is redirected to the next signal, so signal 3 reads
			// and sends on signal 4, while signal 4 stays itself.
			if (m_level.equals("Left")){
				int signalLogNumber = IDHandler.getIDSignalNr(localID);
				if (signalLogNumber % 2 != 0){	// odd signal number -> use the following signal
					realID = IDHandler.createNewID(localID, 6, signalLogNumber+1);
				}
				else {
					realID = localID;
				}
			}
			else if (m_level.equals("System")){
				// For "System", the field is always read and sent on the first core ID, not on the
				// logged ID.
				realID = CommonSystemHandler.FIRST_CORE_ID;
			}
			else {
				realID = localID;
			}
			
			// An empty array means the query item never received remote data, and the field is
			// handled as not found below.
			if (remoteData.length != 0){
				boolean send = LittleHelpers.convertStringToBoolean(ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Send"));
				// A field whose Send flag is false returns false here with nothing queued, and it
				// also skips the not-found branch.
				if (!send) {
					return  change;
				}
				// remote value if it differs from the local one, otherwise null
				String changedParameter = superModel.getChangedParameter(realID, fieldname, idLevel, remoteData);
				if (changedParameter != null){
					String localValue = superModel.readFieldData(realID, fieldname);
					change = true;
					txt.add("<strong>" + superModel.getQualifiedHWText(localID, true) + ": </strong>" + "Field " + "\"<em>" + label + "</em>\", " + "value " + "\"<em>" + changedParameter + "</em>\"" + " has changed to: " + "\"<em>" + localValue + "</em>\" and will be updated.");
					// The summary names localID, but the telegram carries realID and the local
					// value read from it.
					teleGenerator.makeTeleParameterSend(teles, realID, fieldname, localValue);
				}
				parameterFound = true;
			}
			
			// This branch queues a send without checking the Send flag.
			if (!parameterFound) {
				String localValue = superModel.readFieldData(realID, fieldname);
				change = true;
				txt.add("<strong>" + superModel.getQualifiedHWText(localID, true) + ": </strong>" + "Field " + "\"<em>" + label + "</em>\": " + "value was not found and will be updated to: " + "\"<em>" + localValue + "</em>\".");
				// Like the branch above, this sends to realID.
				teleGenerator.makeTeleParameterSend(teles, realID, fieldname, localValue);
			}
			return change;
		}
	}
}
