/*
 * Decides whether the user must confirm filling a record into the requesting app or website, and
 * builds the prompt text. create() wraps the record's non-shared data in an AuthDomainStore and
 * passes it to evaluate(). evaluate() first rejects either domain equal to
 * AuthDomainResolver.NONE. It then chooses a prompt by whether the credential domain is web,
 * whether the client is a known browser, and which domains the store already holds. The
 * NO_PROMPT_NECESSARY sentinel marks the case where nothing needs confirming and becomes status
 * NoPromptNecessary.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.Objects;

@TargetApi(Build.VERSION_CODES.O)
public class DisclaimerPromptCreator {

    private final String appName;
    private final DisclaimerPrompt disclaimerPrompt;
    private final AuthenticationDomain authenticationDomainForCredentialNodes;
    private final AuthenticationDomain clientAppAuthDomain;
    // Returned instead of a prompt text when every domain involved is already authorized
    private final String NO_PROMPT_NECESSARY;
    private final String TAG = DisclaimerPromptCreator.class.getSimpleName();

    public DisclaimerPromptCreator(DisclaimerPrompt disclaimerPrompt, String appName, AuthenticationDomain authenticationDomainForCredentialNodes, AuthenticationDomain clientAppAuthDomain) {
        this.disclaimerPrompt = disclaimerPrompt;
        this.appName = appName;
        this.authenticationDomainForCredentialNodes = authenticationDomainForCredentialNodes;
        this.clientAppAuthDomain = clientAppAuthDomain;
        // evaluate matches this value by string equality through Objects.equals, not by reference.
        NO_PROMPT_NECESSARY = "no-prompt-necessary";
    }

    public CreateDisclaimerPromptResult create(Record record) {
        AuthDomainStore authDomainStore = new AuthDomainStore(record.getNonSharedData());
        return evaluate(authDomainStore);
    }

    public final CreateDisclaimerPromptResult evaluate(AuthDomainStore authDomainStore) {

        // Both validity checks run before the store is read, so an invalid domain gives
        // InvalidAuthenticationDomain with null text whatever the record holds.
        if (!isAuthenticationDomainForCredentialNodesValid())
            return new CreateDisclaimerPromptResult(CreateDisclaimerPromptResult.Status.InvalidAuthenticationDomain, null);

        if (!isClientAppAuthDomainValid())
            return new CreateDisclaimerPromptResult(CreateDisclaimerPromptResult.Status.InvalidAuthenticationDomain, null);

        String readableText = getDisclaimerPromptDisplayValue(authDomainStore);

        if (Objects.equals(readableText, NO_PROMPT_NECESSARY))
            return new CreateDisclaimerPromptResult(CreateDisclaimerPromptResult.Status.NoPromptNecessary, null);

        return new CreateDisclaimerPromptResult(CreateDisclaimerPromptResult.Status.Success, readableText);
    }

    private boolean isAuthenticationDomainForCredentialNodesValid() {
        return (!Objects.equals(authenticationDomainForCredentialNodes, AuthDomainResolver.NONE));
    }

    private boolean isClientAppAuthDomainValid() {
        return (!Objects.equals(clientAppAuthDomain, AuthDomainResolver.NONE));
    }

    private String getDisclaimerPromptDisplayValue(AuthDomainStore authDomainStore) {
        boolean authorizedForAuthenticationDomainForCredentialNodes;
        boolean authorizedForClientAppAuthDomain;

        // Example: for a web credential domain that is already stored, with a client app that is
        // not a known browser and whose domain is not stored, the result is the app prompt naming
        // appName.
        if (authenticationDomainForCredentialNodes.isWeb()) {
            String hostOfAuthenticationDomainForCredentialNodes = getAuthenticationDomainForCredentialNodesHost();
            authorizedForAuthenticationDomainForCredentialNodes = isAuthorized(authDomainStore, authenticationDomainForCredentialNodes);
            boolean isRequestFromKnownWebBrowser = isRequestFromKnownWebBrowser();

            // For a known browser only the website domain is checked; the browser's own domain is
            // never looked up in the store.
            if (isRequestFromKnownWebBrowser) {
                if (authorizedForAuthenticationDomainForCredentialNodes)
                    return NO_PROMPT_NECESSARY;

                return disclaimerPrompt.getWebsitePrompt(hostOfAuthenticationDomainForCredentialNodes);
            } else {
                authorizedForClientAppAuthDomain = isAuthorized(authDomainStore, clientAppAuthDomain);

                // Each stored domain removes its own part of the prompt: both stored gives no
                // prompt, and neither stored asks about app and website together.
                if (authorizedForAuthenticationDomainForCredentialNodes && authorizedForClientAppAuthDomain) {
                    return NO_PROMPT_NECESSARY;
                } else if (authorizedForAuthenticationDomainForCredentialNodes) {
                    return disclaimerPrompt.getAppPrompt(appName);
                } else if (authorizedForClientAppAuthDomain) {
                    return disclaimerPrompt.getWebsitePrompt(hostOfAuthenticationDomainForCredentialNodes);
                } else {
                    return disclaimerPrompt.getAppAndWebsitePrompt(appName, hostOfAuthenticationDomainForCredentialNodes);
                }
            }
        } else {
            // A non-web credential domain is never checked against the store; only the client
            // app's domain decides whether the app prompt is shown.
            authorizedForClientAppAuthDomain = isAuthorized(authDomainStore, clientAppAuthDomain);

            if (authorizedForClientAppAuthDomain)
                return NO_PROMPT_NECESSARY;

            return disclaimerPrompt.getAppPrompt(appName);
        }

    }

    public boolean isAuthorized(AuthDomainStore authDomainStore, AuthenticationDomain authenticationDomain) {
        // Whether a domain counts as authorized depends only on the store's membership test for
        // that exact domain.
        return authDomainStore.hasAuthenticationDomain(authenticationDomain);
    }

    public String getAuthenticationDomainForCredentialNodesHost() {
        // Uri.getHost returns null when the parsed string has no host part, and that null would be
        // passed on to the website prompts.
        return Uri.parse(authenticationDomainForCredentialNodes.toString()).getHost();
    }

    public boolean isRequestFromKnownWebBrowser() {
        // The match uses the collection's contains, so it relies on how AuthenticationDomain
        // defines equality.
        return KnownBrowsers.allKnownBrowsers.contains(clientAppAuthDomain);
    }

}
