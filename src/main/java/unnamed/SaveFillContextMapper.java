/*
 * Pairs each autofill FillContext with the FilledPartition recorded in the client state under the
 * same request id. Each list is turned into pairs of request id and item through dbj.a, and dco.a
 * builds a map keyed by request id from those pairs. The keys of the partition map then drive the
 * join, and only ids found in both maps produce a SaveFillContextAndPartition.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.autofill.FillContext;

import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.O)
public final class SaveFillContextMapper {
    private final String tag = SaveFillContextMapper.class.getSimpleName();
    private final ClientState clientState;
    private final List<FillContext> fillContexts;

    public SaveFillContextMapper(ClientState clientState, List<FillContext> fillContexts) {
        this.clientState = clientState;
        this.fillContexts = fillContexts;
    }

    public final List<SaveFillContextAndPartition> getSaveFillContextAndPartitions() {
        SaveFillContextAndPartition saveFillContextAndPartition;
        List<SaveFillContextAndPartition> resultList = new ArrayList<SaveFillContextAndPartition>();
        Map<Integer, FillContext> fillContextMap = getFillContextMap();
        Map<Integer, FilledPartition> filledPartitionMap = getFilledPartitionMap();
        // For example, partitions for ids 3 and 5 with fill contexts for 5 and 7 give a single
        // result, for id 5; the results follow the key order of the partition map.
        for (int requestId : filledPartitionMap.keySet()) {
            FillContext fillContext = fillContextMap.get(requestId);
            FilledPartition filledPartition = filledPartitionMap.get(requestId);
            // An id present on only one side is dropped without notice.
            if (fillContext != null && filledPartition != null) {
                saveFillContextAndPartition = new SaveFillContextAndPartition(fillContext, filledPartition);
                resultList.add(saveFillContextAndPartition);
            }
        }

        return resultList;
    }

    private Map<Integer, FillContext> getFillContextMap() {
        ArrayList pairs = new ArrayList();
        for (FillContext fillContext : fillContexts) {
            Object pair = dbj.a(
                    fillContext.getRequestId(), fillContext);
            pairs.add(pair);
        }
        return dco.a(pairs);
    }

    private Map<Integer, FilledPartition> getFilledPartitionMap() {
        // The partitions come from the client state given at construction, while the fill contexts
        // come from the list passed alongside it.
        List<FilledPartition> filledPartitions = clientState.getFilledPartitions();
        ArrayList pairs = new ArrayList();
        for (FilledPartition filledPartition : filledPartitions) {
            Object pair = dbj.a(
                    filledPartition.getRequestId(), filledPartition);
            pairs.add(pair);
        }
        return dco.a(pairs);
    }
}
