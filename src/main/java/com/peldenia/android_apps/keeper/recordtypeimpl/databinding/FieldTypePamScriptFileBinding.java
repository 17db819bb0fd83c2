/*
 * Declares the handle for the field_type_pam_script_file layout, which shows one script file
 * inside a card: an icon text, a file name, an info line and their container views. It declares
 * three variables, scriptFileData, scriptCommand and scriptRef, which are set through abstract
 * setters. The subclass turns the first two into text for the icon, name and info views. The
 * static inflate and bind methods resolve the concrete binding from
 * R.layout.field_type_pam_script_file.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class FieldTypePamScriptFileBinding extends ViewDataBinding {
  @NonNull
  public final CardView fileCardLayout;

  @NonNull
  public final RelativeLayout fileFieldBlock;

  /**
   * Receives the text the subclass builds from scriptCommand.
   */
  @NonNull
  public final TextView fileFieldInfo;

  /**
   * Receives icon text derived from the file title.
   */
  @NonNull
  public final MaterialTextView fileIconType;

  /**
   * Receives the file title itself.
   */
  @NonNull
  public final MaterialTextView fileNameField;

  @NonNull
  public final LinearLayout scriptFileFieldBlock;

  /**
   * Bound variables. The subclass setter writes each one, and the getters return them unchanged,
   * null included.
   */
  @Bindable
  protected FileRecordUiData mScriptFileData;

  @Bindable
  protected String mScriptCommand;

  @Bindable
  protected String mScriptRef;

  /**
   * Views arrive from the subclass already located, in parameter order.
   */
  protected FieldTypePamScriptFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView fileCardLayout, RelativeLayout fileFieldBlock,
      TextView fileFieldInfo, MaterialTextView fileIconType, MaterialTextView fileNameField,
      LinearLayout scriptFileFieldBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileCardLayout = fileCardLayout;
    this.fileFieldBlock = fileFieldBlock;
    this.fileFieldInfo = fileFieldInfo;
    this.fileIconType = fileIconType;
    this.fileNameField = fileNameField;
    this.scriptFileFieldBlock = scriptFileFieldBlock;
  }

  public abstract void setScriptFileData(@Nullable FileRecordUiData scriptFileData);

  @Nullable
  public FileRecordUiData getScriptFileData() {
    return mScriptFileData;
  }

  public abstract void setScriptCommand(@Nullable String scriptCommand);

  @Nullable
  public String getScriptCommand() {
    return mScriptCommand;
  }

  public abstract void setScriptRef(@Nullable String scriptRef);

  @Nullable
  public String getScriptRef() {
    return mScriptRef;
  }

  /**
   * Inflates this layout under the given parent with the default component, attaching only when
   * attachToRoot is true.
   */
  @NonNull
  public static FieldTypePamScriptFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypePamScriptFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldTypePamScriptFileBinding>inflateInternal(inflater, R.layout.field_type_pam_script_file, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FieldTypePamScriptFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypePamScriptFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypePamScriptFileBinding>inflateInternal(inflater, R.layout.field_type_pam_script_file, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes the view came from that
   * layout.
   */
  public static FieldTypePamScriptFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypePamScriptFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FieldTypePamScriptFileBinding)bind(component, view, R.layout.field_type_pam_script_file);
  }
}
