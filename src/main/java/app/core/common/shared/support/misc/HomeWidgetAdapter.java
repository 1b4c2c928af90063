/*
 * Feeds the home screen's RecyclerView from a diffed list of HomeWidgets and acts as the listener
 * for its widget view holders. applyWidgetData swaps matching widgets for copies carrying products
 * or order data and submits the result. getItemViewType turns each widget's type string into a
 * code, and onCreateViewHolder turns the code into a holder, with unmatched codes getting a blank
 * one. The holder callbacks cast listener to HomeFragment to reach its view model, navigator,
 * navigation bundle and pending order, so with any other listener type those callbacks throw
 * ClassCastException.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeWidgetAdapter extends DiffListAdapter
        implements TrackOrderViewHolder.TrackOrderActionListener,
        VideoViewHolder.VideoClickListener,  BestSellerViewHolder.ActionListener,BannerViewHolder.BannerListener,ExploreMenuViewHolder.ExploreMenuClickListener,WhatsNewViewHolder.WhatsNewClickListener,
        ContactLessViewHolder.ContactLessClickListener, ReOrderViewHolder.ReOrderActionListener ,HomeExclusiveOfferAdapter.Callback {
    /**
     * Set from outside; while null, releaseVideoPlayers returns at once, and WhatsNew holders
     * created during that time receive null.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Held as the interface type, but every method here that uses it casts it to HomeFragment.
     */
    public HomeListener listener;
    /**
     * Handed to the BestSeller and WhatsNew holders when they are created.
     */
    public int spanCount;

    public HomeWidgetAdapter(int spanCount, HomeListener listener, DiffItemCallback diffItemCallback) {
        super(diffItemCallback);
        this.spanCount = spanCount;
        this.listener = listener;
    }
    @Override
    public List<HomeWidgets> getCurrentList() {
        return super.getCurrentList();
    }
    @Override
    public int getItemViewType(int position) {
        // Matching here is case-sensitive while applyWidgetData ignores case, so a type written
        // "best_sellers" gets products there but maps to 8 here; code 8 has no case in
        // onCreateViewHolder and becomes a blank row.
        switch (((HomeWidgets) super.getCurrentList().get(position)).widgetData.getWidgetType()) {
            case "BEST_SELLERS":
                return 2;
            case "BANNER_MEDIUM":
                return 3;
            case "WHATS_NEW":
                return 4;
            case "HOME_TRACKORDER_BASIC":
                return 5;
            case "BANNER_VIDEO":
                return 6;
            case "BANNER_SMALL":
                return 7;
            case "EXPLORE_MENU":
                return 1;
            case "CONTACTLESS_DELIVERY":
                return 9;
            case "REORDER_BASIC":
                return 10;
            case "BANNER_LARGE_305x158":
                return 11;
            case "BEST_SELLERS_WITHOUT_PRICE":
                return 12;
            case "WHATS_NEW_WITHOUT_PRICE":
                return 13;
            default:
                return 8;
        }
    }

    /**
     * The caller's list must be mutable. Each widget whose type matches a non-null data source,
     * ignoring case, is replaced at the same index by a new HomeWidgets that copies id, widgetId,
     * sequence, status and widgetData and adds that data; a copy of the list is then submitted.
     * extras is carried over only for the WhatsNew, reorder and WhatsNew-without-price types.
     * Widgets of other types, or whose source is null, stay as they were, old data included.
     * synchronized serializes calls on this adapter.
     */
    public synchronized void applyWidgetData(List<HomeWidgets> homeJsonData,
                                             @Nullable List<CartEntry> bestSellerProducts, @Nullable List<CartEntry> whatsNewProducts,
                                             @Nullable PendingOrderUIDTO pendingOrderUIDTO, com.sydevan.me.data.model.checkoutApi.OrderInfo orderInfo) {

        for (int i = 0; i < homeJsonData.size(); i++) {

            if (homeJsonData.get(i).widgetData.getWidgetType().equalsIgnoreCase("BEST_SELLERS") && bestSellerProducts != null) {
                HomeWidgets w = new HomeWidgets();
                w.widgetData = homeJsonData.get(i).widgetData;
                w.sequence = homeJsonData.get(i).sequence;
                w.status = homeJsonData.get(i).status;
                w.widgetId = homeJsonData.get(i).widgetId;
                w.id = homeJsonData.get(i).id;
                // Each widget gets its own copy of the product list, so later changes to the
                // passed list do not reach it.
                w.products = new ArrayList<CartEntry>(bestSellerProducts);
                // Removing and re-adding at i keeps size and order, so the loop index stays valid.
                // The old instance, which any earlier submitted list may still hold, is left
                // untouched.
                homeJsonData.remove(i);
                homeJsonData.add(i, w);
            } else if (homeJsonData.get(i).widgetData.getWidgetType().equalsIgnoreCase("WHATS_NEW") && whatsNewProducts != null) {
                HomeWidgets w = new HomeWidgets();
                w.widgetData = homeJsonData.get(i).widgetData;
                w.sequence = homeJsonData.get(i).sequence;
                w.status = homeJsonData.get(i).status;
                w.widgetId = homeJsonData.get(i).widgetId;
                w.id = homeJsonData.get(i).id;
                w.products = new ArrayList<CartEntry>(whatsNewProducts);
                w.extras = homeJsonData.get(i).extras;
                homeJsonData.remove(i);
                homeJsonData.add(i, w);

            } else if (homeJsonData.get(i).widgetData.getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")
                    && pendingOrderUIDTO != null) {
                HomeWidgets w = new HomeWidgets();
                w.widgetData = homeJsonData.get(i).widgetData;
                w.sequence = homeJsonData.get(i).sequence;
                w.status = homeJsonData.get(i).status;
                w.widgetId = homeJsonData.get(i).widgetId;
                w.id = homeJsonData.get(i).id;
                w.pendingOrder = pendingOrderUIDTO;
                homeJsonData.remove(i);
                homeJsonData.add(i, w);
            } else if (homeJsonData.get(i).widgetData.getWidgetType().equalsIgnoreCase("REORDER_BASIC")
                    && orderInfo != null) {
                HomeWidgets w = new HomeWidgets();
                w.widgetData = homeJsonData.get(i).widgetData;
                w.sequence = homeJsonData.get(i).sequence;
                w.status = homeJsonData.get(i).status;
                w.widgetId = homeJsonData.get(i).widgetId;
                w.id = homeJsonData.get(i).id;

                w.extras = homeJsonData.get(i).extras;
                // The reorder row also receives its order through pendingOrder, built from
                // orderInfo with only the id, creation and update times, status and the info
                // itself.
                PendingOrderUIDTO t=new PendingOrderUIDTO();
                t.setOrderId(orderInfo.getOrderId());
                t.setCreatedAt(orderInfo.getCreatedAt());
                t.setStatus(orderInfo.getStatus());
                t.setUpdatedAt(orderInfo.getUpdatedAt());
                t.setOrderInfo(orderInfo);

                w.pendingOrder = t;
                homeJsonData.remove(i);
                homeJsonData.add(i, w);
            }
            else if (homeJsonData.get(i).widgetData.getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE") && bestSellerProducts != null) {
                HomeWidgets w = new HomeWidgets();
                w.widgetData = homeJsonData.get(i).widgetData;
                w.sequence = homeJsonData.get(i).sequence;
                w.status = homeJsonData.get(i).status;
                w.widgetId = homeJsonData.get(i).widgetId;
                w.id = homeJsonData.get(i).id;
                w.products = new ArrayList<CartEntry>(bestSellerProducts);
                homeJsonData.remove(i);
                homeJsonData.add(i, w);
            }
            else if (homeJsonData.get(i).widgetData.getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE") && whatsNewProducts != null) {
                HomeWidgets w = new HomeWidgets();
                w.widgetData = homeJsonData.get(i).widgetData;
                w.sequence = homeJsonData.get(i).sequence;
                w.status = homeJsonData.get(i).status;
                w.widgetId = homeJsonData.get(i).widgetId;
                w.id = homeJsonData.get(i).id;
                w.products = new ArrayList<CartEntry>(whatsNewProducts);
                w.extras = homeJsonData.get(i).extras;
                homeJsonData.remove(i);
                homeJsonData.add(i, w);
            }
        }
        // Submitting a copy means later edits to the caller's list do not alter the list the
        // adapter holds.
        this.submitList(new ArrayList<>(homeJsonData));
    }

    /**
     * Detaches players from PlayerViews in nested WhatsNew rows, covering the visible outer positions
     * first through last inclusive. Rows outside that range are not touched. The nested layout manager
     * is assumed to be a LinearLayoutManager.
     */
    public void releaseVideoPlayers(@NonNull RecyclerView rvData) {
        if (layoutManager == null) return;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        for (int i = first; i <= last; i++) {
            // Outer rows without a laid-out holder yield null, which the instanceof check skips.
            RecyclerView.ViewHolder h = rvData.findViewHolderForAdapterPosition(i);
            if (h instanceof WhatsNewViewHolder) {
                RecyclerView.LayoutManager lm = ((WhatsNewViewHolder) h).rv.getLayoutManager();
                if (lm != null) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    int f = llm.findFirstVisibleItemPosition();
                    int l = llm.findLastVisibleItemPosition();
                    for (int j = f; j <= l; j++) {
                        // Items that are not laid out return null views and are skipped; a player
                        // is detached only where the item holds an R.id.pv_video view.
                        View v = llm.findViewByPosition(j);
                        if (v == null) continue;
                        com.google.android.exoplayer2.ui.PlayerView pv = v.findViewById(R.id.pv_video);
                        if (pv != null) pv.setPlayer(null);
                    }
                }
            }
        }
    }
    /**
     * For each entry of GlideWrapper.fallbackUrls, finds the first widget whose type equals the
     * entry's value, ignoring case, and rebinds it with an ImageReload payload holding the entry's
     * key. The break limits this to one row per entry, e.g. when two small banners match one
     * entry, only the upper one reloads.
     */
    public void notifyImageReloads()
    {
        for (Map.Entry<String, String> entry : GlideWrapper.fallbackUrls.entrySet()) {
            for (int i=0;i< super.getCurrentList().size();i++)
            {
                if(((HomeWidgets) super.getCurrentList().get(i)).widgetData.getWidgetType().equalsIgnoreCase(entry.getValue()))
                {
                    notifyItemChanged(i,new ImageReload(entry.getKey()));
                    break;
                }
            }
        }
    }

    /**
     * Passes the medium's action to the home view model; a null medium or action does nothing,
     * though the HomeFragment cast still runs first.
     */
    public void handleMediumClick(Medium medium, HomeJsonData homeJsonData) {
        HomeViewModel homeViewModel = ((HomeFragment) this.listener).homeViewModel;
        if (medium != null && medium.getAction() != null) {
            homeViewModel.handleCtaAction(medium.getAction());
        }
    }

    /**
     * Records the click in the view model, then logs the medium's title and sequence with the
     * parent widget's sequence; medium and homeJsonData must not be null.
     */
    public void onMediumTracked(Medium medium, HomeJsonData homeJsonData) {
        ((HomeFragment) this.listener).homeViewModel.trackMediumClick(medium);
        AnalyticsHelper.logMediumClick(medium.getTitle(), medium.getSequence(), homeJsonData.getSequence());
    }

    /**
     * Opens the tapped offer's product through the fragment's navigator.
     */
    public void handleOfferClick(CartEntry item, HomeJsonData homeJsonData) {
        ((HomeFragment) this.listener).navigator.openProduct(item);

    }

    /**
     * Declares no methods; it serves only as the constructor's parameter type.
     */
    public interface  HomeListener{
    }

    /**
     * Full bind with null payloads; partial updates go through the payload overload.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind((HomeWidgets) super.getCurrentList().get(position), null);
    }

    /**
     * Codes 2 and 12 both build BestSeller holders, and 4 and 13 both build WhatsNew holders, with
     * the trailing flag true for the without-price types; 5 and 10 share one layout. Code 8, and
     * any code without a case, gets a BlankViewHolder, so this method never returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        switch (viewType) {
            case 1: {
                vh = new ExploreMenuViewHolder(AppUtils.inflateView(parent, R.layout.layout_home_explore_menu, parent, false),this);
                break;
            }case 11: {
                vh = new HomeExclusiveOfferAdapter(AppUtils.inflateView(parent, R.layout.layout_exclusive_offers, parent, false),this);
                break;
            }
            case 2: {
                vh = new BestSellerViewHolder(AppUtils.inflateView(parent, R.layout.row_infalte_home_best_seller, parent, false), spanCount,this,false);
                break;
            }
            case 13: {
                vh = new WhatsNewViewHolder(AppUtils.inflateView(parent, R.layout.layout_recyclerview, parent, false), spanCount,this,this.layoutManager,true);
                break;
            }
            case 3: {
                vh = new BannerViewHolder(AppUtils.inflateView(parent, R.layout.layout_home_banner, parent, false),this);
                break;
            }
            case 4: {
                vh = new WhatsNewViewHolder(AppUtils.inflateView(parent, R.layout.layout_recyclerview, parent, false), spanCount,this,this.layoutManager,false);
                break;
            }
            case 5: {
                vh = new TrackOrderViewHolder(AppUtils.inflateView(parent, R.layout.layout_home_track_order, parent, false),this);
                break;
            }
            case 12: {
                vh = new BestSellerViewHolder(AppUtils.inflateView(parent, R.layout.layout_recyclerview, parent, false), spanCount,this,true);
                break;
            }
            case 6: {
                vh = new VideoViewHolder(AppUtils.inflateView(parent, R.layout.layout_video_view, parent, false),this);
                break;
            }
            case 7: {
                vh = new SmallBannerViewHolder(AppUtils.inflateView(parent, R.layout.layout_home_banner_small, parent, false));
                break;
            }
            case 9: {
                vh = new ContactLessViewHolder(AppUtils.inflateView(parent, R.layout.layout_recyclerview, parent, false),this);
                break;
            }
            case 10: {
                vh = new ReOrderViewHolder(AppUtils.inflateView(parent, R.layout.layout_home_track_order, parent, false),this);
                break;
            }
        }
        if (vh == null) {
            vh = new BlankViewHolder(AppUtils.inflateView(parent, R.layout.layout_default_blank, parent, false));
        }
        return vh;
    }

    /**
     * Forwards the window attach to the holder; every holder built above is a BaseViewHolder, so
     * this cast and the one on detach hold.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onDetached();
    }


    /**
     * Passes payloads, such as the ImageReload from notifyImageReloads, on to the holder's bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position,
                                 @NonNull List payloads) {
        ((BaseViewHolder) holder).bind((HomeWidgets) super.getCurrentList().get(position), payloads);
    }

    /**
     * Passes non-null actions to the home view model; null ones are ignored.
     */
    @Override
    public void handleCtaAction(CtaAction action) {
        HomeViewModel homeViewModel = ((HomeFragment) listener).homeViewModel;
        if (action != null) {
            homeViewModel.handleCtaAction(action);
        }
    }

    @Override
    public void openOrdersTab() {
        HomeFragment fragment = (HomeFragment) listener;
        // Switches to tab 3 at once with the unmodified navigation bundle, before the reorder data
        // is saved.
        fragment.homeViewModel.selectTab(fragment.navigationData, 3);
        // One click: the widget's order goes into the cart again, as from the order history, and
        // the cart opens on it as a reorder (its checkout then counts down to place it).
        android.os.Bundle reorder = new android.os.Bundle(fragment.navigationData);
        // The copy keeps REORDER_DATA out of fragment.navigationData; only the later switch
        // carries it.
        reorder.putBoolean("REORDER_DATA", true);
        // fragment.pendingOrder must be non-null. The observer ignores the emitted state and
        // switches to tab 3 with the reorder bundle on each emission while the view lifecycle is
        // active.
        fragment.homeViewModel.repository.saveReorderValues(fragment.pendingOrder.getOrderInfo())
                .observe(fragment.getViewLifecycleOwner(), state -> fragment.switchToTab(3, reorder));

    }

    /**
     * Clears pendingOrder on every track-order widget in place and returns the same list. The
     * widget objects are changed, not copied, so any list holding them sees the cleared field.
     */
    @Override
    public List<HomeWidgets> clearTrackOrderStates(List<HomeWidgets> widgetList) {
        for (int i=0;i<widgetList.size();i++)
        {
            if (widgetList.get(i).widgetData.getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")) {

                    widgetList.get(i).pendingOrder=null;

            }
        }
        return widgetList;
    }


    /**
     * Opens the order status screen only for non-null info with a non-null status, setting
     * HomePage as the analytics source screen first.
     */
    @Override
    public void onOrderStatusChanged(com.sydevan.me.data.model.checkoutApi.OrderInfo orderInfo) {
        HomeFragment fragment = (HomeFragment) listener;
        if (orderInfo != null && orderInfo.getStatus() != null) {
            AnalyticsHelper.setSourceScreen("HomePage");
            fragment.navigator.openOrderStatus(orderInfo, orderInfo.getStatus());
        }
    }

    /**
     * Tracking runs before any null check, so it also receives a null medium. Only an action whose
     * type equals video, ignoring case, is published; other types are dropped, and a null type
     * would throw.
     */
    @Override
    public void handleVideoMedium(Medium medium, HomeWidgets item) {
        HomeFragment fragment = (HomeFragment) listener;
        fragment.homeViewModel.trackVideoMedium(medium, item);
        HomeViewModel homeViewModel = fragment.homeViewModel;
        if (medium != null && medium.getAction() != null) {
            CtaAction action = medium.getAction();
            String mediaUrl = medium.getMediaUrl();
            // Video actions are published as a one-shot event carrying the media URL.
            if (action.getType().equalsIgnoreCase("video")) {
                ActionTaskData data = new ActionTaskData(action.getType(), mediaUrl);
                homeViewModel.actionTaskEvent.setValue(new Event<>(data));
            }
        }
    }
}
