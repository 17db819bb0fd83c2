/*
 * For a logged-in user, makes sure a recent account summary exists and stores its enforcements
 * through EnforcementHelper, then reports through Callback whether the summary had elements. With
 * UseCache and a cached summary no older than MAX_CACHE_AGE_MILLIS, it reports true at once.
 * Otherwise it downloads and caches a new summary on an IO thread and handles it on the main
 * thread.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import android.content.Context;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.veltalix.proto.AccountSummary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class EnterpriseEnforcementsLoader {
    /**
     * 90000 ms is 90 seconds; older cached summaries count as absent. AppRestrictionsLoader uses
     * the same limit through isCachedDataAvailable.
     */
    public static final long MAX_CACHE_AGE_MILLIS = 90000;

    private final String TAG = EnterpriseEnforcementsLoader.class.getSimpleName();

    public interface Callback {
        void done(boolean result);
    }

    public void loadEnforcements(Context context, AccountSummaryCacheBehavior cacheBehavior, Callback callback) {
        Objects.requireNonNull(context);
        // When logged out, it returns without invoking the callback.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }
        boolean useAccountSummaryCache = cacheBehavior == AccountSummaryCacheBehavior.UseCache && isCachedDataAvailable();
        if (useAccountSummaryCache) {
            if (callback != null) {
                callback.done(true);
            }
        } else {
            downloadAndSaveAccountSummary(context, callback);
        }
    }

    boolean isCachedDataAvailable() {
        // Present only when the AccountSummary entry is at most MAX_CACHE_AGE_MILLIS old.
        return DataCache.Instance.get(DataCache.Key.AccountSummary, MAX_CACHE_AGE_MILLIS).isPresent();
    }

    private void downloadAndSaveAccountSummary(Context context, Callback callback) {
        accountSummaryDownloader(context).downloadAndCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Failed downloads and errors are dropped without calling the callback.
                    if (result instanceof AccountSummaryDownloaderResult.Success) {
                        final AccountSummaryDownloaderResult.Success downloadResult = (AccountSummaryDownloaderResult.Success) result;
                        final AccountSummary.AccountSummaryElements accountSummaryElements = downloadResult.getAccountSummaryElements();
                        saveEnforcementsAndNotifyCallback(context, accountSummaryElements, callback);
                    }
                }, t -> {
                    // download errors are ignored
                });
    }

    private void saveEnforcementsAndNotifyCallback(Context context, AccountSummary.AccountSummaryElements accountSummaryElements, Callback callback) {
        // Enforcements are saved before the callback runs, even when the summary has no elements;
        // the callback then reports false.
        EnforcementHelper.newInstance(context).saveEnforcements(accountSummaryElements);
        if (callback != null) {
            callback.done(ApiResponseMessageUtils.hasElements(accountSummaryElements));
        }
    }

    private AccountSummaryDownloader accountSummaryDownloader(Context context) {
        // The API gets the application context and no progress display.
        com.peldenia.android_apps.keeper.common.api.API api = new com.peldenia.android_apps.keeper.common.api.API(context.getApplicationContext(), com.peldenia.android_apps.keeper.common.api.API.ProgressType.NONE);
        return new AccountSummaryDownloader(context, new AccountSummaryModel(api), DataCache.Instance);
    }
}
