/*
 * Decides whether a stored record may be filled into a requesting Android app or website, builds
 * the disclaimer text shown before such a fill, and saves a new app or web authorization onto a
 * record. Every public method first turns the package name and optional web address into a
 * RequestAuthenticationDomains pair through getAuthenticationDomains, which cuts the address down
 * to scheme and host with parseWebDomain. The two authorization checks also need the calling app's
 * signing fingerprint and return false when it cannot be read. The checker, asset-links
 * repository, prompt builder and DAO are created anew on each call; only the Context is kept
 * between calls.
 */
package com.peldenia.android_apps.keeper.keeperfill.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorizationResult;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPrompt;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPromptResult;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DisclaimerPrompt;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl;
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper;
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.DigitalAssetLinksRepositoryProvider;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.SignatureUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.CertificateException;

public class KeeperFillFillAuthorization {
    private static final String TAG = "KeeperFillFillAuthorization";

    /**
     * Kept for the object's lifetime; getDigitalAssetLinksRepository passes on its application
     * context rather than this context itself.
     */
    private Context context;

    public KeeperFillFillAuthorization(Context context) {
        this.context = context;
    }

    public boolean recordAuthorizedForWebsite(Record record, String appPackageName, String webDomain) {
        String clientAppFingerprint = getClientAppFingerprint(appPackageName);
        // An unknown package or an unreadable certificate gives no fingerprint, so the record is
        // refused without asking the checker.
        if (StringUtil.isBlank(clientAppFingerprint)) {
            return false;
        }

        RequestAuthenticationDomains requestAuthenticationDomains = getAuthenticationDomains(
                context, appPackageName, parseWebDomain(webDomain));

        return getRecordAuthorizationChecker()
                .checkRecordAuthorization(record, requestAuthenticationDomains, clientAppFingerprint)
                .getAuthorized();
    }

    /**
     * Like recordAuthorizedForWebsite but with no web address, so the checker gets the app domain
     * in both slots of the pair.
     */
    public boolean recordAuthorizedForNonBrowserApp(Record record, String appPackageName) {
        // Unlike the website check, a blank package is refused here before any fingerprint lookup.
        if (StringUtil.isBlank(appPackageName)) {
            return false;
        }

        String clientAppFingerprint = getClientAppFingerprint(appPackageName);
        if (StringUtil.isBlank(clientAppFingerprint)) {
            return false;
        }

        RequestAuthenticationDomains requestAuthenticationDomains = getAuthenticationDomains(
                context, appPackageName, null);

        return getRecordAuthorizationChecker()
                .checkRecordAuthorization(record, requestAuthenticationDomains, clientAppFingerprint)
                .getAuthorized();
    }

    /**
     * Returns the disclaimer message, or null when the package is blank or the prompt builder
     * gives anything other than a Success result.
     */
    public String getPromptText(Record record, String appPackageName, String webDomain) {
        if (StringUtil.isBlank(appPackageName)) {
            return null;
        }

        String displayAppName = CoreUtils.getAppLabel(context, appPackageName);
        // A missing app label becomes an empty string, so the prompt builder always receives a
        // non-null name.
        if (displayAppName == null) {
            displayAppName = "";
        }

        AndroidResourceProvider resourceProvider = new AndroidResourceProvider(context);
        DisclaimerPrompt disclaimerPrompt = new DisclaimerPrompt(resourceProvider);
        String parsedWebDomain = parseWebDomain(webDomain);
        RequestAuthenticationDomains requestAuthenticationDomains = getAuthenticationDomains(
                context, appPackageName, parsedWebDomain);
        // The compat-mode flag for this package is passed through to the prompt builder along with
        // the label.
        boolean isAppPackageNameInAutoFillCompatModeList = AutofillUtils.isCompatModeApp(appPackageName);
        CreateDisclaimerPrompt createDisclaimerPrompt =
                new CreateDisclaimerPrompt(disclaimerPrompt, displayAppName, isAppPackageNameInAutoFillCompatModeList);

        CreateDisclaimerPromptResult disclaimerPromptResult =
                createDisclaimerPrompt.getDisclaimerPrompt(record, requestAuthenticationDomains);

        // Callers must treat null as "no prompt text available".
        if (disclaimerPromptResult instanceof CreateDisclaimerPromptResult.Success) {
            return ((CreateDisclaimerPromptResult.Success) disclaimerPromptResult).getPromptMessage();
        }
        return null;
    }

    /**
     * Derives the domains the same way as the two checks and hands them, with the record uid, to
     * AddRecordAuthorization backed by a new RecordDaoFacade; the returned Observable carries the
     * result. A blank package gives AuthenticationDomainHelper.NONE as the app domain.
     */
    public Observable<AddRecordAuthorizationResult> updateRecordWithAuthorization(String recordUid, String appPackageName, String webDomain) {
        String parsedWebDomain = parseWebDomain(webDomain);
        RequestAuthenticationDomains authenticationDomains = getAuthenticationDomains(context, appPackageName, parsedWebDomain);

        DefaultAddRecordAuthorizationRecordDao defaultaddRecordAuthorizationRecordDao = new DefaultAddRecordAuthorizationRecordDao(new RecordDaoFacade());
        AddRecordAuthorization addRecordAuthorization = new AddRecordAuthorization(defaultaddRecordAuthorizationRecordDao);

        return addRecordAuthorization.observeAadRecordAuthorization(recordUid, authenticationDomains);
    }

    private RequestAuthenticationDomains getAuthenticationDomains(
            Context context, String appPackageName, String webDomain) {
        AuthenticationDomain appAuthDomain;
        if (StringUtil.notBlank(appPackageName)) {
            AuthenticationDomainHelper domainHelper = new AuthenticationDomainHelper(context);
            appAuthDomain = domainHelper.createForAndroid(appPackageName);
        } else {
            appAuthDomain = AuthenticationDomainHelper.NONE;
        }

        String parsedWebDomain = parseWebDomain(webDomain);
        if (StringUtil.notBlank(parsedWebDomain)) {
            AuthenticationDomain webAuthDomain = new AuthenticationDomain(parsedWebDomain);
            return new RequestAuthenticationDomains(appAuthDomain, webAuthDomain);
        }

        return new RequestAuthenticationDomains(appAuthDomain, appAuthDomain);
    }

    private RecordAuthorizationChecker getRecordAuthorizationChecker() {
        return new RecordAuthorizationCheckerImpl(getDigitalAssetLinksRepository());
    }

    private DigitalAssetLinksRepository getDigitalAssetLinksRepository() {
        DigitalAssetLinksRepositoryProvider digitalAssetLinksRepositoryProvider
                = new DigitalAssetLinksRepositoryProvider(context.getApplicationContext());
        return digitalAssetLinksRepositoryProvider.getDigitalAssetLinksRepository();
    }

    /**
     * Only these three checked failures become null, which both checks treat as "not authorized";
     * other exceptions propagate to the caller.
     */
    private String getClientAppFingerprint(String callingAppPackageName) {
        try {
            return SignatureUtil.getFingerprint(context, callingAppPackageName);
        } catch (PackageManager.NameNotFoundException | IOException | CertificateException x) {
            return null;
        }
    }

    private String parseWebDomain(String webDomain) {
        String parsedDomain = webDomain;
        if (!StringUtil.isBlank(webDomain)) {
            //remove path from domain
            try {
                URI webBaseUri = new URI(webDomain);
                if (webBaseUri.getScheme() != null && webBaseUri.getHost() != null) {
                    parsedDomain = webBaseUri.getScheme() + "://" + webBaseUri.getHost();
                }
            } catch (URISyntaxException e) {
                // don't update the parsed domain, leave it the same
            }
        }
        return parsedDomain;
    }
}
