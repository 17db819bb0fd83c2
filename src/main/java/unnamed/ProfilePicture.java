/*
 * Pairs encoded image bytes with a revision number. A Bitmap can be PNG-encoded into it and
 * decoded back out, and toString reports only the byte length and the revision.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Profile pic given the encoded bytes as an argument. Can be
 * serialized.
 */
public class ProfilePicture implements Serializable {

    /**
     * Placeholder with zero bytes and revision -1. Decoding it gives no bitmap, because
     * BitmapFactory returns null for data it cannot decode.
     */
    public static ProfilePicture EMPTY = new ProfilePicture(new byte[0], -1L);

    private final byte[] imageBytes;
    private final long revision;

    public ProfilePicture(byte[] imageBytes, long revision) {
        this.imageBytes = imageBytes;
        this.revision = revision;
    }

    public ProfilePicture(Bitmap bitmap, long revision) {
        // The bitmap is encoded to PNG once, here, and only the bytes are kept.
        this.imageBytes = toPngBytes(bitmap);
        this.revision = revision;
    }

    public long getRevision() {
        return revision;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public Bitmap toBitmap() {
        return decodeBitmap(imageBytes);
    }

    public Bitmap decodeBitmap(byte[] b) {
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    private byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public int hashCode() {
        // Mixes the byte-array hash with the revision and treats revision -1 like 0. E.g. empty
        // bytes hash to 1, so EMPTY gives ((1 ^ 1000003) * 1000003) ^ 0 as an int.
        final int prime = 1000003;
        int imageHash = (imageBytes == null) ? 0 : Arrays.hashCode(imageBytes);
        long revisionHash = (revision == -1L) ? 0L : revision;
        return (int) (((imageHash ^ prime) * prime) ^ revisionHash);
    }

    @Override
    public String toString() {
        return "ProfilePicture{" +
                "image length=" + imageBytes.length +
                ", revision=" + revision +
                '}';
    }
}
