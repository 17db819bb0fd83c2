/*
 * Declares an AppCompatActivity subclass that adds no members or behavior of its own.
 */
package com.peldenia.android_apps.keeper;

import androidx.appcompat.app.AppCompatActivity;

public class ActionBarListActivity extends AppCompatActivity {

}
