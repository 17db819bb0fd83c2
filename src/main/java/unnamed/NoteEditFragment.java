/*
 * Full-screen editor for a record's notes. newInstance puts the starting text in the arguments,
 * and onCreate reads it back. onCreateView loads the text into the EditText, then attaches a
 * watcher that reports the whole text to the listener after every edit. The listener comes from
 * setCallback or, on attach, from a host that implements NoteChangeListener, which replaces any
 * earlier one.
 */
package unnamed;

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

import com.peldenia.android_apps.keeper.R;

import java.util.Collections;

public class NoteEditFragment extends ToolbarFragment {
    public static final String TAG = NoteEditFragment.class.getSimpleName();
    private static final String NOTES_TEXT = "notesText";

    private String initialText;
    private NoteChangeListener callback;
    private EditText editText;

    public interface NoteChangeListener {
        /**
         * @param notes - the current state of the notes as the user types.
         */
        void onNoteChanged(String notes);
    }

    /**
     * onCreate expects arguments to be present, and this factory is what sets them.
     */
    static NoteEditFragment newInstance(String notes) {
        NoteEditFragment f = new NoteEditFragment();
        Bundle args = new Bundle();
        args.putString(NOTES_TEXT, notes);
        f.setArguments(args);
        return f;
    }

    public void setCallback(NoteChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the listener is used; otherwise a callback given through
        // setCallback stays in place.
        if (context instanceof NoteChangeListener) {
            callback = (NoteChangeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        ThemeUtils.applyTheme((Context) getActivity());

        Bundle args = getArguments();

        initialText = args.getString(NOTES_TEXT);
        setTitle2(getString(R.string.notes));
        AnalyticsTracker.trackScreen(getActivity(), "Edit Record Note");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_note, container, false);

        editText = (EditText) view.findViewById(R.id.note_text);
        editText.setVerticalScrollBarEnabled(true);
        // The cursor goes at the end so typing continues after the existing text; an empty or null
        // note gives an empty field.
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
            editText.setSelection(initialText.length());
        } else {
            editText.setText("");
        }

        // Runs before the watcher is added, so neither the initial text nor the capitalisation
        // below reaches the listener.
        updateTitle();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the full text rather than the change, so the listener can store it as the
                // note directly.
                callback.onNoteChanged(s.toString());
            }
        });

        getHelper();
        return view;
    }

    protected void updateTitle() {
        // Example: a note of just "a" becomes "A", using the locale from LocaleHolder.
        if (editText.getText().length() == 1) { // capitalize a single first letter
            editText.setText(editText.getText().toString().toUpperCase(LocaleHolder.INSTANCE.getLocale()));
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the soft keyboard even without an explicit user request, so typing
        // can start at once in the focused field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void getHelper() {
        // Passes the editor as the only view to the base class's bindClicks.
        this.bindClicks(Collections.singletonList(editText));
    }
}
