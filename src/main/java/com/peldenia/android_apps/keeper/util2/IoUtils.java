/*
 * Stream helpers built around one buffered copy loop. The file reader, descriptor reader and byte
 * writer each open their streams, hand them to copy, and close in finally every stream they
 * opened, without letting close failures escape.
 */
package com.peldenia.android_apps.keeper.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static long copy(FileDescriptor fd, OutputStream output) throws IOException {
        FileInputStream input = null;
        try {
            input = new FileInputStream(fd);
            // Only the input opened here is closed, and the caller's output stays open.
            return copy(input, output);
        } finally {
            closeQuietly(input);
        }
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copy(input, output, 2048);
    }

    public static long copy(InputStream input, OutputStream output, int bufferSize) throws IOException {

        long count = 0;
        int n = 0;

        byte[] buffer = new byte[bufferSize];

        while (true) {
            n = input.read(buffer);
            // A read returning 0 also ends the loop, not only -1 at end of stream.
            if (n <= 0) break;
            output.write(buffer, 0, n);
            // The total is a long, so copies larger than 2 GB are counted without overflow.
            count += n;
        }

        return count;
    }

    public static void closeQuietly(InputStream input) {
        if (input == null) return;
        try {
            // Close failures are swallowed so that cleanup in finally cannot replace an exception
            // thrown by the copy.
            input.close();
        } catch (Exception e) {
        }
    }

    public static void closeQuietly(OutputStream output) {
        if (output == null) return;
        try {
            output.close();
        } catch (Exception e) {
        }
    }

    public static void writeBytes(byte[] bytes, File destination) throws IOException {

        ByteArrayInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new ByteArrayInputStream(bytes);
            // Creates the file, or truncates an existing one, before writing.
            output = new FileOutputStream(destination);
            copy(input, output);

        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }

    }

    public static byte[] readFile(File file) throws IOException {

        ByteArrayOutputStream output = null;
        FileInputStream input = null;
        try {

            output = new ByteArrayOutputStream();
            input = new FileInputStream(file);
            copy(input, output);
            // The whole file is held in memory, so its size is bounded by the heap.
            return output.toByteArray();

        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }

    }

    public static byte[] readBytes(FileDescriptor fd) throws IOException {

        ByteArrayOutputStream output = null;
        try {

            output = new ByteArrayOutputStream();
            copy(fd, output);
            return output.toByteArray();

        } finally {
            closeQuietly(output);
        }

    }
}
