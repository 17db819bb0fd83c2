/*
 * Android autofill service entry point. Fill requests go to an AutofillHandler along with the app
 * context, encryption and locale helpers, a set of eligible app names read from a string array
 * resource, and the fill event history. Its result comes back through an adapter that forwards to
 * the platform FillCallback. Save requests store the platform SaveCallback in the shared
 * SaveCallbackHolder and launch SaveRequestActivity with a wrapped copy of the request, so the
 * save finishes in that activity rather than inside this method.
 */
package com.peldenia.android_apps.keeper.autofill;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill.data.KeeperAutofillSaveRequest;
import com.peldenia.android_apps.keeper.autofill.save.SaveRequestActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.AutofillHandler;
import unnamed.EncryptionManager;
import unnamed.LocaleHolder;
import unnamed.SaveCallbackHolder;

@SuppressLint("InlinedApi")
@TargetApi(26)
public class KeeperAutoFillService extends AutofillService {

    @Override
    public void onFillRequest(final FillRequest request, CancellationSignal cancellationSignal, final FillCallback callback) {
        request.getFlags();

        // The adapter unwraps the FillResponse stored under the platform's authentication-result
        // extra. On cancel it reports success with a null response, which tells the system there
        // is nothing to fill instead of signalling a failure.
        AutofillHandler.FillCallback2 fillCallback2 = new AutofillHandler.FillCallback2() {
            @Override
            public void onSuccess(Intent data) {
                callback.onSuccess((FillResponse) data.getParcelableExtra("android.view.autofill.extra.AUTHENTICATION_RESULT"));
            }

            @Override
            public void onCancel() {
                callback.onSuccess(null);
            }
        };

        new AutofillHandler(getApplicationContext(), request, fillCallback2, EncryptionManager.Companion, LocaleHolder.INSTANCE.getLocale(), loadAllowedApps(), getFillEventHistory())
                .processRequest();

    }

    @Override
    public void onSaveRequest(SaveRequest request, final SaveCallback callback) {
        // Stored before the activity starts so the activity can reach the callback through the
        // holder.
        SaveCallbackHolder.getInstance().setSaveCallback(callback);

        Intent intent = SaveRequestActivity.createIntent(this, toAutofillSaveRequest(request));
        // NEW_TASK is required because the start is made from a non-activity context; together
        // with CLEAR_TASK, any existing task for the activity is cleared first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
    }

    private KeeperAutofillSaveRequest toAutofillSaveRequest(SaveRequest request) {
        return new KeeperAutofillSaveRequest(request.getFillContexts(), request.getClientState(), getFillEventHistory());
    }

    /**
     * Builds a new set on each fill request, so a name listed twice in the resource array appears
     * once.
     */
    private Set<String> loadAllowedApps() {
        Set<String> set = new HashSet<>();

        String[] eligibleApps = getResources().getStringArray(R.array.androidAutofillEligibleApps);

        Collections.addAll(set, eligibleApps);

        return set;
    }
}
