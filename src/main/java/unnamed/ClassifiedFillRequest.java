/*
 * Carries the result of classifying one fill request: the chosen request classification, the
 * classified view nodes, the assist structure, locale, client app label and fill request id. All
 * six are set once in the constructor and read back through getters. EMPTY is a shared placeholder
 * with an empty classification and node list, null structure and locale, an empty label and id 0,
 * so callers holding it must expect nulls from getStructure and getLocale.
 */
package unnamed;

import android.app.assist.AssistStructure;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ClassifiedFillRequest {

    public static final ClassifiedFillRequest EMPTY = new ClassifiedFillRequest(
            RequestClassification.Companion.empty(), Collections.emptyList(), null, null, "", 0);

    private final RequestClassification requestClassification;
    private final List<ClassifiedViewNode> classifiedViewNodes;
    private final AssistStructure structure;
    private final Locale locale;
    private final String clientAppLabel;
    private final int fillRequestId;

    public ClassifiedFillRequest(final RequestClassification requestClassificationToFill,
                                 final List<ClassifiedViewNode> classifiedViewNodes,
                                 final AssistStructure structure,
                                 final Locale locale,
                                 final String clientAppLabel,
                                 final int fillRequestId) {
        this.requestClassification = requestClassificationToFill;
        // The list is stored as passed and not copied, so later changes made through the caller's
        // reference show up in getClassifiedViewNodes.
        this.classifiedViewNodes = classifiedViewNodes;
        this.structure = structure;
        this.locale = locale;
        this.clientAppLabel = clientAppLabel;
        this.fillRequestId = fillRequestId;
    }

    public RequestClassification getRequestClassification() {
        return requestClassification;
    }

    public List<ClassifiedViewNode> getClassifiedViewNodes() {
        return classifiedViewNodes;
    }

    public AssistStructure getStructure() {
        return structure;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getClientAppLabel() {
        return clientAppLabel;
    }

    public int getFillRequestId() {
        return fillRequestId;
    }

    @Override
    public String toString() {
        // The label for the classification reads requestClassificationToFill, which is the
        // constructor parameter name rather than the field name.
        return "ClassifiedFillRequest{" +
                "requestClassificationToFill=" + requestClassification +
                ", classifiedViewNodes=" + classifiedViewNodes +
                ", structure=" + structure +
                ", locale=" + locale +
                ", clientAppLabel='" + clientAppLabel + '\'' +
                ", fillRequestId=" + fillRequestId +
                '}';
    }
}
