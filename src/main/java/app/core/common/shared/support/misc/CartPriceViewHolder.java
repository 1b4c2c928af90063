/*
 * Rebuilds a vertical list of bill lines inside the item view on every bind: first the non-total
 * amounts in server order, then the total in its own layout. A line's label comes from label().
 * Its value fills the price format string with an optional minus sign, the formatted amount and
 * the stored currency. Shipping and exclusive-tax lines hand their amount back when tapped.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.util.HashMap;
import java.util.Locale;

import app.code.main.shared.common.util.CountryUtils;

/**
 * The bill of the cart: one line per validated amount (labelled from the country's label map,
 * subtractions with "- "), the total last. A line with a breakdown (delivery, exclusive tax) is
 * reported to the listener when tapped.
 */
public class CartPriceViewHolder extends RecyclerView.ViewHolder {
    public final PriceListener listener;
    public final LinearLayout container;

    public CartPriceViewHolder(View itemView, PriceListener listener) {
        super(itemView);
        this.listener = listener;
        // The container is created once per holder and added to the item view, which must be a
        // ViewGroup. Each bind only replaces the container's children.
        container = new LinearLayout(itemView.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) itemView).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindBilling(CartBilling billing) {
        // Old lines are cleared first, so a null billing or null amounts leaves an empty bill
        // rather than a stale one.
        container.removeAllViews();
        if (billing == null || billing.getAmounts() == null) return;
        Amount total = null;
        for (Amount amount : billing.getAmounts()) {
            // TOTAL is matched ignoring case and held back so it is drawn last. If several amounts
            // are TOTAL, only the last one is shown.
            if ("TOTAL".equalsIgnoreCase(amount.getType())) {
                total = amount;
                continue;
            }
            addLine(R.layout.layout_single_item_cart_billing, amount);
        }
        if (total != null) {
            addLine(R.layout.layout_single_item_cart_billing_total, total);
        }
    }

    public void addLine(int layout, Amount amount) {
        View line = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        TextView label = line.findViewById(R.id.tv_item_info);
        TextView value = line.findViewById(R.id.tv_item_amount);
        label.setText(label(amount.getType()));
        // For example, an amount whose action is subtract shows as "- ", then the formatted price,
        // then the currency, which are the format string's three arguments in that order.
        String sign = "subtract".equalsIgnoreCase(amount.getAction()) ? "- " : "";
        value.setText(String.format(Locale.ENGLISH, value.getContext().getString(R.string.format_product_price), sign,
                StringUtils2.formatPrice(amount.getAmount()), PrefManager.getInstance().getCurrency()));
        if ("SHIPPING".equalsIgnoreCase(amount.getType()) || "EXCLUSIVE_TAX".equalsIgnoreCase(amount.getType())) {
            // The tap handler casts the listener to CartAdapter, so only that listener type can
            // receive these clicks.
            line.setOnClickListener(v -> ((CartAdapter) listener).onAmountClicked(amount));
        }
        container.addView(line);
    }

    public static String label(String type) {
        // Falls back to the raw type when there are no country constants, no label map, or no
        // entry for the type. For example, SHIPPING with no mapping is shown as SHIPPING.
        if (CountryUtils.getCountryConstants() != null) {
            HashMap<String, String> labels = CountryUtils.getCountryConstants().getCartAmountHashmap();
            if (labels != null && labels.get(type) != null) return labels.get(type);
        }
        return type;
    }

    public interface PriceListener {
    }
}
