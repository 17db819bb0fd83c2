/*
 * Drives an enterprise invite from invite data: start2 shows an invite dialog, confirm submits a
 * verification code (saved or typed), and cancel sends a decline request that ends in a success
 * dialog. Network calls go through LoginTask, either on the thread pool with a result listener or
 * synchronously inside a reactive chain that returns to the main thread. The activity is held
 * weakly and fetched again at each step, and settings supply a saved code that is cleared after
 * use.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class EnterpriseInviteFlow {

    private final static String TAG = "azp";

    /**
     * Weak so the flow does not keep the activity alive; get() returns null once it is collected.
     */
    final WeakReference<AppCompatActivity> activityRef;

    private final JSONObject inviteData;
    final SettingsStore settings;

    public EnterpriseInviteFlow(AppCompatActivity parent,
                                JSONObject inviteData,
                                SettingsStore settings) {

        this.activityRef = new WeakReference<AppCompatActivity>(parent);

        this.inviteData = inviteData;
        this.settings = settings;
    }

    /**
     * Does nothing without invite data. On the main thread the flow moves to a new thread; on any
     * other thread it runs in place.
     */
    public void start2() {
        if (inviteData == null) { return; }

        if (AppHelper.isOnMainThread()) {
            new Thread(retryTask).start();

        } else {
            retryTask.run();
        }
    }

    private final Runnable retryTask = () -> runFlow();

    private void runFlow() {
        showInviteDialog();
    }

    private void showInviteDialog() {
        EnterpriseInviteDialog dialog = new EnterpriseInviteDialog();
        // optString returns an empty string when enterprise_invited is missing, so the dialog gets
        // a non-null email and the placeholder becomes empty.
        dialog.setEmail(inviteData.optString("enterprise_invited"));
        dialog.setCallback(new EnterpriseInviteDialog.EnterpriseInviteCallback() {
            @Override
            public void onConfirm() {
                // A saved code is used once: it is submitted and then overwritten with an empty
                // string, so a later confirm asks for a code instead.
                String verificationCode = settings.getString("group_verification_code");
                if (StringUtils.isNotBlank(verificationCode)) {
                    submitVerification(activityRef.get(), verificationCode);
                    settings.putString("group_verification_code", "", SettingsStore.EncryptionMode.PLAINTEXT);
                } else {
                    showVerificationDialog(activityRef.get());
                }
            }

            @Override
            public void onCancel() {
                checkInvitation(activityRef.get());
            }
        });
        // Not cancelable, so back or outside taps cannot close it.
        dialog.setCancelable(false);
        dialog.show(activityRef.get().getSupportFragmentManager(), TAG);
    }

    /**
     * Entering a code submits it; resend requests a new one and reopens this dialog on success;
     * cancel does nothing.
     */
    void showVerificationDialog(AppCompatActivity activity) {
        EmailInputDialogFragment dialog = EmailInputDialogFragment.newInstance();
        dialog.setListener(new EmailInputDialogFragment.Listener() {
            @Override
            public void onVerificationCodeEntered(String token) {
                submitVerification(activity, token);
            }

            @Override
            public void onResend() {
                requestVerification(activity);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setCancelable(false);
        // Shown through the framework fragment manager, while the other dialogs in this flow use
        // the support one.
        dialog.show(activity.getFragmentManager(), TAG);
    }

    /**
     * The request runs synchronously inside fromCallable on the io scheduler, and results are
     * handled on the main thread, where the toasts and dialog are shown. An unsuccessful response
     * shows nothing; a thrown error shows the error toast.
     */
    private void requestVerification(AppCompatActivity activity) {
        JSONObject request = ApiRequests.buildResendInvite();
        ReactiveSource
            .fromCallable(() -> new LoginTask(activity, LoginTask.DialogStyle.PROGRESS_BAR).executeSync(request))
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe((Consumer2<JSONObject>) response -> {
                if (ApiResults.isSuccess(response)) {
                    Toast.makeText(activity, activity.getString(2131755184), Toast.LENGTH_SHORT).show();
                    showVerificationDialog(activity);
                }
            }, (Consumer2<Throwable>) error -> {
                Toast.makeText(activity, activity.getString(2131755080), Toast.LENGTH_SHORT).show();
            });
    }

    void submitVerification(AppCompatActivity activity, String code) {
        LoginTask loginTask = new LoginTask(activity, LoginTask.DialogStyle.PROGRESS_BAR);
        // Shows a success toast or the server's error message; nothing else follows either way.
        LoginTask.LoginResultListener listener = (response, context) -> {
            if (ApiResults.isSuccess(response)) {
                Toast.makeText(context, context.getString(2131755241), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, ApiResults.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        };
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiRequests.buildAcceptEnterpriseInvite(code), listener);
    }

    /**
     * Sends the decline-invite request; only a successful response leads to the success dialog.
     */
    private void checkInvitation(AppCompatActivity activity) {
        LoginTask loginTask = new LoginTask(activity, LoginTask.DialogStyle.PROGRESS_BAR);
        LoginTask.LoginResultListener listener = (response, context) -> {
            if (ApiResults.isSuccess(response)) {
                showSuccessDialog(activity);
            } else {
                Toast.makeText(context, ApiResults.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        };
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiRequests.buildDeclineEnterpriseInvite(), listener);
    }

    /**
     * A single-button dialog with no icon; the positive button just dismisses it.
     */
    private void showSuccessDialog(AppCompatActivity activity) {
        MessageDialogFragment.MessageDialogBuilder builder = new MessageDialogFragment.MessageDialogBuilder();
        MessageDialogFragment dialog = builder.setTitle(activity.getString(2131755559))
            .setMessage(activity.getString(2131755558))
            .setPositiveButton(activity.getString(2131755409))
            .setIcon(0)
            .setCancelable(false)
            .setButtonListener(new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                }

                @Override
                public void onNeutral(DialogInterface dialog) {
                }
            })
            .build();

        dialog.show(activity.getSupportFragmentManager(), TAG);
    }
}
