/*
 * A RecyclerView adapter over a fixed list of countries. One field, selectedCountry, holds the
 * current choice, and every row's look is derived from it on bind. The constructor seeds it from
 * the stored country code. Tapping a row replaces it, redraws all rows and passes the new code to
 * the StringListener.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.countrymanager.model.CountriesData;

import java.util.HashMap;
import java.util.List;

import app.code.main.shared.common.util.CountryUtils;

/**
 * The country grid of the change-country sheet: each country's flag and name. The country the app
 * is set to starts selected; a tap selects another one and reports its code to the listener. The
 * selected country carries the tick animation when one is given; the others are dimmed.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    public final List<CountriesData> countries;
    public final boolean specificCountry;
    public final boolean shouldChangeLanguage;
    public final String tickMark;
    public final HashMap<String, Integer> styleMap;
    public final String imageBaseUrl;
    public final String language;
    public final boolean singleColumn;
    public final boolean isOfferProduct;
    public final boolean isNonServiceable;
    public final StringListener listener;

    /** The country the done button reports; null until one is selected. */
    public CountriesData selectedCountry;

    public CountryAdapter(List<CountriesData> countries, boolean specificCountry, boolean shouldChangeLanguage, String tickMark,
                          HashMap<String, Integer> styleMap, String imageBaseUrl, String language, boolean singleColumn,
                          boolean isOfferProduct, boolean isNonServiceable, StringListener listener) {
        this.countries = countries;
        this.specificCountry = specificCountry;
        this.shouldChangeLanguage = shouldChangeLanguage;
        this.tickMark = tickMark;
        this.styleMap = styleMap;
        this.imageBaseUrl = imageBaseUrl;
        this.language = language;
        this.singleColumn = singleColumn;
        this.isOfferProduct = isOfferProduct;
        this.isNonServiceable = isNonServiceable;
        this.listener = listener;
        // The stored code is compared without case, and the first match wins. If there is no
        // stored code or no match, nothing is selected and every row is dimmed.
        String current = PrefManager.getInstance().getCountryCode();
        for (CountriesData country : countries) {
            if (country != null && current != null && current.equalsIgnoreCase(country.countryCode)) {
                selectedCountry = country;
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CountriesData country = countries.get(position);
        // Falls back to the code when the full name is missing. The flag URL is built from this
        // same text.
        String name = country.fullCountryName != null ? country.fullCountryName : country.countryCode;
        holder.name.setText(name);
        Integer textStyle = styleMap.get("COUNTRY_TEXT_STYLE");
        // The key must be exactly "COUNTRY_TEXT_STYLE". If it is absent, the row uses the default
        // change-country text style.
        holder.name.setTextAppearance(textStyle == null ? CountryStyles.ChangeCountryCountryTextStyle : textStyle);
        if (name != null) {
            // A null base URL counts as empty, so the URL is then just the flag path for this
            // language and name.
            ImageLoader.with(holder.flag.getContext().getApplicationContext())
                    .load((imageBaseUrl == null ? "" : imageBaseUrl) + CountryUtils.getCountryFlagUrl(language, name))
                    .into(holder.flag);
        }
        // Countries are compared by reference, so only the same object from this list counts as
        // selected, not an equal copy.
        boolean selected = country == selectedCountry;
        holder.itemView.setAlpha(selected ? 1f : 0.5f);
        // A null or empty animation JSON hides the tick even on the selected row.
        if (selected && tickMark != null && !tickMark.isEmpty()) {
            holder.tick.setVisibility(View.VISIBLE);
            // "tickMark" is the cache key, so all rows reuse one parsed animation.
            holder.tick.setAnimationFromJson(tickMark, "tickMark");
            holder.tick.playAnimation();
        } else {
            // GONE is set explicitly because a recycled row may still show the tick from an
            // earlier bind.
            holder.tick.setVisibility(View.GONE);
        }
        // The lambda captures this row's country. notifyDataSetChanged then rebinds every row, so
        // the previous choice loses its tick and its full alpha.
        holder.itemView.setOnClickListener(view -> {
            selectedCountry = country;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onValue(country.countryCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;
        public final LottieAnimationView tick;

        public ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.iv_flag);
            name = itemView.findViewById(R.id.tv_country_name);
            tick = itemView.findViewById(R.id.lav_tick);
        }
    }
}
