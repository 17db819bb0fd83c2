/*
 * Binds the personal_info_detail_phone_segment layout into typed final fields: a LinearLayout root
 * holding the phone_number and type_title TextViews. Both inflate overloads end in bind. bind
 * looks up each view by id and either returns a fully filled instance or throws, so a caller never
 * holds a binding with a null field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class PersonalInfoDetailPhoneSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView typeTitle;

  private PersonalInfoDetailPhoneSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView phoneNumber, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoDetailPhoneSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoDetailPhoneSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false defers attaching
    // until after inflation; attachToParent true therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.personal_info_detail_phone_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoDetailPhoneSegmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.phone_number;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = rootView.findViewById(id);
      if (typeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // both lookups succeeded.
      return new PersonalInfoDetailPhoneSegmentBinding((LinearLayout) rootView, phoneNumber,
          typeTitle);
    }
    // getResourceName turns the failing id into its package-qualified name, so a root lacking
    // type_title yields a message ending in id/type_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
