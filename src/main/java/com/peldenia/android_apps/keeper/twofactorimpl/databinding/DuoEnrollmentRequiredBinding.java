/*
 * Holds typed references to the root LinearLayout and three child views of the
 * duo_enrollment_required layout, so callers reach them without repeated lookups. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each child by ID and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class DuoEnrollmentRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton enrollDuoSecurity;

  @NonNull
  public final TextView enrollmentMessage;

  @NonNull
  public final TextView enrollmentStatus;

  private DuoEnrollmentRequiredBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton enrollDuoSecurity, @NonNull TextView enrollmentMessage,
      @NonNull TextView enrollmentStatus) {
    this.rootView = rootView;
    this.enrollDuoSecurity = enrollDuoSecurity;
    this.enrollmentMessage = enrollmentMessage;
    this.enrollmentStatus = enrollmentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuoEnrollmentRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoEnrollmentRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view manually when asked. Inflating with
    // attach true returns the parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.duo_enrollment_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoEnrollmentRequiredBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error after a break names it. For example, a
    // missing message view leaves id equal to R.id.enrollmentMessage.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the throw
    // below.
    missingId: {
      id = R.id.enrollDuoSecurity;
      AppCompatButton enrollDuoSecurity = ViewBindings.findChildViewById(rootView, id);
      if (enrollDuoSecurity == null) {
        break missingId;
      }

      id = R.id.enrollmentMessage;
      TextView enrollmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentMessage == null) {
        break missingId;
      }

      id = R.id.enrollmentStatus;
      TextView enrollmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentStatus == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DuoEnrollmentRequiredBinding((LinearLayout) rootView, enrollDuoSecurity,
          enrollmentMessage, enrollmentStatus);
    }
    // getResourceName returns the full package:type/entry form, which makes the message identify
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
