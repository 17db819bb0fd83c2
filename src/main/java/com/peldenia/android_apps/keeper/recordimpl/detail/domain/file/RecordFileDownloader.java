/*
 * Downloads a record's file attachment and reports the outcome to an optional listener.
 * startDownload either hands an already stored local copy straight to the listener, or shows a
 * toast and runs DownloadFileTask on the thread-pool executor. The task first posts an
 * indeterminate progress notification. On a worker thread it then calls fetchDownloadUrl, which
 * sends a download request carrying the record's view grants, checks the reply with
 * parseResponseStatus, and inserts the returned URL and file id into the encrypted content
 * provider, keeping the resulting Uri in downloadUri. Back on the main thread the task audits a
 * success, turns the same notification into done or failed, and passes the status and downloadUri
 * to the listener.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDownloadedAuditHelper;
import com.peldenia.android_apps.keeper.common.di.auditevent.EventAuditorProvider;
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordapi.di.RecordFeatureApiProvider;
import com.peldenia.android_apps.keeper.recordimpl.R;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordFileDownloader {
    /**
     * May be null; every callback site checks it before use, unlike the other constructor
     * arguments.
     */
    public final RecordFileListener listener;
    /**
     * Written only by fetchDownloadUrl from the provider insert; it stays null until an insert
     * returns a Uri, so a failed fetch hands the listener a null Uri.
     */
    public Uri downloadUri;
    public final Context context;
    public final String fileId;
    public final String recordUid;
    public final String fileName;

    public RecordFileDownloader(Context context,
                                RecordFileListener listener,
                                String fileId,
                                String recordUid,
                                String fileName) {
        // Failing here surfaces a missing argument at construction rather than later inside the
        // background task.
        Objects.requireNonNull(context);
        Objects.requireNonNull(fileId);
        Objects.requireNonNull(recordUid);
        Objects.requireNonNull(fileName);
        this.context = context;
        this.listener = listener;
        this.fileId = fileId;
        this.recordUid = recordUid;
        this.fileName = fileName;
    }

    public static boolean hasLocalFile(Context context, String fileId) {
        return RecordFileUtils.doesFileExistLocally(context, fileId);
    }

    public static Uri buildFileUri(Context context, String fileId, String fileName) {
        Uri baseUri = RecordFileProvider.getEncryptedContentUri(context);
        Uri fileUri = Uri.parse(baseUri + fileId);

        return Uri.withAppendedPath(fileUri, fileName);
    }

    public static Uri getLocalFileUri(Context context, String fileId) {
        return RecordFileUtils.getFileUri(context, fileId);
    }

    public boolean isDownloaded() {
        return hasLocalFile(context, fileId);
    }

    public final void sendDownloadAudit(Record record, String fileId) {
        EventAuditorProvider provider = new EventAuditorProvider(context.getApplicationContext());
        EventAuditor eventAuditor = provider.getEventAuditor();
        new FileAttachmentDownloadedAuditHelper(eventAuditor).auditFileAttachmentDownloaded(record, fileId);
    }

    /**
     * Only the first entry of "downloads" is inspected, and only the error code "not_authorized"
     * becomes a Failure carrying the localized message and code. A missing or empty array, a
     * non-object entry or any other error code yields Success here, leaving other failures for
     * fetchDownloadUrl to catch through isSuccess.
     */
    public final FileDownloadResponseStatus parseResponseStatus(JSONObject response) {
        if (response.has("downloads")) {
            JSONArray downloadArray = response.optJSONArray("downloads");
            if (downloadArray != null && downloadArray.length() > 0) {
                JSONObject downloadObj = downloadArray.optJSONObject(0);
                if ("not_authorized".equals(downloadObj.optString("error_code"))) {
                    String errorMessage = ApiResponseMessageUtils.resultMessage(context, downloadObj);
                    String errorCode = ApiResponseMessageUtils.resultCode(downloadObj);
                    return new FileDownloadResponseStatus.Failure(errorMessage, errorCode);
                }
            }
        }

        return FileDownloadResponseStatus.Success.INSTANCE;
    }

    // Requests the file's download URL and registers it with the file provider.
    public FileDownloadResponseStatus fetchDownloadUrl(boolean allowUpgradePlanFlow) {
        API api = new API(context, API.ProgressType.NONE);
        JSONObject request = new APICommand().requestDownload(recordUid, fileId);
        // Default outcome: an empty message with no code, which onPostExecute shows as the generic
        // download-failed toast.
        FileDownloadResponseStatus result = new FileDownloadResponseStatus.Failure("", null);
        Record record = RecordDAO.getRecordByUid(recordUid);
        if (record != null) {
            // The request needs the record's view grants, so without a locally stored record no
            // request is sent at all.
            record.getViewPermission().addGrantsToJson(request);

            JSONObject response = api.getResponseFor(request);
            FileDownloadResponseStatus responseStatusResult = parseResponseStatus(response);

            if (responseStatusResult instanceof FileDownloadResponseStatus.Success) {
                if (ApiResponseMessageUtils.isSuccess(response)) {
                    JSONArray downloadArray = response.optJSONArray("downloads");
                    // An absent array or first entry becomes an empty object, so optString("url")
                    // yields an empty string instead of failing.
                    JSONObject downloadObj = downloadArray == null || downloadArray.optJSONObject(0) == null ? new JSONObject() : downloadArray.optJSONObject(0);

                    ContentValues values = new ContentValues();
                    values.put("source_http_url", downloadObj.optString("url"));
                    values.put("file_id", fileId);

                    // The provider receives the source URL and file id; the Uri it returns is what
                    // the listener later opens.
                    downloadUri = context.getContentResolver().insert(RecordFileProvider.getEncryptedContentUri(context), values);
                    if (downloadUri != null) {
                        return FileDownloadResponseStatus.Success.INSTANCE;
                    }
                } else if (!allowUpgradePlanFlow && "file_plan_expired".equals(ApiResponseMessageUtils.resultCode(response))) {
                    result = new FileDownloadResponseStatus.Failure("", "file_plan_expired");
                }
            } else {
                return responseStatusResult;
            }
        }

        return result;
    }

    public void startDownload() {
        // A local copy short-circuits everything: no toast, notification, network call or audit,
        // and the listener gets the stored file's Uri.
        if (isDownloaded()) {
            if (listener != null) {
                listener.onDownloadResult(FileDownloadResponseStatus.Success.INSTANCE, getLocalFileUri(context, fileId), fileId, recordUid, fileName);
            }
            return;
        }
        DisplayUtils.makeSecureToast(context, R.string.files_starting_download, Toast.LENGTH_LONG).show();

        (new DownloadFileTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A non-static inner class, so it reads the downloader's ids and listener and sees the
     * downloadUri written by fetchDownloadUrl.
     */
    public class DownloadFileTask extends AsyncTask<Void, Object, FileDownloadResponseStatus> {
        public final String className = DownloadFileTask.class.getSimpleName();
        /**
         * Every download uses this same id, so overlapping downloads share one notification and
         * each notify replaces the previous one.
         */
        public final int notificationId = NotificationId.FileDownloadNotification.getId();
        public NotificationCompat.Builder notificationBuilder;
        public NotificationManager notificationManager;

        @Override
        public FileDownloadResponseStatus doInBackground(Void... params) {
            return fetchDownloadUrl(false);
        }

        @Override
        public void onPostExecute(FileDownloadResponseStatus fileDownloadResponseStatus) {
            // The audit is sent only for a Success and only if the record can still be loaded.
            if (fileDownloadResponseStatus instanceof FileDownloadResponseStatus.Success) {
                Record record = RecordDAO.getRecordByUid(recordUid);
                if (record != null) {
                    sendDownloadAudit(record, fileId);
                }
                notificationBuilder
                        .setContentText(context.getString(R.string.files_download_complete))
                        .setProgress(0, 0, false)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done);

                notificationManager.notify(notificationId, notificationBuilder.build());
            } else if (fileDownloadResponseStatus instanceof FileDownloadResponseStatus.Failure) {
                // A server message, such as the one built for not_authorized, is shown as is; an
                // empty message falls back to the generic failed string.
                String errorMessage = ((FileDownloadResponseStatus.Failure) fileDownloadResponseStatus).getMessage();
                if (!errorMessage.isEmpty()) {
                    DisplayUtils.makeSecureToast(context, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    DisplayUtils.makeSecureToast(context, R.string.files_download_failed, Toast.LENGTH_LONG).show();
                }

                notificationBuilder
                    .setContentText(context.getString(R.string.files_download_failed))
                    .setProgress(0, 0, false)
                    .setSmallIcon(android.R.drawable.stat_sys_warning);

                notificationManager.notify(notificationId, notificationBuilder.build());
            }

            // The listener is told of failures too; for those downloadUri is whatever
            // fetchDownloadUrl left, usually null.
            if (listener != null) {
                listener.onDownloadResult(fileDownloadResponseStatus, downloadUri, fileId, recordUid, fileName);
            }
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the manager and
            // builder created here are already set when onPostExecute reuses them.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context, KeeperNotificationChannel.CRITICAL.getId())
                    .setContentTitle(context.getString(R.string.files_downloading_file))
                    .setContentText(context.getString(R.string.files_download_in_progress))
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            // Indeterminate bar while the URL is fetched; setProgress(0, 0, false) in
            // onPostExecute removes it.
            notificationBuilder.setProgress(0, 0, true);
            notificationBuilder.setAutoCancel(true);
            // Tapping the notification opens this record's detail screen focused on the file.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with request code 0,
            // and FLAG_ONE_SHOT lets it fire once.
            DetailLogicParams.ViewRecordParams params = new DetailLogicParams.ViewRecordParams(recordUid, fileId, null);
            Intent intent = new RecordFeatureApiProvider(context).getRecordFeatureApi().createDetailIntent(context.getApplicationContext(), params);
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
