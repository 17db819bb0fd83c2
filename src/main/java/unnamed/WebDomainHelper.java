package unnamed;

@dbc(a = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\0 \n2\u00020\u0001:\u0001\nB\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005J\u0006\u0010\u0006\u001a\u00020\u0007J\b\u0010\b\u001a\u00020\tH\u0002R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", b = {"Lcom/peldenia/android_apps/keeper/autofill/util/WebDomainHelper;", "", "clientAppAuthDomain", "Lcom/peldenia/android_apps/keeper/autofill/data/AuthenticationDomain;", "credentialFieldsAuthenticationDomain", "(Lcom/peldenia/android_apps/keeper/autofill/data/AuthenticationDomain;Lcom/peldenia/android_apps/keeper/autofill/data/AuthenticationDomain;)V", "getCredentialFieldsWebDomain", "Lcom/peldenia/android_apps/keeper/autofill/data/WebDomain;", "isRequestFromKnownWebBrowser", "", "Companion", "app_gplayProductionRelease"})
public final class WebDomainHelper {
    public static final Companion Companion = new Companion();
    private final AuthenticationDomain clientAppAuthDomain;
    private final AuthenticationDomain credentialFieldsAuthenticationDomain;

    public WebDomainHelper(AuthenticationDomain clientAppAuthDomain, AuthenticationDomain credentialFieldsAuthenticationDomain) {
        this.clientAppAuthDomain = clientAppAuthDomain;
        this.credentialFieldsAuthenticationDomain = credentialFieldsAuthenticationDomain;
    }

    public final WebDomain getCredentialFieldsWebDomain() {
        if (credentialFieldsAuthenticationDomain.isWebDomain()) {
            // A known browser reports the site itself, so no web domain is derived here
            if (isRequestFromKnownWebBrowser()) {
                return WebDomain.EMPTY;
            }
            String url = credentialFieldsAuthenticationDomain.toString();
            String sanitizedUrl = Companion.sanitizeUrl(url);
            return new WebDomain(sanitizedUrl);
        }
        return WebDomain.EMPTY;
    }

    private final boolean isRequestFromKnownWebBrowser() {
        return KnownWebBrowsers.DOMAINS.contains(clientAppAuthDomain);
    }

    public static final String sanitizeUrl(String url) {
        return Companion.sanitizeUrl(url);
    }

    @dbc(a = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0004H\u0007\u00a8\u0006\u0006", b = {"Lcom/peldenia/android_apps/keeper/autofill/util/WebDomainHelper$Companion;", "", "()V", "sanitizeUrl", "", "url", "app_gplayProductionRelease"})
    public static final class Companion {

        private Companion() {
        }

        /**
         * Reduces the url to its base domain, or an empty string when there is none.
         */
        public final String sanitizeUrl(String url) {
            String baseDomain = UrlUtils.findBaseDomain(UrlUtils.extractHost(url));
            return baseDomain == null ? "" : baseDomain;
        }
    }
}
