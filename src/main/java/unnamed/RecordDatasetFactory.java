/*
 * Produces one KeeperDataset per usable record for the username and password fields of a fill
 * request. buildDatasets must run first, because it fills the shared classification, the fill-data
 * factory and both domain hints that later steps read. For each record an evaluator decides
 * whether credentials may be filled. If so, the real username and password go in. Otherwise the
 * username is masked, the password is empty, the dataset needs authentication and a disclaimer
 * naming the domain is shown.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@TargetApi(26)
class RecordDatasetFactory {
    private static final String TAG = "alz";
    /**
     * Only username and password nodes are grouped and filled; because this is a HashSet, their
     * order within a dataset is not fixed.
     */
    private static final Set<ViewNodeClassification> credentialClassifications = Collections
            .unmodifiableSet(new HashSet<>(Arrays.asList(ViewNodeClassification.Username, ViewNodeClassification.Password)));


    private Context context;
    private List<Record> records;
    private final FillRequest2 request;
    private ProfileSource settings;
    private ClassificationResult classification = null;
    private FillDataFactory fillDataFactory = null;
    private AuthenticationDomain primaryHints = null;
    private AuthenticationDomain packageHints = null;

    RecordDatasetFactory(Context context, List<Record> records, FillRequest2 request, ProfileSource settings) {
        // Any null argument throws NullPointerException here rather than later, during building.
        Objects.requireNonNull(context);
        Objects.requireNonNull(records);
        Objects.requireNonNull(request);
        Objects.requireNonNull(settings);
        this.context = context;
        this.records = records;
        this.request = request;
        this.settings = settings;
    }

    /**
     * Returns an empty list when the request has neither username nor password nodes, or when the
     * primary domain is the NONE instance, which is checked by reference.
     */
    List<KeeperDataset> buildDatasets() {
        classification = AutofillUtils.groupViewNodesFromRequest(request, credentialClassifications);
        fillDataFactory = newFillDataFactory();
        if (hasNoFillableFields()) {
            return Collections.emptyList();
        }
        primaryHints = createPrimaryHints();
        packageHints = createPackageHints();
        if(primaryHints == AuthDomainResolver.NONE){
            return Collections.emptyList();
        }
        return collectDatasets();
    }

    AuthenticationDomain createPrimaryHints() {
        AuthDomainResolver resolver = new AuthDomainResolver();
        return resolver.resolveFromRequest(context, request);
    }

    AuthenticationDomain createPackageHints() {
        AuthDomainResolver resolver = new AuthDomainResolver();
        // Resolves a domain from the package name of the app that made the request.
        return resolver.resolveFromPackageOrDefault(context, request.getRequestInfo().getComponentName().getPackageName());
    }

    /**
     * Skipped records yield null and are left out, so the result may hold fewer datasets than
     * there are records.
     */
    private List<KeeperDataset> collectDatasets() {
        int recordCount = records.size();
        List<KeeperDataset> datasets = new ArrayList<>();
        for (int idx = 0; idx < recordCount; idx++) {
            Record record = records.get(idx);
            KeeperDataset keeperDataset = buildDataset(record);
            if (keeperDataset != null) {
                datasets.add(keeperDataset);
            }
        }
        return datasets;
    }

    private boolean hasNoFillableFields() {
        return !classification.hasClassification(ViewNodeClassification.Username) && !classification.hasClassification(ViewNodeClassification.Password);
    }

    private KeeperDataset buildDataset(Record record) {
        KeeperDataset keeperDataset = null;
        if (shouldSkipRecord(record)) {
            return keeperDataset;
        }
        // One evaluation result drives the presentation text, the authentication flag and each
        // field value, so all of them agree for a given record.
        AutofillResult autofillResult = computeFillState(record, primaryHints, packageHints);
        String username = resolveUsername(autofillResult.isAllowed(), record);
        RemoteViews presentation = createPresentation(record, username);
        KeeperDataset.Builder datasetBuilder = new KeeperDataset.Builder(presentation);
        datasetBuilder.setAuthenticationRequired(!autofillResult.isAllowed());
        for (ViewNodeClassification classification : credentialClassifications) {
            // Each classified node becomes fill data; nulls from nodes without a value or an
            // autofill id are dropped before being added.
            this.classification.getNodes(classification).stream()
                    .map(classifiedNode -> createFillData(classifiedNode.getViewNode(), record, autofillResult.isAllowed(), classifiedNode.getClassification()))
                    .filter(Objects::nonNull)
                    .forEach(DatasetConsumer.create(datasetBuilder));
        }
        return datasetBuilder.build();
    }

    private KeeperFillData createFillData(AssistStructure.ViewNode node, Record record, boolean fill, ViewNodeClassification classification) {
        String username = resolveUsername(fill, record);
        // Username nodes get the real username when filling is allowed and the masked one
        // otherwise; password nodes get the real password or an empty string. Any other
        // classification gets null text.
        AutofillValue autofillValue = createAutofillValue(node,
                classification == ViewNodeClassification.Username
                        ? (fill ? record.getUsername() : username)
                        : classification == ViewNodeClassification.Password
                        ? (fill ? record.getPassword() : "")
                        : null);
        Disclaimer disclaimerPolicy = fill ? Disclaimer.NoDisclaimer : Disclaimer.ShowDisclaimer;
        String disclaimerText = disclaimerText();
        PresentationInfo presentation = new PresentationInfo(recordTitle(record), username, disclaimerPolicy, disclaimerText);
        return fillDataFactory.createFillData(request, node, autofillValue, classification, record.getUid(), presentation);
    }

    /**
     * Web domains show the base domain of the domain's host, and app requests show the request's
     * fallback domain.
     */
    private String disclaimerText() {
        if (primaryHints.isWeb()) {
            return UrlUtils.findBaseDomain(UrlUtils.extractHost(primaryHints.toString()));
        }
        return request.getRequestInfo().getFallbackDomain();
    }

    private FillDataFactory newFillDataFactory() {
        return new FillDataFactory(newRemoteViewFactory());
    }

    RemoteViewFactory newRemoteViewFactory() {
        return new RemoteViewFactory(context);
    }

    /**
     * Only text is set on the builder, so a date node gets a zero date, and a node of an unhandled
     * type gets null, which createFillData turns into no fill data.
     */
    AutofillValue createAutofillValue(AssistStructure.ViewNode node, String autofillValue) {
        return new AutofillValueBuilder(node)
                .setText(autofillValue)
                .build();
    }

    private RemoteViews createPresentation(Record record, String username) {
        PresentationInfo presentation = new PresentationInfo(recordTitle(record), username);
        RemoteViewFactory remoteViewFactory = new RemoteViewFactory(context);
        return remoteViewFactory.createRemoteViews(presentation);
    }

    private String recordTitle(Record record) {
        return record.getTitle();
    }

    /**
     * Returns the plain username when filling is allowed and otherwise the UsernameMasker result,
     * which is also what the dataset presentation displays.
     */
    private String resolveUsername(boolean fill, Record record) {
        String username = null;
        if (fill) {
            username = record.getUsername();
        } else {
            UsernameMasker usernameMasker = new UsernameMasker(record.getUsername());
            username = usernameMasker.getMaskedUsername();
        }
        return username;
    }


    private boolean shouldSkipRecord(Record record) {
        // Records missing either a username or a password are never offered, even for a request
        // that has only one of those fields.
        return StringUtils.isBlank(record.getUsername()) || StringUtils.isBlank(record.getPassword());
    }

    /**
     * decide whether the username and password should be masked or filled in.
     */
    AutofillResult computeFillState(Record record, AuthenticationDomain primaryHints, AuthenticationDomain packageHints) {
        // The session key from the request info is passed along, so the evaluation can depend on
        // the current session as well as on the settings and both domains.
        return new AutofillEvaluator(settings, record, primaryHints, packageHints, request.getRequestInfo().getSessionKey()).evaluateAutofill();
    }

}
