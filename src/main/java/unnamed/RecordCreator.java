/*
 * Builds a new password record for an autofill client and saves it through the record DAO. create
 * defers the work to a callable that calls createRecord, which fills in the credentials, picks a
 * link, merges the chosen authentication domains into the record's non-shared JSON and stores the
 * record. The link comes from the web domain found by WebDomainHelper, or else from the first
 * domain the lookup facade knows for the client app's package. The two authentication domains
 * given at construction drive both the link choice and the domains added.
 */
package unnamed;

import android.content.ComponentName;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordCreator {

    private final String tag = RecordCreator.class.getSimpleName();
    private final AutofillClientInfo autofillClientInfo;
    private final AuthenticationDomain clientAppAuthDomain;
    private final AuthenticationDomain credentialFieldsAuthenticationDomain;
    private final RecordStorageDao recordDao;
    private final PackageDomainLookup domainLookupFacade;

    public RecordCreator(
            AutofillClientInfo autofillClientInfo,
            AuthenticationDomain clientAppAuthDomain,
            AuthenticationDomain credentialFieldsAuthenticationDomain,
            RecordStorageDao recordDao,
            PackageDomainLookup domainLookupFacade
    ) {
        den.b(autofillClientInfo, "autofillClientInfo");
        den.b(clientAppAuthDomain, "clientAppAuthDomain");
        den.b(credentialFieldsAuthenticationDomain, "credentialFieldsAuthenticationDomain");
        den.b(recordDao, "recordDao");
        den.b(domainLookupFacade, "domainLookupFacade");

        this.autofillClientInfo = autofillClientInfo;
        this.clientAppAuthDomain = clientAppAuthDomain;
        this.credentialFieldsAuthenticationDomain = credentialFieldsAuthenticationDomain;
        this.recordDao = recordDao;
        this.domainLookupFacade = domainLookupFacade;
    }

    public cua<RecordCreatorResult> create(final String username, final String password, final String title) {
        den.b(username, "username");
        den.b(password, "password");
        den.b(title, "title");

        // The record is built and saved when the observable is subscribed to.
        cua<RecordCreatorResult> observable = cua.b(new Callable<RecordCreatorResult>() {
            @Override
            public RecordCreatorResult call() {
                return createRecordResult();
            }

            public final RecordCreatorResult createRecordResult() {
                return createRecord(username, password, title);
            }
        });
        den.a(observable, "Observable.fromCallable …assword, title)\n        }");
        return observable;
    }

    /**
     * Order matters: the record is prepared for create and save before its link and non-shared
     * data are set, and those are set before recordDao.isRecord stores it, so the stored record
     * carries them. The outcome returned here is always Success with a null error message.
     */
    private RecordCreatorResult createRecord(String username, String password, String title) {

        Record record = new Record();
        record.setTitle(title);
        record.setUsername(username);
        record.setPassword(password);
        record.prepareForCreate();
        record.prepareForSave();

        // WebDomainHelper receives the client app domain first and the credential-fields domain
        // second.
        DomainMatch domainMatch = resolveDomainMatch();

        // Without a web domain, the link falls back to a domain known for the client app's package.
        if (domainMatch == DomainMatch.NONE) {
            addLink(record, this.autofillClientInfo);
        } else {
            record.setLink(domainMatch.getDomain());
        }

        List<AuthenticationDomain> authDomainsToAddToRecord = getAuthenticationDomainsToAddToRecord();
        // The authentication domains are merged into the record's existing non-shared JSON rather
        // than replacing it.
        JSONObject initialNonSharedData = record.getNonSharedData();
        den.a(initialNonSharedData, "record.nonSharedData");

        JSONObject modifiedNonSharedData = createAuthenticationDomainNonSharedData(
                authDomainsToAddToRecord,
                initialNonSharedData
        );

        record.setNonSharedData(modifiedNonSharedData);
        recordDao.isRecord(record);

        return new RecordCreatorResult(RecordCreatorResult.Outcome.Success, record, null);
    }

    /**
     * Wraps the given JSON in an AuthDomainStore and adds each domain in list order; with an empty
     * list no domain is added and the store's JSON is returned as is.
     */
    private JSONObject createAuthenticationDomainNonSharedData(
            List<AuthenticationDomain> authDomainsToAdd,
            JSONObject initialNonSharedData
    ) {
        AuthDomainStore authDomainStore = new AuthDomainStore(initialNonSharedData);

        for (AuthenticationDomain authDomain : authDomainsToAdd) {
            authDomainStore.addAuthenticationDomain(authDomain);
        }

        JSONObject nonSharedData = authDomainStore.getJson();
        den.a(nonSharedData, "nonSharedDataFacade.nonSharedDataJson");
        return nonSharedData;
    }

    /**
     * AuthDomainResolver decides which of the two domains to add, taking the credential-fields
     * domain as its first argument.
     */
    private List<AuthenticationDomain> getAuthenticationDomainsToAddToRecord() {
        return new AuthDomainResolver()
                .getAuthDomainsToAdd(
                        this.credentialFieldsAuthenticationDomain,
                        this.clientAppAuthDomain
                );
    }

    /**
     * Only one domain becomes the link: the first one the set yields, so with several known
     * domains the choice follows the set's iteration order; an empty set leaves the link unset.
     */
    private void addLink(Record record, AutofillClientInfo autofillClientInfo) {
        Set domainsForAutofillClientInfo = getDomainsForAutofillClientInfo(autofillClientInfo);
        if (domainsForAutofillClientInfo.isEmpty()) {
            return;
        }

        record.setLink((String) domainsForAutofillClientInfo.iterator().next());
    }

    /**
     * If the client info, its component name or its package name is null, the result of dcu.a() is
     * returned and no lookup is made.
     */
    private Set<String> getDomainsForAutofillClientInfo(AutofillClientInfo autofillClientInfo) {
        ComponentName componentName;
        if (((autofillClientInfo == null
                || (componentName = autofillClientInfo.getComponentName()) == null) ? null : componentName.getPackageName()) == null)
            return dcu.a();

        // The package name is read a second time here, after the null checks above have passed.
        String packageName1 = autofillClientInfo.getComponentName().getPackageName();
        den.a(packageName1, "autofillClientInfo.componentName.packageName");
        return getDomainsForPackageName(packageName1);
    }

    private Set<String> getDomainsForPackageName(String packageName) {
        Set<String> domainsForPackage = this.domainLookupFacade.getDomainsForPackage(packageName);
        den.a(domainsForPackage, "domainLookupFacade.getDo…nFromDBCache(packageName)");
        return domainsForPackage;
    }

    private DomainMatch resolveDomainMatch() {

        return new WebDomainHelper(
                this.clientAppAuthDomain,
                this.credentialFieldsAuthenticationDomain
        ).getCredentialFieldsWebDomain();
    }

    /**
     * Outcome of a create attempt; the outcome is required while record and errorMessage may be
     * null.
     */
    public static final class RecordCreatorResult {

        private final Outcome outcome;
        private final Record record;
        private final String errorMessage;

        public RecordCreatorResult(Outcome outcome, Record record, String errorMessage) {
            den.b(outcome, "outcome");
            this.outcome = outcome;
            this.record = record;
            this.errorMessage = errorMessage;
        }

        public final Outcome getOutcome() {
            return this.outcome;
        }

        public final Record getRecord() {
            return this.record;
        }

        public enum Outcome {

            Success,
            Error
        }

        /**
         * Includes the record's own string form, so the output depends on Record.toString.
         */
        @Override
        public String toString() {
            return "RecordCreatorResult(outcome=" + this.outcome + ", record=" + this.record + ", errorMessage=" + this.errorMessage + ")";
        }
    }

}
