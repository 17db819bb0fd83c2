/*
 * Picks the address fields out of a list of classified view nodes and returns them as one Address
 * partition. Any name fields the heuristics find are placed in front. An input with no address
 * field yields FillPartition.EMPTY.
 */
package unnamed;

import java.util.List;

class AddressClassifier extends BaseClassifier {

    private static final String TAG = AddressClassifier.class.getSimpleName();

    private ClassifierHeuristics heuristics;

    AddressClassifier() {
        this(new DefaultClassifierHeuristics());
    }

    AddressClassifier(ClassifierHeuristics heuristics) {
        this.heuristics = heuristics;
    }

    @Override
    public FillPartition classify(List<ClassifiedViewNode> nodes) {
        List<ClassifiedViewNode> partition = filterByType(nodes, FillClassification.Address);
        if (partition.isEmpty()) {
            // nothing detected at all
            return FillPartition.EMPTY;
        }

        // Name nodes are searched in the full node list, not only among the address nodes, and are
        // inserted at index 0 so they come first.
        List<ClassifiedViewNode> names = heuristics.findNodes(nodes, nameFields, FillClassification.Address);
        if (!names.isEmpty()) {
            partition.addAll(0, names);
        }

        return new FillPartitionImpl(FillClassification.Address, partition);
    }
}
