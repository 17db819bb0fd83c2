package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.record.Record;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks, captures and uploads files attached to a Record. One instance serves one batch: the
 * counters and server response are shared by all UploadTasks it starts.
 */
public class RecordFileUploader {

    private Fragment fragment;
    private FragmentActivity activity;
    private JSONObject response;
    private Record record;

    /**
     * completedCount counts finished tasks. totalCount counts the files queued by addUpload. The
     * two are compared to tell when the batch is over.
     */
    private int completedCount = 0;
    private int totalCount = 0;
    /**
     * fileIndex and thumbnailIndex are cursors into the "file_uploads" and "thumbnail_uploads"
     * arrays of the authorization response. Each uploadFile or uploadThumbnail call takes the next
     * slot, in call order.
     */
    private int fileIndex = 0;
    /**
     * Only files whose MIME type is image or video are counted here. The upload request receives
     * this count alongside totalCount.
     */
    private int mediaCount = 0;
    private int thumbnailIndex = 0;
    private File thumbDir = null;
    int uploadedCount = 0;

    private List<UploadTask> uploadTasks;
    public static boolean anyUploaded;

    /**
     * These result codes mean the account's storage cannot take the upload. handleError maps them
     * to a payment prompt; any other code shows only the message.
     */
    private final List<String> fatalErrors = Arrays.asList("file_plan_expired", "maximum_file_count_reached", "maximum_file_storage_reached", "too_many_uploads_requested");

    /**
     * Must stay in step with the "image/png" type written into the thumbnail's record entries.
     */
    private static final Bitmap.CompressFormat THUMBNAIL_FORMAT = Bitmap.CompressFormat.PNG;

    public RecordFileUploader(Fragment fragment) {
        activity = fragment.getActivity();
        this.fragment = fragment;
        uploadTasks = new ArrayList<>();

        // Used to temporarily save generated thumbnails
        thumbDir = new File(this.fragment.getActivity().getCacheDir(), "thumb_tmp");
        // The directory is created on a background thread, so it may not exist yet when the
        // constructor returns.
        if (!thumbDir.exists()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    thumbDir.mkdir();
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Launches a picker intent to start the process of selecting one or more files in attached storage.
     * <p/>
     * Photos and videos are picked with ACTION_PICK filtered by type; any other type opens a chooser
     * for any openable content.
     *
     * @param type Type of files - photos, videos or generic files - which can be selected.
     */
    public void pickFiles(RecordEditController.MediaSource type) {
        // Results come back with request code 2048. The capture paths use 1024 for photo and 512
        // for video.
        Intent picker = new Intent();

        // A null type is treated as a generic file pick.
        if (type == null) type = RecordEditController.MediaSource.FILE;
        switch (type) {
            case PHOTO:
                picker.setAction(Intent.ACTION_PICK);
                picker.setType("image/*");
                break;
            case VIDEO:
                picker.setAction(Intent.ACTION_PICK);
                picker.setType("video/*");
                break;
            default:
                picker.setAction(Intent.ACTION_GET_CONTENT);
                picker.addCategory(Intent.CATEGORY_OPENABLE);
                picker.setType("*/*");
                break;
        }
        // With multiple selection the result arrives as ClipData. A single pick may arrive as
        // getData() instead; uploadSelected handles both.
        picker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        if (fragment != null) {
            fragment.startActivityForResult(Intent.createChooser(picker, activity.getString(R.string.item_files)), 2048);
        }
    }

    /**
     * Launches the camera (photo) app to perform an image capture.
     *
     * @return The file to which image capture will be saved upon successful capture.
     */
    public File captureImage() {
        return startCapture(MediaStore.ACTION_IMAGE_CAPTURE, 1024);
    }

    /**
     * Launches the camera app to perform a video capture.
     *
     * @return The file to which video capture will be saved upon successful capture.
     */
    public File captureVideo() {
        return startCapture(MediaStore.ACTION_VIDEO_CAPTURE, 512);
    }

    /**
     * Launches a capture activity.
     * <p/>
     * It is necessary to reserve a destination for the captured file because it is passed as an intent extra value.
     * This could be retrieved by examining the filesystem after the fact, but that is not a reliable method.
     *
     * @param action      capture action, must be one of either ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE
     * @param requestCode request value, must be one of either 1024 (photo) or 512 (video)
     * @return The file to which media will be saved upon successful capture.
     */
    private @Nullable File startCapture(String action, int requestCode) {
        // Only the photo/1024 and video/512 pairs are accepted. Any other pair returns null
        // without a toast.
        if (!isValidCapture(action, requestCode)) {
            return null;
        }

        Intent capture = new Intent(action);
        ResolveInfo info = capture.resolveActivity(activity.getPackageManager());
        if (info != null) {
            File reserved = null;
            try {
                // TODO - move file creation onto a thread.
                reserved = createCaptureFile(action);
            } catch (IOException ex) {
            }
            if (reserved != null) {
                // The plain file Uri is set first. It is kept only on releases below Lollipop MR1.
                capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(reserved));
                if (AppHelper.isLollipopMr1OrLater()) {
                    // Use a content URI from the FileProvider so that permissions work.
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), reserved));
                    capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                if (fragment != null) {
                    fragment.startActivityForResult(capture, requestCode);
                } else {
                    activity.startActivityForResult(capture, requestCode);
                }
                return reserved;
            }
        } else {
            // There's no app to handle the intent.
            Toast.makeText(activity, R.string.failed_to_find_media_capture_app, Toast.LENGTH_LONG).show();
        }
        // Reached when file creation failed or no camera app exists. In the second case the user
        // sees two toasts.
        Toast.makeText(activity, R.string.failed_to_capture_media, Toast.LENGTH_LONG).show();
        return null;
    }

    private static String getFileProviderAuthority(@NonNull Context context) {
        // getUriForFile needs this authority to match the FileProvider declared in the manifest.
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * This method will query the MediaStore database looking for the latest image in external storage.
     *
     * @return The last image ID. Will return 0 if no ID was found.
     */
    public static int getLatestMediaId(final Context context) {
        if (context == null) return 0;
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.Media.TITLE};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.ImageColumns._ID + " DESC");

        // Stays 0 when the query returns no rows.
        int imageId = 0;

        if (cursor.moveToFirst()) {
            imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
        }
        cursor.close();
        return imageId;
    }

    /**
     * Attempts to delete a media file from the MediaStore.
     *
     * @param context Application context
     * @param mediaId ID of the media (photo) to be deleted - gotten from getLatestMediaId()
     */
    public static void deleteMedia(final Context context, final int mediaId) {
        if (context == null) return;
        context.getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID
                        + "=?", new String[]{Long.toString(mediaId)});
    }

    /**
     * The accepted codes are the same ones addUpload reads as source to choose a fallback MIME
     * type.
     */
    private boolean isValidCapture(@Nullable String action, int requestCode) {
        return !TextUtils.isEmpty(action) &&
                (action.contentEquals(MediaStore.ACTION_IMAGE_CAPTURE) ||
                        action.contentEquals(MediaStore.ACTION_VIDEO_CAPTURE)) &&
                (requestCode == 1024 || requestCode == 512);
    }

    /**
     * Helper method that creates a per-capture timestamp-labeled file.
     *
     * @param action either ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE.
     * @return The created empty file.
     * @throws IOException
     */
    private File createCaptureFile(String action) throws IOException {
        if (action.contentEquals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            return createTimestampedFile(activity, "JPEG", ".jpg", Environment.DIRECTORY_PICTURES);
        }
        if (action.contentEquals(MediaStore.ACTION_VIDEO_CAPTURE)) {
            return createTimestampedFile(activity, "MP4", ".mp4", Environment.DIRECTORY_MOVIES);
        }
        return null;
    }

    /**
     * Helper method that creates and returns a timestamp-labeled file with the given prefix
     * and extension.
     *
     * @param activity    Context
     * @param typePrefix  The media-type prefix (e.g. JPEG, MP4)
     * @param suffix      The extension for the file
     * @param storageType External storage type (see Environment.DIRECTORY_*)
     * @return The created empty file.
     * @throws IOException
     */
    public static File createTimestampedFile(Activity activity, final String typePrefix, final String suffix,
                                             final String storageType) throws IOException {
        // The timestamp has one-second resolution. createTempFile inserts a random number between
        // prefix and suffix, so two captures in the same second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", LocaleHolder.INSTANCE.getLocale()).format(new Date());
        String imageFileName = typePrefix + "_" + timeStamp + "_";
        // The file is placed in the app-specific external directory for the given type, for
        // example Pictures for photos.
        File storageDir = activity.getExternalFilesDir(storageType);
        return File.createTempFile(imageFileName, suffix, storageDir);
    }

    /**
     * Collects the picked or captured Uris, asks the server to authorize that many uploads, then
     * starts one UploadTask per file. Counters accumulate across calls on the same instance.
     */
    public void uploadSelected(@NonNull final LoginTask loginTask, @NonNull Intent data,
                               @NonNull Record rec, @Nullable File captureFile, final int source) {
        record = rec;
        Map<Uri, String> uploads = new HashMap<>();

        ContentResolver resolver = activity.getContentResolver();

        // Precedence is ClipData, then getData(), then the reserved capture file. Only the first
        // source present is used.
        if (data.getClipData() != null) {
            // user selected multiple files
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addUpload(resolver, uploads, clipData.getItemAt(i).getUri(), source);
            }
        } else if (data.getData() != null) {
            // user selected a single file
            addUpload(resolver, uploads, data.getData(), source);
        } else if (captureFile != null) {
            addUpload(resolver, uploads, Uri.fromFile(captureFile), source);
        }

        // The request is built after addUpload has run for every Uri, so totalCount and mediaCount
        // already include this batch. For example, three files of which two are photos give counts
        // 3 and 2.
        loginTask.execute(new Object[]{
                ApiRequests.buildRequestUpload(totalCount, mediaCount),
                (LoginTask.LoginResultListener) (result, context) -> {
                    response = result;
                    if (ApiResults.isSuccess(response)) {
                        // Tasks run on the thread pool but add their files one at a time. Each task
                        // claims its response slot only when its uploadFile runs, not in map order.
                        uploadTasks = new ArrayList<>();
                        for (Uri uri : uploads.keySet()) {
                            UploadTask task = new UploadTask(uri, uploads.get(uri));
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            uploadTasks.add(task);
                        }
                    } else {
                        // The files of a rejected batch are removed from the expected total so
                        // completedCount can still reach it.
                        totalCount -= uploads.size();
                        if (completedCount >= totalCount && fragment instanceof DownloadListener) {
                            //Since none of the downloads succeeded we
                            //can just call downloadfailed from here.
                            ((DownloadListener) fragment).onDownloadFailed();
                        }
                        handleError(result);
                    }
                }});
    }

    /**
     * Attempts to cancel all in-progress uploads.
     * <p>
     * This will fire a task cancellation event which will be detected at various points during
     * the upload and result in cancellation if possible.
     * <p>
     * This method is not guaranteed to work, due to the inherent asynchronous nature of
     * cancellation state.
     */
    public void cancelUploads() {
        for (final UploadTask task : uploadTasks) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    task.cancelled = true;
                }
            }).start();
            task.cancel(true);
        }
    }

    private void handleError(JSONObject result) {
        // The message comes from the stored response. The code comes from the result passed in,
        // and here both are the same object.
        String message = ApiResults.getErrorMessage(response);
        String errorCode = ApiResults.getResultCode(result);

        //TODO: add in shop banner
        AuthEvents.AuthFailure authFailure = null;
        // -1 and a null failure mean no payment button. Fatal codes ask for 5 units when the plan
        // expired and 3 otherwise.
        int requiredUnits = -1;
        if (fatalErrors.contains(errorCode)) {
            if ("file_plan_expired".equals(errorCode)) {
                requiredUnits = 5;
                authFailure = AuthEvents.AuthFailure.storage_expired;
            } else {
                requiredUnits = 3;
                authFailure = AuthEvents.AuthFailure.storage_exceeded;
            }
        }
        showStorageDialog(message, authFailure, requiredUnits);
    }


    private void showStorageDialog(String message, AuthEvents.AuthFailure authFailure, int requiredUnits) {
        final int finalRequiredUnits = requiredUnits;
        final AuthEvents.AuthFailure finalAuthFailure = authFailure;

        // The analytics event spans the dialog's lifetime. It completes on OK and is cancelled on
        // dismiss.
        final AnalyticsEvent2 event = new AnalyticsEvent2(activity, Analytics.AnalyticsEventType.app_initiated_purchase,
                (authFailure == null ? "" : authFailure.name()));
        event.start();

        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(activity.getString(R.string.oops))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok_caps))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        event.complete();
                        // Payment launches only for one of the fatal storage codes.
                        boolean showButton = finalAuthFailure != null && finalRequiredUnits > 0;
                        if (showButton) {
                            PaymentLauncher.launchPayment(activity, finalRequiredUnits, finalAuthFailure);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {

                    }
                })
                .setCancelListener(dialog -> event.cancel())
                .build()
                .show(activity.getSupportFragmentManager(), RecordFileUploader.class.getSimpleName());
    }

    private void addUpload(@NonNull ContentResolver cr, Map<Uri, String> uploads, Uri uri, int source) {
        // When the resolver gives no type, the source request code decides: 1024 falls back to
        // JPEG and 512 to MPEG video. Other sources keep the empty type.
        String mimeType = FilePathResolver.getMimeType(cr, uri);
        if(TextUtils.isEmpty(mimeType)) {
            if (source == 1024) mimeType = "image/jpeg";
            if (source == 512) mimeType = "video/mpeg";
        }
        totalCount++;
        uploads.put(uri, mimeType);
        if (MediaTypes.isMedia(mimeType)) {
            mediaCount++;
        }
    }

    /**
     * Uploads one file, and its thumbnail first when it is image or video. Returns true when the
     * main file upload succeeded and the record was saved.
     */
    class UploadTask extends AsyncTask<Void, Object, Boolean> {
        Uri fileUri;
        String mimeType;
        boolean cancelled;

        protected UploadTask(Uri uri, String type) {
            fileUri = uri;
            mimeType = type;
        }

        @Override
        protected Boolean doInBackground(Void... v) {
            // The tasks share the slot cursors, the uploaded count and the record, so only one
            // adds its file at a time.
            synchronized (RecordFileUploader.this) {
                return addFile();
            }
        }

        private Boolean addFile() {
            // uploadFile adds a file entry to the record, and the notification carries the record
            // UID. Both need the UID to exist first, so the record is given one without being
            // saved.
            if (TextUtils.isEmpty(record.getRecordUid())) {
                // Ensure a record UID so that the uploader can store file metadata to it
                RecordRepository2.saveRecord(record, RecordRepository2.SaveAction.DoNotSave,
                        RecordRepository2.ModifiedState.Modified, RecordRepository2.SaveTarget.DoNotSave,
                        RecordRepository2.ForceFlag.DoNotForce);
            }
            if (uploadFile(fileUri, mimeType)) {
                // An Integer progress value tells the listener that an upload started. The count
                // rises once per successful file.
                publishProgress(uploadedCount++);
                // When cancelled after the upload, the record is not saved with the new entry.
                if (isCancelled()) return false; // Post-upload cancellation check

                RecordRepository2.saveRecord(record);
                return true;
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled(Boolean result) {
            // Runs instead of onPostExecute once cancel(true) was called. finishUpload is then
            // skipped and completedCount does not rise.
            cancelNotification(result);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finishUpload(result);
        }

        // Removes the upload notification.
        protected void cancelNotification(Boolean result) {
            NotificationManager mNotifyMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same id as performUpload, so this removes the one shared upload notification.
            int NOTIFY_ID = 99;
            mNotifyMgr.cancel(NOTIFY_ID);
        }

        @Override
        protected void onProgressUpdate(Object... progress) {
            // String values are user messages shown as toasts. Integer values signal a started
            // upload.
            if (progress[0] instanceof String) {
                Toast.makeText(activity, (String) progress[0], Toast.LENGTH_LONG).show();
            } else if (progress[0] instanceof Integer) {
                if (fragment instanceof DownloadListener) {
                    ((DownloadListener) fragment).onDownloadStarted();
                }
            }
        }

        protected void finishUpload(Boolean result) {
            // Every task that reaches onPostExecute counts, whether it succeeded or failed.
            completedCount++;
            if (result && fragment instanceof DownloadListener) {
                // Tell the listener we successfully uploaded a file
                ((DownloadListener) fragment).onDownloadStarted();
                anyUploaded = result;
            } else if (!result && !isCancelled()) {
                Toast.makeText(activity, R.string.failed_to_download, Toast.LENGTH_LONG).show();
            }

            // True only after the last expected task finishes.
            if (completedCount >= totalCount && fragment instanceof DownloadListener) {
                ((DownloadListener) fragment).onDownloadFailed();
            }
        }

        // Reads the file, adds it to the record and uploads it to the API URL.
        private boolean uploadFile(Uri uri, String mimeType) {
            // A fresh key per file. The same key is used for the file's thumbnail.
            byte[] fileKey = EncryptionUtil.generateKeyBytes();
            String fileName = null;
            long size = -1;
            // Claims the next authorized file slot. Its "file_id" becomes the record entry's id.
            JSONObject upload = response.optJSONArray("file_uploads").optJSONObject(fileIndex++);

            // content Uris take name and size from the provider's openable columns. file Uris use
            // the path. Any other scheme is rejected, with the Uri's last segment replacing "XXX"
            // in the message.
            if ("content".equals(uri.getScheme())) {
                //get the name of file
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        // file name
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        fileName = cursor.getString(nameIndex);

                        // file size
                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        size = cursor.getLong(sizeIndex);
                    } else {
                        String msg = activity.getString(R.string.file_not_found_in_provider).replace("XXX", uri.getLastPathSegment());
                        publishProgress(msg);
                        return false;
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } else if ("file".equals(uri.getScheme())) {
                fileName = uri.getLastPathSegment();
                size = new File(uri.getPath()).length();
            } else {
                String msg = activity.getString(R.string.file_not_found_in_provider).replace("XXX", uri.getLastPathSegment());
                publishProgress(msg);
                return false;
            }

            // Add an entry for the file to the Record
            record.addFileUpload(upload.optString("file_id"), fileKey, fileName, size,
                    fileName, mimeType, uploadThumbnail(uri, mimeType, fileKey));

            if (cancelled) {
                return false;
            }
            publishProgress(uploadedCount);

            // The main file is staged and uploaded only after the record entry exists.
            return stageFile(uri, fileKey, upload, false);
        }

        // Stages the file in the decrypted files folder and uploads it.
        private boolean stageFile(Uri sourceFile, byte[] fileKey,
                                  @Nullable JSONObject upload, boolean isThumbnail) {
            // The provider receives the source, the key and the server file id. It returns the Uri
            // of the staged copy, or null when staging failed.
            ContentValues fileCredentials = new ContentValues();
            fileCredentials.put("source_file", sourceFile.toString());
            fileCredentials.put("file_key", fileKey);
            fileCredentials.put("file_id", upload.optString("file_id"));
            Uri newFile = activity.getContentResolver().insert(RecordFileProvider.getDecryptedFilesUri(activity),
                    fileCredentials);

            if (newFile == null) return false;

            // Now that file has been encrypted, delete source file.
            new File(sourceFile.getPath()).delete();
            return performUpload(newFile, upload, isThumbnail);
        }

        // Generates and uploads a thumbnail for image and video files, returning its record entries.
        private JSONArray uploadThumbnail(Uri fileUri, String mimeType, byte[] fileKey) {
            // Only media files were given a thumbnail slot.
            if (!MediaTypes.isMedia(mimeType)) return null;
            JSONObject thumbUpload = response.optJSONArray("thumbnail_uploads").optJSONObject(thumbnailIndex++);
            if (thumbUpload == null) return null; // did not receive authorization for thumbnail; should not occur.

            long thumbSize = writeThumbnail(fileUri, mimeType, fileKey, thumbUpload);

            if (cancelled) return null;

            // thumbSize is the bitmap width, for example 48 for a 48×48 image thumbnail. Zero or
            // -1 means no thumbnail entry.
            if (thumbSize > 0) {
                return Record.createFileEntries(thumbUpload.optString("file_id"), thumbSize, "image/png");
            }
            return null;
        }

        // Generates a downscaled bitmap from a source image or video,
        // writes it to the cache folder as a PNG and uploads it.
        private long writeThumbnail(Uri fileUri, String mimeType, byte[] fileKey, JSONObject thumbUpload) {
            // Returns -1 for non-media types, a missing source, cancellation, an undecodable
            // bitmap or a failed write. Otherwise returns the thumbnail width.
            if(!MediaTypes.isMedia(mimeType)) return -1;
            Bitmap thumb = null;
            if (MediaTypes.isImage(mimeType)) {
                InputStream file = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A 24 KiB scratch buffer for decoding.
                    options.inTempStorage = new byte[24 * 1024];
                    // Decodes at half width and height, a quarter of the pixels. A 4000×3000 photo
                    // decodes to 2000×1500 before being cropped and scaled to 48×48.
                    options.inSampleSize = 2; //No need to use a full size bitmap to generate a thumbnail
                    if ("content".equals(fileUri.getScheme())) {
                        file = activity.getContentResolver().openInputStream(fileUri);
                    } else {
                        file = new FileInputStream(new File(fileUri.getPath()));
                    }
                    if (file != null) {
                        thumb = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(file, null, options), 48, 48);

                        // Read image rotation from EXIF data
                        String exifPath = FilePathResolver.getFilePath(activity, fileUri);
                        if (exifPath == null) exifPath = fileUri.getPath();
                        thumb = fixOrientation(exifPath, thumb);
                    }
                } catch (FileNotFoundException e) {
                    return -1;
                } finally {
                    if (file != null) {
                        try {
                            file.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else if (MediaTypes.isVideo(mimeType)) {
                String filepath = FilePathResolver.getFilePath(activity, fileUri);
                thumb = ThumbnailUtils.createVideoThumbnail(filepath == null ? fileUri.getPath() : filepath,
                        MediaStore.Video.Thumbnails.MICRO_KIND);
            }

            FileOutputStream os = null;
            int thumbSize = -1;

            // fixOrientation returns null on an EXIF read failure or out-of-memory, which also
            // ends here.
            if(cancelled || thumb == null) return thumbSize;

            try {
                // The temp file is named after the thumbnail's server file id.
                File thumbFile = new File(thumbDir, thumbUpload.optString("file_id"));
                os = new FileOutputStream(thumbFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                if (thumb.compress(THUMBNAIL_FORMAT, 100, os)) {
                    stageFile(Uri.fromFile(thumbFile), fileKey, thumbUpload, true);
                    thumbSize = thumb.getWidth();
                }
            } catch (FileNotFoundException e) {
                // Failing to store a thumbnail has no ill effect
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
            return thumbSize;
        }

        /**
         * Applies the EXIF orientation to the thumbnail. Returns the input unchanged when no
         * transform applies, a new bitmap after recycling the input, or null on an EXIF read error
         * or out-of-memory.
         */
        private Bitmap fixOrientation(String exifPath, Bitmap original) {
            try {
                ExifInterface exif = new ExifInterface(exifPath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                Matrix matrix = new Matrix();
                switch (orientation) {
                    case ExifInterface.ORIENTATION_UNDEFINED:
                    case ExifInterface.ORIENTATION_NORMAL:
                        return original; //For images where rotation isn't set

                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        // Rotating 180 degrees and then mirroring horizontally is the same as a
                        // vertical flip.
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;

                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;

                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.setRotate(-90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;

                    default:
                        return original;
                }

                Bitmap rotatedBitmap = null;
                try {
                    if(original != null) {
                        rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                        // Safe only because the input is no longer used after being replaced.
                        original.recycle();
                    }
                } catch (OutOfMemoryError e) {
                    return rotatedBitmap;
                }
                return rotatedBitmap;
            } catch (IOException ioException) {

            }
            return null;
        }

        // Performs the upload of the staged file at the given URI to the pre-authorized server.
        private boolean performUpload(Uri uri, JSONObject upload, boolean isThumbnail) {
            // Only files staged under the encrypted-files Uri may be sent to the server.
            if (!uri.toString().startsWith(RecordFileProvider.getEncryptedFilesUri(activity).toString())) {
                publishProgress(activity.getString(R.string.attempting_unauthorized_cloud_upload).replace("XXX", uri.toString()));
                return false;
            }

            if(!isThumbnail) publishProgress(activity.getString(R.string.uploading_file));

            // Here create a notification associated with the intent.
            final NotificationManager mNotifyMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            int NOTIFY_ID = 99;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity)
                    .setContentTitle(activity.getString(R.string.downloading_file))
                    .setContentText("Upload in progress")
                    .setSmallIcon(android.R.drawable.stat_sys_upload)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                    .setProgress(0, 0, true)
                    .setAutoCancel(true)
                    .setNumber(uploadedCount)
                    .setChannelId(NotificationChannelType.CRITICAL.getChannelId());
            Intent notifyIntent = new Intent(activity.getApplicationContext(), activity.getClass()); // want to go to the record for which you started the upload
            notifyIntent.putExtra("record_uid", record.getRecordUid());
            notifyIntent.putExtra("file_id", upload.optString("file_id"));
            // FLAG_ONE_SHOT lets the tap intent fire once. It reopens the current activity class
            // with the record and file id as extras.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(notifyPendingIntent);
            mNotifyMgr.notify(NOTIFY_ID, mBuilder.build());

            // Upload staged file to server
            JSONObject parameters = upload.optJSONObject("parameters");
            Map<String, String> multiPartParams = new HashMap<>();
            // Every server-provided form parameter is passed through unchanged as a multipart
            // field.
            for (int i = 0; i < parameters.names().length(); i++) {
                String key = parameters.names().optString(i);
                multiPartParams.put(key, parameters.optString(key));
            }

            // Using the FILE_PATH provided by the FileProvider, this pulls the actual file path from the file DB.
            Cursor mFilePathCursor = null;

            // TODO enable http request cancellation
            try {
                // The provider maps the staged Uri to the on-disk path in the first column of
                // filePathColumns.
                mFilePathCursor = activity.getContentResolver().query(uri, RecordFileProvider.filePathColumns, null, null, null);
                if (mFilePathCursor != null && mFilePathCursor.moveToFirst()) {
                    String path = mFilePathCursor.getString(0);
                    if (path == null) {
                        return false;
                    }
                    HttpClientResponse res = null;

                    try {
                        if (!cancelled) {
                            HttpRequester httpRequester = new HttpRequester(activity.getApplicationContext());
                            res = httpRequester.postMultipart(upload.optString("url"), multiPartParams, upload.optString("file_parameter"), new File(path), HttpRequester.UploadType.RecordFile);
                        }

                        if (cancelled) {
                            return false;
                        }
                    } catch (HttpException e) {
                    }

                    // Success means the status matches the code the server named for this slot. No
                    // default status is assumed.
                    if (res != null && upload.optInt("success_status_code") == res.getStatusCode()) {
                        if(!isThumbnail) {
                            publishProgress(activity.getString(R.string.upload_completed_successfully));
                            // set notification
                            mBuilder.setContentText(activity.getString(R.string.upload_completed_successfully))
                                    .setProgress(0, 0, false)
                                    .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                                    .setNumber(uploadedCount);
                            mNotifyMgr.notify(NOTIFY_ID, mBuilder.build());
                        }
                    } else if(!isThumbnail) {
                        publishProgress(activity.getString(R.string.failed_to_uploading_file));
                        mBuilder.setContentText(activity.getString(R.string.failed_to_uploading_file))
                                .setProgress(0, 0, false)
                                .setSmallIcon(android.R.drawable.stat_sys_warning)
                                .setNumber(uploadedCount);
                        mNotifyMgr.notify(NOTIFY_ID, mBuilder.build());
                        return false;
                    }
                }
            } finally {
                if (mFilePathCursor != null) {
                    mFilePathCursor.close();
                }
            }
            return true;
        }

    }

}
