/*
 * Adapts Map.put to a BiConsumer, so one classification map can be copied into another with
 * forEach; the map given to forMap is modified in place, and a later entry for the same AutofillId
 * replaces the earlier one.
 */
package unnamed;

import android.view.autofill.AutofillId;

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification;

import java.util.Map;
import java.util.function.BiConsumer;

final class ClassificationPutter implements BiConsumer<AutofillId, ViewNodeClassification> {
    private final Map<AutofillId, ViewNodeClassification> map;

    private ClassificationPutter(Map<AutofillId, ViewNodeClassification> map) {
        this.map = map;
    }

    static BiConsumer<AutofillId, ViewNodeClassification> forMap(Map<AutofillId, ViewNodeClassification> map) {
        return new ClassificationPutter(map);
    }

    @Override
    public void accept(AutofillId autofillId, ViewNodeClassification viewNodeClassification) {
        map.put(autofillId, viewNodeClassification);
    }
}
