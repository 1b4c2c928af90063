/*
 * Row holder that declares five view fields: container, image, animation, radio button and country
 * label. The matching ViewBinding class fills them from the ids named in the annotations.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;

public class ChangeServerUrlAdapter$ChangeServerUrlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Field names differ from some ids: clMain binds rl_main and ivFlag binds iv_image, so look
     * fields up by the annotation's id.
     */
    @BindView(R.id.rl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivFlag;
    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.rb_country)
    public AppCompatRadioButton rbCountry;
    @BindView(R.id.tv_country)
    public AppCompatTextView tvCountry;

    protected ChangeServerUrlAdapter$ChangeServerUrlHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
