/*
 * Binds a SearchItemAdapter$SearchItemViewHolder to its layout. The constructor looks up the
 * required image_view in the source view and assigns it to the holder's imageView. unbind later
 * clears both the holder reference and that field.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SearchItemAdapter$SearchItemViewHolder_ViewBinding implements Unbinder {
    public SearchItemAdapter$SearchItemViewHolder holder;

    public SearchItemAdapter$SearchItemViewHolder_ViewBinding(SearchItemAdapter$SearchItemViewHolder target, View source) {
        this.holder = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        SearchItemAdapter$SearchItemViewHolder target = this.holder;
        if (target != null) {
            this.holder = null;
            target.imageView = null;
            return;
        }
        // A second unbind, after the holder was already cleared, ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
