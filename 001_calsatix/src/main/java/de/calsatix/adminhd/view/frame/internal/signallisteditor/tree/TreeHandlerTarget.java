/*
 * Builds the destination side of the signal list editor's tree, the counterpart of the source
 * handler, under a root labelled "Destination signal tree". Its special signals are only the base
 * class's virtual cross points, and only HLSDs whose class byte is a target class belong here.
 * Directory duplication mirrors this tree's user directories into the source tree. Virtual GPI
 * nodes are left to the source side, so addVirtualGPINodes does nothing here.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.util.ArrayList;

/**
 * TreeHandlerTarget
 */
public class TreeHandlerTarget extends TreeHandlerBase implements TreeAccess {
    /**
     * Root text handed to the base initTree.
     */
    private static final String TEXT_ROOT_NODE = "Destination signal tree";

    /**
     * Konstruktor
     *
     * @param superModel
     * @param mainFrame
     * @param signalListFrame
     * @param messenger
     */
    public TreeHandlerTarget(SuperModel superModel, MainFrame mainFrame, SignalListFrame signalListFrame, Messenger messenger) {
        super(superModel, mainFrame, messenger, signalListFrame);
    }

    /**
     * addSpecialSignals()
     */
    @Override
    public void addSpecialSignals() {
        // Unlike the source tree, no generator nodes are added; only the base's virtual cross
        // points.
        addVirtualCrossPoints();
    }

    /**
     * initTree()
     *
     * @return
     */
    @Override
    public CustomSignalTreeNode initTree() {
        return super.initTree(TEXT_ROOT_NODE);
    }

    /**
     * event_duplicateDirectoryStructure()
     */
    @Override
    @SuppressWarnings("empty-statement")
    protected void event_duplicateDirectoryStructure() {
        // Hauptknoten ermitteln
        int childCount = _rootNode.getChildCount();

        // Alle Verzeichnisknoten laufen
        for (int i = 0; i < childCount; i++) {
            // Hauptknoten-Kindknoten ermitteln
            CustomSignalTreeNode dirNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);

            // Nur für Verzeichnisknoten (CustomSignalTreeNode.DIR_TYPE.USER_DEFINED)
            if (!dirNode.isDirectoryPluginServer()) {
                // Runs in the opposite direction to the source handler: each non-plugin-server
                // directory under the root is recreated in the source tree with its text and type.
                if (dirNode.isDirectory()) {
                    // Gleichen Verzeichnisknoten in Gegenbaum erstellen
                    _signalListFrame.getTreeHandlerSource().addNewDirectoryNode(dirNode.getText(), dirNode.getDirType());

                    // Alle Kindknoten des Verzeichnisknotens (Unterverzeichnisknoten) laufen
                    int subdirCount = dirNode.getChildCount();
                    // Each direct child is added to the source tree as a subdirectory with its own
                    // text and type; deeper levels are not visited.
                    for (int f = 0; f < subdirCount; f++) {
                        // Unterverzeichnisknoten des Verzeichnisknoten ermitteln
                        CustomSignalTreeNode subdirNode = (CustomSignalTreeNode) dirNode.getChildAt(f);

                        // Dort hinzufügen, wo Ursprungsknoten war
                        _signalListFrame.getTreeHandlerSource().addNewSubDirectoryNode(subdirNode.getText(), subdirNode.getDirType());
                    }
                }
            }
        }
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
        // Destination cross-point HLSD: the class 159 string, then hlsdIndex, komponente and
        // subkomponente as three-digit fields. For example, index 1, component 2 and subcomponent
        // 0 give that class string followed by ":001:002:000".
        return HLSDHandler.getClassString(159) +
                ":" + LittleHelpers.createLeadingZeros(hlsdIndex, 3) +
                ":" + LittleHelpers.createLeadingZeros(komponente, 3) +
                ":" + LittleHelpers.createLeadingZeros(subkomponente, 3);
    }

    /**
     * isOK4Tree()
     *
     * @param hlsd
     * @return
     */
    @Override
    protected boolean isOK4Tree(int hlsd) {
        // Beim Ziel
        return HLSDHandler.isClassTarget(HLSDHandler.getClassByte(hlsd));
    }

    /**
     * isSource()
     *
     * @return
     */
    @Override
    protected boolean isSource() {
        // A fixed false tells the base class this is the destination side.
        return false;
    }

    /**
     * addVirtualGPINodes()
     *
     * @param remoteHLSDMappingsUnknown
     */
    @Override
    public void addVirtualGPINodes(ArrayList<Integer> remoteHLSDMappingsUnknown) {
        // Hier nichts machen... Hilfsfunktion notwendig für den Source-Tree
    }
}
