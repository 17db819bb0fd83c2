/*
 * Decides whether an autofill view node is a username or email field, for native views and WebView
 * HTML inputs. Both paths reject nodes flagged by the inherited identifier check, then accept at
 * once any node whose autofill hints include the username or emailAddress value, and only then
 * fall back to input-type filters and identifier matching. isNativeUiMatch simply delegates to the
 * public isUsernameOrEmail.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.os.Build;
import android.view.ViewStructure;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
/*
    UsernameClassifier is used to identify email and usernames.
    It is intended for Native UI fields and WebViews
 */
public final class UsernameClassifier extends AbstractClassifier {
    private final String tag = UsernameClassifier.class.getSimpleName();

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        return isUsernameOrEmail(viewNode);
    }

    public UsernameClassifier(ClassificationIdentifier classificationIdentifier, Locale locale) {
        super(classificationIdentifier, locale);
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.Username;
    }

    /**
     * The hint test comes before the password test, so a node hinted as username is accepted even
     * when its input type is a password type.
     */
    public boolean isUsernameOrEmail(AssistStructure.ViewNode viewNode) {
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }
        if (hasUsernameOrEmailHint(viewNode)) {
            return true;
        }
        int inputType = viewNode.getInputType();
        if (ViewNodeHeuristics.INSTANCE.isPasswordInputType(inputType)) {
            return false;
        }
        if (ViewNodeHeuristics.INSTANCE.isTextInputType(inputType) || ViewNodeHeuristics.INSTANCE.isEmailInputType(inputType)) {
            boolean isEditTextClass = ViewNodeHeuristics.INSTANCE.isEditTextClass(viewNode.getClassName());
            if (isEditTextClass) {
                // For an edit-text whose input type the heuristics mark as non-text, the node is
                // accepted without the identifier match.
                if (ViewNodeHeuristics.INSTANCE.isNonTextInputType(inputType)) {
                    return true;
                }
                isEditTextClass = ViewNodeHeuristics.INSTANCE.matchesNode(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);

            }
            return isEditTextClass;
        }
        // Input types that are neither text nor email end here as not a username.
        return false;
    }

    /**
     * Checks the raw autofill hint array for either the W3C username value or the emailAddress
     * value; either one alone suffices.
     */
    private final boolean hasUsernameOrEmailHint(AssistStructure.ViewNode viewNode) {
        boolean hasUsernameHint = ViewNodeHeuristics.INSTANCE.hasAutofillHint(viewNode.getAutofillHints(), W3CHints.USERNAME);
        boolean hasEmailHint = ViewNodeHeuristics.INSTANCE.hasAutofillHint(viewNode.getAutofillHints(), "emailAddress");
        return hasUsernameHint || hasEmailHint;
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);
        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }
        HtmlInputType inputType = htmlInfoReader.getInputType();
        // The hint check follows the identifier rejection but precedes the input-type filter, so a
        // hinted input of any HTML type is accepted.
        if (hasUsernameOrEmailHint(viewNode)) {
            return true;
        }
        if (inputType != HtmlInputType.email && inputType != HtmlInputType.text) {
            return false;
        }
        ContainsIdMatcher idMatcher = new ContainsIdMatcher(getLocale(), getIdentifier().getIdentifiers());
        if (idMatcher.doesIdentifierMatch(viewNode.getHint())) {
            return true;
        }
        // After the hint, the id, name, placeholder and autofill-hint matches are tried in that
        // order, and the node fails only when all of them miss.
        if (!(idMatcher.doesIdentifierMatch(htmlInfoReader.getId()) || idMatcher.doesIdentifierMatch(htmlInfoReader.getName()) || idMatcher.doesIdentifierMatch(htmlInfoReader.getPlaceholder()) || hasAutofillHintMatch(viewNode))) {
            return false;
        }
        return true;
    }

}
