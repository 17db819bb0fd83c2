/*
 * Builds BiNotificationWorker objects by joining the two values WorkManager passes at run time, a
 * Context and WorkerParameters, with a parser and a message handler taken from providers. get
 * fetches both dependencies and passes everything to newInstance, which only calls the worker
 * constructor. create just stores the two providers in a new factory. The factory keeps no other
 * state.
 */
package com.peldenia.android_apps.keeper.common.bi;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.peldenia.android_apps.keeper.common.messaging.BIPushMessageHandler;
import com.peldenia.android_apps.keeper.common.messaging.BiPushMessageParser;

import javax.inject.Provider;

public final class BiNotificationHelper_BiNotificationWorker_Factory {
  /**
   * Providers are stored rather than instances, so the worker's dependencies are resolved only
   * when a worker is built.
   */
  private final Provider<BiPushMessageParser> biPushMessageParserProvider;

  private final Provider<BIPushMessageHandler> biPushMessageHandlerProvider;

  public BiNotificationHelper_BiNotificationWorker_Factory(
      Provider<BiPushMessageParser> biPushMessageParserProvider,
      Provider<BIPushMessageHandler> biPushMessageHandlerProvider) {
    this.biPushMessageParserProvider = biPushMessageParserProvider;
    this.biPushMessageHandlerProvider = biPushMessageHandlerProvider;
  }

  /**
   * Both providers are asked again on each call. Whether workers share a parser or handler
   * therefore depends on how those providers are scoped.
   */
  public BiNotificationHelper.BiNotificationWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, biPushMessageParserProvider.get(), biPushMessageHandlerProvider.get());
  }

  public static BiNotificationHelper_BiNotificationWorker_Factory create(
      Provider<BiPushMessageParser> biPushMessageParserProvider,
      Provider<BIPushMessageHandler> biPushMessageHandlerProvider) {
    return new BiNotificationHelper_BiNotificationWorker_Factory(biPushMessageParserProvider, biPushMessageHandlerProvider);
  }

  public static BiNotificationHelper.BiNotificationWorker newInstance(Context context,
      WorkerParameters params, BiPushMessageParser biPushMessageParser,
      BIPushMessageHandler biPushMessageHandler) {
    return new BiNotificationHelper.BiNotificationWorker(context, params, biPushMessageParser, biPushMessageHandler);
  }
}
