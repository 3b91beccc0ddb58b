/*
 * Declares four methods an implementing tree handler provides: two take SignalListElement arrays
 * and two return boolean checks, one of them taking a signal count.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListElement;

public interface TreeHandlerAccess {

    public void moveSignals2TreeView(SignalListElement[] movingSignals);

    public void setSignalsDevices(SignalListElement[] signals);

    public boolean isSelectedNodeSignalSubdirectory();
    
    public boolean isRoomForChosenSignals( int signalsCnt);

} // TreeHandlerAccess
