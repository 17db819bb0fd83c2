/*
 * Used by the update path in CredentialFillPlanner as a raw Consumer: every object passed to
 * accept is cast to AuthenticationDomain and added to the wrapped AuthDomainStore.
 */
package unnamed;

import java.util.function.Consumer;

final class AuthDomainCollector implements Consumer {
    private final AuthDomainStore collector;

    private AuthDomainCollector(AuthDomainStore collector) {
        this.collector = collector;
    }

    static Consumer createCollector(AuthDomainStore collector) {
        return new AuthDomainCollector(collector);
    }

    @Override
    public void accept(Object o) {
        collector.addAuthenticationDomain((AuthenticationDomain) o);
    }
}
