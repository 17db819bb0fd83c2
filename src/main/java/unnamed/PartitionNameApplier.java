/*
 * Gives each new fill result the id of a previously filled partition that matches it on component,
 * display order, classification and request id. Results without a match pass through unchanged,
 * and the output keeps the input order.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.ArrayList;
import java.util.List;

class PartitionNameApplier {

    private static final String TAG = PartitionNameApplier.class.getSimpleName();

    private final List<FilledPartition> partitions;

    PartitionNameApplier(List<FilledPartition> partitions) {
        this.partitions = partitions;
    }

    List<FillRequest2> applyNames(List<FillRequest2> requests) {
        List<FillRequest2> updated = new ArrayList<>();

        for (int i = 0, size = requests.size(); i < size; i++) {
            FillRequest2 old = requests.get(i);

            // When several stored partitions match, the first one in the list wins.
            FilledPartition nameOwner = findPartition(old);
            if (nameOwner == null) {
                updated.add(requests.get(i));
                continue;
            }

            // Only the id changes; the new OrderedRequestClassification copies every other field
            // from the old result.
            FillRequest2 newPartition = withName(old, nameOwner.getId());
            updated.add(newPartition);
        }

        updated.size();
        requests.size();

        return updated;
    }

    private FillRequest2 withName(FillRequest2 request, String name) {
        return new OrderedRequestClassification(
                name,
                request.getFillClassification(),
                request.getClassifiedViewNodes(),
                request.getDisplayOrderOnScreen(),
                request.getAutofillClientInfo(),
                request.getFillRequestId());
    }

    private FilledPartition findPartition(FillRequest2 partition) {
        for (int i = 0, size = partitions.size(); i < size; i++) {
            FilledPartition fillPartition = partitions.get(i);
            if (matches(fillPartition, partition)) {
                return fillPartition;
            }
        }

        return null;
    }

    /**
     * All four must agree: component by equals, display order, classification by identity, and
     * request id. Example: an Address result at order 1 matches only a stored Address partition
     * also at order 1, with the same component and request id.
     */
    private boolean matches(FilledPartition candidate, FillRequest2 actual) {
        return candidate.getAutofillClientInfo().getComponent().equals(actual.getAutofillClientInfo().getComponent())
                && candidate.getDisplayOrderOnScreen() == actual.getDisplayOrderOnScreen()
                && candidate.getFillClassification() == actual.getFillClassification()
                && candidate.getFillRequestId() == actual.getFillRequestId();
    }
}
