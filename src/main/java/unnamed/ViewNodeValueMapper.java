/*
 * Gives subclasses helpers to read values from classified view nodes. findClassifiedNode picks the
 * first node with a given classification, and textValueOf reads that node's value as a string
 * through AutofillUtils.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public abstract class ViewNodeValueMapper {
    public final ClassifiedViewNode findClassifiedNode(List<? extends ClassifiedViewNode> classifiedViewNodes,
                                                       ViewNodeClassification viewNodeClassification) {
        // Returns the first match in list order, or null when none matches; textValueOf passes
        // that null through, so a missing node reads as a null value.
        return classifiedViewNodes.stream()
                .filter(classifiedViewNode -> classifiedViewNode.getClassification() == viewNodeClassification)
                .findFirst()
                .orElse(null);
    }

    public final String textValueOf(ClassifiedViewNode classifiedViewNode) {
        if (classifiedViewNode == null) {
            return null;
        }

        return AutofillUtils.getViewNodeValueAsString(classifiedViewNode.getViewNode());
    }
}
