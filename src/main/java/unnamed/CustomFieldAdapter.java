/*
 * Feeds a RecyclerView with editable custom fields, each row a NameAndTextFieldEdit view whose
 * label and value edits share two suggestion adapters built on first use. Binding needs the focus,
 * editor-action and key listeners all set beforehand, or it throws IllegalStateException. Each
 * bound row writes events from its own label and value edits back into the model field it shows,
 * and its label icon deletes that field. The list in customFields is the shared state: a()
 * replaces it, onItemMove reorders it, addField appends to it and marks the new last row to take
 * focus, and setLabelsVisible updates it through a diff.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.RecordEditFragment;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomFieldAdapter extends RecyclerView.Adapter implements RecordEditFragment.ItemMoveListener, cve<List<CustomField>> {

    /**
     * Items are cast to NameAndTextFieldEdit when bound, so every entry must be one by then; a()
     * may replace this reference with a caller's list.
     */
    private List<CustomField> customFields = new ArrayList<>();
    private View.OnFocusChangeListener focusChangeListener;
    private TextView.OnEditorActionListener editorActionListener;
    private View.OnKeyListener keyListener;
    /**
     * Both suggestion adapters stay null until the first holder is created and are then shared by
     * every row: label edits use this one, value edits the next.
     */
    private SuggestionAdapter labelAdapter;
    private SuggestionAdapter valueAdapter;
    /**
     * Last value given to setLabelsVisible; each holder's value-edit focus listener reads it.
     */
    private boolean labelsVisible;
    /**
     * Set by addField and cleared when the last position is bound, so the focus request happens
     * once.
     */
    private boolean hasPendingFocus;

    /**
     * The adapters are ensured before the holder is built because the holder's constructor
     * attaches them to its edits; reversing the order would give the first row null adapters.
     */
    public FieldViewHolder createFieldHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ensureLabelAdapter(context);
        ensureValueAdapter(context);
        return new FieldViewHolder(new NameAndTextFieldEdit(context));
    }

    private void ensureLabelAdapter(Context context) {
        if (labelAdapter == null) {
            labelAdapter = new SuggestionAdapter(context,
                    android.R.layout.simple_dropdown_item_1line, 0);
        }
    }

    private void ensureValueAdapter(Context context) {
        if (valueAdapter == null) {
            valueAdapter = new SuggestionAdapter(context,
                    android.R.layout.simple_dropdown_item_1line, 0);
        }
    }

    public void bindFieldHolder(FieldViewHolder holder, int position) {
        // Listeners are checked on every bind, and a missing one throws before any row is filled.
        validateListeners();

        holder.bind((NameAndTextFieldEdit) customFields.get(position));
        // E.g. addField on three fields makes the size four, so binding position 3 focuses its
        // label edit and clears the flag; binds of other positions leave it set.
        if (hasPendingFocus && position == getItemCount() - 1) {
            hasPendingFocus = false;
            holder.fieldView.labelEdit.requestFocus();
        }
    }

    private void validateListeners() {
        if (focusChangeListener == null || editorActionListener == null || keyListener == null) {
            throw new IllegalStateException("Must set all listeners.");
        }
    }

    @Override
    public int getItemCount() {
        return customFields.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFieldHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFieldHolder((FieldViewHolder) holder, position);
    }

    public SuggestionAdapter getLabelAdapter() {
        return labelAdapter;
    }

    public SuggestionAdapter getValueAdapter() {
        return valueAdapter;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setLabelsVisible(boolean visible) {
        labelsVisible = visible;

        // Both snapshots hold the same items and are taken before visibility is toggled below.
        final ArrayList<CustomField> oldList = new ArrayList<>(customFields);
        final ArrayList<CustomField> newList = new ArrayList<>(customFields);

        boolean updateList = false;
        for (CustomField item : newList) {
            if (item instanceof NameAndTextFieldEdit) {
                NameAndTextFieldEdit customFieldEdit = ((NameAndTextFieldEdit) item);
                // The diff is applied only when at least one field's label is known; otherwise
                // only the views are toggled.
                if (!updateList && customFieldEdit.isLabelKnown()) {
                    updateList = true;
                }
                PasswordVisibilityHelper.togglePasswordVisibility(visible,
                        customFieldEdit.textEdit, customFieldEdit.trailingIcon);
            }
        }

        if (updateList) {
            applyDiff(oldList, newList);
        }
    }

    private void applyDiff(ArrayList<CustomField> oldList, ArrayList<CustomField> newList) {
        // The callback gets both snapshots before customFields is refilled, and the result from
        // jo.a is then applied to this adapter. Clearing and refilling keeps the same list object,
        // so the list returned by getCustomFields stays current.
        final jo.b result = jo.a(new CustomFieldDiffCallback(oldList, newList));
        customFields.clear();
        customFields.addAll(newList);
        result.a(CustomFieldAdapter.this);
    }

    @Override
    public void onItemMove(int fromPos, int toPos) {
        // Adjacent swaps move the item at fromPos to toPos and shift the items between by one.
        // E.g. moving 1 to 3 on [A,B,C,D] swaps 1-2 and then 2-3, giving [A,C,D,B]. Equal
        // positions swap nothing.
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(customFields, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(customFields, i, i - 1);
            }
        }

        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void a(List<CustomField> customFields) {
        // A null list becomes a new empty list. Otherwise the caller's list is kept as is, not
        // copied, so later changes the caller makes to it also change this adapter's data. Every
        // row is then rebound.
        if (customFields == null) {
            this.customFields = new ArrayList<>();
        } else {
            this.customFields = customFields;
        }

        notifyDataSetChanged();
    }

    public void addField(NameAndTextFieldEdit customField) {
        // The flag is set before the refresh so the rebind of the new last row picks it up.
        hasPendingFocus = true;
        customFields.add(customField);
        notifyDataSetChanged();
    }

    public List<CustomField> getCustomFields() {
        // Returns the live list, not a copy; changes made through it are not announced to the
        // RecyclerView.
        return customFields;
    }

    /**
     * Starts and reverses a row's background transition.
     */
    public interface Animatable2 {
        void startTransitionIn();

        void startTransitionOut();
    }

    /**
     * Holds one row view and the field currently bound to it, so listeners created once per holder
     * act on whichever field was bound last.
     */
    class FieldViewHolder extends RecyclerView.ViewHolder implements Animatable2 {
        NameAndTextFieldEdit fieldView;
        cuo subscriptions;
        NameAndTextFieldEdit boundField;
        TransitionDrawable background;
        /**
         * Installed on the value edit in bind. On each focus change it reapplies the bound field's
         * visibility and, when the row's label is known, adjusts it for focus and labelsVisible.
         */
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                PasswordVisibilityHelper.applyCustomFieldVisibility(boundField, fieldView.textEdit, fieldView.trailingIcon);

                if (fieldView.isLabelKnown()) {
                    PasswordVisibilityHelper.updatePasswordVisibility(
                            hasFocus, labelsVisible, fieldView.textEdit, fieldView.trailingIcon);
                }
            }
        };

        public FieldViewHolder(View itemView) {
            super(itemView);
            // The item view must itself be a NameAndTextFieldEdit, which createFieldHolder always
            // passes.
            fieldView = ((NameAndTextFieldEdit) itemView);
            configureViews();
        }

        private void configureViews() {
            fieldView.setBackground(ew.getDrawable(fieldView.getContext(), R.drawable.item_button_edit));
            fieldView.labelEdit.setAdapter(labelAdapter);
            // A threshold of 1 shows suggestions after a single typed character.
            fieldView.labelEdit.setThreshold(1);

            fieldView.textEdit.setAdapter(valueAdapter);
            fieldView.textEdit.setThreshold(1);

            fieldView.labelEdit.setFocusable(true);
            fieldView.labelEdit.setFocusableInTouchMode(true);

            fieldView.textEdit.setFocusable(true);
            fieldView.textEdit.setFocusableInTouchMode(true);

            fieldView.labelEdit.setOnKeyListener(keyListener);
            fieldView.labelEdit.setOnEditorActionListener(editorActionListener);
            fieldView.labelEdit.setOnFocusChangeListener(focusChangeListener);

            fieldView.textEdit.setOnKeyListener(keyListener);
            fieldView.textEdit.setOnEditorActionListener(editorActionListener);
            // bind later replaces this value-edit focus listener with focusListener; the label
            // edit keeps the shared one.
            fieldView.textEdit.setOnFocusChangeListener(focusChangeListener);
        }

        void bind(final NameAndTextFieldEdit customField) {
            boundField = customField;
            // On a recycled holder, c() is called on the previous bind's subscriptions before a
            // new set is made for this field.
            if (subscriptions != null) {
                subscriptions.c();
            }
            // Visibility is applied before the texts are copied in from the model.
            PasswordVisibilityHelper.applyCustomFieldVisibility(customField, fieldView.textEdit, fieldView.trailingIcon);
            fieldView.setLabelText(customField.getLabelText());
            fieldView.setText(customField.getText());

            subscriptions = new cuo();
            // Events from the row's label edit are written as text into the bound field's label
            // edit, and the next subscription does the same for the value edit.
            subscriptions.a(cod.b(fieldView.labelEdit)
                    .e((cve<coj>) event -> customField.labelEdit.setText(event.b().toString())));

            subscriptions.a(cod.b(fieldView.textEdit)
                    .e((cve<coj>) event -> customField.textEdit.setText(event.b().toString())));

            fieldView.textEdit.setOnFocusChangeListener(focusListener);

            fieldView.labelIcon.setOnClickListener(v -> {
                // The position is read at click time because deletions shift rows. NO_POSITION
                // means the holder has no current position, so the click is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                customFields.remove(position);
                notifyDataSetChanged();
            });

            fieldView.trailingIcon.setOnClickListener(view ->
                    PasswordVisibilityHelper.syncVisibilityIcon(fieldView.textEdit, fieldView.trailingIcon));
        }

        @Override
        public void startTransitionIn() {
            // The row background must be a TransitionDrawable. It is kept so startTransitionOut
            // can reverse it, so In must run before Out, or background is still null.
            background = (TransitionDrawable) fieldView.getBackground();
            background.startTransition(250);
        }

        @Override
        public void startTransitionOut() {
            background.reverseTransition(250);
        }
    }
}
