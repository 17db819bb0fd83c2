package com.peldenia.android_apps.keeper.account;

import android.os.Bundle;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

/**
 * This screen only supplies its tag and layout. The base class handles the rest.
 */
public class RecentActivity extends BaseFragmentActivity
{
	@Override
	public String tag() {
		return "RecentActivity";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_recent);		
	}
}
