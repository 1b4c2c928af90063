package app.core.common.shared.support.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

/**
 * Reads a progress indicator's track and color attributes once at construction. Subclasses add
 * their own checks through invalidate.
 */
public abstract class IndicatorSpec {


    /**
     * The thickness of the track that the progress indicator specified. If not specified with
     * {@code R.attr.trackThickness}, track thickness will be default to {@code @dimen/mtrl_progress_track_thickness}.
     */
    @Dimension
    public int trackThickness;

    /**
     * The corner radius of the track that the progress indicator specified. If not specified with
     * {@code R.attr.trackCornerRadius}, track corner radius will be default to 0.
     */
    @Dimension
    public int trackCornerRadius;

    /**
     * The colors for the active indicator that the progress indicator specified.
     */
    @ColorInt public int[] indicatorColors = new int[] {};

    /**
     * The color for the inactive track of the progress indicator specified.
     */
    @ColorInt public int trackColor;

    /**
     * Integer for the show animation behavior specified from {@code R.attr.showAnimationBehavior}.
     */
    public int showAnimationBehavior;

    /**
     * Integer for the hide animation behavior specified from {@code R.attr.hideAnimationBehavior}.
     */
    public int hideAnimationBehavior;

    @SuppressLint("ResourceType")
    public IndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        @Dimension
        int defaultTrackThickness =
                context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);

        final TypedArray a =ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.BaseProgressIndicator,
                defStyleAttr, defStyleRes );

        trackThickness = MaterialResources.getDimensionPixelSize(context, a, R.styleable.BaseProgressIndicator_trackThickness, defaultTrackThickness);

        // The corner radius is capped at half the thickness, so a fully rounded end is at most a
        // semicircle. Thickness 9 gives a cap of 4 by integer division.
        trackCornerRadius =
                Math.min(
                        MaterialResources.getDimensionPixelSize(context, a,R.styleable.BaseProgressIndicator_trackCornerRadius, 0),
                        trackThickness / 2);

        showAnimationBehavior = a.getInt(R.styleable.BaseProgressIndicator_showAnimationBehavior, 0);

        hideAnimationBehavior = a.getInt(R.styleable.BaseProgressIndicator_hideAnimationBehavior, 0);

        // There are three cases. With no attribute, the theme colorPrimary is used. A direct color
        // value gives one color. A resource reference loads an int array.
        if (!a.hasValue(R.styleable.BaseProgressIndicator_indicatorColor)) {
            indicatorColors =
                    new int[] {
                            MaterialColors.getColor(context, R.attr.colorPrimary, -1)
                    };
        } else if (a.peekValue(R.styleable.BaseProgressIndicator_indicatorColor).type != TypedValue.TYPE_REFERENCE) {
            indicatorColors = new int[] {a.getColor(R.styleable.BaseProgressIndicator_indicatorColor, -1)};
        } else {
            indicatorColors = context
                    .getResources()
                    .getIntArray(a.getResourceId(R.styleable.BaseProgressIndicator_indicatorColor, -1));

            // An empty array is rejected because trackColor below reads indicatorColors[0].
            if (indicatorColors.length == 0) {
                throw new IllegalArgumentException(
                        "indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }

        if (a.hasValue(R.styleable.BaseProgressIndicator_trackColor)) {
            trackColor = a.getColor(R.styleable.BaseProgressIndicator_trackColor, -1);
        } else {
            // The default track is the first indicator color with the theme's disabledAlpha
            // applied. 0.2 is used when the theme has none. For example, 0.2 gives alpha (int)(255
            // * 0.2) = 51.
            trackColor = indicatorColors[0];
            final TypedArray disabledAlpha = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
            float disabledAlphaFraction = disabledAlpha.getFloat(0, 0.2f);
            // The temporary theme array is recycled as soon as the fraction is read.
            disabledAlpha.recycle();
            trackColor = ColorUtils.setAlphaComponent(trackColor, (int) (255 * disabledAlphaFraction));
        }
        a.recycle();
    }

    public abstract void invalidate();
}
