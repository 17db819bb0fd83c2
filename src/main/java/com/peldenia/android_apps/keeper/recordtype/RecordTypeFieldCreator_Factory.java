/*
 * Creates RecordTypeFieldCreator objects for injection, resolving an EnforcementHelper from its
 * stored provider on each get() call and passing it to the constructor through newInstance.
 */
package com.peldenia.android_apps.keeper.recordtype;

import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordTypeFieldCreator_Factory implements Factory<RecordTypeFieldCreator> {
  private final Provider<EnforcementHelper> enforcementsProvider;

  public RecordTypeFieldCreator_Factory(Provider<EnforcementHelper> enforcementsProvider) {
    this.enforcementsProvider = enforcementsProvider;
  }

  @Override
  public RecordTypeFieldCreator get() {
    return newInstance(enforcementsProvider.get());
  }

  public static RecordTypeFieldCreator_Factory create(
      Provider<EnforcementHelper> enforcementsProvider) {
    return new RecordTypeFieldCreator_Factory(enforcementsProvider);
  }

  /**
   * Builds a creator from an EnforcementHelper the caller already holds; no provider is involved.
   */
  public static RecordTypeFieldCreator newInstance(EnforcementHelper enforcements) {
    return new RecordTypeFieldCreator(enforcements);
  }
}
