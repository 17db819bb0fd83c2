/*
 * Sends time-based codes to the node named by requestor. With a stored secret it Base32-decodes
 * the key, gets codes from TOTPUtil.generateTotps with a count argument of 5, and sends them with
 * the requestor and the current time on the Passcode path. Without a secret it sends an empty
 * DnaNotEnabled message instead. The task never runs device detection: the message goes straight
 * to the requestor node ID, and send results are ignored.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.encryption.TOTPUtil;
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.wear.common.WearMessageJsonProperty;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerateTotpAsyncTask extends WearBaseAsyncTask {
    private static final String TAG = "GenerateTotpAsyncTask";
    /**
     * Serves as the destination node ID and also goes into the payload; when it is null, nothing
     * is sent at all.
     */
    private String requestor;
    private final OnSuccessListener<Integer> onSuccessListener = integer -> { };

    private final OnFailureListener onFailureListener = e -> { };

    public GenerateTotpAsyncTask(String requestor, Context context) {
        super(context);
        this.requestor = requestor;
    }

    @Override
    protected Void doInBackground(Context... params) {
        if (deviceContainsSecretKey()) {
           generateTotp();
        }  else {
            dnaNotEnabled();
        }
        return null;
    }

    private boolean deviceContainsSecretKey() {
        return StringUtil.notBlank(getTotpSecretKey());
    }

    private void dnaNotEnabled() {
        // The DnaNotEnabled message carries no payload; the path alone is the answer.
        sendMessage(WearMessagePath.DnaNotEnabled.getPath(), null);
    }

    private void generateTotp() {
        // The stored secret is Base32 text and is decoded to raw key bytes before code generation.
        byte[] decodedBytes = new Base32().decode(getTotpSecretKey());
        String[] passCodes = TOTPUtil.generateTotps(decodedBytes, 5);
        byte[] data = createMessageData(passCodes);
        sendMessage(WearMessagePath.Passcode.getPath(), data);
    }

    private String getTotpSecretKey() {
        return AppAuthenticationParams.INSTANCE.getTotpSecretKey();
    }

    private void sendMessage(String path, byte[] data) {
        if(requestor == null) return;
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        Wearable.getMessageClient(context).sendMessage(requestor, path, data)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    private byte[] createMessageData(String[] codes) {
        return createJSONRequest(codes).toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Builds keys requestor, passcode (an array in the order TOTPUtil returned) and generatedTime
     * (epoch milliseconds). A JSONException is swallowed, so a partly filled object can still be
     * sent.
     */
    private JSONObject createJSONRequest(String[] codes) {
        JSONObject json = new JSONObject();
        try{
            json.putOpt(WearMessageJsonProperty.requestor.name(), requestor);
            JSONArray jsonArray = new JSONArray();
            for (String code : codes) {
                jsonArray.put(code);
            }
            json.put(WearMessageJsonProperty.passcode.name(), jsonArray);
            json.put(WearMessageJsonProperty.generatedTime.name(), System.currentTimeMillis());
        }catch (JSONException e){
            //No throw
        }
        return json;
    }

    /**
     * Left empty because this task never calls detectWearableDevices.
     */
    @Override
    void onDevicesDetected(final List<KeeperWearableDevice> keeperNodeList) {

    }
}
