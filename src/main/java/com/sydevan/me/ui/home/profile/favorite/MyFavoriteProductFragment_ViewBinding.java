/*
 * Connects MyFavoriteProductFragment to its layout. It stores the toolbar title, the product list
 * and the empty-state container in the fragment's fields. It also sends clicks on the back icon
 * and the explore button to onViewClicked, where the fragment tells them apart by id. The toolbar,
 * back icon and explore button are looked up and type-checked but not stored on the fragment, so a
 * layout that lacks them fails at bind time. unbind clears the fields, detaches both listeners and
 * throws if it is called a second time.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class MyFavoriteProductFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by the first unbind, which is how a repeated
     * call is detected.
     */
    public MyFavoriteProductFragment target;

    /**
     * Both clickable views are kept only so that unbind can remove their listeners.
     */
    public View backView;

    public View exploreView;

    public MyFavoriteProductFragment_ViewBinding(final MyFavoriteProductFragment target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // The cast result is discarded; the call only checks that the view is an
        // AppCompatImageView.
        Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar is never stored; the lookup only requires that the view exists and is a
        // Toolbar.
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvFavProducts = Utils.findRequiredViewAsType(source, R.id.rv_fav_products, "field 'rvFavProducts'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
        // As with the back icon, the cast only checks the type. The view itself is kept for
        // unbinding.
        Utils.castView(view, R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
        exploreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The fragment's showEmptyState reads this field, so it must be bound before the
        // favourites observer first fires.
        target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MyFavoriteProductFragment target = this.target;
        // A second call fails here because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvFavProducts = null;
        target.clErrorContainer = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        exploreView.setOnClickListener(null);
        exploreView = null;
    }
}
