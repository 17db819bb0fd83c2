/*
 * Registers OtpViewModel with Hilt's view model lookup. BindsModule puts it into a ViewModel map
 * keyed by its fully qualified class name, and KeyModule adds that same name to a set of keys.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OtpViewModel_HiltModules {
    private OtpViewModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel")
        public abstract ViewModel binds(OtpViewModel vm);
    }

    @dagger.Module
    static public final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            return "com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel";
        }
    }
}
