/*
 * Serializable holder for profile image bytes and a revision. The Bitmap constructor encodes the
 * image to PNG once, and imageBitmap() decodes the bytes again on each call. EMPTY and
 * INVALID_SESSION hold the same contents, zero bytes and revision -1, and are distinct objects.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class ProfilePicture implements Serializable {

  public static ProfilePicture EMPTY = new ProfilePicture(new byte[0], -1L);
  public static ProfilePicture INVALID_SESSION = new ProfilePicture(new byte[0], -1L);

  /**
   * The constructor and image() pass along the same array reference, so a caller who changes the
   * array changes this picture.
   */
  private final byte[] image;
  private final long revision;

  public ProfilePicture(byte[] imageInBlob, long revision) {
    this.image = imageInBlob;
    this.revision = revision;
  }

  public ProfilePicture(Bitmap imageInBitmap, long revision) {
    this.image = bitmapToBlob(imageInBitmap);
    this.revision = revision;
  }

  public long revision() {
    return revision;
  }

  public byte[] image() {
    return image;
  }

  /**
   * Decodes on every call; BitmapFactory returns null for bytes it cannot decode, such as EMPTY's
   * zero-length array.
   */
  public Bitmap imageBitmap() {
    return blobToBitmap(image);
  }

  public Bitmap blobToBitmap(byte[] blob) {
    return BitmapFactory.decodeByteArray(blob, 0, blob.length);
  }

  private byte[] bitmapToBlob(Bitmap selectedImage) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument 100 has no effect here.
    selectedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  @Override
  public int hashCode() {
    // Mixes the array contents, then the revision, with multiplier 1000003. A revision of -1
    // contributes 0. Otherwise the compound ^= narrows to int and keeps the low 32 bits of the
    // revision.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (image == null) ? 0 : Arrays.hashCode(image);
    h$ *= 1000003;
    h$ ^= (revision == -1) ? 0 : revision;
    return h$;
  }

  @Override
  public String toString() {
    // Prints the image length rather than the bytes.
    return "ProfilePicture{" +
        "image length=" + image.length +
        ", revision=" + revision +
        '}';
  }
}
