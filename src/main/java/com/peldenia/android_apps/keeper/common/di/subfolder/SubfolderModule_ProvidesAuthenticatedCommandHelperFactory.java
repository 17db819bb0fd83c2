/*
 * Builds AuthenticatedCommandHelper instances for Dagger by passing an APICommand into
 * SubfolderModule's providesAuthenticatedCommandHelper. The constructor and create() only store
 * the module and the APICommand provider, so no dependency is resolved until get() runs. Each
 * get() pulls an APICommand from its provider and routes it through the static method, which
 * refuses a null result.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesAuthenticatedCommandHelperFactory implements Factory<AuthenticatedCommandHelper> {
  private final SubfolderModule module;

  private final Provider<APICommand> apiCommandProvider;

  public SubfolderModule_ProvidesAuthenticatedCommandHelperFactory(SubfolderModule module, Provider<APICommand> apiCommandProvider) {
    this.module = module;
    this.apiCommandProvider = apiCommandProvider;
  }

  @Override
  public AuthenticatedCommandHelper get() {
    // The APICommand is fetched on each call and not cached here, so repeated calls may see
    // different instances depending on the upstream provider's binding.
    return providesAuthenticatedCommandHelper(module, apiCommandProvider.get());
  }

  public static SubfolderModule_ProvidesAuthenticatedCommandHelperFactory create(SubfolderModule module, Provider<APICommand> apiCommandProvider) {
    return new SubfolderModule_ProvidesAuthenticatedCommandHelperFactory(module, apiCommandProvider);
  }

  public static AuthenticatedCommandHelper providesAuthenticatedCommandHelper(SubfolderModule instance, APICommand apiCommand) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthenticatedCommandHelper(apiCommand));
  }
}
