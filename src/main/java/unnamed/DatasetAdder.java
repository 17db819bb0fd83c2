/*
 * Wraps FillResponse.Builder.addDataset as a Consumer; the responder passes it to forEach to add
 * the credential lock datasets, one addDataset call per element.
 */
package unnamed;

import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;

import java.util.function.Consumer;

final class DatasetAdder implements Consumer<Dataset> {
    private final FillResponse.Builder builder;

    private DatasetAdder(FillResponse.Builder builder) {
        this.builder = builder;
    }

    static Consumer<Dataset> forBuilder(FillResponse.Builder builder) {
        return new DatasetAdder(builder);
    }

    @Override
    public void accept(Dataset dataset) {
        builder.addDataset(dataset);
    }
}
