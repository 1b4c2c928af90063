/*
 * Passes the stored list to the adapter's submitList only when run, so the task can be posted to a
 * view or handler. The raw types accept any adapter and list.
 */
package shared.core.app.common.support.helpers;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

/**
 * Hands a list to a list adapter when it runs (posted, so the row settles before the list is diffed).
 */
public class SubmitListTask implements Runnable {

    public final ListAdapter adapter;
    public final List items;

    public SubmitListTask(ListAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        adapter.submitList(items);
    }
}
