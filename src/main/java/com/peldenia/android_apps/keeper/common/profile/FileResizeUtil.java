/*
 * Turns arbitrary image bytes into a small square profile picture: scaleKeepAspect scales the
 * short side to 100 pixels, centerCropSquare cuts the middle square, and resizeToPng encodes it.
 * loadBitmap reads a content URI through that pipeline and decodes the PNG back into a Bitmap, and
 * writeJpegFile re-encodes the result as JPEG over the file at the URI's path. decodeScaled
 * decodes in two passes, reading bounds first so a sample size can reduce memory before the exact
 * resize.
 */
package com.peldenia.android_apps.keeper.common.profile;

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

public abstract class FileResizeUtil {

    /**
     * Keeps the centered square whose side is the shorter dimension; a 150x100 bitmap gives x =
     * 25, y = 0 and a 100x100 crop, and a 100x150 one gives x = 0, y = 25.
     */
    public static Bitmap centerCropSquare(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int desiredSize = (h > w) ? w : h;

        int nh = (h > w) ? h - (h - w) : h;
        int x = ((w - h) / 2) >= 0 ? (w - h) / 2 : 0;
        int y = ((h - w) / 2) >= 0 ? (h - w) / 2 : 0;
        return Bitmap.createBitmap(src, x, y, desiredSize, nh);
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    public static Pair decodeImageBounds(byte[] imageData) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds only the dimensions are read and no pixel memory is allocated.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, bitmapOptions);
        return new Pair<>(bitmapOptions.outWidth, bitmapOptions.outHeight);
    }

    public static String formatFileSize(long size) {
        // Zero and negative sizes return "0" with no unit.
        if (size <= 0L) {
            return "0";
        }
        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // digitGroups is the whole number of 1024 powers in size; for 1536 bytes it is 1, giving
        // 1536 / 1024 = "1.5 kB".
        int digitGroups = (int) ((Math.log10((double) size) /
                                  Math.log10(1024.0d /* 1kb */)));
        return new DecimalFormat("#,##0.#").format(
            (double) size / Math.pow(1024.0d, (double) digitGroups)) + " " + units[digitGroups];
    }

    public static byte[] resizeToPng(byte[] orgImageData) {
        Bitmap bitmap = centerCropSquare(scaleKeepAspect(orgImageData, 100));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] compressed = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e1) {
            // discard
        }
        return compressed;
    }

    public static Bitmap decodeScaled(byte[] srcImageData, int dstWidth, int dstHeight) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(srcImageData, 0, srcImageData.length, bitmapOptions);
        // The sample size is computed from the bounds of the first pass, so the full decode
        // allocates a reduced bitmap before the exact scale.
        bitmapOptions.inSampleSize = BitmapUtils.calculateInSampleSize(bitmapOptions,
                                                           dstWidth,
                                                           dstHeight);
        bitmapOptions.inJustDecodeBounds = false;
        // Turning off inScaled stops density scaling, so the decoded size depends only on
        // inSampleSize.
        bitmapOptions.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(srcImageData, 0, srcImageData.length, bitmapOptions);
        // The final filtered scale produces exactly dstWidth x dstHeight whatever sample size was
        // chosen.
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
    }

    public static Bitmap scaleKeepAspect(byte[] srcImageData, int dstSize) {
        Pair originalImageBounds = decodeImageBounds(srcImageData);

        int dstWidth = Integer.parseInt(originalImageBounds.first.toString());
        int dstHeight = Integer.parseInt(originalImageBounds.second.toString());
        float ratio = Integer.parseInt(originalImageBounds.first.toString()) /
                      (float) Integer.parseInt(originalImageBounds.second.toString());
        // The shorter side becomes dstSize: 300x200 gives ratio 1.5 and 150x100; 200x300 gives
        // 100x150; a square takes the portrait branch and yields dstSize x dstSize.
        if (Integer.parseInt(originalImageBounds.first.toString()) >
             Integer.parseInt(originalImageBounds.second.toString())) {
            //landscape
            dstWidth = Math.round(dstSize * ratio);
            dstHeight = dstSize;
        } else {
            //portrait
            dstWidth = dstSize;
            dstHeight = Math.round(dstSize / ratio);
        }
        return decodeScaled(srcImageData, dstWidth, dstHeight);
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        byte[] initialBytes = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            initialBytes = readAllBytes(in);
        } catch (IOException e) {
            // discard
        } finally {
            IOUtils.close(in);
        }
        // A stream that could not be opened or read returns null before any decoding.
        if (initialBytes == null) {
            return null;
        }
        byte[] orgPNGImageData = resizeToPng(initialBytes);
        return BitmapFactory.decodeByteArray(orgPNGImageData, 0, orgPNGImageData.length);
    }

    /**
     * Overwrites the file at the URI's path with a JPEG of the 100x100 crop. Returns null when the
     * bitmap cannot be loaded or the file cannot be written.
     */
    public static File writeJpegFile(Context context, Uri uri) {
        Bitmap bitmap = loadBitmap(context, uri);
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            FileOutputStream fos = null;
            // The URI's path is used directly as a local file path, so the write only works when
            // that path names a writable file.
            File file = new File(uri.getPath());
            try {
                fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
            } catch (IOException e) {
                return null;
            } finally {
                IOUtils.close(fos);
            }
            if (file != null) {
                formatFileSize(file.length());
            }
            return file;
        }
        return null;
    }
}
