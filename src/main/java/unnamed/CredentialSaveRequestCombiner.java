/*
 * combineCredentialSaveRequests is the single entry point and only reads the list given to the
 * constructor. Private helpers find the requests holding exactly one of the Username and Password
 * classifications, collect those requests' distinct non-blank dataset ids and their view nodes,
 * and test the pooled nodes for both kinds. From that, the entry point does one of three things.
 * It returns the input list unchanged, replaces the partial requests with one combined Credential
 * request placed first, or drops the partial requests and keeps the rest.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Combines credential save requests that each contain either a username or a password node, but not both,
 * into a single credential save request, provided they do not come from different datasets.
 */
public final class CredentialSaveRequestCombiner {
    /**
     * Held without copying; whenever no combining applies, callers get this same list object back.
     */
    private final List<KeeperSaveRequest> credentialRequestsToSave;
    private final String TAG;

    public CredentialSaveRequestCombiner(List<? extends KeeperSaveRequest> credentialRequestsToSave) {
        // The unchecked cast only narrows the generic type; the list itself is not copied.
        this.credentialRequestsToSave = (List<KeeperSaveRequest>)credentialRequestsToSave;
        this.TAG = CredentialSaveRequestCombiner.class.getSimpleName();
    }

    public final List<KeeperSaveRequest> combineCredentialSaveRequests() {
        // An empty input is returned as the same list.
        if (this.credentialRequestsToSave.isEmpty()) {
            return this.credentialRequestsToSave;
        }
        else if (!this.requestsContainAnyCredentialSaveRequests()) {
            return CollectionsKt.emptyList();
        }
        else {
            List<KeeperSaveRequest> usernameOrPasswordSaveRequests = this.getSaveRequestsWithEitherUsernameOrPasswordNode();
            // Nothing to merge: every request already has both node kinds or neither.
            if (usernameOrPasswordSaveRequests.isEmpty()) {
                return this.credentialRequestsToSave;
            }
            else {
                List<String> distinctDatasetIds = this.getDistinctDatasetIds(usernameOrPasswordSaveRequests);
                // Partial requests from two or more different non-blank dataset ids are left
                // unmerged; blank ids are not counted, so one id plus any blank ones still merges.
                if (distinctDatasetIds.size() > 1) {
                    return this.credentialRequestsToSave;
                }
                else {
                    List<ClassifiedViewNode> classifiedViewNodes = this.getClassifiedViewNodes(usernameOrPasswordSaveRequests);
                    // The other requests are those not in the partial set, matched through
                    // List.contains and therefore by equals, in their original order.
                    Iterable allRequests = (Iterable)this.credentialRequestsToSave;
                    Collection remainingRequests = (Collection)(new ArrayList());
                    Iterator iterator = allRequests.iterator();
                    Object element;
                    while(iterator.hasNext()) {
                        element = iterator.next();
                        KeeperSaveRequest saveRequest = (KeeperSaveRequest)element;
                        if (!usernameOrPasswordSaveRequests.contains(saveRequest)) {
                            remainingRequests.add(element);
                        }
                    }

                    List otherSaveRequests = CollectionsKt.toList((Iterable)((List)remainingRequests));
                    // Example: A holds only a Username node with dataset "d1", B only a Password
                    // node with a blank id, and C holds both. Then A and B are partial, the ids
                    // reduce to ["d1"], and their pooled nodes hold both kinds. The result is a
                    // combined request with dataset "d1", followed by C.
                    if (this.listContainsUsernameAndPasswordNodes(classifiedViewNodes)) {
                        // When every partial request has a blank id, the list is empty and the
                        // combined request gets a null dataset id.
                        String datasetIdToUse = distinctDatasetIds.isEmpty() ? null : distinctDatasetIds.get(0);
                        // Client info is taken from the first partial request in input order.
                        AutofillClientInfo autofillClientInfo = ((KeeperSaveRequest)usernameOrPasswordSaveRequests.get(0)).getAutofillClientInfo();
                        List combinedSaveRequests = CollectionsKt.mutableListOf(new KeeperSaveRequest[]{
                                this.createCombinedSaveRequest(classifiedViewNodes, datasetIdToUse, autofillClientInfo)
                        });
                        return CollectionsKt.toList((Iterable)CollectionsKt.plus((Collection)combinedSaveRequests, (Iterable)otherSaveRequests));
                    }
                    else {
                        // Partial requests that together still lack one kind, such as two
                        // username-only requests, are dropped from the result rather than
                        // returned.
                        return otherSaveRequests;
                    }
                }
            }
        }
    }

    private final KeeperSaveRequest createCombinedSaveRequest(List<? extends ClassifiedViewNode> classifiedViewNodes, String datasetId, AutofillClientInfo autofillClientInfo) {
        return new KeeperSaveRequest((List)classifiedViewNodes, datasetId, FillClassification.Credential, autofillClientInfo);
    }

    /**
     * True only when the pooled classifications contain Username and Password at least once each;
     * other classifications are ignored.
     */
    private final boolean listContainsUsernameAndPasswordNodes(List<? extends ClassifiedViewNode> classifiedViewNodes) {
        Iterable nodes = (Iterable)classifiedViewNodes;
        Collection classifications = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(nodes, 10)));
        Iterator iterator = nodes.iterator();
        Object item;
        while(iterator.hasNext()) {
            item = iterator.next();
            ClassifiedViewNode node = (ClassifiedViewNode)item;
            classifications.add(node.getClassification());
        }

        return CollectionsKt.toList((Iterable)((List)classifications))
                .containsAll((Collection)CollectionsKt.listOf(new ViewNodeClassification[]{
                    ViewNodeClassification.Username,
                    ViewNodeClassification.Password
                }));
    }

    /**
     * Stops at the first request whose fill classification is Credential; an empty list yields
     * false.
     */
    private final boolean requestsContainAnyCredentialSaveRequests() {
        Iterable requests = (Iterable)this.credentialRequestsToSave;
        boolean noneIsCredential;
        if (requests instanceof Collection && ((Collection)requests).isEmpty()) {
            noneIsCredential = true;
        }
        else {
            Iterator iterator = requests.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    noneIsCredential = true;
                    break;
                }

                Object element = iterator.next();
                KeeperSaveRequest saveRequest = (KeeperSaveRequest)element;
                if (saveRequest.getFillClassification() == FillClassification.Credential) {
                    noneIsCredential = false;
                    break;
                }
            }
        }

        return !noneIsCredential;
    }

    /**
     * distinct runs on the per-request node lists before flatten, so only equal whole lists
     * collapse, and a node appearing in two differing lists appears twice in the result.
     */
    private final List<ClassifiedViewNode> getClassifiedViewNodes(List<? extends KeeperSaveRequest> keeperSaveRequests) {
        Iterable requests = (Iterable)keeperSaveRequests;
        Collection nodeLists = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(requests, 10)));
        Iterator iterator = requests.iterator();
        Object item;
        while(iterator.hasNext()) {
            item = iterator.next();
            KeeperSaveRequest saveRequest = (KeeperSaveRequest)item;
            nodeLists.add(saveRequest.getClassifiedViewNodes());
        }

        return CollectionsKt.toList((Iterable)CollectionsKt.flatten((Iterable)CollectionsKt.distinct((Iterable)((List)nodeLists))));
    }

    /**
     * Blank ids are filtered out before distinct, so each non-blank id appears once, in first-seen
     * order.
     */
    private final List<String> getDistinctDatasetIds(List<? extends KeeperSaveRequest> keeperSaveRequests) {
        Iterable requests = (Iterable)keeperSaveRequests;
        Collection requestsWithDatasetId = (Collection)(new ArrayList());
        Iterator iterator = requests.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            KeeperSaveRequest saveRequest = (KeeperSaveRequest)element;
            if (StringUtil.isNotBlank(saveRequest.getDatasetId())) {
                requestsWithDatasetId.add(element);
            }
        }

        Iterable filteredRequests = (Iterable)((List)requestsWithDatasetId);
        Collection datasetIds = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredRequests, 10)));
        iterator = filteredRequests.iterator();

        Object item;
        while(iterator.hasNext()) {
            item = iterator.next();
            KeeperSaveRequest saveRequest = (KeeperSaveRequest)item;
            datasetIds.add(saveRequest.getDatasetId());
        }

        return CollectionsKt.toList(CollectionsKt.distinct((Iterable)((List)datasetIds)));
    }

    private final List<KeeperSaveRequest> getSaveRequestsWithEitherUsernameOrPasswordNode() {
        Iterable requests = (Iterable)this.credentialRequestsToSave;
        Collection matchingRequests = (Collection)(new ArrayList());
        Iterator iterator = requests.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            KeeperSaveRequest saveRequest = (KeeperSaveRequest)element;
            if (this.containsUsernameXorPasswordViewNode(saveRequest)) {
                matchingRequests.add(element);
            }
        }

        return CollectionsKt.toList((Iterable)((List)matchingRequests));
    }

    /**
     * Exclusive or of the two checks: [Password] gives true, [Username, Password] gives false, and
     * a request with neither kind gives false.
     */
    private final boolean containsUsernameXorPasswordViewNode(KeeperSaveRequest saveRequest) {
        Iterable nodes = (Iterable)saveRequest.getClassifiedViewNodes();
        Collection classifications = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(nodes, 10)));
        Iterator iterator = nodes.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            ClassifiedViewNode node = (ClassifiedViewNode)item;
            classifications.add(node.getClassification());
        }

        List classificationList = CollectionsKt.toList((Iterable)((List)classifications));
        boolean containsUsername = classificationList.contains(ViewNodeClassification.Username);
        return classificationList.contains(ViewNodeClassification.Password) ^ containsUsername;
    }
}
