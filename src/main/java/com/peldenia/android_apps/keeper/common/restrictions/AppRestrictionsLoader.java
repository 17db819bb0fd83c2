/*
 * For a logged-in user, refreshes the account summary, copies its enforcements and settings into
 * Android app restrictions, and reports through Callback whether the summary had elements. With
 * UseCache and a cached summary within EnterpriseEnforcementsLoader's age limit, it reports true
 * without downloading or saving. Otherwise it downloads on an IO thread and handles the result on
 * the main thread. A static check also tells whether the app restrictions contain any Enforcement
 * key.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.veltalix.proto.AccountSummary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class AppRestrictionsLoader {
    public static final String ENFORCEMENTS_AND_RESTRICTIONS_LOADED = "enforcements_and_restrictions_loaded";
    private static final String TAG = "AppRestrictionsLoader";

    public interface Callback {
        void done(boolean result);
    }

    public void loadRestrictions(Context context, AccountSummaryCacheBehavior cacheBehavior, Callback callback) {
        Objects.requireNonNull(context);
        // When logged out, it returns without calling the callback, so a caller must not wait on
        // it.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }
        // Cache freshness is judged by EnterpriseEnforcementsLoader, which accepts entries up to
        // 90000 ms old.
        boolean loadAccountSummaryFromCache = cacheBehavior == AccountSummaryCacheBehavior.UseCache && isCachedDataAvailable();
        if (loadAccountSummaryFromCache) {
            // The callback is optional; on a cache hit it reports true and nothing is written to
            // restrictions.
            if (callback != null) {
                callback.done(true);
            }
        } else {
            downloadAndSaveAccountSummary(context, callback);
        }
    }

    private boolean isCachedDataAvailable() {
        return new EnterpriseEnforcementsLoader().isCachedDataAvailable();
    }

    private void downloadAndSaveAccountSummary(Context context, Callback callback) {
        // Work runs on the IO scheduler and results are observed on the main thread, so the
        // callback fires on the main thread.
        accountSummaryDownloader(context).downloadAndCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Results other than Success, and download errors, never reach the callback.
                    if (result instanceof AccountSummaryDownloaderResult.Success) {
                        final AccountSummaryDownloaderResult.Success downloadResult = (AccountSummaryDownloaderResult.Success) result;
                        final AccountSummary.AccountSummaryElements accountSummaryElements = downloadResult.getAccountSummaryElements();
                        saveAppRestrictionsAndNotifyCallback(context, accountSummaryElements, callback);
                    }
                }, t -> {
                    // download errors are ignored
                });
    }

    private void saveAppRestrictionsAndNotifyCallback(Context context, AccountSummary.AccountSummaryElements accountSummaryElements, Callback callback) {
        if (ApiResponseMessageUtils.hasElements(accountSummaryElements)) {
            RestrictionsManager rm = restrictionsManager(context);
            // getSystemService can return null; then nothing is saved but the callback is still
            // notified.
            if (rm != null) {
                RestrictionSaver restrictionSaver = new RestrictionSaver(rm);
                restrictionSaver.saveAppRestrictions(accountSummaryElements.getEnforcements(), accountSummaryElements.getSettings());
            }
        }
        if (callback != null) {
            // The reported value reflects whether the summary had elements, not whether
            // restrictions were written.
            callback.done(ApiResponseMessageUtils.hasElements(accountSummaryElements));
        }
    }

    public static boolean isInManagedProfile(Context context) {
        // A null context counts as not managed.
        if (context == null) {
            return false;
        }
        RestrictionsManager rm = restrictionsManager(context);
        boolean inManagedProfile = false;
        if (rm != null) {
            Bundle appRestrictions = rm.getApplicationRestrictions();
            // The profile counts as managed when any Enforcement key name is present in the
            // restrictions bundle; an empty bundle gives false.
            inManagedProfile = anyRestrictionsFound(appRestrictions);
        }
        return inManagedProfile;
    }

    private static RestrictionsManager restrictionsManager(Context context) {
        return (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
    }

    private static boolean anyRestrictionsFound(Bundle appRestrictions) {
        for (Enforcement enforcement : Enforcement.values()) {
            if (appRestrictions.containsKey(enforcement.getKeyName())) {
                return true;
            }
        }
        return false;
    }

    private AccountSummaryDownloader accountSummaryDownloader(Context context) {
        // The API gets the application context and no progress display.
        com.peldenia.android_apps.keeper.common.api.API api = new com.peldenia.android_apps.keeper.common.api.API(context.getApplicationContext(), com.peldenia.android_apps.keeper.common.api.API.ProgressType.NONE);
        return new AccountSummaryDownloader(context, new AccountSummaryModel(api), DataCache.Instance);
    }
}
