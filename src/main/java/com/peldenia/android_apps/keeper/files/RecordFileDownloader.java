/*
 * Downloads one file attachment of a record, or reports at once that it is already stored locally.
 * startDownload takes the fast path when a local copy exists; otherwise it starts
 * DownloadFileTask. That task shows a progress notification, runs downloadFile on a worker thread
 * and then updates the notification, audits a success and calls the listener. downloadFile asks
 * the API for the download, sending the record's view grants, and inserts the returned URL and
 * file id into the encrypted content provider. It stores the resulting Uri in mDownloadedFile,
 * which onPostExecute later reads.
 */
package com.peldenia.android_apps.keeper.files;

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

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDownloadedAuditHelper;
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordFileDownloader
{
    /**
     * Value of error_code in the first downloads entry that makes authorized() return a Failure
     * carrying the server's message and code.
     */
    private static final String NOT_AUTHORIZED = "not_authorized";
    private static final String ERROR_CODE = "error_code";
    private static final String DOWNLOADS = "downloads";
    private static final String TAG = "RecordFileDownloader";

    private final Context context;
    private final RecordFileListener listener;
    private final String fileId;
    private final String recordUid;
    private final String fileName;
    /**
     * Set only by a non-null provider insert in downloadFile, so the listener receives null here
     * after any failure.
     */
    private Uri mDownloadedFile;

    /**
     * The listener may be null; every other argument is required and makes requireNonNull throw
     * NullPointerException when null.
     */
    public RecordFileDownloader(Context context, RecordFileListener listener, String fileId, String recordUid, String fileName)
    {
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

    /**
     * Must be called on the main thread, because it shows a toast and starts an AsyncTask. On the
     * fast path the listener is called synchronously with getFileUri's local Uri, not with
     * mDownloadedFile.
     */
    public void startDownload() {
        if (alreadyDownloadedInline())
        {
            if (listener != null) {
                listener.onFileDownloadComplete(FileDownloadResponseStatus.Success.INSTANCE,
                        getFileUri(context, this.fileId),
                        this.recordUid,
                        this.fileName);
            }
        }
        else
        {
            DisplayUtils.makeSecureToast(context, R.string.files_starting_download, Toast.LENGTH_LONG).show();
            // A new task runs on each call, and the thread-pool executor lets several downloads
            // run in parallel instead of one after another.
            new DownloadFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static Uri getFileUri(Context context, String fileId)
    {
       return RecordFileUtils.getFileUri(context, fileId);
    }

    public static Uri getDecryptFileUri(Context context, String fileId, String recordUid) {
        // The file id is appended to the encrypted content Uri's string, and recordUid is then
        // added as one more encoded path segment, so the Uri names both the file and its record.
        return Uri.withAppendedPath(Uri.parse(RecordFileProvider.getEncryptedContentUri(context) + fileId),
                recordUid);
    }

    public static boolean alreadyDownloaded(Context context, String fileId)
    {
        return RecordFileUtils.doesFileExistLocally(context, fileId);
    }

    public boolean alreadyDownloadedInline() {
        return alreadyDownloaded(context, fileId);
    }

    /**
     * Blocking network call that must run off the main thread. The result stays Failure("", null)
     * when the record is missing, the API reports no success, or the insert returns null.
     * ignoreErrors only stops file_plan_expired from becoming the error code.
     */
    public FileDownloadResponseStatus downloadFile(boolean ignoreErrors) {
        API api = new API(context, API.ProgressType.NONE);
        JSONObject request = new APICommand().requestDownload(recordUid, this.fileId);

        FileDownloadResponseStatus responseStatus = new FileDownloadResponseStatus.Failure("", null);

        // The record's view grants must go into the request, so a missing record fails before any
        // network call is made.
        Record record = RecordDAO.getRecordByUid(recordUid);
        if (record == null)
        {
            return responseStatus;
        }

        record.getViewPermission().addGrantsToJson(request);
        JSONObject response = api.getResponseFor(request);

        // Authorization is checked before isSuccess, so a not_authorized entry is returned with
        // its own message even if the overall result looks successful.
        FileDownloadResponseStatus authorizedStatus = authorized(response);
        if (authorizedStatus instanceof FileDownloadResponseStatus.Success) {
            if (ApiResponseMessageUtils.isSuccess(response))
            {
                JSONArray downloads = response.optJSONArray(DOWNLOADS);
                JSONObject downloadInfo = null;
                // A missing downloads array or a missing first object falls back to an empty
                // object. optString("url") then yields "" and the insert still runs.
                if (null == downloads || null == downloads.optJSONObject(0))
                {
                    downloadInfo = new JSONObject();
                }
                else
                {
                    downloadInfo = downloads.optJSONObject(0);
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put("source_http_url", downloadInfo.optString("url"));
                contentValues.put("file_id", this.fileId);
                mDownloadedFile = context.getContentResolver().insert(RecordFileProvider.getEncryptedContentUri(context), contentValues);
                // The status becomes Success only when the provider returned a Uri; otherwise the
                // default failure is kept.
                responseStatus = mDownloadedFile != null ? FileDownloadResponseStatus.Success.INSTANCE : responseStatus;
            }
            else if (!ignoreErrors && "file_plan_expired".equals(ApiResponseMessageUtils.resultCode(response))) {
                    responseStatus = new FileDownloadResponseStatus.Failure("", "file_plan_expired");
            }
        } else {
            responseStatus = authorizedStatus;
        }

        return responseStatus;
    }

    /**
     * Success here only means "not refused". A response with no downloads key, or an empty array,
     * counts as authorized, and only the first entry is checked.
     */
    private FileDownloadResponseStatus authorized(JSONObject canDownloadResponse) {
        FileDownloadResponseStatus responseStatus = FileDownloadResponseStatus.Success.INSTANCE;
        if (!canDownloadResponse.has(DOWNLOADS)) {
            return responseStatus;
        }

        JSONArray downloads = canDownloadResponse.optJSONArray(DOWNLOADS);
        if ((downloads == null) || (downloads.length() <= 0)) {
            return responseStatus;
        }

        JSONObject info = downloads.optJSONObject(0);
        if (NOT_AUTHORIZED.equals(info.optString(ERROR_CODE))) {
            String errorMessage = ApiResponseMessageUtils
                    .resultMessage(context, info);
            String errorCode = ApiResponseMessageUtils.resultCode(info);
            responseStatus = new FileDownloadResponseStatus.Failure(errorMessage, errorCode);
        }
        return responseStatus;
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker. The
     * builder and manager created in onPreExecute are reused to update the same notification id
     * later.
     */
    private class DownloadFileTask extends AsyncTask<Void, Object, FileDownloadResponseStatus>
    {
        private final String TAG = DownloadFileTask.class.getSimpleName();
        private final int notificationId = NotificationId.FileDownloadNotification.getId();
        private NotificationManager mNotifyManager;
        private NotificationCompat.Builder mBuilder;

        @Override
        protected void onPreExecute()
        {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(context, KeeperNotificationChannel.CRITICAL.getId());
            mBuilder
                    .setContentTitle(context.getString(R.string.files_downloading_file))
                    .setContentText(context.getString(R.string.files_download_in_progress))
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            // Set progress to indeterminate
            mBuilder.setProgress(0, 0, true);

            // Tapping the notification dismisses it.
            mBuilder.setAutoCancel(true);

            DetailLogicParams.ViewRecordParams viewRecordParams = new DetailLogicParams.ViewRecordParams(recordUid)
                    .fileId(fileId);

            // The intent targets the caller's own class, so tapping reopens it with parameters
            // naming this record and file.
            Intent intent = new Intent(context.getApplicationContext(), context.getClass());
            intent.putExtra("params", viewRecordParams);

            // With request code 0 and FLAG_UPDATE_CURRENT, a later download replaces the extras of
            // an earlier pending intent. FLAG_IMMUTABLE satisfies the mutability flag that newer
            // Android versions require.
            PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mBuilder.setContentIntent(contentIntent);

            // Issues the notification
            mNotifyManager.notify(notificationId, mBuilder.build());
        }

        @Override
        protected FileDownloadResponseStatus doInBackground(Void... params) {
            // Passing false lets file_plan_expired reach the result as an error code.
            return downloadFile(false);
        }


        @Override
        protected void onPostExecute(FileDownloadResponseStatus result)
        {
            // The download is audited only on success, and only when the record still exists
            // locally.
            if (result instanceof FileDownloadResponseStatus.Success) {
                Record record = RecordDAO.getRecordByUid(recordUid);
                if (record != null) {
                    auditFileAttachmentDownloadedEvent(record, fileId);
                }
                mBuilder.setContentText(context.getString(R.string.files_download_complete))
                        .setProgress(0, 0, false)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done);
                mNotifyManager.notify(notificationId, mBuilder.build());

            } else if(result instanceof FileDownloadResponseStatus.Failure) {
                // Only a not_authorized refusal carries a server message; every other failure has
                // an empty message and falls back to the generic string.
                String errorMessage = ((FileDownloadResponseStatus.Failure)result).getMessage();
                if (!errorMessage.isEmpty()) {
                    DisplayUtils.makeSecureToast(context, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    DisplayUtils.makeSecureToast(context, R.string.files_download_failed, Toast.LENGTH_LONG).show();
                }
                mBuilder.setContentText(context.getString(R.string.files_download_failed))
                        .setProgress(0, 0, false)
                        .setSmallIcon(android.R.drawable.stat_sys_warning);
                mNotifyManager.notify(notificationId, mBuilder.build());
            }

            // Called for every result after the notification is updated; on failure the Uri
            // argument is null.
            if (listener != null) {
                listener.onFileDownloadComplete(result, mDownloadedFile, recordUid, fileName);
            }
        }
    }

    /**
     * Plain holder pairing a success flag with a message. Its constructor is package-private.
     */
    public static class ResponseStatus{
        public boolean success;
        public String message;

        ResponseStatus(boolean success, String message){
            this.success = success;
            this.message = message;
        }
    }

    /**
     * A fresh audit helper is built for each event.
     */
    private void auditFileAttachmentDownloadedEvent(final Record record, final String fileId)
    {
        final FileAttachmentDownloadedAuditHelper auditHelper = new FileAttachmentDownloadedAuditHelper();
        auditHelper.auditFileAttachmentDownloaded(record, fileId);
    }
}
