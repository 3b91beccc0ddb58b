/*
 * Turns the hardware model into the lines of a Tcl coldstart script named config.tcl. Callers pass
 * each hardware ID to makeTclLines, which routes it by level to a builder for cores, modules,
 * ports, devices or signals. Each builder appends a header comment, a DEVICE_TYPE event and
 * parameter events to the buffer for its category. Two buffers are shared across categories:
 * parameters marked "Last" and redundancy-partner events go to a global list, and mapping-table
 * lines go to one of 16 table lists. finishTclLines must come after all IDs have been fed; it
 * joins every buffer under section banners in a fixed order and advances a progress bar while
 * doing so.
 */
package de.calsatix.adminhd.controller.file.coldstart;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.CompactIODeviceHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.LocalIODeviceHandler;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.signal.CommonSignalHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.M;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class TclGenerator {

	/**
	 * Message name for the event that sets a signal's label text, written right after its HLSD
	 * line in makeTclLinesParameter.
	 */
	private static final String SIGNAL_DEVICE_HLSD_LABEL_1 = "DEVICE_HLSD_LABEL_1";
	/**
	 * Tcl command that starts every generated configuration event line.
	 */
	private static final String MCX_EVENT = "mcx_event";
	private static final String MCX_ENUM = "mcx_enum";
	/**
	 * Tcl command that addresses a target by its HLSD value rather than by a GDA.
	 */
	public static final String MCX_HLSD = "mcx_hlsd";
	/**
	 * Tcl command wrapping a five-field address built by makeAudioGDA.
	 */
	private static final String MCX_AUDIO_GDA = "mcx_audio_gda";
	/**
	 * Tcl command wrapping a six-field address built by makeSubdeviceGDA.
	 */
	private static final String MCX_SUBDEVICE_GDA = "mcx_subdevice_gda";
	/**
	 * Written into a GDA position when that level has number 0 or does not apply to the ID.
	 */
	private static final String NO = "NO";

	/**
	 * Start of the IOException message; the name of the field that failed is appended.
	 */
	private static final String TEXT_ERROR_PARAMETERS_GENERATE = "Error generating parameters:";

	/**
	 * Tcl command used for the info lines at the top of the script and at the start of each
	 * section.
	 */
	public static final String TCL_PUTS = "puts";
	public static final String MCX_CONFIG_INFO = "Config: INFO:";

	/**
	 * The assembled script. Only finishTclLines writes to it, and nothing clears it, so one
	 * instance produces one script.
	 */
	private final ArrayList<String> _finalTclLines;
	
	/**
	 * Lines for cores, in the order header, DEVICE_TYPE, then parameters.
	 */
	private final ArrayList<String> _tclLinesCore;
	/**
	 * Blocks for the subdevices found under the core resources module, addressed with subdevice
	 * GDAs.
	 */
	private final ArrayList<String> _tclLinesCoreSubdevices;

	private final ArrayList<String> _tclLinesModule;

	/**
	 * Port blocks, covering audio superdevices and redundant ports.
	 */
	private final ArrayList<String> _tclLinesPort;
	/**
	 * Blocks for DSP subdevices that hang below ports.
	 */
	private final ArrayList<String> _tclLinesSubdevices;

	/**
	 * One buffer per device family, each emitted in its own section. The Dallis section always
	 * appears; the other four appear only when they hold lines.
	 */
	private final ArrayList<String> _tclLinesDeviceDallis;
	private final ArrayList<String> _tclLinesDeviceLocalIO;
	private final ArrayList<String> _tclLinesDevicePowercore;
	private final ArrayList<String> _tclLinesDeviceCompactIO;
	private final ArrayList<String> _tclLinesDeviceRavennaVirtual;

	/**
	 * Parameter lines for signals of all families, collected in one list.
	 */
	private final ArrayList<String> _tclLinesSignalParameter;
	/**
	 * One line list per mapping table, 16 in all. The constructor seeds each with a blank line and
	 * a heading, so a table is printed only when its change flag is set.
	 */
	private final ArrayList<ArrayList<String>> _tclLinesSignalMappingTables;
	/**
	 * Set when a real event line is added to the table with the same index; finishTclLines skips
	 * tables whose flag is false.
	 */
	private final boolean[] _tclLinesSignalMappingTableChange;

	/**
	 * DEVICE_HLSD_GDA lines, split by SignalHandler.isIn into sources and targets.
	 */
	private final ArrayList<String> _tclLinesHLSDSource;
	private final ArrayList<String> _tclLinesHLSDTarget;

	/**
	 * Lines printed in the GLOBAL CONFIGURATION section, which follows all device and signal
	 * sections: parameters whose "Last" column is true, and redundant-port partner events.
	 */
	private final ArrayList<String> _lastTcl;

	/**
	 * Source of every key, type, field value, HLSD and handler used during generation.
	 */
	private final SuperModel _superModel;

	/**
	 * Receives the progress-bar calls made by finishTclLines.
	 */
	private final Messenger _messenger;

	public TclGenerator(final SuperModel superModel, final Messenger messenger) {
		_superModel = superModel;
		_messenger = messenger;

		_finalTclLines = new ArrayList<>();
		_tclLinesCore = new ArrayList<>();
		_tclLinesCoreSubdevices = new ArrayList<>();

		_tclLinesModule = new ArrayList<>();

		_tclLinesPort = new ArrayList<>();

		_tclLinesSubdevices = new ArrayList<>();

		_tclLinesDeviceDallis = new ArrayList<>();
		_tclLinesDeviceLocalIO = new ArrayList<>();
		_tclLinesDevicePowercore = new ArrayList<>();
		_tclLinesDeviceCompactIO = new ArrayList<>();
		_tclLinesDeviceRavennaVirtual = new ArrayList<>();

		_tclLinesSignalParameter = new ArrayList<>();
		_tclLinesSignalMappingTables = new ArrayList<>(16);
		_tclLinesSignalMappingTableChange = new boolean[16];
		// Table index 0 gets the heading for table 1, and so on up to index 15 for table 16. Later
		// code treats index z as table z + 1.
		for (int i = 0; i < 16; i++) {
			final int realTableNr = i + 1;
			final ArrayList<String> array = new ArrayList<>();
			array.add("");
			array.add("#Mapping table " + LittleHelpers.createLeadingZeros(realTableNr, 2) + ":");
			_tclLinesSignalMappingTables.add(array);
		}

		_tclLinesHLSDSource = new ArrayList<>();
		_tclLinesHLSDTarget = new ArrayList<>();

		_lastTcl = new ArrayList<>();
	}

	/**
	 * Builds a space-separated five-field address: core, module, port, device, signal. Each ID
	 * number is 1-based and is written 0-based, or as NO when it is 0. For example, core 1, module
	 * 3, port 2, Dallis device 5, input signal 4 gives "0 2 1 4 3". A system ID short-circuits to
	 * "0".
	 */
	private String makeAudioGDA(final ID hwID) {
		if (IDHandler.isSystemID(hwID)) {
			return "0";
		}

		// The core field has no NO case, so core number 1 is written as 0.
		int log = IDHandler.getIDCoreNr(hwID);
		log--;
		String audioGDA = log + " ";

		log = IDHandler.getIDModuleNr(hwID);
		if (log == 0) {
			audioGDA += NO + " ";
		} else {
			audioGDA += --log + " ";
		}

		log = IDHandler.getIDPortNr(hwID);
		final ID portID = IDHandler.toPortID(hwID);
		// A DSP256 port always writes NO in the port field, even when it has a port number.
		if (log == 0 || _superModel.getPortHandler().isDSP256(portID)) {
			audioGDA += NO + " ";
		} else {
			audioGDA += --log + " ";
		}

		final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		// When the superdevice does not exist, or the ID is a core, module or port, both the
		// device field and the signal field become NO.
		if (!_superModel.isExisting(superdeviceID) || (!IDHandler.isDeviceID(hwID) && !IDHandler.isSignalID(hwID))) {
			audioGDA += NO + " ";
			audioGDA += NO;
		} else {
			// Each family branch below has the same layout. Only the device handler that supplies
			// the input channel count changes.
			if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
				log = IDHandler.getIDDeviceNr(hwID);
				if (log == 0) {
					audioGDA += NO + " ";
				} else {
					audioGDA += --log + " ";
				}
				if (IDHandler.isSignalID(hwID)) {
					log = IDHandler.getIDSignalNr(hwID);
					if (log == 0) {
						audioGDA += NO;
					} else if (_superModel.getSignalHandler().isIn(hwID)) {
						audioGDA += --log;
					} else {
						final ID deviceID = IDHandler.toDeviceID(hwID);
						final int inCount = _superModel.getDallisDeviceHandler().getChannelsIN(deviceID);
						log--;
						log -= inCount;
						log += 1024;
						audioGDA += log;
					}
				} else {
					audioGDA += NO;
				}
			} else {
				// Same layout as the Dallis branch, with the input count taken from the local IO
				// device handler.
				if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
					log = IDHandler.getIDDeviceNr(hwID);
					if (log == 0) {
						audioGDA += NO + " ";
					} else {
						audioGDA += --log + " ";
					}
					if (IDHandler.isSignalID(hwID)) {
						log = IDHandler.getIDSignalNr(hwID);
						if (log == 0) {
							audioGDA += NO;
						} else if (_superModel.getSignalHandler().isIn(hwID)) {
							audioGDA += --log;
						} else {
							final ID deviceID = IDHandler.toDeviceID(hwID);
							final int inCount = _superModel.getLocalIODeviceHandler().getChannelsIN(deviceID);
							log--;
							log -= inCount;
							log += 1024;
							audioGDA += log;
						}
					} else {
						audioGDA += NO;
					}
				} else {
					// Same layout, with the input count from the RAVENNA virtual device handler.
					if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
						log = IDHandler.getIDDeviceNr(hwID);
						if (log == 0) {
							audioGDA += NO + " ";
						} else {
							audioGDA += --log + " ";
						}
						if (IDHandler.isSignalID(hwID)) {
							log = IDHandler.getIDSignalNr(hwID);
							if (log == 0) {
								audioGDA += NO;
							} else if (_superModel.getSignalHandler().isIn(hwID)) {
								audioGDA += --log;
							} else {
								final ID deviceID = IDHandler.toDeviceID(hwID);
								final int inCount = _superModel.getRavennaVirtualDeviceHandler().getChannelsIN(deviceID);
								log--;
								log -= inCount;
								log += 1024;
								audioGDA += log;
							}
						} else {
							audioGDA += NO;
						}
					} else {
						// Same layout, with the input count from the compact IO device handler.
						if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
							log = IDHandler.getIDDeviceNr(hwID);
							if (log == 0) {
								audioGDA += NO + " ";
							} else {
								audioGDA += --log + " ";
							}
							if (IDHandler.isSignalID(hwID)) {
								log = IDHandler.getIDSignalNr(hwID);
								if (log == 0) {
									audioGDA += NO;
								} else if (_superModel.getSignalHandler().isIn(hwID)) {
									audioGDA += --log;
								} else {
									final ID deviceID = IDHandler.toDeviceID(hwID);
									final int inCount = _superModel.getCompactIODeviceHandler().getChannelsIN(deviceID);
									log--;
									log -= inCount;
									log += 1024;
									audioGDA += log;
								}
							} else {
								audioGDA += NO;
							}
						} else {
							// Same layout, with the input count from the Powercore device handler.
							if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
								log = IDHandler.getIDDeviceNr(hwID);
								if (log == 0) {
									audioGDA += NO + " ";
								} else {
									audioGDA += --log + " ";
								}
								if (IDHandler.isSignalID(hwID)) {
									log = IDHandler.getIDSignalNr(hwID);
									if (log == 0) {
										audioGDA += NO;
									} else if (_superModel.getSignalHandler().isIn(hwID)) {
										audioGDA += --log;
									} else {
										final ID deviceID = IDHandler.toDeviceID(hwID);
										final int inCount = _superModel.getPowercoreDeviceHandler().getChannelsIN(deviceID);
										log--;
										log -= inCount;
										log += 1024;
										audioGDA += log;
									}
								} else {
									audioGDA += NO;
								}
							} else {
								// For no matching family, the device field is NO. The signal
								// number comes from the raw signal handler's createKomponente;
								// outputs get +1024 with no input count subtracted.
								audioGDA += NO + " ";

								if (IDHandler.isSignalID(hwID)) {
									int signalNr = _superModel.getRawSignalHandler().createKomponente(hwID);
									if (_superModel.getSignalHandler().isIn(hwID)) {
										audioGDA += signalNr;
									} else {
										signalNr += 1024;
										audioGDA += signalNr;
									}
								} else {
									audioGDA += NO;
								}
							}
						}
					}
				}
			}
		}

		return audioGDA;
	}

	/**
	 * Builds a six-field subdevice address: core, module, port, a fixed NO, subdevice, signal. For
	 * core resource nodes, module and port are NO and the subdevice number is calculated by
	 * DSPDeviceHandler.
	 */
	private String makeSubdeviceGDA(final ID hwID) {
		int log = IDHandler.getIDCoreNr(hwID);
		log--;
		String subdeviceGDA = log + " ";

		log = IDHandler.getIDModuleNr(hwID);
		if (log == 0 || CommonCoreHandler.isCoreResourcesNode(hwID)) {
			subdeviceGDA += NO + " ";
		} else {
			subdeviceGDA += --log + " ";
		}

		log = IDHandler.getIDPortNr(hwID);
		if (log == 0 || CommonCoreHandler.isCoreResourcesNode(hwID)) {
			subdeviceGDA += NO + " ";
		} else {
			subdeviceGDA += --log + " ";
		}

		subdeviceGDA += NO + " ";

		// For normal IDs the superdevice number is lowered twice, here and again in the write
		// below. So superdevice 1 gives NO, 2 gives 0 and 3 gives 1. A calculated core-resource
		// number goes through only the second step.
		log = IDHandler.getIDSuperdeviceNr(hwID);
		if (CommonCoreHandler.isCoreResourcesNode(hwID)) {
			log = DSPDeviceHandler.calculateCoreResourceMatrixLogSubdeviceNr(hwID);
		} else {
			log--;
		}
		if (log == 0) {
			subdeviceGDA += NO + " ";
		} else {
			subdeviceGDA += --log + " ";
		}

		// Inputs become 0-based. Outputs are moved by 32 minus the device's maximum input count:
		// with 8 inputs, signal 9 gives 8 + 24 = 32.
		log = IDHandler.getIDSignalNr(hwID);
		if (log == 0) {
			subdeviceGDA += NO;
		} else {
			log--;
			if (!_superModel.getSignalHandler().isIn(hwID)) {
				final ID deviceID = IDHandler.toDeviceID(hwID);
				final int outOffset = _superModel.getDspDeviceHandler().readMaxChannelsIN(deviceID);
				log += 32 - outOffset;
			}
			subdeviceGDA += log;
		}

		return subdeviceGDA;
	}

	/**
	 * Writes the core block: a header, then a DEVICE_TYPE event whose enum comes from the core
	 * data for the key read from the core handler, then parameters. After that it adds the default
	 * mapping-table lines and the core subdevice blocks, which go to their own buffers.
	 */
	private void makeTclLinesCore(final ID coreID) throws IOException {
		final String coreKey = _superModel.getCoreHandler().readKey();
		final String deviceTypeTclString = SystemHardware
				.getTclText(CommonCoreHandler.getCoreDataByKey(coreKey).getSystemDeviceNr());

		final String header = "# " + _superModel.getQualifiedHWText(coreID, true);
		_tclLinesCore.add(header);

		final String audioGDA = makeAudioGDA(coreID);
		_tclLinesCore
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + deviceTypeTclString + "]");

		makeTclLinesParameter(coreID, _tclLinesCore, false);

		makeTclLinesMappingTableCore(coreID);

		makeTclLinesCoreSubdevices(coreID);
	}

	/**
	 * Takes every ID at level 5 under the core resources module, and each one gets a subdevice
	 * block.
	 */
	private void makeTclLinesCoreSubdevices(final ID coreID) throws IOException {
		final ID coreResourcesModuleID = CommonCoreHandler.createResourceModuleID();
		final ID subdeviceIDs[] = _superModel.getConfigData().getLevelIDs(coreResourcesModuleID, 5);
		for (final ID subdeviceID : subdeviceIDs) {
			makeTclLinesCoreSubdevice(subdeviceID);
		}
	}

	/**
	 * Modules numbered 19, 20 and 31 produce no lines at all.
	 */
	private void makeTclLinesModule(final ID moduleID) throws IOException {
		if (IDHandler.getIDModuleNr(moduleID) == 19 || IDHandler.getIDModuleNr(moduleID) == 20
				|| IDHandler.getIDModuleNr(moduleID) == 31) {
			return;
		}

		// The module's type key selects the module data whose system device number is turned into
		// the Tcl enum text.
		final String moduleType = _superModel.getModuleHandler().readType(moduleID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(CommonModuleHandler.getModuleDataByKey(moduleType).getSystemDeviceNr());

		final String header = "# " + _superModel.getQualifiedHWText(moduleID, true);
		_tclLinesModule.add(header);

		final String audioGDA = makeAudioGDA(moduleID);
		_tclLinesModule
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");
		makeTclLinesParameter(moduleID, _tclLinesModule, false);
	}

	/**
	 * AES3 and DSP256 ports are skipped completely. Otherwise the port's audio superdevice gets an
	 * audio block, or a redundant block for a redundant port whose superdevice is not the
	 * redundancy primary. After that the DSP superdevices below the port are processed.
	 */
	private void makeTclLinesPort(final ID portID) throws IOException {
		if (_superModel.getPortHandler().isAES3(portID) || _superModel.getPortHandler().isDSP256(portID)) {
			return;
		}

		final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
		final int log = IDHandler.getIDPortNr(portID);

		if (_superModel.isExisting(superdeviceID)) {
			if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
				if (_superModel.getPortHandler().isRedundant(portID)
						&& !_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
					makeTclLinesPorttypeRedundant(portID, superdeviceID);
				} else {
					makeTclLinesSuperdeviceAudio(portID, superdeviceID);
				}
			}

			if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
				if (_superModel.getPortHandler().isRedundant(portID)
						&& !_superModel.getRawSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
					makeTclLinesPorttypeRedundant(portID, superdeviceID);
				} else {
					makeTclLinesSuperdeviceAudio(portID, superdeviceID);
				}
			} else if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
				makeTclLinesSuperdeviceAudio(portID, superdeviceID);
			} else if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
				makeTclLinesSuperdeviceAudio(portID, superdeviceID);
			} else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
				makeTclLinesSuperdeviceAudio(portID, superdeviceID);
			} else {
				if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
					makeTclLinesSuperdeviceAudio(portID, superdeviceID);
				}
			}

		} else {
			// With no audio superdevice, only a redundant port gets a block, and that block stops
			// after its type and partner lines.
			if (_superModel.getPortHandler().isRedundant(portID)) {
				makeTclLinesPorttypeRedundant(portID, superdeviceID);
			}
		}

		// RAVENNA mixed, RAVENNA virtual, virtual Powercore, RAVENNA DSP link and Dante ports have
		// no DSP superdevice pass.
		if (_superModel.getPortHandler().isRavennaMixed(portID) || _superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID)
				|| _superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(portID)
				|| _superModel.getRavennaSuperDeviceHandler().isPortRavennaDSPLink(portID)
				|| _superModel.getPortHandler().isDante(portID)) {
			return;
		}

		// MADI ports check child superdevices 2 and 3; every other port checks only child 0.
		// Children that do not exist are skipped.
		int startPosition = 0;
		int endPosition = 0;
		if (_superModel.getPortHandler().isMADI(portID)) {
			startPosition = 2;
			endPosition = 3;
		}
		for (int superdeviceNr = startPosition; superdeviceNr <= endPosition; superdeviceNr++) {
			final ID dspSuperdeviceID = IDHandler.createNewChildID(portID, superdeviceNr);
			if (!_superModel.isExisting(dspSuperdeviceID)) {
				continue;
			}
			makeTclLinesSuperdeviceDSP(dspSuperdeviceID);
		}
	}

	/**
	 * Writes a DEVICE_TYPE event with a fixed system device number for the port. It then queues a
	 * partner event linking this port's GDA to its redundant partner's GDA in _lastTcl, which
	 * places it after every port definition.
	 */
	private void makeTclLinesPorttypeRedundant(final ID portID, final ID superdeviceID) throws IOException {
		final String audioGDA = makeAudioGDA(portID);
		final String header = "# " + _superModel.getQualifiedHWText(portID, true);
		_tclLinesPort.add(header);
		_tclLinesPort.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " "
				+ SystemHardware.getTclText(782) + "]");

		// Redundanz-Partner merken
		final ID redPortID = _superModel.getPortHandler().readRedundantPort(portID);
		final String redGDA = makeAudioGDA(redPortID);
		_lastTcl.add(MCX_EVENT + " DEVICE_REDUNDANT_PORT_PARTNER [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_AUDIO_GDA + " " + redGDA
				+ "]");

		// Parameters follow only when an audio superdevice exists and it is a RAVENNA superdevice
		// of the Dallis or raw family.
		if (_superModel.getPortHandler().isRedundant(portID) && !_superModel.isExisting(CommonSuperdeviceHandler.createAudioID(portID))) {
			return;
		}

		if (_superModel.getDallisSuperdeviceHandler().isRavenna(superdeviceID) || _superModel.getRawSuperdeviceHandler().isRavenna(superdeviceID)) {
			makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
		}
	}

	/**
	 * Only child 1 of a DSP superdevice is turned into a subdevice block.
	 */
	private void makeTclLinesSuperdeviceDSP(final ID superdeviceID) throws IOException {
		final ID subdeviceID = IDHandler.createNewChildID(superdeviceID, 1);
		if (_superModel.isExisting(subdeviceID)) {
			makeTclLinesSubdevice(subdeviceID);
		}
	}

	/**
	 * Writes to the port-side subdevice buffer. The address uses makeSubdeviceGDA and parameters
	 * are built with subDevice true, so their lines use subdevice prefixes.
	 */
	private void makeTclLinesSubdevice(final ID subdeviceID) throws IOException {
		final String dspDevicekey = _superModel.getDspDeviceHandler().readKey(subdeviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(DSPDeviceHandler.getDSPDeviceDataByKey(dspDevicekey).getSystemDeviceNr());

		final String header = "# " + _superModel.getQualifiedHWText(subdeviceID, true);
		_tclLinesSubdevices.add(header);
		final String audioGDA = makeSubdeviceGDA(subdeviceID);
		_tclLinesSubdevices.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_SUBDEVICE_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString
				+ "]");
		makeTclLinesParameter(subdeviceID, _tclLinesSubdevices, true);
	}

	/**
	 * Same as makeTclLinesSubdevice, except the lines go to the core subdevice buffer.
	 */
	private void makeTclLinesCoreSubdevice(final ID subdeviceID) throws IOException {
		final String dspDevicekey = _superModel.getDspDeviceHandler().readKey(subdeviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(DSPDeviceHandler.getDSPDeviceDataByKey(dspDevicekey).getSystemDeviceNr());

		final String header = "# " + _superModel.getQualifiedHWText(subdeviceID, true);
		_tclLinesCoreSubdevices.add(header);
		final String audioGDA = makeSubdeviceGDA(subdeviceID);
		_tclLinesCoreSubdevices.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_SUBDEVICE_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString
				+ "]");
		makeTclLinesParameter(subdeviceID, _tclLinesCoreSubdevices, true);
	}

	private void makeTclLinesSuperdeviceAudio(final ID portID, final ID superdeviceID) throws IOException {
		// Jetzt: Die EventzeilenDallis auf der Schnittstelle
		final String superdeviceKey = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
		// The system device number from the superdevice data can be changed per port by
		// adaptSystemDeviceNr before it is turned into Tcl text.
		int systemDeviceNr = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getSystemDeviceNr();
		systemDeviceNr = _superModel.getSuperdeviceHandler().adaptSystemDeviceNr(portID, superdeviceID, systemDeviceNr);
		final String systemDeviceTclString = SystemHardware.getTclText(systemDeviceNr);

		// The header and GDA describe the port, while the parameters below are read from the
		// superdevice ID.
		final String header = "# " + _superModel.getQualifiedHWText(portID, true);
		_tclLinesPort.add(header);

		final String audioGDA = makeAudioGDA(portID);
		_tclLinesPort.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");

		// Parameters are written for six superdevice families; any other family gets only the
		// header and DEVICE_TYPE line.
		if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			// Parameter
			makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
		} else {
			if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
				// Parameter
				makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
			} else {
				if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
					// Parameter
					makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
				} else {
					if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
						// Parameter
						makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
					} else {
						if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
							// Parameter
							makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
						} else {
							if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
								// Parameter
								makeTclLinesParameter(superdeviceID, _tclLinesPort, false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Routes a device ID to its family builder; devices of any other family produce nothing.
	 */
	private void makeTclLinesDevice(final ID deviceID) throws IOException {
		final ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);

		if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			final ID portID = IDHandler.toPortID(deviceID);
			// On a redundant port, a primary Dallis superdevice skips masterboard-redundant device
			// IDs, and a non-primary one keeps only those. This way each side writes a different
			// set of devices.
			if (_superModel.getPortHandler().isRedundant(portID)) {
				if (_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
					if (DallisSuperdeviceHandler.isMasterboardRedundantID(deviceID)) {
						return;
					}
				} else {
					if (!DallisSuperdeviceHandler.isMasterboardRedundantID(deviceID)) {
						return;
					}
				}
			}

			makeTclLinesDeviceDallis(deviceID);
		} else {
			if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
				makeTclLinesDeviceLocalIO(deviceID);
			} else {
				if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
					makeTclLinesDevicePowercore(deviceID);
				} else {
					if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
						makeTclLinesDeviceCompactIO(deviceID);
					} else {
						if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
							makeTclLinesDeviceRavennaVirtual(deviceID);
						}
					}
				}
			}
		}
	}

	private void makeTclLinesSuperdeviceDallisMasterboard(final ID superdeviceID) {
		final String masterBoardType = _superModel.getDallisSuperdeviceHandler().readMasterboardType(superdeviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(DallisDeviceHandler.getDeviceDataByKey(masterBoardType).getSystemDeviceNr());
		final ID masterID = IDHandler.createNewChildID(superdeviceID, 20);
		final String header = "# " + _superModel.getQualifiedHWText(masterID, false);
		_tclLinesPort.add(header);
		final String audioGDA = makeAudioGDA(masterID);
		_tclLinesPort
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");
	}

	private void makeTclLinesDeviceDallis(final ID deviceID) throws IOException {
		// Dallis device numbers above 21 are skipped. Numbers 20 and 21 are also skipped when
		// their type is "947/MADI".
		if (IDHandler.getIDDeviceNr(deviceID) > 21) {
			return;
		}
		final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

		if (IDHandler.getIDDeviceNr(deviceID) == 20 && deviceType.equals("947/MADI")) {
			return;
		}
		if (IDHandler.getIDDeviceNr(deviceID) == 21 && deviceType.equals("947/MADI")) {
			return;
		}

		final String systemDeviceTclString = SystemHardware
				.getTclText(DallisDeviceHandler.getDeviceDataByKey(deviceType).getSystemDeviceNr());
		final String header = "# " + _superModel.getQualifiedHWText(deviceID, true);
		_tclLinesDeviceDallis.add(header);
		final String audioGDA = makeAudioGDA(deviceID);
		_tclLinesDeviceDallis
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");

		// Parameter
		makeTclLinesParameter(deviceID, _tclLinesDeviceDallis, false);
	}

	/**
	 * Same header, type and parameter pattern as the Dallis builder; the data comes from
	 * LocalIODeviceHandler's table and goes to the local IO buffer.
	 */
	private void makeTclLinesDeviceLocalIO(final ID deviceID) throws IOException {
		final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(LocalIODeviceHandler.getDeviceDataByKey(deviceType).getSystemDeviceNr());
		final String header = "# " + _superModel.getQualifiedHWText(deviceID, true);
		_tclLinesDeviceLocalIO.add(header);
		final String audioGDA = makeAudioGDA(deviceID);
		_tclLinesDeviceLocalIO
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");

		// Parameter
		makeTclLinesParameter(deviceID, _tclLinesDeviceLocalIO, false);
	}

	/**
	 * Same pattern, with the data from PowercoreDeviceHandler's table.
	 */
	private void makeTclLinesDevicePowercore(final ID deviceID) throws IOException {
		final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(PowercoreDeviceHandler.getDeviceDataByKey(deviceType).getSystemDeviceNr());
		final String header = "# " + _superModel.getQualifiedHWText(deviceID, true);
		_tclLinesDevicePowercore.add(header);
		final String audioGDA = makeAudioGDA(deviceID);
		_tclLinesDevicePowercore
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");

		// Parameter
		makeTclLinesParameter(deviceID, _tclLinesDevicePowercore, false);
	}

	/**
	 * Same pattern, with the data from CompactIODeviceHandler's table.
	 */
	private void makeTclLinesDeviceCompactIO(final ID deviceID) throws IOException {
		final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(CompactIODeviceHandler.getDeviceDataByKey(deviceType).getSystemDeviceNr());
		final String header = "# " + _superModel.getQualifiedHWText(deviceID, true);
		_tclLinesDeviceCompactIO.add(header);
		final String audioGDA = makeAudioGDA(deviceID);
		_tclLinesDeviceCompactIO
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");

		// Parameter
		makeTclLinesParameter(deviceID, _tclLinesDeviceCompactIO, false);
	}
	
	/**
	 * Same pattern, with the data from RavennaVirtualDeviceHandler's table.
	 */
	private void makeTclLinesDeviceRavennaVirtual(final ID deviceID) throws IOException {
		final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		final String systemDeviceTclString = SystemHardware
				.getTclText(RavennaVirtualDeviceHandler.getDeviceDataByKey(deviceType).getSystemDeviceNr());
		final String header = "# " + _superModel.getQualifiedHWText(deviceID, true);
		_tclLinesDeviceRavennaVirtual.add(header);
		final String audioGDA = makeAudioGDA(deviceID);
		_tclLinesDeviceRavennaVirtual
				.add(MCX_EVENT + " DEVICE_TYPE [" + MCX_AUDIO_GDA + " " + audioGDA + "] [" + MCX_ENUM + " " + systemDeviceTclString + "]");

		// Parameter
		makeTclLinesParameter(deviceID, _tclLinesDeviceRavennaVirtual, false);
	}

	/**
	 * Signals write parameters for seven superdevice families. Only the DSP family uses subdevice
	 * addressing. Mapping-table lines are then added for every signal, whatever its family.
	 */
	private void makeTclLinesSignal(final ID signalID) throws IOException {
		final ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

		if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
		} else {
			if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
				makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
			} else {
				if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
					makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
				} else {
					if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
						makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
					} else {
						if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
							makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
						} else {
							if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
								makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
							} else {
								if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
									makeTclLinesParameter(signalID, _tclLinesSignalParameter, true);
								}
							}
						}
					}
				}
			}
		}

		makeTclLinesMappingTableSignal(signalID);
	}

	/**
	 * Public entry point, called once per hardware ID before finishTclLines. IDs of any other
	 * level are ignored.
	 */
	public void makeTclLines(final ID hwID) throws IOException {
		if (IDHandler.isCoreID(hwID)) {
			makeTclLinesCore(hwID);
		} else if (IDHandler.isModuleID(hwID)) {
			makeTclLinesModule(hwID);
		} else if (IDHandler.isPortID(hwID)) {
			makeTclLinesPort(hwID);
		} else if (IDHandler.isDeviceID(hwID)) {
			makeTclLinesDevice(hwID);
		} else if (IDHandler.isSignalID(hwID)) {
			makeTclLinesSignal(hwID);
		}
	}

	/**
	 * For each of the 16 tables, the signal's mapping field is converted to hex. A null or empty
	 * result skips that table. Otherwise a header and a line "mcx_event 0x<M> [mcx_hlsd <hlsd>]
	 * <adr>" are added and the table is flagged.
	 */
	private void makeTclLinesMappingTableSignal(final ID hwID) {
		for (int i = 0; i < 16; i++) {
			final int realTableNr = i + 1;
			final String fieldname = CommonSignalHandler.createMappingTableFieldname(realTableNr);
			final String adrVariableString = _superModel.readFieldData(hwID, fieldname);
			final String adr = DecimalHexTextField.convertFieldValue2Hex(adrVariableString);

			if (adr == null || adr.equals("")) {
				continue;
			}

			final String header = "# Parameter: " + _superModel.getQualifiedHWText(hwID, true);
			_tclLinesSignalMappingTables.get(i).add(header);

			final int mappingTableM = CommonSignalHandler.createMappingTableM(realTableNr);
			final String m_string = "0x" + LittleHelpers.convert2HexString(mappingTableM);
			final String hlsd = _superModel.getSignalHandler().readHLSD(hwID);
			final String line = MCX_EVENT + " " + m_string + " " + "[" + MCX_HLSD + " " + hlsd
					+ "]" + " " + adr;

			_tclLinesSignalMappingTables.get(i).add(line);
			_tclLinesSignalMappingTableChange[i] = true;
		}
	}

	/**
	 * Only a core whose logical number is 1 or less writes the default mapping entries. For each
	 * table it can add up to two lines, one for an unknown signal and one for no signal, each with
	 * a fixed HLSD hex value. Each line is added only when its address value is not empty.
	 */
	private void makeTclLinesMappingTableCore(final ID hwID) {
		if (IDHandler.getLogNumber(hwID) > 1) {
			return;
		}

		for (int z = 0; z < 16; z++) {
			int realTableNr = z + 1;

			// Fehlerfall, unbekanntes Signal
			final String unknownSignalHLSD = "fffeffff";
			// Unlike the signal entries, these address values are written as read, without
			// DecimalHexTextField conversion.
			String unkownSignalADR = _superModel.getCoreHandler().readMappingTableSignalUnknown(realTableNr);
			int mappingTableM = CommonSignalHandler.createMappingTableM(realTableNr);		
			final String m = "0x" + LittleHelpers.convert2HexString(mappingTableM);
			final String unknownSignalHex = "0x" + unknownSignalHLSD;

			if (unkownSignalADR != null && !unkownSignalADR.equals("")) {
				String header = "# Parameter: " + _superModel.getQualifiedHWText(hwID, true);
				_tclLinesSignalMappingTables.get(z).add(header);

				String line = MCX_EVENT + " " + m + " " + unknownSignalHex + " " + unkownSignalADR;

				_tclLinesSignalMappingTables.get(z).add(line);
				_tclLinesSignalMappingTableChange[z] = true;
			}

			// Fehlerfall "kein Signal"
			final String noSignalHLSD = "ffffffff";
			String noSignalADRStr = _superModel.getCoreHandler().readMappingTableSignalNo(realTableNr);

			if (noSignalADRStr != null && !noSignalADRStr.equals("")) {
				String header = "# Parameter: " + _superModel.getQualifiedHWText(hwID, true);
				_tclLinesSignalMappingTables.get(z).add(header);

				String line = MCX_EVENT + " " + m + " " + "0x" + noSignalHLSD
						+ " " + noSignalADRStr;

				_tclLinesSignalMappingTables.get(z).add(line);

				_tclLinesSignalMappingTableChange[z] = true;
			}
		}
	}

	/**
	 * Adds a header, then one line per field that has an M number. The field "hlsd" is handled
	 * here: it writes an HLSD-to-GDA line to the source or target buffer and a label line to
	 * tclLines. Any exception from another field becomes an IOException naming that field.
	 */
	private void makeTclLinesParameter(final ID hwID, final ArrayList<String> tclLines, final boolean subDevice) throws IOException {
		final String header = "# Parameter: " + _superModel.getQualifiedHWText(hwID, true);
		tclLines.add(header);

		// Recorded after the header is added, so arrayCount - 1 is the header's index.
		final int arrayCount = tclLines.size();

		String value;
		final String[] fieldnames = _superModel.getFieldnamesWithM(hwID);
		String line;

		for (final String fieldname : fieldnames) {
			if (fieldname.equals("hlsd")) {
				makeTclLinesHLSD(hwID, subDevice);

				final String hlsd = _superModel.getSignalHandler().readHLSD(hwID);
				final String label = _superModel.getSignalHandler().readLabel(hwID);

				line = MCX_EVENT + " " + SIGNAL_DEVICE_HLSD_LABEL_1 + " " + "[" + MCX_HLSD + " "
						+ hlsd + "]" + " " + "\"" + escapeTclString(label) + "\"";

				tclLines.add(line);

			} else {
				value = _superModel.readFieldData(hwID, fieldname);

				try {
					makeTclLinesParameter(hwID, fieldname, value, tclLines, subDevice);
				} catch (final Exception e) {
					throw new IOException(TEXT_ERROR_PARAMETERS_GENERATE + fieldname);
				}
			}
		}

		// Drop the header again if no parameter line was added
		if (tclLines.size() == arrayCount) {
			// Lines that went to _lastTcl do not raise the size. A block whose only lines went
			// there therefore loses its header as well.
			tclLines.remove(arrayCount - 1);
		}
	}

	/**
	 * Reads the field's M columns from ConfigDescription at the ID's level. It writes nothing
	 * unless Coldstart is true, the value is not empty, and M-String and M-Format are present. The
	 * finished line goes to _lastTcl when "Last" is true, otherwise to tclLines.
	 */
	private void makeTclLinesParameter(final ID hwID, final String fieldname, final String valueIn, final ArrayList<String> tclLines,
			final boolean subDevice) {
		String value = valueIn;

		final int idLevel = IDHandler.getLevel(hwID);

		// Schauen ob überhaupt coldstartfähig:
		final String m_nr = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname,
				"M-Nr");
		final String m_string = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname,
				"M-String");
		final String m_level = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname,
				"M-Level");
		final String m_format = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname,
				"M-Format");
		final String m_special = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname,
				"M-Special");
		final String m_last = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname,
				"Last");
		final boolean coldstart = LittleHelpers
				.convertStringToBoolean(ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Coldstart"));

		if (!coldstart || value == null || value.equals("") || m_string == null || m_format == null) {
			return;
		}

		// Jetzt value evtl. Spezialbehandlung unterziehen:
		String oldValue = "";
		// When M-Special is true, the model recalculates the value; the unchanged value is kept in
		// oldValue.
		if (LittleHelpers.convertStringToBoolean(m_special)) {
			oldValue = value;
			value = _superModel.calcParameterSpecial(hwID, fieldname, value);
		}

		boolean system = false;

		ID newID;
		// "Left" replaces the level-6 number with the signal number minus one. "System" addresses
		// the system ID with a bare GDA. Any other level addresses the field's own ID.
		if (m_level.equals("Left")) {
			int signalLogNumber = IDHandler.getIDSignalNr(hwID);
			newID = IDHandler.createNewID(hwID, 6, signalLogNumber - 1);
		} else {
			if (m_level.equals("System")) {
				newID = CommonSystemHandler.ID;
				system = true;
			} else {
				newID = hwID;
			}
		}

		final int m = LittleHelpers.convertFromHexString(m_nr);
		String line;
		// Int: Integer.parseInt rejects text that is not numeric, and the caller reports that as
		// an IOException. Message numbers of HLSD type are addressed by HLSD, not by GDA. An
		// example line is "mcx_event <M-String> [mcx_audio_gda 0 2 1 4 NO] 12".
		if (m_format.equals("Int")) {
			// Numberwert, einfach nur formatieren
			int sendValue = Integer.parseInt(value);

			if (M.isMaHLSDType(m)) {
				final String hlsd = _superModel.getSignalHandler().readHLSD(newID);
				line = makeHLSDPrefix(m_string, hlsd) + " " + sendValue;
			} else {
				if (subDevice) {
					line = makeSubdevicePrefix(m_string, newID) + " " + sendValue;
				} else {
					if (system) {
						line = makeSystemPrefix(m_string, newID) + " " + sendValue;
					} else {
						line = makeNormalPrefix(m_string, newID) + " " + sendValue;
					}
				}
			}
		} else if (m_format.equals("Gda")) {
			// GDA-Wert, in Tcl-Wert umwandeln
			final ID sendID = IDHandler.convertText2ID(value);

			if (subDevice) {
				line = makeSubdevicePrefix(m_string, newID) + " " + makeSubdeviceGDATcl(sendID);
			} else {
				if (system) {
					line = makeSystemPrefix(m_string, newID) + " " + makeAudioGDATcl(sendID);
				} else {
					line = makeNormalPrefix(m_string, newID) + " " + makeAudioGDATcl(sendID);
				}
			}
		} else if (m_format.equals("IP")) {
			// IPV4, 0.en überspringen
			if (system) {
				line = makeSystemPrefix(m_string, newID) + " " + LittleHelpers.removeIPLeadingNulls(oldValue);
			} else {
				line = makeNormalPrefix(m_string, newID) + " " + oldValue;
			}
		} else {
			// ASCII-Wert, einfach nur Anführungszeichen rungherum setzen:
			value = escapeTclString(value);
			if (M.isMaHLSDType(m)) {
				final String hlsd = _superModel.getSignalHandler().readHLSD(newID);
				line = makeHLSDPrefix(m_string, hlsd) + " " + "\"" + value + "\"";
			} else {
				if (subDevice) {
					line = makeSubdevicePrefix(m_string, newID) + " " + "\"" + value + "\"";
				} else {
					if (system) {
						line = makeSystemPrefix(m_string, newID) + " " + "\"" + value + "\"";
					} else {
						line = makeNormalPrefix(m_string, newID) + " " + "\"" + value + "\"";
					}
				}
			}
		}

		if (LittleHelpers.convertStringToBoolean(m_last)) {
			_lastTcl.add(line);
		} else {
			tclLines.add(line);
		}
	}

	private String makeSubdeviceGDATcl(final ID id) {
		return "[" + MCX_SUBDEVICE_GDA + " " + makeSubdeviceGDA(id)
				+ "]";
	}

	/**
	 * Prefixes characters that have a special meaning inside a double-quoted Tcl word with a
	 * backslash, so the text is taken literally.
	 */
	private static String escapeTclString(final String text) {
		if (text == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(text.length());
		for (final char c : text.toCharArray()) {
			// For example, the label Mic [1] becomes Mic \[1\], so Tcl does not run it as command
			// substitution inside the quotes.
			if ((c == '\\') || (c == '"') || (c == '[') || (c == ']') || (c == '$')) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * The target is named by HLSD inside brackets rather than by a GDA.
	 */
	private String makeHLSDPrefix(final String mNumber, final String hlsd) {
		return MCX_EVENT + " " + mNumber + " " + "[" + MCX_HLSD + " "
				+ hlsd + "]";
	}

	/**
	 * The target is named by a bracketed audio GDA.
	 */
	private String makeNormalPrefix(final String mNumber, final ID id) {
		return MCX_EVENT + " " + mNumber + " " + makeAudioGDATcl(id);
	}

	private String makeAudioGDATcl(final ID id) {
		return "[" + MCX_AUDIO_GDA + " " + makeAudioGDA(id) + "]";
	}

	private String makeSubdevicePrefix(final String mNumber, final ID id) {
		return MCX_EVENT + " " + mNumber + " " + makeSubdeviceGDATcl(id);
	}

	/**
	 * The GDA is written without brackets or command name; for the system ID this is "0", giving
	 * "mcx_event <M> 0".
	 */
	private String makeSystemPrefix(final String mNumber, final ID id) {
		return MCX_EVENT + " " + mNumber + " " + makeAudioGDA(id);
	}

	/**
	 * Links a signal's HLSD to its address, using a subdevice GDA for DSP subdevices. Inputs go to
	 * the source buffer and outputs to the target buffer.
	 */
	private void makeTclLinesHLSD(final ID hwID, final boolean subDevice) {
		final String m_string = "DEVICE_HLSD_GDA";
		final String hlsd = _superModel.getSignalHandler().readHLSD(hwID);

		final String line;
		if (subDevice) {
			line = makeHLSDPrefix("DEVICE_HLSD_GDA", hlsd) + " " + makeSubdeviceGDATcl(hwID);
		} else {
			line = makeHLSDPrefix("DEVICE_HLSD_GDA", hlsd) + " " + makeAudioGDATcl(hwID);
		}

		if (_superModel.getSignalHandler().isIn(hwID)) {
			_tclLinesHLSDSource.add(line);
		} else {
			_tclLinesHLSDTarget.add(line);
		}
	}

	/**
	 * Builds the final script: a title, info lines with application name, version, date and time,
	 * then sections in a fixed order. The order is cores, core subdevices, modules, ports,
	 * subdevices, Dallis devices, then optional local IO, compact IO, RAVENNA virtual and
	 * Powercore sections, HLSDs, signal parameters, global configuration and mapping tables.
	 */
	public ArrayList<String> finishTclLines() {
		// Date and time use the default locale's format.
		final String date = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
		final String time = DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis()));
		
		_finalTclLines.add("# config.tcl");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " " + "config.tcl" + " - generated using " + Root.getApplicationName() + " " + Root.getVersion() + "\"");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " Date: " + date + "\"");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " Time: " + time + "\"");
		
		// The progress total adds the counted buffers plus 16, one step for each mapping table.
		final int maxCount = _tclLinesCore.size() + _tclLinesModule.size() + _tclLinesPort.size() + _tclLinesSubdevices.size()
				+ _tclLinesDeviceDallis.size() + _tclLinesHLSDSource.size() + _tclLinesHLSDTarget.size() + _tclLinesSignalParameter.size()
				+ _lastTcl.size() + 16;

		_messenger.initProgressBar("Finishing coldstart config file...", maxCount);

		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#          CORE            #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining cores..." + "\"");
		_finalTclLines.add("");
		for (final String lineCore : _tclLinesCore) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineCore);
		}

		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#      CORE SUBDEVICES     #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining core subdevices..." + "\"");
		_finalTclLines.add("");
		for (final String lineCoreSubdevices : _tclLinesCoreSubdevices) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineCoreSubdevices);
		}
		
		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#        MODULES           #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining modules..." + "\"");
		_finalTclLines.add("");
		for (final String lineModule : _tclLinesModule) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineModule);
		}
		
		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#          PORTS           #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining ports..." + "\"");
		_finalTclLines.add("");
		for (final String linePort : _tclLinesPort) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(linePort);
		}
		
		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#       SUB DEVICES        #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining subdevices..." + "\"");
		_finalTclLines.add("");
		for (final String lineSubdevice : _tclLinesSubdevices) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineSubdevice);
		}
		
		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#      DALLIS DEVICES      #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining dallis devices..." + "\"");
		_finalTclLines.add("");
		for (final String lineDallisDevice : _tclLinesDeviceDallis) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineDallisDevice);
		}

		// This and the next three device sections are written only when their buffer has lines;
		// the sections before them always get their banners.
		if (_tclLinesDeviceLocalIO.size() > 0) {
			_finalTclLines.add("");
			_finalTclLines.add("");
			_finalTclLines.add("############################");
			_finalTclLines.add("#     Local IO DEVICES     #");
			_finalTclLines.add("############################");
			_finalTclLines.add("");
			_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining local IO devices..." + "\"");
			_finalTclLines.add("");
			for (final String lineDallisDevice : _tclLinesDeviceLocalIO) {
				_messenger.increaseProgressBarValue();
				_finalTclLines.add(lineDallisDevice);
			}
		}

		if (_tclLinesDeviceCompactIO.size() > 0) {
			_finalTclLines.add("");
			_finalTclLines.add("");
			_finalTclLines.add("############################");
			_finalTclLines.add("#    COMPACT IO DEVICES    #");
			_finalTclLines.add("############################");
			_finalTclLines.add("");
			_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining compact IO devices..." + "\"");
			_finalTclLines.add("");
			for (final String lineDallisDevice : _tclLinesDeviceCompactIO) {
				_messenger.increaseProgressBarValue();
				_finalTclLines.add(lineDallisDevice);
			}
		}

		if (_tclLinesDeviceRavennaVirtual.size() > 0) {
			_finalTclLines.add("");
			_finalTclLines.add("");
			_finalTclLines.add("###############################");
			_finalTclLines.add("#   RAVENNA VIRTUAL DEVICES   #");
			_finalTclLines.add("###############################");
			_finalTclLines.add("");
			_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining RAVENNA virtual devices..." + "\"");
			_finalTclLines.add("");
			for (final String lineDallisDevice : _tclLinesDeviceRavennaVirtual) {
				_messenger.increaseProgressBarValue();
				_finalTclLines.add(lineDallisDevice);
			}
		}

		if (_tclLinesDevicePowercore.size() > 0) {
			_finalTclLines.add("");
			_finalTclLines.add("");
			_finalTclLines.add("############################");
			_finalTclLines.add("#    POWER CORE DEVICES    #");
			_finalTclLines.add("############################");
			_finalTclLines.add("");
			_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining power core devices..." + "\"");
			_finalTclLines.add("");
			for (final String linePowercore : _tclLinesDevicePowercore) {
				_messenger.increaseProgressBarValue();
				_finalTclLines.add(linePowercore);
			}
		}

		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#       SIGNAL HLSDS       #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining signal HLSDs..." + "\"");
		_finalTclLines.add("");
		// Sources come before targets, each under its own comment line.
		_finalTclLines.add("# Sources");
		for (final String lineSignalHLSD : _tclLinesHLSDSource) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineSignalHLSD);
		}
		_finalTclLines.add("# Targets");
		for (final String lineSignalHLSD : _tclLinesHLSDTarget) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineSignalHLSD);
		}

		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#     SIGNAL PARAMETERS    #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " defining signal parameters..." + "\"");
		_finalTclLines.add("");
		for (final String lineSignalParameter : _tclLinesSignalParameter) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lineSignalParameter);
		}
		
		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#   GLOBAL CONFIGURATION   #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " global configuration..." + "\"");
		_finalTclLines.add("");
		// Holds the redundancy partner events and every parameter marked "Last".
		for (final String lastLine : _lastTcl) {
			_messenger.increaseProgressBarValue();
			_finalTclLines.add(lastLine);
		}

		_finalTclLines.add("");
		_finalTclLines.add("");
		_finalTclLines.add("############################");
		_finalTclLines.add("#      MAPPING TABLES      #");
		_finalTclLines.add("############################");
		_finalTclLines.add("");
		_finalTclLines.add(TCL_PUTS + " " + "\"" + MCX_CONFIG_INFO + " mapping tables..." + "\"");
		_finalTclLines.add("");
		// The progress bar moves once per table. Only flagged tables are copied, including their
		// seeded blank line and heading.
		for (int z = 0; z < 16; z++) {
			_messenger.increaseProgressBarValue();

			if (_tclLinesSignalMappingTableChange[z]) {
				for (int i = 0; i < _tclLinesSignalMappingTables.get(z).size(); i++) {
					_finalTclLines.add(_tclLinesSignalMappingTables.get(z).get(i));
				}
			}
		}

		// Returns the internal list itself, not a copy.
		return _finalTclLines;
	}
}
