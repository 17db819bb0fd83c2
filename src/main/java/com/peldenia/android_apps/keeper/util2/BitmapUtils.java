package com.peldenia.android_apps.keeper.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/*
 Decodes bitmaps downsampled to a requested size
 */
public class BitmapUtils {

    /* Constants */
    private final static String TAG = "a";

    /**
     * Returns a power of two so both sides stay at least the requested size. Example: 2000x1000 to
     * 200x100 gives 8, decoding 250x125.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        /* Raw height and width of image */
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the request keep a sample size of 1.
        if(height > reqHeight || width > reqWidth){

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }

        }

        return inSampleSize;

    }

    public static Bitmap decodeSampledBitmap(byte[] bytes, int reqWidth, int reqHeight){

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes,0,bytes.length,options);

        //Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null when the bytes cannot be decoded; null bytes throw.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

    }

}
