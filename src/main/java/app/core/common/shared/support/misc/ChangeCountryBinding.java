/*
 * Looks up the country sheet's views once by id when constructed, so callers read fields instead
 * of calling findViewById. inflate creates the layout and wraps its root.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;

/**
 * The views of the country sheet's content (layout_change_country): title, description, the
 * country grid, the cart-drop and local-number messages and the done / dismiss buttons.
 */
public class ChangeCountryBinding {
    public final View root;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final RecyclerView rvCountries;
    public final TextView tvCartDropMsg;
    public final TextView tvSubMsg;
    public final Button btnDone;
    public final Button btnDismiss;

    public ChangeCountryBinding(View root) {
        this.root = root;
        // findViewById returns null for an id missing from the layout, so any of these fields is
        // null if the layout lacks that view.
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.rvCountries = root.findViewById(R.id.rv_countries);
        this.tvCartDropMsg = root.findViewById(R.id.tv_cart_drop_msg);
        this.tvSubMsg = root.findViewById(R.id.tv_sub_msg);
        this.btnDone = root.findViewById(R.id.btn_done);
        this.btnDismiss = root.findViewById(R.id.btn_dismiss);
    }

    /** Inflates without a parent; the caller adds {@link #root} where it belongs. */
    public static ChangeCountryBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout params are not applied, so the container has to
        // supply them when it adds root.
        return new ChangeCountryBinding(inflater.inflate(R.layout.layout_change_country, null, false));
    }
}
