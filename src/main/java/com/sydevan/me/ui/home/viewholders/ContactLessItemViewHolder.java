/*
 * Shows one card of a contactless banner strip and turns taps on it into navigation. The
 * constructor sizes the card to a fixed share of the screen width and installs a click handler.
 * The handler reads the tapped item and widget from the ContactLessBannerAdapter passed in as the
 * listener, then reaches the HomeFragment through the outer HomeWidgetAdapter. It opens a web page
 * or hands the action to the home view model.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.ui.home.HomeFragment;
import com.kfc.jordan.R;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.ContactLessBannerAdapter;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class ContactLessItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_contact_less_text)
    public AppCompatTextView tvContactLessText;

    @BindView(R.id.iv_contactless_item_image)
    public AppCompatImageView ivContactlessItemImage;

    public ContactLessItemViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Each card is 27% of the screen width, truncated to int: a 1080 px screen gives 291 px.
        // The item view must already have layout params.
        itemView.getLayoutParams().width = (int) (UiUtilsKt.getScreenWidth() * 0.27);
        itemView.getLayoutParams().height = RecyclerView.LayoutParams.MATCH_PARENT;


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener, and when one is given it must be a
                // ContactLessBannerAdapter because of the cast below.
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    ContactLessBannerAdapter handler = (ContactLessBannerAdapter) clickListener;
                    // The click is logged only when the item has an action with a non-empty type.
                    if (handler.items.get(position).getAction() != null
                            && !StringUtils2.isNullOrEmpty(handler.items.get(position).getAction().getType())) {
                        AnalyticsLogger.logHomeWidgetClick("ContactlessWidget", handler.items.get(position).getMediaUrl(), handler.homeWidgets.widgetData.getSequence());
                    }
                    CtaAction action = handler.items.get(position).getAction();
                    // An item without an action is logged nowhere and does nothing else.
                    if (action == null) {
                        return;
                    }
                    HomeFragment fragment = (HomeFragment) ((HomeWidgetAdapter) handler.listener).listener;
                    // A "webpage" action with a non-empty link opens an in-app web view titled
                    // with the contact_less_delivery string; every other action goes to the home
                    // view model.
                    if ("webpage".equalsIgnoreCase(action.getType()) && !StringUtils2.isNullOrEmpty(action.getLink())) {
                        fragment.homeNavigator.openWebView(action.getLink(), ResourceProvider.Instance.get(App.appContext).getString(R.string.contact_less_delivery));
                    } else {
                        fragment.homeViewModel.handleCtaAction(action);
                    }
                }


            }
        });


    }

    /**
     * Declares no methods; the click handler treats the instance as a ContactLessBannerAdapter.
     */
    public interface ItemClickListener {
    }
}
