/*
 * Decides whether an autofill view node is a first-name field, for both native views and WebView
 * HTML inputs. The native path runs the node through a chain of rejections and only at the end
 * asks ViewNodeHeuristics to match the field's attributes against the locale pair held by
 * AbstractClassifier. The web path reads the HtmlInfo once through HtmlInfoReader, then tries the
 * node hint, the HTML identifier and the autofill hints in turn. Both paths read the identifiers
 * and locale given to the constructor through getLocale and getIdentifier.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure.ViewNode;
import android.os.Build;
import android.view.ViewStructure.HtmlInfo;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public final class FirstNameClassifier extends AbstractClassifier {

    private final ClassificationIdentifier identifiers;
    private final String TAG;

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.FirstName;
    }

    public FirstNameClassifier(ClassificationIdentifier identifiers, Locale locale) {
        super(identifiers, locale);
        this.identifiers = identifiers;
        this.TAG = FirstNameClassifier.class.getSimpleName();
    }

    /**
     * A node with no autofill value passes the second test, so an empty field is still judged on
     * its input type. A non-text value, such as a toggle, rejects it at once.
     */
    @Override
    public boolean isNativeUiMatch$app_gplayProductionRelease(ViewNode viewNode) {
        if (matchesIdentifierNode(viewNode))
            return false;
        else if (viewNode.getAutofillValue() != null && !viewNode.getAutofillValue().isText())
            return false;
        else {
            int inputType = viewNode.getInputType();
            // Excluded and password types are rejected before the text-type test, so a password
            // field is dropped here whatever isTextInputType would say about it.
            if (ViewNodeHeuristics.INSTANCE.isExcludedInputType(inputType))
                return false;
            else if (ViewNodeHeuristics.INSTANCE.isPasswordInputType(inputType))
                return false;
            else if (!ViewNodeHeuristics.INSTANCE.isTextInputType(inputType))
                return false;
            else if (!ViewNodeHeuristics.INSTANCE.isSupportedClassName(viewNode.getClassName()))
                return false;
            else
                return ViewNodeHeuristics.INSTANCE.matchesFieldAttributes(viewNode, getLocale(), getIdentifier().locale(), 31);
        }
    }

    @Override
    public boolean isWebViewUiMatch$app_gplayProductionRelease(ViewNode viewNode, HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);
        // A true result from matchesHtmlInfo rejects the node. Any HTML type other than text also
        // rejects it before the autofill hints are consulted, so an email input whose id matches
        // still returns false.
        if (matchesHtmlInfo(htmlInfoReader))
            return false;
        else if (htmlInfoReader.getInputType() != HtmlInputType.text)
            return false;
        else {
            // The hint is tried before the HTML identifier only as a matter of order; either one
            // matching returns true at once.
            ContainsIdMatcher containsIdMatcher = new ContainsIdMatcher(super.getLocale(), super.getIdentifier().locale());
            // Check node's hint first.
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
