/*
 * Turns an SSO lookup JSON response into an SsoLoginResult: getOutcome classifies the response,
 * and parse builds the matching result with a provider description. Success carries name and
 * sp_url, a region redirect carries only region_host, and a missing enterprise domain carries
 * SsoProviderDescription.EMPTY. Any other result code throws IllegalArgumentException.
 */
package unnamed;

import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;

import org.json.JSONObject;

public class SsoResponseParser {
    private static final String TAG = "btg";

    public SsoLoginResult parse(JSONObject response) {
        // Null input fails at once; the final else is reached only if getOutcome returns some
        // other Outcome, which it never does since it throws instead.
        if (response == null) {
            throw new IllegalArgumentException("response may not be null");
        }

        SsoLoginResult.Outcome outcome = getOutcome(response);
        if (outcome == SsoLoginResult.Outcome.Success) {
            return parseSuccess(response);
        } else if (outcome == SsoLoginResult.Outcome.RegionRedirect) {
            return parseRegionRedirect(response);
        } else if (outcome == SsoLoginResult.Outcome.SsoEnterpriseDomainNotFound) {
            return createDomainNotFoundResult();
        } else {
            throw new IllegalArgumentException("unexpected outcome " + outcome);
        }
    }

    private SsoLoginResult.Outcome getOutcome(JSONObject response) {
        // Success is checked first, so the result code is read only for unsuccessful responses.
        if (ApiResults.isSuccess(response)) {
            return SsoLoginResult.Outcome.Success;
        }
        String code = ApiResults.getResultCode(response);
        if ("sso_enterprise_domain_not_found".equals(code)) {
            return SsoLoginResult.Outcome.SsoEnterpriseDomainNotFound;
        }
        if ("region_redirect".equals(code)) {
            return SsoLoginResult.Outcome.RegionRedirect;
        }
        throw new IllegalArgumentException("unexpected result code " + ApiResults.getResultCode(response));
    }

    private SsoLoginResult parseSuccess(JSONObject response) {
        // optString yields an empty string for a missing key, so absent fields give an empty name
        // or URL rather than an exception.
        String url = response.optString("sp_url");
        String name = response.optString("name");
        SsoProviderDescription provider = new SsoProviderDescription(name, url, null);
        return new SsoLoginResult(SsoLoginResult.Outcome.Success, provider);
    }

    private SsoLoginResult parseRegionRedirect(JSONObject response) {
        String regionHost = response.optString("region_host");
        // A redirect has empty name and URL; only the region host, in the third position, is set.
        SsoProviderDescription provider = new SsoProviderDescription("", "", regionHost);
        return new SsoLoginResult(SsoLoginResult.Outcome.RegionRedirect, provider);
    }

    private SsoLoginResult createDomainNotFoundResult() {
        return new SsoLoginResult(SsoLoginResult.Outcome.SsoEnterpriseDomainNotFound, SsoProviderDescription.EMPTY);
    }
}
