/*
 * Runs the enterprise invite flow. It shows the invite dialog, accepts or declines the invite
 * through API calls, and reports the result as a local broadcast. processEnterpriseInvite does
 * nothing when the enterprise name is blank. Otherwise it runs the dialog step on a new thread
 * when called from the UI thread, or on the calling thread if not. Accepting uses a stored
 * verification code if there is one. If not, it asks for a code in a verification dialog that can
 * also request a resend. Dialog callbacks reach the activity through a weak reference.
 */
package com.peldenia.android_apps.keeper.common.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.registration.EnterpriseVerificationDialog;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class EnterpriseInviteProcessor {
    private static final String TAG = EnterpriseInviteProcessor.class.getSimpleName();
    public static final String ENTERPRISE_INVITED = "enterprise_invited";
    /**
     * Broadcast actions. INVITE_ACCEPT is sent only after a successful accept. INVITE_CANCEL is
     * sent after a failed accept or decline, or when the verification dialog is cancelled.
     */
    public static final String INVITE_ACCEPT = "invite_accept";
    public static final String INVITE_CANCEL = "invite_cancel";

    /**
     * A weak reference so the processor does not keep the activity alive. get() returns null once
     * the activity has been collected.
     */
    final WeakReference<AppCompatActivity> activity;
    final Settings settings;

    private final String enterpriseName;
    /**
     * A single Runnable bound to execute, used on both the new-thread path and the inline path.
     */
    private final Runnable executeRunnable = this::execute;

    public EnterpriseInviteProcessor(AppCompatActivity activity, String enterpriseName, Settings settings) {
        this.activity = new WeakReference<>(activity);
        this.enterpriseName = enterpriseName;
        this.settings = settings;
    }

    public void processEnterpriseInvite() {
        if (StringUtil.notBlank(enterpriseName)) {
            if (CoreUtils.isUiThread()) {
                new Thread(executeRunnable).start();
            } else {
                executeRunnable.run();
            }
        }
    }

    private void execute() {
        showEnterpriseInvitedDialog();
    }

    private void showEnterpriseInvitedDialog() {
        EnterpriseInviteDialog enterpriseInviteDialog = new EnterpriseInviteDialog();
        enterpriseInviteDialog.setEnterpriseName(enterpriseName);
        enterpriseInviteDialog.setDialogListener(new EnterpriseInviteDialog.DialogListener() {
            @Override
            public void onAccept() {
                // The stored code is cleared to an empty plaintext value right after the accept
                // request starts, whether or not it succeeds, so the code is used only once.
                String verificationCode = settings.getString("group_verification_code");
                if (StringUtil.notBlank(verificationCode)) {
                    acceptEnterpriseInvite(activity.get(), verificationCode);
                    settings.save("group_verification_code", "", SettingsInterface.Options.PLAINTEXT);
                } else {
                    showEnterpriseVerificationDialog(activity.get());
                }
            }

            @Override
            public void onDeny() {
                declineEnterpriseInvite(activity.get());
            }
        });
        // Not cancelable, so the user has to pick one of the buttons to leave it.
        enterpriseInviteDialog.setCancelable(false);
        enterpriseInviteDialog.show(activity.get().getSupportFragmentManager(), TAG);
    }

    /**
     * An entered code goes straight to acceptEnterpriseInvite. A resend request opens a new copy
     * of this dialog only after the server reports success. Cancelling broadcasts INVITE_CANCEL.
     */
    private void showEnterpriseVerificationDialog(final AppCompatActivity context) {
        EnterpriseVerificationDialog verificationDialog = EnterpriseVerificationDialog.newInstance();
        verificationDialog.setListener(new EnterpriseVerificationDialog.VerificationDialogListener() {
            @Override
            public void onCodeEntered(String verificationCode) {
                acceptEnterpriseInvite(context, verificationCode);
            }

            @Override
            public void onResendCodeClicked() {
                resendEnterpriseInvite(context);
            }

            @Override
            public void onDialogCancel() {
                broadcastEnterpriseInviteAction(context, INVITE_CANCEL);
            }
        });
        verificationDialog.setCancelable(false);
        verificationDialog.show(context.getSupportFragmentManager(), TAG);
    }

    private void resendEnterpriseInvite(final AppCompatActivity activity) {
        // The command is built on the calling thread. Only the network call runs on an io
        // scheduler thread, and the result is handled on the main thread.
        JSONObject jsonCommand = new APICommand().resendEnterpriseInviteCommand();
        Observable.fromCallable(() -> {
            API api = new API(activity, API.ProgressType.PROGRESS_BAR);
            JSONObject response;
            response = api.getResponseFor(jsonCommand);
            return response;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                response -> {
                    // A response that is not a success does nothing: no toast, no broadcast, no
                    // new dialog. Only a thrown error shows the generic Error toast.
                    if (ApiResponseMessageUtils.isSuccess(response)) {
                        DisplayUtils.makeSecureToast(activity, activity.getString(R.string.Please_fill_out_restore_fields_code),
                                Toast.LENGTH_SHORT).show();
                        showEnterpriseVerificationDialog(activity);
                    }
                },
                throwable -> DisplayUtils
                        .makeSecureToast(activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT)
                        .show()
        );
    }

    /**
     * Runs on the AsyncTask thread pool. Toasts use the context handed to the listener, while
     * broadcasts use the activity passed in here.
     */
    void acceptEnterpriseInvite(final AppCompatActivity activity, final String verificationCode) {
        API api = new API(activity, API.ProgressType.PROGRESS_BAR);
        API.ResponseListener responseListener = (response, context) -> {
            if (ApiResponseMessageUtils.isSuccess(response)) {
                DisplayUtils.makeSecureToast(context, context.getString(R.string.Success),
                        Toast.LENGTH_SHORT).show();
                broadcastEnterpriseInviteAction(activity, INVITE_ACCEPT);
            } else {
                DisplayUtils.makeSecureToast(context, ApiResponseMessageUtils.resultMessage(response), Toast.LENGTH_SHORT).show();
                broadcastEnterpriseInviteAction(activity, INVITE_CANCEL);
            }
        };
        api.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new APICommand().getAcceptEnterpriseInviteCommand(verificationCode), responseListener);
    }

    private void broadcastEnterpriseInviteAction(Context context, String action) {
        Intent intent = new Intent(action);
        // The intent carries only the action string and no extras. It goes out through
        // LocalBroadcastManager, so only receivers in this app's process get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void declineEnterpriseInvite(final AppCompatActivity activity) {
        API api = new API(activity, API.ProgressType.PROGRESS_BAR);
        API.ResponseListener responseListener = (response, context) -> {
            // A successful decline shows a close-only notice and sends no broadcast. Only a failed
            // decline broadcasts INVITE_CANCEL.
            if (ApiResponseMessageUtils.isSuccess(response)) {
                showEnterpriseJoinCancellationDialog(activity);
            } else {
                DisplayUtils.makeSecureToast(context, ApiResponseMessageUtils.resultMessage(response), Toast.LENGTH_SHORT).show();
                broadcastEnterpriseInviteAction(activity, INVITE_CANCEL);
            }
        };
        api.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new APICommand().getDeclineEnterpriseInviteCommand(), responseListener);
    }

    private void showEnterpriseJoinCancellationDialog(final AppCompatActivity activity) {
        // A non-cancelable notice with a single close button, so closing it is the only way to
        // leave it.
        KeeperDialogFragment prompt = new KeeperDialogFragment.Builder()
                .title(activity.getString(R.string.enterprise_invite_canceled_title))
                .message(activity.getString(R.string.enterprise_invite_canceled_desc))
                .positiveButtonText(activity.getString(R.string.close))
                .iconId(0)
                .cancelable(false)
                .build();
        prompt.show(activity.getSupportFragmentManager(), TAG);
    }
}
