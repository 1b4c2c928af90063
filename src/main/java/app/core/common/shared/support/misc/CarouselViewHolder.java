/*
 * Binds one carousel inbox message into a recycled list row. It shows a timestamp and an unread
 * marker, colors the body, fills the view pager with an image adapter, and builds one dot per item
 * with the first dot selected. Page changes reach DotPageChangeListener, which repaints the dots.
 * Clicks on the body go to CarouselClickListener. Two seconds after each bind, a
 * HideReadCircleTask hides the marker.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.clevertap.android.sdk.inbox.CTCarouselViewPager;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;

public class CarouselViewHolder extends InboxViewHolder {
    public final CTCarouselViewPager carouselViewPager;
    public final LinearLayout sliderDotsLayout;
    public final TextView timestampText;
    public final ImageView readCircleImage;
    public final RelativeLayout bodyLayout;
    /**
     * Null until the first bind. After that it holds the dot listener from the latest bind, and
     * the listener registered on the pager forwards to it.
     */
    private DotPageChangeListener dotPageChangeListener;

    public CarouselViewHolder(View itemView) {
        super(itemView);
        carouselViewPager = itemView.findViewById(InboxViewIds.image_carousel_viewpager);
        sliderDotsLayout = itemView.findViewById(InboxViewIds.sliderDots);
        timestampText = itemView.findViewById(InboxViewIds.carousel_timestamp);
        readCircleImage = itemView.findViewById(InboxViewIds.carousel_read_circle);
        bodyLayout = itemView.findViewById(InboxViewIds.body_linear_layout);
    }

    @Override
    public void bind(final CTInboxMessage inboxMessage, InboxMessageListener listener, int position) {
        super.bind(inboxMessage, listener, position);
        InboxMessageListener dismissUiListener = getParentListener();
        Context context = listener.getActivity().getApplicationContext();
        // Only the first element of l supplies the timestamp text color.
        CTInboxMessageContent carouselContent = inboxMessage.l.get(0);

        //timestamp
        timestampText.setVisibility(View.VISIBLE);
        if (inboxMessage.m) readCircleImage.setVisibility(View.GONE);
        else readCircleImage.setVisibility(View.VISIBLE);
        String timestamp = formatTimestamp(inboxMessage.i);
        timestampText.setText(timestamp);
        // Color.parseColor throws IllegalArgumentException unless the string is a color it can
        // parse, such as "#RRGGBB". The same holds for d below.
        timestampText.setTextColor(Color.parseColor(carouselContent.n));

        //background color
        bodyLayout.setBackgroundColor(Color.parseColor(inboxMessage.d));

        //viewpager
        LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) carouselViewPager.getLayoutParams();
        CarouselImageAdapter carouselAdapter = new CarouselImageAdapter(context, listener, inboxMessage, relativeParams, position);
        carouselViewPager.setAdapter(carouselAdapter);

        //dots
        int size = inboxMessage.l.size();
        // A recycled holder keeps the dots from its previous bind, so they are cleared before the
        // new set is built.
        if (sliderDotsLayout.getChildCount() > 0)
            sliderDotsLayout.removeAllViews();
        ImageView[] dots = new ImageView[size];
        setDots(dots, size, context, sliderDotsLayout);
        // Indexing dots[0] needs l to hold at least one item.
        dots[0].setImageDrawable(DrawableResources.getDrawable(context.getResources(), InboxDrawables.ct_selected_dot, null));
        DotPageChangeListener ctDotPageChangeListener = new DotPageChangeListener(listener.getActivity().getApplicationContext(), this, dots, inboxMessage);
        // The listener is registered with the pager only on this holder's first bind. Later binds
        // just swap the field, so the pager never collects several listeners.
        if (dotPageChangeListener == null) carouselViewPager.b(ctDotPageChangeListener);
        dotPageChangeListener = ctDotPageChangeListener;

        bodyLayout.setOnClickListener(new CarouselClickListener(position, inboxMessage, null, dismissUiListener, carouselViewPager));

        // Hides the unread marker after two seconds
        HideReadCircleTask hideReadCircleTask = new HideReadCircleTask(this, listener, dismissUiListener, position);
        new Handler().postDelayed(hideReadCircleTask, 2000L);
    }

    public class DotPageChangeListener implements ViewPager.i {

        public final Context context;
        public final ImageView[] dots;
        public final CTInboxMessage message;

        public DotPageChangeListener(Context context, CarouselViewHolder holder, ImageView[] dots, CTInboxMessage message) {
            this.context = context;
            this.dots = dots;
            this.message = message;
            dots[0].setImageDrawable(DrawableResources.getDrawable(this.context.getResources(), InboxDrawables.ct_selected_dot, null));
        }

        @Override
        public void a(int position, float v, int i1) {
        }

        @Override
        public void d(int position) {
            // Only the listener registered on the pager gets callbacks, so when a newer bind has
            // replaced it, the call is forwarded to repaint the current dots. Example: the first
            // bind registers A and the second stores B; a page change reaches A, which calls B.d,
            // and B paints its own dots.
            if (dotPageChangeListener != this) {
                dotPageChangeListener.d(position);
                return;
            }
            // Every dot is set unselected, then the dot at the page index is selected. The
            // position must be below dots.length.
            for (ImageView dot : dots)
                dot.setImageDrawable(DrawableResources.getDrawable(context.getResources(), InboxDrawables.ct_unselected_dot, null));
            dots[position].setImageDrawable(DrawableResources.getDrawable(context.getResources(), InboxDrawables.ct_selected_dot, null));
        }

        @Override
        public void c(int i) {
        }
    }
}
