/*
 * Watches touches on the offers slider without consuming them, so the list still scrolls normally.
 * When a gesture ends, it waits SNAP_DELAY_MS and then asks the adapter's snap helper which slide
 * the list settled on. If that slide has a player view, the adapter's playVideo gets the slide,
 * its player and its adapter position. The adapter's snapHelper and layoutManager are read only
 * when the delayed lookup runs, and the lookup does nothing until both are set.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;

/**
 * When the finger leaves the offers slider, the slide it snaps to plays its video (a slide without
 * one is left as it is).
 */
public class ExclusiveOfferTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    /** How long the snap takes to settle before the slide is looked up. */
    public static final long SNAP_DELAY_MS = 300L;

    public final HomeExclusiveOfferAdapter holder;

    public ExclusiveOfferTouchListener(HomeExclusiveOfferAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A lift and a cancel both end a drag or fling, so either one schedules the lookup;
            // the delay lets the snap settle first.
            rv.postDelayed(this::playSnappedSlide, SNAP_DELAY_MS);
        }
        return false;
    }

    public void playSnappedSlide() {
        if (holder.snapHelper == null || holder.layoutManager == null) {
            return;
        }
        View slide = holder.snapHelper.findSnapView(holder.layoutManager);
        if (slide == null) {
            return;
        }
        PlayerView playerView = slide.findViewById(R.id.pv_video);
        if (playerView != null) {
            holder.playVideo(slide, playerView, holder.layoutManager.getPosition(slide));
        }
    }
}
