/*
 * Backs a RecyclerView of editable name/value custom fields, all held in one list that is shared
 * with the caller of accept and with readers of getFields. Each row is a NameAndTextFieldEdit view
 * that mirrors a NameAndTextFieldEdit data object from the list. Edits in the view are copied into
 * the data object through Rx text bindings, drags reorder the list, and the row's delete button
 * removes its entry. The four listeners must be set before rows are created and bound. Value
 * masking follows an enforcement flag read in accept together with the password masking setting.
 */
package com.peldenia.android_apps.keeper.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.RecordEditFragment;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.AutoSuggestFieldAdapter;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomFieldAdapter extends RecyclerView.Adapter<CustomFieldAdapter.ViewHolder>
        implements Consumer<List<CustomField>>, RecordEditFragment.ItemTouchHelperAdapter {

    /**
     * Milliseconds for the row highlight fade in onItemSelected and for its reversal in
     * onItemClear.
     */
    private static final int BACKGROUND_TRANSITION_DURATION = 250;

    /**
     * Holds the data-side field objects; entries are cast to NameAndTextFieldEdit on bind, so
     * every entry must be one.
     */
    private List<CustomField> customFields = new ArrayList<>();
    /**
     * Set from the maskCustomFields enforcement on each accept; when true, every value is masked
     * and cannot be revealed on focus.
     */
    private boolean maskCustomFieldValues;
    private boolean passwordMaskingEnabled;
    /**
     * Set by addField and cleared by the first bind of the last position, which then takes focus.
     */
    private boolean focusNewField;
    /**
     * Created lazily on the first onCreateViewHolder and shared by every row for name suggestions;
     * the value adapter below works the same way.
     */
    private AutoSuggestFieldAdapter fieldNameAdapter;
    private AutoSuggestFieldAdapter fieldValueAdapter;
    private View.OnFocusChangeListener focusChangeListener;
    private TextView.OnEditorActionListener editorActionListener;
    private View.OnKeyListener keyListener;
    private TextWatcher textWatcher;

    /**
     * Stores the setting for later binds, then refreshes password rows. When masking is being
     * turned on, each password row is redrawn at its position. If the list holds any password row
     * at all, a DiffUtil pass over copies of the list is dispatched as well.
     */
    public void loadPasswordMaskedSetting(boolean passwordMaskingEnabled) {
        this.passwordMaskingEnabled = passwordMaskingEnabled;
        boolean isModified = false;

        ArrayList<CustomField> oldCustomFields = new ArrayList<CustomField>(customFields);

        // updates to the adapter should be done in a new copy of the list, otherwise DiffUtil
        // will diff the same objects and never find changes
        ArrayList<CustomField> newCustomField = new ArrayList<CustomField>(customFields);

        for (CustomField field : newCustomField) {
            if (field instanceof NameAndTextFieldEdit) {
                NameAndTextFieldEdit customField = (NameAndTextFieldEdit) field;
                if (!isModified && customField.isPassword()) {
                    isModified = true;
                }

                // we still want to reload individually if applicable
                // in case DiffUtils does not recognize the difference
                if (passwordMaskingEnabled && customField.isPassword()) {
                    notifyItemChanged(customFields.indexOf(customField));
                }
            }
        }

        if (isModified) {
            dispatchDiffUtilUpdate(oldCustomFields, newCustomField);
        }
    }

    /**
     * Diffs before replacing the contents, since the diff must see the old list; the list object
     * itself is kept and refilled, so callers that got it from getFields still see the update.
     */
    private void dispatchDiffUtilUpdate(ArrayList<CustomField> oldCustomFields, ArrayList<CustomField> newCustomFields) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CustomFieldDiffCallback(oldCustomFields, newCustomFields));

        customFields.clear();
        customFields.addAll(newCustomFields);
        diffResult.dispatchUpdatesTo(this);
    }


    /**
     * Moves one entry by swapping it step by step with its neighbour, which shifts the entries in
     * between by one. Example: moving from 1 to 3 swaps positions 1-2 and then 2-3, so A,B,C,D
     * becomes A,C,D,B.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(customFields, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(customFields, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void accept(List<CustomField> data) {
        // A null list becomes an empty one; otherwise the given list is used as is, so later adds,
        // moves and deletes change the caller's list.
        customFields = data != null ? data : new ArrayList<>();
        // The enforcement is read again on each data push, so a changed policy takes effect on the
        // next call.
        maskCustomFieldValues = EnforcementUtil.getBoolean(Enforcement.maskCustomFields);
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws everything; the flag makes the bind of the last row move focus to the
     * new field's name.
     */
    public void addField(NameAndTextFieldEdit customField) {
        focusNewField = true;
        customFields.add(customField);
        notifyDataSetChanged();
    }

    public List<CustomField> getFields() {
        return customFields;
    }

    @Override
    public CustomFieldAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The suggestion adapters must exist before the ViewHolder constructor runs, because
        // setDefaults attaches them to the row's edits; the listeners are attached there too, so
        // they must already be set.
        Context context = parent.getContext();
        verifyFieldNameAdapter(context);
        verifyFieldValueAdapter(context);
        return new ViewHolder(new NameAndTextFieldEdit(context));
    }

    /**
     * Only the first call builds the adapter, so its context comes from the first parent seen.
     */
    private void verifyFieldNameAdapter(Context context) {
        if (fieldNameAdapter == null) {
            fieldNameAdapter = new AutoSuggestFieldAdapter(context, android.R.layout.simple_dropdown_item_1line, 0);
        }
    }

    private void verifyFieldValueAdapter(Context context) {
        if (fieldValueAdapter == null) {
            fieldValueAdapter = new AutoSuggestFieldAdapter(context, android.R.layout.simple_dropdown_item_1line,  0);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Throws before binding if any listener is missing.
        checkListeners();

        // bind the new viewField to the holder and data
        holder.bindViewToData((NameAndTextFieldEdit) customFields.get(position));

        // request focus on the field name if this field was just added
        if (focusNewField && position == (getItemCount() - 1)) {
            // Cleared at once so that later rebinds of the last row do not pull focus back.
            focusNewField = false;
            holder.viewField.fieldNameEdit.requestFocus();
        }
    }

    /**
     * All four listeners are attached to each row's edits when the row is created, so a missing
     * one raises IllegalStateException here instead of leaving rows partly wired.
     */
    private void checkListeners(){
        // make sure the listeners have been set
        if (null == focusChangeListener || null == editorActionListener || null == keyListener || null == textWatcher) {
            throw new IllegalStateException("Must set all listeners.");
        }
    }

    @Override
    public int getItemCount() {
        return customFields.size();
    }

    public AutoSuggestFieldAdapter getFieldNameAdapter() {
        return fieldNameAdapter;
    }

    public AutoSuggestFieldAdapter getFieldValueAdapter() {
        return fieldValueAdapter;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        this.editorActionListener = listener;
    }

    public void setKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Lets a drag-and-drop helper tell a row when it is picked up and when it is released, so the
     * row can show its active state.
     */
    public interface ItemTouchHelperViewHolder {

        /**
         * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
         * Implementations should update the item view to indicate it's active state.
         */
        void onItemSelected();

        /**
         * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
         * state should be cleared.
         */
        void onItemClear();
    }

    /**
     * Pairs a recycled row view (viewField) with the list entry it currently shows (dataField);
     * the item view passed in must be a NameAndTextFieldEdit.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        NameAndTextFieldEdit dataField;
        NameAndTextFieldEdit viewField;
        CompositeDisposable subscriptions;
        TransitionDrawable backgroundTransition;
        private TextMasker valueMasker;

        public ViewHolder(View itemView) {
            super(itemView);
            viewField = (NameAndTextFieldEdit) itemView;
            // The masker drives the value edit and its eye toggle; its settings are redone on each
            // bind.
            valueMasker = new TextMasker(viewField.fieldValueEdit, viewField.eyeball);
            setDefaults();
        }

        private void setDefaults() {
            viewField.setBackground(ContextCompat.getDrawable(viewField.getContext(),
                    R.drawable.custom_field_transition));
            // add the autocomplete adapters
            viewField.fieldNameEdit.setAdapter(fieldNameAdapter);
            // A threshold of 1 shows suggestions after a single typed character.
            viewField.fieldNameEdit.setThreshold(1);
            viewField.fieldValueEdit.setAdapter(fieldValueAdapter);
            viewField.fieldValueEdit.setThreshold(1);

            // make the fields focusable for KeyListener to be triggered
            viewField.fieldNameEdit.setFocusable(true);
            viewField.fieldNameEdit.setFocusableInTouchMode(true);
            viewField.fieldValueEdit.setFocusable(true);
            viewField.fieldValueEdit.setFocusableInTouchMode(true);

            // set the key, editor action, focus change and text listeners
            viewField.fieldNameEdit.setOnKeyListener(keyListener);
            viewField.fieldNameEdit.setOnEditorActionListener(editorActionListener);
            viewField.fieldNameEdit.setOnFocusChangeListener(focusChangeListener);
            // Added once per row at creation, so this watcher sees changes from every field the
            // row later shows.
            viewField.fieldNameEdit.addTextChangedListener(textWatcher);

            viewField.fieldValueEdit.setOnKeyListener(keyListener);
            viewField.fieldValueEdit.setOnEditorActionListener(editorActionListener);
            viewField.fieldValueEdit.setOnFocusChangeListener(focusChangeListener);
            viewField.fieldValueEdit.addTextChangedListener(textWatcher);

        }

        /**
         * Attaches a field in the form of a field view to a record field in the form of a CustomField
         * @param dataField - a CustomField that is bound to a view
         */
        void bindViewToData(final NameAndTextFieldEdit dataField) {
            this.dataField = dataField;
            // Old bindings are dropped before the new text is set; otherwise setting the text
            // would fire the previous subscriptions and overwrite the previous data field with
            // this one's text.
            if (subscriptions != null) {
                subscriptions.clear();
            }
            viewField.setLabelText(dataField.getLabelText());
            viewField.setText(dataField.getText());
            subscriptions = new CompositeDisposable();

            //Rx bindings watch for changes to the ViewField and then updates the DataField
            subscriptions.add(RxTextView
                    .afterTextChangeEvents(viewField.fieldNameEdit)
                    .subscribe(o -> dataField.fieldNameEdit.setText(o.getEditable().toString())));

            subscriptions.add(RxTextView
                    .afterTextChangeEvents(viewField.fieldValueEdit)
                    .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(TextViewAfterTextChangeEvent o) {
                            dataField.fieldValueEdit.setText(o.getEditable().toString());

                            // Any value that the isHttp check accepts gets a not-secure error on
                            // the row's value edit, with a yellow warning icon.
                            if (StringUtil.isHttp(dataField.fieldValueEdit.getText().toString())) {
                                Drawable drawable = viewField.getContext().getResources().getDrawable(R.drawable.ic_warning_yellow_24dp);
                                if (drawable != null) {
                                    // setError with an icon needs bounds already set on the
                                    // drawable, so they are set to its intrinsic size.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                }

                                viewField.fieldValueEdit.setError(viewField.getContext().getString(R.string.not_secure), drawable);
                            }
                        }
                    }));

            viewField.fieldDelete.setOnClickListener(view -> {
                // Both edits are cleared first, and the text bindings copy the empty values into
                // the data field before the entry is removed.
                viewField.fieldNameEdit.setText("");
                viewField.fieldValueEdit.setText("");
                int adapterPosition = getAdapterPosition();
                // The holder can have no position, for example while its removal is pending; in
                // that case nothing is removed.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                customFields.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
            });

            boolean maskPassword = viewField.isPassword() && passwordMaskingEnabled;

            // masked state must be initialized if empty
            if (dataField.isValueMasked() == null) {
                // Entries with no stored state start masked.
                dataField.setValueMasked(true);
            }
            // Masking is active when the enforcement flag is on, or when this is a password row
            // and password masking is enabled; for example, a plain field with the flag off is
            // shown unmasked.
            valueMasker.setEnabled(maskCustomFieldValues || maskPassword);
            valueMasker.setMasked(dataField.isValueMasked());

            // password fields can be temporarily unmasked when not maskCustomFieldValues, reset mask
            // on focus after change
            valueMasker.setShowOnFocus(maskPassword && !maskCustomFieldValues);
            // Writes the toggle result back to the data field so the state survives recycling and
            // rebinding, and reapplies the monospace typeface.
            valueMasker.setMaskListener(masked -> {
                dataField.setValueMasked(masked);
                ResourceUtils.applyKeeperMonoTypeface(viewField.getContext(), viewField.fieldValueEdit);
            });

            // Password values always use the monospace typeface and other values use the regular
            // one.
            if (viewField.isPassword()) {
                ResourceUtils.applyKeeperMonoTypeface(viewField.getContext(), viewField.fieldValueEdit);
            } else {
                ResourceUtils.applyKeeperTypeface(viewField.getContext(), viewField.fieldValueEdit);
            }
        }

        @Override
        public void onItemSelected() {
            // The cast relies on setDefaults having set the custom_field_transition drawable as
            // the background.
            backgroundTransition = (TransitionDrawable) viewField.getBackground();
            backgroundTransition.startTransition(BACKGROUND_TRANSITION_DURATION);
        }

        @Override
        public void onItemClear() {
            // Must follow onItemSelected, which stores the transition being reversed here.
            backgroundTransition.reverseTransition(BACKGROUND_TRANSITION_DURATION);
        }
    }
}
