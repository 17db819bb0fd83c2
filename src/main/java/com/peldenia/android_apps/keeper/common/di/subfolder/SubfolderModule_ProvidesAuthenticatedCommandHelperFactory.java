package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesAuthenticatedCommandHelperFactory implements Factory<AuthenticatedCommandHelper> {
  /**
   * No scope is declared, so every call runs providesAuthenticatedCommandHelper again with the
   * given APICommand.
   */
  public static AuthenticatedCommandHelper provideAuthenticatedCommandHelper(SubfolderModule instance,
      APICommand apiCommand) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthenticatedCommandHelper(apiCommand));
  }
}
