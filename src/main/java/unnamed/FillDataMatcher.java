package unnamed;

import android.annotation.TargetApi;
import android.view.autofill.AutofillId;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Creates a list of autofill IDs for Fill Datas we could
 * not find, but were able to find Fill Datas for in the
 * same request. The list of IDs will only include non
 * neutral IDs.
 */
@TargetApi(26)
class FillDataMatcher {
    private static final String TAG = "amm";

    /**
     * If the request contains a classification for any of these types
     * we won't produce autofillIds for that field.
     */
    static final List<ViewNodeClassification> ignoredClassifications = Arrays.asList(ViewNodeClassification.FirstName,
            ViewNodeClassification.LastName,
            ViewNodeClassification.FullName,
            ViewNodeClassification.Email,
            ViewNodeClassification.CountryRegion,
            ViewNodeClassification.ViewLayout,
            ViewNodeClassification.Unknown);

    /**
     * For each request that already has fill data, returns the autofill ids of its remaining
     * classified nodes that have no fill data for their classification. Ids are deduplicated
     * across requests.
     */
    List<AutofillId> collectFillIds(List<FillRequest2> requests, List<KeeperDataset> datasets) {
        Map<FillKey, KeeperFillData> fillDataIndex = indexDatasets(datasets);
        return requests.stream()
                .flatMap(request -> collectIdsForRequest(request, fillDataIndex).stream())
                .distinct()
                .peek(autofillId -> {
                })
                .collect(Collectors.toList());
    }

    /**
     * A request with no fill data contributes no ids.
     */
    private List<AutofillId> collectIdsForRequest(FillRequest2 request, Map<FillKey, KeeperFillData> fillDataIndex) {
        List<KeeperFillData> datasetsInRequest = findFilledDatasets(request, fillDataIndex);
        if (datasetsInRequest.isEmpty())
            return Collections.emptyList();
        List<AutofillId> autofillIdList = request.getClassifiedNodes().stream()
                .peek(node -> {
                })
                .filter(cNode -> {
                    // A node is dropped if any fill data exists for its classification in this
                    // request, even if that data was made for a different node.
                    FillKey key = newKey(cNode.getClassification(), request.getRequestId());
                    return !fillDataIndex.containsKey(key);
                })
                .filter(cNode -> !ignoredClassifications.contains(cNode.getClassification()))
                .map(cNode -> cNode.getViewNode().getAutofillId())
                .distinct()
                .collect(Collectors.toList());

        return autofillIdList;
    }

    /**
     * Scans the whole index. Since the index keeps one entry per key, this gives at most one fill
     * data per classification in the request.
     */
    private List<KeeperFillData> findFilledDatasets(FillRequest2 request, Map<FillKey, KeeperFillData> fillDataIndex) {
        return fillDataIndex.entrySet().stream()
                .map(Map.Entry::getValue)
                .filter(fillData -> fillData.getRequestId().equals(request.getRequestId()))
                .collect(Collectors.toList());

    }

    /**
     * Index all fill datas based on the request classification ID,
     * and node classification they represent. There is at most
     * one element for each request ID and node classification
     * pair. A later fill data with the same request ID and
     * classification overwrites the existing element.
     */
    private Map<FillKey, KeeperFillData> indexDatasets(List<KeeperDataset> datasets) {
        Map<FillKey, KeeperFillData> map = new HashMap<>();
        AutofillUtils.toKeeperFillData(datasets).forEach(fillData -> {
            // put returns any replaced entry, which is not used. The last fill data in dataset
            // order wins.
            KeeperFillData existing = map.put(keyOf(fillData), fillData);
        });
        return map;
    }

    private FillKey keyOf(KeeperFillData fillData) {
        return newKey(fillData.getViewNodeClassification(), fillData.getRequestId());
    }

    /**
     * Keys on the enum name, so two keys match when both the request id and the classification
     * name are equal.
     */
    private FillKey newKey(ViewNodeClassification classification, String requestClassificationId) {
        return new FillKey(requestClassificationId, classification.name());
    }

    /**
     * Both fields must be non-null, because equals and hashCode dereference them.
     */
    static class FillKey {
        private final String requestId;
        private final String classificationName;

        private FillKey(String requestClassificationId, String viewNodeClassificationName) {
            this.requestId = requestClassificationId;
            this.classificationName = viewNodeClassificationName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FillKey that = (FillKey) o;

            if (!requestId.equals(that.requestId)) return false;
            return classificationName.equals(that.classificationName);

        }

        @Override
        public int hashCode() {
            int result = requestId.hashCode();
            result = 31 * result + classificationName.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "KeeperFillDataKey{" +
                    "requestClassificationId='" + requestId + '\'' +
                    ", viewNodeClassificationName='" + classificationName + '\'' +
                    '}';
        }
    }
}
