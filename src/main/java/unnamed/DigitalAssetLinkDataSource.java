/*
 * Builds a Digital Asset Links check URL, fetches it through HttpClientUtil and turns the reply
 * into a DigitalAssetLinkResult. The constructor fixes the URL template and the enum-to-relation
 * map. checkDigitalAssetLinks fills the template's four placeholders in order: the https-prefixed
 * domain, the mapped relation, the package name and the fingerprint. It then hands the same
 * domain, package and fingerprint to the response mapper.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.json.JSONException;

public class DigitalAssetLinkDataSource {

    /**
    * Checks, through the Google Digital Asset Links API, whether a web domain grants a permission
    * to an Android app identified by its package name and certificate fingerprint.
    */

    private final Map<Permission, String> assetLinkPermssionsMap;
    private final String DIGITAL_ASSET_LINK_API_TEMPLATE;
    private final HttpClientUtil httpClient;
    private final DigitalAssetLinkDataResponseMapper responseMapper;
    private final String TAG;

    public DigitalAssetLinkDataSource(HttpClientUtil httpClient, DigitalAssetLinkDataResponseMapper responseMapper) {
       this.httpClient = httpClient;
       this.responseMapper = responseMapper;
        this.TAG = DigitalAssetLinkDataSource.class.getSimpleName();
        // Each Permission constant has an entry, and the mapped string follows
        // delegate_permission/ in the relation parameter.
        assetLinkPermssionsMap = MapsKt.mapOf(
                TuplesKt.to(Permission.GetLoginCreds, "common.get_login_creds"),
                TuplesKt.to(Permission.HandleAllUrls, "common.handle_all_urls")
        );
        // The fields parameter restricts the reply to linked, maxAge and errorCode.
        DIGITAL_ASSET_LINK_API_TEMPLATE = "https://digitalassetlinks.googleapis.com/v1/assetlinks:check?" +
                "source.web.site=%s" +
                "&relation=delegate_permission/%s" +
                "&target.android_app.package_name=%s" +
                "&target.android_app.certificate.sha256_fingerprint=%s" +
                "&fields=linked,maxAge,errorCode";
    }

    public DigitalAssetLinkResult checkDigitalAssetLinks(String webDomain, Permission permission, String packageName, String fingerprint) throws JSONException, HttpException {
        String domainWithProtocol = UrlUtils.ensureHttps(webDomain);
        Object[] args = new Object[]{domainWithProtocol, this.assetLinkPermssionsMap.get(permission),
                packageName, fingerprint};
        String format = String.format(this.DIGITAL_ASSET_LINK_API_TEMPLATE, Arrays.copyOf(args, args.length));
        String response = this.httpClient.get(format);
        // A null response body yields an empty result instead of a parse attempt; the declared
        // JSON and HTTP exceptions pass through to the caller.
        return response != null ? this.responseMapper.parseResponse(response, domainWithProtocol, packageName, fingerprint) : DigitalAssetLinkResult.Companion.empty();
    }

    public enum Permission {
        GetLoginCreds,
        HandleAllUrls,
    }
}
