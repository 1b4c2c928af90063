/*
 * Base for dropdown content. Subclasses hold, filter and render the items and report a picked item
 * through dispatchClick. dispatchClick forwards it to whatever ClickListener the controller set.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The dropdown content of an AutoCompleteController: holds the items, filters them by the typed
 * query and shows the matches; a picked row is passed on through dispatchClick.
 */
public abstract class ResultPresenter<T> {

    public final Context context;
    /**
     * Null until a controller sets it, and null again after detach.
     */
    public ClickListener<T> clickListener;

    protected ResultPresenter(Context context) {
        this.context = context;
    }

    /** The view shown inside the dropdown. */
    public abstract View getView();

    /** Filters the items by the query; an empty query matches every item. */
    public abstract void onQuery(CharSequence query);

    public abstract void setItems(List<?> items);

    /** How many items the last query matched. */
    public abstract int getMatchCount();

    public final void dispatchClick(T item) {
        // A click that arrives with no listener attached, for example after detach, is dropped.
        if (clickListener != null) {
            clickListener.onClick(item);
        }
    }

    /** Unhooks the presenter from its controller. */
    public void detach() {
        clickListener = null;
    }

    public interface ClickListener<T> {
        void onClick(T item);
    }
}
