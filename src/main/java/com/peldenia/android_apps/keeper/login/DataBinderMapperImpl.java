/*
 * Maps layout ids and binding tags to binding classes for this module's single login layout, and
 * lists other modules' mappers for the data binding framework to consult as well. A layout id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant, and the view's tag
 * must then match the expected string before a LoginBindingImpl is created.
 */
package com.peldenia.android_apps.keeper.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.login.databinding.LoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module".
   */
  private static final int LAYOUT_LOGIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.login.R.layout.login, LAYOUT_LOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.login looks up to 1 and proceeds, while any other layout id looks up
    // to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGIN: {
          // The tag must match exactly; a different non-null tag on a login layout is an error,
          // not a miss.
          if ("layout/login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not handle the layout, which leaves the id for the
    // dependency mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for the login layout the multi-view overload only checks the
      // tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same "no layout" value used by the lookup above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.accountrecoveryimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.deviceapproval.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index-to-name table used to convert binding variable ids into names; index 0 is the special
     * "_all" entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "approvalRequest");
      sKeys.put(2, "approved");
      sKeys.put(3, "loginViewModel");
      sKeys.put(4, "sharedViewModel");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/login_0", com.peldenia.android_apps.keeper.login.R.layout.login);
    }
  }
}
