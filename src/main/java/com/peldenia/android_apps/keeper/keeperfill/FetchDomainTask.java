package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;

import java.util.Set;

/**
 * Looks up the web domains of an app package off the main thread and hands them to the listener
 * on the main thread.
 */
class FetchDomainTask extends AsyncTask<Void, Void, Set<String>> {

    interface OnDomainsFetched {
        void onDomainsFetched(Set<String> allCurrentDomainUrls);
    }

    private final DomainDownloader domainDownloader;
    private final String packageName;
    private final OnDomainsFetched listener;

    FetchDomainTask(Context context, String packageName, OnDomainsFetched listener) {
        this.domainDownloader = new DomainDownloader(context);
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    protected Set<String> doInBackground(Void... params) {
        return domainDownloader.getDomain(packageName);
    }

    @Override
    protected void onPostExecute(Set<String> allCurrentDomainUrls) {
        listener.onDomainsFetched(allCurrentDomainUrls);
    }
}
