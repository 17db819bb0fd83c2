/*
 * Adapts a dataset builder to a raw Consumer so a stream of fill data can be poured into it with
 * forEach. Each accepted object is cast to KeeperFillData, so an object of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset;
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData;

import java.util.function.Consumer;

/**
 * Delegating consumer that adds each FillData to a dataset builder.
 */
final class DatasetConsumer implements Consumer {

    private final KeeperDataset.Builder builder;

    private DatasetConsumer(KeeperDataset.Builder builder) {
        this.builder = builder;
    }

    static Consumer create(KeeperDataset.Builder builder) {
        return new DatasetConsumer(builder);
    }

    @Override
    public void accept(Object o) {
        builder.add((KeeperFillData) o);
    }
}
