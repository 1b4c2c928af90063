/*
 * Clips a view to a rectangle of its own size with rounded corners. The radius is CORNER_DP
 * converted to pixels, so at density 2.0 it is 8 × 2 = 16 px.
 */
package lib.common.shared.util.core.internal;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;

/**
 * Rounds the corners of a slide's video, as the slide images are.
 */
public class SliderOutlineProvider extends ViewOutlineProvider {

    public static final float CORNER_DP = 8f;

    public final HomeImageSliderAdapter adapter;

    public SliderOutlineProvider(HomeImageSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = CORNER_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
