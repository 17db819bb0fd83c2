/*
 * Holds the activity and emergency-check listener given at construction, a shared observer that
 * only reacts to errors, and a fixed list of three session token types.
 */
package com.peldenia.android_apps.keeper.billing;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.veltalix.proto.Authentication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

public class PurchaseSync {
    private static final String TAG = "PurchaseSync";
    protected FragmentActivity activity;
    protected EmergencyCheckListener emergencyCheckListener;

    /**
     * Subscribe, next and complete are ignored, so a false value passed to onNext shows nothing.
     * Only onError reports failure, with an order-cancelled alert that has a plain OK button.
     */
    protected Observer<Boolean> responseObserver = new Observer<Boolean>() {

        @Override
        public void onSubscribe(Disposable e) {
        }

        @Override
        public void onNext(Boolean success) {
        }

        @Override
        public void onError(Throwable e) {
            new SecureAlertDialogBuilder(activity.getApplicationContext())
                    .setTitle(R.string.OrderCancelled)
                    .setMessage(R.string.KeeperPurchase_tranFailedMsg)
                    .setPositiveButton(activity.getResources().getString(R.string.OK), null)
                    .show();
        }

        @Override
        public void onComplete() {
        }
    };

    public PurchaseSync(FragmentActivity activity, EmergencyCheckListener emergencyCheckListener) {
        this.activity = activity;
        this.emergencyCheckListener = emergencyCheckListener;
    }

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    public static final List<Authentication.SessionTokenType> allowedSessionTokenTypes = Arrays.asList(
            Authentication.SessionTokenType.PURCHASE,
            Authentication.SessionTokenType.RESTRICT,
            Authentication.SessionTokenType.NO_RESTRICTION);
}
