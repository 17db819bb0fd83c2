/*
 * Handles SMS_RECEIVED broadcasts by turning each message in the "pdus" extra into an SmsMessage
 * and keeping only the digits of its body as a PIN. Each PIN is written under "pin" in the
 * "NPayPreferences" shared preferences and shown in a short toast. With several PDUs, each pass
 * overwrites the stored value, so the digits of the last part remain.
 */
package io.npay.pin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;
import android.widget.Toast;

public class NPayPinSMSReceiver extends BroadcastReceiver {
    public EditText pinText;
    private boolean pinIsOk = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

        if (intent.getAction().equals(ACTION)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // Each "pdus" entry is a raw PDU byte array, cast before
                    // SmsMessage.createFromPdu parses it.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage sms[] = new SmsMessage[pdus.length];

                    for (int i = 0; i < sms.length; i++) {

                        sms[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String number = sms[i].getOriginatingAddress();
                        String text = sms[i].getMessageBody();

                        // Keep only the digits of the message as the PIN
                        String pinCode = text.replaceAll("[^0-9]", "");
                        // For example, a body "Your code: 12-34" gives "1234", and a body with no
                        // digits gives "".
                        intent.putExtra("PINCODE", pinCode);
                        pinIsOk = true;


                        // Mode 0 is MODE_PRIVATE, so the preferences file is private to this app.
                        SharedPreferences prefs = context.getSharedPreferences("NPayPreferences", 0);

                        SharedPreferences.Editor e = prefs.edit();
                        e.putString("pin", pinCode);
                        // commit writes synchronously, so the value is saved before the toast
                        // shows.
                        e.commit();


                        Toast.makeText(context, "Message: " + text + " PIN Extracted: " + pinCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
