/*
 * Connects the five views of a server-URL row to its holder. The constructor fills them in the
 * order container, radio button, country label, image and animation view, and checks each one's
 * type. unbind() clears the target and every field, and the instance can be unbound only once.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;

public class ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding implements Unbinder {
    public ChangeServerUrlAdapter$ChangeServerUrlHolder target;

    public ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding(ChangeServerUrlAdapter$ChangeServerUrlHolder changeServerUrlAdapter$ChangeServerUrlHolder, View view) {
        this.target = changeServerUrlAdapter$ChangeServerUrlHolder;
        // Each required lookup fails with an exception naming the field when the id is missing
        // from the inflated row or the view is of another type. The iv_image and lottie_view views
        // in particular must match AppCompatImageView and LottieAnimationView.
        changeServerUrlAdapter$ChangeServerUrlHolder.clMain = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        changeServerUrlAdapter$ChangeServerUrlHolder.rbCountry = Utils.findRequiredViewAsType(view, R.id.rb_country, "field 'rbCountry'", AppCompatRadioButton.class);
        changeServerUrlAdapter$ChangeServerUrlHolder.tvCountry = Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
        changeServerUrlAdapter$ChangeServerUrlHolder.ivFlag = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivFlag'", AppCompatImageView.class);
        changeServerUrlAdapter$ChangeServerUrlHolder.lottieAnimationView = Utils.findRequiredViewAsType(view, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ChangeServerUrlAdapter$ChangeServerUrlHolder changeServerUrlAdapter$ChangeServerUrlHolder = this.target;
        // The target is nulled before the fields, so any later unbind() call fails the check above
        // instead of clearing fields a second time.
        if (changeServerUrlAdapter$ChangeServerUrlHolder != null) {
            this.target = null;
            changeServerUrlAdapter$ChangeServerUrlHolder.clMain = null;
            changeServerUrlAdapter$ChangeServerUrlHolder.rbCountry = null;
            changeServerUrlAdapter$ChangeServerUrlHolder.tvCountry = null;
            changeServerUrlAdapter$ChangeServerUrlHolder.ivFlag = null;
            changeServerUrlAdapter$ChangeServerUrlHolder.lottieAnimationView = null;
            return;
        }
        // Thrown on a repeated unbind(), because target became null during the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
