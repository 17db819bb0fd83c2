/*
 * Serializable pairing of image bytes with a revision number. A Bitmap passed in is stored as PNG
 * bytes, and imageBitmap decodes those bytes again.
 */
package com.peldenia.android_apps.keeper.common.payment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class ProfilePicture implements Serializable {
    private final byte[] image;
    private final long revision;

    /**
     * EMPTY and INVALID_SESSION hold identical contents and equals is not overridden, so only a
     * reference comparison tells them apart.
     */
    public static ProfilePicture EMPTY = new ProfilePicture(new byte[]{}, -1L);
    public static ProfilePicture INVALID_SESSION = new ProfilePicture(new byte[]{}, -1L);

    public ProfilePicture(byte[] image, long revision) {
        this.image = image;
        this.revision = revision;
    }

    public ProfilePicture(Bitmap image, long revision) {
        this.image = bitmapToBlob(image);
        this.revision = revision;
    }

    public long revision() {
        return revision;
    }

    public byte[] image() {
        return image;
    }

    public Bitmap imageBitmap() {
        return blobToBitmap(image);
    }

    public Bitmap blobToBitmap(byte[] blob) {
        // BitmapFactory returns null when the bytes cannot be decoded, for example the empty array
        // of EMPTY.
        return BitmapFactory.decodeByteArray(blob, 0, blob.length);
    }

    private byte[] bitmapToBlob(Bitmap bitmap) {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100 /* Ignored for PNGs */, blob);
        return blob.toByteArray();
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is ((1000003 ^ h) * 1000003) ^ rev; a
        // revision of -1 contributes 0, and other revisions are truncated to int.
        return (1000003 ^ ((image == null) ? 0 : Arrays.hashCode(image))) * 1000003 ^ (int)((revision == -1L) ? 0 : revision);
    }

    @Override
    public String toString() {
        return "ProfilePicture{" +
                "image length=" + image.length +
                ", revision=" + revision +
                '}';
    }
}
