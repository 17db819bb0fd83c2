/*
 * Wraps the record type selector layout, whose root is a TextInputLayout holding an
 * AutoCompleteTextView dropdown. Both inflate methods go through bind, which looks up the dropdown
 * by id and fails at once if it is missing. The root is exposed twice: as getRoot() and as
 * dropdownBoxLayout.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputLayout;

public final class RecordtypeSelectorBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AutoCompleteTextView dropdownBox;

  @NonNull
  public final TextInputLayout dropdownBoxLayout;

  private RecordtypeSelectorBinding(@NonNull TextInputLayout rootView,
      @NonNull AutoCompleteTextView dropdownBox, @NonNull TextInputLayout dropdownBoxLayout) {
    this.rootView = rootView;
    this.dropdownBox = dropdownBox;
    this.dropdownBoxLayout = dropdownBoxLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so when attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.recordtype_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still holding the missing
    // resource, which is then named in the exception.
    missingId: {
      id = R.id.dropdown_box;
      AutoCompleteTextView dropdownBox = ViewBindings.findChildViewById(rootView, id);
      if (dropdownBox == null) {
        break missingId;
      }

      // The root is itself the layout, so it is cast rather than looked up; a root that is not a
      // TextInputLayout throws ClassCastException.
      TextInputLayout dropdownBoxLayout = (TextInputLayout) rootView;

      return new RecordtypeSelectorBinding((TextInputLayout) rootView, dropdownBox,
          dropdownBoxLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the full resource name, such as the name of
    // dropdown_box, instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
