/*
 * Stores record attachments in the app cache, encrypted under per-file keys, and serves them to
 * other components through content URIs. insert brings bytes in three ways: a plain copy of
 * another URI, an HTTP download, or an encrypting copy. openFile serves them back: encrypted
 * entries are decrypted on the fly into a pipe by a PipeCopyThread, plain entries are piped as
 * they are, and decrypted temp copies are opened directly. query treats a few fixed projection
 * arrays as commands rather than column lists. The static uriMatcher filled in onCreate decides
 * which path each URI takes, and the two cache directories are the only state shared between
 * calls.
 */
package com.peldenia.android_apps.keeper.files;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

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

import unnamed.DownloadException;
import unnamed.FileHeader;
import unnamed.FileHeaderParser;
import unnamed.FileKeyStore;
import unnamed.ApiException;
import unnamed.DecryptingInputStream;
import unnamed.EncryptingOutputStream;
import unnamed.ErrorHandler;
import unnamed.HttpFileDownloader;
import unnamed.InvalidHeaderException;
import unnamed.ReliablePipeSupport;

public class RecordFileProvider extends ContentProvider {

  /**
   * Static, yet filled only in onCreate, so match results depend on onCreate having run first.
   */
  private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  public static final String[] displayNameProjection = new String[]{OpenableColumns.DISPLAY_NAME};
  /**
   * query compares this array by identity, so a caller must pass this very instance, not an equal
   * copy.
   */
  public static final String[] existsProjection = new String[]{"_exists"};
  public static String existsYes = "exists_yes";
  public static String existsNo = "exists_no";
  /**
   * Also matched by identity in query; asking with it triggers decryptToTmp and returns the
   * resulting URI.
   */
  public static final String[] decryptedUriProjection = new String[]{"_decrypted_uri"};
  public static final String[] filePathProjection = new String[]{"_file_path"};
  /**
   * Unlike the public projections above, these two are compared by content with Arrays.equals.
   */
  private final static String[] mimeTypeProjection = new String[]{MediaStore.MediaColumns.MIME_TYPE};
  private final static String[] flagsProjection = new String[]{DocumentsContract.Document.COLUMN_FLAGS};

  private static final int URI_GROUP_ENCRYPTED_FILE = 1;       // for download and upload files
  private static final int URI_GROUP_ENCRYPTED_FILES_BASE = 2; // base for file directory
  private static final int URI_GROUP_PLAIN_FILE = 3;           // for downloaded but not yet encrypted files
  private static final int URI_GROUP_DECRYPTED_FILE = 4;       // for intermediate reference to decrypted files

  private static String authorityOf(Context context) {
    return context.getPackageName() + ".files";
  }

  public static Uri encryptedFileUri(Context context) {
    final String uriString = ContentResolver.SCHEME_CONTENT + "://" + authorityOf(context) + "/record_files/encrypted_file/";
    return Uri.parse(uriString);
  }

  public static Uri decryptedFileUri(Context context) {
    final String uriString = ContentResolver.SCHEME_CONTENT + "://" + authorityOf(context) + "/record_files/decrypted_file/";
    return Uri.parse(uriString);
  }

  /**
   * Patterns differ in segment count, so they do not clash: encrypted_file/A/B matches the
   * two-wildcard pattern (group 1), encrypted_file/A matches the single one (group 3). The
   * decrypted_file base and two-segment patterns share group 4.
   */
  @Override
  public boolean onCreate() {
    uriMatcher.addURI(authorityOf(getContext()), "record_files/encrypted_file/", URI_GROUP_ENCRYPTED_FILES_BASE);
    uriMatcher.addURI(authorityOf(getContext()), "record_files/encrypted_file/*/*", URI_GROUP_ENCRYPTED_FILE);
    uriMatcher.addURI(authorityOf(getContext()), "record_files/encrypted_file/*", URI_GROUP_PLAIN_FILE);
    uriMatcher.addURI(authorityOf(getContext()), "record_files/decrypted_file/", URI_GROUP_DECRYPTED_FILE);
    uriMatcher.addURI(authorityOf(getContext()), "record_files/decrypted_file/*/*", URI_GROUP_DECRYPTED_FILE);

    // clear tmp_decrypted on background thread
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        clearTmpDecryptedFiles(getContext());
        return null;
      }
    }.execute();

    return true;
  }

  /**
   * Downloaded, imported-plain and encrypted files all live together in cache/record_files, named
   * by a single URI segment.
   */
  private File encryptedDir() {
    File result = new File(getContext().getCacheDir(), "record_files");
    if (!result.exists()) {
      result.mkdir();
    }
    return result;
  }

  private File tmpDecryptedDir() {
    File result = new File(getContext().getCacheDir(), "tmp_decrypted_record_files");
    if (!result.exists())
      result.mkdir();
    return result;
  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    // Throwing here stops the provider from attaching at all, so a manifest that exports it or
    // omits grantUriPermissions fails at startup.
    super.attachInfo(context, info);

    // Sanity check our security
    if (info.exported) {
      throw new SecurityException("Provider must not be exported");
    }
    if (!info.grantUriPermissions) {
      throw new SecurityException("Provider must grant Uri permissions");
    }
  }

  @Override
  public String getType(Uri uri) {
    // For encrypted_file/A/B, B is the file id and A the parent; the key store maps that pair to a
    // MIME type.
    String fileId = lastPathSegment(uri);
    if (TextUtils.isEmpty(fileId))
      return null;

    String recordUid = parentPathSegment(uri);
    if (TextUtils.isEmpty(recordUid))
      return null;

    return FileKeyStore.getMimeType(fileId, recordUid);
  }

  /**
   * Both helpers index from the end of the path, so a URI with fewer segments than needed throws
   * IndexOutOfBoundsException instead of returning null.
   */
  private String lastPathSegment(Uri uri) {
    List<String> pathSegments = uri.getPathSegments();
    return pathSegments.get(pathSegments.size() - 1);
  }

  private String parentPathSegment(Uri uri) {
    List<String> pathSegments = uri.getPathSegments();
    return pathSegments.get(pathSegments.size() - 2);
  }

  /**
   * Returns null on any failure: an empty segment, no file on disk, no stored key, or an I/O or
   * key error. Key and header errors are also reported through ErrorHandler.
   */
  private InputStream openEncryptedInput(Uri uri) {
    String fileId = lastPathSegment(uri);
    if (TextUtils.isEmpty(fileId))
      return null;

    String recordUid = parentPathSegment(uri);
    if (TextUtils.isEmpty(recordUid))
      return null;

    // The on-disk file is named by the parent segment (A in encrypted_file/A/B), while the key
    // lookup uses both segments.
    File f = new File(encryptedDir(), recordUid);
    if (!f.exists())
      return null;

    byte[] fileKey = FileKeyStore.getFileKey(fileId, recordUid);
    if (fileKey == null)
      return null;

    try {
      // The stored key blob is parsed into a header that supplies the cipher key and IV for
      // decryption.
      FileHeader fh = FileHeaderParser.parse(fileKey);
      return new DecryptingInputStream(new FileInputStream(f), fh.getKey(), fh.getIv());
    } catch (IOException ioe) {}
    catch (ApiException ae) {
      ErrorHandler.handleSecurityError(getContext());
    } catch (InvalidHeaderException ihe) {
      ErrorHandler.handleSecurityError(getContext());
    }
    return null;
  }

  /**
   * Plain entries use only the last segment, matching the single-segment encrypted_file/<name>
   * URIs that importPlainFile returns.
   */
  private InputStream openPlainInput(Uri uri) {
    File f = new File(encryptedDir(), uri.getLastPathSegment());
    if (!f.exists())
      return null;

    InputStream result = null;
    try {
      result = new FileInputStream(f);
    } catch (IOException e) {
    }

    return result;
  }

  private Uri importPlainFile(Uri sourceUri) {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      inputStream = getContext().getContentResolver().openInputStream(sourceUri);
      File f = new File(encryptedDir(), sourceUri.getLastPathSegment());
      outputStream = new FileOutputStream(f);

      copyStream(inputStream, outputStream);
      return Uri.parse(encryptedFileUri(getContext()) + sourceUri.getLastPathSegment());
    } catch (IOException ioe) {
    } finally {
      if (inputStream != null)
        try {
          inputStream.close();
        } catch (IOException ioe) {
        }
      if (outputStream != null) {
        try {
          outputStream.flush();
        } catch (IOException ioe) {
        }
        try {
          outputStream.close();
        } catch (IOException ioe) {
        }
      }
    }
    return null;
  }

  private Uri importEncryptedFile(Uri sourceUri, byte[] fileKey, String fileName) {
    OutputStream outputStream = null;
    InputStream inputStream = null;

    try {
      // Any scheme other than content is read as a local file path.
      if ("content".equals(sourceUri.getScheme())) {
        inputStream = getContext().getContentResolver().openInputStream(sourceUri);
      } else {
        File f = new File(sourceUri.getPath());
        inputStream = new FileInputStream(f);
      }

      File f = new File(encryptedDir(), fileName);
      FileHeader fh = FileHeaderParser.parse(fileKey);
      // Bytes are encrypted with the key and IV parsed from fileKey, so the same key blob later
      // lets openEncryptedInput decrypt this file.
      outputStream = new EncryptingOutputStream(new FileOutputStream(f), fh.getKey(), fh.getIv());

      copyStream(inputStream, outputStream);

      // Returned as a single-segment URI, which falls in the plain-file group and is piped back
      // without decryption.
      return Uri.parse(encryptedFileUri(getContext()) + fileName);
    } catch (IOException ioe) {
    } catch (ApiException ae) {
      ErrorHandler.handleSecurityError(getContext());
    } catch (InvalidHeaderException ihe) {
      ErrorHandler.handleSecurityError(getContext());
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException ioe) {
        }
      }
      if (outputStream != null) {
        try {
          outputStream.flush();
        } catch (IOException ioe) {
        }
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException ioe) {
        }
      }
    }
    return null;
  }

  /**
   * Static so onCreate's background task and decryptToTmp can both wipe the temp directory; a
   * missing directory makes listFiles return null and nothing happens.
   */
  public static void clearTmpDecryptedFiles(Context context) {
    File tempDir = new File(context.getCacheDir(), "tmp_decrypted_record_files");
    File[] files = tempDir.listFiles();
    if (files != null) {
      for (File f : files)
        f.delete();
    }
  }

  /**
   * For encrypted_file/A/B the decrypted copy is cache/tmp_decrypted_record_files/A, exposed as
   * decrypted_file/A/B, which openFile opens read-only.
   */
  private Uri decryptToTmp(Uri uri) {
    FileOutputStream outputStream = null;
    InputStream inputStream = null;

    try {
      File f = new File(tmpDecryptedDir(), parentPathSegment(uri));
      // An existing copy is reused without decrypting again or checking its contents.
      if (f.exists()) {
        return Uri.parse(decryptedFileUri(getContext()) + parentPathSegment(uri) + "/" + lastPathSegment(uri));
      }
      // Earlier decrypted copies are wiped before the new one is written, so old plaintext does
      // not pile up in the cache.
      clearTmpDecryptedFiles(getContext());
      inputStream = openEncryptedInput(uri);
      if (inputStream == null)
        return null;
      outputStream = new FileOutputStream(f);
      copyStream(inputStream, outputStream);

      return Uri.parse(decryptedFileUri(getContext()) + parentPathSegment(uri) + "/" + lastPathSegment(uri));
    } catch (IOException ioe) {
    } finally {
      if (inputStream != null)
        try {
          inputStream.close();
        } catch (IOException ioe) {
        }
      if (outputStream != null)
        try {
          outputStream.close();
        } catch (IOException ioe) {
        }
    }
    return null;
  }

  /**
   * On success the method returns before the delete below; on an I/O or download error the partial
   * file is removed and null returned.
   */
  private Uri downloadFile(String httpUrl, int urlOkResponseCode, String fileName) {
    BufferedOutputStream outputStream = null;

    try {
      File f = new File(encryptedDir(), fileName);
      outputStream = new BufferedOutputStream(new FileOutputStream(f));
      HttpFileDownloader downloader = new HttpFileDownloader(getContext());
      downloader.download(httpUrl, outputStream);
      return Uri.parse(encryptedFileUri(getContext()) + fileName);
    } catch (IOException ioe) {
    } catch (DownloadException de) {
    } finally {

      if (outputStream != null)
        try {
          outputStream.flush();
        } catch (IOException ioe) {
        }
      if (outputStream != null)
        try {
          outputStream.close();
        } catch (IOException ioe) {
        }
    }
    new File(encryptedDir(), fileName).delete();
    return null;
  }

  /**
   * Copies in 64 KiB chunks until read returns 0 or less. It closes both streams itself, so the
   * callers' later flush and close calls act on streams that are already closed.
   */
  private long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
    long copiedSize = 0;
    byte[] buffer = new byte[65536];
    int read;

    try {
      while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
        copiedSize += read;
        outputStream.write(buffer, 0, read);
      }
    } catch (OutOfMemoryError oome) {
      // stop copying and report what was copied so far
    } finally {
      if (inputStream != null)
        try {
          inputStream.close();
        } catch (IOException ioe) {
        }
      if (outputStream != null)
        try {
          outputStream.close();
        } catch (IOException ioe) {
        }
    }
    return copiedSize;
  }

  private boolean fileExists(Uri uri) {
    File f = new File(encryptedDir(), uri.getLastPathSegment());
    return f.exists();
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Answers with one row holding existsYes or existsNo, checked under the last path segment
    // only.
    if (existsProjection.equals(projection)) {
      MatrixCursor c = new MatrixCursor(existsProjection, 1);
      c.newRow().add(fileExists(uri) ? existsYes : existsNo);
      return c;
    }

    if (decryptedUriProjection.equals(projection)) {
      MatrixCursor c = new MatrixCursor(decryptedUriProjection, 1);
      Uri decryptedUri = decryptToTmp(uri);
      c.newRow().add(decryptedUri);
      return c;
    }

    // When the file is missing this returns null, not an empty cursor.
    if (filePathProjection.equals(projection)) {
      MatrixCursor c = new MatrixCursor(filePathProjection, 1);
      File f = new File(encryptedDir(), uri.getLastPathSegment());
      if (f.exists()) {
        c.newRow().add(f.getAbsolutePath());
        return c;
      } else {
        return null;
      }
    }

    if (Arrays.equals(mimeTypeProjection, projection)) {
      MatrixCursor c = new MatrixCursor(mimeTypeProjection, 1);
      c.newRow().add(getType(uri));
      return c;
    }

    if (Arrays.equals(flagsProjection, projection)) {
      MatrixCursor c = new MatrixCursor(flagsProjection, 1);
      c.newRow().add(805306368);
      return c;
    }

    // Any other non-null projection gets one row: the MIME type in the first column and 0 in every
    // other. A null projection returns null.
    MatrixCursor c = null;

    if (projection != null) {

      c = new MatrixCursor(projection, 1);
      MatrixCursor.RowBuilder r = c.newRow();
      for (int i = 0; i < projection.length; ++i) {
        if (i == 0) {
          r.add(getType(uri));
        } else {
          r.add(0);
        }
      }
    }

    return c;
  }

  /**
   * thread to copy data between pipe endpoints
   */
  static class PipeCopyThread extends Thread {
    /**
     * Input may be null when opening failed; run then skips the loop and just closes the pipe, so
     * the reader sees an empty stream.
     */
    InputStream mInputStream;
    ParcelFileDescriptor.AutoCloseOutputStream mOutputStream;
    /**
     * Set by openFile after construction and before start; it is the same descriptor wrapped by
     * mOutputStream.
     */
    ParcelFileDescriptor mWriteSide;

    PipeCopyThread(InputStream inputStream, ParcelFileDescriptor.AutoCloseOutputStream outputStream) {
      mInputStream = inputStream;
      mOutputStream = outputStream;
    }

    @TargetApi(19)
    @Override
    public void run() {
      byte[] buffer = new byte[8192];
      int len;

      try {
        // Runs on its own thread because the reader consumes the pipe concurrently; a blocking
        // write waits until the reader drains the buffer.
        while (mInputStream != null && (len = mInputStream.read(buffer)) > 0) {
          mOutputStream.write(buffer, 0, len);
        }
      } catch (IOException e) {
        // report the read error to the reading side when the pipe can carry it
        if (mWriteSide != null && ReliablePipeSupport.isSupported()) {
          try {
            mWriteSide.closeWithError(String.valueOf(e));
          } catch (IOException ce) {
          }
        }
      } finally {
        try {
          if (mInputStream != null) mInputStream.close();
        } catch (IOException e) {
        }
        try {
          if (mOutputStream != null) mOutputStream.close();
        } catch (IOException e) {
        }
      }
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri url, String mode) throws FileNotFoundException {
    // The mode argument is not consulted; every branch hands out read-only data.
    final int uriGroup = uriMatcher.match(url);

    if (URI_GROUP_ENCRYPTED_FILE == uriGroup) {
      try {
        // pfd[0] is the read end returned to the caller and pfd[1] the write end fed by the copy
        // thread.
        ParcelFileDescriptor[] pfd = createPipeDescriptors();

        // spawn a thread to copy decrypted files data to be read by a requesting process
        PipeCopyThread t = new PipeCopyThread(openEncryptedInput(url),
            new ParcelFileDescriptor.AutoCloseOutputStream(pfd[1]));
        t.mWriteSide = pfd[1];
        t.start();
        // return read-only side pipe
        return new ParcelFileDescriptor(pfd[0]);
      } catch (IOException ioe) {
        throw new FileNotFoundException("Could not open pipe for: " + url.toString());
      }
    }

    if (URI_GROUP_PLAIN_FILE == uriGroup) {
      try {
        ParcelFileDescriptor[] pfd = createPipeDescriptors();

        // spawn a thread to copy the plain file's data to be read by a requesting process
        PipeCopyThread t = new PipeCopyThread(openPlainInput(url),
            new ParcelFileDescriptor.AutoCloseOutputStream(pfd[1]));
        t.mWriteSide = pfd[1];
        t.start();
        // return read-only side pipe
        return new ParcelFileDescriptor(pfd[0]);
      } catch (IOException ioe) {
        throw new FileNotFoundException("Could not open pipe for: " + url.toString());
      }
    } else if (URI_GROUP_DECRYPTED_FILE == uriGroup) {
      // The file is named by the parent segment, matching how decryptToTmp stores it; a missing
      // file makes open throw FileNotFoundException.
      return ParcelFileDescriptor.open(new File(tmpDecryptedDir(), parentPathSegment(url)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    throw new UnsupportedOperationException("Unknown uri: " + url);
  }

  /**
   * Reliable pipes are used when available because they support closeWithError in PipeCopyThread;
   * otherwise a plain pipe is used.
   */
  @TargetApi(19)
  private static ParcelFileDescriptor[] createPipeDescriptors() throws IOException {
    if (ReliablePipeSupport.isSupported()) {
      return ParcelFileDescriptor.createReliablePipe();
    }
    return ParcelFileDescriptor.createPipe();
  }

  @Override
  public Uri insert(Uri url, ContentValues values) {
    final int uriGroup = uriMatcher.match(url);

    switch (uriGroup) {
      // Inserting at the encrypted_file base either copies a source URI as is or downloads by URL
      // under file_id. A plain copy wins when source_file is present.
      case URI_GROUP_ENCRYPTED_FILES_BASE:
        if (values.containsKey("source_file")) {
          return importPlainFile(Uri.parse(values.getAsString("source_file")));
        }

        if (values.containsKey("source_http_url") &&
            values.containsKey("source_http_url_success_status_code") &&
            values.containsKey("file_id")) {
          return downloadFile(values.getAsString("source_http_url"),
              values.getAsInteger("source_http_url_success_status_code"),
              values.getAsString("file_id")
          );
        }
        break;
      // Encrypting imports go through the decrypted_file URIs and require all three keys. The
      // result is stored under file_id and returned as an encrypted_file URI.
      case URI_GROUP_DECRYPTED_FILE:
        if (values.containsKey("source_file") && values.containsKey("file_key") && values.containsKey("file_id")) {
          return importEncryptedFile(Uri.parse(values.getAsString("source_file")), values.getAsByteArray("file_key"), values.getAsString("file_id"));
        }
        break;
      default:
        throw new UnsupportedOperationException("Unknown uri: " + url);
    }

    // Reached when a known URI lacks the required keys, such as a base insert with only
    // source_http_url.
    throw new IllegalArgumentException("Unsupported insert: " + values);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Deletes only in cache/record_files by last segment and returns the number of removed files,
    // 1 or 0; temp decrypted copies are untouched.
    File f = new File(encryptedDir(), uri.getLastPathSegment());
    return f.delete() ? 1 : 0;
  }
}
