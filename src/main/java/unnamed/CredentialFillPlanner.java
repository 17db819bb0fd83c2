/*
 * Decides how an autofill save of a username and password is applied to stored records, and then
 * applies it. fillCredentials asks chooseFillStrategy for a FillStrategy and returns that
 * strategy's SaveResult: a lockout or error message, an update of the record found by id, or a new
 * record. Both record-writing strategies follow the same steps. They set the credentials, mark the
 * record modified, and take its link either from the web domain or from the domains mapped to the
 * client app's package. They then merge the resolved authentication domains into the record's
 * extra JSON and pass the record to recordDao.isRecord.
 */
package unnamed;

import android.annotation.TargetApi;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Provides logic for figuring out how to fill in username and password.
 * <p>
 * Responsibilities include:
 * <ul>
 *     <li>Determine whether a new record needs to be created or an existing record updated</li>
 * </ul>
 */
@TargetApi(26)
public class CredentialFillPlanner {
    private static final String TAG = "apo";

    /**
     * Each implementation works out its whole outcome inside getFillResult, and chooseFillStrategy
     * builds a fresh one on every call with only the collaborators that outcome needs.
     */
    interface FillStrategy {

        SaveResult getFillResult();
    }

    /**
     * Supplies resources that the planner needs in order to operate.
     */
    interface ResourceProvider {

        /**
         * Get a string by its id
         *
         * @param id id of the string.
         * @return string
         */
        String getString(int id);
    }

    /**
     * This is a data-transfer object (DTO) that holds username and password data.
     */
    static class FillCredentialsValues {
        private final String username;
        private final String password;

        /**
         * Creates an instance.
         *
         * @param username username
         * @param password password
         */
        FillCredentialsValues(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        @Override
        public String toString() {
            return "FillCredentialsValues{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }
    }
    /**
     * Chosen before any credential check whenever the emergency check reports a create lockout, so
     * even complete credentials are refused; it touches no record.
     */
    static class LockoutFillStrategy implements FillStrategy {
        private final ResourceProvider resourceProvider;
        private LockoutFillStrategy(ResourceProvider resourceProvider) {
            this.resourceProvider = resourceProvider;
        }

        @Override
        public SaveResult getFillResult() {
            String message = resourceProvider.getString(R.string.clickThrottled);
            return new SaveResult(SaveResult.Outcome.Error, message);
        }
    }

    /**
     * Returned when both values are blank or when only one of them is non-blank; it writes nothing
     * and always reports the cannot-fill message.
     */
    static class ErrorFillStrategy implements FillStrategy {
        private final ResourceProvider resourceProvider;
        private ErrorFillStrategy(ResourceProvider resourceProvider) {
            this.resourceProvider = resourceProvider;
        }

        @Override
        public SaveResult getFillResult() {
            String message = resourceProvider.getString(R.string.cannotFillUsernamePasswordAutofill);
            return new SaveResult(SaveResult.Outcome.Error, message);
        }
    }

    /**
     * Delegates to isRecordUsernameEmpty, which reports whether the record's link, as returned by
     * getLink, is blank.
     */
    static boolean isUsernameEmpty(Record rec) {
        return isRecordUsernameEmpty(rec);
    }

    /**
     * Updates the record with the given id in place; the id is only resolved here, so a non-blank
     * id that matches no record still ends in the cannot-fill error.
     */
    static class ExistingRecordFillStrategy implements FillStrategy {
        private final String TAG = ExistingRecordFillStrategy.class.getSimpleName();
        private final RecordStorageDao recordDao;
        private final ResourceProvider resourceProvider;
        private final AutofillClientInfo autofillClientInfo;
        private final String username;
        private final String password;
        private final String recordId;
        private final AuthenticationDomain clientAppAuthDomain;
        private final AuthenticationDomain authDomainForCredentialNodes;
        private final PackageDomainLookup dbDomainLookupFacade;

        private ExistingRecordFillStrategy(
                RecordStorageDao recordDao,
                ResourceProvider resourceProvider,
                AutofillClientInfo autofillClientInfo,
                FillCredentialsValues values,
                String recordId,
                AuthenticationDomain clientAppAuthDomain,
                AuthenticationDomain authDomainForCredentialNodes,
                PackageDomainLookup dbDomainLookupFacade
        ) {
            this.recordDao = recordDao;
            this.resourceProvider = resourceProvider;
            this.autofillClientInfo = autofillClientInfo;
            this.username = values.username;
            this.password = values.password;
            this.recordId = recordId;
            this.clientAppAuthDomain = clientAppAuthDomain;
            this.authDomainForCredentialNodes = authDomainForCredentialNodes;
            this.dbDomainLookupFacade = dbDomainLookupFacade;
        }

        @Override
        public SaveResult getFillResult() {

            // A missing record yields the same cannot-fill message as ErrorFillStrategy, and
            // nothing is changed or handed to the DAO.
            Record rec = recordDao.findRecord(recordId);
            if (rec == null) {
                String message = resourceProvider.getString(R.string.cannotFillUsernamePasswordAutofill);
                return new SaveResult(SaveResult.Outcome.Error, message);
            }

            // Credentials are overwritten before any link logic runs, and markModified is reached
            // on every path that gets past the lookup.
            rec.setUsername(username);
            rec.setPassword(password);
            rec.markModified();
            // For a web domain a non-blank link is kept; only a blank link is replaced with the
            // sanitized domain, passed through UrlUtils.ensureHttps.
            if (authDomainForCredentialNodes.isWeb()) {
                boolean noUserName = isUsernameEmpty(rec);
                if (noUserName) {
                    rec.setLink(UrlUtils.ensureHttps(toDomainString(authDomainForCredentialNodes)));
                }
            } else {
                // For an app, a null component name gives an empty package name; if the lookup
                // finds domains, the first one replaces whatever link the record had, and an empty
                // result leaves the link alone.
                String appPackageName = autofillClientInfo.getComponentName() != null ? autofillClientInfo.getComponentName().getPackageName() : "";
                Set<String> existingWebDomain = dbDomainLookupFacade.getDomainsForPackage(appPackageName);
                setFirstValue(rec, existingWebDomain);
            }
            // Domains are merged after the link is settled, so the record passed to
            // recordDao.isRecord carries both the new link and the updated extra JSON.
            addDomainsToRecord(rec);
            recordDao.isRecord(rec);
            return SaveResult.createUpdateSuccessful();
        }

        /**
         * Ensures the extra JSON is non-null before wrapping it in an AuthDomainStore. It then
         * adds each domain that AuthDomainResolver picks from the credential-node and client-app
         * domains, and writes the store's JSON back to the record.
         */
        private void addDomainsToRecord(Record rec) {
            if (rec.getExtra() == null) {
                rec.setExtra(new JSONObject());
            }
            List<AuthenticationDomain> authDomains = new AuthDomainResolver()
                    .getAuthDomainsToAdd(authDomainForCredentialNodes, clientAppAuthDomain);
            AuthDomainStore collector = new AuthDomainStore(rec.getExtra());
            authDomains.forEach(AuthDomainCollector.createCollector(collector));
            rec.setExtra(collector.getJson());
        }
    }

    /**
     * Builds a fresh record titled by RecordTitleSuggester; it takes no resource provider because
     * its getFillResult has no error branch and always reports a successful update.
     */
    static class NewRecordFillStrategy implements FillStrategy {
        private final String TAG = NewRecordFillStrategy.class.getSimpleName();
        private final RecordStorageDao recordDao;
        private final AutofillClientInfo autofillClientInfo;
        private final String username;
        private final String password;
        private final AuthenticationDomain clientAppAuthDomain;
        private final AuthenticationDomain authDomainForCredentialNodes;
        private final PackageDomainLookup dbDomainLookupFacade;

        private NewRecordFillStrategy(
                RecordStorageDao recordDao,
                AutofillClientInfo autofillClientInfo,
                FillCredentialsValues values,
                AuthenticationDomain clientAppAuthDomain,
                AuthenticationDomain authDomainForCredentialNodes,
                PackageDomainLookup dbDomainLookupFacade
        ) {
            this.recordDao = recordDao;
            this.autofillClientInfo = autofillClientInfo;
            this.username = values.username;
            this.password = values.password;
            this.clientAppAuthDomain = clientAppAuthDomain;
            this.authDomainForCredentialNodes = authDomainForCredentialNodes;
            this.dbDomainLookupFacade = dbDomainLookupFacade;
        }

        @Override
        public SaveResult getFillResult() {
            // The title is suggested from the credential-node domain, the client-app domain and
            // the client's app name.
            final String recordTitle = buildTargetDomain();
            Record newRec = createNewRecord(recordTitle, username, password);
            recordDao.isRecord(newRec);
            return SaveResult.createUpdateSuccessful();
        }

        private String buildTargetDomain() {
            return new RecordTitleSuggester(authDomainForCredentialNodes, clientAppAuthDomain, autofillClientInfo.getAppName())
                    .getSuggestedRecordTitle();
        }

        private Record createNewRecord(String title, String username, String password) {
            Record rec = new Record();

            rec.setTitle(title);
            rec.setUsername(username);
            rec.setPassword(password);
            rec.markModified();
            rec.prepareForCreate();
            // fill the record's link if the auth domain is a web domain
            if (authDomainForCredentialNodes.isWeb()) {
                // Unlike the update path, the web case sets the link without checking whether one
                // is already present.
                rec.setLink(UrlUtils.ensureHttps(toDomainString(authDomainForCredentialNodes)));
            } else {
                // As in the update path, the first domain mapped to the package, if any, becomes
                // the link; with none, the link stays as the new record left it.
                String appPackageName = autofillClientInfo.getComponentName() != null ? autofillClientInfo.getComponentName().getPackageName() : "";
                Set<String> existingWebDomain = dbDomainLookupFacade.getDomainsForPackage(appPackageName);
                setFirstValue(rec, existingWebDomain);
            }

            List<AuthenticationDomain> authDomains = new AuthDomainResolver()
                    .getAuthDomainsToAdd(authDomainForCredentialNodes, clientAppAuthDomain);
            // Each resolved domain reaches the store through AuthDomainAdder, and the store's JSON
            // then replaces the record's extra.
            AuthDomainStore collector = new AuthDomainStore(rec.getExtra());

            authDomains.forEach(AuthDomainAdder.createAdder(collector));

            rec.setExtra(collector.getJson());

            return rec;
        }
    }

    private final AutofillClientInfo autofillClientInfo;
    private final RecordStorageDao recordDao;
    private final CredentialFillPlanner.ResourceProvider resourceProvider;
    private final PackageDomainLookup dbDomainLookupFacade;
    private final EmergencyCheck emergencyCheck;
    /**
     * Only authenticationDomainForCredentialNodes decides the web-versus-app link branch; both
     * domains are passed to AuthDomainResolver and RecordTitleSuggester.
     */
    private final AuthenticationDomain
            clientAppAuthDomain;

    private final AuthenticationDomain authenticationDomainForCredentialNodes;

    CredentialFillPlanner(
            AutofillClientInfo autofillClientInfo,
            RecordStorageDao recordDao,
            CredentialFillPlanner.ResourceProvider resourceProvider,
            PackageDomainLookup dbDomainLookupFacade,
            EmergencyCheck emergencyCheck,
            AuthenticationDomain clientAppAuthDomain,
            AuthenticationDomain authenticationDomainForCredentialNodes
    ) {
        // Every collaborator is checked once here, so the strategies use them without null checks
        // of their own.
        Precondition.checkNotNull(autofillClientInfo, "autofillClientInfo may not be null");
        Precondition.checkNotNull(recordDao, "recordDao may not be null");
        Precondition.checkNotNull(resourceProvider, "resourceProvider may not be null");
        Precondition.checkNotNull(dbDomainLookupFacade, "dbDomainLookupFacade may not be null");
        Precondition.checkNotNull(emergencyCheck, "emergencyCheck may not be null");
        Precondition.checkNotNull(clientAppAuthDomain, "clientAppAuthDomain may not be null");
        Precondition.checkNotNull(authenticationDomainForCredentialNodes, "authenticationDomainForCredentialNodes may not be null");

        this.autofillClientInfo = autofillClientInfo;
        this.recordDao = recordDao;
        this.resourceProvider = resourceProvider;
        this.dbDomainLookupFacade = dbDomainLookupFacade;
        this.emergencyCheck = emergencyCheck;
        this.clientAppAuthDomain = clientAppAuthDomain;
        this.authenticationDomainForCredentialNodes = authenticationDomainForCredentialNodes;
    }

    /**
     * Save provided credentials.
     *
     * @param fillCredentialsValues credential entity
     * @param recordId              id of the record to update
     * @return SaveResult
     */
    public SaveResult fillCredentials(CredentialFillPlanner.FillCredentialsValues fillCredentialsValues, String recordId) {
        // Only the value object is checked; a null or blank recordId is allowed and simply steers
        // a complete credential pair to the new-record path.
        Precondition.checkNotNull(fillCredentialsValues, "fillCredentialsValues may not be null");

        // A new strategy is chosen on each call, so the lockout state and the inputs are
        // re-evaluated every time credentials are filled.
        FillStrategy fillStrategy = chooseFillStrategy(fillCredentialsValues, recordId);
        return fillStrategy.getFillResult();
    }

    /**
     * Checks run in a fixed order: lockout, then both values blank, then completeness and id. For
     * example, username "u", password "p" and id "7" update record 7. The same values with a blank
     * id create a record. "u" with a blank password gets the cannot-fill error.
     */
    private FillStrategy chooseFillStrategy(FillCredentialsValues fillCredentialsValues, String recordId) {
        if (emergencyCheck.isCreateLockout()) {
            return new LockoutFillStrategy(resourceProvider);
        }

        boolean bothBlank = StringUtil.isBlank(fillCredentialsValues.username) && StringUtil.isBlank(fillCredentialsValues.password);
        if (bothBlank) {
            return new ErrorFillStrategy(resourceProvider);
        }

        boolean recordIdIsNonBlank = StringUtil.isNotBlank(recordId);
        boolean fullCredentials = StringUtil.isNotBlank(fillCredentialsValues.username) &&
                StringUtil.isNotBlank(fillCredentialsValues.password);

        if (fullCredentials && recordIdIsNonBlank) {
            return new ExistingRecordFillStrategy(
                    this.recordDao,
                    this.resourceProvider,
                    this.autofillClientInfo,
                    fillCredentialsValues,
                    recordId,
                    this.clientAppAuthDomain,
                    this.authenticationDomainForCredentialNodes,
                    this.dbDomainLookupFacade
            );
        } else if (fullCredentials) {
            return new NewRecordFillStrategy(
                    this.recordDao,
                    this.autofillClientInfo,
                    fillCredentialsValues,
                    this.clientAppAuthDomain,
                    this.authenticationDomainForCredentialNodes,
                    this.dbDomainLookupFacade
            );
        } else {
            return new ErrorFillStrategy(resourceProvider);
        }
    }

    /**
     * Takes the set's first element in iterator order; PackageDomainLookup returns a HashSet, so
     * when several domains are mapped, which one wins is unspecified. A null or empty set leaves
     * the link untouched.
     */
    private static void setFirstValue(Record rec, Set<String> existingWebDomain) {
        if (existingWebDomain != null && !existingWebDomain.isEmpty()) {
            rec.setLink(existingWebDomain.iterator().next());
        }
    }

    private static boolean isRecordUsernameEmpty(Record rec) {
        return StringUtil.isBlank(rec.getLink());
    }

    /**
     * The domain's toString is treated as the raw web domain and sanitized by WebDomainHelper;
     * both strategies then pass the result through UrlUtils.ensureHttps.
     */
    private static String toDomainString(AuthenticationDomain authDomain) {
        String rawWebDomain = authDomain.toString();
        String sanitized = WebDomainHelper.sanitizeUrl(rawWebDomain);
        return sanitized;
    }

}
