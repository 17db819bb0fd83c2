/*
 * Runs every classifier over the view nodes, drops EMPTY partitions, and wraps the rest as
 * NodeClassification with this client info and request id. It then orders and deduplicates them
 * with FillResultBuilder, and finally applies the ids of previously filled partitions with
 * PartitionNameApplier. load returns the resulting list.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.List;

class PartitionLoader {

    private static final String TAG = PartitionLoader.class.getSimpleName();

    private final List<FilledPartition> partitions;
    private final PartitionClassifier classifier;
    private final List<ClassifiedViewNode> viewNodes;
    private final AutofillClientInfo clientInfo;
    private final int requestId;

    PartitionLoader(List<FilledPartition> partitions,
                    PartitionClassifier classifier,
                    List<ClassifiedViewNode> viewNodes,
                    AutofillClientInfo clientInfo,
                    int requestId) {
        this.partitions = partitions;
        this.classifier = classifier;
        this.viewNodes = viewNodes;
        this.clientInfo = clientInfo;
        this.requestId = requestId;
    }

    /**
     * Steps run in a fixed order: classify and filter, collect into one list, order by screen
     * position, then rename. Renaming depends on the display order assigned in the ordering step,
     * so it must stay last.
     */
    List<FillRequest2> load() {
        return cua.a(classifier.getClassifiers())
            .e(c -> c.classify(viewNodes))
            .b(p -> p != FillPartition.EMPTY)
            .b((partition) -> { })
            .e(partition -> new NodeClassification(partition.getClassification(), partition.getViewNodes(), clientInfo, requestId))
            .b((classification) -> { })
            .l()
            .b()
            .c((list) -> cua.a(matchPartitions(list)))
            .l()
            .b()
            .b((filledPartitions) -> { })
            .c((filledPartitions) -> cua.a(applyPartitions(filledPartitions)))
            .l()
            .b()
            .b((finalPartitions) -> { })
            .g();
    }

    private List<FillRequest2> matchPartitions(List<NodeClassification> results) {
        FillResultBuilder resultBuilder = new FillResultBuilder(viewNodes, clientInfo);
        List<FillRequest2> orderedResults = resultBuilder.buildResults(results);
        return orderedResults;
    }

    private List<FillRequest2> applyPartitions(List<FillRequest2> partitions) {
        // this.partitions holds the previously filled partitions, not the ordered results passed
        // in.
        PartitionNameApplier nameApplier = new PartitionNameApplier(this.partitions);
        return nameApplier.applyNames(partitions);
    }
}
