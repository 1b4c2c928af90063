/*
 * Shows one home-screen widget as a header plus a horizontal, one-page-at-a-time slider of media
 * items. On each bind, the header text is taken from the widget data and the slider gets a new
 * HomeImageSliderAdapter and layout manager. The item decoration, snap helper and touch listener
 * are attached to the list only on the first bind of a holder. The bound widget is kept so that
 * playVideo can look up a media item's video URL by index, and release stops the slider's player.
 */
package com.sydevan.me.ui.home.viewholders;

import android.os.Handler;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import lib.common.shared.util.core.internal.FragmentMediaClickListener;
import app.common.ExclusiveOfferTouchListener;
import app.common.HomeWidgetHolder;
import app.core.common.shared.support.misc.PermissionUtils;
import app.common.SpacingItemDecoration;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class HomeExclusiveOfferAdapter extends BaseViewHolder implements HomeWidgetHolder {

    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public Callback callback;
    public LinearLayoutManager layoutManager;
    public HomeImageSliderAdapter offerAdapter;
    /**
     * The last widget passed to bind; playVideo reads its media list, so bind must run before
     * playVideo.
     */
    public HomeWidgets widget;
    /**
     * The snap helper is null until the first bind, so it doubles as the marker that the spacing
     * decoration has already been added.
     */
    public PagerSnapHelper snapHelper;
    public RecyclerView.OnItemTouchListener itemTouchListener;
    /** Where the slider's media taps go: the screen that shows the home list. */
    public OnMediaClickListener mediaClickListener;

    /**
     * A media click listener is created only when the callback is a HomeWidgetAdapter, built from
     * that adapter's listener; with any other callback it stays null.
     */
    public HomeExclusiveOfferAdapter(View view, Callback callback) {
        super(view);
        this.callback = callback;
        ButterKnife.bind(this, view);
        if (callback instanceof HomeWidgetAdapter) {
            mediaClickListener = new FragmentMediaClickListener(((HomeWidgetAdapter) callback).listener);
        }
    }

    @Override
    public void bind(HomeWidgets widget, List<Object> payloads) {
        this.widget = widget;
        tvHeader.setText(widget.widgetData.getTitle());
        // When both the title and the unicode value are non-empty, the plain title is replaced by
        // HTML built from the title followed by the converted unicode text.
        if (!PermissionUtils.isEmpty(widget.widgetData.getTitle()) && !PermissionUtils.isEmpty(widget.widgetData.getUnicode())) {
            tvHeader.setText(Html.fromHtml(widget.widgetData.getTitle() + PermissionUtils.unicodeToText(widget.widgetData.getUnicode())));
        }
        List<Medium> itemList = widget.widgetData.getMedia();
        // The previous slider adapter is emptied before it is replaced, so its items are not kept
        // after a rebind.
        if (offerAdapter != null) {
            offerAdapter.submitList(new ArrayList<>());
            offerAdapter = null;
        }
        // Images are requested through the application context, so the requests follow the
        // application's lifecycle rather than an activity's.
        RequestManager requestManager = Glide.with(rv.getContext().getApplicationContext());
        offerAdapter = new HomeImageSliderAdapter(this, requestManager);
        final boolean isArabic = PrefManager.getInstance().isArabic();
        layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        // Without this guard, every rebind would add another spacing decoration and try to attach
        // another snap helper to the same list.
        if (snapHelper == null) {
            rv.addItemDecoration(new SpacingItemDecoration(false, isArabic));
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv);
        }
        // The touch listener, like the decoration, is added to rv only once per holder.
        if (itemTouchListener == null) {
            itemTouchListener = new ExclusiveOfferTouchListener(this);
            rv.addOnItemTouchListener(itemTouchListener);
        }
        // The new adapter receives its list before it is set on the list view.
        offerAdapter.submitList(itemList);
        rv.setAdapter(offerAdapter);

        // For Arabic, the list is reset to its first item 500 ms after binding, and the step is
        // skipped if either reference is null by then.
        if (isArabic) {
            new Handler().postDelayed(() -> {
                if (layoutManager != null && rv != null) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    rv.scrollToPosition(0);
                }
            }, 500);
        }
    }

    /**
     * Starts the video for one index only when that index is inside the media list; with three
     * items, index 3 does nothing. The image view passed along is looked up under the given item
     * view.
     */
    public final void playVideo(View itemView, PlayerView playerView, int currentIndex) {
        if (widget.widgetData.getMedia().size() > currentIndex) {
            offerAdapter.startVideo(playerView, itemView.findViewById(R.id.image), widget.widgetData.getMedia().get(currentIndex).getVideoUrl());
        }
    }

    @Override
    public void onDetached() {
    }

    /**
     * Does nothing before the first bind, when no slider adapter exists yet.
     */
    @Override
    public void release() {
        if (offerAdapter != null)
            offerAdapter.releasePlayer();

    }

    public interface Callback {
    }

    public interface OnMediaClickListener {
    }
}
