/*
 * Answers a wearable's request for passcodes. execute submits the work to the executor. There, if
 * a TOTP secret is stored, the secret is decoded from Base32, TOTPUtil produces 5 passcodes, and a
 * JSON payload with the requestor, the passcode array and the generation time goes out on the
 * Passcode path. Without a secret, an empty DnaNotEnabled message is sent instead. The requestor
 * string doubles as the target node id, so a null requestor means nothing is sent. Both send
 * listeners do nothing, so delivery failures go unreported.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.encryption.TOTPUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.wear.common.WearMessageJsonProperty;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerateTotpTask {

    private static final String TAG = GenerateTotpTask.class.getSimpleName();
    private final WeakReference<Context> context;
    private final ExecutorService executorService;
    private final String requestor;

    /**
     * Both callbacks do nothing, and the message API result is ignored either way.
     */
    private final OnSuccessListener<Integer> onSuccessListener = (Integer aInt) -> { };
    private final OnFailureListener onFailureListener = (@NonNull Exception e) -> { };

    public GenerateTotpTask(final Context context, final String requestor) {
        this(context, requestor, KeeperExecutor.getExecutor());
    }

    public GenerateTotpTask(final Context context, final String requestor, final ExecutorService executorService) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(executorService);

        this.context = new WeakReference<>(context);
        this.executorService = executorService;
        this.requestor = requestor;
    }

    public void execute() {
        // Both the secret lookup and the send run on the executor, not on the caller's thread.
        executorService.submit(() -> {
            if (deviceContainsSecretKey()) {
                generateTotp();
            } else {
                dnaNotEnabled();
            }
        });
    }

    private boolean deviceContainsSecretKey() {
        String totpSecretKey = getTotpSecretKey();
        return StringUtil.notBlank(totpSecretKey);
    }

    private void dnaNotEnabled() {
        // A null payload tells the wearable only the path, which carries the whole meaning.
        sendMessage(WearMessagePath.DnaNotEnabled.getPath(), null);
    }

    private void generateTotp() {
        String totpSecretKey = getTotpSecretKey();
        Base32 base32 = new Base32();
        // The stored secret is Base32 text. The decoded raw bytes are what TOTPUtil receives, and
        // 5 passcodes are requested from it.
        byte[] decodedSecretKey = base32.decode(totpSecretKey);
        String[] passcodes = TOTPUtil.generateTotps(decodedSecretKey, 5);
        byte[] requestData = createMessageData(passcodes);
        sendMessage(WearMessagePath.Passcode.getPath(), requestData);
    }

    private String getTotpSecretKey() {
        return AppAuthenticationParams.INSTANCE.getTotpSecretKey();
    }

    private void sendMessage(final String path, final byte[] requestData) {
        // The requestor is used as the destination node id, so the reply goes back to the wearable
        // that asked.
        if (this.requestor == null ) {
            return;
        }

        Context context = this.context.get();
        if (context == null) {
            return;
        }

        Wearable.getMessageClient(context)
                .sendMessage(requestor, path, requestData)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    private byte[] createMessageData(final String[] passcodes) {
        return createJSONRequest(passcodes)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject createJSONRequest(final String[] passcodes) {
        JSONObject data = new JSONObject();

        try {
            data.putOpt(WearMessageJsonProperty.requestor.name(), requestor);
            JSONArray array = new JSONArray();
            for (String passcode : passcodes) {
                array.put(passcode);
            }
            data.put(WearMessageJsonProperty.passcode.name(), array);
            // The generation time in epoch milliseconds travels with the passcodes. A swallowed
            // JSONException can leave this key or the array out.
            data.put(WearMessageJsonProperty.generatedTime.name(), System.currentTimeMillis());
        } catch (JSONException ignored) {

        }

        return data;
    }

}
