/*
 * Tells DiffUtil how two snapshots of the custom field list differ. Rows match when their ids are
 * equal. Matching rows count as unchanged only if their labels and texts are equal and, for
 * NameAndTextFieldEdit entries, their value edits share an input type.
 */
package com.peldenia.android_apps.keeper.record;

import androidx.recyclerview.widget.DiffUtil;

import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;

import java.util.ArrayList;
import java.util.List;

public class CustomFieldDiffCallback extends DiffUtil.Callback {

    private final List<CustomField> oldCustomFieldList;
    private final List<CustomField> newCustomFieldList;

    CustomFieldDiffCallback(ArrayList<CustomField> oldCustomFieldList, List<CustomField> newCustomFieldList) {
        this.oldCustomFieldList = oldCustomFieldList;
        this.newCustomFieldList = newCustomFieldList;
    }

    @Override
    public int getOldListSize() {
        return oldCustomFieldList.size();
    }

    @Override
    public int getNewListSize() {
        return newCustomFieldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the id alone, so a field keeps its row when its label or text changes.
        return oldCustomFieldList.get(oldItemPosition).getId() == newCustomFieldList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final CustomField oldField = oldCustomFieldList.get(oldItemPosition);
        final CustomField newField = newCustomFieldList.get(newItemPosition);
        boolean labelEquals = oldField.getLabelText().equals(newField.getLabelText());

        // Text is compared only when the labels already match.
        boolean contentsEquals = labelEquals && oldField.getText().equals(newField.getText());

        // When the old entry is a NameAndTextFieldEdit the new one is cast as well, so both lists
        // must hold that type at matching positions; the input type carries the password state
        // that a text comparison misses.
        if (oldField instanceof NameAndTextFieldEdit) {
            if (contentsEquals) {
                // we need to also check if the password status is changed
                // as the text comparison only references the actual text
                if (((NameAndTextFieldEdit) oldField).fieldValueEdit.getInputType()
                        != ((NameAndTextFieldEdit) newField).fieldValueEdit.getInputType()) {
                    return false;
                }
            }
        }

        return contentsEquals;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default payload is null, so DiffUtil rebinds changed rows in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
