/*
 * Suggests a title for a new record from the client app and the domain of the credential fields. A
 * web credential domain yields its base domain only when the client app's domain is one of the
 * known browsers; every other case falls back to the client app's label.
 */
package unnamed;

public final class RecordTitleCreator {

    private final AuthenticationDomain credentialFieldsAuthenticationDomain;
    private final AuthenticationDomain clientAppAuthenticationDomain;
    private final String clientAppLabel;

    public RecordTitleCreator(
            AuthenticationDomain credentialFieldsAuthenticationDomain,
            AuthenticationDomain clientAppAuthenticationDomain,
            String clientAppLabel
    ) {
        den.b(credentialFieldsAuthenticationDomain, "credentialFieldsAuthenticationDomain");
        den.b(clientAppAuthenticationDomain, "clientAppAuthenticationDomain");
        den.b(clientAppLabel, "clientAppLabel");
        this.credentialFieldsAuthenticationDomain = credentialFieldsAuthenticationDomain;
        this.clientAppAuthenticationDomain = clientAppAuthenticationDomain;
        this.clientAppLabel = clientAppLabel;
    }

    public final String getSuggestedRecordTitle() {
        if (credentialFieldsAuthenticationDomain.isWeb()) {
            return isRequestFromKnownWebBrowser() ? sanitizeUrl(credentialFieldsAuthenticationDomain.toString()) : clientAppLabel;
        } else {
            return clientAppLabel;
        }
    }

    /**
     * If no base domain can be found for the extracted host, the title becomes the empty string
     * rather than null.
     */
    private final String sanitizeUrl(String url) {
        String baseDomain = UrlUtils.findBaseDomain(UrlUtils.extractHost(url));
        return (baseDomain != null) ? baseDomain : "";
    }

    /**
     * Membership uses AuthenticationDomain equality, which compares the full domain strings
     * exactly.
     */
    private final boolean isRequestFromKnownWebBrowser() {
        return KnownBrowsers.allKnownBrowsers.contains(clientAppAuthenticationDomain);
    }

}
