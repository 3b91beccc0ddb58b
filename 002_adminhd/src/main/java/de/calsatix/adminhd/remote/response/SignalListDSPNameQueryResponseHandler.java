/*
 * Collects replies to the DSP signal default name query and writes them into the source and target
 * signal trees. init supplies the trees and resets the counter. Each reply or error then advances
 * the counter and the status-bar progress monitor. When the counter equals the query count of
 * SignalListDSPNameQueryHandler, complete() logs, clears that count, ends the remote query and
 * notifies the signal list frame. Change telegrams reuse the same store logic outside a query.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;

public class SignalListDSPNameQueryResponseHandler extends ResponseHandlerBase {
    public final static String TEXT_DOWNLOAD_START
            = "Downloading dsp signal default names.";

    /**
     * Counts the replies and errors received since init. Compared for equality, so completion
     * fires only on the exact count.
     */
    private int _incomingCount;
    private TreeAccess _sourceTree, _targetTree;

    public SignalListDSPNameQueryResponseHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Example: with a query count of 3, the third reply or error makes _incomingCount 3 and
     * triggers complete().
     */
    private void check4Last() {
        _incomingCount++;
        _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
        if (_remoteHandler.getSignalListDSPNameQueryHandler().getQueryCount() == _incomingCount) {
            complete();
        }
    }

    public void complete() {
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(
                "Downloading dsp signal default names from remote host complete.",
                "img/messages", "data_download"
        );
        _remoteHandler.getSignalListDSPNameQueryHandler().clearQueryCount();
        _remoteHandler.setQuery(false);
        _remoteHandler.getRoot().getMainPanel().getInternalFrameHandler().getSignalListFrame().downloadDSPNamesComplete();
    }

    public void processReply(
            final int F_M,
            final int F_N,
            final byte[] teleData) {
        store(F_M, F_N, teleData);
        check4Last();
    }

    /**
     * F_M 1610678274 updates the default name; any other F_M updates the user label. The class
     * byte of F_N selects the source tree, and any non-source class goes to the target tree.
     */
    private void store(final int F_M, final int F_N, final byte[] teleData) {
        if (F_M == 1610678274) {
            // process sourceTree
            if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(F_N))) {
                _sourceTree.changeDSPSignalDefaultName(F_N, teleData);
            }
            // process targetTree
            else {
                _targetTree.changeDSPSignalDefaultName(F_N, teleData);
            }
        } else {
            // process sourceTree
            if (HLSDHandler.isClassSource(HLSDHandler.getClassByte(F_N))) {
                _sourceTree.changeDSPSignalUserLabel(F_N, teleData);
            }
            // process targetTree
            else {
                _targetTree.changeDSPSignalUserLabel(F_N, teleData);
            }
        }
    }

    /**
     * Must run before replies arrive, because store dereferences both trees.
     */
    public void init(final TreeAccess sourceTree, final TreeAccess targetTree) {
        _sourceTree = sourceTree;
        _targetTree = targetTree;
        _incomingCount = 0;
    }

    /**
     * An error counts toward completion just like a reply, so a failed entry does not stop the
     * download from finishing.
     */
    public void processError() {
        check4Last();
    }

    /**
     * Stores the change while the matrix list's external-change flag is set, then clears the flag
     * again. Progress and the counter are not touched.
     */
    public void processChange(
            final int F_M,
            final int F_N,
            final byte[] teleData) {
        _remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setExternalChange(true);
        _remoteHandler.getSignalListDSPNameQueryResponseHandler().store(F_M, F_N, teleData);
        _remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setExternalChange(false);
    }
}
