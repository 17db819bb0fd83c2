/*
 * Decides whether an autofill view node is the suite part of an address, for native views and
 * WebView HTML inputs. A native node must hold a text value or none, use a text or numeric input
 * type, be an edit-text class and match the identifier list. A WebView node must be a plain text
 * input whose hint, id, name, placeholder or autofill hints match.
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
/*
    SuiteClassifier is used to identify fields that allow the user to input a suite number for their address.
    It is intended for Native UI and WebView fields
 */
public final class SuiteClassifier extends AbstractClassifier {
    private final String tag = SuiteClassifier.class.getSimpleName();

    public SuiteClassifier(ClassificationIdentifier classificationIdentifier, Locale locale) {
        super(classificationIdentifier, locale);
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.Suite;
    }

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }
        AutofillValue autofillValue = viewNode.getAutofillValue();
        // Any non-text value, including a list value, rejects the node, while a null value passes
        // on to the input-type test.
        if (autofillValue != null && !autofillValue.isText()) {
            return false;
        }
        int inputType = viewNode.getInputType();
        // Numeric input types are accepted alongside text, so a field with a number-only input
        // type can still count as a suite.
        if (ViewNodeHeuristics.INSTANCE.isTextInputType(inputType) || ViewNodeHeuristics.INSTANCE.isNumericInputType(inputType)) {
            boolean isEditTextClass = ViewNodeHeuristics.INSTANCE.isEditTextClass(viewNode.getClassName());
            if (isEditTextClass) {
                // The identifier match runs only for edit-text classes; any other class returns
                // false without it.
                isEditTextClass = ViewNodeHeuristics.INSTANCE.matchesNode(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);

            }
            return isEditTextClass;
        }
        return false;
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);
        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }
        HtmlInputType inputType = htmlInfoReader.getInputType();
        if (inputType != HtmlInputType.text) {
            return false;
        }
        ContainsIdMatcher idMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().getIdentifiers());
        // Hint, id and name are checked first with short-circuit or, and placeholder and autofill
        // hints are consulted only when all three miss.
        if (idMatcher.doesIdentifierMatch(viewNode.getHint()) || idMatcher.doesIdentifierMatch(htmlInfoReader.getId()) || idMatcher.doesIdentifierMatch(htmlInfoReader.getName())) {
            return true;
        }
        // Returns false only when the placeholder and the autofill hints also fail to match.
        if (!(idMatcher.doesIdentifierMatch(htmlInfoReader.getPlaceholder()) || hasAutofillHintMatch(viewNode))) {
            return false;
        }
        return true;
    }

}
