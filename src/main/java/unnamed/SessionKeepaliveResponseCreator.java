/*
 * Builds an autofill FillResponse that carries no datasets, only a SaveInfo. generateFillResponse
 * asks createSaveInfo for a SaveInfo and wraps it in a response with an empty client-state Bundle.
 * When no view node qualifies, both methods return an empty Optional and no response is built.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

@TargetApi(Build.VERSION_CODES.O)
public class SessionKeepaliveResponseCreator {

    private final String tag;
    private final List<ClassifiedViewNode> viewNodes;

    /**
     * Nodes whose classification is in this set are the ones chosen for the SaveInfo; it holds
     * only ViewLayout.
     */
    private final Set<ViewNodeClassification> fieldsThatWillNotTriggerSave;

    public SessionKeepaliveResponseCreator(List<? extends ClassifiedViewNode> classifiedViewNodes) {
        Intrinsics.checkParameterIsNotNull(classifiedViewNodes, "classifiedViewNodes");
        // This is an unchecked cast of the wildcard list; the list is only read here and never
        // added to.
        this.viewNodes = (List<ClassifiedViewNode>) classifiedViewNodes;
        this.tag = SessionKeepaliveResponseCreator.class.getSimpleName();
        this.fieldsThatWillNotTriggerSave = SetsKt.setOf(ViewNodeClassification.ViewLayout);
    }

    public final Optional<FillResponse> generateFillResponse() {
        Optional<SaveInfo> saveInfoOptional = createSaveInfo();

        if (saveInfoOptional.isPresent()) {
            FillResponse fillResponse = new FillResponse.Builder()
                    .setClientState(new Bundle())
                    .setSaveInfo(saveInfoOptional.get())
                    .build();
            Optional<FillResponse> fillResponseOptional = Optional.of(fillResponse);
            // Kotlin's Intrinsics check throws if the value is null, which cannot happen for the
            // Optional factories used here.
            Intrinsics.checkExpressionValueIsNotNull(fillResponseOptional, "Optional.of(fillResponseBuilder.build())");
            return fillResponseOptional;
        } else {
            Optional<FillResponse> emptyResponse = Optional.empty();
            Intrinsics.checkExpressionValueIsNotNull(emptyResponse, "Optional.empty()");
            return emptyResponse;
        }
    }

    private Optional<SaveInfo> createSaveInfo() {
        // Picks one node classified as ViewLayout; if several exist, findAny does not fix which
        // one is chosen.
        Optional anyField = this.viewNodes.stream()
                .filter(new Predicate<ClassifiedViewNode>() {

                    @Override // java.util.function.Predicate
                    public boolean test(ClassifiedViewNode t) {
                        return isAllowedField((ClassifiedViewNode) t);
                    }

                    public final boolean isAllowedField(ClassifiedViewNode viewNode) {
                        return SessionKeepaliveResponseCreator.this.fieldsThatWillNotTriggerSave.contains(viewNode.getClassification());
                    }
                }).findAny();
        Intrinsics.checkExpressionValueIsNotNull(anyField, "classifiedViewNodes\n    \u2026               .findAny()");
        if (anyField.isPresent()) {
            // The SaveInfo uses the generic save type and names exactly one view, the chosen
            // node's autofill id.
            SaveInfo saveInfo = new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_GENERIC, new AutofillId[]{((ClassifiedViewNode) anyField.get()).getViewNode().getAutofillId()}).build();
            Optional<SaveInfo> saveInfoOptional = Optional.of(saveInfo);
            Intrinsics.checkExpressionValueIsNotNull(saveInfoOptional, "Optional.of(saveInfoBuilder.build())");
            return saveInfoOptional;
        } else {
            Optional<SaveInfo> emptySaveInfo = Optional.empty();
            Intrinsics.checkExpressionValueIsNotNull(emptySaveInfo, "Optional.empty()");
            return emptySaveInfo;
        }
    }
}
