package com.peldenia.android_apps.keeper.keeperfill;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillBaseView;

/**
 * FastFill custom keyboard action listener for onKey events. This is triggered when any
 * of the keys are pressed. It then initiates the corresponding action to given key.
 */
public class OnFastFillKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

    public interface KeyboardListener {
        void onKeyboardEnterPressed();

        void onKeyboardHidePressed();
    }

    private FastFillBaseView mContext;
    private KeyboardView mKeyboardView;
    private Keyboard mKeyboardQwerty;
    private Keyboard mKeyboardSymbols;
    private Keyboard mKeyboardSymbolsShift;
    private KeyboardListener keyboardListener;

    private long mLastShiftTime;
    private boolean mIsCapsLock;

    /**
     * OnFastFillKeyboardActionListener Constructor
     *
     * @param context            FastFillBaseView hosting the keyboard
     * @param keyboardView       KeyboardView the container for the UI
     * @param keyboardQwerty     Keyboard QWERTY layout
     * @param keyboardSymbols    Keyboard symbols layout
     * @param keyboardSymbolsAlt Keyboard shifted symbols layout
     * @param keyboardListener   A listener to let the FastFillBaseView class know when keys are pressed
     */
    public OnFastFillKeyboardActionListener(FastFillBaseView context, KeyboardView keyboardView, Keyboard keyboardQwerty, Keyboard keyboardSymbols, Keyboard keyboardSymbolsAlt, KeyboardListener keyboardListener) {
        mContext = context;
        mKeyboardView = keyboardView;
        mKeyboardQwerty = keyboardQwerty;
        mKeyboardSymbols = keyboardSymbols;
        mKeyboardSymbolsShift = keyboardSymbolsAlt;
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * Keys go to a FastFill EditText when one is the current view; otherwise they go to the app's
     * input connection.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        View view = mContext.getCurrentView();

        if (view != null && view instanceof EditText) {
            sendToFastFill(primaryCode, view);
        } else {
            sendToApp(primaryCode);
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Main method for editing the current active app.
     * <p>
     * Commits typed characters to the current input connection.
     * Special keys are handled by handleNonInputKeys.
     */
    private void sendToApp(int primaryCode) {
        InputConnection ic = mContext.getInputMethodServiceContext().getCurrentInputConnection();
        EditorInfo ei = mContext.getInputMethodServiceContext().getCurrentInputEditorInfo();
        int action = ei.imeOptions & EditorInfo.IME_MASK_ACTION;

        // Hide, shift and mode change keys are consumed before any text is sent.
        if (handleNonInputKeys(primaryCode)) {
            // special stuff has taken place
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Keyboard.KEYCODE_DELETE removes the one character before the cursor.
            ic.deleteSurroundingText(1, 0);
        } else if (primaryCode == 10 && (action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_ACTION_PREVIOUS)) {
            // Enter (10) performs the field's own action when imeOptions asks for Done or
            // Previous. Otherwise it falls through and is committed as a newline character.
            ic.performEditorAction(action);
        } else {

            // send a single char to the InputConnection
            ic.commitText(
                    Character.toString((char) ((mKeyboardView.isShifted())
                            ? Character.toUpperCase(primaryCode) : primaryCode)),
                    0);

            // toggle shift off after a single character is typed
            if (mKeyboardView.isShifted() && !mIsCapsLock) {
                // Shift applies to a single character unless caps lock is on.
                mKeyboardView.setShifted(false);
            }
        }
    }

    /**
     * Main method for editing EditText fields in FastFill. Keyboard onKey events are sent from
     * here to make all of the keyboard functions work.
     * <p>
     * Special keys are handled by handleNonInputKeys.
     *
     * @param primaryCode int Android keyCode number
     * @param view        View Current active view, expected to be an EditText
     */
    private void sendToFastFill(int primaryCode, View view) {
        // The cast relies on onKey having already checked that the view is an EditText.
        EditText editText = (EditText) view;
        Editable currentEditable = editText.getText();
        String textCode = "";
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (handleNonInputKeys(primaryCode)) {
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete the selected text or the character before the cursor
            if (currentEditable != null && end > 0 && start < end) {
                // With a selection, the selected range is deleted. Otherwise the character before
                // the cursor goes, for example cursor at 3 deletes 2..3. At position 0 nothing
                // happens.
                currentEditable.delete(start, end);
            } else if (currentEditable != null && start > 0) {
                currentEditable.delete((start - 1), start);
            }
        } else if (primaryCode == 10) {
            // Enter in a FastFill field never inserts text; it is passed to the listener instead.
            keyboardListener.onKeyboardEnterPressed();
        } else {
            textCode = Character.toString((char) ((mKeyboardView.isShifted())
                    ? Character.toUpperCase(primaryCode) : primaryCode));
            // The character goes in at the selection start, and any selected range is left in
            // place.
            currentEditable.insert(start, textCode);
            // toggle shift off after a single character is typed
            if (mKeyboardView.isShifted() && !mIsCapsLock) {
                mKeyboardView.setShifted(false);
            }
        }
    }

    /**
     * Handles the hide, shift and mode change keys.
     *
     * @param keyValue int Android keyCode number
     * @return boolean When the keyValue is matched in this method it returns true,
     * otherwise the method defaults to false.
     */
    private boolean handleNonInputKeys(int keyValue) {
        // Key previews are turned off on every key press.
        mKeyboardView.setPreviewEnabled(false);
        boolean handled = false;

        if (keyValue == Keyboard.KEYCODE_CANCEL) {
            keyboardListener.onKeyboardHidePressed();
            handled = true;
        } else if (keyValue == Keyboard.KEYCODE_SHIFT) {
            // update the shift key status for presses
            handleShift();
            handled = true;
        } else if (keyValue == Keyboard.KEYCODE_MODE_CHANGE) {
            // switch the keyboard to a different kind (e.g. qwerty to a symbols menu)
            Keyboard current = mKeyboardView.getKeyboard();
            // Mode change from either symbols layout returns to QWERTY. From QWERTY it goes to the
            // unshifted symbols layout.
            Keyboard next = (current == mKeyboardSymbols || current == mKeyboardSymbolsShift)
                    ? mKeyboardQwerty : mKeyboardSymbols;
            mKeyboardView.setKeyboard(next);
            if (next == mKeyboardSymbols) {
                next.setShifted(false);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Handling the shift key toggles the intended keyboard.
     * <p>
     * This method uses checkToggleCapsLock to determine whether to
     * trigger the caps lock based on spacing of key presses.
     */
    private final void handleShift() {
        // On QWERTY, shift toggles or holds caps lock. On the symbols layouts it swaps between the
        // two, keeping each layout's shifted flag in step.
        Keyboard currentKeyboard = mKeyboardView.getKeyboard();

        if (mKeyboardQwerty == currentKeyboard) {
            // alphabet keyboard
            checkToggleCapsLock();
            // While caps lock is on, shift stays engaged; otherwise it flips.
            mKeyboardView.setShifted(mIsCapsLock || !mKeyboardView.isShifted());
        } else if (currentKeyboard == mKeyboardSymbols) {
            mKeyboardSymbols.setShifted(true);
            mKeyboardView.setKeyboard(mKeyboardSymbolsShift);
            mKeyboardSymbolsShift.setShifted(true);
        } else if (currentKeyboard == mKeyboardSymbolsShift) {
            mKeyboardSymbolsShift.setShifted(false);
            mKeyboardView.setKeyboard(mKeyboardSymbols);
            mKeyboardSymbols.setShifted(false);
        }
    }

    /**
     * If the time differential is less than 0.8 seconds, or caps lock is already on,
     * caps lock is toggled. Otherwise, the time of this shift press is remembered.
     */
    private final void checkToggleCapsLock() {
        long now = System.currentTimeMillis();
        // Two presses within 800 ms toggle caps lock; for example, presses at 1000 and 1500 ms
        // turn it on. While it is on, any press turns it off. The time is reset to 0 so the next
        // press only records its time.
        if (mLastShiftTime + 800 > now || mIsCapsLock) {
            mIsCapsLock = !mIsCapsLock;
            mLastShiftTime = 0;
        } else {
            mLastShiftTime = now;
        }
    }
}
