/*
 * Loads one shared folder by uid on a background thread through SharedFolderService and caches the
 * folder it delivers. onStartLoading serves the cache and reloads only if the content changed or
 * nothing is cached; onForceLoad clears the cache first. Results that are null or have a blank uid
 * are dropped rather than delivered. After such a fetch the cache stays empty, so the next start
 * loads again.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;

public class SharedFolderLoader extends AsyncTaskLoader<SharedFolderVo> {

    private final String TAG = SharedFolderLoader.class.getSimpleName();

    private SharedFolderVo mSharedFolder;
    private String mFolderId;

    public SharedFolderLoader(Context context, String folderId) {
        super(context);
        mFolderId = folderId;
    }

    @Override
    public SharedFolderVo loadInBackground() {
        return SharedFolderService.getInstance().fetchFolder(mFolderId);
    }

    @Override
    protected void onStartLoading() {
        if (mSharedFolder != null) {
            deliverResult(mSharedFolder);
        }

        if (takeContentChanged() || mSharedFolder == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(SharedFolderVo sharedFolder) {
        if (isReset()) {
            return;
        }

        if (sharedFolder == null || StringUtil.isBlank(sharedFolder.getUid())) {
            return;
        }

        mSharedFolder = sharedFolder;
        super.deliverResult(sharedFolder);
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Reset discards the cache, so a restarted loader fetches fresh data.
        mSharedFolder = null;
    }

    @Override
    protected void onForceLoad() {
        mSharedFolder = null;
        super.onForceLoad();
    }
}
