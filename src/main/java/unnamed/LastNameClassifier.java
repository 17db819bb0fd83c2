/*
 * Decides whether an autofill view node is a last-name field. For native views, a run of
 * input-type and class-name rejections is followed by a locale-aware attribute match in
 * ViewNodeHeuristics. For WebView inputs, only HTML text inputs are considered, and they are
 * tested by hint, by HTML identifier and finally by autofill hints. Locale data for both paths
 * comes from the identifiers and locale handed to the constructor.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure.ViewNode;
import android.os.Build;
import android.view.ViewStructure.HtmlInfo;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public final class LastNameClassifier extends AbstractClassifier {

    private final ClassificationIdentifier identifiers;
    private final String TAG;

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.LastName;
    }

    public LastNameClassifier(ClassificationIdentifier identifiers, Locale locale) {
        // The superclass stores these, and getLocale and getIdentifier hand them back to both
        // match methods.
        super(identifiers, locale);
        this.identifiers = identifiers;
        this.TAG = LastNameClassifier.class.getSimpleName();
    }

    @Override
    public boolean isNativeUiMatch$app_gplayProductionRelease(ViewNode viewNode) {
        // A true result from matchesIdentifierNode ends the check with false before the value or
        // input type is examined.
        if (matchesIdentifierNode(viewNode)) {
            return false;
        } else if (viewNode.getAutofillValue() != null && !viewNode.getAutofillValue().isText()) {
            return false;
        } else {
            int inputType = viewNode.getInputType();
            // The order matters only for speed of rejection: a node must clear every test, and the
            // first one it fails returns false.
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

        // An HTML input of any type other than text returns false here, so its autofill hints are
        // never consulted.
        if (matchesHtmlInfo(htmlInfoReader))
            return false;
        else if (htmlInfoReader.getInputType() != HtmlInputType.text)
            return false;
        else {
            // The matcher is built per call from both locales. A match on the hint returns true
            // without reading the HTML identifier.
            ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(super.getLocale(), super.getIdentifier().locale());
            // Check the node's hint first.
            if (containsIdMatcher.doesIdentifierMatch(viewNode.getHint()))
                return true;
            // Check the HTML element's identifier.
            else if (containsIdMatcher.doesIdentifierMatch(htmlInfoReader.getIdentifier()))
                return true;
            else
                // Fall back to the node's autofill hints.
                return hasAutofillHintMatch(viewNode);
        }
    }
}
