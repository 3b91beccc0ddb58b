/*
 * Builds parameter query telegrams for a remote configuration exchange and files the replies. The
 * outer class holds the collaborators and one list of ParamQueryLogItem; getItems hands out a
 * single inner schedulable that works on that list. prepare clears the list and then walks IDs in
 * upload or download mode, letting teleGenerator produce telegrams and log items for each ID. A
 * reply in upload mode attaches the received bytes to the matching log item. A reply in download
 * mode writes the parameter into the model under an ID chosen by the M-number's category. The
 * filled list stays readable through getDb.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.parameters;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.HWUploadDb;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.M;

import java.io.IOException;
import java.util.ArrayList;

public class GlobalParamQuery implements QueryBase {

	private final SuperModel superModel;

	private final TeleGenerator teleGenerator;

	private final Messenger messenger;

	private final HWUploadDb hwDb;

	private final QueryHandlerAccess queryHandlerAccess;

	/**
	 * Shared by every schedulable made here: buildTele lets teleGenerator append log items to it,
	 * store updates those items from replies, and prepare empties it at the start of each run.
	 */
	private final ArrayList<ParamQueryLogItem> queryItems;

	public GlobalParamQuery(final SuperModel superModel, final QueryHandlerAccess queryHandlerAccess, final TeleGenerator teleGenerator,
			final Messenger messenger, final HWUploadDb data) {
		this.superModel = superModel;
		this.queryHandlerAccess = queryHandlerAccess;
		this.teleGenerator = teleGenerator;
		this.messenger = messenger;
		this.hwDb = data;
		this.queryItems = new ArrayList<ParamQueryLogItem>();
	}

	@Override
	public ArrayList<SchedulableQuery> getItems() {
		// Each call creates a fresh inner instance, but all instances share queryItems and the
		// outer collaborators.
		final ArrayList<SchedulableQuery> list = new java.util.ArrayList<SchedulableQuery>(1);
		list.add(new GlobalParamSchedulable());
		return list;
	}

	public ArrayList<ParamQueryLogItem> getDb() {
		return queryItems;
	}

	private static final String TEXT_QUERY_PARAMETER_BUILD = "Building parameter queries...";

	private class GlobalParamSchedulable extends SchedulableQuery {

		private static final String TYPE = "parameters";

		GlobalParamSchedulable() {
			super(GlobalParamQuery.this.superModel, GlobalParamQuery.this.queryHandlerAccess, GlobalParamQuery.this.messenger, TYPE, true);
		}

		@Override
		public boolean hasProgressbar() {
			return true;
		}

		@Override
		public void prepare() {
			// Emptying first keeps log items from an earlier run from being matched against this
			// run's replies in store.
			queryItems.clear();
			if (queryHandlerAccess.isUpload()) {
				query4Upload();
			} else {
				query4Download();
			}
		}

		@Override
		public boolean isOfInterest(final int nNumber, final int mNumber, final byte metaGroup, final short senderID) {
			// the listed m-numbers are ignored, everything else is of interest
			boolean ret = false;
			// Any M-number in the case list falls through to break and leaves ret false; every
			// other value reaches default and returns true.
			switch (mNumber) {
			case -1610350592:
			case -1610285056:
			case -1610219520:
			case -1610219518:
			case -1073741823:
			case -1073610751:
			case -1073479679:
			case -1073348607:
			case -1073217535:
			case -1073086463:
			case -1072955391:
			case -1072824319:
			case -1072693247:
			case -1072562175:
			case -1072431103:
			case -1072300031:
			case -1072168959:
			case -1072037887:
			case -1071906815:
			case -1071775743:
			case 65588:
			case 65633:
			case 65636:
			case 65649:
			case 65718:
			case 131075:
			case 131173:
			case 1610678272:
			case 1610678273:
			case 1611661313:
			case 1611661328:
			case 1611726861:
			case 1611726862:
			case 1611727138:
			case 1615331330:
			case 1615331331:
			case 1615396866:
				break;
			default:
				ret = true;
			}
			return ret;
		}

		@Override
		public void handleReply(final int mNumber, final int nNumber, final byte[] data) throws IOException {
			// The mode is read again at reply time, so it has to match the mode used in prepare.
			// Upload replies are only useful against the log items that run built.
			if (queryHandlerAccess.isUpload()) {
				store4Upload(mNumber, nNumber, data);
			} else {
				store4Download(mNumber, nNumber, data);
			}
		}

		@Override
		protected void handleChange(final int mNumber, final int nNumber, final byte[] data) {
			// not interesting
		}

		@Override
		public void complete() {
			// not interesting
		}

		private void query4Upload() {
			// Upload needs hwDb to know which IDs exist on both sides. Download only clears hwDb's
			// new-ID list when one is present.
			if (hwDb == null) {
				throw new RuntimeException("Invalid null pointer passed to GlobalParamQuery");
			}

			for (final ID remoteExistingEqualResourceID : hwDb.getExistingIds()) {
				// Device IDs are skipped here unless the ID is the core resources node. Devices
				// inside a superdevice group are reached through processHWQueries instead.
				if (!IDHandler.isDeviceID(remoteExistingEqualResourceID) || CommonCoreHandler.isCoreResourcesNode(remoteExistingEqualResourceID)) {
					// This ID exists both locally and on the remote device, so query its parameters.
					processHWQueries(remoteExistingEqualResourceID);
				}
			}
		}

		private void query4Download() {
			// in download mode send a query to every resource except devices and signals
			// the new IDs of an earlier upload are not new to a download
			if (hwDb != null) {
				// Clearing the new-ID list means the per-device new-ID checks in processHWQueries
				// skip nothing left over from an earlier upload. This changes hwDb's own list, not
				// a copy.
				hwDb.getNewIds().clear();
			}
			final ID[] allIDs = superModel.getConfigData().getAllIDs();
			for (final ID hwID : allIDs) {
				// Top-level device and signal IDs are skipped. processHWQueries still reaches
				// devices and their signals as children of superdevice groups.
				if (IDHandler.isDeviceID(hwID) || IDHandler.isSignalID(hwID)) {
					continue;
				}
				processHWQueries(hwID);
			}
		}

		private void buildTele(final ID id) {
			final ArrayList<byte[]> teles = new ArrayList<byte[]>();
			// The generator fills teles and is also handed queryItems, so log items are recorded
			// alongside the telegrams. Each telegram is then queued in the generator's order.
			teleGenerator.makeTeleParameterQuery(teles, queryItems, id);
			for (final byte[] tele : teles) {
				addQueryTele(tele);
			}
		}

		/**
		 * The ID itself is always queried first. For a superdevice, the group handlers are tried
		 * in a fixed order and only the first one that claims the ID adds children. An unclaimed
		 * superdevice, or any non-superdevice ID, gets only its own query.
		 */
		private void processHWQueries(final ID hwID) {
			// teleQueries to send
			buildTele(hwID);

			if (IDHandler.isSuperdeviceID(hwID)) {
				if (superModel.getRawSuperdeviceHandler().isGroup(hwID)) {
					for (final ID signalID : superModel.getRawSuperdeviceHandler().getSignalIDs(hwID)) {
						buildTele(signalID);
					}
				} else if (superModel.getDallisSuperdeviceHandler().isGroup(hwID)) {
					// Ok, we need to check, if this superdevice corresponds to a port that is part of a redundant pair.
					// If so and it is not the primary, only the virtual masterboard resource id is queried.

					// Examine redundancy.
					final ID portID = IDHandler.toPortID(hwID);
					// For a redundant port whose superdevice is not the primary, only the virtual
					// masterboard ID is queried. The return skips the device loop. Primary or
					// non-redundant superdevices go on to query their devices.
					if (superModel.getPortHandler().isRedundant(portID)) {
						if (!superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(hwID)) {
							// This is redundant secondary. Query virtual masterboard resources.
							final ID redID = DallisSuperdeviceHandler.createMasterboardRedundantID(hwID);
							buildTele(redID);

							return;
						}
					}

					for (final ID deviceID : superModel.getDallisSuperdeviceHandler().readDallisDeviceIDs(hwID)) {
						// Devices recorded in hwDb's new-ID list are not queried.
						if (hwDb.getNewIds().contains(deviceID)) {
							// newly created devices are not queried here
							continue;
						}
						if (DallisSuperdeviceHandler.isMasterboardRedundantID(hwID)) {
							continue;
						}
						buildTele(deviceID);
						// add children of device, if signals already exist
						final ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(deviceID);
						if (signalIDs != null) {
							for (final ID signalID : signalIDs) {
								buildTele(signalID);
							}
						}

					}
				} else if (superModel.getLocalIOSuperdeviceHandler().isGroup(hwID)) {
					// The remaining group families follow the same pattern: skip new devices, then
					// query each device and any signals it already has.
					for (final ID deviceID : superModel.getLocalIOSuperdeviceHandler().readIODeviceIDs(hwID)) {
						if (hwDb.getNewIds().contains(deviceID)) {
							continue;
						}
						buildTele(deviceID);
						final ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(deviceID);
						if (signalIDs != null) {
							for (final ID signalID : signalIDs) {
								buildTele(signalID);
							}
						}
					}
				} else if (superModel.getCompactIOSuperdeviceHandler().isGroup(hwID)) {
					for (final ID deviceID : superModel.getCompactIOSuperdeviceHandler().readIODeviceIDs(hwID)) {
						if (hwDb.getNewIds().contains(deviceID)) {
							continue;
						}
						buildTele(deviceID);
						final ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(deviceID);
						if (signalIDs != null) {
							for (final ID signalID : signalIDs) {
								buildTele(signalID);
							}
						}
					}
				} else if (superModel.getPowercoreSuperdeviceHandler().isGroup(hwID)) {
					for (final ID deviceID : superModel.getPowercoreSuperdeviceHandler().readIODeviceIDs(hwID)) {
						if (hwDb.getNewIds().contains(deviceID)) {
							continue;
						}
						buildTele(deviceID);
						final ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(deviceID);
						if (signalIDs != null) {
							for (final ID signalID : signalIDs) {
								buildTele(signalID);
							}
						}
					}
				} else if (superModel.getRavennaVirtualSuperdeviceHandler().isGroup(hwID)) {
					for (final ID deviceID : superModel.getRavennaVirtualSuperdeviceHandler().readIODeviceIDs(hwID)) {
						if (hwDb.getNewIds().contains(deviceID)) {
							continue;
						}
						buildTele(deviceID);
						final ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(deviceID);
						if (signalIDs != null) {
							for (final ID signalID : signalIDs) {
								buildTele(signalID);
							}
						}
					}
				} else if (superModel.getDspSuperdeviceHandler().isGroup(hwID)) {
					for (final ID deviceID : superModel.getDspSuperdeviceHandler().readDSPDeviceIDs(hwID)) {
						if (hwDb.getNewIds().contains(deviceID)) {
							continue;
						}
						buildTele(deviceID);
						final ID[] signalIDs = superModel.getDeviceHandler().getSignalIDs(deviceID);
						if (signalIDs != null) {
							for (final ID signalID : signalIDs) {
								buildTele(signalID);
							}
						}
					}
				}

			}
		}

		/**
		 * The first matching category decides the target ID. If no category matches, or
		 * storeParameter returns null, the method throws an IOException naming the M-number in
		 * hex.
		 */
		private void store4Download(final int mNumber, final int nNumber, final byte[] data) throws IOException {
			String retValue = null;

			if (M.isMaHLSDType(mNumber)) {
				// resolve the signal by its HLSD
				final String hlsd = HLSDHandler.convertInt2FormattedHLSDStr(nNumber);
				// store to existing id
				final ID hwID = superModel.getSignalHandler().findIDofHLSD(hlsd);
				retValue = superModel.storeParameter(hwID, mNumber, data);
			} else if (M.isMaGUIType(mNumber)) {
				final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
				retValue = superModel.storeParameter(coreID, mNumber, data);
			} else if (M.isMaGDAType(mNumber) || M.isMaMXDType(mNumber)) {
				// get existing id
				ID hwID = superModel.getIDHandler().convert2ID(nNumber);
				// Parameters addressed to a port are stored on that port's audio ID rather than on
				// the port ID.
				if (IDHandler.isPortID(hwID)) {
					// port parameters are stored to the port's audio id
					hwID = CommonSuperdeviceHandler.createAudioID(hwID);
				}
				retValue = superModel.storeParameter(hwID, mNumber, data);
			} else if (M.isMaGlobalType(mNumber) || M.isMaPluginServerType(mNumber)) {
				// These parameters are sent to the core id
				final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
				retValue = superModel.storeParameter(coreID, mNumber, data);
			} else if (M.isMaSystemType(mNumber)) {
				// try the system id first, fall back to the first core id
				final ID coreID = CommonSystemHandler.FIRST_CORE_ID;
				// A system parameter is tried on the system ID first. Only a null result from that
				// call sends it to the first core ID.
				retValue = superModel.storeParameter(CommonSystemHandler.ID, mNumber, data);
				if (retValue == null) {
					retValue = superModel.storeParameter(coreID, mNumber, data);
				}
			}

			if (retValue == null) {
				throw new IOException("Parameter with M-number " + LittleHelpers.convert2HexString(mNumber) + " not handled!");
			}
		}

		/**
		 * Every recognised category ends in the same store call. An M-number that fits no category
		 * is dropped without an exception, unlike in download mode.
		 */
		private void store4Upload(final int mNumber, final int nNumber, final byte[] data) {
			if (M.isMaHLSDType(mNumber)) {
				store(mNumber, nNumber, data);
			} else if (M.isMaGUIType(mNumber)) {
				store(mNumber, nNumber, data);
			} else if (M.isMaGDAType(mNumber)) {
				store(mNumber, nNumber, data);
			} else if (M.isMaGlobalType(mNumber)) {
				store(mNumber, nNumber, data);
			} else if (M.isMaSystemType(mNumber)) {
				store(mNumber, nNumber, data);
			} else if (M.isMaMXDType(mNumber)) {
				store(mNumber, nNumber, data);
			} else if (M.isMaPluginServerType(mNumber)) {
				store(mNumber, nNumber, data);
			}
		}

		/**
		 * Null data is ignored. Otherwise only the first log item with the same M and N receives
		 * the data, so later duplicates stay untouched, and a reply with no matching item changes
		 * nothing.
		 */
		private void store(final int mNumber, final int nNumber, final byte[] data) {
			if (data == null) {
				return;
			}
			for (final ParamQueryLogItem item : queryItems) {
				if (item.getM() == mNumber && item.getN() == nNumber) {
					item.setExistingData(data);
					break;
				}
			}
		}
	}

}
