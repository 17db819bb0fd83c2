/*
 * Picks the JSON adapter for the four model types Address, PaymentCard, Phone and Profile. For any
 * other type it returns null, so Moshi can try other factories.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_IdentityAndPaymentsApiMoshiAdapterFactory extends IdentityAndPaymentsApiMoshiAdapterFactory {

  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // Requests that carry annotations are declined. Matching is by exact class, so a subclass type
    // is not served here.
    if (!annotations.isEmpty()) return null;
    if (type.equals(Address.class)) {
      return Address.jsonAdapter(moshi);
    }
    if (type.equals(PaymentCard.class)) {
      return PaymentCard.jsonAdapter(moshi);
    }
    if (type.equals(Phone.class)) {
      return Phone.jsonAdapter(moshi);
    }
    if (type.equals(Profile.class)) {
      return Profile.jsonAdapter(moshi);
    }
    return null;
  }

}
