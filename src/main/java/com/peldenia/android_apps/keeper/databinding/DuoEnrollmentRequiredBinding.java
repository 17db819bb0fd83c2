/*
 * Gives typed access to the duo_enrollment_required layout: an AppCompatButton and two text views
 * under a LinearLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * finds enrollDuoSecurity, enrollmentMessage and enrollmentStatus by ID in that order. The first
 * lookup that returns null stops the search and produces an exception naming that ID.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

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
    // Inflating without attaching keeps the parent's layout params; attaching, when requested,
    // happens once through addView.
    View root = inflater.inflate(R.layout.duo_enrollment_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoEnrollmentRequiredBinding bind(@NonNull View rootView) {
    // The ID being searched is kept outside the block so the failure message can name it.
    int id;
    missingId: {
      id = R.id.enrollDuoSecurity;
      // findViewById infers AppCompatButton from the variable type; a view with this ID of another
      // class would fail with ClassCastException.
      AppCompatButton enrollDuoSecurity = rootView.findViewById(id);
      if (enrollDuoSecurity == null) {
        break missingId;
      }

      id = R.id.enrollmentMessage;
      TextView enrollmentMessage = rootView.findViewById(id);
      if (enrollmentMessage == null) {
        break missingId;
      }

      id = R.id.enrollmentStatus;
      TextView enrollmentStatus = rootView.findViewById(id);
      if (enrollmentStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new DuoEnrollmentRequiredBinding((LinearLayout) rootView, enrollDuoSecurity,
          enrollmentMessage, enrollmentStatus);
    }
    // Only reached by a break. If enrollmentMessage is missing, enrollmentStatus is never searched
    // and the message names enrollmentMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
