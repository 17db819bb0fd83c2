/*
 * Looks up twenty-three views in the root view, casts all but one to their declared widget types,
 * and assigns each to a field of the preview fragment. The unbind method nulls the same fields in
 * the same order, so a field added to the constructor needs a matching line there.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecordPreviewFragment_ViewBinding implements Unbinder {
    private RecordPreviewFragment target;

    public RecordPreviewFragment_ViewBinding(RecordPreviewFragment target, View source) {
        this.target = target;
        // Uses the uncast lookup, so this field receives a plain View. The other lookups also
        // check the widget type.
        target.secret1DetailDivider = Utils.findRequiredView(source, R.id.secret1_detail_divider, "field 'secret1DetailDivider'");
        // Each typed lookup throws if the id is absent or the found view is not of the given
        // class, and the quoted text names the field in that message.
        target.eyeballButton = Utils.findRequiredViewAsType(source, R.id.eyeball_button, "field 'eyeballButton'", ImageView.class);
        target.customFieldsLayout = Utils.findRequiredViewAsType(source, R.id.custom_fields_layout, "field 'customFieldsLayout'", LinearLayout.class);
        target.fileOrPhotoLayout = Utils.findRequiredViewAsType(source, R.id.file_or_photo_layout, "field 'fileOrPhotoLayout'", LinearLayout.class);
        target.passwordStrength = Utils.findRequiredViewAsType(source, R.id.pbPasswordStrength, "field 'passwordStrength'", ProgressBar.class);
        target.titleImage = Utils.findRequiredViewAsType(source, R.id.title_detail_img, "field 'titleImage'", ImageView.class);
        target.folderImage = Utils.findRequiredViewAsType(source, R.id.folder_detail_img, "field 'folderImage'", ImageView.class);
        // Several fields take ids with a different name, such as secretImage from
        // login_password_img. Search by id rather than by field name when tracing a view to its
        // layout.
        target.secretImage = Utils.findRequiredViewAsType(source, R.id.login_password_img, "field 'secretImage'", ImageView.class);
        target.linkImage = Utils.findRequiredViewAsType(source, R.id.link_detail_img, "field 'linkImage'", ImageView.class);
        target.notesImage = Utils.findRequiredViewAsType(source, R.id.notes_detail_img, "field 'notesImage'", ImageView.class);
        target.folderDetail = Utils.findRequiredViewAsType(source, R.id.folder_detail, "field 'folderDetail'", TextView.class);
        target.titleDetail = Utils.findRequiredViewAsType(source, R.id.title_detail, "field 'titleDetail'", TextView.class);
        target.secret1Detail = Utils.findRequiredViewAsType(source, R.id.secret1_detail, "field 'secret1Detail'", TextView.class);
        target.secret2Detail = Utils.findRequiredViewAsType(source, R.id.secret2_detail, "field 'secret2Detail'", TextView.class);
        target.notesDetail = Utils.findRequiredViewAsType(source, R.id.notes_detail, "field 'notesDetail'", TextView.class);
        target.notesEyeball = Utils.findRequiredViewAsType(source, R.id.notes_eyeball, "field 'notesEyeball'", ImageView.class);
        target.linkDetail = Utils.findRequiredViewAsType(source, R.id.link_detail, "field 'linkDetail'", TextView.class);
        // recordTitle is bound to the id version_history_record_tittle, and the lookup follows the
        // id, not the field name.
        target.recordTitle = Utils.findRequiredViewAsType(source, R.id.version_history_record_tittle, "field 'recordTitle'", TextView.class);
        target.recordHistoryVersion = Utils.findRequiredViewAsType(source, R.id.record_history_version, "field 'recordHistoryVersion'", TextView.class);
        target.recordPreviewModifiedBy = Utils.findRequiredViewAsType(source, R.id.record_preview_modified_by, "field 'recordPreviewModifiedBy'", TextView.class);
        // recordPreviewRestore is bound as a TextView, so the layout element under this id must be
        // a TextView or a subclass of it.
        target.recordPreviewRestore = Utils.findRequiredViewAsType(source, R.id.record_preview_restore, "field 'recordPreviewRestore'", TextView.class);
        // Both constraint-layout fields must find ConstraintLayout instances under these ids or
        // the bind throws.
        target.restoreBottomTab = Utils.findRequiredViewAsType(source, R.id.restoreBottomTab, "field 'restoreBottomTab'", ConstraintLayout.class);
        target.versionHistoryRecordHeader = Utils.findRequiredViewAsType(source, R.id.versionHistoryRecordHeader, "field 'versionHistoryRecordHeader'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the field can be cleared before the views are released.
        RecordPreviewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With the target cleared, any later unbind reaches the check above and throws instead of
        // running twice.
        this.target = null;
        target.secret1DetailDivider = null;
        target.eyeballButton = null;
        target.customFieldsLayout = null;
        target.fileOrPhotoLayout = null;
        target.passwordStrength = null;
        target.titleImage = null;
        target.folderImage = null;
        target.secretImage = null;
        target.linkImage = null;
        target.notesImage = null;
        target.folderDetail = null;
        target.titleDetail = null;
        target.secret1Detail = null;
        target.secret2Detail = null;
        target.notesDetail = null;
        target.notesEyeball = null;
        target.linkDetail = null;
        target.recordTitle = null;
        target.recordHistoryVersion = null;
        target.recordPreviewModifiedBy = null;
        target.recordPreviewRestore = null;
        target.restoreBottomTab = null;
        // This is the last of the twenty-three fields set in the constructor. Each one is released
        // so the fragment keeps no view after unbind.
        target.versionHistoryRecordHeader = null;
    }
}
