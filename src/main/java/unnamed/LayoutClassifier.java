/*
 * Flags container view nodes as layouts. A node qualifies only when it holds no autofill value,
 * has an autofill type outside the four listed below, and has a class name that ClassNameRegistry
 * lists as a layout class.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure.ViewNode;
import android.os.Build;
import android.view.ViewStructure.HtmlInfo;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public final class LayoutClassifier extends AbstractClassifier {

    @Override
    public ViewNodeClassification getClassificationType() {
        return ViewNodeClassification.ViewLayout;
    }

    // Constructor.

    public LayoutClassifier(ClassificationIdentifier identifiers, Locale locale) {
        super(identifiers, locale);
    }

    // Public methods.

    @Override
    public boolean isNativeUiMatch$app_gplayProductionRelease(ViewNode viewNode) {
        boolean isMatch = false;
        // Example: a node with no value, autofill type 0 and a registered class name returns true.
        // The same node with type 1 returns false before its class name is read. The null check
        // keeps the registry lookup from receiving null.
        if (viewNode.getAutofillValue() == null
                && !isValidAutofillType(viewNode.getAutofillType())
                && viewNode.getClassName() != null) {
            String className = viewNode.getClassName();
            if (isLayoutClass(className)) {
                isMatch = true;
            }
        }
        return isMatch;
    }

    private final boolean isLayoutClass(String className) {
        return ClassNameRegistry.INSTANCE.getLayoutClassNames().contains(className);
    }

    // Text, toggle, list and date autofill types.
    private final boolean isValidAutofillType(int autofillType) {
        switch (autofillType) {
            case 1:
            case 2:
            case 3:
            case 4: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean isWebViewUiMatch$app_gplayProductionRelease(ViewNode viewNode, HtmlInfo htmlInfo) {
        // No WebView node is ever a layout match, whatever its HtmlInfo holds.
        return false;
    }
}
