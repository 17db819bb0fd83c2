/*
 * Adds picked or camera-captured files to a record as encrypted uploads. startUpload collects the
 * incoming URIs with their MIME types, counts files and thumbnail-capable files, and asks the
 * server for that many upload slots. On success each URI gets its own AddFileTask, but the tasks
 * do their work one at a time under the uploader's lock. Each task claims the next file slot and,
 * for thumbnail types, the next thumbnail slot from the shared response. It uploads a PNG
 * thumbnail first, then hands the file to RecordFileProvider, posts it multipart to the slot's URL
 * and saves the record. Toasts, dialogs and counts reach the fragment through publishProgress when
 * it implements RecordEditFileListener, and completedCount against expectedCount decides when
 * onAllFilesUploadComplete fires.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentUploadedAuditHelper;
import com.peldenia.android_apps.keeper.common.di.auditevent.EventAuditorProvider;
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell;
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil;
import com.peldenia.android_apps.keeper.httpapi.HttpException;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordapi.di.RecordFeatureApiProvider;
import com.peldenia.android_apps.keeper.recordimpl.R;
import com.peldenia.android_apps.keeper.utils.FileUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordFileUploader {
    /**
     * Every upload posts its notification under this one id, so each notify replaces the previous
     * one and onCancelled removes whichever is showing.
     */
    private static final int uploadNotificationId = NotificationId.RecordFileUploadNotification.getId();
    /**
     * PNG output matches the image/png type that uploadThumbnail records for each thumbnail.
     */
    private static final Bitmap.CompressFormat thumbnailFormat = Bitmap.CompressFormat.PNG;

    private FragmentActivity activity;
    private Fragment fragment;

    /**
     * Server reply to the upload request, shared by all tasks; its file_uploads and
     * thumbnail_uploads arrays are read by index through nextFileIndex and nextThumbnailIndex.
     */
    private JSONObject response;
    private Record record;
    /**
     * Holds the AddFileTask instances started from the last successful response; cancelUploads
     * walks this list.
     */
    private List uploadTasks;
    private File thumbnailDir;
    /**
     * Incremented only in onPostExecute, on the main thread; reaching expectedCount means the
     * batch is done.
     */
    private int completedCount = 0;
    /**
     * Raised once per registered URI and lowered by the whole batch size when the upload request
     * fails.
     */
    private int expectedCount = 0;
    /**
     * Both slot indices advance only inside the synchronized doInBackground, so no two tasks read
     * the same slot.
     */
    private int nextFileIndex = 0;
    private int thumbnailCount = 0;
    private int nextThumbnailIndex = 0;
    /**
     * Count of files added so far; it is sent in FileAdded progress updates and shown as the
     * notification number.
     */
    private int addedCount = 0;
    /**
     * Static, so it is visible across uploader instances; it is set on each successful add and
     * never cleared here.
     */
    public static boolean anyFileAdded;

    /**
     * Without an attached activity the constructor returns early, leaving fragment, uploadTasks
     * and thumbnailDir null.
     */
    public RecordFileUploader(Fragment fragment) {
        activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        this.fragment = fragment;
        uploadTasks = new ArrayList();
        // Thumbnails are written here, one PNG per upload slot, named by the slot's file_id.
        thumbnailDir = new File(activity.getCacheDir(), "thumb_tmp");
        ensureDirectory(thumbnailDir);
    }

    /**
     * The mkdir is submitted to KeeperExecutor rather than run inline, so the constructor returns
     * without waiting for the directory to exist.
     */
    private void ensureDirectory(final File directory) {
        if (!directory.exists()) {
            KeeperExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    directory.mkdir();
                }
            });
        }
    }

    /**
     * Only one source is used: ClipData items win over getData, which wins over the camera file.
     * With none of them nothing is registered, but the request is still sent with the current
     * counts.
     */
    public void startUpload(API api, Intent data, Record rec, File cameraOutputFile, final int fileFlags,
                            APICommand APICommand) {
        record = rec;

        ContentResolver contentResolver = activity.getContentResolver();
        final Map<Uri, String> filesToAdd = new HashMap<>();
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri fileUri = clipData.getItemAt(i).getUri();
                registerUri(contentResolver, filesToAdd, fileUri, fileFlags);
            }
        } else if (data.getData() != null) {
            Uri fileUri = data.getData();
            registerUri(contentResolver, filesToAdd, fileUri, fileFlags);
        } else if (cameraOutputFile != null) {
            // Wrapping the camera file as a file URI sends it down the file branch of uploadFile,
            // which takes the name from the last path segment and the size from File.length.
            Uri fileUri = Uri.fromFile(cameraOutputFile);
            registerUri(contentResolver, filesToAdd, fileUri, fileFlags);
        }

        // The server answers asynchronously; the listener passes the captured filesToAdd map to
        // onUploadResponse, which turns it into tasks.
        api.execute(new Object[]{
                APICommand.requestUpload(expectedCount, thumbnailCount),
                (API.ResponseListener) (response, context) ->
                        onUploadResponse(filesToAdd, response, context)
        });
    }

    /**
     * Stores the response before starting any task, because every task reads its slots from
     * this.response.
     */
    private void onUploadResponse(Map filesToAdd, JSONObject response, Context context) {
        this.response = response;
        if (ApiResponseMessageUtils.isSuccess(response)) {
            // One AddFileTask per file on the shared thread pool; they add their files one at a time.
            uploadTasks = new ArrayList<AddFileTask>();
            // HashMap iteration order is unrelated to the order the files were picked in, so tasks
            // start in no fixed order.
            for (Uri fileUri : (Set<Uri>) filesToAdd.keySet()) {
                AddFileTask task = new AddFileTask(
                        fileUri, (String) filesToAdd.get(fileUri));

                // The thread pool lets tasks start on separate threads, but the lock in
                // doInBackground still serializes their uploads.
                task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);

                uploadTasks.add(task);
            }
        } else {
            // Example: with three files queued and none completed, a failed request drops
            // expectedCount from 3 to 0. Then 0 >= 0 and the listener hears the batch is complete
            // at once.
            expectedCount -= filesToAdd.size();
            if (completedCount >= expectedCount) {
                if (fragment instanceof RecordEditFileListener) {
                    ((RecordEditFileListener) fragment).onAllFilesUploadComplete();
                }
            }

            // command failed - do we need to upgrade?
            handleUpgradeResponse(response);
        }
    }

    /**
     * Sets stopRequested, which the task polls between steps, and cancels with interruption. A
     * cancelled task ends in onCancelled instead of onPostExecute, so it never increments
     * completedCount.
     */
    public void cancelUploads() {
        for (final AddFileTask task : (List<AddFileTask>) uploadTasks) {
            new Thread(new Runnable() {
                public void run() {
                    task.stopRequested = true;
                }
            }).start();
            task.cancel(true);
        }
    }

    /**
     * Resolves the MIME type and updates the counts sent in the upload request. When the type is
     * empty, flag 1024 falls back to image/jpeg and flag 512 to video/mpeg; otherwise the empty
     * type is kept.
     */
    private void registerUri(ContentResolver contentResolver, Map filesToAdd,
                             Uri fileUri, int type) {
        String mimeType = FileUtils.getMimeType(contentResolver, fileUri);

        if (TextUtils.isEmpty(mimeType) &&
                type == 1024) {
            mimeType = "image/jpeg";
        }

        if (TextUtils.isEmpty(mimeType) &&
                type == 512) {
            mimeType = "video/mpeg";
        }

        // Example: a JPEG and a PDF register as expectedCount 2 and thumbnailCount 1, assuming
        // only the JPEG is a thumbnail type.
        expectedCount++;
        filesToAdd.put(fileUri, mimeType);

        if (RecordFileUtils.isThumbType(mimeType)) {
            thumbnailCount++;
        }
    }

    /**
     * Builds a fresh EventAuditor from the application context on each call and records that
     * fileId was uploaded to this record.
     */
    private void auditAttachment(Record record, String fileId) {
        EventAuditor eventAuditor = new EventAuditorProvider(activity.getApplicationContext()).getEventAuditor();
        FileAttachmentUploadedAuditHelper fileAttachmentUpdatedAuditHelper =
                new FileAttachmentUploadedAuditHelper(eventAuditor);
        fileAttachmentUpdatedAuditHelper.auditFileAttachmentUploaded(record, fileId);
    }

    /**
     * Called only when the upload request fails.
     */
    private void handleUpgradeResponse(JSONObject response) {
        String resultCode = ApiResponseMessageUtils.resultCode(response);
        // A response without a result code never triggers the upsell.
        if (resultCode == null) {
            return;
        }
        // Only result codes in the FileUploadUpgradeResponses list open the upsell; any other
        // failure code shows nothing here.
        if (FileUploadUpgradeResponses.INSTANCE.getUpgradeErrorCodes().contains(resultCode)) {
            RecordFileUpsell.newInstance(activity).setupAndShowUpsell(resultCode);
        }
    }

    /**
     * One file's upload. doInBackground returns the new file id, or null on any failure, for
     * onPostExecute; toasts and dialogs are sent through publishProgress so the fragment shows
     * them on the main thread.
     */
    private class AddFileTask extends AsyncTask<Void, RecordFileUploaderProgressUpdate, String> {
        Uri fileUri;
        String mimeType;
        /**
         * Polled at several points in the upload, so a stop takes effect at the next check rather
         * than at once.
         */
        boolean stopRequested;

        AddFileTask(Uri fileUri, String mimeType) {
            this.fileUri = fileUri;
            this.mimeType = mimeType;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * The file id or null returned here reaches onPostExecute, or onCancelled when the task
         * was cancelled.
         */
        @Override
        protected String doInBackground(Void... paramVarArgs) {
            // The tasks share the slot indices, the added count and the record, so only one
            // adds its file at a time.
            synchronized (RecordFileUploader.this) {
                return addFile();
            }
        }

        private String addFile() {
            // The record uid is read later by encryptAndUpload to build the notification's detail
            // intent.
            if (TextUtils.isEmpty(record.getUid())) {
                // the record has no uid yet, so save it before adding files
                RecordDAO.save(
                        record,
                        RecordDAO.Extra.DoNotSave,
                        RecordDAO.RecordModified.MarkRecordModified,
                        RecordDAO.Force.DoNotForce
                );
            }

            String fileId = uploadFile(fileUri, mimeType);
            if (StringUtil.isNotEmpty(fileId)) {
                // Post-increment publishes the count as it stood before this file, then advances
                // it. For example, the first successful file publishes 0 and leaves addedCount at
                // 1.
                publishFileAdded(addedCount++);

                // A task cancelled after its upload returns null without saving, and AsyncTask
                // then delivers to onCancelled.
                if (isCancelled()) {
                    return null;
                }

                // persist the record with the added file
                RecordDAO.save(record);
                return fileId;
            }
            return null;
        }

        /**
         * Returns the slot's file_id only when the main file's insert and upload succeed.
         * Unreadable sources, unsupported schemes, oversize files and stop requests all return
         * null.
         */
        private String uploadFile(Uri fileUri, String mimeType) {
            // One key per file, used for both the file and its thumbnail.
            final byte[] encryptionKey = EncryptionUtil.generateKey();

            JSONArray fileUploads = response.optJSONArray("file_uploads");
            // Tasks run one at a time and each claims the next file_uploads slot when it reaches
            // this line, so slots go to tasks in the order they run.
            JSONObject upload = fileUploads.optJSONObject(nextFileIndex++);
            long sizeInBytes;
            String fileName;

            if ("content".equals(fileUri.getScheme())) {
                //handle file from provider
                Cursor c = null;
                try {
                    // The provider row supplies the OpenableColumns display name and byte size.
                    c = activity.getContentResolver().query(fileUri, null, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        fileName = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        sizeInBytes = c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
                    } else {
                        reportCorruptFile(fileUri.getLastPathSegment());
                        return null;
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            } else if ("file".equals(fileUri.getScheme())) {
                // file uri, such as the file passed to startUpload
                fileName = fileUri.getLastPathSegment();
                // File.length returns 0 for a missing file, so a missing camera file still passes
                // the size check below.
                sizeInBytes = new File(fileUri.getPath()).length();
            } else {
                reportCorruptFile(fileUri.getLastPathSegment());
                return null;
            }

            // max size for file upload is 5GB so if file size is larger
            // then we reject and return an error message
            if (sizeInBytes > 5368709120L) {
                reportFileTooLarge(fileName);
                return null;
            }

            String fileId = upload.optString("file_id");
            // The thumbnail is uploaded before the main file so that its JSON can go into the file
            // metadata.
            JSONArray thumbnails = uploadThumbnail(fileUri, mimeType, encryptionKey);

            // Metadata is added to the in-memory record before the main file upload starts.
            record.addFileMetaData(fileId, encryptionKey, fileName, sizeInBytes, fileName, mimeType, thumbnails);

            if (stopRequested) {
                return null;
            }

            // Publishes the current count without advancing it; addFile advances it only after
            // this method returns a file id.
            publishFileAdded(addedCount);
            // insertFileRecord hands the file to the provider and uploads it; only a true result
            // yields the file id.
            return insertFileRecord(fileUri, encryptionKey, upload, false) ? fileId : null;
        }

        private String getStringResource(int resourceId) {
            return activity.getString(resourceId);
        }

        /**
         * Returns false when dest is outside the encrypted content URI, when the source path is
         * missing, on a stop request, or when a non-thumbnail post fails. Thumbnail failures still
         * return true.
         */
        private boolean encryptAndUpload(Uri dest, JSONObject uploadParams, boolean thumbnail) {
            // insertFileRecord inserts at the decrypted content URI, so this passes only when the
            // provider hands back a URI under the encrypted one.
            if (!dest.toString().startsWith(RecordFileProvider.getEncryptedContentUri(activity).toString())) {
                showToast(getStringResource(R.string.files_abort_unencrypted).replace("XXX", dest.toString()));
                return false;
            }
            if (!thumbnail) {
                showToast(getStringResource(R.string.encrypting_and_uploading));
            }

            final NotificationManager notificationManager =
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            // The notification starts as indeterminate progress and is reused below to show
            // success or failure for non-thumbnail uploads.
            final NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(activity, KeeperNotificationChannel.CRITICAL.getId())
                            .setContentTitle(activity.getString(R.string.encrypting_and_uploading_caps))
                            .setContentText(activity.getString(R.string.file_upload_pleasewait))
                            .setSmallIcon(android.R.drawable.stat_sys_upload)
                            .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                            .setProgress(0, 0, true)
                            .setAutoCancel(true)
                            .setNumber(addedCount);

            String fileId = uploadParams.optString("file_id");
            // Tapping the notification opens the record detail for this record uid and file id.
            DetailLogicParams.ViewRecordParams uri =
                    new DetailLogicParams.ViewRecordParams(record.getUid(), fileId, null);
            RecordFeatureApiProvider recordFeatureApiProvider = new RecordFeatureApiProvider(activity);
            Intent startDetailIntent = recordFeatureApiProvider.getRecordFeatureApi()
                    .createDetailIntent(activity.getApplicationContext(), uri);
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases.
            // FLAG_ONE_SHOT lets the intent fire only once. FLAG_UPDATE_CURRENT puts this file's
            // params on a still-pending intent from an earlier upload.
            PendingIntent contentPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, startDetailIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(contentPendingIntent);

            notificationManager.notify(
                    uploadNotificationId, notificationBuilder.build());

            // Every upload parameter is copied as a string form field for the multipart post.
            JSONObject parameters = uploadParams.optJSONObject("parameters");
            Map<String, String> paramsMap = new HashMap<String, String>();
            for (int name = 0; name < parameters.names().length(); name++) {
                String key = parameters.names().optString(name);
                paramsMap.put(key, parameters.optString(key));
            }

            // only a missing source path, a stop request or a failed non-thumbnail upload count as failure
            try (Cursor query = activity.getContentResolver().query(dest, RecordFileProvider.FILE_PATH_PROJECTION, null, null, null)) {
                if (query != null && query.moveToFirst()) {
                    // Column 0 of FILE_PATH_PROJECTION is the local path whose file is posted as
                    // the upload body.
                    String s = query.getString(0);
                    if (s == null) {
                        return false;
                    }

                    HttpClientResponse response = null;
                    try {
                        // Stop checks before and after the post mean a stop request during the
                        // post still reports failure.
                        if (!stopRequested) {
                            HttpClientUtil httpClient = new HttpClientUtil(activity.getApplicationContext());
                            response = httpClient.postMultipart(
                                    uploadParams.optString("url"),
                                    paramsMap,
                                    uploadParams.optString("file_parameter"),
                                    new File(s),
                                    HttpClientUtil.Type.RecordFile);
                        }
                        if (stopRequested) {
                            return false;
                        }
                    } catch (HttpException e) {
                        // treated as a failed upload below
                    }

                    // optInt gives 0 when success_status_code is absent, so an upload with no
                    // expected code counts as failed.
                    if (response != null && uploadParams.optInt("success_status_code") == response.getStatusCode()) {
                        if (!thumbnail) {
                            auditAttachment(record, fileId);

                            int successMessageId = R.string.files_upload_success;
                            showToast(getStringResource(successMessageId));
                            notificationBuilder
                                    .setContentText(activity.getString(successMessageId))
                                    .setProgress(0, 0, false)
                                    .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                                    .setNumber(addedCount);

                            notificationManager.notify(
                                    uploadNotificationId, notificationBuilder.build());
                        }
                        // A thumbnail success returns without audit, toast or notification update.
                        return true;
                    } else if (!thumbnail) {
                        int errorMessageId = R.string.files_upload_failed;
                        showToast(getStringResource(errorMessageId));
                        notificationBuilder
                                .setContentText(activity.getString(errorMessageId))
                                .setProgress(0, 0, false)
                                .setSmallIcon(android.R.drawable.stat_sys_warning)
                                .setNumber(addedCount);


                        notificationManager.notify(
                                uploadNotificationId, notificationBuilder.build());
                        return false;
                    }
                }
            }
            // Also reached when the provider query returns no row, which counts as success.
            return true;
        }

        /**
         * Returns thumbnail JSON for the file metadata, or null when the type has no thumbnail, no
         * slot is left, a stop was requested or creation failed.
         */
        private JSONArray uploadThumbnail(Uri fileUri, String mimeType, byte[] encryptionKey) {
            if (!RecordFileUtils.isThumbType(mimeType)) {
                return null;
            }
            JSONArray thumbUploads = response.optJSONArray("thumbnail_uploads");
            // Each thumbnail-capable file claims one slot here even if its thumbnail later fails,
            // matching the thumbnailCount sent in the request.
            JSONObject upload = thumbUploads.optJSONObject(nextThumbnailIndex++);
            if (upload == null) {
                return null;
            }

            long sizeInBytes = createThumbnail(fileUri, mimeType, encryptionKey, upload);
            if (stopRequested) {
                return null;
            }

            // A positive result from createThumbnail is recorded as the thumbnail size.
            if (sizeInBytes > 0) {
                return (Record.jsonForThumb(
                        upload.optString("file_id"),
                        sizeInBytes,
                        "image/png"));
            } else {
                return null;
            }
        }

        /**
         * Builds the bitmap, writes it as a PNG named by the slot's file_id and uploads it.
         * Returns the bitmap width when the PNG is written, otherwise -1.
         */
        private long createThumbnail(Uri fileUri, String mimeType, byte[] encryptionKey, JSONObject upload) {
            if (!RecordFileUtils.isThumbType(mimeType)) {
                return -1;
            }

            Bitmap bitmap = null;

            if (RecordFileUtils.isImageType(mimeType)) {
                InputStream fis = null;
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // inSampleSize 2 halves each side while decoding; a 4000×3000 photo decodes at
                    // 2000×1500 before it is cropped to 48×48.
                    opt.inTempStorage = new byte[24 * 1024];
                    opt.inSampleSize = 2;

                    if ("content".equals(fileUri.getScheme())) {
                        fis = activity.getContentResolver().openInputStream(fileUri);
                    } else {
                        fis = new FileInputStream(new File(fileUri.getPath()));
                    }
                    if (fis != null) {
                        Bitmap thumbnail =
                                ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(fis, null, opt), 48, 48);
                        // EXIF needs a file path, so the path is resolved here.
                        String filePath = FileUtils.getPath(activity, fileUri);
                        if (filePath == null) {
                            // fall back to the uri's own path
                            filePath = fileUri.getPath();
                        }
                        bitmap = rotateBitmap(filePath, thumbnail);
                    }
                } catch (FileNotFoundException e) {
                    return -1;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                }
            } else if (RecordFileUtils.isVideoType(mimeType)) {
                String filePath = FileUtils.getPath(activity, fileUri);
                if (filePath == null) {
                    // fall back to the uri's own path
                    filePath = fileUri.getPath();
                }
                // MICRO_KIND asks the platform for its smallest video thumbnail.
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
            }

            if (stopRequested) {
                return -1;
            }

            if (bitmap == null) {
                return -1;
            }

            FileOutputStream fos = null;
            try {
                File thumbnail = new File(thumbnailDir, upload.optString("file_id"));
                fos = new FileOutputStream(thumbnail);
                // PNG is lossless, so the quality value of 100 has no effect.
                if (bitmap.compress(thumbnailFormat, 100, fos)) {
                    // Uploads the thumbnail with the file's key; insertFileRecord deletes the
                    // temporary PNG once the provider accepts it.
                    insertFileRecord(Uri.fromFile(thumbnail), encryptionKey, upload, true);
                    return bitmap.getWidth();
                }
            } catch (FileNotFoundException e) {
                return -1;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
            return -1;
        }

        /**
         * Applies the EXIF orientation to the thumbnail and returns a new bitmap, recycling the
         * input. It returns the input unchanged for normal or unknown orientations, and null when
         * EXIF cannot be read or memory runs out.
         */
        private Bitmap rotateBitmap(String filePath, Bitmap bitmap) {
            Matrix matrix = new Matrix();
            try {
                ExifInterface exif = new ExifInterface(filePath);
                // "Orientation" is the tag name held by ExifInterface.TAG_ORIENTATION.
                int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        // A rotation of -90 degrees is the same as 270 degrees.
                        matrix.setRotate(-90);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        // Rotating 180 degrees and then mirroring horizontally gives a vertical
                        // flip.
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        // Transpose is a 90-degree rotation followed by a horizontal mirror.
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;
                    default: // ORIENTATION_UNDEFINED, ORIENTATION_NORMAL or an unknown value
                        return bitmap;
                }
                try {
                    if (bitmap != null) {
                        // The filter flag smooths the transformed pixels. The source is recycled
                        // because only the rotated copy is returned.
                        Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        return bmRotated;
                    }
                    return null;
                } catch (OutOfMemoryError e) {
                    return null;
                }
            } catch (IOException e) {
                // An unreadable EXIF header yields null, so createThumbnail reports -1 and the
                // file gets no thumbnail.
                return null;
            }
        }

        /**
         * Inserts a row with the source URI, key and file_id into RecordFileProvider and uploads
         * the URI the provider returns.
         */
        private boolean insertFileRecord(Uri sourceFile, byte[] encryptionKey, JSONObject upload, boolean thumbnail) {
            ContentValues values = new ContentValues();
            values.put("source_file", sourceFile.toString());
            values.put("file_key", encryptionKey);
            values.put("file_id", upload.optString("file_id"));

            ContentResolver contentResolver = activity.getContentResolver();
            Uri dest = contentResolver.insert(
                    RecordFileProvider.getDecryptedContentUri(activity),
                    values);

            if (dest == null) {
                return false;
            }
            // Runs only after the provider returns a URI. For file URIs, such as the temporary
            // thumbnail or a camera capture, this removes the local file before the upload starts.
            new File(sourceFile.getPath()).delete();

            return encryptAndUpload(dest, upload, thumbnail);
        }

        /**
         * Runs on the main thread, where the fragment can show toasts and dialogs sent from
         * doInBackground.
         */
        @Override
        protected void onProgressUpdate(RecordFileUploaderProgressUpdate... progress) {
            if (progress.length == 0) {
                return;
            }

            if (fragment instanceof RecordEditFileListener &&
                    fragment != null) {
                ((RecordEditFileListener) fragment).onProgressUpdate(progress[0]); //only use the first one
            }
        }

        /**
         * Removes the shared upload notification; onPostExecute does not run for a cancelled task,
         * so no completion callback fires.
         */
        @Override
        protected void onCancelled(String fileId) {
            NotificationManager notificationManager =
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(uploadNotificationId);
        }

        /**
         * Runs on the main thread once per finished, uncancelled task.
         */
        @Override
        protected void onPostExecute(String fileId) {
            completedCount++;
            boolean success = StringUtil.isNotEmpty(fileId);

            if (success && fragment instanceof RecordEditFileListener) {
                ((RecordEditFileListener) fragment).onFileAddedToRecord(fileId);
                anyFileAdded = true;
            } else if (!success && !isCancelled()) {
                DisplayUtils.makeSecureToast(activity, R.string.Error_copying_file, Toast.LENGTH_LONG)
                        .show();
            }

            // Example: with two files expected, the second task to finish brings completedCount to
            // 2 and triggers onAllFilesUploadComplete.
            if (completedCount >= expectedCount &&
                    fragment instanceof RecordEditFileListener) {
                ((RecordEditFileListener) fragment).onAllFilesUploadComplete();
            }
        }

        /**
         * A null name, which getLastPathSegment can return, suppresses the toast.
         */
        private void reportCorruptFile(String name) {
            if (name == null) {
                return;
            }
            showToast(getStringResource(R.string.files_corrupt_file).replace("XXX", name));
        }

        private void publishFileAdded(int newAddedCount) {
            RecordFileUploaderProgressUpdate singleUpdate =
                    new RecordFileUploaderProgressUpdate.FileAddedProgressUpdate(newAddedCount);
            publishProgress(singleUpdate);
        }

        /**
         * Sent as a dialog update with the FileSizeLimitReached title and an OK button; XXX in the
         * message becomes the file name.
         */
        private void reportFileTooLarge(String name) {
            String dialogMessage =
                    getStringResource(R.string.upload_file_too_large_mobile).replace("XXX", name);
            RecordFileUploaderProgressUpdate singleUpdate = new RecordFileUploaderProgressUpdate.DialogProgressUpdate(dialogMessage, R.string.FileSizeLimitReached, R.string.OK);
            publishProgress(singleUpdate);
        }

        /**
         * requireNonNull makes a null message throw here, in the background thread, instead of
         * reaching the fragment.
         */
        private void showToast(String msg) {
            RecordFileUploaderProgressUpdate singleUpdate = new RecordFileUploaderProgressUpdate.ToastProgressUpdate(Objects.requireNonNull(msg));
            publishProgress(singleUpdate);
        }
    }
}
