/*
 * Adapts an AuthDomainStore to a raw Consumer for forEach: each accepted object is cast to
 * AuthenticationDomain, so any other type throws ClassCastException, and is added to the store.
 */
package unnamed;

import java.util.function.Consumer;

final class AuthDomainAdder implements Consumer {
    private final AuthDomainStore collector;

    private AuthDomainAdder(AuthDomainStore collector) {
        this.collector = collector;
    }

    static Consumer createAdder(AuthDomainStore collector) {
        return new AuthDomainAdder(collector);
    }

    @Override
    public void accept(Object o) {
        collector.addAuthenticationDomain((AuthenticationDomain) o);
    }
}
