/*
 * Shows a record's notes in an editable, maskable text field and reports every edit and every mask
 * toggle to a RecordNotesInterface listener. newInstance stores the note text and the starting
 * mask state as arguments. onCreate reads the text, and onCreateView binds the views, fills and
 * focuses the field, builds the masker and only then attaches the edit watcher. onDestroyView
 * releases the bound views. The listener comes from setListener or from a host context that
 * implements the interface.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;

import java.util.Collections;

public class RecordNotesFragment extends BaseFragment {

    public static final String TAG = RecordNotesFragment.class.getSimpleName();
    /**
     * onNotesUpdated receives the whole current text after each edit; onNotesMaskingUpdated
     * receives the new mask state whenever the masker reports a change.
     */
    public interface RecordNotesInterface {
        void onNotesUpdated(String updatedText);

        void onNotesMaskingUpdated(boolean noteMaskingOn);
    }
    private static final String NOTES_TEXT_ARG = "notesText";
    private static final String NOTES_MASKED_ARG = "notesMasked";

    /**
     * Read once from the arguments and used only to fill the field; later edits are reported to
     * the listener and never written back here.
     */
    private String mOriginalNoteText;
    private RecordNotesInterface mInterface;

    @BindView(R.id.notes)
    EditText mNotes;
    @BindView(R.id.notesEyeball)
    ImageView eyeball;

    private TextMasker notesMasker;

    private Unbinder unbinder;

    /**
     * A null or empty text gives an empty field; indicateMasked is only the starting state and
     * gives way to the masker's own state when the view is rebuilt.
     */
    static RecordNotesFragment newInstance(String text, boolean indicateMasked) {
        RecordNotesFragment fragment = new RecordNotesFragment();
        Bundle args = new Bundle();
        args.putString(NOTES_TEXT_ARG, text);
        args.putBoolean(NOTES_MASKED_ARG, indicateMasked);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(RecordNotesInterface interfaceListener) {
        this.mInterface = interfaceListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the interface replaces any listener passed earlier through
        // setListener; otherwise the earlier one stays.
        if (context instanceof RecordNotesInterface) {
            mInterface = (RecordNotesInterface) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the text stays null and the field starts empty.
        if (getArguments() != null) {
            mOriginalNoteText = getArguments().getString(NOTES_TEXT_ARG);
        }
        setTitle(getString(R.string.notes_header));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_detail_notes_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        mNotes.setVerticalScrollBarEnabled(true);
        // The cursor is placed after the last character, so "abc" gives selection 3.
        if (!TextUtils.isEmpty(mOriginalNoteText)) {
            mNotes.setText(mOriginalNoteText);
            mNotes.setSelection(mOriginalNoteText.length());
        } else {
            mNotes.setText("");
        }
        // Runs before the watcher is added, so its uppercase rewrite is not reported as an edit.
        capitalizeAndFocus();
        setupNotesMasker();
        // Added last so that filling the field is not reported; from here on each change sends the
        // full text, for example typing "x" after "ab" sends "abx".
        mNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mInterface != null) {
                    mInterface.onNotesUpdated(editable.toString());
                }
            }
        });
        setFieldsToMonitorForActivity();
        return view;
    }

    private void setupNotesMasker() {
        // Missing arguments default to masked. When the view is recreated, the existing masker's
        // current state wins over the argument, so a reveal survives the rebuild.
        boolean masked = getArguments() == null || getArguments().getBoolean(NOTES_MASKED_ARG);
        if (notesMasker != null) {
            masked = notesMasker.getMasked();
        }
        notesMasker = new TextMasker(mNotes, eyeball, TextMasker.MaskingType.FONT);
        // The maskNotes enforcement decides whether masking is enabled at all; the masked flag is
        // still passed on.
        notesMasker.setEnabled(EnforcementUtil.getBoolean(Enforcement.maskNotes));
        notesMasker.setMasked(masked);

        notesMasker.setMaskListener(isMaskedNow -> {
            if (mInterface != null) {
                mInterface.onNotesMaskingUpdated(isMaskedNow);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding nulls mNotes and eyeball, so nothing may
        // touch them after this.
        unbinder.unbind();
    }


    /**
     * Capitalizes a single-character note, then focuses the notes field and shows the keyboard.
     */
    private void capitalizeAndFocus(){
        // Only a one-character note is changed, for example "a" becomes "A" in the user's locale;
        // "ab" is left as is.
        if(mNotes.getText().length() == 1){
            mNotes.setText(mNotes.getText().toString().toUpperCase(UserLocale.INSTANCE.getLocale()));
        }
        mNotes.requestFocus();
        ((InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void setFieldsToMonitorForActivity() {
        // Edits in the notes field count as activity for the base fragment's inactivity timeout.
        monitorFieldForTimeoutInactivity(Collections.singletonList(mNotes));
    }

}
