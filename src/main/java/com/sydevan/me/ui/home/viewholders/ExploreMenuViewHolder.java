/*
 * Shows a home widget with a title, an optional call-to-action label and five fixed image slots,
 * each with a caption and an optional ribbon badge in a shimmering frame. bind takes its data from
 * HomeWidgets. A bind with no payloads fills the header, captions and slots, an ImageReload
 * payload reloads just the slot whose image URL matches, and a list payload can rebind every slot.
 * Every slot binder and click handler reads the widgets field stored by an earlier non-ImageReload
 * bind, so such a bind must come first. Slot taps hand their Medium to the adapter, and title or
 * label taps send the first call-to-action to the home view model.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.util.GlideWrapper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;

public class ExploreMenuViewHolder extends BaseViewHolder {

    /**
     * Declares no methods. The handlers below cast the instance they get to HomeWidgetAdapter, so
     * callers must pass that type.
     */
    public interface ExploreMenuClickListener {

    }

    /**
     * Set only when bind takes a non-ImageReload path. Click handlers and all five slot binders
     * read this field rather than bind's argument.
     */
    public HomeWidgets widgets;

    /**
     * Shows the first call-to-action title. It is hidden with GONE when there is none.
     */
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    /**
     * Captions tvOne to tvFive show the titles of media entries 0 to 4.
     */
    @BindView(R.id.tv_one)
    public AppCompatTextView tvOne;

    @BindView(R.id.tv_two)
    public AppCompatTextView tvTwo;

    @BindView(R.id.tv_three)
    public AppCompatTextView tvThree;

    @BindView(R.id.tv_four)
    public AppCompatTextView tvFour;

    @BindView(R.id.tv_five)
    public AppCompatTextView tvFive;

    /**
     * Image slots ivOne to ivFive show media entries 0 to 4 and open that medium when tapped.
     */
    @BindView(R.id.iv_one)
    public AppCompatImageView ivOne;

    @BindView(R.id.iv_two)
    public AppCompatImageView ivTwo;

    @BindView(R.id.iv_three)
    public AppCompatImageView ivThree;

    @BindView(R.id.iv_four)
    public AppCompatImageView ivFour;

    @BindView(R.id.iv_five)
    public AppCompatImageView ivFive;

    /**
     * Ribbon badge images, one for each slot, loaded only when that medium has a non-empty
     * ribbonUrl.
     */
    @BindView(R.id.iv_exclusive_one)
    public AppCompatImageView ivExclusiveOne;

    @BindView(R.id.iv_exclusive_two)
    public AppCompatImageView ivExclusiveTwo;

    @BindView(R.id.iv_exclusive_three)
    public AppCompatImageView ivExclusiveThree;

    @BindView(R.id.iv_exclusive_four)
    public AppCompatImageView ivExclusiveFour;

    @BindView(R.id.iv_exclusive_five)
    public AppCompatImageView ivExclusiveFive;

    /**
     * Frames around each ribbon. A slot binder sets their visibility to decide whether a badge
     * shows.
     */
    @BindView(R.id.fl_exclusive_one)
    public FrameLayout flExclusiveOne;

    @BindView(R.id.fl_exclusive_two)
    public FrameLayout flExclusiveTwo;

    @BindView(R.id.fl_exclusive_three)
    public FrameLayout flExclusiveThree;

    @BindView(R.id.fl_exclusive_four)
    public FrameLayout flExclusiveFour;

    @BindView(R.id.fl_exclusive_five)
    public FrameLayout flExclusiveFive;

    /**
     * Shimmer layouts, one for each slot, started when that slot's ribbon frame is shown.
     */
    @BindView(R.id.shimmer1)
    public ShimmerFrameLayout shimmer1;

    @BindView(R.id.shimmer2)
    public ShimmerFrameLayout shimmer2;

    @BindView(R.id.shimmer3)
    public ShimmerFrameLayout shimmer3;

    @BindView(R.id.shimmer4)
    public ShimmerFrameLayout shimmer4;

    @BindView(R.id.shimmer5)
    public ShimmerFrameLayout shimmer5;

    /**
     * Binds the views, then wires fixed taps. Image slot N opens media index N-1, and both the
     * title and the end label open the call-to-action. The listener is captured by each lambda
     * rather than kept in a field.
     */
    public ExploreMenuViewHolder(@NonNull View itemView, ExploreMenuClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Passes the application context rather than the item view's own context. This runs each
        // time a holder is created.
        ImageLoader.init(itemView.getContext().getApplicationContext());

        ivOne.setOnClickListener(new LambdaClickListener(v -> openFirstMedia(clickListener,v)));
        ivTwo.setOnClickListener(new LambdaClickListener(v -> openSecondMedia(clickListener, v)));
        ivThree.setOnClickListener(new LambdaClickListener(v -> openThirdMedia(clickListener, v)));
        ivFour.setOnClickListener(new LambdaClickListener(v -> openFourthMedia(clickListener, v)));
        ivFive.setOnClickListener(new LambdaClickListener(v -> openFifthMedia(clickListener, v)));
        // The title and the end label share one handler. The title stays tappable even when the
        // label is hidden, and openViewAll checks for a call-to-action itself.
        tvTitle.setOnClickListener(new LambdaClickListener(v -> openViewAll(clickListener)));
        tvEnd.setOnClickListener(new LambdaClickListener(v -> openViewAll(clickListener)));
    }

    /**
     * Picks one of three paths from the payloads. If the first payload is an ImageReload, only the
     * image slots are reloaded. If the list is empty, a full bind runs. Any other payload is read
     * as a List<Integer>. The last two paths both store the widgets and refresh the title and end
     * label. The ImageReload path works from the previously stored widgets.
     */
    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {

        // Only payloads[0] chooses the path. Later payloads that are not ImageReload are skipped
        // inside the loop.
        if (payloads.size() > 0 && payloads.get(0) instanceof ImageReload) {
            for (int i = 0; i < payloads.size(); i++) {
                if (payloads.get(i) instanceof  ImageReload) {
                    ImageReload reload = (ImageReload) payloads.get(i);
                    boolean isFound = false;
                    // Compares the reload URL, ignoring case, with base URL plus mediaUrl for each
                    // media entry and stops at the first match. For example, a match at index 2
                    // reloads only slot three, while a match at index 5 or later counts as found
                    // but reloads nothing. The list is read from the argument, while the slot
                    // binders read the stored field.
                    for (int c = 0;c < widgets.widgetData.getMedia().size(); c++) {
                        String url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(c).getMediaUrl();
                        if (url.equalsIgnoreCase(reload.getImageUrl())) {
                            isFound = true;
                            if (c == 0) {
                                bindFirstItem();
                            } else if (c == 1) {
                                bindSecondItem();
                            } else if (c == 2) {
                                bindThirdItem();
                            } else if (c == 3) {
                                bindFourthItem();
                            } else if (c == 4) {
                                bindFifthItem();
                            }
                            break;
                        }
                    }
                    // If any ImageReload matches no entry, all five slots are rebound and the
                    // remaining payloads are not looked at.
                    if (!isFound) {
                        bindAllItems();
                        return;
                    }
                }
            }
        } else {
            this.widgets = widgets;

            // Plain title first. It is replaced below with the HTML-parsed title plus the
            // converted unicode suffix only when both are non-empty.
            tvTitle.setText(widgets.widgetData.getTitle());
            if (!StringUtils2.isNullOrEmpty(widgets.widgetData.getTitle()) && !StringUtils2.isNullOrEmpty(widgets.widgetData.getUnicode())) {
                tvTitle.setText(Html.fromHtml(widgets.widgetData.getTitle() + StringUtils2.toHtmlUnicode(widgets.widgetData.getUnicode())));
            }

            // The end label shows the first call-to-action title only when the list exists, is
            // non-empty and that title is non-empty. Otherwise it is removed from layout with
            // GONE.
            if (widgets.widgetData.getCtaAction() != null && widgets.widgetData.getCtaAction().size() > 0 && !StringUtils2.isNullOrEmpty(widgets.widgetData.getCtaAction().get(0).getTitle())) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(widgets.widgetData.getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }

            // A bind with no payload fills only the slots that have media; each index is read
            // after a size check.
            if (payloads.size() == 0) {
                bindAllItems();

                //update ui based on media list
                if (widgets.widgetData.getMedia().size() > 0 && widgets.widgetData.getMedia().get(0).getTitle() != null ) {
                    // Captions are set only when the title is non-null. A slot whose title is null
                    // keeps whatever text the recycled holder showed before, and so does a slot
                    // with no media entry.
                    tvOne.setText(widgets.widgetData.getMedia().get(0).getTitle());
                }
                if (widgets.widgetData.getMedia().size() > 1 && widgets.widgetData.getMedia().get(1).getTitle() != null) {
                    tvTwo.setText(widgets.widgetData.getMedia().get(1).getTitle());
                }
                if (widgets.widgetData.getMedia().size() > 2 && widgets.widgetData.getMedia().get(2).getTitle() != null) {
                    tvThree.setText(widgets.widgetData.getMedia().get(2).getTitle());
                }
                if (widgets.widgetData.getMedia().size() > 3 && widgets.widgetData.getMedia().get(3).getTitle() != null) {
                    tvFour.setText(widgets.widgetData.getMedia().get(3).getTitle());
                }
                if (widgets.widgetData.getMedia().size() >= 5) {
                    if (widgets.widgetData.getMedia().get(4).getTitle() != null) {
                        tvFive.setText(widgets.widgetData.getMedia().get(4).getTitle());
                    }
                }
            } else {
                // Any other payload must be a List<Integer>. The cast is unchecked, so another
                // type fails with ClassCastException at size(). For example, [[1, 3]] contains 3
                // and rebinds every slot, while [[1]] changes only the title and end label set
                // above.
                if (((List<Integer>) payloads.get(0)).size() > 0 && ((List<Integer>) payloads.get(0)).contains(3)) {
                    bindAllItems();
                }
            }
        }
    }

    /**
     * Runs only when the first call-to-action exists and is non-null. It logs a viewAll click with
     * position -1 and the widget's sequence, then passes the action to the home view model. The
     * view model is reached by casting the listener to HomeWidgetAdapter and that adapter's
     * listener to HomeFragment, so both casts must hold.
     */
    public final void openViewAll(ExploreMenuClickListener clickListener) {
        if (widgets.widgetData.getCtaAction() != null && widgets.widgetData.getCtaAction().size() > 0 && widgets.widgetData.getCtaAction().get(0) != null) {
            CtaAction action = widgets.widgetData.getCtaAction().get(0);
            HomeJsonData data = widgets.widgetData;
            HomeViewModel viewModel = ((HomeFragment) ((HomeWidgetAdapter) clickListener).listener).homeViewModel;
            if (action != null) {
                AnalyticsLogger.trackWidgetClick("viewAll", -1, data.getSequence());
                viewModel.handleCtaAction(action);
            }
        }
    }

    /**
     * Checks that the list is non-null and has an entry at index 0, then passes that Medium and
     * the widget data to the adapter's handleMediumClick. A tap on an empty slot does nothing.
     */
    public void openFirstMedia(ExploreMenuClickListener clickListener, View v) {
        if (widgets.widgetData.getMedia() != null && widgets.widgetData.getMedia().size() > 0) {
            Medium medium = widgets.widgetData.getMedia().get(0);
            HomeJsonData data = widgets.widgetData;
            ((HomeWidgetAdapter) clickListener).handleMediumClick(medium, data);
        }
    }

    /**
     * Same as the first slot for index 1, so it needs at least two entries.
     */
    public void openSecondMedia(ExploreMenuClickListener clickListener, View v) {
        if (widgets.widgetData.getMedia() != null && widgets.widgetData.getMedia().size() > 1) {
            Medium medium = widgets.widgetData.getMedia().get(1);
            HomeJsonData data = widgets.widgetData;
            ((HomeWidgetAdapter) clickListener).handleMediumClick(medium, data);
        }
    }

    /**
     * Same as the first slot for index 2, so it needs at least three entries.
     */
    public void openThirdMedia(ExploreMenuClickListener clickListener,View v) {
        if (widgets.widgetData.getMedia() != null && widgets.widgetData.getMedia().size() > 2) {
            Medium medium = widgets.widgetData.getMedia().get(2);
            HomeJsonData data = widgets.widgetData;
            ((HomeWidgetAdapter) clickListener).handleMediumClick(medium, data);
        }
    }

    /**
     * Same as the first slot for index 3, so it needs at least four entries.
     */
    public void openFourthMedia(ExploreMenuClickListener clickListener, View v) {
        if (widgets.widgetData.getMedia() != null && widgets.widgetData.getMedia().size() > 3) {
            Medium medium = widgets.widgetData.getMedia().get(3);
            HomeJsonData data = widgets.widgetData;
            ((HomeWidgetAdapter) clickListener).handleMediumClick(medium, data);
        }
    }

    /**
     * Same as the first slot for index 4, so it needs at least five entries. Entries beyond the
     * fifth are never opened.
     */
    public void openFifthMedia(ExploreMenuClickListener clickListener, View v) {
        if (widgets.widgetData.getMedia() != null && widgets.widgetData.getMedia().size() > 4) {
            Medium medium = widgets.widgetData.getMedia().get(4);
            HomeJsonData data = widgets.widgetData;
            ((HomeWidgetAdapter) clickListener).handleMediumClick(medium, data);
        }
    }

    /**
     * Calls every slot bind; each slot checks the list size and skips when its media is missing.
     */
    public final void bindAllItems() {
        bindFirstItem();
        bindSecondItem();
        bindThirdItem();
        bindFourthItem();
        bindFifthItem();
    }

    /**
     * Loads media[0] into slot one. The URL is the preference base URL plus mediaUrl, and the bare
     * mediaUrl is the image name. placeholder_bg shows while loading and on error, useEtag is set,
     * and the same fallbackUrl string and apiType 0 are used as in every slot.
     */
    public final void bindFirstItem() {
        // The size guard keeps get(0) in range. With no media, the slot keeps whatever image it
        // showed before.
        if (widgets.widgetData.getMedia().size() < 1)
            return;

        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = widgets.widgetData.getMedia().get(0).getMediaUrl();
        params.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(0).getMediaUrl();
        params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.fallbackUrl = "EXPLORE_MENU";
        params.apiType = 0;
        params.load(ivOne);

        // Without a ribbon, the badge frame becomes INVISIBLE and keeps its space, whereas slots
        // two to five use GONE. With a ribbon, the frame shows, its shimmer starts, and the ribbon
        // loads from base URL plus ribbonUrl with ic_home_deals_badge as placeholder and error
        // image.
        if (StringUtils2.isNullOrEmpty(widgets.widgetData.getMedia().get(0).getRibbonUrl())) {
            flExclusiveOne.setVisibility(View.INVISIBLE);
        } else {
            flExclusiveOne.setVisibility(View.VISIBLE);
            shimmer1.startShimmer();
            GlideWrapper.ImageLoadParams params1=new GlideWrapper.ImageLoadParams();
            params1.imageName = widgets.widgetData.getMedia().get(0).getRibbonUrl();
            params1.url = PrefManager.getInstance().getImageBaseUrl()+widgets.widgetData.getMedia().get(0).getRibbonUrl();
            params1.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.useEtag = true;
            params1.fallbackUrl = "EXPLORE_MENU";
            params1.apiType = 0;
            params1.load(ivExclusiveOne);
        }
    }

    /**
     * Same steps as slot one for index 1, and it needs at least two entries. Only the target views
     * differ.
     */
    public final void bindSecondItem() {
        if (widgets.widgetData.getMedia().size() < 2)
            return;

        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = widgets.widgetData.getMedia().get(1).getMediaUrl();
        params.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(1).getMediaUrl();
        params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.fallbackUrl = "EXPLORE_MENU";
        params.apiType = 0;
        params.load(ivTwo);


        // Without a ribbon, the frame is GONE, so it takes no space in the layout.
        if (StringUtils2.isNullOrEmpty(widgets.widgetData.getMedia().get(1).getRibbonUrl())) {
            flExclusiveTwo.setVisibility(View.GONE);
        } else {
            flExclusiveTwo.setVisibility(View.VISIBLE);
            shimmer2.startShimmer();
            GlideWrapper.ImageLoadParams params1 = new GlideWrapper.ImageLoadParams();
            params1.imageName = widgets.widgetData.getMedia().get(1).getRibbonUrl();
            params1.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(1).getRibbonUrl();
            params1.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.useEtag = true;
            params1.fallbackUrl = "EXPLORE_MENU";
            params1.apiType = 0;
            params1.load(ivExclusiveTwo);
        }
    }

    /**
     * Same steps as slot one for index 2, and it needs at least three entries.
     */
    public final void bindThirdItem() {
        if (widgets.widgetData.getMedia().size() < 3)
            return;

        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = widgets.widgetData.getMedia().get(2).getMediaUrl();
        params.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(2).getMediaUrl();
        params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.fallbackUrl = "EXPLORE_MENU";
        params.apiType = 0;
        params.load(ivThree);

        // Without a ribbon, the frame is GONE. Otherwise the badge loads into ivExclusiveThree
        // under a running shimmer.
        if (StringUtils2.isNullOrEmpty(widgets.widgetData.getMedia().get(2).getRibbonUrl())) {
            flExclusiveThree.setVisibility(View.GONE);
        } else {
            flExclusiveThree.setVisibility(View.VISIBLE);
            shimmer3.startShimmer();
            GlideWrapper.ImageLoadParams params1 = new GlideWrapper.ImageLoadParams();
            params1.imageName = widgets.widgetData.getMedia().get(2).getRibbonUrl();
            params1.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(2).getRibbonUrl();
            params1.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.useEtag = true;
            params1.fallbackUrl = "EXPLORE_MENU";
            params1.apiType = 0;
            params1.load(ivExclusiveThree);
        }
    }

    /**
     * Same steps as slot one for index 3, and it needs at least four entries.
     */
    public final void bindFourthItem() {
        if (widgets.widgetData.getMedia().size() < 4)
            return;

        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = widgets.widgetData.getMedia().get(3).getMediaUrl();
        params.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(3).getMediaUrl();
        params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.fallbackUrl = "EXPLORE_MENU";
        params.apiType = 0;
        params.load(ivFour);

        // Without a ribbon, the frame is GONE. Otherwise the badge loads into ivExclusiveFour
        // under a running shimmer.
        if (StringUtils2.isNullOrEmpty(widgets.widgetData.getMedia().get(3).getRibbonUrl())) {
            flExclusiveFour.setVisibility(View.GONE);
        } else {
            flExclusiveFour.setVisibility(View.VISIBLE);
            shimmer4.startShimmer();

            GlideWrapper.ImageLoadParams params1 = new GlideWrapper.ImageLoadParams();
            params1.imageName = widgets.widgetData.getMedia().get(3).getRibbonUrl();
            params1.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(3).getRibbonUrl();
            params1.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.useEtag = true;
            params1.fallbackUrl = "EXPLORE_MENU";
            params1.apiType = 0;
            params1.load(ivExclusiveFour);
        }
    }

    /**
     * Same steps as slot one for index 4, and it needs at least five entries. Media past the fifth
     * entry are never shown.
     */
    public final void bindFifthItem() {
        if (widgets.widgetData.getMedia().size() < 5)
            return;

        GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
        params.imageName = widgets.widgetData.getMedia().get(4).getMediaUrl();
        params.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(4).getMediaUrl();
        params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
        params.useEtag = true;
        params.fallbackUrl = "EXPLORE_MENU";
        params.apiType = 0;
        params.load(ivFive);

        // Without a ribbon, the frame is GONE. Otherwise the badge loads into ivExclusiveFive
        // under a running shimmer.
        if (StringUtils2.isNullOrEmpty(widgets.widgetData.getMedia().get(4).getRibbonUrl())) {
            flExclusiveFive.setVisibility(View.GONE);
        } else {
            flExclusiveFive.setVisibility(View.VISIBLE);
            shimmer5.startShimmer();
            GlideWrapper.ImageLoadParams params1 = new GlideWrapper.ImageLoadParams();
            params1.imageName = widgets.widgetData.getMedia().get(4).getRibbonUrl();
            params1.url = PrefManager.getInstance().getImageBaseUrl() + widgets.widgetData.getMedia().get(4).getRibbonUrl();
            params1.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_home_deals_badge);
            params1.useEtag = true;
            params1.fallbackUrl = "EXPLORE_MENU";
            params1.apiType = 0;
            params1.load(ivExclusiveFive);
        }
    }

}
