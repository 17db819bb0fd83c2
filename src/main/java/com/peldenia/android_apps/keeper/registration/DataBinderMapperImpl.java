/*
 * Turns a layout resource id, or the tag string on a layout's root view, into the data binding
 * class for one of six registration layouts, and turns bindable property ids back into names.
 * getDataBinder maps the layout id to a local code from 1 to 6 and builds the matching binding
 * only when the root view's tag equals the expected string; layouts not in its table yield null.
 * getLayoutId and convertBrIdToString read two lookup tables that are built on first use.
 * collectDependencies lists the mappers of nine other modules, so layouts outside this one can be
 * resolved too.
 */
package com.peldenia.android_apps.keeper.registration;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.databinding.RegistrationEmailBindingImpl;
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationExistingUserAuthenticationBindingImpl;
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationExistingUserUsernameBindingImpl;
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationPasswordBindingImpl;
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationSsoProviderBindingImpl;
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationVerifyAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * that a layout is not one of this module's.
   */
  private static final int LAYOUT_REGISTRATIONEMAIL = 1;

  private static final int LAYOUT_REGISTRATIONEXISTINGUSERAUTHENTICATION = 2;

  private static final int LAYOUT_REGISTRATIONEXISTINGUSERUSERNAME = 3;

  private static final int LAYOUT_REGISTRATIONPASSWORD = 4;

  private static final int LAYOUT_REGISTRATIONSSOPROVIDER = 5;

  private static final int LAYOUT_REGISTRATIONVERIFYACCOUNT = 6;

  /**
   * Maps each R.layout id handled here to its local code; it is filled once in the static block
   * below and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_email, LAYOUT_REGISTRATIONEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_existing_user_authentication, LAYOUT_REGISTRATIONEXISTINGUSERAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_existing_user_username, LAYOUT_REGISTRATIONEXISTINGUSERUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_password, LAYOUT_REGISTRATIONPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_sso_provider, LAYOUT_REGISTRATIONSSOPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_verify_account, LAYOUT_REGISTRATIONVERIFYACCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.registration_password gives 4, while a layout id from another module gives
    // 0, skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is compared against an expected string below, so a root view without one is
      // rejected with an exception rather than treated as unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_REGISTRATIONEMAIL: {
          // Only an exact match of the tag string builds the binding; a known layout whose root
          // carries any other tag throws instead of returning null, so the mismatch is not passed
          // on quietly to another mapper.
          if ("layout/registration_email_0".equals(tag)) {
            return new RegistrationEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_email is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONEXISTINGUSERAUTHENTICATION: {
          if ("layout/registration_existing_user_authentication_0".equals(tag)) {
            return new RegistrationExistingUserAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_existing_user_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONEXISTINGUSERUSERNAME: {
          if ("layout/registration_existing_user_username_0".equals(tag)) {
            return new RegistrationExistingUserUsernameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_existing_user_username is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONPASSWORD: {
          if ("layout/registration_password_0".equals(tag)) {
            return new RegistrationPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_password is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONSSOPROVIDER: {
          if ("layout/registration_sso_provider_0".equals(tag)) {
            return new RegistrationSsoProviderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_sso_provider is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONVERIFYACCOUNT: {
          if ("layout/registration_verify_account_0".equals(tag)) {
            return new RegistrationVerifyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_verify_account is invalid. Received: " + tag);
        }
      }
    }
    // Null is the result for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null at once, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag: a missing tag throws, and
    // otherwise no binding is built and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; for example, "layout/registration_sso_provider_0" gives
    // R.layout.registration_sso_provider.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 8; for example, 3 gives "dataModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 9 equals the number of mappers added below, so the list never has to
    // grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.accountrecoveryimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.deviceapproval.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.login.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Held in a nested class so the table is built only when the class is first used, which is the
     * first convertBrIdToString call.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "approvalRequest");
      sKeys.put(2, "approved");
      sKeys.put(3, "dataModel");
      sKeys.put(4, "loginViewModel");
      sKeys.put(5, "sharedViewModel");
      sKeys.put(6, "username");
      sKeys.put(7, "verificationCode");
      sKeys.put(8, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of the tags checked in getDataBinder: each expected root tag maps to its R.layout id
     * for getLayoutId, and the table is built on first use in the same way.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/registration_email_0", R.layout.registration_email);
      sKeys.put("layout/registration_existing_user_authentication_0", R.layout.registration_existing_user_authentication);
      sKeys.put("layout/registration_existing_user_username_0", R.layout.registration_existing_user_username);
      sKeys.put("layout/registration_password_0", R.layout.registration_password);
      sKeys.put("layout/registration_sso_provider_0", R.layout.registration_sso_provider);
      sKeys.put("layout/registration_verify_account_0", R.layout.registration_verify_account);
    }
  }
}
