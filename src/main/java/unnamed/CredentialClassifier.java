/*
 * Selects the username and password nodes from a classified view node list as a Credential
 * partition, placing any name nodes the heuristics find in front. Without a credential field it
 * returns FillPartition.EMPTY.
 */
package unnamed;

import java.util.List;

class CredentialClassifier extends BaseClassifier {

    private static final String TAG = CredentialClassifier.class.getSimpleName();

    private ClassifierHeuristics heuristics;

    CredentialClassifier() {
        this(new DefaultClassifierHeuristics());
    }

    CredentialClassifier(ClassifierHeuristics heuristics) {
        this.heuristics = heuristics;
    }

    @Override
    public FillPartition classify(List<ClassifiedViewNode> nodes) {
        List<ClassifiedViewNode> partition = filterByType(nodes, FillClassification.Credential);
        if (partition.isEmpty()) {
            // nothing detected at all
            return FillPartition.EMPTY;
        }

        // Names are searched in the full node list, not only among the credential nodes.
        List<ClassifiedViewNode> names = heuristics.findNodes(nodes, nameFields, FillClassification.Credential);
        if (!names.isEmpty()) {
            partition.addAll(0, names);
        }

        return new FillPartitionImpl(FillClassification.Credential, partition);
    }
}
