/*
 * Text field that holds a list of sharees, where suggestions act only on the last name in the
 * text. On focus it filters suggestions by that last entry. When a suggestion is picked, it
 * replaces only that entry and rebuilds the full text with ContactsLoader.emailListToString.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.peldenia.android_apps.keeper.sharing.ContactsLoader;

import java.util.List;

public class AutoCompleteTextView extends AppCompatAutoCompleteTextView {

  private static final String TAG = "AutoCompleteTextView";

  public AutoCompleteTextView(Context context) {
    super(context);
  }

  public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public AutoCompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);

    // Filtering only runs when an adapter is set, because without one there is nothing to filter
    // against.
    if (focused && getAdapter() != null) {
      List<String> names = ContactsLoader.shareesIn(getText().toString().trim());
      // Filters by the last parsed entry, or by an empty string if nothing was parsed; for a
      // parsed list of "a@x" and "bo", the filter text is "bo".
      String text = names.size() > 0 ? names.get(names.size() - 1) : "";
      performFiltering(text, 0);
      // Puts the cursor after the text once filtering has been started.
      this.setSelection(getText().length());
    }
  }

  @Override
  protected void replaceText(CharSequence text) {
    List<String> names = ContactsLoader.shareesIn(getText());

    // With no parsed entries, the default behaviour of replacing the whole text applies.
    if (names.size() == 0) {
      super.replaceText(text);
    } else {
      // Overwrites only the last entry, so a parsed list of "a@x" and "bo" with chosen text
      // "bob@y" becomes "a@x" and "bob@y" before being joined back.
      names.set(names.size() - 1, text.toString());
      setText(ContactsLoader.emailListToString(names));
    }
  }
}
