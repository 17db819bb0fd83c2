/*
 * A group of classified view nodes under one fill classification. EMPTY returns null from both
 * getters and is recognised by identity, as PartitionLoader does with its != check.
 */
package unnamed;

import java.util.List;

public interface FillPartition {
    FillPartition EMPTY = new FillPartition() {
        @Override
        public FillClassification getClassification() {
            return null;
        }

        @Override
        public List<ClassifiedViewNode> getViewNodes() {
            return null;
        }
    };

    FillClassification getClassification();

    List<ClassifiedViewNode> getViewNodes();
}
