/*
 * Picks the one fill result to serve for a request. The constructor loads results through
 * PartitionLoader and keeps the first one containing the focused view node, which getResult
 * returns. When there are no results, or none holds focus, the result is a placeholder with
 * classification None, no nodes, an empty id and order 0. The placeholder still carries this
 * client info and request id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class PartitionResolver {

    private static final String TAG = PartitionResolver.class.getSimpleName();

    private final List<FilledPartition> partitions;
    private final PartitionClassifier classifier;
    private final List<ClassifiedViewNode> viewNodes;
    private final AutofillClientInfo clientInfo;
    private final int requestId;

    private FillRequest2 resolved;

    public PartitionResolver(List<FilledPartition> partitions,
                             PartitionClassifier classifier, List<ClassifiedViewNode> viewNodes,
                             AutofillClientInfo clientInfo,
                             int requestId) {
        this.partitions = partitions;
        this.classifier = classifier;
        this.viewNodes = viewNodes;
        this.clientInfo = clientInfo;
        this.requestId = requestId;

        // Runs after every field is assigned, since loading reads them all; the work happens once
        // per instance.
        resolve();
    }

    private void resolve() {
        List<FillRequest2> results = loadPartitions();
        resolved = pickBest(results);
    }

    private FillRequest2 pickBest(List<FillRequest2> results) {
        if (results.isEmpty()) {
            return emptyPartition();
        }

        FillRequest2 fillRequest2 = firstFocused(results);
        // Results without focus are discarded even when present, so a form whose focus lies
        // elsewhere resolves to None.
        if (fillRequest2 == null) {
            return emptyPartition();
        }

        return fillRequest2;
    }

    /**
     * A new placeholder is built on each call, so it cannot be recognised by identity, only by its
     * None classification and empty node list.
     */
    private FillRequest2 emptyPartition() {
        return new FillRequest2() {
            @Override
            public FillClassification getFillClassification() {
                return FillClassification.None;
            }

            @Override
            public List<ClassifiedViewNode> getClassifiedViewNodes() {
                return Collections.emptyList();
            }

            @Override
            public AutofillClientInfo getAutofillClientInfo() {
                return clientInfo;
            }

            @Override
            public int getFillRequestId() {
                return requestId;
            }

            @Override
            public String getId() {
                return "";
            }

            @Override
            public int getDisplayOrderOnScreen() {
                return 0;
            }
        };
    }

    public FillRequest2 getResult() {
        return resolved;
    }

    private FillRequest2 firstFocused(List<FillRequest2> results) {
        FocusedResultFinder finder = new FocusedResultFinder();
        return finder.findFocused(results);
    }

    private List<FillRequest2> loadPartitions() {
        PartitionLoader loader = new PartitionLoader(
                partitions,
                classifier,
                viewNodes,
                clientInfo,
                requestId);

        return loader.load();
    }
}
