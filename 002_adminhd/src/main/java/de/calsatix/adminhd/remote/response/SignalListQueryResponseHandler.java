/*
 * Receives the replies of a staged signal-list download and turns them into a source tree and a
 * destination tree. Each side runs three phases in order: directories, then one subdirectory reply
 * per directory, then one HLSD list per subdirectory. The last reply of each phase starts the next
 * query through the signal list query handler, and the end of the source HLSD phase starts the
 * destination directory phase. Parsed replies are kept in per-side tree images: a directory name
 * array, a subdirectory array per directory and an HLSD array per subdirectory. After the last
 * destination HLSD list, both trees are rebuilt from these images and the controlling context is
 * notified; error replies log a message, clear the progress bar and show the trees again.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class SignalListQueryResponseHandler extends ResponseHandlerBase {
	public static final String TEXT_PROGRESS_DOWNLOAD_SIGNAL_DIRS_SOURCE = "Downloading source directories from signal list...";
	public static final String TEXT_PROGRESS_DOWNLOAD_SIGNAL_DIRS_TARGET = "Downloading destination directories from signal list...";
	public static final String TEXT_PROGRESS_DOWNLOAD_SIGNAL_SUBDIRS_SOURCE = "Downloading source subdirectories from signal list...";
	public static final String TEXT_PROGRESS_DOWNLOAD_SIGNAL_SUBDIRS_TARGET = "Downloading destination subdirectories from signal list...";
	public static final String TEXT_PROGRESS_DOWNLOAD_SIGNAL_HLSD_AREA_SOURCE = "Downloading source signal HLSDs from signal list...";
	public static final String TEXT_PROGRESS_DOWNLOAD_SIGNAL_HLSD_AREA_TARGET = "Downloading destination signal HLSDs from signal list...";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_DIRS = "Downloading source directories.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_DIRS_COMPLETE = "Downloading source directories complete.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_SUBDIRS = "Downloading source subdirectories.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_SUBDIRS_COMPLETE = "Downloading source subdirectories complete.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_HLSD_AREA = "Downloading source signal HLSDs.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_HLSD_AREA_COMPLETE = "Downloading source signal HLSDs complete.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_DIRS = "Downloading destination directories.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_DIRS_COMPLETE = "Downloading destination directories complete.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_SUBDIRS = "Downloading destination subdirectories.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_SUBDIRS_COMPLETE = "Downloading destination subdirectories complete.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_HLSD_AREA = "Downloading destination signal HLSDs.";
	public static final String TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_HLSD_AREA_COMPLETE = "Downloading destination signal HLSDs complete.";
	private final static String TEXT_REMOTE_LOG_ERROR_RECEIVE_SIGNAL_SUBDIRECTORY = "Error received for signal subdirectory.";
	private final static String TEXT_REMOTE_LOG_ERROR_RECEIVE_SIGNAL_DIRECTORY = "Error received for signal directory.";
	private final static String TEXT_REMOTE_LOG_ERROR_RECEIVE_SIGNAL_LIST = "Error received for signal list.";
	private final static String TEXT_PROGRESS_BUILD_TREE_SOURCE = "Building source tree...";
	private final static String TEXT_PROGRESS_BUILD_TREE_TARGET = "Building destination tree...";
	/**
	 * Entry counts of the reply areas; MAX_LENGTH_HLSD_AREA caps the number of four-byte HLSD
	 * words read from one HLSD reply at 64.
	 */
	public final static int MAX_LENGTH_DIR_AREA = 256;
	public final static int MAX_LENGTH_SUBDIR_AREA = 64;
	public final static int MAX_LENGTH_HLSD_AREA = 64;
	/**
	 * Labels attached to DSP and matrix DSP signal nodes in buildTree.
	 */
	private final static String TEXT_DSP_SIGNAL_NOT_AVAILABLE = "DSP N/A";
	private final static String TEXT_MATRIX_DSP_SIGNAL = "MxDSP";
	private final static String TEXT_MATRIX_PLUGIN_SERVER = "PlugSrv";
	private TreeAccess _sourceTree;
	private TreeAccess _targetTree;
	/**
	 * Hold the result of the latest directory or subdirectory parse; every parse assigns new
	 * arrays, so references kept from an earlier parse stay intact.
	 */
	private String[] _directoryStructure;
	private Integer[] _directoryIndices;
	/**
	 * Per-side tree images, indexed [dir], [dir][subdir] and [dir][subdir][slot]. A null HLSD slot
	 * is a filtered entry, a null HLSD list hides the subdirectory, and a null directory name
	 * hides the whole directory.
	 */
	private String[] _dirTreeImageSource;
	private String[][] _subDirTreeImageSource;
	private String[][][] _hlsdTreeImageSource;
	private String[] _dirTreeImageTarget;
	private String[][] _subDirTreeImageTarget;
	private String[][][] _hlsdTreeImageTarget;
	/**
	 * _hlsdListArea gets the index array of every subdirectory reply; _hlsdLists gets one
	 * compacted HLSD array per HLSD reply, in arrival order.
	 */
	private ArrayList<Integer[]> _hlsdListArea;
	private ArrayList<Integer[]> _hlsdLists;
	/**
	 * DSP and matrix DSP HLSDs as raw ints, and the matching strings below, appended during both
	 * passes and kept until clear.
	 */
	private ArrayList<Integer> _dspHLSDs;
	private Integer[] _hlsdStructure;
	/**
	 * Replies counted so far in the current phase, compared with the query count to detect the
	 * phase's last reply.
	 */
	private int _incomingCount;
	/**
	 * Output of calculateHLSDListPostion, read right afterwards by saveHLSDStructure2Image.
	 */
	private int _dirIndex;
	private int _sDirIndex;
	private ArrayList<String> _dspHLSDStrings;
	private ControllingContext _controllingContext;

	public SignalListQueryResponseHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	/**
	 * Must run before a download and after setSourceTree and setTargetTree. It hides both trees
	 * and gives the collecting lists fresh instances, which the reply handlers add to without null
	 * checks.
	 */
	public void init() {
		_sourceTree.setTreeVisible(false);
		_targetTree.setTreeVisible(false);
		_incomingCount = 0;
		_hlsdListArea = new ArrayList<Integer[]>();
		_hlsdLists = new ArrayList<Integer[]>();
		_dspHLSDs = new ArrayList<Integer>();
		_dspHLSDStrings = new ArrayList<String>();
	}

	/**
	 * Drops the collected lists and the last parse but leaves the tree images and the trees as
	 * they are. init has to be called again before further replies, or the handlers would add to
	 * null lists.
	 */
	public void clear() {
		_incomingCount = 0;
		_hlsdLists = null;
		_hlsdListArea = null;
		_hlsdLists = null;
		_hlsdStructure = null;
		_directoryIndices = null;
		_directoryStructure = null;
		_dspHLSDs = null;
		_dspHLSDStrings = null;
	}

	public void processDirectoryAreaSource(byte[] data) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_DIRS, "img/messages", "data_download");
		buildDirStructureFromDirectory(data);
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		// The image keeps the array just built, and the next parse cannot overwrite it. The
		// subdirectory and HLSD levels get one slot per directory.
		_dirTreeImageSource = _directoryStructure;
		_subDirTreeImageSource = new String[_directoryStructure.length][];
		_hlsdTreeImageSource = new String[_directoryStructure.length][][];
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_DIRS_COMPLETE);
		// Marks the current query as answered before the next phase's query is started.
		_remoteHandler.setQuery(false);
		_remoteHandler.getSignalListQueryHandler().startSubDirectoriesSource();
	}

	public void processDirectoryAreaTarget(byte[] data) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_DIRS, "img/messages", "data_download");
		buildDirStructureFromDirectory(data);
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		_dirTreeImageTarget = _directoryStructure;
		_subDirTreeImageTarget = new String[_directoryStructure.length][];
		_hlsdTreeImageTarget = new String[_directoryStructure.length][][];
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_DIRS_COMPLETE);
		_remoteHandler.setQuery(false);
		_remoteHandler.getSignalListQueryHandler().startSubDirectoriesTarget();
	}

	/**
	 * Routes by the side the query handler reports as being queried; the progress bar advances
	 * here and again in the side-specific method.
	 */
	public void processSubDirectoryArea(byte[] data) {
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		if (_remoteHandler.getSignalListQueryHandler().isSourceQuery()) {
			processSubDirectoryAreaSource(data);
		} else {
			processSubDirectoryAreaTarget(data);
		}
	}

	/**
	 * Each reply holds the subdirectories of one directory, taken in arrival order: reply n,
	 * counted from 1, is stored for directory n - 1. When the count reaches the query count, the
	 * counter is reset and the HLSD queries for this side start.
	 */
	public void processSubDirectoryAreaSource(byte[] data) {
		_incomingCount++;
		// Logs the start of the phase only for the first reply.
		if (_incomingCount <= 1) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_SUBDIRS, "img/messages", "data_download");
		}
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		buildDirStructureFromDirectory(data);
		getHLSDListArea().add(_directoryIndices);
		saveSubDirectoryStructure2Image(this.getDirectoryStructure(), _incomingCount - 1, _subDirTreeImageSource, _hlsdTreeImageSource);
		if (_remoteHandler.getSignalListQueryHandler().getQueryCount() == _incomingCount) {
			_remoteHandler.setQuery(false);
			_incomingCount = 0;
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_SUBDIRS_COMPLETE);
			_remoteHandler.getSignalListQueryHandler().startHLSDListAreasSource();
		}
	}

	/**
	 * Same steps as processSubDirectoryAreaSource, writing into the destination images and then
	 * starting the destination HLSD queries.
	 */
	public void processSubDirectoryAreaTarget(byte[] data) {
		_incomingCount++;
		if (_incomingCount <= 1) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_SUBDIRS, "img/messages", "data_download");
		}
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		buildDirStructureFromDirectory(data);
		getHLSDListArea().add(_directoryIndices);
		saveSubDirectoryStructure2Image(this.getDirectoryStructure(), _incomingCount - 1, _subDirTreeImageTarget, _hlsdTreeImageTarget);
		if (_remoteHandler.getSignalListQueryHandler().getQueryCount() == _incomingCount) {
			_remoteHandler.setQuery(false);
			_incomingCount = 0;
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_SUBDIRS_COMPLETE);
			_remoteHandler.getSignalListQueryHandler().startHLSDListAreasTarget();
		}
	}

	public void processHLSDArea(byte[] data) {
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		if (_remoteHandler.getSignalListQueryHandler().isSourceQuery()) {
			processHLSDAreaSource(data);
		} else {
			processHLSDAreaTarget(data);
		}
	}

	/**
	 * Each reply is one subdirectory's HLSD list, appended to _hlsdLists. After the last one, the
	 * lists are placed into the source images, emptied for the destination pass, and the
	 * destination directory query starts.
	 */
	public void processHLSDAreaSource(byte[] data) {
		_incomingCount++;
		if (_incomingCount <= 1) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_HLSD_AREA, "img/messages", "data_download");
		}
		storeHLSDArea(data);
		if (_remoteHandler.getSignalListQueryHandler().getQueryCount() == _incomingCount) {
			_incomingCount = 0;
			_remoteHandler.setQuery(false);
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_SOURCE_HLSD_AREA_COMPLETE);
			saveHLSDListStructure2Image(this.getHLSDLists(), true);
			resetHLSDLists();
			_remoteHandler.getSignalListQueryHandler().startDirectoriesTarget();
		}
	}

	/**
	 * Destination counterpart; after its last reply it places the lists into the destination
	 * images and builds both trees through complete.
	 */
	public void processHLSDAreaTarget(byte[] data) {
		_incomingCount++;
		if (_incomingCount <= 1) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_HLSD_AREA, "img/messages", "data_download");
		}
		storeHLSDArea(data);
		if (_remoteHandler.getSignalListQueryHandler().getQueryCount() == _incomingCount) {
			_remoteHandler.setQuery(false);
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_DOWNLOAD_SIGNAL_TARGET_HLSD_AREA_COMPLETE);
			saveHLSDListStructure2Image(getHLSDLists(), false);
			complete();
		}
	}

	/**
	 * Needs both sides' images filled. Each tree is cleared first so a repeated download does not
	 * add nodes twice. The progress monitor is sized to the directory count because buildTree
	 * advances it once per directory.
	 */
	private void complete() {
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		_sourceTree.clearTree();
		pm.init(TEXT_PROGRESS_BUILD_TREE_SOURCE, _dirTreeImageSource.length, false);
		buildTree(_sourceTree, _dirTreeImageSource, _subDirTreeImageSource, _hlsdTreeImageSource);
		_targetTree.clearTree();
		pm.init(TEXT_PROGRESS_BUILD_TREE_TARGET, _dirTreeImageTarget.length, false);
		buildTree(_targetTree, _dirTreeImageTarget, _subDirTreeImageTarget, _hlsdTreeImageTarget);
		_controllingContext.newBuildComplete(1);
	}

	/*
	 * Stores the received HLSD lists in the tree image and collects the DSP
	 * and matrix DSP HLSDs.
	 */
	public void saveHLSDListStructure2Image(ArrayList<Integer[]> guiHLSDLists, boolean source) {
		// Matches the 64 words buildSignalStructureFromHLSDArea reads at most, so index j stays
		// inside existantHLSDs.
		int max_hlsd_list_size = 64;
		byte dsp_ISD_hlsd_class_byte = HLSDHandler.getClassByte("ISD");
		byte dsp_LST_class_byte = HLSDHandler.getClassByte("LST");
		int dsp_INP_hlsd_class_byte = HLSDHandler.getClassByteAsInt("INP");
		int dsp_IRT_hlsd_class_byte = HLSDHandler.getClassByteAsInt("IRT");
		int dsp_XDS_hlsd_class_byte = HLSDHandler.getClassByteAsInt("XDS");
		int dsp_XDR_hlsd_class_byte = HLSDHandler.getClassByteAsInt("XDR");
		int byteHLSDMask = 0xff;
		// List i is taken as the i-th subdirectory in directory-then-subdirectory order, which
		// calculateHLSDListPostion turns into an image position.
		for (int i = 0; i < guiHLSDLists.size(); i++) {
			// HLSD list of the i-th subdir
			Integer[] subdirHLSDList = guiHLSDLists.get(i);
			// Indexed like the received list. Entries that are filtered out stay null, leaving
			// gaps that buildTree skips.
			String[] existantHLSDs = new String[max_hlsd_list_size];
			for (int j = 0; j < subdirHLSDList.length; j++) {
				Integer hlsdByte = subdirHLSDList[j];
				// The class is the top byte: for 0x12345678, the shift and mask give 0x12.
				int classByte = (hlsdByte >>> 24) & byteHLSDMask;
				String hlsd = HLSDHandler.convertInt2HLSDStr(hlsdByte); // hlsd_name
				// Class bytes from ISD through LST or from INP through IRT, and the XDR and XDS
				// class bytes, all lead to the HLSD being collected in _dspHLSDs and
				// _dspHLSDStrings.
				boolean isHLSDFromSourceDSPClass = (dsp_ISD_hlsd_class_byte <= classByte & classByte <= dsp_LST_class_byte);
				boolean isHLSDFromTargetDSPClass = (dsp_INP_hlsd_class_byte <= classByte & classByte <= dsp_IRT_hlsd_class_byte);
				boolean isHLSDFromSourceMXDClass = (dsp_XDR_hlsd_class_byte == classByte);
				boolean isHLSDFromTargetMXDClass = (dsp_XDS_hlsd_class_byte == classByte);
				// A -1 entry sets the whole list to null, which later hides this subdirectory and
				// its directory.
				if (hlsdByte == -1) {
					existantHLSDs = null;
					break;
				}
				if (isHLSDFromSourceDSPClass || isHLSDFromTargetDSPClass) {
					_dspHLSDs.add(hlsdByte);
					_dspHLSDStrings.add(hlsd);
				} else if (isHLSDFromSourceMXDClass || isHLSDFromTargetMXDClass) {
					_dspHLSDs.add(hlsdByte);
					_dspHLSDStrings.add(hlsd);
				} else {
					if (!_remoteHandler.getRoot().getHWHandler().getSignalHandler().isIDofHLSDExisting(hlsd)) {
					}
				}
				// Keeps an HLSD only if its class is valid. Source-class HLSDs are dropped from
				// the destination pass, and destination-class HLSDs from the source pass.
				if (HLSDHandler.isValid(classByte)
						&& (!HLSDHandler.isClassSource(hlsd) || source)
						&& (!HLSDHandler.isClassTarget(hlsd) || !source)) {
					existantHLSDs[j] = hlsd;
				}
			}
			if (source)
				saveHLSDStructure2Image(existantHLSDs, i, _dirTreeImageSource, _subDirTreeImageSource, _hlsdTreeImageSource);
			else
				saveHLSDStructure2Image(existantHLSDs, i, _dirTreeImageTarget, _subDirTreeImageTarget, _hlsdTreeImageTarget);
		}
	}

	/**
	 * A null list also nulls the directory name and the subdirectory name at that position, so
	 * buildTree skips the whole directory, not only the subdirectory.
	 */
	private void saveHLSDStructure2Image(String[] existantHLSDs, int incomingCount, String[] dirImage, String[][] subDirImage, String[][][] hlsdImage) {
		this.calculateHLSDListPostion(incomingCount, hlsdImage);
		if (existantHLSDs == null) {
			dirImage[_dirIndex] = null;
			subDirImage[_dirIndex][_sDirIndex] = null;
		}
		hlsdImage[_dirIndex][_sDirIndex] = existantHLSDs;
	}

	/**
	 * Turns a flat subdirectory number into directory and subdirectory indices by subtracting each
	 * directory's subdirectory count. With counts 3, 2 and 4, position 4 becomes 4 - 3 = 1 in
	 * directory 1; since 1 is less than 2, the result is directory 1, subdirectory 1. The position
	 * has to be below the sum of all counts for the indices to land inside the image.
	 */
	private void calculateHLSDListPostion(int sDirPosition, String[][][] hlsdImage) {
		_dirIndex = 0;
		_sDirIndex = sDirPosition;
		for (String[][] sDir : hlsdImage) {
			if (_sDirIndex < sDir.length)
				break;
			_sDirIndex -= sDir.length;
			_dirIndex++;
		}
	}

	private void storeHLSDArea(byte[] data) {
		buildSignalStructureFromHLSDArea(data);
		_hlsdLists.add(getHLSDStructure());
	}

	/**
	 * Stores the subdirectory names for directory sDirPosition and allocates one HLSD slot per
	 * subdirectory; calculateHLSDListPostion counts with those lengths.
	 */
	private void saveSubDirectoryStructure2Image(String[] directoryStructure, int sDirPosition, String[][] subDirImage, String[][][] hlsdImage) {
		subDirImage[sDirPosition] = directoryStructure;
		hlsdImage[sDirPosition] = new String[directoryStructure.length][];
	}

	/**
	 * The payload length is the reply length minus eight, split into 256 equal blocks read from
	 * offset 0. Each block starts with a four-byte index and a sixteen-byte name. For a 5128-byte
	 * reply the payload is 5120 and each block is 20 bytes. Replies shorter than 264 bytes give a
	 * block length of 0 and empty results.
	 */
	private void buildDirStructureFromDirectory(byte[] data) {
		ArrayList<Integer> directoryIndex = new ArrayList<Integer>();
		ArrayList<String> directoryNames = new ArrayList<String>();
		byte[] folderIndex = new byte[4];
		byte[] folderName = new byte[16];
		int gui_signal_dir_area_length = 256;
		int gui_dir_seletion_index_uint32_length = 4;
		int gui_dir_seletion_index_mcx_keys_flags_length = 4;
		int needed_data_payload_length = (data.length - 4 - 4);
		int block_length = needed_data_payload_length / 256;
		int entry_length = folderIndex.length + folderName.length;
		int counter = 0;
		// Also stops when a whole index-and-name entry would run past the end of the data.
		while (block_length > 0 && counter < needed_data_payload_length && counter + entry_length <= data.length) {
			// Start with first address at the i-th block
			folderIndex[0] = data[counter];
			folderIndex[1] = data[counter + 1];
			folderIndex[2] = data[counter + 2];
			folderIndex[3] = data[counter + 3];
			int dirIndex = NetByteCon.toInt(folderIndex);
			folderName[0] = data[counter + 4];
			folderName[1] = data[counter + 5];
			folderName[2] = data[counter + 6];
			folderName[3] = data[counter + 7];
			folderName[4] = data[counter + 8];
			folderName[5] = data[counter + 9];
			folderName[6] = data[counter + 10];
			folderName[7] = data[counter + 11];
			folderName[8] = data[counter + 12];
			folderName[9] = data[counter + 13];
			folderName[10] = data[counter + 14];
			folderName[11] = data[counter + 15];
			folderName[12] = data[counter + 16];
			folderName[13] = data[counter + 17];
			folderName[14] = data[counter + 18];
			folderName[15] = data[counter + 19];
			String dirName = NetByteCon.byteArray2String(folderName);
			// empty directory names are skipped
			if (dirName.equals(""))
				counter += block_length;
			else {
				// Index and name are added together, so both arrays keep the same order and
				// length; skipped blocks leave no gap.
				directoryIndex.add(dirIndex);
				directoryNames.add(dirName);
				counter += block_length;
			}
		}
		_directoryStructure = new String[directoryNames.size()];
		// toArray fills the array sized just above, since that array has exactly as many slots as
		// there are names.
		_directoryStructure = directoryNames.toArray(getDirectoryStructure());
		_directoryIndices = new Integer[directoryIndex.size()];
		_directoryIndices = directoryIndex.toArray(_directoryIndices);
	}

	/**
	 * Reads up to MAX_LENGTH_HLSD_AREA four-byte words from offset 0 and keeps those that are not
	 * -1. The result is compacted, and a shorter reply yields fewer entries.
	 */
	private void buildSignalStructureFromHLSDArea(byte[] data) {
		ArrayList<Integer> signalHLSD = new ArrayList<Integer>();
		byte[] sigHLSD = new byte[4];
		int gui_signal_hlsd_list_length = 64;
		int gui_MCX_hlsd = 4;
		int needed_data_payload_length = 256;
		int block_length = 4;
		int counter = 0;
		while (counter < MAX_LENGTH_HLSD_AREA * 4 && counter + sigHLSD.length <= data.length) {
			// Start with first address at the i-th block
			sigHLSD[0] = data[counter];
			sigHLSD[1] = data[counter + 1];
			sigHLSD[2] = data[counter + 2];
			sigHLSD[3] = data[counter + 3];
			int hlsd = NetByteCon.toInt(sigHLSD);
			// -1 entries are skipped
			if (hlsd == -1)
				counter += 4;
			else {
				signalHLSD.add(hlsd);
				counter += 4;
			}
		}
		_hlsdStructure = new Integer[signalHLSD.size()];
		_hlsdStructure = signalHLSD.toArray(_hlsdStructure);
	}

	public String[] getDirectoryStructure() {
		return _directoryStructure;
	}

	public Integer[] getDirectoryIndices() {
		return _directoryIndices;
	}

	public ArrayList<Integer[]> getHLSDListArea() {
		return _hlsdListArea;
	}

	public void initHLSDListArea() {
		_hlsdListArea = new ArrayList<Integer[]>();
	}

	public ArrayList<Integer[]> getHLSDLists() {
		return _hlsdLists;
	}

	/**
	 * Creates a new list rather than clearing the old one, so a list handed out earlier stays
	 * unchanged.
	 */
	public void resetHLSDLists() {
		_hlsdLists = null;
		_hlsdLists = new ArrayList<Integer[]>();
	}

	public Integer[] getHLSDStructure() {
		return _hlsdStructure;
	}

	/**
	 * Walks the images in index order. Each directory advances the progress monitor, even a hidden
	 * one.
	 */
	private void buildTree(TreeAccess tree, String[] dirTreeImage, String[][] subDirTreeImage, String[][][] hlsdTreeImage) {
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		for (int i = 0; i < hlsdTreeImage.length; i++) {
			pm.increaseValue();
			String[][] sDir = hlsdTreeImage[i];
			String dirName = dirTreeImage[i];
			if (dirName != null) {
				tree.addNewDirectoryNode(dirName, false, false, false);
				for (int j = 0; j < sDir.length; j++) {
					String[] hlsdList = sDir[j];
					if (hlsdList != null) {
						tree.addNewSubDirectoryNode(subDirTreeImage[i][j], false, false, false);
						// Null entries are filtered gaps and are skipped, so present HLSDs
						// that come after a gap are still shown.
						for (String hlsd : hlsdList) {
							if (hlsd == null)
								continue;
							else {
								// Checks run in the order DSP, matrix DSP, plugin server. A plugin
								// server HLSD gets no node of its own; it flags the latest
								// directory and subdirectory nodes instead.
								if (HLSDHandler.isDSP(hlsd))
									tree.addNewSignalNode(hlsd, TEXT_DSP_SIGNAL_NOT_AVAILABLE, true, false, false);
								else if (HLSDHandler.isMxDSP(hlsd))
									tree.addNewSignalNode(hlsd, TEXT_MATRIX_DSP_SIGNAL, false, true, false);
								else if (HLSDHandler.isPluginServer(hlsd)) {
									tree.setLastDirectoryNodeSignalAttributes(false, false, true);
									tree.setLastSubDirectoryNodeSignalAttributes(false, false, true);
								} else
									tree.addNewSignalNode(hlsd, null, false, false, false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Each error reply logs its own message and restores the GUI; collected lists and images are
	 * not touched here.
	 */
	public void processErrorDirectoriesArea() {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_SIGNAL_DIRECTORY);
		clearGUIRemoteStatus();
	}

	public void processErrorSubdirectoryArea() {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_SIGNAL_SUBDIRECTORY);
		clearGUIRemoteStatus();
	}

	public void processErrorHLSDArea() {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_SIGNAL_LIST);
		clearGUIRemoteStatus();
	}

	/**
	 * Makes the trees visible again after init hid them at the start of the download.
	 */
	private void clearGUIRemoteStatus() {
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
		_sourceTree.setTreeVisible(true);
		_targetTree.setTreeVisible(true);
	}

	public void setControllingContext(ControllingContext controllingContext) {
		_controllingContext = controllingContext;
	}

	public void setSourceTree(TreeAccess sourceTree) {
		_sourceTree = sourceTree;
	}

	public void setTargetTree(TreeAccess targetTree) {
		_targetTree = targetTree;
	}

	/**
	 * Returns the list field itself, which is null after clear.
	 */
	public ArrayList<Integer> getDSPHLSDs() {
		return _dspHLSDs;
	}
}
