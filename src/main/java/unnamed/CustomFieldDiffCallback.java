/*
 * Compares two snapshots of custom fields as a jo.a callback. a() and b() give the old and new
 * sizes, a(int,int) matches items by id, b(int,int) compares their contents, and c adds nothing
 * beyond the superclass.
 */
package unnamed;

import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;

import java.util.ArrayList;
import java.util.List;

public class CustomFieldDiffCallback extends jo.a {

    private final List<CustomField> oldItems;
    private final List<CustomField> newItems;

    CustomFieldDiffCallback(ArrayList<CustomField> oldList,
                                   List<CustomField> newList) {
        this.oldItems = oldList;
        this.newItems = newList;
    }

    @Override
    public int a() {
        return oldItems.size();
    }

    @Override
    public int b() {
        return newItems.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        final CustomField oldField = oldItems.get(oldItemPosition);
        final CustomField newField = newItems.get(newItemPosition);
        // Items count as the same when their getId() values compare equal with ==.
        return oldField.getId() == newField.getId();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Contents differ if the label text or the text differs, or, for NameAndTextFieldEdit
        // items, if the value edits' input types differ. The new item is cast to the old one's
        // type, so both must be NameAndTextFieldEdit when the old one is. Labels and texts must be
        // non-null because equals is called on them.
        final CustomField oldField = oldItems.get(oldItemPosition);
        final CustomField newField = newItems.get(newItemPosition);

        boolean areContentsTheSame = true;
        if (!oldField.getLabelText().equals(newField.getLabelText()) ||
                !oldField.getText().equals(newField.getText())) {
            areContentsTheSame = false;
        }

        if (oldField instanceof NameAndTextFieldEdit) {
            NameAndTextFieldEdit oldCustomField = (NameAndTextFieldEdit) oldField;
            NameAndTextFieldEdit newCustomField = (NameAndTextFieldEdit) newField;

            if (!areContentsTheSame ||
                    oldCustomField.textEdit.getInputType() != newCustomField.textEdit.getInputType()) {
                areContentsTheSame = false;
            }

        }

        return areContentsTheSame;
    }

    @Override
    public Object c(int oldItemPosition, int newItemPosition) {
        return super.c(oldItemPosition, newItemPosition);
    }
}
