/*
 * Decides whether an autofill view node is an address-state field, with separate checks for native
 * views and WebView HTML inputs. Both paths first reject nodes that the inherited identifier check
 * flags, then filter by widget kind or HTML input type, and only then compare the node's text
 * against the identifier list and locale given at construction.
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
    StateClassifier is used to identify fields that allow the user to input the state of their address.
    It is intended for Native UI and WebView fields
 */
public final class StateClassifier extends AbstractClassifier {
    private final ClassificationIdentifier identifiers;
    private final String tag;

    public StateClassifier(ClassificationIdentifier classificationIdentifier, Locale locale) {
        super(classificationIdentifier, locale);
        identifiers = classificationIdentifier;
        tag = StateClassifier.class.getSimpleName();
    }

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.State;
    }

    @Override
    public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
        // A node accepted by the inherited identifier check is excluded outright, before any value
        // or class test runs.
        if (matchesIdentifierNode(viewNode)) {
            return false;
        }
        AutofillValue autofillValue = viewNode.getAutofillValue();
        // A state may be typed in or picked from a list
        if (autofillValue != null && !autofillValue.isText() && !autofillValue.isList()) {
            return false;
        }
        // Only edit-text and spinner classes pass, so a node holding a text value but of some
        // other class still fails here.
        if (!ViewNodeHeuristics.INSTANCE.isEditTextClass(viewNode.getClassName()) && !ViewNodeHeuristics.INSTANCE.isSpinnerClass(viewNode.getClassName())) {
            return false;
        }
        // The final decision rests on matching the node against the configured identifiers in the
        // stored locale.
        return ViewNodeHeuristics.INSTANCE.matchesNode(viewNode, getLocale(), getIdentifier().getIdentifiers(), 31);
    }

    @Override
    public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
        HtmlInfoReader htmlInfoReader = new HtmlInfoReader(htmlInfo);
        if (matchesHtmlInfo(htmlInfoReader)) {
            return false;
        }
        HtmlInputType inputType = htmlInfoReader.getInputType();
        // Only text inputs and single-choice selects continue, mirroring the native edit-text and
        // spinner split.
        if (inputType != HtmlInputType.text && inputType != HtmlInputType.selectOne) {
            return false;
        }
        ContainsIdMatcher idMatcher = new ContainsIdMatcher(super.getLocale(), super.getIdentifier().getIdentifiers());
        // Sources are tried in the order hint, HTML id, autofill hints, and the first match
        // returns true, so a hint match never reaches the later checks.
        if (idMatcher.doesIdentifierMatch(viewNode.getHint())) {
            return true;
        }
        if (idMatcher.doesIdentifierMatch(htmlInfoReader.getId())) {
            return true;
        }
        return hasAutofillHintMatch(viewNode);
    }

}
