package unnamed;

/**
 * Builds host names from the plan prefix, subdomain, domain and top-level domain. init must run
 * before getInstance, which otherwise throws.
 */
public class HostProvider {

    private static final String TAG = HostProvider.class.getSimpleName();

    public enum TopLevelDomain {
        NA("com"),
        EUROPEAN("eu"),
        NONE("");

        private final String domain;
        TopLevelDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        /**
         * Matches only the last dot-separated label. For example, "x.eu" gives EUROPEAN, while
         * "x.org" or a single label gives NONE. A null hostname throws.
         */
        public static TopLevelDomain fromHostname(String hostname) {
            String[] tokens = hostname.split("\\.");
            int len = tokens.length;
            if (len > 1) {
                String lastToken = tokens[len - 1];
                for (TopLevelDomain domain : HostProvider.TopLevelDomain.values()) {
                    if (lastToken.equals(domain.getDomain())) {
                        return domain;
                    }
                }
            }
            return NONE;
        }
    }
    public static final TopLevelDomain DEFAULT_TOP_LEVEL_DOMAIN = TopLevelDomain.NA;

    private final String veltaLixPrefix;
    private final String domain;
    private final String subdomain;
    private final String appSuffix;
    private final boolean isIp;
    private final SettingsStore settings;
    private TopLevelDomain topLevelDomain = DEFAULT_TOP_LEVEL_DOMAIN;

    private static HostProvider instance = null;

    private HostProvider(PlanManager planManager, SettingsStore settings) {
        this.settings = settings;
        this.veltaLixPrefix = planManager.getVeltaLixPrefix();
        this.domain = planManager.getDomain();
        this.appSuffix = planManager.getAppSuffix();
        // For an IP domain, the top-level domain is NONE without reading settings, and the
        // subdomain is empty.
        this.isIp = AppHelper.ipAddressPattern.matcher(domain).matches();
        this.topLevelDomain = isIp ? TopLevelDomain.NONE : loadTopLevelDomain();
        this.subdomain = isIp ? "" : planManager.getSubdomain();
    }

    public static HostProvider init(PlanManager planManager, SettingsStore settings) {
        // Each call replaces the previous instance.
        instance = new HostProvider(planManager, settings);
        return instance;
    }

    public static HostProvider getInstance() {
        if (instance == null) {
            throw new IllegalStateException("HostProvider.init() must be called before use");
        }
        return instance;
    }

    public void resetTopLevelDomain() {
        setTopLevelDomain(DEFAULT_TOP_LEVEL_DOMAIN);
    }

    public void setTopLevelDomainFromHost(String hostname) {
        setTopLevelDomain(TopLevelDomain.fromHostname(hostname));
    }

    public void setTopLevelDomain(TopLevelDomain topLevelDomain) {
        // Saved before the field is set, so if saving throws, the in-memory value stays unchanged.
        saveTopLevelDomain(topLevelDomain);
        this.topLevelDomain = topLevelDomain;
    }

    public String getVeltaLixHost(){
        String keeperSecPrefix = StringUtils.isBlank(subdomain) ? "" : subdomain + ".";
        // The pieces join with no dot after the prefix. For example, prefix "p", subdomain "s",
        // domain "d" and EUROPEAN give "ps.d.eu". IP domains never get a suffix.
        String keeperSecTld = StringUtils.isBlank(topLevelDomain.getDomain()) || isIp ? "" : "." + topLevelDomain.getDomain();
        return veltaLixPrefix+keeperSecPrefix+domain+keeperSecTld;
    }

    public String getKeeperAppHost() {
        // The app suffix is appended with no separator.
        return getVeltaLixHost() + appSuffix;
    }

    private TopLevelDomain loadTopLevelDomain() {
        // Stored as the constant name. A stored value that names no constant makes valueOf throw.
        return TopLevelDomain.valueOf(settings.getStringOrDefault("top_level_domain", DEFAULT_TOP_LEVEL_DOMAIN.name()));
    }

    private void saveTopLevelDomain(TopLevelDomain topLevelDomain) {
        settings.putString("top_level_domain", topLevelDomain.name(), SettingsStore.EncryptionMode.PLAINTEXT);
    }

    @Override
    public String toString() {
        return "HostProvider{" +
                "veltaLix=" + getVeltaLixHost() +
                ", keeperApp=" + getKeeperAppHost() +
                '}';
    }
}
