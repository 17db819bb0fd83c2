/*
 * Pairs a fill classification with its node list. equals and hashCode cover both fields and accept
 * nulls in either.
 */
package unnamed;

import java.util.List;

class FillPartitionImpl implements FillPartition {
    private final FillClassification classification;
    private final List<ClassifiedViewNode> viewNodes;

    FillPartitionImpl(FillClassification classification, List<ClassifiedViewNode> viewNodes) {
        this.classification = classification;
        this.viewNodes = viewNodes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Because of the getClass comparison, a subclass instance never equals a
        // FillPartitionImpl.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FillPartitionImpl that = (FillPartitionImpl) o;

        if (classification != that.classification) {
            return false;
        }

        // A null list equals only a null list; otherwise the lists must hold equal nodes in the
        // same order.
        if (viewNodes != null) {
            return viewNodes.equals(that.viewNodes);
        } else {
            return that.viewNodes == null;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, with a null field contributing 0 to match
        // equals. For example, a null classification with a null list hashes to 0.
        int result = classification != null ? classification.hashCode() : 0;
        result = 31 * result + (viewNodes != null ? viewNodes.hashCode() : 0);
        return result;
    }


    @Override
    public FillClassification getClassification() {
        return classification;
    }

    @Override
    public List<ClassifiedViewNode> getViewNodes() {
        return viewNodes;
    }

    @Override
    public String toString() {
        return "FillPartitionImpl{" +
                "fillClassification=" + classification +
                ", classifiedViewNodes=" + viewNodes +
                '}';
    }
}
