/*
 * Shows a home-screen banner widget: a title, an optional call-to-action label and one image taken
 * from the widget's first media entry. bind stores the widget and then either redraws only the
 * image or fills every view, depending on the RecyclerView payload. A tap on the image logs an
 * analytics event and hands the first media entry to the adapter. bind must run before a click or
 * loadImage, because both read the stored widget.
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

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;

public class BannerViewHolder extends BaseViewHolder{

    /**
     * Set on every bind; the click handler and loadImage read it, so they assume bind has already
     * run.
     */
    public HomeWidgets widget;
    @BindView(R.id.image)
    public AppCompatImageView ivItemImage;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;


    public BannerViewHolder(View view, BannerListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        ImageLoader.with(view.getContext().getApplicationContext());
        // The listener passed in is captured here and later cast to HomeWidgetAdapter in
        // onBannerClicked.
        ivItemImage.setOnClickListener(new LambdaClickListener(v -> onBannerClicked(listener,v)));
    }


    @Override
    public void bind(HomeWidgets homeWidgets, List<Object> payload) {
        widget = homeWidgets;

        // An ImageReload as the first payload element means only the image changed, so titles are
        // left as they are.
        if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {

            loadImage();

        } else if (payload.size()==0) {


            // An empty payload is a full bind: the title is shown only when it is non-empty and
            // hidden with GONE otherwise.
            if (homeWidgets.widgetData.getTitle() != null && !homeWidgets.widgetData.getTitle().isEmpty()) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(homeWidgets.widgetData.getTitle());

                // When a unicode suffix exists, the title plus the formatted suffix is parsed as
                // HTML and replaces the plain text set just above.
                if (!StringUtils2.isNullOrEmpty(homeWidgets.widgetData.getUnicode())) {
                    tvTitle.setText(Html.fromHtml(homeWidgets.widgetData.getTitle() +
                            StringUtils2.formatUnicode(homeWidgets.widgetData.getUnicode())));
                }

            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // The end label shows the first CTA action's title and is hidden when there is no
            // action or that title is empty.
            if (homeWidgets.widgetData.getCtaAction() != null && homeWidgets.widgetData.getCtaAction().size() > 0
                    && !StringUtils2.isNullOrEmpty(homeWidgets.widgetData.getCtaAction().get(0).getTitle())) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(homeWidgets.widgetData.getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }
            loadImage();

        } else if (((List) payload.get(0)).size() > 0) {
            if (((List<Integer>) payload.get(0)).contains(3)) {
                loadImage();
            }
        }
    }

    /**
     * Acts only when the first media entry has an action; type "picup_store" is logged as
     * PickupBanner and any other type as FavoritesBanner, then the listener, which must be a
     * HomeWidgetAdapter, handles the media click.
     */
    public void onBannerClicked(BannerListener listener,View view) {
        if(widget.widgetData.getMedia() != null && widget.widgetData.getMedia().size() > 0 && widget.widgetData.getMedia().get(0) != null && widget.widgetData.getMedia().get(0).getAction()!=null)
        {
            if(widget.widgetData.getMedia().get(0).getAction().getType().equals("picup_store")){
                AnalyticsLogger.logHomeWidgetClick("PickupBanner", widget.widgetData.getMedia().get(0).getMediaUrl(),widget.widgetData.getSequence());
            }else{
                AnalyticsLogger.logHomeWidgetClick("FavoritesBanner", widget.widgetData.getMedia().get(0).getMediaUrl(),widget.widgetData.getSequence());
            }
            ((HomeWidgetAdapter) listener).handleMediumClick(widget.widgetData.getMedia().get(0),widget.widgetData);
        }
    }

    /**
     * Declares no methods; callers pass a HomeWidgetAdapter, which onBannerClicked relies on
     * through a cast.
     */
    public interface BannerListener {
    }

    /**
     * Loads the first media entry's image, so the widget must have at least one media item; the
     * full URL is the media base URL from preferences followed by the entry's relative media URL.
     */
    public final void loadImage() {
        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = widget.widgetData.getMedia().get(0).getMediaUrl();
        params.url = PrefManager.getInstance().getMediaBaseUrl() + widget.widgetData.getMedia().get(0).getMediaUrl();
        // The same placeholder drawable is used both while loading and when loading fails.
        params.errorDrawable =  ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.fallbackUrl = "BANNER_MEDIUM";
        params.apiType = 0;
        params.load(ivItemImage);
    }



}
