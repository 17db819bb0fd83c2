/*
 * Assigns the notes fragment's text field and eyeball icon from the layout by id, and on unbind
 * nulls both and refuses a second unbind.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecordNotesFragment_ViewBinding implements Unbinder {
  private RecordNotesFragment target;

  public RecordNotesFragment_ViewBinding(RecordNotesFragment target, View source) {
    this.target = target;

    target.mNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNotes'", EditText.class);
    target.eyeball = Utils.findRequiredViewAsType(source, R.id.notesEyeball, "field 'eyeball'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordNotesFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotes = null;
    target.eyeball = null;
  }
}
