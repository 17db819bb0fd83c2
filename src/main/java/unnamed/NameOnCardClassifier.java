/*
 * Decides whether an autofill view node is a name-on-card field, with one test for native views
 * and another for WebView HTML inputs. Both tests only rule nodes out until the last step, which
 * matches the identifiers and locale given to the constructor. The native test needs a text value,
 * a text input type and a text-field class. The web test needs HTML type text and a configured
 * identifier in the node hint, id, name, placeholder or autofill hints.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.os.Build;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public final class NameOnCardClassifier extends AbstractClassifier {

    private final String TAG = NameOnCardClassifier.class.getSimpleName();

    public NameOnCardClassifier(ClassificationIdentifier identifiers, Locale locale) {
        super(identifiers, locale);
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.NameOnCard;
    }

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        // A true result from the inherited matchesIdentifierNode check rejects the node before any
        // content test, so it works as an exclusion.
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }

        AutofillValue autofillValue = viewNode.getAutofillValue();
        // A null autofill value passes, so only a node that has a non-text value, such as a
        // toggle, list or date, is rejected.
        if (autofillValue != null && !autofillValue.isText()) {
            return false;
        }

        int inputType = viewNode.getInputType();
        if (!ViewNodeHeuristics.INSTANCE.isTextInputType(inputType)) {
            return false;
        }

        CharSequence viewClass = viewNode.getClassName();
        if (!ViewNodeHeuristics.INSTANCE.isTextFieldClass(viewClass)) {
            return false;
        }

        // The final answer comes from the shared identifier heuristics; 31 is passed through
        // unchanged.
        return ViewNodeHeuristics.INSTANCE.isIdentifierMatch(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);

        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }

        HtmlInputType htmlInputType = htmlInfoReader.getType();
        // The type is checked before any identifier matching, so an input of type tel whose id
        // names the card holder still returns false.
        if (htmlInputType != HtmlInputType.text) {
            return false;
        }

        // One matcher is built per call and reused for every attribute below.
        ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().getIdentifiers());

        if (containsIdMatcher.doesIdentifierMatch(viewNode.getHint())) {
            return true;
        }

        // Any one of id, name, placeholder or the inherited autofill-hint check is enough, and
        // false comes only when all four miss.
        if (!containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getIdValue()) &&
                !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getNameValue()) &&
                !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getPlaceholder()) &&
                !hasAutofillHintMatch(viewNode)) {
            return false;
        }

        return true;
    }
}
