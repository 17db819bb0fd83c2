/*
 * Sets LoginFragment's injected contextProvider field; the fragment component calls this static
 * helper while it injects the fragment.
 */
package com.peldenia.android_apps.keeper.login.fragments;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  public static void injectContextProvider(LoginFragment instance,
      CoroutineContextProvider contextProvider) {
    // Assigns the field directly, so contextProvider must not be private to LoginFragment.
    instance.contextProvider = contextProvider;
  }
}
