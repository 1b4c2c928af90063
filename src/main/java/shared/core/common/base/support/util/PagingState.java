/*
 * Public, non-final fields that subclasses and other code read and set; they start as 0 and false.
 */
package shared.core.common.base.support.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The paging state of a paged list that its scroll listener keeps: the next page to ask for (-1
 * when there is none) and whether a page is being loaded.
 */
public abstract class PagingState extends RecyclerView.OnScrollListener {

    public int nextPage;
    public boolean loading;
}
