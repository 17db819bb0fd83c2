/*
 * Maps this module's four data-binding layouts to their generated binding classes. A resource
 * layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string
 * before constructing the binding. getLayoutId runs the reverse path, from a tag string to the
 * resource id, through InnerLayoutIdLookup. collectDependencies lists the mappers of the other
 * modules, so their layouts can be resolved too.
 */
package com.peldenia.android_apps.keeper.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.databinding.ChangeLocalMasterPasswordBindingImpl;
import com.peldenia.android_apps.keeper.common.databinding.FragmentProtectAFriendBindingImpl;
import com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBindingImpl;
import com.peldenia.android_apps.keeper.common.databinding.RegistrationSsoLoginWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CHANGELOCALMASTERPASSWORD = 1;

  private static final int LAYOUT_FRAGMENTPROTECTAFRIEND = 2;

  private static final int LAYOUT_RECYCLERVIEWEMPTY = 3;

  private static final int LAYOUT_REGISTRATIONSSOLOGINWEBVIEW = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_local_master_password, LAYOUT_CHANGELOCALMASTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protect_a_friend, LAYOUT_FRAGMENTPROTECTAFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_empty, LAYOUT_RECYCLERVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_sso_login_webview, LAYOUT_REGISTRATIONSSOLOGINWEBVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why the local ids start at 1. For
    // example, a layout id from another module is not in the table, get yields 0, and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked, so it is treated as an error
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHANGELOCALMASTERPASSWORD: {
          // Only the _0 tag variant is accepted; any other tag for this layout throws rather than
          // falling back.
          if("layout/change_local_master_password_0".equals(tag)) {
            return new ChangeLocalMasterPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_local_master_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROTECTAFRIEND: {
          if("layout/fragment_protect_a_friend_0".equals(tag)) {
            return new FragmentProtectAFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protect_a_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWEMPTY: {
          if("layout/recycler_view_empty_0".equals(tag)) {
            return new RecyclerViewEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONSSOLOGINWEBVIEW: {
          if("layout/registration_sso_login_webview_0".equals(tag)) {
            return new RegistrationSsoLoginWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_sso_login_webview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For this module's layouts the array form only checks that the first view has a tag; no case
    // builds a binding, so the result is always null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, "_all", is registered; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.recordtypeapi.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder classes are initialized on first access to sKeys, so each table is built only when
   * its lookup is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/change_local_master_password_0", R.layout.change_local_master_password);
      sKeys.put("layout/fragment_protect_a_friend_0", R.layout.fragment_protect_a_friend);
      sKeys.put("layout/recycler_view_empty_0", R.layout.recycler_view_empty);
      sKeys.put("layout/registration_sso_login_webview_0", R.layout.registration_sso_login_webview);
    }
  }
}
