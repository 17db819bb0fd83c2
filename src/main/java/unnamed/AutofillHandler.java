/*
 * Drives one autofill request to a single callback: onSuccess with an Intent carrying a
 * FillResponse, or onCancel. processRequest resolves the authentication domain and loads
 * previously filled partitions from the client state. It cancels for a null structure or an
 * ignored app. Otherwise it classifies the structure, saves the classified nodes when the request
 * has a fill classification, and dispatches. Dispatch either cancels, builds a response directly,
 * or loads matching data and builds the response through AutofillResponder. If that yields
 * nothing, it falls back to SessionKeepaliveResponseCreator. Errors passed to either error handler
 * end in cancel.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.autofill.FillContext;
import android.service.autofill.FillEventHistory;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.view.autofill.AutofillManager;

import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService;
import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * Handles autofill request data <p>
 * Possible responses: cancel (do nothing), dispatch
 */
@TargetApi(Build.VERSION_CODES.O)
public class AutofillHandler {

    private static final String LOG_TAG = AutofillHandler.class.getSimpleName();

    /**
     * Shared empty result with state EMPTY, passed straight to the response step when there is
     * nothing to fill, so the data load is skipped.
     */
    static final FillData EMPTY_FILL_DATA = new FillData(Collections.emptyList(), FillDataState.EMPTY);

    public interface FillCallback2 {
        void onSuccess(Intent response);
        void onCancel();
    }

    private final Context context;
    private final AssistStructure structure;
    private final Bundle clientState;
    private final FillCallback2 callback;
    /**
     * Only needsSetup is consulted, in handleClassification.
     */
    private final EncryptionManager settings;
    private final Locale locale;
    /**
     * Requests from apps whose package name is in this set are cancelled in processRequest.
     */
    private final Set<String> allowedPackages;
    private final FillEventHistory fillHistory;
    /**
     * Passed to ClassifiedFillRequestHelper on each classify call.
     */
    private final int requestId;

    /**
     * Set by processRequest before classify runs, because classify and both response builders read
     * it.
     */
    private List<FilledPartition> partitions;
    /**
     * True when the detected domain is one of the known browsers. PartitionBuilder uses it to
     * choose between URL and package filtering.
     */
    private boolean hasMatchingData;

    /**
     * Reads the id, the client state and the last fill context's structure from the request. The
     * client state's class loader is set before the Bundle is stored.
     */
    public AutofillHandler(Context context, FillRequest fillRequest, FillCallback2 callback,
                           EncryptionManager settings, Locale locale,
                           Set<String> allowedPackages, FillEventHistory fillHistory) {
        this.context = context;
        this.callback = callback;
        this.settings = settings;
        this.locale = locale;
        this.allowedPackages = allowedPackages;
        this.fillHistory = fillHistory;
        requestId = fillRequest.getId();

        setClientStateClassLoader(fillRequest);

        structure = getLastStructure(fillRequest);
        clientState = fillRequest.getClientState();
    }

    /**
     * Takes the structure, client state and request id directly instead of reading them from a
     * FillRequest, so no class loader is set here.
     */
    public AutofillHandler(Context context, AssistStructure structure, Bundle clientState,
                           FillCallback2 callback, EncryptionManager settings,
                           Locale locale, Set<String> allowedPackages,
                           FillEventHistory fillHistory, int requestId) {
        this.context = context;
        this.structure = structure;
        this.clientState = clientState;
        this.callback = callback;
        this.settings = settings;
        this.locale = locale;
        this.allowedPackages = allowedPackages;
        this.fillHistory = fillHistory;
        this.requestId = requestId;
    }

    /**
     * A Bundle needs the service's class loader to unparcel custom types stored in it. A null
     * request or null client state is left alone.
     */
    private void setClientStateClassLoader(FillRequest request) {
        if (request == null) {
            return;
        }

        if (request.getClientState() != null) {
            request.getClientState().setClassLoader(KeeperAutoFillService.class.getClassLoader());
        }
    }

    public void processRequest() {
        AuthenticationDomain detector = createDetector();
        // Computed first; it is read only later, by PartitionBuilder during fillAsync.
        hasMatchingData = isKnownDetector(detector);

        // Must come before classify, which hands partitions to ClassifiedFillRequestHelper.
        partitions = loadPartitions();

        if (structure == null) {
            cancel();
        } else if (isIgnoredApp(this.structure)) {
            cancel();
        } else {
            ClassifiedFillRequest request = classify(structure);
            // Nodes are saved only for a non-EMPTY request whose classification is not None;
            // dispatch happens in either case.
            if (hasFillableData(request)) {
                persistPartitions(classify(structure).getClassifiedViewNodes(),
                        request.getRequestClassification().getAutofillClientInfo());
            }
            dispatchFill(request);
        }
    }

    AuthenticationDomain createDetector() {
        return new AuthDomainResolver().resolveFromActivity(context, structure);
    }

    private AssistStructure getLastStructure(FillRequest fillRequest) {
        List<FillContext> contexts = fillRequest.getFillContexts();
        // The last fill context holds the structure of the most recent screen in the session.
        FillContext last = contexts.get(contexts.size() - 1);
        if (last == null) {
            return null;
        }

        return last.getStructure();
    }

    /**
     * True for the service's own activities and for packages in allowedPackages.
     */
    private boolean isIgnoredApp(AssistStructure structure) {
        String packageName = structure.getActivityComponent().getPackageName();
        if (isExcludedActivity(structure, context)) {
            return true;
        }

        if (isIgnoredPackage(packageName)) {
            return true;
        }

        return false;
    }

    private boolean isIgnoredPackage(String packageName) {
        return allowedPackages.contains(packageName);
    }

    private boolean isExcludedActivity(AssistStructure structure, Context context) {
        return AutofillUtils.isActivityInOwnPackage(structure, context);
    }

    ClassifiedFillRequest classify(AssistStructure structure) {
        ClassifiedFillRequestHelper helper = new ClassifiedFillRequestHelper(
                context.getApplicationContext(), requestId, locale, structure, partitions);
        return helper.create();
    }

    private void persistPartitions(List<ClassifiedViewNode> classifiedViewNodes,
                                   AutofillClientInfo autofillClientInfo) {
        // Stores the classified nodes keyed by the client component's package name and its web
        // domain.
        new PartitionSaver(getDatabase(), context, classifiedViewNodes,
                autofillClientInfo.getComponent().getPackageName(), autofillClientInfo.getWebDomain())
                .save()
                .b(dao.b())
                .b();
    }

    SQLiteDatabase getDatabase() {
        return DatabaseManager.getDatabase();
    }

    List<FilledPartition> loadPartitions() {
        // Without client state the list is empty. Otherwise ClientStateParser reads the filled
        // partitions from it together with the fill history.
        if (clientState == null) {
            return Collections.emptyList();
        }

        return new ClientStateParser(clientState, fillHistory).getClientState().getFilledPartitions();
    }

    /**
     * Checks run in order. An EMPTY request cancels. When isAutofillSupported is false, the
     * response is built directly. With no nodes or a None classification, EMPTY_FILL_DATA is used
     * and the data load is skipped. Otherwise data is loaded first.
     */
    private void dispatchFill(ClassifiedFillRequest request) {
        if (request == ClassifiedFillRequest.EMPTY) {
            cancel();
        } else if (!isAutofillSupported()) {
            handleClassification(request);
        } else if (!hasPartitionsToFill(request)){
            onClassificationResult(EMPTY_FILL_DATA, request);
        } else {
            fillAsync(request);
        }
    }

    /**
     * Unlike hasPartitionsToFill, this tests identity with EMPTY instead of the node list.
     */
    private boolean hasFillableData(ClassifiedFillRequest request) {
        return request != ClassifiedFillRequest.EMPTY &&
                request.getRequestClassification().getFillClassification() != FillClassification.None;
    }

    private boolean hasPartitionsToFill(ClassifiedFillRequest request) {
        return !request.getClassifiedViewNodes().isEmpty() &&
                request.getRequestClassification().getFillClassification() != FillClassification.None;
    }

    boolean isAutofillSupported() { return AutofillUtils.isAutofillPromptNeeded(); }

    private void fillAsync(ClassifiedFillRequest request) {
        // Criteria built from the request drive the load. Its result goes to
        // onClassificationResult, and errors go to noopErrorHandler, which cancels.
        SearchCriteria criteria = createPartitionInfo(request);
        createExecutor().loadData(criteria)
                .b(dao.b())
                .a(cum.a())
                .a(createResultHandler(request), noopErrorHandler);
    }

    private SearchCriteria createPartitionInfo(ClassifiedFillRequest request) {
        return new PartitionBuilder().build(request, context, hasMatchingData);
    }

    private cve<FillData> createResultHandler(ClassifiedFillRequest request) {
        return data -> onClassificationResult(data, request);
    }

    private boolean isKnownDetector(AuthenticationDomain detector) {
        // Uses AuthenticationDomain equality against Browsers.allKnownBrowsers.
        return Browsers.allKnownBrowsers.contains(detector);
    }

    /**
     * Package-private and non-final, so a subclass can supply another AutofillLoader.
     */
    AutofillLoader createExecutor() {
        return new AutofillDataRepository();
    }

    /**
     * Load failures end the request with cancel.
     */
    private final cve<Throwable> noopErrorHandler = e -> cancel();

    /**
     * Builds the response from the loaded data. A present result is delivered, an empty one falls
     * back to buildResponse on the request's nodes, and an error cancels.
     */
    private void onClassificationResult(FillData fillData, ClassifiedFillRequest request) {
        classifyAsync(fillData, request)
                .b(dao.b())
                .a(cum.a())
                .a(createResponseHandler(request), errorHandler);
    }

    private cve<Optional<FillResponse>> createResponseHandler(ClassifiedFillRequest request) {
        return result -> {
            if (result.isPresent()) {
                deliverResponse(result);
            } else {
                // deliverResponse cancels if this fallback is empty too.
                deliverResponse(buildResponse(request.getClassifiedViewNodes()));
            }
        };
    }

    cua<Optional<FillResponse>> classifyAsync(FillData fillData, ClassifiedFillRequest request) {
        return new AutofillResponder(request, context, fillData, partitions).buildResponse();
    }

    private final cve<Throwable> errorHandler = (e) -> cancel();

    private void deliverResponse(Optional<FillResponse> optional) {
        if (optional.isPresent()) {
            deliver(optional.get());
        } else {
            cancel();
        }
    }

    /**
     * Direct path: cancels while settings still need setup. Otherwise it delivers what
     * FillResponseBuilder builds, or cancels if that builds nothing.
     */
    void handleClassification(ClassifiedFillRequest request) {
        if (settings.needsSetup()) {
            // do nothing
            cancel();
        } else {
            Optional<FillResponse> maybeResponse = resolveResponse(request);
            if (maybeResponse.isPresent()) {
                deliver(maybeResponse.get());
            } else {
                cancel();
            }
        }
    }



    void deliver(FillResponse response) {
        callback.onSuccess(wrapResult(response));
    }

    void cancel() {
        callback.onCancel();
    }

    Optional<FillResponse> buildResponse(List<ClassifiedViewNode> nodes) {
        SessionKeepaliveResponseCreator responseCreator = new SessionKeepaliveResponseCreator(nodes);
        return responseCreator.generateFillResponse();
    }

    /**
     * The response goes into the authentication-result extra of an otherwise empty Intent.
     */
    private Intent wrapResult(
            Parcelable response) {
        Intent intent = new Intent();
        intent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, response);
        return intent;
    }

    Optional<FillResponse> resolveResponse(ClassifiedFillRequest request) {
        return new FillResponseBuilder(request, context, partitions, fillHistory, clientState).build();
    }

    /**
     * Turns a classified request into SearchCriteria: a Profile search for card, address and phone
     * classifications, and a Record search otherwise.
     */
    static class PartitionBuilder {
        SearchCriteria build(ClassifiedFillRequest request, Context context, boolean hasMatchingData) {
            // True when the request's nodes carry at least one distinct web domain.
            boolean applyDomainFilter = hasClassifiedNodes(request);
            SearchCriteria.Type type = isPaymentOrAddress(request) ?
                    SearchCriteria.Type.Profile :
                    SearchCriteria.Type.Record;
            String url = null;
            List<WebDomain> webDomains;
            // A URL is set only when there is matching data or a web domain, and the nodes hold
            // exactly one distinct domain. Example: one domain gives its URL, while two domains
            // leave url null.
            if ((hasMatchingData || applyDomainFilter) &&
                !(webDomains = new AuthDomainResolver().getDistinctWebDomains(request.getClassifiedViewNodes())).isEmpty() &&
                webDomains.size() <= 1) {
                url = webDomains.get(0).getUrl();
            }

            String packageName = null;
            // The package name is set only when the domain is not a known browser, so browser
            // requests search without it.
            if (!hasMatchingData) {
                packageName = request.getRequestClassification().getAutofillClientInfo().getComponent().getPackageName();
            }

            return new SearchCriteria(context, type, packageName, url);
        }

        private boolean hasClassifiedNodes(ClassifiedFillRequest request) {
            return !new AuthDomainResolver().getDistinctWebDomains(request.getClassifiedViewNodes()).isEmpty();
        }

        /**
         * PhoneNumber is grouped with card and address, so phone requests also search Profile.
         */
        private boolean isPaymentOrAddress(ClassifiedFillRequest request) {
            FillClassification classification = request.getRequestClassification().getFillClassification();
            return classification == FillClassification.PaymentCard ||
                    classification == FillClassification.Address ||
                    classification == FillClassification.PhoneNumber;
        }
    }
}
