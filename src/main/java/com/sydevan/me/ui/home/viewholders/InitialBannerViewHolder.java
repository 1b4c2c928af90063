/*
 * Holds a large banner image whose width is set, when the holder is created, to half the screen
 * width.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.UiUtilsKt;

public class InitialBannerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_contactless_large_banner)
    public AppCompatImageView ivContactLesslargebanner;

    public InitialBannerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Integer division, so with a 1080-pixel-wide screen the width becomes 540.
        ivContactLesslargebanner.getLayoutParams().width = UiUtilsKt.getScreenWidth() / 2;
    }
}
