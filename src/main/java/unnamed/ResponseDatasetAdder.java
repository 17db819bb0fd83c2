/*
 * Consumer that calls addDataset on the wrapped FillResponse.Builder for each dataset it receives;
 * the responder uses it with forEach to add the item datasets.
 */
package unnamed;

import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;

import java.util.function.Consumer;

final class ResponseDatasetAdder implements Consumer<Dataset> {
    private final FillResponse.Builder builder;

    private ResponseDatasetAdder(FillResponse.Builder builder) {
        this.builder = builder;
    }

    static Consumer<Dataset> forBuilder(FillResponse.Builder builder) {
        return new ResponseDatasetAdder(builder);
    }

    @Override
    public void accept(Dataset dataset) {
        builder.addDataset(dataset);
    }
}
