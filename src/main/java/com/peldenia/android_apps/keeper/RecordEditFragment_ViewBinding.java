/*
 * Fills each view field of a RecordEditFragment from an inflated layout by resource id, and clears
 * those same fields again on unbind. The constructor does every lookup at once against one root
 * view. unbind drops the fragment reference first and then nulls the fields, so an instance can be
 * unbound only once. The constructor and unbind handle the same 28 fields, so a field added to one
 * must be added to the other.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import mbanje.kurt.fabbutton.FabButton;

public class RecordEditFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared.
   */
  private RecordEditFragment target;

  /**
   * Every id below must exist under source with a compatible type, or the lookup fails; the quoted
   * field name in each call is what that failure message reports.
   */
  public RecordEditFragment_ViewBinding(RecordEditFragment target, View source) {
    this.target = target;

    // The lookups are independent, so their order does not matter; each field is written directly
    // on the fragment, which must therefore not be private.
    target.addFAB = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'addFAB'", FabButton.class);
    target.fileOrPhotoLayout = Utils.findRequiredViewAsType(source, R.id.file_or_photo_layout, "field 'fileOrPhotoLayout'", LinearLayout.class);
    target.associatedUsersLayout = Utils.findRequiredViewAsType(source, R.id.associated_users_layout, "field 'associatedUsersLayout'", AssociatedUsersLayout.class);
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleEdit'", MaterialAutoCompleteTextView.class);
    target.mLoginEdit = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'mLoginEdit'", AutoCompleteTextView.class);
    target.mPasswordFieldLayout = Utils.findRequiredViewAsType(source, R.id.password_field_layout, "field 'mPasswordFieldLayout'", TextInputLayout.class);
    target.mPasswordField = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'mPasswordField'", EditText.class);
    target.dummyViewForFocus = Utils.findRequiredViewAsType(source, R.id.dummy_view_for_Focus, "field 'dummyViewForFocus'", LinearLayout.class);
    target.mLinkEditDelete = Utils.findRequiredViewAsType(source, R.id.link_edit_delete, "field 'mLinkEditDelete'", ImageView.class);
    target.mCustomFieldImg = Utils.findRequiredViewAsType(source, R.id.custom_field_edit_img, "field 'mCustomFieldImg'", ImageView.class);
    target.mLinkEdit = Utils.findRequiredViewAsType(source, R.id.url_edit, "field 'mLinkEdit'", AutoCompleteTextView.class);
    target.notesEyeball = Utils.findRequiredViewAsType(source, R.id.notes_eyeball, "field 'notesEyeball'", ImageView.class);
    target.mNotesEdit = Utils.findRequiredViewAsType(source, R.id.notes_edit, "field 'mNotesEdit'", MaterialAutoCompleteTextView.class);
    target.charCountLabel = Utils.findRequiredViewAsType(source, R.id.char_count_label, "field 'charCountLabel'", TextView.class);
    target.mPasswordStrengthIndicator = Utils.findRequiredViewAsType(source, R.id.password_strength_indicator_edit, "field 'mPasswordStrengthIndicator'", LinearProgressIndicator.class);
    target.mPasswordStrengthIndicatorLabel = Utils.findRequiredViewAsType(source, R.id.password_strength_indicator_label, "field 'mPasswordStrengthIndicatorLabel'", TextView.class);
    // Several ids do not match their field names (secret2_dice to mPasswordDice,
    // custom_fields_layout to customFieldsRecyclerView), so renaming either side means updating
    // this pairing and its unbind line.
    target.mPasswordDice = Utils.findRequiredViewAsType(source, R.id.secret2_dice, "field 'mPasswordDice'", ImageView.class);
    target.passwordEyeball = Utils.findRequiredViewAsType(source, R.id.secret2_eyeball, "field 'passwordEyeball'", ImageView.class);
    target.mPasswordTuner = Utils.findRequiredViewAsType(source, R.id.password_tuner_layout, "field 'mPasswordTuner'", RelativeLayout.class);
    target.mCharCountSeek = Utils.findRequiredViewAsType(source, R.id.char_count_seek, "field 'mCharCountSeek'", Slider.class);
    target.mCapsButton = Utils.findRequiredViewAsType(source, R.id.caps_button, "field 'mCapsButton'", CheckBox.class);
    target.mDigitsButton = Utils.findRequiredViewAsType(source, R.id.digits_button, "field 'mDigitsButton'", CheckBox.class);
    target.mSymbolsButton = Utils.findRequiredViewAsType(source, R.id.symbols_button, "field 'mSymbolsButton'", CheckBox.class);
    target.emptyFocusLayout = Utils.findRequiredViewAsType(source, R.id.emptyFocusLayout, "field 'emptyFocusLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.customFieldsRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_fields_layout, "field 'customFieldsRecyclerView'", RecyclerView.class);
    target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileRecyclerView'", RecyclerView.class);
    target.totpRecyclerView = Utils.findRequiredViewAsType(source, R.id.totpRecyclerView, "field 'totpRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the shared reference can be cleared before the fields are touched.
    RecordEditFragment target = this.target;
    // A second unbind on the same instance ends here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view hierarchy, so the fragment stops holding views after
    // its view is torn down; any later use of these fields sees null.
    target.addFAB = null;
    target.fileOrPhotoLayout = null;
    target.associatedUsersLayout = null;
    target.titleEdit = null;
    target.mLoginEdit = null;
    target.mPasswordFieldLayout = null;
    target.mPasswordField = null;
    target.dummyViewForFocus = null;
    target.mLinkEditDelete = null;
    target.mCustomFieldImg = null;
    target.mLinkEdit = null;
    target.notesEyeball = null;
    target.mNotesEdit = null;
    target.charCountLabel = null;
    target.mPasswordStrengthIndicator = null;
    target.mPasswordStrengthIndicatorLabel = null;
    target.mPasswordDice = null;
    target.passwordEyeball = null;
    target.mPasswordTuner = null;
    target.mCharCountSeek = null;
    target.mCapsButton = null;
    target.mDigitsButton = null;
    target.mSymbolsButton = null;
    target.emptyFocusLayout = null;
    target.scrollView = null;
    target.customFieldsRecyclerView = null;
    target.fileRecyclerView = null;
    target.totpRecyclerView = null;
  }
}
