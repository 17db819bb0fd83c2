/*
 * Maps the eleven data-binding layouts of this module to their generated binding classes for the
 * data binding runtime. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * into a local constant from 1 to 11. getDataBinder then checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the matching BindingImpl. getLayoutId maps in
 * the reverse direction, from tag string to layout resource id, and convertBrIdToString turns a
 * property id into its name. collectDependencies lists the mappers of the modules and library this
 * one builds on.
 */
package com.peldenia.android_apps.keeper.deviceapproval;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentAdditionalApprovalMethodsBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentAdminApprovalPendingBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentApprovalMethodsBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentApprovedBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentDeniedBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentEmailVerificationBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentIncomingApprovalRequestBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentIncomingApprovalResultBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentKeeperPushApprovalPendingBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentSsoApprovalMethodsBindingImpl;
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentTwoFactorVerificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0
   * means the layout does not belong to this module.
   */
  private static final int LAYOUT_FRAGMENTADDITIONALAPPROVALMETHODS = 1;

  private static final int LAYOUT_FRAGMENTADMINAPPROVALPENDING = 2;

  private static final int LAYOUT_FRAGMENTAPPROVALMETHODS = 3;

  private static final int LAYOUT_FRAGMENTAPPROVED = 4;

  private static final int LAYOUT_FRAGMENTDENIED = 5;

  private static final int LAYOUT_FRAGMENTEMAILVERIFICATION = 6;

  private static final int LAYOUT_FRAGMENTINCOMINGAPPROVALREQUEST = 7;

  private static final int LAYOUT_FRAGMENTINCOMINGAPPROVALRESULT = 8;

  private static final int LAYOUT_FRAGMENTKEEPERPUSHAPPROVALPENDING = 9;

  private static final int LAYOUT_FRAGMENTSSOAPPROVALMETHODS = 10;

  private static final int LAYOUT_FRAGMENTTWOFACTORVERIFICATION = 11;

  /**
   * Sized for the eleven layouts. It is filled once in the static block below when the class loads
   * and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_additional_approval_methods, LAYOUT_FRAGMENTADDITIONALAPPROVALMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_admin_approval_pending, LAYOUT_FRAGMENTADMINAPPROVALPENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approval_methods, LAYOUT_FRAGMENTAPPROVALMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approved, LAYOUT_FRAGMENTAPPROVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_denied, LAYOUT_FRAGMENTDENIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_verification, LAYOUT_FRAGMENTEMAILVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incoming_approval_request, LAYOUT_FRAGMENTINCOMINGAPPROVALREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incoming_approval_result, LAYOUT_FRAGMENTINCOMINGAPPROVALRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_keeper_push_approval_pending, LAYOUT_FRAGMENTKEEPERPUSHAPPROVALPENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sso_approval_methods, LAYOUT_FRAGMENTSSOAPPROVALMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_two_factor_verification, LAYOUT_FRAGMENTTWOFACTORVERIFICATION);
  }

  /**
   * Returns null for any layout not in the lookup. For a known layout it needs a tagged root view
   * and throws if the tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.fragment_denied this yields 5, and the case below builds
    // FragmentDeniedBindingImpl if the tag is "layout/fragment_denied_0". For a layout from
    // another module it yields 0, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, an untagged root view is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag, for example
      // "layout/fragment_denied_1", ends in an IllegalArgumentException that names the received
      // tag.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDITIONALAPPROVALMETHODS: {
          if ("layout/fragment_additional_approval_methods_0".equals(tag)) {
            return new FragmentAdditionalApprovalMethodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_additional_approval_methods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINAPPROVALPENDING: {
          if ("layout/fragment_admin_approval_pending_0".equals(tag)) {
            return new FragmentAdminApprovalPendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_approval_pending is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVALMETHODS: {
          if ("layout/fragment_approval_methods_0".equals(tag)) {
            return new FragmentApprovalMethodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approval_methods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVED: {
          if ("layout/fragment_approved_0".equals(tag)) {
            return new FragmentApprovedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approved is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDENIED: {
          if ("layout/fragment_denied_0".equals(tag)) {
            return new FragmentDeniedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_denied is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILVERIFICATION: {
          if ("layout/fragment_email_verification_0".equals(tag)) {
            return new FragmentEmailVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCOMINGAPPROVALREQUEST: {
          if ("layout/fragment_incoming_approval_request_0".equals(tag)) {
            return new FragmentIncomingApprovalRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_incoming_approval_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCOMINGAPPROVALRESULT: {
          if ("layout/fragment_incoming_approval_result_0".equals(tag)) {
            return new FragmentIncomingApprovalResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_incoming_approval_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEEPERPUSHAPPROVALPENDING: {
          if ("layout/fragment_keeper_push_approval_pending_0".equals(tag)) {
            return new FragmentKeeperPushApprovalPendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_keeper_push_approval_pending is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSSOAPPROVALMETHODS: {
          if ("layout/fragment_sso_approval_methods_0".equals(tag)) {
            return new FragmentSsoApprovalMethodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sso_approval_methods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTWOFACTORVERIFICATION: {
          if ("layout/fragment_two_factor_verification_0".equals(tag)) {
            return new FragmentTwoFactorVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_two_factor_verification is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the eleven in the lookup, since every known id
    // either returns or throws above.
    return null;
  }

  /**
   * Multi-root variant. For a known layout it still demands a tag on the first view, but it builds
   * no binding and returns null whenever it does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check above: a tag such as "layout/fragment_approved_0" gives
   * R.layout.fragment_approved, while null or unknown tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup tables sit in nested holder classes, so each is built only when first used.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * For example, 2 gives "approved". Any id outside 0 to 4 gives null, since SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the six mappers added below, and each call creates new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The first entry is the data binding library's base adapters mapper, and the rest come from
    // other modules under the same app package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Property ids known to this mapper with their names: five entries numbered 0 to 4.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "approvalRequest");
      sKeys.put(2, "approved");
      sKeys.put(3, "sharedViewModel");
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Tag-to-layout map with one entry for each layout in INTERNAL_LAYOUT_ID_LOOKUP, each keyed by
   * the same "_0" tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/fragment_additional_approval_methods_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_additional_approval_methods);
      sKeys.put("layout/fragment_admin_approval_pending_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_admin_approval_pending);
      sKeys.put("layout/fragment_approval_methods_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_approval_methods);
      sKeys.put("layout/fragment_approved_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_approved);
      sKeys.put("layout/fragment_denied_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_denied);
      sKeys.put("layout/fragment_email_verification_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_email_verification);
      sKeys.put("layout/fragment_incoming_approval_request_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_request);
      sKeys.put("layout/fragment_incoming_approval_result_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_result);
      sKeys.put("layout/fragment_keeper_push_approval_pending_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_keeper_push_approval_pending);
      sKeys.put("layout/fragment_sso_approval_methods_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_sso_approval_methods);
      sKeys.put("layout/fragment_two_factor_verification_0", com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_two_factor_verification);
    }
  }
}
