package com.peldenia.android_apps.keeper.common.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * General IO stream manipulation utilities.
 * This class provides static utility methods for input/output
 * operations.
 * <ul>
 * <li>copy - these methods copy from a stream to another
 * <li>close - these methods close a stream ignoring
 * nulls and exceptions
 * </ul>
 */
public class IOUtils {
    private static final String TAG = IOUtils.class.getSimpleName();
    /**
     * 2 KiB, that is 2048 bytes.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 2;
    /**
     * Any limit of zero or less turns the cap off in the limited copy.
     */
    public static final int NO_DOWNLOAD_LIMIT = -1;

    private IOUtils() {
    }

    /**
     * Copy InputStream to OutputStream - Unlimited
     *
     * @param input  - InputStream to copy from
     * @param output - OutputStream to copy to
     * @return bytes copied
     * @throws IOException
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copy(input, output, DEFAULT_BUFFER_SIZE);
    }


    /**
     * Copy InputStream to OutputStream - Unlimited
     *
     * @param input      - InputStream to copy from
     * @param output     - OutputStream to copy to
     * @param bufferSize - buffer size
     * @return bytes copied
     * @throws IOException
     */
    public static long copy(InputStream input, OutputStream output, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int read;
        long transferred = 0;

        // The loop ends when read returns -1 at end of stream, and also on a read of 0.
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
            transferred += read;
        }

        return transferred;
    }

    /**
     * Read Reader to Writer
     *
     * @param input  - Reader to copy from
     * @param output - Writer to copy to
     * @return chars copied
     * @throws IOException
     */
    public static long copy(Reader input, Writer output) throws IOException {
        return copy(input, output, DEFAULT_BUFFER_SIZE);
    }


    /**
     * Read Reader to Writer
     *
     * @param input      - Reader to copy from
     * @param output     - Writer to copy to
     * @param bufferSize - buffer size
     * @return chars copied
     * @throws IOException
     */
    public static long copy(Reader input, Writer output, int bufferSize) throws IOException {
        char[] buffer = new char[bufferSize];
        int read;
        long transferred = 0;

        // Unlike the byte copies, only -1 ends this loop.
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            transferred += read;
        }

        return transferred;
    }


    /**
     * Copy InputStream to OutputStream - Limited
     *
     * @param input         - InputStream to copy from
     * @param output        - OutputStream to copy to
     * @param bufferSize    - buffer size
     * @param limitDownload - download limit
     * @return bytes copied
     * @throws IOException
     */
    public static long copy(InputStream input, OutputStream output, int bufferSize, int limitDownload) throws IOException {
        byte[] buffer = new byte[bufferSize];

        // The cap applies only when it is positive; NO_DOWNLOAD_LIMIT or 0 copies the whole
        // stream.
        boolean enableLimit = limitDownload > 0;
        long transferred = 0;
        int read;
        while ((read = input.read(buffer)) > 0) {

            // simple offloading, if the limit is triggered, copy till the exact size
            if (enableLimit && transferred + read > limitDownload) {
                int processed = (int) (limitDownload - transferred);
                output.write(buffer, 0, processed);
                transferred += processed;
            } else {
                transferred += read;
                output.write(buffer, 0, read);
            }
        }

        // With the cap on, this never exceeds limitDownload.
        return transferred;
    }

    public static void downloadFile(final String downloadStr, final File file) {
        downloadFile(downloadStr, file, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Overwrites file with the response body; failures are not reported to the caller.
     */
    public static void downloadFile(final String downloadStr, final File file, final int bufferSize) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // Only spaces are percent-encoded; every other character is passed to URL as given.
            String urlStr = downloadStr.replace(" ", "%20");
            URL url = new URL(urlStr);

            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            // A chunk length of 0 selects the default chunk size.
            connection.setChunkedStreamingMode(0);

            in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            final byte data[] = new byte[bufferSize];
            // The file is opened only after the response stream opens, so a connection error
            // leaves no new file.
            out = new FileOutputStream(file);

            int count;
            while ((count = in.read(data)) > 0) {
                out.write(data, 0, count);
            }
        } catch (SecurityException | IOException exception) {
            // download failures are ignored
        } finally {
            // This runs on success and failure; each helper accepts null, so whatever was opened
            // is still released.
            disconnect(connection);
            close(in);
            close(out);
        }
    }

    /**
     * Close HttpURLConnection
     *
     * @param connection - HttpURLConnection
     */
    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Close InputStream
     *
     * @param input - InputStream
     */
    public static void close(InputStream input) {
        // Null is ignored and any exception from close is swallowed, so cleanup in a finally block
        // never throws. The other close overloads follow the same rule.
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                //No-op
            }
        }
    }

    /**
     * Close OutputStream
     *
     * @param output - OutputStream
     */
    public static void close(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
                //No-op
            }
        }
    }


    /**
     * Close Reader
     *
     * @param reader - Reader
     */
    public static void close(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                //No-op
            }
        }
    }
}
