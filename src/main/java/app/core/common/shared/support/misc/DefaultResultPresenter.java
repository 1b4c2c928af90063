/*
 * Backs the autocomplete dropdown with a RecyclerView built in code. setItems replaces the full
 * list and shows all of it. onQuery filters that list into matches, which is what the adapter
 * binds and getMatchCount reports. Matching is a case-insensitive substring test on the name from
 * nameOf, and a tapped row hands its item to dispatchClick.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The dropdown list of a KFCAutoCompleteView: cities (PickupLocation) or stores (Store) by their
 * localized name, those whose name holds the typed text, in the order given.
 */
public class DefaultResultPresenter extends ResultPresenter<Object> {

    /**
     * The full list from setItems. matches is filled only from this list, in the same order, and
     * the adapter reads only matches.
     */
    public final List<Object> items = new ArrayList<>();
    public final List<Object> matches = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final RowAdapter adapter = new RowAdapter();

    public DefaultResultPresenter(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Cities and stores show their localized name. Any other object shows its toString, and a null
     * item shows "null" through String.valueOf.
     */
    public static String nameOf(Object item) {
        if (item instanceof PickupLocation) {
            return ((PickupLocation) item).getLocalizedName();
        } else if (item instanceof Store) {
            return ((Store) item).getLocalizedName();
        }
        return String.valueOf(item);
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public void onQuery(CharSequence query) {
        // The query is trimmed and lower-cased with Locale.ROOT, like the names below, so the test
        // does not depend on the device language. Example: " gate" becomes "gate" and matches
        // "North Gate".
        String q = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
        matches.clear();
        for (Object item : items) {
            String name = nameOf(item);
            // An empty or blank query keeps every item. An item whose name is null never matches a
            // non-empty query.
            if (q.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(q))) {
                matches.add(item);
            }
        }
        // The whole list is refreshed at once, with no per-row change animations.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // After new items arrive, matches resets to the full list; an earlier query no longer
        // applies until onQuery runs again.
        matches.clear();
        matches.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getMatchCount() {
        return matches.size();
    }

    public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 12dp converted to pixels for the screen density, e.g. 36px at density 3.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = matches.get(position);
            ((TextView) holder.itemView).setText(nameOf(item));
            // The click listener is set anew on every bind, so a recycled row reports the item it
            // now shows, captured in the local variable.
            holder.itemView.setOnClickListener(v -> dispatchClick(item));
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }
    }
}
