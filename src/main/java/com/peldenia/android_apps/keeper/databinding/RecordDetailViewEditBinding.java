/*
 * Holds typed references to the children of the record_detail_view_edit layout so a screen can
 * reach each one without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up every child by id and calls the private constructor only after all of them are found.
 * The root must be a CoordinatorLayout and every listed id must exist beneath it; otherwise bind
 * throws and no binding object is created. Once built, the object only holds references and never
 * reassigns them.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

import mbanje.kurt.fabbutton.FabButton;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is therefore non-null and of the declared type.
 */
public final class RecordDetailViewEditBinding implements ViewBinding {
  /**
   * This is exposed only through getRoot. It is the same object as contentWrapper, because bind
   * passes the one root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AssociatedUsersLayout associatedUsersLayout;

  @NonNull
  public final CheckBox capsButton;

  @NonNull
  public final TextView charCountLabel;

  @NonNull
  public final Slider charCountSeek;

  /**
   * This field is not looked up by id. bind reuses the root itself, so this field and getRoot()
   * return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentWrapper;

  @NonNull
  public final LinearLayout customField;

  @NonNull
  public final ImageView customFieldEditImg;

  /**
   * This is a RecyclerView. Nothing here attaches an adapter or layout manager, so the owning
   * screen must set both before it shows any items.
   */
  @NonNull
  public final RecyclerView customFieldsLayout;

  @NonNull
  public final LinearLayout detailLinearLayout;

  @NonNull
  public final CheckBox digitsButton;

  @NonNull
  public final LinearLayout dummyViewForFocus;

  @NonNull
  public final LinearLayout emptyFocusLayout;

  @NonNull
  public final FabButton fabAdd;

  /**
   * This is a RecyclerView with no adapter or layout manager set here; the caller must supply
   * them.
   */
  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final LinearLayout fileOrPhotoLayout;

  @NonNull
  public final RelativeLayout folderFieldLayout;

  @NonNull
  public final ImageView linkEditDelete;

  @NonNull
  public final RelativeLayout linkFieldLayout;

  @NonNull
  public final TextInputLayout linkFieldLayoutInput;

  @NonNull
  public final AutoCompleteTextView loginEdit;

  @NonNull
  public final TextInputLayout loginPasswordFieldsLayout;

  @NonNull
  public final AutoCompleteTextView notesEdit;

  @NonNull
  public final TextInputLayout notesEditLayout;

  @NonNull
  public final ImageView notesEyeball;

  @NonNull
  public final RelativeLayout notesFieldLayout;

  @NonNull
  public final AutoCompleteTextView passwordField;

  @NonNull
  public final TextInputLayout passwordFieldLayout;

  @NonNull
  public final RelativeLayout passwordRow;

  @NonNull
  public final LinearProgressIndicator passwordStrengthIndicatorEdit;

  @NonNull
  public final TextView passwordStrengthIndicatorLabel;

  @NonNull
  public final RelativeLayout passwordTunerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView secret2Dice;

  @NonNull
  public final ImageView secret2Eyeball;

  @NonNull
  public final CheckBox symbolsButton;

  @NonNull
  public final AutoCompleteTextView titleEdit;

  @NonNull
  public final TextInputLayout titleFieldLayout;

  @NonNull
  public final LinearLayout totpLayout;

  /**
   * This RecyclerView is also left without an adapter or layout manager; whoever uses the binding
   * sets them.
   */
  @NonNull
  public final RecyclerView totpRecyclerView;

  @NonNull
  public final AutoCompleteTextView urlEdit;

  @NonNull
  public final LinearLayout wrapperForFab;

  /**
   * The constructor only stores references and makes no checks, because bind has already proven
   * each view non-null. Argument order must match the call in bind exactly. Several parameters
   * share a type (three CheckBox and five AutoCompleteTextView), so swapping two of them would
   * still compile but wire the wrong view to a field.
   */
  private RecordDetailViewEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AssociatedUsersLayout associatedUsersLayout, @NonNull CheckBox capsButton,
      @NonNull TextView charCountLabel, @NonNull Slider charCountSeek,
      @NonNull CoordinatorLayout contentWrapper, @NonNull LinearLayout customField,
      @NonNull ImageView customFieldEditImg, @NonNull RecyclerView customFieldsLayout,
      @NonNull LinearLayout detailLinearLayout, @NonNull CheckBox digitsButton,
      @NonNull LinearLayout dummyViewForFocus, @NonNull LinearLayout emptyFocusLayout,
      @NonNull FabButton fabAdd, @NonNull RecyclerView fileList,
      @NonNull LinearLayout fileOrPhotoLayout, @NonNull RelativeLayout folderFieldLayout,
      @NonNull ImageView linkEditDelete, @NonNull RelativeLayout linkFieldLayout,
      @NonNull TextInputLayout linkFieldLayoutInput, @NonNull AutoCompleteTextView loginEdit,
      @NonNull TextInputLayout loginPasswordFieldsLayout,
      @NonNull AutoCompleteTextView notesEdit, @NonNull TextInputLayout notesEditLayout,
      @NonNull ImageView notesEyeball, @NonNull RelativeLayout notesFieldLayout,
      @NonNull AutoCompleteTextView passwordField, @NonNull TextInputLayout passwordFieldLayout,
      @NonNull RelativeLayout passwordRow,
      @NonNull LinearProgressIndicator passwordStrengthIndicatorEdit,
      @NonNull TextView passwordStrengthIndicatorLabel,
      @NonNull RelativeLayout passwordTunerLayout, @NonNull NestedScrollView scrollView,
      @NonNull ImageView secret2Dice, @NonNull ImageView secret2Eyeball,
      @NonNull CheckBox symbolsButton, @NonNull AutoCompleteTextView titleEdit,
      @NonNull TextInputLayout titleFieldLayout, @NonNull LinearLayout totpLayout,
      @NonNull RecyclerView totpRecyclerView, @NonNull AutoCompleteTextView urlEdit,
      @NonNull LinearLayout wrapperForFab) {
    this.rootView = rootView;
    this.associatedUsersLayout = associatedUsersLayout;
    this.capsButton = capsButton;
    this.charCountLabel = charCountLabel;
    this.charCountSeek = charCountSeek;
    // contentWrapper receives the same object as rootView, so code may use either one to reach the
    // root.
    this.contentWrapper = contentWrapper;
    this.customField = customField;
    this.customFieldEditImg = customFieldEditImg;
    this.customFieldsLayout = customFieldsLayout;
    this.detailLinearLayout = detailLinearLayout;
    this.digitsButton = digitsButton;
    this.dummyViewForFocus = dummyViewForFocus;
    this.emptyFocusLayout = emptyFocusLayout;
    this.fabAdd = fabAdd;
    this.fileList = fileList;
    this.fileOrPhotoLayout = fileOrPhotoLayout;
    this.folderFieldLayout = folderFieldLayout;
    this.linkEditDelete = linkEditDelete;
    this.linkFieldLayout = linkFieldLayout;
    this.linkFieldLayoutInput = linkFieldLayoutInput;
    this.loginEdit = loginEdit;
    this.loginPasswordFieldsLayout = loginPasswordFieldsLayout;
    this.notesEdit = notesEdit;
    this.notesEditLayout = notesEditLayout;
    this.notesEyeball = notesEyeball;
    this.notesFieldLayout = notesFieldLayout;
    this.passwordField = passwordField;
    this.passwordFieldLayout = passwordFieldLayout;
    this.passwordRow = passwordRow;
    this.passwordStrengthIndicatorEdit = passwordStrengthIndicatorEdit;
    this.passwordStrengthIndicatorLabel = passwordStrengthIndicatorLabel;
    this.passwordTunerLayout = passwordTunerLayout;
    this.scrollView = scrollView;
    this.secret2Dice = secret2Dice;
    this.secret2Eyeball = secret2Eyeball;
    this.symbolsButton = symbolsButton;
    this.titleEdit = titleEdit;
    this.titleFieldLayout = titleFieldLayout;
    this.totpLayout = totpLayout;
    this.totpRecyclerView = totpRecyclerView;
    this.urlEdit = urlEdit;
    this.wrapperForFab = wrapperForFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // This returns the root that was handed to bind. After the single-argument inflate the root
    // has no parent, so the caller must place it, for example with setContentView or by adding it
    // to a container.
    return rootView;
  }

  @NonNull
  public static RecordDetailViewEditBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the inflater has no parent to build layout params from. The
    // layout_ attributes on the layout's root element are then ignored, and the container the
    // caller later adds it to applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailViewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attaching. That way the parent, when
    // given, still supplies layout params, and the inflater returns the inflated view itself
    // instead of the parent. The view is then added by hand below when requested.
    View root = inflater.inflate(R.layout.record_detail_view_edit, parent, false);
    // If attachToParent is true while parent is null, this fails with NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind looks up each required child in a fixed order and stores the id being checked in id. The
   * first null result breaks out of the labeled block and skips the constructor; the code after
   * the block turns that id into a resource name for the exception. For example, if every id up to
   * password_row is present but password_row is not, lookups stop there and the message ends with
   * a name of the form package:id/password_row. Each result is assigned to a variable of a
   * specific type, so a view of another class under that id throws ClassCastException instead of
   * reaching the null check.
   */
  @NonNull
  public static RecordDetailViewEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failure: any break lands after it with id naming
    // the missing view, while reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.associated_users_layout;
      // findChildViewById searches below the root and does not match the root itself, which is why
      // contentWrapper is taken by casting the root instead of by an id lookup.
      AssociatedUsersLayout associatedUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersLayout == null) {
        break missingId;
      }

      id = R.id.caps_button;
      CheckBox capsButton = ViewBindings.findChildViewById(rootView, id);
      if (capsButton == null) {
        break missingId;
      }

      id = R.id.char_count_label;
      TextView charCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (charCountLabel == null) {
        break missingId;
      }

      id = R.id.char_count_seek;
      Slider charCountSeek = ViewBindings.findChildViewById(rootView, id);
      if (charCountSeek == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, unless one of the four lookups
      // above has already broken out. A layout whose root element is not a CoordinatorLayout can
      // never be bound.
      CoordinatorLayout contentWrapper = (CoordinatorLayout) rootView;

      id = R.id.custom_field;
      LinearLayout customField = ViewBindings.findChildViewById(rootView, id);
      if (customField == null) {
        break missingId;
      }

      id = R.id.custom_field_edit_img;
      ImageView customFieldEditImg = ViewBindings.findChildViewById(rootView, id);
      if (customFieldEditImg == null) {
        break missingId;
      }

      id = R.id.custom_fields_layout;
      RecyclerView customFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsLayout == null) {
        break missingId;
      }

      id = R.id.detailLinearLayout;
      LinearLayout detailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLinearLayout == null) {
        break missingId;
      }

      id = R.id.digits_button;
      CheckBox digitsButton = ViewBindings.findChildViewById(rootView, id);
      if (digitsButton == null) {
        break missingId;
      }

      // The id keeps this mixed-case spelling, so the layout and this R.id reference must match
      // character for character.
      id = R.id.dummy_view_for_Focus;
      LinearLayout dummyViewForFocus = ViewBindings.findChildViewById(rootView, id);
      if (dummyViewForFocus == null) {
        break missingId;
      }

      id = R.id.emptyFocusLayout;
      LinearLayout emptyFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyFocusLayout == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FabButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.file_or_photo_layout;
      LinearLayout fileOrPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileOrPhotoLayout == null) {
        break missingId;
      }

      id = R.id.folder_field_layout;
      RelativeLayout folderFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderFieldLayout == null) {
        break missingId;
      }

      id = R.id.link_edit_delete;
      ImageView linkEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (linkEditDelete == null) {
        break missingId;
      }

      id = R.id.link_field_layout;
      RelativeLayout linkFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkFieldLayout == null) {
        break missingId;
      }

      id = R.id.link_field_layout_input;
      TextInputLayout linkFieldLayoutInput = ViewBindings.findChildViewById(rootView, id);
      if (linkFieldLayoutInput == null) {
        break missingId;
      }

      id = R.id.login_edit;
      AutoCompleteTextView loginEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginEdit == null) {
        break missingId;
      }

      id = R.id.login_password_fields_layout;
      TextInputLayout loginPasswordFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordFieldsLayout == null) {
        break missingId;
      }

      id = R.id.notes_edit;
      AutoCompleteTextView notesEdit = ViewBindings.findChildViewById(rootView, id);
      if (notesEdit == null) {
        break missingId;
      }

      id = R.id.notes_edit_layout;
      TextInputLayout notesEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesEditLayout == null) {
        break missingId;
      }

      id = R.id.notes_eyeball;
      ImageView notesEyeball = ViewBindings.findChildViewById(rootView, id);
      if (notesEyeball == null) {
        break missingId;
      }

      id = R.id.notes_field_layout;
      RelativeLayout notesFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesFieldLayout == null) {
        break missingId;
      }

      id = R.id.password_field;
      AutoCompleteTextView passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.password_field_layout;
      TextInputLayout passwordFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordFieldLayout == null) {
        break missingId;
      }

      id = R.id.password_row;
      RelativeLayout passwordRow = ViewBindings.findChildViewById(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.password_strength_indicator_edit;
      LinearProgressIndicator passwordStrengthIndicatorEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthIndicatorEdit == null) {
        break missingId;
      }

      id = R.id.password_strength_indicator_label;
      TextView passwordStrengthIndicatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthIndicatorLabel == null) {
        break missingId;
      }

      id = R.id.password_tuner_layout;
      RelativeLayout passwordTunerLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTunerLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secret2_dice;
      ImageView secret2Dice = ViewBindings.findChildViewById(rootView, id);
      if (secret2Dice == null) {
        break missingId;
      }

      id = R.id.secret2_eyeball;
      ImageView secret2Eyeball = ViewBindings.findChildViewById(rootView, id);
      if (secret2Eyeball == null) {
        break missingId;
      }

      id = R.id.symbols_button;
      CheckBox symbolsButton = ViewBindings.findChildViewById(rootView, id);
      if (symbolsButton == null) {
        break missingId;
      }

      id = R.id.title_edit;
      AutoCompleteTextView titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.title_field_layout;
      TextInputLayout titleFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFieldLayout == null) {
        break missingId;
      }

      id = R.id.totpLayout;
      LinearLayout totpLayout = ViewBindings.findChildViewById(rootView, id);
      if (totpLayout == null) {
        break missingId;
      }

      id = R.id.totpRecyclerView;
      RecyclerView totpRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (totpRecyclerView == null) {
        break missingId;
      }

      id = R.id.url_edit;
      AutoCompleteTextView urlEdit = ViewBindings.findChildViewById(rootView, id);
      if (urlEdit == null) {
        break missingId;
      }

      id = R.id.wrapper_for_fab;
      LinearLayout wrapperForFab = ViewBindings.findChildViewById(rootView, id);
      if (wrapperForFab == null) {
        break missingId;
      }

      // The root is cast again for the first argument and is also passed as contentWrapper, so
      // both refer to one object. Each argument fills the constructor parameter in the same
      // position.
      return new RecordDetailViewEditBinding((CoordinatorLayout) rootView, associatedUsersLayout,
          capsButton, charCountLabel, charCountSeek, contentWrapper, customField, customFieldEditImg,
          customFieldsLayout, detailLinearLayout, digitsButton, dummyViewForFocus, emptyFocusLayout,
          fabAdd, fileList, fileOrPhotoLayout, folderFieldLayout, linkEditDelete, linkFieldLayout,
          linkFieldLayoutInput, loginEdit, loginPasswordFieldsLayout, notesEdit, notesEditLayout,
          notesEyeball, notesFieldLayout, passwordField, passwordFieldLayout, passwordRow,
          passwordStrengthIndicatorEdit, passwordStrengthIndicatorLabel, passwordTunerLayout,
          scrollView, secret2Dice, secret2Eyeball, symbolsButton, titleEdit, titleFieldLayout,
          totpLayout, totpRecyclerView, urlEdit, wrapperForFab);
    }
    // This runs only after a break. id still holds the last id assigned, which is the one whose
    // lookup returned null, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying its resource name, so callers never
    // receive a partly filled binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
