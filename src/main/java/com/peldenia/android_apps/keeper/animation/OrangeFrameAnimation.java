/*
 * Builds a frame-by-frame animation from images held in ResourceCache, using ready-made drawables
 * if that cache is complete and otherwise decoding cached bytes. Frames load in the constructor,
 * and each frame is shown for 1000 ms. The listener is told on the main thread when frames are
 * ready, when playback first moves past frame 0, and each time the frame counter wraps. Once
 * started, playback ignores the index the base class requests and advances a private counter
 * instead, so startAt and stop decide where the cycle resumes. Context and listener are held
 * weakly, so the drawable keeps neither alive.
 */
package com.peldenia.android_apps.keeper.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.peldenia.android_apps.keeper.util2.BitmapUtils;
import com.peldenia.android_apps.keeper.wear.ResourceCache;

import java.lang.ref.WeakReference;

public class OrangeFrameAnimation extends AnimationDrawable {

    /* Constants */
    private static final String TAG = "a";
    /**
     * Target size used only when decoding cached bytes, not when the drawable cache supplies
     * frames.
     */
    private final int width;
    private final int height;

    /* Weak References */
    private final WeakReference<Context> contextRef;
    private final WeakReference<FrameListener> listenerRef;

    /* Animation state */
    private boolean started = false;
    private int currentFrame;

    public OrangeFrameAnimation(Context context, int imageWidth, int imageHeight, FrameListener listener) {
        contextRef = new WeakReference<>(context);
        this.width = imageWidth;
        this.height = imageHeight;
        this.listenerRef = new WeakReference<FrameListener>(listener);
        loadFrames();
    }

    public interface FrameListener {
        void onStarted();
        void onCycleComplete();
        void onFramesReady();
    }

    /**
     * Returns null when the bytes are null or decoding runs out of memory, so the caller skips
     * that frame instead of failing.
     */
    private Bitmap decodeFrame(byte[] bitmapBytes) {
        Bitmap bitmap = null;
        try {
            if (bitmapBytes != null) {
                bitmap = BitmapUtils.decodeSampledBitmap(bitmapBytes, height, width);
            }
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    private void loadFrames() {
        boolean drawableCacheComplete = ResourceCache.INSTANCE.isDrawableCacheComplete();
        boolean dataCacheComplete = ResourceCache.INSTANCE.isDataCacheComplete();
        boolean complete = false;
        // The drawable cache wins when both caches are complete, and if neither is complete no
        // frames are added and onFramesReady is never posted.
        if (drawableCacheComplete) {
            loadDrawableFrames();
            complete = true;
        } else if (dataCacheComplete) {
            loadBitmapFrames();
            complete = true;
        }
        if (complete) {
            notifyFramesReady();
        }
    }

    private void addFrameSafely(Drawable frame) {
        try {
            addFrame(frame, 1000);
        } catch (OutOfMemoryError e) {
            throw e;
        }
    }

    private void loadBitmapFrames() {
        if (ResourceCache.INSTANCE.getDataCache() != null) {
            // Looks up the names orange_1 through orange_31, and a missing or undecodable entry
            // leaves a gap rather than a placeholder.
            for (int index = 1; index <= 31; index++) {
                String resourceName = "orange_" + index;
                byte[] bytes = ResourceCache.INSTANCE.getDataCache().get(resourceName);
                Bitmap bitmap = decodeFrame(bytes);
                if (bitmap != null) {
                    // Precondition: the context passed to the constructor is still alive, because
                    // its resources wrap each decoded bitmap.
                    Drawable frame = new BitmapDrawable(contextRef.get().getResources(), bitmap);
                    addFrameSafely(frame);
                }
            }
        }
    }

    private void loadDrawableFrames() {
        if (ResourceCache.INSTANCE.getDrawableCache() != null) {
            for (int index = 1; index <= 31; index++) {
                String resourceName = "orange_" + index;
                BitmapDrawable frame = ResourceCache.INSTANCE.getDrawableCache().get(resourceName);
                addFrameSafely(frame);
            }
        }
    }

    private int advanceFrame() {
        currentFrame++;
        // From 29 the counter goes to 30, resets to 0 and posts onCycleComplete, so the cycle
        // covers indices 0 to 29.
        if (currentFrame >= 30) {
            currentFrame = 0;
            notifyCycleComplete();
        }
        return currentFrame;
    }

    private void notifyCycleComplete() {
        if (listenerRef.get() != null) {
            // Posting to the main looper lets the animation run from any thread while listener
            // callbacks run on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listenerRef.get().onCycleComplete();
                }
            });
        }
    }

    private void notifyStarted() {
        if (listenerRef.get() != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listenerRef.get().onStarted();
                }
            });
        }
    }


    private void notifyFramesReady() {
        if (listenerRef.get() != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listenerRef.get().onFramesReady();
                }
            });
        }
    }

    public void startAt(int index) {
        currentFrame = index;
        super.start();
        // onStarted is posted here only if playback had already begun, and otherwise the first
        // selectDrawable call with an index above 0 posts it.
        if (started) {
            notifyStarted();
        }
    }

    @Override
    public boolean selectDrawable(int index) {
        if (!started) {
            // Index 0 keeps the animation on the first frame, and the first positive index sets
            // started and posts onStarted once.
            started = index > 0;
            if (started) {
                notifyStarted();
            }
        }
        return super.selectDrawable(started ? advanceFrame() : 0);
    }

    @Override
    public void stop() {
        super.stop();
        // Clearing the flag makes the next run wait on frame 0 again and fire onStarted anew.
        started = false;
    }
}
