/*
 * Operations other code calls on the signal tree handler: moving signals into the tree view,
 * setting the signal and device list, and checks on the selected node and on available room.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.SignalListElement;

public interface TreeHandlerAccess {
    void moveSignals2TreeView(SignalListElement[] sleArr);
    void setSignalsDevices(SignalListElement[] signalsDevices);
    boolean isSelectedNodeSignalSubdirectory();
    boolean isRoomForChosenSignals(int size);
}
