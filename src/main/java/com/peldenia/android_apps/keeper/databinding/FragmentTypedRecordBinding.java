/*
 * Holds typed references to the views of the fragment_typed_record layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in ViewDataBinding: inflate goes through inflateInternal and bind through the protected
 * bind, each with R.layout.fragment_typed_record, so the view tree must come from that layout.
 * This abstract class only stores the views. The concrete subclass finds them in the inflated tree
 * and passes them to the constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.view.ScaleGestureRecognizingScrollView;
import com.peldenia.android_apps.keeper.recordtypeapi.ui.recordfragment.RecordStatusControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddAddressControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddPaymentControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.CreateShortcutControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.InsertFieldControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.MoveToControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.RecordTypeSelectorControl;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.ShareControl;
import com.google.android.material.button.MaterialButton;

/**
 * Fields are public and final. Each is set once in the constructor and keeps pointing at one view
 * for the life of the binding, so callers read them directly instead of calling findViewById.
 */
public abstract class FragmentTypedRecordBinding extends ViewDataBinding {
  @NonNull
  public final AddAddressControl addAddressControl;

  @NonNull
  public final ConstraintLayout addNotesLayout;

  @NonNull
  public final AddPaymentControl addPaymentControl;

  @NonNull
  public final ConstraintLayout addRefsAndCodesLayout;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final RecyclerView addressRecyclerView;

  /**
   * This is the first of three RelativeLayout groups: high risk, ignored and resolved. Each group
   * holds an ImageView icon and TextViews, and only the high-risk group also has two
   * MaterialButtons.
   */
  @NonNull
  public final TextView breachWatchHighRisk;

  @NonNull
  public final ImageView breachWatchHighRiskIcon;

  @NonNull
  public final MaterialButton breachWatchHighRiskIgnore;

  @NonNull
  public final RelativeLayout breachWatchHighRiskLayout;

  @NonNull
  public final MaterialButton breachWatchHighRiskResolve;

  @NonNull
  public final ImageView breachWatchIgnoredIcon;

  @NonNull
  public final RelativeLayout breachWatchIgnoredLayout;

  @NonNull
  public final TextView breachWatchResolved;

  @NonNull
  public final TextView breachWatchResolvedDescriptionChanged;

  @NonNull
  public final TextView breachWatchResolvedDescriptionIgnored;

  @NonNull
  public final ImageView breachWatchResolvedIcon;

  @NonNull
  public final TextView breachWatchResolvedIgnored;

  @NonNull
  public final RelativeLayout breachWatchResolvedLayout;

  @NonNull
  public final RecordTypeSelectorControl chooseRecordTypeControl;

  @NonNull
  public final LinearLayout chooseRecordTypeLayout;

  @NonNull
  public final CreateShortcutControl createShortcutControl;

  @NonNull
  public final InsertFieldControl customFieldControl;

  @NonNull
  public final RelativeLayout customFieldLayout;

  @NonNull
  public final RecyclerView customFieldRecyclerView;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final FragmentContainerView filesContainerView;

  @NonNull
  public final MoveToControl moveControl;

  @NonNull
  public final ConstraintLayout moveShortcutShareLayout;

  @NonNull
  public final FragmentContainerView otpContainerView;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final RecyclerView paymentRecyclerView;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final RecyclerView phoneRecyclerView;

  @NonNull
  public final RecordStatusControl recordStatusControl;

  @NonNull
  public final LinearLayout recordStatusLayout;

  /**
   * The root of the inflated tree. The subclass fills it from slot 0 of its mapped view array,
   * while every other field comes from an id-numbered slot.
   */
  @NonNull
  public final ScaleGestureRecognizingScrollView scrollView;

  @NonNull
  public final ShareControl shareControl;

  protected FragmentTypedRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddAddressControl addAddressControl, ConstraintLayout addNotesLayout,
      AddPaymentControl addPaymentControl, ConstraintLayout addRefsAndCodesLayout,
      ConstraintLayout addressLayout, RecyclerView addressRecyclerView,
      TextView breachWatchHighRisk, ImageView breachWatchHighRiskIcon,
      MaterialButton breachWatchHighRiskIgnore, RelativeLayout breachWatchHighRiskLayout,
      MaterialButton breachWatchHighRiskResolve, ImageView breachWatchIgnoredIcon,
      RelativeLayout breachWatchIgnoredLayout, TextView breachWatchResolved,
      TextView breachWatchResolvedDescriptionChanged,
      TextView breachWatchResolvedDescriptionIgnored, ImageView breachWatchResolvedIcon,
      TextView breachWatchResolvedIgnored, RelativeLayout breachWatchResolvedLayout,
      RecordTypeSelectorControl chooseRecordTypeControl, LinearLayout chooseRecordTypeLayout,
      CreateShortcutControl createShortcutControl, InsertFieldControl customFieldControl,
      RelativeLayout customFieldLayout, RecyclerView customFieldRecyclerView,
      LinearLayout fieldsLayout, FragmentContainerView filesContainerView, MoveToControl moveControl,
      ConstraintLayout moveShortcutShareLayout, FragmentContainerView otpContainerView,
      ConstraintLayout paymentLayout, RecyclerView paymentRecyclerView, ConstraintLayout phoneLayout,
      TextView phoneNumberText, RecyclerView phoneRecyclerView, RecordStatusControl recordStatusControl,
      LinearLayout recordStatusLayout, ScaleGestureRecognizingScrollView scrollView,
      ShareControl shareControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAddressControl = addAddressControl;
    this.addNotesLayout = addNotesLayout;
    this.addPaymentControl = addPaymentControl;
    this.addRefsAndCodesLayout = addRefsAndCodesLayout;
    this.addressLayout = addressLayout;
    this.addressRecyclerView = addressRecyclerView;
    this.breachWatchHighRisk = breachWatchHighRisk;
    this.breachWatchHighRiskIcon = breachWatchHighRiskIcon;
    this.breachWatchHighRiskIgnore = breachWatchHighRiskIgnore;
    this.breachWatchHighRiskLayout = breachWatchHighRiskLayout;
    this.breachWatchHighRiskResolve = breachWatchHighRiskResolve;
    this.breachWatchIgnoredIcon = breachWatchIgnoredIcon;
    this.breachWatchIgnoredLayout = breachWatchIgnoredLayout;
    this.breachWatchResolved = breachWatchResolved;
    this.breachWatchResolvedDescriptionChanged = breachWatchResolvedDescriptionChanged;
    this.breachWatchResolvedDescriptionIgnored = breachWatchResolvedDescriptionIgnored;
    this.breachWatchResolvedIcon = breachWatchResolvedIcon;
    this.breachWatchResolvedIgnored = breachWatchResolvedIgnored;
    this.breachWatchResolvedLayout = breachWatchResolvedLayout;
    this.chooseRecordTypeControl = chooseRecordTypeControl;
    this.chooseRecordTypeLayout = chooseRecordTypeLayout;
    this.createShortcutControl = createShortcutControl;
    this.customFieldControl = customFieldControl;
    this.customFieldLayout = customFieldLayout;
    this.customFieldRecyclerView = customFieldRecyclerView;
    this.fieldsLayout = fieldsLayout;
    this.filesContainerView = filesContainerView;
    this.moveControl = moveControl;
    this.moveShortcutShareLayout = moveShortcutShareLayout;
    this.otpContainerView = otpContainerView;
    this.paymentLayout = paymentLayout;
    this.paymentRecyclerView = paymentRecyclerView;
    this.phoneLayout = phoneLayout;
    this.phoneNumberText = phoneNumberText;
    this.phoneRecyclerView = phoneRecyclerView;
    this.recordStatusControl = recordStatusControl;
    this.recordStatusLayout = recordStatusLayout;
    this.scrollView = scrollView;
    this.shareControl = shareControl;
  }

  /**
   * Uses the default binding component. root and attachToRoot mean the same as for
   * LayoutInflater.inflate, so root supplies layout parameters even when attachToRoot is false.
   */
  @NonNull
  public static FragmentTypedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTypedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for the inflated root, typed as this class.
    return ViewDataBinding.<FragmentTypedRecordBinding>inflateInternal(inflater, R.layout.fragment_typed_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached anywhere and the root's layout_
   * attributes have no parent to resolve against until the caller adds it.
   */
  @NonNull
  public static FragmentTypedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTypedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTypedRecordBinding>inflateInternal(inflater, R.layout.fragment_typed_record, null, false, component);
  }

  public static FragmentTypedRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTypedRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind returns the general ViewDataBinding type, hence the cast.
    // The component is passed through unchanged.
    return (FragmentTypedRecordBinding)bind(component, view, R.layout.fragment_typed_record);
  }
}
