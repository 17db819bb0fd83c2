/*
 * Registers CreatePasswordCredentialViewModel with Hilt through two Dagger modules. BindsModule
 * puts the view model into a map keyed by its fully qualified class name. KeyModule adds that same
 * name to a set of strings. Both classes have private constructors, and the outer class is only a
 * holder.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreatePasswordCredentialViewModel_HiltModules {
  private CreatePasswordCredentialViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel")
    public abstract ViewModel binds(CreatePasswordCredentialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // This string is identical to the StringKey on binds above. The set entry and the map entry
      // therefore refer to the same view model; changing one without the other breaks that match.
      return "com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel";
    }
  }
}
