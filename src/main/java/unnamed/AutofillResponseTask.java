/*
 * Passes credential save requests to a CredentialFillPlanner and starts an internet sync once all
 * of them get through. fillAsync wraps fillAll in a cua built by cua.b. fillAll sends each
 * request, in list order, through fillOne and stops at the first Error outcome. fillOne skips any
 * request that is not a credential and requires both a username and a password. It then builds two
 * AuthenticationDomain values, one from the client's package and one from the classified username
 * or password nodes plus that package, and gives them to the planner together with the values and
 * the dataset id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
class AutofillResponseTask {
    private static final String TAG = "aqe";
    private final Context context;
    private final List<KeeperSaveRequest> requests;

    AutofillResponseTask(Context context, List<KeeperSaveRequest> requests) {
        this.context = context;
        this.requests = requests;
    }

    public cua<SaveResult> fillAsync() {
        return cua.b(this::fillAll);
    }

    private SaveResult fillAll() {

        // result starts as null, so an empty request list returns null and still schedules the
        // sync.
        SaveResult result = null;
        int size = requests.size();
        for (int i = 0; i < size; i++) {
            KeeperSaveRequest saveRequest = requests.get(i);
            result = fillOne(saveRequest);
            // The first error ends the loop, so later requests are never filled and no sync is
            // scheduled; otherwise only the last request's result is returned.
            if (result.getOutcome() == SaveResult.Outcome.Error) {
                return result;
            }
        }
        scheduleBackgroundTask();
        return result;
    }

    private SaveResult fillOne(KeeperSaveRequest saveRequest) {
        String datasetId;
        CredentialFillPlanner.FillCredentialsValues requestValues;
        AuthenticationDomain requestDomain;
        // Address, payment card and phone requests report no changes here.
        if (saveRequest.getFillClassification() != FillClassification.Credential) {
            return SaveResult.createNoChangesMade();
        }
        AuthenticationDomain clientState = buildClientState(saveRequest.getAutofillClientInfo());
        datasetId = saveRequest.getDatasetId();
        requestValues = buildRequest(saveRequest);
        // If either value fails the cgx.i check, the request fails with the missing username or
        // password message before any domain lookup.
        if (cgx.i(requestValues.getUsername()) || cgx.i(requestValues.getPassword())) {
            return new SaveResult(SaveResult.Outcome.Error, context.getString(R.string.autofill_error_missing_username_or_password));
        }

        requestDomain = buildClientInfo(saveRequest);

        CredentialFillPlanner fillPlanner = new CredentialFillPlanner(
                saveRequest.getAutofillClientInfo(),
                new RecordStorageDao(),
                createResourceProvider(context),
                new PackageDomainLookup(),
                EmergencyCheckHolder.emergencyCheck,
                clientState,
                requestDomain);

        return fillPlanner.fillCredentials(requestValues, datasetId);
    }

    private CredentialFillPlanner.ResourceProvider createResourceProvider(Context context) {
        return ResourceStringProvider.create(context);
    }

    private CredentialFillPlanner.FillCredentialsValues buildRequest(KeeperSaveRequest saveRequest) {
        return new FillCredentialsMapper(saveRequest).getFillValues();
    }

    private AuthenticationDomain buildClientState(AutofillClientInfo clientInfo) {
        AuthDomainResolver resolver = new AuthDomainResolver();
        // A null component name gives the resolver an empty package name.
        String packageName = clientInfo.getComponentName() != null ? clientInfo.getComponentName().getPackageName() : "";
        return resolver.resolveFromPackageOrDefault(context, packageName);
    }

    private void scheduleBackgroundTask() {
        // The lambda returns an empty string only so it fits cts<String>; the value has no
        // meaning.
        cts<String> syncTask = cts.a(() -> {
            new InternetSyncHelper(context.getApplicationContext()).runInternetSync();
            return "";
        });
        cts<String> observable = syncTask.b(dao.b());
        observable.b();
    }

    private AuthenticationDomain buildClientInfo(KeeperSaveRequest request) {
        AuthDomainResolver resolver = new AuthDomainResolver();
        // Only the username or password nodes of the request are used to resolve the domain.
        List<ClassifiedViewNode> filterUsernameOrPassword = resolver.filterUsernameOrPassword(request.getClassifiedViewNodes());
        return resolver.resolveDomain(context, filterUsernameOrPassword, getPackageName2(request));
    }

    /**
     * Unlike buildClientState, this also guards against a null package name and returns an empty
     * string in that case.
     */
    private String getPackageName2(KeeperSaveRequest saveRequest) {
        if (saveRequest.getAutofillClientInfo().getComponentName() != null && saveRequest.getAutofillClientInfo().getComponentName().getPackageName() != null) {
            return saveRequest.getAutofillClientInfo().getComponentName().getPackageName();
        } else {
            return "";
        }
    }
}
