/*
 * Shows a best-seller widget as a titled row that scrolls sideways through product cards, with an
 * optional call-to-action label. The constructor builds the inner adapter and a horizontal layout
 * manager once. bind then either refreshes single thumbnails from ImageReload payloads or stores
 * the widget, submits its products to the adapter after a delay and fills the header. A row with
 * no products collapses to zero size. Tapping the end label routes the first CTA action either to
 * the home view model or to the outer adapter.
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

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.adapters.BestSellerAdapter;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.StringUtils2;
import shared.core.app.common.support.helpers.SubmitListTask;
import app.core.common.shared.support.misc.UiUtilsKt;

public class BestSellerViewHolder extends BaseViewHolder implements  BestSellerAdapter.ItemActionListener {


    /**
     * Must be a HomeWidgetAdapter at runtime, because onCtaClicked casts it.
     */
    public ActionListener listener;
    public boolean fullWidth;
    /**
     * The position given at construction; it is passed to the inner adapter once and is not
     * refreshed on later binds.
     */
    public int position;
    public HomeWidgets widget;
    public LinearLayoutManager layoutManager;
    public BestSellerAdapter adapter;


    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public BestSellerViewHolder(View itemView, int position, ActionListener listener,boolean fullWidth) {
        super(itemView);
        this.position = position;
        this.fullWidth = fullWidth;
        this.listener = listener;

        ButterKnife.bind(this, itemView);

        tvEnd.setOnClickListener(new LambdaClickListener(v -> onCtaClicked()));


        // The adapter is created while widget is still null; bind later sets adapter.homeWidgets
        // to the current widget.
        adapter= new BestSellerAdapter(position, this, ImageLoader.with(itemView.getContext().getApplicationContext()),fullWidth,widget);
        layoutManager = new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter( adapter);

    }

    /**
     * Declares a CTA callback, but onCtaClicked reaches the adapter and fragment through casts
     * instead of calling it.
     */
    public interface ActionListener {
        void handleCtaAction(CtaAction action);
    }

    @Override
    public void bind(HomeWidgets homeWidgets, List<Object> payload) {
        // An ImageReload as the first payload element selects the partial path, which leaves the
        // header and the list contents as they are.
        if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {


            // Refresh only the items whose thumbnail was reloaded; if one is not found, refresh the whole list.
            for (Object entry : payload) {
                if (entry instanceof ImageReload) {
                    ImageReload reload = (ImageReload) entry;
                    List currentList = adapter.getCurrentList();
                    int index = -1;
                    for (int i = 0; i < currentList.size(); i++) {
                        if ((PrefManager.getInstance().getThumbnailBaseUrl() + ((CartEntry) currentList.get(i)).product.getImageThumbnail())
                                .equalsIgnoreCase(reload.getImageUrl())) {
                            index = i;
                            break;
                        }
                    }
                    // When a reloaded URL matches no item, the whole list is refreshed and the
                    // remaining payload entries are skipped because of the return.
                    if (index == -1) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // The payload makes the inner adapter rebind only that card's image rather
                    // than the whole card.
                    adapter.notifyItemChanged(index, new ImageReload(reload.getImageUrl()));
                }
            }



        } else {


            // A full bind stores the widget on both the holder and the inner adapter so clicks and
            // cards see the same data.
            this.widget = homeWidgets;
            adapter.homeWidgets = homeWidgets;
            if (homeWidgets.products != null && homeWidgets.products.size() > 0) {


                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // Right and bottom margins are 5 dp each, converted to pixels through the
                // application context.
                params.setMargins(0,0, UiUtilsKt.dpToPx(5, App.appContext), UiUtilsKt.dpToPx(5, App.appContext));
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.VISIBLE);


                String productButtonTitle = homeWidgets.widgetData.getProductButtonTitle();
                // A new ArrayList is submitted so that later changes to homeWidgets.products do
                // not change the adapter's list.
                ArrayList<CartEntry> items = new ArrayList<>(homeWidgets.products);
                try {
                    // The list is submitted 500 ms later through a Handler on the current thread's
                    // looper; any exception from scheduling is ignored.
                    new Handler().postDelayed(new SubmitListTask(adapter, items), 500L);
                } catch (Exception e) {
                }
                // orderText is set right away, before the delayed submission runs, so cards bound
                // from that list already see the button title.
                adapter.orderText = productButtonTitle;

                tvTitle.setText(homeWidgets.widgetData.getTitle());

                // With both a title and a unicode suffix, the plain title is replaced by the
                // HTML-parsed title plus the formatted suffix.
                if (!StringUtils2.isNullOrEmpty(homeWidgets.widgetData.getTitle()) && !StringUtils2.isNullOrEmpty(homeWidgets.widgetData.getUnicode()))
                    tvTitle.setText(Html.fromHtml(homeWidgets.widgetData.getTitle() + StringUtils2.formatUnicode(homeWidgets.widgetData.getUnicode())));

                if (homeWidgets.widgetData.getCtaAction() != null && homeWidgets.widgetData.getCtaAction().size() > 0 &&
                        !StringUtils2.isNullOrEmpty(homeWidgets.widgetData.getCtaAction().get(0).getTitle())) {
                    tvEnd.setText(homeWidgets.widgetData.getCtaAction().get(0).getTitle());
                    tvEnd.setVisibility(View.VISIBLE);
                } else {
                    tvEnd.setVisibility(View.GONE);
                }

            } else {

                // Zero-size layout params together with GONE keep an empty widget from taking any
                // space in the parent list.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }

        }


    }


    /**
     * Does nothing without CTA actions; for BEST_SELLERS it logs "viewAll" and passes a non-null
     * first action to the HomeFragment's view model, and any other widget type goes to the
     * adapter's handleCtaAction.
     */
    public final void onCtaClicked() {
        if (widget.widgetData.getCtaAction() != null && widget.widgetData.getCtaAction().size() > 0) {

            if (widget.widgetData.getWidgetType().equalsIgnoreCase("BEST_SELLERS")) {
                AnalyticsLogger.logTopDealsClick("viewAll", -1,widget.widgetData.getSequence());

                CtaAction action = widget.widgetData.getCtaAction().get(0);
                if (action != null) {
                    ((HomeFragment)((HomeWidgetAdapter)listener).listener).homeViewModel.handleCtaAction(action);
                }
            } else {
                ((HomeWidgetAdapter)listener).handleCtaAction(widget.widgetData.getCtaAction().get(0));
            }
        }
    }
}
