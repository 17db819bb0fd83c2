/*
 * Keeps the app's current top-level domain and builds server base URLs from it. Host strings come
 * from a HostProviderVeltaLixLogic made from the stored TLD and the build-config fields, and the
 * app or REST URLs append the matching root path. The chosen TLD is persisted in Settings under
 * "top_level_domain" and read back at construction, unless the build config marks the host as an
 * IP. One process-wide instance is set through init() and must exist before get() is called.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.BuildConfigDecor;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.servicecallapi.TLD;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Objects;

public class HostProvider implements HostProviderInterface {
    private static final String TAG = HostProvider.class.getSimpleName();

    private static HostProvider instance;

    public static final TLD DEFAULT_TLD = TLD.getDOT_COM();

    private final Settings settings;
    private final HostProviderFields hostProviderFields;

    private TLD tld;

    private HostProvider(BuildConfigDecor buildConfig, Settings settings) {
        Objects.requireNonNull(buildConfig);
        Objects.requireNonNull(settings);
        this.settings = settings;
        hostProviderFields = HostProviderFields.from(buildConfig);

        // When the configured host is an IP address, the saved TLD is not read at all and NONE is
        // used.
        this.tld = hostProviderFields.getKeeperHostIsIp() ? TLD.NONE : tldFromDatabase();
    }

    /**
     * @return the object passed in.
     */
    public static HostProvider init(HostProvider hostProvider) {
        Objects.requireNonNull(hostProvider);
        instance = hostProvider;
        return hostProvider;
    }

    public static HostProvider init(BuildConfigDecor buildConfig, Settings settings) {
        Objects.requireNonNull(buildConfig);
        Objects.requireNonNull(settings);
        instance = new HostProvider(buildConfig, settings);
        return instance;
    }

    public static HostProvider get() {
        if (instance == null) {
            throw new IllegalStateException("HostProvider.init() must be called before use");
        }

        return instance;
    }

    @Override
    public void swapTLDFromHost(String host) {
        swapTLD(TLD.fromHost(host));
    }

    @Override
    public void swapTLD(TLD tld) {
        // The setting is written before the field changes, so if saveTld throws, the in-memory TLD
        // stays as it was.
        Objects.requireNonNull(tld);
        saveTld(tld);
        this.tld = tld;
    }

    @Override
    public String veltaLix() {
        return veltaLix(tld);
    }

    @Override
    public String veltaLix(TLD tld) {
        // A new logic object is built on every call from the current this.tld and the fields; the
        // tld argument is the one asked about and may differ from the stored one.
        return new HostProviderVeltaLixLogic(this.tld, hostProviderFields).veltaLix(tld);
    }

    @Override
    public String keeperApp() {
        return veltaLix() + hostProviderFields.getApiRoot();
    }

    @Override
    public String keeperAppRest() {
        return keeperAppRest(tld);
    }

    @Override
    public String keeperAppRest(TLD tld) {
        return veltaLix(tld) + hostProviderFields.getRestRoot();
    }

    private TLD tldFromDatabase() {
        // A missing key defaults to the DOT_COM name, and a blank stored value also maps to
        // DOT_COM; any other string goes through TLD.valueOf.
        String string = settings.getString("top_level_domain", DEFAULT_TLD.name());
        if (StringUtil.isBlank(string)) {
            return TLD.getDOT_COM();
        }
        return TLD.valueOf(string);
    }

    private void saveTld(TLD saveTld) {
        settings.save("top_level_domain", saveTld.name(), SettingsInterface.Options.PLAINTEXT);
    }

    /**
     * The router's endpoints are full paths ("/api/user/..."), put after the current region's host.
     */
    public String getRouterBaseUrl() {
        return veltaLix();
    }

    @Override
    public TLD getTld() {
        return tld;
    }

    @Override
    public String toString() {
        return "HostProvider{" +
                "veltaLix=" + veltaLix() +
                ", keeperApp=" + keeperApp() +
                '}';
    }
}
