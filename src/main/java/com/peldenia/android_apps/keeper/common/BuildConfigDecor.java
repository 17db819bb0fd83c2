/*
 * Bundles the connection settings (sub-domain, host, API and REST roots, protocol, store flag)
 * into one immutable AutoValue object. fromConfig picks between two sources: the
 * veltalix.local.host system property, which swaps in that host over plain HTTP, or the
 * BuildConfig constants. Both paths go through builder(), which presets the optional fields.
 */
package com.peldenia.android_apps.keeper.common;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BuildConfigDecor {

    public abstract String subDomain();

    public abstract String keeperHost();

    public abstract String apiRoot();

    public abstract String restRoot();

    public abstract String protocol();

    public abstract boolean amazonAppstore();

    public static BuildConfigDecor fromConfig() {
        // The local-server configuration ("emulator_to_local"), off unless this setting names a host such as
        // 127.0.0.1:8765: the app then talks plain HTTP to the stand-in server on this machine.
        String localHost = System.getProperty("veltalix.local.host");
        // An empty property counts as unset, so the constants path is taken.
        if (localHost != null && !localHost.isEmpty()) {
            // subDomain and amazonAppstore stay at builder()'s defaults here, an empty string and
            // false.
            return builder()
                    .keeperHost(localHost)
                    .apiRoot(BuildConfig.KEEPER_API_ROOT)
                    .restRoot(BuildConfig.KEEPER_REST_ROOT)
                    .protocol("http://")
                    .build();
        }
        return builder()
                // common constants
                .subDomain(BuildConfig.SUB_DOMAIN)
                .keeperHost(BuildConfig.KEEPER_HOST)
                .apiRoot(BuildConfig.KEEPER_API_ROOT)
                .restRoot(BuildConfig.KEEPER_REST_ROOT)
                .protocol(BuildConfig.PROTOCOL)
                .amazonAppstore(BuildConfig.AMAZON_APPSTORE)
                .build();
    }

    /**
     * apiRoot and restRoot get no default, so build() fails unless the caller sets both.
     */
    public static Builder builder() {
        return new AutoValue_BuildConfigDecor.Builder()
                .subDomain("")
                .keeperHost("")
                .protocol("")
                .amazonAppstore(false);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder subDomain(String s);

        public abstract Builder keeperHost(String s);

        public abstract Builder apiRoot(String s);

        public abstract Builder restRoot(String s);

        public abstract Builder amazonAppstore(boolean amazonAppstore);

        public abstract Builder protocol(String protocol);

        public abstract BuildConfigDecor build();
    }
}
