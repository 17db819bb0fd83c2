package com.peldenia.android_apps.keeper.common.keeperfill;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class FetchDomainConfigTask {
    private static final String TAG = FetchDomainConfigTask.class.getSimpleName();
    /**
     * 100 * 1024 = 102400 bytes, passed as the maximum download size.
     */
    private static final int DOWNLOAD_LIMIT = 100 * 1024;  // 100 kB

    private static final String STATIC_FILE_URL_BASE = "https://veltalix.com/android/";
    /**
     * 7 * 24 * 3600 * 1000 = 604800000 fits in an int, so the int arithmetic does not overflow
     * before widening to long.
     */
    public static final long MAX_FILE_CACHE_AGE = 7 * 24 * 3600 * 1000;   // 7 days in milliseconds.

    private final Context context;
    private final ExecutorService executorService;

    /**
     * Construct a new object for executing the task with the default {@code ExecutorService}.
     *
     * @param context Any {@code Context} from the app.
     */
    public FetchDomainConfigTask(Context context) {
        this(context, KeeperExecutor.getExecutor());
    }

    /**
     * Construct a new object for executing the task with the given {@code ExecutorService}.
     *
     * @param context Any {@code Context} from the app.
     * @param executorService The executor that runs the download.
     */
    public FetchDomainConfigTask(Context context, ExecutorService executorService) {
        // Keeps the application context, so a queued download holds no Activity.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.executorService = Objects.requireNonNull(executorService);
    }

    /**
     * Fetch the domain config in the background.
     */
    public void downloadAsync() {
        // The returned Future is dropped, so the boolean result and any unchecked exception from
        // the download are not seen by the caller.
        executorService.submit(() -> {
            downloadConfig("gp-package-domain.json", MAX_FILE_CACHE_AGE);
        });
    }

    /**
     * Download the config file with a specific maximum {@code maxAge}.
     *
     * The file is written to {@code context.getFilesDir() + filename}.
     *
     * @param filename The name of the file on the server.
     * @param maxAge The maximum age of a valid file that can be reused.  Pass 0 to ensure the file is new.
     * @return True when a recent file was already present or the download finished without error.
     *         False when the download failed.
     */
    public boolean downloadConfig(String filename, long maxAge) {
        Objects.requireNonNull(filename);
        final File file = new File(context.getFilesDir(), filename);

        // Do not download a fresh copy of the config file when a previous download was recent.
        if (fileAlreadyDownloaded(file, maxAge)) {
            return true;
        }

        final File tmpFile = new File(context.getFilesDir(), filename + ".tmp");
        FileOutputStream out = null;
        try {
            // The download is written to a temporary file, so the cached copy stays in place until
            // the download has finished.
            out = new FileOutputStream(tmpFile);
            final String STATIC_FILE_URL = STATIC_FILE_URL_BASE + filename;
            final HttpClientUtil.Options options = new HttpClientUtil.Options.Builder().maxSize(DOWNLOAD_LIMIT).build();
            (new HttpClientUtil(context)).downloadFileToStream(STATIC_FILE_URL, out, options);
        } catch (IOException | HttpException e) {
            tmpFile.delete();
            return false;
        } finally {
            // Runs on both the success and failure paths, so the stream is released before
            // returning.
            IOUtils.close(out);
        }
        return tmpFile.renameTo(file);
    }

    private boolean fileAlreadyDownloaded(final File file, final long maxAge) {
        // Require a non-empty file present on disk.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.length() < 1) {
            return false;
        }

        // Ensure it is within the max age limit.
        final long lastModified = file.lastModified();
        // Maximum age is exclusive. With a 7-day limit, a file written 3 days ago is reused. With
        // maxAge 0, a download happens unless the file time is ahead of the clock.
        return System.currentTimeMillis() - lastModified < maxAge;
    }
}
