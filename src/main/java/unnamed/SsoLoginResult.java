/*
 * Result of an SSO lookup, pairing an Outcome with the provider description. The constructor
 * throws IllegalArgumentException if either is null, and the class has getters but no setters.
 */
package unnamed;

import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;

/**
 * Describes the result of a lookup for SSO.
 */
public class SsoLoginResult {
    private final Outcome outcome;
    private SsoProviderDescription providerDescription;

    public SsoLoginResult(Outcome outcome, SsoProviderDescription providerDescription) {
        if (outcome == null) {
            throw new IllegalArgumentException("outcome may not be null");
        }

        if (providerDescription == null) {
            throw new IllegalArgumentException("providerDescription may not be null");
        }

        this.outcome = outcome;
        this.providerDescription = providerDescription;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public SsoProviderDescription getProviderDescription() {
        return providerDescription;
    }

    /**
     * The three possible outcomes of the lookup.
     */
    public enum Outcome {
        Success,
        SsoEnterpriseDomainNotFound,
        RegionRedirect
    }
}
