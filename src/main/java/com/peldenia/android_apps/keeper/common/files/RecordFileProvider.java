/*
 * Serves the app's record attachments through a content provider that keeps them encrypted under
 * the cache directory's record_files folder. insert stores files there in one of three ways: it
 * copies already-encrypted bytes from a content URI, downloads them over HTTP, or encrypts a plain
 * source with a supplied key. delete removes a stored file by name. openFile streams a stored file
 * back, either raw or decrypted on the fly, through a pipe fed by a background TransferRunnable,
 * and can also open a temporary plaintext copy. query answers single-row lookups chosen by the
 * projection; one of them makes that temporary plaintext copy. Keys come from RecordDAO for
 * untyped records and from the logged-in user's FileRecord for typed ones.
 */
package com.peldenia.android_apps.keeper.common.files;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.KeeperCipherInputStream;
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord;
import com.peldenia.android_apps.keeper.utils.IOUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class RecordFileProvider extends ContentProvider {
    private final static String TAG = RecordFileProvider.class.getSimpleName();

    /**
     * Buffer for the private copy helper: 1024 * 64 = 65536 bytes per read.
     */
    private final static int BUFFER_SIZE = 1024 * 64;
    /**
     * Match code for .../record_files/encrypted_file/<fileId>/<recordUid>. openFile serves this
     * form decrypted, using the last segment as the record UID and the one before it as the file
     * id.
     */
    private final static int ENCRYPTED_FILE_AND_RECORD_ID_URI = 1;
    /**
     * Match code for the bare encrypted_file directory, which is the target of inserts of
     * already-encrypted data.
     */
    private final static int ENCRYPTED_FILE_URI = 2 ;
    /**
     * Match code for .../record_files/encrypted_file/<name>. openFile serves these bytes unchanged
     * from record_files/<name>.
     */
    private final static int ENCRYPTED_FILE_NAME_URI = 3;
    /**
     * Match code for the bare decrypted_file directory, which is the target of inserts that
     * encrypt a plain source.
     */
    private final static int DECRYPTED_FILE_URI = 4;
    /**
     * Match code for .../record_files/decrypted_file/<fileId>/<x>. openFile opens the temporary
     * plaintext copy named by the second-to-last segment.
     */
    private final static int UNENCRYPTED_FILE_AND_RECORD_ID_URI = 5;

    public final static String ENCRYPTED_FILE = "encrypted_file";
    public final static String DECRYPTED_FILE = "decrypted_file";
    public final static String THUMBNAIL_TEMP_DIR = "thumb_tmp";

    /**
     * Subfolder of the cache directory that holds plaintext copies made by copyAndTmpDecryptFile.
     */
    private final static String TMP_DECRYPTED_RECORD_FILES_PATH = "tmp_decrypted_record_files";
    static final String RECORD_FILES_PATH = "record_files";

    /**
     * Static and shared by every instance. onCreate fills it, and openFile and insert depend on
     * that having run.
     */
    private static final UriMatcher sQueryUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static String getInternalContentAuthority(Context ctx) {
        return ctx.getPackageName() + ".internal.files";
    }

    private static String getPublicContentAuthority(Context ctx) {
        return ctx.getPackageName() + ".public.files";
    }

    public static Uri getEncryptedContentUri(Context ctx) {
        String uriString = ContentResolver.SCHEME_CONTENT + "://" + getInternalContentAuthority(ctx) + '/'+ RECORD_FILES_PATH + '/' + ENCRYPTED_FILE + '/';
        return Uri.parse(uriString);
    }

    public static Uri getDecryptedContentUri(Context ctx) {
        String uriString = ContentResolver.SCHEME_CONTENT + "://" + getInternalContentAuthority(ctx) + '/'+ RECORD_FILES_PATH + '/' + DECRYPTED_FILE + '/';
        return Uri.parse(uriString);
    }

    public static Uri getTempDecryptedContentUri(Context ctx) {
        // Uses the public authority rather than the internal one that this provider's matcher
        // registers.
        String uriString = ContentResolver.SCHEME_CONTENT + "://" + getPublicContentAuthority(ctx) + '/'+ TMP_DECRYPTED_RECORD_FILES_PATH + '/';
        return Uri.parse(uriString);
    }

    /**
     * Builds a path string with a trailing slash, so a file name can be appended to it or it can
     * be passed to new File.
     */
    static String getRecordFilesTempDecryptedPath(Context ctx) {
        return ctx.getCacheDir() + "/" + TMP_DECRYPTED_RECORD_FILES_PATH + '/';
    }


    @Override
    public boolean onCreate() {
        // The patterns ending in "/" register the bare directory. Uri.getPathSegments drops empty
        // segments, so the base URIs built above match them. A "*" stands for exactly one path
        // segment.
        sQueryUriMatcher.addURI(getInternalContentAuthority(getContext()),RECORD_FILES_PATH+"/"+ENCRYPTED_FILE+"/", ENCRYPTED_FILE_URI);
        sQueryUriMatcher.addURI(getInternalContentAuthority(getContext()),RECORD_FILES_PATH+"/"+ENCRYPTED_FILE+"/*/*", ENCRYPTED_FILE_AND_RECORD_ID_URI);
        sQueryUriMatcher.addURI(getInternalContentAuthority(getContext()),RECORD_FILES_PATH+"/"+ENCRYPTED_FILE+"/*", ENCRYPTED_FILE_NAME_URI);
        sQueryUriMatcher.addURI(getInternalContentAuthority(getContext()),RECORD_FILES_PATH+"/"+DECRYPTED_FILE+"/",DECRYPTED_FILE_URI);
        sQueryUriMatcher.addURI(getInternalContentAuthority(getContext()),RECORD_FILES_PATH+"/"+DECRYPTED_FILE+"/*/*",UNENCRYPTED_FILE_AND_RECORD_ID_URI);


        // The context is captured in a local before the lambda, and the cleanup runs off the main
        // thread, so plaintext copies left from an earlier run are removed without delaying
        // provider startup.
        final Context context = getContext();
        KeeperExecutor.getExecutor().execute(() -> deleteExistingTmpDecryptedFiles(context));

        return true;
    }

    /**
     * Creates only the last folder level, and ignores the result of mkdir. If the folder is
     * missing, the file operations that follow fail instead.
     */
    private File getRecordFilesPath() {
        File path = new File(getContext().getCacheDir(), RECORD_FILES_PATH);
        if(!path.exists()) path.mkdir();
        return path;
    }

    private File getTempDecryptedOutFilePath(Context ctx) {
        File path = new File(getRecordFilesTempDecryptedPath(ctx));
        if(!path.exists()) path.mkdir();
        return path;
    }


    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);

        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if(info.grantUriPermissions) {
            throw new SecurityException("Provider must grant Uri permissions");
        }
    }

    @Override
    public String getType(Uri uri) {
        Objects.requireNonNull(uri);
        String recordUid = getRecordUidFromUri(uri);
        if (StringUtil.isBlank(recordUid)) return null;

        Record record = RecordDAO.getRecordByUid(recordUid);
        if (record == null) {
            LocalUser user = LoginStatus.INSTANCE.getLocalUser();
            if (user == null) {
                return null;
            }
            FileRecordRepository frr = getFileRecordRepository();
            FileRecord fileRecord = frr.getFileRecord(user.getId(), recordUid);
            if (fileRecord == null) {
                return null;
            }
            return FileRecord.getMimeType(fileRecord);
        }

        // Only records found through RecordDAO need the file id; the FileRecord fallback above
        // already carries its own type.
        String fileID = getFileIdFromUri(uri);
        if (StringUtil.isBlank(fileID)) return null;

        return RecordDAO.getMimeTypeForFile(record, fileID);
    }

    private String getRecordUidFromUri(Uri fileUri) {
        // Returns the last path segment. For .../encrypted_file/f1/r1 that is "r1".
        List<String> segments = fileUri.getPathSegments();
        return segments.get(segments.size() - 1);
    }

    private String getFileIdFromUri(Uri fileUri) {
        // Returns the second-to-last path segment. For .../encrypted_file/f1/r1 that is "f1". The
        // URI needs at least two segments.
        List<String> segments = fileUri.getPathSegments();
        return segments.get(segments.size() - 2);
    }

    @Nullable
    private InputStream getDecryptingInputStream(Uri fileUri) {
        Objects.requireNonNull(fileUri);

        String recordUid = getRecordUidFromUri(fileUri);
        if (StringUtil.isBlank(recordUid)) {
            return null;
        }

        String fileId = getFileIdFromUri(fileUri);
        if (StringUtil.isBlank(fileId)) {
            return null;
        }

        Record record = RecordDAO.getRecordByUid(recordUid);
        if (record == null) {
            return null;
        }

        File encryptedInputFile = new File(getRecordFilesPath(), fileId);
        if (!encryptedInputFile.exists()) {
            return null;
        }

        byte[] key = getFileKey(record, fileId);
        if (key == null) {
            return null;
        }

        try {
            if(record.isTyped()) {
                TypedRecordCipherInputStreamProvider typedRecordCipherInputStreamProvider = getTypedRecordCipherInputStreamProvider();
                return typedRecordCipherInputStreamProvider.getCipherInputStreamForTypedRecord(encryptedInputFile, key, fileId);
            } else {
                Encrypter encrypter = EncrypterFactory.getNonCachedDefaultEncrypter(key);
                return new KeeperCipherInputStream(new FileInputStream(encryptedInputFile), encrypter.getDecryptCipher(), encrypter.getSecretKeySpec());
            }
        } catch (IOException e) {
            return null;
        } catch (InvalidKeyException ike) {
            EncryptionExceptionUtils.restartApp(getContext());
            return null;
        }
    }

    @Nullable
    private byte[] getFileKey(Record record, String fileId) {
        Objects.requireNonNull(record);
        Objects.requireNonNull(fileId);

        if(record.getTypedRecord() == null) {
            return RecordDAO.getEncryptionKeyForFile(record, fileId);
        }

        LocalUser localUser = LoginStatus.INSTANCE.getLocalUser();
        if (localUser == null) {
            return null;
        }

        FilesHelper filesHelper = getFilesHelper();
        String fileRecordUid = filesHelper.getFileRecordUidFromFileId(fileId);
        FileRecordRepository frr = getFileRecordRepository();
        FileRecord fileRecord = frr.getFileRecord(localUser.getId(), fileRecordUid);
        if (fileRecord == null) {
            return null;
        }
        return fileRecord.getRecordKey();
    }

    /**
     * Hilt does not inject ContentProvider fields, so the helper is pulled from the application's
     * singleton component through an entry point.
     */
    private FilesHelper getFilesHelper() {
        RecordFileContentProviderEntryPoint ep = EntryPointAccessors.fromApplication(
                getContext().getApplicationContext(),
                RecordFileContentProviderEntryPoint.class
        );
        return ep.getFilesHelper();
    }

    private InputStream getEncryptedInputStream(Uri encryptedFileUri) {
        // Only the last segment is used, so any URI ending in a stored name reaches
        // record_files/<name>. The file's bytes are returned unchanged, with no decryption.
        File encryptedInputFile = new File(getRecordFilesPath(), encryptedFileUri.getLastPathSegment());
        if (!encryptedInputFile.exists()) {
            return null;
        }

        try {
            return new FileInputStream(encryptedInputFile);
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    private Uri copyAlreadyEncryptedFile(Uri srcFileUri) {
        Context ctx = getContext();
        if(ctx == null) return null;

        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = ctx.getContentResolver().openInputStream(srcFileUri);
            File encryptedInputFile = new File(getRecordFilesPath(), srcFileUri.getLastPathSegment());
            fos = new FileOutputStream(encryptedInputFile);
            copy(in, fos);
            return Uri.parse(getEncryptedContentUri(ctx) + srcFileUri.getLastPathSegment());
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.close(in);
            IOUtils.flush(fos);
            IOUtils.close(fos);
        }
    }

    @Nullable
    private Uri copyAndEncryptFile(final Uri srcFileUri,
                                   byte[] fileKey,
                                   String srcFileId,
                                   @Nullable Integer recordVersion) {
        Context ctx = getContext();
        if(ctx == null) return null;

        InputStream in = null;
        try {
            if ("content".equals(srcFileUri.getScheme())) {
                in = ctx.getContentResolver().openInputStream(srcFileUri);
            } else {
                in = new FileInputStream(srcFileUri.getPath());
            }
            return new KeeperFileImporter(ctx).importAndEncryptFile(in, fileKey, srcFileId, recordVersion);
        } catch (IOException e) {
            return null;
        } catch (InvalidKeyException ike) {
            // After the restart is requested, control leaves the catch and reaches the final
            // return null.
            EncryptionExceptionUtils.restartApp(ctx);
        } finally {
            IOUtils.close(in);
        }
        return null;
    }

    /**
     * Deletes the plain files in the temporary plaintext folder, ignoring any single delete that
     * fails. listFiles returns null when the folder does not exist, and then nothing happens.
     */
    public static void deleteExistingTmpDecryptedFiles(Context context) {
        File[] existingFiles = new File(getRecordFilesTempDecryptedPath(context)).listFiles();
        if(existingFiles != null) {
            for (File f : existingFiles) {
                f.delete();
            }
        }
    }

    @Nullable
    private Uri copyAndTmpDecryptFile(Uri srcFileUri) {

        InputStream in = null;
        FileOutputStream fos = null;
        try {
            File destination = new File(getTempDecryptedOutFilePath(getContext()), getFileIdFromUri(srcFileUri));
            if(destination.exists()) {
                // Already decrypted earlier; reuse the existing temporary copy
                return Uri.parse(getTempDecryptedContentUri(getContext()) + getFileIdFromUri(srcFileUri));
            } else {
                // Before a new copy is written, every other temporary copy is removed, so only the
                // latest decrypted file stays in the folder.
                deleteExistingTmpDecryptedFiles(getContext());
            }
            in = getDecryptingInputStream(srcFileUri);
            // If no decrypting stream could be opened, no file is created and the caller gets
            // null.
            if(in != null) {
                fos = new FileOutputStream(destination);
                copy(in, fos);
    
                return Uri.parse(getTempDecryptedContentUri(getContext()) + getFileIdFromUri(srcFileUri));
            }
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.close(in);
            IOUtils.close(fos);
        }
    }

    @Nullable
    private Uri copyAlreadyEncryptedHttpUrl(String srcHttpURL, String encryptedFileName) {
        BufferedOutputStream o = null;
        try {
            File encryptedInputFile = new File(getRecordFilesPath(), encryptedFileName);
            o = new BufferedOutputStream(new FileOutputStream(encryptedInputFile));
            HttpClientUtil httpClient = new HttpClientUtil(getContext());
            httpClient.downloadFileToStream(srcHttpURL, o);
            return Uri.parse(getEncryptedContentUri(getContext()) + encryptedFileName);
        } catch (IOException | HttpException e) {
            // A partial download is not kept, so it is never taken for the whole file.
            new File(getRecordFilesPath(), encryptedFileName).delete();
            return null;
        } finally {
            IOUtils.flush(o);
            IOUtils.close(o);
        }
    }

    /**
     * Returns the number of bytes copied, or 0 if an OutOfMemoryError is caught during the copy.
     */
    private long copy(InputStream in, OutputStream out) throws IOException {
        long result = 0;
        try {
            result = IOUtils.copy(in, out, BUFFER_SIZE);
        } catch (OutOfMemoryError e) {
            result = 0;
        }
        return result;
    }

    /**
     * Checks only record_files/<last segment>, whatever the rest of the URI says.
     */
    private boolean fileExists(Uri fileUri) {
        File encryptedInputFile = new File(getRecordFilesPath(), fileUri.getLastPathSegment());
        return encryptedInputFile.exists();
    }

    /**
     * Exact single-column projections like this one pick the query branch. The cursor always has
     * one row holding EXISTS_YES or EXISTS_NO.
     */
    public static final String[] EXISTS_PROJECTION = new String[] {
            "_exists"
    };

    public static final int EXISTS_COLUMN = 0;
    public static String EXISTS_YES = "exists_yes";
    public static String EXISTS_NO = "exists_no";

    public static final String[] DECRYPTED_URI_PROJECTION = new String[]{
            "_decrypted_uri"
    };

    public static final int DECRYPTED_URI_COLUMN = 0;

    public static final String[] FILE_PATH_PROJECTION = new String[]{
            "_file_path"
    };
    public static final int FILE_PATH_COLUMN = 0;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if(Arrays.equals(EXISTS_PROJECTION, projection)){
            MatrixCursor cursor = new MatrixCursor(EXISTS_PROJECTION, 1);
            cursor.newRow().add(fileExists(uri)?EXISTS_YES:EXISTS_NO);
            return cursor;
        } else if(Arrays.equals(DECRYPTED_URI_PROJECTION, projection)){
            MatrixCursor cursor = new MatrixCursor(DECRYPTED_URI_PROJECTION, 1);
            // The row holds the Uri object itself, which may be null when decryption fails.
            Uri newFileUri = copyAndTmpDecryptFile(uri);
            cursor.newRow().add(newFileUri);
            return cursor;
        } else if(Arrays.equals(FILE_PATH_PROJECTION, projection)){
            MatrixCursor cursor = new MatrixCursor(FILE_PATH_PROJECTION, 1);
            // Returns no cursor at all when the stored file is missing, unlike the exists branch,
            // which still answers.
            File encryptedInputFile = new File(getRecordFilesPath(), uri.getLastPathSegment());
            if (encryptedInputFile.exists()) {
                cursor.newRow().add(encryptedInputFile.getAbsolutePath());
                return cursor;
            } else {
                return null;
            }
        } else if (Arrays.equals(MIME_TYPE_PROJECTION, projection)) {
            MatrixCursor cursor = new MatrixCursor(MIME_TYPE_PROJECTION, 1);
            cursor.newRow().add(getType(uri));
            return cursor;
        } else if (Arrays.equals(FLAGS_TYPE_PROJECTION, projection)) {
            MatrixCursor cursor = new MatrixCursor(FLAGS_TYPE_PROJECTION, 1);
            // This value is returned without change for every URI.
            cursor.newRow().add(0x30000000);
            return cursor;
        }else if(projection != null){
            // For any other projection, the first column gets the MIME type from getType and every
            // later column gets 0. For example, a projection of two columns yields one row of
            // [type, 0].
            MatrixCursor cursor = new MatrixCursor(projection, 1);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for(int i = 0; i < projection.length; i ++) {
                if(i == 0) {
                    row.add(getType(uri));
                } else {
                    row.add(0);
                }
            }
            return cursor;
        }
        return null;
    }

    private static final String[] MIME_TYPE_PROJECTION = new String[]{
            "mime_type"
    };

    private static final String[] FLAGS_TYPE_PROJECTION = new String[]{
            "flags"
    };

    @Override
    public ParcelFileDescriptor openFile(Uri dirtyUri, String mode) throws FileNotFoundException {
        // Sanitize the URI before parsing it
        UrlQuerySanitizer.IllegalCharacterValueSanitizer sanitizer = new UrlQuerySanitizer.IllegalCharacterValueSanitizer(0);
        // Matching and segment lookups below use the sanitized string, not the URI the caller
        // passed.
        String sanitizedUriString = sanitizer.sanitize(dirtyUri.toString());
        Uri uri = Uri.parse(sanitizedUriString);

        if(ENCRYPTED_FILE_AND_RECORD_ID_URI == sQueryUriMatcher.match(uri)) {
            try {
                // The reader gets pipe[0] at once while a background task writes into pipe[1].
                // Because the pipe is reliable, an error passed to closeWithError reaches the
                // reader rather than looking like a normal end of file.
                ParcelFileDescriptor[] pipe = createPipe();
                // If getDecryptingInputStream returns null, TransferRunnable only closes the write
                // side, and the reader sees an empty stream.
                TransferRunnable transferRunnable = new TransferRunnable(getDecryptingInputStream(uri), new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]), pipe[1]);
                KeeperExecutor.getExecutor().execute(transferRunnable);
                return new ParcelFileDescriptor(pipe[0]);
            } catch (IOException e) {
                throw new FileNotFoundException("Could not open pipe for: " + uri);
            }
        } else if(ENCRYPTED_FILE_NAME_URI == sQueryUriMatcher.match(uri)) {
            try {
                ParcelFileDescriptor[] pipe = createPipe();
                // Same pipe scheme as above, but the stored ciphertext is sent unchanged.
                TransferRunnable transferRunnable = new TransferRunnable(getEncryptedInputStream(uri), new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]), pipe[1]);
                KeeperExecutor.getExecutor().execute(transferRunnable);
                return new ParcelFileDescriptor(pipe[0]);
            } catch (IOException e) {
                throw new FileNotFoundException("Could not open pipe for: " + uri);
            }
        } else if(UNENCRYPTED_FILE_AND_RECORD_ID_URI == sQueryUriMatcher.match(uri)) {
            // Opens the temporary plaintext copy directly by file id. It throws
            // FileNotFoundException if copyAndTmpDecryptFile has not created it yet or the cleanup
            // has removed it.
            File file = new File(getRecordFilesTempDecryptedPath(getContext()), getFileIdFromUri(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

        } else {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    private static ParcelFileDescriptor[] createPipe() throws IOException {
        return ParcelFileDescriptor.createReliablePipe();
    }

    public static final String SOURCE_HTTP_URL = "source_http_url";
    public static final String FILE_SOURCE = "source_file";
    public static final String FILE_ID = "file_id";
    public static final String FILE_KEY = "file_key";
    public static final String RECORD_VERSION = "record_version";

    /**
     * Finds the process whose pid equals Binder.getCallingPid, so it is only meaningful while
     * handling a binder call. It returns "" when the ActivityManager is unavailable or no running
     * process matches.
     */
    public String getAppNameByPID() {
        final Context context = getContext();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if( manager == null )
            return "";
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo processInfo : processes)
        {
            if (processInfo.pid == Binder.getCallingPid()) {
                return processInfo.processName;
            }
        }
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        switch (sQueryUriMatcher.match(uri)) {
            case ENCRYPTED_FILE_URI: {
                if (contentValues.containsKey(FILE_SOURCE)) {
                    // FILE_SOURCE is checked first, so if it is present any HTTP keys in the same
                    // values are ignored.
                    return copyAlreadyEncryptedFile(Uri.parse(contentValues.getAsString(FILE_SOURCE)));
                } else if (contentValues.containsKey(SOURCE_HTTP_URL) && contentValues.containsKey(FILE_ID)) {
                    return copyAlreadyEncryptedHttpUrl(contentValues.getAsString(SOURCE_HTTP_URL), contentValues.getAsString(FILE_ID));
                } else {
                    throw new IllegalArgumentException("Unsupported insert: " + contentValues);
                }
            }
            case DECRYPTED_FILE_URI: {
                if (contentValues.containsKey(FILE_SOURCE) &&
                        contentValues.containsKey(FILE_KEY) &&
                        contentValues.containsKey(FILE_ID)) {
                    // getAsInteger returns null when RECORD_VERSION is absent, and that null is
                    // passed on as-is.
                    return copyAndEncryptFile(Uri.parse(contentValues.getAsString(FILE_SOURCE)),
                            contentValues.getAsByteArray(FILE_KEY),
                            contentValues.getAsString(FILE_ID),
                            contentValues.getAsInteger(RECORD_VERSION));
                } else {
                    throw new IllegalArgumentException("Unsupported insert: " + contentValues);
                }

            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri)
                ;
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        File encryptedInputFile = new File(getRecordFilesPath(), uri.getLastPathSegment());
        return encryptedInputFile.delete()?1:0;
    }

    /**
     * Copies one stream into a pipe's write side on an executor thread. It always closes both
     * streams, whether it returns early or fails.
     */
    static class TransferRunnable implements Runnable {
        private final static String TAG = TransferRunnable.class.getSimpleName();

        private final InputStream in;
        private final ParcelFileDescriptor.AutoCloseOutputStream out;
        /**
         * The same descriptor that out wraps, kept so an error can be signalled on it before out
         * is closed.
         */
        private final ParcelFileDescriptor writeSide;

        TransferRunnable(@Nullable InputStream in, @Nullable ParcelFileDescriptor.AutoCloseOutputStream out, ParcelFileDescriptor writeSide) {
            this.in = in;
            this.out = out;
            this.writeSide = writeSide;
        }

        @Override
        public void run() {
            // A missing source or sink ends the transfer at once. Closing out then delivers an
            // empty stream to the reader.
            if (in == null || out == null) {
                IOUtils.close(in);
                IOUtils.close(out);
                return;
            }

            try {
                IOUtils.copy(in, out);
            } catch (IOException e) {
                // A read or decrypt error reaches the reader as an error, not as a complete file;
                // if the reader closed the pipe, this close fails and is ignored.
                try {
                    writeSide.closeWithError(String.valueOf(e));
                } catch (IOException ignored) {
                }
            } finally {
                IOUtils.close(in);
                IOUtils.close(out);
            }
        }
    }

    /**
     * Builds a new repository through manual DI on every call, with no caching between lookups.
     */
    private FileRecordRepository getFileRecordRepository() {
        ManualFileRecordRepositoryDi manualDi = new ManualFileRecordRepositoryDi(getContext());
        return manualDi.getFileRecordRepository();
    }

    private TypedRecordCipherInputStreamProvider getTypedRecordCipherInputStreamProvider() {
        // Resolved through a Hilt entry point for the same reason as getFilesHelper: provider
        // fields are not injected.
        TypedRecordCipherInputStreamProviderEntryPoint fep =
                EntryPointAccessors
                        .fromApplication(
                                getContext().getApplicationContext(),
                                TypedRecordCipherInputStreamProviderEntryPoint.class
                        );
        return fep.getTypedRecordCipherInputStreamProvider();
    }

    /**
     * Exposes FilesHelper from the singleton component to getFilesHelper.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface RecordFileContentProviderEntryPoint {
        FilesHelper getFilesHelper();
    }

    /**
     * Exposes the typed-record cipher stream provider from the singleton component to
     * getTypedRecordCipherInputStreamProvider.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface TypedRecordCipherInputStreamProviderEntryPoint {
        TypedRecordCipherInputStreamProvider getTypedRecordCipherInputStreamProvider();
    }
}
