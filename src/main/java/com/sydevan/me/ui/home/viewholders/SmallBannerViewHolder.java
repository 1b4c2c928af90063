/*
 * Shows a small banner widget made of a media image, body text, an optional title and an optional
 * end label from the first call-to-action. bind first stores the item in widgets, which
 * loadBannerImage then reads. The payload list decides the amount of work: an empty list fills
 * every view, while an ImageReload payload, or a list payload containing 3, reloads only the
 * image.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;

public class SmallBannerViewHolder extends BaseViewHolder {


    @BindView(R.id.image)
    public AppCompatImageView ivItemImage;

    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;

    /**
     * Set at the start of every bind; loadBannerImage depends on it and on its first media entry.
     */
    public HomeWidgets widgets;

    public SmallBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ImageLoader.with(itemView.getContext().getApplicationContext());

    }
    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        widgets = item;
        // Only the first payload is checked; an ImageReload there refreshes the image and leaves
        // the texts as they were.
        if(payloads.size() > 0 && payloads.get(0) instanceof ImageReload)
        {
            loadBannerImage();
        } else if (payloads.size() == 0) {
            loadBannerImage();
            if(item.widgetData.getContent() != null) {
                tvText.setText(item.widgetData.getContent());
            }
            if (item.widgetData.getTitle() != null && !item.widgetData.getTitle().isEmpty()) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.widgetData.getTitle());
                if (!StringUtils2.isEmpty(item.widgetData.getUnicode())) {
                    tvTitle.setText(Html.fromHtml(item.widgetData.getTitle() + StringUtils2.toHtmlUnicode(item.widgetData.getUnicode())));
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // The end label uses only the first call-to-action and is hidden when the list is null
            // or empty or that action's title is empty.
            if (item.widgetData.getCtaAction() != null && item.widgetData.getCtaAction().size() > 0 && !StringUtils2.isEmpty(item.widgetData.getCtaAction().get(0).getTitle())) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(item.widgetData.getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }
        }
        else if(((List)payloads.get(0)).size() > 0 &&((List)payloads.get(0)).contains(3))
        {
            loadBannerImage();
        }
    }

    /**
     * Builds its load request from the first media entry of widgets, so bind must have run and the
     * media list must be non-empty.
     */
    public final void loadBannerImage() {
        GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
        // The raw media path serves as the image name, while the full URL adds the media base URL
        // in front of the same path.
        imageLoadParams.imageName = widgets.widgetData.getMedia().get(0).getMediaUrl();
        imageLoadParams.url = PrefManager.getInstance().getMediaBaseUrl() + widgets.widgetData.getMedia().get(0).getMediaUrl();
        imageLoadParams.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        imageLoadParams.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        imageLoadParams.crossFade = true;
        // Both placeholder and error use placeholder_bg, and the image fades in; the fallback key
        // and api type are passed to the wrapper unchanged.
        imageLoadParams.fallbackUrl = "BANNER_SMALL";
        imageLoadParams.apiType = 0;
        imageLoadParams.load(ivItemImage);
    }
}
