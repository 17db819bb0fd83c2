/*
 * Runs one pass of analytics upload in the background. It wires a repository, a sender with fresh
 * API objects and the global login status, and a mapper into an AnalyticsBatchProcessor. It then
 * calls process() on that processor inside a Completable.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AsyncAnalyticsProcessor {

    private final Context context;

    @Inject
    public AsyncAnalyticsProcessor(Context context) {
        // Only the application context is kept; a null context stays null.
        this.context = null == context ? null : context.getApplicationContext();
    }

    private static final String TAG = "AsyncAnalyticsProcessor";

    public void runAnalyticsProcessor() {
        getRunAnalyticsProcessorObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> { });
    }

    public Completable getRunAnalyticsProcessorObservable() {
        if (null == context) {
            // Without a context the Completable neither completes nor errors, so subscribers
            // simply wait.
            return Completable.never();
        }
        // Nothing runs until subscription. Each subscription builds new collaborators and runs a
        // fresh pass.
        return Completable.fromCallable(() -> {
            AnalyticsEventRepository analyticsEventRepository = new AnalyticsEventRepository(context);
            AnalyticsEventSender analyticsEventSender = createAnalyticsEventSender(LoginStatus.INSTANCE);
            AnalyticsEventMapper analyticsEventMapper = new AnalyticsEventMapper();
            AnalyticsBatchProcessor analyticsBatchProcessor = new AnalyticsBatchProcessor(LoginStatus.INSTANCE, analyticsEventRepository, analyticsEventSender, analyticsEventMapper);
            analyticsBatchProcessor.process();
            return null;
        });
    }

    private AnalyticsEventSender createAnalyticsEventSender(LoginStatus loginStatus) {
        AnalyticsCommandFactory commandFactory = new AnalyticsCommandFactory();
        API api = new API(context, API.ProgressType.NONE);
        APICommand apiCommand = new APICommand();
        return new AnalyticsEventSender(loginStatus, commandFactory, api, apiCommand);
    }

}
