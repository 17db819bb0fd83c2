/*
 * Turns a string, date or list-selection provider into an AutofillValue whose kind follows the
 * target node's autofill type. Callers create it with the node, chain the setters they need, and
 * call build last; each setter returns the same builder.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.view.View;
import android.view.autofill.AutofillValue;

@TargetApi(26)
public class AutofillValueBuilder {
    private String text;
    private ListIndexProvider listIndex;
    private long date;
    private final AssistStructure.ViewNode node;

    public AutofillValueBuilder(AssistStructure.ViewNode node) {
        this.node = node;
    }

    public AutofillValueBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public AutofillValueBuilder setList(ListIndexProvider listIndex) {
        this.listIndex = listIndex;
        return this;
    }

    public AutofillValueBuilder setDate(long date) {
        this.date = date;
        return this;
    }

    /**
     * Only the setter matching the node's type matters, and the others are ignored. A node of any
     * other type, such as toggle or none, gets null.
     */
    public AutofillValue build() {
        if (node.getAutofillType() == View.AUTOFILL_TYPE_TEXT) {
            return AutofillValue.forText(text);
        } else if (node.getAutofillType() == View.AUTOFILL_TYPE_DATE) {
            return AutofillValue.forDate(date);
        } else if (node.getAutofillType() == View.AUTOFILL_TYPE_LIST) {
            return AutofillValue.forList(listIndex.getSelectedIndex());
        }
        return null;
    }

}
