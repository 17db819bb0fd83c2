/*
 * Gives typed access to the recordtype_change_dialog layout, which has a ScrollView root. Inside
 * are a "from" header and value, a summary, and a Material TextInputLayout that wraps an
 * AutoCompleteTextView for choosing the new type. Both inflate overloads end in bind. bind looks
 * up the five children in declared order and throws a NullPointerException naming the first
 * missing id. The object is built only when all five are found.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;
import com.google.android.material.textfield.TextInputLayout;

public final class RecordtypeChangeDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView changeFromHeader;

  @NonNull
  public final TextView changeFromTv;

  @NonNull
  public final TextView changeSummary;

  /**
   * The field and changeToTypeLayout are found by separate ids, so each can be reached directly,
   * without searching the text input layout.
   */
  @NonNull
  public final AutoCompleteTextView changeToType;

  @NonNull
  public final TextInputLayout changeToTypeLayout;

  private RecordtypeChangeDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView changeFromHeader, @NonNull TextView changeFromTv,
      @NonNull TextView changeSummary, @NonNull AutoCompleteTextView changeToType,
      @NonNull TextInputLayout changeToTypeLayout) {
    this.rootView = rootView;
    this.changeFromHeader = changeFromHeader;
    this.changeFromTv = changeFromTv;
    this.changeSummary = changeSummary;
    this.changeToType = changeToType;
    this.changeToTypeLayout = changeToTypeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout params, then added by
    // addView when requested. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recordtype_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeChangeDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // A failed lookup breaks here to the single throw. The shared id local names the view that was
    // missing.
    missingId: {
      id = R.id.changeFromHeader;
      TextView changeFromHeader = ViewBindings.findChildViewById(rootView, id);
      if (changeFromHeader == null) {
        break missingId;
      }

      id = R.id.changeFromTv;
      TextView changeFromTv = ViewBindings.findChildViewById(rootView, id);
      if (changeFromTv == null) {
        break missingId;
      }

      id = R.id.changeSummary;
      TextView changeSummary = ViewBindings.findChildViewById(rootView, id);
      if (changeSummary == null) {
        break missingId;
      }

      // changeToType is looked up before changeToTypeLayout. If both are absent, the message names
      // changeToType.
      id = R.id.changeToType;
      AutoCompleteTextView changeToType = ViewBindings.findChildViewById(rootView, id);
      if (changeToType == null) {
        break missingId;
      }

      id = R.id.changeToTypeLayout;
      TextInputLayout changeToTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeToTypeLayout == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The cast requires a ScrollView root,
      // or it throws ClassCastException.
      return new RecordtypeChangeDialogBinding((ScrollView) rootView, changeFromHeader, changeFromTv,
          changeSummary, changeToType, changeToTypeLayout);
    }
    // getResourceName turns the failing int id into its full resource name, so the thrown message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
