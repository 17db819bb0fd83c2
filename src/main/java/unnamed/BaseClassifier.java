/*
 * Shared base for the classifiers. filterByType keeps the nodes whose field classification belongs
 * to a given fill classification, using the field list from ClassificationFields and a
 * ViewNodeFilter. nameFields lists the name classifications that subclasses look for alongside
 * their own fields.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class BaseClassifier implements Classifier {

    private static final String TAG = BaseClassifier.class.getSimpleName();

    static final List<ViewNodeClassification> nameFields = Collections.unmodifiableList(
            Arrays.asList(ViewNodeClassification.FirstName, ViewNodeClassification.LastName, ViewNodeClassification.FullName));

    List<ClassifiedViewNode> filterByType(List<ClassifiedViewNode> nodes, FillClassification required) {
        // An empty input returns early, so typeFields is never called and an unsupported
        // classification such as None does not throw here.
        if (nodes.isEmpty()) {
            return Collections.emptyList();
        }

        return filterByFields(nodes, typeFields(required));
    }

    private List<ViewNodeClassification> typeFields(FillClassification required) {
        return ClassificationFields.fieldsFor(required);
    }

    private List<ClassifiedViewNode> filterByFields(List<ClassifiedViewNode> nodes, List<ViewNodeClassification> required) {
        ViewNodeFilter filter = new ViewNodeFilter(nodes);
        return filter.filter(required);
    }

}
