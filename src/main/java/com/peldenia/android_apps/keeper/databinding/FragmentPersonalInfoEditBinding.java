/*
 * Binds the views of R.layout.fragment_personal_info_edit to typed final fields, so callers reach
 * them without their own lookups. Both inflate overloads inflate the layout and pass the new root
 * to bind. Callers that already hold a root can call bind directly. bind finds each required child
 * by id, casts the root to ScrollView and hands everything to the private constructor, so every
 * field is set exactly once. personalInfoMain and getRoot return the same root object.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPersonalInfoEditBinding implements ViewBinding {
  /**
   * Root of the hierarchy that bind received; getRoot returns it, and personalInfoMain holds the
   * same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addPhone;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final ImageView iconProfile;

  /**
   * Not found by id: bind fills this field by casting the root itself.
   */
  @NonNull
  public final ScrollView personalInfoMain;

  @NonNull
  public final LinearLayout phoneNumbersContainer;

  @NonNull
  public final ImageView profilePic;

  private FragmentPersonalInfoEditBinding(@NonNull ScrollView rootView, @NonNull TextView addPhone,
      @NonNull LinearLayout contentWrapper, @NonNull EditText firstName,
      @NonNull TextInputLayout firstNameInputLayout, @NonNull ImageView iconProfile,
      @NonNull ScrollView personalInfoMain, @NonNull LinearLayout phoneNumbersContainer,
      @NonNull ImageView profilePic) {
    this.rootView = rootView;
    this.addPhone = addPhone;
    this.contentWrapper = contentWrapper;
    this.firstName = firstName;
    this.firstNameInputLayout = firstNameInputLayout;
    this.iconProfile = iconProfile;
    this.personalInfoMain = personalInfoMain;
    this.phoneNumbersContainer = phoneNumbersContainer;
    this.profilePic = profilePic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the new root. With true, it would return parent instead, and bind
    // would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_personal_info_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the null check, so after a break, id names the first view
    // that was missing. For example, if add_phone is found but content_wrapper is not, id holds
    // R.id.content_wrapper when the throw below runs.
    missingId: {
      id = R.id.add_phone;
      TextView addPhone = rootView.findViewById(id);
      if (addPhone == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      LinearLayout contentWrapper = rootView.findViewById(id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_input_layout;
      TextInputLayout firstNameInputLayout = rootView.findViewById(id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.icon_profile;
      ImageView iconProfile = rootView.findViewById(id);
      if (iconProfile == null) {
        break missingId;
      }

      // The root is cast rather than found, so a root of any other type throws ClassCastException
      // here before the last two lookups.
      ScrollView personalInfoMain = (ScrollView) rootView;

      id = R.id.phone_numbers_container;
      LinearLayout phoneNumbersContainer = rootView.findViewById(id);
      if (phoneNumbersContainer == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      return new FragmentPersonalInfoEditBinding((ScrollView) rootView, addPhone, contentWrapper,
          firstName, firstNameInputLayout, iconProfile, personalInfoMain, phoneNumbersContainer,
          profilePic);
    }
    // Reached only through a break. The resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
