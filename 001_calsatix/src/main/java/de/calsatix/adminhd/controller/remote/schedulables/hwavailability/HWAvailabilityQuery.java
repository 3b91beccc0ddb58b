/*
 * Builds query telegrams for the cores, modules, ports and devices in the configuration, then
 * turns the replies into stored availability and power-supply states. getItems hands out an inner
 * schedulable. Its prepare reads the level IDs from the config data, colors each node it queries
 * through the shared helper, and queues one telegram per query through addQueryTele. Replies and
 * change notifications both go through handleReply, which either records an update flag or decodes
 * an availability or power-fail value and writes it through the HardwareActionController. Each
 * value written by storeHWAvailabilityState also adds the ID to the remote controller's error set
 * when it is 1 and removes it otherwise.
 */
package de.calsatix.adminhd.controller.remote.schedulables.hwavailability;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.SchedulableQuery;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.TeleHandler;

import java.util.ArrayList;

/**
 * 
 * This class queries the hardware availability state of every hardware read from the configuration and stores it
 * via the {@link HardwareActionController}
 */
public class HWAvailabilityQuery implements QueryBase {
	
	public final static String TEXT_REMOTE_LOG_HARDWARE_HOSTING_DEVICE_UNAVAILABLE = "Received hosting device unavailable from remote host!";
	
	public static final String TEXT_REMOTE_LOG_HARDWARE_UNAVAILABLE = "Received hardware unavailable from remote host!";

	public static final String TEXT_REMOTE_LOG_HARDWARE_AVAILABLE = "Received hardware available from remote host!";

	public static final String TEXT_REMOTE_LOG_HARDWARE_WARNING = "Received hardware warning from remote host!";
	
	/**
	 * Held by the outer object so that the inner schedulable created in getItems reaches the
	 * model, the controllers and the messenger through it.
	 */
	private final SuperModel _superModel;
	
	private final HardwareActionController _hardwareActionController; 
	
	private final RemoteController _remoteController;
	
	private final Messenger _messenger;
	

	public HWAvailabilityQuery(final SuperModel superModel, final HardwareActionController hardwareActionController, final RemoteController remoteController, final Messenger messenger) {
		_superModel = superModel;
		_hardwareActionController = hardwareActionController;
		_remoteController = remoteController;
		_messenger = messenger;
	}
	
	
	/**
	 * 
	 * @return all schedulable queries on the device
	 */
	@Override
	public ArrayList<SchedulableQuery> getItems() {
		// Each call builds a fresh list holding a new schedulable, so callers never share one
		// query instance.
		ArrayList<SchedulableQuery> list = new ArrayList<SchedulableQuery>();
		list.add(new HWAvailabilitySchedulable());
		return list;
	}
	
	/**
	 * 
	 * this class stores the hardware availability state via the hardware action controller.
	 */
	public class HWAvailabilitySchedulable extends SchedulableQuery {
		/**
		 * Passed to the base class as the query type label.
		 */
		private static final String TYPE = "hardware availability states";

		HWAvailabilitySchedulable() {
			super(_superModel, _remoteController, _messenger, TYPE, true);
		}

		
		/**
		 * notice: this query has a progress bar!
		 */
		@Override
		public boolean hasProgressbar() {
			return true;
		}
		
		/**
		 * prepare all queries to be sent to the device
		 */
		@Override
		public void prepare() {
			// Telegrams are collected first and queued afterwards, in the order cores, modules,
			// ports, devices.
			ArrayList<byte[]> teles = new ArrayList<byte[]>();
			// levels: 1 = core, 2 = module, 3 = port, 5 = device
			ID coreIDs[] = _superModel.getConfigData().getLevelIDs(1);
			ID moduleIDs[] = _superModel.getConfigData().getLevelIDs(2);
			ID portIDs[] = _superModel.getConfigData().getLevelIDs(3);
			ID deviceIDs[] = _superModel.getConfigData().getLevelIDs(5);

			queryCores(coreIDs, teles);
			queryModules(moduleIDs, teles);
			queryPorts(portIDs, teles);
			queryDevices(deviceIDs, teles);

			for (byte[] tele : teles) {
				addQueryTele(tele);
			}
		}

		
		/**
		 * Accepts a message only when hasM accepts its code and n maps to a known ID. The
		 * parameter order here is n before m, while handleReply takes m before n.
		 */
		@Override
		public boolean isOfInterest(final int n, final int m, final byte metaGroup, final short senderID) {
			boolean ret = false;
			if (hasM(m)) {
				final ID hwID = _superModel.getIDHandler().convert2ID(n);
				if(hwID != null) {
					ret = true;
				}
			}
			return ret;
		}
		

		/**
		 * The compared code is the one addHWUpdateQuery2Teles sends. Every other code goes to
		 * storeAvailability.
		 */
		@Override
		public void handleReply(final int m, final int n, final byte[] data) {
			// device in update reply
			if (m == 1611661319) {
				storeModuleInUpdate(n, data);
			} else {
				storeAvailability(m, n, data);
			}
		}


		/**
		 * Module IDs that are unknown, absent from the model or signal IDs are ignored. Otherwise
		 * byte 3 of the reply decides whether state 3 is stored.
		 */
		private void storeModuleInUpdate(final int n, final byte[] data) {
			final IDHandler idHandler = _superModel.getIDHandler();
			final ID moduleID = idHandler.convert2ID(n);
			
			if(moduleID != null) {

				if (!_superModel.isExisting(moduleID)) {
					return;
				}
				// we want only physical hardware states and no signal states!
				if (!IDHandler.isSignalID(moduleID)) {

					storeDeviceIsUpdatingState(moduleID, getDeviceInUpdateStateFromData(data));
				}
			}

		}

		/**
		 * Chooses the target ID and the decoding by message code first, then by ID kind. Core PSU
		 * codes store under the core handler's PSU IDs, which are built without n. Dallis PSU
		 * codes take the audio superdevice of the replying port and store under its PSU IDs with
		 * inverted decoding.
		 */
		private void storeAvailability(final int m, final int n, final byte[] data) {
			final IDHandler idHandler = _superModel.getIDHandler();
			final ID hwID = idHandler.convert2ID(n);
			
			if(hwID != null) {

				if (!_superModel.isExisting(hwID)) {
					return;
				}
				
				// we want only physical hardware states and no signal states!
				if (!IDHandler.isSignalID(hwID)) {

					if (m == 1611726861) {

						final ID psuID = _superModel.getCoreHandler().createPSUID();
						storePowerFailStateCore(psuID, data);

					} else if (m == 1611726862) {

						final ID psuRedundantID = CommonCoreHandler.createPSURedundantID();
						storePowerFailStateCore(psuRedundantID, data);

					} else if (m == 1615331330) {

						// dallis get returns false on psu fail, otherwise true, so storePowerFailStateDallis inverts
						// the result
						final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
						final ID psuID = DallisSuperdeviceHandler.createPSUID(superdeviceID);
						storePowerFailStateDallis(psuID, data);

					} else if (m == 1615331331) {

						final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
						final ID psuRedundantID = DallisSuperdeviceHandler.createPSURedundantID(superdeviceID);
						storePowerFailStateDallis(psuRedundantID, data);

					} else {

						// Ports and IDs that are neither ports nor devices store the first data
						// byte directly. Devices are stored only when their superdevice belongs to
						// one of the listed handler groups; others are dropped.
						if (IDHandler.isPortID(hwID)) {

							storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));

						} else if (IDHandler.isDeviceID(hwID)) {

							final ID superDeviceID = IDHandler.toSuperdeviceID(hwID);

							if (_superModel.getDallisSuperdeviceHandler().isGroup(superDeviceID)) {

								// device 20: masterboard
								if (IDHandler.getIDDeviceNr(hwID) == 20) {

									// A masterboard reply of 2 is stored as 1, so it also lands in
									// the error set. For example, data {2} stores 1 and calls
									// addHWAvailabilityErrorState.
									int deviceAvailabilityState = getAvailabilityStateFromData(data);
									if (deviceAvailabilityState == 2) {
										deviceAvailabilityState = 1;
									}
									storeHWAvailabilityState(hwID, deviceAvailabilityState);

									final ID portID = IDHandler.toPortID(hwID);

									// queryDevices queries only one masterboard of a redundant
									// pair, so its state is copied onto the partner port's
									// masterboard with the same number. For primary A and partner
									// B, the reply for A's device 20 also sets B's device 20.
									if (_superModel.getPortHandler().isRedundant(portID)) {
										final ID partnerPortID = _superModel.getPortHandler().readRedundantPort(portID);
										final ID partnerSuperdeviceID = CommonSuperdeviceHandler.createAudioID(partnerPortID);
										final ID partnerMasterboardID = DallisSuperdeviceHandler
										        .createMasterboardID(partnerSuperdeviceID);
										storeHWAvailabilityState(partnerMasterboardID, deviceAvailabilityState);
									}

								// device 21: redundant masterboard
								} else if (IDHandler.getIDDeviceNr(hwID) == 21) {

									int deviceAvailabilityState = getAvailabilityStateFromData(data);
									if (deviceAvailabilityState == 2) {
										deviceAvailabilityState = 1;
									}
									storeHWAvailabilityState(hwID, deviceAvailabilityState);

									final ID portID = IDHandler.toPortID(hwID);

									// B's device 21 reply mirrors onto A's device 21, which
									// queryDevices does not query on the primary side.
									if (_superModel.getPortHandler().isRedundant(portID)) {
										final ID partnerPortID = _superModel.getPortHandler().readRedundantPort(portID);
										final ID partnerSuperdeviceID = CommonSuperdeviceHandler.createAudioID(partnerPortID);
										final ID partnerMasterboardRedundantID = DallisSuperdeviceHandler
										        .createMasterboardRedundantID(partnerSuperdeviceID);
										storeHWAvailabilityState(partnerMasterboardRedundantID, deviceAvailabilityState);
									}

								} else {

									storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));

								}

							} else if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superDeviceID)
							        || _superModel.getCompactIOSuperdeviceHandler().isGroup(superDeviceID)
							        || _superModel.getPowercoreSuperdeviceHandler().isGroup(superDeviceID)
							        || _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superDeviceID)) {

								storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));

							}

						} else {

							storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));

						}
					}
				}
			}

		}

		@Override
		public void complete() {
			// do nothing
			
		}
		
		/**
		 * The downloading flag is forwarded unchanged. A value of 1 adds the ID to the error set
		 * and any other value removes it, so a later non-error reply clears an earlier error.
		 */
		private void storeHWAvailabilityState(final ID hwID, final int state) {
			
			_hardwareActionController.storeHWAvailabilityState(hwID, state, _remoteController.isDownloadingHWAvailabiliy());
			
			// state 1 is an error state
			if(state == 1) {			
				_remoteController.addHWAvailabilityErrorState(hwID);
			} else {
				_remoteController.removeHWAvailabilityErrorState(hwID);
			}
		}
		
		/**
		 * Only a nonzero update flag writes anything. A 0 flag leaves the state from the
		 * availability reply in place, and this path never touches the error set.
		 */
		private void storeDeviceIsUpdatingState(final ID hwID, final int state) {
			// a device in update is stored with state 3
			if (state == 1) {
				_hardwareActionController.storeHWAvailabilityState(hwID, 3, _remoteController.isDownloadingHWAvailabiliy());
			}
		}
		
		/**
		 * An empty reply counts as state 1. Otherwise the first byte is taken as a signed Java
		 * byte, so byte values above 127 come out negative.
		 */
		private int getAvailabilityStateFromData(final byte[] data) {
			int deviceAvailabilityState = 1;
			if (data.length != 0) {
				deviceAvailabilityState = data[0];
			}
			return deviceAvailabilityState;
		}

		/**
		 * Returns 0 for an empty reply; otherwise returns 1 when byte 3 is nonzero and 0 when it
		 * is zero. For example, data {0,0,0,5} gives 1.
		 */
		private int getDeviceInUpdateStateFromData(final byte[] data) {
			int deviceAvailabilityState = 0;
			if (data.length != 0 ) {
				deviceAvailabilityState = data[3];
				if(deviceAvailabilityState != 0) {
					deviceAvailabilityState = 1;
				}
			}
			return deviceAvailabilityState;
		}

		/**
		 * in common powercores get true is when power supply fail, for dallis it's reversed (get false is when
		 * power supply fail) so we need to invert the value
		 */
		private void storePowerFailStateDallis(final ID psuID, final byte[] data) {
			// An empty reply is treated as power fail, state 1.
			if (data.length == 0) {
				storeHWAvailabilityState(psuID, 1);
			} else {
				// Any nonzero decoded value becomes 0 and zero becomes 1. For example, a decoded 1
				// stores 0 and clears the error entry.
				int state = NetByteCon.toInt(data);

				if (state == 0) {
					// false is power fail
					state = 1;
				} else {
					// true is no power fail
					state = 0;
				}
				storeHWAvailabilityState(psuID, state);
			}
		}

		/**
		 * Unlike the Dallis variant, the decoded integer is stored as it is, so an empty reply or
		 * a decoded 1 adds the error entry and any other value removes it.
		 */
		private void storePowerFailStateCore(final ID psuID, final byte[] data) {
			if (data.length == 0) {
				storeHWAvailabilityState(psuID, 1);
			} else {
				final int state = NetByteCon.toInt(data);
				storeHWAvailabilityState(psuID, state);
			}
		}
		
		/**
		 * Recolors the node before the telegram is built, so findNode must return a node for the
		 * ID. The telegram is addressed to the ID's own GDA.
		 */
		private void addHWAvailabilityQuery2Teles(final ID id, final ArrayList<byte[]> teles) {
			_superModel.getConfigData().findNode(id).setColor(Colors.HARDWARE_STATUS_TREE_NEW);
			final int gda = _superModel.getIDHandler().convert2GDA(id);
			final byte[] tele = TeleHandler.makeTele(1611661328,
			        gda, (byte) 3);
			teles.add(tele);
		}
		
		/**
		 * Same as addHWAvailabilityQuery2Teles, but with the code that handleReply routes to
		 * storeModuleInUpdate.
		 */
		private void addHWUpdateQuery2Teles(final ID id, final ArrayList<byte[]> teles) {
			_superModel.getConfigData().findNode(id).setColor(Colors.HARDWARE_STATUS_TREE_NEW);
			final int gda = _superModel.getIDHandler().convert2GDA(id);
			final byte[] tele = TeleHandler.makeTele(1611661319,
			        gda, (byte) 3);
			teles.add(tele);
		}

		/**
		 * Returns how many telegrams were added. PSU devices 22 and 23 are queried at their port's
		 * GDA and leave the tree color unchanged. Other devices are queried only when the Dallis
		 * device handler reads a type for them.
		 */
		private int queryDevices(final ID deviceIDs[], final ArrayList<byte[]> teles) {

			int queryCount = 0;

			for (final ID deviceID : deviceIDs) {

				// device 20: masterboard
				if (IDHandler.getIDDeviceNr(deviceID) == 20) {

					final ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);

					if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {

						final ID portID = IDHandler.toPortID(deviceID);

						// On a redundant port only the redundancy primary's masterboard is queried; its reply is
						// mirrored onto the partner in storeAvailability, so querying both would
						// give two writes for one state.
						if (!_superModel.getPortHandler().isRedundant(portID)
						        || _superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {

							addHWAvailabilityQuery2Teles(deviceID, teles);
							queryCount++;
						}
					}

				// device 21: redundant masterboard
				} else if (IDHandler.getIDDeviceNr(deviceID) == 21) {

					final ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);

					if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {

						final ID portID = IDHandler.toPortID(deviceID);

						// Device 21 is queried only on the non-primary side of a redundant port,
						// which complements the device 20 rule. A redundant pair therefore sends
						// one telegram per masterboard number, and storeAvailability fills in the
						// other side.
						if (_superModel.getPortHandler().isRedundant(portID)
						        && !_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {

							addHWAvailabilityQuery2Teles(deviceID, teles);
							queryCount++;
						}
					}

				// device 22: chassis psu
				} else if (IDHandler.getIDDeviceNr(deviceID) == 22) {

					final ID portID = IDHandler.toPortID(deviceID);
					final int gda = _superModel.getIDHandler().convert2GDA(portID);
					final byte[] tele = TeleHandler.makeTele(1615331330, gda,
					        (byte) 3);
					teles.add(tele);

					queryCount++;

				// device 23: redundant chassis psu
				} else if (IDHandler.getIDDeviceNr(deviceID) == 23) {

					final ID portID = IDHandler.toPortID(deviceID);
					final int gda = _superModel.getIDHandler().convert2GDA(portID);
					final byte[] tele = TeleHandler.makeTele(
					        1615331331, gda,
					        (byte) 3);
					teles.add(tele);

					queryCount++;

				} else {

					if (_superModel.getDallisDeviceHandler().readType(deviceID) != null) {

						addHWAvailabilityQuery2Teles(deviceID, teles);
						queryCount++;
					}
				}
			}

			return queryCount;
		}

		/**
		 * Queries only ports that have an audio superdevice or are redundant.
		 */
		private int queryPorts(final ID portIDs[], final ArrayList<byte[]> teles) {

			int queryCount = 0;

			for (final ID portID : portIDs) {

				if (_superModel.getPortHandler().hasSuperdeviceAudio(portID)
				        || _superModel.getPortHandler().isRedundant(portID)) {

					addHWAvailabilityQuery2Teles(portID, teles);
					queryCount++;
				}
			}

			return queryCount;
		}

		/**
		 * Module 31 is skipped. Core PSU modules 19 and 20 are queried at their core's GDA without
		 * recoloring. Every other module gets two telegrams, an availability query and then an
		 * update query, and both are counted.
		 */
		private int queryModules(final ID moduleIDs[], final ArrayList<byte[]> teles) {

			int queryCount = 0;

			for (final ID moduleID : moduleIDs) {

				if (IDHandler.getIDModuleNr(moduleID) != 31) {

					// module 19: core psu
					if (IDHandler.getIDModuleNr(moduleID) == 19) {

						final ID coreID = IDHandler.toCoreID(moduleID);
						final int gda = _superModel.getIDHandler().convert2GDA(coreID);

						final byte[] tele = TeleHandler.makeTele(1611726861, gda,
						        (byte) 3);
						teles.add(tele);

						queryCount++;

					// module 20: redundant core psu
					} else if (IDHandler.getIDModuleNr(moduleID) == 20) {

						final ID coreID = IDHandler.toCoreID(moduleID);
						final int gda = _superModel.getIDHandler().convert2GDA(coreID);

						final byte[] tele = TeleHandler.makeTele(1611726862,
						        gda, (byte) 3);
						teles.add(tele);

						queryCount++;

					} else {

						addHWAvailabilityQuery2Teles(moduleID, teles);
						queryCount++;
						
						addHWUpdateQuery2Teles(moduleID, teles);
						queryCount++;
					}
				}
			}

			return queryCount;
		}

		/**
		 * Every core is queried without filtering.
		 */
		private int queryCores(final ID coreIDs[], final ArrayList<byte[]> teles) {

			int queryCount = 0;

			for (final ID coreID : coreIDs) {

				addHWAvailabilityQuery2Teles(coreID, teles);
				queryCount++;
			}

			return queryCount;
		}

		/**
		 * Change notifications use the same decoding and storage as replies.
		 */
		@Override
		protected void handleChange(int m, int n, byte[] data) {
			handleReply(m, n, data);
		}
	}
}
