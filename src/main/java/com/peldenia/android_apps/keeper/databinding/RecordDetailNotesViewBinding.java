/*
 * Gives typed access to a layout whose ScrollView root holds a TextInputEditText and an ImageView.
 * The inflate overloads inflate the layout and pass it to bind. contentWrapper is the root itself,
 * cast before any lookup. The two children are then required in order, and the first missing one
 * causes a NullPointerException naming its id.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputEditText;

public final class RecordDetailNotesViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView contentWrapper;

  @NonNull
  public final TextInputEditText notes;

  @NonNull
  public final ImageView notesEyeball;

  /**
   * Private, so every instance comes from bind.
   */
  private RecordDetailNotesViewBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView contentWrapper, @NonNull TextInputEditText notes,
      @NonNull ImageView notesEyeball) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.notes = notes;
    this.notesEyeball = notesEyeball;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. Attaching is done below when
    // requested.
    View root = inflater.inflate(R.layout.record_detail_notes_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailNotesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned. A root that is not a ScrollView throws
      // ClassCastException here and never reaches the missing-id path.
      ScrollView contentWrapper = (ScrollView) rootView;

      // From here on, any break leaves id set to the child that failed. For example, a missing
      // eyeball leaves R.id.notesEyeball.
      id = R.id.notes;
      TextInputEditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesEyeball;
      ImageView notesEyeball = ViewBindings.findChildViewById(rootView, id);
      if (notesEyeball == null) {
        break missingId;
      }

      // contentWrapper and the root are the same ScrollView, passed twice.
      return new RecordDetailNotesViewBinding((ScrollView) rootView, contentWrapper, notes,
          notesEyeball);
    }
    // getResourceName turns the failed id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
