/*
 * Abstract ListAdapter base that only forwards its constructors; subclasses supply the view
 * holders and the binding.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the lists that show a submitted list and work out the changes between two lists on a
 * background thread with the given item callback (AndroidX's ListAdapter).
 */
public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected DiffListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /**
     * The config form lets a caller pick its own background executor; the callback form uses
     * ListAdapter's default one.
     */
    protected DiffListAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }
}
