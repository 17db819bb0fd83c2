/*
 * Supplies the MasterPasswordAuthenticationDialogSequenceInterface binding by passing an injected
 * MasterPasswordAuthenticationDialogSequenceImpl to
 * MasterPasswordAuthenticationDialogModule.provideAuthenticationSequence.
 */
package com.peldenia.android_apps.keeper.login.di;

import com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceImpl;
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class MasterPasswordAuthenticationDialogModule_ProvideAuthenticationSequenceFactory implements Factory<MasterPasswordAuthenticationDialogSequenceInterface> {
  /**
   * Unlike the LoginModule factories, this takes no module instance, because it reaches the module
   * through its static INSTANCE field.
   */
  public static MasterPasswordAuthenticationDialogSequenceInterface proxyProvideAuthenticationSequence(
      MasterPasswordAuthenticationDialogSequenceImpl masterPasswordAuthenticationDialogSequenceImpl) {
    // A null from provideAuthenticationSequence throws a NullPointerException here, so a null
    // value is never handed to the code that receives it.
    return Preconditions.checkNotNullFromProvides(MasterPasswordAuthenticationDialogModule.INSTANCE.provideAuthenticationSequence(masterPasswordAuthenticationDialogSequenceImpl));
  }
}
