package com.peldenia.android_apps.keeper.common;

import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEvent;
import com.peldenia.android_apps.keeper.common.analytics.KeeperEvent;
import com.peldenia.android_apps.keeper.common.tasks.SuggestedItem;
import com.peldenia.android_apps.keeper.common.vos.CountryDialCode;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_KeeperCommonMoshiAdapterFactory extends KeeperCommonMoshiAdapterFactory {

  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // Only unqualified requests are served; null lets Moshi ask its other factories.
    if (!annotations.isEmpty()) return null;
    if (type.equals(AnalyticsEvent.class)) {
      return AnalyticsEvent.jsonAdapter(moshi);
    }
    if (type.equals(CountryDialCode.class)) {
      return CountryDialCode.jsonAdapter(moshi);
    }
    if (type.equals(KeeperEvent.class)) {
      return KeeperEvent.jsonAdapter(moshi);
    }
    if (type.equals(SuggestedItem.class)) {
      return SuggestedItem.jsonAdapter(moshi);
    }
    return null;
  }

}
