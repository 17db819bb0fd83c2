/*
 * Decides whether an autofill view node is a full-name field. The native side uses a rejection
 * chain and an attribute match, while the web side has a check of its own. The web path reads the
 * HtmlInfo through HtmlInfoReader and evaluates both the node hint and the HTML identifier against
 * one ContainsIdMatcher. Only after that does it weigh the HTML input type. Locale and identifiers
 * come from the constructor and are read back through AbstractClassifier.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure.ViewNode;
import android.os.Build;
import android.view.ViewStructure.HtmlInfo;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public final class FullNameClassifier extends AbstractClassifier {

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.FullName;
    }

    private final ClassificationIdentifier identifiers;
    private final String TAG;

    // Constructor.

    public FullNameClassifier(ClassificationIdentifier identifiers, Locale locale) {
        // The superclass keeps the identifiers and locale that getIdentifier and getLocale later
        // return to both match methods.
        super(identifiers, locale);
        this.identifiers = identifiers;
        this.TAG = FullNameClassifier.class.getSimpleName();
    }

    // Public methods.

    @Override
    public boolean isNativeUiMatch$app_gplayProductionRelease(ViewNode viewNode) {
        // Each branch below rejects the node. Only a node that passes every test reaches the
        // attribute match: it is not flagged by matchesIdentifierNode, it holds text or no value,
        // its input type is text and neither password nor excluded, and its class name is
        // supported.
        if (matchesIdentifierNode(viewNode)) {
            return false;
        } else if (viewNode.getAutofillValue() != null && !viewNode.getAutofillValue().isText()) {
            return false;
        } else {
            int inputType = viewNode.getInputType();
            if (ViewNodeHeuristics.INSTANCE.isExcludedInputType(inputType)) {
                return false;
            } else if (ViewNodeHeuristics.INSTANCE.isPasswordInputType(inputType)) {
                return false;
            } else if (!ViewNodeHeuristics.INSTANCE.isTextInputType(inputType)) {
                return false;
            } else if (!ViewNodeHeuristics.INSTANCE.isSupportedClassName(viewNode.getClassName())) {
                return false;
            } else {
                return ViewNodeHeuristics.INSTANCE.matchesFieldAttributes(viewNode, getLocale(), getIdentifier().locale(), 31);
            }
        }
    }

    @Override
    public boolean isWebViewUiMatch$app_gplayProductionRelease(ViewNode viewNode, HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);

        boolean hintMatches,
                idMatches;

        // A non-text input is not rejected at this point; it only loses the hint and id route and
        // can still match through its autofill hints.
        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        } else {
            // Only text inputs count for a hint or id match.
            boolean isFullNameType = htmlInfoReader.getInputType() == HtmlInputType.text;

            // Both checks always run before the type is weighed. Example: an input whose type is
            // not text and whose hint matches leaves isFullNameType false, so the result comes
            // from hasAutofillHintMatch alone. The same input with type text returns true.
            ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().locale());

            // Fields might set their hint property; check that.
            hintMatches = containsIdMatcher.doesIdentifierMatch(viewNode.getHint());
            // Now check the id.
            idMatches = containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getIdentifier());

            // Check for a match.
            if ((hintMatches || idMatches) && isFullNameType)
                return true;
            else
                // Fall back to the node's autofill hints.
                return hasAutofillHintMatch(viewNode);
        }
    }
}
