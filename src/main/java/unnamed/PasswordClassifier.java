/*
 * Decides whether an autofill view node is a password field, for native views and for WebView HTML
 * inputs. Unlike plain text classifiers, it accepts a node at once when its autofill hints contain
 * "password" or its input type is a text or number password variation, skipping class and
 * identifier checks. Other native nodes must be text inputs of a text-field class that pass the
 * identifier heuristics. On the web path the node hint is checked before the HTML type, and after
 * that only type password inputs can match.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.os.Build;
import android.view.ViewStructure;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public final class PasswordClassifier extends AbstractClassifier {

    private final String TAG = PasswordClassifier.class.getSimpleName();

    public PasswordClassifier(ClassificationIdentifier identifiers, Locale locale) {
        super(identifiers, locale);
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.Password;
    }

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }

        // An explicit hint accepts the node whatever its input type or class.
        if (hasPasswordHint(viewNode)) {
            return true;
        }

        int inputType = viewNode.getInputType();

        // Both password input variations accept without checking the view class or identifiers.
        if (ViewNodeHeuristics.INSTANCE.isTextPasswordInputType(inputType)) {
            return true;
        }

        if (ViewNodeHeuristics.INSTANCE.isNumberPasswordInputType(inputType)) {
            return true;
        }

        // Only nodes with neither hint nor password type reach here, and they must pass all three
        // remaining checks.
        if (!ViewNodeHeuristics.INSTANCE.isTextInputType(inputType)) {
            return false;
        }

        CharSequence viewClass = viewNode.getClassName();
        if (!ViewNodeHeuristics.INSTANCE.isTextFieldClass(viewClass)) {
            return false;
        }

        return ViewNodeHeuristics.INSTANCE.isIdentifierMatch(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);
    }

    /**
     * Looks for the literal "password" among the node's autofill hints; how case or a null array
     * is treated is left to containsAutofillHint.
     */
    private final boolean hasPasswordHint(AssistStructure.ViewNode node) {
        String[] autofillHintIds = node.getAutofillHints();
        String passwordHintId = "password";

        return ViewNodeHeuristics.INSTANCE.containsAutofillHint(autofillHintIds, passwordHintId);
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);

        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }

        ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().getIdentifiers());

        // Because this runs before the type check, a matching hint accepts even an input of type
        // text.
        if (containsIdMatcher.doesIdentifierMatch(viewNode.getHint())) {
            return true;
        }

        HtmlInputType htmlInputType = htmlInfoReader.getType();

        // From here on only type password inputs can return true.
        if (htmlInputType != HtmlInputType.password) {
            return false;
        }

        // Among password inputs, the explicit hint accepts without any identifier matching.
        if (hasPasswordHint(viewNode)) {
            return true;
        }

        // Otherwise one match in id, name, placeholder or the inherited autofill-hint check is
        // needed.
        if (!containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getIdValue()) &&
                !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getNameValue()) &&
                !containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getPlaceholder()) &&
                !hasAutofillHintMatch(viewNode)) {
            return false;
        }

        return true;
    }
}
