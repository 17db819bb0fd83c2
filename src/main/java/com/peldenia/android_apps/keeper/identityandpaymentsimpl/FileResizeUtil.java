/*
 * Turns the image behind a content URI into a small square thumbnail and writes it as JPEG to the
 * file at the URI's path. uriToReducedSizeFile reads every byte through getBytes and scales the
 * image so its shorter side is SHORT_SIDE_TARGET pixels. It then crops a centred square, encodes
 * it as PNG, decodes that back to a Bitmap and compresses it to JPEG. The static helpers keep no
 * state and pass byte arrays and bitmaps down this chain; a read or write failure gives a null
 * result instead of an exception.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.util.Pair;

import com.peldenia.android_apps.keeper.utils.IOUtils;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileResizeUtil {
    private static final String TAG = "FileResizeUtil";
    /**
     * Pixel length of the shorter side after scaling, and so the side of the final square: a
     * 400x300 image ends up 100x100.
     */
    private static final int SHORT_SIDE_TARGET = 100;

    /**
     * Returns null when opening or reading the stream throws, because the IOException is swallowed
     * and bytes stays null.
     */
    private static Bitmap uriToReducedSizeBitmap(Context context, Uri uri) {
        byte[] bytes = null;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            bytes = getBytes(inputStream);
        } catch (IOException ignore) {}
        if (bytes == null) {
            return null;
        }
        bytes = reduceImageForUpload(bytes);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static File uriToReducedSizeFile(Context context, Uri uri) {
        Bitmap bmp = uriToReducedSizeBitmap(context, uri);
        File file = null;
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // Overwrites the file at the uri's path with the reduced image
            file = new File(uri.getPath());
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            } catch (IOException e) {
                // Null tells the caller the write failed; the finally block still closes the
                // stream.
                file = null;
            } finally {
                IOUtils.close(fileOutputStream);
            }
        }
        if (file != null) {
            readableFileSize(file.length());
        }
        return file;
    }

    private static byte[] reduceImageForUpload(byte[] input) {
        Bitmap bmpResized = resizeImageMaintainAspectRatio(input, SHORT_SIDE_TARGET);
        bmpResized = cropToSquare(bmpResized);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmpResized.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
        }
        return byteArray;
    }

    /**
     * Cuts the centred square whose side is the shorter dimension; for a taller image newHeight
     * works out to width. Example: 150x100 gives side 100, xPos 25 and a negative yPos clamped to
     * 0, while 100x150 gives xPos 0 and yPos 25.
     */
    private static Bitmap cropToSquare(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width)? height - ( height - width) : height;
        int xPos = (width - height) / 2;
        xPos = xPos < 0 ? 0 : xPos;
        int yPos = (height - width) / 2;
        yPos = yPos < 0 ? 0 : yPos;
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, xPos, yPos, newWidth, newHeight);
        return croppedBitmap;
    }

    /**
     * Keeps the aspect ratio while setting the shorter side to minDimenLength. Example with 100:
     * 400x300 has ratio 1.333, giving width round(133.3) = 133 and height 100. 300x400 has ratio
     * 0.75, giving width 100 and height 133. A square takes the else branch and becomes 100x100.
     */
    private static Bitmap resizeImageMaintainAspectRatio(byte[] input, int minDimenLength) {
        Pair<Integer, Integer> dimensions = getDimensions(input);
        int width = dimensions.first;
        int height = dimensions.second;
        float aspectRatio = (float) dimensions.first / dimensions.second;
        if (width > height) {
            width = Math.round(minDimenLength * aspectRatio);
            height = minDimenLength;
        } else {
            width = minDimenLength;
            height = Math.round(minDimenLength / aspectRatio);
        }
        return resizeImage(input, width, height);
    }

    /**
     * Decodes twice. The first pass reads bounds only, so BitmapUtils.calculateInSampleSize can
     * pick a subsampling factor for the target size. The second pass decodes with that factor and
     * density scaling off, and createScaledBitmap then filters the result to exactly width by
     * height.
     */
    private static Bitmap resizeImage(byte[] input, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(input, 0, input.length, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inScaled = false;
        Bitmap decodedByte = BitmapFactory.decodeByteArray(input, 0, input.length, options);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedByte, width, height, true);
        return scaledBitmap;
    }

    private static Pair<Integer, Integer> getDimensions(byte[] input) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(input, 0, input.length, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1; the stream is not
     * closed here and stays with the caller.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Example: 1536 bytes gives log10(1536)/log10(1024) = 1.06, truncated to group 1, and
     * 1536/1024 = 1.5, so "1.5 kB"; a zero or negative size gives "0".
     */
    private static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = {"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
