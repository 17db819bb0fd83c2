/*
 * Loads recent sync activity: bind requests an account summary from AccountSummaryModel on an io
 * thread. Back on the main thread, it either converts the summary's sync logs into SyncLog objects
 * for the view or shows an error dialog. unbind disposes the pending request so that no callback
 * reaches a view that has gone. The only state shared between the two calls is the subscription.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.veltalix.proto.AccountSummary;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class RecentActivityPresenter implements RecentActivityContract.Presenter {
    private static final String TAG = RecentActivityPresenter.class.getSimpleName();

    private Context applicationContext;
    private RecentActivityContract.View view;
    private AccountSummaryModel accountSummaryModel;
    /**
     * Set by bind and read by unbind. Each bind replaces it without disposing the earlier request.
     */
    private Disposable syncLogSubscription;

    public RecentActivityPresenter(Context context,
            RecentActivityContract.View view,
            AccountSummaryModel accountSummaryModel) {

        Objects.requireNonNull(context);
        Objects.requireNonNull(view);
        Objects.requireNonNull(accountSummaryModel);
        // Only the application context is kept, so the presenter never holds on to the caller's
        // own context.
        applicationContext = context.getApplicationContext();
        this.view = view;
        this.accountSummaryModel = accountSummaryModel;
    }

    @Override
    public void bind(){
        // An exception from the request reaches the view through handleResponseError(null): the
        // same dialog path as a server failure, but with no reply JSON.
        syncLogSubscription = requestAccountSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAccountResponse,
                        e -> handleResponseError(null)
                );
    }

    private Observable<AccountSummaryResult> requestAccountSummary() {
        return Observable.fromCallable(() -> accountSummaryModel.requestAccountSummary(1, true));
    }

    @Override
    public void unbind() {
        // Safe to call before bind or twice: a missing or already disposed subscription is
        // skipped.
        if (syncLogSubscription != null && !syncLogSubscription.isDisposed()) {
            syncLogSubscription.dispose();
        }
    }

    private List<SyncLog> getSyncLogsFromResponse(AccountSummary.AccountSummaryElements response) {
        List<SyncLog> syncLogs = new ArrayList<>();
        for (AccountSummary.SyncLog syncLog : response.getSyncLogsList()) {
            syncLogs.add(SyncLog.from(syncLog));
        }

        return syncLogs;
    }

    /**
     * A Success fills the list, a Failure passes its error JSON to the dialog, and any other
     * result is ignored.
     */
    private void handleAccountResponse(AccountSummaryResult response) {
        if (response instanceof AccountSummaryResult.Success) {
            AccountSummaryResult.Success success = (AccountSummaryResult.Success) response;
            AccountSummary.AccountSummaryElements accountSummaryElements = success.getAccountSummaryElements();
            view.updateSyncLogs(getSyncLogsFromResponse(accountSummaryElements));
        } else if (response instanceof AccountSummaryResult.Failure) {
            AccountSummaryResult.Failure failure = (AccountSummaryResult.Failure) response;
            handleResponseError(failure.getErrorJson());
        }
    }

    private void handleResponseError(JSONObject response) {
        view.showErrorDialog(ApiResponseMessageUtils.resultMessage(applicationContext, response));
    }
}
