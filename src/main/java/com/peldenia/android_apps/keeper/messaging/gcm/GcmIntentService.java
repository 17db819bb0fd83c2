/*
 * Runs on the IntentService worker thread and passes each queued intent's extras, with this
 * service as the context, to a new GcmMessageHandler.
 */
package com.peldenia.android_apps.keeper.messaging.gcm;

import android.app.IntentService;
import android.content.Intent;

import unnamed.GcmMessageHandler;

public class GcmIntentService extends IntentService {

  public GcmIntentService() {
    super("GcmIntentService");
  }

  public GcmIntentService(String name) {
    super(name);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    new GcmMessageHandler().handleMessage(this, intent.getExtras());
  }
}
