/*
 * ArrayAdapter for the address field's drop-down. The constructor copies the list twice. One copy
 * backs the adapter's items, which getView reads by position. The other is what the custom Filter
 * hands back, so later changes to the caller's list affect neither. getView reuses recycled rows
 * and shows the change-country link only on the row at getCount() - 1. The Filter returns every
 * suggestion for any typed text and puts a chosen prediction's full text into the field.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of the map screen's address search: one row per place suggestion (its name and
 * address). The last row also offers to change the country, for a place the user looks for outside
 * the current one. The suggestions come already matched from the place search, so the field's own
 * filtering leaves them as they are.
 */
public class PlacesSuggestionAdapter extends ArrayAdapter<AutocompletePrediction> {

    /** The change-country link of the last row. */
    public interface ChangeCountryListener {
        /**
         * Called when the link on the last row is tapped.
         */
        void onChangeCountry();
    }

    public final int layoutId;
    public final List<AutocompletePrediction> suggestions;
    public final ChangeCountryListener changeCountryListener;

    public PlacesSuggestionAdapter(Context context, int layoutId, List<AutocompletePrediction> suggestions,
                                   ChangeCountryListener changeCountryListener) {
        // ArrayAdapter gets its own copy of the list, so its add and remove calls never change the
        // caller's list.
        super(context, layoutId, new ArrayList<>(suggestions));
        this.layoutId = layoutId;
        // A separate copy for the filter's results, kept apart from the adapter's own items.
        this.suggestions = new ArrayList<>(suggestions);
        this.changeCountryListener = changeCountryListener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row may carry the state of another position. That is why every view below,
        // the link's visibility and listener included, is set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        AutocompletePrediction prediction = getItem(position);
        TextView title = view.findViewById(R.id.tv_title);
        TextView address = view.findViewById(R.id.tv_address);
        TextView changeCountry = view.findViewById(R.id.tv_change_country);
        // The null checks let a layout without a title or address view still work.
        if (title != null && prediction != null) {
            // Passing null as the style gives the text without any character styling.
            title.setText(prediction.getPrimaryText(null));
        }
        if (address != null && prediction != null) {
            address.setText(prediction.getSecondaryText(null));
        }
        if (changeCountry != null) {
            // With 5 suggestions, only position 4 shows the link; with a single suggestion, that
            // row shows it.
            boolean last = position == getCount() - 1;
            changeCountry.setVisibility(last ? View.VISIBLE : View.GONE);
            // Other rows get a null listener, which clears any listener a recycled last row still
            // held.
            changeCountry.setOnClickListener(last ? v -> changeCountryListener.onChangeCountry() : null);
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The typed text is ignored, and every stored suggestion is returned as the
                // result.
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not copied into the adapter, which already holds the same
                // suggestions; only a redraw is needed.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text the field shows once a row is picked; a value that is not a
                // prediction gives "".
                return resultValue instanceof AutocompletePrediction
                        ? ((AutocompletePrediction) resultValue).getFullText(null) : "";
            }
        };
    }
}
