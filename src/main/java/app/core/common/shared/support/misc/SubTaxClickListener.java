/*
 * Opens a popup listing one tax row's sub-taxes when its info icon is tapped, using the label map
 * to name the row and its parts.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.HashMap;

/**
 * The info icon of a tax row of a bill: shows the row's sub-taxes, under their labels, in a popup
 * beside the row's label.
 */
public class SubTaxClickListener implements View.OnClickListener {

    public final Fragment fragment;
    public final View anchor;
    public final Amount amount;
    public final HashMap<String, String> labels;

    public SubTaxClickListener(Fragment fragment, View anchor, Amount amount, HashMap<String, String> labels) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.amount = amount;
        this.labels = labels;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity, so the tap is ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        // When the map is null or lacks the type, the raw type string becomes the popup title.
        String title = labels != null && labels.get(amount.getType()) != null ? labels.get(amount.getType()) : amount.getType();
        // The popup is placed beside the stored anchor, not the tapped view.
        DialogHelper.showTaxesPopup(anchor, amount.getSubTaxList(), labels, title, false);
    }
}
