/*
 * Fills VaultActivity's xmlDrawer field from a provider. injectMembers takes a drawer from the
 * provider and passes it to injectXmlDrawer, which can also be called directly with a drawer
 * supplied by the caller. The field is assigned directly, so it must not be private.
 */
package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VaultActivity_MembersInjector implements MembersInjector<VaultActivity> {
  private final Provider<KeeperXmlDrawer> xmlDrawerProvider;

  public VaultActivity_MembersInjector(Provider<KeeperXmlDrawer> xmlDrawerProvider) {
    this.xmlDrawerProvider = xmlDrawerProvider;
  }

  public static MembersInjector<VaultActivity> create(
      Provider<KeeperXmlDrawer> xmlDrawerProvider) {
    return new VaultActivity_MembersInjector(xmlDrawerProvider);
  }

  @Override
  public void injectMembers(VaultActivity instance) {
    // The provider is queried on each injection, so whether the drawer is new or shared depends on
    // how that provider is bound.
    injectXmlDrawer(instance, xmlDrawerProvider.get());
  }

  public static void injectXmlDrawer(VaultActivity instance, KeeperXmlDrawer xmlDrawer) {
    instance.xmlDrawer = xmlDrawer;
  }
}
