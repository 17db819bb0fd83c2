package unnamed;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

/* Classify heuristics is responsible for outputting a classification on given ViewNodes.
 */
public interface ViewNodeClassifier {
    /**
     * Implementations return one classification for the node held in the context.
     */
    ViewNodeClassification getClassification(ClassificationContext classificationContext);
}
