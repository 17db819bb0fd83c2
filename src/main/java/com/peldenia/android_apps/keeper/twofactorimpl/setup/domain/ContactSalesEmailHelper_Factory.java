/*
 * Builds ContactSalesEmailHelper objects for Dagger from three providers: settings, a resource
 * provider and an Android Context. create() only wraps the providers in a factory. get() resolves
 * each provider and passes the results to newInstance, which can also be called directly when the
 * three dependencies are already in hand.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSalesEmailHelper_Factory implements Factory<ContactSalesEmailHelper> {
  private final Provider<SettingsInterface> settingsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Context> contextProvider;

  public ContactSalesEmailHelper_Factory(Provider<SettingsInterface> settingsProvider,
      Provider<ResourceProvider> resourceProvider, Provider<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.resourceProvider = resourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactSalesEmailHelper get() {
    // Providers are resolved in constructor-argument order: settings, resources, then context. If
    // one of them throws, the helper is never created.
    return newInstance(settingsProvider.get(), resourceProvider.get(), contextProvider.get());
  }

  public static ContactSalesEmailHelper_Factory create(Provider<SettingsInterface> settingsProvider,
      Provider<ResourceProvider> resourceProvider, Provider<Context> contextProvider) {
    return new ContactSalesEmailHelper_Factory(settingsProvider, resourceProvider, contextProvider);
  }

  public static ContactSalesEmailHelper newInstance(SettingsInterface settings,
      ResourceProvider resourceProvider, Context context) {
    return new ContactSalesEmailHelper(settings, resourceProvider, context);
  }
}
