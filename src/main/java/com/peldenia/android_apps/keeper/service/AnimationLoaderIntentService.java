/*
 * Loads a 31-frame passcode countdown animation, either from files under the app cache directory
 * or, when any frame file is missing, by blocking on a data-item query and per-asset fetches
 * through the data client, then writing the fetched frames back to disk. A full set of 31 frames
 * goes to PasscodeStore: it is decoded into drawables when a positive width and height are stored
 * in preferences, and kept as raw bytes otherwise. A short set instead triggers a capability
 * lookup whose result starts a DnaCheckTask for the first filtered account. The load is skipped
 * when PasscodeStore reports lockout or expiry, but the "countdown-animation-loaded" local
 * broadcast is sent either way.
 */
package com.peldenia.android_apps.keeper.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import l4.AccountsResult;

import m4.DataItemAsset;
import m4.DataListener;
import m4.DataRecord;
import m4.DataResultBuffer;
import m4.ApiClient;

import p3.DnaAccount;
import p3.SettingKey;

import q3.BackgroundExecutors;

import r3.AccountUtils;
import r3.BitmapUtils;
import r3.FileUtils;
import r3.PreferenceStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import n3.DnaCheckTask;
import p3.PasscodeStore;
import p3.RequestType;

public class AnimationLoaderIntentService extends IntentService {

    private static final String TAG = AnimationLoaderIntentService.class.getSimpleName();

    public AnimationLoaderIntentService() {
        super(TAG);
    }

    /**
     * IntentService runs onHandleIntent on a worker thread, so the blocking latch waits below do
     * not run on the caller's thread.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, AnimationLoaderIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!PasscodeStore.INSTANCE.isLockedOut() && !PasscodeStore.INSTANCE.isExpired()) {
            boolean hasCachedAnimations = hasAllCachedAnimations();
            // Cached frames are read from disk only when all 31 files exist; otherwise every frame
            // comes from the wearable data layer.
            Map<String, byte[]> animationBitmaps = hasCachedAnimations
                    ? loadCachedAnimations()
                    : fetchAnimationsFromWear();
            // Only freshly fetched frames are written, so cached files are never rewritten from
            // themselves. A partial fetch still writes the frames that arrived.
            if (!hasCachedAnimations) writeAnimationFiles(animationBitmaps);

            // 31 matches the orange_1 to orange_31 names checked on disk; any other count, for
            // example 30 after one asset fetch failed, falls through to requestAnimationsFromWear.
            if (animationBitmaps.size() == 31) {
                storeAnimations(animationBitmaps);
            } else {
                requestAnimationsFromWear();
            }

            // Clearing this local map leaves PasscodeStore's maps intact, because storeAnimations
            // copied the entries into them with putAll.
            clearMap(animationBitmaps);
        }

        broadcastAnimationsLoaded();
    }

    /**
     * Each map key becomes the file name, so a key such as orange_5 lines up with the names that
     * hasAllCachedAnimations and loadCachedAnimations look for.
     */
    private void writeAnimationFiles(Map<String, byte[]> animationBitmaps) {
        for (Map.Entry<String, byte[]> textureEntry : animationBitmaps.entrySet()) {
            File file = getAnimationFile(textureEntry.getKey());
            writeAnimationFile(textureEntry.getValue(), file);
        }
    }

    private void requestAnimationsFromWear() {
        requestAnimations();
    }

    /**
     * A failed write is ignored; the frame file is then missing, so a later run fetches from the
     * wearable again.
     */
    private void writeAnimationFile(byte[] value, File file) {
        ensureParentDirectory(file);
        try {
            FileUtils.writeBytes(value, file);
        } catch (IOException ignored) {
        }
    }

    // Blocks until the data item query finishes; returns null on failure.
    private DataResultBuffer awaitDataItem(DataListener dataClient) {
        // A latch of one plus a one-element array lets the listener callbacks hand their result
        // back to this thread. The failure listener counts down without storing anything, which
        // leaves null.
        CountDownLatch dataItemsLatch = new CountDownLatch(1);
        DataResultBuffer[] dataItems = {null};
        dataClient.getTask()
                .addOnSuccessListener(result -> storeDataItemResult(dataItems, dataItemsLatch, result))
                .addOnFailureListener(error -> countDownOnDataError(dataItemsLatch, error));
        try {
            // Waits without a timeout until either listener fires. An interrupt ends the wait
            // early and returns whatever was stored, possibly null.
            dataItemsLatch.await();
        } catch (InterruptedException ignored) {
        }
        return dataItems[0];
    }

    // Blocks until the asset request finishes; returns null on failure.
    private DataListener.AssetResult awaitAssetResult(AccountsResult<DataListener.AssetResult> task) {
        // Same latch-and-array hand-off as awaitDataItem, applied to a single asset fetch.
        CountDownLatch assetLatch = new CountDownLatch(1);
        DataListener.AssetResult[] assets = {null};
        task
                .addOnSuccessListener(result -> storeAssetResult(assets, assetLatch, result))
                .addOnFailureListener(error -> countDownOnAssetError(assetLatch, error));
        try {
            assetLatch.await();
        } catch (InterruptedException ignored) {
        }
        return assets[0];
    }

    private void clearMap(Map<String, byte[]> map) {
        if (map != null) map.clear();
    }

    /**
     * Frames whose decode yields null are left out, so the result can hold fewer entries than the
     * input.
     */
    private Map<String, BitmapDrawable> decodeBitmaps(Map<String, byte[]> animationBitmaps, int width, int height) {
        Map<String, BitmapDrawable> bitmaps = new HashMap<>(animationBitmaps.size());
        for (Map.Entry<String, byte[]> textureEntry : animationBitmaps.entrySet()) {
            Bitmap bitmap = decodeBitmap(textureEntry.getValue(), width, height);
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                bitmaps.put(textureEntry.getKey(), bitmapDrawable);
            }
        }
        return bitmaps;
    }

    private void requestAnimations() {
        // The completion listener runs asynchronously, so handleDataItems may run after
        // onHandleIntent has returned and broadcast.
        ApiClient.getClient(this).getCapability("keeper_handheld", 0)
                .addOnCompleteListener(task -> handleDataItems(task));
    }

    private void ensureParentDirectory(File file) {
        File parent = file.getParentFile();
        // mkdirs creates the whole assets/wear_animations/passcode_countdown chain on the first
        // write.
        if (parent != null && !parent.exists()) parent.mkdirs();
    }

    private File getAnimationFile(String fileName) {
        // For example, "orange_7" maps to the file orange_7 inside
        // assets/wear_animations/passcode_countdown under the cache directory.
        return new File(getCacheDir().getPath() + "/assets/wear_animations/passcode_countdown/" + fileName);
    }

    private boolean hasAllCachedAnimations() {
        // Returns false at the first missing frame, checked in order from orange_1 to orange_31.
        for (int i = 1; i <= 31; i++) {
            String textureId = "orange_" + i;
            File animationFile = getAnimationFile(textureId);
            if (!animationFile.exists()) return false;
        }
        return true;
    }

    private boolean hasFileDescriptor(DataListener.AssetResult assetResult) {
        return assetResult.getDescriptor().getFileDescriptor() != null;
    }

    private static void storeDataItemResult(DataResultBuffer[] dataItems, CountDownLatch dataItemsLatch,
                                            DataResultBuffer buffer) {
        dataItems[0] = buffer;
        dataItemsLatch.countDown();
    }

    private static void countDownOnDataError(CountDownLatch dataItemsLatch, Exception error) {
        dataItemsLatch.countDown();
    }

    private static void storeAssetResult(DataListener.AssetResult[] assets, CountDownLatch assetLatch,
                                         DataListener.AssetResult assetResult) {
        assets[0] = assetResult;
        assetLatch.countDown();
    }

    private static void countDownOnAssetError(CountDownLatch assetLatch, Exception error) {
        assetLatch.countDown();
    }

    private void handleDataItems(AccountsResult task) {
        List<DnaAccount> accounts = AccountUtils.extractMessages(task);
        startAnimationLoad(accounts);
    }

    private Map<String, byte[]> fetchAnimationsFromWear() {
        Map<String, byte[]> freshAnimationBitmaps = new HashMap<>();
        DataListener dataClient = ApiClient.getDataClient(this);
        DataResultBuffer dataItems = awaitDataItem(dataClient);
        // Null means the query failed or the wait was interrupted. The empty map then has size 0,
        // so nothing is written and the animations are requested from the wearable.
        if (dataItems == null) return Collections.emptyMap();
        if (dataItems.getStatus().isOk()) {
            for (int i = 0, count = dataItems.getCount(); i < count; ++i) {
                DataRecord item = dataItems.get(i);
                // Each asset key serves both as the texture id and as the cache file name.
                for (Map.Entry<String, DataItemAsset> assetEntry : item.getAssets().entrySet()) {
                    String textureId = assetEntry.getKey();
                    AccountsResult<DataListener.AssetResult> resultTask = dataClient.fetchAsset(assetEntry.getValue());
                    // Each asset is awaited before the next is requested, so assets are fetched
                    // one at a time.
                    DataListener.AssetResult asset = awaitAssetResult(resultTask);
                    if (asset == null || !hasFileDescriptor(asset))
                        continue;
                    byte[] bitmapData = readAssetBytes(asset);
                    if (bitmapData != null) freshAnimationBitmaps.put(textureId, bitmapData);
                }
            }
        }
        // The buffer is released whether or not the status was OK.
        dataItems.release();
        return freshAnimationBitmaps;
    }

    private Map<String, byte[]> loadCachedAnimations() {
        Map<String, byte[]> cachedAnimationBitmaps = new HashMap<>();

        // Stops at the first unreadable file, so the map then holds only the frames before it.
        // That count below 31 routes onHandleIntent to requestAnimationsFromWear.
        for (int i = 1; i <= 31; i++) {
            String textureId = "orange_" + i;
            File animationFile = getAnimationFile(textureId);
            try {
                byte[] animationBytes = FileUtils.readBytes(animationFile);
                cachedAnimationBitmaps.put(textureId, animationBytes);
            } catch (IOException ignored) {
                break;
            }
        }
        return cachedAnimationBitmaps;
    }

    private Bitmap decodeBitmap(byte[] bitmapData, int width, int height) {
        return bitmapData == null ? null : BitmapUtils.decodeSampled(bitmapData, width, height);
    }

    private void broadcastAnimationsLoaded() {
        Intent intent = new Intent("countdown-animation-loaded");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void startAnimationLoad(List<DnaAccount> accounts) {
        if (!accounts.isEmpty()) {
            // Only the first filtered account is used. A null or empty filtered list starts no
            // task.
            final List<DnaAccount> filteredAccounts = AccountUtils.filterMessages(accounts);
            DnaAccount filteredAccount = null;
            if (filteredAccounts != null && !filteredAccounts.isEmpty()) {
                filteredAccount = filteredAccounts.get(0);
            }
            if (filteredAccount != null) {
                new DnaCheckTask(
                        this,
                        null,
                        filteredAccount.getAccountId(),
                        RequestType.LoadCountdownAnimation)
                        .execute(BackgroundExecutors.getExecutor());
            }
        }
    }

    private void storeAnimations(Map<String, byte[]> animationBitmaps) {
        // The default of -1 marks an unset dimension; both height and width must be positive
        // before decoding.
        int height = PreferenceStore.getInstance().getInt(this, SettingKey.CountdownAnimationHeight.name(), -1);
        int width = PreferenceStore.getInstance().getInt(this, SettingKey.CountdownAnimationWidth.name(), -1);
        if (height > 0 && width > 0) {
            Map<String, BitmapDrawable> bitmaps = decodeBitmaps(animationBitmaps, width, height);
            // Replaces any earlier frames and clears the raw bytes, so PasscodeStore keeps only
            // the decoded set. The else branch keeps raw bytes and leaves the bitmaps untouched.
            PasscodeStore.INSTANCE.getBitmaps().clear();
            PasscodeStore.INSTANCE.getBitmaps().putAll(bitmaps);
            PasscodeStore.INSTANCE.getRawAnimations().clear();
        } else {
            PasscodeStore.INSTANCE.getRawAnimations().clear();
            PasscodeStore.INSTANCE.getRawAnimations().putAll(animationBitmaps);
        }
    }

    private byte[] readAssetBytes(DataListener.AssetResult asset) {
        byte[] bitmapData = null;
        try {
            bitmapData = FileUtils.readDescriptor(asset.getDescriptor().getFileDescriptor());
        } catch (IOException ignored) {
        } finally {
            // Closing in finally releases the asset even when reading throws; in that case null is
            // returned and the frame is skipped.
            asset.close();
        }
        return bitmapData;
    }
}
