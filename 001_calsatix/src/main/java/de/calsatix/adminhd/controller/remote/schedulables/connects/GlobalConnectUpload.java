/*
 * Turns the target/source pairs collected in a GlobalConnectQueryDb into connect telegrams and
 * writes them to the remote control system as one batch. getItems returns one schedulable. Its
 * execute acts only when queryHandlerAccess reports that the upload succeeded. It then blocks
 * incoming data, builds one telegram per target with the source at the same index, writes the
 * batch, and re-enables incoming data in a finally block.
 */
package de.calsatix.adminhd.controller.remote.schedulables.connects;

import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.TeleGenerator;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.io.IOException;
import java.util.ArrayList;

public class GlobalConnectUpload implements QueryBase {


    private static final String TEXT_PROGRESS_HW_NEW = "Creating connects...";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_START = "Uploading connects to remote host.";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_END = "Uploading connects to remote host complete.";
    private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading connects to remote host.";

    private final SuperModel superModel;
    private final QueryHandlerAccess queryHandlerAccess;
    private final Messenger messenger;
    private final TeleGenerator teleGenerator;
    /**
     * Must be the instance from GlobalConnectQuery.getDb so that the indices match the query's
     * replies.
     */
    private final GlobalConnectQueryDb db;

    public GlobalConnectUpload(SuperModel superModel, QueryHandlerAccess queryHandlerAccess, Messenger messenger, TeleGenerator teleGenerator, GlobalConnectQueryDb data) {
        this.superModel = superModel;
        this.queryHandlerAccess = queryHandlerAccess;
        this.messenger = messenger;
        this.teleGenerator = teleGenerator;
        this.db = data;
    }

    @Override
    public ArrayList<? extends Schedulable> getItems() {
        ArrayList<Schedulable> list = new ArrayList<Schedulable>();
        list.add(new GlobalConnectUploadSchedulable());
        return list;
    }


    private class GlobalConnectUploadSchedulable implements Schedulable {

        @Override
        public void execute(Notification endNotification) {

            // If the upload has not succeeded, nothing is built or sent and only the end
            // notification fires.
            if (GlobalConnectUpload.this.queryHandlerAccess.hasUploadSucceeded()) {
                ArrayList<byte[]> teles = new ArrayList<byte[]>();

                // We don't want any more incoming TCP data as we will start uploading Telegrams
                GlobalConnectUpload.this.queryHandlerAccess.setIncomingDataAllowed(false);

                ArrayList<Integer> sources = db.getSources();
                ArrayList<Integer> targets = db.getTargets();

                byte[] tele;

                // The progress maximum equals the number of targets, one step per telegram, so 3
                // targets give 3 steps.
                GlobalConnectUpload.this.messenger.initProgressBar(TEXT_PROGRESS_HW_NEW, targets.size());

                for (int i = 0; i < targets.size(); i++) {

                    GlobalConnectUpload.this.messenger.increaseProgressBarValue();
                    int targetHLSD = targets.get(i);
                    // Relies on sources being as long as targets, which handleReply keeps true; a
                    // -1 source from an empty reply is passed on unchanged.
                    int sourceHLSD = sources.get(i);

                    // Arguments go source first, then target.
                    tele = GlobalConnectUpload.this.teleGenerator.makeTeleConnect(sourceHLSD, targetHLSD);
                    teles.add(tele);
                }

                GlobalConnectUpload.this.messenger.showLogMessageUpload(TEXT_REMOTE_LOG_INFO_UPLOAD_START);
                try {
                    // The whole batch is written in one call; QueryHandlerAccess defines what the
                    // true flag means.
                    GlobalConnectUpload.this.queryHandlerAccess.writeData2RemoteControlSystem(teles, true);
                } catch (IOException e) {
                    GlobalConnectUpload.this.messenger.showStatusMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
                    // After the error message, the exception is handed on as null.
                    GlobalConnectUpload.this.queryHandlerAccess.processIOException(null);
                    // Returns before complete() and before endNotification.done(); the finally
                    // block still re-enables incoming data.
                    return;
                } finally {
                    // Accept incoming TCP data again
                    GlobalConnectUpload.this.queryHandlerAccess.setIncomingDataAllowed(true);
                }

                // The success log is written only when the write threw no exception.
                complete();
            }
            // Reached on success and when the upload check fails.
            endNotification.done();
        }


        @Override
        public void stop() {
        }

        public void complete() {
            GlobalConnectUpload.this.messenger.showLogMessageOk(TEXT_REMOTE_LOG_INFO_UPLOAD_END);
        }

    }
}
