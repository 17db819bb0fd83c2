/*
 * Starts a one-off download through the data source it is given. An HttpException ends start
 * without reaching the caller, so the caller gets neither a result nor the failure.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import com.peldenia.android_apps.keeper.common.http.HttpException;

public class AutoSuggestUrlsDownloader {

    private static final String TAG = "AutoSuggestUrlsDownloader";

    private SuggestionsDataSource dataSource;

    public AutoSuggestUrlsDownloader(SuggestionsDataSource autoSuggestDataSource) {
        this.dataSource = autoSuggestDataSource;
    }

    public void start() {
        try {
            dataSource.download();
        } catch(HttpException e) {
        }
    }
}
