/*
 * Shows an account summary screen inside a shared base layout with a navigation drawer, and
 * identifies itself by its class name.
 */
package com.peldenia.android_apps.keeper.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

public class AccountActivity extends BaseFragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The base layout is set first, and the summary fragment and drawer are attached only after
    // it.
    super.setContentView(R.layout.activity_base, 2131558459);

    showFragment(new AccountSummaryFragment(), AccountSummaryFragment.TAG4);
    setupDrawer((AppCompatActivity) this);
  }

  @Override
  public String getActivityTag() {
    // Yields "AccountActivity", and this tag follows the class if it is renamed.
    return AccountActivity.class.getSimpleName();
  }
}
