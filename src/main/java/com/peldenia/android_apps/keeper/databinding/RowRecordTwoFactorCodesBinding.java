/*
 * Gives typed access to the views of a two-factor-code record row: twenty-one public final fields,
 * each a view or the nested RowSelectionBinding of an included layout, are set once by the
 * protected constructor and never reassigned. Callers get an instance only through the static
 * inflate and bind factories, and each of these ends in ViewDataBinding's inflateInternal or bind
 * with the row_record_two_factor_codes layout id. The overloads without a component argument fill
 * in DataBindingUtil's default component. Finding the views and running bindings is left to the
 * subclass RowRecordTwoFactorCodesBindingImpl.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract, so code holding this type sees only the view fields; dirty tracking and binding
 * execution live in the subclass.
 */
public abstract class RowRecordTwoFactorCodesBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalText;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView iconAttachment;

  @NonNull
  public final ImageView iconCanEdit;

  @NonNull
  public final ImageView iconCanShare;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconShared;

  @NonNull
  public final ImageView iconTotp;

  @NonNull
  public final ImageView iconWatchFavorite;

  @NonNull
  public final TextView readOnly;

  @NonNull
  public final TextView recordTimeAgo;

  @NonNull
  public final TextView rowNumber;

  /**
   * A binding for the included selection layout rather than a view; the subclass observes it as
   * its single local field and forwards invalidation, lifecycle and pending checks to it.
   */
  @NonNull
  public final RowSelectionBinding selectionLayout;

  @NonNull
  public final TextView title;

  /**
   * Draws nothing; it only gives neighbouring views in the constraint layout an edge to align
   * against.
   */
  @NonNull
  public final Barrier topRightIconBarrier;

  @NonNull
  public final ProgressBar totpCircularProgressbar;

  @NonNull
  public final TextView totpField1;

  @NonNull
  public final TextView totpField2;

  @NonNull
  public final LinearLayout totpLayout;

  /**
   * Stores each argument in the matching field; the subclass decides which mapped slot feeds each
   * parameter, so the parameter order here and the cast order there must change together.
   * _localFieldCount is the number of observable local fields the base class tracks, 1 when called
   * from the subclass.
   */
  protected RowRecordTwoFactorCodesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView additionalText, ImageView copyButton, ImageView eyeballButton,
      ShapeableImageView icon, ImageView iconAttachment, ImageView iconCanEdit,
      ImageView iconCanShare, ImageView iconFavorite, ImageView iconShared, ImageView iconTotp,
      ImageView iconWatchFavorite, TextView readOnly, TextView recordTimeAgo, TextView rowNumber,
      RowSelectionBinding selectionLayout, TextView title, Barrier topRightIconBarrier,
      ProgressBar totpCircularProgressbar, TextView totpField1, TextView totpField2,
      LinearLayout totpLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalText = additionalText;
    this.copyButton = copyButton;
    this.eyeballButton = eyeballButton;
    this.icon = icon;
    this.iconAttachment = iconAttachment;
    this.iconCanEdit = iconCanEdit;
    this.iconCanShare = iconCanShare;
    this.iconFavorite = iconFavorite;
    this.iconShared = iconShared;
    this.iconTotp = iconTotp;
    this.iconWatchFavorite = iconWatchFavorite;
    this.readOnly = readOnly;
    this.recordTimeAgo = recordTimeAgo;
    this.rowNumber = rowNumber;
    this.selectionLayout = selectionLayout;
    this.title = title;
    this.topRightIconBarrier = topRightIconBarrier;
    this.totpCircularProgressbar = totpCircularProgressbar;
    this.totpField1 = totpField1;
    this.totpField2 = totpField2;
    this.totpLayout = totpLayout;
  }

  /**
   * Inflates the row under a required parent; attachToRoot decides whether the row is also added
   * to it.
   */
  @NonNull
  public static RowRecordTwoFactorCodesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowRecordTwoFactorCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowRecordTwoFactorCodesBinding>inflateInternal(inflater, R.layout.row_record_two_factor_codes, root, attachToRoot, component);
  }

  @NonNull
  public static RowRecordTwoFactorCodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null root and no attachment, so
    // the row starts detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowRecordTwoFactorCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowRecordTwoFactorCodesBinding>inflateInternal(inflater, R.layout.row_record_two_factor_codes, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_record_two_factor_codes; the cast below is needed
   * because ViewDataBinding's bind returns the general binding type.
   */
  public static RowRecordTwoFactorCodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowRecordTwoFactorCodesBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowRecordTwoFactorCodesBinding)bind(component, view, R.layout.row_record_two_factor_codes);
  }
}
