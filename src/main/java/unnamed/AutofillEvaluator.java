/*
 * Decides whether a record may be autofilled into a target domain, given the domain the request
 * came from. evaluateAutofill parses the record's extra JSON into an AuthDomainStore kept in
 * parsedData. hasJsonData and matchesDomain read that field, so they work only after that step. A
 * missing JSON object or an empty domain list denies, and a stored target domain allows. Otherwise
 * only web requests get further checks: a direct match when the target is a known browser, or a
 * verification call to the ProfileSource.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutofillEvaluator {

    private static final String tag = "aon";

    /**
     * Both results are built once and returned as shared instances, so callers get the same object
     * for every denied or allowed outcome.
     */
    private final AutofillResult deniedResult = new AutofillResult(false);
    private final AutofillResult allowedResult = new AutofillResult(true);
    private final Record record;
    private final AuthenticationDomain requestDomain;
    private final AuthenticationDomain targetDomain;
    private final ProfileSource authService;
    private final String sessionKey;
    /**
     * Set afresh on each evaluateAutofill call and null before the first one.
     */
    private AuthDomainStore parsedData;

    public AutofillEvaluator(ProfileSource authService, Record record, AuthenticationDomain requestDomain, AuthenticationDomain targetDomain, String sessionKey) {
        Objects.requireNonNull(record);
        Objects.requireNonNull(requestDomain);
        Objects.requireNonNull(targetDomain);
        Objects.requireNonNull(authService);
        Objects.requireNonNull(sessionKey);
        this.record = record;
        this.requestDomain = requestDomain;
        this.targetDomain = targetDomain;
        this.authService = authService;
        this.sessionKey = sessionKey;
    }

    public AutofillResult evaluateAutofill() {
        JSONObject data = this.record.getExtraJson();
        if (data == null) {
            return this.deniedResult;
        }
        this.parsedData = new AuthDomainStore(data);
        if (!hasJsonData()) {
            return this.deniedResult;
        }
        if (this.parsedData.hasAuthenticationDomain(this.targetDomain)) {
            return this.allowedResult;
        }
        // Non-web requests that get this far are denied without further checks.
        if (this.requestDomain.isWeb()) {
            if (isSharedDomain()) {
                if (matchesDomain(this.requestDomain)) {
                    return this.allowedResult;
                }
            } else if (this.parsedData.hasAuthenticationDomain(this.requestDomain)) {
                // The target is not a known browser, so a stored request domain alone is not
                // enough and must also be verified by the auth service.
                if (isAuthorized(hashDomain(this.requestDomain.toString()))) {
                    return this.allowedResult;
                }
            }
        }
        return this.deniedResult;
    }

    private String hashDomain(String url) {
        String sourceHost = UrlUtils.extractHost(url);
        return UrlUtils.findBaseDomain(sourceHost);
    }

    private boolean isAuthorized(String hashedRequestDomain) {
        // Sends the request's base domain (not its full URL), the target's host and the session
        // key, and the answer's isVerified flag becomes the result.
        Observable<AuthResult> auth = this.authService.verifyDomain(hashedRequestDomain, this.targetDomain.getHost2(), this.sessionKey);
        return auth.g().isVerified();
    }

    private boolean matchesDomain(AuthenticationDomain authenticationDomain) {
        return this.parsedData.hasAuthenticationDomain(authenticationDomain);
    }

    private boolean isSharedDomain() {
        return KnownBrowsers.allKnownBrowsers.contains(this.targetDomain);
    }

    private boolean hasJsonData() {
        JSONArray domains = this.parsedData.getAuthenticationDomains();
        return domains != null && domains.length() > 0;
    }
}
