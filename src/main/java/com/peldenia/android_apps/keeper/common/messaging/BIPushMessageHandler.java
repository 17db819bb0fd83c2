package com.peldenia.android_apps.keeper.common.messaging;

import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;

/**
 * Builds the intents that open a business-intelligence push message. An alert or a message opens
 * the vault with the title and text under the same "title" and "message" keys that
 * MessagingCommand reads; a share offers the text to other apps.
 */
public class BIPushMessageHandler {
    private final Context context;

    public BIPushMessageHandler(Context context) {
        this.context = context;
    }

    public Intent buildAlertIntent(String title, String message) {
        return buildVaultIntent(title, message);
    }

    public Intent buildMessageIntent(String title, String message) {
        return buildVaultIntent(title, message);
    }

    public Intent buildShareIntent(String title, String message) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, message);
        return Intent.createChooser(send, title);
    }

    private Intent buildVaultIntent(String title, String message) {
        Intent intent = MessagingCommand.Companion.createIntent(
                context, VaultActivityReference.ACTIVITY_CLASS, null);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        return intent;
    }
}
