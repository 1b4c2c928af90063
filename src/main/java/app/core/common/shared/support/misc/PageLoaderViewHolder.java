/*
 * Only wraps the inflated row for RecyclerView. It has no fields, so adapters have nothing to bind
 * for it.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row shown at the end of a paged list while its next page is loading (layout
 * item_page_loader); it has nothing to bind.
 */
public class PageLoaderViewHolder extends RecyclerView.ViewHolder {

    public PageLoaderViewHolder(View itemView) {
        super(itemView);
    }
}
