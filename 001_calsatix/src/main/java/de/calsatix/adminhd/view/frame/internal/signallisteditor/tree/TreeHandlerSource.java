/*
 * Builds the source side of the signal list editor's tree on top of TreeHandlerBase, under a root
 * labelled "Source signal tree". addSpecialSignals adds the base class's virtual cross points,
 * then a Generator directory that holds four generator signals for each of eight networks. Signal
 * identifiers (HLSDs) are built as colon-separated strings of a class string and three numeric
 * fields, and HLSDHandler turns them into ints before they are added as nodes. Only HLSDs whose
 * class byte is a source class belong here. User directories can be mirrored into the target tree,
 * and the two virtual GPI signals are added only when they are not yet known.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.SignalListElement;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.util.ArrayList;

/**
 * TreeHandlerSource
 */
public class TreeHandlerSource extends TreeHandlerBase implements TreeAccess {
    /**
     * Root text passed to the base initTree; the target tree uses its own label.
     */
    private static final String TEXT_ROOT_NODE = "Source signal tree";

    // VGPI-Signalliste
    private static final String TEXT_DIR_VIRTUAL_GPI = "Virtual GPI";
    /**
     * The subdirectory reuses the directory's text, so the virtual GPI signals sit in "Virtual
     * GPI" inside "Virtual GPI".
     */
    private static final String TEXT_SUBDIR_VIRTUAL_GPI = TEXT_DIR_VIRTUAL_GPI;
    /**
     * Lowest and highest virtual GPI identifiers in formatted HLSD string form; HLSDHandler
     * converts each one to an int before lookup or insertion.
     */
    private static final String HLSD_GPI_LOW = "GVR:000:000:000";
    private static final String HLSD_GPI_HIGH = "GVR:255:255:255";

    // Generatorsignale
    private static final String TEXT_DIR_GENERATOR = "Generator";
    /**
     * As in the GPI branch, the generator subdirectory has the same text as its directory.
     */
    private static final String TEXT_SUBDIR_GENERATOR = TEXT_DIR_GENERATOR;
    /**
     * Public node texts shown beside each generated generator HLSD.
     */
    public static final String TEXT_GENERATOR_SINE_1 = "Sine1";
    public static final String TEXT_GENERATOR_SINE_2 = "Sine2";
    public static final String TEXT_GENERATOR_WHT_NOISE = "WhtNoise";
    public static final String TEXT_GENERATOR_PNK_NOISE = "PnkNoise";
    /**
     * These values fill the second numeric field of a generator HLSD and pick which of the four
     * signals it names, e.g. 3 for pink noise.
     */
    private final static int KOMPONENTE_SINE_1 = 0;
    private final static int KOMPONENTE_SINE_2 = 1;
    private final static int KOMPONENTE_WHT_NOISE = 2;
    private final static int KOMPONENTE_PNK_NOISE = 3;

    /**
     * Konstruktor
     *
     * @param superModel
     * @param mainFrame
     * @param signalListFrame
     * @param messenger
     */
    public TreeHandlerSource(SuperModel superModel, MainFrame mainFrame, SignalListFrame signalListFrame, Messenger messenger) {
        super(superModel, mainFrame, messenger, signalListFrame);
    }

    /**
     * addSpecialSignals()
     */
    @Override
    public void addSpecialSignals() {
        // Cross points from the base class are added before the generator directory and its 32
        // signals.
        addVirtualCrossPoints();
        addGeneratorNodes();
    }

    /**
     * event_duplicateDirectoryStructure()
     */
    @Override
    @SuppressWarnings("empty-statement")
    protected void event_duplicateDirectoryStructure() {
        // Hauptknoten ermitteln
        int dirCount = _rootNode.getChildCount();

        // Alle Verzeichnisknoten laufen
        for (int i = 0; i < dirCount; i++) {
            // Hauptknoten-Kindknoten ermitteln
            CustomSignalTreeNode dirNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);

            // Nur für Verzeichnisknoten (CustomSignalTreeNode.DIR_TYPE.USER_DEFINED)
            if (!dirNode.isDirectoryPluginServer()) {
                // Plugin-server directories are skipped. Every other directory directly under the
                // root is recreated in the target tree with the same text and type, and its direct
                // children are then added there as subdirectories.
                if (dirNode.isDirectory()) {
                    // Gleichen Verzeichnisknoten in Gegenbaum erstellen
                    _signalListFrame.getTreeHandlerTarget().addNewDirectoryNode(dirNode.getText(), dirNode.getDirType());

                    // Alle Kindknoten des Verzeichnisknotens (Unterverzeichnisknoten) laufen
                    int subdirCount = dirNode.getChildCount();
                    // Only one level below each directory is copied, and each child is passed with
                    // its parent directory's type; nodes below the subdirectories are not visited.
                    for (int f = 0; f < subdirCount; f++) {
                        // Unterverzeichnisknoten des Verzeichnisknoten ermitteln
                        CustomSignalTreeNode subdirNode = (CustomSignalTreeNode) dirNode.getChildAt(f);

                        // Dort hinzufügen, wo Ursprungsknoten war
                        _signalListFrame.getTreeHandlerTarget().addNewSubDirectoryNode(subdirNode.getText(), dirNode.getDirType());
                    }
                }
            }
        }
    }

    /**
     * initTree()
     *
     * @return
     */
    @Override
    public CustomSignalTreeNode initTree() {
        // Hands this tree's root label to the base initTree and returns the node the base creates.
        return super.initTree(TEXT_ROOT_NODE);
    }

    /**
     * addVirtualGPINodes()
     *
     * @param unknownHLSDs
     */
    @Override
    public void addVirtualGPINodes(ArrayList<Integer> unknownHLSDs) {
        // Temporäre Zellen-Merker
        SignalListElement sleGPILow;
        SignalListElement sleGPIHigh;

        // 1. VGPI-Low-Signal
        // True, wenn neuer Knoten angelegt nur wurde
        boolean dirCreated = false;

        // Signal vorhanden?
        sleGPILow = findSignalUnknown(HLSDHandler.convertFormattedHLSDStr2Int(HLSD_GPI_LOW));
        // A null from findSignalUnknown means the low GPI signal is not yet known, so the Virtual
        // GPI directory, its subdirectory and a signal node with empty text are created.
        if (sleGPILow == null) {
            // Verzeichnis anlegen
            addNewDirectoryNode(TEXT_DIR_VIRTUAL_GPI, CustomSignalTreeNode.DIR_TYPE.VIRTUAL_GPI);

            // Unterverzeichnis anlegen
            addNewSubDirectoryNode(TEXT_SUBDIR_VIRTUAL_GPI, CustomSignalTreeNode.DIR_TYPE.VIRTUAL_GPI);
            // Recorded so the high-signal branch below does not create the directory pair a second
            // time in the same call.
            dirCreated = true;

            // Knoten für virtuelle GPI anlegen
            int hlsdGPILow = HLSDHandler.convertFormattedHLSDStr2Int(HLSD_GPI_LOW);
            addNewSignalNode(hlsdGPILow, "", CustomSignalTreeNode.DIR_TYPE.VIRTUAL_GPI);
        }

        // 2. VGPI-High-Signal
        sleGPIHigh = findSignalUnknown(HLSDHandler.convertFormattedHLSDStr2Int(HLSD_GPI_HIGH));
        // Same check for the high GPI signal. If both are unknown, the result is one directory,
        // one subdirectory and two signal nodes. If only the high one is unknown, the directory
        // pair is created here along with one node.
        if (sleGPIHigh == null) {
            // Sicherstellen, das nur 1x Verzeichnis und Unterverzeichnis erstellt wird
            if (!dirCreated) {
                // Verzeichnis anlegen
                addNewDirectoryNode(TEXT_DIR_VIRTUAL_GPI, CustomSignalTreeNode.DIR_TYPE.VIRTUAL_GPI);

                // Unterverzeichnis anlegen
                addNewSubDirectoryNode(TEXT_SUBDIR_VIRTUAL_GPI, CustomSignalTreeNode.DIR_TYPE.VIRTUAL_GPI);
            }
            // Knoten für virtuelle GPI anlegen
            int hlsdGPIHigh = HLSDHandler.convertFormattedHLSDStr2Int(HLSD_GPI_HIGH);
            addNewSignalNode(hlsdGPIHigh, "", CustomSignalTreeNode.DIR_TYPE.VIRTUAL_GPI);
        }
    }

    /**
     * createGeneratorHLSD()
     *
     * @param hlsdIndex
     * @param komponente
     * @return
     */
    private static String createGeneratorHLSD(int hlsdIndex, int komponente) {
        // Generator HLSD: the string HLSDHandler returns for class 92, then the network index, the
        // component and a fixed zero, each formatted by createLeadingZeros at width 3. Example:
        // network 2, pink noise gives that class string followed by ":002:003:000".
        return HLSDHandler.getClassString(92) +
                ":" + LittleHelpers.createLeadingZeros(hlsdIndex, 3) +
                ":" + LittleHelpers.createLeadingZeros(komponente, 3) +
                ":" + LittleHelpers.createLeadingZeros(0, 3);
    }

    /**
     * createVirtualCrossPointHLSD()
     *
     * @param hlsdIndex
     * @param komponente
     * @param subkomponente
     * @return
     */
    @Override
    public String createVirtualCrossPointHLSD(int hlsdIndex, int komponente, int subkomponente) {
        // Same layout as the generator HLSD, but with class 47 and a caller-given third field; the
        // target tree builds this form with class 159.
        return HLSDHandler.getClassString(47) +
                ":" + LittleHelpers.createLeadingZeros(hlsdIndex, 3) +
                ":" + LittleHelpers.createLeadingZeros(komponente, 3) +
                ":" + LittleHelpers.createLeadingZeros(subkomponente, 3);
    }

    /**
     * addGeneratorNodes()
     */
    private void addGeneratorNodes() {
        // Verzeichnis anlegen
        addNewDirectoryNode(TEXT_DIR_GENERATOR, CustomSignalTreeNode.DIR_TYPE.GENERATOR);

        // Unterverzeichnis anlegen
        addNewSubDirectoryNode(TEXT_SUBDIR_GENERATOR, CustomSignalTreeNode.DIR_TYPE.GENERATOR);

        // Alle 8 Netzwerke abarbeiten
        for (int networkIndex = 0; networkIndex <= 7; networkIndex++) {
            // Sinus 1
            String hlsdSine1Str = createGeneratorHLSDSine1(networkIndex);
            // The loop covers network indices 0 through 7 and adds four signals each, in the order
            // Sine1, Sine2, WhtNoise, PnkNoise, so one call adds 32 nodes. Each formatted string
            // is converted to the int form that addNewSignalNode takes.
            int hlsdSine1 = HLSDHandler.convertFormattedHLSDStr2Int(hlsdSine1Str);
            addNewSignalNode(hlsdSine1, TEXT_GENERATOR_SINE_1, CustomSignalTreeNode.DIR_TYPE.GENERATOR);

            // Sinus 2
            String hlsdSine2Str = createGeneratorHLSDSine2(networkIndex);
            int hlsdSine2 = HLSDHandler.convertFormattedHLSDStr2Int(hlsdSine2Str);
            addNewSignalNode(hlsdSine2, TEXT_GENERATOR_SINE_2, CustomSignalTreeNode.DIR_TYPE.GENERATOR);

            // Rauschen (weiß)
            String hlsdNoiseWhtStr = createGeneratorHLSDWhtNoise(networkIndex);
            int hlsdNoiseWht = HLSDHandler.convertFormattedHLSDStr2Int(hlsdNoiseWhtStr);
            addNewSignalNode(hlsdNoiseWht, TEXT_GENERATOR_WHT_NOISE, CustomSignalTreeNode.DIR_TYPE.GENERATOR);

            // Rauschen (rosa)
            String hlsdNoisePnkStr = createGeneratorHLSDPnkNoise(networkIndex);
            int hlsdNoisePnk = HLSDHandler.convertFormattedHLSDStr2Int(hlsdNoisePnkStr);
            addNewSignalNode(hlsdNoisePnk, TEXT_GENERATOR_PNK_NOISE, CustomSignalTreeNode.DIR_TYPE.GENERATOR);
        }
    }

    /**
     * HLSD: Rauschen (rosa)
     *
     * @param networkIndex Netzwerknummer
     * @return HLSD
     */
    public static String createGeneratorHLSDPnkNoise(int networkIndex) {
        // Public and static so other code can build a generator HLSD for a network without a tree
        // instance; the three siblings below follow the same pattern.
        return createGeneratorHLSD(networkIndex, KOMPONENTE_PNK_NOISE);
    }

    /**
     * HLSD: Rauschen (weiß)
     *
     * @param networkIndex Netzwerkindex
     * @return HLSD
     */
    public static String createGeneratorHLSDWhtNoise(int networkIndex) {
        return createGeneratorHLSD(networkIndex, KOMPONENTE_WHT_NOISE);

    }

    /**
     * HLSD: Sinuswelle 2
     *
     * @param networkIndex Netzwerknummer
     * @return HLSD
     */
    public static String createGeneratorHLSDSine2(int networkIndex) {
        return createGeneratorHLSD(networkIndex, KOMPONENTE_SINE_2);
    }

    /**
     * HLSD: Sinuswelle 1
     *
     * @param networkIndex Netzwerknummer
     * @return HLSD
     */
    public static String createGeneratorHLSDSine1(int networkIndex) {
        return createGeneratorHLSD(networkIndex, KOMPONENTE_SINE_1);
    }

    /**
     * isOK4Tree()
     *
     * @param hlsd
     * @return
     */
    @Override
    protected boolean isOK4Tree(int hlsd) {
        // Quelle?
        return HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd));
    }

    /**
     * isSource()
     *
     * @return
     */
    @Override
    protected boolean isSource() {
        // A fixed true marks this handler as the source side for the base class; the target
        // returns false.
        return true;
    }
}
