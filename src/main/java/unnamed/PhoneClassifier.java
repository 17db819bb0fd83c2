/*
 * Decides whether an autofill view node is a phone number field, for native views and for WebView
 * HTML inputs. Both tests accept at once when the node's autofill hints contain "phone". The
 * native test has no input-type check, so any text-valued node of a text-field class can match
 * through the identifier heuristics. The web test accepts a matching node hint or the phone hint
 * before looking at the HTML type. Otherwise it needs type tel or text and a configured identifier
 * in id, name, placeholder or autofill hints.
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
public final class PhoneClassifier extends AbstractClassifier {

    private final String TAG = PhoneClassifier.class.getSimpleName();

    public PhoneClassifier(ClassificationIdentifier identifiers, Locale locale) {
        super(identifiers, locale);
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.PhoneNumber;
    }

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }

        AutofillValue autofillValue = viewNode.getAutofillValue();
        // A null value passes, and only a present non-text value rejects.
        if (autofillValue != null && !autofillValue.isText()) {
            return false;
        }

        // The hint accepts before the class check, so a phone-hinted view of any class matches.
        if (hasPhoneHint(viewNode)) {
            return true;
        }

        // The input type is never read on this path, so a field with a number input type can still
        // match by class and identifiers.
        CharSequence viewClass = viewNode.getClassName();
        if (!ViewNodeHeuristics.INSTANCE.isTextFieldClass(viewClass)) {
            return false;
        }

        return ViewNodeHeuristics.INSTANCE.isIdentifierMatch(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);
    }

    /**
     * True when the node's autofill hints contain the literal "phone".
     */
    private final boolean hasPhoneHint(AssistStructure.ViewNode node) {
        return ViewNodeHeuristics.INSTANCE.containsAutofillHint(node.getAutofillHints(), "phone");
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);

        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }

        ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().getIdentifiers());

        // Both this hint check and the phone autofill hint below accept before the HTML type is
        // examined.
        if (containsIdMatcher.doesIdentifierMatch(viewNode.getHint())) {
            return true;
        }

        if (hasPhoneHint(viewNode)) {
            return true;
        }

        HtmlInputType htmlInputType = htmlInfoReader.getType();
        // Only tel and text inputs go on to attribute matching; for example type number is
        // rejected.
        if (htmlInputType != HtmlInputType.tel && htmlInputType != HtmlInputType.text) {
            return false;
        }

        // One match in id, name, placeholder or the inherited autofill-hint check is enough to
        // return true.
        if (!containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getIdValue()) &&
            !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getNameValue()) &&
            !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getPlaceholder()) &&
                !hasAutofillHintMatch(viewNode)) {
            return false;
        }

        return true;
    }
}
