/*
 * Binds a home widget that shows a title over a horizontal carousel of media banners. The
 * constructor builds the carousel, its adapter and the title margins once for each holder. bind
 * then passes the widget's title to the header and the widget's media, sorted by sequence, to that
 * adapter, and redraws the list. The click listener is only handed to the adapter.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.kfc.jordan.R;

import java.util.Collections;
import java.util.List;

import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.ContactLessBannerAdapter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;

public class ContactLessViewHolder extends BaseViewHolder {

    /**
     * Declares no methods. It is handed unchanged to ContactLessBannerAdapter.
     */
    public interface ContactLessClickListener {

    }

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;

    @BindView(R.id.rv)
    public RecyclerView rv;

    public HomeWidgets widgets;

    public final ContactLessClickListener clickListener;
    public ContactLessBannerAdapter adapter;

    public ContactLessViewHolder(@NonNull View itemView, ContactLessClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        // The end label is hidden for this widget, and bind never shows it again.
        tvEnd.setVisibility(View.GONE);
        itemView.setBackgroundColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.home_background));
        rv.setBackgroundColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.home_background));
        // Horizontal and not reversed, so banners run from start to end in the order bind sorts
        // them into.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new ContactLessBannerAdapter(clickListener);
        rv.setAdapter(adapter);
        // Sets 12dp top and start margins on the title by editing its existing layout params. The
        // title's parent must be a ConstraintLayout, or this cast fails.
        ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)tvTitle.getLayoutParams();
        layoutParams.setMargins(0,tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp),0,0);
        layoutParams.setMarginStart(tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp));
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        this.widgets = widgets;
        // The adapter receives the whole widget as well as the item list below.
        adapter.homeWidgets = widgets;
        // Plain title first. It is replaced with the HTML-parsed title plus the converted unicode
        // suffix only when both strings are non-empty.
        tvTitle.setText(widgets.widgetData.getTitle());
        if (!StringUtils2.isNullOrEmpty(widgets.widgetData.getTitle()) && !StringUtils2.isNullOrEmpty(widgets.widgetData.getUnicode())) {
            tvTitle.setText(Html.fromHtml(widgets.widgetData.getTitle() + StringUtils2.toHtmlUnicode(widgets.widgetData.getUnicode())));
        }

        // Sorts the widget's own media list in place with compareBySequence, then replaces all
        // adapter items. Null media leaves an empty carousel. notifyDataSetChanged redraws every
        // banner because the whole list is swapped.
        List<Medium> media = widgets.widgetData.getMedia();
        adapter.items.clear();
        if (media != null) {
            Collections.sort(media, ContactLessBannerAdapter::compareBySequence);
            adapter.items.addAll(media);
        }
        adapter.notifyDataSetChanged();

    }


}
