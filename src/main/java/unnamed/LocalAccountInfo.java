/*
 * Value object for one locally remembered account: a username plus an optional SSO provider name
 * and URL. equals and hashCode cover all three fields, so AccountStore.removeAccount only matches
 * an entry identical in every field.
 */
package unnamed;

public class LocalAccountInfo {
    private String username;
    private String ssoProviderName;
    private String ssoProviderUrl;

    /**
     * The one-argument constructor rejects a null username; the three-argument one accepts any
     * values.
     */
    public LocalAccountInfo(String username) {
        if (username == null) {
            throw new IllegalArgumentException("username may not be null");
        }
        this.username = username;
    }
    public LocalAccountInfo(String username, String ssoProviderName, String ssoProviderUrl) {
        this.username = username;
        this.ssoProviderName = ssoProviderName;
        this.ssoProviderUrl = ssoProviderUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getSsoProviderName() {
        return ssoProviderName;
    }

    public String getSsoProviderUrl() {
        return ssoProviderUrl;
    }

    /**
     * Both the name and the URL must be non-blank; a name alone does not count.
     */
    public boolean hasSsoProvider() {
        return !StringUtils.isBlank(ssoProviderName) && !StringUtils.isBlank(ssoProviderUrl);
    }

    @Override
    public String toString() {
        return "LocalAccountInfo{" +
                "username='" + username + '\'' +
                ", ssoProviderName='" + ssoProviderName + '\'' +
                ", ssoProviderUrl='" + ssoProviderUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalAccountInfo that = (LocalAccountInfo) o;

        if (ssoProviderName != null ? !ssoProviderName.equals(that.ssoProviderName) : that.ssoProviderName != null)
            return false;
        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        return ssoProviderUrl != null ? ssoProviderUrl.equals(that.ssoProviderUrl) : that.ssoProviderUrl == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, with null as 0, so equal objects get equal
        // hashes.
        int result = ssoProviderName != null ? ssoProviderName.hashCode() : 0;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (ssoProviderUrl != null ? ssoProviderUrl.hashCode() : 0);
        return result;
    }
}
