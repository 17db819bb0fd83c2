/*
 * Decides whether an autofill view node is a payment card number field, for native views and for
 * WebView HTML inputs. Both tests accept at once when the node's autofill hints contain
 * "creditCardNumber", and this runs before any input-type check. Without that hint, native nodes
 * need a text or number input type, a text-field class and a match from the identifier heuristics.
 * Web inputs need HTML type text, number or tel, and a configured identifier in the node hint, id,
 * name, placeholder or autofill hints. Unlike the text-only classifiers, a list autofill value is
 * also allowed.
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
public final class PaymentCardNumberClassifier extends AbstractClassifier {

    private final String TAG = PaymentCardNumberClassifier.class.getSimpleName();

    public PaymentCardNumberClassifier(ClassificationIdentifier identifiers, Locale locale) {
        super(identifiers, locale);
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.CardNumber;
    }

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }

        AutofillValue autofillValue = viewNode.getAutofillValue();
        // Text and list values pass, as does a null value; toggle or date values reject the node.
        if (autofillValue != null && !autofillValue.isText() && !autofillValue.isList()) {
            return false;
        }

        // The hint accepts before input type and class are looked at.
        if (hasCardNumberHint(viewNode)) {
            return true;
        }

        int inputType = viewNode.getInputType();

        // A node passes if its input type is either text or number, so a digits-only field
        // qualifies.
        if (!ViewNodeHeuristics.INSTANCE.isTextInputType(inputType) && !ViewNodeHeuristics.INSTANCE.isNumberInputType(inputType)) {
            return false;
        }

        CharSequence viewClass = viewNode.getClassName();
        if (!ViewNodeHeuristics.INSTANCE.isTextFieldClass(viewClass)) {
            return false;
        }

        // 31 is passed to the shared identifier heuristics unchanged.
        return ViewNodeHeuristics.INSTANCE.isIdentifierMatch(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);
    }

    /**
     * True when the node's autofill hints contain the literal "creditCardNumber".
     */
    private final boolean hasCardNumberHint(AssistStructure.ViewNode node) {
        return ViewNodeHeuristics.INSTANCE.containsAutofillHint(node.getAutofillHints(), "creditCardNumber");
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);

        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }

        // The type is read here but compared only after the hint check, so a node with the hint is
        // accepted whatever its HTML type.
        HtmlInputType htmlInputType = htmlInfoReader.getType();

        if (hasCardNumberHint(viewNode)) {
            return true;
        }

        // For example an input of type password or email is rejected here even if its id names a
        // card number.
        if (htmlInputType != HtmlInputType.text && htmlInputType != HtmlInputType.number && htmlInputType != HtmlInputType.tel) {
            return false;
        }

        ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().getIdentifiers());

        // A match in the node hint accepts before the HTML attributes are tried.
        if (containsIdMatcher.doesIdentifierMatch(viewNode.getHint())) {
            return true;
        }

        // False only when id, name, placeholder and the inherited autofill-hint check all miss.
        if (!containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getIdValue()) &&
                !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getNameValue()) &&
                !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getPlaceholder()) &&
                !hasAutofillHintMatch(viewNode)) {
            return false;
        }

        return true;
    }
}
