/*
 * Turns command names from wear messages into actions. The constant names are the command strings,
 * and getCommand looks them up. Verify and deny first tell every wearable whether login succeeded
 * or failed. They then finish the pending two-factor step in one of two ways, chosen by the
 * message JSON's twoFactorMode: a local broadcast for setup, or a verify-user API call for login.
 * The other constants start tasks: TOTP generation and the DNA-enabled check, both replying to the
 * sending node, and a countdown animation download.
 */
package com.peldenia.android_apps.keeper.common.wear.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.wear.async.GenerateTotpTask;
import com.peldenia.android_apps.keeper.common.wear.async.NotifyAllDevicesTask;
import com.peldenia.android_apps.keeper.common.wear.async.VerifyDnaEnabledTask;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.encryption.TOTPUtil;
import com.peldenia.android_apps.keeper.wear.common.WearMessageData;
import com.peldenia.android_apps.keeper.wear.common.WearMessageJsonProperty;

import java.util.Objects;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONObject;

public enum WearMessagingCommand {

    dna_verified {
        @Override
        public void executeCommand(Context context, WearMessageData wearMessageData) {
            verifyDna(context, wearMessageData);
        }
    },
    dna_denied {
        @Override
        public void executeCommand(Context context, WearMessageData wearMessageData) {
            denyDna(context, wearMessageData);
        }
    },
    generate_totp {
        @Override
        public void executeCommand(Context context, WearMessageData wearMessageData) {
            // The reply is addressed to the node that sent the message.
            GenerateTotpTask generateTotpTask = new GenerateTotpTask(context, wearMessageData.getSourceNodeId());
            generateTotpTask.execute();
        }
    },
    load_countdown_animation {
        @Override
        public void executeCommand(Context context, WearMessageData wearMessageData) {
            loadCountdownAnimation(context);
        }
    },
    is_dna_enabled {
        @Override
        public void executeCommand(Context context, WearMessageData wearMessageData) {
            VerifyDnaEnabledTask task = new VerifyDnaEnabledTask(context, wearMessageData.getSourceNodeId());
            task.execute();
        }
    };

    private static final String TAG = WearMessagingCommand.class.getSimpleName();

    public abstract void executeCommand(Context context, WearMessageData wearMessageData);

    /**
     * valueOf matches constant names exactly, case included. For example, "dna_denied" gives
     * dna_denied, while "Dna_Denied" gives null instead of throwing. A null name still throws
     * NullPointerException, which is not caught.
     */
    public static WearMessagingCommand getCommand(final String command) {
        try {
            return valueOf(command);
        } catch(IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Generates the TOTP from the stored secret and completes the pending two-factor request
     */
    private static void verifyDna(final Context context, WearMessageData wearMessageData) {
        String base32EncodedString = AppAuthenticationParams.INSTANCE.getTotpSecretKey();
        Base32 base32 = new Base32();
        byte[] key = base32.decode(base32EncodedString);
        // If decoding yields no key bytes, the request is dropped silently: no wearable is
        // notified and the pending two-factor step is not completed.
        if (key != null && key.length != 0) {
            // Wearables are told of success before the passcode is sent, so they are notified no
            // matter what the server later answers.
            notifyWearablesLoginSuccess(context);
            String passcode = TOTPUtil.generateTOTP(key);
            completeAwaitingTotp(context, getEmailAddress(), passcode, getRequestor(wearMessageData), getTwoFactorMode(wearMessageData));
        }
    }

    /**
     * Denies the passcode and completes the pending two-factor request with an empty passcode
     */
    private static void denyDna(final Context context, WearMessageData wearMessageData) {
        notifyWearablesLoginFailed(context);
        // An empty passcode stands for denial. In setup mode it goes into the setup broadcast, and
        // in login mode it is sent as the verify-user passcode.
        completeAwaitingTotp(context, getEmailAddress(), "", getRequestor(wearMessageData), getTwoFactorMode(wearMessageData));

    }

    private static String getRequestor(final WearMessageData wearMessageData) {
        JSONObject jsonObject = wearMessageData.getDataAsJson();
        // A missing requestor field gives an empty string. A missing or unreadable JSON payload
        // gives null.
        return jsonObject != null ? jsonObject.optString(WearMessageJsonProperty.requestor.name(), "") : null;
    }

    private static WearMessageData.TwoFactorMode getTwoFactorMode(final WearMessageData wearMessageData) {
        JSONObject jsonObject = wearMessageData.getDataAsJson();
        if(jsonObject == null) { return null; }

        // Only the exact names TwoFactorSetup and TwoFactorAuth are accepted. Any other value, or
        // no value, gives null, and then completeAwaitingTotp does nothing.
        String mode = jsonObject.optString(WearMessageJsonProperty.twoFactorMode.name(), "");
        if(mode.equals(WearMessageData.TwoFactorMode.TwoFactorSetup.name())) { return WearMessageData.TwoFactorMode.TwoFactorSetup; }
        if(mode.equals(WearMessageData.TwoFactorMode.TwoFactorAuth.name())) { return WearMessageData.TwoFactorMode.TwoFactorAuth; }

        return null;
    }

    private static String getEmailAddress() {
        return Database.getStringSetting("email_address");
    }

    private static void completeAwaitingTotp(final Context context, final String address, final String passcode, final String requestor, WearMessageData.TwoFactorMode twoFactorMode) {
        Objects.requireNonNull(context);
        if(twoFactorMode == null) {
            return;
        }

        // Setup completes inside the app through a broadcast. Every other non-null mode goes to
        // the server.
        if(twoFactorMode == WearMessageData.TwoFactorMode.TwoFactorSetup) {
            finishDnaTwoFactorSetup(context, passcode);
        } else {
            sendVerifyUserCommand(context, address, passcode, requestor);
        }
    }

    private static void sendVerifyUserCommand(final Context context, final String address, final String passcode, final String requestor) {
        APICommand apiCommand = new APICommand();
        JSONObject jsonCommand = apiCommand.getVerifyUserCommand(address, passcode, requestor);
        API api = new API(context,  API.ProgressType.NONE);
        // The response is not inspected here.
        api.getResponseFor(jsonCommand);
    }

    private static void finishDnaTwoFactorSetup(final Context context, final String passcode) {
        Bundle extras = TwoFactorActivityReference.createDnaSetupVerifyOrDenyParams(passcode);

        Intent intent = new Intent("dna_setup_verify_or_deny_broadcast_action");
        intent.putExtras(extras);

        // LocalBroadcastManager delivers only within this app's process, to receivers registered
        // for this action string.
        LocalBroadcastManager.getInstance(context.getApplicationContext() ).sendBroadcast(intent);
    }

    private static void notifyWearablesLoginSuccess(final Context context) {
        NotifyAllDevicesTask task = new NotifyAllDevicesTask(WearMessagePath.LoginSuccessful, context);
        task.execute();
    }

    private static void notifyWearablesLoginFailed(final Context context) {
        NotifyAllDevicesTask task = new NotifyAllDevicesTask(WearMessagePath.LoginFailed, context);
        task.execute();
    }

    private static void loadCountdownAnimation(Context context) {
        // With download set to true and a null handler, missing frames are fetched but no reply
        // message is sent back.
        context.startService(CountdownDownloadIntentService.createIntent(context, true, null));
    }

}
