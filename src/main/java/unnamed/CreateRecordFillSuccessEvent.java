/*
 * Event carrying the autofill Dataset produced when a new record is created, passed null for the
 * base marker constructor.
 */
package unnamed;

import android.service.autofill.Dataset;

public final class CreateRecordFillSuccessEvent extends CreateRecordNavigationEvent {
    private final Dataset dataset;

    public CreateRecordFillSuccessEvent(Dataset dataset) {
        super(null);
        den.b(dataset, "dataset");
        this.dataset = dataset;
    }

    public final Dataset getDataset() {
        return this.dataset;
    }
}
