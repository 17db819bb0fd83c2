/*
 * Builds an autofill FillResponse for one classified fill request from stored records or
 * personal-info entries and from previously filled partitions. buildResponse hands cua.b a lambda
 * that runs analyze and then assembleResponse. analyze fills the intermediate fields, items first,
 * because the authentication flag, the fill ids and FillPlan all read them; assembleResponse then
 * reads those fields to add datasets, SaveInfo and client state to one FillResponse.Builder.
 * DatasetSources picks items by request classification, DisclaimerDatasets turns each item into a
 * Dataset, CredentialDatasets and NoOpDatasets add one-field datasets whose selection launches an
 * activity through a PendingIntent, and FillPlan with FormTypeDetector works out the required and
 * optional ids and the SaveInfo. When there is neither SaveInfo nor an item dataset, no response
 * is built and the Optional is empty.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.Phone;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;
import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.data.DatasetRequest;
import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;
import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;
import com.peldenia.android_apps.keeper.autofill.data.SearchDatasetRequest;
import com.peldenia.android_apps.keeper.autofill.disclaimer.AutofillDisclaimerActivity;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;
import com.peldenia.android_apps.keeper.autofill.search.AutofillNoOpActivity;
import com.peldenia.android_apps.keeper.autofill.selectoption.SelectOptionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@TargetApi(Build.VERSION_CODES.O)
public class AutofillResponder {

    private static final String TAG = "anq";
    /**
     * Shared by every instance and incremented before each PendingIntent.getActivity call in the
     * three dataset builders below, so each pending intent gets its own request code. With
     * FLAG_CANCEL_CURRENT, a new PendingIntent that matched an earlier one on request code and
     * intent would cancel the one already attached to a dataset.
     */
    private static int requestCode = 0;
    private final Context context;
    /**
     * Source of the stored records (credential requests) and of the personal-info profile and
     * country (card, address and phone requests), read in DatasetSources.
     */
    private final FillData classifier;
    /**
     * Partitions filled earlier in the same session; their ids and classifications are merged in
     * FillPlan and FormTypeDetector and are also written into the client state.
     */
    private final List<FilledPartition> partitions;
    private final ClassifiedFillRequest fillRequest;

    // intermediate results calculated by analyze()
    // nulls indicate uninitialized (NOT "not found")
    private List<KeeperDataset> items = null;
    /**
     * Set when any item requires authentication; FillPlan receives it as showDescription, which
     * decides whether SaveInfo gets a description.
     */
    private boolean hasPasswordItems = false;
    /**
     * Autofill ids of every item, stored only in the client state.
     */
    private List<AutofillId> fillIds = null;
    private List<AutofillId> requiredIds = null;
    private List<AutofillId> optionalIds = null;
    /**
     * Stays null when FillPlan found no ids to save, and then no SaveInfo is set on the response.
     */
    private SaveInfo saveInfo = null;

    // build the response
    private FillResponse response;

    /**
     * Only stores references; nothing is computed until buildResponse.
     */
    public AutofillResponder(
            ClassifiedFillRequest fillRequest,
            Context context,
            FillData classifier,
            List<FilledPartition> partitions) {
        this.fillRequest = fillRequest;
        this.context = context;
        this.classifier = classifier;
        this.partitions = partitions;
    }

    /**
     * The Optional is empty whenever assembleResponse left response null; the lambda itself is
     * handed to cua.b, which controls when it runs.
     */
    public cua<Optional<FillResponse>> buildResponse() {
        return cua.b(() -> {
            // analyze must run first: assembleResponse reads items, saveInfo and the id lists,
            // which are null until analyze sets them.
            analyze();
            assembleResponse();
            return Optional.ofNullable(response);
        });
    }

    /**
     * The order is fixed: checkPasswordItems, collectFillIds and analyzeForm all read items, and
     * analyzeForm also reads hasPasswordItems, so it comes after that flag is set.
     */
    private void analyze() {
        items = findClassifications();
        hasPasswordItems = checkPasswordItems();
        fillIds = collectFillIds();
        final FillPlan plan = analyzeForm();
        optionalIds = plan.getOptionalIds();
        requiredIds = plan.getRequiredIds();
        saveInfo = plan.getSaveInfo();
    }

    private void assembleResponse() {
        final FillResponse.Builder builder = new FillResponse.Builder();
        final List<Dataset> datasets = buildKeeperDatasets();
        // Credential requests get lock datasets, added to the builder ahead of the item datasets;
        // with no item datasets the Standalone layout is used, otherwise the divider layout for
        // BelowCredentials.
        if (isCredentialRequest()) {
            final CredentialDatasets credentialDatasets = new CredentialDatasets(context);
            final CredentialDatasets.Placement placement = datasets.isEmpty() ? CredentialDatasets.Placement.Standalone : CredentialDatasets.Placement.BelowCredentials;
            final List<Dataset> credentialList = credentialDatasets.buildDatasets(fillRequest.getRequestClassification(), placement);
            credentialList.forEach(DatasetAdder.forBuilder(builder));
        } else if (!datasets.isEmpty()) {
            final List<Dataset> noOpList = new NoOpDatasets(context).buildDatasets(fillRequest.getRequestClassification());
            if (!noOpList.isEmpty()) {
                noOpList.forEach(BuilderDatasetAdder.forBuilder(builder));
            }
        }

        // Item datasets are added last, one per item, in the order DatasetSources returned them.
        datasets.forEach(ResponseDatasetAdder.forBuilder(builder));

        if (saveInfo != null) {
            builder.setSaveInfo(saveInfo);
        }

        // Client state is set whether or not a response is finally built.
        final Bundle clientState = buildClientState();
        builder.setClientState(clientState);

        // A response needs SaveInfo or at least one item dataset. Example: a credential request
        // with no matching records and no ids to save adds lock datasets to the builder, but build
        // is never called, so buildResponse yields an empty Optional.
        if (saveInfo != null || !datasets.isEmpty()) {
            response = builder.build();
        }
    }

    private boolean isCredentialRequest() {
        return fillRequest.getRequestClassification().getClassification() == FillClassification.Credential;
    }

    /**
     * Produces one Dataset per item, in item order; authentication-required items are routed
     * through the disclaimer activity, labelled with the client app label.
     */
    private List<Dataset> buildKeeperDatasets() {
        final DisclaimerDatasets disclaimerDatasets = new DisclaimerDatasets(context, fillRequest.getClientAppLabel());
        final List<Dataset> disclaimerDatasetList = disclaimerDatasets.buildDatasets(
                fillRequest.getRequestClassification(),
                items,
                fillRequest.getRequestClassification().getClientInfo());
        return disclaimerDatasetList;
    }

    /**
     * Delegates to DatasetSources, which picks the item source by request classification and
     * returns an empty list for classifications it does not handle.
     */
    private List<KeeperDataset> findClassifications() {
        final DatasetSources datasetSources = new DatasetSources(context, classifier, fillRequest.getLocale());
        return datasetSources.collectItems(fillRequest.getRequestClassification());
    }

    /**
     * Despite the field name, the test is isAuthenticationRequired on any item; false when items
     * is empty.
     */
    private boolean checkPasswordItems() {
        return anyItemFlagged(items, KeeperDataset::isAuthenticationRequired);
    }

    /**
     * Flattens every item's fill targets into one id list through AutofillUtils.
     */
    private List<AutofillId> collectFillIds() {
        return AutofillUtils.toAutofillIds(items);
    }

    /**
     * anyMatch stops at the first item that matches and returns false for an empty list.
     */
    private boolean anyItemFlagged(List<KeeperDataset> list, Predicate<KeeperDataset> predicate) {
        return list.stream().anyMatch(predicate);
    }

    /**
     * FillPlan does all its work in its constructor, so the getters are ready as soon as this
     * returns.
     */
    private FillPlan analyzeForm() {
        return new FillPlan(context, items, fillRequest, hasPasswordItems, partitions);
    }

    /**
     * Packs the request classification, the three id lists, the partitions and the fill request id
     * into a Bundle; called after analyze, so the id lists are set.
     */
    private Bundle buildClientState() {
        return new ClientStateCreator(
                fillRequest.getRequestClassification(),
                fillIds,
                requiredIds,
                optionalIds,
                partitions,
                fillRequest.getFillRequestId()).createSaveState();
    }


    /**
     * Decides which kinds of form are complete from one map of field classifications, built from
     * the partitions and from the request's classified view nodes whose ids are in viewIds.
     * Everything is computed once in the constructor, and the getters return the cached flags.
     */
    static class FormTypeDetector {
        private static final String TAG = "anq$e";
        private final ClassifiedFillRequest request;
        private final List<AutofillId> viewIds;
        private final List<FilledPartition> partitions;
        private boolean loginForm;
        private boolean cardForm;
        private boolean phoneForm;
        private boolean addressForm;
        private Map<AutofillId, ViewNodeClassification> classifications;

        FormTypeDetector(ClassifiedFillRequest request, List<AutofillId> viewIds, List<FilledPartition> partitions) {
            this.request = request;
            this.viewIds = viewIds;
            this.partitions = partitions;
            // buildClassifications must come first, because every flag computed next reads the
            // classifications map.
            buildClassifications();
            computeFlags();
        }

        private void computeFlags() {
            loginForm = hasLoginFields();
            cardForm = hasCardFields();
            phoneForm = hasPhoneField();
            addressForm = hasAddressFields();
        }

        boolean isLoginForm() {
            return loginForm;
        }

        boolean isCardForm() {
            return cardForm;
        }

        boolean isPhoneForm() {
            return phoneForm;
        }

        boolean isAddressForm() {
            return addressForm;
        }

        private void buildClassifications() {
            final Map<AutofillId, ViewNodeClassification> partitionClassifications = collectPartitionClassifications();
            final Map<AutofillId, ViewNodeClassification> viewNodeClassifications = collectViewClassifications();
            classifications = mergeClassifications(partitionClassifications, viewNodeClassifications);
        }

        /**
         * Entries of b overwrite entries of a with the same id, so for a field present both in a
         * partition and in the current request, the request's classification wins.
         */
        private Map<AutofillId, ViewNodeClassification> mergeClassifications(
                Map<AutofillId, ViewNodeClassification> a,
                Map<AutofillId, ViewNodeClassification> b) {
            final Map<AutofillId, ViewNodeClassification> both = new HashMap<>();
            both.putAll(a);
            both.putAll(b);
            return both;
        }

        private Map<AutofillId, ViewNodeClassification> collectPartitionClassifications() {
            final Map<AutofillId, ViewNodeClassification> viewNodeClassifications = new HashMap<>();
            // Partitions are copied in list order, so when two partitions classify the same id,
            // the later one's classification is kept.
            partitions.forEach(partition -> partition.getClassifications().forEach(ClassificationPutter.forMap(viewNodeClassifications)));
            return viewNodeClassifications;
        }

        private Map<AutofillId, ViewNodeClassification> collectViewClassifications() {
            // Only nodes whose id is in viewIds count. Without the merge function, toMap would
            // throw IllegalStateException on a repeated id; with it, the first classification seen
            // for an id is kept.
            return request.getClassifiedViewNodes().stream()
                    .filter(viewNode -> viewIds.contains(viewNode.getViewNode().getAutofillId()))
                    .collect(Collectors.toMap(
                            viewNode -> viewNode.getViewNode().getAutofillId(),
                            ClassifiedViewNode::getClassification,
                            (classification, classification1) -> classification));
        }

        /**
         * Both classifications may come from different fields or different partitions; the map is
         * only searched by value.
         */
        private boolean hasLoginFields() {
            final boolean hasUsername = classifications.containsValue(ViewNodeClassification.Username);
            final boolean hasPassword = classifications.containsValue(ViewNodeClassification.Password);
            return hasUsername && hasPassword;
        }

        /**
         * A card form needs a card number, an expiry (one combined field or both month and year)
         * and a name (name on card, full name, or both first and last name). Example: number,
         * month, year and first name only gives false, since the last name is missing.
         */
        private boolean hasCardFields() {
            final boolean hasCardNumber = classifications.containsValue(ViewNodeClassification.CardNumber);
            final boolean hasExpiryCombo = classifications.containsValue(ViewNodeClassification.Expiration);
            final boolean hasMonthYear = classifications.containsValue(ViewNodeClassification.ExpirationMonth) && classifications.containsValue(ViewNodeClassification.ExpirationYear);
            final boolean hasName = classifications.containsValue(ViewNodeClassification.NameOnCard);
            final boolean hasFullName = classifications.containsValue(ViewNodeClassification.FullName);
            final boolean hasFirstLastName = classifications.containsValue(ViewNodeClassification.FirstName) && classifications.containsValue(ViewNodeClassification.LastName);

            return hasCardNumber && (hasExpiryCombo || hasMonthYear) && (hasName || hasFullName || hasFirstLastName);
        }

        private boolean hasPhoneField() {
            return classifications.containsValue(ViewNodeClassification.PhoneNumber);
        }

        /**
         * All four fields must be present; a form with street, city and zip but no state is not an
         * address form.
         */
        private boolean hasAddressFields() {
            final boolean hasAddress1 = classifications.containsValue(ViewNodeClassification.StreetAddress1);
            final boolean hasCity = classifications.containsValue(ViewNodeClassification.City);
            final boolean hasState = classifications.containsValue(ViewNodeClassification.State);
            final boolean hasZip = classifications.containsValue(ViewNodeClassification.ZipCode);
            return hasAddress1 && hasCity && hasState && hasZip;
        }
    }


    /**
     * Computes the required and optional ids and the SaveInfo in its constructor, in a fixed
     * order: collectIds sets requiredIds and allIds, collectOptionalIds extends the optional list,
     * computeSaveFlag reads requiredIds, and buildSaveInfo reads all of these.
     */
    static class FillPlan {
        private static final String TAG = "anq$d";
        private final Context context;
        private final List<KeeperDataset> items;
        /**
         * Receives the responder's any-item-requires-authentication flag.
         */
        private final boolean showDescription;
        private final List<FilledPartition> partitions;
        final ClassifiedFillRequest request;
        private List<AutofillId> allIds;
        private List<AutofillId> requiredIds;
        private List<AutofillId> optionalIds;
        private boolean hasSaveTrigger;
        private SaveInfo saveInfo;

        FillPlan(Context context, List<KeeperDataset> items, ClassifiedFillRequest request, boolean showDescription, List<FilledPartition> partitions) {
            this.context = context;
            this.items = items;
            this.request = request;
            this.showDescription = showDescription;
            this.partitions = partitions;
            collectIds();
            collectOptionalIds();
            computeSaveFlag();
            buildSaveInfo();
        }

        List<AutofillId> getRequiredIds() {
            return requiredIds;
        }

        List<AutofillId> getOptionalIds() {
            return optionalIds;
        }

        SaveInfo getSaveInfo() {
            return saveInfo;
        }

        /**
         * SaveInfo.Builder rejects an empty required-id array with IllegalArgumentException, so
         * with no ids saveInfo simply stays null.
         */
        void buildSaveInfo() {
            if (allIds.isEmpty()) {
                return;
            }

            final int saveType = getSaveType();
            final int count = allIds.size();
            final AutofillId[] allIdsArray = allIds.toArray(new AutofillId[count]);
            // Every id in allIds, from the current request and from the partitions, is passed as a
            // required id.
            final SaveInfo.Builder builder = new SaveInfo.Builder(saveType, allIdsArray);

            if (!optionalIds.isEmpty()) {
                final int optCount = optionalIds.size();
                final AutofillId[] optionalArray = optionalIds.toArray(new AutofillId[optCount]);
                builder.setOptionalIds(optionalArray);
            }

            // The description is added only when some item requires authentication.
            if (showDescription) {
                final String appName = request.getClientAppLabel();
                final String description = formatDescription(appName);
                builder.setDescription(description);
            }

            // When the detector recognised a complete login, card, phone or address form, the save
            // is triggered once all tracked views become invisible.
            if (hasSaveTrigger) {
                builder.setFlags(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE);
            }

            saveInfo = builder.build();
        }

        private void collectIds() {
            requiredIds = findRequiredIds();
            final List<AutofillId> partitionIds = collectPartitionIds();
            // The set removes ids shared between the request and the partitions; allIds then
            // follows the set's iteration order, not the input order.
            final Set<AutofillId> allIdSet = new HashSet<>();
            allIdSet.addAll(requiredIds);
            allIdSet.addAll(partitionIds);
            allIds = new ArrayList<>();
            allIds.addAll(allIdSet);
        }

        private void collectOptionalIds() {
            // The list from FillDataMatcher is appended to in place, so it must be mutable;
            // duplicates are not removed here.
            optionalIds = findOptionalIds();
            final List<AutofillId> partitionIds = collectPartitionOptionalIds();
            optionalIds.addAll(partitionIds);
        }

        private void computeSaveFlag() {
            // The detector sees the view nodes of this request limited to requiredIds, plus every
            // partition's classifications.
            final FormTypeDetector detector = new FormTypeDetector(request, requiredIds, partitions);
            final boolean needsSave = detector.isAddressForm() || detector.isLoginForm() || detector.isCardForm() || detector.isPhoneForm();
            hasSaveTrigger = needsSave;
        }

        private String formatDescription(String clientAppLabel) {
            // String.replace swaps every literal "XXX" in the resource text for the client app
            // label.
            return context.getString(R.string.autofill_save_description).replace("XXX", clientAppLabel);
        }

        private List<AutofillId> findRequiredIds() {
            final RequiredIdsFinder requiredIdsFinder = new RequiredIdsFinder();
            return requiredIdsFinder.findIds(request.getRequestClassification(), items);
        }

        private List<AutofillId> findOptionalIds() {
            final FillDataMatcher idsFinder = new FillDataMatcher();
            return idsFinder.collectFillIds(Collections.singletonList(request.getRequestClassification()), items);
        }

        private List<AutofillId> collectPartitionIds() {
            return partitions.stream()
                    .flatMap(partition -> partition.getRequiredIds().stream())
                    .collect(Collectors.toList());
        }

        private List<AutofillId> collectPartitionOptionalIds() {
            return partitions.stream()
                    .flatMap(partition -> partition.getOptionalIds().stream())
                    .collect(Collectors.toList());
        }

        /**
         * The save type comes from SaveFlagCalculator, given the request classification and its
         * classified view nodes.
         */
        private int getSaveType() {
            final int saveFlag = SaveFlagCalculator.getSaveFlags(
                    request.getRequestClassification().getClassification(),
                    request.getRequestClassification().getClassifiedViewNodes());
            return saveFlag;
        }
    }


    /**
     * Builds one lock dataset per username or password field of a credential request. All of them
     * share one IntentSender, so picking any of them opens SelectOptionActivity with a search
     * request covering every credential field.
     */
    static class CredentialDatasets {
        private static final String TAG = "anq$f";
        private final Context context;
        /**
         * Set by each buildDatasets call and read by createPresentation, so it must be assigned
         * before the datasets are created.
         */
        private Placement placement;

        CredentialDatasets(Context context) {
            this.context = context;
        }

        List<Dataset> buildDatasets(RequestClassification fillRequest, Placement placement) {
            this.placement = placement;
            // Any classification other than Credential yields no datasets.
            if (fillRequest.getClassification() != FillClassification.Credential) {
                return Collections.emptyList();
            }

            final List<AutofillId> credentialIds = collectCredentialIds(fillRequest.getClassifiedViewNodes());
            if (credentialIds.isEmpty()) {
                return Collections.emptyList();
            }

            final SearchDatasetRequest request = new SearchDatasetRequest.Builder(
                    fillRequest.getRequestId(),
                    fillRequest.getClassification(),
                    credentialIds,
                    fillRequest.getClientInfo())
                    .build();
            // One sender is built per call and attached to every dataset from this call.
            final IntentSender authSender = buildAuthSender(request);
            final int size = credentialIds.size();
            final AutofillId[] array = credentialIds.toArray(new AutofillId[size]);
            return createDatasets(array, authSender);
        }

        private List<Dataset> createDatasets(AutofillId[] autofillIds, IntentSender sender) {
            final RemoteViews presentation = createPresentation();
            final List<Dataset> list = new ArrayList<>();
            for (AutofillId id : autofillIds) {
                final Dataset.Builder builder = new Dataset.Builder(presentation);
                // Dataset.Builder needs at least one field value to build; the empty text gives
                // each dataset its one field, with the authentication sender attached.
                builder.setValue(id, AutofillValue.forText(""), presentation);
                builder.setAuthentication(sender);
                final Dataset dataset = builder.build();
                list.add(dataset);
            }

            return list;
        }

        private RemoteViews createPresentation() {
            // Standalone uses the plain lock layout; BelowCredentials uses the divider lock
            // layout.
            final int layout = (placement == Placement.Standalone) ? R.layout.autofill_dropdown_lock : R.layout.autofill_dropdown_divider_lock;
            return new RemoteViews(context.getPackageName(), layout);
        }

        private List<AutofillId> collectCredentialIds(List<ClassifiedViewNode> classifiedViewNodes) {
            // Keeps view-node order; a node counts once however it is classified, and only
            // Username or Password nodes count.
            final List<ClassifiedViewNode> credentialId = classifiedViewNodes.stream().filter(viewNode ->
                    viewNode.getClassification() == ViewNodeClassification.Username
                            || viewNode.getClassification() == ViewNodeClassification.Password).collect(Collectors.toList());

            final List<AutofillId> idList = credentialId.stream().map(viewNode -> viewNode.getViewNode().getAutofillId()).collect(Collectors.toList());
            return idList;
        }

        private android.content.IntentSender buildAuthSender(SearchDatasetRequest request) {
            final Intent intent = SelectOptionActivity.newIntent(context, request);
            final int flags = PendingIntent.FLAG_CANCEL_CURRENT;
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCode, intent, flags);
            final android.content.IntentSender intentSender = pendingIntent.getIntentSender();
            return intentSender;
        }

        enum Placement {
            Standalone,
            BelowCredentials,
        }
    }


    /**
     * For address, payment-card and phone requests, builds one dataset per fillable field, each
     * carrying an empty text value and an authentication sender that launches
     * AutofillNoOpActivity.
     */
    static class NoOpDatasets {
        private static final String TAG = "anq$b";
        private final Context context;
        /**
         * Every classification counts as fillable except ViewLayout, Unknown, Username and
         * Password.
         */
        private final Predicate<ClassifiedViewNode> fillableFilter = viewNode -> {
            final ViewNodeClassification classification = viewNode.getClassification();
            return classification != ViewNodeClassification.ViewLayout
                    && classification != ViewNodeClassification.Unknown
                    && classification != ViewNodeClassification.Username
                    && classification != ViewNodeClassification.Password;
        };

        NoOpDatasets(Context context) {
            this.context = context;
        }

        /**
         * Any classification other than Address, PaymentCard or PhoneNumber yields no datasets.
         */
        List<Dataset> buildDatasets(RequestClassification fillRequest) {
            if (fillRequest.getClassification() != FillClassification.Address
                    && fillRequest.getClassification() != FillClassification.PaymentCard
                    && fillRequest.getClassification() != FillClassification.PhoneNumber) {
                return Collections.emptyList();
            }

            final List<AutofillId> fillableIds = collectFillableIds(fillRequest.getClassifiedViewNodes());
            if (fillableIds.isEmpty()) {
                return Collections.emptyList();
            }

            final IntentSender sender = createNoOpSender();
            final AutofillId[] autofillIds = fillableIds.toArray(new AutofillId[fillableIds.size()]);
            return createDatasets(autofillIds, sender);
        }

        private List<Dataset> createDatasets(AutofillId[] autofillIds, IntentSender sender) {
            final RemoteViews presentation = createPresentation();
            final List<Dataset> list = new ArrayList<>();
            for (AutofillId id : autofillIds) {
                final Dataset.Builder builder = new Dataset.Builder(presentation);
                builder.setValue(id, AutofillValue.forText(""), presentation);
                builder.setAuthentication(sender);
                final Dataset dataset = builder.build();
                list.add(dataset);
            }

            return list;
        }

        private RemoteViews createPresentation() {
            return new RemoteViews(context.getPackageName(), 2131558442);
        }

        private List<AutofillId> collectFillableIds(List<ClassifiedViewNode> classifiedViewNodes) {
            final List<ClassifiedViewNode> fillable = classifiedViewNodes.stream().filter(fillableFilter).collect(Collectors.toList());
            final List<AutofillId> idList = fillable.stream().map(viewNode -> viewNode.getViewNode().getAutofillId()).collect(Collectors.toList());
            return idList;
        }

        private IntentSender createNoOpSender() {
            final Intent intent = AutofillNoOpActivity.newIntent(context);
            final int flags = PendingIntent.FLAG_CANCEL_CURRENT;
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCode, intent, flags);
            final android.content.IntentSender intentSender = pendingIntent.getIntentSender();
            return intentSender;
        }
    }


    /**
     * Turns each item into a Dataset through DatasetBuilder; items requiring authentication get an
     * IntentSender that opens AutofillDisclaimerActivity for that item.
     */
    static class DisclaimerDatasets {
        private static final String TAG = "anq$a";
        private final Context context;
        /**
         * Holds the client app label given to the constructor; it is passed on to the disclaimer
         * intent.
         */
        private final String packageId;
        private DatasetBuilder datasetFactory;

        DisclaimerDatasets(Context context, String clientAppLabel) {
            this.context = context;
            packageId = clientAppLabel;
            datasetFactory = new DatasetBuilder();
        }

        List<Dataset> buildDatasets(
                RequestClassification fillRequest,
                List<KeeperDataset> keeperDatasets,
                AutofillClientInfo clientInfo) {
            final String requestId = fillRequest.getRequestId();
            // Output size and order match the input list, one entry per item.
            return keeperDatasets.stream()
                    .map(dataset -> buildDataset(dataset, requestId, clientInfo))
                    .collect(Collectors.toList());
        }

        private Dataset buildDataset(KeeperDataset dataset, String requestId, AutofillClientInfo clientInfo) {
            // Only items requiring authentication get a sender; all others are built by
            // DatasetBuilder directly.
            if (dataset.isAuthenticationRequired()) {
                final IntentSender sender = createDisclaimerSender(dataset, requestId, packageId, clientInfo);
                if (sender == null) {
                    return null;
                } else {
                    return datasetFactory.buildDataset(dataset, sender);
                }
            }

            return datasetFactory.buildDataset(dataset);
        }

        private IntentSender createDisclaimerSender(
                KeeperDataset dataset,
                String requestId,
                String packageId,
                AutofillClientInfo clientInfo) {
            // An item with no fill data yields null here, since the request below needs the first
            // entry's data type and id.
            if (dataset.getFillDataList().isEmpty()) {
                return null;
            }

            final List<AutofillId> autofillIds = AutofillUtils.toAutofillIds(Collections.singletonList(dataset));
            // The first fill-data entry supplies the data type and id of the request, while the
            // autofill ids cover every field of the item.
            final KeeperFillData firstItem = (KeeperFillData) dataset.getFillDataList().get(0);
            final DatasetRequest request = new DatasetRequest.Builder(
                    requestId,
                    firstItem.getDataType(),
                    firstItem.getDataId(),
                    autofillIds,
                    clientInfo)
                    .build();
            final Intent intent = AutofillDisclaimerActivity.Companion.newIntent(context, packageId, request);
            final int flags = PendingIntent.FLAG_CANCEL_CURRENT;
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCode, intent, flags);
            final IntentSender authSender = pendingIntent.getIntentSender();
            return authSender;
        }
    }


    /**
     * Chooses where items come from by request classification: stored records for credentials,
     * profile cards, addresses or phone numbers for the other three kinds.
     */
    static class DatasetSources {
        private final Context context;
        private final FillData classifier;
        private final Locale locale;

        DatasetSources(Context context, FillData classifier, Locale locale) {
            this.context = context;
            this.classifier = classifier;
            this.locale = locale;
        }

        private List<KeeperDataset> collectItems(RequestClassification fillRequest) {
            List<KeeperDataset> items;
            // Only these four classifications produce items; any other one yields an empty list.
            if (fillRequest.getClassification() == FillClassification.Credential) {
                items = collectCredentialItems(fillRequest);
            } else if (fillRequest.getClassification() == FillClassification.PaymentCard) {
                items = collectPaymentItems(fillRequest);
            } else if (fillRequest.getClassification() == FillClassification.Address) {
                items = collectAddressItems(fillRequest);
            } else if (fillRequest.getClassification() == FillClassification.PhoneNumber) {
                items = collectPhoneItems(fillRequest);
            } else {
                items = Collections.emptyList();
            }
            return items;
        }

        private List<KeeperDataset> collectCredentialItems(RequestClassification fillRequest) {
            final ProfileSource profileSource = createProfileSource();
            // Credential items are built from the stored records, with a digital asset links
            // repository as the profile source.
            final RecordDatasetFactory datasetFactory = new RecordDatasetFactory(context, classifier.getRecords(), fillRequest, profileSource);
            return datasetFactory.buildDatasets();
        }

        private List<KeeperDataset> collectPaymentItems(RequestClassification fillRequest) {
            final List<PaymentCard> cards = getPaymentCards(classifier.getPersonalInfo().getProfile());
            final PaymentCardFillBuilder fillBuilder = new PaymentCardFillBuilder(locale, context, cards, fillRequest);
            return fillBuilder.buildFillItems();
        }

        private List<KeeperDataset> collectAddressItems(RequestClassification fillRequest) {
            final List<Address> addresses = getAddresses(classifier.getPersonalInfo().getProfile());
            // The address builder also gets the country stored with the personal info.
            final String country = classifier.getPersonalInfo().getCountry();
            final AddressFillBuilder fillBuilder = new AddressFillBuilder(context, addresses, country, fillRequest);
            return fillBuilder.buildFillItems();
        }

        private List<KeeperDataset> collectPhoneItems(RequestClassification fillRequest) {
            final List<Phone> phones = getPhones(classifier.getPersonalInfo().getProfile());
            final PhoneFillBuilder fillBuilder = new PhoneFillBuilder(context, phones, fillRequest);
            return fillBuilder.buildFillItems();
        }

        private ProfileSource createProfileSource() {
            final DigitalAssetLinksRepositoryFactory factory = DigitalAssetLinksRepositoryFactory.INSTANCE;
            return factory.getDigitalAssetLinksRepository(context);
        }

        /**
         * Here and in the two methods below, a null profile or a null list becomes an empty list,
         * so the builders never receive null.
         */
        private List<Phone> getPhones(Profile profile) {
            if (profile == null) {
                return Collections.emptyList();
            }

            final List<Phone> phoneNumbers = profile.phoneNumbers();
            if (phoneNumbers == null) {
                return Collections.emptyList();
            } else {
                return phoneNumbers;
            }
        }

        private List<PaymentCard> getPaymentCards(Profile profile) {
            if (profile == null) {
                return Collections.emptyList();
            }

            final List<PaymentCard> paymentCards = profile.paymentCards();
            if (paymentCards == null) {
                return Collections.emptyList();
            } else {
                return paymentCards;
            }
        }

        private List<Address> getAddresses(Profile profile) {
            if (profile == null) {
                return Collections.emptyList();
            }

            final List<Address> addresses = profile.addresses();
            if (addresses == null) {
                return Collections.emptyList();
            } else {
                return addresses;
            }
        }
    }

}
