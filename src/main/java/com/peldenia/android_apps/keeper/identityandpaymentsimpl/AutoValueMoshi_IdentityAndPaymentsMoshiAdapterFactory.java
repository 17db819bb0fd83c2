package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.CountryDialCode;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_IdentityAndPaymentsMoshiAdapterFactory extends IdentityAndPaymentsMoshiAdapterFactory {

  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // Only unqualified requests are served; null tells Moshi to try its other factories.
    if (!annotations.isEmpty()) return null;
    if (type.equals(CountryDialCode.class)) {
      return CountryDialCode.jsonAdapter(moshi);
    }
    return null;
  }

}
