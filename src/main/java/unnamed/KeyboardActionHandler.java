/*
 * Turns key codes from a KeyboardView into text edits for a view that hosts letter, symbol and
 * shifted-symbol keyboards. onKey sends each key into the EditText focused inside that view, or
 * through the input method's current InputConnection when there is none. Codes -3, -2 and -1 are
 * intercepted first: they hide the keyboard, switch between letters and symbols, or shift. Delete,
 * newline and other codes are then handled for each target. Shift state lives in the KeyboardView,
 * while capsLocked and lastTapTime track a double tap that locks caps.
 */
package unnamed;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillBaseView;

/**
 * KeyboardActionHandler handles key events for the FastFill keyboards.
 */
public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    private Keyboard letterKeyboard;
    private Keyboard symbolKeyboard;
    private Keyboard shiftKeyboard;

    private KeyboardView keyboardView;
    private FastFillBaseView fastFillView;

    private boolean capsLocked;
    private long lastTapTime;

    public KeyboardActionHandler(FastFillBaseView fastFillView, KeyboardView keyboardView, Keyboard letterKeyboard, Keyboard symbolKeyboard, Keyboard shiftKeyboard) {
        this.fastFillView = fastFillView;
        this.keyboardView = keyboardView;
        this.letterKeyboard = letterKeyboard;
        this.symbolKeyboard = symbolKeyboard;
        this.shiftKeyboard = shiftKeyboard;
    }

    @Override public void onPress(int primaryCode) {

    }

    @Override public void onRelease(int primaryCode) {
    }

    /**
     * Sends the key to the focused EditText of the view, or else to the
     * current input connection.
     */
    @Override public void onKey(int primaryCode, int[] keyCodes) {
        final View currentView = fastFillView.getCurrentView();
        if (currentView == null || !(currentView instanceof EditText)) {
            commitKey(primaryCode);
        } else {
            commitToEditText(primaryCode, currentView);
        }
    }

    private void commitKey(int primaryCode) {
        InputConnection inputConnection = fastFillView
                .getInputMethodServiceContext().getCurrentInputConnection();
        // Only the action bits of imeOptions are kept, for example IME_ACTION_DONE.
        int action = fastFillView.getInputMethodServiceContext().getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION;

        if (handleSpecialKey(primaryCode))
            return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete removes the one character before the cursor.
            inputConnection.deleteSurroundingText(1, 0);
        } else if(primaryCode == '\n' && (action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_ACTION_PREVIOUS)){
            inputConnection.performEditorAction(action);
        } else {
            // Shift uppercases the code. After one character, shift is released unless caps lock
            // holds it.
            inputConnection.commitText(Character.toString((char) (keyboardView.isShifted() ? Character.toUpperCase(primaryCode) : primaryCode)), 0);
            if(keyboardView.isShifted() && !capsLocked){
                keyboardView.setShifted(false);
            }
        }
    }

    private void commitToEditText(int primaryCode, View currentView) {
        EditText editText = (EditText) currentView;
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (handleSpecialKey(primaryCode))
            return;

        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            Editable selection = editable;
            // A non-empty selection is deleted whole; otherwise the character before the cursor is
            // deleted, if there is one. A negative start deletes nothing.
            if(selection != null && start >= 0 && start < end){
                selection.delete(start, end);
            }
            else if(selection != null && start > 0) {
                selection.delete(start - 1, start);
            }
        } else if(primaryCode == '\n'){
            // Enter is passed to the view only if it implements OnEnterListener; otherwise it is
            // ignored.
            if(fastFillView instanceof OnEnterListener){
                ((OnEnterListener) fastFillView).onEnter();
            }
        } else {
            // The text is inserted at the selection start, and any selected range is kept rather
            // than replaced.
            editable.insert(start, Character.toString((char) (keyboardView.isShifted() ? Character.toUpperCase(primaryCode) : primaryCode)));
            if(keyboardView.isShifted() && !capsLocked){
                keyboardView.setShifted(false);
            }
        }
    }

    public interface OnEnterListener{
        void onEnter();
    }

    private boolean handleSpecialKey(int primaryCode){
        // Key preview is turned off on every key press, special or not.
        keyboardView.setPreviewEnabled(false);
        if(primaryCode == -3){ //nextLayout
            fastFillView.disableKeyboard();
            return true;
        } else if(primaryCode == -1){ //shift
            toggleKeyboardMode();
            return true;
        } else if(primaryCode == -2) { //symbol
            Keyboard current = keyboardView.getKeyboard();
            // The symbol key returns to letters from either symbol layout; from letters, it shows
            // symbols with shift cleared.
            if ((current == symbolKeyboard) || (current == shiftKeyboard)) {
                keyboardView.setKeyboard(letterKeyboard);
            }else {
                keyboardView.setKeyboard(symbolKeyboard);
                symbolKeyboard.setShifted(false);
            }
            return true;
        }
        return false;
    }

    private final void toggleKeyboardMode(){
        Keyboard currentKeyboard = keyboardView.getKeyboard();
        // Example: the first tap sets shifted; a second tap within 800 ms sets capsLocked and
        // shifted stays on; a third tap clears capsLocked, so shifted flips off.
        if (letterKeyboard == currentKeyboard) {
            handleShiftTap();
            keyboardView.setShifted(capsLocked || !keyboardView.isShifted());
        } else if (currentKeyboard == symbolKeyboard) {
            // Shift swaps between the symbol and shifted-symbol layouts, and each layout's shifted
            // flag is set to match the one on screen.
            symbolKeyboard.setShifted(true);
            keyboardView.setKeyboard(shiftKeyboard);
            shiftKeyboard.setShifted(true);
        } else if (currentKeyboard == shiftKeyboard) {
            shiftKeyboard.setShifted(false);
            keyboardView.setKeyboard(symbolKeyboard);
            symbolKeyboard.setShifted(false);
        }
    }

    /**
     * If we are in caps lock mode, then reset everything. If the user taps
     * twice within 800ms, then that's caps lock mode - otherwise, just set the
     * time of the last tap.
     */
    private final void handleShiftTap() {
        long tapTime = System.currentTimeMillis();
        if ((lastTapTime + 800 > tapTime) || capsLocked) {
            capsLocked = !capsLocked;
            // lastTapTime is zeroed so that the next single tap cannot count as a double tap.
            lastTapTime = 0;
        } else {
            lastTapTime = tapTime;
        }
    }

    @Override public void onText(CharSequence text) {
    }

    @Override public void swipeDown() {
    }

    @Override public void swipeLeft() {
    }

    @Override public void swipeRight() {
    }

    @Override public void swipeUp() {
    }

}
