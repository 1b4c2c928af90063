/*
 * Holds a large location banner inside a root constraint layout and sizes the banner to the screen
 * width divided by 1.3. updateListHeight reports the root's measured height, less a 16dp
 * dimension, to the callback, which must be a BannerAdapter; only the first height is applied.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.BannerAdapter;
import app.core.common.shared.support.misc.UiUtilsKt;

public class InitialLocationBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_contactless_large_banner)
    public AppCompatImageView  ivContactLesslargebanner;

    @BindView(R.id.cons_root)
    public ConstraintLayout consRoot;

    public HeightCallback heightCallback;

    public InitialLocationBannerViewHolder(View view, HeightCallback heightCallback) {
        super(view);
        this.heightCallback = heightCallback;
        ButterKnife.bind(this, view);
        // The result is truncated to an int, so a 1080-pixel-wide screen gives 1080 / 1.3 =
        // 830.77, which becomes 830.
        ivContactLesslargebanner.getLayoutParams().width = (int) ( UiUtilsKt.getScreenWidth() / 1.3);
    }


    /**
     * Reads the measured height, so it gives the real value only after consRoot has been measured.
     */
    public void updateListHeight(){
        if(consRoot !=null && heightCallback !=null) {
            int h = consRoot.getMeasuredHeight() - consRoot.getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
            // The cast requires the callback to be a BannerAdapter; any other HeightCallback
            // throws ClassCastException here.
            BannerAdapter adapter = (BannerAdapter) heightCallback;
            // only the first measured height is applied to the list
            if (adapter.listHeight == 0) {
                adapter.listHeight = h;
                // A full refresh makes the adapter lay out its items again with the new list
                // height.
                adapter.notifyDataSetChanged();
            }
        }

    }

    public interface HeightCallback {
    }
}
