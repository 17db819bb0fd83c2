/*
 * Binds a fragment's enrollment status text view and its enroll click action to views found in a
 * source, and clears the text view field on unbind.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import unnamed.DuoEnrollClickListener;

public class DuoEnrollmentRequiredFragment$$ViewBinder implements ButterKnife.ViewBinder<DuoEnrollmentRequiredFragment> {
    @Override
    public void bind(ButterKnife.Finder finder, final DuoEnrollmentRequiredFragment target, Object source) {
        View view;
        // Required lookup: the quoted name only labels the failure message when no view has this
        // ID.
        view = (View)finder.findRequiredView(source, 2131689727, "field \'mEnrollmentStatusView\'");
        target.mEnrollmentStatusView = (TextView)finder.castView(view, 2131689727, "field \'mEnrollmentStatusView\'");
        view = (View)finder.findRequiredView(source, 2131689726, "method \'enrollInDuoSecurity\'");
        // Receives both this binder and the fragment.
        view.setOnClickListener(new DuoEnrollClickListener(this, target));
    }

    @Override
    public void unbind(DuoEnrollmentRequiredFragment target) {
        // Only the field is cleared; the click listener set during bind stays on its view.
        target.mEnrollmentStatusView = null;
    }
}
