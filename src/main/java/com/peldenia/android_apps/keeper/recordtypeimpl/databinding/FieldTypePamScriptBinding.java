/*
 * Declares the handle for the field_type_pam_script layout: a container, a header text view and a
 * RecyclerView, plus three bound variables, fileData, command and recordRef. Callers get an
 * instance through the static inflate or bind methods, which resolve the concrete binding from
 * R.layout.field_type_pam_script. They then supply the variables through the abstract setters, and
 * the getters here read the stored values back.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class FieldTypePamScriptBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pamScriptsFieldBlock;

  @NonNull
  public final MaterialTextView pamScriptsHeader;

  /**
   * No binding expression in this class supplies the content of this list.
   */
  @NonNull
  public final RecyclerView scriptsRecyclerView;

  /**
   * Each of the three variables is stored by its subclass setter and returned unchanged by its
   * getter; any of them may be null.
   */
  @Bindable
  protected FileRecordUiData mFileData;

  @Bindable
  protected String mCommand;

  @Bindable
  protected String mRecordRef;

  /**
   * Stores the views located by the subclass, in parameter order.
   */
  protected FieldTypePamScriptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pamScriptsFieldBlock, MaterialTextView pamScriptsHeader,
      RecyclerView scriptsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pamScriptsFieldBlock = pamScriptsFieldBlock;
    this.pamScriptsHeader = pamScriptsHeader;
    this.scriptsRecyclerView = scriptsRecyclerView;
  }

  public abstract void setFileData(@Nullable FileRecordUiData fileData);

  @Nullable
  public FileRecordUiData getFileData() {
    return mFileData;
  }

  public abstract void setCommand(@Nullable String command);

  @Nullable
  public String getCommand() {
    return mCommand;
  }

  public abstract void setRecordRef(@Nullable String recordRef);

  @Nullable
  public String getRecordRef() {
    return mRecordRef;
  }

  /**
   * Inflates under the given parent with the default component, attaching only when attachToRoot
   * is true.
   */
  @NonNull
  public static FieldTypePamScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypePamScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldTypePamScriptBinding>inflateInternal(inflater, R.layout.field_type_pam_script, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a parent.
   */
  @NonNull
  public static FieldTypePamScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypePamScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypePamScriptBinding>inflateInternal(inflater, R.layout.field_type_pam_script, null, false, component);
  }

  /**
   * Wraps an existing view inflated from field_type_pam_script. The cast assumes the view came
   * from that layout.
   */
  public static FieldTypePamScriptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypePamScriptBinding bind(@NonNull View view, @Nullable Object component) {
    return (FieldTypePamScriptBinding)bind(component, view, R.layout.field_type_pam_script);
  }
}
