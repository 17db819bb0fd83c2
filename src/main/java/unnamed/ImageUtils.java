/*
 * Loads an image from a content URI, reduces it to a 100x100 square, and writes it back as JPEG to
 * the file at the URI's path. The steps run in this order: loadBitmap reads the bytes, and
 * toSquarePng calls decodeScaled, which reads only the bounds and then decodeSampled does a
 * subsampled decode. An exact scale follows, then cropToSquare centers the crop, and the result is
 * encoded as PNG. That PNG is decoded again, and saveAsJpeg compresses it. readAllBytes and
 * formatFileSize are standalone helpers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class ImageUtils {

    private static final String TAG = "cfy";

    /**
     * Returns null when the stream cannot be opened or read. Otherwise the bytes are cropped and
     * re-encoded before decoding, so the bitmap is the square, not the original image.
     */
    private static Bitmap loadBitmap(Context context, Uri fileUri) {

        byte[] imageData = null;
        try (InputStream imageStream = context.getContentResolver().openInputStream(fileUri)) {
            imageData = readAllBytes(imageStream);

        } catch (IOException ioe) {
            return null;
        }

        // NOTE: imageData is compressed and cropped!
        imageData = toSquarePng(imageData);
        Bitmap photo = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

        return photo;

    }

    /**
     * Overwrites the file at the URI's path with the square JPEG and returns that file, or null
     * when loading or writing fails. The URI path is used directly as a file system path.
     */
    public static File saveAsJpeg(Context context, Uri fileUri) {

        File file = null;

        Bitmap photo = loadBitmap(context, fileUri);

        if (photo != null) {

            // convert to JPEG
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();

            String path = fileUri.getPath();
            file = new File(path);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
            } catch (IOException e) {
                file = null;
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
        if(file != null) {
            formatFileSize(file.length());
        }

        return file;
    }


    private static byte[] toSquarePng(final byte[] jpg) {
        final int PROFILE_SIZE_MAX = 100;
        final int quality = 100;
        // For example, a 400x300 image has an aspect ratio of 1.333, so it is scaled to 133x100
        // and then cropped to 100x100.
        final Bitmap bitmap = decodeScaled(jpg, PROFILE_SIZE_MAX);
        final Bitmap cropped = cropToSquare(bitmap);

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, quality, baos);
        final byte[] png = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException ignored) {
        }
        return png;
    }

    private static Bitmap cropToSquare(final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both new edges equal the shorter side; when the image is taller, newHeight's expression
        // reduces to width.
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width) ? height - (height - width) : height;
        // The offsets center the crop. For 133x100, cropW is (133-100)/2 = 16, and cropH is
        // negative and clamped to 0, so columns 16 to 115 are kept.
        int cropW = (width - height) / 2;
        cropW = (cropW < 0) ? 0 : cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0) ? 0 : cropH;
        final Bitmap cropped = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
        return cropped;
    }

    private static Bitmap decodeScaled(final byte[] imageData, final int maxEdgePx) {
        Pair<Integer, Integer> size = readImageSize(imageData);
        int width = size.a;
        int height = size.b;
        // The int sizes are cast to float so the ratio keeps its fraction.
        float aspectRatio = (float) size.a / (float) size.b;
        // Square images take the else branch and get maxEdgePx on both sides, making the shorter
        // edge exactly maxEdgePx.
        if (width > height) {
            width = Math.round(maxEdgePx * aspectRatio);
            height = maxEdgePx;
        }
        else {
            height = Math.round(maxEdgePx / aspectRatio);
            width = maxEdgePx;
        }

        return decodeSampled(imageData, width, height);
    }

    private static Bitmap decodeSampled(final byte[] imageData, final int width, final int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills in the source bounds, so the sample size can be computed
        // without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // inScaled false stops density scaling from changing the decoded size.
        options.inScaled = false;

        Bitmap decoded = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        // The subsampled bitmap is then scaled to the exact target size, with filtering.
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    private static Pair<Integer, Integer> readImageSize(final byte[] imageData) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

        return new Pair<>(options.outWidth, options.outHeight);
    }

    public static byte[] readAllBytes(InputStream instream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // Reads 1 KB at a time until end of stream; the stream is not closed here.
        while ((count = instream.read(buffer)) != -1) {
            baos.write(buffer, 0, count);
        }

        return baos.toByteArray();
    }

    private static String formatFileSize(long size){
        if (size <= 0) return "0";

        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // digitGroups is the base-1024 exponent: 1,500,000 bytes gives a log ratio of about 2.05,
        // truncated to 2, so the output is "1.4 MB".
        final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
