/*
 * Renders a home widget as a titled horizontal product list with an optional call-to-action link.
 * The constructor builds a WhatsNewAdapter that reports item clicks back to this holder, gives it
 * the same horizontal layout manager the RecyclerView uses, and attaches a touch listener. bind
 * has two modes. For ImageReload payloads it refreshes only the matching list items. Otherwise it
 * copies the widget's entries and products into the adapter, sets the title and the link, and
 * collapses the row when there are no products. Clicks on the link and on list items reach the
 * click listener as a HomeWidgetAdapter.
 */
package com.sydevan.me.ui.home.viewholders;

import android.os.Bundle;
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
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.adapters.WhatsNewAdapter;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import com.bumptech.glide.RequestManager;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.common.core.base.shared.support.WhatsNewItemDecoration;

public class WhatsNewViewHolder extends BaseViewHolder implements WhatsNewAdapter.WhatsNewListener {

  public HomeWidgets widget;
  public WhatsNewAdapter adapter;
  public WhatsNewClickListener clickListener;
  /**
   * Holds a WhatsNewItemDecoration that is registered on rv as an item touch listener.
   */
  public RecyclerView.OnItemTouchListener itemDecoration;
  public boolean expanded;
  public int viewType;

  @BindView(R.id.tv_title)
  public AppCompatTextView tvTitle;
  @BindView(R.id.tv_end)
  public AppCompatTextView tvEnd;
  @BindView(R.id.rv)
  public RecyclerView rv;

  public WhatsNewViewHolder(View itemView, int viewType, WhatsNewClickListener whatsNewClickListener, LinearLayoutManager sharedPool, boolean expanded) {
    super(itemView);
    this.viewType = viewType;
    this.clickListener = whatsNewClickListener;
    this.expanded = expanded;
    ButterKnife.bind(this, itemView);
    RequestManager with = ImageLoader.with(itemView.getContext().getApplicationContext());
    adapter = new WhatsNewAdapter(viewType, this, with, expanded);
    LinearLayoutManager gridLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
    // The field is always null at this point in the constructor, so each holder creates its own
    // instance.
    if (itemDecoration == null) {
      itemDecoration = new WhatsNewItemDecoration(this);
    }
    rv.setLayoutManager(gridLayoutManager);
    // The adapter keeps a reference to the same manager that drives rv.
    adapter.layoutManager = gridLayoutManager;
    rv.addOnItemTouchListener(itemDecoration);
    rv.setAdapter(adapter);
    tvEnd.setOnClickListener(new LambdaClickListener(v ->
    {
      onCtaClicked(whatsNewClickListener, v);
    }));
  }

  @Override
  public void bind(HomeWidgets data, List<Object> payload) {
    // This branch leaves widget and the adapter data as they are and only notifies the matching
    // positions.
    if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {
      // Refresh each item whose thumbnail URL matches a reloaded image; stop at the first unmatched one.
      for (int i = 0; i < payload.size(); i++) {
        if (payload.get(i) instanceof ImageReload) {
          ImageReload reload = (ImageReload) payload.get(i);
          List currentList = adapter.getCurrentList();
          boolean found = false;
          for (int position = 0; position < currentList.size(); position++) {
            // An item matches when the image base URL plus its thumbnail equals the reload URL,
            // ignoring case. For example, base B and thumbnail p.png match a reload URL of B
            // followed by P.PNG.
            if ((PrefManager.getInstance().getImageBaseUrl() + ((CartEntry) currentList.get(position)).product.getImageThumbnail())
                    .equalsIgnoreCase(reload.getImageUrl())) {
              // A fresh ImageReload is passed as the change payload, so the adapter can rebind
              // just the image instead of the whole item.
              adapter.notifyItemChanged(position, new ImageReload(reload.getImageUrl()));
              found = true;
              break;
            }
          }
          if (!found) {
            return;
          }
        }
      }
    } else {
      this.widget = data;
      if (widget.products != null && widget.products.size() > 0) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        );
        // Margins are 0 on the left, 5dp on the top and right, and 10dp on the bottom, each
        // converted to pixels.
        param.setMargins(0, UiUtilsKt.dpToPx(5, App.appContext), UiUtilsKt.dpToPx(5, App.appContext), UiUtilsKt.dpToPx(10, App.appContext));
        itemView.setLayoutParams(param);
        itemView.setVisibility(View.VISIBLE);
        List<CartEntry> items = data.products;
        data.widgetData.getProductButtonTitle();
        List<Product> products = data.widgetData.getProducts();
        // The adapter's lists are emptied and refilled so that they mirror this widget exactly.
        // The products list is refilled only if the adapter has one.
        if (adapter.items.size() > 0) {
          adapter.items.clear();
        }
        if (items != null) {
          adapter.items.addAll(items);
        }
        if (adapter.products != null) {
          if (adapter.products.size() > 0) {
            adapter.products.clear();
          }
          if (products != null) {
            adapter.products.addAll(products);
          }
        }
        if (items != null) {
          // submitList lets the adapter compare the new entries against its previous list.
          adapter.submitList(items);
        }
        tvTitle.setText(data.widgetData.getTitle());
        // When both the title and the unicode value are present, the plain title is replaced by
        // HTML built from the title followed by the decoded unicode text.
        if (!StringUtils2.isNullOrEmpty(data.widgetData.getTitle()) && !StringUtils2.isNullOrEmpty(data.widgetData.getUnicode())) {
          tvTitle.setText(Html.fromHtml(data.widgetData.getTitle() + StringUtils2.fromUnicode(data.widgetData.getUnicode())));
        }

        // The link is shown only when the first CTA action exists and has a non-empty title.
        if (data.widgetData.getCtaAction() != null && data.widgetData.getCtaAction().size() > 0 &&
                !StringUtils2.isNullOrEmpty(data.widgetData.getCtaAction().get(0).getTitle())) {
          tvEnd.setVisibility(View.VISIBLE);
          tvEnd.setText(data.widgetData.getCtaAction().get(0).getTitle());
        } else {
          tvEnd.setVisibility(View.GONE);
        }

      } else {
        // Zero-size layout params together with GONE make sure the empty widget takes up no space
        // in the parent list.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        itemView.setVisibility(View.GONE);
      }
    }
  }

  public void onCtaClicked(WhatsNewClickListener whatsNewClickListener, View v) {
    // Clicks are ignored before the first full bind, when widget is still null, and when the
    // widget has no CTA actions.
    if (widget != null && widget.widgetData.getCtaAction() != null && widget.widgetData.getCtaAction().size() > 0) {
      CtaAction ctaAction = widget.widgetData.getCtaAction().get(0);
      ((HomeWidgetAdapter) whatsNewClickListener).handleCtaAction(ctaAction);
    }
  }

  @Override
  public void onBestsellerClicked(CartEntry bestsellerItem, String title, int position) {
    // Logs ClickedOnHome with the fixed category and action, the item title as label, and the
    // widget's sequence. Position is left out when it is -1. The item is then passed to the
    // listener cast to HomeWidgetAdapter.
    int widgetPosition = widget.sequence;
    Bundle params = StringUtils.bundleOf("EventCategory", "Bestseller", "EventAction", "ClickedOnBestseller");
    params.putString("EventLabel", title);
    if (position != -1) {
      params.putInt("Position", position);
    }
    params.putInt("WidgetPosition", widgetPosition);
    App.analytics.logEvent("ClickedOnHome", params);
    ((HomeWidgetAdapter) clickListener).handleOfferClick(bestsellerItem, widget.widgetData);
  }

  /**
   * Declares no methods. Both click paths use it only by casting it to HomeWidgetAdapter.
   */
  public interface WhatsNewClickListener {

  }
}
