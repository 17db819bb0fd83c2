/*
 * Maps command names received from a wearable to actions: fromName resolves a name to a constant,
 * and each constant's handle acts on the message. A verified or denied result either completes a
 * pending re-enrollment through TwoFactorState or is sent as a verify-user login request for the
 * stored email. After that, the wearable is told whether the login succeeded or failed. Passcode
 * and DNA-status requests run as AsyncTasks on the shared thread pool, and the countdown command
 * starts a service.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.data.WearMessageData;
import com.peldenia.android_apps.keeper.wear.service.CountdownDownloadIntentService;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONObject;

public enum WearCommand {
    dna_verified {
        @Override
        public void handle(Context context, WearMessageData data) {
            handleDnaVerified(context, data);
        }
    },
    dna_denied {
        @Override
        public void handle(Context context, WearMessageData data) {
            handleDnaDenied(context, data);
        }
    },
    generate_totp {
        @Override
        public void handle(Context context, WearMessageData data) {
            new WearPasscodeTask(data.getSourceNodeId()).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, context);
        }
    },
    load_countdown_animation {
        @Override
        public void handle(Context context, WearMessageData data) {
            startCountdownService(context);
        }
    },
    is_dna_enabled {
        @Override
        public void handle(Context context, WearMessageData data) {
            new WearDnaStatusTask(data.getSourceNodeId())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
        }
    };

    private static final String TAG = "clb";

    /**
     * Names must match a constant exactly, including case; an unknown name returns null instead of
     * throwing.
     */
    public static WearCommand fromName(String name) {
        try {
            return WearCommand.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public abstract void handle(Context context, WearMessageData data);


    /**
     * Decodes the Base32 TOTP secret held by TwoFactorState and uses its UTF-8 text as the
     * passcode; if decoding gives no bytes, the method returns without sending anything or
     * notifying the wearable.
     */
    private static void handleDnaVerified(Context context, WearMessageData data) {
        String plainTextKeyAscii = TwoFactorState.INSTANCE.getTotpSecret();

        byte[] plainTextBytes = new Base32().decode(plainTextKeyAscii);

        if (plainTextBytes == null || plainTextBytes.length == 0) {
            return;
        }
        String passcode = ByteUtils.toUtf8(plainTextBytes);

        // During re-enrollment the passcode is passed to TwoFactorState and signalled instead of
        // being sent as a login request.
        if (TwoFactorState.INSTANCE.isReenrollRequired()) {
            TwoFactorState.INSTANCE.setPasscode(passcode);
            TwoFactorState.INSTANCE.signalPasscodeReady();
        } else {
            sendDnaRequest(context, getStoredEmail(), passcode, getRequestor(data));
        }

        // The success notice is sent in both branches, whatever the login request returns.
        notifyLoginSuccess(context);
    }

    /**
     * Follows the verified path but uses an empty passcode and always sends the failure notice.
     */
    private static void handleDnaDenied(Context context, WearMessageData data) {
        if (TwoFactorState.INSTANCE.isReenrollRequired()) {
            TwoFactorState.INSTANCE.setPasscode("");
            TwoFactorState.INSTANCE.signalPasscodeReady();
        } else {
            sendDnaRequest(context, getStoredEmail(), "", getRequestor(data));
        }

        notifyLoginFailed(context);
    }

    /**
     * Returns null when the message carries no JSON, and an empty string when the JSON lacks the
     * requestor key; these two cases pass different values to buildVerifyUser.
     */
    private static String getRequestor(WearMessageData data) {
        final String requestor;
        JSONObject tmpJson = data.getDataJson();
        if (tmpJson != null) {
            requestor = tmpJson.optString(RequestSource.requestor.name(), "");

        } else {
            requestor = null;
        }
        return requestor;
    }

    private static String getStoredEmail() {
        return DatabaseManager.getString("email_address");
    }

    private static void sendDnaRequest(Context context, String email, String passcode, String requestor) {
        JSONObject request = ApiRequests.buildVerifyUser(email, passcode, requestor);
        new LoginTask(context, LoginTask.DialogStyle.NONE).executeSync(request);
    }

    private static void notifyLoginSuccess(Context context) {
        new WearSendMessageTask(WearMessagePath.LoginSuccessful)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    private static void notifyLoginFailed(Context context) {
        new WearSendMessageTask(WearMessagePath.LoginFailed)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    private static void startCountdownService(Context context) {
        context.startService(
                CountdownDownloadIntentService.createStartIntent(context, true, null));
    }
}
